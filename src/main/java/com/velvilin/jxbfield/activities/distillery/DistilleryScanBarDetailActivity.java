/*
 * Shows and edits the locally stored scan rows for one order line, picked by order id, classify
 * flag, product id and row number. It keeps a running outgoing total in cases and bottles, or in
 * the material unit for international material. A background query loads the rows and recomputes
 * the totals, which scanAmount then prints. Adding or editing a row runs through the batch dialog,
 * verify and chooseSave, then a remote stock check unless the flags skip it, before saveNewBatch
 * or saveModifyBatch write the database and adjust the totals in place. A long press opens a
 * selection mode whose checked rows can be deleted, after which the rows are queried again;
 * confirm returns the totals to the caller.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.distilleryadapter.DistilleryScanBarDetailAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.ui.dialog.DistilleryModifyBatchDialog;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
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
 * 酒厂扫码明细页
 */
public class DistilleryScanBarDetailActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    //国际物料
    private boolean isInternationalMaterial;
    //物料费用承担
    private boolean isMaterialFundBear, isVirtualLibrary;
    /**
     * Classify flag value that the static isInputDate(String) matches. It is used only by that
     * helper; onCreate takes its own isInputDate from the intent.
     */
    public static final String SUO_YI_KEY = "SY01";
    //出入库标记
    private int mOutInputStorageFlag;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.distillery_scan_bar_detail_product_name_tv)
    TextView mProductNameTV;
    @BindView(R.id.distillery_scan_bar_detail_get_count_tv)
    TextView mGetCountTV;
    @BindView(R.id.distillery_scan_bar_detail_out_count_tv)
    TextView mOutCountTV;
    @BindView(R.id.distillery_scan_bar_detail_input_batch_tv)
    TextView mInputBatchTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.logistics_scan_code_cancel_btn)
    Button mCancelBtn;
    @BindView(R.id.logistics_scan_code_del_btn)
    Button mDelBtn;
    @BindView(R.id.logistics_scan_code_confirm_btn)
    Button mSubmitBtn;
    @BindView(R.id.logistics_scan_code_choose_count_tv)
    TextView mChooseAmountTV;
    /**
     * Holds the rows on screen and the selection state, meaning the check-box mode and the chosen
     * count, that the click handlers and the delete task read.
     */
    private DistilleryScanBarDetailAdapter mAdapter;
    //前一页面数据
    private int mTotalCaseCount;
    private int mTotalPingCount;
    private int mMaterialCount;
    private int mClaimNo;
    private String mMaterialUnit;
    private String mClassifyFlag;
    private String mWaiQinOrderId;
    private String mRowNum;
    private String mProductId;
    private String mFactoryCode;
    private String mInventoryAddress;
    /**
     * Bottles per case for non-material. It drives the carry between bottles and cases, and any
     * single entry with mSpec or more bottles is rejected.
     */
    private int mSpec;
    //保存dialog输入的数据
    private int mTCseCount;
    private int mTPingCount;
    private String mTBatch;
    private String mTManufactureDate;
    private String mTExpireDate;
    /**
     * The dialog that is open now. It is set when the dialog opens and cleared after a save
     * succeeds; verify and the save methods read it.
     */
    private DistilleryModifyBatchDialog mBatchDialog;
    /**
     * Index of the row opened for editing. saveModifyBatch and totalCount(1) read the row at this
     * index, so it must not change while the dialog is open.
     */
    private int mPosition;
    // 是否是手动输入日期的
    private boolean isInputDate;
    private boolean isChangePing;
    //是否已有批次的物料
    private boolean isBatchExist;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing agent, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before any setup so that the whole creation is measured;
        // activityCreateEndIns closes it at the end of onCreate.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_distillery_scan_bar_detail);
        // Views must be bound before setCommonBack and the setText calls below, which use the
        // injected fields.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        isInternationalMaterial = getIntent().getBooleanExtra("isInternationalMaterial", false);
        isMaterialFundBear = getIntent().getBooleanExtra("isMaterialFundBear", false);
        isVirtualLibrary = getIntent().getBooleanExtra("isVirtualLibrary", false);
        mOutInputStorageFlag = getIntent().getIntExtra("outInputStorageFlag", 1);
        // 是否切换件瓶
        isChangePing = getIntent().getBooleanExtra("isChangePing", false);
        mClassifyFlag = getIntent().getStringExtra("classifyFlag");
        mWaiQinOrderId = getIntent().getStringExtra("waiQinOrderId");
        mRowNum = getIntent().getStringExtra("rowNum");
        mProductId = getIntent().getStringExtra("productId");
        mFactoryCode = getIntent().getStringExtra("factoryCode");
        mInventoryAddress = getIntent().getStringExtra("inventoryAddress");
        // Defaults to true when the caller passes no value, which makes a batch required.
        isBatchExist = getIntent().getBooleanExtra("isBatchExist", true);
        mClaimNo = getIntent().getIntExtra("claimNo", -1);
        mToolbarTitleTV.setText(getIntent().getStringExtra("clientName"));
        mProductNameTV.setText(getIntent().getStringExtra("productName"));
        // The claim label shows the caller's values as given: the material count plus its unit, or
        // the case string followed by the bottle string.
        String count = "";
        if (isInternationalMaterial){
            mMaterialUnit = getIntent().getStringExtra("materialUnit");
            mMaterialCount = getIntent().getIntExtra("materialCount", 0);
            count = mMaterialCount + mMaterialUnit;
        } else {
            // The manual-date flag and the case size are read only for non-material. For
            // international material they stay false and 0, so dates are never asked and no carry
            // to cases happens.
            isInputDate = getIntent().getBooleanExtra("isInputDate", false);
            mSpec = getIntent().getIntExtra("mSpec", 0);
            String caseCount = getIntent().getStringExtra("caseCount");
            String pingCount = getIntent().getStringExtra("pingCount");
            count = caseCount + pingCount;
        }
        mGetCountTV.setText("认领数量：" + count);
        // The adapter starts empty; QueryAsyncTask fills it and sets the totals. The unit is
        // passed in so rows can show it for material.
        mAdapter = new DistilleryScanBarDetailAdapter(this, new ArrayList<>());
        mAdapter.isMaterial(isInternationalMaterial, mMaterialUnit);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);
        // Loading runs on the thread pool so the database query stays off the main thread. The
        // progress dialog shown in onPreExecute covers the wait.
        new QueryAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the query key, the running totals, the edited row index and the dialog inputs
        // across recreation. onRestoreInstanceState reads them back under the same keys, so a
        // renamed key must change in both places.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isInputDate", isInputDate);
        outState.putString("mWaiQinOrderId", mWaiQinOrderId);
        outState.putString("mClassifyFlag", mClassifyFlag);
        outState.putInt("mTotalCaseCount", mTotalCaseCount);
        outState.putInt("mTotalPingCount", mTotalPingCount);
        outState.putString("mRowNum", mRowNum);
        outState.putString("mProductId", mProductId);
        outState.putString("mFactoryCode", mFactoryCode);
        outState.putString("mInventoryAddress", mInventoryAddress);
        outState.putInt("mSpec", mSpec);
        outState.putInt("mPosition", mPosition);
        outState.putInt("mTCseCount", mTCseCount);
        outState.putInt("mTPingCount", mTPingCount);
        outState.putString("mTBatch", mTBatch);
        outState.putString("mTManufactureDate", mTManufactureDate);
        outState.putString("mTExpireDate", mTExpireDate);
        outState.putBoolean("isChangePing", isChangePing);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys come back as false, null or 0, so this method depends on
        // onSaveInstanceState having written each key.
        isInputDate = savedInstanceState.getBoolean("isInputDate");
        mWaiQinOrderId = savedInstanceState.getString("mWaiQinOrderId");
        mClassifyFlag = savedInstanceState.getString("mClassifyFlag");
        mTotalCaseCount = savedInstanceState.getInt("mTotalCaseCount");
        mTotalPingCount = savedInstanceState.getInt("mTotalPingCount");
        mRowNum = savedInstanceState.getString("mRowNum");
        mProductId = savedInstanceState.getString("mProductId");
        mFactoryCode = savedInstanceState.getString("mFactoryCode");
        mInventoryAddress = savedInstanceState.getString("mInventoryAddress");
        mSpec = savedInstanceState.getInt("mSpec");
        mPosition = savedInstanceState.getInt("mPosition");
        mTCseCount = savedInstanceState.getInt("mTCseCount");
        mTPingCount = savedInstanceState.getInt("mTPingCount");
        mTBatch = savedInstanceState.getString("mTBatch");
        mTManufactureDate = savedInstanceState.getString("mTManufactureDate");
        mTExpireDate = savedInstanceState.getString("mTExpireDate");
        isChangePing = savedInstanceState.getBoolean("isChangePing");
        
    }

    @OnClick({R.id.logistics_scan_code_cancel_btn, R.id.logistics_scan_code_confirm_btn, R.id.logistics_scan_code_del_btn, R.id.distillery_scan_bar_detail_input_batch_tv})
    public void onClick(View view){
        // Every exit path, including the early return below, must call onClickEventExit to pair
        // with this enter call.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        switch (view.getId()){
            case R.id.logistics_scan_code_confirm_btn:
                // Returns the current totals and classify flag to the caller with RESULT_OK. The
                // rows themselves are already in the local database.
                Intent intent = new Intent();
                intent.putExtra("caseCount", mTotalCaseCount);
                intent.putExtra("pingCount", mTotalPingCount);
                intent.putExtra("classifyFlag", mClassifyFlag);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.logistics_scan_code_cancel_btn:
                // Cancel clears every check mark and leaves selection mode. goneEditView also
                // resets the chosen count to 0.
                List<LogisticsScanCodeBean> datas = mAdapter.getData();
                for (LogisticsScanCodeBean data : datas) {
                    if (data.isChecked()){
                        data.setChecked(false);
                    }
                }
                goneEditView();
                break;
            case R.id.logistics_scan_code_del_btn:
                // With nothing selected, delete does nothing and shows no confirmation.
                if (mAdapter.mChooseAmount == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                new HintDialog(DistilleryScanBarDetailActivity.this, R.string.logistics_del_bar_code_hint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs in the background only after the user confirms in the hint
                        // dialog.
                        new DelBarCodeAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                break;
            case R.id.distillery_scan_bar_detail_input_batch_tv:
                // enterFlag(2) opens the dialog for a new batch. The confirm listener runs
                // verify(2), and if that passes, chooseSave(2), which ends in saveNewBatch.
                mBatchDialog = DistilleryModifyBatchDialog.get(DistilleryScanBarDetailActivity.this)
                        .enterFlag(2).isInputDate(isInputDate).isBatchExist(isBatchExist)
                        .isMaterial(isInternationalMaterial).materialUnit(mMaterialUnit)
                        .confirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v,this);
                        if (!verify(2)){
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        chooseSave(2);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).display();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // In selection mode a tap toggles the row's check box. Otherwise it opens the dialog
        // filled with the row's values so the row can be edited.
        super.onItemClick(view, viewHolder, position);
        if (mAdapter.isShowCheckBoxView){
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
            mAdapter.setChecked(checkBox, position);
        } else {
            LogisticsScanCodeBean scanCode = mAdapter.getData().get(position);
            // 扫码录入且数量不超过1时不可修改
            if (!TextUtils.isEmpty(scanCode.getBarCode()) && scanCode.getCount() <= 1){
                return;
            }
            // Remembered so that totalCount(1) and saveModifyBatch work on this row once the
            // dialog is confirmed.
            mPosition = position;
            mBatchDialog = DistilleryModifyBatchDialog.get(this)
                    .enterFlag(1)
                    .isInputDate(isInputDate)
                    .barCode(scanCode.getBarCode())
                    .duoCode(scanCode.getDuoCode())
                    .batch(scanCode.getBatch())
                    .caseCount(scanCode.getCount())
                    .pingCount(scanCode.getPingCount())
                    .manufactureDate(scanCode.getManufactureDate())
                    .expireDate(scanCode.getExpireDate())
                    .isBatchExist(isBatchExist)
                    .isMaterial(isInternationalMaterial)
                    .materialUnit(mMaterialUnit)
                    .confirmListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v,this);
                    if (!verify(1)){
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    chooseSave(1);
                    NBSActionInstrumentation.onClickEventExit();
                }
            }).display();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // A long press always switches to selection mode before the default handling runs; the
        // super call supplies the return value.
        visibleEditView();
        return super.onItemLongClick(view, viewHolder, position);
    }

    // 物料费用承担或虚拟库等情况直接保存，否则先校验批次库存
    private void chooseSave(int flag) {
        // Saves directly, with no stock query, for international material under fund bearing or a
        // virtual library. It also does so for other goods under a virtual library or storage flag
        // 2. In every other case verifyBatchCode queries stock first and saves only if the check
        // passes.
        if (isInternationalMaterial && (isMaterialFundBear || isVirtualLibrary)){
            if (flag == 2){
                saveNewBatch();
            } else {
                saveModifyBatch();
            }
            return;
        }
        if (!isInternationalMaterial && (isVirtualLibrary || mOutInputStorageFlag == 2)){
            if (flag == 2){
                saveNewBatch();
            } else {
                saveModifyBatch();
            }
            return;
        }
        // Flag 2 means a new batch; any other value means editing the row at mPosition. The flag
        // is passed on so the stock check ends in the matching save.
        verifyBatchCode(flag);
    }

    private boolean verify(int flag) {
        // Copies the dialog values into the mT fields before checking them, so they stay set even
        // when a check fails.
        mTBatch = mBatchDialog.getBatch();
        mTCseCount = mBatchDialog.getCaseCount();
        mTPingCount = mBatchDialog.getPingCount();
        // A false return with no toast leaves the dialog open and gives no message for a missing
        // batch, zero quantities or missing dates.
        if (isBatchExist && TextUtils.isEmpty(mTBatch)) return false;
        if (isInternationalMaterial){
            // International material counts only through the bottle field. Other goods need a case
            // count or a bottle count that is not zero.
            if (mTPingCount == 0) return false;
        } else {
            if (mTCseCount == 0 && mTPingCount == 0) return false;
        }
        // Dates are read only when isInputDate. Otherwise mTManufactureDate and mTExpireDate keep
        // their previous values, and saveNewBatch stores those values with a new row.
        if (isInputDate){
            mTManufactureDate = mBatchDialog.getManufactureDate();
            mTExpireDate = mBatchDialog.getExpireDate();
            if (TextUtils.isEmpty(mTManufactureDate) || TextUtils.isEmpty(mTExpireDate)) return false;
        }
        // Only a new batch is checked for duplicates. An edit may keep its own batch, or take one
        // that another row already has.
        if (flag == 2){
            List<LogisticsScanCodeBean> list = mAdapter.getData();
            for (LogisticsScanCodeBean scanCode : list) {
                if (scanCode.getBatch().equals(mTBatch)){
                    ToastUtil.show(DistilleryScanBarDetailActivity.this, "不能输入相同的批次");
                    return false;
                }
            }
        }
        return true;
    }

    private void saveNewBatch(){
        // totalCount(2) checks the bottle entry and adds the new quantities to the totals.
        // scanAmount must run after it so the label shows the updated totals.
        if (!totalCount(2)) return;
        scanAmount();
        LogisticsScanCodeBean scanCodeBean = new LogisticsScanCodeBean();
        scanCodeBean.setOrderId(mWaiQinOrderId);
        scanCodeBean.setClassifyFlag(mClassifyFlag);
        scanCodeBean.setGuid(mProductId);
        scanCodeBean.setBatch(mTBatch);
        scanCodeBean.setCount(mTCseCount);
        scanCodeBean.setPingCount(mTPingCount);
        scanCodeBean.setRowNum(mRowNum);
        // Marks the row as manually entered. It stores the dialog's batch and quantities and the
        // current date fields under the same query key that QueryAsyncTask uses.
        scanCodeBean.setManualInputBatch(1);
        scanCodeBean.setManufactureDate(mTManufactureDate);
        scanCodeBean.setExpireDate(mTExpireDate);
        // The row is written to the database and added to the adapter, so no requery is needed;
        // the dialog is closed and cleared only after a save succeeds.
        DaoHelper.locBarcodeDao().insert(scanCodeBean);
        mAdapter.addItem(scanCodeBean);
        mAdapter.notifyDataSetChanged();
        ToastUtil.show(DistilleryScanBarDetailActivity.this, "新增成功");
        mBatchDialog.dismiss();
        mBatchDialog = null;
    }

    private void saveModifyBatch(){
        LogisticsScanCodeBean scanCodeBean = mAdapter.getData().get(mPosition);
        // totalCount(1) reads the old counts from this same row, so the adapter must still hold
        // the old row here. removeAddItem replaces it only after the totals have been adjusted.
        if (!totalCount(1)) return;
        scanAmount();
        // The row is loaded again from the database by its id, then updated. The dates are
        // overwritten only when they are entered by hand, so other rows keep their stored dates.
        LogisticsScanCodeBean updateCodeBean = DaoHelper.locBarcodeDao().loadByRowId(scanCodeBean.getId());
        updateCodeBean.setBatch(mTBatch);
        updateCodeBean.setCount(mTCseCount);
        updateCodeBean.setPingCount(mTPingCount);
        if (isInputDate){
            updateCodeBean.setManufactureDate(mTManufactureDate);
            updateCodeBean.setExpireDate(mTExpireDate);
        }
        DaoHelper.locBarcodeDao().update(updateCodeBean);
        // Replaces the adapter item at mPosition with the updated row, so the list matches the
        // database without a requery.
        mAdapter.removeAddItem(mPosition, updateCodeBean);
        mAdapter.notifyDataSetChanged();
        ToastUtil.show(DistilleryScanBarDetailActivity.this, "修改成功");
        mBatchDialog.dismiss();
        mBatchDialog = null;
    }

    /**
     * 计算
     * @param flag flag == 2 当输入新批次时, 不等于2的时候, 就是修改批次，重新输入数量。
     * @return 输入的瓶数是否有效
     */
    private boolean totalCount(int flag) {
        // For non-material, a single entry of mSpec or more bottles is rejected. With mSpec 6, an
        // entry of 6 bottles shows the toast and nothing is saved.
        if (!isInternationalMaterial && mTPingCount >= mSpec){
            ToastUtil.show(DistilleryScanBarDetailActivity.this, "不能大于或等于一箱的数量");
            return false;
        }
        if (flag == 2){
            // New batch: adds the entry and carries one case when the bottles reach mSpec. With
            // mSpec 6, totals of 2 cases 4 bottles plus 1 case 3 bottles give 3 cases 7 bottles,
            // then 4 cases 1 bottle. A single carry is enough because both bottle parts are below
            // mSpec.
            mTotalCaseCount += mTCseCount;
            mTotalPingCount += mTPingCount;
            if (!isInternationalMaterial && mTotalPingCount >= mSpec){
                mTotalCaseCount += 1;
                mTotalPingCount -= mSpec;
            }
        } else {
            // Edit: the row's old counts are taken out, borrowing a case if the bottles go
            // negative, and then the new entry is added with a carry. With mSpec 6, totals 3 cases
            // 1 bottle and an old row of 1 case 2 bottles give 2 and -1, then 1 and 5. A new entry
            // of 0 cases 4 bottles gives 1 and 9, then 2 cases 3 bottles.
            LogisticsScanCodeBean scanCodeBean = mAdapter.getData().get(mPosition);
            int caseCount = scanCodeBean.getCount();
            int pingCount = scanCodeBean.getPingCount();
            if (!isInternationalMaterial){
                mTotalCaseCount -= caseCount;
                mTotalPingCount -= pingCount;
                if (mTotalPingCount < 0){
                    mTotalCaseCount -= 1;
                    mTotalPingCount += mSpec;
                }
                mTotalCaseCount += mTCseCount;
                mTotalPingCount += mTPingCount;
                if (mTotalPingCount >= mSpec){
                    mTotalCaseCount += 1;
                    mTotalPingCount -= mSpec;
                }
            } else {
                // For international material only the bottle field carries the quantity, so the
                // old amount is swapped for the new one with no carry.
                mTotalPingCount = mTotalPingCount - pingCount + mTPingCount;
            }
        }
        return true;
    }

    class DelBarCodeAsyncTask extends MyAsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            showDialog(DistilleryScanBarDetailActivity.this);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Deletes each checked row from the local database by its id. The adapter is not
            // changed here; the requery in onPostExecute rebuilds the list and the totals from
            // what remains.
            List<LogisticsScanCodeBean> datas = mAdapter.getData();
            for (LogisticsScanCodeBean data : datas) {
                if (data.isChecked()){
                    DaoHelper.locBarcodeDao().deleteByKeyInTx(data.getId());
                }
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            cancelDialog();
            // doInBackground always returns 1, so a finished delete always leaves selection mode
            // and reloads.
            if (integer == 1){
                goneEditView();
                new QueryAsyncTask().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * 显示编辑按钮布局
     */
    private void visibleEditView(){
        mDelBtn.setVisibility(View.VISIBLE);
        mCancelBtn.setVisibility(View.VISIBLE);
        mSubmitBtn.setVisibility(View.GONE);
        mDelBtn.setText("删除");
        // Selection mode: delete and cancel replace the confirm button, so the result cannot be
        // returned while rows are being chosen.
        mAdapter.setShowCheckBoxView(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏编辑按钮布局
     */
    private void goneEditView(){
        mDelBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mSubmitBtn.setVisibility(View.VISIBLE);
        mAdapter.setShowCheckBoxView(false);
        mAdapter.notifyDataSetChanged();
        // The chosen count is reset after the redraw, so a later delete tap with nothing selected
        // returns early.
        mAdapter.mChooseAmount = 0;
    }

    class QueryAsyncTask extends MyAsyncTask<Void, Void, List<LogisticsScanCodeBean>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(DistilleryScanBarDetailActivity.this);
        }

        @Override
        protected List<LogisticsScanCodeBean> doInBackground(Void... params) {
            //单据号+标记+产品编码+行号来查询本地数据
            List<LogisticsScanCodeBean> scanCodeBeans = DaoHelper.locBarcodeDao().queryBuilder()
                    .where(LogisticsScanCodeBeanDao.Properties.OrderId.eq(mWaiQinOrderId),
                            LogisticsScanCodeBeanDao.Properties.ClassifyFlag.eq(mClassifyFlag),
                            LogisticsScanCodeBeanDao.Properties.Guid.eq(mProductId),
                            LogisticsScanCodeBeanDao.Properties.RowNum.eq(mRowNum))
                    .list();
            // The totals are reset and summed here on the background thread, then printed by
            // scanAmount in onPostExecute.
            mTotalCaseCount = 0;
            mTotalPingCount = 0;
            for (LogisticsScanCodeBean scanCodeBean : scanCodeBeans) {
                mTotalCaseCount += scanCodeBean.getCount();
                mTotalPingCount += scanCodeBean.getPingCount();
            }
            // Extra bottles are normalised into whole cases for non-material. With mSpec 6 and
            // rows of 5 and 4 bottles, the 9 bottles become 1 more case and 3 bottles.
            if (!isInternationalMaterial && mTotalPingCount >= mSpec){
                int caseCount = mTotalPingCount / mSpec;
                int pingCount = mTotalPingCount % mSpec;
                mTotalCaseCount += caseCount;
                mTotalPingCount = pingCount;
            }
            return scanCodeBeans;
        }

        @Override
        protected void onPostExecute(List<LogisticsScanCodeBean> logisticsProducts) {
            super.onPostExecute(logisticsProducts);
            cancelDialog();
            // On a non-null result the adapter data is replaced and the label updated from the
            // totals just computed.
            if (logisticsProducts != null){
                mAdapter.updata(logisticsProducts);
                scanAmount();
            }
        }
    }


    /**
     * Prints the outgoing totals: bottles plus the unit for international material, or cases and
     * bottles for other goods. It must be called after each change to the totals.
     */
    public void scanAmount() {
        String out = "";
        if (isInternationalMaterial){
            out = mTotalPingCount + mMaterialUnit;
        } else {
            out = mTotalCaseCount + "箱" + mTotalPingCount + "瓶";
        }
        mOutCountTV.setText("出库数量：" + out);
    }

    /**
     * 验证批次是否存在于库存中
     */
    private void verifyBatchCode(final int flag) {
        // Stock query body: the product id as MATNR, the factory code as WERKS, the inventory
        // address as LGORT and an empty REMARK. The batch goes in as CHARG only when a batch is
        // required.
        try {
            JSONObject obj = new JSONObject();
            obj.put("MATNR", mProductId).put("WERKS", mFactoryCode).put("LGORT", mInventoryAddress).put("REMARK", "");
            if (isBatchExist){
                obj.put("CHARG", mTBatch);
            }
            OkHttpHelper.getInstance()
                    .doPostRequest("https://api.fieldsales.example/gateway/sc/sap/mat",
                            NBSJSONObjectInstrumentation.toString(obj),
                            new OkHttpCallback() {
                                @Override
                                public Activity getActivity() {
                                    return DistilleryScanBarDetailActivity.this;
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMsg) {
                                    super.onFailure(errorCode, errorMsg);
                                    ToastUtil.show(DistilleryScanBarDetailActivity.this, errorMsg);
                                }

                                @Override
                                public void onSuccess(String response, String message) {
                                    try {
                                        // A response that is empty, or that neither starts with
                                        // '{' nor ends with '}', is rejected with a toast and
                                        // nothing is saved.
                                        if (TextUtils.isEmpty(response) || (!response.startsWith("{") && !response.endsWith("}"))){
                                            ToastUtil.show(DistilleryScanBarDetailActivity.this, "没有查询到正确的批次。");
                                            return;
                                        }
                                        // Only the first OTAB entry is used: CLABS is read as an
                                        // int and CLABS2 as a double. A missing or empty array
                                        // gives a toast and no save.
                                        JSONArray array = NBSJSONObjectInstrumentation.init(response).optJSONArray("OTAB");
                                        if (array != null && array.length() > 0){
                                            JSONObject json = array.getJSONObject(0);
                                            // 重新计算件、瓶数量，与库存数量做比较。
                                            int caseAmount = json.optInt("CLABS");
                                            double pingAmount = json.optDouble("CLABS2");
                                            // For international material the entered quantity,
                                            // mTPingCount, is compared with CLABS. For other goods
                                            // FieldUtil turns the case and bottle entry into the
                                            // value compared with CLABS when bottles are switched,
                                            // or with CLABS2 when they are not.
                                            int newCase = mTPingCount;
                                            double newPing = mTCseCount;
                                            if (!isInternationalMaterial){
                                                if (isChangePing){
                                                    newCase = FieldUtil.caseToPing(mSpec, mTCseCount, mTPingCount);
                                                } else {
                                                    newPing = FieldUtil.pingToCase(mTCseCount, mTPingCount, mSpec);
                                                }
                                            }
                                            // 切换了件瓶或为国际物料时按 CLABS 比较，否则按 CLABS2 比较
                                            if (isChangePing || isInternationalMaterial){
                                                if (newCase > caseAmount){
                                                    ToastUtil.show(DistilleryScanBarDetailActivity.this, "输入的数量大于sap数量");
                                                    return;
                                                }
                                            } else {
                                                if (newPing > pingAmount){
                                                    ToastUtil.show(DistilleryScanBarDetailActivity.this, "输入的数量大于sap数量");
                                                    return;
                                                }
                                            }
                                        } else {
                                            ToastUtil.show(DistilleryScanBarDetailActivity.this, "返回数据为空，没有查询到正确的批次");
                                            return;
                                        }

                                        // The save runs only when the stock check passes, with the
                                        // flag handed down from chooseSave deciding between a new
                                        // row and an edit.
                                        if (flag == 2){
                                            saveNewBatch();
                                        } else {
                                            saveModifyBatch();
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

    /**
     * 是否为索易
     * @param classifyFlag 分类标记
     * @return true：索易，false：不是索易
     */
    public static boolean isInputDate(String classifyFlag){
        // True only for a non-empty classify flag equal to SUO_YI_KEY. Null, empty and any other
        // value give false.
        if (!FieldUtil.isTextEmpty(classifyFlag) && classifyFlag.equals(SUO_YI_KEY)){
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides below wrap each super call with begin and end reports to the
        // tracing agent and add no other behaviour.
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
