/*
 * Shows a two-tab screen whose pages live in a CustomViewPager: page 0 holds a LengZhaDealFragment
 * and page 1 a DealRecordFragment. Tapping a tab header switches the page, highlights that header
 * in blue and shows its indicator, and shows the commit button only while page 0 is selected.
 * Opening the record tab reloads its list, and the commit button asks the page-0 fragment to
 * submit. The fragments map is filled once in initView, and onClick looks fragments up by the same
 * page keys, so initView must run after the views are bound and before any click arrives. The NBS
 * calls wrap each lifecycle step and click for tracing and add no screen behaviour.
 */
package com.velvilin.jxbfield.activities.lengzha;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.pageradapter.MainTabPageAdapter;
import com.velvilin.jxbfield.fragments.lengzha.DealRecordFragment;
import com.velvilin.jxbfield.fragments.lengzha.LengZhaDealFragment;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.LinkedHashMap;

public class LenZhaDealActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.lengzha_vp)
    CustomViewPager mViewPager;
    @BindView(R.id.head_view)
    LinearLayout headView;
    @BindView(R.id.lengzha_deal_tv)
    TextView mLengZhaDeal;
    @BindView(R.id.deal_record_tv)
    TextView mDealRecord;
    @BindView(R.id.lengzha_deal_indicator_tv)
    TextView mLengZhaDealIndicator;
    @BindView(R.id.deal_record_indicator_tv)
    TextView mDealRecordIndicator;
    @BindView(R.id.commit_tv)
    TextView mCommit;

    /**
     * Keys are pager positions, 0 and 1; onClick casts the entry at each key back to its fragment
     * type, so each key must keep the fragment type it is given in initView.
     */
    private LinkedHashMap<Integer, Fragment> fragments = new LinkedHashMap<>();

    private MainTabPageAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace covers the whole creation, including
        // layout inflation and binding.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lengzha_deal);
        // Must follow setContentView because the binding looks up views in the inflated layout;
        // every @BindView field is null until this call returns.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("冷炸处理");

        // Reads the bound views and fills the fragments map, so it has to run after
        // ButterKnife.bind.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    private void initView() {
        // The starting state matches the lengzha_deal_tv branch of onClick: page 0 is selected,
        // its indicator is visible and its header text is blue.
        mLengZhaDealIndicator.setVisibility(View.VISIBLE);
        mDealRecordIndicator.setVisibility(View.INVISIBLE);

        mLengZhaDeal.setOnClickListener(this);
        mDealRecord.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mToolbarRightTV.setOnClickListener(this);

        mLengZhaDeal.setTextColor(getResources().getColor(R.color.blue_color));
        mDealRecord.setTextColor(getResources().getColor(R.color.big_text_color));

        mDealRecord.setOnClickListener(this);

        LengZhaDealFragment lengZhaDealFragment = new LengZhaDealFragment();
        DealRecordFragment dealRecordFragment = new DealRecordFragment();

        fragments.put(0, lengZhaDealFragment);
        fragments.put(1, dealRecordFragment);

        mPagerAdapter = new MainTabPageAdapter(getSupportFragmentManager(), 0);

        mPagerAdapter.setData(fragments);

        mViewPager.setAdapter(mPagerAdapter);
        // Page changes are driven by setCurrentItem calls in this method and in onClick.
        mViewPager.setNoScroll(true);

        mViewPager.setCurrentItem(0);


    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An id without a case, such as toolbar_right_tv, only passes through the instrumentation
        // enter and exit calls.
        switch (v.getId()){
            case R.id.lengzha_deal_tv:
                mLengZhaDealIndicator.setVisibility(View.VISIBLE);
                mDealRecordIndicator.setVisibility(View.INVISIBLE);
                mCommit.setVisibility(View.VISIBLE);

                mLengZhaDeal.setTextColor(getResources().getColor(R.color.blue_color));
                mDealRecord.setTextColor(getResources().getColor(R.color.big_text_color));
                mViewPager.setCurrentItem(0);
                break;
            case R.id.deal_record_tv:
                mLengZhaDealIndicator.setVisibility(View.INVISIBLE);
                mDealRecordIndicator.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the commit button also gives up its layout space
                // while the record page is shown.
                mCommit.setVisibility(View.GONE);

                mLengZhaDeal.setTextColor(getResources().getColor(R.color.big_text_color));
                mDealRecord.setTextColor(getResources().getColor(R.color.blue_color));
                mViewPager.setCurrentItem(1);
                // The list is requested again on every tap of the record tab, not just the first,
                // so returning to this tab shows fresh records.
                DealRecordFragment dealRecordFragment = (DealRecordFragment) fragments.get(1);
                dealRecordFragment.getRecordList();
                break;
            case R.id.commit_tv:
                // Commit is reachable only while the button is visible, which is only after page 0
                // has been selected.
                LengZhaDealFragment lengZhaDealFragment = (LengZhaDealFragment) fragments.get(0);
                lengZhaDealFragment.commitData();
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves its handling, including back, to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override below brackets the super call with begin and end trace calls, so the
     * trace measures only the framework work in between.
     */
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before super.onStop runs, the reverse of onStart, where the start is
     * reported first.
     */
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
