/*
 * Shows the distillery shipping-order list for one factory, with keyword search, pull-to-refresh,
 * load-more and a factory picker in the toolbar. On creation it first fetches the user's
 * factories. A successful fetch puts the first one into mFactoryId and calls onRefresh, and every
 * later list request reads mFactoryId and the current search text as it is built. Picking another
 * factory, submitting a search, emptying the search box or tapping reload all lead to onRefresh,
 * which issues the same requestGetOrder call as onLoadMore. GetOrderCallback renders the result
 * into the recycler view or the fail and empty views, and tapping a row opens the order detail
 * screen with the entry flag passed along.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.velvilin.jxbfield.adapter.DistilleryOutStorageAdapter;
import com.velvilin.jxbfield.beans.OrderBean;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySendGoodsWarehouseBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒厂发货单
 */
public class DistilleryGetOrderActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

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
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private DistilleryOutStorageAdapter mAdapter;
    /**
     * 酒厂列表
     */
    private List<DistillerySendGoodsWarehouseBean> mFactoryList;
    /**
     * 选中的酒厂
     */
    private String mFactoryId;
    /**
     * Kept in a field so the confirm listener built in chooseFactory can read the wheel's selected
     * position and dismiss the popup; a new popup replaces it on every pick.
     */
    private WheelOnePopup mWheelOnePopup;
    /**
     * 进入的标志：1进入发货，2进入收货
     */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker is the last call, so the
        // measured span covers inflation, binding and launching the factory request.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_get_order);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.distillery_storage_get_order);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText("发货工厂");

        // A missing extra defaults to 1. Any value other than 1 gets the receiving-factory label,
        // while requestGetOrder reacts only to exactly 2.
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);
        if (mEnterFlag == 1) {
            mToolbarRightTV.setText("发货工厂");
        } else {
            mToolbarRightTV.setText("收货工厂");
        }

        initSearch();

        // The adapter starts empty and the list is loaded only after the factory request below
        // succeeds, because requestGetOrder needs a factory id.
        mAdapter = new DistilleryOutStorageAdapter(this, new ArrayList<OrderBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity itself is the row-click and refresh listener, so row taps reach onItemClick
        // and refresh gestures reach onRefresh.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);

        requestSendGoodsFactory();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化输入框
     */
    private void initSearch() {
        mSearchInputET.setHint(R.string.distillery_get_order_search_hint);
        mSearchInputET.addTextChangedListener(new SearchInputListener());

        // Only the IME search action is handled; returning false for other actions leaves them to
        // default handling. An empty or whitespace-only keyword consumes the action without
        // reloading.
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mSearchInputET.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // 无搜索内容
                        return true;
                    }
                    // requestGetOrder rereads and trims the field text itself, so the keyword is
                    // not passed along here.
                    onRefresh();
                    PhoneUtil.hideKeyboard(DistilleryGetOrderActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.toolbar_right_tv, R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_right_tv:
                // The picker opens only after requestSendGoodsFactory has stored a non-empty list;
                // before that, or after a failed fetch, the tap does nothing.
                if (!FieldUtil.listIsNull(mFactoryList)) {
                    chooseFactory();
                }
                break;
            case R.id.search_clear_ib:
                // Setting empty text fires SearchInputListener, which hides this button and
                // reloads the unfiltered list, so no explicit refresh is needed here.
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:
                // The fail view is hidden before retrying; GetOrderCallback decides again whether
                // to show it.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);

        OrderBean orderBean = mAdapter.getItem(position);

        // Order types "3", "4" and "12" count as special. A null or empty type is never special,
        // and the isEmpty check runs first so equals is never called on null.
        boolean isSpecialOrder = !TextUtils.isEmpty(orderBean.getOrderType())
                && (orderBean.getOrderType().equals("3")
                || orderBean.getOrderType().equals("4")
                || orderBean.getOrderType().equals("12"));

        // The row's suborder id identifies the order to the detail screen, and the entry flag is
        // forwarded unchanged.
        DistilleryOrderDetailActivity.startActivity(this, 1, orderBean.getSuborderId(), isSpecialOrder,
                mEnterFlag);
    }

    /**
     * 选择酒厂
     */
    private void chooseFactory() {
        // Names are copied in list order, so the wheel position indexes straight back into
        // mFactoryList; picking the third name reads mFactoryList.get(2).
        String[] factoryArr = new String[mFactoryList.size()];
        for (int i = 0; i < mFactoryList.size(); i++) {
            factoryArr[i] = mFactoryList.get(i).getFactoryName();
        }
        // The title view is handed to the popup and later shows the chosen factory's name; until a
        // pick is made here it keeps its default string, even though the first factory is selected
        // automatically.
        mWheelOnePopup = new WheelOnePopup(this, factoryArr, mToolbarTitleTV,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        DistillerySendGoodsWarehouseBean selectFactory = mFactoryList.get(mWheelOnePopup.getPosition());
                        mToolbarTitleTV.setText(selectFactory.getFactoryName());
                        // The id must be stored before onRefresh, since requestGetOrder reads
                        // mFactoryId when it builds its params.
                        mFactoryId = selectFactory.getFactoryId();
                        mWheelOnePopup.dismiss();
                        onRefresh();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more send the same request; the callback uses the base class's
        // isRefresh flag to choose the fail or empty display.
        super.onRefresh();
        requestGetOrder();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestGetOrder();
    }

    /**
     * 获取用户的酒厂列表
     */
    private void requestSendGoodsFactory() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserFactory", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DistilleryGetOrderActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                ToastUtil.show(DistilleryGetOrderActivity.this, msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Each successful fetch replaces any earlier list.
                mFactoryList = GsonUtil.parseJsonArrayWithGson(data, DistillerySendGoodsWarehouseBean.class);

                // With no factories mFactoryId stays unset, so nothing is loaded and every later
                // requestGetOrder shows the same message.
                if (FieldUtil.listIsNull(mFactoryList)) {
                    // 没有找到发货工厂
                    ToastUtil.show(DistilleryGetOrderActivity.this, "没有找到发货工厂，请设置。");
                    return;
                }

                if (!FieldUtil.listIsNull(mFactoryList)) {
                    // The first factory returned is the default selection, and its orders are
                    // loaded at once.
                    mFactoryId = mFactoryList.get(0).getFactoryId();
                    onRefresh();
                }
            }
        });
    }

    /**
     * 获取发货单
     */
    private void requestGetOrder() {

        // Without a factory id no request is made, and the indicator is stopped so a pull gesture
        // or a search before the factories arrive does not leave it spinning.
        if (TextUtils.isEmpty(mFactoryId)) {
            // 没有找到发货工厂
            ToastUtil.show(this, "没有找到发货工厂，请设置。");
            mRecyclerView.stopRefresh();
            return;
        }

        // Skips restarting the indicator when a pull gesture already shows it.
        if (!mRecyclerView.isRefreshing()) {
            mRecyclerView.startRefresh();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("factory", mFactoryId);
        // The storekeeper permission wins over the entry flag: such a user sends orderType 4 even
        // when entering with flag 2. Only without it does flag 2 send 6; otherwise no orderType is
        // sent.
        if (UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
            params.put("orderType", 4);
        } else if (mEnterFlag == 2) {
            params.put("orderType", 6);
        }

        // Read at request time, so refreshes and load-more both use whatever the box holds now,
        // including text typed but not yet submitted.
        String keyword = mSearchInputET.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/v2/winery/distribution/list", params,
                new GetOrderCallback());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override brackets super with begin and end trace calls so the timing
        // includes the framework's own work.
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
     * 获取发货单网络请求返回
     */
    class GetOrderCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return DistilleryGetOrderActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // On failure the base helper resets the list's loading state, then showLoadFailStatus
            // picks the fail display from isRefresh and the error code.
            setRVFailStatus(mRecyclerView);
            showLoadFailStatus(isRefresh, code, mLoadDataFailStatusView, mLoadNoDataTV,
                    mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String data, String msg) {
            // The indicator is stopped and the old error overlay hidden before the new rows are
            // rendered.
            mRecyclerView.stopRefresh();
            mLoadDataFailStatusView.setVisibility(View.GONE);

            List<OrderBean> orderList = GsonUtil.parseJsonArrayWithGson(data, OrderBean.class);
            setRVSuccessStatus(DistilleryGetOrderActivity.this, orderList, mRecyclerView, mAdapter);
            // The same helper receives the row count here where the failure path passes the error
            // code, so an empty result is shown through it too.
            showLoadFailStatus(isRefresh, orderList.size(), mLoadDataFailStatusView, mLoadNoDataTV,
                    mLoadNetworkExcLLayout);
        }
    }

    /**
     * 搜索框监听
     */
    class SearchInputListener extends CommonTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Non-empty text only shows the clear button, and searching waits for the IME action.
            // Emptying the box, by the clear button or by deleting the last character, reloads the
            // full list at once.
            if (!TextUtils.isEmpty(s.toString())) {
                // 输入框有内容
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                // 输入框为空
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }
}
