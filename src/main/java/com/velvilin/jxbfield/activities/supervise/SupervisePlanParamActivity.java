/*
 * Hosts a two-tab filter screen, the first tab built by
 * SupervisePlanActivityParamFragment.getInstance and the second a
 * SupervisePlanAdvertsParamFragment, both given the latitude and longitude from the launching
 * intent. onTabChange tracks the current tab, and onNewIntent forwards supplier, activity and
 * sub-activity choices to the first tab's fragment when that tab is current, picking the setter by
 * the "resultCode" extra. A result for request code 100 carrying RESULT_OK is passed back up as
 * "checkedClientList" with "supervisePlanFlag" 3 and result code 100, and the screen finishes. The
 * static mFiltrateClientList is cleared when the activity is destroyed.
 */
package com.velvilin.jxbfield.activities.supervise;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseViewPagerActivity;
import com.velvilin.jxbfield.beans.SupervisePlanParamBean;
import com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment;
import com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanAdvertsParamFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupervisePlanParamActivity extends BaseViewPagerActivity {

    public NBSTraceUnit _nbs_trace;

    private List<Fragment> mFragmentList;
    /**
     * Starts at 0, so the first tab counts as current until onTabChange reports a switch.
     */
    private int mPagePosition;             //当前tab

    /**
     * Static, so it is shared by every instance and outlives this screen until onDestroy clears
     * it.
     */
    public static List<SupervisePlanParamBean> mFiltrateClientList; //存放筛选到的门店列表

    @Override
    public int layoutView() {
        return R.layout.activity_supervise_plan_param;
    }

    @Override
    public String titleText() {
        return "条件筛选";
    }

    @Override
    public void initView() {

    }

    @Override
    public String[] tabs() {
        return new String[]{"营销活动", "终端广告"};
    }

    @Override
    public List<Fragment> getFragments() {
        // The defaults 91 and 181 lie outside the valid latitude and longitude ranges, so they
        // cannot be confused with a real position.
        double latitude = getIntent().getDoubleExtra("lat", 91);
        double longitude = getIntent().getDoubleExtra("lng", 181);

        // List order must match tabs(): index 0 is the activity-parameter fragment, which
        // onNewIntent casts by that index.
        mFragmentList = new ArrayList<>();
        // This fragment gets its coordinates through a Bundle set here, while the first tab's
        // fragment receives them through its getInstance factory.
        SupervisePlanAdvertsParamFragment supervisePlanAdvertsParamFragment = new SupervisePlanAdvertsParamFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        supervisePlanAdvertsParamFragment.setArguments(bundle);
        mFragmentList.add(SupervisePlanActivityParamFragment.getInstance(latitude, longitude));
        mFragmentList.add(supervisePlanAdvertsParamFragment);
        return mFragmentList;
    }

    @Override
    public void onTabChange(TabLayout.Tab tab) {
        mPagePosition = tab.getPosition();
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        if (null == data) {
            return;
        }

        // A missing extra gives 0, which matches none of the branches below, so the intent is
        // ignored.
        int intentFlag = data.getIntExtra("resultCode", 0);
        // Choices that arrive while the second tab is current are dropped.
        if (mPagePosition == 0) {
            SupervisePlanActivityParamFragment fragment = (SupervisePlanActivityParamFragment) mFragmentList.get(mPagePosition);
            if (intentFlag == 1) {
                fragment.setSupplier(data.getStringExtra("supplierId"), data.getStringExtra("supplierName"));
            } else if (intentFlag == 2) {
                fragment.setActiveName(data.getIntExtra("activeId", 0), data.getStringExtra("activeName"));
            } else if (intentFlag == 3) {
                String subActiveName = data.getStringExtra("subActiveName");
                fragment.setSubActiveName(data.getIntExtra("subActiveId", 0), data.getStringExtra("subActiveCode"), subActiveName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base onDestroy so stale filter results do not reach the next instance
        // through the static field.
        mFiltrateClientList = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, or a cancelled result, leaves this screen open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            List<SupervisePlanParamBean> filtrateList = (List<SupervisePlanParamBean>) data.getSerializableExtra("checkedClientList");
            Intent intent = new Intent();
            intent.putExtra("checkedClientList", (Serializable) filtrateList);
            intent.putExtra("supervisePlanFlag", 3);
            // The result code is 100 rather than RESULT_OK, so the caller has to check for 100 and
            // read "supervisePlanFlag" to know this result came from here.
            setResult(100, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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
