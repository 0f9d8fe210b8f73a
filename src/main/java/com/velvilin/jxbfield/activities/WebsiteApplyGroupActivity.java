/*
 * Lists client groups, lets the user pick clients group by group, then returns the whole group
 * list to its caller. Tapping a row remembers its position and opens WebsiteApplyClientActivity
 * for that group with the clients already chosen; the returned selection is written back into the
 * group at that position. Checking a group's box instead asks the presenter for that group's
 * clients. setClientData is part of the view contract, so the presenter can write into the
 * remembered row the same way. mPosition and mType are kept in the saved instance state across
 * recreation.
 */
package com.velvilin.jxbfield.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.WebsiteApplyGroupAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.contracts.WebsiteApplyGroupContract;
import com.velvilin.jxbfield.presenter.WebsiteApplyGroupPresenter;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebsiteApplyGroupActivity extends BaseAppCompatActivity implements WebsiteApplyGroupContract.IWebsiteApplyGroupView, WebsiteApplyGroupAdapter.OnCheckedGroupListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;//加载数据失败状态布局
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private WebsiteApplyGroupAdapter mAdapter;
    private WebsiteApplyGroupContract.IWebsiteApplyGroupPresenter mPresenter;
    /**
     * Index of the group row last tapped or checked; setClientData writes into this row, so it
     * must be set before any client result can arrive.
     */
    private int mPosition;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_apply_group);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(getText(R.string.batch_modify_client_submit_group));

        // Defaults to 0 when absent, and is passed on to the client screen and to client requests.
        mType = getIntent().getIntExtra("type", 0);

        // The adapter starts empty and is filled by setAdapterData; this activity is passed in as
        // the group checkbox listener.
        mAdapter = new WebsiteApplyGroupAdapter(this, new ArrayList<GroupingBean>(), this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        WeakReference<WebsiteApplyGroupActivity> mWeakRefer = new WeakReference<>(this);
        // Within this class, requestGroup is called only from the reload click.
        mPresenter = new WebsiteApplyGroupPresenter(mWeakRefer.get(), this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick({R.id.load_reload_tv, R.id.confirm_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.confirm_btn:
                Intent intent = new Intent();
                // Returns the adapter's full group list, each group carrying the clients and
                // checked flag set by setClientData, under checkedClientList even though it holds
                // GroupingBean items; the cast needs the adapter's list to be Serializable.
                intent.putExtra("checkedClientList", (Serializable) mAdapter.getData());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.load_reload_tv:
                // Hides the failure view, then asks the presenter for the groups again.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                mPresenter.requestGroup();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Put back by onRestoreInstanceState, which runs after onCreate, so the restored mType
        // overwrites the value read from the intent.
        outState.putInt("mPosition", mPosition);
        outState.putInt("mType", mType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPosition = savedInstanceState.getInt("mPosition");
        mType = savedInstanceState.getInt("mType");
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);
        // The position is stored before launching so that onActivityResult knows which group the
        // returned clients belong to.
        this.mPosition = position;
        GroupingBean groupingBean = mAdapter.getItem(position);
        // The extra keys match what WebsiteApplyClientActivity reads: groupId, groupName, type and
        // checkedClientList.
        Intent intent = new Intent(this, WebsiteApplyClientActivity.class);
        intent.putExtra("groupId", groupingBean.getGroupId());
        intent.putExtra("groupName", groupingBean.getName());
        intent.putExtra("type", mType);
        intent.putExtra("checkedClientList", groupingBean.getClientList());//原本已选择的客户列表
        // onActivityResult checks for request code 0x001; a cancelled or back-pressed result
        // leaves the group unchanged.
        startActivityForResult(intent, 0x001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0x001 && resultCode == RESULT_OK) {
            // Reads the two extras WebsiteApplyClientActivity sets on confirm; a missing
            // isAllChecked reads as false.
            setClientData((ArrayList<ClientListBean>) intent.getSerializableExtra("checkedClientList"), intent.getBooleanExtra("isAllChecked", false));
        }
    }

    @Override
    public void OnCheckedGroup(int position) {
        this.mPosition = position;
        GroupingBean groupingBean = mAdapter.getItem(position);
        // Requests the inherited page index of that group's clients, with this screen's type.
        mPresenter.requestClient(mPageIndex, groupingBean.getGroupId(), mType);
    }

    @Override
    public void startRefresh() {
        if (mRecyclerView!=null && !mRecyclerView.isRefreshing()) {
            mRecyclerView.startRefresh();
        }
    }

    @Override
    public void stopRefresh() {
        if (mRecyclerView!=null) {
            mRecyclerView.stopRefresh();
        }
    }

    @Override
    public void setAdapterData(List<GroupingBean> list) {
        mAdapter.updata(list);
        // Passes the inherited isRefresh flag and the list size so the base helper can choose
        // between the list and its failure or empty views; list must not be null.
        showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void setClientData(ArrayList<ClientListBean> clientList, boolean isAllChecked) {
        // For example, after the third row is tapped mPosition is 2, so the returned clients and
        // the select-all flag are stored on item 2 and the list is redrawn.
        GroupingBean groupingBean = mAdapter.getItem(mPosition);
        groupingBean.setClientList(clientList);
        groupingBean.setChecked(isAllChecked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<GroupingBean> getCheckedClientList() {
        // Reads the caller's checkedClientList extra as group beans; the cast is unchecked, and a
        // missing extra gives null.
        return (List<GroupingBean>) getIntent().getSerializableExtra("checkedClientList");
    }

    /**
     * This override and the lifecycle overrides below only wrap the super calls with
     * instrumentation hooks.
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
