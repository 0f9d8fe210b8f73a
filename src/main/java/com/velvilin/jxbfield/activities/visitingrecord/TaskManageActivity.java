/*
 * Task list screen with three tab pages, each a TaskManageFragment, plus a two-way bottom
 * navigation, a search box and a filter panel shown over the list. Search, filter and reset
 * actions go to the fragment chosen by mPagePosition through getFragment, so that index must stay
 * in step with the pager. Each navigation type remembers its own last tab. Switching type restores
 * that tab, passes the type to all three fragments and resets their filters. Permission flags read
 * at creation decide what the action button shows and what it opens, and results from those
 * screens either refresh the current page or fill the executor filter.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskLaunchActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveStatusAdapter;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.adapter.task.TaskManageTypeAdapter;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.TaskManageFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.TaskManageAddTaskPopup;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomRadioButton;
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

public class TaskManageActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener,
        RadioGroup.OnCheckedChangeListener {

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.task_manage_filtrate_include)
    View mFiltrateInclude;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.filtrate_start_time_tv)
    TextView mStartTimeTV;
    @BindView(R.id.filtrate_end_time_tv)
    TextView mEndTimeTV;
    @BindView(R.id.filtrate_statue_gv)
    NoScrollGridView mStatusGV;
    @BindView(R.id.filtrate_task_type_gv)
    NoScrollGridView mTaskTypeGV;
    @BindView(R.id.filtrate_task_classify_ll)
    LinearLayout mTaskClassifyLLayout;
    @BindView(R.id.filtrate_task_classify_gv)
    NoScrollGridView mTaskClassifyGV;
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.task_mange_start_rb)
    CustomRadioButton mStartRB;
    @BindView(R.id.task_mange_perform_rb)
    CustomRadioButton mPerformRB;
    @BindView(R.id.task_mange_navigation_rg)
    RadioGroup mNavigationRGroup;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.filtrate_scroll_view)
    ScrollView mFiltrateSV;
    @BindView(R.id.task_manage_awarded_marks_ib)
    ImageButton mAwardedMarksIB;
    @BindView(R.id.filtrate_task_execute_person_ll)
    LinearLayout mExePersonLLayout;
    @BindView(R.id.filtrate_task_execute_person_tv)
    TextView mExePersonTV;
    @BindView(R.id.filtrate_year_tv)
    TextView mYearTV;
    @BindView(R.id.filtrate_month_tv)
    TextView mMonthTV;
    @BindView(R.id.filtrate_date_paragraph_ll)
    LinearLayout mDateParagraphLL;
    @BindView(R.id.filtrate_content_ll)
    LinearLayout mFiltrateContentLLayout;

    private MarketingActiveStatusAdapter mStatusAdapter;
    private MarketingActiveStatusAdapter mTaskClassifyAdapter;
    private TaskManageTypeAdapter mTaskTypeAdapter;
    private ArrayList<Fragment> mFragmentList;
    private String[] mTabArray;
    /**
     * 1 when the start radio button is checked; any other checked id sets 2.
     */
    private int mBottomNavType = 1;
    /**
     * Index into both mFragmentList and the pager; it starts at 1, so the second tab is shown
     * first.
     */
    private int mPagePosition = 1;
    //记录我发起跳转到我执行前页面及我执行跳转到我发起的页面
    private int mMyCheckPagePosition = 1;
    /**
     * Last tab for navigation type 2, while mMyCheckPagePosition holds it for type 1; both start
     * on the second tab.
     */
    private int mMyExePagePosition = 1;
    private boolean isTaskAddMarks;
    private boolean isTaskLaunch;
    //计划管理权限
    private boolean isPlan;
    /**
     * Filled from the OrgFrameworkActivity result and set to "" on reset; until either happens it
     * is null, and it is passed unchanged to filtrateParam.
     */
    private String mExecuteUserId;
    //记录筛选时间
    private int mTaskYear, mTaskMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window pans rather than resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_task_manage);
        // Binding must come before iniView and initViewPager because both use the bound views;
        // iniView runs first and only uses fragments inside callbacks.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        iniView();
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViewPager() {
        mTabArray = new String[]{"年度任务", "月度任务", "临时任务"};
        mFragmentList = new ArrayList<>();
        // Fragment i is created with i + 1, so tab indexes 0 to 2 map to arguments 1 to 3.
        for (int i = 0; i < 3; i++) {
            mFragmentList.add(TaskManageFragment.getInstance(i + 1));
        }
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabArray, mFragmentList);
        mViewPager.setAdapter(adapter);
        // The starting page is set before the tabs are linked to the pager.
        mViewPager.setCurrentItem(mPagePosition);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // The new tab is saved in the slot of the current navigation type, so switching
                // type later can return to it.
                mPagePosition = tab.getPosition();
                if (mBottomNavType == 1) {
                    mMyCheckPagePosition = mPagePosition;
                } else {
                    mMyExePagePosition = mPagePosition;
                }
                // The date row is made visible again first so that leaving the third tab restores
                // it. The third tab then hides the whole row, the first hides only the month, and
                // the second shows the month. On the third tab the month's own visibility is left
                // unchanged.
                mDateParagraphLL.setVisibility(View.VISIBLE);
                if (mPagePosition == 2) {
                    mDateParagraphLL.setVisibility(View.GONE);
                } else if (mPagePosition == 0) {
                    mMonthTV.setVisibility(View.GONE);
                } else {
                    mMonthTV.setVisibility(View.VISIBLE);
                }
                // mPagePosition was updated above, so this resets the filters of the newly
                // selected page.
                getFragment().resetFiltrateParams();
            }
        });
    }

    private void iniView() {
        menuView();
        // Without this permission the executor row keeps whatever visibility the layout gives it.
        if (UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION)) {
            mExePersonLLayout.setVisibility(View.VISIBLE);
        }
        mStartRB.setDirection(0);
        mPerformRB.setDirection(0);
        mToolbarRightTV.setText(R.string.client_list_filtrate);

        mToolbarRightTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_action_track_date_normal, 0);
        initFiltrateDateParagraph();
        mSearchInputET.setHint("发起者/执行者/审核者/任务编号");
        mSearchInputET.setOnEditorActionListener(this);
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Emptying the field, including through the clear button, hides that button and
                // runs an empty search on the current page.
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchClearIB.setVisibility(View.GONE);
                    TaskManageFragment fragment = getFragment();
                    fragment.search("");
                } else {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                }
            }
        });
        mFiltrateSV.setOnTouchListener(new View.OnTouchListener() {
            float moveY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A touch that lifts at the same Y where it went down counts as a tap and
                        // hides the filter panel; any vertical drag keeps it open. Returning false
                        // lets the ScrollView still scroll.
                        if (event.getY() - moveY == 0) {
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                    default:

                }
                return false;
            }
        });

        //防止点击后透明界面点击后隐藏筛选界面，拦截点击事件
        mFiltrateContentLLayout.setOnClickListener(null);
        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // filter content are consumed there instead of reaching the views behind it.
        mNavigationRGroup.setOnCheckedChangeListener(this);

        mTaskClassifyLLayout.setVisibility(View.VISIBLE);
        mTaskClassifyAdapter = new MarketingActiveStatusAdapter(this, 6);
        mTaskClassifyAdapter.setMoreChoose(true);
        mTaskClassifyGV.setAdapter(mTaskClassifyAdapter);
        mStatusAdapter = new MarketingActiveStatusAdapter(this, 3);
        mStatusAdapter.setMoreChoose(true);
        mStatusGV.setAdapter(mStatusAdapter);
        mTaskTypeAdapter = new TaskManageTypeAdapter(this);
        mTaskTypeGV.setAdapter(mTaskTypeAdapter);

        // The task type grid stays empty until this asynchronous request succeeds.
        requestTaskType();
    }

    /**
     * Reads the three permission flags that onClick also relies on, so this must run first. With
     * two or more permissions the button shows the open-task icon. With a single permission it
     * shows that permission's icon, checked in the order marks, launch, plan. With none the button
     * is hidden.
     */
    private void menuView() {
        //是否有加分权限
        isTaskAddMarks = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_MARKS_PERMISSION);
        //是否进入发起过程
        isTaskLaunch = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_LAUNCH_PERMISSION);
        //计划管理
        isPlan = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_PLAN_PERMISSION);
        if (isMoreMenu()) {
            mAwardedMarksIB.setImageResource(R.mipmap.ic_task_manage_open_task);
        } else if (isTaskAddMarks) {
            mAwardedMarksIB.setImageResource(R.mipmap.ic_task_manage_awarded_marks);
        } else if (isTaskLaunch) {
            mAwardedMarksIB.setImageResource(R.mipmap.ic_task_manage_task);
        } else if (isPlan) {
            mAwardedMarksIB.setImageResource(R.mipmap.ic_task_manage_plan);
        } else {
            mAwardedMarksIB.setVisibility(View.GONE);
        }
    }

    /**
     * True when at least two of the three flags are set. For example, launch with plan gives true,
     * and marks alone gives false.
     */
    public boolean isMoreMenu() {
        //是否有两个权限有效
        if ((isTaskLaunch && isTaskAddMarks) || isTaskLaunch && isPlan ||
                (isTaskAddMarks && isPlan) ||
                (isTaskLaunch && isTaskAddMarks && isPlan)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the year and month labels that filter confirmation later parses.
     */
    private void initFiltrateDateParagraph() {
        mYearTV.setText("");
        mMonthTV.setText("");
    }

    @OnClick({R.id.filtrate_start_time_tv, R.id.filtrate_end_time_tv, R.id.toolbar_right_tv,
            R.id.filtrate_reset_btn, R.id.filtrate_confirm_btn, R.id.search_clear_ib,
            R.id.task_manage_awarded_marks_ib, R.id.filtrate_year_tv, R.id.filtrate_month_tv,
            R.id.filtrate_task_execute_person_ll})
    public void onClick(View v) {
        // Every path through this method must pair this enter call with one exit call, which is
        // why the early returns call exit themselves.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
                    mFiltrateInclude.setVisibility(View.GONE);
                } else {
                    mFiltrateInclude.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.filtrate_start_time_tv:
                datePicker(mToolbarBackIB, mStartTimeTV);
                break;
            case R.id.filtrate_end_time_tv:
                datePicker(mToolbarBackIB, mEndTimeTV);
                break;
            // Reset clears the panel's fields and adapters but resets only the current page's
            // fragment; other pages keep their filters until a tab or navigation switch resets
            // them.
            case R.id.filtrate_reset_btn:
                mStartTimeTV.setText("");
                mEndTimeTV.setText("");
                mExePersonTV.setText("");
                mExecuteUserId = "";
                mStatusAdapter.resetAdapter();
                mTaskTypeAdapter.resetAdapter();
                mTaskClassifyAdapter.resetAdapter();
                initFiltrateDateParagraph();

                getFragment().resetFiltrateParams();
                break;
            case R.id.filtrate_confirm_btn:
                String startTimeStr = mStartTimeTV.getText().toString();
                String endTimeStr = mEndTimeTV.getText().toString();
                // An invalid start and end pair shows a hint and leaves the panel open without
                // applying anything.
                if (!DateTimeUtil.startEndDateCompare(startTimeStr, endTimeStr)) {
                    ToastUtil.show(this, this.getString(R.string.wait_check_date_error_hint));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The first element of DateTimeUtil.getDateArr for each label is kept as the year
                // and the month.
                mTaskYear = DateTimeUtil.getDateArr(mYearTV.getText().toString())[0];
                mTaskMonth = DateTimeUtil.getDateArr(mMonthTV.getText().toString())[0];
                // This check runs only on the second tab and rejects the case where exactly one of
                // year and month is zero. For example, year set and month 0 shows the toast, while
                // both 0 or both set passes.
                if (mPagePosition == 1) {
                    //当年月不为全时，不予以执行
                    if ((mTaskYear == 0 || mTaskMonth == 0) &&
                            (mTaskYear == 0 && mTaskMonth != 0 || mTaskYear != 0 && mTaskMonth == 0)) {
                        ToastUtil.show(this, "请输入正确的时间段");
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                // Applies the date range, the selected statuses, type and categories, the year and
                // month, and the executor to the current page, then closes the panel.
                TaskManageFragment fragment = getFragment();
                fragment.filtrateParam(startTimeStr, endTimeStr, mStatusAdapter.getStatusArr(),
                        mTaskTypeAdapter.getType(), mTaskYear, mTaskMonth, mExecuteUserId, mTaskClassifyAdapter.getTaskClassify());
                mFiltrateInclude.setVisibility(View.GONE);
                break;
            case R.id.search_clear_ib:
                // Setting empty text triggers the text watcher, which hides this button and runs
                // an empty search.
                mSearchInputET.setText("");
                break;
            case R.id.task_manage_awarded_marks_ib:
                // With several permissions a popup offers the choices, and this button is hidden
                // until the popup's dismiss listener shows it again. With a single permission the
                // matching screen opens directly, always with request code 1, so that its OK
                // result refreshes the page in onActivityResult.
                if (isMoreMenu()) {
                    TaskManageAddTaskPopup popup = new TaskManageAddTaskPopup(TaskManageActivity.this,
                            mSearchInputET, isTaskAddMarks, isTaskLaunch, isPlan);
                    mAwardedMarksIB.setVisibility(View.GONE);
                    popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mAwardedMarksIB.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (isTaskLaunch) {
                    startActivityForResult(new Intent(TaskManageActivity.this, PerformanceTaskLaunchActivity.class),
                            1);
                } else if (isTaskAddMarks) {
                    startActivity(this, 0, 1);
                } else if (isPlan) {
                    startActivity(this, 1, 1);
                }
                break;
            case R.id.filtrate_year_tv:
                datePicker(mSearchClearIB, mYearTV, 1);
                break;
            case R.id.filtrate_month_tv:
                datePicker(mToolbarBackIB, mMonthTV, 4);
                break;
            case R.id.filtrate_task_execute_person_ll:
                // Request code 2 is matched in onActivityResult to read the chosen user.
                startActivityForResult(new Intent(this, OrgFrameworkActivity.class), 2);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Opens BonusPointsActivity with flag in EXTRA_ENTER_FLAG; this screen passes 0 for marks and
     * 1 for plan.
     */
    public static void startActivity(Activity activity, int flag, int requestCode) {
        Intent intent = new Intent(activity, BonusPointsActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int pagePos;
        switch (checkedId) {
            case R.id.task_mange_start_rb:
                mBottomNavType = 1;
                pagePos = mMyCheckPagePosition;
                break;
            default:
                mBottomNavType = 2;
                pagePos = mMyExePagePosition;
                break;
        }
        // mBottomNavType is already updated, so if setCurrentItem fires onTabSelected, the tab is
        // saved under the new navigation type.
        mPagePosition = pagePos;
        mViewPager.setCurrentItem(pagePos);

        // Every fragment, not only the visible one, gets the new navigation type and cleared
        // filters.
        for (int i = 0; i < mFragmentList.size(); i++) {
            TaskManageFragment fragment = (TaskManageFragment) mFragmentList.get(i);
            fragment.setNavigationType(mBottomNavType);
            fragment.resetFiltrateParams();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled; other actions return false and keep their
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String searchContent = mSearchInputET.getText().toString().trim();
                // Blank or whitespace-only input is consumed without searching, and the keyboard
                // stays open.
                if (TextUtils.isEmpty(searchContent)) {
                    return true;
                }
                PhoneUtil.hideKeyboard(this);
                TaskManageFragment fragment = getFragment();
                fragment.search(searchContent);
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 with RESULT_OK refreshes the current page. Code 2 must come back with result 100
        // and extras userName and userId, which fill the executor filter.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            TaskManageFragment fragment = getFragment();
            fragment.onRefresh();
        } else if (requestCode == 2 && resultCode == 100) {
            mExePersonTV.setText(data.getStringExtra("userName"));
            mExecuteUserId = data.getStringExtra("userId");
        }
    }

    public TaskManageFragment getFragment() {
        // The cast relies on every entry of mFragmentList being a TaskManageFragment and on
        // mPagePosition being 0 to 2.
        return (TaskManageFragment) mFragmentList.get(mPagePosition);
    }

    private void requestTaskType() {
        HashMap<String, Object> params = new HashMap<>();
        // GET request with no parameters; getActivity ties the callback to this screen.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskCategoryList",
                params, new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return TaskManageActivity.this;
                    }

                    @Override
                    public void onSuccess(String resultStr, String msg) {
                        // The result string is parsed as a JSON array of TaskManageTypeBean and
                        // handed to the type grid.
                        List<TaskManageTypeBean> datas = (List<TaskManageTypeBean>)
                                GsonUtil.parseJsonArrayWithGson(resultStr, TaskManageTypeBean.class);
                        mTaskTypeAdapter.setData(datas);
                    }
                });
    }

    /**
     * 筛选界面显示时，按键先关闭筛选界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // While the filter panel is open, any key press only closes it and returns false without
        // calling super.
        if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
            mFiltrateInclude.setVisibility(View.GONE);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps its super call in the instrumentation begin and end hooks.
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
