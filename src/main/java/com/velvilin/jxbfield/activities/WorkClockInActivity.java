/*
 * Hosts the work clock-in screen. onCreate binds views and requests location and phone-state
 * permissions. It then fills a pager with one clock-in page and, when the statistics function
 * check passes, a second statistics page. The radio group switches between the two pages and
 * rewrites the toolbar to match. The toolbar's right text and image buttons open detail or record
 * screens. Which pages exist depends on UserInfoUtil.isHaveFunction checks, so page index 1 and
 * mStatisticFragment are only valid when the statistics check passed. The other lifecycle
 * overrides only wrap the superclass calls in NBS instrumentation.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.workclockin.ClockInRecordNewActivity;
import com.velvilin.jxbfield.adapter.CommonFragmentPagerAdapter;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInFragment;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInInternationalFragment;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInNewFragment;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInStatisticFragment;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作记录
 */
public class WorkClockInActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * Public NBS trace unit field; nothing in this class assigns it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.toolbar_right_ib)
    ImageButton mToolbarRightIB;
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.work_clock_in_rg)
    RadioGroup mRadioGroup;

    private WorkClockInFragment mWorkClockInFragment;
    /**
     * onCreate creates only one of this and mWorkClockInInternationalFragment, chosen by the
     * international permission; the other stays null.
     */
    private WorkClockInNewFragment mWorkClockInNewFragment;
    private WorkClockInInternationalFragment mWorkClockInInternationalFragment;
    /**
     * Non-null only when isHaveFunction(75) or the agency permission passes; updateStatistic
     * checks for null, but onCheckedChanged relies on the radio group being wired only in that
     * case.
     */
    private WorkClockInStatisticFragment mStatisticFragment;
    /**
     * Page order for the adapter: index 0 is always a clock-in page, index 1 exists only if the
     * statistics page was added; onCheckedChanged uses these indexes directly.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Request code passed with the single permission request in initPermission.
     */
    private static final int LOCATION_REQUEST_CODE = 0X001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_clock_in);
        // Has to follow setContentView, because binding looks up the views of the window that
        // layout just filled.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        // Only starts the request; onCreate goes on building the pages without waiting for the
        // user's answer.
        initPermission();

        mToolbarTitleTV.setText(R.string.work_clock_in_title);
        // The record image button is shown here only with function 76 or the agency permission;
        // otherwise it keeps the visibility set in the layout.
        if (UserInfoUtil.isHaveFunction(76) || UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
            mToolbarRightIB.setVisibility(View.VISIBLE);
            mToolbarRightIB.setImageResource(R.mipmap.ic_work_clock_in_record);
        }

        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            mWorkClockInInternationalFragment = new WorkClockInInternationalFragment();
            mFragmentList.add(mWorkClockInInternationalFragment);
        } else {
            mWorkClockInNewFragment = new WorkClockInNewFragment();
            mFragmentList.add(mWorkClockInNewFragment);
        }

        // Only in this branch does the radio group become visible and get its listener, so without
        // this permission the user can never leave page 0.
        if (UserInfoUtil.isHaveFunction(75) || UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
            mStatisticFragment = new WorkClockInStatisticFragment();
            mFragmentList.add(mStatisticFragment);
            mRadioGroup.setVisibility(View.VISIBLE);
            mRadioGroup.setOnCheckedChangeListener(this);
        }

        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(adapter);
        // Index 0 exists in every case, since one of the two clock-in fragments is always added.
        mViewPager.setCurrentItem(0);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initPermission() {
        // Coarse location, fine location and phone state are asked for together under
        // LOCATION_REQUEST_CODE.
        PermissionHelper.requestPermission(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE},
                this, LOCATION_REQUEST_CODE);
    }


    @Override
    public boolean isChangeStatueBar() {
        return super.isChangeStatueBar();
    }

    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_right_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The text button is shown only on the statistics tab. With the agency permission it opens
        // the agency employee screen with argument 1; otherwise it opens the org framework screen
        // in clock-in record plan mode. The image button opens the clock-in record list.
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                    XBAgencyEmployeeActivity.startActivity(WorkClockInActivity.this, 1);
                } else {
                    OrgFrameworkActivity.startActivity(this, OrgFrameworkActivity.EXTRA_CLOCK_IN_RECORD_PLAN);
                }
                break;
            case R.id.toolbar_right_ib:
                startActivity(new Intent(this, ClockInRecordNewActivity.class));
                break;
            default:
                break;
        }
        // No case returns early, so the exit call always pairs with the enter call above.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Example: checking the statistics button hides the image button, shows the text button
        // labelled as detail, moves the pager to index 1 and reloads statistics; checking the
        // clock-in button reverses the toolbar and returns to index 0.
        switch (id) {
            case R.id.work_clock_in_rb:
                mToolbarTitleTV.setText(R.string.work_clock_in_title);
                mToolbarRightTV.setVisibility(View.GONE);
                mToolbarRightIB.setVisibility(View.VISIBLE);
                mToolbarRightIB.setImageResource(R.mipmap.ic_work_clock_in_record);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.work_clock_in_statistic_rb:
                mToolbarTitleTV.setText(R.string.work_clock_in_statistic_title);
                mToolbarRightIB.setVisibility(View.GONE);
                mToolbarRightTV.setVisibility(View.VISIBLE);
                mToolbarRightTV.setText(R.string.work_clock_in_detail);
                mViewPager.setCurrentItem(1);
                // Safe to dereference here only because this listener is registered solely when
                // mStatisticFragment is created.
                mStatisticFragment.requestClockInStatistic();
                break;
            default:
                break;
        }
    }

    /**
     * @param mode : 黑色模式 : 0 ,白色模式 : 1
     */
    public void changeStatusBar(int mode) {
        // Any mode other than 0 or 1 leaves the status bar unchanged.
        if (mode == 0) {
            StatusBarUtil.setStatusBarMode(this, true, R.color.black_color);
        } else if (mode == 1) {
            StatusBarUtil.setStatusBarMode(this, true, R.color.white_color);
        }
    }

    /**
     * 更新统计数据
     */
    public void updateStatistic() {
        if (mStatisticFragment != null) {
            // Clears the fragment's isFirstLoaded flag before asking for fresh statistics; when no
            // statistics page exists the whole call does nothing.
            mStatisticFragment.isFirstLoaded = false;
            mStatisticFragment.requestClockInStatistic();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Records the key press for instrumentation, then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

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
        // The state monitor is told about start and stop before the corresponding superclass call
        // runs.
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
