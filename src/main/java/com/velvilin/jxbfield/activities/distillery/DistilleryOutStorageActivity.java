/*
 * Hosts a tabbed out-storage screen. onCreate reads an enter flag from the intent and saves it
 * through SharedPrefsUtil. The flag picks the title and, together with the user's permissions,
 * decides whether the pager gets two DistilleryOutStorageFragment pages or those two plus a
 * SendGoodsOrderFragment page. After that, onCreate sets up search and calls requestSupplier. The
 * tab listener keeps mPagePosition up to date, and that value decides which fragment receives
 * search keys, both from the keyboard search action and from clearing the text. The toolbar right
 * text opens DistilleryGetOrderActivity with the same flag. onNewIntent and onActivityResult pass
 * results on to the fragments.
 */
package com.velvilin.jxbfield.activities.distillery;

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

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment;
import com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

public class DistilleryOutStorageActivity extends BaseLogisticsActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
     * after unbinding.
     */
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
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.search_include)
    View mSearchInclude;

    /**
     * Both pages use the same fragment class and differ only in the first getInstance argument, 0
     * or 1. That argument equals their tab index.
     */
    private DistilleryOutStorageFragment mSellFragment;
    private DistilleryOutStorageFragment mRecordFragment;
    /**
     * Created only when the enter flag is 1 and the user has neither storekeeper permission.
     * Otherwise it stays null, which is why several callers check it first.
     */
    private SendGoodsOrderFragment mSendOrderFragment;

    /**
     * 0-销售、1-领用、2-待发货
     */
    private int mPagePosition;
    /**
     * 1：接单出库人、2：接单入库人
     */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing is started before super.onCreate, and activityCreateEndIns at the end of the
        // method closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_out_storage);
        // Must follow setContentView, because binding looks up the views in the content that was
        // just set.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarRightTV.setText(R.string.distillery_storage_get_order);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        // Falls back to 1 when the extra is absent, so the default is the out-storage mode.
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);
        // Saves the flag through SharedPrefsUtil, using "outStorage" as both name arguments.
        SharedPrefsUtil.set("outStorage","outStorage",mEnterFlag);


        // Only flag 2 gets the input title. Every other value uses the out-storage title.
        if (mEnterFlag == 2) {
            mToolbarTitleTV.setText(R.string.distillery_storage_input_title);
        } else {
            mToolbarTitleTV.setText(R.string.distillery_storage_title);
        }

        // The pager is built before search is set up, so the fragments exist before any search
        // callback can call setSearchKey on them.
        intViewPager();
        initSearch();
        requestSupplier();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initSearch() {
        mSearchInclude.setVisibility(View.VISIBLE);
        mSearchInputET.setHint(getString(R.string.distillery_get_order_search_hint));
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed here. Other actions return false so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = mSearchInputET.getText().toString().trim();
                    // Input that trims to empty, for example "   ", is swallowed without changing
                    // any fragment's key. Resetting the key on empty text is done by
                    // SearchInputListener instead.
                    if (TextUtils.isEmpty(text)) {
                        return true;
                    }

                    // mPagePosition chooses the receiver. For example, when the second tab is
                    // selected (position 1), the text goes to mRecordFragment.
                    if (mPagePosition == 0) {
                        mSellFragment.setSearchKey(text);
                    } else if (mPagePosition == 1) {
                        mRecordFragment.setSearchKey(text);
                    } else if (mPagePosition == 2) {
                        mSendOrderFragment.setSearchKey(text);
                    }
                    // The keyboard is hidden only after a non-empty search has been sent.
                    PhoneUtil.hideKeyboard(DistilleryOutStorageActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void intViewPager() {
        mSellFragment = DistilleryOutStorageFragment.getInstance(0, mEnterFlag);
        mRecordFragment = DistilleryOutStorageFragment.getInstance(1, mEnterFlag);
       ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mSellFragment);
        fragments.add(mRecordFragment);

        // Three titles are prepared by default. The branches below shorten the list so it matches
        // the two-fragment cases.
        String titles[] = {getString(R.string.distillery_storage_sell),
                getString(R.string.distillery_storage_record), getString(R.string.distillery_storage_send_order)};

        // In mode 1, a user holding either storekeeper permission gets two tabs. Anyone else also
        // gets the send-order tab at index 2.
        if (mEnterFlag == 1) {
            if (UserInfoUtil.isHaveFunction(Constant.SUO_YI_STOREKEEPER_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                titles = new String[]{getString(R.string.distillery_storage_sell),
                        getString(R.string.distillery_storage_record)};
            } else {
                mSendOrderFragment = SendGoodsOrderFragment.getInstance(2);
                fragments.add(mSendOrderFragment);
            }
        }

        // Mode 2 swaps in the input-storage tab names and keeps the two fragments already in the
        // list.
        if (mEnterFlag == 2) {
            titles = new String[]{getString(R.string.distillery_input_storage_sell),
                    getString(R.string.distillery_input_storage_record)};
        }
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The tab layout is linked to the pager first. The listener added next then updates
        // mPagePosition on every tab selection.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new PageChangeListener());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the literal "enterFlag" extra, with a default of 0, which does nothing. A value of
        // -1 refreshes the first page. A value of 1 opens ScanCodeOutStorageActivity for the given
        // waiQinOrderId, but only when the send-order tab exists.
        int requestCode = intent.getIntExtra("enterFlag", 0);
        if (requestCode == -1) {
            mSellFragment.onRefresh();
        } else if (requestCode == 1) {
            if (mSendOrderFragment == null) {
                return;
            }
            String waiQinOrderId = intent.getStringExtra("waiQinOrderId");
            ScanCodeOutStorageActivity.startActivity(this, -1, waiQinOrderId, 0);
        }
    }


    @OnClick({R.id.search_clear_ib, R.id.toolbar_right_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_clear_ib:
                // Setting empty text triggers SearchInputListener, which hides this button and
                // clears the current page's search key.
                mSearchInputET.setText("");
                break;
            case R.id.toolbar_right_tv:
                // Passes the same enter flag on, so the next screen runs in the same mode.
                Intent intent = new Intent(this, DistilleryGetOrderActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, mEnterFlag);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the send-order fragment, and only when that fragment was created.
        if (mSendOrderFragment != null) {
            mSendOrderFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the clear button while there is any text. When the text becomes empty, it resets the
     * key on the current page's fragment. Positions other than 0 and 1 fall through to the
     * send-order fragment, guarded against null.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (!TextUtils.isEmpty(editable.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);

                if (mPagePosition == 0) {
                    mSellFragment.setSearchKey("");
                } else if (mPagePosition == 1) {
                    mRecordFragment.setSearchKey("");
                } else {
                    if (mSendOrderFragment != null) {
                        mSendOrderFragment.setSearchKey("");
                    }
                }
            }
        }
    }

    class PageChangeListener extends CommonTabLayoutListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // The tab position equals the fragment's index in the pager list, which is the index
            // the search routing uses.
            mPagePosition = tab.getPosition();
            // The default hint is restored on every selection, and then replaced with the
            // client-name hint for position 2.
            mSearchInputET.setHint(getString(R.string.distillery_get_order_search_hint));
            if (mPagePosition == 1) {
                // Loads lazily: onRefresh runs only while isFirstLoaded is false, so coming back
                // to the tab later does not reload it. The first page is never refreshed from
                // here.
                if (!mRecordFragment.isFirstLoaded) {
                    mRecordFragment.onRefresh();
                }
            } else if (mPagePosition == 2) {
                if (mSendOrderFragment != null && !mSendOrderFragment.isFirstLoaded) {
                    mSendOrderFragment.onRefresh();
                }
                mSearchInputET.setHint(getString(R.string.distillery_order_detail_client_name));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS and then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onRestart() {
        // The restart, resume and start hooks report before the superclass call and close their
        // trace after it. onStop reports only before the superclass call.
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
