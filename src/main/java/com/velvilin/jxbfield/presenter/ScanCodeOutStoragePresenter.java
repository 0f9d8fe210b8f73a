/*
 * Runs the barcode-scanning screen for an outbound order. Each accepted scan becomes a row in the
 * local barcode table, tagged with the order and the selected product, is appended to a
 * per-product text file and is added to the on-screen counters. Depending on the ticked checkbox,
 * a scan is checked locally or sent to the server as a pallet code, a return pallet or a single
 * case code. Numbered BarCodeCallback flags route each reply into callbackResult, sometimes after
 * a batch-quantity check (flag 4). Submitting builds mBodyParam in SubmitAsyncTask, asks for
 * confirmation, posts it (flag 5), and on success DelBarCodeAsyncTask(3) clears local data and
 * finishes the screen. Error replies fill mErrorBarCodeList for a dialog that can delete the
 * listed codes, resubmit, or post a log.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.beans.ErrorBarCodeBean;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.ScanCodeOutStorageContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.ui.dialog.DistilleryModifyBatchDialog;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LogisticsBarCodeErrorHintDialog;
import com.velvilin.jxbfield.ui.dialog.LogisticsProductNameDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeOutStoragePresenter implements
        ScanCodeOutStorageContract.IScanCodeOutStoragePresenter {

    /**
     * supplier_level value that sets isDistillery in initData. That flag shows the return-pallet
     * and delete controls and enables batch editing. Unless the order is self-built or outStorage
     * is 2, it also adds the flag 4 batch-quantity check after each verified scan.
     */
    public static final int MANUFACTURE_CODE = 105;
    private ScanCodeOutStorageActivity mActivity;
    private ScanCodeOutStorageContract.IScanCodeOutStorageView mView;
    private ScanCodeOutStorageModel mModel;
    private LogisticsProductNameDialog mProductDialog;
    private List<SendGoodsProductBean> mProductList;
    private List<ErrorBarCodeBean> mErrorBarCodeList;
    private DistilleryModifyBatchDialog mBatchDialog;
    private int mAddDelFlag = 1;        // 1: 添加条码; 2: 删除条码
    private int mEnterFlag = 1;         // 进入方式，2 为分类扫码
    /**
     * -1 means no claim number; submitBodyParam adds claimNo to the body only when the value
     * differs from -1. The value is also passed to requestVerifyBatchCode.
     */
    private int mClaimNo = -1;
    /**
     * Taken from the selected product; flag 4 passes it with mCallbackCount to
     * FieldUtil.caseToPing, and the result is compared with the CLABS value returned for the
     * batch.
     */
    private int mSpecCount;
    private boolean isDistillery;
    private boolean isBarCodeVerify;
    /**
     * Read from shared preferences in the constructor. The value 2 adds isReturn to the submit
     * body, adds isReturnToWinery when isDistillery is set, and skips the flag 4 batch check.
     */
    private int outStorage;
    /**
     * Supplier id from preferences; getFromCode sends it to the server only for isDistillery, and
     * an empty string otherwise.
     */
    private String mFromCode;
    /**
     * mGuid through mSendStorageCode and mPlanAmount are copied from the selected product by
     * toggleProductInfo. New rows are tagged with them, and they decide which rows
     * QueryBarcodeTask shows.
     */
    private String mGuid;
    private String mRowNum;
    private String mClassifyFlag;
    private String mFactoryCode;
    private String mSendStorageCode;
    private int mPlanAmount;
    /**
     * Lets only one barcode request be in flight. It is set before each request and cleared in
     * onSuccess once the reply is handled (after the flag 4 batch check when one runs) and in
     * every onFailure. Scans that arrive while it is set are
     * dropped silently by verifyBarcode.
     */
    private boolean isRequestServer;
    /**
     * Last code passed to verifyBarcode; deliveredDialog reports this value when the user
     * confirms.
     */
    private String mBarcode;
    /**
     * mCallbackResult, mCallbackFlag and mCallbackCount keep a flag 1-3 reply while the flag 4
     * batch check runs, so callbackResult can be replayed afterwards with the original flag and
     * data.
     */
    private String mCallbackResult;
    private int mCallbackFlag;
    private int mCallbackCount;
    /**
     * Set in initData when the order id starts with "APP". It disables batch editing and the batch
     * check, skips the scan-status request, and makes submitDelBarcode delete the order instead of
     * marking it submitted.
     */
    private boolean isSelfBuildOrder;
    /**
     * Number of order products that have at least one scanned row, shown as "scanned/total" by
     * scanProduct.
     */
    private int mScanProductAmount;
    /**
     * Total cases for the current product, the sum of row counts; a pallet row adds its packNum
     * rather than 1.
     */
    private int mScanAmount;
    private String mErrorCodeTitle;
    /**
     * Submit body string written by submitBodyParam. It is sent by amountDifferenceHint, resent
     * with a duplicate-ignore flag from the error dialog, and copied into mBarcodeLogParam on
     * error replies.
     */
    private String mBodyParam;
    private String mAmountWarnHint;
    /**
     * Payload that errorBarCodeReported sends with requestSubmitLog; error replies set it to
     * mBodyParam or, for flag 6, to mContinueBodyParam.
     */
    private String mBarcodeLogParam;
    /**
     * Per-product counts as a JSON array string, put into the finishing intent as "scanCodeCount".
     * It is null when no entries were built, which is the case for isDistillery or self-built
     * orders.
     */
    private String mBackScanCodeH5Count;
    /**
     * Classify-mode (mEnterFlag 2) body holding every case and pack code of the order. It is sent
     * for batch verification (flag 6) and reused by errorBarCodeReported.
     */
    private String mContinueBodyParam;

    public ScanCodeOutStoragePresenter(ScanCodeOutStorageActivity activity,
                                       ScanCodeOutStorageContract.IScanCodeOutStorageView view) {
        mActivity = activity;
        mView = view;
        mModel = new ScanCodeOutStorageModel();
        // Read once here rather than in initData, and not written to the saved instance state.
        outStorage = SharedPrefsUtil.getInt("outStorage", "outStorage");
    }

    @Override
    public void initData() {
        // Must run before scanning, since verifyBarcode depends on mEnterFlag, isBarCodeVerify and
        // the product fields set by toggleProductInfo below.
        mEnterFlag = mView.enterFlag();
        mClaimNo = mView.claimNo();
        isBarCodeVerify = SharedPrefsUtil.getBoolean(mActivity, "person_center",
                "scan_verify");
        mFromCode = SharedPrefsUtil.getString("userInfo", "supplier_id");
        int supplierLevel = SharedPrefsUtil.getInt("userInfo", "supplier_level");
        if (supplierLevel == MANUFACTURE_CODE) {
            isDistillery = true;
            mView.backDuoVisibility(View.VISIBLE);
            mView.toolbarRightTV(View.VISIBLE);
            mView.distilleryDelBarcodeVisibility(View.VISIBLE);
        } else {
            // Non-manufacture users without the scan-verify permission lose the pallet checkbox,
            // which leaves the single-case and return paths.
            if (!UserInfoUtil.isHaveFunction(Constant.SCAN_VERIFY_PERMISSION)){
                mView.duoCB(View.GONE);
            }
        }
        // Loads the order's products and selects the first one. The order needs at least one
        // product row, because toggleProductInfo reads position 0.
        queryProduct();
        toggleProductInfo(0);
        OutStorageOrderBean bean =
                ScanCodeOutStorageModel.orderSingle(mView.waiQinOrderId());
        if (bean != null) {
            mView.title(bean.getToName());
        }
        // waiQinOrderId must be non-null here; an "APP" prefix marks a self-built order for the
        // rest of the screen's life.
        if (mView.waiQinOrderId().startsWith("APP")) {
            isSelfBuildOrder = true;
        }
        FileUtil.delFile(FileDirUtil.barcodeDir(), 5L);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mGuid", mGuid);
        outState.putString("mRowNum", mRowNum);
        outState.putString("mClassifyFlag", mClassifyFlag);
        outState.putString("mFactoryCode", mFactoryCode);
        outState.putString("mSendStorageCode", mSendStorageCode);
        outState.putString("mFromCode", mFromCode);
        outState.putInt("mScanAmount", mScanAmount);
        outState.putInt("mSpecCount", mSpecCount);
        outState.putInt("mPlanAmount", mPlanAmount);
        outState.putInt("mAddDelFlag", mAddDelFlag);
        // Stored, but onRestoreInstanceState ignores it and forces false.
        outState.putBoolean("isRequestServer", isRequestServer);
        outState.putBoolean("isDistillery", isDistillery);
        outState.putBoolean("isBarCodeVerify", isBarCodeVerify);
        outState.putBoolean("isSelfBuildOrder", isSelfBuildOrder);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mGuid = savedInstanceState.getString("mGuid");
        mRowNum = savedInstanceState.getString("mRowNum");
        mClassifyFlag = savedInstanceState.getString("mClassifyFlag");
        mFactoryCode = savedInstanceState.getString("mFactoryCode");
        mSendStorageCode = savedInstanceState.getString("mSendStorageCode");
        mFromCode = savedInstanceState.getString("mFromCode");
        mScanAmount = savedInstanceState.getInt("mScanAmount");
        mSpecCount = savedInstanceState.getInt("mSpecCount");
        mPlanAmount = savedInstanceState.getInt("mPlanAmount");
        mAddDelFlag = savedInstanceState.getInt("mAddDelFlag");
        // A request in flight before recreation reports to a callback tied to the old state, so
        // the flag is cleared here; otherwise every later scan would be dropped by the guard in
        // verifyBarcode.
        isRequestServer = false;
        isDistillery = savedInstanceState.getBoolean("isDistillery");
        isBarCodeVerify = savedInstanceState.getBoolean("isBarCodeVerify");
        isSelfBuildOrder = savedInstanceState.getBoolean("isSelfBuildOrder");
    }

    @Override
    public void addDelFlag(int addDelFlag) {
        mAddDelFlag = addDelFlag;
    }

    @Override
    public void chooseScanType(CheckBox currentCheckBox) {
        if (currentCheckBox.isChecked()) {
            if (currentCheckBox == mView.duoCB()) {
                mView.backDuoCB().setChecked(false);
                mView.customDuoCB().setChecked(false);
            } else if (currentCheckBox == mView.backDuoCB()) {
                mView.duoCB().setChecked(false);
                mView.customDuoCB().setChecked(false);
            } else if (currentCheckBox == mView.customDuoCB()) {
                mView.duoCB().setChecked(false);
                mView.backDuoCB().setChecked(false);
            }
        }
    }

    @Override
    public void toggleScanProduct() {
        // queryProduct reloads only when the list is empty, so the dialog shows the same list
        // objects whose checked flags toggleProductInfo maintains.
        queryProduct();
        mProductDialog = new LogisticsProductNameDialog(mActivity, mProductList,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Switching product replaces all product fields and reloads that product's
                        // rows and counters.
                        toggleProductInfo(position);
                        mProductDialog.dismiss();
                    }
                }, 1);
    }

    @Override
    public void scanResult(String barCode) {
        // Scanner input; a code rejected by FieldUtil.isCaseCode gives a toast plus the warning
        // sound and is not stored.
        if (FieldUtil.isCaseCode(barCode)) {
            verifyBarcode(barCode);
        } else {
            mView.showToast("条码错误 ，" + barCode);
            mView.playVoice();
        }
    }

    @Override
    public void afterTextChanged(int type, String text) {
        // Text that is not yet a valid case code is ignored silently, so partial typing causes no
        // error. Type 1 clears the field first so the next code starts from an empty box.
        if (FieldUtil.isCaseCode(text)) {
            if (type == 1) {
                mView.inputBarcodeET("");
            }
            verifyBarcode(text);
        }
    }

    @Override
    public void chooseItemCount(int num) {
        List<LogisticsScanCodeBean> list = mView.adapter().getData();
        // The select-all box turns on when every row is chosen; with an empty list and num 0 it is
        // also set on.
        if (list.size() == num) {
            mView.allChooseCheckBox(true);
        } else {
            mView.allChooseCheckBox(false);
        }
    }

    @Override
    public void allChooseBarcode(boolean isChecked) {
        List<LogisticsScanCodeBean> list = mView.adapter().getData();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            LogisticsScanCodeBean bean = list.get(i);
            bean.setChecked(isChecked);
        }
        // The adapter's chosen count must match the flags just written, because delBarcode reads
        // chooseItemCount to decide whether anything is selected.
        if (isChecked) {
            mView.adapter().setChooseItemCount(length);
            mView.showChooseBarcodeCount(length);
        } else {
            mView.adapter().setChooseItemCount(0);
            mView.showChooseBarcodeCount(0);
        }
        mView.notifyAdapter();
    }

    @Override
    public void cancelEditBarcode() {
        // Restores the manufacture delete control that onItemLongClick hid when edit mode began.
        if (isDistillery) {
            mView.distilleryDelBarcodeVisibility(View.VISIBLE);
        }
        List<LogisticsScanCodeBean> list = mView.adapter().getData();
        for (LogisticsScanCodeBean bean : list) {
            if (bean.isChecked()) {
                bean.setChecked(false);
            }
        }
    }

    @Override
    public void delBarcode() {
        // With nothing chosen, no dialog is shown; on confirm DelBarCodeAsyncTask flag 1 deletes
        // the checked rows and then reloads the list.
        if (mView.adapter().chooseItemCount() == 0) {
            return;
        }
        HintDialog.get(mActivity)
                .setContent(R.string.logistics_del_bar_code_hint)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDelBarcode(1);
                    }
                })
                .display();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result code 100 carry a scanned string under "result". It goes straight to
        // verifyBarcode without the isCaseCode check that scanResult applies.
        if (requestCode == 100) {
            if (resultCode == 100) {
                String result = data.getStringExtra("result");
                verifyBarcode(result);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        if (isDistillery) {
            mView.distilleryDelBarcodeVisibility(View.GONE);
        }
        // Returning false leaves the long press unconsumed, so other handlers still see it.
        return false;
    }

    @Override
    public void submitBarcode() {
        new SubmitAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onItemClick(View view, int position) {
        // In edit mode a tap toggles the row's checkbox. Otherwise the batch dialog opens only for
        // isDistillery, non-self-built orders and rows with a count of at least 2, which are
        // pallet rows.
        if (mView.adapter().isEditItem()) {
            CheckBox checkBox = view.findViewById(R.id.check_box);
            mView.adapter().setChecked(checkBox, position);
        } else {
            if (!isDistillery || isSelfBuildOrder) {
                return;
            }
            LogisticsScanCodeBean logisticsScanCodeBean = mView.adapter().getData().get(position);
            if (logisticsScanCodeBean.getCount() < 2) {
                return;
            }
            mBatchDialog = DistilleryModifyBatchDialog.get(mActivity)
                    .enterFlag(1)
                    .barCode(logisticsScanCodeBean.getBarCode())
                    .duoCode(logisticsScanCodeBean.getDuoCode())
                    .batch(logisticsScanCodeBean.getBatch())
                    .caseCount(logisticsScanCodeBean.getCount())
                    .pingCount(logisticsScanCodeBean.getPingCount())
                    .confirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                            // Both branches equal mScanAmount minus changeAmount. For example, a
                            // row going from 10 to 8 cases gives changeAmount 2 and lowers the
                            // total by 2; going from 10 to 12 gives -2 and raises it by 2.
                            int changeAmount = logisticsScanCodeBean.getCount() - caseCount;
                            if (changeAmount > 0) {
                                mScanAmount = mScanAmount - changeAmount;
                            } else {
                                mScanAmount = mScanAmount + Math.abs(changeAmount);
                            }
                            // The row is reloaded by id so the stored record is updated, then the
                            // adapter's copy is changed to match without a full reload.
                            LogisticsScanCodeBean bean = DaoHelper.locBarcodeDao()
                                    .loadByRowId(logisticsScanCodeBean.getId());
                            bean.setBatch(batch);
                            bean.setCount(caseCount);
                            bean.setPingCount(pingCount);
                            DaoHelper.locBarcodeDao().update(bean);
                            logisticsScanCodeBean.setBatch(batch);
                            logisticsScanCodeBean.setCount(caseCount);
                            logisticsScanCodeBean.setPingCount(pingCount);
                            mView.notifyAdapter();
                            mView.scanCodeCount(mScanAmount);
                            mView.showToast("修改成功");
                            mBatchDialog.dismiss();
                            mBatchDialog = null;
                        }
                    }).display();
        }
    }

    private void queryProduct() {
        if (FieldUtil.listIsNull(mProductList)) {    // 第一次进入页面
            mProductList = ScanCodeOutStorageModel.productList(mView.waiQinOrderId());
        }
    }

    private void toggleProductInfo(int position) {
        // Clears every flag first so that exactly one product is marked as selected.
        for (SendGoodsProductBean bean : mProductList) {
            bean.setChecked(false);
        }
        SendGoodsProductBean bean = mProductList.get(position);
        bean.setChecked(true);
        mPlanAmount = bean.getProductCount();
        mClassifyFlag = bean.getClassifyFlag();
        mGuid = bean.getGuid();
        mRowNum = bean.getRowNum();
        mFactoryCode = bean.getFactoryCode();
        mSendStorageCode = bean.getSendStorageCode();
        mSpecCount = bean.getSpecCount();
        mView.productName(bean.getProductName(), mPlanAmount);
        startQueryBarcode(); // 查询条码
    }

    private void verifyBarcode(String barcode) {
        // Checks run in this order: delete mode, edit mode, the in-flight guard, then the scan
        // mode chosen by the checkboxes.
        mBarcode = barcode;
        // Delete mode is classify entry with delete flag 2, or the manufacture delete toggle. The
        // scanned code removes its database row and the matching adapter row, and the counters are
        // adjusted.
        if ((mEnterFlag == 2 && mAddDelFlag == 2)
                || (isDistillery && mView.getDistilleryDelBarcode())) {
            LogisticsScanCodeBean bean = ScanCodeOutStorageModel.barcodeSingle(barcode);
            if (bean != null) {
                DaoHelper.locBarcodeDao().delete(bean);
                mView.showToast("删除成功");
                List<LogisticsScanCodeBean> logisticsScanCodeBeanList = mView.adapter().getData();
                for (LogisticsScanCodeBean codeBean : logisticsScanCodeBeanList) {
                    if (codeBean.getBarCode().equals(barcode)) {
                        // Removing while iterating with for-each is followed at once by break, so
                        // the loop never advances over the changed list.
                        logisticsScanCodeBeanList.remove(codeBean);
                        mScanAmount = mScanAmount - codeBean.getCount();
                        mView.scanCodeCount(mScanAmount);
                        // The product no longer counts as scanned once its last row is gone.
                        // Example: 3 of 5 products scanned, last row deleted, display becomes 2/5.
                        if (logisticsScanCodeBeanList.isEmpty()) {
                            mScanProductAmount = mScanProductAmount - 1;
                            scanProduct(mScanProductAmount);
                        }
                        mView.adapter().notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                mView.showToast("没有找到需要删除的条码");
            }
            return;
        }
        if (mView.adapter().isEditItem()) {
            mView.showToast("当前已是编辑状态");
            mView.playVoice();
            return;
        }
        if (isRequestServer) {
            return;
        }
        // Pallet scans (normal or custom) go to the server as flag 1; outside entry mode 1 an
        // empty guid is sent instead of the current product.
        if (mView.duoCB().isChecked() || mView.customDuoCB().isChecked()) {
            isRequestServer = true;
            String guid;
            if (mEnterFlag == 1) {
                guid = mGuid;
            } else {
                guid = "";
            }
            mModel.requestDuo(mBarcode, getFromCode(), guid, new BarCodeCallback(1));
        } else if (mView.backDuoCB().isChecked()) {
            isRequestServer = true;
            mModel.requestBackDuo(mBarcode, getFromCode(), mGuid, new BarCodeCallback(2));
        } else {
            // For manufacture users, the plain path requires barcode verification to be switched
            // on in preferences.
            if (isDistillery && !isBarCodeVerify) {
                mView.showToast("请在个人中心开启条码验证");
                return;
            }
            // Local path used when verification is off or in classify entry. If the lookup returns
            // more than one row for the code, the scan is rejected and every row after the first
            // is deleted.
            if (!isBarCodeVerify || mEnterFlag == 2) {
                List<LogisticsScanCodeBean> list = ScanCodeOutStorageModel.barcodeSingleNew(mBarcode);
                if (list != null && list.size() > 1) {
                    mView.showToast("条码重复," + mBarcode);
                    mView.playVoice();
                    for (int i = 1; i < list.size(); i++) {
                        DaoHelper.locBarcodeDao().deleteInTx(list.get(i));
                    }
                    return;
                }
                // A locally accepted scan is one case with no pallet code and no batch.
                saveBarCodeToDB(mBarcode, "", "", 1);
            } else {
                // 服务器验证单个箱码
                isRequestServer = true;
                // The reply comes to BarCodeCallback(3), which either stores the case or starts
                // the batch check.
                mModel.requestSingleBarcode(mBarcode, getFromCode(), mGuid,
                        new BarCodeCallback(3));
            }
        }
    }

    private void saveBarCodeToDB(String barcode, String duoCode, String batch, int caseCount) {
        // Insert, adapter append, counter update, then file append; a file write failure is only
        // printed, so the row and counts stay.
        LogisticsScanCodeBean bean = getBarcodeBean(barcode, duoCode, batch, caseCount);
        DaoHelper.locBarcodeDao().insert(bean);
        mView.setAdapterItem(bean);
        statisticScannerCount(caseCount);
        saveBarcodeToFile(barcode, duoCode);
    }

    private void statisticScannerCount(int count) {
        // A zero total means this is the current product's first row, so the product counter rises
        // first. Example: first pallet of 20 gives product count +1 and mScanAmount 20.
        if (mScanAmount == 0) {
            mScanProductAmount = mScanProductAmount + 1;
            scanProduct(mScanProductAmount);
        }
        mScanAmount = mScanAmount + count;
        mView.scanCodeCount(mScanAmount);
    }

    private void scanProduct(int productAmount) {
        // Shows "scanned/total" with the scanned part coloured, for example "2/5"; a missing
        // product list gives a total of 0.
        int length;
        if (FieldUtil.listIsNull(mProductList)) {
            length = 0;
        } else {
            length = mProductList.size();
        }
        String content = "<font color='#66b3ff'>"
                + productAmount
                + "</font>/"
                + length;
        Spanned text = Html.fromHtml(content);
        mView.scanCodeProductCount(text);
    }

    private LogisticsScanCodeBean getBarcodeBean(String barcode, String duoCode,
                                                 String batch, int caseCount) {
        LogisticsScanCodeBean bean = new LogisticsScanCodeBean();
        bean.setOrderId(mView.waiQinOrderId());
        bean.setBarCode(barcode);
        bean.setDuoCode(duoCode);
        bean.setBatch(batch);
        bean.setClassifyFlag(mClassifyFlag);
        bean.setGuid(mGuid);
        bean.setRowNum(mRowNum);
        bean.setCount(caseCount);
        return bean;
    }

    /**
     * Turns a verified reply into rows: flag 1 gives one pallet row counting packNum cases, flag 2
     * gives one row per listed case, and flag 3 gives one case row. JSON errors are printed and
     * nothing is saved.
     */
    private void callbackResult(int flag, String result) {
        try {
            if (flag == 1) {
                // 整垛垛码
                JSONObject object = new JSONObject(result);
                String caseCode = object.optString("caseCode");
                String packCode = object.optString("packCode");
                String batch = object.optString("batchCode");
                int packNum = object.optInt("packNum");
                LogisticsScanCodeBean barcodeSingle =
                        ScanCodeOutStorageModel.barcodeSingle(caseCode);
                LogisticsScanCodeBean duoCodeSingle = ScanCodeOutStorageModel.duoCodeSingle(packCode);
                // Rejects the pallet if either its pallet code or its case code is already stored.
                if (duoCodeSingle != null || barcodeSingle != null) {
                    mView.showToast("垛码或箱码已存在");
                    mView.playVoice();
                } else {
                    saveBarCodeToDB(caseCode, packCode, batch, packNum);
                }
            } else if (flag == 2) {
                // 退货排垛
                JSONObject object = new JSONObject(result);
                String batch = object.optString("batchCode");
                JSONArray jsonArray = object.optJSONArray("list");
                List<LogisticsScanCodeBean> logisticsScanCodeBeanList = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    String caseCode = jsonArray.optString(i);
                    LogisticsScanCodeBean bean =
                            ScanCodeOutStorageModel.barcodeSingle(caseCode);
                    // Any case that already exists aborts the whole return pallet; inserts happen
                    // after the loop, so nothing from this reply is saved.
                    if (bean != null) {
                        mView.showToast(" 箱码已存在，" + caseCode);
                        mView.playVoice();
                        return;
                    } else {
                        logisticsScanCodeBeanList.add(
                                getBarcodeBean(caseCode, "", batch, 1));
                        sb.append(caseCode);
                        sb.append(",");
                    }
                }
                saveBarcodeToFile(sb.toString(), "");
                // All rows go in one transaction, and the counter rises by the number of listed
                // cases.
                DaoHelper.locBarcodeDao().insertInTx(logisticsScanCodeBeanList);
                mView.setAdapterData(logisticsScanCodeBeanList);
                statisticScannerCount(length);
            } else if (flag == 3) {
                // 单个箱码验证
                JSONObject object = new JSONObject(result);
                String caseCode = object.optString("caseCode");
                String batch = object.optString("batchCode");
                LogisticsScanCodeBean bean = ScanCodeOutStorageModel.barcodeSingle(caseCode);
                if (bean != null) {
                    mView.showToast(" 箱码已存在，" + caseCode);
                    mView.playVoice();
                    return;
                } else {
                    saveBarCodeToDB(caseCode, "", batch, 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void errorDeliveredBarcode(String error) {
        // The error string is parsed as a JSON array of ErrorBarCodeBean. Dialog type 2 offers
        // continuing the submit for non-manufacture users.
        mErrorBarCodeList = new ArrayList<>();
        mErrorCodeTitle = "已发货箱码";
        addDisparityBarcode("商品已发货", error);
        showErrorCodeDialog(2);
    }

    private void errorInfoHint(String error) throws JSONException {
        // Collects five error categories from the reply into a fresh list. The three code arrays
        // each become one entry, and the two nested lists become one entry per product.
        mErrorBarCodeList = new ArrayList<>();
        JSONObject object = new JSONObject(error);
        addErrorCode("商品不存在", object.optJSONArray("listOfproductNotExists"));
        addErrorCode("垛码不存在", object.optJSONArray("listOfpackcodeNotExists"));
        addErrorCode("箱码不存在", object.optJSONArray("listOfcasecodeNotExists"));
        addDisparityBarcode("产品与条码不符合", object.optString("listOfnotequeals"));
        addDisparityBarcode("垛码已包含条码", object.optString("listOfpackHasCase"));
        mErrorCodeTitle = "错误码提示";
        showErrorCodeDialog(1);
    }

    private void addErrorCode(String title, JSONArray jsonArray) {
        // Null or empty arrays add nothing; otherwise one entry is added whose product name is the
        // category title and whose case codes are the listed codes.
        if (jsonArray != null && jsonArray.length() > 0) {
            String array;
            if (!(jsonArray instanceof JSONArray)) {
                array = jsonArray.toString();
            } else {
                array = NBSJSONArrayInstrumentation.toString(jsonArray);
            }
            List<String> list = GsonUtil.parseJsonArrayWithGson(array, String.class);
            ErrorBarCodeBean bean = new ErrorBarCodeBean();
            bean.setProductName(title);
            bean.setCaseCode(list);
            mErrorBarCodeList.add(bean);
        }
    }

    private void addDisparityBarcode(String disparity, String content) {
        // optString gives an empty string for a missing key, and the parse result is checked for
        // null or empty before use. Example: product "X" with pack code "P1" becomes
        // "X（P1垛码已包含条码）"; without a pack code it is "X（垛码已包含条码）".
        List<ErrorBarCodeBean> errorBeans = GsonUtil.parseJsonArrayWithGson(
                content, ErrorBarCodeBean.class);
        if (!FieldUtil.listIsNull(errorBeans)) {
            for (ErrorBarCodeBean bean : errorBeans) {
                String productName = bean.getProductName() + "（" + disparity + "）";
                if (!TextUtils.isEmpty(bean.getPackCodeSingle())) {
                    productName = bean.getProductName() + "（"
                            + bean.getPackCodeSingle() + disparity + "）";
                }
                bean.setProductName(productName);
            }
            mErrorBarCodeList.addAll(errorBeans);
        }
    }

    private void showErrorCodeDialog(int dialogType) {
        // Shows nothing when the list is empty. The confirm button deletes the listed codes
        // locally (flag 2) and reloads the list. The cancel button either resubmits or posts the
        // log, depending on dialog type and user kind.
        if (FieldUtil.listIsNull(mErrorBarCodeList)) {
            return;
        }
        LogisticsBarCodeErrorHintDialog dialog = LogisticsBarCodeErrorHintDialog.get(mActivity)
                .setTitle(mErrorCodeTitle).setList(mErrorBarCodeList);
        if (dialogType == 2) {
            if (!isDistillery) {
                dialog.setCancelText("继续提交");
            }
        }
        dialog.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mActivity.showDialog(mActivity);
                    // Resubmits the same body with isIgnoreAgentDuplicateSubmit set to 1, again
                    // handled as flag 5.
                    if (dialogType == 2 && !isDistillery) {
                        JSONObject object = new JSONObject(mBodyParam);
                        // 忽略重复提交校验
                        object.put("isIgnoreAgentDuplicateSubmit", 1);
                        mModel.requestSubmit(object.toString(), new BarCodeCallback(5));
                    } else {
                        errorBarCodeReported();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDelBarcode(2);
            }
        }).display();
    }

    private void deliveredDialog(String errorInfo) throws JSONException {
        // The error text must be a JSON array whose last element is the message shown; confirming
        // reports mBarcode through flag 8.
        JSONArray jsonArray = new JSONArray(errorInfo);

        if (jsonArray == null) {
            return;
        }
        String alertMessage = jsonArray.optString(jsonArray.length() - 1);
        HintDialog.get(mActivity)
                .setContent(alertMessage)
                .setConfirmText("错误物流")
                .setCancelText("取消扫码")
                .setConfirmListener((dialog, which) -> {
                    mActivity.showDialog(mActivity);
                    mModel.requestDeliveredBarcode(mBarcode, new BarCodeCallback(8));
                }).display();
    }

    private void errorBarCodeReported() throws JSONException {
        // In classify entry this rebuilds mBodyParam as one product entry with productCode
        // "00000000", holding every case and pack code from mContinueBodyParam, and logs that
        // instead of the earlier body.
        if (mEnterFlag == 2) {
            OutStorageOrderBean orderBean = ScanCodeOutStorageModel
                    .orderSingle(mView.waiQinOrderId());
            JSONObject continueBodyParam = new JSONObject(mContinueBodyParam);
            JSONObject productObject = new JSONObject();
            productObject.put("productCode", "00000000");
            productObject.put("caseList", continueBodyParam.optJSONArray("caseList"));
            productObject.put("packList", continueBodyParam.optJSONArray("packList"));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(productObject);
            submitBodyParam(orderBean, jsonArray);
            mBarcodeLogParam = mBodyParam;
        }
        mModel.requestSubmitLog(mBarcodeLogParam, new BarCodeCallback(7));
    }

    private void startQueryBarcode() {
        new QueryBarcodeTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads the current product's rows and recomputes both counters from the DB, so they are
     * correct again after deletes. Counts are computed in the background and copied to the fields
     * in onPostExecute.
     */
    class QueryBarcodeTask extends MyAsyncTask<Void, Void, List<LogisticsScanCodeBean>> {

        /**
         * Computed on the background thread and copied to the presenter fields in onPostExecute.
         */
        private int mAmount;
        private int mProductAmount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivity.showDialog(mActivity);
        }

        @Override
        protected List<LogisticsScanCodeBean> doInBackground(Void... voids) {
            List<LogisticsScanCodeBean> logisticsScanCodeBeans;
            // For isDistillery the rows are also filtered by classify flag and row number, not
            // just by order and guid.
            if (isDistillery) {
                logisticsScanCodeBeans = ScanCodeOutStorageModel
                        .barcodeList(mView.waiQinOrderId(), mGuid, mClassifyFlag, mRowNum);
            } else {
                logisticsScanCodeBeans = ScanCodeOutStorageModel
                        .barcodeList(mView.waiQinOrderId(), mGuid);
            }
            mAmount = 0;
            for (LogisticsScanCodeBean bean : logisticsScanCodeBeans) {
                mAmount = mAmount + bean.getCount();
            }
            mProductAmount = 0;
            // Counts products that have any row, querying by order and guid only, for the
            // "scanned/total" display.
            for (SendGoodsProductBean bean : mProductList) {
                List<LogisticsScanCodeBean> scanCodeBeans = ScanCodeOutStorageModel
                        .barcodeList(mView.waiQinOrderId(), bean.getGuid());
                if (!FieldUtil.listIsNull(scanCodeBeans)) {
                    mProductAmount = mProductAmount + 1;
                }
            }
            return logisticsScanCodeBeans;
        }

        @Override
        protected void onPostExecute(List<LogisticsScanCodeBean> logisticsScanCodeBeans) {
            super.onPostExecute(logisticsScanCodeBeans);
            mActivity.cancelDialog();
            mScanAmount = mAmount;
            mScanProductAmount = mProductAmount;
            if (logisticsScanCodeBeans != null) {
                // The adapter data is replaced, which also clears any edit-mode selection state
                // held in the old rows.
                mView.setAdapterUpdateData(logisticsScanCodeBeans);
                mView.scanCodeCount(mScanAmount);
            }
            scanProduct(mScanProductAmount);
        }
    }

    private void startDelBarcode(int flag) {
        DelBarCodeAsyncTask delBarCodeAsyncTask = new DelBarCodeAsyncTask(flag);
        delBarCodeAsyncTask.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs one of three delete jobs off the main thread: flag 1 removes the edited selection, flag
     * 2 removes the codes listed in the error dialog, and flag 3 clears data after a successful
     * submit. Any other flag does nothing and returns 0.
     */
    class DelBarCodeAsyncTask extends MyAsyncTask<String, Void, Integer> {

        private int mFlag;

        public DelBarCodeAsyncTask(int flag) {
            mFlag = flag;
        }

        @Override
        protected void onPreExecute() {
            mActivity.showDialog(mActivity);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            if (mFlag == 1) {
                editDelBarCode();
            } else if (mFlag == 2) {
                errorDelBarCode(mErrorBarCodeList);
            } else if (mFlag == 3) {
                submitDelBarcode();
            } else {
                return 0;
            }
            return mFlag;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // For flags 1 and 2 the loading dialog stays up until the follow-up QueryBarcodeTask
            // cancels it. Flag 3 closes it itself before finishing.
            if (integer == 1 || integer == 2) {
                if (integer == 1) {
                    if (isDistillery) {
                        mView.distilleryDelBarcodeVisibility(View.VISIBLE);
                    }
                    mView.goneEditView();
                }
                startQueryBarcode();
            } else if (integer == 3) {
                mActivity.cancelDialog();
                mView.showToast("提交成功");
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mBackScanCodeH5Count)) {
                    intent.putExtra("scanCodeCount", mBackScanCodeH5Count);
                }
                mView.finishActivity(intent);
            }
        }
    }

    private void editDelBarCode() {
        // Rows carrying a pallet code are deleted through that code and other rows through their
        // case code, using fresh lookups rather than the adapter objects.
        List<LogisticsScanCodeBean> list = mView.adapter().getData();
        for (LogisticsScanCodeBean bean : list) {
            if (bean.isChecked()) {
                String duoCode = bean.getDuoCode();
                if (!TextUtils.isEmpty(duoCode)) {
                    LogisticsScanCodeBean scanCodeBean =
                            ScanCodeOutStorageModel.duoCodeSingle(duoCode);
                    if (scanCodeBean != null) {
                        DaoHelper.locBarcodeDao().deleteInTx(scanCodeBean);
                    }
                } else {
                    LogisticsScanCodeBean scanCodeBean =
                            ScanCodeOutStorageModel.barcodeSingle(bean.getBarCode());
                    if (scanCodeBean != null) {
                        DaoHelper.locBarcodeDao().deleteInTx(scanCodeBean);
                    }
                }
            }
        }
    }

    // 错误码删除逻辑
    private void errorDelBarCode(List<ErrorBarCodeBean> errorBarCodeList) {
        // Looks up every listed case and pack code and deletes the matches in one transaction per
        // list; codes with no local row are skipped.
        if (!FieldUtil.listIsNull(errorBarCodeList)) {
            for (ErrorBarCodeBean bean : errorBarCodeList) {
                List<String> caseCode = bean.getCaseCode();
                List<String> packCode = bean.getPackCode();
                if (!FieldUtil.listIsNull(caseCode)) {
                    List<LogisticsScanCodeBean> bars = new LinkedList<>();
                    for (String s : caseCode) {
                        LogisticsScanCodeBean scanCodeBean =
                                ScanCodeOutStorageModel.barcodeSingle(s);
                        if (scanCodeBean != null) {
                            bars.add(scanCodeBean);
                        }
                    }
                    DaoHelper.locBarcodeDao().deleteInTx(bars);
                }
                if (!FieldUtil.listIsNull(packCode)) {
                    List<LogisticsScanCodeBean> bars = new LinkedList<>();
                    for (String s : packCode) {
                        LogisticsScanCodeBean scanCodeBean =
                                ScanCodeOutStorageModel.duoCodeSingle(s);
                        if (scanCodeBean != null) {
                            bars.add(scanCodeBean);
                        }
                    }
                    DaoHelper.locBarcodeDao().deleteInTx(bars);
                }
            }
        }
    }

    private void submitDelBarcode() {
        // The scan-status request uses a bare BaseOkHttpCallback, so its result does not affect
        // the cleanup below.
        String orderId = mView.waiQinOrderId();
        if (!isSelfBuildOrder) {
            mModel.requestSubmitScanStatus(mView.waiQinOrderId(), new BaseOkHttpCallback());
        }
        // Manufacture, non-self-built orders keep their rows and are only marked submitted. Other
        // orders lose their rows and products. A self-built order is then deleted, and any other
        // order is marked submitted.
        if (isDistillery && !isSelfBuildOrder) {
            OutStorageOrderBean orderBean = ScanCodeOutStorageModel.orderSingle(orderId);
            if (orderBean != null) {
                orderBean.setIsSubmitBarcode(true);
                DaoHelper.locOrderDao().updateInTx(orderBean);
            }
        } else {
            List<LogisticsScanCodeBean> scanCodeBeanList =
                    ScanCodeOutStorageModel.barcodeList(orderId);
            if (!FieldUtil.listIsNull(scanCodeBeanList)) {
                DaoHelper.locBarcodeDao().deleteInTx(scanCodeBeanList);
            }
            List<SendGoodsProductBean> sendGoodsProductBeanList =
                    ScanCodeOutStorageModel.productList(orderId);
            if (!FieldUtil.listIsNull(sendGoodsProductBeanList)) {
                DaoHelper.locProductDao().deleteInTx(sendGoodsProductBeanList);
            }
            OutStorageOrderBean orderBean = ScanCodeOutStorageModel.orderSingle(orderId);
            if (isSelfBuildOrder) {
                DaoHelper.locOrderDao().deleteInTx(orderBean);
            } else {
                if (orderBean != null) {
                    orderBean.setIsSubmitBarcode(true);
                    DaoHelper.locOrderDao().updateInTx(orderBean);
                }
            }
        }
        // Removes the order's barcode files written by saveBarcodeToFile.
        FileUtil.delFile(FileDirUtil.barcodeDir(orderId));
    }

    /**
     * Appends "code," to the file for the current order and product. An empty barcode falls back
     * to the pallet code, and the writer is closed in finally even when the write fails.
     */
    private void saveBarcodeToFile(String barcode, String duoCode) {
        FileWriter writer = null;
        try {
            String barCodePath = FileDirUtil.barcodeDir(mView.waiQinOrderId(), mGuid);
            writer = new FileWriter(barCodePath, true);
            if (TextUtils.isEmpty(barcode)) {
                barcode = duoCode;
            }
            try {
                writer.write(barcode + ",");
            } finally {
                // 写入后关闭文件
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pallet rows add only their pallet code and other rows only their case code; rows with
     * neither are skipped. Returns null when both lists are empty, and callers then leave the
     * product out.
     */
    public JSONObject barCodeSubmitParam(List<LogisticsScanCodeBean> list, String productId) throws
            JSONException {
        JSONObject object = new JSONObject();
        JSONArray caseArray = new JSONArray();
        JSONArray duoArray = new JSONArray();
        for (LogisticsScanCodeBean bean : list) {
            String duoCode = bean.getDuoCode();
            String barCode = bean.getBarCode();
            if (!TextUtils.isEmpty(duoCode)) {
                duoArray.put(duoCode);
            } else if (!TextUtils.isEmpty(barCode)) {
                caseArray.put(barCode);
            }
        }
        if (caseArray.length() == 0 && duoArray.length() == 0) {
            return null;
        }
        object.put("productCode", productId);
        object.put("caseList", caseArray);
        object.put("packList", duoArray);
        return object;
    }

    private void statisticCountDifference(StringBuffer sb, int planCount,
                                          String productName, int scanCount) {
        // Example: plan 10, scanned 7 gives "name    差3件"; plan 10, scanned 12 gives "name
        // 多2件"; equal counts add nothing, so an empty buffer means every product matches.
        if (planCount > scanCount) {
            int differ = planCount - scanCount;
            sb.append(productName + "    差" + differ + "件");
            sb.append("\n");
        } else if (planCount < scanCount) {
            int differ = scanCount - planCount;
            sb.append(productName + "    多" + differ + "件");
            sb.append("\n");
        }
    }

    /**
     * Builds the submit body off the main thread. The result string tells onPostExecute what to
     * do: "0" to confirm, "100" for classify verification, and "1", "3" or "4" for a toast.
     */
    class SubmitAsyncTask extends MyAsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mActivity.showDialog(mActivity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                if (mEnterFlag == 2) {      // 分类扫码单独处理提交
                    return continueClassifyBodyParam();
                }
                OutStorageOrderBean orderBean =
                        ScanCodeOutStorageModel.orderSingle(mView.waiQinOrderId());
                if (orderBean == null) {
                    return "1";
                }
                StringBuffer sb = new StringBuffer();
                JSONArray dataArray = new JSONArray();
                JSONArray jsonArray = new JSONArray();
                int productAmount = 0;
                for (SendGoodsProductBean sendGoodsProductBean : mProductList) {
                    List<LogisticsScanCodeBean> scanCodeBeanList;
                    // Manufacture, non-self-built orders use the same narrower row query as
                    // QueryBarcodeTask.
                    if (isDistillery && !isSelfBuildOrder) {
                        scanCodeBeanList = ScanCodeOutStorageModel.barcodeList(mView.waiQinOrderId(),
                                sendGoodsProductBean.getGuid(),
                                sendGoodsProductBean.getClassifyFlag(),
                                sendGoodsProductBean.getRowNum());
                    } else {
                        scanCodeBeanList = ScanCodeOutStorageModel.barcodeList(mView.waiQinOrderId(),
                                sendGoodsProductBean.getGuid());
                    }
                    JSONObject object = barCodeSubmitParam(scanCodeBeanList,
                            sendGoodsProductBean.getGuid());
                    if (object != null) {
                        dataArray.put(object);
                    }
                    // productAmount counts rows, while caseCount sums row counts. For example, one
                    // pallet row of 20 counts 1 row and 20 cases; the plan comparison uses the
                    // cases.
                    int scanCaseCount = scanCodeBeanList.size();
                    productAmount = productAmount + scanCaseCount;
                    int caseCount = 0; // 排垛码，计算箱码总数量
                    for (LogisticsScanCodeBean bean : scanCodeBeanList) {
                        caseCount = caseCount + bean.getCount();
                    }
                    if (!isDistillery && !isSelfBuildOrder) {
                        jsonArray.put(new JSONObject()
                                .put("productId", sendGoodsProductBean.getGuid())
                                .put("count", caseCount)
                        );
                    }
                    statisticCountDifference(sb, sendGoodsProductBean.getProductCount(),
                            sendGoodsProductBean.getProductName(), caseCount);
                }
                // No rows in any product means there is nothing to submit.
                if (productAmount <= 0) {
                    return "4";
                }
                // Left null when no per-product counts were built, so no "scanCodeCount" extra is
                // added at finish.
                mBackScanCodeH5Count = jsonArray.length() > 0 ?
                        !(jsonArray instanceof JSONArray) ? jsonArray.toString() :
                                NBSJSONArrayInstrumentation.toString(jsonArray) : null;
                mAmountWarnHint = sb.toString();
                submitBodyParam(orderBean, dataArray);
                return "0";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only after a JSONException.
            return "3";
        }

        @Override
        protected void onPostExecute(String s) {
            mActivity.cancelDialog();
            // The button is re-enabled whatever the result, so a failed attempt can be retried.
            mView.setSubmitBtnEnabled(true);
            if (s.equals("1")) {
                mView.showToast("查询订单失败");
            } else if (s.equals("2")) {
                mView.showToast("查询条码失败");
            } else if (s.equals("3")) {
                mView.showToast("Json解析错误");
            } else if (s.equals("4")) {
                mView.showToast("没有找到需要提交的条码，请扫码后再提交");
            } else if (s.equals("0")) {
                amountDifferenceHint();
            } else if (s.equals("100")) {
                // In classify mode the server decides the product split of the codes; its reply
                // goes to flag 6.
                mModel.requestContinueBatchVerify(mContinueBodyParam, new BarCodeCallback(6));
            }
        }

        /**
         * Collects every row of the order, whatever its product, into one case list and one pallet
         * list. Returns "4" when the order has no rows.
         */
        private String continueClassifyBodyParam() throws JSONException {
            List<LogisticsScanCodeBean> scanCodeBeanList = DaoHelper.locBarcodeDao().queryBuilder()
                    .where(LogisticsScanCodeBeanDao.Properties.OrderId.eq(mView
                            .waiQinOrderId())).list();
            if (!FieldUtil.listIsNull(scanCodeBeanList)) {
                JSONArray caseList = new JSONArray();
                JSONArray packList = new JSONArray();
                for (LogisticsScanCodeBean bean : scanCodeBeanList) {
                    if (!FieldUtil.isTextEmpty(bean.getDuoCode())) {
                        packList.put(bean.getDuoCode());
                    } else {
                        caseList.put(bean.getBarCode());
                    }
                }
                JSONObject object = new JSONObject();
                object.put("caseList", caseList);
                object.put("packList", packList);
                mContinueBodyParam = !(object instanceof JSONObject) ? object.toString() :
                        NBSJSONObjectInstrumentation.toString(object);
                return "100";
            }
            return "4";
        }
    }

    private void amountDifferenceHint() {
        // A count mismatch requires a remark; without one, only a toast is shown and the submit
        // stops. Otherwise the mismatch lines come before the final confirmation text.
        String title;
        if (!TextUtils.isEmpty(mAmountWarnHint)) {
            if (TextUtils.isEmpty(mView.remark())) {
                mView.showToast(mActivity.getString(R.string.logistics_scan_code_exception_hint));
                return;
            }
            title = "扫码提示";
            mAmountWarnHint = mAmountWarnHint + "\n" + "确定要提交条码？提交后将不能修改删除。";
        } else {
            title = "提示";
            mAmountWarnHint = "确定要提交条码？提交后将不能修改删除。";
        }
        HintDialog.get(mActivity).setTitle(title)
                .setContent(mAmountWarnHint)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.showDialog(mActivity);
                        mModel.requestSubmit(mBodyParam, new BarCodeCallback(5));
                    }
                }).display();
    }

    /**
     * mFlag selects the handling: 1 to 3 are scan checks, 4 is the batch-quantity check, 5 is
     * submit, 6 is classify verification, 7 is the log and 8 is the shipped-code report.
     */
    class BarCodeCallback extends OkHttpCallback {

        private int mFlag;

        public BarCodeCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int requestCode, String errorMsg) {
            super.onFailure(requestCode, errorMsg);
            mActivity.cancelDialog();
            isRequestServer = false;
            try {
                if (requestCode == 9913) {
                    deliveredDialog(errorMsg);
                }else if (requestCode == 9914) {
                    mBarcodeLogParam = mBodyParam;
                    errorDeliveredBarcode(errorMsg);
                }else if (requestCode == 9912) {
                    mBarcodeLogParam = mBodyParam;
                    errorDeliveredBarcode(errorMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String data, String code) {
            try {
                if (mFlag == 1 || mFlag == 2 || mFlag == 3) {
                    isRequestServer = false;
                    mCallbackResult = data;
                    mCallbackFlag = mFlag;
                    // The reply is kept with its flag, along with the case count it represents:
                    // packNum for a pallet, the list length for a return pallet, and 1 for a
                    // single case.
                    JSONObject object = new JSONObject(data);
                    String batchCode = object.optString("batchCode");
                    if (mFlag == 1) {
                        mCallbackCount = object.optInt("packNum");
                    } else if (mFlag == 2) {
                        JSONArray array = object.optJSONArray("list");
                        if (array != null) {
                            mCallbackCount = array.length();
                        }
                    } else {
                        mCallbackCount = 1;
                    }
                    // The batch check is needed, so the in-flight flag is set again and further
                    // scans are dropped until flag 4 answers.
                    if (isDistillery && !isSelfBuildOrder && outStorage != 2) {
                        // 酒厂校验批次数量
                        isRequestServer = true;
                        mModel.requestVerifyBatchCode(mClaimNo, mGuid, batchCode, mFactoryCode,
                                mSendStorageCode, new BarCodeCallback(4));
                    } else {
                        mActivity.cancelDialog();
                        callbackResult(mFlag, data);
                    }
                } else if (mFlag == 4) {
                    mActivity.cancelDialog();
                    isRequestServer = false;
                    // A reply that does not look like a JSON object ends the check with a toast,
                    // and the scan is not stored.
                    if (TextUtils.isEmpty(data) || (!data.startsWith("{")) && !(data.endsWith("}"))) {
                        mView.showToast("没有查询到SAP的批次数据。");
                        return;
                    }
                    JSONObject object = new JSONObject(data);
                    JSONArray jsonArray = object.optJSONArray("OTAB");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        mView.showToast("返回数据为空，没有查询到SAP的批次数据。");
                        return;
                    }
                    // Only the first OTAB entry is used. If the scanned quantity, converted with
                    // mSpecCount, exceeds its CLABS value, the scan is refused.
                    object = jsonArray.getJSONObject(0);
                    int clabs = object.optInt("CLABS");
                    if (FieldUtil.caseToPing(mSpecCount,
                            mCallbackCount, 0) > clabs) {
                        mView.showToast("数量大于sap数量");
                        return;
                    }
                    // Replays the stored flag 1-3 reply now that the batch check passed.
                    callbackResult(mCallbackFlag, mCallbackResult);
                } else if (mFlag == 5) {
                    mActivity.cancelDialog();
                    // Code 9911 shows the error list and sets the log payload; any other success
                    // clears local data through DelBarCodeAsyncTask(3) and finishes.
                    if (!FieldUtil.isTextEmpty(code) &&
                            code.equals(String.valueOf(9911))) {
                        errorInfoHint(data);
                        mBarcodeLogParam = mBodyParam;
                    } else {
                        startDelBarcode(3);
                    }
                } else if (mFlag == 6) {
                    // 批次划分错误
                    if (!FieldUtil.isTextEmpty(code) && code.equals(String.valueOf(9009))) {
                        mBarcodeLogParam = mContinueBodyParam;
                        errorInfoHint(data);
                    } else {
                        ScanClassifyResultAsyncTask classifyResultAsyncTask =
                                new ScanClassifyResultAsyncTask();
                        classifyResultAsyncTask.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR,
                                data);
                    }
                } else if (mFlag == 7) {
                    mActivity.cancelDialog();
                    mView.showToast("日志提交成功");
                } else if (mFlag == 8) {
                    mActivity.cancelDialog();
                    mView.showToast("已发货条码提交成功");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the classify verification reply into the submit body and count hints. Its input is a
     * JSON array whose elements map product guids to that product's cases and pallets.
     */
    class ScanClassifyResultAsyncTask extends MyAsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                if (!FieldUtil.isTextEmpty(strings[0])) {
                    return continueScanClassifyResult(strings[0]);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return "3";
            }
            // An empty reply gives "2"; a parse failure gives "3".
            return "2";
        }

        @Override
        protected void onPostExecute(String s) {
            mActivity.cancelDialog();
            if (s.equals("1")) {
                mView.showToast("查询订单失败");
            } else if (s.equals("2")) {
                mView.showToast("服务器没有返回结果");
            } else if (s.equals("3")) {
                mView.showToast("Json解析错误");
            } else if (s.equals("0")) {
                // Codes belonging to products outside the order block the submit with the error
                // dialog; otherwise the normal confirmation runs.
                if (!FieldUtil.listIsNull(mErrorBarCodeList)) {
                    mErrorCodeTitle = "错误码提示";
                    showErrorCodeDialog(1);
                } else {
                    amountDifferenceHint();
                }
            }
        }

        /**
         * For each order product, the first array element keyed by its guid supplies the codes.
         * Example: 3 cases plus pallets of 10 and 20 cases gives a count of 33, which is compared
         * with the plan.
         */
        private String continueScanClassifyResult(String batchCodeLists) throws JSONException {
            JSONArray batchCodeArray = new JSONArray(batchCodeLists);
            OutStorageOrderBean orderBean =
                    ScanCodeOutStorageModel.orderSingle(mView.waiQinOrderId());
            if (orderBean == null) {
                ToastUtil.show(mActivity, "查询订单失败");
                mActivity.cancelDialog();
                return "1";
            }
            StringBuffer sb = new StringBuffer();
            JSONArray dataArray = new JSONArray();
            JSONArray productDetailsArray = new JSONArray();
            for (SendGoodsProductBean sendGoodsProductBean : mProductList) {
                JSONObject data = new JSONObject();
                JSONArray packListArray = new JSONArray();
                JSONObject itemObject = null;
                JSONObject object;
                for (int i = 0; i < batchCodeArray.length(); i++) {
                    object = batchCodeArray.optJSONObject(i).optJSONObject(sendGoodsProductBean.getGuid());
                    if (object != null) {
                        itemObject = object;
                        break;
                    }
                }
                int count = 0; // 商品总箱数
                if (itemObject != null) {
                    JSONArray caseLists = itemObject.optJSONArray("caseLists");
                    JSONArray packCodeLists = itemObject.optJSONArray("packCodeLists");
                    if (caseLists == null) {
                        caseLists = new JSONArray();
                    }
                    if (packCodeLists == null) {
                        packCodeLists = new JSONArray();
                    }
                    int duoAmount = 0;
                    for (int i = 0; i < packCodeLists.length(); i++) {
                        JSONObject obj = packCodeLists.optJSONObject(i);
                        int caseNum = obj.optInt("caseNum");
                        packListArray.put(obj.optString("packCode"));
                        duoAmount = duoAmount + caseNum;
                    }
                    data.put("productCode", sendGoodsProductBean.getGuid());
                    data.put("caseList", caseLists);
                    data.put("packList", packListArray);
                    count = count + caseLists.length() + duoAmount;
                    dataArray.put(data);
                }
                // As in SubmitAsyncTask, per-product counts are returned only for non-manufacture,
                // non-self-built orders.
                if (!isDistillery && !isSelfBuildOrder) {
                    productDetailsArray.put(new JSONObject()
                            .put("productId", sendGoodsProductBean.getGuid())
                            .put("count", count)
                    );
                }
                statisticCountDifference(sb, sendGoodsProductBean.getProductCount(),
                        sendGoodsProductBean.getProductName(), count);
            }
            mAmountWarnHint = sb.toString();
            mBackScanCodeH5Count = productDetailsArray.length() > 0 ?
                    !(productDetailsArray instanceof JSONArray) ? productDetailsArray.toString() :
                            NBSJSONArrayInstrumentation.toString(productDetailsArray) : null;
            submitBodyParam(orderBean, dataArray); // 生成请求参数
            // Runs after the body is built, because it removes matched elements from
            // batchCodeArray.
            filtrateNotOrderProduct(batchCodeArray); // 对于非订单商品单独提醒
            mActivity.cancelDialog();
            return "0";
        }

        // 过滤非订单商品
        private void filtrateNotOrderProduct(JSONArray batchCodeArray) {
            // Removes every element keyed by an order product; i-- keeps the element that shifts
            // into slot i from being skipped. What remains belongs to products outside the order
            // and becomes error entries named from productInfo.
            mErrorBarCodeList = new ArrayList<>();
            for (SendGoodsProductBean sendGoodsProductBean : mProductList) {
                for (int i = 0; i < batchCodeArray.length(); i++) {
                    JSONObject object = batchCodeArray.optJSONObject(i)
                            .optJSONObject(sendGoodsProductBean.getGuid());
                    if (object != null) { // 过滤已匹配商品
                        batchCodeArray.remove(i);
                        i--;
                    }
                }
            }
            if (batchCodeArray == null || batchCodeArray.length() == 0) {
                return;
            }
            for (int i = 0; i < batchCodeArray.length(); i++) {
                JSONObject object = batchCodeArray.optJSONObject(i);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject productCaseItem = object.optJSONObject(key);
                    if (productCaseItem != null) {
                        ErrorBarCodeBean errorBarCodeBean = new ErrorBarCodeBean();
                        String productName = productCaseItem.optJSONObject("productInfo")
                                .optString("productName") + "（非订单商品）";
                        errorBarCodeBean.setProductName(productName);
                        List<String> stringList = GsonUtil.parseJsonArrayWithGson(productCaseItem
                                .optString("caseLists"), String.class);
                        errorBarCodeBean.setCaseCode(stringList);
                        JSONArray packCodeLists = productCaseItem.optJSONArray("packCodeLists");
                        if (packCodeLists != null) {
                            List<String> packCodeList = new ArrayList<>();
                            for (int j = 0; j < packCodeLists.length(); j++) {
                                JSONObject jsonObject = packCodeLists.optJSONObject(j);
                                String packCode = jsonObject.optString("packCode");
                                packCodeList.add(packCode);
                            }
                            errorBarCodeBean.setPackCode(packCodeList);
                        }
                        mErrorBarCodeList.add(errorBarCodeBean);
                    }
                }
            }
        }
    }

    private void submitBodyParam(OutStorageOrderBean orderBean, JSONArray dataArray)
            throws JSONException {
        // Example: scan remark "A" and order remark "B" give "扫码备注：A 订单备注：B". With only the order
        // remark the result is "订单备注：B", and with neither it is an empty string.
        String scanCodeRemark = mView.remark();
        String orderRemark = orderBean.getRemark();
        if (!TextUtils.isEmpty(scanCodeRemark)) {
            scanCodeRemark = "扫码备注：" + scanCodeRemark + " ";
        } else {
            scanCodeRemark = "";
        }
        if (!TextUtils.isEmpty(orderRemark)) {
            orderRemark = scanCodeRemark + "订单备注：" + orderRemark;
        } else {
            orderRemark = scanCodeRemark;
        }
        JSONObject object = new JSONObject();
        object.put("orderSn", mView.waiQinOrderId());
        object.put("fromCode", orderBean.getFromCode());  // 发货方CODE
        object.put("fromName", orderBean.getFromName());  // 发货方姓名
        object.put("fromAddress", orderBean.getFromAddress()); // 发货方地址
        object.put("toCode", orderBean.getToCode());      // 收货方code
        object.put("toName", orderBean.getToName());     // 收货方名称
        object.put("toAddress", orderBean.getToAddress()); // 收货方地址
        object.put("remark", orderRemark);
        object.put("productList", dataArray);
        if (mClaimNo != -1) {
            object.put("claimNo", mClaimNo);
        }
        // A return adds isReturn; a manufacture user's return also adds isReturnToWinery.
        if (outStorage == 2) {
            // 标识退货
            object.put("isReturn", 1);
        }
        if (outStorage == 2 && isDistillery) {
            // 酒厂用户退货到酒厂
            object.put("isReturnToWinery", 1);
        }
        if (!(object instanceof JSONObject)) {
            mBodyParam = object.toString();
        } else {
            mBodyParam = NBSJSONObjectInstrumentation.toString(object);
        }
        Log.e("TAG", mBodyParam);
    }

    private String getFromCode() {
        // The supplier id is sent only for manufacture users; others send an empty from-code.
        return isDistillery ? mFromCode : "";
    }

}
