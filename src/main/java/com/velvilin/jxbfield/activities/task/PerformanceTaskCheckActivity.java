/*
 * Shows one assessment task and lets the current user complete its check, reject it, or approve or
 * refuse a pending plan task. onCreate reads taskId and notCheckAllTask from the intent, builds a
 * header and footer around the operation ListView, and asks the presenter for the task detail. The
 * presenter is created with this activity, and updateUI later receives the detail as a JSON
 * string, fills the views and stores period, year, month, performer and status in fields. onClick
 * reads those fields, together with isRefuseAction set by the pass and reject buttons, to pick a
 * presenter call or the next screen. Values read by onClick stay at their defaults until updateUI
 * has run.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.velvilin.jxbfield.adapter.OperationListAdapter;
import com.velvilin.jxbfield.adapter.task.TaskProgressListAdapter;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.presenter.PerformanceTaskCheckPresenter;
import com.velvilin.jxbfield.ui.dialog.WorkClockInExceptionDialog;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for every link and button wired in initView, dispatching by
 * view id in onClick.
 */
public class PerformanceTaskCheckActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mTitle;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mBack;

    /**
     * Hosts the whole screen: the task header is added as a list header, the check form as a
     * footer, and the operation records are the rows in between.
     */
    @BindView(R.id.operation_lv)
    ListView mOperationLv;
    //头部公共视图
    private ImageView pickExpendRecordIv;
    private LinearLayout operateTitleLl;
    private TextView mTaskTypeTv;
    private TextView mTaskTitleTv;
    private TextView mTaskCodeTv;
    private TextView mTaskPeriodTv;
    private TextView mTaskYearMonthTv;
    private TextView mTaskClassifyTv;
    private ImageView mLaunchAvatorIv;
    private TextView mLaunchAvatorTv;
    private ImageView mExecutorAvatorIv;
    private TextView mExecutorAvatorTv;
    private ImageView mUserAvatarIv;
    private TextView mUserAvatarTv;
    private TextView mTaskCreattimeTv;
    private TextView mTaskCommentTv;
    private LinearLayout mTaskContentLl;
    private LinearLayout mTaskScoreLl;
    private TextView weightTv;
    private TextView mScoreTv;
    private TextView mSelfScoreTv;
    private TextView mSelfScoreGetTv;
    private TextView mCheckScoreTv;
    private TextView mCheckScoreGetTv;
    private View commonDivider;
    //全部任务
    private LinearLayout mCheckAllTaskLl;
    //是否需要填写进度
    private LinearLayout isNeedProgressLl;
    //执行进度
    private ListView mTaskProgressListLv;
    //是否可驳回
    private LinearLayout isCanRejectLl;
    //计划任务确认按钮
    @BindView(R.id.plant_task_check_ll)
    LinearLayout mPlantTaskCheckLl;

    //尾部公共视图
    private EditText mAssessmentScoreEt;

    private EditText mAssessmentEt;
    private TextView mAssessmentNumTv;

    private LinearLayout mAssessmentScoreLl;
    private LinearLayout mDetailContentLl;

    private TextView mReasonTitleTv;
    private Button mPass;
    private Button mReject;

    /**
     * Holds the two sign characters "+" and "-", filled once in initView and handed to NumberUtil
     * each time updateUI sets the score limit.
     */
    private ArrayList<String> keys = new ArrayList<>();

    @BindView(R.id.complete_check_tv)
    TextView mCompleteCheck;
    @BindView(R.id.plant_task_refuse_tv)
    TextView mPlantTaskRefuseTv;
    @BindView(R.id.plant_task_agree_tv)
    TextView mPlantTaskAgreeTv;

    /**
     * Replaced by a new dialog on each refuse click; the confirm lambda reads the text from
     * whichever dialog this field holds at that moment.
     */
    private WorkClockInExceptionDialog refuseReason;
    /**
     * Operation records from the last detail response; the adapter gets this list only while the
     * record section is expanded, and null while it is collapsed.
     */
    private List<PerformanceTaskDetailBean.OperationListBean> operationList;
    private OperationListAdapter operationListAdapter;
    private PerformanceTaskCheckPresenter performanceTaskCheckPresenter;
    private String taskId;
    /**
     * Period key passed to the detail page: "-1" for temporary tasks, the year plus a zero-padded
     * month for monthly ones, the year alone for annual ones; it stays null if the period is none
     * of 1, 2 or 3.
     */
    private String taskDate;
    /**
     * Status from the detail; -1 marks a plan task awaiting approval, and -1 or 1 also lets the
     * performer adjust in the detail page.
     */
    private int taskStatus;
    private String mPerformerId;
    /**
     * Null when the intent has no such extra; any non-empty value hides the view-all-tasks link.
     */
    private String notCheckAllTask;
    private int mTaskYear;
    private int mTaskMonth;
    private int mPeriod;
    /**
     * Set to 1 for agree and 2 for refuse just before the plan-task approval call; the refuse
     * dialog reads it only when confirmed.
     */
    private int operation = 0;
    /**
     * False until the reject button is pressed; decides whether completing the check calls
     * refuseTask or checkTask.
     */
    private boolean isRefuseAction;
    /**
     * True only for period 1; it raises the score limit to 120 and hides the view-all-tasks link.
     */
    private boolean isTemporary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //在setContentView()方法前执行
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_task_check);
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve from the
        // inflated layout.
        ButterKnife.bind(this);
        setCommonBack(mBack);
        mTitle.setText("考核任务");
        // getData has to run before initView, because initView sends the detail request with the
        // taskId read here.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * getStringExtra gives null for a missing extra, so a missing taskId is still passed on to the
     * presenter as null.
     */
    private void getData() {
        taskId = getIntent().getStringExtra("taskId");
        notCheckAllTask = getIntent().getStringExtra("notCheckAllTask");
    }

    /**
     * Inflates header and footer without a parent, attaches them to the list before any adapter is
     * set, looks up every header and footer view, sends the detail request and wires all
     * listeners.
     */
    private void initView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_common_task, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_task_check, null);
        mOperationLv.addHeaderView(headerView);
        mOperationLv.addFooterView(footerView);

        commonDivider = headerView.findViewById(R.id.header_common_divider_v);
        pickExpendRecordIv = (ImageView) headerView.findViewById(R.id.pick_up_or_expend_operate_record_iv);
        operateTitleLl = (LinearLayout) headerView.findViewById(R.id.operate_title_ll);
        mTaskTypeTv = (TextView) headerView.findViewById(R.id.task_type_tv);
        mTaskTitleTv = (TextView) headerView.findViewById(R.id.task_title_tv);
        mTaskCodeTv = (TextView) headerView.findViewById(R.id.task_code_tv);
        mTaskPeriodTv = (TextView) headerView.findViewById(R.id.task_period_tv);
        mTaskYearMonthTv = (TextView) headerView.findViewById(R.id.task_year_month_tv);
        mTaskClassifyTv = (TextView) headerView.findViewById(R.id.task_classify_tv);

        mLaunchAvatorIv = (ImageView) headerView.findViewById(R.id.launch_avator_iv);
        mLaunchAvatorTv = (TextView) headerView.findViewById(R.id.launch_name_tv);
        mExecutorAvatorIv = (ImageView) headerView.findViewById(R.id.executor_avator_iv);
        mExecutorAvatorTv = (TextView) headerView.findViewById(R.id.executor_name_tv);
        mUserAvatarIv = (ImageView) headerView.findViewById(R.id.user_avatar_iv);
        mUserAvatarTv = (TextView) headerView.findViewById(R.id.user_avatar_tv);

        mTaskCreattimeTv = (TextView) headerView.findViewById(R.id.task_start_time_tv);
        mTaskCommentTv = (TextView) headerView.findViewById(R.id.task_comment_tv);
        TextView checkAllTaskTv = (TextView) headerView.findViewById(R.id.check_all_task_tv);
        mCheckAllTaskLl = (LinearLayout) headerView.findViewById(R.id.check_all_task_ll);

        mTaskScoreLl = (LinearLayout) headerView.findViewById(R.id.task_score_ll);
        mTaskContentLl = (LinearLayout) headerView.findViewById(R.id.task_content_ll);
        isNeedProgressLl = (LinearLayout) headerView.findViewById(R.id.is_need_progress_ll);
        mTaskProgressListLv = (ListView) headerView.findViewById(R.id.task_progress_list_lv);
        TextView checkDetailTv = (TextView) headerView.findViewById(R.id.check_detail_tv);

        weightTv = (TextView) headerView.findViewById(R.id.weight_tv);
        mScoreTv = (TextView) headerView.findViewById(R.id.score_tv);
        mSelfScoreTv = (TextView) headerView.findViewById(R.id.self_score_tv);
        mSelfScoreGetTv = (TextView) headerView.findViewById(R.id.self_score_get_tv);
        mCheckScoreTv = (TextView) headerView.findViewById(R.id.check_score_tv);
        mCheckScoreGetTv = (TextView) headerView.findViewById(R.id.check_score_get_tv);

        mAssessmentScoreEt = (EditText) footerView.findViewById(R.id.assessment_score_et);
        mAssessmentEt = (EditText) footerView.findViewById(R.id.assessment_et);
        mAssessmentNumTv = (TextView) footerView.findViewById(R.id.assessment_num_tv);

        mAssessmentScoreLl = (LinearLayout) footerView.findViewById(R.id.assessment_score_ll);
        mDetailContentLl = (LinearLayout) footerView.findViewById(R.id.detail_content_ll);
        mReasonTitleTv = (TextView) footerView.findViewById(R.id.reason_title_tv);
        isCanRejectLl = (LinearLayout) footerView.findViewById(R.id.is_can_reject_ll);
        mPass = (Button) footerView.findViewById(R.id.pass_btn);
        mReject = (Button) footerView.findViewById(R.id.reject_btn);

        // The same presenter instance is also handed to OperationListAdapter below, so the list
        // rows and this screen share it.
        performanceTaskCheckPresenter = new PerformanceTaskCheckPresenter(this);
        performanceTaskCheckPresenter.getTaskDetail(taskId);

        keys.add("+");
        keys.add("-");

        mCompleteCheck.setOnClickListener(this);
        checkAllTaskTv.setOnClickListener(this);
        mPlantTaskRefuseTv.setOnClickListener(this);
        mPlantTaskAgreeTv.setOnClickListener(this);
        checkDetailTv.setOnClickListener(this);
        mPass.setOnClickListener(this);
        mReject.setOnClickListener(this);
        operateTitleLl.setOnClickListener(this);

        operationListAdapter = new OperationListAdapter(this, performanceTaskCheckPresenter);
        mOperationLv.setAdapter(operationListAdapter);
        //考核内容
        mAssessmentEt.addTextChangedListener(new CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String detail = editable.toString();
                // Empty text skips the length check. The counter is then set from the text the
                // field finally holds.
                if (!TextUtils.isEmpty(detail)) {
                    if (detail.length() <= 200) {
                        mAssessmentNumTv.setText(String.format("%d/200", detail.length()));
                    } else {
                        // The listener is removed while the text is cut to 200 characters so that
                        // setText does not call back into this method; it is added back right
                        // after.
                        mAssessmentEt.removeTextChangedListener(this);
                        ToastUtil.show(PerformanceTaskCheckActivity.this, "最多输入200个字");
                        mAssessmentEt.setText(detail.substring(0, 200));
                        mAssessmentEt.addTextChangedListener(this);
                    }
                }
                // Runs on every change, so after pasting 230 characters the text is cut and the
                // counter reads 200/200, and clearing the field gives 0/200.
                mAssessmentNumTv.setText(String.format("%d/200", mAssessmentEt.getText().length()));
            }
        });


    }


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // One button serves both outcomes: with reject selected it sends the typed content as
            // the reason with 0 as the second argument, otherwise it sends the content and the
            // score text as typed.
            case R.id.complete_check_tv://完成考核
            {
                String content = mAssessmentEt.getText().toString();
                String score = mAssessmentScoreEt.getText().toString();
                //不通过，驳回
                if (isRefuseAction) {
                    performanceTaskCheckPresenter.refuseTask(taskId, 0, content);
                } else {
                    performanceTaskCheckPresenter.checkTask(taskId, content, score);
                }
            }

            break;
            // Builds the parameters for the plan_task screen from fields set in updateUI. Annual
            // tasks (period 3) leave the month out; a monthly task in month 7 carries taskMonth 7
            // and period 2. The page size is fixed at 500.
            case R.id.check_all_task_tv://点击进入flutter页面
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", mPerformerId);
                    jsonObject.put("checkId", UserInfoUtil.getUserId());
                    jsonObject.put("taskYear", mTaskYear);
                    if (mPeriod != 3) {
                        jsonObject.put("taskMonth", mTaskMonth);
                    }
                    jsonObject.put("period", mPeriod);
                    jsonObject.put("pageNo", mPageIndex);
                    jsonObject.put("pageSize", 500);

                    FlutterChannelActivity.startFlutterActivity(this, "plan_task",
                            NBSJSONObjectInstrumentation.toString(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // isCanAdjust is true only when the status is 1 or -1 and the logged-in user is the
            // performer; status 2 gives false even for the performer.
            case R.id.check_detail_tv://点击进入考核任务详情页面
                Intent intent = new Intent(PerformanceTaskCheckActivity.this, TaskLookDetailActivity.class);
                intent.putExtra("taskId", taskId);
                intent.putExtra("taskCycleDate", taskDate);
                intent.putExtra("executePersonId", mPerformerId);
                if ((taskStatus == 1 || taskStatus == -1) && UserInfoUtil.getUserId().equals(mPerformerId)) {
                    intent.putExtra("isCanAdjust", true);
                } else {
                    intent.putExtra("isCanAdjust", false);
                }
                startActivity(intent);
                break;
            // Uses the header's selected state as the expand flag: collapsing clears the adapter
            // data and shows the divider, expanding restores operationList and hides the divider,
            // and both end with a refresh.
            case R.id.operate_title_ll://点击显示/隐藏数据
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
            // Pass and reject work as a two-way switch: each restyles both buttons. Pass shows the
            // score row and plain title, while reject hides the score row and relabels the text
            // field as a reason with a star icon.
            case R.id.pass_btn:
                isRefuseAction = false;
                mPass.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mPass.setTextColor(getResources().getColor(R.color.white_color));
                mReject.setBackgroundResource(R.drawable.shape_stroke_gray_bg);
                mReject.setTextColor(getResources().getColor(R.color.big_text_color));
                mAssessmentScoreLl.setVisibility(View.VISIBLE);
                mReasonTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mReasonTitleTv.setText("考核情况");
                mAssessmentEt.setHint("请填写考核情况");
                break;
            case R.id.reject_btn:
                isRefuseAction = true;
                mReject.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mReject.setTextColor(getResources().getColor(R.color.white_color));
                mPass.setBackgroundResource(R.drawable.shape_stroke_gray_bg);
                mPass.setTextColor(getResources().getColor(R.color.big_text_color));
                mAssessmentScoreLl.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_red_start);
                mReasonTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mReasonTitleTv.setText("驳回原因");
                mAssessmentEt.setHint("请填写驳回原因");
                break;
            // Agreeing sends operation 1 with an empty reason at once, without a dialog.
            case R.id.plant_task_agree_tv://计划任务审批同意
                operation = 1;
                performanceTaskCheckPresenter.checkPlanTask(taskId, 1, "");
                break;
            // A blank reason only shows a toast; the request is sent only with non-empty text,
            // using the operation value read when the confirm fires.
            case R.id.plant_task_refuse_tv://计划任务审批不同意
                operation = 2;
                refuseReason = new WorkClockInExceptionDialog(this, "不同意的",
                        "请输入不同意生成任务理由",
                        v -> {
                            String stringExtra = refuseReason.getExceptionInfo();
                            if (!TextUtils.isEmpty(stringExtra)) {
                                performanceTaskCheckPresenter.checkPlanTask(taskId, operation, stringExtra);
                            } else {
                                ToastUtil.show(PerformanceTaskCheckActivity.this, "请输入不同意的理由");
                            }
                        });
                refuseReason.show();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Parses the raw detail body with fastjson, then applies, in order, the period, the score
     * limit, the source label, the plan-approval panel, people and times, the operation records,
     * the reject option and the progress list. Later steps can override earlier ones: a source-4
     * task at status -1 is retitled after the source step has set its label.
     */
    public void updateUI(String body) {
        PerformanceTaskDetailBean beanObject = JSON.parseObject(body, PerformanceTaskDetailBean.class);
        mTaskTypeTv.setText(beanObject.getCategory());
        mTaskTitleTv.setText(beanObject.getTitle());
        // Period, year, month and performer are kept in fields because onClick builds its requests
        // from them.
        mPeriod = beanObject.getPeriod();
        mTaskYear = beanObject.getTaskYear();
        mTaskMonth = beanObject.getTaskMonth();
        mPerformerId = beanObject.getPerformerId();
        String userId = beanObject.getUserId();

        int mSource = beanObject.getSource();
        taskStatus = beanObject.getTaskStatus();
        // Period 1 is temporary, 2 monthly and 3 annual; any other value leaves the period text
        // and taskDate untouched, and isTemporary keeps its previous value.
        if (mPeriod == 1) {
            isTemporary = true;
            mTaskPeriodTv.setText("临时任务");
            showScoreInfo(beanObject);
            mTaskYearMonthTv.setText("~");
            taskDate = "-1";
        } else if (mPeriod == 2) {
            isTemporary = false;
            mTaskPeriodTv.setText("月度任务");
            showScoreInfo(beanObject);
            mTaskYearMonthTv.setText(String.format("%d年%d月", beanObject.getTaskYear(), beanObject.getTaskMonth()));
            // Months below 10 get a leading zero, so month 7 gives the year followed by "-07",
            // while month 11 gives "-11".
            if (beanObject.getTaskMonth() < 10) {
                taskDate = beanObject.getTaskYear() + "-0" + beanObject.getTaskMonth();
            } else {
                taskDate = beanObject.getTaskYear() + "-" + beanObject.getTaskMonth();
            }
        } else if (mPeriod == 3) {
            isTemporary = false;
            mTaskPeriodTv.setText("年度任务");
            showScoreInfo(beanObject);
            mTaskYearMonthTv.setText(String.format("%d年", beanObject.getTaskYear()));
            taskDate = beanObject.getTaskYear() + "";
        }

        //临时任务、常规任务和计划任务分值上限为120，其余为10
        if (isTemporary || mSource == 4 || mSource == 2) {
            NumberUtil.setNumberSizeAndDecimal(this, mAssessmentScoreEt, 0d,
                    120d, 2,
                    "输入分值应该大于0",
                    "输入分值大于了" + 120 + "，请重新填写", keys);
        } else {
            NumberUtil.setNumberSizeAndDecimal(this, mAssessmentScoreEt, 0d,
                    10d, 2,
                    "输入分值应该大于0",
                    "输入分值大于了" + 10 + "，请重新填写", keys);
        }
        //任务来源
        if (mSource == 1) {
            mTaskClassifyTv.setText("点评");
        } else if (mSource == 2) {
            mTaskClassifyTv.setText("常规任务");
        } else if (mSource == 3) {
            mTaskClassifyTv.setText("申请加减分项");
            mTitle.setText("加减分考核");
            mTaskContentLl.setVisibility(View.GONE);
            showScoreInfo(beanObject);
        } else if (mSource == 4) {
            mTaskClassifyTv.setText("计划任务");
        } else if (mSource == 5) {
            mTaskClassifyTv.setText("制定加减分项");
            mTitle.setText("加减分考核");
            mTaskContentLl.setVisibility(View.GONE);
            showScoreInfo(beanObject);
        }

        // A source-4 task awaiting confirmation swaps the check form for the agree/refuse panel by
        // hiding the score row, the detail block and the complete button; every other case hides
        // that panel.
        if (mSource == 4) {
            if (taskStatus == -1) {//待确认的计划任务
                mPlantTaskCheckLl.setVisibility(View.VISIBLE);
                mAssessmentScoreLl.setVisibility(View.GONE);
                mDetailContentLl.setVisibility(View.GONE);
                mCompleteCheck.setVisibility(View.GONE);
                mTitle.setText("审批任务");
            } else {
                mPlantTaskCheckLl.setVisibility(View.GONE);
            }
        } else {
            mPlantTaskCheckLl.setVisibility(View.GONE);
        }

        // The view-all-tasks link appears only when the status is -1, the intent gave no non-empty
        // notCheckAllTask, and the task is not temporary.
        mCheckAllTaskLl.setVisibility(beanObject.getTaskStatus() == -1
                && TextUtils.isEmpty(notCheckAllTask)
                && !isTemporary ? View.VISIBLE : View.GONE);
        GlideUtil.displayClientAvatar(beanObject.getPromoterAvatar(), mLaunchAvatorIv);
        GlideUtil.displayClientAvatar(beanObject.getPerformerAvatar(), mExecutorAvatorIv);
        GlideUtil.displayClientAvatar(beanObject.getUserAvatar(), mUserAvatarIv);
        mLaunchAvatorTv.setText(String.format("%s(发起)", beanObject.getPromoterName()));
        mExecutorAvatorTv.setText(String.format("%s(执行)", beanObject.getPerformer()));
        mUserAvatarTv.setText(String.format("%s(审核)", beanObject.getUserName()));
        // A null task number is shown as an empty string.
        mTaskCodeTv.setText(beanObject.getTaskNum() != null ? beanObject.getTaskNum() : "");
        mTaskCreattimeTv.setText(beanObject.getCreateTime());
        mTaskCommentTv.setText(beanObject.getComment());

        operationList = beanObject.getOperationList();
        // The record header is shown only when records exist, and nothing here hides it again; the
        // records stay out of the list until the header is tapped.
        if (operationList != null && operationList.size() > 0) {
            operateTitleLl.setVisibility(View.VISIBLE);
        }
        // Only for sources 2 and 4 at status 2, and only when the logged-in user matches userId,
        // does the pass/reject choice appear and the complete button read 提交.
        if (mSource == 2
                || mSource == 4) {
            if (taskStatus == 2
                    && UserInfoUtil.getUserId().equals(userId)) {
                isCanRejectLl.setVisibility(View.VISIBLE);
                mCompleteCheck.setText("提交");
            }
        }

        // Any non-zero statistical type shows the progress list. The height is set after the
        // adapter, because the list sits inside the outer list's header and would not measure its
        // rows there on its own.
        if (beanObject.getStatisticalType() != 0) {
            isNeedProgressLl.setVisibility(View.VISIBLE);
            TaskProgressListAdapter taskProgressListAdapter = new TaskProgressListAdapter(this);
            if (beanObject.getDeliveryBrandInfo() != null) {
                taskProgressListAdapter.setData(beanObject.getDeliveryBrandInfo());
            }
            mTaskProgressListLv.setAdapter(taskProgressListAdapter);
            ListViewUtils.setListViewHeightNoHeader(mTaskProgressListLv);
        }
    }

    //显示权重、考核分数、员工评分信息
    private void showScoreInfo(PerformanceTaskDetailBean beanObject) {
        mTaskScoreLl.setVisibility(View.VISIBLE);
        int score = beanObject.getScore();
        double assessmentScore = beanObject.getAssessmentScore();
        double selfRating = beanObject.getSelfRating();
        double selfScore = beanObject.getSelfScore();
        double assessmentRating = beanObject.getAssessmentRating();
        weightTv.setText(String.format("%d", score));
        mScoreTv.setText(assessmentScore == 0 ? "--" : assessmentScore + "分");
        mSelfScoreTv.setText(selfRating == 0 ? "--" : selfRating + "分");
        mSelfScoreGetTv.setText(selfScore == 0 ? "--" : selfScore + "分");
        mCheckScoreTv.setText(assessmentRating == 0 ? "--" : assessmentRating + "分");
        mCheckScoreGetTv.setText(assessmentScore == 0 ? "--" : assessmentScore + "分");
    }

    /**
     * The key and lifecycle overrides only wrap the superclass calls with tracing hooks: begin
     * hooks run before super and end hooks after it, and onStop reports before calling super.
     */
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
