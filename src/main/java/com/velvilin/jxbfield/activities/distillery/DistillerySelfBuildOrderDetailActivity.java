/*
 * Shows one self-built distillery order. The static launcher passes the order id under the "sn"
 * extra. onCreate binds the views, sets up the toolbar and an empty product list adapter, then
 * calls requestOrderDetail, which shows the bottle loading animation. OrderDetailCallback is the
 * inner callback that turns a JSON response into header text and product rows, or on failure hides
 * the loader and shows a failure status view. The lifecycle overrides wrap the superclass calls
 * with NBS tracing hooks.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.adapter.DistilleryOrderDetailProductAdapter;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒厂自建订单详情
 */

public class DistillerySelfBuildOrderDetailActivity extends BaseLogisticsActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Fields filled by ButterKnife.bind in onCreate. They are package-private rather than private
     * because the binding class in the same package assigns them directly, and its unbind sets
     * them back to null.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.order_detail_sv)
    ScrollView mDetailSV;
    @BindView(R.id.order_detail_order_code_tv)
    TextView mOrderCodeTV;
    @BindView(R.id.order_detail_client_name_tv)
    TextView mClientNameTV;
    @BindView(R.id.order_detail_receive_address_tv)
    TextView mReceiveAddressTV;
    @BindView(R.id.order_detail_remark_tv)
    TextView mRemarkTV;
    @BindView(R.id.order_detail_product_lv)
    NoScrollListView mProductLV;
    @BindView(R.id.order_detail_gift_ll)
    LinearLayout mGiftLLayout;
    @BindView(R.id.order_detail_gift_lv)
    NoScrollListView mGiftLV;

    /**
     * Shared loading and failure-status views, passed to the base class helpers showBottleLoading,
     * cancelBottleLoading and showLoadFailStatus.
     */
    @BindView(R.id.load_bottle_iv)
    ImageView mLoadBottleIV;
    @BindView(R.id.load_bottle_view)
    View mLoadBottleView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * Created in onCreate with an empty list; the callback later hands it the parsed products
     * through update.
     */
    private DistilleryOrderDetailProductAdapter mProductAdapter;
    /**
     * Order id read from the "sn" extra; it is null if the activity was started without that
     * extra.
     */
    private String mWaiQinOrderId;

    /**
     * The extra key "sn" must match the key read in onCreate, or the activity gets a null order
     * id.
     */
    public static void startActivity(Activity activity, String waiQinOrderId) {
        Intent intent = new Intent(activity, DistillerySelfBuildOrderDetailActivity.class);
        intent.putExtra("sn", waiQinOrderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole creation is enclosed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_build_order_detail);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; every @BindView field is null until this call.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.distillery_order_detail_self_build_detail_title);

        mWaiQinOrderId = getIntent().getStringExtra("sn");

        // Keeps the list from taking focus inside the enclosing scroll view layout.
        mProductLV.setFocusable(false);
        // Starts with an empty list; rows arrive later through update.
        mProductAdapter = new DistilleryOrderDetailProductAdapter(this, new ArrayList<OrderProductBean>(), 4);
        mProductLV.setAdapter(mProductAdapter);

        // Called last, after the adapter exists, so a response has something to fill.
        requestOrderDetail();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void requestOrderDetail() {
        // Starts the bottle loading animation; both onResponse and onFailure in the callback hide
        // it again.
        showBottleLoading(mLoadBottleView, mLoadBottleIV);
        Map<String, String> params = new HashMap<>();
    }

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

    /**
     * Inner class so it can reach the activity's views directly; both paths first hide the loading
     * animation.
     */
    class OrderDetailCallback extends BaseOkHttpCallback {

        @Override
        public void onFailure(int status, String msg) {
            // Base handling runs before the view changes; the status code is handed to
            // showLoadFailStatus together with the shared failure views.
            super.onFailure(status, msg);
            cancelBottleLoading(mLoadBottleView);
            showLoadFailStatus(status, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onResponse(String response) {
            try {
                // Views are reset before the empty check, so an empty response still hides the
                // loader and shows the detail scroll view, leaving its fields unchanged.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                cancelBottleLoading(mLoadBottleView);
                mDetailSV.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                List<OrderProductBean> products = new ArrayList<>();
                // optString returns an empty string for a missing key, so an absent header field
                // clears its text rather than throwing.
                JSONObject json = NBSJSONObjectInstrumentation.init(response);
                mOrderCodeTV.setText(json.optString("sn"));
                mClientNameTV.setText(json.optString("to_name"));
                mReceiveAddressTV.setText(json.optString("to_address"));
                mRemarkTV.setText(json.optString("remark"));

                // Each element becomes one OrderProductBean: name goes to title, sn to sn,
                // plan_count to quantity and real_count to the delivered count. optInt gives 0 for
                // a missing count, so {"name":"A","plan_count":12} yields quantity 12 and
                // delivered 0.
                JSONArray jsonArray = json.optJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject productJson = jsonArray.optJSONObject(i);
                    OrderProductBean product = new OrderProductBean();
                    product.setTitle(productJson.optString("name"));
                    product.setSn(productJson.optString("sn"));
                    product.setQuantity(productJson.optInt("plan_count"));
                    product.setDeliverNums(productJson.optInt("real_count"));
                    // Unit labels are fixed here, not taken from the response.
                    product.setCaseName("箱");
                    product.setPingName("瓶");
                    products.add(product);
                }
                // The whole list goes to the adapter in one call, after the loop has finished.
                mProductAdapter.update(products);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
