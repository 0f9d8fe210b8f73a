/*
 * Hosts a three-tab task list with a search box, a slide-down filter panel and, for users holding
 * the manager function, a bottom switch between started and performed tasks. onCreate builds three
 * TaskListTotalFragment pages, wires the views and pager, and loads the check-project options for
 * the third filter grid in the background. Search text and filter actions go to the fragment at
 * mPagePosition through getFragment. Bottom-navigation changes go to every fragment. Filter
 * choices live in this activity's fields and adapters until confirm passes them in one
 * filtrateParam call, and reset clears them and asks the current fragment to reset too.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.adapter.CommonStatusAdapter;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.beans.CommonStatusBean;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.task.TaskListTotalFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.StatusAddUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own search-key and radio-group listener, so onEditorAction and onCheckedChanged can
 * reach the fragment list and filter state directly.
 */
public class TaskListTotalActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for StartTaskActivity; when it returns RESULT_OK, onActivityResult refreshes
     * through the activity's onRefresh.
     */
    private static final int REQUEST_CODE_START_TASK                    = 0; // 任务发起

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.search_main_ll)
    LinearLayout mSearchMainLl;
    @BindView(R.id.toolbar_main_rl)
    LinearLayout mToolbarMainRl;
    @BindView(R.id.search_input_et)
    EditText                mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.toolbar_right_tv)
    TextView                mToolbarRightTV;
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.task_mange_navigation_rg)
    RadioGroup              mNavigationRGroup;
    @BindView(R.id.task_mange_start_rb)
    RadioButton mStartRB;
    @BindView(R.id.task_mange_perform_rb)
    RadioButton mPerformRB;
    @BindView(R.id.filtrate_scroll_view)
    ScrollView mFiltrateSV;
    @BindView(R.id.task_mange_filtrate_include)
    View mFiltrateInclude;  // 筛选选项
    @BindView(R.id.filtrate_start_time_tv)
    TextView                mStartTimeTV;
    @BindView(R.id.filtrate_end_time_tv)
    TextView                mEndTimeTV;
    @BindView(R.id.filtrate_task_classify_gv)
    NoScrollGridView mTaskClassifyGV;
    @BindView(R.id.filtrate_task_type_title_tv)
    TextView mStatusTv;
    @BindView(R.id.filtrate_task_type_gv)
    NoScrollGridView mTaskTypeGV;
    @BindView(R.id.filtrate_statue_gv)
    NoScrollGridView mStatusGV;
    @BindView(R.id.task_list_add_tv)
    TextView                mAddTaskTv; // 添加任务
    @BindView(R.id.filtrate_task_execute_person_ll)
    LinearLayout mExePersonLLayout; // 执行人栏
    @BindView(R.id.task_execution_time_tv)
    TextView                mExeTimeTv; // 执行时间
    @BindView(R.id.filtrate_task_execute_person_tv)
    TextView mExePersonTV;

    /**
     * Tab titles in page order: positions 0 to 2 match the fragments built with types 1 to 3, and
     * the tab listener sets mTaskType to position + 1.
     */
    private String[]                        mTabs               = {"绩效任务", "临时任务", "绩效分数调整"};
    private DatePickerPopupWindow           mDatePickerPopupWindow;
    private ArrayList<Fragment>             mFragmentList;
    private boolean         isManager;  // 是否有任务管理权限
    /**
     * mBottomNavType is 1 for the started view and 2 for the performed view. The selected year,
     * month and day are 0 until the execution-time picker sets them, and reset sets them back to
     * 0.
     */
    private int                             mBottomNavType,             // 底部导航栏类型
                                            mSelectYear,                // 选中年份
                                            mSelectMonth,               // 选中月份
                                            mSelectDay,                 // 选中天数
                                            mEnterFlag;                 // 进入标记
    private CommonStatusAdapter             mTaskStatusAdapter;
    private CommonStatusAdapter             mTaskPeriodAdapter;
    /**
     * Stays null until the check-project request returns a non-empty list, so each use below
     * checks for null first.
     */
    private CommonStatusAdapter             mTaskCheckProjectAdapter;

    /**
     * Chosen executor's user id from OrgFrameworkActivity; it is null until a pick or a reset, and
     * reset sets it to an empty string.
     */
    private String                          mExecuteUserId;
    /**
     * Starts at 1 to match page 0; the tab listener keeps it equal to mPagePosition + 1.
     */
    private int                             mTaskType           = 1;
    /**
     * Index into mFragmentList used by getFragment, so it must stay within 0 to 2.
     */
    private int                             mPagePosition       = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_task_list_total);
        // Binding must come before initData and iniView, because iniView and the network callback
        // started in initData both touch the bound views.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        // initData must run before initViewPager, which needs mFragmentList. iniView creates the
        // period and status adapters that onClick reads.
        initData();
        iniView();
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData(){
        // Defaults to 0 when no flag is passed. The flag goes to each fragment, and at 0 iniView
        // hides mStatusTv and the status grid.
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        isManager = UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN);
        mFragmentList = new ArrayList<>();
        // 添加Fragment
        for (int i = 1; i < 1 + 3; i++) {
            mFragmentList.add(TaskListTotalFragment.getInstance(i, mEnterFlag));
        }
        // Runs asynchronously, so the check-project grid has no adapter until the request
        // succeeds.
        requestCheckProject();
    }

    private void iniView(){
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mToolbarRightTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        mSearchMainLl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarRightTV.setText(R.string.client_list_filtrate);
        mToolbarRightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_track_date_normal, 0);
        mSearchInputET.setHint("发起者/执行者/审核者/任务编号");
        mSearchInputET.setOnEditorActionListener(this);

        // 搜索框文字变化监听
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchClearIB.setVisibility(View.GONE);
                    getFragment().search("");
                } else {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                }
            }
        });

        // 筛选区域触摸事件
        mFiltrateSV.setOnTouchListener(new View.OnTouchListener() {
            // Y position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
            float   moveY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only a release at exactly the press height counts as a tap and closes
                        // the filter panel; any vertical movement is treated as scrolling.
                        if (event.getY() - moveY == 0) {
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                // Returns false so the ScrollView still receives the events and can scroll.
                return false;
            }
        });

        // 底部导航栏状态变换监听
        mNavigationRGroup.setOnCheckedChangeListener(this);

        // GV适配器
        mTaskPeriodAdapter = new CommonStatusAdapter(TaskListTotalActivity.this, StatusAddUtil.taskPeriodList());
        mTaskStatusAdapter = new CommonStatusAdapter(TaskListTotalActivity.this, StatusAddUtil.taskStatusList());
        // 设置任务周期单选选
        mTaskPeriodAdapter.setMoreChoose(false);
        mTaskClassifyGV.setAdapter(mTaskPeriodAdapter);
        mStatusGV.setAdapter(mTaskStatusAdapter);

        mAddTaskTv.setOnClickListener(view -> {
            startActivityForResult(new Intent(TaskListTotalActivity.this, StartTaskActivity.class), REQUEST_CODE_START_TASK);
        });

        // 根据权限字段，判断是否有任务管理权限
        if (isManager) {
            mBottomNavType = 1;
            mNavigationRGroup.setVisibility(View.VISIBLE);
        } else {
            mBottomNavType = 2;
            mNavigationRGroup.setVisibility(View.GONE);
        }

        if (mEnterFlag == 0) {
            mStatusTv.setVisibility(View.GONE);
            mStatusGV.setVisibility(View.GONE);
        }
    }

    // 初始化ViewPager
    private void initViewPager() {
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabs, mFragmentList);
        mViewPager.setAdapter(adapter);
        // Selects page 0, the initial mPagePosition, before the tab listener is attached, so no
        // filter reset runs for this first selection.
        mViewPager.setCurrentItem(mPagePosition);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Keeps the page index, task type and current fragment in step. For example,
                // position 2 gives mTaskType 3 and resets that fragment's filters.
                mPagePosition = tab.getPosition();
                mTaskType = mPagePosition + 1;
                getFragment().resetFiltrateParams();
            }
        });
    }


    /**
     * 重置筛选条件
     */
    private void initFiltrateDateParagraph() {
        // Clears only the activity-side filter state; callers tell the fragment to reset
        // separately.
        mExeTimeTv.setText("任务执行时间");
        mStartTimeTV.setText("");
        mEndTimeTV.setText("");
        mExePersonTV.setText("");
        // Emptying the search text also fires the text watcher, which runs an empty search on the
        // current fragment.
        mSearchInputET.setText("");
        mExecuteUserId = "";
        mSelectYear = 0;
        mSelectMonth = 0;
        mSelectDay = 0;
        mTaskPeriodAdapter.resetStatus();
        mTaskStatusAdapter.resetStatus();
        // Skips the check-project adapter when the category request has not created it.
        if (mTaskCheckProjectAdapter != null) mTaskCheckProjectAdapter.resetStatus();
    }

    @OnClick({R.id.toolbar_right_tv, R.id.filtrate_reset_btn, R.id.filtrate_confirm_btn,
            R.id.filtrate_start_time_tv, R.id.filtrate_end_time_tv, R.id.search_clear_ib,
            R.id.filtrate_task_execute_person_ll, R.id.task_execution_time_tv})
    public void onClick(View view) {
        // Every exit path must call onClickEventExit to pair with this enter call, which is why
        // the early return below calls it as well.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // The filter button toggles the panel. A tap on the panel body, a successful
                // confirm or a key press also closes it.
                if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
                    mFiltrateInclude.setVisibility(View.GONE);
                } else {
                    mFiltrateInclude.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.filtrate_reset_btn:
                // Clears this screen's choices first, then the current fragment's stored
                // parameters.
                initFiltrateDateParagraph();
                getFragment().resetFiltrateParams();
                break;
            case R.id.filtrate_confirm_btn:
                String startTime = mStartTimeTV.getText().toString();
                String endTime = mEndTimeTV.getText().toString();
                // Stops with a hint when startEndDateCompare rejects the pair, leaving the panel
                // open so the dates can be changed.
                if (!DateTimeUtil.startEndDateCompare(startTime, endTime)) {
                    ToastUtil.show(this, getString(R.string.wait_check_date_error_hint));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Passes every filter in one call; the check-project status is null while that
                // adapter does not exist.
                getFragment().filtrateParam(startTime, endTime, mSelectYear, mSelectMonth, mSelectDay, mTaskType, mExecuteUserId, mTaskPeriodAdapter.getSingleStatus(), mTaskStatusAdapter.getStatus(), mTaskCheckProjectAdapter == null ? null : mTaskCheckProjectAdapter.getStatus());
                mFiltrateInclude.setVisibility(View.GONE);
                break;
            case R.id.filtrate_start_time_tv:
                datePicker(mToolbarBackIB, mStartTimeTV);
                break;
            case R.id.filtrate_end_time_tv:
                datePicker(mToolbarBackIB, mEndTimeTV);
                break;
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            case R.id.filtrate_task_execute_person_ll: // 执行人
                // Request code 2 is matched in onActivityResult with result code 100 to read the
                // chosen executor.
                startActivityForResult(new Intent(this, OrgFrameworkActivity.class), 2);
                break;
            case R.id.task_execution_time_tv:   // 执行时间
                // The execution-time picker depends on the chosen period: period 1 opens a day
                // picker, 2 a month picker and 3 a year picker. With no period chosen it shows a
                // hint, and any other value opens nothing.
                String status = mTaskPeriodAdapter.getSingleStatus();
                if (TextUtils.isEmpty(status)) {
                    ToastUtil.show("请先选择任务周期");
                    break;
                }
                int type = Integer.parseInt(status);
                if (type == 1) {
                    selectExecutionTime(3);
                } else if (type == 2) {
                    selectExecutionTime(2);
                } else if (type == 3) {
                    selectExecutionTime(1);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选择执行时间
     * @param selectType： 1选择年, 2选择月, 3选择日
     */
    private void selectExecutionTime(int selectType) {
        // Builds a new popup on every call. The click listener reads it back through
        // mDatePickerPopupWindow, which is assigned before any click can happen. Only the fields
        // for the chosen precision are overwritten; for example, selectType 2 with year Y and
        // month M stores both and shows "Y-M" with no zero padding.
        mDatePickerPopupWindow = new DatePickerPopupWindow(this, mExeTimeTv, selectType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (selectType == 1) {
                    mSelectYear = mDatePickerPopupWindow.getYear();
                    mExeTimeTv.setText(mSelectYear + "");
                } else if (selectType == 2) {
                    mSelectYear = mDatePickerPopupWindow.getYear();
                    mSelectMonth = mDatePickerPopupWindow.getMonth();
                    mExeTimeTv.setText(mSelectYear + "-" + mSelectMonth);
                } else if (selectType == 3) {
                    mSelectYear = mDatePickerPopupWindow.getYear();
                    mSelectMonth = mDatePickerPopupWindow.getMonth();
                    mSelectDay = mDatePickerPopupWindow.getDay();
                    mExeTimeTv.setText(mSelectYear + "-" + mSelectMonth + "-" + mSelectDay);
                }
                mDatePickerPopupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 跳转到BonusPointsActivity
     * @param context       跳转的资源页
     * @param flag          跳转标记
     * @param requestCode   请求码
     */
    public static void startActivity(Activity context, int flag, int requestCode) {
        // Uses the same EXTRA_ENTER_FLAG key that initData reads from this activity's own intent.
        Intent intent = new Intent(context, BonusPointsActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, flag);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 底部导航栏更换监听
     * @param group     底部导航栏
     * @param checkedId id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The executor filter row is shown only in the started view.
        if (checkedId == R.id.task_mange_start_rb) { // 发起
            mBottomNavType = 1;
            mExePersonLLayout.setVisibility(View.VISIBLE);
        } else { // 执行
            mBottomNavType = 2;
            mExePersonLLayout.setVisibility(View.GONE);
        }
        // Every fragment gets the new mode and a reset, not only the visible one, so switching
        // tabs afterwards shows the same mode.
        for (int i = 0; i < mFragmentList.size(); i++) {
            TaskListTotalFragment fragment = (TaskListTotalFragment) mFragmentList.get(i);
            fragment.setNavigationType(mBottomNavType);
            fragment.resetFiltrateParams();
        }
    }


    /**
     * 监听软键盘搜索键
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true for the search key even when the trimmed text is empty, consuming the key
        // without searching. Other actions return false and get the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String word = mSearchInputET.getText().toString().trim();
            if (TextUtils.isEmpty(word)) {
                return true;
            }
            PhoneUtil.hideKeyboard(this);
            getFragment().search(word);
            return true;
        }
        return false;
    }

    /**
     * 接受跳转返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the current fragment through its onRefresh.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getFragment().onRefresh();
        } else if (requestCode == 2 && resultCode == 100) {  // 执行人选择
            // The executor picker returns its choice in the userName and userId extras. The name
            // is shown in the label and the id is stored for filtrateParam.
            mExePersonTV.setText(data.getStringExtra("userName"));
            mExecuteUserId = data.getStringExtra("userId");
        }

        // This check is separate from the chain above: a started task refreshes through the
        // activity's own onRefresh.
        if (requestCode == REQUEST_CODE_START_TASK && resultCode == RESULT_OK) {
                onRefresh();
        }
    }

    /**
     * 获取当前Fragment
     */
    public TaskListTotalFragment getFragment() {
        // Casts without checking, so mFragmentList must hold only TaskListTotalFragment instances,
        // which is all initData adds.
        return (TaskListTotalFragment) mFragmentList.get(mPagePosition);
    }

    // 获取审核项
    private void requestCheckProject() {
        // Sends no query parameters; the category list is fetched once each time the activity is
        // created.
        HashMap<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/performance/getCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TaskListTotalActivity.this;
            }

            @Override
            public void onSuccess(String json, String note) {
                // Parses the body as an array of CheckProject; a null or empty result leaves the
                // grid and adapter untouched.
                List<StartTaskBean.CheckProject> checkProjects = JSONArray.parseArray(json, StartTaskBean.CheckProject.class);
                if (checkProjects != null && checkProjects.size() > 0) {

                    List<CommonStatusBean> checkProjectList = new ArrayList<>();
                    for (int i = 0; i < checkProjects.size(); i++) {
                        CommonStatusBean statusBean = new CommonStatusBean();
                        // categoryId becomes the code that getStatus later returns, and
                        // categoryName becomes the shown label.
                        statusBean.setCode(checkProjects.get(i).getCategoryId());
                        statusBean.setName(checkProjects.get(i).getCategoryName());
                        checkProjectList.add(statusBean);
                    }
                    mTaskCheckProjectAdapter = new com.velvilin.jxbfield.adapter.CommonStatusAdapter(TaskListTotalActivity.this, checkProjectList);
                    mTaskTypeGV.setAdapter(mTaskCheckProjectAdapter);
                }
            }
        });

    }

    /**
     * 重写返回键方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // While the filter panel is open, any key press only closes it and returns false without
        // calling the superclass, so that press skips the default handling, such as leaving the
        // screen on back.
        if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
            mFiltrateInclude.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides only wrap the superclass calls with the tracing hooks and add no
        // behavior of their own.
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
