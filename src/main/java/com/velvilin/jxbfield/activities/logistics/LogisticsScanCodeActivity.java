/*
 * Runs the outbound scanning screen for one send order: case and pack codes are collected per
 * product, stored in a local database, checked against the plan counts and finally submitted to
 * the server. onCreate loads the order's products from the database, or fetches them with
 * OrderDetailCallback(1), and setProductName makes one product current. Codes from the hardware
 * scanner, the input field or the camera activity all go through barcodeJudge and saveBarCode,
 * which either save a row at once or ask the server to check it first and save from
 * OrderDetailCallback. Confirming runs SubmitAsyncTask: rows saved offline in a pack mode are
 * first checked through REQUEST_OFF_LINE_CODE, then the per-product body built into mBodyParam and
 * mSignatureMap is posted, and DelBarCodeAsyncTask(2) clears local state and closes the screen.
 * isRequestServer blocks new scans while a check request is pending.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.adapter.LogisticsScanCodeAdapter;
import com.velvilin.jxbfield.beans.ErrorBarCodeBean;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.db.DaoHelper;
import com.velvilin.jxbfield.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.db.beandao.SendGoodsProductBeanDao;
import com.velvilin.jxbfield.dialog.DistilleryModifyBatchDialog;
import com.velvilin.jxbfield.dialog.HintDialog;
import com.velvilin.jxbfield.dialog.LogisticsBarCodeErrorHintDialog;
import com.velvilin.jxbfield.dialog.LogisticsProductNameDialog;
import com.velvilin.jxbfield.http.BaseCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.ServerCallback;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.NetworkUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsScanCodeActivity extends BaseScannerActivity {
    /**
     * Send order identifier; every stored scan row and product row this screen reads or deletes is
     * filtered by it.
     */
    private String mSendOrderSn;
    /**
     * Serial of the currently selected product, set by setProductName and written into every new
     * scan row and check request.
     */
    private String mProductSn;
    //本次出库数量
    private int mPlanAmount;
    //扫码数量
    private int mScanAmount;
    //已扫码数量的产品
    private int mScanProductAmount;
    /**
     * Used as the toolbar title when the products come from the database rather than from the
     * server.
     */
    private String mClientName;

    /**
     * Index in mProductList of the selected product, so the previous product can be unchecked when
     * another is picked.
     */
    private int mProductNamePosition = 0;

    /**
     * Kept in a field so the confirm listener can read the edited values and then dismiss it.
     */
    private DistilleryModifyBatchDialog mBatchDialog;

    /**
     * Supplier levels; the switch in onCreate compares the stored level against these same literal
     * values.
     */
    public static int PLATFORM_CLIENT_CODE = 100;  //平台客户
    public static int DIRECT_SALE_CLIENT_CODE = 101;  //直营客户
    public static int SUPERMARKET_CODE = 104;  //商超
    public static int MANUFACTURE_CODE = 105;  //酒厂

    /**
     * Values for a scan row's duo code flag: barCodeSubmitParam sorts CUSTOM and MANUFACTURE rows
     * into separate arrays, and MANUFACTURE_OFF_LINE rows are sent for checking before the real
     * submit.
     */
    public static int TEMP_DUO_FLAG = 1;
    public static int CUSTOM_DUO_FLAG = 2;
    public static int MANUFACTURE_DUO_FLAG = 3;
    public static int MANUFACTURE_OFF_LINE_DUO_FLAG = 4;
    /**
     * Request codes passed to requestOrderDetail and OrderDetailCallback; each one picks both the
     * request that is sent and the branch that parses its response.
     */
    public static int REQUEST_DETAIL_CODE = 1;  //第一次请求
    public static int REQUEST_DUO_VERIFY_CODE = 2;  //箱验证
    public static int REQUEST_SUBMIT_CODE = 3;  //箱提交
    public static int REQUEST_OFF_LINE_CODE = 4;
    public static int REQUEST_BACK_DUO_CODE = 5;
    /**
     * Stored supplier level read in onCreate; it decides which pack checkboxes are shown and
     * whether isDistillery is set.
     */
    private int mSupplierType;
    /**
     * Last scanned code; it is set before a request because requestDuoCode and the back-pack
     * request read it from here.
     */
    private String mVerifyBarCode;
    /**
     * Set to true just before a check or back-pack request; saveBarCode ignores scans while it is
     * true. It is cleared on failure, in the matching response branches and on a JSON error.
     */
    private boolean isRequestServer;
    /**
     * Query map and JSON body built by SubmitAsyncTask and sent by requestOrderDetail for the
     * submit and offline-check requests; amountDifferenceHint adds the remark to both.
     */
    private Map<String, Object> mSignatureMap;
    private String mBodyParam;
    /**
     * One line per product whose scanned count differs from its plan; a non-empty value makes a
     * remark required before submitting.
     */
    private String mAmountWarnHint;
    /**
     * True only for supplier level 105; it changes the offline rules, the row query and whether
     * rows are kept after submit.
     */
    private boolean isDistillery;
    /**
     * User setting for checking codes with the server; when it is off, a distillery cannot save
     * plain case scans.
     */
    private boolean isBarCodeVerify;
    /**
     * Codes the server rejected on submit; DelBarCodeAsyncTask(3) deletes them from the database.
     */
    private List<ErrorBarCodeBean> mErrorBarCodeList;
    private String mClassifyFlag;
    /**
     * Rows of this order saved with the offline manufacture flag, filled by SubmitAsyncTask.
     */
    private List<LogisticsScanCodeBean> mOffLineDuoCodeList;
    private int mDuoCount;
    /**
     * Launch extra: after a successful submit the order's products are deleted if true, or only
     * marked as submitted if false.
     */
    private boolean isDelProduct;
    private LogisticsProductNameDialog mProductNameDialog;
    private String mGuid;
    private String mRowNum;
    /**
     * Kept in a field so its own button listener can dismiss it after starting the delete.
     */
    private LogisticsBarCodeErrorHintDialog mErrorDialog;

    /**
     * Whenever the code input loses focus it takes focus back 100 ms later, so scanner keystrokes
     * keep landing in it; onTouch removes this listener while the remark field is in use.
     */
    public void initEditTxtFocusChange() {
        mInputET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (!hasFocus) {
                    mInputET.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInputET.requestFocus();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * The keys written here must match the ones read in onRestoreInstanceState; the checkbox
     * states are saved so the selected scan mode survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mSendOrderSn", mSendOrderSn);
        outState.putString("mProductSn", mProductSn);
        outState.putInt("mPlanAmount", mPlanAmount);
        outState.putInt("mScanAmount", mScanAmount);
        outState.putInt("mProductNamePosition", mProductNamePosition);
        outState.putInt("mScanProductAmount", mScanProductAmount);
        outState.putSerializable("mProductList", mProductList);
        outState.putBoolean("customDuo", mCustomDuoCB.isChecked());
        outState.putBoolean("mManufactureDuo", mManufactureDuoCB.isChecked());
        outState.putString("mVerifyBarCode", mVerifyBarCode);
        outState.putInt("mDuoCount", mDuoCount);
        outState.putString("mWaiQinOrderId", mWaiQinOrderId);
        outState.putBoolean("isDistillery", isDistillery);
        outState.putBoolean("isBarCodeVerify", isBarCodeVerify);
        outState.putString("mClassifyFlag", mClassifyFlag);
        outState.putString("mGuid", mGuid);
        outState.putString("mRowNum", mRowNum);
    }

    /**
     * mProductList is stored as a Serializable, so it is cast back to ArrayList here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        mSendOrderSn = savedInstanceState.getString("mSendOrderSn");
        mProductSn = savedInstanceState.getString("mProductSn");
        mPlanAmount = savedInstanceState.getInt("mPlanAmount");
        mScanAmount = savedInstanceState.getInt("mScanAmount");
        mScanProductAmount = savedInstanceState.getInt("mScanProductAmount");
        mProductNamePosition = savedInstanceState.getInt("mProductNamePosition");
        mProductList = (ArrayList<SendGoodsProductBean>) savedInstanceState.getSerializable("mProductList");
        mCustomDuoCB.setChecked(savedInstanceState.getBoolean("customDuo"));
        mManufactureDuoCB.setChecked(savedInstanceState.getBoolean("mManufactureDuo"));
        mVerifyBarCode = savedInstanceState.getString("mVerifyBarCode");
        isRequestServer = savedInstanceState.getBoolean("isRequestServer");
        mDuoCount = savedInstanceState.getInt("mDuoCount");
        mWaiQinOrderId = savedInstanceState.getString("mWaiQinOrderId");
        mWaiQinOrderId = savedInstanceState.getString("mWaiQinOrderId");
        isDistillery = savedInstanceState.getBoolean("isDistillery");
        isBarCodeVerify = savedInstanceState.getBoolean("isBarCodeVerify");
        mClassifyFlag = savedInstanceState.getString("mClassifyFlag");
        mGuid = savedInstanceState.getString("mGuid");
        mRowNum = savedInstanceState.getString("mRowNum");
    }

    /**
     * Touching the remark field removes the focus grab so the user can type a remark; touching the
     * code input turns it back on. Returning false lets the EditText handle the touch as usual.
     */
    @OnTouch({R.id.logistics_scan_code_input_et, R.id.logistics_scan_code_input_remark_et})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.logistics_scan_code_input_et:
                initEditTxtFocusChange();
                break;
            case R.id.logistics_scan_code_input_remark_et:
                mInputET.setOnFocusChangeListener(null);
                break;
            default:
        }
        return false;
    }

    /**
     * Puts the four extras that onCreate reads; this variant expects no result.
     */
    public static void startActivity(Activity from, String waiQinOrderId, String sendOrderSn, String clientName, boolean isDelProduct) {
        Intent intent = new Intent(from, LogisticsScanCodeActivity.class);
        intent.putExtra("waiQinOrderId", waiQinOrderId);
        intent.putExtra("sendOrderSn", sendOrderSn);
        intent.putExtra("clientName", clientName);
        intent.putExtra("isDelProduct", isDelProduct);
        from.startActivity(intent);
    }

    /**
     * Same extras, but started for a result so the caller receives result code 5, which
     * DelBarCodeAsyncTask sets after a successful submit.
     */
    public static void startActivity(Activity from, String waiQinOrderId, String sendOrderSn, String clientName, int requestCode, boolean isDelProduct) {
        Intent intent = new Intent(from, LogisticsScanCodeActivity.class);
        intent.putExtra("waiQinOrderId", waiQinOrderId);
        intent.putExtra("sendOrderSn", sendOrderSn);
        intent.putExtra("clientName", clientName);
        intent.putExtra("isDelProduct", isDelProduct);
        from.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_ib)
    ImageButton mPhoneScanImgBtn;
    @BindView(R.id.logistics_scan_code_send_amount_tv)
    TextView mSendAmountTV;
    @BindView(R.id.logistics_scan_code_choose_name_tv)
    TextView mChooseNameTV;
    @BindView(R.id.logistics_scan_code_scan_amount_tv)
    TextView mScanAmountTV;
    @BindView(R.id.logistics_scan_code_product_tv)
    TextView mScanCodeProductTV;
    @BindView(R.id.logistics_scan_code_input_et)
    EditText mInputET;
    @BindView(R.id.logistics_scan_code_input_remark_et)
    EditText mRemarkET;
    @BindView(R.id.logistics_scan_code_manufacture_duo_cb)
    CheckBox mManufactureDuoCB;
    @BindView(R.id.logistics_scan_code_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.logistics_scan_code_all_choose_cb)
    CheckBox mAllChooseCB;
    @BindView(R.id.logistics_scan_code_choose_count_tv)
    TextView mChooseAmountTV;
    @BindView(R.id.logistics_scan_code_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.logistics_scan_code_duo_layout)
    LinearLayout mDuoLayout;
    @BindView(R.id.logistics_scan_code_confirm_btn)
    Button mSubmitBtn;
    @BindView(R.id.logistics_scan_code_custom_duo_cb)
    CheckBox mCustomDuoCB;
    @BindView(R.id.logistics_scan_code_back_duo_cb)
    CheckBox mManufactureBackDuoCB;
    @BindView(R.id.logistics_scan_code_del_btn)
    Button mDelBtn;
    @BindView(R.id.logistics_scan_code_cancel_btn)
    Button mCancelBtn;
    private LogisticsScanCodeAdapter mAdapter;

    /**
     * Products of the current order; the order of the list is the order shown in the name dialog,
     * and position 0 is selected first.
     */
    private ArrayList<SendGoodsProductBean> mProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before any bound view is used below.
        setContentView(R.layout.activity_logsitics_scan_code);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitle.setText("扫码");
        Intent intent = getIntent();
        mWaiQinOrderId = intent.getStringExtra("waiQinOrderId");
        mSendOrderSn = intent.getStringExtra("sendOrderSn");
        mClientName = intent.getStringExtra("clientName");
        isDelProduct = getIntent().getBooleanExtra("isDelProduct", false);
        // Read once here; a change in settings takes effect the next time the screen opens.
        isBarCodeVerify = SharedPrefsUtil.getBoolean(this, "person_center", "scan_verify");
        // Devices listed in mPhoneModelList get no camera button; other devices get the QR icon.
        if (!mPhoneModelList.contains(getPhoneModel())) {
            mPhoneScanImgBtn.setVisibility(View.VISIBLE);
            mPhoneScanImgBtn.setImageResource(R.mipmap.ic_home_fragment_qr_scan);
        }
        // The adapter starts empty; QueryAsyncTask fills it once a product is selected.
        mAdapter = new LogisticsScanCodeAdapter(this, new ArrayList<LogisticsScanCodeBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);
        mInputET.addTextChangedListener(this);
        initEditTxtFocusChange();
        mSupplierType = SharedPrefsUtil.getInt("userInfo", "supplier_level");
        // Levels 100, 101 and 104 keep only the manufacture pack box; 105 sets isDistillery and
        // also keeps the back-pack box; any other level hides the whole pack option row, leaving
        // plain case scanning.
        switch (mSupplierType) {
            case 100:
            case 101:
            case 104:
                //平台   直营   商超
                mCustomDuoCB.setVisibility(View.GONE);
                mManufactureBackDuoCB.setVisibility(View.GONE);
                break;
            case 105:
                isDistillery = true;
                mCustomDuoCB.setVisibility(View.GONE);
                break;
            default:
                //其他客户 隐藏垛选项
                mDuoLayout.setVisibility(View.GONE);
                break;
        }
        // Products are cached in the database per order; if there are none, the order detail is
        // fetched and OrderDetailCallback(1) saves them and runs the same setup as the else
        // branch.
        mProductList = (ArrayList<SendGoodsProductBean>) getProductList(mSendOrderSn);
        if (FieldUtil.listIsNull(mProductList)) {
            requestOrderDetail(REQUEST_DETAIL_CODE);
        } else {
            // Clears any stored checked flag so that only the product chosen by setProductName(0)
            // is marked in the name dialog.
            for (SendGoodsProductBean bean : mProductList) {
                bean.setChecked(false);
            }
            mToolbarTitle.setText(mClientName);
            setProductName(0);
            mMainLayout.setVisibility(View.VISIBLE);
            //查询该次发货的订单 已扫码的产品数量
            statisticScanProduct();
        }
    }


    @OnClick({R.id.logistics_scan_code_del_btn, R.id.logistics_scan_code_cancel_btn, R.id.logistics_scan_code_all_choose_cb,
            R.id.logistics_scan_code_manufacture_duo_cb, R.id.logistics_scan_code_confirm_btn, R.id.toolbar_right_ib,
            R.id.logistics_scan_code_custom_duo_cb, R.id.logistics_scan_code_back_duo_cb, R.id.logistics_scan_code_choose_name_tv,
            R.id.logistics_scan_code_clear_et_img_btn})
    public void OnClick(View view) {
        // Handles every bound click; the three pack checkboxes exclude each other, so checking one
        // clears the other two, and with none checked a scan is treated as a plain case.
        switch (view.getId()) {
            case R.id.toolbar_right_ib://open scan
                // Camera scanning is refused while rows are being selected for deletion.
                if (mAdapter.isShowCheckBoxView) {
                    ToastUtil.show(this, R.string.logistics_edit_bar_code_hint);
                    return;
                }
                // On success, permissionSuccess opens the scanner activity with request code 100.
                PermissionHelper.requestPermission(this, new String[]{"android.permission.CAMERA"},
                        LogisticsScanCodeActivity.this, 1);
                break;
            case R.id.logistics_scan_code_custom_duo_cb:
                if (mCustomDuoCB.isChecked()) {
                    mManufactureDuoCB.setChecked(false);
                    mManufactureBackDuoCB.setChecked(false);
                }
                break;
            case R.id.logistics_scan_code_del_btn:
                // With no rows selected, no confirmation dialog is shown.
                if (mAdapter.mChooseAmount==0){
                    return;
                }
                new HintDialog(this, R.string.logistics_del_bar_code_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Flag 1 deletes every stored row whose code matches a checked row, then
                        // leaves edit mode and recounts.
                        new DelBarCodeAsyncTask(1).executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                break;
            case R.id.logistics_scan_code_cancel_btn:
                // Unchecks the rows before leaving edit mode so that no stale selection remains
                // for the next long press.
                for (LogisticsScanCodeBean lineProductBranchBean : mAdapter.getData()) {
                    if (lineProductBranchBean.isChecked()) {
                        lineProductBranchBean.setChecked(false);
                    }
                }
                goneEditView();
                break;
            case R.id.logistics_scan_code_manufacture_duo_cb:
                if (mManufactureDuoCB.isChecked()) {
                    mCustomDuoCB.setChecked(false);
                    mManufactureBackDuoCB.setChecked(false);
                }
                break;
            case R.id.logistics_scan_code_back_duo_cb:
                if (mManufactureBackDuoCB.isChecked()) {
                    mCustomDuoCB.setChecked(false);
                    mManufactureDuoCB.setChecked(false);
                }
                break;
            case R.id.logistics_scan_code_all_choose_cb:
                boolean isChecked = mAllChooseCB.isChecked();
                List<LogisticsScanCodeBean> beanList = mAdapter.getData();
                int size = beanList.size();
                for (int i = 0; i < size; i++) {
                    LogisticsScanCodeBean scanBean = beanList.get(i);
                    scanBean.setChecked(isChecked);
                }
                if (isChecked) {
                    // The adapter's selected counter is forced to match: every row when checked,
                    // zero when unchecked.
                    mAdapter.mChooseAmount = size;
                } else {
                    mAdapter.mChooseAmount = 0;
                }
                showChooseAmount();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.logistics_scan_code_choose_name_tv:
                mProductNameDialog = new LogisticsProductNameDialog(this, mProductList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Unmarks the old product before setProductName marks the new one and
                        // reloads its rows.
                        mProductList.get(mProductNamePosition).setChecked(false);
                        mProductNamePosition = position;
                        setProductName(position);
                        mProductNameDialog.dismiss();
                    }
                },1);
                break;
            case R.id.logistics_scan_code_confirm_btn:
                // Disabled until SubmitAsyncTask.onPostExecute turns it back on, so one tap cannot
                // start two submits.
                mSubmitBtn.setEnabled(false);
                new SubmitAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.logistics_scan_code_clear_et_img_btn:
                mInputET.setText("");
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from permissionSuccess; the scanner must also return result code
        // 100 with a "result" extra.
        if (requestCode == 100 && resultCode == 100) {
            String code = data.getStringExtra("result");
            barcodeJudge(code);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        if (mAdapter.isShowCheckBoxView) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
            mAdapter.setChecked(checkBox, position);
        } else {
            final LogisticsScanCodeBean bean = mAdapter.getData().get(position);
            if (bean.getCount() < 2) {
                return;
            }
            mBatchDialog = DistilleryModifyBatchDialog.get(this);
            mBatchDialog.enterFlag(1)
                    .barCode(bean.getBarCode())
                    .duoCode(bean.getDuoCode())
                    .batch(bean.getBatch())
                    .caseCount(bean.getCount())
                    .pingCount(bean.getPingCount())
                    .confirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View confirmView) {
                            String batch = mBatchDialog.getBatch();
                            int caseCount = mBatchDialog.getCaseCount();
                            int pingCount = mBatchDialog.getPingCount();
                            // An empty batch, or zero cases together with zero bottles, leaves the
                            // dialog open without saving.
                            if (TextUtils.isEmpty(batch)) {
                                return;
                            }
                            if (caseCount == 0 && pingCount == 0) {
                                return;
                            }
                            // Moves mScanAmount by the change in case count: an old count of 20
                            // edited to 15 gives a difference of 5, and 5 is subtracted; edited to
                            // 25 gives -5, and 5 is added.
                            int difference = bean.getCount() - caseCount;
                            if (difference > 0) {
                                mScanAmount = mScanAmount - difference;
                            } else {
                                difference = Math.abs(difference);
                                mScanAmount = mScanAmount + difference;
                            }
                            scanAmount();
                            // The row is reloaded by its id so the database copy is updated, then
                            // the same values are copied onto the adapter's object for display.
                            LogisticsScanCodeBean branchScanCodeBean = DaoHelper.getLogisticsScanCodeBeanDao().loadByRowId(bean.getId());
                            branchScanCodeBean.setBatch(batch);
                            branchScanCodeBean.setCount(caseCount);
                            branchScanCodeBean.setPingCount(pingCount);
                            DaoHelper.getLogisticsScanCodeBeanDao().update(branchScanCodeBean);
                            ToastUtil.show(LogisticsScanCodeActivity.this, "修改成功");
                            bean.setBatch(batch);
                            bean.setCount(caseCount);
                            bean.setPingCount(pingCount);
                            mAdapter.notifyDataSetChanged();
                            mBatchDialog.dismiss();
                            mBatchDialog = null;
                        }
                    });
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        visibleEditView();
        return super.onItemLongClick(view, holder, position);
    }

    @Override
    public void scannerResult(String scannerResult) {
        super.scannerResult(scannerResult);
        barcodeJudge(scannerResult);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String code = s.toString();
        if (FieldUtil.isCaseCode(code)) {
            mInputET.setText("");
            barcodeJudge(code);
        }
    }

    /**
     * Common entry for scanner, typed and camera codes; scans are rejected with a failure sound
     * during edit mode or when the code is not a case code.
     */
    private void barcodeJudge(String mBarCode) {
        if (mAdapter.isShowCheckBoxView) {
            ToastUtil.show(this, "当前已是编辑状态");
            playVoice(false);
        } else if (FieldUtil.isCaseCode(mBarCode)) {
            saveBarCode(mBarCode);
        } else {
            ToastUtil.show(this, "条码错误 ===" + mBarCode);
            playVoice(false);
        }
    }

    /**
     * Each flag picks a request: 1 fetches the order detail, 2 and 4 go to requestDuoCode, 3 posts
     * the prepared submit body, and 5 asks for the back-pack contents of the scanned code.
     */
    private void requestOrderDetail(int flag) {
        if (flag == REQUEST_DETAIL_CODE) {
            Map<String, Object> map = new HashMap<>();
            String url = "https://scancode.example/invoice/detail/" + mSendOrderSn;
            getLogisticsRequestServer(this, url, map, new OrderDetailCallback(1));
        } else if (flag == REQUEST_DUO_VERIFY_CODE || flag == REQUEST_OFF_LINE_CODE) {
            requestDuoCode(flag);
        } else if (flag == REQUEST_SUBMIT_CODE) {
            String url = "https://scancode.example/invoice/deliver/" + mSendOrderSn;
            // mSignatureMap and mBodyParam must have been built by SubmitAsyncTask and completed
            // by amountDifferenceHint before this call.
            postLogisticsRequestServer(url, mSignatureMap, mBodyParam, new OrderDetailCallback(3));
        } else if (flag == REQUEST_BACK_DUO_CODE) {
            Map<String, Object> map = new HashMap<>();
            // Query values are URL-encoded before they go into the map.
            map.put("code", URLUtil.encoderURL(mVerifyBarCode));
            map.put("product_code", URLUtil.encoderURL(mProductSn));
            String url = "https://scancode.example/pack/reverse/pack";
            getLogisticsRequestServer(this, url, map, new OrderDetailCallback(5));
        }
    }

    /**
     * 离线时批量校验垛码，否则按所选模式（酒厂垛/自定义垛/箱码）校验当前条码
     */
    private void requestDuoCode(int flag) {
        try {
            if (flag == REQUEST_OFF_LINE_CODE) {
                String pack = "/pack";
                String url = "https://scancode.example/pack/count" + pack;
                // Offline check reuses mSignatureMap and mBodyParam from SubmitAsyncTask, which
                // hold each product's offline pack codes.
                postLogisticsRequestServer(this, url, mSignatureMap, mBodyParam, new OrderDetailCallback(REQUEST_OFF_LINE_CODE));
            } else {
                // Manufacture pack takes priority over custom pack; with neither checked the case
                // path is used, which saveBarCode reaches only when code checking is on.
                String pack = mManufactureDuoCB.isChecked() ? "/pack" : mCustomDuoCB.isChecked() ? "/user_pack" : "/cases";
                Map<String, Object> map = new HashMap<>();

                // Body is {"products":[{"sn":product,"code":[scanned code]}]}; the same products
                // array is also URL-encoded into the query map.
                JSONObject parentBody = new JSONObject();
                JSONArray products = new JSONArray();
                parentBody.put("products", products);

                JSONObject childBody = new JSONObject();
                products.put(childBody);
                childBody.put("sn", mProductSn);

                JSONArray codeArray = new JSONArray();
                codeArray.put(mVerifyBarCode);
                childBody.put("code", codeArray);

                map.put("products", URLUtil.encoderURL(products.toString()));
                String url = "https://scancode.example/pack/count" + pack;
                postLogisticsRequestServer(this, url, map, parentBody.toString(),new OrderDetailCallback(REQUEST_DUO_VERIFY_CODE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs delete mode 2, which clears or marks local data and then closes the screen.
     */
    private void resultSuccess() {
        new DelBarCodeAsyncTask(2).executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Counts products of this order that have at least one stored row; with three products of
     * which two have scans, the header shows "2/3".
     */
    private void statisticScanProduct() {
        new MyAsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                mScanProductAmount = 0;
                for (SendGoodsProductBean bean : mProductList) {
                    List<LogisticsScanCodeBean> scanCodeBeanList = getBarCodeDao().queryBuilder()
                            .where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(mSendOrderSn),
                                    LogisticsScanCodeBeanDao.Properties.ProductSn.eq(bean.getProductSn())).list();
                    if (!FieldUtil.listIsNull(scanCodeBeanList)) {
                        mScanProductAmount++;
                    }
                }
                return mScanProductAmount;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                scanProduct(integer);
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds one product's submit object with the keys sn, cases, pack, pack_cases and user_pack.
     * Custom pack rows go to user_pack, manufacture pack rows fill pack and pack_cases at the same
     * index, and rows with any other flag go to cases.
     */
    public static JSONObject barCodeSubmitParam(List<LogisticsScanCodeBean> scanCodeBeanList, String productSn) throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray cases = new JSONArray();
        JSONArray pack = new JSONArray();
        JSONArray packCases = new JSONArray();
        JSONArray permanentPack = new JSONArray();
        for (LogisticsScanCodeBean bean : scanCodeBeanList) {
            if (bean.getDuoCodeFlag() == CUSTOM_DUO_FLAG) {
                permanentPack.put(bean.getBarCode());
            } else if (bean.getDuoCodeFlag() == MANUFACTURE_DUO_FLAG) {
                String mBarcode = bean.getBarCode();
                String duoCode = bean.getDuoCode();
                // Decides which of the two stored codes is the pack: if duoCode is empty, 12
                // characters long or passes isCaseCodeBStart, the scanned code goes into pack and
                // duoCode into pack_cases; otherwise the two swap. Either way both arrays grow by
                // one, so index i pairs a pack with its case.
                if (TextUtils.isEmpty(duoCode) || duoCode.length() == 12 || FieldUtil.isCaseCodeBStart(duoCode)) {
                    pack.put(mBarcode);
                    packCases.put(duoCode);
                } else {
                    pack.put(duoCode);
                    packCases.put(mBarcode);
                }

            } else {
                cases.put(bean.getBarCode());
            }
        }
        json.put("sn", productSn);
        json.put("cases", cases);
        json.put("pack", pack);
        json.put("pack_cases", packCases);
        json.put("user_pack", permanentPack);
        return json;
    }

    /**
     * With count differences a remark is required: without one it only shows a toast and returns,
     * leaving the user to enter a remark and confirm again, which rebuilds everything. The remark
     * is added to the JSON body only in that case but always goes into the query map, empty when
     * there is no warning.
     */
    private void amountDifferenceHint(String mResult) throws JSONException {
        String dialogTitle = "提示";
        String mRemarkStr = "";
        if (!TextUtils.isEmpty(mAmountWarnHint)) {
            dialogTitle = "扫码提示";
            mRemarkStr = mRemarkET.getText().toString().trim();
            if (TextUtils.isEmpty(mRemarkStr)) {
                ToastUtil.show(this, R.string.logistics_scan_code_exception_hint);
                return;
            }
            mAmountWarnHint = mAmountWarnHint + "\n确定要提交条码？提交后将不能修改删除。";
            mBodyParam = new JSONObject(mBodyParam).put("remark", mRemarkStr).toString();
        } else {
            mAmountWarnHint = "确定要提交条码？提交后将不能修改删除。";
        }
        mSignatureMap.put("remark", URLUtil.encoderURL(mRemarkStr));
        // Confirming shows the loading dialog and posts the submit; DelBarCodeAsyncTask(2) later
        // finds it already showing.
        new HintDialog(this, dialogTitle, mAmountWarnHint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog(LogisticsScanCodeActivity.this);
                requestOrderDetail(REQUEST_SUBMIT_CODE);
            }
        });
    }

    /**
     * Sends the sub-order id only when one is set, is not "0" and the user is not a distillery. It
     * is called from the background thread of delete mode 2.
     */
    private void requestScanCodeStatus() {
        try {
            if (TextUtils.isEmpty(mWaiQinOrderId) || mWaiQinOrderId.equals("0") || isDistillery) {
                return;
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("suborderId", mWaiQinOrderId);
            OkHttpHelper.getInstance().doPostRequest(URLConstant.SCAN_CODE_STATUS_URL, jsonObj.toString(), new ServerCallback() {
                @Override
                public void onFailure(int code, String error) {
                }

                @Override
                public void onResponse(String response) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks how a scan is saved. Online, a pack mode or back-pack mode asks the server; otherwise
     * code checking asks the server, a non-distillery saves after a local duplicate check, and a
     * distillery without checking gets a hint. Offline, which only non-distillery users reach,
     * pack modes are refused and plain cases are saved after the duplicate check.
     */
    private void saveBarCode(String mBarCode) {
        // A check request is still pending, so this scan is dropped without any sound.
        if (isRequestServer) {
            return;
        }
        mVerifyBarCode = mBarCode;
        if (isDistillery && !NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(this, "当前没有网络，请检查网络设置");
            return;
        }
        if (NetworkUtil.isNetworkConnected()) {
            if (mCustomDuoCB.isChecked() || mManufactureDuoCB.isChecked()) {
                isRequestServer = true;
                requestOrderDetail(REQUEST_DUO_VERIFY_CODE);
            }else if (mManufactureBackDuoCB.isChecked()) {
                isRequestServer = true;
                requestOrderDetail(REQUEST_BACK_DUO_CODE);
            }else if (isBarCodeVerify || !isDistillery) {

                if (isBarCodeVerify) {
                    isRequestServer = true;
                    requestOrderDetail(REQUEST_DUO_VERIFY_CODE);
                } else {
                    // The duplicate check matches the code across all orders, not only this one.
                    List<LogisticsScanCodeBean> list = getBarCodeDao().queryBuilder().where(LogisticsScanCodeBeanDao.Properties.BarCode.eq(mBarCode)).list();
                    if (!FieldUtil.listIsNull(list)) {
                        ToastUtil.show(this, "条码重复===" + mBarCode);
                        playVoice(false);
                        return;
                    }
                    saveBarCodeToDB(mVerifyBarCode, 1, "", "");
                }
            } else {
                ToastUtil.show(this, "请在个人中心开启条码验证");
            }
        } else {
            List<LogisticsScanCodeBean> list = getBarCodeDao().queryBuilder().where(LogisticsScanCodeBeanDao.Properties.BarCode.eq(mBarCode)).list();
            if (!FieldUtil.listIsNull(list)) {
                ToastUtil.show(this, "条码重复===" + mBarCode);
                playVoice(false);
            } else if (mCustomDuoCB.isChecked()) {
                ToastUtil.show(this, "当前为离线，不支持自定义垛扫描。");
                playVoice(false);
            } else if (mManufactureBackDuoCB.isChecked()) {
                ToastUtil.show(this, "当前为离线，不支持反垛扫描。");
                playVoice(false);
            } else if (mManufactureDuoCB.isChecked()) {
                ToastUtil.show(this, "当前为离线，不支持酒厂垛发货");
            } else {
                saveBarCodeToDB(mVerifyBarCode, 1, "", "");
            }
        }
    }

    /**
     * Going over the plan only warns: with a plan of 10 and 10 already scanned, a new case gives
     * 11 > 10, so the toast and failure sound play, but the row is still saved.
     */
    private void saveBarCodeToDB(String mBarCode, int mCaseAmount, String duoCode, String batch) {
        if (mScanAmount + mCaseAmount > mPlanAmount) {
            ToastUtil.show(this, "扫码完成。");
            playVoice(false);
        }
        LogisticsScanCodeBean logisticsScanCodeBean = new LogisticsScanCodeBean();
        logisticsScanCodeBean.setSendOrderSn(mSendOrderSn);
        logisticsScanCodeBean.setOrderId(mWaiQinOrderId);
        logisticsScanCodeBean.setProductSn(mProductSn);
        logisticsScanCodeBean.setBarCode(mBarCode);
        logisticsScanCodeBean.setBatch(batch);
        logisticsScanCodeBean.setClassifyFlag(mClassifyFlag);
        logisticsScanCodeBean.setGuid(mGuid);
        logisticsScanCodeBean.setRowNum(mRowNum);
        // Pack code, count and flag are set only in pack modes; a plain case row keeps the entity
        // defaults for those fields.
        if (mCustomDuoCB.isChecked() || mManufactureDuoCB.isChecked()) {
            logisticsScanCodeBean.setDuoCode(duoCode);
            logisticsScanCodeBean.setCount(mCaseAmount);
            if (mCustomDuoCB.isChecked()) {
                logisticsScanCodeBean.setDuoCodeFlag(CUSTOM_DUO_FLAG);
            } else if (NetworkUtil.isNetworkConnected()) {
                logisticsScanCodeBean.setDuoCodeFlag(MANUFACTURE_DUO_FLAG);
            } else {
                logisticsScanCodeBean.setDuoCodeFlag(MANUFACTURE_OFF_LINE_DUO_FLAG);
            }
        }
        getBarCodeDao().insert(logisticsScanCodeBean);
        // New rows go to position 0, so the latest scan is shown on top.
        mAdapter.addItem(0, logisticsScanCodeBean);
        statisticScannerCount(mCaseAmount);
    }

    /**
     * The first save while mScanAmount is 0 counts this product as newly scanned, for example
     * "1/3" becomes "2/3"; then the case amount is added and the success sound plays.
     */
    private void statisticScannerCount(int caseAmount) {
        if (mScanAmount == 0) {
            //默认mScanProductAmount为0
            mScanProductAmount++;
            scanProduct(mScanProductAmount);
        }
        mScanAmount += caseAmount;
        playVoice(true);
        scanAmount();
    }

    /**
     * Leaves edit mode: the selection controls are hidden, submit is shown again and the selected
     * counter goes back to 0.
     */
    private void goneEditView() {
        mAllChooseCB.setVisibility(View.GONE);
        mChooseAmountTV.setVisibility(View.GONE);
        mDelBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.VISIBLE);

        mAdapter.setShowCheckBoxView(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.mChooseAmount = 0;
        showChooseAmount();
    }


    /**
     * Enters edit mode: the selection controls replace the submit button, and select-all starts
     * unchecked.
     */
    private void visibleEditView() {
        mAllChooseCB.setVisibility(View.VISIBLE);
        mChooseAmountTV.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.GONE);
        mDelBtn.setText("删除");
        mAllChooseCB.setChecked(false);

        mAdapter.setShowCheckBoxView(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the chosen product's plan, pack count, classify flag, guid and row number into the
     * fields that new rows and requests use, then QueryAsyncTask reloads that product's rows and
     * mScanAmount.
     */
    private void setProductName(int position) {
        SendGoodsProductBean bean = mProductList.get(position);
        bean.setChecked(true);
        mProductSn = bean.getProductSn();
        mPlanAmount = bean.getProductCount();
        mDuoCount = bean.getDuoCount();
        mClassifyFlag=bean.getClassifyFlag();
        mGuid=bean.getGuid();
        mRowNum=bean.getRowNum();
        mChooseNameTV.setText(bean.getProductName());
        mChooseNameTV.setText(bean.getProductName());
        mSendAmountTV.setText("本次出库数量：" + mPlanAmount);//本次出库计划数量
        new QueryAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void showChooseAmount() {
        // Select-all is shown checked when every row is selected; with no rows and none selected,
        // 0 equals 0 and it shows checked.
        if (mAdapter.mChooseAmount == mAdapter.getData().size()) {
            mAllChooseCB.setChecked(true);
        } else {
            mAllChooseCB.setChecked(false);
        }
        mChooseAmountTV.setText("已选：" + mAdapter.mChooseAmount);
    }

    public void scanAmount() {
        mScanAmountTV.setText("扫码数量：" + mScanAmount);
    }

    private void scanProduct(int amount) {
        // Shows "scanned/total" with the scanned number colored; the total is 0 when the product
        // list is null or empty.
        Spanned spanned = Html.fromHtml("<font color='#66b3ff'>" + amount + "</font>/" + (FieldUtil.listIsNull(mProductList) ? 0 : mProductList.size()));
        mScanCodeProductTV.setText(spanned);
    }

    /**
     * The dialog lists the codes the server rejected; its button deletes those codes locally in
     * delete mode 3 and reloads the rows.
     */
    private void errorInfoHint(List<ErrorBarCodeBean> mErroCode) {
        mErrorBarCodeList = mErroCode;
        mErrorDialog = new LogisticsBarCodeErrorHintDialog(LogisticsScanCodeActivity.this,
                mErrorBarCodeList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DelBarCodeAsyncTask(3).executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                mErrorDialog.dismiss();
            }
        });
    }

    public static LogisticsScanCodeBeanDao getBarCodeDao() {
        return DaoHelper.getInstance().getDaoSession().getLogisticsScanCodeBeanDao();
    }

    public static SendGoodsProductBeanDao getProductDao() {
        return DaoHelper.getInstance().getDaoSession().getSendGoodsProductBeanDao();
    }

    /**
     * Offline manufacture pack rows of this order for any product; SubmitAsyncTask checks these
     * before the normal submit.
     */
    public List<LogisticsScanCodeBean> getOffLineDuoCodeList() {
        return getBarCodeDao().queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(mSendOrderSn),
                        LogisticsScanCodeBeanDao.Properties.DuoCodeFlag.eq(MANUFACTURE_OFF_LINE_DUO_FLAG)).list();
    }

    /**
     * Matches the code in every order; the duplicate checks and deletes use it that way.
     */
    public List<LogisticsScanCodeBean> getBarCodeList(String mBarCode) {
        return getBarCodeDao().queryBuilder().where(LogisticsScanCodeBeanDao.Properties.BarCode.eq(mBarCode)).list();
    }

    public List<LogisticsScanCodeBean> getBarCodeList(String sendOrderSn, String productSn) {
        return getBarCodeDao().queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(sendOrderSn),
                        LogisticsScanCodeBeanDao.Properties.ProductSn.eq(productSn)).list();
    }

    public static List<SendGoodsProductBean> getProductList(String sendOrderSn) {
        return getProductDao().queryBuilder().where(SendGoodsProductBeanDao.Properties.SendOrderSn.eq(sendOrderSn)).list();
    }

    /**
     * Deletes the order's cached products in one transaction; does nothing when there are none.
     */
    public static void delProduct(String sendOrderSn) {
        List<SendGoodsProductBean> productList = getProductList(sendOrderSn);
        if (!FieldUtil.listIsNull(productList)) {
            getProductDao().deleteInTx(productList);
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Intent intent = new Intent(this, OpenScanQRActivity.class);
        intent.putExtra("enterFlag", OpenScanQRActivity.OUT_INVENTORY_SCAN_FLAG);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PhoneUtil.hideKeyboard(this, mInputET);
    }

    /**
     * Loads the current product's rows and totals their counts into mScanAmount; rows with counts
     * 1, 1 and 24 give 26. A distillery also filters by classify flag and row number, so the same
     * product on separate order rows is counted apart.
     */
    class QueryAsyncTask extends MyAsyncTask<Void, Void, List<LogisticsScanCodeBean>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(LogisticsScanCodeActivity.this);
        }

        @Override
        protected List<LogisticsScanCodeBean> doInBackground(Void... voids) {
            List<LogisticsScanCodeBean> list;
            if (isDistillery) {
                list = getBarCodeDao().queryBuilder()
                        .where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(mSendOrderSn),
                                LogisticsScanCodeBeanDao.Properties.ProductSn.eq(mProductSn),
                                LogisticsScanCodeBeanDao.Properties.ClassifyFlag.eq(mClassifyFlag),
                                LogisticsScanCodeBeanDao.Properties.RowNum.eq(mRowNum)).list();
            } else {
                list = getBarCodeDao().queryBuilder()
                        .where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(mSendOrderSn),
                                LogisticsScanCodeBeanDao.Properties.ProductSn.eq(mProductSn)).list();
            }
            mScanAmount = 0;
            for (LogisticsScanCodeBean bean : list) {
                mScanAmount += bean.getCount();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<LogisticsScanCodeBean> list) {
            super.onPostExecute(list);
            cancelDialog();
            if (list != null) {
                mAdapter.updata(list);
                //已扫码数量
                scanAmount();
            }
        }
    }

    /**
     * Mode 1 deletes the selected rows, mode 2 finishes a successful submit, and mode 3 deletes
     * codes the server rejected; the returned code (1, 10, 3, or 0) tells onPostExecute what to
     * do.
     */
    class DelBarCodeAsyncTask extends MyAsyncTask<String, Void, Integer> {
        private int mFlag;

        public DelBarCodeAsyncTask(int flag) {
            mFlag = flag;
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog may already be showing, as it is after a submit, so it is not
            // opened twice.
            if (mLoadingDialog == null) {
                showDialog(LogisticsScanCodeActivity.this);
            }
        }

        @Override
        protected Integer doInBackground(String... strings) {
            if (mFlag == 1) {
                for (LogisticsScanCodeBean bean : mAdapter.getData()) {
                    if (bean.isChecked()) {
                        List<LogisticsScanCodeBean> list = getBarCodeList(bean.getBarCode());
                        if (!FieldUtil.listIsNull(list)) {
                            getBarCodeDao().deleteInTx(list);
                        }
                    }
                }
                return 1;
            } else if (mFlag == 2) {
                // After submit, a non-distillery deletes every row of the order, while a
                // distillery keeps its rows.
                if (!isDistillery) {
                    List<LogisticsScanCodeBean> list = getBarCodeDao().queryBuilder().
                            where(LogisticsScanCodeBeanDao.Properties.SendOrderSn.eq(mSendOrderSn)).list();
                    if (!FieldUtil.listIsNull(list)) {
                        getBarCodeDao().deleteInTx(list);
                    }
                }
                if (isDelProduct) {
                    delProduct(mSendOrderSn);
                } else {
                    List<SendGoodsProductBean> productList = getProductList(mSendOrderSn);
                    if (!FieldUtil.listIsNull(productList)) {
                        for (SendGoodsProductBean bean : productList) {
                            bean.setSubmitBarcode(true);
                        }
                    }
                    getProductDao().updateInTx(productList);
                }
                requestScanCodeStatus();
                return 10;
            } else if (mFlag == 3) {
                // Each rejected entry may list codes under pack, user_pack and cases; the stored
                // rows for all three lists are deleted.
                for (ErrorBarCodeBean bean : mErrorBarCodeList) {
                    List<String> mPackList = bean.getPack();
                    List<String> mUserPackList = bean.getUser_pack();
                    List<String> mCasesPackList = bean.getCases();
                    for (String packCode : mPackList) {
                        List<LogisticsScanCodeBean> list = getBarCodeList(packCode);
                        if (!FieldUtil.listIsNull(list)) {
                            getBarCodeDao().deleteInTx(list);
                        }
                    }
                    for (String packCode : mUserPackList) {
                        List<LogisticsScanCodeBean> list = getBarCodeList(packCode);
                        if (!FieldUtil.listIsNull(list)) {
                            getBarCodeDao().deleteInTx(list);
                        }
                    }
                    for (String packCode : mCasesPackList) {
                        List<LogisticsScanCodeBean> list = getBarCodeList(packCode);
                        if (!FieldUtil.listIsNull(list)) {
                            getBarCodeDao().deleteInTx(list);
                        }
                    }
                }
                return 3;
            } else {
                return 0;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelDialog();
            // Modes 1 and 3 reload the current rows, and mode 1 also leaves edit mode and recounts
            // products; mode 10 sets result 5 and closes the screen.
            if (result == 1 || result == 3) {
                if (result == 1) {
                    goneEditView();
                    statisticScanProduct();
                }
                new QueryAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            } else if (result == 10) {
                ToastUtil.show(LogisticsScanCodeActivity.this, "提交成功");
                setResult(5);
                finish();
            }
        }
    }

    /**
     * Builds the submit data off the main thread. Result "11" means offline pack rows must be
     * checked first; "10" means the normal body is ready; "3" is a JSON error and "1" a failed
     * query.
     */
    class SubmitAsyncTask extends MyAsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                JSONObject bodyParam = new JSONObject();
                mSignatureMap = new HashMap<>();
                //离线的垛码
                mOffLineDuoCodeList = getOffLineDuoCodeList();
                // Offline body is {"products":[{"sn","code":[...]}]} with an entry only for
                // products that have offline pack codes; the same array goes URL-encoded into the
                // query map.
                if (!FieldUtil.listIsNull(mOffLineDuoCodeList)) {
                    JSONArray json = new JSONArray();
                    bodyParam.put("products", json);
                    for (SendGoodsProductBean productBean : mProductList) {
                        String product_sn = productBean.getProductSn();
                        JSONObject sessionJsonObj = new JSONObject();
                        JSONArray code = new JSONArray();
                        for (LogisticsScanCodeBean bean : mOffLineDuoCodeList) {
                            if (product_sn.equals(bean.getProductSn()) && bean.getDuoCodeFlag() == MANUFACTURE_OFF_LINE_DUO_FLAG) {
                                code.put(bean.getBarCode());
                            }
                        }
                        if (code.length() != 0) {
                            sessionJsonObj.put("sn", product_sn);
                            sessionJsonObj.put("code", code);
                            json.put(sessionJsonObj);
                        }
                    }
                    mSignatureMap.put("products", URLUtil.encoderURL(json.toString()));
                    mBodyParam = bodyParam.toString();
                    return "11";
                } else {
                    int amount;
                    JSONArray json = new JSONArray();
                    //入库数量
                    int inWarehouseAmount;
                    StringBuffer sBuffer = new StringBuffer();
                    String productSn;
                    // For each product the stored counts are summed against the plan: a plan of 10
                    // with 8 scanned adds the line "name    差2件", and 12 scanned adds "多2件". Every
                    // product, even one with no rows, gets a submit object in the data array.
                    for (SendGoodsProductBean productBean : mProductList) {
                        productSn = productBean.getProductSn();
                        List<LogisticsScanCodeBean> scanCodeList = getBarCodeList(mSendOrderSn, productSn);
                        if (scanCodeList == null) {
                            return "1";
                        } else {
                            inWarehouseAmount = 0;
                            for (LogisticsScanCodeBean branchScanCodeBean : scanCodeList) {
                                inWarehouseAmount += branchScanCodeBean.getCount();
                            }
                            amount = productBean.getProductCount();
                            if (amount > inWarehouseAmount) {
                                sBuffer.append(productBean.getProductName() + "    差" + (amount - inWarehouseAmount) + "件");
                                sBuffer.append("\n");
                            } else if (amount < inWarehouseAmount) {
                                sBuffer.append(productBean.getProductName() + "    多" + (inWarehouseAmount - amount) + "件");
                                sBuffer.append("\n");
                            }
                            json.put(barCodeSubmitParam(scanCodeList, productSn));
                        }
                    }
                    bodyParam.put("data", json);
                    mSignatureMap = new HashMap<>();
                    mSignatureMap.put("data", URLUtil.encoderURL(json.toString()));
                    mAmountWarnHint = sBuffer.toString();
                    mBodyParam = bodyParam.toString();
                    return "10";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "3";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Turned back on for every result, so a failed or cancelled submit can be retried.
            mSubmitBtn.setEnabled(true);
            if (result.equals("1")) {
                ToastUtil.show(LogisticsScanCodeActivity.this, "查询失败");
            } else if (result.equals("3")) {
                ToastUtil.show(LogisticsScanCodeActivity.this, "Json解析错误");
            } else if (result.equals("10")) {
                try {
                    amountDifferenceHint(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (result.equals("11")) {
                // Once confirmed, the offline codes are checked and OrderDetailCallback(4) runs
                // this task again.
                new HintDialog(LogisticsScanCodeActivity.this, R.string.logistics_verify_off_line_hint,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestOrderDetail(REQUEST_OFF_LINE_CODE);
                            }
                        });
            }
        }
    }

    /**
     * One callback class for all requests; mFlag, set from the request code, picks the response
     * branch.
     */
    class OrderDetailCallback extends BaseCallback {
        private int mFlag;

        public OrderDetailCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            super.onFailure(errorCode, errorMsg);
            // On failure the scan gate is opened again so scanning can continue.
            requestFailHint(LogisticsScanCodeActivity.this, errorCode, errorMsg);
            isRequestServer = false;
        }

        @Override
        public void onResponse(String response) {
            super.onResponse(response);
            try {
                String data;
                if (mFlag == 1) {
                    // requestFailHint returns the data part of the response, or empty on an error,
                    // in which case nothing changes.
                    data = requestFailHint(LogisticsScanCodeActivity.this, response);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    mProductList = new ArrayList<>();
                    JSONObject obj = new JSONObject(data);
                    mToolbarTitle.setText(obj.optString("to_name"));
                    JSONArray array = obj.optJSONArray("products");
                    String tempSpec;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.optJSONObject(i);
                        tempSpec = jObj.optString("spec");
                        SendGoodsProductBean bean = new SendGoodsProductBean();
                        bean.setWaiQinOrderId(mWaiQinOrderId);
                        bean.setSendOrderSn(mSendOrderSn);
                        bean.setProductName(jObj.optString("name"));
                        bean.setProductSn(jObj.optString("sn"));
                        bean.setProductSpec(TextUtils.isEmpty(tempSpec) ? "暂无" : tempSpec);
                        bean.setProductCount(jObj.optInt("plan_count"));
                        // Each product is saved to the database as it is parsed, so the next
                        // launch for this order skips this request.
                        getProductDao().insert(bean);
                        mProductList.add(bean);
                    }

                    //设置商品名称
                    setProductName(0);
                    //查询该次发货的订单 已扫码的产品数量
                    statisticScanProduct();
                    mMainLayout.setVisibility(View.VISIBLE);

                } else if (mFlag == REQUEST_DUO_VERIFY_CODE) {
                    isRequestServer = false;
                    data = requestFailHint(LogisticsScanCodeActivity.this, response);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // Reads only the first product's first result: query is the pack code, code
                    // the case code, and count how many cases it holds. The duplicate toast says
                    // case for a count of 1 and pack otherwise.
                    JSONArray sessionObjArray = new JSONArray(data);
                    JSONObject result = sessionObjArray.optJSONObject(0).optJSONArray("result").optJSONObject(0);
                    String duoCode = result.optString("query");
                    String mBarCode = result.optString("code");
                    String batch = result.optString("batch");
                    int duoAmount = result.optInt("count");
                    if (!FieldUtil.listIsNull(getBarCodeList(mBarCode))) {
                        String hint = duoAmount == 1 ? "条码重复" : "垛码重复";
                        ToastUtil.show(LogisticsScanCodeActivity.this, hint + "===" + mBarCode);
                        playVoice(false);
                        return;
                    }
                    // Saved with the server's count, so a pack of 24 adds 24 to mScanAmount.
                    saveBarCodeToDB(mBarCode, duoAmount, duoCode, batch);
                } else if (mFlag == REQUEST_SUBMIT_CODE) {
                    JSONObject jsonObj = new JSONObject(response);
                    int code = jsonObj.optInt("code");
                    // Codes 0 and 10005 both count as success; 50101 carries the rejected codes in
                    // data; any other code shows the server message, and 20023 also resets the
                    // stored auth time to 0.
                    if (code == 0) {
                        resultSuccess();
                    } else {
                        cancelDialog();
                        data = jsonObj.optString("data");
                        if (code == 50101) {
                            Type listType = new TypeToken<List<ErrorBarCodeBean>>() {
                            }.getType();
                            List<ErrorBarCodeBean> scanCodeBeanList = new Gson().fromJson(data, listType);
                            errorInfoHint(scanCodeBeanList);
                        } else if (code == 10005) {
                            resultSuccess();
                        } else {
                            ToastUtil.show(LogisticsScanCodeActivity.this, jsonObj.optString("msg"));
                        }
                        if (code == 20023) {
                            SharedPrefsUtil.set(LogisticsScanCodeActivity.this, "logistics_shared_prefs",
                                    "logisticsAuthTime", 0L);
                        }
                    }
                } else if (mFlag == REQUEST_OFF_LINE_CODE) {
                    data = requestFailHint(LogisticsScanCodeActivity.this, response);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // Each returned result updates the first stored row with that code to the
                    // online manufacture flag with its pack code and count, so rerunning
                    // SubmitAsyncTask finds no offline rows and builds the normal body.
                    JSONArray offLineArray = new JSONArray(data);
                    for (int i = 0; i < offLineArray.length(); i++) {
                        JSONObject itemJSONObject = offLineArray.optJSONObject(i);
                        itemJSONObject.optString("sn");
                        JSONArray itemResultArray = itemJSONObject.optJSONArray("result");
                        for (int j = 0; j < itemResultArray.length(); j++) {
                            JSONObject resultObj = itemResultArray.optJSONObject(j);
                            String duoCode = resultObj.optString("query");
                            int duoAmount = resultObj.optInt("count");
                            String barCode = resultObj.optString("code");
                            List<LogisticsScanCodeBean> scanCodeBeans = getBarCodeList(barCode);
                            if (!FieldUtil.listIsNull(scanCodeBeans)) {
                                LogisticsScanCodeBean branchScanCodeBean = scanCodeBeans.get(0);
                                branchScanCodeBean.setDuoCode(duoCode);
                                branchScanCodeBean.setCount(duoAmount);
                                branchScanCodeBean.setDuoCodeFlag(MANUFACTURE_DUO_FLAG);
                                getBarCodeDao().update(branchScanCodeBean);
                            }
                        }
                    }
                    mSubmitBtn.setEnabled(false);
                    new SubmitAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    ToastUtil.show(LogisticsScanCodeActivity.this, "垛码验证成功。");
                } else if (mFlag == REQUEST_BACK_DUO_CODE) {
                    isRequestServer = false;
                    data = requestFailHint(LogisticsScanCodeActivity.this, response);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    // The response gives one batch and the list of case codes in the pack; an
                    // empty list saves nothing.
                    JSONObject jsonObj = new JSONObject(data);
                    String batch = jsonObj.optString("batch");
                    JSONArray list = jsonObj.optJSONArray("list");
                    ArrayList<LogisticsScanCodeBean> mAddScanList = new ArrayList<>();
                    int arrayLength = list.length();
                    if (arrayLength == 0) {
                        ToastUtil.show(LogisticsScanCodeActivity.this, "没有反垛数量");
                        return;
                    } else {
                        for (int i = 0; i < arrayLength; i++) {
                            String barCode = list.optString(i);
                            // One code already stored stops the whole batch before anything is
                            // inserted, so either all codes are saved or none.
                            if (!FieldUtil.listIsNull(getBarCodeList(barCode))) {
                                playVoice(false);
                                ToastUtil.show(LogisticsScanCodeActivity.this, barCode + " 已存在。");
                                return;
                            }
                            LogisticsScanCodeBean logisticsScanCodeBean = new LogisticsScanCodeBean();
                            logisticsScanCodeBean.setSendOrderSn(mSendOrderSn);
                            logisticsScanCodeBean.setOrderId(mWaiQinOrderId);
                            logisticsScanCodeBean.setProductSn(mProductSn);
                            logisticsScanCodeBean.setBarCode(barCode);
                            logisticsScanCodeBean.setBatch(batch);
                            logisticsScanCodeBean.setClassifyFlag(mClassifyFlag);
                            logisticsScanCodeBean.setGuid(mGuid);
                            logisticsScanCodeBean.setRowNum(mRowNum);
                            mAddScanList.add(logisticsScanCodeBean);
                        }
                        // All rows go in one transaction; six returned codes add six rows and
                        // raise mScanAmount by 6.
                        getBarCodeDao().insertInTx(mAddScanList);
                        mAdapter.addItemAll(0, mAddScanList);
                        statisticScannerCount(arrayLength);
                    }
                }
            } catch (JSONException e) {
                // A JSON error also reopens the scan gate so scanning is not blocked.
                isRequestServer = false;
                e.printStackTrace();
            }
        }
    }
}
