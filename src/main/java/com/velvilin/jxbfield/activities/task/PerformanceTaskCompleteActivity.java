/*
 * Android screen where the current user completes a performance task. It reads a task id from the
 * launching intent and asks the presenter for the task detail. updateUI parses a detail JSON
 * string into a header above a list of operation records, and stores performerId, taskStatus,
 * taskDate and categoryId, which later clicks read. A footer form holds the reply, self-score,
 * photos and files, and the presenter reaches the photo and file lists through the contract
 * getters and refresh callbacks. Lifecycle, click and key methods are wrapped in NBS
 * instrumentation calls around the normal framework behaviour.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.CompleteTaskPhotoAdapter;
import com.velvilin.jxbfield.adapter.FileNameListAdapter;
import com.velvilin.jxbfield.adapter.OperationListAdapter;
import com.velvilin.jxbfield.adapter.task.TaskProgressListAdapter;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.presenter.PerformanceTaskCompletePresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the TaskCompleteContract view for PerformanceTaskCompletePresenter and as the click
 * listener for the toolbar, header and footer controls and the photo grid.
 */
public class PerformanceTaskCompleteActivity extends BaseAppCompatActivity implements TaskCompleteContract, View
        .OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code handed to FileUtil.pickFile; onActivityResult forwards every result to the
     * presenter without checking this code itself.
     */
    public static final int REQUEST_CODE = 99;
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitle;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mBack;
    @BindView(R.id.toolbar_right_tv)
    TextView mDelete;
    @BindView(R.id.task_complete_tv)
    TextView mCompleteTv;

    /**
     * Hosts the inflated header and footer views added in initView; its own rows are operation
     * records, filled only while the record section is expanded.
     */
    @BindView(R.id.operation_lv)
    ListView mOperationLv;

    private TextView mTaskTypeTv;
    private TextView mTaskTitleTv;
    private TextView mTaskPeriodTv;
    private TextView mTaskYearMonthTv;
    private ImageView mLaunchAvatorIv;
    private TextView mLaunchAvatorTv;
    private ImageView mExecutorAvatorIv;
    private TextView mExecutorAvatorTv;
    private ImageView mUserAvatarIv;
    private TextView mUserAvatarTv;
    private TextView mTaskStartTimeTv;
    private TextView mTaskCommentTv;
    private TextView mTaskCodeTv;
    private LinearLayout mTaskScoreLl;
    private TextView weightTv;
    private TextView mScoreTv;
    private TextView mSelfScoreTv;
    private TextView mCheckScoreTv;
    private TextView mSelfScoreGetTv;
    private TextView mCheckScoreGetTv;
    private EditText mSelfScoreEt;
    private EditText mReplyEt;
    private TextView mTaskReplyTv;
    private TextView mUploadFileTv;
    private LinearLayout isNeedProgressLl;
    private ListView mTaskProgressListLv;
    private LinearLayout operateTitleLl;
    private View commonDivider;
    private ImageView pickExpendRecordIv;
    private ListView mFileNameLv;
    private TextView mTaskClassifyTv;

    private PerformanceTaskCompletePresenter performanceTaskCompletePresenter;
    /**
     * Starts with one empty-string entry that stands for the add-photo cell, so the grid always
     * has at least one cell.
     */
    private List<String> mPhotoList;
    private CompleteTaskPhotoAdapter mAdapter;
    /**
     * Shown by the file list; a clicked row's position is used as an index into mLocalFilePath, so
     * both lists must grow in the same order.
     */
    private List<PerformanceTaskDetailBean.FileBean> mFileNameList;
    private List<String> mLocalFilePath;
    private FileNameListAdapter fileNameListAdapter;
    /**
     * Holds the reply length last seen by the reply watcher.
     */
    private int mTextCount = 0;
    private String taskId;
    /**
     * Stays null until updateUI runs; it then becomes "-1" for one-off tasks,
     * year-dash-two-digit-month for monthly tasks, or the year alone for yearly tasks.
     */
    private String taskDate;
    /**
     * Task category from the detail, copied into the shortcut-launch intent; it stays 0 if no
     * detail has been parsed.
     */
    private int categoryId;

    private List<PerformanceTaskDetailBean.OperationListBean> operationList;
    private OperationListAdapter operationListAdapter;

    private String performerId;
    /**
     * Only statuses 1 and -1 let the performer adjust the task on the detail screen.
     */
    private int taskStatus;
    private boolean isTaskLaunch;//判断有没有发起新任务的权限

    /**
     * ButterKnife must bind before setCommonBack uses mBack, and getData must run before initView,
     * because initView sends taskId to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_task_complete);
        ButterKnife.bind(this);
        setCommonBack(mBack);
        mTitle.setText("任务完成");
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * taskId is null when the launching intent carries no "taskId" extra.
     */
    private void getData() {
        taskId = getIntent().getStringExtra("taskId");
    }

    /**
     * Header and footer views are looked up on their own inflated roots, then passed to the
     * presenter and adapters built here.
     */
    private void initView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_common_task, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_task_complete, null);
        mOperationLv.addHeaderView(headerView);
        mOperationLv.addFooterView(footerView);

        commonDivider = headerView.findViewById(R.id.header_common_divider_v);
        pickExpendRecordIv = headerView.findViewById(R.id.pick_up_or_expend_operate_record_iv);
        operateTitleLl = headerView.findViewById(R.id.operate_title_ll);
        isNeedProgressLl = headerView.findViewById(R.id.is_need_progress_ll);
        mTaskProgressListLv = headerView.findViewById(R.id.task_progress_list_lv);
        TextView checkDetailTv = headerView.findViewById(R.id.check_detail_tv);
        mTaskTypeTv = headerView.findViewById(R.id.task_type_tv);
        mTaskTitleTv = headerView.findViewById(R.id.task_title_tv);
        mTaskPeriodTv = headerView.findViewById(R.id.task_period_tv);
        mTaskYearMonthTv = headerView.findViewById(R.id.task_year_month_tv);
        mTaskClassifyTv = headerView.findViewById(R.id.task_classify_tv);

        mLaunchAvatorIv = headerView.findViewById(R.id.launch_avator_iv);
        mLaunchAvatorTv = headerView.findViewById(R.id.launch_name_tv);
        mExecutorAvatorIv = headerView.findViewById(R.id.executor_avator_iv);
        mExecutorAvatorTv = headerView.findViewById(R.id.executor_name_tv);
        mUserAvatarIv = headerView.findViewById(R.id.user_avatar_iv);
        mUserAvatarTv = headerView.findViewById(R.id.user_avatar_tv);
        mTaskStartTimeTv = headerView.findViewById(R.id.task_start_time_tv);
        mTaskCommentTv = headerView.findViewById(R.id.task_comment_tv);
        mTaskCodeTv = headerView.findViewById(R.id.task_code_tv);
        mTaskScoreLl = headerView.findViewById(R.id.task_score_ll);
        weightTv = headerView.findViewById(R.id.weight_tv);
        mScoreTv = headerView.findViewById(R.id.score_tv);
        mSelfScoreTv = headerView.findViewById(R.id.self_score_tv);
        mSelfScoreGetTv = headerView.findViewById(R.id.self_score_get_tv);
        mCheckScoreTv = headerView.findViewById(R.id.check_score_tv);
        mCheckScoreGetTv = headerView.findViewById(R.id.check_score_get_tv);


        mTaskReplyTv = footerView.findViewById(R.id.task_reply_tv);
        mSelfScoreEt = footerView.findViewById(R.id.task_selfscore_et);
        mReplyEt = footerView.findViewById(R.id.task_reply_et);
        NoScrollGridView mPhotoGv = footerView.findViewById(R.id.complete_task_photo_gv);
        mUploadFileTv = footerView.findViewById(R.id.upload_file_tv);
        mFileNameLv = footerView.findViewById(R.id.file_name_lv);

        // Permission is read once here; updateUI uses it to decide whether the shortcut-launch
        // button appears.
        isTaskLaunch = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_LAUNCH_PERMISSION);

        WeakReference<PerformanceTaskCompleteActivity> mActivityRef = new WeakReference<>(this);
        performanceTaskCompletePresenter = new PerformanceTaskCompletePresenter((PerformanceTaskCompleteActivity)
                mActivityRef.get(), this, mPhotoGv, mFileNameLv);
        // Starts loading the task detail before the adapters and listeners below are set up.
        performanceTaskCompletePresenter.getTaskDetail(taskId);

        // The adapter also receives the presenter.
        operationListAdapter = new OperationListAdapter(this, performanceTaskCompletePresenter);
        mOperationLv.setAdapter(operationListAdapter);

        mCompleteTv.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mUploadFileTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        operateTitleLl.setOnClickListener(this);

        // Caps the reply at 500 characters; the watcher below keeps the visible counter in step.
        EditTextUtils.limitInputLength(mReplyEt, 500);
        mReplyEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counter text is the live length over 500, for example "37/500" after 37
                // characters.
                mTextCount = s.toString().length();
                mTaskReplyTv.setText(String.format("%d/500", s.toString().length()));
                if (mTextCount > 500) {
                    ToastUtil.show(PerformanceTaskCompleteActivity.this, "长度不能超过500");
                }
            }
        });
        // Checks the self-score as it is typed and clears the field when the value breaks a rule,
        // so the submit path sees either empty text or a value the checks have not rejected.
        mSelfScoreEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                String inputStr = s.toString();
                double delSocre = 0.00;
                // Empty text fails this pattern because it needs at least one digit, so clearing
                // the field triggers no further checks.
                Pattern pattern = Pattern.compile("^-?[0-9]+.?[0-9]*$");//判断是否为正负小数点的正则式
                Matcher isNum = pattern.matcher(inputStr);
                if (isNum.matches()) {
                    if (!TextUtils.isEmpty(inputStr)) {
                        if (inputStr.contains(".")) {
                            String[] split = inputStr.split("\\.");
                            Log.e("length", "" + split.length);
                            // For "3.145" the split gives ["3", "145"]; the fraction has three
                            // digits, so the field is cleared, while "3.14" passes.
                            if (split.length == 2 && split[1].length() > 2) {
                                ToastUtil.show(PerformanceTaskCompleteActivity.this, "小数点不能超过两位");
                                // The watcher detaches itself before setText(""), so clearing the
                                // field does not re-enter this method, and it reattaches
                                // afterwards.
                                mSelfScoreEt.removeTextChangedListener(this);
                                mSelfScoreEt.setText("");
                                mSelfScoreEt.addTextChangedListener(this);
                                return;
                            }
                        }

                        delSocre = Double.parseDouble(inputStr);
                        // Values from 0 to 120 stay in the field: 120.5 or -3 is cleared, while 0
                        // and 120 are kept.
                        if (delSocre > 120) {
                            ToastUtil.show(PerformanceTaskCompleteActivity.this, "输入分值大于了120，请重新填写");
                            mSelfScoreEt.removeTextChangedListener(this);
                            mSelfScoreEt.setText("");
                            mSelfScoreEt.addTextChangedListener(this);
                        } else if (delSocre < 0) {
                            ToastUtil.show(PerformanceTaskCompleteActivity.this, "输入分值需要大于0");
                            mSelfScoreEt.removeTextChangedListener(this);
                            mSelfScoreEt.setText("");
                            mSelfScoreEt.addTextChangedListener(this);
                        }
                    }
                }
            }
        });

        mPhotoList = new ArrayList<>();
        // 添加图片框
        mPhotoList.add("");
        // The photo adapter shares the same mPhotoList instance that photoList() returns to the
        // presenter.
        mAdapter = new CompleteTaskPhotoAdapter(this, mPhotoList, performanceTaskCompletePresenter, 0);
        mPhotoGv.setAdapter(mAdapter);
        // Taps on any photo cell, including the placeholder, go to onItemClick.
        mPhotoGv.setOnItemClickListener(this);

        mFileNameList = new ArrayList<>();
        mLocalFilePath = new ArrayList<>();
        fileNameListAdapter = new FileNameListAdapter(this, performanceTaskCompletePresenter, 0);
        fileNameListAdapter.setData(mFileNameList);
        mFileNameLv.setAdapter(fileNameListAdapter);
        // Opens the local copy of a tapped file: the parent folder is checked first, then the file
        // itself, and only then is a view intent built with the MIME type from FileUtil.
        mFileNameLv.setOnItemClickListener((parent, view, position, id) -> {
            String localPath = localFilePath().get(position);
            File f = new File(localPath);
            if (!f.getParentFile().exists()) {
                ToastUtil.show(this, "文件夹不存在...");
            } else if (!f.exists()) {
                ToastUtil.show(this, "文件不存在...");
            } else {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(f);
                    intent.setDataAndType(uri, FileUtil.getMIMEType(f));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.show(this, "不能打开此文件");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Each case handles one control registered in initView.
        switch (v.getId()) {
            case R.id.check_detail_tv:
                // Passes the task id, the derived taskDate and the performer id, so these values
                // depend on updateUI having already run.
                Intent intent = new Intent(this, TaskLookDetailActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskCycleDate", taskDate);
                intent.putExtra("executePersonId", performerId);

                // isCanAdjust is true only when the status is 1 or -1 and the signed-in user is
                // the performer; status 2, or a null performerId before any detail arrives, gives
                // false.
                if ((taskStatus == 1 || taskStatus == -1) && UserInfoUtil.getUserId().equals(performerId)) {
                    intent.putExtra("isCanAdjust", true);
                } else {
                    intent.putExtra("isCanAdjust", false);
                }
                startActivity(intent);
                break;
            // Selected means expanded: collapsing hands the adapter null so no record rows show,
            // and expanding hands it the records saved by updateUI.
            case R.id.operate_title_ll:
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
                operationListAdapter.notifyDataSetChanged();
                break;
            case R.id.upload_file_tv:
                // The picked file comes back through onActivityResult with REQUEST_CODE and is
                // handled by the presenter.
                FileUtil.pickFile(this, REQUEST_CODE);
                break;
            case R.id.task_complete_tv:
                String selfScoreStr = mSelfScoreEt.getText().toString();
                double selfScore;
                String taskReply;
                taskReply = mReplyEt.getText().toString();
                // A blank self-score is sent as 121, just above the 120 ceiling the watcher
                // enforces, so it cannot collide with a score the field is allowed to keep.
                if (TextUtils.isEmpty(selfScoreStr)) {
                    selfScore = 121;
                } else {
                    try {
                        selfScore = Double.parseDouble(selfScoreStr);
                    } catch (NumberFormatException e) {
                        // Text without a number, such as "." or "-", counts as an empty self-score.
                        selfScore = 121;
                    }
                }
                // The reply text is passed as typed and may be empty.
                performanceTaskCompletePresenter.completeTask(taskId, taskReply, selfScore);
                break;
            // The toolbar's right text, held in mDelete, acts as a shortcut that starts a new task
            // from this one.
            case R.id.toolbar_right_tv:// 快捷发起
                HintDialog hintDialog = new HintDialog(this);
                hintDialog.setContent("是否确认使用该条任务部分内容快捷发起任务");
                // On confirm, the new task is prefilled from the header texts currently on screen,
                // not from the parsed bean, so it carries whatever updateUI displayed.
                hintDialog.setConfirmListener((dialog, which) -> {
                    String taskType = mTaskTypeTv.getText().toString();
                    String title = mTaskTitleTv.getText().toString();
                    String period = mTaskPeriodTv.getText().toString();
                    String yearMonth = mTaskYearMonthTv.getText().toString();
                    String comment = mTaskCommentTv.getText().toString();

                    Intent createTaskIntent = new Intent(this, PerformanceTaskLaunchActivity.class);
                    createTaskIntent.putExtra("taskType", taskType);// 任务类型
                    createTaskIntent.putExtra("taskTypeId", categoryId);// 任务类型
                    createTaskIntent.putExtra("taskTitle", title);// 任务标题
                    createTaskIntent.putExtra("taskPeriod", period);// 任务周期
                    createTaskIntent.putExtra("taskYearMonth", yearMonth);// 周期范围
                    createTaskIntent.putExtra("taskContent", comment);// 任务内容
                    createTaskIntent.putExtra("shortCut", true);
                    startActivity(createTaskIntent);
                    hintDialog.dismiss();
                });
                hintDialog.display();
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Parses the detail with fastjson and fills the header; the fields saved here are later read
     * by onClick.
     */
    public void updateUI(String json) {
        PerformanceTaskDetailBean taskDetailBean = JSON.parseObject(json, PerformanceTaskDetailBean.class);
        performerId = taskDetailBean.getPerformerId();
        categoryId = taskDetailBean.getCategoryId();

        taskStatus = taskDetailBean.getTaskStatus();

        int source = taskDetailBean.getSource();
        // Sources 1 to 5 each map to a classification label; any other value leaves the label as
        // it is.
        if (source == 1) {
            mTaskClassifyTv.setText("点评");
        } else if (source == 2) {
            mTaskClassifyTv.setText("常规任务");
        } else if (source == 3) {
            mTaskClassifyTv.setText("加减分项");
        } else if (source == 4) {
            mTaskClassifyTv.setText("计划任务");
        } else if (source == 5) {
            mTaskClassifyTv.setText("制定加减分项");
        }
        // The shortcut button appears only when the user has the launch permission and is the
        // task's performer; otherwise it is hidden.
        if (isTaskLaunch && UserInfoUtil.getUserId().equals(performerId)) {// 有新发起任务权限 并且执行人是自己
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setText("快捷发起任务");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_left_icon);
            int w = PhoneUtil.dip2px(18);
            int h = PhoneUtil.dip2px(18);
            // Bounds are set by hand because setCompoundDrawables draws a drawable at its bounds;
            // this gives an 18dp square icon.
            drawable.setBounds(0, 0, w, h);
            mDelete.setCompoundDrawables(drawable, null, null, null);
        } else {
            mDelete.setVisibility(View.GONE);
        }

        mTaskTypeTv.setText(taskDetailBean.getCategory());

        mTaskTitleTv.setText(taskDetailBean.getTitle());
        // 任务周期 1：一次性任务(临时)  2：月任务  3：年任务
        if (taskDetailBean.getPeriod() == 1) {
            mTaskPeriodTv.setText("临时任务");
            showScoreInfo(taskDetailBean);
            mTaskYearMonthTv.setText("~");
            taskDate = "-1";
        } else if (taskDetailBean.getPeriod() == 2) {
            mTaskPeriodTv.setText("月度任务");
            showScoreInfo(taskDetailBean);
            mTaskYearMonthTv.setText(String.format("%d年%d月", taskDetailBean.getTaskYear(), taskDetailBean
                    .getTaskMonth()));
            // The month is zero-padded to two digits, so month 7 yields year + "-07" and month 11
            // yields year + "-11".
            if (taskDetailBean.getTaskMonth() < 10) {
                taskDate = taskDetailBean.getTaskYear() + "-0" + taskDetailBean.getTaskMonth();
            } else {
                taskDate = taskDetailBean.getTaskYear() + "-" + taskDetailBean.getTaskMonth();
            }
        } else if (taskDetailBean.getPeriod() == 3) {
            mTaskPeriodTv.setText("年度任务");
            showScoreInfo(taskDetailBean);
            mTaskYearMonthTv.setText(String.format("%d年", taskDetailBean.getTaskYear()));
            taskDate = taskDetailBean.getTaskYear() + "";
        }

        // A missing task number shows as empty text instead of "null".
        mTaskCodeTv.setText(taskDetailBean.getTaskNum() == null ? "" : taskDetailBean.getTaskNum());

        GlideUtil.displayClientAvatar(taskDetailBean.getPromoterAvatar(), mLaunchAvatorIv);
        GlideUtil.displayClientAvatar(taskDetailBean.getPerformerAvatar(), mExecutorAvatorIv);
        GlideUtil.displayClientAvatar(taskDetailBean.getUserAvatar(), mUserAvatarIv);

        mLaunchAvatorTv.setText(String.format("%s(发起)", taskDetailBean.getPromoterName()));
        mExecutorAvatorTv.setText(String.format("%s(执行)", taskDetailBean.getPerformer()));
        mUserAvatarTv.setText(String.format("%s(审核)", taskDetailBean.getUserName()));
        mTaskStartTimeTv.setText(taskDetailBean.getCreateTime());
        mTaskCommentTv.setText(taskDetailBean.getComment());

        // A nonzero statistical type shows the progress list; its height is measured after the
        // adapter is set, so every row is visible inside the outer list.
        if (taskDetailBean.getStatisticalType() != 0) {
            isNeedProgressLl.setVisibility(View.VISIBLE);
            TaskProgressListAdapter taskProgressListAdapter = new TaskProgressListAdapter(this);
            if (taskDetailBean.getDeliveryBrandInfo() != null) {
                taskProgressListAdapter.setData(taskDetailBean.getDeliveryBrandInfo());
            }
            mTaskProgressListLv.setAdapter(taskProgressListAdapter);
            ListViewUtils.setListViewHeightNoHeader(mTaskProgressListLv);
        }


        // Records are stored but not shown; the title row becomes visible only when at least one
        // record exists, and the user expands it through onClick.
        operationList = taskDetailBean.getOperationList();
        if (operationList != null && operationList.size() > 0) {
            operateTitleLl.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows the weight and the four score values, where 0 appears as "--" and any other value gets
     * a suffix, for example 85.5 becomes "85.5分".
     */
    private void showScoreInfo(PerformanceTaskDetailBean taskDetailBean) {
        mTaskScoreLl.setVisibility(View.VISIBLE);
        int weight = taskDetailBean.getScore();
        double assessScore = taskDetailBean.getAssessmentScore();
        double selfScore = taskDetailBean.getSelfScore();
        double selfRating = taskDetailBean.getSelfRating();
        double assessRating = taskDetailBean.getAssessmentRating();

        weightTv.setText(String.format("%d", weight));
        // Both this view and mCheckScoreGetTv show the assessment score.
        mScoreTv.setText(assessScore == 0 ? "--" : assessScore + "分");
        mSelfScoreTv.setText(selfRating == 0 ? "--" : selfRating + "分");
        mSelfScoreGetTv.setText(selfScore == 0 ? "--" : selfScore + "分");
        mCheckScoreTv.setText(assessRating == 0 ? "--" : assessRating + "分");
        mCheckScoreGetTv.setText(assessScore == 0 ? "--" : assessScore + "分");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including file picks made with REQUEST_CODE, is handed to the presenter.
        performanceTaskCompletePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NBSActionInstrumentation.onItemClickEnter(view, position, this);

        // Passes the tapped entry and its position, where the empty string marks the add-photo
        // placeholder.
        performanceTaskCompletePresenter.takePhoto(mPhotoList.get(position), position);

        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the file list, showing the upload button while fewer than 5 files are listed and
     * hiding it from 5 on.
     */
    @Override
    public void fileNotifyAdapter() {
        fileNameListAdapter.notifyDataSetChanged();
        if (fileNameListAdapter.getCount() < 5) {
            mUploadFileTv.setVisibility(View.VISIBLE);
        } else {
            mUploadFileTv.setVisibility(View.GONE);
        }
        // The extra height is set before the list is measured, so the new size includes it.
        ListViewUtils.setExtraListViewHeight(60);
        ListViewUtils.setListViewHeightNoHeader(mFileNameLv);
    }

    @Override
    public void photoChange() {

    }

    @Override
    public ArrayList<String> pictureUrls() {
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes the presenter makes show up in the grid
     * after notifyAdapter.
     */
    @Override
    public List<String> photoList() {
        return mPhotoList;
    }

    @Override
    public List<PerformanceTaskDetailBean.FileBean> fileNameList() {
        return mFileNameList;
    }

    /**
     * Returns the live list of local paths that the file-row click handler indexes by position.
     */
    @Override
    public List<String> localFilePath() {
        return mLocalFilePath;
    }

    /**
     * Hands a resolved location and address to the presenter.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        performanceTaskCompletePresenter.setLocationPosition(latitude, longitude, address);
    }

    /**
     * Lets callers stop the presenter's map client.
     */
    public void unregisterMapClient() {
        performanceTaskCompletePresenter.unregisterMapClient();
    }

    /**
     * Records the key press for instrumentation, then keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override brackets the super call with NBS begin and end calls, leaving the
     * normal behaviour unchanged.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told about start and stop so it can follow foreground
        // activity.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
