/*
 * Shows a searchable, paged list of clients for marketing activities, with a pop-up group list
 * that filters it. The activity is the view half of a presenter pair. Text changes, editor
 * actions, group picks, refresh and load-more are all forwarded to the presenter. The presenter
 * reads the search key, group id and page index back through this view, then pushes results in
 * through setAdapterData and setGroupAdapterData. Tapping a client opens AddActiveActivity, after
 * first recording in shared preferences whether this screen was entered in add mode.
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveClientListAdapter;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveGroupAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.presenter.MarketingActiveClientListPresenter;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MarketingActiveClientListActivity extends BaseAppCompatActivity
        implements MarketingActiveContract.IClientListView, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_filtrate_tv)
    TextView mSearchFiltrateTV;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.group_fl)
    FrameLayout mGroupFLayout;
    @BindView(R.id.group_lv)
    ListView mGroupLV;

    /**
     * 添加进入标识
     */
    public static final int ADD_CLIENT_ACTIVE_FLAG = 1;

    /**
     * 查询进入标识
     */
    public static final int SEARCH_CLIENT_ACTIVE_FLAG = 2;

    public NBSTraceUnit _nbs_trace;

    /**
     * Created at the end of initView. Every listener below calls through it, so none of them may
     * fire before initView has run.
     */
    private MarketingActiveContract.IClientListPresenter mPresenter;

    private MarketingActiveClientListAdapter mAdapter;
    private MarketingActiveGroupAdapter mGroupAdapter;

    /**
     * 传递后台的分组Id
     */
    private int mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before ButterKnife.bind, and bind must run
        // before setCommonBack and initView, because both read bound fields.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_active_client_list);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mToolbarTitleTV.setText(R.string.home_fragment_client_new_add_title);

        mSearchFiltrateTV.setVisibility(View.VISIBLE);
        mSearchFiltrateTV.setText(R.string.fake_reported_all);

        mToolbarRightTV.setText(R.string.look_more);

        // 列表
        mAdapter = new MarketingActiveClientListAdapter(this,
                new ArrayList<ClientListBean>(),
                SEARCH_CLIENT_ACTIVE_FLAG);
        mRecyclerView.setLayoutManager(this, mAdapter);
        // Pull-to-refresh calls onRefresh, which asks the presenter for data.
        mRecyclerView.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        // The scroll listener built by the base class drives onLoadMore as the list nears its end.
        mRecyclerView.setOnScrollListener(
                initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        // 分组列表
        mGroupAdapter = new MarketingActiveGroupAdapter(this, new ArrayList<GroupingBean>());
        mGroupLV.setAdapter(mGroupAdapter);
        // This activity also listens to the group ListView. Group picks arrive in the AdapterView
        // overload of onItemClick, and client taps arrive in the RecyclerView overload.
        mGroupLV.setOnItemClickListener(this);

        mPresenter = new MarketingActiveClientListPresenter(new WeakReference<>(this).get(), this);

        mSearchInputET.setHint(R.string.marketing_active_search_hint);
        mSearchInputET.setOnEditorActionListener(this);
        // Every text change reaches the presenter, including the empty text set by the clear
        // button.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mPresenter.afterTextChanged(s.toString());
            }
        });
    }

    @OnClick({
            R.id.search_filtrate_tv, R.id.search_clear_ib, R.id.load_reload_tv,
            R.id.toolbar_right_tv, R.id.group_fl})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.search_filtrate_tv:
                // The presenter decides whether the group overlay is shown, so it receives the
                // frame itself.
                mPresenter.chooseAllVisibility(mGroupFLayout);
                break;
            case R.id.search_clear_ib:
                // The clear button hides itself first; setText("") then fires afterTextChanged,
                // which passes the empty text to the presenter.
                setSearchClearVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                // Hides the failure view before retrying, so a retry behaves like a
                // pull-to-refresh.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.toolbar_right_tv:
                // Opens a fresh instance of this same screen in search mode, where enterFlag()
                // returns 2 instead of the default 1.
                Intent intent = new Intent(this, MarketingActiveClientListActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, SEARCH_CLIENT_ACTIVE_FLAG);
                startActivity(intent);
                break;
            case R.id.group_fl:
                // Tapping the group frame itself closes the overlay without changing the group.
                groupLLayoutVisibility(View.GONE);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The id must be stored before onRefresh, because the presenter reads it back through
        // groupId(). It stays 0 until a group is first picked.
        mGroupId = mGroupAdapter.getItem(position).getGroupId();
        groupLLayoutVisibility(View.GONE);
        onRefresh();
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(itemView, holder, position);
        // For example, a screen opened from the toolbar's right text carries flag 2, so this
        // stores false; a launch without the extra stores true.
        if (enterFlag() == ADD_CLIENT_ACTIVE_FLAG) {
            SharedPSaveUtil.setActiveClientDetail(true);
        } else {
            SharedPSaveUtil.setActiveClientDetail(false);
        }
        ClientListBean clientListBean = mAdapter.getItem(position);
        Intent goAddActiveIntent = new Intent(this, AddActiveActivity.class);
        // The tapped row's bean is passed whole under the key "clientListBean".
        goAddActiveIntent.putExtra("clientListBean", clientListBean);
        startActivity(goAddActiveIntent);
    }

    @Override
    public int enterFlag() {
        // A missing extra defaults to add mode, so any launch without the flag behaves as an add
        // entry.
        return getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, ADD_CLIENT_ACTIVE_FLAG);
    }

    @Override
    public void onRefresh() {
        // The base handling runs first. The presenter then reads pageIndex() through this view
        // when it builds the request.
        super.onRefresh();
        mPresenter.requestTerminalClient();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the same request as refresh; only the paging state kept by the base class tells the
        // two apart.
        mPresenter.requestTerminalClient();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The presenter's return value decides whether the editor action counts as consumed.
        return mPresenter.searchTerminalClient(mSearchInputET, actionId);
    }

    @Override
    public void groupLLayoutVisibility(int flag) {
        mGroupFLayout.setVisibility(flag);
    }

    @Override
    public void setSearchClearVisibility(int flag) {
        mSearchClearIB.setVisibility(flag);
    }

    @Override
    public CustomRecyclerView RView() {
        return mRecyclerView;
    }

    @Override
    public int pageIndex() {
        // The page counter is inherited from the base activity.
        return mPageIndex;
    }

    @Override
    public void setAdapterData(List<ClientListBean> newData, int totalCount) {
        // The base class applies the rows and total. The refresh flag and the new row count then
        // pick between the list, the no-data text and the network-error layout.
        setRVSuccessStatus(this, newData, totalCount, mRecyclerView, mAdapter);
        showLoadFailStatus(isRefresh, newData.size(),
                mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void setGroupAdapterData(List<GroupingBean> groupings) {
        mGroupAdapter.update(groupings);
    }

    @Override
    public String searchKey() {
        // Trimmed, so input of only spaces gives an empty key.
        return mSearchInputET.getText().toString().trim();
    }

    @Override
    public int groupId() {
        return mGroupId;
    }

    @Override
    public void toolbarRightTV(int visibility) {
        // Without the permission the visibility is left as it was, whatever value is passed.
        if (UserInfoUtil.isHaveFunction(Constant.MARKETING_ACTIVE_MANAGER_PERMISSION)) {
            mToolbarRightTV.setVisibility(visibility);
        }
    }

    @Override
    public void searchFiltrateTV(int visibility) {
        mSearchFiltrateTV.setVisibility(visibility);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override below only wraps the super call with tracing calls; the
        // super call must stay between the begin and end calls.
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
