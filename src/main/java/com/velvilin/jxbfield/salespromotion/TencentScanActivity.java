/*
 * Runs a code scanner, looks up the product for the first scanned code over HTTP and passes the
 * result to the static SendData callback before closing. Scans arrive in onIdentityResult. There,
 * isRequesting drops further scans while a lookup is pending. Both the success and the failure
 * callback end in backWithProduct, which finishes the activity. The toolbar buttons and the back
 * key report through backToPage instead. Without a registered SendData, results are dropped and
 * the page just closes.
 */
package com.velvilin.jxbfield.salespromotion;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码兑换：加赠品时扫商品上的码。扫到的码查出它的商品（查不到时为没有商品），经 SendData.sendData 交回打开本页的 Flutter 页面；
 * 右上角"手动输入"和返回键经 sendData_ 告诉 Flutter 页面（type 1 code 1 手动添加商品，type 0 返回）。
 * 打开前调用方用 setActivity 登记接收结果的页面，extra "map" 是 Flutter 传来的参数（含 isPush），"flag" 是页面类型
 */
public class TencentScanActivity extends BaseAppCompatActivity implements QBarSdkCallback, View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this activity and the callback registered last
     * receives the results.
     */
    private static SendData sSendData;

    private ScanCodeDetectView mScanView;
    /**
     * Raw map taken from the "map" extra; only its isPush entry is read, in resultMap.
     */
    private Map mMap;
    /**
     * Read from the "flag" extra with default 0, and sent back as type in backWithProduct.
     */
    private int mFlag;
    /**
     * 一次只查一个码，查完就结束本页
     */
    private boolean isRequesting;

    public static void setActivity(SendData sendData) {
        sSendData = sendData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_scan);
        ImageButton backIB = findViewById(R.id.toolbar_back_ib);
        TextView titleTV = findViewById(R.id.toolbar_title_tv);
        TextView rightTV = findViewById(R.id.toolbar_right_tv);
        titleTV.setText("扫码");
        rightTV.setText("手动输入");
        rightTV.setVisibility(View.VISIBLE);
        backIB.setOnClickListener(this);
        rightTV.setOnClickListener(this);
        mMap = (Map) getIntent().getSerializableExtra("map");
        mFlag = getIntent().getIntExtra("flag", 0);
        mScanView = findViewById(R.id.tencent_scan_view);
        mScanView.setScanCallBack(this);
        // The scan view needs the activity lifecycle forwarded; the overrides below pass resume,
        // pause, stop and destroy through.
        mScanView.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScanView.onResume();
    }

    @Override
    protected void onPause() {
        mScanView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mScanView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mScanView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // Closes with finish() rather than onBackPressed, so only the manual-entry message
                // is sent and not the type 0 back message as well.
                backToPage(1, 1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Handles both the system back key and the toolbar back button, because onClick routes
        // that button here.
        backToPage(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onIdentityResult(ScanResult scanResult) {
        // A null result or an empty code is ignored, so the scanner keeps running until a readable
        // code arrives.
        String code = scanResult == null ? null : scanResult.getData();
        // isRequesting is never reset, because every lookup ends by finishing the activity; later
        // scans are simply dropped.
        if (TextUtils.isEmpty(code) || isRequesting) {
            return;
        }
        isRequesting = true;
        // Both callbacks close this dialog before they send the result.
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The scanned text is sent as the query parameter outqr.
        params.put("outqr", code);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/outqr/getOutqrProduct", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TencentScanActivity.this;
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                cancelDialog();
                // 查不到这个码的商品：交回页面时说明没有商品，由页面提示手动输入
                backWithProduct(null);
            }

            @Override
            public void onSuccess(String data, String msg) {
                cancelDialog();
                backWithProduct(productDetail(data));
            }
        });
    }

    private void backWithProduct(ScanProductDetail detail) {
        if (sSendData != null) {
            // Code 0 marks a scan result, and type carries the page flag rather than a button
            // type.
            Map<String, Object> result = resultMap(0);
            result.put("type", mFlag);
            // haveProduct is false both when the lookup failed and when the response had no usable
            // productInfo.
            result.put("haveProduct", detail != null);
            sSendData.sendData(result, detail);
        }
        finish();
    }

    /**
     * 查码结果里的商品（productInfo），带上这个码的外码和内码；没有商品时为 null
     */
    private static ScanProductDetail productDetail(String data) {
        // Example: {"productInfo":{...},"outqr":"A1","ext":""} gives the parsed product with
        // codesOutqr ["A1"] and an empty codesExt.
        try {
            JSONObject object = new JSONObject(data);
            JSONObject productInfo = object.optJSONObject("productInfo");
            // A missing productInfo, or one that is not a JSON object, counts as no product.
            if (productInfo == null) {
                return null;
            }
            ScanProductDetail detail = GsonUtil.parseJsonWithGson(productInfo.toString(), ScanProductDetail.class);
            if (detail == null) {
                return null;
            }
            String outqr = object.optString("outqr");
            String ext = object.optString("ext");
            // An empty code gives an empty list rather than null, so both code lists are always
            // set.
            detail.setCodesOutqr(TextUtils.isEmpty(outqr) ? new ArrayList<String>() : Collections.singletonList(outqr));
            detail.setCodesExt(TextUtils.isEmpty(ext) ? new ArrayList<String>() : Collections.singletonList(ext));
            return detail;
        } catch (JSONException e) {
            return null;
        }
    }

    private Map<String, Object> resultMap(int code) {
        Map<String, Object> result = new HashMap<>();
        // isPush is sent back as a string, with "0" when the map or the entry is missing; an
        // Integer 1 becomes "1".
        Object isPush = mMap == null ? null : mMap.get("isPush");
        result.put("isPush", isPush == null ? "0" : isPush.toString());
        result.put("code", code);
        return result;
    }

    private void backToPage(int type, int code) {
        if (sSendData != null) {
            Map<String, Object> result = resultMap(code);
            result.put("type", type);
            // Uses sendData_, which carries no product, unlike sendData in backWithProduct.
            sSendData.sendData_(result);
        }
    }
}
