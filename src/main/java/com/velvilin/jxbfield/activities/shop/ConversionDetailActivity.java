/*
 * Two-tab pager screen that shows one exchange record in two fragments, both built from the same
 * record passed in the intent. The base pager activity takes the tab titles from tabs() and the
 * fragments from getFragments() in matching order, and it opens the tab given by the position
 * extra. When the user leaves through the back key or the toolbar back button, the second tab's
 * fragment is asked whether its data changed; if so, RESULT_OK is set so the caller can reload.
 */
package com.velvilin.jxbfield.activities.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseViewPagerActivity;
import com.velvilin.jxbfield.beans.shop.ConversionRecordBean;
import com.velvilin.jxbfield.fragments.conversion.ConversionDetailFragment;
import com.velvilin.jxbfield.fragments.conversion.WaitConversionDetailFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换明细
 */
public class ConversionDetailActivity extends BaseViewPagerActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Kept so both back handlers can ask the second tab whether the caller needs to refresh.
     */
    private WaitConversionDetailFragment mWaitDetailFragment;

    private String[] mTabs;
    private List<Fragment> mFragmentsList;

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public String titleText() {
        return "兑换明细";
    }

    @Override
    public boolean isBack() {
        return true;
    }

    @Override
    public String[] tabs() {
        // Tab order must match getFragments: index 0 pairs with ConversionDetailFragment and index
        // 1 with WaitConversionDetailFragment.
        mTabs = new String[]{"已兑换", "待兑换"};
        return mTabs;
    }

    @Override
    public int tabPosition() {
        // The first visible tab comes from the position extra and defaults to index 0.
        return getIntent().getIntExtra("position", 0);
    }

    @Override
    public List<Fragment> getFragments() {
        mFragmentsList = new ArrayList<>();
        // Both fragments get the same record; if the extra is absent, getSerializableExtra returns
        // null and they get null.
        ConversionRecordBean conversionRecordBean = (ConversionRecordBean) getIntent().getSerializableExtra("conversionRecordBean");
        Fragment conversionDetailFragment = ConversionDetailFragment.getInstance(conversionRecordBean);
        mWaitDetailFragment = WaitConversionDetailFragment.getInstance(conversionRecordBean);
        mFragmentsList.add(conversionDetailFragment);
        mFragmentsList.add(mWaitDetailFragment);
        return mFragmentsList;
    }

    @Override
    public void onTabChange(TabLayout.Tab tab) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Runs for every key passed here, not only back, and needs mWaitDetailFragment to have
        // been set by getFragments.
        if (mWaitDetailFragment.isBackRefresh()) setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.toolbar_back_ib)
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.toolbar_back_ib) {
            // RESULT_OK is set only when the second tab reports a change; otherwise no result is
            // set here before finishing.
            if (mWaitDetailFragment.isBackRefresh()) setResult(RESULT_OK);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, and the other lifecycle
        // overrides wrap their super calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
