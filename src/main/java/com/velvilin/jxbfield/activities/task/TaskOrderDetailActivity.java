/*
 * Shows a paged list of order records for one executor and opens an order's detail on tap.
 * initView reads brandCode, time and executePersonId from the starting Intent and wires the
 * recycler view to this activity for clicks, pull-to-refresh and load-more. It then calls
 * onRefresh to fetch the first page. Both refresh and load-more go through requestOrderDetail,
 * which sends a GET with the filters and the inherited paging fields. OrderDetailCallback stops
 * the spinner and hands the parsed rows and the returned page number to setRVSuccessStatus.
 * Without an executor id no request is sent.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.task.TaskOrderDetailAdapter;
import com.velvilin.jxbfield.beans.task.TaskLookDetailRecordBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**任务查看订单列表页
 *
 */
public class TaskOrderDetailActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    //品牌code
    private String mBrandCode;
    //执行时间
    private String mTime;
    //执行人Id
    private String mExecutePersonId;

    //布局控件
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    //适配器
    private TaskOrderDetailAdapter mAdapter;

    @Override
    public int layoutView() {
        return R.layout.activity_task_look_detail;
    }

    @Override
    public String titleText() {
        return "订单列表";
    }

    @Override
    public void initView() {
        //获取上个页面传递的参数
        mBrandCode = getIntent().getStringExtra("brandCode");
        // Any of these extras may be absent, in which case getStringExtra returns null;
        // requestOrderDetail either checks each one or sends it as it is.
        mTime = getIntent().getStringExtra("time");
        mExecutePersonId = getIntent().getStringExtra("executePersonId");

        //初始化recyclerView信息
        mAdapter = new TaskOrderDetailAdapter(this,new ArrayList<TaskLookDetailRecordBean>());
        // mAdapter has to exist before this line, because the layout manager and the load-more
        // listener both take it.
        mRecyclerView.setLayoutManager(this,mAdapter);
        // The activity itself is the click and refresh target, so taps reach onItemClick below and
        // pulls reach onRefresh.
        mAdapter.setOnItemClickListener(this);
        //初始化下拉刷新
        mRecyclerView.setOnRefreshListener(this);
        //初始化上啦加载
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        // The first page is loaded through the same path as a pull-to-refresh.
        this.onRefresh();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);

        // The position indexes the adapter's current data list, which holds the rows loaded so
        // far.
        TaskLookDetailRecordBean taskLookDetailRecordBean = mAdapter.getData().get(position);

        Intent intent = new Intent(this,OrderManageActivity.class);
        // The row's suborder id is sent under the "orderId" key, together with the detail path.
        intent.putExtra("path", URLConstant.ORDER_DETAIL_URL);
        intent.putExtra("orderId", taskLookDetailRecordBean.getSuborderId());
        this.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // super.onRefresh runs first, so any change it makes to the inherited paging state is
        // already in place when requestOrderDetail reads mPageIndex.
        super.onRefresh();
        requestOrderDetail();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // As with refresh, super.onLoadMore runs before the request reads the paging fields.
        requestOrderDetail();
    }

    /**网络请求数据
     *
     */
    public void requestOrderDetail(){
        try {
            // With a null or empty executor id, a toast is shown and no request is made, so the
            // list stays as it is and no indicator is started.
            if (TextUtils.isEmpty(mExecutePersonId)) {
                ToastUtil.show(this, "缺少执行人Id");
                return;
            }
            // The refresh indicator is started only when neither a refresh nor a load-more is
            // already showing, for example on the first load from initView; a user pull already
            // shows it.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }
            Map<String,Object> map = new HashMap<>();
            map.put("userId",mExecutePersonId);
            // brandCode is optional and left out when empty, while time is always put in the map,
            // even if null.
            if(!TextUtils.isEmpty(mBrandCode)){
                map.put("brandCode",mBrandCode);
            }
            map.put("time",mTime);
            // The page number and page size come from fields inherited from the base activity.
            map.put("pageNum",mPageIndex);
            map.put("pageSize",mPageSize);
            //网络请求
            OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/v2/delivery/brand/delivery/list", map,new OrderDetailCallback());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base creation work falls inside the
        // trace.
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

    //回调
    class OrderDetailCallback extends OkHttpCallback{


        /**
         * Gives OkHttpCallback the outer activity instance.
         */
        @Override
        public Activity getActivity() {
            return TaskOrderDetailActivity.this;
        }

        @Override
        public void onFailure(int httpCode, String errorMsg) {
            // The base failure handling runs first, and then the indicator is stopped so the list
            // does not stay in its loading state.
            super.onFailure(httpCode, errorMsg);
            mRecyclerView.stopRefresh();
        }

        @Override
        public void onSuccess(String result, String msg) {
            try {
                // Stopped before parsing, so the indicator ends even when the body is not valid
                // JSON; in that case the JSONException is printed and the list is left unchanged.
                mRecyclerView.stopRefresh();
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                // The records arrive as a JSON array string under "rows". "pageNum" is read from
                // the same object with optInt, which gives 0 when it is missing.
                String rows = jsonObject.optString("rows");
                List<TaskLookDetailRecordBean> beans = GsonUtil.parseJsonArrayWithGson(rows, TaskLookDetailRecordBean.class);
                setRVSuccessStatus(TaskOrderDetailActivity.this, beans, jsonObject.optInt("pageNum"),
                        mRecyclerView, mAdapter);
                // Passes whether this load was a refresh, using the inherited isRefresh, together
                // with the number of rows returned, for example 0 for an empty result.
                mRecyclerView.setNoData(isRefresh, beans.size());
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

}
