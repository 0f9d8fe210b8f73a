/*
 * Hosts a SendGoodsOrderFragment, created with AGENCY_SCAN_CODE_FLAG, in container_fl and adds a
 * search box above it. A search action sends the trimmed, non-empty text to the fragment as its
 * search key, and emptying the box resets the key to an empty string. The toolbar's right button
 * opens DistilleryClientActivity with AGENCY_SELF_BUILD_ORDER_FLAG. When the activity receives a
 * new intent with enterFlag 1, it refreshes the fragment's list. The search listener,
 * onActivityResult and onNewIntent all call into the single fragment created in onCreate.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.distillery.DistilleryClientActivity;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 物流--代理商扫码用的发货单列表
 */
public class AgencyScanCodeActivity extends BaseLogisticsActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    /**
     * Created in onCreate; onActivityResult and the search listener use it without a null check,
     * so they assume onCreate has already run.
     */
    private SendGoodsOrderFragment mSendOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agency_scan_code);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("发货单");
        mToolbarRightTV.setText("新建");
        mToolbarRightTV.setVisibility(View.VISIBLE);

        // The flag chooses the fragment's agency scan mode.
        mSendOrderFragment = SendGoodsOrderFragment.getInstance(SendGoodsOrderFragment.AGENCY_SCAN_CODE_FLAG);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_fl, mSendOrderFragment)
                .commit();

        requestSupplier();

        // Set up after the fragment exists because both search listeners call into
        // mSendOrderFragment.
        initSearch();
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results received by the activity are passed to the fragment through this explicit call.
        mSendOrderFragment.onActivityResult(requestCode, resultCode, data);
    }
    private void initSearch() {
        mSearchInputET.setHint(getString(R.string.distillery_get_order_search_send_hint));
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; returning false for any other action
                // leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mSearchInputET.getText().toString().trim();
                    // Blank input is consumed without searching; for example, "   " trims to ""
                    // and returns here, while " A12 " is sent as "A12".
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }

                    mSendOrderFragment.setSearchKey(key);

                    // The keyboard is hidden only after a real search, and stays open when blank
                    // input is ignored.
                    PhoneUtil.hideKeyboard(AgencyScanCodeActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The ViewBinding class routes clicks on these two views to this method through a debouncing
     * listener.
     */
    @OnClick({R.id.toolbar_right_tv, R.id.search_clear_ib})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                Intent intent = new Intent(this, DistilleryClientActivity.class);
                // The enterFlag extra tells DistilleryClientActivity which flow to run.
                intent.putExtra("enterFlag", DistilleryClientActivity.AGENCY_SELF_BUILD_ORDER_FLAG);
                startActivity(intent);

                break;
            case R.id.search_clear_ib:
                // Setting empty text fires afterTextChanged, whose empty branch hides the clear
                // button and resets the fragment's search key.
                mSearchInputET.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A missing extra reads as 0, which matches no case, so such an intent changes nothing.
        int enterFlag = intent.getIntExtra("enterFlag", 0);
        switch (enterFlag) {
            // Flag 1 refreshes the order list; the null check covers an intent that arrives before
            // the fragment exists.
            case 1:
                if (mSendOrderFragment != null) {
                    mSendOrderFragment.onRefresh();

                    String mSendOrderSn = intent.getStringExtra("mSendOrderSn");
                    String mToName=intent.getStringExtra("mToName");

                }
                break;
        }
    }

    /**
     * An inner class rather than a static one, so it can reach the activity's clear button and
     * fragment.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // Any text, even whitespace, shows the clear button; typing alone never searches,
            // because only the IME search action sends a key.
            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                mSendOrderFragment.setSearchKey("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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

    /**
     * As in onStop, the instrumentation call comes before super, while onRestart and onResume
     * bracket the super call with begin and end calls.
     */
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
