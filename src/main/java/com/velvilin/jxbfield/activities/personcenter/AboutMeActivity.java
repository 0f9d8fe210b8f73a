/*
 * Shows an about screen with the app version and two rows: one opens the version-info screen, the
 * other opens a web page. onCreate inflates the layout and binds the views with ButterKnife.
 * initView then routes both rows to this activity's onClick and fills the version text from
 * PhoneUtil. The remaining lifecycle and key overrides only wrap the superclass calls in tracing
 * hooks.
 */
package com.velvilin.jxbfield.activities.personcenter;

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
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.WebActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class AboutMeActivity extends BaseAppCompatActivity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.version_info_ll)
    LinearLayout version_info_ll;
    @BindView(R.id.userprivate_serviceprotoco_ll)
    LinearLayout userprivate_serviceprotoco_ll;

    @BindView(R.id.about_me_version_tv)
    TextView about_me_version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so layout inflation and binding fall inside the
        // span that activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        // Binding looks the @BindView ids up in the inflated layout, so it has to follow
        // setContentView. The generated binding requires each id to be present, and initView
        // relies on the fields being set.
        ButterKnife.bind(this);
        // The bound back button is handed to the base class, so the binding must already have run.
        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.person_center_about_me);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView(){
        // Both rows share this activity as their listener, and onClick tells them apart by view
        // id.
        version_info_ll.setOnClickListener(this);
        userprivate_serviceprotoco_ll.setOnClickListener(this);

        // The version text is read once, at creation; it is not refreshed in onResume.
        about_me_version_tv.setText(getVersion());
    }

    private String getVersion(){
        return PhoneUtil.getAppVersion();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A click from any view whose id matches neither case does nothing, but the exit hook
        // after the switch still runs.
        switch (view.getId()){

            case R.id.version_info_ll:
                Intent intent = new Intent(AboutMeActivity.this, VersionInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.userprivate_serviceprotoco_ll:
                Intent intent2 = new Intent(AboutMeActivity.this, WebActivity.class);
                // The page address goes in the "url" extra, together with the value 2 under
                // Constant.EXTRA_ENTER_FLAG.
                intent2.putExtra("url", "http://h5.app.example/privacy/privacy.html");
                intent2.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                startActivity(intent2);
                break;
        }
        // The exit hook sits after the switch, so every entered click is closed, whichever branch
        // ran.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each begin/end pair brackets the super call, so the measured time covers the base class
        // work.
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
        // The stop is reported to the state monitor before the superclass runs its own onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
