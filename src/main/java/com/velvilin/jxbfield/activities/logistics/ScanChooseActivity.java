/*
 * Lets the user pick a scan mode by tapping one of two panels, which highlights that panel. On the
 * next button it parses the JSON passed in the "scanData" extra into product beans and creates a
 * local shipping order. It then opens the outbound scanning screen with request code 2. Once an
 * order exists, isNext locks the mode choice, and later next presses reopen scanning for the same
 * order id. A result code of 1000 from that screen is handed back to this activity's caller, and
 * this activity closes. The lifecycle overrides wrap the base calls in tracing hooks.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 选择扫码方式 1.按订单扫码  2.连续扫码
 */
public class ScanChooseActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.order_scan_ll)
    LinearLayout mOrderScanLLayout;
    @BindView(R.id.order_title_tv)
    TextView mOrderTitleTV;
    @BindView(R.id.order_sub_tv)
    TextView mOrderSubTV;
    @BindView(R.id.continue_scan_ll)
    LinearLayout mContinueScanLLayout;
    @BindView(R.id.continue_title_tv)
    TextView mContinueTitleTV;
    @BindView(R.id.continue_sub_tv)
    TextView mContinueSubTV;
    /**
     * The order panel sets this to 1 and the continue panel sets it to 2. It starts at 2, so
     * pressing next without tapping a panel uses mode 2.
     */
    private int mEnterFlag = 2;
    /**
     * Raw JSON text read from the intent in initView and parsed only when next is pressed.
     */
    private String mScanData;
    /**
     * Filled from "order_sn" at the start of scanData, even when that call returns early on a
     * missing to_code. Later next presses reuse it once an order exists.
     */
    private String mWaiQinOrderId;
    /**
     * Becomes true only after createLocSendOrder succeeds. From then on both panels just show a
     * toast, and next skips parsing.
     */
    private boolean isNext;

    @Override
    public int layoutView() {
        return R.layout.activity_scan_choose;
    }

    @Override
    public void initView() {
        mScanData = getIntent().getStringExtra("scanData");
    }

    @OnClick({R.id.continue_scan_ll, R.id.next_btn, R.id.order_scan_ll})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.order_scan_ll:
                // With the order already generated the mode is fixed, so a toast saying it cannot
                // be chosen again replaces the switch.
                if (isNext) {
                    ToastUtil.show(this, "已生成发货单，不能再次选择");
                    break;
                }
                mEnterFlag = 1;
                // Gives the chosen panel a blue background with white text and resets the other
                // panel to a white background with its normal text colours. The continue case
                // mirrors this.
                mOrderScanLLayout.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mOrderTitleTV.setTextColor(getResources().getColor(R.color.white_color));
                mOrderSubTV.setTextColor(getResources().getColor(R.color.white_color));
                mContinueScanLLayout.setBackgroundResource(R.drawable.shape_solid_white_bg);
                mContinueTitleTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mContinueSubTV.setTextColor(getResources().getColor(R.color.middle2_text_color));
                break;
            case R.id.continue_scan_ll:
                if (isNext) {
                    ToastUtil.show(this, "已生成发货单，不能再次选择");
                    break;
                }
                mEnterFlag = 2;
                mContinueScanLLayout.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mContinueTitleTV.setTextColor(getResources().getColor(R.color.white_color));
                mContinueSubTV.setTextColor(getResources().getColor(R.color.white_color));
                mOrderScanLLayout.setBackgroundResource(R.drawable.shape_solid_white_bg);
                mOrderTitleTV.setTextColor(getResources().getColor(R.color.big_text_color));
                mOrderSubTV.setTextColor(getResources().getColor(R.color.middle2_text_color));
                break;
            case R.id.next_btn:
                if (isNext) {
                    // The order already exists, so scanning is reopened for the stored order id
                    // and current mode without creating a second order.
                    ScanCodeOutStorageActivity.startActivity(this, mWaiQinOrderId, mEnterFlag, 2);
                } else {
                    try {
                        scanData(mEnterFlag);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the one passed to ScanCodeOutStorageActivity.startActivity. Only
        // result code 1000 is forwarded with its data and closes this screen; any other result
        // leaves it open.
        if (requestCode == 2 && resultCode == 1000) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * 解析扫码数据，创建本地发货单后进入扫码出库
     *
     * @param enterFlag 扫码方式
     */
    public void scanData(int enterFlag) throws JSONException {
        // Nothing to parse, so the method returns with no toast and no order.
        if (FieldUtil.isTextEmpty(mScanData)) {
            return;
        }
        // Expected shape, for example
        // {"order_sn":"A1","to_code":"C9","products":[{"productName":"X","count":3,"productId":"p1","scanStatus":"0"}]}.
        // optString gives an empty string for a missing key rather than throwing.
        JSONObject orderB = NBSJSONObjectInstrumentation.init(mScanData);
        mWaiQinOrderId = orderB.optString("order_sn");
        String toCode = orderB.optString("to_code");
        String toName = orderB.optString("to_name");
        String toAddress = orderB.optString("to_address");
        String remark = orderB.optString("remark");
        JSONArray products = orderB.optJSONArray("products");
        // Only to_code is checked. An empty order_sn or a missing products array still goes on to
        // create the order.
        if (TextUtils.isEmpty(toCode)) {
            ToastUtil.show(this, "缺少订单id");
            return;
        }

        List<OrderProductBean> productBeans = new ArrayList<>();
        // If products is null the loop never runs and the order gets an empty product list. optInt
        // turns a missing or non-numeric count into 0.
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject product = products.optJSONObject(i);
            OrderProductBean productBean = new OrderProductBean();
            productBean.setTitle(product.optString("productName"));
            productBean.setInputCaseCount(product.optInt("count"));
            productBean.setGuid(product.optString("productId"));
            productBean.setScanStatus(product.optString("scanStatus"));
            productBeans.add(productBean);
        }

        //发货类型由功能权限决定
        int sendType;
        // A user with the scan-verify function gets send type 2, and any other user gets 3.
        if (UserInfoUtil.isHaveFunction(Constant.SCAN_VERIFY_PERMISSION)) {
            sendType = 2;
        } else {
            sendType = 3;
        }

        //生成本地发货单
        boolean resultOrder = BaseLogisticsActivity.createLocSendOrder(this,
                productBeans, mWaiQinOrderId,
                toCode,
                toName,
                toAddress,
                remark,
                sendType,
                mEnterFlag);

        if (resultOrder) {
            ScanCodeOutStorageActivity.startActivity(this, mWaiQinOrderId, enterFlag, 2);
            // Set after the scanning screen is started, so every later next press takes the reopen
            // branch in onClick.
            isNext = true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate and is marked finished after it, so the span
        // covers the base setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // The start is reported to the state monitor before the base call, and the stop in onStop
        // likewise.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public String titleText() {
        return "扫码选择";
    }
}
