/*
 * Shows the outcome of one bottle-cap QR scan for the two-yuan exchange and lets the user confirm
 * redemption. initView reads the scan result, pending exchange IDs, a JSON tally and a message
 * from the launching Intent and renders them. It fills the merchant header, fetching it over HTTP
 * when no detail is held, and wires the buttons. Confirming posts the pending IDs to the redeem
 * endpoint and closes with RESULT_OK, while deferring closes with RESULT_OK at once. A shared
 * preference flag toggled here records single versus multiple scan mode, and the lifecycle
 * overrides bracket their super calls with tracing hooks.
 */
package com.velvilin.jxbfield.activities.shop;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.shop.ScanResultAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.beans.shop.ConversionResultBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码扫描结果页
 */
public class QrCodeActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageView openCameraIv;
    private ListView scanResultLv;
    private ScanResultAdapter scanResultAdapter;
    private TextView productNameTv, productSpecTv, productResultTv, productResultHeadTv, productRepeatResultTv;
    /**
     * Tally parsed from the "map" extra; a LinkedHashMap hands entries to the adapter in the order
     * they were inserted.
     */
    private LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
    private String mapString;
    /**
     * Scan outcome from the launching Intent; its getScanResult() code (1 to 4) chooses the result
     * text and color in initView.
     */
    private ConversionResultBean currentScanResult;
    /**
     * Merchant header data; filled by getClientDetail's success callback, and when non-null
     * initView uses it instead of requesting it.
     */
    private ClientDetailBean clientDetailBean;
    private Button commitBtn, commitWaitBtn;
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * IDs of exchanges awaiting redemption; submitConversion(1) sends them and refuses to send
     * when the list is null or empty.
     */
    private List<String> exchanges;
    /**
     * Detail text shown under the result only for repeat scans (code 2).
     */
    private String message;
    /**
     * Supplies the merchantId for getClientDetail, so this extra must be present whenever client
     * detail has to be fetched, or getMerchantId throws a NullPointerException.
     */
    private ConversionCustomerBean conversionCustomerBean;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    @BindView(R.id.change_scan_ll)
    LinearLayout mChangeScanLl;
    @BindView(R.id.change_scan_one)
    TextView mChangeScanOne;
    @BindView(R.id.change_scan_multiple)
    TextView mChangeScanMultiple;
    @BindView(R.id.is_scan_multiple_tv)
    TextView isScanMultipleTv;
    @BindView(R.id.owner_tv)
    TextView ownerTv;

    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    public int layoutView() {
        return R.layout.activity_qrcode;
    }

    @Override
    public String titleText() {
        return "两元换购";
    }

    @Override
    public void initView() {
        // Extras are read before any rendering because the views below depend on them; an absent
        // extra comes back as null.
        conversionCustomerBean = (ConversionCustomerBean) getIntent().getSerializableExtra("conversionCustomerBean");
        currentScanResult = (ConversionResultBean) getIntent().getSerializableExtra("currentScanResult");
        // Unchecked cast: the extra must have been put as a serializable List of String, otherwise
        // reading its elements throws ClassCastException.
        exchanges = (List<String>) getIntent().getSerializableExtra("exchanges");
        mapString = getIntent().getStringExtra("map");
        message = getIntent().getStringExtra("message");

        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        openCameraIv = (ImageView) findViewById(R.id.open_camera);
        scanResultLv = (ListView) findViewById(R.id.scan_result_lv);
        productNameTv = (TextView) findViewById(R.id.product_name_tv);
        productSpecTv = (TextView) findViewById(R.id.product_spec_tv);
        productResultTv = (TextView) findViewById(R.id.product_result_tv);
        productResultHeadTv = (TextView) findViewById(R.id.product_result_head_tv);
        productRepeatResultTv = (TextView) findViewById(R.id.product_repeat_result_tv);
        commitBtn = (Button) findViewById(R.id.commit_already_conversion_btn);
        commitWaitBtn = (Button) findViewById(R.id.commit_wait_conversion_btn);
        // Maps the two buttons onto submitConversion's commitType: 1 confirms over the network, 2
        // only closes the screen.
        commitBtn.setOnClickListener(view -> {
            submitConversion(1);
        });
        commitWaitBtn.setOnClickListener(view -> {
            submitConversion(2);
        });

        //扫描切换
        if (!SharedPrefsUtil.getBoolean(this, "change_scan_status", "change_scan_status")) {
            // A stored false highlights the multiple-scan tab on a white background; true
            // highlights the single-scan tab on gray. changeScan applies the same two looks.
            mChangeScanOne.setBackgroundResource(0);
            mChangeScanMultiple.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_white_half_bg);
        } else {
            mChangeScanOne.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanMultiple.setBackgroundResource(0);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_gray_half_bg);
        }
        // The flag is re-read on every tap rather than cached, so changeScan always flips the
        // latest stored value.
        mChangeScanLl.setOnClickListener(view -> {
            changeScan(SharedPrefsUtil.getBoolean(this, "change_scan_status", "change_scan_status"));
        });

        if (currentScanResult != null) {
            productNameTv.setText(!TextUtils.isEmpty(currentScanResult.getProductName()) ? currentScanResult.getProductName() : "暂未扫码");
            // A code outside 1 to 4 matches no case and leaves the result text and colors as laid
            // out.
            switch (currentScanResult.getScanResult()) {
                case 1:
                    setProductInfo("首次扫码，已计入终端待兑换", R.color.blue_color_scan);
                    break;
                case 2:
                    // Only a repeat scan reveals this extra line; it shows the message extra, or a
                    // fallback when that is null or empty.
                    productRepeatResultTv.setVisibility(View.VISIBLE);
                    productRepeatResultTv.setText(TextUtils.isEmpty(message) ? "未获取到兑换明细" : message);
                    setProductInfo("多次扫码，不予兑换", R.color.red_color);
                    break;
                case 3:
                    setProductInfo("非换购产品，不予兑换", R.color.red_color);
                    break;
                case 4:
                    setProductInfo("未知产品", R.color.red_color);
                    break;
            }
        } else {
            productNameTv.setText("暂未扫码");
        }

        // Closes without calling setResult, so unless a result was set earlier the caller receives
        // RESULT_CANCELED.
        openCameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The request path fills the same five header views in its callback: an empty owner shows
        // "(无)" and the phone is prefixed with "/" so it reads after the name.
        if (clientDetailBean != null) {
            GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mClientAvatar);
            ownerTv.setText(TextUtils.isEmpty(clientDetailBean.getOwner()) ? "(无)" : clientDetailBean.getOwner());
            mClientName.setText(clientDetailBean.getName());
            mClientPhone.setText("/" + clientDetailBean.getMobilephone());
            mClientAddress.setText(clientDetailBean.getAddress());
        } else {
            getClientDetail();
        }

        // Each JSON value is cast to Integer, so a non-integer value such as a string throws
        // ClassCastException.
        if (!FieldUtil.isTextEmpty(mapString)) {
            JSONObject object = JSONObject.parseObject(mapString);
            for (String s : object.keySet()) {
                String key = String.valueOf(s.toString());
                Integer value = (Integer) object.get(key);
                map.put(key, value);
            }
        }
        // The adapter is created once. The list is bound only when the tally has entries, so an
        // empty or missing tally leaves the ListView without an adapter.
        if (scanResultAdapter == null) {
            scanResultAdapter = new ScanResultAdapter(this);
        }
        if (map != null && map.size() > 0) {
            scanResultAdapter.setData(map);
            scanResultLv.setAdapter(scanResultAdapter);
            // Runs after setAdapter so the height calculation sees the new rows.
            ListViewUtils.setListViewHeightNoHeader(scanResultLv);
        }
    }

    /**
     * The result text and its header share one color: blue for a counted first scan, red for each
     * rejection code.
     */
    public void setProductInfo(String text, int color) {
        productResultTv.setText(text);
        productResultTv.setTextColor(getResources().getColor(color));
        productResultHeadTv.setTextColor(getResources().getColor(color));
    }

    /**
     * isScan is the currently stored flag; the method writes its negation and shows the matching
     * look, e.g. stored true writes false and highlights the multiple-scan tab on white.
     */
    public void changeScan(boolean isScan) {
        if (isScan) {
            SharedPrefsUtil.set("change_scan_status", "change_scan_status", false);
            mChangeScanOne.setBackgroundResource(0);
            mChangeScanMultiple.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_white_half_bg);
        } else {
            SharedPrefsUtil.set("change_scan_status", "change_scan_status", true);
            mChangeScanOne.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanMultiple.setBackgroundResource(0);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_gray_half_bg);
        }
    }
    //获取客户信息
    public void getClientDetail(){
        // This local map shadows the tally field; it only carries the query parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("merchantId",conversionCustomerBean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return QrCodeActivity.this;
            }

            @Override
            public void onSuccess(String t, String msg) {
                // A null parse result leaves the header views unchanged and clientDetailBean null.
                clientDetailBean = GsonUtil.parseJsonWithGson(t, ClientDetailBean.class);
                if (clientDetailBean != null) {
                    GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mClientAvatar);
                    ownerTv.setText(TextUtils.isEmpty(clientDetailBean.getOwner()) ? "(无)" : clientDetailBean.getOwner());
                    mClientName.setText(clientDetailBean.getName());
                    mClientPhone.setText("/" + clientDetailBean.getMobilephone());
                    mClientAddress.setText(clientDetailBean.getAddress());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Delegates to the callback's default failure handling; the header views keep
                // their layout values.
                super.onFailure(code, msg);
            }
        });
    }



    /**
     * @param commitType 1-已兑换，2-暂未兑换
     */
    private void submitConversion(int commitType) {
        // commitType 2 sends nothing and still reports RESULT_OK, so the caller sees the screen as
        // completed.
        if (commitType == 2) {
            //暂未兑换
            setResult(RESULT_OK);
            finish();
        } else {
            //已兑换
            if (exchanges == null || exchanges.size() <= 0) {
                // With no pending IDs the user gets a toast and the screen stays open without a
                // request.
                ToastUtil.show(this, "没有待兑换瓶盖");
                return;
            }
            // Request body shape: {"exchangeIdList":[id,...],"userId":...}, with IDs copied in
            // list order.
            JSONArray exchangeIdList = new JSONArray();
            for (String str : exchanges) {
                exchangeIdList.add(str);
            }
            JSONObject object = new JSONObject();
            object.put("exchangeIdList", exchangeIdList);
            object.put("userId", UserInfoUtil.getUserId());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/exchange", object.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return QrCodeActivity.this;
                }

                @Override
                public void onSuccess(String t, String msg) {
                    // Only the success path closes the screen; a failed post leaves it open with
                    // the pending IDs unchanged.
                    ToastUtil.show(QrCodeActivity.this, msg);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the creation work inside it falls within the
        // trace, and the end marker follows it.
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
        // The lifecycle overrides share one pattern: begin hook, super call, end hook. onStop
        // reports the stop before super and has no end hook.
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
