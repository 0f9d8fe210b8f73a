/*
 * Shows the logistics trail for a scanned code. onCreate reads the scanned text and its code type
 * from the launching intent. onLogisticsAuthSuccess picks one query parameter by the kind of code
 * and starts a GET request. The response callback fills the product, case and outer-code fields
 * and mLogisticsInfoList, then logisticsInfo pushes them into the bound views. A progress dialog
 * covers the request and is closed on both failure and response, and the nested TrackAdapter
 * renders each trail entry as one list row.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ScanDetailBean;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * package：com.velvilin.jxbfield.activities.logistics
 * describe：物流信息扫码界面
 */
public class ScanDetailActivity extends BaseLogisticsActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Query parameters for the lookup; onLogisticsAuthSuccess puts exactly one key into it, chosen
     * by the kind of scanned code.
     */
    private Map<String, Object> mMarParam;
    /**
     * Holds the scanned QR text when the scan is a QR code; otherwise it is filled from the
     * response's outqrAndExt block.
     */
    private String mOuterCode;
    /**
     * codedContent starts as the raw scan, and for URL-style QR codes it is replaced by the
     * file-name part of the URL. mCaseCode is the scanned case code, or else the one returned by
     * the server.
     */
    private String mCaseCode, mCodeType, codedContent;

    /**
     * Trail entries from the response. Responses only append to this list, and a non-200 response
     * re-renders it when it already holds entries.
     */
    private List<ScanDetailBean> mLogisticsInfoList = new ArrayList<>();

    /**
     * Compared against the codeType extra; only QR scans may reach the outqr and ext branches.
     */
    public static final String QR_CODE_FLAG = "QR_CODE";
    public static final String CODE_128_FLAG = "CODE_128";

    @BindView(R.id.track_exception_tv)
    TextView mTrackExceptionTV;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitle;

    @BindView(R.id.track_list_view)
    NoScrollListView mListView;
    @BindView(R.id.outer_code_tv)
    TextView mOuterCodeTV;
    @BindView(R.id.box_code_tv)
    TextView mBoxCodeTV;
    @BindView(R.id.pici_tv)
    TextView mBatchTV;
    @BindView(R.id.product_name_tv)
    TextView mProductNameTV;
    @BindView(R.id.product_units_tv)
    TextView mProductUnitsTV;
    @BindView(R.id.product_sn_tv)
    TextView mProductSNTV;

    @BindView(R.id.scan_detail_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.scan_detail_outer_code_layout)
    LinearLayout mOuterCodeLayout;

    /**
     * Product and batch values from the response. They stay null until a response supplies them,
     * so logisticsInfo may show empty text for them.
     */
    private String mProductId;
    private String mProductName;
    private String mSpec;
    private String mBatch;

    private TrackAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_detail);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitle.setText(R.string.scan_detail_title);
        // Both extras come from the launching intent. An empty or missing codedContent stops here
        // with a toast, and no request is made.
        codedContent = getIntent().getStringExtra("codedContent");
        mCodeType = getIntent().getStringExtra("codeType");
        if (!TextUtils.isEmpty(codedContent)) onLogisticsAuthSuccess();
        else ToastUtil.show(this, "未能识别二维码或条码数据,请重新扫码。");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Chooses the lookup key in this order. A case code (per FieldUtil.isCaseCode) goes under
     * caseCode. A QR code of 8 or 9 characters, such as "AB12CD34", goes under outqr. A QR code
     * starting with the scan host's URL prefix has its file-name part sent under ext. Anything
     * else only shows a toast, so no dialog opens and no request is sent.
     */
    public void onLogisticsAuthSuccess() {
        mListView.setFocusable(false);
        mMarParam = new HashMap<>();
        if (FieldUtil.isCaseCode(codedContent)) {
            mCaseCode = codedContent;
            mMarParam.put("caseCode", mCaseCode);
        } else if (mCodeType.equals(QR_CODE_FLAG) && (codedContent.length() == 8 || codedContent.length() == 9)) {
            mOuterCode = codedContent;
            mMarParam.put("outqr", mOuterCode);
        } else if (mCodeType.equals(QR_CODE_FLAG) && (codedContent.startsWith("http://p.scan.example") || codedContent.startsWith("https://p.scan.example"))) {
            mOuterCode = codedContent;
            // The full URL stays in mOuterCode while codedContent becomes the file name. That file
            // name is what logisticsInfo later shows in the outer-code row.
            codedContent = FileUtil.getFileName(mOuterCode);
            mMarParam.put("ext", codedContent);
        } else {
            ToastUtil.show(this, "没有找到正确的码");
            return;
        }
        // The dialog is opened before the request because both callback paths close it.
        showDialog(this);
        requestNewLogisticsInfo();
    }

    private void requestNewLogisticsInfo() {
        // Sends mMarParam as the query of a GET. onFailure closes the dialog and toasts the error
        // text, and onResponse handles the JSON body.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/checkLogistics", mMarParam, new BaseOkHttpCallback() {
            @Override
            public void onFailure(int resultCode, String error) {
                super.onFailure(resultCode, error);
                ScanDetailActivity.this.cancelDialog();
                ToastUtil.show(ScanDetailActivity.this, error);
            }

            @Override
            public void onResponse(String result) {
                try {
                    // The dialog is closed before parsing, so a malformed body still leaves no
                    // dialog open. A JSONException is printed and shown as a toast, and nothing is
                    // rendered.
                    ScanDetailActivity.this.cancelDialog();
                    JSONObject dataObject = NBSJSONObjectInstrumentation.init(result);
                    // optInt yields 0 when code is absent, and that counts as a failure below.
                    int code = dataObject.optInt("code");
                    String errorMsg = dataObject.optString("errorMsg");
                    //物流查询失败，进行其他操作
                    if (code != 200) {
                        // When entries are kept from earlier, the screen is redrawn from them
                        // instead of showing errorMsg.
                        if (mLogisticsInfoList.size() > 0)
                            logisticsInfo();
                        else
                            ToastUtil.show(ScanDetailActivity.this, errorMsg);
                        return;
                    }
                    // The data member is a JSON string parsed as its own object. A missing
                    // productInfo, caseInfo or outqrAndExt block leaves the matching fields
                    // unchanged.
                    JSONObject dataInfoObject = NBSJSONObjectInstrumentation.init(dataObject.optString("data"));
                    //获取产品信息数据
                    JSONObject productInfoObj = dataInfoObject.optJSONObject("productInfo");
                    if (productInfoObj != null) {
                        mProductId = productInfoObj.optString("productCode");
                        mProductName = productInfoObj.optString("productName");
                        mSpec = productInfoObj.optString("productSpec");
                    }
                    JSONObject caseInfo = dataInfoObject.optJSONObject("caseInfo");
                    if (caseInfo != null) {
                        mBatch = caseInfo.optString("batchCode");
                        // A scanned case code wins over the server's, and the returned caseCode is
                        // used only when none was scanned. mOuterCode follows the same rule below.
                        mCaseCode = FieldUtil.isTextEmpty(mCaseCode) ? caseInfo.optString("caseCode") : mCaseCode;
                    }

                    JSONObject outqrAndExt = dataInfoObject.optJSONObject("outqrAndExt");
                    if (outqrAndExt != null) {
                        mOuterCode = FieldUtil.isTextEmpty(mOuterCode) ? outqrAndExt.optString("outqr") : mOuterCode;
                    }
                    //获取用户物流信息数据
                    String logisticsListStr = dataInfoObject.optString("logisticsList");
                    // Turns the logisticsList JSON array into ScanDetailBean entries, which are
                    // added to whatever the list already held.
                    List<ScanDetailBean> temp = GsonUtil.parseJsonArrayWithGson(logisticsListStr, ScanDetailBean.class);
                    mLogisticsInfoList.addAll(temp);
                    //设置信息到控件上
                    logisticsInfo();
                    // Rendering happens first, so product and case details still show when the
                    // trail is empty, and the toast then reports the empty trail.
                    if (mLogisticsInfoList.size() <= 0)
                        ToastUtil.show(ScanDetailActivity.this, "没有物流信息");

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(ScanDetailActivity.this, "物流信息数据解析失败");
                }
            }
        });
    }

    /**
     * Reveals the scroll view and copies the stored product, case and batch fields into their
     * views.
     */
    private void logisticsInfo() {
        mScrollView.setVisibility(View.VISIBLE);
        mProductNameTV.setText(mProductName);
        mProductUnitsTV.setText(mSpec);
        mProductSNTV.setText(mProductId);
        mBoxCodeTV.setText(mCaseCode);
        mBatchTV.setText(mBatch);
        // The outer-code row appears only for scans that are not case codes, so a case-code scan
        // leaves that row as the layout set it.
        if (!TextUtils.isEmpty(codedContent) && !FieldUtil.isCaseCode(codedContent)) {
            mOuterCodeLayout.setVisibility(View.VISIBLE);
            mOuterCodeTV.setText(codedContent);
        }
        // A new adapter is built only when there are entries; with none, the list keeps whatever
        // adapter it already had.
        if (!FieldUtil.listIsNull(mLogisticsInfoList)) {
            mAdapter = new TrackAdapter(this, mLogisticsInfoList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whenever the user backs out, whether or not a lookup
        // succeeded.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the tracing library, then defers to the normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // This and the following lifecycle overrides wrap the superclass call with tracing begin
        // and end calls and add no behaviour of their own.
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
     * Binds each ScanDetailBean to an item_scan_detail row, showing the time, then the sender's
     * code, name and address, then the receiver's code, name and address.
     */
    class TrackAdapter extends BaseListViewAdapter<ScanDetailBean> {

        public TrackAdapter(Context context, List<ScanDetailBean> data) {
            super(context, R.layout.item_scan_detail, data);
        }

        @Override
        public void convert(CommonViewHolder viewHolder, ScanDetailBean item, int position) {
            viewHolder.setText(R.id.time_tv, item.getCreateTime());
            viewHolder.setText(R.id.from_code_tv, item.getFromCode());
            viewHolder.setText(R.id.from_name_tv, item.getFromName());
            viewHolder.setText(R.id.from_add_tv, item.getFromAddress());
            viewHolder.setText(R.id.to_code_tv, item.getToCode());
            viewHolder.setText(R.id.to_name_tv, item.getToName());
            viewHolder.setText(R.id.to_add_tv, item.getToAddress());
        }
    }

}
