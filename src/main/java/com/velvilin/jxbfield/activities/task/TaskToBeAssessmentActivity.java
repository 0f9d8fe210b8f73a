/*
 * Shows a detail screen in one of two modes, chosen by the entry flag in the launching intent: a
 * task with the people waiting for assessment, or one person with the tasks waiting for
 * assessment. onCreate binds the views, initData reads the intent extras and fills the header, and
 * initAdapter then wires the matching list adapter. Both of those switch on enterFlag, so it must
 * be set first. Each refresh, load-more or resume posts one request whose URL and body depend on
 * the mode. TaskListCallback stops the refresh spinner and hands the parsed rows to that mode's
 * adapter, and tapping a row opens the task detail route in the Flutter screen.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.task.TaskAssessmentListAdapter;
import com.velvilin.jxbfield.adapter.task.UserListTotalAdapter;
import com.velvilin.jxbfield.beans.task.TaskAssessmentListBean;
import com.velvilin.jxbfield.beans.task.TaskListTotalBean;
import com.velvilin.jxbfield.beans.task.UserListTotalBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pagination state, isRefresh and the list helpers setRVSuccessStatus and initRecyclerLoadMore are
 * inherited from the base activity; this class supplies its item-click, refresh and load-more
 * callbacks.
 */
public class TaskToBeAssessmentActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView ToolbarTitleTV;
    @BindView(R.id.assessment_task_t)
    TextView AssessmentTaskT;
    @BindView(R.id.assessment_task_Executor_text)
    TextView AssessmentTaskExecutorText;
    @BindView(R.id.assessment_task_name_text)
    TextView AssessmentTaskNameText;
    @BindView(R.id.task_layout)
    LinearLayout TaskLayout;
    @BindView(R.id.assessment_project_text)
    TextView AssessmentProjectText;
    @BindView(R.id.assessment_start_time_text)
    TextView AssessmentStartTimeText;
    @BindView(R.id.assessment_Initiator_text)
    TextView AssessmentInitiatorText;
    @BindView(R.id.assessment_period_text)
    TextView AssessmentPeriodText;
    @BindView(R.id.assessment_task_p)
    TextView AssessmentTaskP;
    @BindView(R.id.assessment_lv)
    CustomRecyclerView AssessmentLV;

    public NBSTraceUnit _nbs_trace;

    /**
     * Header labels indexed by mTaskType - 1, so task types 1, 2 and 3 map to entries 0, 1 and 2.
     */
    private String[] taskTypes = {"绩效任务", "临时任务", "绩效分数调整"};
    private String mAssessmentTaskExecutorText;
    /**
     * Holds the first taskTypes label until initData replaces it in mode 1; mode 2 never shows it.
     */
    private String mAssessmentTaskNameText = "绩效任务";
    private String mAssessmentProjectText;
    private String mAssessmentStartTimeText;
    private String mAssessmentInitiatorText;
    private String mAssessmentPeriodText, mAssessmentTaskCycleText;

    private UserListTotalBean userListTotalBean;
    private TaskListTotalBean taskListTotalBean;
    private UserListTotalAdapter userListTotalAdapter;
    private TaskAssessmentListAdapter taskAssessmentListAdapter;

    /**
     * Sent as taskType in every request and used to pick the header label; defaults to 1 when the
     * intent lacks the mTaskType extra.
     */
    private int mTaskType = 1;
    /**
     * Read from the mNavigationType extra and sent unchanged as the request's type field; defaults
     * to 1.
     */
    private int type = 1;
    /**
     * 1：待评定人员列表，加载TaskLayout页面
     * 2：待评定任务列表，加载AssessmentTaskExecutorText展示当前评定员工
     */
    private int enterFlag;// 0默认，1、2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured; the matching end
        // call is the last step.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_to_be_assessment);

        // Views must be bound before initData, which writes to them directly.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        // initData must run before initAdapter, since both switch on the enterFlag that initData
        // reads.
        initData();
        // 初始化控件
        initAdapter();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        ToolbarTitleTV.setText("任务详情");
        // Defaults to 0 when the extra is absent, in which case neither mode branch below runs and
        // the header and list stay unset.
        enterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        type = getIntent().getIntExtra("mNavigationType", 1);
        mTaskType = getIntent().getIntExtra("mTaskType", 1);
        switch (enterFlag) {
            case 1:
                // Mode 1 expects a TaskListTotalBean under the bean extra; mode 2 expects a
                // UserListTotalBean under the same key.
                taskListTotalBean = (TaskListTotalBean) getIntent().getSerializableExtra("bean");

                // For example, mTaskType 2 selects taskTypes[1].
                mAssessmentTaskNameText = taskTypes[mTaskType - 1];
                mAssessmentProjectText = taskListTotalBean.getCategory();
                mAssessmentStartTimeText = taskListTotalBean.getCreateTime();
                mAssessmentInitiatorText = taskListTotalBean.getPromoterName();

                // Period 1 shows begin and end times, 2 shows year and month, and 3 shows the year
                // alone, each joined with a hyphen where there are two parts; any other value
                // leaves the period text null.
                switch (taskListTotalBean.getPeriod()) {
                    case 1:
                        mAssessmentPeriodText = taskListTotalBean.getBeginTime() + "-" + taskListTotalBean.getEndTime();
                        break;
                    case 2:
                        mAssessmentPeriodText = taskListTotalBean.getTaskYear() + "-" + taskListTotalBean.getTaskMonth();
                        break;
                    case 3:
                        // Appending an empty string turns the year into text for the label.
                        mAssessmentPeriodText = taskListTotalBean.getTaskYear() + "";
                        break;
                }
                AssessmentTaskT.setText("待考核任务");
                TaskLayout.setVisibility(View.VISIBLE);
                // Mode 1 shows the task header block and hides the single executor line that mode
                // 2 uses instead.
                AssessmentTaskExecutorText.setVisibility(View.GONE);


                AssessmentTaskNameText.setText(mAssessmentTaskNameText);
                AssessmentProjectText.setText(mAssessmentProjectText);
                AssessmentStartTimeText.setText(mAssessmentStartTimeText);
                AssessmentInitiatorText.setText(mAssessmentInitiatorText);
                AssessmentPeriodText.setText(mAssessmentPeriodText);
                AssessmentTaskP.setText("待考核人员");
                break;
            case 2:
                userListTotalBean = (UserListTotalBean) getIntent().getSerializableExtra("bean");
                AssessmentTaskT.setText("待考核人员");
                TaskLayout.setVisibility(View.GONE);
                AssessmentTaskExecutorText.setVisibility(View.VISIBLE);
                // The executor line reads as the user name, a spaced hyphen, then the main
                // organization name.
                mAssessmentTaskExecutorText = userListTotalBean.getUserName() + " - " + userListTotalBean.getMainOrgName();
                AssessmentTaskExecutorText.setText(mAssessmentTaskExecutorText);
                AssessmentTaskP.setText("待考核任务");
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initAdapter() {
    	// Sets the status bar colour and resets the system UI flags before the list is built.
    	getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        switch (enterFlag) {
            case 1:
                // Each mode starts its adapter empty, and rows only arrive through requestTaskList
                // responses. The activity itself handles clicks and pull-to-refresh, and the
                // inherited helper handles load-more scrolling.
                userListTotalAdapter = new UserListTotalAdapter(this, new ArrayList<>());
                AssessmentLV.setLayoutManager(this, userListTotalAdapter);
                userListTotalAdapter.setOnItemClickListener(this);
                AssessmentLV.setOnRefreshListener(this);
                AssessmentLV.setOnScrollListener(initRecyclerLoadMore(this, AssessmentLV, userListTotalAdapter));
                break;
            case 2:
                taskAssessmentListAdapter = new TaskAssessmentListAdapter(this, new ArrayList<>());
                AssessmentLV.setLayoutManager(this, taskAssessmentListAdapter);
                taskAssessmentListAdapter.setOnItemClickListener(this);
                AssessmentLV.setOnRefreshListener(this);
                AssessmentLV.setOnScrollListener(initRecyclerLoadMore(this, AssessmentLV, taskAssessmentListAdapter));
                break;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        switch (enterFlag) {
            case 1:
                // Both modes read the tapped row's task ID and wrap it in a JSON object under the
                // key id. Its text is appended to the task_detail route, so ID 42 opens
                // task_detail?{"id":42}.
                UserListTotalBean bean = userListTotalAdapter.getItem(position);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", bean.getTaskId());
                    FlutterChannelActivity.startFlutterActivity(this, "task_detail?" + NBSJSONObjectInstrumentation.toString(jsonObject), "");
                } catch (JSONException e) {
                    // A JSON error only prints the stack trace, and no screen opens.
                    e.printStackTrace();
                }
                break;
            case 2:
                TaskAssessmentListBean taskAssessmentListBean = taskAssessmentListAdapter.getItem(position);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", taskAssessmentListBean.getTaskId());
                    FlutterChannelActivity.startFlutterActivity(this, "task_detail?" + NBSJSONObjectInstrumentation.toString(jsonObject), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Refresh and load-more send the same request; any page difference comes from the
        // inherited mPageIndex, which only mode 2 sends.
        requestTaskList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestTaskList();
    }

    /**
     * Builds the POST body from type, user ID and taskType, plus a taskStatus array holding the
     * single value 2 in both modes.
     */
    public void requestTaskList() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("taskType", mTaskType);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(2);
            jsonObject.put("taskStatus", jsonArray);

            String mURL;
            // Mode 1 asks for the users of a task package; any other flag asks for one performer's
            // tasks.
            if (enterFlag == 1) {
                mURL = "https://api.fieldsales.example/gateway/channelTask/performance/getUserList";
            } else {
                mURL = "https://api.fieldsales.example/gateway/channelTask/performance/getTaskList";
            }

            if (enterFlag == 1) {
                // Mode 1 keys the query by the task's ID as packageId and sends no paging fields.
                // Mode 2 sends the performer's user ID plus the inherited page index and size.
                jsonObject.put("packageId", taskListTotalBean.getTaskId());
            } else {
                jsonObject.put("performerId", userListTotalBean.getUserId());

                jsonObject.put("pageNo", mPageIndex);
                jsonObject.put("pageSize", mPageSize);
            }
            OkHttpHelper.getInstance().doPostRequest(mURL, NBSJSONObjectInstrumentation.toString(jsonObject), new TaskListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can reach the activity's list, adapters and enterFlag; getActivity
     * gives the HTTP helper the owning activity.
     */
    class TaskListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return TaskToBeAssessmentActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            // Stopping the refresh after the base handling means a failed call does not leave the
            // list in its refreshing state.
            super.onFailure(code, message);
            // 关闭刷新状态
            AssessmentLV.stopRefresh();
        }

        @Override
        public void onSuccess(String json, String message) {
            // 关闭刷新状态
            AssessmentLV.stopRefresh();

            // Mode 1 responses are a bare JSON array of users. Mode 2 responses are an object
            // whose rows array holds the tasks and whose pageNum gives the page.
            switch (enterFlag) {
                case 1:
                    List<UserListTotalBean> listTotalBeans = com.alibaba.fastjson.JSONArray.parseArray(json).toJavaList(UserListTotalBean.class);
                    setRVSuccessStatus(TaskToBeAssessmentActivity.this, listTotalBeans, AssessmentLV, userListTotalAdapter);
                    // 是否有数据
                    AssessmentLV.setNoData(isRefresh, listTotalBeans.size());
                    break;
                case 2:
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json);
                    List<TaskAssessmentListBean> mContentDatas = jsonObject.getJSONArray("rows").toJavaList(TaskAssessmentListBean.class);
                    // This local mPageIndex shadows the inherited field and carries the server's
                    // page number into setRVSuccessStatus.
                    int mPageIndex = jsonObject.getIntValue("pageNum");

                    setRVSuccessStatus(TaskToBeAssessmentActivity.this, mContentDatas, mPageIndex, AssessmentLV, taskAssessmentListAdapter);
                    // Passes isRefresh and the returned row count to the list's empty-state
                    // handling.
                    AssessmentLV.setNoData(isRefresh, mContentDatas.size());
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail screen. It
        // also makes the first load, since onCreate sends no request.
        onRefresh();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart(){
        // Restart, start and stop each report to the tracing agent around the usual super call.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
