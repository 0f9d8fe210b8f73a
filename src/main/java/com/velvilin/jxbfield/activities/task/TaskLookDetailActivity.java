/*
 * Shows the progress of one task in a list, either broken down by brand or as a single combined
 * row, and lets the user open the orders behind a row. initView reads the task id and related
 * extras from the launching intent, builds the adapter and starts the only request.
 * LookDetailCallback parses a successful response and fills the list, and it stops the refresh
 * indicator on both success and failure. The toolbar's right-hand text opens a dialog with the
 * value rules. Item taps pass the brand code, period and executor on to TaskOrderDetailActivity.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.task.TaskLookDetailAdapter;
import com.velvilin.jxbfield.beans.task.TaskLookDetailBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskLookDetailActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    private TaskLookDetailAdapter mAdapter;

    private boolean isCanAdjust;//是否可调整进度

    /**
     * mTaskId starts empty, but initView overwrites it with the intent extra, which is null when
     * the launcher supplied none. mExecutePersonId and mTime are only passed on to the order
     * detail screen.
     */
    private String mTaskId = "", mExecutePersonId, mTime;

    /**
     * Text for the toolbar dialog: four numbered rules for how progress figures are taken. It
     * includes a worked unit conversion in which 36 bottles at 24 bottles per case count as 1.5
     * cases.
     */
    private String mHintContent = "1、取的是订单下单客户的网点归属人为任务的执行者，且订单的发货日期在对应的任务时间段的商品数据；例如，经理小杨，7月份销售考核任务目标为江小白200件，梅见100件，有一个经销商的网点归属人是他，并且有一个终端的网点归属人也是他。在6六月份，经销商下了一个采购单100件江小白、50件梅见，发货是在七月初发的。并且在7月份，那个终端一共下了10件的江小白的订单，在7月份只发了5件货。那么这个经理小杨7月份的销售考核任务的完成情况就是：江小白105件，梅见50件\n" +
            "2、若分品牌则只取对应品牌商品的交货数据；\n" +
            "3、若没有分品牌则取所有商品的交货数据；\n" +
            "4、单位换算：每个商品根据每个商品的规格进行换算。例如，商品1，规格为24瓶/件，发货数量为36瓶。则换算为件为 1.5件。";

    @Override
    public int layoutView() {
        return R.layout.activity_task_look_detail;
    }

    @Override
    public String titleText() {
        return "查看详情";
    }

    @Override
    public String toolbarRightText() {
        return "取值规则";
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("taskId");
        // The adjust flag defaults to false when the extra is absent.
        isCanAdjust = intent.getBooleanExtra("isCanAdjust", false);
        mExecutePersonId = intent.getStringExtra("executePersonId");
        mTime = intent.getStringExtra("taskCycleDate");
        // The adapter starts with an empty list and receives the toolbar title field, the task id
        // and the adjust flag. Rows arrive later through setRVSuccessStatus in the callback.
        mAdapter = new TaskLookDetailAdapter(this, new ArrayList<TaskLookDetailBean>(), mToolbarTitle, mTaskId, isCanAdjust);
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity itself is registered as the item click listener.
        mAdapter.setOnItemClickListener(this);
        // Pull-to-refresh is disabled, so the request made just below is the only load this class
        // performs.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);

        requestLookDetail();
    }

    /**
     * Only the toolbar's right text is handled; any other id goes straight to the exit call with
     * no effect.
     */
    @OnClick({R.id.toolbar_right_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.toolbar_right_tv) {
            new HintDialog(this)
                    .setTitle("任务进度商品取值规则")
                    .setContent(mHintContent)
                    .display();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * position indexes the adapter's current data, so it must be within its size or List.get
     * throws. For the combined row built when statisticalType is 2, the brand code passed on is
     * the empty string.
     */
    public void onItemClick(int position) {
        TaskLookDetailBean bean = (TaskLookDetailBean) mAdapter.getData().get(position);
        Intent intent = new Intent(this, TaskOrderDetailActivity.class);
        intent.putExtra("brandCode", bean.getBrandCode());
        intent.putExtra("time", mTime);
        intent.putExtra("executePersonId", mExecutePersonId);
        startActivity(intent);
    }

    /**
     * 获取数据
     */
    private void requestLookDetail() {
        // Starts the refresh indicator only if it is not already running; both callback paths stop
        // it.
        if (!mRecyclerView.isRefreshing()) mRecyclerView.startRefresh();
        Map<String, Object> params = new HashMap<>();
        // The only parameter is the task id. If the intent carried none, a null value goes into
        // the map.
        params.put("taskId", mTaskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getDeliveryBrand", params, new LookDetailCallback());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the whole base
        // creation is inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Result handler for requestLookDetail. getActivity hands the outer activity to the base
     * callback.
     */
    class LookDetailCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return TaskLookDetailActivity.this;
        }

        @Override
        public void onFailure(int code, String e) {
            // The base failure handling runs first, then the indicator stops. The list keeps
            // whatever it already showed.
            super.onFailure(code, e);
            mRecyclerView.stopRefresh();
        }

        @Override
        public void onSuccess(String data, String total) {
            // Stopped before parsing, so the indicator ends even when the data is not valid JSON
            // and the catch below only prints the trace.
            mRecyclerView.stopRefresh();
            List<TaskLookDetailBean> beans;
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                // optInt yields 0 when the key is missing, so only an explicit 2 takes the
                // combined branch. Any other value is read as per-brand data. For example,
                // statisticalType 2 yields exactly one row labelled for all goods, with an empty
                // brand code, built from the five total fields.
                int statisticalType = jsonObject.optInt("statisticalType");
                if (statisticalType == 2) {
                    beans = new ArrayList<>();
                    String manualTotal = jsonObject.optString("manualTotal");
                    String total2 = jsonObject.optString("total");
                    String planTotal = jsonObject.optString("planTotal");
                    String systemTotal = jsonObject.optString("systemTotal");
                    String completePercent = jsonObject.optString("completePercent");
                    TaskLookDetailBean bean = new TaskLookDetailBean("", "所有商品", completePercent, manualTotal, total2, planTotal, systemTotal);
                    beans.add(bean);
                } else {
                    JSONArray brands = jsonObject.optJSONArray("brands");
                    // A missing brands array is replaced by an empty one, so the parse step always
                    // receives a non-null array.
                    if (brands == null) brands = new JSONArray();
                    String brandsStr = !(brands instanceof JSONArray) ? brands.toString() : NBSJSONArrayInstrumentation.toString((JSONArray)
                            brands);
                    beans = GsonUtil.parseJsonArrayWithGson(brandsStr, TaskLookDetailBean.class);
                }
                // The list is filled first, then the empty state is set from the row count, and
                // only then is the adapter told the statistical type.
                setRVSuccessStatus(TaskLookDetailActivity.this, beans, mRecyclerView, mAdapter);
                mRecyclerView.setNoData(isRefresh, beans.size());
                mAdapter.statisticalType(statisticalType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
