/*
 * Shows a list of supplier activities, with SupplierActiveListPresenter running the loading,
 * searching and item handling while this activity acts as its view. onCreate reads the entry flag,
 * the single-activity switch and the organisation id from the launching intent. It then wires the
 * recycler view, adapter and search field, and creates the presenter last. Pull to refresh, load
 * more and the reload button all call presenter.requestAll(). The presenter reads its inputs
 * through enterFlag(), activeId(), searchKey() and pageIndex(), and returns results through
 * setAdapterData().
 */
package com.velvilin.jxbfield.activities.active;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.activeadapter.SupplierActiveListAdapter;
import com.velvilin.jxbfield.beans.activebean.SupplierActiveListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.SuperviseActiveClientListContract;
import com.velvilin.jxbfield.presenter.SupplierActiveListPresenter;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SupplierActiveListActivity extends BaseAppCompatActivity implements
        SuperviseActiveClientListContract.ISupplierActiveListView, TextView.OnEditorActionListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Read once in onCreate. It is 0 when the intent lacks the extra, and 0 matches none of the
     * three flag constants below.
     */
    private int mEnterFlag;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    public static final int SUPPLIER_FLAG = 1;   //从供应商进入
    public static final int ACTIVE_FLAG = 2;    //从活动进入
    public static final int SUB_ACTIVE_FLAG = 3;    //从活动具体型号进入
    @BindView(R.id.search_include)
    View mSearchInclude;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    /**
     * Both come from intent extras that neither startActivity overload writes, so a launch through
     * those overloads leaves false and 0.
     */
    private boolean isSingleActive;
    private int mOrgId;

    //  冻品活动列表数据管理
    private SuperviseActiveClientListContract.ISupplierActiveListPresenter mPresenter;

    private SupplierActiveListAdapter mAdapter;

    /**
     * Starts the screen without a specific activity: activeId is 0 and the name is empty, so
     * neither extra is written.
     */
    public static void startActivity(Activity activity, int enterFlag) {
        startActivity(activity, enterFlag, 0, "");
    }

    /**
     * An activeId of 0 and an empty or null activeName are left out of the intent. activeId() then
     * reads 0 and activeName() returns null, so an omitted value and a zero value look the same to
     * the presenter.
     */
    public static void startActivity(Activity activity, int enterFlag, int activeId, String activeName) {
        Intent intent = new Intent(activity, SupplierActiveListActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, enterFlag);
        if (activeId != 0)
            intent.putExtra("activeId", activeId);
        if (!TextUtils.isEmpty(activeName))
            intent.putExtra("activeName", activeName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The layout is set before ButterKnife.bind, and binding must come before setCommonBack
        // and initAdapter because both use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_active_list);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 0);
        isSingleActive = getIntent().getBooleanExtra("isSingleActive", false);
        mOrgId = getIntent().getIntExtra("orgId", 0);

        initAdapter();
        // get() is read at once, while this activity is strongly reachable, so it returns this.
        // The presenter therefore receives the same activity as both arguments.
        WeakReference<Activity> weakReference = new WeakReference<Activity>(this);
        mPresenter = new SupplierActiveListPresenter((SupplierActiveListActivity) weakReference.get(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化并设置冻品活动列表适配器
     */
    private void initAdapter() {

        // The adapter starts with an empty list; rows arrive later through setAdapterData.
        mAdapter = new SupplierActiveListAdapter(this, new ArrayList<SupplierActiveListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);

        mSearchInputET.setHint(R.string.marketing_active_search_hint);
        mSearchInputET.setOnEditorActionListener(this);
        // Every text change is passed to the presenter, including the clear done by the clear
        // button. mPresenter is read when a change happens, not here, so assigning it later in
        // onCreate works as long as no text is set before that.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mPresenter.afterTextChanged(s.toString());
            }
        });
    }


    @Override
    public int enterFlag() {
        return mEnterFlag;
    }

    @Override
    public int activeId() {
        // Read from the intent on each call; returns 0 when the extra was not written.
        return getIntent().getIntExtra("activeId", 0);
    }

    @Override
    public String activeName() {
        return getIntent().getStringExtra("activeName");
    }

    @Override
    public CustomRecyclerView RView() {
        return mRecyclerView;
    }

    @Override
    public int pageIndex() {
        return mPageIndex;
    }

    @Override
    public void setPageTitle(int titleId) {
        mToolbarTitleTV.setText(titleId);

    }

    @Override
    public void setAdapterData(List<SupplierActiveListBean> data) {
        setRVSuccessStatus(this, data, mRecyclerView, mAdapter);
        // data.size() dereferences data, so a null list throws here. The count and isRefresh go to
        // showLoadFailStatus together with the three status views.
        showLoadFailStatus(isRefresh, data.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void setAdapterData(List<SupplierActiveListBean> data, int totalCount) {
        setRVSuccessStatus(this, data, totalCount, mRecyclerView, mAdapter);
        showLoadFailStatus(isRefresh, data.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void searchBarVisibility(int visibility) {
        mSearchInclude.setVisibility(visibility);
    }

    @Override
    public String searchKey() {
        // Trimmed, so a key of only spaces reaches the presenter as an empty string.
        return mSearchInputET.getText().toString().trim();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        // position indexes the adapter's current data, and the presenter receives the item rather
        // than the position.
        mPresenter.onItemClick(mAdapter.getItem(position));
    }

    @OnClick({R.id.load_reload_tv, R.id.search_clear_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.load_reload_tv:    // 重新加载
                // The failure view is hidden before the refresh starts, so it does not stay over
                // the list while the new request runs.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.search_clear_ib:
                mSearchClearIB.setVisibility(View.GONE);
                // Setting empty text fires the text watcher, so the presenter also receives the
                // empty key through afterTextChanged.
                mSearchInputET.setText("");
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // The superclass call runs first, so any state it updates is in place before the presenter
        // runs requestAll().
        super.onRefresh();
        mPresenter.requestAll();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Calls the same requestAll() as onRefresh. No page number is passed here; only the
        // superclass call runs before it.
        mPresenter.requestAll();
    }

    @Override
    public void setLoadMore() {
        // Builds a new load-more scroll listener from the current recycler view and adapter each
        // time it is called.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
    }

    @Override
    public void setSearchClearVisibility(int visibility) {
        mSearchClearIB.setVisibility(visibility);
    }

    @Override
    public void shotToast(int resId) {
        ToastUtil.show(this, getString(resId));
    }

    @Override
    public boolean isSingleActive() {
        return isSingleActive;
    }

    @Override
    public int getOrgId() {
        return mOrgId;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // The presenter's boolean goes back to the framework as whether the editor action was
        // consumed. The trimmed key and the action id are passed so the presenter can react to a
        // specific action.
        return mPresenter.searchSupplierActive(searchKey(), actionId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Like onRestart and onStart, this places the super call between the instrumentation begin
        // and end calls; onStop only reports the stop before calling super.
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
