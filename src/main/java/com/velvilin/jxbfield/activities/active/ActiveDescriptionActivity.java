/*
 * Shows the rules and photo material of one activity and lets the user pick the activity and
 * sub-activity. onCreate sets the layout, binds the views, reads activeId and subActiveId from the
 * launching intent, creates the presenter with this activity as its view, and attaches an empty
 * photo adapter to the grid. The remaining contract methods fill the text views and photo grid, or
 * report the ids, client id and shown name. Clicks on the three selector text views go to the
 * presenter. The lifecycle overrides wrap each super call with tracing hooks.
 */
package com.velvilin.jxbfield.activities.active;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.ActiveGridViewPhotoAdapter;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.presenter.ActiveDescriptionPresenter;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动细则和活动图片资料
 *
 */

public class ActiveDescriptionActivity extends BaseAppCompatActivity implements MarketingActiveContract.IActiveDescriptionView {
    /**
     * Trace handle used by the tracing hooks in this class.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.add_active_name_tv)
    TextView mActiveNameTV;
    @BindView(R.id.add_active_sub_code_tv)
    TextView mSubActiveCodeTV;
    @BindView(R.id.add_active_sub_name_tv)
    TextView mSubActiveNameTV;
    @BindView(R.id.active_description_photo_gv)
    NoScrollGridView mPhotoGV;
    @BindView(R.id.active_need_description_tv)
    TextView mDescriptionTV;

    private MarketingActiveContract.IActiveDescriptionPresenter mPresenter;

    private ActiveGridViewPhotoAdapter mPhotoAdapter;
    /**
     * Ids from the launching intent; 0 when the extra is missing, and returned unchanged by
     * activeId() and subActiveId().
     */
    private int mActiveId;
    private int mSubActiveId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_description);
        // Binding must come after setContentView, because the binding looks each required view up
        // in the inflated layout and throws if it is absent.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.add_active_need_title);
        mActiveId = getIntent().getIntExtra("activeId", 0);
        mSubActiveId = getIntent().getIntExtra("subActiveId", 0);

        WeakReference<ActiveDescriptionActivity> activeDescriptionActivityWeakReference = new WeakReference<>(this);
        mPresenter = new ActiveDescriptionPresenter(activeDescriptionActivityWeakReference.get(), this);

        // The adapter starts with an empty list; photoAdapter() later replaces its contents, so
        // the grid stays blank until then.
        mPhotoAdapter = new ActiveGridViewPhotoAdapter(this, new ArrayList<ActivePhotoBean>());
        mPhotoAdapter.setPreviewBigPicture(true);

        mPhotoGV.setAdapter(mPhotoAdapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reached through the click listeners set up in the bindings. Each case passes the clicked
     * selector to the presenter, with 1 for the sub code view and 2 for the sub name view.
     */
    @OnClick({R.id.add_active_name_tv, R.id.add_active_sub_code_tv, R.id.add_active_sub_name_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.add_active_name_tv:
                mPresenter.chooseActiveName();
                break;
            case R.id.add_active_sub_code_tv:
                mPresenter.chooseActiveSubName(1);
                break;
            case R.id.add_active_sub_name_tv:
                mPresenter.chooseActiveSubName(2);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void activeName(String name) {
        mActiveNameTV.setText(name);
    }

    @Override
    public void subActiveName(String subCode, String subName) {
        mSubActiveCodeTV.setText(subCode);
        mSubActiveNameTV.setText(subName);
    }

    @Override
    public void needDescription(String description) {
        mDescriptionTV.setText(description);
    }

    @Override
    public void photoAdapter(List<ActivePhotoBean> photo) {
        // Replaces the grid's photos with the given list rather than appending to them.
        mPhotoAdapter.updateAdapter(photo);
    }

    @Override
    public String clientId() {
        // Read from the intent on every call, so this returns null when the launcher did not
        // supply the extra.
        return getIntent().getStringExtra("clientId");
    }

    @Override
    public void showToast(int msgId) {
        ToastUtil.show(this, getString(msgId));
    }

    @Override
    public View titleView() {
        return mToolbarTitleTV;
    }

    @Override
    public String getActiveName() {
        // Returns the text currently on screen, so it reflects the last activeName() call, or the
        // layout's initial text before any call.
        return mActiveNameTV.getText().toString();
    }

    @Override
    public int activeId() {
        return mActiveId;
    }

    @Override
    public int subActiveId() {
        return mSubActiveId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then keeps normal key handling, including back, by returning the
        // super result.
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
