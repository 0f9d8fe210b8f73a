/*
 * Shows one tab of a distillery out-storage order list: the current list at page position 0 or the
 * paged history at any other position. Users can open an order, and on the current tab they can
 * cancel a claim or delete a locally stored shipping order. Refresh, load-more, reload and search
 * all funnel into requestSendOrder, which picks the endpoint and query from the page position,
 * enter flag and search key. The reply goes to a SendOrderCallback tagged with the kind of
 * request, and that callback fills the shared adapter or, after a cancel, shows the server message
 * and reloads. Arguments from getInstance must be present before onCreateView reads them.
 */
package com.velvilin.jxbfield.fragments.distillery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.distillery.DistilleryClientActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryOrderDetailActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryOutStorageActivity;
import com.velvilin.jxbfield.adapter.DistilleryOutStorageAdapter;
import com.velvilin.jxbfield.beans.OrderBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.ui.dialog.ChatDelSessionDialog;
import com.velvilin.jxbfield.ui.stock.export.OrderDetailPresenter;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class DistilleryOutStorageFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.distillery_add_send_order_ib)
    ImageButton mAddSendOrderIB;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private DistilleryOutStorageActivity mActivity;
    private DistilleryOutStorageAdapter mAdapter;
    /**
     * 0 means the current list; any other value is handled as history in requests and item clicks,
     * but only 1 gets load-more.
     */
    private int mPagePosition;

    /**
     * 1 can reveal the add-order button on the current tab, and 2 adds an order type filter of 6
     * to every list request.
     */
    private int mEnterFlag;
    private ChatDelSessionDialog mCancelDialog;
    /**
     * Adapter position of the last long-pressed row. It is set before the action dialog is built
     * and is read later by the dialog callback and by cancelGetOrder.
     */
    private int mLongPosition;
    /**
     * Optional search text; when it is null or empty, no keyword parameter is sent.
     */
    private String mSearchKey;
    private OrderDetailPresenter presenter;
    /**
     * Both ints are stored as boxed Integer values, which getInt in onCreateView reads back; a
     * fragment built without these arguments would fail there on null arguments.
     */
    public static DistilleryOutStorageFragment getInstance(int pagePosition, int enterFlag) {
        DistilleryOutStorageFragment fragment = new DistilleryOutStorageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pagePosition", pagePosition);
        bundle.putSerializable(Constant.EXTRA_ENTER_FLAG, enterFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( this.getClass().getName(), "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment", container );
        View view = inflater.inflate(R.layout.fragment_distiller_out_storage, container, false);
        ButterKnife.bind(this, view);
        presenter = new OrderDetailPresenter(this);
        mActivity = (DistilleryOutStorageActivity) getActivity();
        mPagePosition = getArguments().getInt("pagePosition");

        mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);
        // The add-order button shows only with enter flag 1, on the current tab, and for a user
        // without the storekeeper permission; for example, flag 1 on page 1 keeps it hidden.
        if (mEnterFlag == 1 && mPagePosition == 0) {
            if (!UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                mAddSendOrderIB.setVisibility(View.VISIBLE);
            }
        }

        mActivity = (DistilleryOutStorageActivity) getActivity();
        mAdapter = new DistilleryOutStorageAdapter(mActivity, new ArrayList<OrderBean>());
        mRecyclerView.setLayoutManager(mActivity, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Only the history tab pages, so only it gets the scroll listener that triggers
        // onLoadMore.
        if (mPagePosition == 1) {
            mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
        }

        // Only the current tab requests data as soon as its view exists; the history tab waits for
        // a refresh or a search key.
        if (mPagePosition == 0) {
            onRefresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd( this.getClass().getName(), "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment" );
        return view;
    }

    @OnClick({R.id.distillery_add_send_order_ib, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Add-order opens client selection; reload hides the failure view before retrying so the
        // list is visible while it loads.
        switch (view.getId()) {
            case R.id.distillery_add_send_order_ib:
                startActivity(new Intent(mActivity, DistilleryClientActivity.class));
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        OrderBean orderBean = mAdapter.getItem(position);
        boolean isReturn = false;
        // Types 3, 4 and 12 are opened as returns; for example, "12" gives true, while "1" or an
        // empty type gives false.
        if (!TextUtils.isEmpty(orderBean.getOrderType())
                && (orderBean.getOrderType().equals("3") || orderBean.getOrderType().equals("4")
                || orderBean.getOrderType().equals("12"))) {
            isReturn = true;
        }

        // Detail mode 2 is used for the current tab and mode 3 for history, so the detail screen
        // can tell where it was opened from.
        if (mPagePosition == 0) {
            DistilleryOrderDetailActivity.startActivity(mActivity, 2,
                    orderBean.getId(), isReturn, mEnterFlag);
        } else {
            DistilleryOrderDetailActivity.startActivity(mActivity, 3,
                    orderBean.getId(), isReturn, mEnterFlag);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The long press opens the action dialog only on the current tab; the result still comes
        // from the base class.
        if (mPagePosition == 0) {
            mLongPosition = position;
            cancelClaimDialog();
        }
        return super.onItemLongClick(view, viewHolder, position);
    }

    private void cancelClaimDialog() {
        // Entry order matters because the callback branches on index: index 0 always cancels the
        // claim, and the second entry, which exists only without the storekeeper permission,
        // deletes the order.
        ArrayList<String> datas = new ArrayList<>();
        datas.add("取消认领");
        if (!UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
            datas.add("删除发货单");
        }
        mCancelDialog = new ChatDelSessionDialog(mActivity, datas, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                OrderBean orderBean = mAdapter.getData().get(mLongPosition);
                // A claim can be cancelled only while no local shipping order exists for the
                // suborder; otherwise a toast asks for that order to be deleted first.
                if (i == 0) {
                    if (ScanCodeOutStorageModel.orderSingle(orderBean.getSuborderId()) == null) {
                        cancelGetOrder();
                    } else {
                        ToastUtil.show(mActivity, "请删除发货单，再取消认领");
                        NBSActionInstrumentation.onItemClickExit();
                        // Returning early leaves the dialog open so the user can pick the delete
                        // entry next.
                        return;
                    }
                } else {
                    // Deletion removes the suborder's local barcode, product and order records
                    // before asking the presenter to delete it.
                    ScanCodeOutStorageModel.delBarcode(orderBean.getSuborderId());
                    ScanCodeOutStorageModel.delProduct(orderBean.getSuborderId());
                    ScanCodeOutStorageModel.delOrder(orderBean.getSuborderId());
                    presenter.delete(orderBean.getSuborderId());
                    ToastUtil.show(mActivity, getString(R.string.order_manage_del_send_order_success_hint));
                }
                // Cleared after use; each long press builds a new dialog.
                mCancelDialog.dismiss();
                mCancelDialog = null;
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestSendOrder();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestSendOrder();
    }

    /**
     * The key is kept for all later requests, including load-more, and the list reloads at once.
     */
    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        onRefresh();
    }

    private void requestSendOrder() {
        // The indicator is started only when neither pull-to-refresh nor load-more already shows
        // one, so it is not restarted mid-gesture.
        if (mRecyclerView != null && !mRecyclerView.isRefreshing()
                && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        Map<String, Object> params = new HashMap<>();
        String url;
        int flag;
        // The flag tells the callback how to parse the reply: flag 1 expects a bare JSON array,
        // while flag 2 expects an object with a rows field.
        if (mPagePosition == 0) {
            flag = 1;
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/outstore/list";
        } else {
            flag = 2;
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/outstore/history/list";

            // Only history is paged, using the page index and size kept by the base fragment.
            params.put("pageNum", mPageIndex);
            params.put("pageSize", mPageSize);
        }
        if (mEnterFlag == 2) {
            params.put("orderType", 6);
        }
        if (!TextUtils.isEmpty(mSearchKey)) {
            params.put("keyword", mSearchKey);
        }
        OkHttpHelper.getInstance().doGetRequest(url, params, new SendOrderCallback(flag));
    }

    /**
     * The DELETE sends the row's order id, while the local records checked beforehand are keyed by
     * its suborder id. The progress dialog shown here is closed by the callback on both success
     * and failure.
     */
    private void cancelGetOrder() {
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        OrderBean orderBean = mAdapter.getItem(mLongPosition);
        params.put("id", orderBean.getId());

        String url = "https://api.fieldsales.example/gateway/sc/v2/winery/distribution";
        OkHttpHelper.getInstance().doDeleteRequest(url,
                params, new SendOrderCallback(3));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the presenter a null view in place of this fragment once the fragment is
        // destroyed.
        presenter.setMView(null);
    }

    /**
     * Handles all three request kinds: 1 for the current list, 2 for a history page and 3 for a
     * cancelled claim. The flag given at construction picks the branch.
     */
    class SendOrderCallback extends OkHttpCallback {

        private int mFlag;

        public SendOrderCallback(int flag) {
            mFlag = flag;
        }

        /**
         * Returns the host activity captured in onCreateView.
         */
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String error) {
            super.onFailure(code, error);
            // The list-status reset runs for every kind of request; only list loads then show a
            // failure view, while a cancel just closes its progress dialog.
            setRVFailStatus(mRecyclerView);
            if (mFlag == 1 || mFlag == 2) {
                mActivity.showLoadFailStatus(isRefresh, code,
                        mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } else {
                mActivity.cancelDialog();
            }
        }

        @Override
        public void onSuccess(String result, String error) {
            // The current-list reply is parsed as a top-level array of orders.
            if (mFlag == 1) {
                mRecyclerView.stopRefresh();
                mLoadDataFailStatusView.setVisibility(View.GONE);
                List<OrderBean> datas = GsonUtil.parseJsonArrayWithGson(result, OrderBean.class);
                setRVSuccessStatus(mActivity, datas, mRecyclerView, mAdapter);
                // The status method that onFailure feeds an error code receives the row count
                // here, along with whether this was a refresh.
                mActivity.showLoadFailStatus(isRefresh, datas.size(),
                        mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                // The base fragment's flag is set only after a list is shown.
                isFirstLoaded = true;
            } else if (mFlag == 2){
                try {
                    mRecyclerView.stopRefresh();
                    mLoadDataFailStatusView.setVisibility(View.GONE);
                    // A history reply is an object whose rows field holds the array; for example,
                    // {"rows":[...]} yields those orders.
                    List<OrderBean> datas = GsonUtil.parseJsonArrayWithGson(
                            NBSJSONObjectInstrumentation.init(result).optString("rows"), OrderBean.class);
                    setRVSuccessStatus(mActivity, datas, mRecyclerView, mAdapter);
                    mActivity.showLoadFailStatus(isRefresh, datas.size(),
                            mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    isFirstLoaded = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // After a cancelled claim, the server message is shown and the list reloads so the
                // row reflects the change.
                ToastUtil.show(mActivity, error);
                mActivity.cancelDialog();
                onRefresh();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls bracket the superclass call so the trace covers the base
        // fragment's own work; the other lifecycle overrides below follow the same pattern.
        NBSTraceEngine.startTracingInFragment( this.getClass().getName() );
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd( this.getClass().getName() );
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause( this.getClass().getName(), isVisible() );
        super.onPause();
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin( this.getClass().getName(), "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment" );
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd( "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment" );
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted( this.getClass().getName(), "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment" );
        super.onStart();
        NBSFragmentSession.fragmentStartEnd( this.getClass().getName(), "com.velvilin.jxbfield.fragments.distillery.DistilleryOutStorageFragment" );
    }

}
