/*
 * Builds the screen for recording a bonus or penalty item (enterFlag 0) or for starting, editing
 * or restarting a plan task (enterFlag 1), with intent extras choosing the mode and the prefilled
 * values. initView reads those extras, shapes the layout and creates a BonusPointsPresenter, which
 * does the requests and calls back into showTaskScore, setTaskTypeData, setUserInfo and the
 * adapter-refresh methods. The pickers, the date dialogs and the executor selection fill the
 * shared fields period, taskYear, taskMonth, userId, category and categoryId. startTask then reads
 * those fields to pick one of four presenter submit calls. For a non-temporary sales assessment
 * task, reStartPlanTask builds a list of brand rows whose data goes out with the submission.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.CompleteTaskPhotoAdapter;
import com.velvilin.jxbfield.adapter.FileNameListAdapter;
import com.velvilin.jxbfield.adapter.TaskManagerPhotoAdapter;
import com.velvilin.jxbfield.adapter.task.TaskBrandAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.AddTaskByPersonUnitBean;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.presenter.BonusPointsPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.CommonPopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.DateTimeDialogOnlyYMD;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加减分项与计划任务的发起、修改页面
 */

public class BonusPointsActivity extends BaseAppCompatActivity implements TaskCompleteContract, View.OnClickListener,
        DateTimeDialogOnlyYMD.MyOnDateSetListener, AdapterView.OnItemClickListener {

    /**
     * File picking uses this code through FileUtil.pickFile. onActivityResult forwards this code
     * and the two photo codes below to the presenter, while request code 1 is handled here as the
     * executor selection.
     */
    public static final int REQUEST_CODE = 99;
    public static final int SELECT_PHOTO = 77;
    public static final int TAKE_PHOTO = 88;
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mBack;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitle;
    @BindView(R.id.task_root_ll)
    LinearLayout mRootView;
    @BindView(R.id.executor_gv)
    NoScrollGridView mGridView;
    @BindView(R.id.task_title_et)
    EditText mTaskTitleEt;
    @BindView(R.id.task_type_ll)
    LinearLayout mTaskTypeLl;
    @BindView(R.id.task_type_tv)
    TextView mTaskTypeTv;
    @BindView(R.id.task_cycle_ll)
    LinearLayout mTaskCycle;
    @BindView(R.id.task_cycle_tv)
    TextView mTaskCycleTv;
    @BindView(R.id.task_cycle_iv)
    ImageView mTaskCycleIv;
    @BindView(R.id.task_period_ll)
    LinearLayout mTaskPeriod;
    @BindView(R.id.task_period_ll_ll)
    LinearLayout mTaskPeriodLlLl;
    @BindView(R.id.task_period_tv)
    TextView mTaskPeriodTv;
    @BindView(R.id.task_score_et)
    EditText mTaskScoreEt;
    @BindView(R.id.task_score_rl)
    RelativeLayout mTaskScoreRl;
    @BindView(R.id.refresh_task_score_iv)
    ImageView mRefreshTaskScoreIv;
    @BindView(R.id.check_occupy_score_tv)
    TextView mCheckOccupyScoreTv;
    @BindView(R.id.start_task_tv)
    TextView mStartTask;
    @BindView(R.id.detail_content_ll)
    LinearLayout mDetailContentLl;
    @BindView(R.id.task_comment_et)
    EditText mTaskCommentEt;
    @BindView(R.id.complete_task_photo_gv)
    NoScrollGridView mPhotoGV;
    @BindView(R.id.complete_condition_ll)
    LinearLayout mCompleteConditionLl;
    @BindView(R.id.task_reply_et)
    EditText mTaskReplyEt;
    @BindView(R.id.upload_picture_ll)
    LinearLayout mUploadPictureLl;
    @BindView(R.id.upload_file_ll)
    LinearLayout mUploadFileLl;
    @BindView(R.id.file_name_lv)
    ListView mFileNameLv;
    @BindView(R.id.upload_file_tv)
    TextView mUploadFileTv;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.cancel_and_save_ll)
    LinearLayout mCancelAndSaveLl;
    @BindView(R.id.refresh_task_score_two_iv)
    ImageView mRefreshTaskScoreTwoIv;
    @BindView(R.id.task_comment_num_tv)
    TextView mTaskCommentNum;
    @BindView(R.id.task_replay_num_tv)
    TextView mTaskReplyNum;

    @BindView(R.id.install_iv)
    ImageView installIv;
    @BindView(R.id.not_install_iv)
    ImageView notInstallIv;
    @BindView(R.id.install_ll)
    LinearLayout installLl;
    @BindView(R.id.not_install_ll)
    LinearLayout notInstallLl;
    @BindView(R.id.is_add_brand_ll)
    LinearLayout isAddBrandLl;
    @BindView(R.id.brand_lv)
    ListView brandLv;

    /**
     * Shared by the cycle picker and the task type picker; each picker's confirm listener reads
     * getPosition from whichever popup was created last.
     */
    private WheelOnePopup mWheelOnePopup;
    /**
     * Text of the cycle field, read again on each period-row click to choose which date dialog to
     * open.
     */
    private String taskPeriod;
    private String taskId;
    /**
     * 计划任务 修改 1，
     * 计划任务 重新发起 2
     */
    private int planTask;
    /**
     * 进入类型 0加减分项 1计划任务
     */
    private int enterFlag;
    /**
     * Backs the photo grid over mPhotoList; notifyAdapter refreshes it when the presenter changes
     * the list.
     */
    private CompleteTaskPhotoAdapter mAdapter;
    private List<String> mPhotoList;
    private BonusPointsPresenter addTaskPresenter;
    /**
     * onDateSet splits this pattern's output on "-", so index 0 is the year, 1 the month and 2 the
     * day; for example "2024-03-09" gives taskYear 2024 and taskMonth 3.
     */
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Picks year, month and day; the three booleans passed in initView choose which wheels each
     * dialog offers.
     */
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYM;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYear;
    // 执行者，手动选择添加
    private ArrayList<OrgFrameworkBean> checkedList = new ArrayList<>();
    /**
     * period is 3 for annual, 2 for monthly, 1 for temporary and 0 before any choice; the refresh
     * and check handlers treat taskYear 0 or period 0 as nothing chosen yet.
     */
    private int period, taskYear, taskMonth, categoryId;
    private String userId, userName;
    /**
     * Weight the edited task already holds (extra "taskScore", default 0); showTaskScore adds it
     * to the fetched value, so 20 held plus 30 fetched makes 50 available.
     */
    private int taskScore;
    /**
     * Upper bound that startTask checks the entered weight against; it stays 0 until showTaskScore
     * runs.
     */
    private int availableTaskScore;
    private ArrayList<String> keys = new ArrayList<>();
    @BindView(R.id.reason_et)
    EditText mReasonEt;
    @BindView(R.id.reason_ll)
    LinearLayout mReasonLl;
    @BindView(R.id.reason_num_tv)
    TextView mReasonNum;
    /**
     * The presenter fills this list and mLocalFilePath together, and the file-list click looks up
     * mLocalFilePath by the row position, so both lists must keep the same order and length.
     */
    private List<PerformanceTaskDetailBean.FileBean> mFileNameList;
    private FileNameListAdapter fileNameListAdapter;
    private List<String> mLocalFilePath;
    private int mTextCount = 0;
    private int mReplyTextCount = 0;
    /**
     * When true, the weight row and the brand section are hidden, and startTask sends no brand
     * data; startTask also sets it again from the cycle text.
     */
    private boolean isTemporaryTask = false;
    /**
     * Empty until setTaskTypeData receives a non-empty list; while empty, a tap on the type row
     * asks the presenter to fetch the types instead of opening the picker.
     */
    List<TaskManageTypeBean> taskTypes = new ArrayList<>();
    /**
     * Name of the chosen task type; when it equals the sales assessment name, the brand section is
     * built.
     */
    private String category = "";
    @BindView(R.id.task_period_iv)
    ImageView mTaskPeriodIv;
    @BindView(R.id.task_type_remind_iv)
    ImageView mTaskTypeRemindIv;
    @BindView(R.id.since_score_remind_iv)
    ImageView mSinceScoreRemindIv;
    @BindView(R.id.since_score_ll)
    LinearLayout mSinceScoreLl;
    @BindView(R.id.since_score_et)
    EditText mSinceScoreEt;
    // 销售考核 品牌相关
    private TaskBrandAdapter taskBrandAdapter;
    /**
     * Brands loaded by getBrandList; stays null until that request succeeds, and its size caps how
     * many brand rows can be added.
     */
    private List<BrandBeans> mBrandBeans;
    /**
     * Always holds one element after reStartPlanTask; element 0 keeps the brand rows and the
     * installed or not-installed status that startTask sends.
     */
    private ArrayList<AddTaskByPersonUnitBean> mTaskListBeans;
    private TextView addBrand;
    /**
     * footer carries the add-brand button, and height is its measured height, used when the brand
     * list is resized with the footer attached.
     */
    private View footer;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_points);
        // Binding must come after setContentView and before initView, because initView touches the
        // bound views straight away.
        ButterKnife.bind(this);
        mBack.setOnClickListener(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // A missing extra gives 0, so the screen opens in bonus item mode by default.
        enterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        taskId = getIntent().getStringExtra("taskId");
        keys.add("+");
        keys.add("-");
        keys.add(".");
        /* 任务修改相关 */
         String taskType = getIntent().getStringExtra("taskType");//任务类型
         int taskTypeId = getIntent().getIntExtra("taskTypeId", -1);//任务类型Id
         String taskTitle = getIntent().getStringExtra("taskTitle");//任务标题
         String taskPeriodName = getIntent().getStringExtra("taskPeriod"); //任务周期
         // Expected as "2024年" for annual or "2024年3月" for monthly; the branches below split it on
         // the year and month characters.
         String taskYearMonth = getIntent().getStringExtra("taskYearMonth");//任务年月 此数据需要与 周期转换
         String taskContent = getIntent().getStringExtra("taskContent");//任务内容
         // Only the edit flow passes this; it is the weight the task already holds, and a new task
         // gets 0.
         taskScore = getIntent().getIntExtra("taskScore", 0);//可用权重
         userId = getIntent().getStringExtra("userId");//执行者userID
         userName = getIntent().getStringExtra("userName"); //执行者名字
         String userAvatar = getIntent().getStringExtra("userAvatar"); //执行者头像
         boolean shortCut = getIntent().getBooleanExtra("shortCut", false); //是否是快捷任务创建
         boolean modification = getIntent().getBooleanExtra("modification", false); //是否是任务修改功能

        planTask = getIntent().getIntExtra("planTask", 0);
        // The flags decide which wheels are shown: day, month and year; month and year; or year
        // only. showYear and showYM open the last two.
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true, true, true);//选择日月年的
        dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this, this, false, true, true);//不选择日
        dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(this, this, false, false, true);//只能选择年

        WeakReference<Activity> reference = new WeakReference<>(this);
        // The presenter gets this activity, its view contract and the photo grid, and later calls
        // back into the public methods of this class.
        addTaskPresenter = new BonusPointsPresenter((BonusPointsActivity) reference.get(), this, mPhotoGV);

        // Bonus mode hides the content and condition sections; plan mode hides photos, files,
        // reason and the bonus score field.
        if (enterFlag == 0) {
            mTitle.setText("加减分项");
            mStartTask.setText("我已完成");
            mDetailContentLl.setVisibility(View.GONE);
            mCompleteConditionLl.setVisibility(View.GONE);
        } else if (enterFlag == 1) {
            mTitle.setText("计划任务");
            mStartTask.setText("发起");
            mUploadPictureLl.setVisibility(View.GONE);
            mUploadFileLl.setVisibility(View.GONE);
            mCompleteConditionLl.setVisibility(View.GONE);
            mSinceScoreLl.setVisibility(View.GONE);
            mFileNameLv.setVisibility(View.GONE);
            mUploadFileTv.setVisibility(View.GONE);
            mReasonLl.setVisibility(View.GONE);
            // 快捷创建或修改计划任务
            if (shortCut || modification) {
                if (modification) {
                    mCancelAndSaveLl.setVisibility(View.VISIBLE);
                    mStartTask.setVisibility(View.GONE);
                }
                if (shortCut) {
                    mCancelAndSaveLl.setVisibility(View.GONE);
                    mStartTask.setVisibility(View.VISIBLE);
                }
                mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                mTaskTypeTv.setText(taskType);
                mTaskTitleEt.setText(taskTitle);
                mTaskCycleTv.setText(taskPeriodName);
                mTaskPeriodTv.setText(taskYearMonth);
                mTaskCommentEt.setText(taskContent);
                category = taskType;
                categoryId = taskTypeId;
                // Example: "2024年3月" splits on the year character into "2024" and "3月", and "3月"
                // splits on the month character into "3", giving taskYear 2024 and taskMonth 3;
                // the annual case reads only the year and leaves taskMonth at 0.
                if ("年度任务".equals(taskPeriodName)) {
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                    period = 3;
                } else if ("月度任务".equals(taskPeriodName)) {
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                    taskMonth = Integer.parseInt(taskYearMonth.split("年")[1].split("月")[0]);
                    period = 2;
                }else if ("临时任务".equals(taskPeriodName)) {
                    mTaskPeriodLlLl.setVisibility(View.GONE);
                    period = 1;
                    isTemporaryTask = true;

                }
                // Only shortcut creation builds brand rows here; the edit path builds them later,
                // after the weight request, further down in initView.
                if (!modification && !isTemporaryTask && "销售考核".equals(category)) reStartPlanTask();
            }
            mTaskTypeRemindIv.setVisibility(View.VISIBLE);
            // Shows a popup that explains the five task types, anchored to the help icon.
            mTaskTypeRemindIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    CommonPopupWindow popupWindow1 = new CommonPopupWindow(BonusPointsActivity.this,
                            "①组织建设：人员配置（满编率）、人效、培养输出、团队活动、月度例会情况等；\n" +
                                    "②销售考核：销售指标按月度累计完成率进行考核，例如4月销售考核累计完成率=1-4月总完成数量/1-4月总目标数量；\n" +
                                    "③市场建设：覆盖率、陈列排面、基础终端氛围、样板街打造、核心店打造等；\n" +
                                    "④重点工作：阶段性重点工作例如毕业季、十月围城或者品鉴活动等；\n" +
                                    "⑤其他考核：在前四项考核类型外的考核项目，例如外勤系统等。", "任务类型说明",
                            "", 2, true,
                            false, false);
                    popupWindow1.show(mTaskTypeRemindIv);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Caps the content length at 500 characters; the watchers below update the character
        // counters shown next to each field.
        EditTextUtils.limitInputLength(mTaskCommentEt, 500);
        ArrayList<String> list = new ArrayList<>();
        list.add("+");
        list.add("-");
        // The bonus score field accepts values from 0.0 to 10.0 with two decimal places, and the
        // list passes the plus and minus keys to the helper; both messages say the value must be
        // above 0 and at most 10.
        NumberUtil.setNumberSizeAndDecimal(BonusPointsActivity.this, mSinceScoreEt,
                0.0, 10.0, 2, "输入分值不在填写范围大于0小于等于10，请从新填写",
                "输入分值不在填写范围大于0小于等于10，请从新填写", list
        );
        EditTextUtils.limitInputLength(mTaskReplyEt, 500);
        //任务内容长度不能超过500
        mTaskCommentEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTextCount = s.toString().length();
                mTaskCommentNum.setText(s.toString().length() + "/500");
                if (mTextCount > 500) {
                    ToastUtil.show(BonusPointsActivity.this, "长度不能超过500");
                }
            }
        });
        //原因长度不能超过500
        mReasonEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mTextCount = s.toString().length();
                mReasonNum.setText(s.toString().length() + "/500");
                if (mTextCount > 500) {
                    ToastUtil.show(BonusPointsActivity.this, "长度不能超过500");
                }
            }
        });
        mTaskReplyEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mReplyTextCount = s.toString().length();
                mTaskReplyNum.setText(s.toString().length() + "/500");
                if (mReplyTextCount > 500) {
                    ToastUtil.show(BonusPointsActivity.this, "长度不能超过500");
                }
            }
        });
        mTaskTypeLl.setOnClickListener(this);
        mTaskCycle.setOnClickListener(this);
        mTaskPeriod.setOnClickListener(this);
        mStartTask.setOnClickListener(this);
        mUploadFileTv.setOnClickListener(this);
        mRefreshTaskScoreIv.setOnClickListener(this);
        mCheckOccupyScoreTv.setOnClickListener(this);
        mSinceScoreRemindIv.setOnClickListener(this);
        mRefreshTaskScoreTwoIv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        installLl.setOnClickListener(this);
        notInstallLl.setOnClickListener(this);
        // Starts with one empty entry, so the grid shows one cell before any photo exists;
        // onItemClick passes that entry and its position to the presenter's takePhoto.
        mPhotoList = new ArrayList<>();
        mPhotoList.add("");
        mAdapter = new CompleteTaskPhotoAdapter(this, mPhotoList, addTaskPresenter, 1);
        mPhotoGV.setAdapter(mAdapter);
        mPhotoGV.setOnItemClickListener(this);
        mFileNameList = new ArrayList<>();
        mLocalFilePath = new ArrayList<>();
        // Shares the same presenter as the photo grid; fileNotifyAdapter resizes this list after
        // the presenter changes the file lists.
        fileNameListAdapter = new FileNameListAdapter(this, addTaskPresenter, 3);
        fileNameListAdapter.setData(mFileNameList);
        mFileNameLv.setAdapter(fileNameListAdapter);
        // Opens a picked file with ACTION_VIEW, using a file Uri and the MIME type from FileUtil.
        // A missing folder is checked before a missing file, and any exception while building or
        // starting the intent, such as no app for the type, ends in a toast.
        mFileNameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String filePath = localFilePath().get(position);
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    ToastUtil.show(BonusPointsActivity.this, "文件夹不存在...");
                } else if (!file.exists()) {
                    ToastUtil.show(BonusPointsActivity.this, "文件不存在...");
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.fromFile(file);
                        String mimetype = FileUtil.getMIMEType(file);
                        intent.setDataAndType(uri, mimetype);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show(BonusPointsActivity.this, "不能打开此文件");
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // A new task lets the presenter fill the executor grid. An edit shows the given executor
        // as the only entry, locks the cycle and period rows, and fetches the weight from the
        // prefilled year, month and period.
        if (!modification) addTaskPresenter.getTaskCheckUser(mGridView, checkedList);
        else {
            //修改计划任务
            mTitle.setText("修改计划任务");
            mTaskCycle.setEnabled(false);
            mTaskPeriod.setEnabled(false);
            mTaskCycleIv.setVisibility(View.GONE);
            mTaskPeriodIv.setVisibility(View.GONE);
            mCheckOccupyScoreTv.setVisibility(View.GONE);
            mRefreshTaskScoreIv.setVisibility(View.GONE);
            mRefreshTaskScoreTwoIv.setVisibility(View.VISIBLE);
            OrgFrameworkBean userBean = new OrgFrameworkBean();
            userBean.setAvatar(userAvatar);
            userBean.setUserName(userName);
            checkedList.add(userBean);
            TaskManagerPhotoAdapter tagPhotoAdapter = new TaskManagerPhotoAdapter(this, checkedList, 2);
            tagPhotoAdapter.setData(1);
            mGridView.setAdapter(tagPhotoAdapter);
            // 获取权重
            addTaskPresenter.getTaskScore(this, userId, taskYear, taskMonth, period);
            if ("销售考核".equals(category)) {
                reStartPlanTask();
            }
        }
        // The brand list is requested in every mode, so mBrandBeans is usually ready by the time a
        // sales assessment task shows its add button.
        getBrandList();
    }

    //选择销售考核进入任务
    private void reStartPlanTask() {
        //新增品牌信息
        isAddBrandLl.setVisibility(View.VISIBLE);
        // Each call drops the previous footer and rebuilds mTaskListBeans, so brand rows entered
        // earlier are discarded, for example when the cycle is changed again. The footer is only
        // attached to the list when the installed option is tapped.
        if (footer != null) brandLv.removeFooterView(footer);
        footer = LayoutInflater.from(this).inflate(R.layout.start_task_add_brand_footer, null);
        if (planTask == 1) mTitle.setText("修改计划任务");
        else if (planTask == 2) mTitle.setText("重新发起计划任务");
        mTaskListBeans = new ArrayList<>();
        AddTaskByPersonUnitBean addTaskByPersonUnitBean = new AddTaskByPersonUnitBean();
        List<TaskBrandBean> brandList = new ArrayList<>();
        addTaskByPersonUnitBean.setBrandList(brandList);
        mTaskListBeans.add(addTaskByPersonUnitBean);
        taskBrandAdapter = new TaskBrandAdapter(BonusPointsActivity.this);
        taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
        brandLv.setAdapter(taskBrandAdapter);
        //需要先将footer测量尺寸后再调用
        footer.measure(0, 0);
        // measure(0, 0) passes unspecified measure specs of size 0, so the footer reports its
        // natural height even though it is not attached to any parent yet.
        height = footer.getMeasuredHeight();
        addBrand = footer.findViewById(R.id.common_add_tv);
        addBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mBrandBeans != null) {
                    // New rows are allowed while the row count is below the number of brands; with
                    // 3 brands, a fourth tap shows the toast with the count 3.
                    if (taskBrandAdapter.getCount() < mBrandBeans.size()) {
                        TaskBrandBean taskBrandBean = new TaskBrandBean();
                        // An added row starts with brand type 0 and number 0, while the
                        // not-installed option uses a single row of type 1.
                        taskBrandBean.setBrandType(0);
                        taskBrandBean.setNumber(0);
                        mTaskListBeans.get(0).getBrandList().add(taskBrandBean);
                        taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
                        taskBrandAdapter.setBrandData(mBrandBeans);
                        taskBrandAdapter.notifyDataSetChanged();
                        ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
                    } else {
                        ToastUtil.show(BonusPointsActivity.this,"只有" + mBrandBeans.size() + "个品牌可添加");
                    }
                } else {
                    ToastUtil.show(BonusPointsActivity.this,"暂无品牌可添加");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Removes the row at the given position from the shared list in mTaskListBeans and resizes
        // the list with the footer height.
        taskBrandAdapter.setOnDeleteListener(new TaskBrandAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                mTaskListBeans.get(0).getBrandList().remove(position);
                taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
            }
        });
    }

    private void getBrandList() {
        HashMap<String, Object> params = new HashMap<>();
        // GET request with no parameters; a successful result is parsed as a JSON array of
        // BrandBeans, and a failure leaves mBrandBeans unchanged.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/v2/delivery/brand/custom/list", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // The callback uses this activity as its context.
                return BonusPointsActivity.this;
            }

            @Override
            public void onSuccess(String jsonResult, String info) {
                mBrandBeans = GsonUtil.parseJsonArrayWithGson(jsonResult, BrandBeans.class);
            }

            @Override
            public void onFailure(int status, String info) {
                super.onFailure(status, info);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Branches that return early call the exit hook themselves, because the hook at the end of
        // this method is skipped when they return.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                back();
                break;
            case R.id.task_period_ll:
                taskPeriod = mTaskCycleTv.getText().toString();
                // Opens the year or year-month dialog to match the chosen cycle; a temporary cycle
                // opens nothing, and an empty cycle shows a toast asking for the cycle first.
                if (!taskPeriod.isEmpty() && !taskPeriod.equals("")) {
                    switch (taskPeriod) {
                        case "年度任务":
                            showYear();
                            break;
                        case "月度任务":
                            showYM();
                            break;
                        case "临时任务":
                            break;
                        default:
                            break;
                    }
                } else ToastUtil.show(this, "请先选择任务周期");
                break;
            case R.id.task_type_ll:
                // Uses the cached types if there are any; otherwise it asks the presenter to fetch
                // the types for the current mode.
                if (taskTypes.size() > 0) selectTaskType();
                else addTaskPresenter.getTaskType(this, enterFlag);
                break;
            case R.id.upload_file_tv:
                FileUtil.pickFile(this, REQUEST_CODE);
                break;
            case R.id.task_cycle_ll:
                KeyboardUtils.hideKeyboard(mRootView);
                // The wheel positions map in reverse order to period codes: 0 (annual) gives 3, 1
                // (monthly) gives 2 and 2 (temporary) gives 1. A sales assessment task rebuilds
                // its brand rows for annual or monthly.
                final String[] mCycle = {"年度任务", "月度任务", "临时任务"};
                mWheelOnePopup = new WheelOnePopup(this, mCycle, mRootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int position = mWheelOnePopup.getPosition();
                        if (position == 0) {
                            isTemporaryTask = false;
                            mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                            mTaskScoreRl.setVisibility(enterFlag == 1 ? View.VISIBLE : View.GONE);
                            period = 3;
                            if ("销售考核".equals(category)) reStartPlanTask();
                        } else if (position == 1) {
                            isTemporaryTask = false;
                            mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                            mTaskScoreRl.setVisibility(enterFlag == 1 ? View.VISIBLE : View.GONE);
                            period = 2;
                            if ("销售考核".equals(category)) reStartPlanTask();
                        }
                        else if (position == 2) {
                            isTemporaryTask = true;
                            mTaskPeriodLlLl.setVisibility(View.GONE);
                            mTaskScoreRl.setVisibility(View.GONE);
                            isAddBrandLl.setVisibility(View.GONE);
                            //临时任务隐藏任务权重
                            period = 1;
                        }
                        // Whatever the position, the weight row ends up hidden here, and
                        // showTaskScore shows it again once a score arrives. The period text and
                        // entered weight are cleared, while taskYear and taskMonth keep their
                        // earlier values.
                        mTaskScoreRl.setVisibility(View.GONE);
                        mTaskCycleTv.setText(mCycle[position]);
                        mTaskPeriodTv.setText("");
                        mTaskScoreEt.setText("");
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.refresh_task_score_iv:
            case R.id.refresh_task_score_two_iv:
                // Checks the executor, then the year, then the period, before showing the loading
                // dialog; showTaskScore dismisses that dialog when the score arrives.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtil.show(this, enterFlag == 1 ? "请选择审核者" : "请选择执行者");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (taskYear == 0) {
                    ToastUtil.show(this, "请选择任务周期");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (period == 0) {
                    ToastUtil.show(this, "请选择任务时间段");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LoadingDialog(this);
                }
                mLoadingDialog.show();
                addTaskPresenter.getTaskScore(this, userId, taskYear, taskMonth, period);
                break;
            case R.id.check_occupy_score_tv:
                // Opens the Flutter route "task_check_one" with the period, the year, the month
                // (except for annual tasks) and the user id as a JSON string.
                if (taskYear == 0) {
                    ToastUtil.show(this, "请选择任务周期");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (period == 0) {
                    ToastUtil.show(this, "请选择任务时间段");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //打开 flutter 页面查看已占用权重的任务
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("period", period);
                    jsonObject.put("taskYear", taskYear);
                    if (period != 3) jsonObject.put("taskMonth", taskMonth);
                    // This uses the selected executor's id, and it does not check that an
                    // executor is set.
                    jsonObject.put("userId", userId);
                    FlutterChannelActivity.startFlutterActivity(this, "task_check_one", NBSJSONObjectInstrumentation.toString(jsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.since_score_remind_iv:
                taskSinceScoreRemind();
                break;
            case R.id.start_task_tv:
            // Start and save share one path; startTask decides between new, update and restart
            // from planTask.
            case R.id.save_tv:
                startTask();
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.install_ll:
                // Removing the footer before adding it keeps it attached once; the rows are
                // cleared, the status becomes 1 and the list is resized with the footer height.
                brandLv.removeFooterView(footer);
                brandLv.addFooterView(footer);
                mTaskListBeans.get(0).getBrandList().clear();
                installIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
                notInstallIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_normal));
                mTaskListBeans.get(0).setStatisticsStatus(1);//已安装
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
                break;
            case R.id.not_install_ll:
                // Replaces the rows with a single row of brand type 1, sets the status to 2 and
                // resizes the list without the footer, which hides the add button.
                brandLv.removeFooterView(footer);
                mTaskListBeans.get(0).getBrandList().clear();
                TaskBrandBean taskBrandBean = new TaskBrandBean();
                taskBrandBean.setBrandType(1);
                mTaskListBeans.get(0).getBrandList().add(taskBrandBean);
                installIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_normal));
                notInstallIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
                mTaskListBeans.get(0).setStatisticsStatus(2);//未安装
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightNoHeader(brandLv);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 发起计划 修改和新增
     */
    public void startTask() {
        // An empty weight is sent as -1. Otherwise the truncated value is checked against 0 and
        // availableTaskScore, and the raw value must be a multiple of 5. For example, "12.5"
        // passes the range check as 12 but fails because 12.5 % 5 is 2.5. Each failure clears the
        // field and stops the submission.
        String taskTitle = mTaskTitleEt.getText().toString();
        String taskScore = mTaskScoreEt.getText().toString();
        String comment = mTaskCommentEt.getText().toString();
        String sinceScore = mSinceScoreEt.getText().toString();
        int intScore = -1;
        if (!FieldUtil.isTextEmpty(taskScore)) {
            double score = Double.parseDouble(taskScore);
            intScore = (int) score;
            if (intScore < 0) {
                ToastUtil.show("任务权重应该大于0");
                mTaskScoreEt.setText("");
                return;
            } else if (intScore > availableTaskScore) {
                ToastUtil.show("任务权重大于可用权重，请从新填写");
                mTaskScoreEt.setText("");
                return;
            } else if (score % 5 != 0) {
                ToastUtil.show("任务权重请输入5的倍数的数字");
                mTaskScoreEt.setText("");
                return;
            }
        }
        double taskSinceScore = -1.0;
        // An empty or unparsable bonus score is sent as -1.0.
        if (!TextUtils.isEmpty(sinceScore)) {
            try {
                taskSinceScore = Double.parseDouble(sinceScore);
            } catch (NumberFormatException e) {
                // A lone sign or point, which the score field lets stand, counts as an empty score.
            }
        }

        String taskTypeName = mTaskTypeTv.getText().toString();
        // Reads the cycle text again, so the submission treats a temporary cycle correctly even
        // after prefilled values.
        if ("临时任务".equals(mTaskCycleTv.getText().toString())) {
            isTemporaryTask = true;
        }
        //销售考核需要带上品牌信息
        int statisticsStatus = 0;
        // Stays null, and the status stays 0, unless the task is non-temporary and the displayed
        // type is the sales assessment type.
        ArrayList<TaskBrandBean> brandBeans = null;
        if (isTemporaryTask == false && "销售考核".equals(taskTypeName)) {
            brandBeans = taskBrandAdapter.getBrandData();
            statisticsStatus = mTaskListBeans.get(0).getStatisticsStatus();
        }
        // Bonus mode sends the reason but no weight or content. Plan mode with planTask 1 updates
        // and 2 restarts the task by taskId, and any other value starts a new task with the period
        // fields and the executor.
        if (enterFlag == 0) {
            //加减分项需填写原因
            String taskReason = mReasonEt.getText().toString();
            addTaskPresenter.startBonusTask(category, categoryId, taskTitle, taskSinceScore, taskReason, period, taskYear, taskMonth, userId, userName, isTemporaryTask);
        } else {
            if (planTask == 1) {//修改计划任务
                addTaskPresenter.updatePlanTask(category, categoryId, taskTitle, intScore, comment, taskId, isTemporaryTask, taskTypeName, brandBeans, statisticsStatus);
            } else if (planTask == 2) {//重新发起计划任务
                addTaskPresenter.reStartPlanTask(category, categoryId, taskTitle, intScore, comment, isTemporaryTask, taskId, brandBeans, statisticsStatus);
            } else {
                addTaskPresenter.startPlanTask(category, categoryId, taskTitle, intScore, comment, period, taskYear, taskMonth, userId, userName, isTemporaryTask, taskTypeName, brandBeans, statisticsStatus);
            }
        }
    }
    /**
     * 弹出加减分项说明
     */
    public void taskSinceScoreRemind() {
        // The popup text gives the allowed range, above 0 and at most 10 with two decimals, plus
        // the deduction and addition rules.
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this,
                "分数填写范围为：大于0小于等于10，允许填写小数点后两位\n\n减分：\n\n1.根据一般违约与严重违约分别扣1分/次或3分/次。\n\n2.违反公司其他原则项，根据严重程度分别扣1-3分/次。\n\n加分：\n\n阶段性活动执行等", "加减分项说明",
                "", 2, true,
                false, false);
        commonPopupWindow.show(mSinceScoreRemindIv);
    }

    public void setTaskTypeData(List<TaskManageTypeBean> taskTypes) {
        // An empty list is ignored, which keeps the earlier cache; a non-empty list replaces the
        // cache and opens the picker right away.
        if (taskTypes.size() == 0) return;
        this.taskTypes = taskTypes;
        selectTaskType();
    }

    //对任务类型的选择添加 滑动显示
    private void selectTaskType() {
        // Builds the wheel from the type names in list order, so the picked position indexes
        // taskTypes directly for both the name and the id.
        KeyboardUtils.hideKeyboard(mRootView);
        String[] taskTypeNames = new String[taskTypes.size()];
        for (int i = 0; i < taskTypes.size(); i++)
            taskTypeNames[i] = taskTypes.get(i).getName();
        mWheelOnePopup = new WheelOnePopup(this, taskTypeNames, mRootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopup.getPosition();
                category = taskTypes.get(position).getName();
                categoryId = taskTypes.get(position).getId();
                mTaskTypeTv.setText(taskTypeNames[position]);
                if ("销售考核".equals(category)) reStartPlanTask();//选择销售考核类型 需要添加品牌信息
                else {
                    // Choosing another type clears the brand rows and hides the brand section, so
                    // startTask finds nothing to send for it.
                    if (mTaskListBeans != null) mTaskListBeans.clear();//不是销售考核类型时 移除品牌信息
                    isAddBrandLl.setVisibility(View.GONE);
                }
                mWheelOnePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示权重
     *
     * @param taskScore 可用权重
     */
    public void showTaskScore(int taskScore) {
        // The total available weight is the weight this task already holds plus the fetched value.
        // The hint shows the total, while the occupancy text shows only the fetched value: with 20
        // held and 30 fetched, the hint says 50% and the text says 30%.
        availableTaskScore = this.taskScore + taskScore;
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        if (isTemporaryTask) {
            // 选择临时任务隐藏任务权重界面
            mTaskScoreRl.setVisibility(View.GONE);
        } else {
            mTaskScoreRl.setVisibility(enterFlag == 1 ? View.VISIBLE : View.GONE);
            // In edit or restart mode (planTask not 0) the refresh icon and the occupancy link
            // stay hidden.
            mRefreshTaskScoreIv.setVisibility(planTask != 0 ? View.GONE : View.VISIBLE);
            mCheckOccupyScoreTv.setVisibility(planTask != 0 ? View.GONE : View.VISIBLE);
        }
        //可用分值+当前任务分值 才是可用权重
        if (this.taskScore + taskScore > 0) {
            mTaskScoreEt.setEnabled(true);
            mStartTask.setEnabled(true);
            mTaskScoreEt.setHint("请输入5的倍数,可用权重" + (this.taskScore + taskScore) + "%");
            mStartTask.setBackground(getResources().getDrawable(R.drawable.shape_solid_blue_bg));
            mCheckOccupyScoreTv.setText("可用权重" + taskScore + "%，点击可查看已占用分值任务");
            mCheckOccupyScoreTv.setTextColor(getResources().getColor(R.color.blue_color));
            // The listener is replaced on each call, and it validates the weight when the field
            // loses focus. The pattern accepts an optional minus sign, digits, an optional point
            // and more digits, so "15." matches and "abc" does not. Out-of-range, negative,
            // non-multiple-of-5 or non-numeric input is cleared with a toast.
            Pattern pattern = Pattern.compile("^-?[0-9]+\\.?[0-9]*$");
            mTaskScoreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String content = mTaskScoreEt.getText().toString();
                        Matcher isNum = pattern.matcher(content);
                        if (!TextUtils.isEmpty(content)) {
                            if (!TextUtils.isEmpty(content)) {
                                if (isNum.matches()) {
                                    double score1 = Double.parseDouble(content);
                                    if (score1 < 0) {
                                        ToastUtil.show("输入权重应该大于0");
                                        mTaskScoreEt.setText("");
                                    } else if (score1 > (taskScore + BonusPointsActivity.this.taskScore)) {
                                        ToastUtil.show("输入权重大于可用权重，请从新填写");
                                        mTaskScoreEt.setText("");
                                    } else if (score1 % 5 != 0) {
                                        ToastUtil.show("请输入5的倍数的数字");
                                        mTaskScoreEt.setText("");
                                    }
                                } else {//输入非数字
                                    ToastUtil.show("任务权重请输入数字");
                                    mTaskScoreEt.setText("");
                                }
                            }
                        }
                    }
                }
            });
        } else if (taskScore == 0) {
            // Reached only when the total is not positive and the fetched value is exactly 0. The
            // field and the start button are disabled and the text turns red; a negative fetched
            // value matches neither branch, and the screen is left as it was.
            mTaskScoreEt.setEnabled(false);
            mStartTask.setEnabled(false);
            mStartTask.setBackground(getResources().getDrawable(R.drawable.shape_solid_gray_bg));
            mCheckOccupyScoreTv.setText("可用权重0%，请调整后发起。点击可查看已占用权重任务");
            mCheckOccupyScoreTv.setTextColor(getResources().getColor(R.color.red_color));
        }

    }

    public void setUserInfo(String userId, String userName) {
        // Lets the presenter set the executor that later weight requests and submissions use.
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * 显示年对话框
     */
    private void showYear() {
        dateTimeDialogOnlyYear.hideOrShow();
    }

    private void showYM() {
        dateTimeDialogOnlyYM.hideOrShow();
    }

    private void showYMD() {
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    /**
     * 日期选择器选择的时间返回
     */
    @Override
    public void onDateSet(Date date, int i) {
        // Year and month are always taken from the date, so a year-only pick still sets taskMonth;
        // the check screen leaves the month out when the period is 3.
        String[] s = mFormatter.format(date).split("-");
        if (!TextUtils.isEmpty(s[0]))
            taskYear = Integer.parseInt(s[0]);
        if (!TextUtils.isEmpty(s[1]))
            taskMonth = Integer.parseInt(s[1]);
        // i picks the label: 1 shows the year, 2 the year and month, 3 the full date. Plan mode
        // then refetches the weight for the new period.
        if (i == 1) {
            mTaskPeriodTv.setText(s[0] + "年");
        } else if (i == 2) {
            mTaskPeriodTv.setText(s[0] + "年" + s[1] + "月");
        } else if (i == 3) {
            mTaskPeriodTv.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
        }
        if (enterFlag == 1)
            addTaskPresenter.getTaskScore(this, userId, taskYear, taskMonth, period);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and photo and file results are handled
        // entirely by the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                case TAKE_PHOTO:
                case REQUEST_CODE: {
                    addTaskPresenter.onActivityResult(requestCode, resultCode, data);
                }
                break;
                case 1: {
                    // The selection replaces checkedList before the size check, so a choice of
                    // more or fewer than one person changes the list but leaves the grid and
                    // userId as they were.
                    checkedList = (ArrayList<OrgFrameworkBean>) data.getSerializableExtra("checkedPersonCountList");
                    if (checkedList.size() != 1) break;
                    userId = checkedList.get(0).getUserId();
                    userName = checkedList.get(0).getUsername();
                    if (checkedList.size() <= 0) {
                        OrgFrameworkBean bean = new OrgFrameworkBean();
                        bean.setAvatar("add");
                        checkedList.add(bean);
                    }
                    TaskManagerPhotoAdapter defaultAddPhotoAdapter = new TaskManagerPhotoAdapter(this, checkedList, 2);
                    // Removing the executor clears userId and userName and hides the weight row,
                    // so the refresh click then asks for an executor again.
                    defaultAddPhotoAdapter.setOnDeleteExecutor(new TaskManagerPhotoAdapter.OnDeleteExecutor() {
                        @Override
                        public void delete(int position) {
                            userId = "";
                            userName = "";
                            mTaskScoreRl.setVisibility(View.GONE);
                        }
                    });
                    mGridView.setAdapter(defaultAddPhotoAdapter);
                    // Only plan mode needs the weight of the newly chosen executor.
                    if (enterFlag == 1) //计划任务
                        addTaskPresenter.getTaskScore(this, userId, taskYear, taskMonth, period);
                }
                break;
            }
        }
    }

    /**
     * 刷新权重
     */
    public void onRefreshTaskScore() {
        // Clears both score fields before refetching, so an old value is not validated against the
        // new weight.
        if (mTaskScoreEt != null) mTaskScoreEt.setText("");
        if (mSinceScoreEt != null) mSinceScoreEt.setText("");
        addTaskPresenter.getTaskScore(this, userId, taskYear, taskMonth, period);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 提示返回上级页面后填写内容将清空
     */
    private void back() {
        // The page closes only when the dialog is confirmed; onBackPressed and the toolbar back
        // button both route here.
        HintDialog dialog = new HintDialog(this);
        dialog.setContent("请注意，返回上级页面后，本次填写内容将会清空，是否确认返回");
        dialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.display();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The tapped cell's entry, possibly the empty starter entry, tells the presenter which
        // photo slot is being filled.
        addTaskPresenter.takePhoto(mPhotoList.get(position), position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtil.show(this, getString(stringId));
    }

    @Override
    public void photoChange() {

    }

    @Override
    public void notifyAdapter() {
        // Called by the presenter after it changes mPhotoList.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fileNotifyAdapter() {
        fileNameListAdapter.notifyDataSetChanged();
        // The upload button stays visible while fewer than 5 files are listed, so with 4 files it
        // shows and with 5 it hides; the extra height is set before the list is resized.
        if (fileNameListAdapter.getCount() < 5) {
            mUploadFileTv.setVisibility(View.VISIBLE);
        } else mUploadFileTv.setVisibility(View.GONE);
        ListViewUtils.setExtraListViewHeight(60);
        ListViewUtils.setListViewHeightNoHeader(mFileNameLv);
    }

    @Override
    public List<String> photoList() {
        // Returns the live list, not a copy, so the presenter's changes show up in the grid after
        // notifyAdapter.
        return mPhotoList;
    }

    @Override
    public List<PerformanceTaskDetailBean.FileBean> fileNameList() {
        return mFileNameList;
    }

    @Override
    public List<String> localFilePath() {
        return mLocalFilePath;
    }

    @Override
    public ArrayList<String> pictureUrls() {
        return null;
    }

    //定位成功 返回的参数
    public void setLocationPosition(double latitude, double longitude, String address) {
        // Passes the located coordinates and address on to the presenter.
        addTaskPresenter.setLocationPosition(latitude, longitude, address);
    }

    /**
     * 取消定位动作
     */
    public void unregisterMapClient() {
        // Lets the presenter release its location client.
        addTaskPresenter.unregisterMapClient();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle overrides below only wrap the superclass calls with tracing hooks and do
        // not change the behaviour of the screen.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
