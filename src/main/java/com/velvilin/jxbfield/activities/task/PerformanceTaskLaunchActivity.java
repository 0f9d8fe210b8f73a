/*
 * Collects the fields of a performance task and submits it through AddTaskPresenter, either as a
 * new task or as an edit of an existing one. In shortcut or modification mode, initView fills the
 * form from Intent extras and locks the cycle and period. The presenter calls back into
 * setTaskTypeData and showTaskScore. Several fields are shared across the screen: period (3
 * annual, 2 monthly, 1 temporary, 0 unset), taskYear and taskMonth, the executors in userIds and
 * userList, and the available weight in mScore. Changing the executors, cycle or date hides the
 * score row and requests the weight again, except for temporary tasks. The "销售考核" type also shows
 * a brand section backed by mTaskListBeans.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.TaskManagerPhotoAdapter;
import com.velvilin.jxbfield.adapter.task.TaskBrandAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.AddTaskByPersonUnitBean;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.presenter.AddTaskPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.CommonPopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.DateTimeDialogOnlyYMD;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发起任务
 */
public class PerformanceTaskLaunchActivity extends BaseAppCompatActivity implements View.OnClickListener, DateTimeDialogOnlyYMD.MyOnDateSetListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mBack;
    @BindView(R.id.toolbar_title_tv)
    TextView mTitle;
    @BindView(R.id.task_type_tv)
    TextView mTaskTypeTv;
    @BindView(R.id.task_type_ll)
    LinearLayout mTaskTypeLl;
    @BindView(R.id.task_type_remind_iv)
    ImageView mTaskTypeRemindIv;
    @BindView(R.id.task_title_et)
    EditText mTaskTitleEt;
    @BindView(R.id.task_cycle_iv)
    ImageView mTaskCycleIv;
    @BindView(R.id.task_cycle_tv)
    TextView mTaskCycleTv;
    @BindView(R.id.task_cycle_ll)
    LinearLayout mTaskCycle;
    @BindView(R.id.task_period_iv)
    ImageView mTaskPeriodIv;
    @BindView(R.id.task_period_tv)
    TextView mTaskPeriodTv;
    @BindView(R.id.task_period_ll)
    LinearLayout mTaskPeriod;
    @BindView(R.id.task_score_ll)
    RelativeLayout mTaskScoreLl;
    @BindView(R.id.task_period_ll_ll)
    LinearLayout mTaskPeriodLlLl;
    @BindView(R.id.executor_gv)
    GridView mGridView;
    @BindView(R.id.task_score_et)
    EditText mTaskScoreEt;
    @BindView(R.id.task_comment_et)
    EditText mTaskCommentEt;
    @BindView(R.id.refresh_task_score_iv)
    ImageView mRefreshTaskScoreIv;
    @BindView(R.id.refresh_task_score_two_iv)
    ImageView mRefreshTaskScoreTwoIv;
    @BindView(R.id.check_occupy_score_tv)
    TextView mCheckOccupyScoreTv;
    @BindView(R.id.start_task_tv)
    TextView mStartTask;
    @BindView(R.id.task_comment_num_tv)
    TextView mTaskCommentNum;

    /**
     * period uses 3 for annual, 2 for monthly, 1 for temporary and 0 when nothing is chosen, and
     * the refresh checks treat 0 as missing. taskMonth stays 0 for annual tasks. mScore holds the
     * weight the server reports as free, and is set only in showTaskScore.
     */
    private int taskYear, taskMonth, period, categoryId, mScore;
    /**
     * category is the chosen type name sent to the presenter. taskPeriod is read from the cycle
     * label when the period row is tapped, so onDateSet can tell annual from monthly. mTaskId is
     * passed only to modifyTask.
     */
    private String category = "", taskPeriod, mTaskId;
    private ArrayList<String> keys = new ArrayList<>();
    private AddTaskPresenter addTaskPresenter;
    private WheelOnePopup mWheelOnePopup;
    //发起任务页面布局(隐藏键盘)
    @BindView(R.id.task_root_ll)
    LinearLayout mRootView;
    private int mTextCount = 0; //记录输入的文字数量
    /**
     * Comma-joined executor ids kept in step with userList, for example "7,9". An empty string
     * means no executor and blocks the score refresh and the occupied-score view.
     */
    private String userIds = "";
    /**
     * Backs the executor grid. It may end with a placeholder bean whose avatar is "add", so only
     * the indices before the placeholder match userList entries.
     */
    private ArrayList<OrgFrameworkBean> checkedList= new ArrayList<>();
    private List<TaskManageTypeBean> taskTypes = new ArrayList<>();
    /**
     * modification swaps the start button for save and cancel, keeps input enabled when the free
     * weight is 0, and hides the occupied-score link.
     */
    private boolean shortCut,modification;  // 简化入口发起任务 / 修改任务

    /**
     * The weight the edited task already holds, 0 by default. It is added to mScore for every cap,
     * so a task holding 20 with 10 free may take up to 30.
     */
    private int taskScore;
    /**
     * A temporary task has no period picker and no brand section, sends no brand data, and never
     * triggers a score request.
     */
    private boolean isTemporaryTask=false;  //是否为临时任务

    //时间选择器
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYMD,dateTimeDialogOnlyYM,dateTimeDialogOnlyYear;
    //时间格式化
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
    //执行者
    private JSONArray userList;
    @BindView(R.id.is_add_brand_ll)
    LinearLayout isAddBrandLl;
    @BindView(R.id.install_iv)
    ImageView installIv;
    @BindView(R.id.install_ll)
    LinearLayout installLl;
    @BindView(R.id.not_install_iv)
    ImageView notInstallIv;
    @BindView(R.id.not_install_ll)
    LinearLayout notInstallLl;
    @BindView(R.id.brand_lv)
    ListView brandLv;

    /**
     * The brands fetched by getBrandList. It stays null until the response arrives or after a
     * failure. Its size caps how many brand rows the footer button may add.
     */
    private List<BrandBeans> mBrandBeans;
    private TaskBrandAdapter taskBrandAdapter;

    /**
     * Always a one-element list once built, and only reStartPlanTask builds it. Element 0 carries
     * the brand rows and the statistics status, so the install and not-install handlers and
     * startTask need reStartPlanTask to have run first.
     */
    private ArrayList<AddTaskByPersonUnitBean> mTaskListBeans;
    private TextView addBrand;
    private View footer;
    /**
     * The footer's measured natural height. It is passed to ListViewUtils so the list height
     * accounts for the footer.
     */
    private int height;
    @BindView(R.id.cancel_and_save_ll)
    LinearLayout mCancelAndSaveLl;
    @BindView(R.id.cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView and the click wiring use the
        // bound views.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        //绑定注解
        ButterKnife.bind(this);
        //返回箭头
        mBack.setOnClickListener(this);
        mTitle.setText("发起任务");
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads all launch extras, optionally prefills and locks the form, then wires the listeners.
     * The three pickers differ only in their boolean flags. showYear, showYM and showYMD choose
     * among them, and all three report back to onDateSet.
     */
    private void initView() {
        //绑定时间选择器
        dateTimeDialogOnlyYMD = new DateTimeDialogOnlyYMD(this, this, true,true,true);
        dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this, this, false,true,true);
        dateTimeDialogOnlyYear = new DateTimeDialogOnlyYMD(this, this, false,false,true);
        addTaskPresenter = new AddTaskPresenter(this);
        String taskType = getIntent().getStringExtra("taskType");
        int taskTypeId = getIntent().getIntExtra("taskTypeId",-1);
        String taskTitle = getIntent().getStringExtra("taskTitle");
        String taskPeriod = getIntent().getStringExtra("taskPeriod");
        String taskYearMonth = getIntent().getStringExtra("taskYearMonth");
        String taskContent = getIntent().getStringExtra("taskContent");
        taskScore = getIntent().getIntExtra("taskScore",0);
        mTaskId = getIntent().getStringExtra("taskId");
        String performerId = getIntent().getStringExtra("performerId");
        String performer = getIntent().getStringExtra("performer");
        String performerAvatar = getIntent().getStringExtra("performerAvatar");
        shortCut = getIntent().getBooleanExtra("shortCut",false);
        modification = getIntent().getBooleanExtra("modification",false);
        // If both flags are set, the shortCut block runs second, so the start button wins over
        // save and cancel.
        if (shortCut||modification) {
            if (modification) {
                mTitle.setText("修改任务");
                mCancelAndSaveLl.setVisibility(View.VISIBLE);
                mStartTask.setVisibility(View.GONE);
            }
            if (shortCut){
                mCancelAndSaveLl.setVisibility(View.GONE);
                mStartTask.setVisibility(View.VISIBLE);
            }
            mTaskTypeTv.setText(taskType);
            mTaskTitleEt.setText(taskTitle);
            mTaskCycleTv.setText(taskPeriod);
            mTaskPeriodTv.setText(taskYearMonth);
            mTaskCommentEt.setText(taskContent);

            // Cycle and period come from the extras and cannot be changed, so their rows are
            // disabled and the arrow icons are hidden.
            mTaskCycle.setEnabled(false);
            mTaskPeriod.setEnabled(false);
            mTaskCycleIv.setVisibility(View.GONE);
            mTaskPeriodIv.setVisibility(View.GONE);
            category = taskType;
            categoryId = taskTypeId;
            if ("年度任务".equals(taskPeriod)){
                mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                // For example, "2024年" splits on 年 into ["2024"], which gives taskYear 2024. The
                // label must start with the year or parseInt throws.
                taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                period = 3;
            }else if ("月度任务".equals(taskPeriod)){
                mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                taskYear = Integer.parseInt(taskYearMonth.split("年")[0]);
                // For example, "2024年05月" splits on 年 into "2024" and "05月", then "05月" splits on
                // 月 into "05", which gives taskMonth 5.
                taskMonth = Integer.parseInt(taskYearMonth.split("年")[1].split("月")[0]);
                period = 2;
            }else if ("临时任务".equals(taskPeriod)){
                mTaskPeriodLlLl.setVisibility(View.GONE);
                isAddBrandLl.setVisibility(View.GONE);
                period = 1;
                isTemporaryTask = true;
            }

            if (userList==null){
                userList = new JSONArray();
            }
            // A single performer passed in the extras becomes both the userIds string and the only
            // userList entry.
            if (!TextUtils.isEmpty(performerId)){
                userIds = performerId;
                JSONObject target = new JSONObject();
                target.put("userId",performerId);
                target.put("userName",performer);
                userList.add(target);
            }
            // Requests the free weight right away with the parsed year, month and period. The
            // answer arrives in showTaskScore.
            addTaskPresenter.getTaskScore(this, userIds,taskYear,taskMonth,period);
        }

        keys.add("+");
        keys.add("-");
        keys.add(".");
        //控制输入长度
        EditTextUtils.limitInputLength(mTaskCommentEt,500);
        // Keeps the "n/500" counter in step with the comment text, for example "37/500". The toast
        // fires only if the length ever exceeds the limit set just above.
        mTaskCommentEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //记录输入的文字的数量
                mTextCount = s.toString().length();
                mTaskCommentNum.setText(s.toString().length()+"/500");
                if(mTextCount > 500){
                    ToastUtil.show(PerformanceTaskLaunchActivity.this,"长度不能超过500");
                }
            }
        });

        // The grid starts with exactly one tile: the passed-in performer, or the "add" placeholder
        // when there is none.
        OrgFrameworkBean bean = new OrgFrameworkBean();
        if (!TextUtils.isEmpty(performerId)){
            bean.setAvatar(performerAvatar);
            bean.setUserName(performer);
        }else {
            bean.setAvatar("add");
        }
        checkedList.add(bean);

        TaskManagerPhotoAdapter adapter = new TaskManagerPhotoAdapter(this, checkedList, 1);
        if (!TextUtils.isEmpty(performerId)){
            adapter.setData(1);
        }
        mGridView.setAdapter(adapter);


        //绑定点击事件
        mTaskTypeLl.setOnClickListener(this);
        mTaskCycle.setOnClickListener(this);
        mTaskPeriod.setOnClickListener(this);
        mStartTask.setOnClickListener(this);
        mTaskTypeRemindIv.setOnClickListener(this);
        mRefreshTaskScoreIv.setOnClickListener(this);
        mRefreshTaskScoreTwoIv.setOnClickListener(this);
        mCheckOccupyScoreTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        installLl.setOnClickListener(this);
        notInstallLl.setOnClickListener(this);
        // Outside prefill mode the type label is empty at this point, so this opens the brand
        // section only for a prefilled non-temporary sales-assessment task.
        if ("销售考核".equals(mTaskTypeTv.getText().toString())&&period!=1){
            reStartPlanTask();
        }
        // Brands are loaded on every launch, whatever the type, so the add-brand button has data
        // when the section appears later.
        getBrandList();
    }

    //------------------------------------------------------------销售考核任务的品牌设置----------------------------------

    private void reStartPlanTask() {
        isAddBrandLl.setVisibility(View.VISIBLE);
        mTaskListBeans = new ArrayList<>();
        AddTaskByPersonUnitBean addTaskByPersonUnitBean = new AddTaskByPersonUnitBean();
        addTaskByPersonUnitBean.setBrandList(new ArrayList<TaskBrandBean>());
        mTaskListBeans.add(addTaskByPersonUnitBean);
        taskBrandAdapter = new TaskBrandAdapter(this);
        taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
        brandLv.setAdapter(taskBrandAdapter);
        // 加载品牌底部
        if (footer != null) {
            // Removes the old footer first, so calling this again never leaves two footers on the
            // list.
            brandLv.removeFooterView(footer);
        }
        footer = LayoutInflater.from(this).inflate(R.layout.start_task_add_brand_footer, null);
        //测试footer的宽高
        footer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //得到footer的高度
        height = footer.getMeasuredHeight();
        addBrand = (TextView) footer.findViewById(R.id.common_add_tv);
        addBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Adds an empty row with brandType 0 and number 0 only while there are fewer rows
                // than fetched brands. For example, with 3 brands and 3 rows it shows "只有3个品牌可添加"
                // instead.
                if (mBrandBeans!=null) {
                    if (taskBrandAdapter.getCount() < mBrandBeans.size()) {
                        TaskBrandBean bean = new TaskBrandBean();
                        bean.setBrandType(0);
                        bean.setNumber(0);
                        mTaskListBeans.get(0).getBrandList().add(bean);
                        taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
                        taskBrandAdapter.setBrandData(mBrandBeans);
                        taskBrandAdapter.notifyDataSetChanged();
                        // Recomputes the list height with the footer height included, so the new
                        // row gets room.
                        ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
                    } else {
                        ToastUtil.show(PerformanceTaskLaunchActivity.this, "只有" + mBrandBeans.size() + "个品牌可添加");
                    }
                }else {
                    ToastUtil.show(PerformanceTaskLaunchActivity.this, "暂无品牌可添加");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Deletes by adapter position from the shared brand list, then re-sets the data and
        // resizes the list the same way the add path does.
        taskBrandAdapter.setOnDeleteListener(new TaskBrandAdapter.OnDeleteListener() {
            @Override
            public void delete(int index) {
                mTaskListBeans.get(0).getBrandList().remove(index);
                taskBrandAdapter.setData(mTaskListBeans.get(0).getBrandList());
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
            }
        });
    }

    /**
     * 获取品牌列表
     */
    private void getBrandList() {
        // Sends no query parameters. On success the body is parsed into mBrandBeans. On failure it
        // stays as it was, possibly null, which the add-brand handler reports as no brands.
        HashMap<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/v2/delivery/brand/custom/list", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PerformanceTaskLaunchActivity.this;
            }

            @Override
            public void onSuccess(String data, String msg) {
                mBrandBeans = GsonUtil.parseJsonArrayWithGson(data, BrandBeans.class);

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);

            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                back();
                break;
            case R.id.task_type_ll:
                // Task types are fetched once, on demand. The presenter hands them to
                // setTaskTypeData, which opens the picker. Later taps reuse the cached list.
                if (taskTypes.size() <= 0) {
                    addTaskPresenter.getTaskType(this);
                } else {
                    selectTaskType();
                }
                break;
            case R.id.task_type_remind_iv:
                taskTypeRmind();
                break;
            case R.id.task_cycle_ll:
                taskRecycle();
                break;
            case R.id.task_period_ll:
                // The cycle label chosen earlier decides the picker: a year-only picker for
                // annual, a year-month picker for monthly. Temporary tasks have no period to pick.
                taskPeriod = mTaskCycleTv.getText().toString();
                if (!TextUtils.isEmpty(taskPeriod)) {
                    if (taskPeriod.equals("年度任务")) {
                        showYear();
                    }else if (taskPeriod.equals("月度任务")){
                        showYM();
                    }else if (taskPeriod.equals("临时任务")){
                    }
                } else {
                   ToastUtil.show(this, "请先选择任务周期");
                }
                break;
            case R.id.start_task_tv:
                // 1 creates the task through startTask, and 2 saves the edit through modifyTask.
                startTask(1);
                break;
            case R.id.save_tv:
                startTask(2);
                break;
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.refresh_task_score_iv:
            case R.id.refresh_task_score_two_iv:
                // Checks run in a fixed order (executor, then year, then period), so only the
                // first missing item is reported.
                if (TextUtils.isEmpty(userIds)){
                    ToastUtil.show(this,"请选择执行者");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (taskYear == 0){
                    ToastUtil.show(this, "请选择任务周期");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (period == 0){
                    ToastUtil.show(this,"请选择任务时间段");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The loading dialog is created once and reused. showTaskScore dismisses it.
                if (mLoadingDialog==null) {
                    mLoadingDialog = new LoadingDialog(this);
                }
                mLoadingDialog.show();
                addTaskPresenter.getTaskScore(this, userIds,taskYear,taskMonth,period);
                break;
            case R.id.check_occupy_score_tv:
                checkUsedScoreDetail();
                break;
            case R.id.install_ll:
                // Removing before adding keeps exactly one footer. This option clears the rows so
                // brands can be added one by one, and records statistics status 1.
                brandLv.removeFooterView(footer);
                brandLv.addFooterView(footer);
                mTaskListBeans.get(0).getBrandList().clear();
                installIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
                notInstallIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_normal));
                mTaskListBeans.get(0).setStatisticsStatus(1);
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv, 0, height);
                break;
            case R.id.not_install_ll:
                // This option hides the footer and replaces the rows with a single brandType 1
                // row, with statistics status 2. The list is sized without the footer.
                brandLv.removeFooterView(footer);
                mTaskListBeans.get(0).getBrandList().clear();
                TaskBrandBean bean = new TaskBrandBean();
                bean.setBrandType(1);
                mTaskListBeans.get(0).getBrandList().add(bean);
                installIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_normal));
                notInstallIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_box_checked));
                mTaskListBeans.get(0).setStatisticsStatus(2);
                taskBrandAdapter.notifyDataSetChanged();
                ListViewUtils.setListViewHeightNoHeader(brandLv);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows a fixed explanation of the five task types in a popup anchored to the info icon.
     */
    public void taskTypeRmind() {
        String content = "①组织建设：人员配置（满编率）、人效、培养输出、团队活动、月度例会情况等；\n"
                        + "②销售考核：销售指标按月度累计完成率进行考核，例如4月销售考核累计完成率=1-4月总完成数量/1-4月总目标数量；\n"
                        + "③市场建设：覆盖率、陈列排面、基础终端氛围、样板街打造、核心店打造等；\n"
                        + "④重点工作：阶段性重点工作例如毕业季、十月围城或者品鉴活动等；\n"
                        + "⑤其他考核：在前四项考核类型外的考核项目，例如外勤系统等。";
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow(this, content, "任务类型说明", "",2, true, false, false);
        commonPopupWindow.show(mTaskTypeRemindIv);
    }

    /**
     * Wheel positions 0, 1 and 2 map to period 3, 2 and 1. Any choice resets taskYear and
     * taskMonth to 0 and clears the period text, so the user has to pick a date again for the new
     * cycle.
     */
    public void taskRecycle(){
        KeyboardUtils.hideKeyboard(mRootView);
        final String [] level1 = {"年度任务",
                "月度任务",
                "临时任务",};

        mWheelOnePopup = new WheelOnePopup(PerformanceTaskLaunchActivity.this, level1, mRootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopup.getPosition();
                if (position == 0) {
                    isTemporaryTask = false;
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    if ("销售考核".equals(mTaskTypeTv.getText().toString())) {
                        // Builds the brand section only when none exists yet, so switching between
                        // annual and monthly keeps the brand rows already entered.
                        if (mTaskListBeans == null) {
                            reStartPlanTask();
                        }
                        isAddBrandLl.setVisibility(View.VISIBLE);
                    }
                    period = 3;
                } else if (position == 1) {
                    isTemporaryTask = false;
                    mTaskPeriodLlLl.setVisibility(View.VISIBLE);
                    if ("销售考核".equals(mTaskTypeTv.getText().toString())) {
                        if (mTaskListBeans == null) {
                            reStartPlanTask();
                        }
                        isAddBrandLl.setVisibility(View.VISIBLE);
                    }
                    period = 2;
                } else if (position == 2) {
                    isTemporaryTask = true;
                        mTaskPeriodLlLl.setVisibility(View.GONE);
                        period = 1;
                        isAddBrandLl.setVisibility(View.GONE);
                }
                mTaskScoreLl.setVisibility(View.GONE);
                taskMonth = 0;
                taskYear = 0;
                if (!isTemporaryTask) {
                    addTaskPresenter.getTaskScore(PerformanceTaskLaunchActivity.this, userIds, taskYear, taskMonth, period);
                }
                mTaskCycleTv.setText(level1[position]);
                mTaskPeriodTv.setText("");
                mWheelOnePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Applies the same three checks as the refresh button, then opens a Flutter page with the
     * query as JSON. The month is left out for annual tasks. For example, userIds "7,9" gives two
     * userList entries and opens "task_check" with userIds, while a single executor opens
     * "task_check_one" with userId.
     */
    public void checkUsedScoreDetail(){
        if (TextUtils.isEmpty(userIds)){
            ToastUtil.show(this,"请选择执行者");
            return;
        }
        if (taskYear == 0){
            ToastUtil.show(this, "请选择任务周期");
            return;
        }
        if (period == 0){
            ToastUtil.show(this,"请选择任务时间段");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("period",period);
        object.put("taskYear",taskYear);
        if (period!=3) {
            object.put("taskMonth",taskMonth);
        }
        if (userList.size()>1) {
            object.put("userIds", userIds);
            FlutterChannelActivity.startFlutterActivity(this,"task_check",object.toString());
        }else {
            object.put("userId", userIds);
            FlutterChannelActivity.startFlutterActivity(this,"task_check_one",object.toString());
        }
    }

    /**
     * Reads the form, adds brand rows and the statistics status only for a non-temporary
     * sales-assessment task, checks the weight, and then calls the presenter. A blank weight is
     * sent as -1.
     */
    public void startTask(int pos){
        String taskTitle = mTaskTitleEt.getText().toString();
        String scoreText = mTaskScoreEt.getText().toString();
        String taskContent = mTaskCommentEt.getText().toString();
        String taskTypeStr = mTaskTypeTv.getText().toString();

        // The cycle label is checked again here so that a "临时任务" label always counts as temporary,
        // whatever the flag was before.
        if ("临时任务".equals(mTaskCycleTv.getText().toString())) {
            isTemporaryTask = true;
        }
        ArrayList<TaskBrandBean> mBrandList = null;
        int statisticsStatus = 0;
        //临时任务不需要带上品牌
        if (!isTemporaryTask) {
            //销售考核带上计算方式和品牌
            if ("销售考核".equals(taskTypeStr)) {
                mBrandList = taskBrandAdapter.getBrandData();
                //计算方式
                statisticsStatus = mTaskListBeans.get(0).getStatisticsStatus();
            }
        }
        if (userList == null) {
            userList = new JSONArray();
        }
        int score = -1;
        if (!FieldUtil.isTextEmpty(scoreText)) {
            try {
                // intValueExact accepts "15" and "15.0" but throws on "12.5" or values beyond int
                // range. Both cases go to the multiple-of-5 message.
                score = new BigDecimal(scoreText).intValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                ToastUtil.show("任务权重请输入5的倍数的数字");
                mTaskScoreEt.setText("");
                return;
            }

            if (score < 0){
                ToastUtil.show("输入权重应该大于0");
                mTaskScoreEt.setText("");
                return;
            }
            // The limit is the free weight plus the task's own weight. With mScore 10 and
            // taskScore 20, 35 is rejected here, 25 fails the multiple-of-5 check, and 30 passes.
            if (score > mScore + taskScore) {
                ToastUtil.show("输入权重大于可用权重，请从新填写");
                mTaskScoreEt.setText("");
                return;
            }
            if (score % 5 != 0) {
                ToastUtil.show("任务权重请输入5的倍数的数字");
                mTaskScoreEt.setText("");
                return;
            }
        }
        if (pos == 1) {
            addTaskPresenter.startTask(category, categoryId, taskTitle, score, taskContent, period, taskYear, taskMonth, userList,isTemporaryTask,taskTypeStr,mBrandList,statisticsStatus);
        }else if (pos == 2){
            addTaskPresenter.modifyTask(category, categoryId, mTaskId,taskTitle, score, taskContent,isTemporaryTask,taskTypeStr,mBrandList,statisticsStatus);
        }
    }

    /**
     * Clears the entered weight before asking for a new free amount, so a value checked against
     * the old limit is not kept.
     */
    public void onRefreshTaskScore(){
        mTaskScoreEt.setText("");
        addTaskPresenter.getTaskScore(this, userIds,taskYear,taskMonth,period);
    }

    /**
     * An empty list is ignored, so taskTypes stays empty and the next tap on the type row requests
     * the types again.
     */
    public void setTaskTypeData(List<TaskManageTypeBean> taskTypeBeans) {
        if (taskTypeBeans.size() == 0) {
            return;
        }
        this.taskTypes = taskTypeBeans;
        selectTaskType();
    }

    /**
     * Fills the wheel with the type names in list order, so the wheel position indexes taskTypes
     * directly.
     */
    private void selectTaskType() {
        KeyboardUtils.hideKeyboard(mRootView);
        final String[] level1 = new String[taskTypes.size()];
        for (int i = 0; i < taskTypes.size(); i++) {
            level1[i] = taskTypes.get(i).getName();
        }
        mWheelOnePopup = new WheelOnePopup(PerformanceTaskLaunchActivity.this, level1, mRootView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopup.getPosition();
                category = taskTypes.get(position).getName();
                categoryId = taskTypes.get(position).getId();
                mTaskTypeTv.setText(level1[position]);
                // Picking sales assessment for a non-temporary task rebuilds the brand section,
                // which drops any rows entered before. Any other choice only hides the section.
                if ("销售考核".equals(category) && !isTemporaryTask) {
                    reStartPlanTask();
                } else {
                    isAddBrandLl.setVisibility(View.GONE);
                }
                mWheelOnePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Called with the free weight from the server. It stores the weight, shows the score row,
     * switches between the two refresh icons depending on modification, installs the blur
     * validation, and sets enablement and hints based on whether the weight is positive or zero. A
     * negative value leaves the enablement and hints as they were.
     */
    public void showTaskScore(int score) {
        if (mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
        mScore = score;
        mTaskScoreLl.setVisibility(View.VISIBLE);
        if (modification){
            mCheckOccupyScoreTv.setVisibility(View.GONE);
            mRefreshTaskScoreIv.setVisibility(View.GONE);
            mRefreshTaskScoreTwoIv.setVisibility(View.VISIBLE);
        }else {
            mCheckOccupyScoreTv.setVisibility(View.VISIBLE);
            mRefreshTaskScoreIv.setVisibility(View.VISIBLE);
            mRefreshTaskScoreTwoIv.setVisibility(View.GONE);
        }
        // Matches an optional minus sign, digits, then an optional dot and digits. For example,
        // "-5" matches and is then rejected as negative, "12.5" matches and fails the
        // multiple-of-5 test, and "abc" fails the pattern.
        final String content = "^-?[0-9]+\\.?[0-9]*$";
        final Pattern pattern = Pattern.compile(content);
        mTaskScoreEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                   String scoreStr = mTaskScoreEt.getText().toString();
                    Matcher isNum = pattern.matcher(scoreStr);
                    if (!TextUtils.isEmpty(scoreStr)&&!TextUtils.isEmpty(scoreStr)) {
                        if (!isNum.matches()){
                            ToastUtil.show("任务权重请输入数字");
                            mTaskScoreEt.setText("");
                        }else {
                            double s = Double.parseDouble(scoreStr);
                            if (s < 0){
                                ToastUtil.show("输入权重应该大于0");
                                mTaskScoreEt.setText("");
                            }else if (s > mScore + taskScore) {
                                ToastUtil.show("输入权重大于可用权重，请从新填写");
                                mTaskScoreEt.setText("");
                            }else if (s % 5 != 0) {
                                ToastUtil.show("任务权重请输入5的倍数的数字");
                                mTaskScoreEt.setText("");
                            }
                        }
                    }
                }
            }
        });
        if (mScore>0){
            // 有可用权重时开放输入和发起
            int s = mScore + taskScore;
            mTaskScoreEt.setEnabled(true);
            mStartTask.setEnabled(true);
            mTaskScoreEt.setHint("请输入5的倍数的数字，可用"+s+"%");
            mCheckOccupyScoreTv.setText("已用权重"+(100-s)+"%"+"，点击可查看已占用分值任务");
            mCheckOccupyScoreTv.setTextColor(getResources().getColor(R.color.blue_color));
            mStartTask.setBackground(getResources().getDrawable(R.drawable.shape_solid_blue_bg));
        }else if (mScore==0){
            // When editing, the task's own weight can still be reassigned, so input stays open and
            // the hint shows taskScore. A new task with no free weight disables input and grays
            // out the start button.
            if (modification) {
                mTaskScoreEt.setEnabled(true);
                mStartTask.setEnabled(true);
                mCheckOccupyScoreTv.setText("可用权重0%，请调整后发起。点击可查看已占用权重任务");
                mTaskScoreEt.setHint("可用权重"+(mScore + taskScore)+"%");
                mCheckOccupyScoreTv.setTextColor(getResources().getColor(R.color.red_color));
                mStartTask.setBackground(getResources().getDrawable(R.drawable.shape_solid_blue_bg));
            }else {
                mTaskScoreEt.setEnabled(false);
                mStartTask.setEnabled(false);
                mCheckOccupyScoreTv.setText("可用权重0%，请调整后发起。点击可查看已占用权重任务");
                mTaskScoreEt.setHint("可用权重0%");
                mCheckOccupyScoreTv.setTextColor(getResources().getColor(R.color.red_color));
                mStartTask.setBackground(getResources().getDrawable(R.drawable.shape_solid_gray_bg));
            }
        }
    }

    /**
     * Each helper toggles one of the pickers built in initView. The picked date comes back through
     * onDateSet.
     */
    private void showYear(){
        dateTimeDialogOnlyYear.hideOrShow();
    }
    private void showYM(){
        dateTimeDialogOnlyYM.hideOrShow();
    }

    private void showYMD(){
        dateTimeDialogOnlyYMD.hideOrShow();
    }

    @Override
    public void onDateSet(Date date, int flag) {
        String[] dateParts = mFormatter.format(date).split("-");
        if (!TextUtils.isEmpty(dateParts[0])){
            taskYear = Integer.parseInt(dateParts[0]);
        }
        if (!TextUtils.isEmpty(dateParts[1])){
            if (taskPeriod.equals("年度任务")){
                taskMonth = 0;
            }else {
                taskMonth = Integer.parseInt(dateParts[1]);
            }
        }
        if (flag==1){
            mTaskPeriodTv.setText(dateParts[0]+"年");
        }else if (flag==2){
            mTaskPeriodTv.setText(dateParts[0]+"年"+dateParts[1]+"月");
        }else if (flag==3){
            mTaskPeriodTv.setText(dateParts[0]+"年"+dateParts[1]+"月"+dateParts[2]+"日");
        }
        mTaskScoreLl.setVisibility(View.GONE);
        if (!isTemporaryTask) {
            addTaskPresenter.getTaskScore(this, userIds, taskYear, taskMonth, period);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Leaves only after the user confirms in the dialog that the filled-in content will be lost.
     * onBackPressed and the toolbar arrow both come here.
     */
    private void back(){
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent("请注意，返回上级页面后，本次填写内容将会清空，是否确认返回");
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        hintDialog.display();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<OrgFrameworkBean> pickedPersons = (ArrayList<OrgFrameworkBean>) data.getSerializableExtra("checkedPersonCountList");
                if (pickedPersons.size() != 0) {
                    checkedList.clear();
                    checkedList.addAll(pickedPersons);
                    userList = new JSONArray();
                    userIds = "";
                    // Builds userIds without a trailing comma. For example, ids 7, 9 and 12 give
                    // "7,9,12".
                    for (int i = 0;i<checkedList.size();i++){
                        JSONObject target = new JSONObject();
                        target.put("userId",checkedList.get(i).getUserId());
                        target.put("userName",checkedList.get(i).getUsername());
                        userList.add(target);
                        if (i==checkedList.size()-1) {
                            userIds+=checkedList.get(i).getUserId();
                        }else {
                            userIds += checkedList.get(i).getUserId() + ",";
                        }
                    }
                    mTaskScoreLl.setVisibility(View.GONE);
                    if (!isTemporaryTask) {
                        addTaskPresenter.getTaskScore(this, userIds,taskYear,taskMonth,period);
                    }
                    // The "add" tile is appended only below 20 executors, so at 20 the grid shows
                    // no way to add more.
                    if (checkedList.size() < 20) {
                        OrgFrameworkBean bean = new OrgFrameworkBean();
                        bean.setAvatar("add");
                        checkedList.add(bean);
                    }

                    TaskManagerPhotoAdapter adapter = new TaskManagerPhotoAdapter(this, checkedList, 1);
                    adapter.setOnDeleteExecutor(new TaskManagerPhotoAdapter.OnDeleteExecutor() {
                        @Override
                        public void delete(int pos) {
                            mTaskScoreLl.setVisibility(View.GONE);
                            // userList and userIds are kept in step. This removes the whole id
                            // wherever it sits, so deleting b from "a,b,c" leaves "a,c", and
                            // deleting a leaves "b,c".
                            String targetId = (String) ((JSONObject) userList.get(pos)).get("userId");
                            String wrappedIds = ("," + userIds + ",").replace("," + targetId + ",", ",");
                            userIds = wrappedIds.length() > 1 ? wrappedIds.substring(1, wrappedIds.length() - 1) : "";
                            userList.remove(pos);
                            // Resizes the grid after a removal so its height follows the remaining
                            // tiles.
                            ListViewUtils.setGridViewHeightAtTask(mGridView);
                            if (!isTemporaryTask) {
                                // After the last executor is removed, userIds is empty, so no
                                // request is sent and the score row stays hidden.
                                if (userList.size() > 0) {
                                    addTaskPresenter.getTaskScore(PerformanceTaskLaunchActivity.this, userIds,taskYear,taskMonth,period);
                                }
                            }
                        }
                    });
                    mGridView.setAdapter(adapter);
                    ListViewUtils.setGridViewHeightAtTask(mGridView);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i,this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // The resume hooks wrap super.onResume in the same begin-then-end order.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the activity as started before super.onStart, then marks the end of the start
        // phase after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the activity as stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
