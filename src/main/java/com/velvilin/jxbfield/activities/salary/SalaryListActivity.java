/*
 * Shows the current user's supervise records in a pull-to-refresh list and lets the user filter
 * them by customer name and by a date range. initView builds the list and triggers the first load.
 * Every load goes through requestVisitPlanList, which stores the request type so load-more can
 * repeat it, posts the parameters from getRequestParam and fills the adapter from the JSON
 * response. Tapping a row opens a Flutter detail page. Returning from the add screen reloads the
 * list. The date pickers write their formatted bounds into dateSelectPop, and search() later
 * copies them into mStartDate and mEndDate.
 */
package com.velvilin.jxbfield.activities.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.activities.salary.ChargeOffListActivity.ParamBean;
import com.velvilin.jxbfield.adapter.salary.SuperviseRecordListAdapter;
import com.velvilin.jxbfield.beans.salary.SuperviseRecordListBean;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.ui.popup.DateSelectPop;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SalaryListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the add screen; onActivityResult reloads the list whenever this code comes
     * back, whatever the result code.
     */
    private static final int ADD_REQUEST_CODE = 1;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;

    private TextView filterTv;
    private SuperviseRecordListAdapter mAdapter;

    /**
     * This is a field, not a local. After a JSONException it still holds the previous response's
     * rows, but the list is not updated.
     */
    private ArrayList<SuperviseRecordListBean> rowList;
    private DatePickerPopupWindow datePickerPopupWindow;
    private DateSelectPop dateSelectPop;
    /**
     * Page number taken from the last response's pageNo and passed to addItemAll when rows are
     * appended.
     */
    private int mPageNum;
    /**
     * Type of the last list request, repeated by load-more.
     */
    private int mRequestType = 1;

    /*
     * 开始 - 结束日期
     * */
    private String mStartDate;
    /**
     * Both bounds stay null until search() sets them; org.json's put removes a key whose value is
     * null, so a type-2 request sent before any date search carries no date bounds.
     */
    private String mEndDate;

    @Override
    public int layoutView() {
        return R.layout.activity_salary_list;
    }

    @Override
    public void initView() {
        mSearchInputET.setHint("客户名称");

        filterTv = findViewById(R.id.search_filtrate_tv);
        Button addBtn = findViewById(R.id.add_supervise_record_btn);

        filterTv.setVisibility(View.VISIBLE);

        filterTv.setOnClickListener(this);
        addBtn.setOnClickListener(this);

        initRecyclerView();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.add_supervise_record_btn: /*添加*/
                startActivityForResult(new Intent(SalaryListActivity.this, MergencyListActivity.class), ADD_REQUEST_CODE);
                break;
            case R.id.search_filtrate_tv:
                // The date popup is built on the first filter tap and then reused; showDatePop's
                // callback depends on it already existing.
                if (dateSelectPop == null) {
                    dateSelectPop = new DateSelectPop(SalaryListActivity.this, 0);
                }
                dateSelectPop.showAsDropDown(filterTv);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initRecyclerView() {
        mAdapter = new SuperviseRecordListAdapter(SalaryListActivity.this, new ArrayList<SuperviseRecordListBean>());

        mRecyclerView.setLayoutManager(SalaryListActivity.this, mAdapter);

        mAdapter.setOnItemClickListener(SalaryListActivity.this);
        mRecyclerView.setOnRefreshListener(this);

        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a filtered type-2 request; other actions
                // return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestVisitPlanList(2);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The initial load goes through onRefresh, which sends an unfiltered type-1 request.
        onRefresh();

    }

    /**
     * Stores the date range and runs a filtered request, which also sends the current search text
     * as the customer name.
     */
    public void search(String startDate, String endDate){
        mStartDate = startDate;
        mEndDate = endDate;
        requestVisitPlanList(2);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Clearing the box keeps it from showing a name filter, since the type-1 request sent next
        // does not send the search text.
        if (!TextUtils.isEmpty(mSearchInputET.getText())) {
            mSearchInputET.setText("");
        }
        requestVisitPlanList(1);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load-more repeats the last request type, so paging keeps the name and date filter.
        requestVisitPlanList(mRequestType);
    }

    private void requestVisitPlanList(int requestType) {
        mRequestType = requestType;
        // Pull-to-refresh and load-more already show their own indicator, so the refresh indicator
        // is switched on here only for requests started otherwise, such as a keyboard or date
        // search.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        JSONObject param = getRequestParam(requestType);

        // For a non-null param the instanceof test is true, so the body is serialized through the
        // instrumentation's toString.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/account/supervise/getList",
                !(param instanceof JSONObject) ? param.toString() : NBSJSONObjectInstrumentation.toString(param), new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return SalaryListActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // On failure the only list change is stopping the indicator, so the rows already
                // shown stay.
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String result, String msg) {
                mRecyclerView.stopRefresh();

                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);

                    // A response without details leaves both the list and mPageNum unchanged.
                    if (jsonObject.opt("details") == null) {
                        return;
                    }
                    // pageNo is cast straight to Integer, so the response must carry it as a JSON
                    // integer.
                    mPageNum = (Integer) jsonObject.opt("pageNo");
                    rowList = (ArrayList<SuperviseRecordListBean>) GsonUtil.parseJsonArrayWithGson(jsonObject.opt("details").toString(), SuperviseRecordListBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // The new rows go to the inherited helper first; when the inherited isRefresh flag
                // is false, they are then appended at mPageNum through addItemAll.
                setRVSuccessStatus(SalaryListActivity.this, rowList, mRecyclerView, mAdapter);

                if (!isRefresh) mAdapter.addItemAll(mPageNum, rowList);

            }
        });
    }

    /**
     * 构建请求参数
     */
    public JSONObject getRequestParam(int requestType) {
        // Type 1 sends only paging and the current user's id, and type 2 adds the user name, the
        // date bounds and the search text; any other type gets null. Both use the inherited
        // mPageIndex and a page size of 1000.
        if (requestType == 1) {
            try {
                return new JSONObject()
                        .put("pageNo", mPageIndex)
                        .put("pageSize", 1000)
                        .put("creatorId", UserInfoUtil.getUserId()); // 创建人
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestType == 2) {
            try {
                return new JSONObject()
                        .put("pageNo", mPageIndex)
                        .put("pageSize", 1000)
                        .put("creatorId", UserInfoUtil.getUserId())     // 创建人
                        .put("creatorName", UserInfoUtil.getUserName()) // 督查人 (这个人就是创建人)
                        .put("createTimeStart", mStartDate)             // 开始
                        .put("createTimeEnd", mEndDate)                 // 结束
                        .put("customerName", mSearchInputET.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);

        // position indexes the adapter's current data, so the cast assumes every item is a
        // SuperviseRecordListBean.
        SuperviseRecordListBean item = (SuperviseRecordListBean) mAdapter.getDatas().get(position);
        ParamBean paramBean = new ParamBean();
        ParamBeanTwo paramBeanTwo = new ParamBeanTwo();

        paramBeanTwo.setSuperviseId(item.getId());
        // The detail page receives a ParamBean of type 2 that wraps the record id, serialized with
        // fastjson and opened as the Flutter route inspector_detail.
        paramBean.setType(2);
        paramBean.setObj(paramBeanTwo);

        FlutterChannelActivity.startFlutterActivity(SalaryListActivity.this, "inspector_detail", JSON.toJSONString(paramBean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_REQUEST_CODE) {
            onRefresh();
        }
    }

    @Override
    public String titleText() {
        return "督查记录";
    }

    /**
     * Builds a date picker whose confirm click formats the chosen day and passes it to
     * dateSelectPop with the same status; status 1 marks a start bound and 2 an end bound.
     */
    public void showDatePop(int status) {
        datePickerPopupWindow = new DatePickerPopupWindow(SalaryListActivity.this, mSearchInputET, 3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int year = datePickerPopupWindow.getYear();
                int month = datePickerPopupWindow.getMonth();
                int day = datePickerPopupWindow.getDay();

                String yearstr = "";
                String monthstr;
                String daystr;

                // Month and day are zero-padded to two digits, so month 3 and day 5 become 03 and
                // 05.
                if (month < 10) {
                    monthstr = "0" + month;
                } else {
                    monthstr = month + "";
                }
                if (day < 10) {
                    daystr = "0" + day;
                } else {
                    daystr = day + "";
                }
                // Status 1 appends 00:00:00 for the start of the day and status 2 appends 23:59:59
                // for its end, so the range covers both whole days; any other status passes an
                // empty string.
                switch (status) {
                    case 1:
                        yearstr = year + "-" + monthstr + "-" + daystr + " 00:00:00";
                        break;
                    case 2:
                        yearstr = year + "-" + monthstr + "-" + daystr + " 23:59:59";
                        break;
                }
                // dateSelectPop is only created by a filter tap in onClick, so this callback needs
                // such a tap to have happened first.
                dateSelectPop.setDate(yearstr, status);
                datePickerPopupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps the super call in the monitoring agent's begin and
        // end hooks; tracing starts before super.onCreate so that work falls inside the trace.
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

}
