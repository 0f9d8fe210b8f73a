/*
 * Shows a pickable list of clients for supervising an activity, filtered by supplier, activity,
 * sub-activity, organisation, search text, activity status and supervise status. The activity is
 * the view half of a presenter contract: clicks, refresh, load-more, row clicks, new intents and
 * results from other screens all go to the presenter. The presenter then calls the getters here
 * (pageIndex, searchKey, activeStatus, superviseStatus, isRefresh) to build its request, and the
 * setters to update labels, counts and the list. Clients chosen on the calling screen arrive in
 * the "checkedClientList" extra and reach the presenter through chooseClientList().
 */
package com.velvilin.jxbfield.activities.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveClientListAdapter;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveStatusAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.contracts.SuperviseActiveClientListContract;
import com.velvilin.jxbfield.presenter.SuperviseActiveClientListPresenter;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Besides the view contract it implements the row adapter's choose-client callback, so a pick made
 * inside a row is passed on to the presenter through onChooseClient.
 */
public class SuperviseActiveClientListActivity extends BaseAppCompatActivity
        implements SuperviseActiveClientListContract.ISuperviseActiveClientListView,
        MarketingActiveClientListAdapter.OnChooseClientListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * Filter panel overlay; a plain tap on the surrounding scroll area, the panel's own click, or
     * filter confirm hides it.
     */
    @BindView(R.id.marketing_active_filtrate_include)
    View mFiltrateInclude;
    @BindView(R.id.filtrate_red_tv)
    TextView mRedPointTV;
    @BindView(R.id.supplier_name_rl)
    RelativeLayout mSupplierNameRLayout;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTV;
    @BindView(R.id.filtrate_active_name_tv)
    TextView mActiveNameTV;
    @BindView(R.id.filtrate_active_status_gv)
    NoScrollGridView mActiveStatusGV;
    @BindView(R.id.filtrate_active_sub_code_tv)
    TextView mActiveSubCodeTV;
    @BindView(R.id.filtrate_active_sub_name_tv)
    TextView mActiveSubNameTV;
    @BindView(R.id.filtrate_supervise_statue_gv)
    NoScrollGridView mSuperviseStatusGV;
    @BindView(R.id.province_name_rl)
    RelativeLayout mProvinceNameRLayout;
    @BindView(R.id.province_name_tv)
    TextView mProvinceNameTV;
    @BindView(R.id.search_client_et)
    EditText mSearchClientET;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_client_rl)
    RelativeLayout mSearchClientRLayout;
    @BindView(R.id.client_count_tv)
    TextView mClientCountTV;
    @BindView(R.id.chose_client_count_tv)
    TextView mChooseClientCountTV;
    @BindView(R.id.all_choose_cb)
    CheckBox mAllChooseCB;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.filtrate_marketing_active_sv)
    ScrollView mFiltrateSV;
    @BindView(R.id.filtrate_content_area_ll)
    LinearLayout mContentLLayout;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;

    //上级传递过来的已添加客户列表
    private ArrayList<ClientListBean> mChooseClientList;
    /**
     * Client rows; starts empty and its data is what clientList() hands back to the presenter.
     */
    private MarketingActiveClientListAdapter mAdapter;
    //活动进行状态适配器
    private MarketingActiveStatusAdapter mActiveAdapter;
    //监督状态适配器
    private MarketingActiveStatusAdapter mSuperviseAdapter;
    private SuperviseActiveClientListContract.ISuperviseActiveClientListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
        // this method, so the whole setup is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_supervise_active_client_list);
        // Must run after setContentView, otherwise the @BindView ids can't be found and the bound
        // fields stay unset.
        ButterKnife.bind(this);//关联UI组件的关键
        this.setCommonBack(mToolbarBackIB);
        //直接使用切换界面时传递的参数
        mChooseClientList = (ArrayList<ClientListBean>) this.getIntent().getSerializableExtra("checkedClientList");
        // The weak reference is dereferenced at once, so both constructor arguments are this
        // activity.
        mPresenter = new SuperviseActiveClientListPresenter(new WeakReference<SuperviseActiveClientListActivity>(this).get(), this);
        // The presenter must exist before initView, because initView passes it the user's org id.
        this.initView();
        this.initAdapter();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //初始化控件参数（filtrate）
    private void initView() {
        mToolbarTitleTV.setText(R.string.supervise_active_title);
        mProvinceNameRLayout.setVisibility(View.VISIBLE);
        mSupplierNameRLayout.setVisibility(View.VISIBLE);
        mSearchClientRLayout.setVisibility(View.VISIBLE);
        // The count label starts at 0 and is rebuilt the same way by clientTotalCount once data
        // arrives.
        String clientCount = this.getString(R.string.marketing_active_client_count) + "0";
        mClientCountTV.setText(clientCount);
        mRedPointTV.setVisibility(View.VISIBLE);
        mActiveSubCodeTV.setHint("");
        //设置文本框四周的图片，不用的位置写0
        mActiveNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_next, 0);
        mActiveSubCodeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mActiveSubNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_next, 0);
        // Organisation defaults to the user's department and org id; resetFiltrate restores the
        // same name.
        this.setOrgName(UserInfoUtil.getDepartment());
        mPresenter.orgId(UserInfoUtil.getOrgId());
        // Tells a tap from a scroll: Y is saved on down and compared on up. Down at 300 and up at
        // 300 gives 0, so the panel hides; up at 310 was a drag and leaves it open.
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
                            //当前页面被点击
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false lets the scroll view still scroll normally.
                return false;
            }
        });
    }


    //初始化recycler和grid gridview
    private void initAdapter() {
        // Two instances of one adapter, type 1 for activity status and 2 for supervise status;
        // their getStatus values feed activeStatus and superviseStatus.
        mActiveAdapter = new MarketingActiveStatusAdapter(this, 1);
        mActiveStatusGV.setAdapter(mActiveAdapter);

        mSuperviseAdapter = new MarketingActiveStatusAdapter(this, 2);
        mSuperviseStatusGV.setAdapter(mSuperviseAdapter);

        mAdapter = new MarketingActiveClientListAdapter(this, new ArrayList<ClientListBean>(), 1);
        mAdapter.setChooseClientListener(this);
        // Refresh and load-more below both end in the presenter's requestActiveClientList; the
        // scroll listener comes from the base class helper.
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        mContentLLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch on the filter content keeps taps on the controls from
                // reaching the scroll view's tap-to-hide listener.
                return true;
            }
        });
    }

    @OnClick({R.id.supplier_name_rl, R.id.filtrate_active_name_ll, R.id.filtrate_active_sub_code_tv,
    R.id.filtrate_active_sub_name_tv, R.id.province_name_rl, R.id.search_filtrate_tv, R.id.all_choose_cb,
    R.id.marketing_active_filtrate_include, R.id.confirm_btn, R.id.filtrate_reset_btn,
    R.id.filtrate_confirm_btn})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.supplier_name_rl:
                SupplierActiveListActivity.startActivity(this, 1);
                break;
            case R.id.filtrate_active_name_ll:
                SupplierActiveListActivity.startActivity(this, 2);
                break;
            case R.id.filtrate_active_sub_code_tv:
            case R.id.filtrate_active_sub_name_tv:
                // An activeId of 0 means no activity is chosen yet, so the sub-activity picker
                // can't open and a hint toast shows instead.
                if (mPresenter.activeId() != 0)
                    SupplierActiveListActivity.startActivity(this, 3, mPresenter.activeId(), "");
                else
                    shotToast(R.string.add_active_choose_active_name_hint);
                break;
            case R.id.province_name_rl:
                Intent intent = new Intent(this, OrgFrameworkActivity.class);
                intent.putExtra("enterFlag", OrgFrameworkActivity.EXTRA_SUPERVISE_ACTIVE_PLAN);
                // The org picker's answer comes back through onActivityResult, which passes it to
                // the presenter.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.search_filtrate_tv:
                mPresenter.filtrateVisibility(mFiltrateInclude);
                break;
            case R.id.all_choose_cb:
                mPresenter.allChooseClient();
                break;
            case R.id.marketing_active_filtrate_include:
                this.setFiltrateVisibility(View.GONE);
                break;
            case R.id.confirm_btn:
                mPresenter.confirm();
                break;
            case R.id.filtrate_reset_btn:
                this.resetFiltrate();
                break;
            case R.id.filtrate_confirm_btn:
                // A status must be chosen in the activity status grid (value above 0) before
                // filtering; only then is the panel closed and the list reloaded.
                if (this.activeStatus() > 0) {
                    this.setFiltrateVisibility(View.GONE);
                    this.onRefresh();
                } else {
                    shotToast(R.string.supervise_active_status_hint);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public ArrayList<ClientListBean> chooseClientList() {
        return mChooseClientList;
    }

    @Override
    public void shotToast(int msgResId) {
        ToastUtil.show(this, this.getString(msgResId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);
        mPresenter.onItemClick(view, position);
    }

    @Override
    public void onRefresh() {
        // The base class handles the event first, so the presenter reads pageIndex() and
        // isRefresh() after that handling.
        super.onRefresh();
        mPresenter.requestActiveClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mPresenter.requestActiveClientList();
    }

    @Override
    public void resetFiltrate() {
        mActiveNameTV.setText("");
        mActiveSubCodeTV.setText("");
        mActiveSubNameTV.setText("");
        mProvinceNameTV.setText("");
        mSupplierNameTV.setText("");
        mSearchClientET.setText("");
        mActiveAdapter.resetAdapter();
        mSuperviseAdapter.resetAdapter();
        mPresenter.resetActiveParam();
        this.setOrgName(UserInfoUtil.getDepartment());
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
    public String searchKey() {
        // Trimmed, so "  abc " is sent as "abc" and blanks alone become an empty key.
        return mSearchClientET.getText().toString().trim();
    }

    @Override
    public int activeStatus() {
        return mActiveAdapter.getStatus();
    }

    @Override
    public int superviseStatus(){
        return mSuperviseAdapter.getStatus();
    }

    @Override
    public void setAdapterData(List<ClientListBean> clientList, int totalCount) {
        // The base class fills the recycler, then decides on the empty or failure view from
        // isRefresh and the row count; clientList must not be null because its size is read.
        this.setRVSuccessStatus(this, clientList, totalCount, mRecyclerView, mAdapter);
        //whether or not show a fail status
        this.showLoadFailStatus(isRefresh, clientList.size(), mLoadDataFailStatusView,mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void setSupplierName(String supplierName) {
        mSupplierNameTV.setText(supplierName);
    }

    @Override
    public void setActiveName(String activeName) {
        mActiveNameTV.setText(activeName);
    }

    @Override
    public void setSubActiveName(String activeCode, String activeName) {
        mActiveSubCodeTV.setText(activeCode);
        mActiveSubNameTV.setText(activeName);
    }

    @Override
    public void setOrgName(String orgName) {
        mProvinceNameTV.setText(orgName);
    }

    @Override
    public void setFiltrateVisibility(int visibility) {
        mFiltrateInclude.setVisibility(visibility);
    }

    @Override
    public boolean isAllChose() {
        return mAllChooseCB.isChecked();
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<ClientListBean> clientList() {
        return mAdapter.getData();
    }

    @Override
    public void chooseClientCount(int count) {
        // Prefixing "" turns the int into text, so setText(CharSequence) runs instead of
        // setText(int), which would treat the count as a resource id.
        mChooseClientCountTV.setText("" + count);
    }

    @Override
    public void setAllChooseCB(boolean isChecked) {
        mAllChooseCB.setChecked(isChecked);
    }

    @Override
    public void onChooseClient(ClientListBean clientInfo) {
        mPresenter.onChooseClient(clientInfo);
    }

    @Override
    public void clientTotalCount(int clientTotalCount) {
        // Label text plus the total, for example the label followed by 25.
        String clientCount = this.getString(R.string.marketing_active_client_count) + clientTotalCount;
        mClientCountTV.setText(clientCount);
    }

    @Override
    public boolean isRefresh() {
        return super.isRefresh;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle override below only wraps the super call with the monitoring agent's
        // begin and end calls.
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
