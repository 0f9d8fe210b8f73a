/*
 * Shows a read-only list of people with abnormal clock-in records, taken from the
 * WorkClockInStatisticBean passed in the "userList" intent extra. onCreate sets the title from
 * that bean and hands the bean's records and type to the adapter and recycler view. It turns off
 * pull-to-refresh, and nothing in the class reloads the data. The remaining overrides only wrap
 * lifecycle calls in tracing hooks.
 */
package com.velvilin.jxbfield.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.ClockInExceptionPersonnelAdapter;
import com.velvilin.jxbfield.beans.ClockInExceptionPersonBean;
import com.velvilin.jxbfield.beans.WorkClockInStatisticBean;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * 考勤异常人员名单
 */
public class ClockInExceptionPersonnelActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private ClockInExceptionPersonnelAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_in_exception_personnel);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        Intent intent = getIntent();
        // The extra must be present and hold this bean type. A missing extra gives null and the
        // next line throws; a different type fails the cast.
        WorkClockInStatisticBean bean = (WorkClockInStatisticBean) intent.getSerializableExtra("userList");

        mToolbarTitleTV.setText(bean.getTitleRes());
        List<ClockInExceptionPersonBean> mUserList = bean.getUserDayAttendances();

        // The bean's type value goes to the adapter along with the records.
        mAdapter = new ClockInExceptionPersonnelAdapter(this, mUserList, bean.getType());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        // The activity itself is registered as the item click listener.
        mAdapter.setOnItemClickListener(this);
        // Passes the inherited isRefresh flag, the record count and the three status views to the
        // base-class helper; a null record list would throw here on size().
        showLoadFailStatus(isRefresh, mUserList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This override and the lifecycle overrides below only add tracing hooks around the superclass
     * calls.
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
