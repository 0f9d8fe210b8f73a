/*
 * Drives a barcode-scanning screen for an outbound storage order, acting as the passive view of a
 * presenter. Codes arrive four ways: a hardware scanner result (scannerResult), text in the
 * barcode box, a camera scan returned to onActivityResult, and String events from EventBus. Each
 * is handed to the presenter, which calls back into the view methods to fill the adapter and
 * update counts, labels, checkboxes and the toolbar. A long press switches the list into an edit
 * mode for selecting and deleting rows; cancel switches it back. A submit ends the screen with
 * result code 1000.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.lengzha.LenZhaDealActivity;
import com.velvilin.jxbfield.adapter.LogisticsScanCodeAdapter;
import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.contracts.ScanCodeOutStorageContract;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.ScanCodeOutStoragePresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物流出库扫码
 */
public class ScanCodeOutStorageActivity extends BaseScannerActivity implements ScanCodeOutStorageContract.IScanCodeOutStorageView, LogisticsScanCodeAdapter.OnChooseItemCountListener {

    public NBSTraceUnit _nbs_trace;
    
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar_right_ib)
    ImageButton mPhoneScanImgBtn;

    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.logistics_scan_code_layout)
    LinearLayout mMainLayout;

    @BindView(R.id.logistics_scan_code_add_del_rg)
    RadioGroup mAddDelRadioGroup;//增加删除扫码

    @BindView(R.id.logistics_scan_code_choose_name_ll)
    LinearLayout mChooseNameLLayout;//选择商品layout
    @BindView(R.id.logistics_scan_code_choose_name_tv)
    TextView mChooseNameTV;//选择商品

    @BindView(R.id.logistics_scan_code_scan_amount_tv)
    TextView mScanAmountTV;//扫码数量

    @BindView(R.id.logistics_scan_code_send_amount_tv)
    TextView mSendAmountTV;//出库数量

    @BindView(R.id.logistics_scan_code_duo_layout)
    RelativeLayout mDuoLayout;
    @BindView(R.id.logistics_scan_code_manufacture_duo_cb)
    CheckBox mDuoCB;
    @BindView(R.id.logistics_scan_code_back_duo_cb)
    CheckBox mBackDuoCB;
    @BindView(R.id.logistics_scan_code_custom_duo_cb)
    CheckBox mCustomDuoCB;

    @BindView(R.id.logistics_distillery_scan_code_del_bar_code_rb)
    CheckBox mDistilleryScanCodeDelBarcodeCB;

    @BindView(R.id.logistics_scan_code_input_et)
    EditText mInputBarcodeET;//输入条形码

    @BindView(R.id.logistics_scan_code_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.logistics_scan_code_product_tv)
    TextView mScanCodeProductTV;//下方得到扫码商品数量

    @BindView(R.id.logistics_scan_code_cancel_btn)
    Button mCancelBtn;//取消
    @BindView(R.id.logistics_scan_code_del_btn)
    Button mDelBtn;//删除
    @BindView(R.id.logistics_scan_code_confirm_btn)
    Button mSubmitBtn;//提交
    @BindView(R.id.logistics_scan_code_all_choose_cb)
    CheckBox mAllChooseCB;//全选
    @BindView(R.id.logistics_scan_code_choose_count_tv)
    TextView mChooseAmountTV;//已选数量

    @BindView(R.id.logistics_scan_code_input_remark_et)
    EditText mRemarkET;//备注

    @BindView(R.id.logistics_scan_code_add_bar_code_rb)
    RadioButton mAddBarCodeRB;//增加条码
    @BindView(R.id.logistics_scan_code_del_bar_code_rb)
    RadioButton mDelBarCodeRB;//删除条码

    @BindView(R.id.logistics_scan_code_del_rl)
    RelativeLayout mDelRLayout;//删除和已选数量
    @BindView(R.id.logistics_scan_code_submit_rl)
    RelativeLayout mSubmitRLayout;//提交 备注 多选项

    private ScanCodeOutStorageContract.IScanCodeOutStoragePresenter mPresenter;

    private LogisticsScanCodeAdapter mAdapter;

    private String mWaiQinOrderId;

    /**
     * Entry mode. 1 is the default. 2 hides the product chooser and the outbound amount, shows the
     * add/delete radio group, subscribes to EventBus, and asks the camera screen for continuous
     * scanning.
     */
    private int mEnterFlag = 1;//进入标记  1：默认

    /**
     * Sets no enterFlag extra, so onCreate falls back to mode 1. The caller gets the outcome in
     * its onActivityResult under requestCode.
     */
    public static void startActivity(Activity activity, int claimNo, String waiQinOrderId, int requestCode) {
        Intent intent = new Intent(activity, ScanCodeOutStorageActivity.class);
        intent.putExtra("waiQinOrderId", waiQinOrderId);
        intent.putExtra("claimNo", claimNo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sets no claimNo extra, so mClaimNo reads -1 for screens opened this way.
     */
    public static void startActivity(Activity activity, String waiQinOrderId, int enterFlag, int requestCode) {
        Intent intent = new Intent(activity, ScanCodeOutStorageActivity.class);
        intent.putExtra("waiQinOrderId", waiQinOrderId);
        intent.putExtra("enterFlag", enterFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * -1 means no claim number was passed. The presenter reads it through claimNo().
     */
    private int mClaimNo = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_out_storage);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitle.setText("扫码");
        mToolbarRightTV.setText("冷炸");
        // The extras are read before the presenter, views and adapter are built. initView branches
        // on mEnterFlag, and the getters such as enterFlag() already return intent values by the
        // time initData runs.
        mWaiQinOrderId = getIntent().getStringExtra("waiQinOrderId");
        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        mClaimNo = getIntent().getIntExtra("claimNo", -1);
        // The presenter must exist before initView, whose listeners call into it. The adapter must
        // exist before initData, because adapter() returns mAdapter, which is still null until
        // initAdapter.
        initPresenter();
        initView();
        initAdapter();
        mPresenter.initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initPresenter() {
        WeakReference<ScanCodeOutStorageActivity> weakReference = new WeakReference<>(ScanCodeOutStorageActivity.this);
        // onRestoreInstanceState calls this again after onCreate. The null check keeps the
        // existing presenter and its state instead of replacing it.
        if (mPresenter == null) {
            mPresenter = new ScanCodeOutStoragePresenter(weakReference.get(), this);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //判断是否需要显示手机扫码按钮
        if (!mPhoneModelList.contains(getPhoneModel())) {
            // Models listed in mPhoneModelList, inherited from the base scanner activity, keep the
            // camera button hidden. For the rest, tapping it requests the CAMERA permission.
            mPhoneScanImgBtn.setVisibility(View.VISIBLE);
            mPhoneScanImgBtn.setImageResource(R.mipmap.ic_home_fragment_qr_scan);
        }
        //默认进入扫码界面主要输入框不能失去焦点
        initEditTxtFocusChange();
        //给输入框添加TextWatcher
        mInputBarcodeET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Source 1 marks input from the barcode box, including an empty string when the
                // box is cleared. studentEventBus uses source 2 for the same presenter method.
                mPresenter.afterTextChanged(1, s.toString());
            }
        });
        //进入标记为2时隐藏商品选择，显示增删条码
        if (mEnterFlag == 2) {
            // In mode 2, hiding these views is paired with EventBus registration. As a result,
            // studentEventBus only receives events in this mode.
            mChooseNameLLayout.setVisibility(View.GONE);
            mSendAmountTV.setVisibility(View.GONE);
            mAddDelRadioGroup.setVisibility(View.VISIBLE);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置EditText主动获取焦点的方法
     */
    public void initEditTxtFocusChange() {
        mInputBarcodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whenever the barcode box loses focus, focus is requested back 100 ms later so
                // scanner input keeps landing there. Touching the remark field removes this
                // listener, and touching the barcode box installs it again.
                if (!hasFocus) {
                    //获取焦点
                    mInputBarcodeET.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInputBarcodeET.requestFocus();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The list starts empty; the presenter fills it through setAdapterData, setAdapterItem and
        // setAdapterUpdateData. The activity is both the selection-count listener
        // (onChooseBarcode) and the click listener.
        mAdapter = new LogisticsScanCodeAdapter(this, new ArrayList<>());
        mAdapter.setOnChooseBarcodeListener(this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity stores only the order id, under a key that differs from the intent extra.
        // The presenter adds its own state to the same bundle.
        outState.putString("mWaiQinOrderId", mWaiQinOrderId);
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so initPresenter finds the presenter already built and only
        // the saved order id and the presenter state are restored here.
        mWaiQinOrderId = savedInstanceState.getString("mWaiQinOrderId");
        initPresenter();
        //处理保存实例化数据恢复逻辑
        mPresenter.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void studentEventBus(String str) {
        // Strings posted on EventBus are delivered on the main thread and treated as barcode input
        // from source 2.
        mPresenter.afterTextChanged(2, str);
    }

    @OnCheckedChanged({R.id.logistics_scan_code_add_bar_code_rb, R.id.logistics_scan_code_del_bar_code_rb})
    public void onRadioCheck(CompoundButton view, boolean isChecked) {
        // Switching radios fires once for the newly checked button and once for the unchecked one.
        // Ignoring the unchecked event sends a single flag per switch: 1 for add, 2 for delete.
        if (isChecked) {
            switch (view.getId()) {
                case R.id.logistics_scan_code_add_bar_code_rb:
                    mPresenter.addDelFlag(1);
                    break;
                case R.id.logistics_scan_code_del_bar_code_rb:
                    mPresenter.addDelFlag(2);
                    break;
            }
        }
    }

    @OnTouch({R.id.logistics_scan_code_input_et, R.id.logistics_scan_code_input_remark_et, R.id.toolbar_right_tv})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.logistics_scan_code_input_et:
                // Re-arms the refocus listener that touching the remark field removed.
                initEditTxtFocusChange();//设置内容获取焦点
                break;
            case R.id.logistics_scan_code_input_remark_et:
                // Without this, typing in the remark field would last only 100 ms before the
                // barcode box pulled focus back.
                mInputBarcodeET.setOnFocusChangeListener(null);
                break;
        }
        // Returning false leaves the touch unconsumed, so the fields still get focus and cursor
        // placement. The toolbar text has no case here and passes straight through.
        return false;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.logistics_scan_code_confirm_btn, R.id.logistics_scan_code_cancel_btn, R.id.logistics_scan_code_del_btn, R.id.logistics_scan_code_all_choose_cb,
            R.id.logistics_scan_code_choose_name_tv, R.id.logistics_scan_code_manufacture_duo_cb, R.id.logistics_scan_code_back_duo_cb, R.id.logistics_scan_code_custom_duo_cb,
            R.id.toolbar_right_ib, R.id.logistics_scan_code_clear_et_img_btn, R.id.toolbar_right_tv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.logistics_scan_code_all_choose_cb:
                mPresenter.allChooseBarcode(mAllChooseCB.isChecked());
                break;
            case R.id.logistics_scan_code_clear_et_img_btn://清除输入框
                // Clearing the box fires the TextWatcher, so the presenter receives an empty
                // string with source 1.
                inputBarcodeET("");
                break;
            case R.id.logistics_scan_code_choose_name_tv:
                mPresenter.toggleScanProduct();
                break;
            case R.id.logistics_scan_code_manufacture_duo_cb:
                mPresenter.chooseScanType(mDuoCB);
                break;
            case R.id.logistics_scan_code_back_duo_cb:
                mPresenter.chooseScanType(mBackDuoCB);
                break;
            case R.id.logistics_scan_code_custom_duo_cb:
                mPresenter.chooseScanType(mCustomDuoCB);
                break;
            case R.id.logistics_scan_code_cancel_btn:
                // The presenter clears its selection first. goneEditView then leaves edit mode and
                // zeroes the selected count and the select-all box.
                mPresenter.cancelEditBarcode();
                goneEditView();
                break;
            case R.id.logistics_scan_code_del_btn:
                mPresenter.delBarcode();
                break;
            case R.id.logistics_scan_code_confirm_btn:
                // The button is disabled before submitting so repeated taps do not resend.
                // setSubmitBtnEnabled is the view method that turns it back on.
                mSubmitBtn.setEnabled(false);
                mPresenter.submitBarcode();
                break;
            case R.id.toolbar_right_ib:
                // Camera scanning is refused while rows are being selected for editing.
                if (mAdapter.isEditItem()) {
                    showToast(getString(R.string.logistics_edit_bar_code_hint));
                    return;
                }
                // Request code 1. On grant, permissionSuccess opens the camera scan screen.
                PermissionHelper.requestPermission(this, new String[]{"android.permission.CAMERA"}, this, 1);
                break;
            case R.id.toolbar_right_tv://进入冷炸界面
                startActivity(new Intent(this,LenZhaDealActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //判断是否有需要提交的扫码记录
        if (!mAdapter.getDatas().isEmpty()) {
            HintDialog.get(this).setTitle(getString(R.string.dialog_hint_title))
                    .setContent("当前扫码记录未提交，确认是否提交？")
                    .setConfirmListener((dialog, which) -> {
                        mSubmitBtn.performClick();
                    })
                    .setCancelListener((dialog, which) -> {
                        super.onBackPressed();
                    })
                    .display();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera scan results, started with request code 100 in permissionSuccess, reach the
        // presenter through here.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(v, holder, position);
        // The base class handles the click first; the presenter then acts on the row position.
        mPresenter.onItemClick(v, position);
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
        //显示长按选择条形码布局
        visibleEditView();
        return mPresenter.onItemLongClick(v, holder, position);
    }

    /**
     * 隐藏编辑布局  删除 取消 已选和全选布局
     */
    @Override
    public void goneEditView() {
        mAllChooseCB.setVisibility(View.GONE);
        mDelRLayout.setVisibility(View.GONE);
        mSubmitRLayout.setVisibility(View.VISIBLE);
        // The adapter's edit flag is cleared and the list redrawn before the selection count is
        // reset. The label and select-all box are then zeroed to match.
        mAdapter.setEditItem(false);
        mAdapter.notifyDataSetChanged();
        mAdapter.setChooseItemCount(0);
        showChooseBarcodeCount(0);
        allChooseCheckBox(false);
        // The add/delete radio group exists only in mode 2. It is hidden while editing and
        // restored on leaving edit mode.
        if (mEnterFlag == 2) {
            mAddDelRadioGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示编辑布局  删除 取消 已选和全选布局
     */
    private void visibleEditView() {
        mAllChooseCB.setVisibility(View.VISIBLE);
        mDelRLayout.setVisibility(View.VISIBLE);
        mSubmitRLayout.setVisibility(View.GONE);
        // Every entry into edit mode starts with select-all unchecked, matching an empty
        // selection.
        mAllChooseCB.setChecked(false);
        mAdapter.setEditItem(true);
        mAdapter.notifyDataSetChanged();
        if (mEnterFlag == 2) {
            mAddDelRadioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubmitBtnEnabled(boolean enabled) {
        mSubmitBtn.setEnabled(enabled);
    }

    @Override
    public String remark() {
        // Surrounding whitespace is trimmed, so a remark of only spaces reaches the presenter as
        // an empty string.
        return mRemarkET.getText().toString().trim();
    }

    @Override
    public void duoCB(int visibility) {
        mDuoCB.setVisibility(visibility);
    }

    @Override
    public void toolbarRightTV(int visibility) {
        mToolbarRightTV.setVisibility(visibility);
    }

    @Override
    public int enterFlag() {
        return mEnterFlag;
    }

    @Override
    public int claimNo() {
        return mClaimNo;
    }

    @Override
    public void scannerResult(String hex) {
        super.scannerResult(hex);
        // The base scanner handling runs before the scanned code is passed to the presenter.
        mPresenter.scanResult(hex);
    }

    @Override
    public CheckBox duoCB() {
        return mDuoCB;
    }

    @Override
    public CheckBox backDuoCB() {
        return mBackDuoCB;
    }

    @Override
    public CheckBox customDuoCB() {
        return mCustomDuoCB;
    }

    @Override
    public String waiQinOrderId() {
        return mWaiQinOrderId;
    }

    @Override
    public LogisticsScanCodeAdapter adapter() {
        return mAdapter;
    }

    @Override
    public void title(String title) {
        mToolbarTitle.setText(title);
    }

    @Override
    public void productName(String productName, int sendAmount) {
        mChooseNameTV.setText(productName);
        // Shown as the label text plus the number, for example "出库数量：12" for a sendAmount of 12.
        mSendAmountTV.setText("出库数量：" + sendAmount);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this, content);
    }

    @Override
    public void playVoice() {
        playVoice(false);
    }

    @Override
    public void inputBarcodeET(String value) {
        mInputBarcodeET.setText(value);
    }

    @Override
    public void backDuoVisibility(int visibility) {
        mBackDuoCB.setVisibility(visibility);
    }

    @Override
    public void distilleryDelBarcodeVisibility(int visibility) {
        mDistilleryScanCodeDelBarcodeCB.setVisibility(visibility);
    }

    @Override
    public boolean getDistilleryDelBarcode() {
        return mDistilleryScanCodeDelBarcodeCB.isChecked();
    }

    @Override
    public void scanCodeCount(int count) {
        mScanAmountTV.setText("扫码数量：" + count);
    }

    @Override
    public void scanCodeProductCount(CharSequence charSequence) {
        mScanCodeProductTV.setText(charSequence);
    }

    @Override
    public void setAdapterUpdateData(List<LogisticsScanCodeBean> list) {
        // Hands the adapter's updata method the presenter's whole list in one call, unlike the two
        // methods below, which insert at position 0.
        mAdapter.updata(list);
    }

    @Override
    public void setAdapterData(List<LogisticsScanCodeBean> list) {
        // Inserting at position 0 puts the newest codes at the top of the list.
        mAdapter.addItemAll(0, list);
    }

    @Override
    public void setAdapterItem(LogisticsScanCodeBean bean) {
        // A single scanned row is likewise inserted at position 0, above earlier rows.
        mAdapter.addItem(0, bean);
    }

    @Override
    public void allChooseCheckBox(boolean checked) {
        mAllChooseCB.setChecked(checked);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChooseBarcodeCount(int count) {
        mChooseAmountTV.setText("已选：" + count);
    }

    @Override
    public void finishActivity(Intent intent) {
        // Result code 1000 is fixed; the starting screen checks for it along with the returned
        // intent.
        setResult(1000, intent);
        this.finish();
    }

    @Override
    public void onChooseBarcode() {
        // The adapter calls this when the selection changes. The same count goes both to the label
        // and to the presenter, for example 3 selected rows shows "已选：3".
        showChooseBarcodeCount(mAdapter.chooseItemCount());
        mPresenter.chooseItemCount(mAdapter.chooseItemCount());
    }

    /**
     * 权限获取成功
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Intent intent = new Intent(this, OpenScanQRActivity.class);
        intent.putExtra("enterFlag", OpenScanQRActivity.OUT_INVENTORY_SCAN_FLAG);
        if (mEnterFlag == 2) {
            // Only mode 2 asks the camera screen for continuous scanning. Request code 100 routes
            // the result back through onActivityResult to the presenter.
            intent.putExtra("isContinueScanCode", true);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a reference to registered subscribers; unregistering here lets the
        // destroyed activity stop receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tracing agent's calls wrap each lifecycle and key callback; the superclass call
        // inside each one keeps the normal behaviour.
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
}
