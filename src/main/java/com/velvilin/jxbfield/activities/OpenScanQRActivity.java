/*
 * Runs a camera code-scanning screen whose behaviour is chosen by an integer entry flag taken from
 * the launching intent. onCreate shows or hides the manual-entry toolbar text and the picture
 * button for that flag. Every decoded code arrives in OnScannerCompletion, which first checks for
 * claim codes and otherwise lets the flag decide the route: open a detail screen, open the menu
 * screen, post the code on the event bus, or return it to the caller with result code 100 and
 * finish. Codes typed into the manual-entry dialog go through a similar flag-based routing. The
 * picture button asks for storage permission, then opens a one-photo picker whose result, under
 * request code 100, is passed to a cropping screen.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.PictureCutActivity;
import com.velvilin.jxbfield.activities.logistics.ScanDetailActivity;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.zxing.OnScannerCompletionListener;
import com.velvilin.zxing.ScannerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OpenScanQRActivity extends BaseAppCompatActivity implements OnScannerCompletionListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.light_checkbox)
    CheckBox mLightOffOnCB;
    @BindView(R.id.choose_picture_tv)
    TextView mChoosePicturnTV;
    @BindView(R.id.open_scan_qr_scanner_view)
    ScannerView mScannerView;
    /**
     * Holds the current mode, compared against the flag constants below. It falls back to
     * LOGISTIC_SCAN_INFO_FLAG when the intent has no extra, and any unlisted value takes the else
     * branches that return the code to the caller.
     */
    private int mEnterFlag;
    private EditTextDialog mEditTextDialog;
    /**
     * Read from the intent only in OUT_INVENTORY_SCAN_FLAG mode. When true, scans stay on this
     * screen and are posted on the event bus instead of ending the activity.
     */
    private boolean isContinueScanCode;
    /**
     * Created only in OUT_INVENTORY_SCAN_FLAG mode, which is also the only mode that reaches
     * phoneScanRes, the one place it is used.
     */
    private Vibrator mVibrator;
    public static int LOGISTIC_SCAN_INFO_FLAG = 1;//从物流扫码跳转
    public static int OUT_INVENTORY_SCAN_FLAG = 2;//android 出库添加一步物流扫码界面,扫码获取箱码
    public static int MENU_MAKE_SCAN_FLAG=3;//菜单生成入口扫码
    public static  int FAKE_OUT_CODE_SCAN_FLAG=4;//假酒出库扫码
    public static int DISTILLERY_OUT_STORAGE_FLAG=5;//药酒出库扫码

    /**
     * Use this overload for modes that move on by themselves. A caller that needs the scanned code
     * back should use the request-code overload, because the code comes back through setResult.
     */
    public static void startActivity(Activity activity, int enterFlag) {
        Intent intent = new Intent(activity, OpenScanQRActivity.class);
        intent.putExtra("enterFlag", enterFlag);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, int enterFlag, int requestCode) {
        Intent intent = new Intent(activity, OpenScanQRActivity.class);
        intent.putExtra("enterFlag", enterFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_open_scan_qr);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mEnterFlag = getIntent().getIntExtra("enterFlag", LOGISTIC_SCAN_INFO_FLAG);
        mToolbarTitleTV.setText(R.string.open_scan_qr_title);

        // The picture button stays visible only in the logistics and menu modes. The manual-entry
        // text is shown explicitly for the logistics and out-inventory modes and hidden for the
        // menu, fake-out and distillery modes.
        if(mEnterFlag == LOGISTIC_SCAN_INFO_FLAG) {
            mToolbarRightTV.setText(R.string.open_scan_qr_input_bar_code);
            mToolbarRightTV.setVisibility(View.VISIBLE);
        } else if (mEnterFlag == OUT_INVENTORY_SCAN_FLAG){
            mToolbarRightTV.setText(R.string.open_scan_qr_input_bar_code);
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mChoosePicturnTV.setVisibility(View.GONE);
            // The continuous flag and the vibrator are set up only here, so continuous scanning
            // exists only in out-inventory mode.
            isContinueScanCode = getIntent().getBooleanExtra("isContinueScanCode",false);
            initVibrator();
        }else if(mEnterFlag == MENU_MAKE_SCAN_FLAG){
            mToolbarRightTV.setVisibility(View.GONE);
        }else if (mEnterFlag == FAKE_OUT_CODE_SCAN_FLAG||mEnterFlag==DISTILLERY_OUT_STORAGE_FLAG){
            mChoosePicturnTV.setVisibility(View.GONE);
            mToolbarRightTV.setVisibility(View.GONE);
        }else{
            mChoosePicturnTV.setVisibility(View.GONE);
        }

        // The torch checkbox and the scan callback are both wired to this activity, so the scanner
        // view reports each decode to OnScannerCompletion.
        mLightOffOnCB.setOnCheckedChangeListener(this);
        mScannerView.setOnScannerCompletionListener(this);
        mScannerView.setLaserLineResId(R.mipmap.ic_open_scan_qr_line);
        mScannerView.setMediaResId(R.raw.success_voice);
        mScannerView.setDrawText(getString(R.string.open_scan_qr_hint), false, 40);
        mScannerView.setDrawTextColor(Color.WHITE);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initVibrator() {
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void onResume() {
         NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        // The scanner view is resumed here and paused in onPause, which keeps its camera work in
        // step with the activity's foreground state.
        mScannerView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        mScannerView.onPause();
        super.onPause();
    }

    @OnClick({R.id.toolbar_right_tv, R.id.choose_picture_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Opens a dialog for typing a case code by hand; the dialog's OK handler validates the
            // text and routes it according to mEnterFlag.
            case R.id.toolbar_right_tv://箱编码input
                String dialogTitle = getString(R.string.open_scan_qr_input_case_ping_code);
                mEditTextDialog = new EditTextDialog(this, dialogTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String editTetContent = mEditTextDialog.getEditTetContent();
                        // Empty input is ignored silently, with no toast.
                        if (TextUtils.isEmpty(editTetContent)) {
                            return;
                        }
                        // Only lengths 12, 8 and 9 are accepted. For example, "b12345678901" has
                        // 12 characters, is uppercased to "B12345678901" and is then routed.
                        if (editTetContent.length() != 12 && editTetContent.length() != 8 && editTetContent.length() != 9) {
                            ToastUtil.show(OpenScanQRActivity.this, getString(R.string.open_scan_qr_input_correct_case_ping_code_hint));
                        } else {
                             String upperCode = editTetContent.toUpperCase();
                            if (mEnterFlag == LOGISTIC_SCAN_INFO_FLAG) {
                                launcherScannerDetailActivity(upperCode);
                            }else if(mEnterFlag == OUT_INVENTORY_SCAN_FLAG){
                               // In continuous mode the field is cleared so that the next code can
                               // be typed straight away.
                               if (isContinueScanCode){
                                   mEditTextDialog.getEditText().setText("");
                               }
                                // Typed codes have no scanner format, so an empty codeType is
                                // passed on.
                                phoneScanRes(upperCode,"");

                            } else {
                                // Other modes return the typed code with result code 100 but
                                // without the "resultType" extra that scanned results carry.
                                Intent intent = new Intent();
                                intent.putExtra("result", upperCode);
                                setResult(100, intent);
                                finish();
                            }
                        }
                    }
                });
                break;
            case R.id.choose_picture_tv://图片选择
                // When the permission is granted, permissionSuccess opens the photo picker.
                PermissionHelper.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, 0);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the picker started in permissionSuccess. Only the first
        // selected path is used, since the picker is limited to one photo.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> selectedPhotos = XBPhotoPickerActivity.getSelectedPhotos(data);
                String photoPath = selectedPhotos.get(0);
                Intent intent = new Intent(this, PictureCutActivity.class);
                intent.putExtra("photoPath", photoPath);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking the checkbox turns the scanner light on, and unticking turns it off.
        mScannerView.toggleLight(isChecked);
    }


    @Override
    public void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A null result means no code was found. The user gets a toast and the screen stays open.
        if (rawResult == null) {
            ToastUtil.show(this, getString(R.string.open_scan_qr_not_find_hint));//未找到二维码图片
            return;
        }
        String codeType = rawResult.getBarcodeFormat().name();//获取扫描码的格式
        String result = rawResult.getText();
        // The claim check comes before every mode. Each "claim--" is stripped out, so "claim--A1"
        // becomes the order id "A1", which opens the claim detail page before this screen
        // finishes.
        if(result.contains("claim--")){//扫索赔单
            String claimNo = result.replaceAll("claim--","");
             Intent intent = new Intent(this, OrderManageActivity.class);
             intent.putExtra("path", URLConstant.BILL_DETAIL_CLAIM_URL);
             intent.putExtra("orderId", claimNo);
              startActivity(intent);
              finish();
        }else {
            if (mEnterFlag == LOGISTIC_SCAN_INFO_FLAG) {
                launcherScannerDetailActivity(result);
            }else if(mEnterFlag== MENU_MAKE_SCAN_FLAG){
                // The scanned text goes through FileUtil.getFileName, and that result is sent as
                // the menu id. This branch does not finish the activity, so pressing back returns
                // to the scanner.
                String json=result;
                String name= FileUtil.getFileName(json);
                Intent intent = new Intent(OpenScanQRActivity.this, MenuMakeActivity.class);
                intent.putExtra("menuId",name);
                intent.putExtra("enterFlag", 4);
                startActivity(intent);
            }else if(mEnterFlag == OUT_INVENTORY_SCAN_FLAG){
                phoneScanRes(result,codeType);
            }else {
                // The fake-out and distillery modes, and any unknown flag, return the text
                // together with the scanner's format name.
                callbackScanCodeRes(result,codeType);
            }
        }
    }

    /**
     * In continuous mode the phone vibrates for 500 ms and the preview restarts after 1000 ms so
     * the next code can be read. Only codes that FieldUtil.isCaseCode accepts are posted as a
     * String event on the default EventBus, and the user gets a success or failure toast. Outside
     * continuous mode the code is returned to the caller like in other modes.
     */
    private void phoneScanRes(String result, String codeType) {
        if (isContinueScanCode){
           // 震动
            mVibrator.vibrate(500);
            // 恢复预览
            mScannerView.restartPreviewAfterDelay(1000);
            if(FieldUtil.isCaseCode(result)){
                EventBus.getDefault().post(result);
                ToastUtil.show(OpenScanQRActivity.this, "扫码成功");
            }else {
                ToastUtil.show(OpenScanQRActivity.this, "扫码失败");
            }
        }else {
            callbackScanCodeRes(result,codeType);
        }
    }

    /**
     * 把识别后的结果传到別的地方
     *
     * @param result
     * @param codeType
     */
    public void callbackScanCodeRes(String result, String codeType){
        // The result code is the fixed value 100, not RESULT_OK, so callers have to check for 100.
        // finish() right after delivers the result.
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("resultType", codeType);
        setResult(100, intent);
        finish();
    }

    /**
     * The code type is worked out from the text rather than taken from the scanner, so scanned and
     * typed codes are classified the same way.
     */
    private void launcherScannerDetailActivity(String codedContent){
        Intent intent = new Intent(this, ScanDetailActivity.class);
        intent.putExtra("codedContent", codedContent);
        intent.putExtra("codeType", getCodeType(codedContent));
        startActivity(intent);
    }
    //com.google.zxing.BarcodeFormat：.CODE_128
    //com.google.zxing.BarcodeFormat：.QR_CODE
    private String getCodeType(String codeValue){
        // "B12345678901" (12 characters, starting with B) gives CODE_128, while "12345678" gives
        // QR_CODE. The check is case-sensitive, and typed codes are already uppercased.
        if (codeValue.length() == 12 && codeValue.startsWith("B")){
            return "CODE_128";
        } else {
            return "QR_CODE";
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        File takePhotoFolder = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        // Opens the picker limited to one photo with request code 100, which is the value
        // onActivityResult checks for.
        startActivityForResult(new XBPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null)// 指定拍照存储路径
                .maxChooseCount(1)// 图片选择张数的最大值
                .selectedPhotos(null)// 当前已选中的图片路径集合
                .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                .build(), 100);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the tracing instrumentation first, then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode,  this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }
    public NBSTraceUnit _nbs_trace;


    @Override
    protected void onRestart() {
         NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override

    protected void onStart() {
         // The lifecycle overrides from here on only add tracing calls around the normal super
         // calls.
         NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
         NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }

}
