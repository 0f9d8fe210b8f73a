/*
 * Lets a user start one or more tasks for a single chosen performer, or start plan tasks for
 * themselves with a reviewer. When launched with planTask 2, it instead re-submits one existing
 * plan task. initView reads the intent, builds the list header and the add-row footer, and starts
 * fetches for task categories, brands and, in plan mode, the default reviewer. Choosing a cycle,
 * date or person calls getTaskScore, whose reply sets mCanUseScore and goes through updateUI into
 * initTaskData, which adds, keeps or clears rows and enables or disables the start button. Rows
 * live in taskListBeans, shared with AddTaskBySellCheckAdapter; on submit the adapter's edited
 * rows are checked and posted as JSON, then the screen closes.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.task.AddTaskBySellCheckAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.AddTaskByPersonUnitBean;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.StartTaskParamsBean;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.DateTimeDialogOnlyYMD;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以个人或现在组织为单位发起任务
 */


public class StartTaskByPersonUnitActivity extends BaseActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.material_lv)
    ListView mMaterialLv;
    @BindView(R.id.start_task_btn)
    Button mStartTaskBtn;

    /**
     * Shown only after a person is picked in onActivityResult; tapping it clears the selection
     * again.
     */
    private ImageView deletePerformer;
    private int mTag;//10 表示发起任务，11 表示发起计划任务
    private int planTask;//2 表示重新发起计划任务

    /**
     * Holds the add-row button. It is attached to the list only while fewer than 10 rows exist and
     * the current cycle allows adding rows.
     */
    private View footer;//页脚
    private TextView taskCycleTv;//任务周期
    private LinearLayout mTaskPeriodLlLl;//任务时间
    private TextView taskPeriodTv;//任务期间
    private WheelOnePopup mWheelOnePopup;//任务周期选择
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYear;//年度时间选择
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYM;//月度时间选择
    private TextView canUserScore;//可用权重
    /**
     * Weight still free for the chosen person and period, as last returned by getMinScore. It is
     * reset to 0 whenever a new cycle is picked, and submission fails once the running sum of row
     * weights exceeds it.
     */
    private int mCanUseScore;
    /**
     * Used only by onDateSet, to turn the picked date into year, month and day strings that are
     * split on the dash.
     */
    private SimpleDateFormat mFormatter;
    private LinearLayout canUserScoreLl;

    /**
     * True only after the temporary cycle is picked in taskRecycle. New rows copy it, and
     * validation then skips the weight and brand checks. Re-initiate mode never sets it, so there
     * period 1 is the only sign of a temporary task.
     */
    private boolean isTemporaryTask;

    /**
     * 3 for annual, 2 for monthly, 1 for temporary, and 0 until a cycle is known. It is sent with
     * the score query, the used-score page and the submission.
     */
    private int period;
    /**
     * Holds a single user id: the performer when mTag is 10, the reviewer otherwise. Empty means
     * nobody is chosen, which stops getTaskScore for ordinary tasks and fails submission.
     */
    private String userIds = "";

    private String userName = "";

    private ImageView performerAvator;
    private TextView performerName;
    private LinearLayout selectPerformerLl;
    private ImageView defaultIv;
    /**
     * The at most one person picked in the org picker. It is passed back into the picker so it
     * opens with that person checked, and it is cleared by the delete button.
     */
    private List<OrgFrameworkBean> mOrgFrameworkList = new ArrayList<>();


    /**
     * The same list object is handed to the adapter through setData, so adding or removing here
     * and then notifying is how the visible rows change.
     */
    private ArrayList<AddTaskByPersonUnitBean> taskListBeans = new ArrayList<>();
    /**
     * Category list from getTaskCategoryList; it stays null until that request succeeds.
     */
    private List<TaskManageTypeBean> taskTypes;
    private AddTaskBySellCheckAdapter addTaskSellCheckAdapter;
    private String userAvator = "";
    /**
     * The re* values are filled only when planTask is 2. initTaskData copies them into the single
     * pre-filled row, and reTaskId names the plan being renewed in reStartPlanTask.
     */
    private String reCategory = "";
    private int reCategoryId;
    private String reTaskTitle = "";
    private String reTaskContent = "";
    private int reTaskScore;
    private String reTaskId;
    /**
     * 0 means not chosen. getTaskScore and checkUsedScoreDetail stop while taskYear is 0.
     * taskMonth stays 0 for annual tasks, and is then left out of the score query.
     */
    private int taskYear;
    private int taskMonth;
    private List<BrandBeans> brandBeans;
    /**
     * Cycle text copied from taskCycleTv when the date field is tapped; onDateSet reads it to
     * decide whether the month is kept. initView declares a local of the same name, so re-initiate
     * mode does not set this field.
     */
    private String taskPeriod;

    @Override
    public boolean isBack() {
        return true;
    }

    @Override
    public String titleText() {
        // Only the value 10 gives the ordinary task title; every other tag shows the plan task
        // title.
        return mTag == 10 ? "发起任务" : "发起计划任务";
    }

    @Override
    public int layoutView() {
        return R.layout.activity_start_task_person_unit;
    }

    @Override
    public void initView() {

        // The tag is 10 for ordinary tasks and 11 for plan tasks. planTask 2 switches the screen
        // to re-initiating an existing plan task, whose values are read from the intent further
        // down.
        mTag = getIntent().getIntExtra("tag", 0);
        planTask = getIntent().getIntExtra("planTask", 0);
        mFormatter = new SimpleDateFormat("yyyy-MM-dd");
        // Both dialogs report back to this activity through onDateSet. The year-month one is
        // opened for monthly tasks and the year-only one for annual tasks.
        dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(StartTaskByPersonUnitActivity.this, this, false, true, true);
        dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(StartTaskByPersonUnitActivity.this, this, false, false, true);
        View headerAbove = LayoutInflater.from(this).inflate(R.layout.start_task_by_person_unit_common_head, null);
        footer = LayoutInflater.from(this).inflate(R.layout.start_task_add_footer, null);
        mTaskPeriodLlLl = headerAbove.findViewById(R.id.task_period_ll);
        TextView personTv = headerAbove.findViewById(R.id.person_tv);
        selectPerformerLl = headerAbove.findViewById(R.id.select_performer_ll);

        taskCycleTv = headerAbove.findViewById(R.id.task_cycle_tv);
        taskPeriodTv = headerAbove.findViewById(R.id.task_period_tv);
        performerAvator = headerAbove.findViewById(R.id.item_photo_iv);
        defaultIv = headerAbove.findViewById(R.id.default_iv);
        performerName = headerAbove.findViewById(R.id.item_name_tv);
        deletePerformer = headerAbove.findViewById(R.id.item_del_photo_ib);
        canUserScore = headerAbove.findViewById(R.id.can_user_task_score_tv);
        ImageView refreshTaskScoreIv = headerAbove.findViewById(R.id.refresh_task_score_iv);
        canUserScoreLl = headerAbove.findViewById(R.id.can_user_task_score_ll);

        // The footer's add button appends rows; it is wired further down, once the adapter exists.
        TextView addTaskTv = footer.findViewById(R.id.common_add_tv);

        taskCycleTv.setOnClickListener(this);
        taskPeriodTv.setOnClickListener(this);
        deletePerformer.setOnClickListener(this);
        canUserScore.setOnClickListener(this);
        refreshTaskScoreIv.setOnClickListener(this);
        mStartTaskBtn.setOnClickListener(this);

        // For a plan task the label reads reviewer, and getTaskCheckUser fills in the default
        // reviewer and locks the picker.
        if (mTag == 10) {
            personTv.setText("执行者");
        } else {
            personTv.setText("审核者");
            //发起计划任务时，默认填入审核者
            getTaskCheckUser();

        }
        // Added before setAdapter below; on older Android versions ListView accepts header views
        // only before an adapter is set.
        mMaterialLv.addHeaderView(headerAbove);
        // onFastClick is left empty, so taps the listener classes as fast are ignored and the
        // picker is opened only by a single tap.
        selectPerformerLl.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                selectPerformer();
            }

            @Override
            protected void onFastClick() {

            }
        });
        addTaskSellCheckAdapter = new AddTaskBySellCheckAdapter(StartTaskByPersonUnitActivity.this);
        // Each tap appends a blank row that carries the current temporary flag, up to 10 rows. For
        // example, at 9 rows a tap makes 10, and the second check then detaches the footer so no
        // 11th row can be added.
        addTaskTv.setOnClickListener(v -> {

            if (taskListBeans != null && taskListBeans.size() < 10) {
                AddTaskByPersonUnitBean addTaskByPersonUnitBean = new AddTaskByPersonUnitBean();
                addTaskByPersonUnitBean.setBrandList(new ArrayList<>());
                addTaskByPersonUnitBean.setTemporaryTask(isTemporaryTask);
                taskListBeans.add(addTaskByPersonUnitBean);
                addTaskSellCheckAdapter.setData(taskListBeans);
                addTaskSellCheckAdapter.notifyDataSetChanged();
            }
            if (taskListBeans != null && taskListBeans.size() == 10) {
                mMaterialLv.removeFooterView(footer);
            }
        });
        // Removes the row at the adapter position. Going from 10 rows to 9 is the only count that
        // re-attaches the footer, matching the point at which the add handler detached it.
        addTaskSellCheckAdapter.setOnDeleteListener(position -> {
            taskListBeans.remove(position);
            addTaskSellCheckAdapter.setData(taskListBeans);
            addTaskSellCheckAdapter.notifyDataSetChanged();
            if (taskListBeans != null && taskListBeans.size() == 9) {
                mMaterialLv.addFooterView(footer);
            }
        });
        // The adapter is set with no rows; rows appear only once a cycle or score lets
        // initTaskData add them.
        mMaterialLv.setAdapter(addTaskSellCheckAdapter);
        // Both requests run asynchronously and push their results into the adapter whenever they
        // return, independent of the score flow.
        getTaskType();
        getBrandList();
        // Re-initiate mode: the person, category, title, content, weight and period all come from
        // the intent.
        if (planTask == 2) {
            userIds = getIntent().getStringExtra("userId");
            userName = getIntent().getStringExtra("userName");
            userAvator = getIntent().getStringExtra("userAvatar");
            reCategory = getIntent().getStringExtra("taskType");
            reCategoryId = getIntent().getIntExtra("taskTypeId", -1);
            reTaskTitle = getIntent().getStringExtra("taskTitle");
            String taskPeriod = getIntent().getStringExtra("taskPeriod");
            String taskYearMonth = getIntent().getStringExtra("taskYearMonth");
            reTaskContent = getIntent().getStringExtra("taskContent");
            reTaskScore = getIntent().getIntExtra("taskScore", 0);
            reTaskId = getIntent().getStringExtra("taskId");
            // The picker, cycle and date fields are disabled, so the renewed plan keeps its person
            // and period.
            defaultIv.setVisibility(View.GONE);
            performerAvator.setVisibility(View.VISIBLE);
            performerName.setVisibility(View.VISIBLE);
            selectPerformerLl.setEnabled(false);
            taskCycleTv.setEnabled(false);
            taskPeriodTv.setEnabled(false);
            if ("年度任务".equals(taskPeriod)) {
                // For text of the form Y年M月, splitting on 年 gives Y first. In the monthly branch
                // the second piece, M月, is split again on 月 to get M.
                taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                period = 3;
                taskPeriodTv.setText(String.format("%d年", taskYear));
            } else if ("月度任务".equals(taskPeriod)) {
                taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                taskMonth = Integer.parseInt(taskYearMonth.split("年")[1].split("月")[0]);
                period = 2;
                taskPeriodTv.setText(String.format("%d年%d月", taskYear, taskMonth));
            } else if ("临时任务".equals(taskPeriod)) {
                period = 1;
                // A temporary task fetches no score, so its pre-filled row is built and the start
                // button enabled here.
                initTaskData();
                mStartTaskBtn.setEnabled(true);
                mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            }
            // The cycle label shows the intent text unchanged, even when it matches none of the
            // three branches above.
            taskCycleTv.setText(taskPeriod);
            GlideUtil.displayClientAvatar(userAvator, performerAvator);
            performerName.setText(userName);
            // For annual and monthly tasks the row is pre-filled only after this asynchronous score
            // arrives and is positive (see initTaskData).
            getTaskScore();
        }
    }

    /**
     * Brings the row list in line with the current cycle and score. It is called from taskRecycle
     * after a cycle pick, from updateUI when a positive score arrives, and from initView for a
     * re-initiated temporary task.
     */
    private void initTaskData() {
        // Temporary cycle: taskRecycle has just cleared the list, so this leaves exactly one blank
        // temporary row. For example, picking temporary while three annual rows exist ends with
        // one row.
        if (isTemporaryTask) {
            AddTaskByPersonUnitBean addTaskByPersonUnitBean = new AddTaskByPersonUnitBean();
            addTaskByPersonUnitBean.setBrandList(new ArrayList<>());
            addTaskByPersonUnitBean.setTemporaryTask(isTemporaryTask);
            taskListBeans.add(addTaskByPersonUnitBean);
            addTaskSellCheckAdapter.setData(taskListBeans);
            addTaskSellCheckAdapter.notifyDataSetChanged();
            // Picking the temporary cycle again, or after a cycle whose score had added it, finds
            // the footer attached already; it is taken off first so that it is added only once.
            mMaterialLv.removeFooterView(footer);
            mMaterialLv.addFooterView(footer);
        } else if (mCanUseScore > 0 || period == 1) {
            // Period 1 gets here only when a temporary plan task is re-initiated, which needs no
            // score. A row is added only when the list is empty. The score is fetched again after
            // every performer, date or refresh change, and this guard stops each fetch from adding
            // another row.
            if (taskListBeans.size() <= 0) {
                AddTaskByPersonUnitBean addTaskByPersonUnitBean = new AddTaskByPersonUnitBean();
                addTaskByPersonUnitBean.setBrandList(new ArrayList<>());
                // In re-initiate mode the one row is pre-filled and no footer is attached, so that
                // mode holds only this row. Otherwise the footer is attached so more rows can be
                // added.
                if (planTask == 2) {
                    addTaskByPersonUnitBean.setCategory(reCategory);
                    addTaskByPersonUnitBean.setCategoryId(reCategoryId);
                    addTaskByPersonUnitBean.setTaskName(reTaskTitle);
                    addTaskByPersonUnitBean.setTaskScore(reTaskScore);
                    addTaskByPersonUnitBean.setTaskContent(reTaskContent);
                } else {
                    mMaterialLv.addFooterView(footer);
                }
                taskListBeans.add(addTaskByPersonUnitBean);
                addTaskSellCheckAdapter.setData(taskListBeans);
                addTaskSellCheckAdapter.notifyDataSetChanged();
            }
        } else {
            // Reached with a zero score and a non-temporary period, in particular right after
            // taskRecycle picks annual or monthly and resets mCanUseScore. The score line is
            // hidden, the footer detached and every row dropped until a date is picked and a
            // positive score arrives.
            canUserScoreLl.setVisibility(View.GONE);
            mMaterialLv.removeFooterView(footer);
            taskListBeans.clear();
            addTaskSellCheckAdapter.setData(taskListBeans);
            addTaskSellCheckAdapter.setTaskType(taskTypes);
            addTaskSellCheckAdapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.back_toolbar_space)
    @Override
    public void onClick(View v) {
        // The tracing agent's enter call is matched by the exit after the switch, so every case
        // runs inside the traced click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            //删除执行者
            case R.id.item_del_photo_ib:
                // Clearing the picked list and userIds means the picker reopens empty, and
                // getTaskScore and submission both see no person chosen.
                mOrgFrameworkList.clear();
                userIds = "";
                performerAvator.setVisibility(View.GONE);
                performerName.setVisibility(View.GONE);
                deletePerformer.setVisibility(View.GONE);
                defaultIv.setVisibility(View.VISIBLE);
                GlideUtil.displayUserAvatar("", performerAvator);
                break;
            case R.id.can_user_task_score_tv:
                // Opens the page listing tasks that already use weight, after its own checks for
                // person, year and period.
                checkUsedScoreDetail();
                break;
            case R.id.refresh_task_score_iv:
                // Re-asks the server for the free weight with the current person and period, for
                // example after tasks were changed elsewhere.
                getTaskScore();
                break;
            case R.id.start_task_btn:
                // Re-initiate mode validates and posts only the single pre-filled row; otherwise
                // every row is validated and posted as a batch.
                if (planTask == 2) {
                    reStartPlanTask();
                } else {
                    checkParamsCorrectness();
                }

                break;
            case R.id.toolbar_back_ib:
                back();
                break;
            case R.id.task_cycle_tv:
                //任务周期
                taskRecycle(v);
                break;
            case R.id.task_period_tv:
                //任务时间选择
                taskPeriod = taskCycleTv.getText().toString();
                if (TextUtils.isEmpty(taskPeriod)) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请先选择任务周期");

                } else {
                    if (taskPeriod.equals("年度任务")) {
                        showYear();
                    } else if (taskPeriod.equals("月度任务")) {
                        showYM();
                    }
                }

                break;

            default:
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void back() {
        // The screen closes only when the dialog is confirmed; the back key reaches this same
        // dialog through onBackPressed.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent("请注意，返回上级页面后，本次填写内容将会清空，是否确认返回");
        hintDialog.setConfirmListener((dialog, which) -> finish());
        hintDialog.display();
    }

    /**
     * Fetches the default reviewer for the current user. When the reply's userList has entries,
     * the first one becomes the reviewer and the picker is locked. An empty list leaves the picker
     * usable.
     */
    public void getTaskCheckUser() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getCheckUser", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskByPersonUnitActivity.this;
            }

            @Override
            public void onSuccess(String response, String msg) {
                JSONArray userList;
                try {
                    userList = (JSONArray) NBSJSONObjectInstrumentation.init(response).opt("userList");
                    if (userList.length() > 0) {
                        JSONObject userObject = userList.getJSONObject(0);
                        userIds = (String) userObject.opt("userId");
                        userName = (String) userObject.opt("userName");
                        // A JSON null avatar is mapped to an empty string here, because optString
                        // would return the text null for it.
                        if (userObject.isNull("userAvatar")) {
                            userAvator = "";
                        } else {
                            userAvator = userObject.optString("userAvatar");
                        }
                        defaultIv.setVisibility(View.GONE);
                        performerAvator.setVisibility(View.VISIBLE);
                        performerName.setVisibility(View.VISIBLE);
                        //禁止重新选择审核者
                        selectPerformerLl.setEnabled(false);
                        GlideUtil.displayUserAvatar(userAvator, performerAvator);
                        performerName.setText(userName);
                    }

                    } catch(JSONException e){
                        e.printStackTrace();
                    }

            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);

            }
        });
    }

    /**
     * 检查参数的正确性
     */
    private void checkParamsCorrectness() {
        //1.分别获取每一项任务的值
        ArrayList<AddTaskByPersonUnitBean> taskData = addTaskSellCheckAdapter.getTaskData();
        // The loop returns at the first failing check, so the toast always names the earliest bad
        // row, counted from 1.
        if (taskData != null) {
            int totalScore = 0;
            for (int i = 0; i < taskData.size(); i++) {
                //2.计算所有任务的总分
                totalScore += taskData.get(i).getTaskScore();
                //3.检查参数的正确性
                if (TextUtils.isEmpty(taskData.get(i).getCategory())) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择第" + (i + 1) + "条任务类型");

                    return;
                }
                if (TextUtils.isEmpty(taskData.get(i).getTaskName())) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写第" + (i + 1) + "条任务名称");

                    return;
                }
                if (TextUtils.isEmpty(taskData.get(i).getTaskContent())) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写第" + (i + 1) + "条任务内容");

                    return;
                }
                // Temporary rows skip every weight and brand check below, including the
                // total-weight limit.
                if (!isTemporaryTask) {
                    if (taskData.get(i).getTaskScore() == 0) {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写第" + (i + 1) + "条任务权重");

                        return;
                    }
                    if (taskData.get(i).getTaskScore() > 100) {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, "第" + (i + 1) + "条任务权重不能大于100");

                        return;
                    }
                    // Weights must be whole multiples of 5 between 5 and 100. For example, 35
                    // passes, while 37 fails with the multiple-of-5 message.
                    if (taskData.get(i).getTaskScore() % 5 != 0) {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, "第" + (i + 1) + "条任务权重为5的倍数");

                        return;
                    }
                    // Status 0 means no choice was made, and it blocks only 销售考核 rows. Status 1
                    // needs every brand entry to have a name and a non-zero number. Status 2 needs
                    // a non-zero number in the first brand entry, so that row's brand list must
                    // hold at least one entry.
                    int statisticsStatus = taskData.get(i).getStatisticsStatus();
                    if (statisticsStatus == 0) {
                        if ("销售考核".equals(taskData.get(i).getCategory())) {
                            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择是否按品牌统计");

                            return;
                        }
                    } else if (statisticsStatus == 1) {
                        for (int j = 0; j < taskData.get(i).getBrandList().size(); j++) {
                            if (TextUtils.isEmpty(taskData.get(i).getBrandList().get(j).getBrandName())) {
                                ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择第" + (i + 1) + "条任务的第" + (j + 1) + "条品牌的名称");

                                return;
                            } else if (taskData.get(i).getBrandList().get(j).getNumber() == 0) {
                                ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写第" + (i + 1) + "条任务的第" + (j + 1) + "条品牌的数量");

                                return;
                            }
                        }
                    } else if (statisticsStatus == 2) {
                        if (taskData.get(i).getBrandList().get(0).getNumber() == 0) {
                            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写第" + (i + 1) + "条任务的数量");

                            return;
                        }
                    }
                    //如果任务的总分比可用的总分多
                    if (totalScore > mCanUseScore) {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, "填写的总任务权重超过可用任务权重,请从新填写");

                        return;
                    }
                }
            }
            //参数校验通过后，就封装参数

            StartTaskParamsBean paramsBean = new StartTaskParamsBean();
            ArrayList<StartTaskParamsBean.TaskListBean> taskList = new ArrayList<>();
            for (int i = 0; i < taskData.size(); i++) {
                StartTaskParamsBean.TaskListBean taskListBean = new StartTaskParamsBean.TaskListBean();
                taskListBean.setCategory(taskData.get(i).getCategory());
                taskListBean.setCategoryId(taskData.get(i).getCategoryId());
                taskListBean.setComment(taskData.get(i).getTaskContent());
                taskListBean.setScore(taskData.get(i).getTaskScore());
                taskListBean.setTitle(taskData.get(i).getTaskName());
                taskListBean.setStatisticalType(taskData.get(i).getStatisticsStatus());
                if (taskData.get(i).getStatisticsStatus() == 1) {
                    ArrayList<StartTaskParamsBean.TaskListBean.BrandListBean> brandListBeans = new ArrayList<>();
                    for (int j = 0; j < taskData.get(i).getBrandList().size(); j++) {
                        StartTaskParamsBean.TaskListBean.BrandListBean brandListBean = new StartTaskParamsBean.TaskListBean.BrandListBean();
                        brandListBean.setAmount(taskData.get(i).getBrandList().get(j).getNumber());
                        brandListBean.setBrandCode(taskData.get(i).getBrandList().get(j).getBrandCode());
                        brandListBean.setBrandName(taskData.get(i).getBrandList().get(j).getBrandName());
                        brandListBeans.add(brandListBean);
                    }
                    taskListBean.setBrandList(brandListBeans);
                } else if (taskData.get(i).getStatisticsStatus() == 2) {
                    taskListBean.setAmount(taskData.get(i).getBrandList().get(0).getNumber());
                }
                taskList.add(taskListBean);
            }
            // An empty row list reaches this point, because the validation loop has nothing to
            // reject; it is turned away here.
            if (taskList.size() <= 0) {
                ToastUtil.show(StartTaskByPersonUnitActivity.this, "至少存在一项任务");

                return;
            }
            paramsBean.setTaskList(taskList);
            paramsBean.setPeriod(period);
            paramsBean.setTaskMonth(taskMonth);
            paramsBean.setTaskYear(taskYear);
            // Plan tasks make the current user the performer and send the chosen reviewer as
            // userId. Ordinary tasks do the reverse: the chosen person performs and the current
            // user is the creator.
            if (mTag == 11) {
                if (TextUtils.isEmpty(userIds)) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请先选择审核者");

                    return;
                }
                paramsBean.setPerformer(UserInfoUtil.getUserName());
                paramsBean.setPerformerId(UserInfoUtil.getUserId());
                paramsBean.setUserId(userIds);
                paramsBean.setUserName(userName);
            } else {
                if (TextUtils.isEmpty(userIds)) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请先选择执行者");

                    return;
                }
                paramsBean.setPerformer(userName);
                paramsBean.setPerformerId(userIds);
                paramsBean.setUserId(UserInfoUtil.getUserId());
                paramsBean.setUserName(UserInfoUtil.getUserName());
            }
            // The whole bean is serialized with fastjson. For plan tasks the list key is then
            // renamed by text replacement, so the plan endpoint receives taskPlanList.
            String params = JSON.toJSONString(paramsBean);
            if (mTag == 11) {
                params = params.replaceAll("taskList", "taskPlanList");
            }
            Log.e("restartParams", params);

            commitTaskData(params);
        }

    }

    /**
     * 选择执行者
     */
    private void selectPerformer() {

        // Request code 1 is the one onActivityResult checks. maxCount 1 limits the pick to one
        // person, and the current pick is passed in so it shows as already checked.
        Intent intent = new Intent(StartTaskByPersonUnitActivity.this, OrgFrameworkActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH);
        intent.putExtra("checkedPersonCountList", (Serializable) mOrgFrameworkList);
        intent.putExtra("maxCount", 1);
        // Plan tasks pass isCurrentOrg false; every other tag passes true.
        if (mTag == 11) {
            intent.putExtra("isCurrentOrg", false);
        } else {
            intent.putExtra("isCurrentOrg", true);
        }
        startActivityForResult(intent, 1);
    }

    /**
     * 任务周期（年度，月度，临时任务）
     *
     * @param v
     */
    private void taskRecycle(View v) {
        // The popup index maps straight into this array, and each index sets its own period code:
        // 0 gives 3, 1 gives 2 and 2 gives 1.
        final String[] content = {"年度任务", "月度任务", "临时任务"};
        mWheelOnePopup = new WheelOnePopup(this, content, v, clickedView -> {
            int position = mWheelOnePopup.getPosition();
            taskCycleTv.setText(content[position]);
            // A cycle change discards the old date, year, month and score, so a score for the old
            // period cannot be reused. getTaskScore then stays idle until a new date sets
            // taskYear.
            taskPeriodTv.setText("");
            mCanUseScore = 0;
            taskYear = 0;
            taskMonth = 0;
            switch (position) {
                //年度任务
                case 0:
                    // Annual and monthly keep the button disabled until updateUI receives a
                    // positive score for a chosen date.
                    mStartTaskBtn.setEnabled(false);
                    mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                    isTemporaryTask = false;
                    period = 3;
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    break;
                //月度任务
                case 1:
                    mStartTaskBtn.setEnabled(false);
                    mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                    isTemporaryTask = false;
                    period = 2;
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    break;
                //临时任务
                case 2:
                    // A temporary task needs no score, so the button is enabled at once and the
                    // old rows are cleared for initTaskData to rebuild.
                    mStartTaskBtn.setEnabled(true);
                    mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                    isTemporaryTask = true;
                    period = 1;
                    //隐藏日期选择
                    mTaskPeriodLlLl.setVisibility(View.GONE);
                    if (taskListBeans != null) {
                        taskListBeans.clear();
                    }
                    break;
            }
            // Called after the switch so the rows match the new cycle. Annual and monthly reach
            // its clearing branch because the score was just reset to 0.
            initTaskData();
            mWheelOnePopup.dismiss();
        });
    }

    /**
     * 时间选择
     */
    private void showYear() {
        dateTimeDialogOnlyYear.hideOrShow();
    }

    private void showYM() {
        dateTimeDialogOnlyYM.hideOrShow();

    }

    /**
     * 设置年度和月度时间
     *
     * @param mSelectDate
     * @param flag
     */
    @Override
    public void onDateSet(Date mSelectDate, int flag) {
        // The yyyy-MM-dd formatter yields three dash-separated parts: year, month and day.
        String[] split = mFormatter.format(mSelectDate).split("-");
        if (!TextUtils.isEmpty(split[0])) {
            taskYear = Integer.parseInt(split[0]);
        }
        if (!TextUtils.isEmpty(split[1])) {
            // Annual tasks keep the month at 0, so getTaskScore leaves it out. This relies on
            // taskPeriod having been set by the click that opened the dialog.
            if (taskPeriod.equals("年度任务")) {
                taskMonth = 0;
            } else {
                taskMonth = Integer.parseInt(split[1]);
            }
        }
        // flag selects the label: 1 shows the year, 2 the year and month, 3 the full date.
        if (flag == 1) {
            taskPeriodTv.setText(String.format("%s年", split[0]));
        } else if (flag == 2) {
            taskPeriodTv.setText(String.format("%s年%s月", split[0], split[1]));
        } else if (flag == 3) {
            taskPeriodTv.setText(String.format("%s年%s月%s日", split[0], split[1], split[2]));
        }
        // Every new date triggers a fresh score query; the reply then decides whether rows can be
        // added.
        getTaskScore();

    }

    /**
     * 可以使用的总权重
     */


    public void getTaskScore() {

        // The score belongs to the chosen performer for ordinary tasks and to the current user for
        // plan tasks, so each case checks its own id first.
        if (mTag == 10) {
            if (TextUtils.isEmpty(userIds)) {
                return;
            }
        } else {
            if (TextUtils.isEmpty(UserInfoUtil.getUserId())) {
                return;
            }
        }

        if (taskYear == 0) {
            return;
        }
        // This only stops when period is 0, that is, when no cycle is known yet.
        if (period != 1 && period == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (mTag == 10) {
            params.put("userIds", userIds);
        } else {
            params.put("userIds", UserInfoUtil.getUserId());
        }
        params.put("taskYear", taskYear);
        // A month of 0 marks an annual query, and the key is then left out.
        if (taskMonth != 0) {
            params.put("taskMonth", taskMonth);
        }
        params.put("period", period);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getMinScore", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskByPersonUnitActivity.this;
            }

            @Override
            public void onSuccess(String result, String msg) {
                // The score is read only when the message equals the server's success text; any
                // other reply leaves the old score and UI unchanged.
                if ("处理成功".equals(msg)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                        mCanUseScore = (int) jsonObject.get("score");
                        updateUI();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);

            }
        });
    }

    /**
     * 请求任务类型
     */

    public void getTaskType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskByPersonUnitActivity.this;
            }

            @Override
            public void onSuccess(String result, String msg) {
                // The categories replace the adapter's list whenever they arrive, which may be
                // after rows already exist, hence the notify.
                taskTypes = GsonUtil.parseJsonArrayWithGson(result, TaskManageTypeBean.class);
                addTaskSellCheckAdapter.setTaskType(taskTypes);
                addTaskSellCheckAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);

            }
        });
    }

    /**
     * 获取品牌列表
     */
    private void getBrandList() {
        HashMap<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/v2/delivery/brand/custom/list", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskByPersonUnitActivity.this;
            }

            @Override
            public void onSuccess(String result, String msg) {
                // Brands are handed to the adapter without a notify; rows pick them up when next
                // bound.
                brandBeans = GsonUtil.parseJsonArrayWithGson(result, BrandBeans.class);
                addTaskSellCheckAdapter.setBrandData(brandBeans);

            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);

            }
        });
    }


    /**
     * 查看已占用分值的任务
     */
    public void checkUsedScoreDetail() {
        // userIds must be set even for plan tasks, where it holds the reviewer, although the query
        // itself then uses the current user.
        if (TextUtils.isEmpty(userIds)) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择执行者");

            return;
        }
        if (taskYear == 0) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择任务周期");

            return;
        }
        if (period == 0) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择任务时间段");

            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("period", period);
            jsonObject.put("taskYear", taskYear);
            // The month is sent for monthly and temporary periods and left out only for annual
            // ones.
            if (period != 3) {
                jsonObject.put("taskMonth", taskMonth);
            }
            if (mTag == 10) {
                jsonObject.put("userId", userIds);
            } else {
                jsonObject.put("userId", UserInfoUtil.getUserId());
            }
            // 进入flutter页面
            FlutterChannelActivity.startFlutterActivity(StartTaskByPersonUnitActivity.this, "task_check_one", NBSJSONObjectInstrumentation.toString(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void updateUI() {
        // The score line is shown for any reply, including a score of 0.
        canUserScoreLl.setVisibility(View.VISIBLE);

        // %% prints a literal percent sign, so a score of 60 reads 可用权重60%.
        canUserScore.setText(String.format("可用权重%d%%，点击可查看已占用分值任务", mCanUseScore));

        // A positive score lets initTaskData add the first row if none exists. A score of 0 or
        // less disables the button but leaves existing rows in place.
        if (mCanUseScore > 0) {
            initTaskData();
            mStartTaskBtn.setEnabled(true);
            mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        } else {
            mStartTaskBtn.setEnabled(false);
            mStartTaskBtn.setBackgroundResource(R.drawable.shape_solid_gray_bg);
        }
    }

    /**
     * 发起任务
     */
    private void commitTaskData(String params) {
        String url;
        // Ordinary tasks post to batchAddTask and every other tag to batchAddTaskPlan, matching
        // the renamed list key built in checkParamsCorrectness.
        if (mTag == 10) {
            url = "https://api.fieldsales.example/gateway/channelTask/taskLog/batchAddTask";
        } else {
            url = "https://api.fieldsales.example/gateway/channelTask/taskLog/batchAddTaskPlan";
        }
        OkHttpHelper.getInstance().doPostRequest(url, params, new IOkHttpCallback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // The server's data text is shown when present, otherwise its msg. The screen
                    // closes after any reply that parses as JSON.
                    if (!jsonObject.isNull("data")) {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, (String) jsonObject.opt("data"));
                    } else {
                        ToastUtil.show(StartTaskByPersonUnitActivity.this, (String) jsonObject.opt("msg"));
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Validates and posts the single pre-filled row of a re-initiated plan task, using the renew
     * endpoint instead of the batch ones.
     */
    public void reStartPlanTask() {
        //1.分别获取每一项任务的值
        ArrayList<AddTaskByPersonUnitBean> taskData = addTaskSellCheckAdapter.getTaskData();
        // Only the first row is read. Re-initiate mode builds exactly one row: at once for a
        // temporary task, otherwise once a positive score has arrived, which also enables the button.
        String category = taskData.get(0).getCategory();
        int categoryId = taskData.get(0).getCategoryId();
        String taskName = taskData.get(0).getTaskName();
        int taskScore = taskData.get(0).getTaskScore();
        String taskContent = taskData.get(0).getTaskContent();
        int statisticsStatus = taskData.get(0).getStatisticsStatus();
        ArrayList<TaskBrandBean> brandList = taskData.get(0).getBrandList();


        if (TextUtils.isEmpty(category)) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择任务类型");

            return;
        }
        if (TextUtils.isEmpty(taskName)) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写任务名称");
            return;
        } else if (taskScore < 0) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写任务权重");
            return;
        }
        if (TextUtils.isEmpty(taskContent)) {
            ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写任务内容");
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // Brand checks and brand data apply only to 销售考核 rows. jsonArray stays empty for every
        // other category and for statuses other than 1.
        if ("销售考核".equals(category)) {
            if (statisticsStatus == 0) {
                ToastUtil.show(StartTaskByPersonUnitActivity.this, "请选择是否按品牌统计");
                return;
            } else if (statisticsStatus == 1) {
                if (brandList != null && brandList.size() > 0) {
                    for (int i = 0; i < brandList.size(); i++) {
                        if (TextUtils.isEmpty(brandList.get(i).getBrandName())) {
                            ToastUtil.show(StartTaskByPersonUnitActivity.this, "第" + (i + 1) + "条品牌的名称");

                            return;
                        } else if (brandList.get(i).getNumber() == 0) {
                            ToastUtil.show(StartTaskByPersonUnitActivity.this, "第" + (i + 1) + "条品牌的数量");

                            return;
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("amount", brandList.get(i).getNumber());
                                jsonObject.put("brandCode", brandList.get(i).getBrandCode());
                                jsonObject.put("brandName", brandList.get(i).getBrandName());
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (statisticsStatus == 2) {
                if (brandList.get(0).getNumber() == 0) {
                    ToastUtil.show(StartTaskByPersonUnitActivity.this, "请填写数量");

                    return;
                }
            }
        }


        JSONObject jsonObject = new JSONObject();
        try {

            // The current user is sent as both user and performer, and reTaskId tells the server
            // which existing plan to renew.
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("category", category);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("title", taskName);
            jsonObject.put("comment", taskContent);
            jsonObject.put("performerId", UserInfoUtil.getUserId());
            jsonObject.put("performer", UserInfoUtil.getUserName());
            jsonObject.put("statisticalType", statisticsStatus);
            if ("销售考核".equals(category)) {
                if (statisticsStatus == 1) {
                    jsonObject.put("brandList", jsonArray);
                } else if (statisticsStatus == 2) {
                    jsonObject.put("amount", brandList.get(0).getNumber());
                }
            }

            jsonObject.put("taskId", reTaskId);
            jsonObject.put("score", taskScore);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("reStartPlanTask", NBSJSONObjectInstrumentation.toString(jsonObject));
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/renewTaskPlan", NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartTaskByPersonUnitActivity.this;
            }

            @Override
            public void onFailure(int code, String s) {
                super.onFailure(code, s);
            }

            @Override
            public void onSuccess(String result, String msg) {
                ToastUtil.show(StartTaskByPersonUnitActivity.this, msg);

                // RESULT_OK tells the launching activity that the plan was renewed before this
                // screen closes.
                setResult(RESULT_OK);

                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key shows the same confirmation as the toolbar back button instead of
        // closing at once.
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the performer pick started by selectPerformer. A cancelled pick fails
        // the RESULT_OK check and changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<OrgFrameworkBean> orgFrameworkBeanArrayList = (ArrayList<OrgFrameworkBean>) data.getSerializableExtra("checkedPersonCountList");
                if (orgFrameworkBeanArrayList != null && orgFrameworkBeanArrayList.size() > 0) {
                    performerAvator.setVisibility(View.VISIBLE);
                    performerName.setVisibility(View.VISIBLE);
                    deletePerformer.setVisibility(View.VISIBLE);
                    defaultIv.setVisibility(View.GONE);
                    mOrgFrameworkList.clear();
                    // Only the first returned person is kept, matching the maxCount of 1 passed to
                    // the picker.
                    mOrgFrameworkList.add(orgFrameworkBeanArrayList.get(0));
                    performerName.setVisibility(View.VISIBLE);
                    GlideUtil.displayUserAvatar(mOrgFrameworkList.get(0).getAvatar(), performerAvator);
                    performerName.setText(mOrgFrameworkList.get(0).getUsername());
                    userName = mOrgFrameworkList.get(0).getUsername();
                    userIds = mOrgFrameworkList.get(0).getUserId();
                    // A new person needs a new free-weight figure, so the score is fetched again.
                    // It still waits for a year and period to be chosen.
                    getTaskScore();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, which runs initView through the base class, so the
        // screen setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is logged for tracing and then handled normally; onBackPressed still takes
        // over the back key.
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
