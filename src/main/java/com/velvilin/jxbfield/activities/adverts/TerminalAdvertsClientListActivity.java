/*
 * Shows a paged, searchable list of clients for submitting terminal adverts, with a radio group
 * that switches between a terminal list and a dealer list. Pull-to-refresh, load-more, search,
 * reload and tab switches all lead to requestClientList, which picks the endpoint from
 * mNavigationPosition and takes paging state from the base class. ClientListCallback fills the
 * adapter and drops any response issued before the latest tab switch by comparing a captured
 * switch counter. Tapping a client fetches its channels and opens TerminalAdvertsMakeActivity only
 * when a qualifying channel is present. Location permission is requested on create; once it is
 * granted, a listener stores coordinates and refreshes again, and onDestroy stops that listener.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.ClientListAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.advertsbean.ChannelAndBrandsBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 功能:终端广告申请,提报-客户列表页
 */
public class TerminalAdvertsClientListActivity extends BaseAppCompatActivity
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * Trace handle for the performance instrumentation whose start and end calls wrap the
     * lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    // 搜索
    @BindView(R.id.toolbar_back_ib) ImageButton mToolbarBackIB;
    @BindView(R.id.search_input_et) EditText mToolbarSearchInputET;
    @BindView(R.id.toolbar_right_tv) TextView mToolbarRightTV;
    // 内容
    @BindView(R.id.custom_recycler_view) CustomRecyclerView mRecyclerView;
    // 客户总数
    @BindView(R.id.client_list_total_count_tv) TextView mTotalClientCount;
    // 客户类型切换
    @BindView(R.id.client_list_navigation_rg) RadioGroup mNavigationRG;
    /**
     * Each list has its own button; onCheckedChanged maps these ids to mNavigationPosition values.
     */
    @BindView(R.id.client_list_dealer_rb) RadioButton mDealerClientRB; // 经销商
    @BindView(R.id.client_list_end_customer_rb) RadioButton mEndClientRB; // 终端客户

    // 客户列表适配器
    private ClientListAdapter mAdapter;
    // 列表数据加载失败状态信息
    @BindView(R.id.load_data_fail_status_view) View mLoadDataFailStatusView;
    /**
     * The no-data text and the network-error layout sit inside mLoadDataFailStatusView;
     * showLoadFailStatus chooses which of them to show.
     */
    @BindView(R.id.load_no_data_tv) TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll) LinearLayout mLoadNetworkExcLLayout;

    /**
     * 0 终端
     * 1 经销商
     */
    private int mNavigationPosition;
    /**
     * 客户类型切换次数,用于丢弃切换前发出的列表请求结果
     */
    private int mTabSwitchCount;
    /**
     * 百度地图定位Client
     */
    private LocationClient mLocationClient;
    /**
     * 定位监听
     */
    private BaseLocationListener mLocationListener;
    /**
     * GPS信息
     */
    private double mLat, mLng;

    /**
     * Read from the launching intent. When it is non-empty, item clicks do not start the channel
     * check and the right toolbar view is INVISIBLE rather than GONE.
     */
    private String singleRepertoryData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, up to
        // activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_adverts_client_list);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        singleRepertoryData = getIntent().getStringExtra("singleRepertoryData");

        // Hidden by default. INVISIBLE still reserves the view's space in the toolbar, unlike
        // GONE.
        mToolbarRightTV.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(singleRepertoryData)){
            mToolbarRightTV.setVisibility(View.INVISIBLE);
        }
        initRecyclerView();
        mNavigationRG.setOnCheckedChangeListener(this);
        // 搜索框
        mToolbarSearchInputET.setHint(R.string.client_list_toolbar_search_hint);
        // The keyboard search action runs a fresh query using the current input as keywords.
        mToolbarSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank query is consumed without reloading, so the list keeps its current
                    // results.
                    if (TextUtils.isEmpty(mToolbarSearchInputET.getText().toString().trim())) {
                        return true;
                    }
                    onRefresh();
                    PhoneUtil.hideKeyboard(TerminalAdvertsClientListActivity.this);
                    return true;
                }
                return false;
            }
        });
        // When the box is emptied, the list reloads with an empty keyword and shows all clients
        // again. Edits that leave text in the box do not reload.
        mToolbarSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    onRefresh();
                }
            }
        });
        // 获取位置信息
        PermissionHelper.requestPermission(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        },this,1);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * 功能:
     * - 构建客户列表
     */
    private void initRecyclerView() {
        // The adapter starts with an empty list; rows are only added through setRVSuccessStatus
        // after each response.
        mAdapter = new ClientListAdapter(this, new ArrayList<ClientListBean>(), ClientListAdapter.TERMINAL_ADVERTS_FLAG);
        // The activity serves as the adapter's permission listener, so a granted permission for
        // any request code other than 1 arrives in permissionSuccess as the call-confirmation
        // path.
        mAdapter.setOnPermissionListener(this);
        // 构建RecyclerView
        mRecyclerView.setLayoutManager(this, mAdapter);
        // 客户item点击监听
        mAdapter.setOnItemClickListener(this);
        // 下拉刷新,上拉加载更多监听
        mRecyclerView.setOnRefreshListener(this);
        // 滚动监听,实现上拉加载更多
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        // 请求数据
        onRefresh();
    }

    /**
     * 功能: client_list_navigation_rg RadioGroup监听
     * - 经销商, 终端客户
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab switch only reloads when the position actually changes. Clicking the tab that is
        // already selected falls through without clearing the list.
        switch (checkedId) {
            case R.id.client_list_end_customer_rb: // 终端
                mToolbarSearchInputET.setHint(R.string.client_list_toolbar_search_hint);
                if (mNavigationPosition == 1) {
                    mEndClientRB.setChecked(true);
                    mNavigationPosition = 0;
                    // Bumping the counter makes every callback created before this switch ignore
                    // its response.
                    mTabSwitchCount++;
                    // An in-flight refresh or load-more is ended first, so requestClientList below
                    // starts a new refresh rather than assuming one is already running.
                    if (mRecyclerView.isRefreshing() || mRecyclerView.isLoadingMore()) {
                        mRecyclerView.stopRefresh();
                    }
                    // Old rows are removed before the other list's request so the two customer
                    // types never appear mixed.
                    mAdapter.clearOrNotify();

                    hideKeyboard();
                    onRefresh();
                }
                break;
            case R.id.client_list_dealer_rb: // 经销商
                mToolbarSearchInputET.setHint(R.string.client_list_toolbar_search_hint2);
                if (mNavigationPosition == 0) {
                    mNavigationPosition = 1;
                    mTabSwitchCount++;
                    mDealerClientRB.setChecked(true);
                    if (mRecyclerView.isRefreshing() || mRecyclerView.isLoadingMore()) {
                        mRecyclerView.stopRefresh();
                    }
                    mAdapter.clearOrNotify();

                    hideKeyboard();
                    onRefresh();
                }
                break;
        }
    }

    /**
     * 功能: 数据加载失败状态信息中事件的点击处理
     * - 重新加载
     */
    @OnClick({R.id.load_reload_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.load_reload_tv: // 重新加载
                // The failure panel is hidden before retrying. The callback shows it again if the
                // retry also fails or returns no rows.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 功能:
     * - 清除焦点,隐藏键盘
     */
    private void hideKeyboard() {
        PhoneUtil.hideKeyboard(TerminalAdvertsClientListActivity.this, mToolbarSearchInputET);
        // Clearing focus after hiding the keyboard stops the search box from reopening it.
        mToolbarSearchInputET.clearFocus();
    }

    // CustomRecyclerView 刷新事件监听

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The base class resets paging state for a first-page load before the request reads
        // mPageIndex.
        super.onRefresh();
        requestClientList();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The base class advances paging state first, so the same request fetches the next page.
        requestClientList();
    }

    /**
     * 客户item点击监听
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // position indexes the adapter's current data, so the bean matches the tapped row.
        ClientListBean mBean = mAdapter.getData().get(position);
        if(TextUtils.isEmpty(singleRepertoryData)){
            // 渠道判定,江小白、新酒饮客户可提报广告
            getChannel(mBean);
        }
    }

    /**
     * 功能:
     * - 加载客户列表
     */
    private void requestClientList() {
        // Refresh, search and tab switches can reach this while no indicator is running. The
        // refreshing or loading check avoids restarting the indicator during a pull or load-more
        // the user started.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        // Position 0 queries terminals by province; position 1 queries the dealers bound to the
        // user.
        String url = mNavigationPosition == 0 ?
                //终端列表
                "https://api.fieldsales.example/gateway/channel/campaign/report/getTerminalByProvince" :
                //经销商列表
                "https://api.fieldsales.example/gateway/channel/supplier/getBindSupplierList";
        Map<String, Object> params = new HashMap<>();
        // 网络请求参数
        params.put("userId", UserInfoUtil.getUserId());
        // Page size and page index come from the base class and change through onRefresh and
        // onLoadMore.
        params.put("pageSize", mPageSize);
        params.put("pageNo", mPageIndex);
        params.put("keywords", mToolbarSearchInputET.getText().toString().trim());
        // The province filter is sent only for the terminal list, and only when the user holds the
        // advertising-specialist function.
        if (mNavigationPosition == 0 && UserInfoUtil.isHaveFunction(Constant.ADVERTISING_SPECIALIST_PERMISSION)) {
            // 需要传入省份id
            params.put("provinceId", UserInfoUtil.getProvinceId());
        }
        // A new callback is created for each request, so each one captures the switch count
        // current at the moment it is sent.
        OkHttpHelper.getInstance().doGetRequest(url, params, new ClientListCallback());
    }

    /**
     * 客户列表请求成功/失败监听
     */
    class ClientListCallback extends OkHttpCallback {

        /**
         * Captured when the callback is constructed. For example, a request sent at count 2 whose
         * response arrives after a tab switch has raised the count to 3 is discarded.
         */
        private final int mSwitchCount = mTabSwitchCount;

        @Override
        public Activity getActivity() {
            return TerminalAdvertsClientListActivity.this;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            // Stale failures are ignored so they cannot mark the new tab's list as failed.
            if (mSwitchCount != mTabSwitchCount) {
                return;
            }
            // 加载失败
            setRVFailStatus(mRecyclerView);
            // Here errorCode tells showLoadFailStatus which failure view to show, using the base
            // class's isRefresh flag.
            showLoadFailStatus(isRefresh, errorCode, mLoadDataFailStatusView,
                    mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String response, String message) {
            // Rows from a request made before the tab switch would otherwise be added to the other
            // list.
            if (mSwitchCount != mTabSwitchCount) {
                return;
            }
            // The indicator stops before parsing, so a parse error does not leave it spinning.
            mRecyclerView.stopRefresh();
            try {
                org.json.JSONObject json = NBSJSONObjectInstrumentation.init(response);
                // The total count label only changes on a first-page load; load-more pages leave
                // it unchanged.
                if (isRefresh) {
                    // 刷新
                    mTotalClientCount.setText(
                            getString(R.string.client_list_total_count) + "   " +
                                    json.optString("total"));
                }
                // The rows array arrives as a string and becomes beans; pageNum from the response
                // is passed on so the base class can track paging.
                List<ClientListBean> list = GsonUtil.parseJsonArrayWithGson(
                        json.optString("rows"), ClientListBean.class);
                // 更新数据
                setRVSuccessStatus(TerminalAdvertsClientListActivity.this, list, json.optInt("pageNum"),
                        mRecyclerView, mAdapter);
                // 显示相应的加载列表页状态
                showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView,
                        mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                // A malformed body counts as a load failure, but the failure panel is not shown
                // here, unlike onFailure.
                e.printStackTrace();
                // 加载失败
                setRVFailStatus(mRecyclerView);
            }
        }
    }
    public void getChannel(ClientListBean clientListBean){
        // The request body holds only the tapped client's merchant id.
        JSONObject params = new JSONObject();
        params.put("merchantId",clientListBean.getMerchantId());
        String json = params.toString();
        OkHttpHelper.getInstance().doPostRequest(
                        "https://api.fieldsales.example/gateway/customerAd/apply/listBrandByMerchant", json,
                new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return TerminalAdvertsClientListActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(String response, String message) {
                // An empty body means the client has no supply channels, so the no-supply toast is
                // shown and nothing opens.
                if (FieldUtil.isTextEmpty(response)) {
                    ToastUtil.show("该客户与示例酒业有限公司（江小白）、示例酒业有限公司（新酒饮）暂无供货关系不可提报广告，请联系相应营销经理增加供货关系后重试。");
                    return;
                }
                boolean hasSpecialChannel = false;
                // The response is a JSON array of channel-and-brand entries.
                List<ChannelAndBrandsBean> list = JSONObject.parseArray(response,ChannelAndBrandsBean.class);
                if(list!=null &&list.size()>0) {
                    // The scan stops at the first entry whose channel equals either of the two
                    // qualifying names. For example, with a list of three entries where index 1
                    // matches, index 2 is never checked.
                    for (int i = 0; i < list.size(); i++) {
                        ChannelAndBrandsBean bean = list.get(i);
                        if ("江小白".equals(bean.getChannel()) || "新酒饮".equals(bean.getChannel())) {
                            hasSpecialChannel = true;
                            break;
                        }
                    }
                    if (hasSpecialChannel) {
                        Intent intent = new Intent(TerminalAdvertsClientListActivity.this, TerminalAdvertsMakeActivity.class);
                        intent.putExtra("clientId", clientListBean.getMerchantId());
                        intent.putExtra("merchantType", clientListBean.getMerchantType());
                        // The full channel list is passed on, including entries that did not
                        // qualify.
                        intent.putExtra("channels", (Serializable) list);
                        startActivity(intent);
                        return;
                    }
                }
                // This toast is reached when the list is null, empty, or has no qualifying
                // channel.
                ToastUtil.show("该客户与示例酒业有限公司（江小白）、示例酒业有限公司（新酒饮）暂无供货关系不可提报广告，请联系相应营销经理增加供货关系后重试。");

            }
        });

    }
    /**
     * 当用户允许授权时
     */
    @Override
    public void permissionSuccess(int reqCode) {
        super.permissionSuccess(reqCode);
        // Request code 1 is the location and phone-state request made in onCreate; any other code
        // goes to the call-confirmation path.
        if (reqCode == 1) {
            mRecyclerView.startRefresh();
            // 获取定位信息
            mLocationListener = new DBLocationListener();
            // The helper returns the client so onDestroy can stop this same listener.
            mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
        } else {
            // 拨打电话
            HintDialog.get(this).setContent("确定要拨打电话？")
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dial only proceeds after the user confirms in the dialog.
                            mAdapter.setCall();
                        }
                    }).display();
        }
    }

    /**
     * 百度地图sdk定位监听(对BaseLocationListener的重写)
     */
    class DBLocationListener extends BaseLocationListener {

        @Override
        public void receiveLocation(boolean isSuccess, BDLocation location) {
            // On failure the refresh started in permissionSuccess is stopped, so the indicator
            // does not keep running.
            if (!isSuccess) {
                // 定位失败
                mRecyclerView.stopRefresh();
                ToastUtil.show(TerminalAdvertsClientListActivity.this, "获取位置失败");
                return;
            }
            // The coordinates are stored in fields before the list is reloaded.
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            // 开始刷新列表请求
            onRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The location listener is stopped here because it calls back into this activity.
        super.onDestroy();
        // 关闭百度地图SDK定位监听
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);

        // Dropping the references releases the client and the listener, both of which hold the
        // activity.
        mLocationClient = null;
        mLocationListener = null;
    }

}
