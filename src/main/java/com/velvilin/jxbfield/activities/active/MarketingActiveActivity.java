/*
 * Runs the marketing-activity screen: a search box, a tab pager of list fragments and a slide-in
 * filter panel, all of whose user actions are handed to a MarketingActivePresenter. onCreate binds
 * the views first, then creates the presenter, then builds the views and pager, because both setup
 * methods read fields and the presenter. The presenter calls back through the contract methods to
 * show or hide the tab bar, the filter panel and the clear button, and to fill in the chosen
 * activity names. Those contract methods also read the filter state from two status grids.
 * onNewIntent reuses the running screen to open an agreement list and refresh both lists.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveStatusAdapter;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.presenter.MarketingActivePresenter;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;

/** 营销活动 */
public class MarketingActiveActivity extends BaseAppCompatActivity implements MarketingActiveContract.IMarketingActiveView, TextView.OnEditorActionListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib) ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTV;
    @BindView(R.id.search_input_et) EditText mSearchInputET;
    @BindView(R.id.search_clear_ib) ImageButton mSearchClearIB;
    @BindView(R.id.search_filtrate_tv) TextView mSearchFiltrateTV;
    @BindView(R.id.add_active_fl) FrameLayout mAddActiveFLayout;
    @BindView(R.id.common_view_pager) CustomViewPager mViewPager;
    @BindView(R.id.common_tab_layout) TabLayout mTabLayout;
    @BindView(R.id.marketing_active_tab_include) View mTabRLayout;
    @BindView(R.id.marketing_active_filtrate_include) View mFiltrateInclude;
    @BindView(R.id.filtrate_marketing_active_sv) ScrollView mFiltrateSV;
    @BindView(R.id.filtrate_active_name_tv) TextView mActiveNameTV;
    @BindView(R.id.filtrate_active_sub_code_tv) TextView mActiveSubCodeTV;
    @BindView(R.id.filtrate_active_sub_name_tv) TextView mActiveSubNameTV;
    @BindView(R.id.filtrate_active_status_gv) NoScrollGridView mActiveStatusGV;
    @BindView(R.id.filtrate_supervise_statue_gv) NoScrollGridView mSuperviseStatusGV;

    /**
     * Assigned in onCreate before iniView and initViewPager run, so the listeners and the pager
     * setup can use it; clicks, text changes, editor actions and tab changes are all routed to it.
     */
    private MarketingActiveContract.IMarketingActivePresenter mPresenter;
    /**
     * Adapter for the activity-status grid, created with type 1; activeStatus() reads its current
     * status and resetFiltrate() clears it.
     */
    private MarketingActiveStatusAdapter mActiveAdapter;
    /**
     * Same adapter class created with type 2 for the supervise-status grid; superviseStatus()
     * reads it.
     */
    private MarketingActiveStatusAdapter mSuperviseAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(arg0);
        // Pan the window instead of resizing it when the keyboard opens, so the filter panel
        // layout is not squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_marketing_active);

        // Must come before any use of the bound view fields; every line below reads at least one
        // of them.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.marketing_active_title);

        WeakReference<MarketingActiveActivity> weakReference = new WeakReference<>(this);
        mPresenter = new MarketingActivePresenter(weakReference.get(), this);

        iniView();
        initViewPager();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void iniView() {
        mSearchFiltrateTV.setVisibility(View.VISIBLE);
        // the add button is hidden for users who hold function 557
        mAddActiveFLayout.setVisibility(UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION) ? View.GONE : View.VISIBLE);
        mSearchInputET.setHint(R.string.marketing_active_search_hint);
        mSearchInputET.setOnEditorActionListener(this);
        // Every edit, including the programmatic clear in onClick, reaches the presenter as the
        // full current text.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (mPresenter != null) {
                    mPresenter.afterTextChanged(s.toString());
                }
            }
        });

        // Closes the filter panel when the user taps the scroll area without dragging: a down at
        // y=120 and an up at y=120 give a difference of 0 and hide it, while an up at y=125 keeps
        // it open.
        mFiltrateSV.setOnTouchListener(new View.OnTouchListener() {
            float moveY = 0;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (motionEvent.getY() - moveY == 0) {
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    private void initViewPager() {
        mActiveAdapter = new MarketingActiveStatusAdapter(this, 1);
        mActiveStatusGV.setAdapter(mActiveAdapter);
        mSuperviseAdapter = new MarketingActiveStatusAdapter(this, 2);
        mSuperviseStatusGV.setAdapter(mSuperviseAdapter);

        // Tab titles and fragments both come from the presenter, so their counts and order must
        // agree for tab N to show fragment N.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), mPresenter.tabArray(), mPresenter.fragmentList());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // The zero-based tab position is forwarded so the presenter can react to the newly
                // selected list.
                mPresenter.tabSelected(tab.getPosition());
            }
        });
    }

    /**
     * Every id in this list gets a debounced listener in the binding class that calls this method,
     * and each one has its own case below.
     */
    @OnClick({R.id.search_clear_ib, R.id.add_active_btn, R.id.search_filtrate_tv, R.id.marketing_active_filtrate_include,
            R.id.filtrate_active_name_ll, R.id.filtrate_active_sub_code_tv, R.id.filtrate_active_sub_name_tv,
            R.id.filtrate_reset_btn, R.id.filtrate_confirm_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_clear_ib:
                // Setting the text to empty also fires the text watcher, so the presenter sees an
                // empty search string.
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
            case R.id.search_filtrate_tv:
                // The presenter decides whether the panel opens or closes based on its current
                // visibility.
                mPresenter.filtratePopupVisibility(mFiltrateInclude);
                break;
            // A tap on the panel's outer container, outside the scroll content, dismisses it.
            case R.id.marketing_active_filtrate_include:
                setFiltrateVisibility(View.GONE);
                break;
            case R.id.add_active_btn:
                startActivity(new Intent(this, MarketingActiveClientListActivity.class));
                break;
            case R.id.filtrate_active_name_ll:
                mPresenter.chooseActiveName();
                break;
            case R.id.filtrate_active_sub_code_tv:
                mPresenter.chooseActiveSubName(1);
                break;
            case R.id.filtrate_active_sub_name_tv:
                mPresenter.chooseActiveSubName(2);
                break;
            case R.id.filtrate_reset_btn:
                resetFiltrate();
                break;
            // The panel is hidden first, then the client list is requested again with the current
            // filter selections.
            case R.id.filtrate_confirm_btn:
                setFiltrateVisibility(View.GONE);
                mPresenter.requestActiveClient();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Reached when this screen is brought to the front again with a new intent. A flag of 1
     * forwards the serialized bean to the agreement list; any other value, or no flag, only
     * refreshes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("newEnterFlag", 0) == 1) {
            MarketIngActiveBean bean = (MarketIngActiveBean) intent.getSerializableExtra("marketIngActiveBean");
            Intent newIntent = new Intent(MarketingActiveActivity.this, AgreementListActivity.class);
            newIntent.putExtra("marketIngActiveBean", bean);
            startActivity(newIntent);
        }
        // Both lists are reloaded whatever the flag was.
        mPresenter.requestActiveClient();
        mPresenter.requestActive();
    }

    @Override
    public void tabLayout(int visibility) {
        mTabRLayout.setVisibility(visibility);
    }

    @Override
    public void setFiltrateVisibility(int visibility) {
        mFiltrateInclude.setVisibility(visibility);
    }

    @Override
    public void setSearchClearVisibility(int visibility) {
        mSearchClearIB.setVisibility(visibility);
    }

    @Override
    public void setActiveName(String activeName) {
        mActiveNameTV.setText(activeName);
    }

    @Override
    public void setActiveSubName(String subCode, String subName) {
        mActiveSubCodeTV.setText(subCode);
        mActiveSubNameTV.setText(subName);
    }

    /**
     * Clears all three chosen-name labels and both status grids, and tells the presenter to drop
     * its stored sub id, so activeSubId() reflects the reset as well.
     */
    @Override
    public void resetFiltrate() {
        mActiveNameTV.setText("");
        mActiveSubCodeTV.setText("");
        mActiveSubNameTV.setText("");
        mActiveAdapter.resetAdapter();
        mSuperviseAdapter.resetAdapter();
        mPresenter.resetActiveSubId();
    }

    @Override
    public View titleView() {
        return mToolbarTitleTV;
    }

    /**
     * Returns whatever status the activity-status grid currently holds; resetFiltrate() sets it
     * back through resetAdapter().
     */
    @Override
    public int activeStatus() {
        return mActiveAdapter.getStatus();
    }

    @Override
    public int superviseStatus() {
        return mSuperviseAdapter.getStatus();
    }

    /**
     * The selected sub id lives in the presenter, so this getter only hands it back through the
     * view contract.
     */
    @Override
    public int activeSubId() {
        return mPresenter.activeSubId();
    }

    /**
     * Leading and trailing spaces are removed: "  abc " becomes "abc", and a box holding only
     * spaces gives "".
     */
    public String searchKey() {
        return mSearchInputET.getText().toString().trim();
    }

    /**
     * The presenter's result decides whether the keyboard action counts as handled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return mPresenter.searchActiveClient(mSearchInputET, actionId);
    }

    /**
     * This and the lifecycle overrides below only wrap the superclass call in tracing hooks and
     * add no screen logic.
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
