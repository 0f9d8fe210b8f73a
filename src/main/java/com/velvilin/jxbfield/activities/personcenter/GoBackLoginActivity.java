/*
 * Shows a screen titled with the reset-password string, with two actions: the toolbar back button
 * and the return-to-login button. Both open WXEntryActivity and finish this activity, so it is
 * taken off the back stack. Setup binds the views, sets the title and makes this activity the
 * click listener for both buttons. The lifecycle overrides add tracing calls around the superclass
 * calls.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class GoBackLoginActivity extends BaseAppCompatActivity implements View.OnClickListener{
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.goback_login_btn)
    Button mGoback_login_btn;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mIvBack;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    /**
     * Both click branches reuse this field, and each click replaces it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_back_login);
        ButterKnife.bind(this);
        // The title reuses the same reset-password string that ForgetPassWordActivity sets.
        mToolbarTitleTV.setText(R.string.reset_password_title);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        // The back button uses this listener instead of a common back handler, so pressing it also
        // leads to the login screen.
        mIvBack.setOnClickListener(this);
        mGoback_login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both cases act the same way; ids with no case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.goback_login_btn:
                intent = new Intent(GoBackLoginActivity.this, WXEntryActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.toolbar_back_ib:
                intent = new Intent(GoBackLoginActivity.this, WXEntryActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are only traced and then passed to the superclass.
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
