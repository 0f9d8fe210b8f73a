/*
 * Shows one performance task loaded by id and lets the user delete, modify, relaunch or
 * shortcut-launch it. onCreate reads the task id, registers with EventBus, then initView binds the
 * views and asks PerformanceTaskDetailPresenter for the detail. updateUI parses a JSON detail
 * string and fills a header view that sits on top of the operation-record list. It also stores
 * fields such as source, taskStatus, performerId and planTask. onClick and startCreateTaskActivity
 * read those fields and the header text to build intents, and onActivityResult asks the presenter
 * again when a modify or relaunch screen returns RESULT_OK.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.OperationListAdapter;
import com.velvilin.jxbfield.adapter.task.TaskProgressListAdapter;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.presenter.PerformanceTaskDetailPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：任务详情
 *
 */

public class PerformanceTaskDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Holder for the networkbench agent's trace unit, kept as a public field alongside the agent
     * calls in the lifecycle methods.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * 任务详情、加减分详情
     */
    private TextView mTitle;
    /**
     * 任务分类、任务类型
     */
    private TextView mTaskClassifyTv, mTaskTypeTv;
    /**
     * Header text views for title, period, year/month, content and task number; all are filled by
     * updateUI, and the period and year/month text are also copied into outgoing intents.
     */
    private TextView mTaskTitleTv, mTaskPeriodTv, mTaskYearMonthTv, mTaskCommentTv, mTaskCodeTv;
    /**
     * 发起人头像、执行人头像、用户头像(审核人头像)
     */
    private ImageView mLaunchAvatorIv, mExecutorAvatorIv, mUserAvatarIv;
    /**
     * 发起人、执行人、审核人
     */
    private TextView mLaunchAvatorTv, mExecutorAvatorTv, mUserAvatarTv;
    /**
     * 发起时间
     */
    private TextView mTaskCreateTimeTv;
    /**
     * 快捷发起任务按钮
     */
    private TextView mShortCut;
    /**
     * Score views inside mTaskScoreLl; only showScoreInfo writes them, and it also makes that
     * container visible.
     */
    private TextView mCheckScoreTv, mCheckScoreGetTv, mSelfScoreTv, mSelfScoreGetTv, mScoreTv, weightTv;
    /**
     * 操作记录列表
     */
    private ListView mOperationLv;
    /**
     * These two buttons come from the activity layout, not the header, so they exist before any
     * detail is loaded.
     */
    private Button mDeleteBtn, mModificationBtn;
    /**
     * mTaskScoreLl stays hidden until showScoreInfo runs; mTaskContentLl is hidden for the
     * score-item sources 3 and 5.
     */
    private LinearLayout mTaskScoreLl, mTaskContentLl;

    /**
     * Shared by deleteDetail and updateDetail; each call replaces it with a new dialog, so its
     * confirm lambda always dismisses the dialog that was just shown.
     */
    private HintDialog mHintDialog;
    /**
     * source selects the wording and the allowed actions, using the codes listed in updateUI (1 to
     * 5); categoryId is passed on as taskTypeId.
     */
    private int categoryId, source;
    /**
     * taskDate is "-1" for temporary tasks, a year for yearly tasks, or year-month with a
     * zero-padded month for monthly tasks; it is sent as taskCycleDate.
     */
    private String taskDate, taskId;
    /**
     * Cached by updateUI so startCreateTaskActivity can pass the performer (source 2) or the
     * reviewer (source 4) to the next screen.
     */
    private String userName, userAvatar, performerId, performer, performerAvatar;
    /**
     * 操作记录列表的头部
     */
    private View taskDetailHeader;
    /**
     * 是否可删除、修改任务
     */
    private boolean isDelete, isUpdate;
    /**
     * 审核人ID
     */
    private String mUserId;
    /**
     * Opens TaskLookDetailActivity; it lives in the header, so it is only shown once the header is
     * attached.
     */
    private TextView mCheckDetailTv;
    /**
     * 任务状态
     */
    private int taskStatus;
    /**
     * Read once when the activity is constructed and compared with launcher and performer ids in
     * updateUI to decide which buttons appear.
     */
    private String userId = UserInfoUtil.getUserId();
    /**
     * Created in initView before the first request; the operation list adapter also receives it.
     */
    private PerformanceTaskDetailPresenter performanceTaskDetailPresenter;
    /**
     * 操作记录展开/收起箭头
     */
    private ImageView pickExpendRecordIv;
    /**
     * operateTitleLl's selected state doubles as the expanded flag for the operation records;
     * isNeedProgressLl is shown only when statisticalType is nonzero.
     */
    private LinearLayout operateTitleLl, isNeedProgressLl;
    /**
     * 1-修改任务，2-重新发起任务
     */
    private int planTask = 1;
    /**
     * Both codes lead to the same reload in onActivityResult; the split only records which action
     * started the child screen.
     */
    private static final int MODIFY_REQUEST_CODE = 11, RESTART_REQUEST_CODE = 12;
    /**
     * Shared by the shortcut dialog and startCreateTaskActivity, both of which assign it before
     * starting an activity.
     */
    private Intent intent;
    private ListView mTaskProgressListLv;
    /**
     * Kept so the operation records can be restored when the list is expanded again after a
     * collapse.
     */
    private List<PerformanceTaskDetailBean.OperationListBean> operationList;
    private OperationListAdapter operationListAdapter;
    /**
     * Visible while the records are collapsed and hidden while they are expanded.
     */
    private View commonDivider;
    /**
     * 快捷发起图标尺寸
     */
    private int size = PhoneUtil.dip2px(18.0F);
    /**
     * Sent as the taskScore extra; showScoreInfo reads the same getScore value as the weight.
     */
    private int taskScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the agent trace before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_task_detail);
        Intent intent = getIntent();
        // A sticky String event can overwrite this value during the register call just below.
        taskId = intent.getStringExtra("taskId");
        // Registration comes before initView, so a pending sticky String is delivered on this
        // main-thread call and can replace taskId before getTaskDetail uses it.
        EventBus.getDefault().register(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void initView() {
        ImageButton backIb = (ImageButton) findViewById(R.id.toolbar_back_ib);
        setCommonBack(backIb);
        mTitle = (TextView) findViewById(R.id.toolbar_title_tv);
        mShortCut = (TextView) findViewById(R.id.toolbar_right_tv);
        // setCompoundDrawables draws using the drawable's own bounds, so setBounds with the 18 dp
        // size is needed or the icon would have no size.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_left_icon);
        drawable.setBounds(0, 0, size, size);
        mShortCut.setCompoundDrawables(drawable, null, null, null);
        mOperationLv = (ListView) findViewById(R.id.operation_lv);

        // These are defaults; updateUI switches the title to the score-item wording for sources 3
        // and 5.
        mTitle.setText("任务详情");
        mShortCut.setText("快捷发起任务");
        mShortCut.setTextColor(getResources().getColor(R.color.blue_color));

        performanceTaskDetailPresenter = new PerformanceTaskDetailPresenter(this);
        // The request is sent before the header views are looked up, so whatever consumes the
        // result may touch those views only after this method returns.
        performanceTaskDetailPresenter.getTaskDetail(taskId);
        // Inflated with no parent; it becomes visible only when updateUI adds it as the list
        // header, so every view found from it stays off screen until then.
        taskDetailHeader = LayoutInflater.from(this).inflate(R.layout.header_task_detail, null);
        commonDivider = taskDetailHeader.findViewById(R.id.header_common_divider_v);
        pickExpendRecordIv = (ImageView) taskDetailHeader.findViewById(R.id.pick_up_or_expend_operate_record_iv);
        operateTitleLl = (LinearLayout) taskDetailHeader.findViewById(R.id.operate_title_ll);
        isNeedProgressLl = (LinearLayout) taskDetailHeader.findViewById(R.id.is_need_progress_ll);
        mTaskProgressListLv = (ListView) taskDetailHeader.findViewById(R.id.task_progress_list_lv);
        mCheckDetailTv = (TextView) taskDetailHeader.findViewById(R.id.check_detail_tv);
        mTaskTypeTv = (TextView) taskDetailHeader.findViewById(R.id.task_type_tv);
        mTaskTitleTv = (TextView) taskDetailHeader.findViewById(R.id.task_title_tv);
        mTaskPeriodTv = (TextView) taskDetailHeader.findViewById(R.id.task_period_tv);
        mTaskYearMonthTv = (TextView) taskDetailHeader.findViewById(R.id.task_year_month_tv);
        mTaskClassifyTv = (TextView) taskDetailHeader.findViewById(R.id.task_classify_tv);
        mLaunchAvatorIv = (ImageView) taskDetailHeader.findViewById(R.id.launch_avator_iv);
        mLaunchAvatorTv = (TextView) taskDetailHeader.findViewById(R.id.launch_name_tv);
        mExecutorAvatorIv = (ImageView) taskDetailHeader.findViewById(R.id.executor_avator_iv);
        mExecutorAvatorTv = (TextView) taskDetailHeader.findViewById(R.id.executor_name_tv);
        mUserAvatarIv = (ImageView) taskDetailHeader.findViewById(R.id.user_avatar_iv);
        mUserAvatarTv = (TextView) taskDetailHeader.findViewById(R.id.user_avatar_tv);
        mTaskCreateTimeTv = (TextView) taskDetailHeader.findViewById(R.id.task_start_time_tv);
        mTaskCommentTv = (TextView) taskDetailHeader.findViewById(R.id.task_comment_tv);
        mTaskCodeTv = (TextView) taskDetailHeader.findViewById(R.id.task_code_tv);
        weightTv = (TextView) taskDetailHeader.findViewById(R.id.weight_tv);
        mScoreTv = (TextView) taskDetailHeader.findViewById(R.id.score_tv);
        mSelfScoreTv = (TextView) taskDetailHeader.findViewById(R.id.self_score_tv);
        mSelfScoreGetTv = (TextView) taskDetailHeader.findViewById(R.id.self_score_get_tv);
        mCheckScoreTv = (TextView) taskDetailHeader.findViewById(R.id.check_score_tv);
        mCheckScoreGetTv = (TextView) taskDetailHeader.findViewById(R.id.check_score_get_tv);
        mTaskScoreLl = (LinearLayout) taskDetailHeader.findViewById(R.id.task_score_ll);
        mTaskContentLl = (LinearLayout) taskDetailHeader.findViewById(R.id.task_content_ll);
        // Found on the activity rather than on taskDetailHeader, unlike the fields above.
        mDeleteBtn = (Button) findViewById(R.id.delete_btn);
        mModificationBtn = (Button) findViewById(R.id.modification_btn);
        mDeleteBtn.setOnClickListener(this);
        mModificationBtn.setOnClickListener(this);
        mShortCut.setOnClickListener(this);
        mCheckDetailTv.setOnClickListener(this);
        operateTitleLl.setOnClickListener(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveMsgEventBus(String msg) {
        // Replaces the id used by later getTaskDetail calls, including the reload in
        // onActivityResult.
        taskId = msg;
        // Removing the sticky event stops it from being delivered again to the next registered
        // subscriber.
        EventBus.getDefault().removeStickyEvent(msg);
    }

    @Override
    public void onClick(View view) {
        // The agent's enter and exit calls wrap every click, so the exit call at the end must run
        // for each branch of the switch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.delete_btn:                    //删除详情
                if (isDelete) {
                    deleteDetail();
                } else {
                    ToastUtil.show(this, "你不能删除此条任务");
                }
                break;
            case R.id.modification_btn:               //修改详情
                // planTask is 1 unless updateUI found a rejected plan task (status -2) viewed by
                // its performer; in that case relaunch skips both the isUpdate check and the
                // confirm dialog.
                if (planTask == 1) {
                    if (isUpdate) {
                        updateDetail();
                    } else {
                        ToastUtil.show(this, "你不能修改此条任务");
                    }

                } else if (planTask == 2) {   //重新发起
                    startCreateTaskActivity();
                }
                break;
            case R.id.operate_title_ll:
                // Collapsing passes null to the adapter so the records disappear while
                // operationList is kept; expanding hands the same list back.
                if (operateTitleLl.isSelected()) {
                    operateTitleLl.setSelected(false);
                    pickExpendRecordIv.setImageResource(R.mipmap.ic_right_arrow);
                    commonDivider.setVisibility(View.VISIBLE);
                    operationListAdapter.setData(null);
                } else {
                    operateTitleLl.setSelected(true);
                    pickExpendRecordIv.setImageResource(R.mipmap.ic_down_arrow);
                    commonDivider.setVisibility(View.GONE);
                    operationListAdapter.setData(operationList);
                }
                // One notify covers both branches, because each branch only swapped the adapter's
                // data.
                operationListAdapter.notifyDataSetChanged();
                break;
            case R.id.toolbar_right_tv:
                // The confirm lambda copies the text currently shown in the header, so it reflects
                // the last updateUI.
                final HintDialog dialog = new HintDialog(this);
                dialog.setContent("是否确认使用该条任务部分内容快捷发起任务");
                dialog.setConfirmListener((dialog1, which) -> {
                    String taskType = mTaskTypeTv.getText().toString();//任务分类
                    String taskTitle = mTaskTitleTv.getText().toString();//任务标题
                    String taskPeriod = mTaskPeriodTv.getText().toString();//任务周期
                    String taskYearMonth = mTaskYearMonthTv.getText().toString();//任务年月
                    String taskContent = mTaskCommentTv.getText().toString();//任务内容
                    // No taskId or modification flag is sent here, and startActivity expects no
                    // result, so a new task is launched rather than this one edited.
                    intent = new Intent(PerformanceTaskDetailActivity.this, PerformanceTaskLaunchActivity.class);
                    intent.putExtra("taskType", taskType);//任务分类
                    intent.putExtra("taskTypeId", categoryId);//任务分类
                    intent.putExtra("taskTitle", taskTitle);//任务标题
                    intent.putExtra("taskPeriod", taskPeriod);//任务周期
                    intent.putExtra("taskYearMonth", taskYearMonth);//任务年月
                    intent.putExtra("taskContent", taskContent);//任务内容
                    intent.putExtra("shortCut", true);//是否快捷发起任务
                    startActivity(intent);
                    dialog.dismiss();
                });
                dialog.display();
                break;
            case R.id.check_detail_tv:                     //查看详情
                Intent intent = new Intent(PerformanceTaskDetailActivity.this, TaskLookDetailActivity.class);
                intent.putExtra("taskId", taskId);//任务ID
                intent.putExtra("taskCycleDate", taskDate);//年月日
                intent.putExtra("executePersonId", performerId);//任务执行人
                // Progress can be adjusted only for status 1 or -1 and only by the performer;
                // every other case sends false.
                if (taskStatus == 1 || taskStatus == -1) {
                    // This reads the user id again from UserInfoUtil rather than using the userId
                    // field.
                    if (UserInfoUtil.getUserId().equals(performerId)) {
                        intent.putExtra("isCanAdjust", true);          //是否可以调整历史任务进度
                    } else {
                        intent.putExtra("isCanAdjust", false);          //是否可以调整历史任务进度
                    }
                } else {
                    intent.putExtra("isCanAdjust", false);          //是否可以调整历史任务进度
                }
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /*显示删除框*/
    public void deleteDetail() {
        mHintDialog = new HintDialog(this);
        mHintDialog.setContent("是否确认删除该任务");
        mHintDialog.setConfirmListener((dialog, which) -> {
            // The dialog is dismissed right after the request is sent; this method does nothing
            // further with the outcome.
            performanceTaskDetailPresenter.deleteTask(taskId);
            mHintDialog.dismiss();
        });
        mHintDialog.display();
    }

    /*显示修改框*/
    public void updateDetail() {
        mHintDialog = new HintDialog(this);
        mHintDialog.setContent("是否确认修改该条任务部分内容");
        mHintDialog.setConfirmListener((dialog, which) -> {
            // Modify goes through the same builder as relaunch; planTask is 1 on this path, so
            // MODIFY_REQUEST_CODE is used.
            startCreateTaskActivity();
            mHintDialog.dismiss();
        });
        mHintDialog.display();
    }

    /*重新发起任务*/
    public void startCreateTaskActivity() {
        String taskType = mTaskTypeTv.getText().toString();//任务分类
        String taskTitle = mTaskTitleTv.getText().toString();//任务标题
        String taskPeriod = mTaskPeriodTv.getText().toString();//任务周期
        String taskYearMonth = mTaskYearMonthTv.getText().toString();//任务年月
        String taskContent = mTaskCommentTv.getText().toString();//任务内容
        // Source 2 goes to PerformanceTaskLaunchActivity with the performer; source 4 goes to
        // BonusPointsActivity, or to StartTaskByPersonUnitActivity when planTask is 2, with the
        // reviewer.
        if (source == 2) {
            intent = new Intent(this, PerformanceTaskLaunchActivity.class);
            intent.putExtra("performerId", performerId);//执行人ID
            intent.putExtra("performer", performer);//执行人名称
            intent.putExtra("performerAvatar", performerAvatar);//执行人头像
        } else if (source == 4) {
            intent = new Intent(this, BonusPointsActivity.class);
            if (planTask == 2) {
                intent = new Intent(this, StartTaskByPersonUnitActivity.class);
            }
            // The tag and enter-flag values are passed unchanged to the target screen.
            intent.putExtra("tag", 11);
            intent.putExtra("userId", mUserId);//审核人ID
            intent.putExtra("userName", userName);//审核人名称
            intent.putExtra("userAvatar", userAvatar);//审核人头像
            intent.putExtra("planTask", planTask);//1-修改任务，2-重新发起任务
            intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
        }
        // These extras are common to both targets; modification=true sets them apart from the
        // shortcut launch, which sends shortCut instead.
        intent.putExtra("taskId", taskId);//任务ID
        intent.putExtra("taskType", taskType);//任务分类
        intent.putExtra("taskTypeId", categoryId);//任务分类
        intent.putExtra("taskTitle", taskTitle);//任务标题
        intent.putExtra("taskPeriod", taskPeriod);//任务周期
        intent.putExtra("taskYearMonth", taskYearMonth);//任务年月
        intent.putExtra("taskContent", taskContent);//任务内容
        intent.putExtra("taskScore", taskScore);//任务分值
        intent.putExtra("modification", true);//重新修改发起任务
        if (planTask == 1) {
            startActivityForResult(intent, MODIFY_REQUEST_CODE);
        } else {
            startActivityForResult(intent, RESTART_REQUEST_CODE);
        }
    }

    /*填充数据*/
    public void updateUI(String result) {
        // result must be the detail JSON; fastjson maps it onto PerformanceTaskDetailBean.
        PerformanceTaskDetailBean performanceTaskDetailBean = JSON.parseObject(result, PerformanceTaskDetailBean.class);
        String launchId = performanceTaskDetailBean.getPromoterId();//发起人ID(用来判断是否显示删除、修改按钮)
        mUserId = performanceTaskDetailBean.getUserId();//审核人ID
        performerId = performanceTaskDetailBean.getPerformerId();//任务执行人ID
        categoryId = performanceTaskDetailBean.getCategoryId();//任务类型ID
        taskStatus = performanceTaskDetailBean.getTaskStatus();//任务状态
        source = performanceTaskDetailBean.getSource();//任务来源（1点评任务、2常规任务、3申请加减分项、4计划任务、5制定加减分项）
        performerAvatar = performanceTaskDetailBean.getPerformerAvatar();//执行人头像url
        performer = performanceTaskDetailBean.getPerformer();//执行人名称
        userName = performanceTaskDetailBean.getUserName();//审核人名称
        userAvatar = performanceTaskDetailBean.getUserAvatar();//审核人头像URL
        taskScore = performanceTaskDetailBean.getScore();//任务分值
        // A missing task number shows as empty text instead of being passed to setText as null.
        mTaskCodeTv.setText(performanceTaskDetailBean.getTaskNum() == null ? "" : performanceTaskDetailBean.getTaskNum());//任务编号
        mTaskTypeTv.setText(performanceTaskDetailBean.getCategory());//任务类型
        mTaskTitleTv.setText(performanceTaskDetailBean.getTitle());//任务标题
        if (source == 1) {
            mTaskClassifyTv.setText("点评任务");//任务分类
            mTitle.setText("任务详情");
        } else if (source == 2) {
            mTaskClassifyTv.setText("常规任务");//任务分类
            mTitle.setText("任务详情");
            // For regular tasks the shortcut is offered to the performer; for plan tasks it is
            // offered to the launcher.
            if (userId.equals(performerId)) {  //并且是本人
                mShortCut.setVisibility(View.VISIBLE);//显示快捷发起按钮
            }
        } else if (source == 3) {
            mTaskClassifyTv.setText("申请加减分项");//任务分类
            mTitle.setText("加减分详情");
            // Score-item sources show the score block regardless of period and hide the content
            // section.
            showScoreInfo(performanceTaskDetailBean);
            mTaskContentLl.setVisibility(View.GONE);
        } else if (source == 4) {
            mTaskClassifyTv.setText("计划任务");//任务分类
            mTitle.setText("任务详情");
            if (userId.equals(launchId)) {  //并且是本人
                mShortCut.setVisibility(View.VISIBLE);//显示快捷发起按钮
            }
        } else if (source == 5) {
            mTaskClassifyTv.setText("制定加减分项");//任务分类
            mTitle.setText("加减分详情");
            showScoreInfo(performanceTaskDetailBean);
            mTaskContentLl.setVisibility(View.GONE);
        }
        // Period 1 always shows scores, even for sources 3 and 5, which already called
        // showScoreInfo; periods 2 and 3 call it only for the other sources, so the block is
        // filled once for them.
        if (performanceTaskDetailBean.getPeriod() == 1) {
            mTaskPeriodTv.setText("临时任务");//任务周期
            showScoreInfo(performanceTaskDetailBean);
            mTaskYearMonthTv.setText("~");//任务年月
            taskDate = "-1";
        } else if (performanceTaskDetailBean.getPeriod() == 2) {
            mTaskPeriodTv.setText("月度任务");//任务周期
            if (source != 3 && source != 5) {
                showScoreInfo(performanceTaskDetailBean);
            }
            // The displayed text is not padded but taskDate is: month 7 shows as 7月 while taskDate
            // ends in -07, and month 11 ends in -11.
            mTaskYearMonthTv.setText(String.format("%d年%d月", performanceTaskDetailBean.getTaskYear(), performanceTaskDetailBean.getTaskMonth()));//任务年月
            if (performanceTaskDetailBean.getTaskMonth() < 10) {
                taskDate = performanceTaskDetailBean.getTaskYear() + "-0" + performanceTaskDetailBean.getTaskMonth();
            } else {
                taskDate = performanceTaskDetailBean.getTaskYear() + "-" + performanceTaskDetailBean.getTaskMonth();
            }
        } else if (performanceTaskDetailBean.getPeriod() == 3) {
            mTaskPeriodTv.setText("年度任务");//任务周期
            if (source != 3 && source != 5) {
                showScoreInfo(performanceTaskDetailBean);
            }
            mTaskYearMonthTv.setText(String.format("%d年", performanceTaskDetailBean.getTaskYear()));//任务年月
            taskDate = performanceTaskDetailBean.getTaskYear() + "";
        }
        // Sources 3 and 5 hide mTaskContentLl, so their comment text is not set.
        if (source != 3 && source != 5) {
            mTaskCommentTv.setText(performanceTaskDetailBean.getComment());//任务内容
        }
        GlideUtil.displayClientAvatar(performanceTaskDetailBean.getPromoterAvatar(), mLaunchAvatorIv);//发起人头像
        GlideUtil.displayClientAvatar(performanceTaskDetailBean.getPerformerAvatar(), mExecutorAvatorIv);//执行人头像
        GlideUtil.displayClientAvatar(performanceTaskDetailBean.getUserAvatar(), mUserAvatarIv);//用户头像
        mLaunchAvatorTv.setText(String.format("%s(发起)", performanceTaskDetailBean.getPromoterName()));//发起人
        mExecutorAvatorTv.setText(String.format("%s(执行)", performanceTaskDetailBean.getPerformer()));//执行人
        mUserAvatarTv.setText(String.format("%s(审核)", performanceTaskDetailBean.getUserName()));//审核人
        mTaskCreateTimeTv.setText(performanceTaskDetailBean.getCreateTime());//发起时间

        // Reset on every load so a reload with a changed status or user cannot keep stale
        // permissions.
        isDelete = false;
        isUpdate = false;
        // Deletion requires the current user to be the launcher plus one source/status pair: 2/1,
        // 4/-1, 4/-2, 3/2 or 5/3.
        if (source == 2 && taskStatus == 1 && userId.equals(launchId)) {  //常规任务 且 是发起人
            isDelete = true;
        } else if (source == 4 && taskStatus == -1 && userId.equals(launchId)) {//计划任务 且 是发起人
            isDelete = true;
        } else if (source == 4 && taskStatus == -2 && userId.equals(launchId)) {//计划任务 且 是发起人
            isDelete = true;
        } else if (source == 3 && taskStatus == 2 && userId.equals(launchId)) {//申请加减分项 且 是发起人
            isDelete = true;
        } else if (source == 5 && taskStatus == 3 && userId.equals(launchId)) {//制定加减分项 且 是发起人
            isDelete = true;
        }

        // Editing is allowed only for regular tasks in status 1 and plan tasks in status -1, both
        // for the launcher.
        if (source == 2 && taskStatus == 1 && userId.equals(launchId)) {//常规任务 且 是发起人
            isUpdate = true;
        } else if (source == 4 && taskStatus == -1 && userId.equals(launchId)) {//计划任务 且 是发起人
            isUpdate = true;
        }

        if (!isDelete) {
            mDeleteBtn.setVisibility(View.GONE);
        }
        if (!isUpdate) {
            mModificationBtn.setVisibility(View.GONE);
        }

        if (!isDelete && !isUpdate) {
            mDeleteBtn.setVisibility(View.GONE);
            mModificationBtn.setVisibility(View.GONE);
        }

        // Runs after the hiding above, so it can show the button even when isUpdate is false. For
        // example, with source 4, status -2 and the viewer as performer, the button reads 重新发起 and
        // planTask becomes 2.
        if (source == 4 && taskStatus == -2 && userId.equals(performerId)) {//计划任务 且 是执行人
            mModificationBtn.setVisibility(View.VISIBLE);
            mModificationBtn.setText("重新发起");
            planTask = 2;
        }
        // Any nonzero statisticalType shows the progress list; a null brand list leaves the
        // adapter without data.
        if (performanceTaskDetailBean.getStatisticalType() != 0) {
            isNeedProgressLl.setVisibility(View.VISIBLE);
            TaskProgressListAdapter progressListAdapter = new TaskProgressListAdapter(this);
            if (performanceTaskDetailBean.getDeliveryBrandInfo() != null) {
                progressListAdapter.setData(performanceTaskDetailBean.getDeliveryBrandInfo());
            }
            mTaskProgressListLv.setAdapter(progressListAdapter);
            // The progress ListView sits inside the header of another ListView, so its height is
            // set by the helper after the adapter is attached.
            ListViewUtils.setListViewHeightNoHeader(mTaskProgressListLv);
        }
        operationList = performanceTaskDetailBean.getOperationList();
        if (operationList != null && operationList.size() > 0) {
            operateTitleLl.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is created without data, so the records stay collapsed until
        // operateTitleLl is tapped; onClick uses this adapter, which exists only after the first
        // load.
        operationListAdapter = new OperationListAdapter(this, performanceTaskDetailPresenter);
        // 重新加载时避免重复添加头部
        if (mOperationLv.getHeaderViewsCount() <= 0) {
            mOperationLv.addHeaderView(taskDetailHeader);
        }
        mOperationLv.setAdapter(operationListAdapter);
    }

    /*显示分值与得分信息*/
    private void showScoreInfo(PerformanceTaskDetailBean performanceTaskDetailBean) {
        mTaskScoreLl.setVisibility(View.VISIBLE);
        // The weight is an int and is formatted with %d, so it never shows a decimal part.
        int currWeight = performanceTaskDetailBean.getScore();
        double currScore = performanceTaskDetailBean.getAssessmentScore();
        double evaluateWight = performanceTaskDetailBean.getSelfRating();
        double evaluateScore = performanceTaskDetailBean.getSelfScore();
        double currWightTen = performanceTaskDetailBean.getAssessmentRating();
        weightTv.setText(String.format("%d", currWeight));//分值
        mScoreTv.setText(currScore == 0 ? "--" : currScore + "分");        //得分
        mSelfScoreTv.setText(evaluateWight == 0 ? "--" : evaluateWight + "分");//自评分值
        mSelfScoreGetTv.setText(evaluateScore == 0 ? "--" : evaluateScore + "分");//自评得分
        mCheckScoreTv.setText(currWightTen == 0 ? "--" : currWightTen + "分");//审核分值
        // Score and review score both come from getAssessmentScore, so the two views always match.
        mCheckScoreGetTv.setText(currScore == 0 ? "--" : currScore + "分");//审核得分
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes trigger the same reload; results with other codes, or without
        // RESULT_OK, leave the screen unchanged.
        if (requestCode == MODIFY_REQUEST_CODE || requestCode == RESTART_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                performanceTaskDetailPresenter.getTaskDetail(taskId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key is reported to the agent and then handled by the superclass, so default handling
        // such as back is unchanged.
        NBSActionInstrumentation.onKeyDownAction(i,getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        // Begin and end agent calls bracket super so each lifecycle step is timed; onResume and
        // onStart follow the same pattern.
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
        // The agent is told before super so the stop is recorded even if the superclass work takes
        // time.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
