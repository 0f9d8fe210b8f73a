/*
 * Shows the clients of one group as a checkable, searchable list and returns the chosen clients to
 * the screen that opened it. The group id, name, type and the clients already chosen come in
 * through the launching intent, and onCreate builds a presenter and asks it for the first page.
 * The presenter does the checking, counting, select-all and search work and pushes results back
 * through the view methods here (setAdapterData, checkedCount, notifyAdapter). Confirming puts the
 * checked list and the select-all state into the result intent and closes the screen.
 */
package com.velvilin.jxbfield.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.visit.VisitPlanClientAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.contracts.WebsiteApplyClientContract;
import com.velvilin.jxbfield.presenter.WebsiteApplyClientPresenter;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebsiteApplyClientActivity extends BaseAppCompatActivity implements WebsiteApplyClientContract.IWebsiteApplyClientView, VisitPlanClientAdapter.OnCheckedListener, TextView.OnEditorActionListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.batch_modify_search_bar_ll)
    View mSearchBarLLayout;//搜索框布局
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;//搜索输入框
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;//搜索框清除

    @BindView(R.id.batch_modify_bottom_rl)
    RelativeLayout mBottomRLayout;//底部布局
    @BindView(R.id.batch_modify_total_count_tv)
    TextView mTotalCountTV;//合计文本
    @BindView(R.id.batch_modify_all_choose_cb)
    CheckBox mAllCB;//全选复选框

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;//加载数据失败状态布局
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private WebsiteApplyClientContract.IWebsiteApplyClientPresenter mPresenter;
    private VisitPlanClientAdapter mAdapter;

    /**
     * mGroupId and mType are read once from the intent extras, default to 0 when absent, and are
     * passed unchanged to every client request, including reloads.
     */
    private int mGroupId;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns is the last step, so the
        // traced span covers the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_modify_client);
        // Binding must come after setContentView, because it looks the annotated views up in the
        // inflated layout; every view field is null before this call.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        // The title is the fixed label, a space, then the group name the launcher passed; a
        // missing extra ends up as the text "null".
        mToolbarTitleTV.setText(getText(R.string.distillery_client_title) + " " + getIntent().getStringExtra("groupName"));
        // The layout is the batch-modify one, and its bottom bar and search bar are switched on
        // here.
        mBottomRLayout.setVisibility(View.VISIBLE);
        mSearchBarLLayout.setVisibility(View.VISIBLE);
        mSearchInputET.setHint(getString(R.string.new_add_client_name));

        mGroupId = getIntent().getIntExtra("groupId", 0);
        mType = getIntent().getIntExtra("type", 0);

        WeakReference<WebsiteApplyClientActivity> mWeakRefer = new WeakReference<>(this);
        mPresenter = new WebsiteApplyClientPresenter(mWeakRefer.get(), this);
        // Asks for the inherited page index mPageIndex of this group's clients, filtered by type.
        mPresenter.requestClient(mPageIndex, mGroupId, mType);

        initAdapter();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initAdapter() {
        // The adapter starts empty, and rows arrive later through setAdapterData.
        mAdapter = new VisitPlanClientAdapter(this, new ArrayList<ClientListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // Pull-to-refresh is off, so the refresh indicator moves only when the presenter calls
        // startRefresh or stopRefresh.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        // Checkbox taps reach onChecked and row taps reach onItemClick, and both end in
        // presenter.checkedClient.
        mAdapter.setOnCheckedListener(this);
        mAdapter.setOnItemClickListener(this);
        mSearchInputET.setOnEditorActionListener(this);
        // The watcher only shows the clear button once the text is non-empty; the button is hidden
        // again in onClick when it is pressed.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())){
                    mSearchClearIB.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv, R.id.batch_modify_confirm_btn, R.id.batch_modify_all_choose_cb})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Hides the button and empties the field, then tells the presenter to drop the search.
            case R.id.search_clear_ib:
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                mPresenter.clearSearch();
                break;
            case R.id.load_reload_tv:
                // The failure view is hidden before repeating the request onCreate made, with the
                // same page index, group id and type.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                mPresenter.requestClient(mPageIndex, mGroupId, mType);
                break;
            case R.id.batch_modify_confirm_btn:
                // The checked list goes under checkedClientList and the select-all box state under
                // isAllChecked; WebsiteApplyGroupActivity.onActivityResult reads both keys, so
                // renaming either breaks that screen.
                ArrayList<ClientListBean> list = mPresenter.getCheckedClientList();
                Intent data = new Intent();
                data.putExtra("isAllChecked", mAllCB.isChecked());
                data.putExtra("checkedClientList", list);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.batch_modify_all_choose_cb:
                // A CheckBox toggles before its click handler runs, so isChecked() is already the
                // new state; it is handed to the presenter with the adapter's current rows.
                mPresenter.allChecked(mAllCB.isChecked(), mAdapter.getData());
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);
        // position indexes the adapter's data directly, so the displayed rows and that list must
        // stay in step.
        ClientListBean clientListBean = mAdapter.getData().get(position);
        // Toggles the row's own checkbox view and the bean, then reports the bean just as a direct
        // checkbox tap would.
        mAdapter.checkedItem(view.findViewById(R.id.item_multitude_check_box), clientListBean);
        onChecked(clientListBean);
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
    public void setAdapterData(List<ClientListBean> list) {
        mAdapter.updata(list);
    }

    @Override
    public ArrayList<ClientListBean> getCheckedClient() {
        // Returns the clients the launcher passed as already chosen; the cast is unchecked, and
        // the result is null when the extra is missing.
        return (ArrayList<ClientListBean>) getIntent().getSerializableExtra("checkedClientList");
    }

    @Override
    public void checkedCount(SpannableString str, boolean isAllSelect) {
        mTotalCountTV.setText(str);
        // setChecked does not fire the click binding on this box, so syncing it here does not call
        // allChecked again.
        mAllCB.setChecked(isAllSelect);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChecked(ClientListBean clientList) {
        mPresenter.checkedClient(clientList);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The presenter decides from the action id whether to search, and its return value tells
        // the framework whether the key event was consumed.
        return mPresenter.searchClient(mSearchInputET, i);
    }

    /**
     * This override and the lifecycle overrides below only wrap the super calls with
     * instrumentation hooks; their behaviour is the base class's.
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
