/*
 * Hosts a TerminalClientDetailVisitRecordFragment for one client id and log id under a toolbar
 * with a back button and a fixed title. onCreate reads both ids from the launching intent and
 * passes them to the fragment. It either reuses a fragment the system restored into the container
 * or adds a new one. The other lifecycle and key overrides only wrap the superclass calls with
 * monitoring agent calls.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailVisitRecordFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class VisitRecordActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    private String mClientId;
    private TerminalClientDetailVisitRecordFragment visitRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the agent's measurement covers the whole
        // creation, ending at activityCreateEndIns below.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_record);

        // Must follow setContentView: binding looks views up in the window's decor view, and a
        // missing toolbar id throws.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.terminal_client_detail_tab_visit_record);

        // getStringExtra returns null when the extra is absent, so the fragment can receive null
        // for either id.
        mClientId = getIntent().getStringExtra("clientId");

        String logId = getIntent().getStringExtra("logId");

        FragmentManager fragmentManager = getSupportFragmentManager();

        // After recreation, for example on rotation, the fragment manager has already re-added the
        // fragment to this container. Adding another would stack a duplicate, so the existing one
        // is reused and given the ids again.
        Fragment restoredFragment = fragmentManager.findFragmentById(R.id.visit_record_fl);
        if (restoredFragment instanceof TerminalClientDetailVisitRecordFragment) {
            visitRecordFragment = (TerminalClientDetailVisitRecordFragment) restoredFragment;
            visitRecordFragment.setClientId(mClientId, logId);
        } else {
            visitRecordFragment = new TerminalClientDetailVisitRecordFragment();
            visitRecordFragment.setClientId(mClientId, logId);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.add(R.id.visit_record_fl, visitRecordFragment);
            // commit() is asynchronous, so the fragment is attached after onCreate returns, not on
            // this line.
            fragmentTransaction.commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(key, getClass().getName());
        return super.onKeyDown(key, event);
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
