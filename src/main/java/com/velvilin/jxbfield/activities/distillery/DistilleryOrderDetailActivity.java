/*
 * Shows one winery order and lets the user claim it, ship it out of (or into) a warehouse by
 * scanning barcodes, or just view its record, depending on the entry flag passed in the intent.
 * onCreate reads the intent, builds the list header and footer for that mode, and fetches the
 * order detail. OrderDetailCallback then fills the header, turns the goods and gift (or materials)
 * arrays into adapter rows, tallies barcodes already scanned and stored locally, and asks the
 * presenter to reload saved delivery info. Tapping a row can check stock, then opens the scan
 * screen, whose result updates that row's counts and rewrites the local send order. The confirm
 * button builds the product array from counts and locally stored batches, validates it, may check
 * the lading number, confirms in a dialog and posts. On success in out-storage mode the local
 * records are deleted, and mSuborderId from the response is the key for all of these local
 * queries.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.logistics.BaseScannerActivity;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.adapter.DistilleryOrderDetailProductAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.ProductSpecBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.domin.stock.export.OrderDeliveryStock;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.OutStorageOrderBeanDao;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.stock.export.OrderDetailPresenter;
import com.velvilin.jxbfield.ui.stock.export.OrderDetailView;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 酿酒订单详情
 */
public class DistilleryOrderDetailActivity extends BaseScannerActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, OrderDetailView {

    /**
     * Entry mode for claiming an order; it is also reused as the request code for the warehouse
     * picker opened from the send-storage field, so onActivityResult matches on it.
     */
    public static final int GET_ORDER_FLAG = 1;
    // 订单出库
    public static final int ORDER_OUT_STORAGE_FLAG = 2;
    // 订单记录
    public static final int ORDER_RECORD_FLAG = 3;
    // 自建待生成的订单
    public static final int SELF_BUILD_ORDER_FLAG = 4;
    /**
     * The classify-flag strings are stored on each row and compared against the ClassifyFlag
     * column of locally saved barcodes, so changing a value stops earlier scans from matching
     * their rows. PRODUCT and GIFT are set in setProductUnit and MATERIAL in materialAdapter.
     */
    public static final String PRODUCT = "product";
    public static final String GIFT = "gift";
    /**
     * No row in this class is assigned this flag; it is only compared in putSapParam.
     */
    public static final String POLICY_SUPPORT = "policySupport"; // 政策扶持
    public static final String MATERIAL = "material";
    private String mClientName;
    public String mRemark;
    private String mShippingAddress;
    private String mCreateTime;
    private String mSchedulingTime;
    /**
     * Id taken from the intent; it is the query parameter for the detail request and the id sent
     * in the claim and out-storage bodies, while mSuborderId comes from the response.
     */
    private String mOrderId;
    /**
     * Filled from the detail response's suborderId; it keys every local barcode, order and product
     * query, so scanning or confirming before the detail has loaded works against an empty key.
     */
    private String mSuborderId;
    private String mPurchaseType;
    /**
     * Holds one of the flag constants; initIntent defaults it to ORDER_RECORD_FLAG, and every
     * value other than GET_ORDER_FLAG or ORDER_OUT_STORAGE_FLAG takes the record-view branches.
     */
    private int mEnterFlag;
    // 1表示，认领订单
    // 2表示，订单出库
    // 3表示，订单记录

    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    /**
     * Lading number field; its TextWatcher starts a carrier lookup whenever its text contains a
     * colon.
     */
    private EditText mSendGoodsOrderCodeET;
    private TextView mSendStorageTV;
    private TextView mTransportMerchantTV;
    // 运输商代码
    private String mTransportationMerchantCode;
    private TextView mOrderCodeTV;
    private TextView mFlowCodeTV;
    private TextView mSAPCodeTV;
    private TextView mClientNameTV;
    private TextView mSettlementClientNameTV;
    private TextView mReceivePersonTV;
    private TextView mContactWayTV;
    private TextView mReceiveAddressTV;
    private TextView mOrderTypeTV;
    private LinearLayout mSendStorageLLayout;
    private LinearLayout mScanStatusLLayout;
    private TextView mScanStatusTV;
    private View mSendStorageDividerView;
    private TextView mRemarkTV;
    private ImageButton mScanOrderCodeIB;
    /**
     * Adapter index of the row whose scan screen was opened; the request-100 result updates that
     * row, and it is saved across recreation because the scan screen may outlive this activity
     * instance.
     */
    private int mItemPosition;
    private Button mAffirmBtn;
    private DistilleryOrderDetailProductAdapter mProductAdapter;
    /**
     * Snapshot built by getProductParam when confirm is tapped; the body builders read it later
     * when the dialog is confirmed, so edits made in between are not included.
     */
    private JSONArray mProductParamJA;
    /**
     * 发货仓库code
     */
    private String mSendStorageCode;
    // 提货单号
    private String mSendGoodsOrderCode;
    // 判断物化入库的代码
    private boolean isInternationalMaterial;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_ib)
    ImageButton mToolbarRightIB;
    @BindView(R.id.order_detail_order_product_lv)
    ListView mListView;
    @BindView(R.id.load_bottle_view)
    View mLoadBottleView;
    @BindView(R.id.load_bottle_iv)
    ImageView mLoadBottleIV;
    private OrderDetailPresenter presenter;
    /**
     * Keeps one dialog from calling requestSubmit twice on repeated taps; submitDialog resets it
     * for every new dialog.
     */
    private boolean isClickDialog = false;
    /**
     * Only filled in material mode; it is the full list that search filters from and that
     * getProductParam reads, and the adapter is always given copies so filtering never shrinks it.
     */
    private List<OrderProductBean> mProductList;
    /**
     * Set in materialAdapter when the first material row's bearType is "3"; it hides the warehouse
     * field and lifts the warehouse requirement on scan and confirm.
     */
    private boolean isMaterialFundBear; // 费用方是不是为商家
    // 判断是否是虚库
    private boolean isVirtualLibrary;
    /**
     * Read from "otsub"; when non-empty it is shown as the order code, used for the lading check,
     * and makes the origin customer the out-storage target.
     */
    private String mOriginOrderId;
    private String mToId;
    private String mToName;
    private String mToAddress;
    private String mSapOrderSn;
    // 1出库；2入库
    private int mOutInputStorageFlag;
    // 判断酒是否变瓶
    private boolean isChangePing;
    /**
     * The detail response's integer id, passed to both scan screens.
     */
    private int mClaimNo;
    /**
     * String resource chosen in the confirm handler and shown when submitDialog is called with
     * type 1.
     */
    private int mSubmitDialogContentRes;
    @BindView(R.id.order_detail_search_include)
    View mSearchInclude;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_filtrate_tv)
    TextView mSearchFiltrateTV;

    /**
     * The extra keys must match those read in initIntent.
     */
    public static void startActivity(Activity activity, int enterFlag, String orderId, boolean isInternationalMaterial,
                                     int outInputStorageFlag) {
        Intent intent = new Intent(activity, DistilleryOrderDetailActivity.class);
        intent.putExtra("enterFlag", enterFlag);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isInternationalMaterial", isInternationalMaterial);
        intent.putExtra("outInputStorageFlag", outInputStorageFlag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_order_detail);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        presenter = new OrderDetailPresenter(this);
        // Intent extras are read first because every following init step branches on mEnterFlag,
        // mOutInputStorageFlag or isInternationalMaterial.
        initIntent();
        initTitleView();
        initListViewHeader();
        initListViewFooter();
        initAdapter();
        // Requested last because its callback writes into the header views and the adapter created
        // above.
        requestOrderDetail();
    }

    private void initIntent() {
        mEnterFlag = getIntent().getIntExtra("enterFlag", ORDER_RECORD_FLAG);
        mOrderId = getIntent().getStringExtra("orderId");
        isInternationalMaterial = getIntent().getBooleanExtra("isInternationalMaterial", false);
        // A missing extra means out of storage.
        mOutInputStorageFlag = getIntent().getIntExtra("outInputStorageFlag", 1);
    }

    private void initTitleView() {
        if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
            if (mOutInputStorageFlag == 1) {
                mToolbarTitleTV.setText(R.string.distillery_order_detail_title_out_storage);
            } else {
                mToolbarTitleTV.setText("订单入库");
            }
            // The toolbar scan button appears only in goods mode and only for users without the
            // storekeeper permission.
            if (!UserInfoUtil.isHaveFunction(Constant.SUO_YI_STOREKEEPER_PERMISSION) && !isInternationalMaterial) {
                mToolbarRightIB.setVisibility(View.VISIBLE);
                mToolbarRightIB.setImageResource(R.mipmap.ic_home_fragment_qr_scan);
            }
            if (isInternationalMaterial) {
                mSearchInclude.setVisibility(View.VISIBLE);
                mSearchInputET.setHint("请输入物料名称");
                mSearchInputET.setOnEditorActionListener(this);
                // The filter itself runs only on the keyboard search action; this watcher just
                // toggles the clear button and, when the text becomes empty, restores the full
                // material list.
                mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        if (!TextUtils.isEmpty(s.toString())) {
                            mSearchClearIB.setVisibility(View.VISIBLE);
                        } else {
                            mSearchClearIB.setVisibility(View.GONE);
                            // A copy goes to the adapter so later update calls never alias
                            // mProductList.
                            List<OrderProductBean> list = new ArrayList<>();
                            list.addAll(mProductList);
                            mProductAdapter.update(list);
                        }
                    }
                });
            }
        } else if (mEnterFlag == GET_ORDER_FLAG) {
            mToolbarTitleTV.setText(R.string.distillery_order_detail_title);
        } else {
            mToolbarTitleTV.setText(R.string.distillery_order_detail_title_record);
        }
    }

    private void initListViewHeader() {
        // Header views are found on the inflated header rather than bound by ButterKnife, because
        // they live inside the list header.
        View headerView = View.inflate(DistilleryOrderDetailActivity.this, R.layout.header_distillery_order_detail,
                null);
        mOrderCodeTV = headerView.findViewById(R.id.order_detail_order_code_tv);
        mFlowCodeTV = headerView.findViewById(R.id.order_detail_flow_code_tv);
        mSAPCodeTV = headerView.findViewById(R.id.order_detail_sap_code_tv);
        mClientNameTV = headerView.findViewById(R.id.order_detail_client_name_tv);
        mSettlementClientNameTV = headerView.findViewById(R.id.order_detail_settlement_client_name_tv);
        mReceivePersonTV = headerView.findViewById(R.id.order_detail_receive_person_tv);
        mContactWayTV = headerView.findViewById(R.id.order_detail_contact_way_tv);
        mReceiveAddressTV = headerView.findViewById(R.id.order_detail_receive_address_tv);
        mOrderTypeTV = headerView.findViewById(R.id.order_detail_order_type_tv);
        mRemarkTV = headerView.findViewById(R.id.order_detail_remark_tv);
        mScanStatusLLayout = headerView.findViewById(R.id.order_detail_scan_status_ll);
        mScanStatusTV = headerView.findViewById(R.id.order_detail_scan_status_tv);
        mSendStorageDividerView = headerView.findViewById(R.id.order_detail_send_storage_divider_view);
        mSendStorageLLayout = headerView.findViewById(R.id.order_detail_send_storage_ll);
        mTransportMerchantTV = headerView.findViewById(R.id.order_detail_transport_merchant_tv);
        LinearLayout sendGoodsOrderLLayout = headerView.findViewById(R.id.order_detail_send_goods_order_code_ll);
        mSendGoodsOrderCodeET = headerView.findViewById(R.id.order_detail_send_goods_order_code_et);
        mScanOrderCodeIB = headerView.findViewById(R.id.order_detail_scan_order_code_ib);
        mSendStorageTV = headerView.findViewById(R.id.order_detail_send_storage_tv);

        // These header views get listeners here since the @OnClick annotation covers only the
        // toolbar, reload and clear ids; onClick's switch still handles them by id.
        mTransportMerchantTV.setOnClickListener(this);
        mScanOrderCodeIB.setOnClickListener(this);
        mSendStorageTV.setOnClickListener(this);
        mListView.addHeaderView(headerView);

        // Claim mode hides the warehouse text.
        if (mEnterFlag == GET_ORDER_FLAG) {
            mSendStorageTV.setVisibility(View.GONE);
        } else if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
            // Out-storage mode shows the warehouse row and the lading scan button; into-storage
            // additionally hides the lading and carrier inputs and relabels the warehouse hint.
            mSendStorageLLayout.setVisibility(View.VISIBLE);
            mSendStorageDividerView.setVisibility(View.VISIBLE);
            mScanOrderCodeIB.setVisibility(View.VISIBLE);
            if (mOutInputStorageFlag == 2) {
                sendGoodsOrderLLayout.setVisibility(View.GONE);
                mTransportMerchantTV.setVisibility(View.GONE);
                mSendStorageTV.setHint("请选择入库仓库");
            }
        } else {
            // Record mode also shows the warehouse row, and the scan-status row for users without
            // the storekeeper permission.
            mToolbarTitleTV.setText(R.string.distillery_order_detail_title_record);
            mSendStorageLLayout.setVisibility(View.VISIBLE);
            mSendStorageDividerView.setVisibility(View.VISIBLE);
            if (!UserInfoUtil.isHaveFunction(Constant.SUO_YI_STOREKEEPER_PERMISSION)) {
                mScanStatusLLayout.setVisibility(View.VISIBLE);
            }
        }

        // 动态监听输入的发货单号
        mSendGoodsOrderCodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("onTextChangedTest", s.toString());
                String textValue = s.toString();
                if (!FieldUtil.isTextEmpty(textValue) && textValue.contains(":")) {
                    requestCarriageCompany(textValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("afterTextChangedTest", s.toString());
            }
        });
    }

    private void initListViewFooter() {
        // Only claim and out-storage modes get a confirm button; in record mode mAffirmBtn stays
        // null.
        if (mEnterFlag == GET_ORDER_FLAG || mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
            View footerView = View.inflate(DistilleryOrderDetailActivity.this,
                    R.layout.footer_distillery_order_detail_button, null);
            mAffirmBtn = footerView.findViewById(R.id.affirm_btn);
            mAffirmBtn.setOnClickListener(this);
            mListView.addFooterView(footerView);
            mAffirmBtn.setText(R.string.distillery_order_detail_affirm_get);
            if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                if (mOutInputStorageFlag == 1) {
                    mAffirmBtn.setText(R.string.distillery_order_detail_affirm_out);
                } else {
                    mAffirmBtn.setText("确认入库");
                }
            }
        }
    }

    private void initAdapter() {
        mListView.setFocusable(false);
        // The adapter starts empty and is filled by the detail callback; it receives mEnterFlag to
        // decide how rows behave.
        mProductAdapter = new DistilleryOrderDetailProductAdapter(this, new ArrayList<>(), mEnterFlag);
        mListView.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClick(new ProductItemClick());
        mProductAdapter.setInternationalMaterial(isInternationalMaterial);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putString("mOrderId", mOrderId);
        outState.putString("mSuborderId", mSuborderId);
        outState.putString("mCreateTime", mCreateTime);
        outState.putString("mClientName", mClientName);
        outState.putString("mShippingAddress", mShippingAddress);
        outState.putString("mSendStorageCode", mSendStorageCode);
        outState.putString("mPurchaseType", mPurchaseType);
        outState.putString("mTransportationMerchantCode", mTransportationMerchantCode);
        outState.putString("mOriginOrderId", mOriginOrderId);
        outState.putInt("mItemPosition", mItemPosition);
        outState.putBoolean("isMaterialFundBear", isMaterialFundBear);
        outState.putBoolean("isChangePing", isChangePing);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, which has already started a fresh detail request, so the response
        // will overwrite most of these fields again.
        super.onRestoreInstanceState(savedInstanceState);
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mOrderId = savedInstanceState.getString("mOrderId");
        mSuborderId = savedInstanceState.getString("mSuborderId");
        mCreateTime = savedInstanceState.getString("mCreateTime");
        mClientName = savedInstanceState.getString("mClientName");
        mShippingAddress = savedInstanceState.getString("mShippingAddress");
        mSendStorageCode = savedInstanceState.getString("mSendStorageCode");
        mPurchaseType = savedInstanceState.getString("mPurchaseType");
        mTransportationMerchantCode = savedInstanceState.getString("mTransportationMerchantCode");
        mOriginOrderId = savedInstanceState.getString("mOriginOrderId");
        mItemPosition = savedInstanceState.getInt("mItemPosition");
        isMaterialFundBear = savedInstanceState.getBoolean("isMaterialFundBear");
        isChangePing = savedInstanceState.getBoolean("isChangePing");
    }

    @Override
    public void scannerResult(String result) {
        // A hardware-scanner result is treated as a "SAP:lading" barcode.
        super.scannerResult(result);
        requestCarriageCompany(result);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action filters; returning true consumes it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchProduct();
            PhoneUtil.hideKeyboard(this);
            return true;
        }
        return false;
    }

    @Override
    @OnClick({R.id.toolbar_right_ib, R.id.load_reload_tv, R.id.search_clear_ib})
    public void onClick(View v) {
        // Cases cover both ButterKnife-bound views and header or footer views registered by hand.
        switch (v.getId()) {
            case R.id.load_reload_tv:
                // Hides the failure view and reruns the full detail request.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                requestOrderDetail();
                break;
            case R.id.order_detail_transport_merchant_tv:
                if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                    // Opens the carrier picker; the carrier name and code come back in the
                    // request-code-2 branch of onActivityResult.
                    DistillerySendGoodsWarehouseActivity.startActivity(this, 2, 2, "");
                }
                break;
            case R.id.order_detail_send_storage_tv:
                if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                    // The factory code comes from the first row's shipFactory; a first row without
                    // it aborts, while an empty list still opens the picker with an empty factory
                    // code.
                    String sendStorageCode = "";
                    List<OrderProductBean> productList = mProductAdapter.getDatas();
                    if (!FieldUtil.listIsNull(productList)) {
                        sendStorageCode = productList.get(0).getShipFactory();
                        if (FieldUtil.isTextEmpty(sendStorageCode)) {
                            ToastUtil.show(this, "缺少工厂字段");
                            return;
                        }
                    }
                    Intent intent = new Intent(this, DistillerySendGoodsWarehouseActivity.class);
                    intent.putExtra("enterFlag", GET_ORDER_FLAG);
                    intent.putExtra("factoryCode", sendStorageCode);
                    intent.putExtra("sendStorageCode", mSendStorageCode);
                    intent.putExtra("waiQinOrderId", mSuborderId);
                    startActivityForResult(intent, GET_ORDER_FLAG);
                }
                break;
            case R.id.affirm_btn:
                try {
                    // The button is disabled at once to stop double taps, and every early return
                    // below re-enables it.
                    mAffirmBtn.setEnabled(false);
                    // Built before validation so claim mode can reject an empty claim.
                    mProductParamJA = getProductParam();
                    if (mEnterFlag == GET_ORDER_FLAG) {
                        mSubmitDialogContentRes = R.string.distillery_order_detail_affirm_get_hint;
                        if (mProductParamJA == null || mProductParamJA.length() == 0) {
                            mAffirmBtn.setEnabled(true);
                            ToastUtil.show(this, "请输入认领数量");
                            return;
                        }
                    } else {
                        // 判断是否提交条码，没有提交不能出库
                        List<OutStorageOrderBean> outStorageOrderBeans = DaoHelper.locOrderDao().queryBuilder()
                                .where(OutStorageOrderBeanDao.Properties.WaiQinOrderId.eq(mWaiQinOrderId)).list();
                        // Blocks out-storage only when a local order exists and its barcodes are
                        // not yet submitted; with no local order this check passes.
                        if (!FieldUtil.listIsNull(outStorageOrderBeans) && !outStorageOrderBeans.get(0).getIsSubmitBarcode()) {
                            ToastUtil.show(this, getString(R.string.distillery_order_detail_submit_barcode_hint));
                            mAffirmBtn.setEnabled(true);
                            return;
                        }
                        mSubmitDialogContentRes = R.string.distillery_order_detail_affirm_out_hint;
                        // Carrier and lading number are required only when shipping out.
                        if (TextUtils.isEmpty(mTransportMerchantTV.getText().toString())
                                && mOutInputStorageFlag == 1) {
                            mAffirmBtn.setEnabled(true);
                            ToastUtil.show(this, "请选择发承运商");
                            return;
                        }
                        mSendGoodsOrderCode = mSendGoodsOrderCodeET.getText().toString().trim();
                        if (TextUtils.isEmpty(mSendGoodsOrderCode) && mOutInputStorageFlag == 1) {
                            mAffirmBtn.setEnabled(true);
                            ToastUtil.show(this, "请输入提货单号");
                            return;
                        }
                        // A warehouse is required unless the material cost bearer flag is set.
                        if (!isMaterialFundBear && TextUtils.isEmpty(mSendStorageCode)) {
                            mAffirmBtn.setEnabled(true);
                            ToastUtil.show(this, "请选择发货仓库");
                            return;
                        }
                        if (mProductParamJA == null) {
                            mAffirmBtn.setEnabled(true);
                            return;
                        } else if (mProductParamJA.length() == 0) {
                            mAffirmBtn.setEnabled(true);
                            ToastUtil.show(this, "请输入出库数量");
                            return;
                        }
                    }
                    // With a lading number in out-storage mode, the server check decides which
                    // dialog appears; otherwise the plain confirmation is shown.
                    if (mEnterFlag == ORDER_OUT_STORAGE_FLAG && !TextUtils.isEmpty(mSendGoodsOrderCode)) {
                        sendGoodsCodeVerity();
                    } else {
                        submitDialog(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAffirmBtn.setEnabled(true);
                }
                break;
            // 扫码获取发货单号
            case R.id.order_detail_scan_order_code_ib:
                // 跳转到扫码，扫描完以后就会自动生成发货单号
                PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA}, this, 0);
                break;
            case R.id.search_clear_ib:
                // Clearing the text also fires the search watcher, which restores the full
                // material list.
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                break;
            // 扫码出库
            case R.id.toolbar_right_ib:
                // Scanning needs a warehouse unless the material cost bearer flag is set.
                if (!isMaterialFundBear && TextUtils.isEmpty(mSendStorageCode)) {
                    ToastUtil.show(this, "请选择发货仓库");
                    return;
                }

                // An existing local order is reopened for scanning unless its barcodes were
                // already submitted; either way the method returns here.
                OutStorageOrderBean outStorageOrderBean = ScanCodeOutStorageModel.orderSingle(mSuborderId);
                if (outStorageOrderBean != null) {
                    if (!outStorageOrderBean.getIsSubmitBarcode()) {
                        ScanCodeOutStorageActivity.startActivity(DistilleryOrderDetailActivity.this, mClaimNo,
                                outStorageOrderBean.getWaiQinOrderId(), ORDER_RECORD_FLAG);
                    } else {
                        ToastUtil.show(this, "该订单条码已提交，不能再次扫码。");
                    }
                    return;
                }

                List<OrderProductBean> list = new ArrayList<>();
                list.addAll(mProductAdapter.getDatas());
                // Otherwise a new local send order is written from a copy of the adapter rows, and
                // the scan screen opens only if that write reports success.
                boolean isSuccess = createLocSendOrder(this, list, mSuborderId, mToId, mToName, mToAddress,
                        mSendStorageCode, "", 1, 1);
                if (isSuccess) {
                    ScanCodeOutStorageActivity.startActivity(DistilleryOrderDetailActivity.this, mClaimNo, mSuborderId,
                            ORDER_RECORD_FLAG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Opens the QR scanner for any granted request; ORDER_RECORD_FLAG is the request code
        // onActivityResult matches for the lading scan.
        OpenScanQRActivity.startActivity(this, OpenScanQRActivity.DISTILLERY_OUT_STORAGE_FLAG, ORDER_RECORD_FLAG);
    }

    /**
     * <p>
     * 派发 出库仓库
     */
    @Override
    public void setDeliveryInfo(OrderDeliveryStock outBarcodeStorageBean) {
        // Presenter callback that restores saved warehouse, lading number and carrier into both
        // the views and the fields used by validation and the request bodies.
        mSendStorageTV.setText(outBarcodeStorageBean.getName());
        mSendStorageCode = outBarcodeStorageBean.getCode();
        mSendGoodsOrderCodeET.setText(outBarcodeStorageBean.getLadingCode());
        mSendGoodsOrderCode = outBarcodeStorageBean.getLadingCode();
        mTransportMerchantTV.setText(outBarcodeStorageBean.getCarrier());
        mTransportationMerchantCode = outBarcodeStorageBean.getCarrierCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Warehouse picker result: it stores name and code, persists them through the presenter,
        // recounts scans if the warehouse changed, and stamps the new code on every local product
        // record in one transaction.
        if (requestCode == GET_ORDER_FLAG && resultCode == RESULT_OK) {
            mSendStorageTV.setText(data.getStringExtra("name"));
            mSendStorageCode = data.getStringExtra("code");
            // 更新库存信息
            presenter.updateDeliveryStock(data.getStringExtra("code"), data.getStringExtra("name"));
            if (data.getBooleanExtra("isChangeStore", false)) {
                // 更换了仓库，重新统计扫码数量
                statisticScanCount();
            }
            // A missing libType reads as 0, so picking any warehouse whose type is not 2 clears
            // the virtual flag.
            isVirtualLibrary = data.getIntExtra("libType", 0) == 2;
            List<SendGoodsProductBean> productBeans = ScanCodeOutStorageModel.productList(mSuborderId);
            if (productBeans != null && productBeans.size() > 0) {
                for (SendGoodsProductBean bean : productBeans) {
                    bean.setSendStorageCode(mSendStorageCode);
                }
                DaoHelper.locProductDao().updateInTx(productBeans);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 发货运输商
            mTransportMerchantTV.setText(data.getStringExtra("name"));
            mTransportationMerchantCode = data.getStringExtra("code");
            // 更新运输商信息
            presenter.updateCarrier(data.getStringExtra("name"), data.getStringExtra("code"));
        } else if (requestCode == ORDER_RECORD_FLAG && resultCode == 100) { // 扫码获取发货单号回来
            // The QR scan returns the raw "SAP:lading" text for carrier lookup.
            requestCarriageCompany(data.getStringExtra("result"));
        } else if (requestCode == ORDER_RECORD_FLAG && resultCode == 1000) { // 扫码出库
            // After the order-level scan screen, delivery info is saved and the per-row scan
            // counts are recomputed from local barcodes.
            presenter.insert(mSuborderId, mSendStorageCode, mSendStorageTV.getText().toString(),
                    mTransportMerchantTV.getText().toString(), mTransportationMerchantCode,
                    mSendGoodsOrderCodeET.getText().toString());
            statisticScanCount();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Result of the row scan screen: delivery info is saved, the counts returned in the
            // extras are applied to the row at mItemPosition, and the local order and products are
            // deleted and rewritten from the updated rows.
            presenter.insert(mSuborderId, mSendStorageCode, mSendStorageTV.getText().toString(),
                    mTransportMerchantTV.getText().toString(), mTransportationMerchantCode,
                    mSendGoodsOrderCodeET.getText().toString());
            String classifyFlag = data.getStringExtra("classifyFlag");
            int caseCount = data.getIntExtra("caseCount", 0);
            int pingCount = data.getIntExtra("pingCount", 0);
            OrderProductBean orderProductBean = mProductAdapter.getDatas().get(mItemPosition);
            // Material rows keep only the bottle-level count, as their scanned material count.
            if (classifyFlag.equals(MATERIAL)) {
                orderProductBean.setScanMaterialCount(pingCount);
            } else {
                orderProductBean.setScanCaseCount(caseCount);
                orderProductBean.setScanPingCount(pingCount);
            }
            mProductAdapter.notifyDataSetChanged();
            // The old local order and its products are removed first, so createLocSendOrder writes
            // a fresh copy instead of stacking a second one.
            if (ScanCodeOutStorageModel.orderSingle(mSuborderId) != null) {
                ScanCodeOutStorageModel.delOrder(mSuborderId);
                ScanCodeOutStorageModel.delProduct(mSuborderId);
            }
            List<OrderProductBean> sendProductList = new ArrayList<>();
            sendProductList.addAll(mProductAdapter.getDatas());
            createLocSendOrder(this, sendProductList, mSuborderId, mToId, mToName, mToAddress, mSendStorageCode, "",
                    1, 1);
        }
    }

    /**
     * Type 1 is the plain confirmation. Type 2 warns that the lading number does not match the
     * order, and on it the cancel button is labelled "continue", so its cancel listener submits
     * and its confirm listener aborts.
     */
    private void submitDialog(int type) {
        isClickDialog = false;
        HintDialog hintDialog = new HintDialog(this);
        if (type == 1) {
            hintDialog.setContent(mSubmitDialogContentRes);
        } else {
            hintDialog.setContent("提货单号与订单不匹配，是否继续出库");
            hintDialog.setCancelText("继续出库");
            hintDialog.setConfirmText("暂不出库");
        }
        // The cancel listener aborts for type 1 but submits for type 2, matching the swapped
        // labels.
        hintDialog.setCancelListener((dialog, which) -> {
            if (type == 1) {
                mAffirmBtn.setEnabled(true);
            } else {
                if (isClickDialog) {
                    return;
                }
                isClickDialog = true;
                requestSubmit();
            }
        });
        hintDialog.setConfirmListener((dialog, which) -> {
            if (type == 1) {
                if (isClickDialog) {
                    return;
                }
                isClickDialog = true;
                requestSubmit();
            } else {
                mAffirmBtn.setEnabled(true);
            }
        });
        hintDialog.display();
    }

    private void sendGoodsCodeVerity() {
        showDialog(this);
        Map<String, Object> paramMap = new HashMap<>();
        // The check uses the origin order id when there is one, otherwise the suborder id.
        String verityOrderId = !FieldUtil.isTextEmpty(mOriginOrderId) ? mOriginOrderId : mSuborderId;
        paramMap.put("suborder", verityOrderId);
        paramMap.put("loadNo", mSendGoodsOrderCode);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/tms/outstock/check", paramMap,
                new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DistilleryOrderDetailActivity.this;
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // On failure no dialog opens, so the button is re-enabled here.
                mAffirmBtn.setEnabled(true);
                cancelDialog();
            }

            @Override
            public void onSuccess(String result, String msg) {
                cancelDialog();
                // The result is parsed as an integer: for example "1" leads to the normal
                // confirmation and "0" to the mismatch dialog.
                if (Integer.parseInt(result) > 0) {
                    submitDialog(1);
                } else {
                    submitDialog(2);
                }
            }
        });
    }

    /**
     * <p>
     * 确认认领或出库提交
     */
    private void requestSubmit() {
        // Picks the body and endpoint by mode; an empty body means JSON building failed, and the
        // method returns without posting.
        String bodyParam;
        String url;
        if (mEnterFlag == GET_ORDER_FLAG) {
            bodyParam = getClaimBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                return;
            }
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/distribution/deprecated";
        } else {
            bodyParam = getOutStorageBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                return;
            }
            Log.e("TAG", bodyParam);
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/outstore/deprecated";
        }
        showDialog(this);
        // SubmitCallback handles the response. The button is re-enabled as soon as the request is
        // queued, not when it completes.
        OkHttpHelper.getInstance().doPostRequest(url, bodyParam, new SubmitCallback());
        mAffirmBtn.setEnabled(true);
    }

    /**
     * <p>
     * 获取订单详情和商品列表信息
     */
    private void requestOrderDetail() {
        // Claim mode sends the id as suborderId, out-storage as id, and any other mode reads the
        // history endpoint with id.
        showBottleLoading(mLoadBottleView, mLoadBottleIV);
        // 进入方式为1，请求已经获取的详情
        Map<String, Object> paramMap = new HashMap<>();
        String url;
        if (mEnterFlag == GET_ORDER_FLAG) {
            paramMap.put("suborderId", mOrderId);
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/distribution";
        } else if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
            paramMap.put("id", mOrderId);
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/outstore";
        } else {
            paramMap.put("id", mOrderId);
            url = "https://api.fieldsales.example/gateway/sc/v2/winery/outstore/history";
        }
        OkHttpHelper.getInstance().doGetRequest(url, paramMap, new OrderDetailCallback());
    }

    class OrderDetailCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return DistilleryOrderDetailActivity.this;
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // Shows the failure or no-data state, whose reload view calls requestOrderDetail
            // again.
            super.onFailure(code, errMsg);
            cancelBottleLoading(mLoadBottleView);
            showLoadFailStatus(code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String result, String msg) {
            // Order matters here: the header fields must be set before setTextView reads them, the
            // rows must exist before outStorageDetail counts scans into them, and presenter.load
            // needs mSuborderId.
            try {
                mLoadDataFailStatusView.setVisibility(View.GONE);
                cancelBottleLoading(mLoadBottleView);
                JSONObject orderObj = NBSJSONObjectInstrumentation.init(result);
                mSapOrderSn = orderObj.optString("vbeln");
                mSuborderId = orderObj.optString("suborderId");
                mCreateTime = orderObj.optString("insertTime");
                mClientName = orderObj.optString("customerName");
                mShippingAddress = orderObj.optString("shippingAddress");
                mRemark = orderObj.optString("remark");
                mPurchaseType = orderObj.optString("purchaseType");
                mSchedulingTime = orderObj.optString("schedulingTime");
                mOriginOrderId = orderObj.optString("otsub");
                // Read as an int; a missing id gives 0.
                mClaimNo = orderObj.optInt("id");
                String originClientId = orderObj.optString("originCustomerId");
                String originClientName = orderObj.optString("originCustomerName");
                // Origin order id and origin client name override the displayed order code and
                // client name when present.
                setTextView(orderObj, mOriginOrderId, originClientName);
                if (!isInternationalMaterial) {
                    productGiftAdapter(orderObj);
                } else {
                    materialAdapter(orderObj);
                }
                // Only acts in out-storage mode and recounts scans into the rows just built.
                outStorageDetail(orderObj, mOriginOrderId, originClientId, originClientName);
                orderRecord(orderObj);
                mListView.setVisibility(View.VISIBLE);
                // Loads saved delivery info for this suborder, which comes back through
                // setDeliveryInfo.
                presenter.load(mSuborderId);
            } catch (JSONException e) {
                // A parse failure leaves the list hidden, since setVisibility is never reached.
                e.printStackTrace();
            }
        }
    }

    class SubmitCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return DistilleryOrderDetailActivity.this;
        }

        @Override
        public void onFailure(int code, String errMsg) {
            super.onFailure(code, errMsg);
            cancelDialog();
        }

        @Override
        public void onSuccess(String result, String msg) {
            cancelDialog();
            // In out-storage mode a successful submit clears this suborder's local barcodes, order
            // and products before the presenter finishes the screen with the server message.
            if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                ScanCodeOutStorageModel.delBarcode(mSuborderId);
                ScanCodeOutStorageModel.delOrder(mSuborderId);
                ScanCodeOutStorageModel.delProduct(mSuborderId);
                presenter.deleteAndReturn(msg);
            } else {
                ToastUtil.show(DistilleryOrderDetailActivity.this, msg);
                Intent intent = new Intent(DistilleryOrderDetailActivity.this, DistilleryOutStorageActivity.class);
                // After a claim, the out-storage list opens with enterFlag -1.
                intent.putExtra("enterFlag", -1);
                startActivity(intent);
            }
        }
    }

    public void outStorageDetail(JSONObject orderObj, String originOrderId, String originClientId,
                                 String originClientName) {
        // Only out-storage mode sets the target customer and the bottle-change flag here.
        if (mEnterFlag == DistilleryOrderDetailActivity.ORDER_OUT_STORAGE_FLAG) {
            mToId = orderObj.optString("customerId");
            mToName = orderObj.optString("customerName");
            mToAddress = orderObj.optString("shippingAddress");
            mRemark = orderObj.optString("remark");
            // With an origin order, the origin customer becomes the target id and name while the
            // address stays the shipping address.
            if (!FieldUtil.isTextEmpty(originOrderId)) {
                mToId = originClientId;
                mToName = originClientName;
            }
            mType = "crm";
            String ctype = orderObj.optString("ctype");
            String vkorg = orderObj.optString("vkorg");
            // isChangePing is true when ctype is "bpm" or vkorg is "2050", otherwise false.
            if ((!FieldUtil.isTextEmpty(ctype) && ctype.equals("bpm")) ||
                    (!FieldUtil.isTextEmpty(vkorg) && vkorg.equals("2050"))) {
                isChangePing = true;
            } else {
                isChangePing = false;
            }
            // Loads earlier local scans into the rows so counts survive leaving and reopening the
            // screen.
            statisticScanCount();
        }
    }

    private void setTextView(JSONObject orderObj, String originOrderId, String originClientName) {
        String flowCode = orderObj.optString("wempf");
        String receivePerson = orderObj.optString("shippingMan");
        String contactWay = orderObj.optString("shippingPhone");
        // The order code falls back to the suborder id and the client name to the customer name,
        // while the settlement client always shows the customer name.
        mOrderCodeTV.setText(FieldUtil.isTextEmpty(originOrderId) ? mSuborderId : originOrderId);
        mClientNameTV.setText(FieldUtil.isTextEmpty(originClientName) ? mClientName : originClientName);
        mSettlementClientNameTV.setText(mClientName);
        mReceivePersonTV.setText(receivePerson);
        mContactWayTV.setText(contactWay);
        mReceiveAddressTV.setText(mShippingAddress);
        // An empty flow code or remark shows "无".
        mFlowCodeTV.setText(FieldUtil.isTextEmpty(flowCode) ? "无" : flowCode);
        mSAPCodeTV.setText(mSapOrderSn);
        mRemarkTV.setText(FieldUtil.isTextEmpty(mRemark) ? "无" : mRemark);
        mOrderTypeTV.setText(orderType(mPurchaseType));
    }

    private void orderRecord(JSONObject orderObj) {
        // Record mode only; the other modes leave these fields editable or empty.
        if (mEnterFlag == ORDER_RECORD_FLAG) {
            if (!isInternationalMaterial) {
                // scanStatus 2 shows as not scanned and any other value as scanned.
                String scanStatus = orderObj.optInt("scanStatus") == 2 ? "未扫码" : "已扫码";
                mScanStatusTV.setText(scanStatus);
            } else {
                mScanStatusLLayout.setVisibility(View.GONE);
            }
            String carrier = orderObj.optString("carrier");
            String ladingSn = orderObj.optString("ladingSn");
            String warehouseName = "";
            // The warehouse name is the first non-empty outWarehouseName among goods, then gifts;
            // material mode looks only at the first material.
            if (!isInternationalMaterial) {
                // 先从产品中取出库仓库名称，没有再从赠品中取
                JSONArray goodsJA = orderObj.optJSONArray("goods");
                for (int i = 0; i < goodsJA.length(); i++) {
                    warehouseName = goodsJA.optJSONObject(i).optString("outWarehouseName");
                    if (!FieldUtil.isTextEmpty(warehouseName)) {
                        break;
                    }
                }
                if (TextUtils.isEmpty(warehouseName)) {
                    JSONArray giftJA = orderObj.optJSONArray("gift");
                    for (int i = 0; i < giftJA.length(); i++) {
                        warehouseName = giftJA.optJSONObject(i).optString("outWarehouseName");
                        if (!FieldUtil.isTextEmpty(warehouseName)) {
                            break;
                        }
                    }
                }
            } else {
                JSONArray materialsArray = orderObj.optJSONArray("materials");
                if (materialsArray != null && materialsArray.length() > 0) {
                    warehouseName = materialsArray.optJSONObject(0).optString("outWarehouseName");
                }
            }
            mTransportMerchantTV.setText(FieldUtil.isTextEmpty(carrier) ? "无" : carrier);
            mSendGoodsOrderCodeET.setText(FieldUtil.isTextEmpty(ladingSn) ? "无" : ladingSn);
            // Record mode shows the lading number read-only; "无" stands in for missing values and
            // contains no colon, so the watcher does not fire a lookup.
            mSendGoodsOrderCodeET.setEnabled(false);
            mSendStorageTV.setText(FieldUtil.isTextEmpty(warehouseName) ? "无" : warehouseName);
        }
    }

    private void productGiftAdapter(JSONObject orderObj) {
        // Gifts are appended after products, and each group gets a divider on its first row.
        String goodsJson = orderObj.optString("goods");
        String giftJson = orderObj.optString("gift");
        List<OrderProductBean> orderProductList = GsonUtil.parseJsonArrayWithGson(goodsJson, OrderProductBean.class);
        List<OrderProductBean> orderGiftList = GsonUtil.parseJsonArrayWithGson(giftJson, OrderProductBean.class);
        setProductUnit(orderProductList, PRODUCT);
        setProductUnit(orderGiftList, GIFT);
        if (!FieldUtil.listIsNull(orderGiftList)) {
            orderProductList.addAll(orderGiftList);
        }
        mProductAdapter.update(orderProductList);
    }

    /**
     * Fills each row from its parsed specDetail (units per case, case and bottle unit names) and
     * tags it with the given flag.
     */
    private void setProductUnit(List<OrderProductBean> orderProductList, String type) {
        int size = orderProductList.size();
        for (int i = 0; i < size; i++) {
            OrderProductBean productBean = orderProductList.get(i);
            // Only the first row of each list passed in gets a divider, so products and gifts each
            // start with one.
            if (i == 0) {
                productBean.setShowDivider(true);
            }
            ProductSpecBean specBean = OrderProductBean.productSpec(productBean.getSpecDetail());
            productBean.setSpecCount(specBean.getNumber());
            productBean.setCaseName(specBean.getName());
            productBean.setPingName(specBean.getMname());
            productBean.setClassifyFlag(type);
            if (mEnterFlag == GET_ORDER_FLAG) { // 需要认领，判断那种可以输入
                // 计算箱和瓶
                int inputNo = productBean.getQuantity() - productBean.getHasOutStoreNum() - productBean.getHasClaimNum();
                int inputCaseCount = FieldUtil.getCaseCount(inputNo, specBean.getNumber());
                int inputPingCount = FieldUtil.getPingCount(inputNo, specBean.getNumber());
                productBean.setInputCaseCount(inputCaseCount);
                productBean.setInputPingCount(inputPingCount);
                // Only the case part becomes the sendable count.
                productBean.setCanSendCount(inputCaseCount);
            } else if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) { // 需要出库
                // Out-storage mode offers this time's claimed quantity, split the same way.
                int sendCaseCount = FieldUtil.getCaseCount(productBean.getThisTimeClaimNum(), specBean.getNumber());
                int sendPingCount = FieldUtil.getPingCount(productBean.getThisTimeClaimNum(), specBean.getNumber());
                productBean.setInputCaseCount(sendCaseCount);
                productBean.setInputPingCount(sendPingCount);
                productBean.setCanSendCount(sendCaseCount);
            }
        }
    }

    private void materialAdapter(JSONObject orderObj) {
        // Material mode keeps the parsed list as the search master list, and the cost-bearer flag
        // is read from the first material only.
        mProductList = GsonUtil.parseJsonArrayWithGson(orderObj.optString("materials"), OrderProductBean.class);
        if (!FieldUtil.listIsNull(mProductList)) {
            String bearType = mProductList.get(0).getBearType();
            if (!TextUtils.isEmpty(bearType) && bearType.equals("3")) {
                mSendStorageTV.setVisibility(View.GONE);
                isMaterialFundBear = true;
            }
        }
        int size = mProductList.size();
        for (int i = 0; i < size; i++) {
            OrderProductBean orderProductBean = mProductList.get(i);
            if (i == 0) {
                orderProductBean.setShowDivider(true);
            }
            orderProductBean.setClassifyFlag(MATERIAL);
            if (mEnterFlag == GET_ORDER_FLAG) {
                // Materials use a single unit count, with no case and bottle split; the claim
                // remainder is computed as for goods.
                int inputMaterialCount = orderProductBean.getQuantity() - orderProductBean.getHasOutStoreNum() -
                        orderProductBean.getHasClaimNum();
                orderProductBean.setInputMaterialCount(inputMaterialCount);
                orderProductBean.setCanSendCount(inputMaterialCount);
            } else if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                orderProductBean.setInputMaterialCount(orderProductBean.getThisTimeClaimNum());
                orderProductBean.setCanSendCount(orderProductBean.getThisTimeClaimNum());
            }
        }
        // A copy goes to the adapter so search filtering never changes mProductList.
        List<OrderProductBean> productList1 = new ArrayList<>();
        productList1.addAll(mProductList);
        mProductAdapter.update(productList1);
    }

    private String getClaimBodyParam() {
        try {
            JSONObject paramObj = new JSONObject();
            JSONObject distributionObj = new JSONObject();
            // In claim mode the intent's order id is the suborderId, since it was also sent as
            // suborderId in the detail request.
            distributionObj.put("suborderId", mOrderId).put("orderTime", mCreateTime).put("sapOrderSn", mSapOrderSn);
            distributionObj.put("customerName", mClientName).put("shippingAddress", mShippingAddress);
            paramObj.put("jcOrderDistribution", distributionObj);
            // Uses the snapshot taken when confirm was tapped.
            paramObj.put("list", mProductParamJA).put("schedulingTime", mSchedulingTime).put("purchaseType", mPurchaseType);
            if (mOutInputStorageFlag == 2) {
                paramObj.put("orderType", 6);
            }
            return paramObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty string tells requestSubmit to stop.
        return "";
    }

    private String getOutStorageBodyParam() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("id", mOrderId).put("orderTime", mCreateTime);
            paramObj.put("customerName", mClientName).put("shippingAddress", mShippingAddress);
            paramObj.put("carrier", mTransportMerchantTV.getText().toString()).put("carrierSn", mTransportationMerchantCode);
            paramObj.put("ladingSn", mSendGoodsOrderCode).put("sapOrderSn", mSapOrderSn);
            if (isInternationalMaterial) {
                // Only material mode sends the warehouse at the top level; goods rows carry it in
                // putSapParam.
                paramObj.put("code", mSendStorageCode).put("warehouseName", mSendStorageTV.getText().toString()); // 物化仓库
            }
            paramObj.put("jcOrGoods", mProductParamJA);
            paramObj.put("support", new JSONArray());
            // scanStatus is 4 when the local order's barcodes were submitted and 2 otherwise,
            // including when no local order exists.
            OutStorageOrderBean outStorageOrderBean = ScanCodeOutStorageModel.orderSingle(mSuborderId);
            if (outStorageOrderBean != null && outStorageOrderBean.getIsSubmitBarcode()) {
                paramObj.put("scanStatus", 4);
            } else {
                paramObj.put("scanStatus", 2);
            }
            if (mOutInputStorageFlag == 2) {
                paramObj.put("orderType", 6);
            }
            return paramObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private JSONArray getProductParam() throws JSONException {
        List<OrderProductBean> productList;
        // Material mode reads the full list, not the possibly filtered adapter data, so an active
        // search does not drop rows from the submit.
        if (isInternationalMaterial) {
            productList = mProductList;
        } else {
            productList = mProductAdapter.getDatas();
        }
        JSONArray productJA = new JSONArray();
        for (OrderProductBean productBean : productList) {
            String classifyFlag = productBean.getClassifyFlag();
            JSONObject productObj = new JSONObject();
            if (isInternationalMaterial) {
                int inputCount = productBean.getInputMaterialCount();
                // In out-storage mode, users without the HUAI_DA permission submit scanned counts
                // instead of typed ones.
                if (mEnterFlag == ORDER_OUT_STORAGE_FLAG && !UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                    inputCount = productBean.getScanMaterialCount();
                }
                if (inputCount > 0) {
                    productObj.put("productCode", productBean.getMeterialCode()).put("giftFlag", 4);
                    productObj.put("num", inputCount);
                    putSapParam(productObj, productBean, MATERIAL);
                    if (mEnterFlag == ORDER_OUT_STORAGE_FLAG && !UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                        JSONArray scanBatchJA = getBatchCount(MATERIAL, productBean.getMeterialCode() + "",
                                productBean.getPosnr() + "-" + productBean.getSubposnr(), productBean.getSpecCount(),
                                productBean.getLgort());
                        // A row with no locally scanned barcodes is skipped entirely rather than
                        // sent without batches.
                        if (scanBatchJA == null) {
                            continue;
                        }
                        productObj.put("scanBatchSnSub", scanBatchJA); // 批次号
                    }
                    productJA.put(productObj);
                }
            } else {
                int inputCaseCount = productBean.getInputCaseCount();
                int inputPingCount = productBean.getInputPingCount();
                // Out-storage in goods mode always submits scanned cases and bottles.
                if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                    inputCaseCount = productBean.getScanCaseCount();
                    inputPingCount = productBean.getScanPingCount();
                }
                // Gift rows send giftFlag 2, other goods rows -2, and materials 4.
                int giftFlag = classifyFlag.equals(GIFT) ? 2 : -2;
                if (inputCaseCount > 0 || inputPingCount > 0) {
                    // Cases and loose bottles are merged into one bottle total using the row's
                    // units per case.
                    int count = FieldUtil.caseToPing(productBean.getSpecCount(), inputCaseCount, inputPingCount);
                    productObj.put("productCode", productBean.getGuid()).put("giftFlag", giftFlag);
                    productObj.put("num", count);
                    putSapParam(productObj, productBean, classifyFlag);
                    if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
                        JSONArray scanBatchJA = getBatchCount(classifyFlag, productBean.getGuid(), productBean.getPosnr()
                                        + "-" + productBean.getSubposnr(), productBean.getSpecCount(),
                                productBean.getLgort());
                        // As with materials, a row without local scans is left out.
                        if (scanBatchJA == null) {
                            continue;
                        }
                        if (classifyFlag.equals(GIFT)) {
                            productObj.put("projectCode", productBean.getProjectCode());
                        }
                        productObj.put("scanBatchSnSub", scanBatchJA); // 批次号信息
                    }
                    productJA.put(productObj);
                }
            }
        }
        return productJA;
    }

    /**
     * <p>
     * 放商品参数
     */
    private void putSapParam(JSONObject productObj, OrderProductBean productBean, String classifyFlag)
            throws JSONException {
        // Every row gets line number, storage location, plant, division and cost center.
        productObj.put("posnr", productBean.getPosnr()).put("lgort", productBean.getLgort());
        productObj.put("werks", productBean.getWerks()); // 工厂
        productObj.put("mfrgr", productBean.getMfrgr()); // 事业部
        productObj.put("kostl", productBean.getKostl()); // 成本中心
        // subposnr is sent only for gift and policy-support rows.
        if (classifyFlag.equals(GIFT) || classifyFlag.equals(POLICY_SUPPORT)) { // 只有赠品和政策扶持才有这个字段
            productObj.put("subposnr", productBean.getSubposnr());
        }
        if (mEnterFlag == ORDER_OUT_STORAGE_FLAG) {
            productObj.put("shipFactory", productBean.getShipFactory());
            // Goods rows always get the chosen warehouse; material rows get it only when the cost
            // bearer flag is not set.
            if (classifyFlag.equals(PRODUCT) || classifyFlag.equals(GIFT) || classifyFlag.equals(POLICY_SUPPORT) ||
                    !isMaterialFundBear) {
                productObj.put("outWarehouseName", mSendStorageTV.getText().toString());
                productObj.put("outWarehouseSn", mSendStorageCode);
            }
            // Materials send unit name and code, other rows their spec detail.
            if (classifyFlag.equals(MATERIAL)) { // 物料多了两个规格的参数
                productObj.put("specMaterial", productBean.getMinunitName());
                productObj.put("minunitCode", productBean.getMinunitCode());
            } else {
                productObj.put("specDetail", productBean.getSpecDetail());
            }
        }
    }

    /**
     * <p>
     * 订单类型
     *
     * @param type 采购类型
     * @return 订单类型名称
     */
    public static String orderType(String type) {
        // "1" and "0" give the purchase order label, any other non-empty value the additional
        // order label, and an empty value "".
        if (FieldUtil.isTextEmpty(type)) {
            return "";
        }
        return type.equals("1") || type.equals("0") ? "采购订单" : "追加采购订单";
    }

    /**
     * Groups the local barcodes of one row by batch: it matches suborder, flag, id and
     * "posnr-subposnr" row number, sorts by batch so equal batches sit together, and emits one
     * entry per batch run. It returns null when nothing matches or JSON fails.
     */
    public JSONArray getBatchCount(String classifyFlag, String guid, String rowNum, int mSpec, String lgort) {
        try {
            List<LogisticsScanCodeBean> list = DaoHelper.locBarcodeDao().queryBuilder()
                    .where(LogisticsScanCodeBeanDao.Properties.OrderId.eq(mSuborderId),
                            LogisticsScanCodeBeanDao.Properties.ClassifyFlag.eq(classifyFlag),
                            LogisticsScanCodeBeanDao.Properties.Guid.eq(guid),
                            LogisticsScanCodeBeanDao.Properties.RowNum.eq(rowNum))
                    .list();
            if (!FieldUtil.listIsNull(list)) {
                boolean isInputDate = DistilleryScanBarDetailActivity.isInputDate(lgort);
                // For example batches B2 (1 case), B1 (2 bottles), B1 (1 case) sort to B1, B1, B2
                // and yield two entries: B1 with 1 case plus 2 bottles, and B2 with 1 case.
                Collections.sort(list, (o1, o2) -> o1.getBatch().compareTo(o2.getBatch()));
                JSONArray productBatchJA = new JSONArray();
                LogisticsScanCodeBean logisticsScanCodeBean = list.get(0);
                // The dates of each group come from its first record.
                String batch = logisticsScanCodeBean.getBatch();
                String manufactureDate = logisticsScanCodeBean.getManufactureDate();
                String expireDate = logisticsScanCodeBean.getExpireDate();
                int caseCount = 0;
                int pingCount = 0;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    logisticsScanCodeBean = list.get(i);
                    // A batch change flushes the totals of the previous batch and restarts
                    // counting from this record.
                    if (!batch.equals(logisticsScanCodeBean.getBatch())) {
                        addBatchToArr(productBatchJA, mSpec, caseCount, pingCount, batch, manufactureDate,
                                expireDate, isInputDate);
                        manufactureDate = logisticsScanCodeBean.getManufactureDate();
                        expireDate = logisticsScanCodeBean.getExpireDate();
                        batch = logisticsScanCodeBean.getBatch();
                        pingCount = 0;
                        caseCount = 0;
                    }
                    caseCount += logisticsScanCodeBean.getCount();
                    pingCount += logisticsScanCodeBean.getPingCount();
                    // The last record flushes the final group, which the batch-change check alone
                    // would never emit.
                    if ((size - 1) == i) {
                        addBatchToArr(productBatchJA, mSpec, caseCount, pingCount, batch, manufactureDate, expireDate,
                                isInputDate);
                    }
                }
                return productBatchJA;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void addBatchToArr(JSONArray productBatchJA, int mSpec, int caseCount, int pingCount,
                               String batch, String manufactureDate, String expireDate,
                               boolean isInputDate) throws JSONException {
        JSONObject batchObj = new JSONObject();
        // Cases are converted to bottles with zero loose bottles, then the loose bottles are
        // added.
        int productPingCount = FieldUtil.caseToPing(mSpec, caseCount, 0);
        batchObj.put("batch", batch).put("num", productPingCount + pingCount);
        // Dates are sent only for storage locations whose scan screen asks for them.
        if (isInputDate) {
            batchObj.put("productionDate", manufactureDate).put("expireDate", expireDate);
        }
        productBatchJA.put(batchObj);
    }

    /**
     * <p>
     * 统计对应产品的扫码数量
     */
    private void statisticScanCount() {
        // One query loads all barcodes for the suborder; each row then sums those matching its id
        // (material code in material mode), flag and row number.
        List<LogisticsScanCodeBean> list = DaoHelper.locBarcodeDao().queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.OrderId.eq(mSuborderId)).list();
        List<OrderProductBean> productList = mProductAdapter.getDatas();
        for (OrderProductBean productBean : productList) {
            String classifyFlag = productBean.getClassifyFlag();
            int caseCount = 0;
            int pingCount = 0;
            for (LogisticsScanCodeBean scanCodeBean : list) {
                String guid = productBean.getGuid();
                // 是否是物化入库的物料
                if (isInternationalMaterial) {
                    guid = productBean.getMeterialCode() + "";
                }
                String rowNum = productBean.getPosnr() + "-" + productBean.getSubposnr();
                if (guid.equals(scanCodeBean.getGuid()) && classifyFlag.equals(scanCodeBean.getClassifyFlag())
                        && rowNum.equals(scanCodeBean.getRowNum())) {
                    caseCount += scanCodeBean.getCount();
                    pingCount += scanCodeBean.getPingCount();
                }
            }
            // Rows with no matching barcodes are reset to zero, so this overwrites any counts set
            // earlier.
            if (!isInternationalMaterial) {
                productBean.setScanCaseCount(caseCount);
                productBean.setScanPingCount(pingCount);
            } else {
                productBean.setScanMaterialCount(pingCount);
            }
        }
        mProductAdapter.notifyDataSetChanged();
    }

    private void verifyBatchCode(String classifyFlag, String uniqueCode, OrderProductBean orderProductBean) {
        try {
            showDialog(this);
            JSONObject bodyObj = new JSONObject();
            // Asks for stock of the item at the row's plant and the chosen warehouse.
            bodyObj.put("MATNR", uniqueCode).put("WERKS", orderProductBean.getShipFactory());
            bodyObj.put("LGORT", mSendStorageCode).put("REMARK", "");
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/sc/sap/mat", bodyObj.toString(),
                    new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return DistilleryOrderDetailActivity.this;
                        }

                        @Override
                        public void onFailure(int code, String errMsg) {
                            super.onFailure(code, errMsg);
                            cancelDialog();
                            ToastUtil.show(DistilleryOrderDetailActivity.this, errMsg);
                        }

                        @Override
                        public void onSuccess(String result, String msg) {
                            try {
                                cancelDialog();
                                // A result is treated as JSON when it starts with "{" or ends with
                                // "}"; anything else is reported as no stock in the shown
                                // warehouse.
                                if (!TextUtils.isEmpty(result)
                                        && (result.startsWith("{") || result.endsWith("}"))) {
                                    JSONObject dataObj = NBSJSONObjectInstrumentation.init(result);
                                    JSONArray otabJA = dataObj.optJSONArray("OTAB");
                                    String batch = otabJA.optJSONObject(0).optString("CHARG");
                                    // The batch counts as existing when the first OTAB entry has a
                                    // non-empty CHARG.
                                    boolean isBatchExist = !TextUtils.isEmpty(batch);
                                    startScanBarActivity(classifyFlag, orderProductBean, uniqueCode, isBatchExist);
                                } else {
                                    ToastUtil.show(DistilleryOrderDetailActivity.this, "该商品在“"
                                            + mSendStorageTV.getText().toString() + "”没有库存");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startScanBarActivity(String classifyFlag, OrderProductBean orderProductBean, String uniqueCode,
                                      boolean isBatchExist) {
        Intent intent = new Intent(this, DistilleryScanBarDetailActivity.class);
        intent.putExtra("clientName", mClientName);
        intent.putExtra("classifyFlag", classifyFlag);
        String rowNum = orderProductBean.getPosnr() + "-" + orderProductBean.getSubposnr(); // 行号
        intent.putExtra("rowNum", rowNum);
        intent.putExtra("waiQinOrderId", mSuborderId);
        intent.putExtra("productName", isInternationalMaterial ? orderProductBean.getName() :
                orderProductBean.getTitle());
        // Counts are sent as text, the number followed by the unit name.
        intent.putExtra("caseCount", orderProductBean.getInputCaseCount() + orderProductBean.getCaseName());
        intent.putExtra("pingCount", orderProductBean.getInputPingCount() + orderProductBean.getPingName());
        intent.putExtra("materialCount", orderProductBean.getInputMaterialCount());
        intent.putExtra("isInputDate", DistilleryScanBarDetailActivity.isInputDate(orderProductBean.getLgort()));
        intent.putExtra("productId", uniqueCode);
        intent.putExtra("factoryCode", orderProductBean.getShipFactory());
        intent.putExtra("inventoryAddress", mSendStorageCode);
        intent.putExtra("mSpec", orderProductBean.getSpecCount());
        intent.putExtra("isBatchExist", isBatchExist);
        intent.putExtra("materialUnit", orderProductBean.getMinunitName());
        intent.putExtra("isInternationalMaterial", isInternationalMaterial);
        intent.putExtra("isMaterialFundBear", isMaterialFundBear);
        intent.putExtra("isVirtualLibrary", isVirtualLibrary);
        intent.putExtra("outInputStorageFlag", mOutInputStorageFlag);
        intent.putExtra("isChangePing", isChangePing);
        intent.putExtra("claimNo", mClaimNo);
        // Request code 100 routes the result to the branch that updates this row.
        startActivityForResult(intent, 100);
    }

    /**
     * <p>
     * 根据条码中的SAP码，获取承运商名称
     *
     * @param barCode 条码，格式为 SAP码:提货单号
     */
    private void requestCarriageCompany(String barCode) {
        // The barcode must contain a colon.
        if (FieldUtil.isTextEmpty(barCode) || !barCode.contains(":")) {
            ToastUtil.show("条码错误");
            return;
        }
        // split drops trailing empty parts, so "S1:" gives one part and is rejected, while
        // "S1:77:9" uses "S1" and "77".
        String[] values = barCode.split(":");
        if (values.length < 2) {
            ToastUtil.show("条码错误");
            return;
        }
        final String sapCode = values[0];
        final String orderCode = values[1];
        Map<String, Object> paramMap = new HashMap<>();
        // The lookup uses the SAP part and a fixed group value.
        paramMap.put("sapGroup", "XB07");
        paramMap.put("sap", sapCode);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/top/supplier/getListBySapGroup",
                paramMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DistilleryOrderDetailActivity.this;
            }

            @Override
            public void onSuccess(String result, String msg) {
                try {
                    JSONObject dataObj = NBSJSONObjectInstrumentation.init(result);
                    JSONArray rowsJA = dataObj.optJSONArray("rows");
                    if (rowsJA != null && rowsJA.length() > 0) {
                        // Only the first returned row is used, and the carrier code is set to the
                        // scanned SAP part rather than to a value from that row.
                        JSONObject rowObj = rowsJA.getJSONObject(0);
                        String carriageCompanyName = rowObj.optString("name");
                        mTransportationMerchantCode = sapCode; // 承运商code
                        mTransportMerchantTV.setText(carriageCompanyName);
                        // Only the lading part is written back, so the field's watcher does not
                        // run this lookup again.
                        mSendGoodsOrderCodeET.setText(orderCode);
                        // Carrier and lading number are persisted so that setDeliveryInfo can
                        // restore them later.
                        presenter.updateCarrier(carriageCompanyName, sapCode);
                        presenter.updateLadingCode(orderCode);
                    } else {
                        ToastUtil.show(DistilleryOrderDetailActivity.this, "没有获取到承运商名称");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void searchProduct() {
        String searchProductName = mSearchInputET.getText().toString().trim();
        // An empty query or an empty master list leaves the adapter unchanged; clearing the text
        // restores the list through the watcher.
        if (TextUtils.isEmpty(searchProductName) || FieldUtil.listIsNull(mProductList)) {
            return;
        }
        List<OrderProductBean> productList = new ArrayList<>();
        for (OrderProductBean orderProductBean : mProductList) {
            // Case-sensitive substring match on the material name.
            if (orderProductBean.getName().contains(searchProductName)) {
                productList.add(orderProductBean);
            }
        }
        mProductAdapter.update(productList);
    }

    /**
     * Handles row taps; it acts only in out-storage mode and only for users without the HUAI_DA
     * permission, otherwise taps do nothing.
     */
    class ProductItemClick implements DistilleryOrderDetailProductAdapter.OnItemClickListener {

        private String mClassifyFlag;

        @Override
        public void onItemClick(int position) {
            // 扫码出库
            if (mEnterFlag == ORDER_OUT_STORAGE_FLAG && !UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                if (!isMaterialFundBear && TextUtils.isEmpty(mSendStorageCode)) {
                    ToastUtil.show(DistilleryOrderDetailActivity.this, "请选择发货仓库");
                    return;
                }
                // Stored before leaving so the request-100 result can find this row in the adapter
                // data.
                mItemPosition = position;
                OrderProductBean orderProductBean = (OrderProductBean) mProductAdapter.getItem(mItemPosition);
                mClassifyFlag = orderProductBean.getClassifyFlag();
                if (!isInternationalMaterial && FieldUtil.isTextEmpty(orderProductBean.getScanStatus())) {
                    ToastUtil.show(DistilleryOrderDetailActivity.this, "缺少扫码字段");
                    return;
                }
                // The scan screen needs the row's plant, so rows without one are refused.
                if (FieldUtil.isTextEmpty(orderProductBean.getShipFactory())) {
                    ToastUtil.show(DistilleryOrderDetailActivity.this, "缺少工厂字段");
                    return;
                }
                // 商品或者物料分别代表唯一标示
                String uniqueCode = "";
                if (isInternationalMaterial) {
                    uniqueCode = orderProductBean.getMeterialCode() + "";
                } else {
                    uniqueCode = orderProductBean.getGuid();
                }
                // Materials with the cost-bearer or virtual flag open the scan screen without a
                // batch. Goods in a virtual warehouse or into-storage mode open it with
                // isBatchExist true only for into-storage. Everything else checks stock first.
                if (isInternationalMaterial && (isMaterialFundBear || isVirtualLibrary)) {
                    // 虚拟库存和全额赊销跳转到页面不再请求接口
                    startScanBarActivity(mClassifyFlag, orderProductBean, uniqueCode, false);
                } else if (!isInternationalMaterial && (isVirtualLibrary || mOutInputStorageFlag == 2)) {
                    boolean isBatchExist = mOutInputStorageFlag == 2;
                    startScanBarActivity(mClassifyFlag, orderProductBean, uniqueCode, isBatchExist);
                } else {
                    verifyBatchCode(mClassifyFlag, uniqueCode, orderProductBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view reference given to the presenter in onCreate.
        presenter.setMView(null);
    }
}
