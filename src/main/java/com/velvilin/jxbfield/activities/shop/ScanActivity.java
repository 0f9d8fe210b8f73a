/*
 * Scans codes with the camera view or from a gallery image and posts each decoded code, with the
 * merchant id and user id, to a redeem endpoint. Responses with a scan result of 1 add the product
 * short name to a running list and a per-name count, and the list size is shown as a badge. That
 * list of exchange ids, the count map as JSON and the last response are passed in one reused
 * intent to QrCodeActivity. A two-second timer limits how often camera results are sent, and a
 * RESULT_OK from QrCodeActivity closes this screen.
 */
package com.velvilin.jxbfield.activities.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.beans.shop.ConversionResultBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.bubble.PopUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.tencent.scanlib.kit.QBarCodeKit;
import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScanActivity extends BaseActivity implements View.OnClickListener{

    private QBarCodeKit qBarCodeKit;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 4343;
    private QBarSdkCallback scanCallBack;
    private ScanCodeDetectView scanView;
    private ConversionCustomerBean conversionCustomerBean;
    private ConversionResultBean conversionResultBean;
    private TextView itemUnreadCountHintTV;
    /**
     * Maps product short name to the number of counted first scans; LinkedHashMap keeps insertion
     * order, so the JSON in mapString lists names in the order first seen.
     */
    private LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
    /**
     * Every counted short name in scan order, duplicates included; its size is the badge number.
     */
    private ArrayList<String> products = new ArrayList<>();
    /**
     * Exchange ids from scan result 1, stored without duplicates and passed to QrCodeActivity.
     */
    private List<String> exchanges = new ArrayList<>();
    private boolean isScanning = true;
    /**
     * Index of the next entry in products; it is raised only after an add, so products.get(num) is
     * always the name just added.
     */
    private int num = 0;
    private static final int SCAN_RESULT_CODE = 4444;
    private Intent qrCodeIntent;
    private String mapString;
    private String message;
    /**
     * When true, each counted first scan opens QrCodeActivity at once instead of waiting for a tap
     * on the list.
     */
    private boolean changeScanStatus;
    /**
     * Only used below Lollipop; held open while the torch is on and released when it is turned
     * off.
     */
    private Camera legacyCamera;

    @Override
    public void initView() {

        itemUnreadCountHintTV = findViewById(R.id.item_unread_count_hint_tv);
        itemUnreadCountHintTV.setVisibility(View.VISIBLE);
        itemUnreadCountHintTV.setText("0");
        // Created once and reused, so extras from an earlier launch stay on it unless overwritten.
        if (qrCodeIntent == null){
            qrCodeIntent = new Intent(this, QrCodeActivity.class);
        }
        conversionCustomerBean = (ConversionCustomerBean) getIntent().getSerializableExtra("conversionCustomerBean");
        qBarCodeKit = QBarCodeKit.getInstance();
        // Resets the flag to false each time the view is built; onResume then reads it back.
        SharedPrefsUtil.set("change_scan_status", "change_scan_status",false);
        LinearLayout scanListLL = findViewById(R.id.commit_conversion_record_ll);
        scanListLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToQrCodeActivity();
            }
        });
        scanView = findViewById(R.id.scan_view);
        QBarSdkCallback callBackByManual = new QBarSdkCallback() {
            @Override
            public void onIdentityResult(ScanResult scanResult) {

            }
        };
        scanCallBack = new QBarSdkCallback() {
            @Override
            public void onIdentityResult(ScanResult scanResult) {
                scanView.onResume();
                if (scanResult != null) {
                    String result = scanResult.getData();
                    // Only results that arrive while the gate is open are sent. Each non-null
                    // result starts its own timer, so an earlier timer's onFinish can reopen the
                    // gate while a later one is still running.
                    if (isScanning){
                        requestResult(result);
                    }
                    // pause result handling for two seconds after each scan
                    CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
                        @Override
                        public void onTick (long millisUntilFinished){
                            isScanning = false;
                        }

                        @Override
                        public void onFinish(){
                            isScanning = true;
                        }
                    };
                    countDownTimer.start();
                }
            }
        };

        // The callback is attached before onCreate so the view has it from its first frame.
        scanView.setScanCallBack(scanCallBack);
        scanView.onCreate();



        overridePendingTransition(-1,-1);

        LinearLayout selectLL = findViewById(R.id.select_ll);
        selectLL.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                // The picked image comes back to onActivityResult under REQUEST_ALBUM.
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(innerIntent, REQUEST_ALBUM);
            }
        });

        CheckBox lightCB = findViewById(R.id.light_checkbox);
        lightCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isOpen){
                changeFlashLight(isOpen);
            }
        });
    }

    /**
     * On Lollipop and later, sets torch mode on every back-facing camera that reports a flash,
     * logging access errors. Earlier versions open one legacy camera, set torch or off, and
     * release it on off so the next on reopens it.
     */
    public void changeFlashLight(boolean isOpen){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try{
                CameraManager manager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
                for (String id : manager.getCameraIdList()){
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensDirection = characteristics.get(CameraCharacteristics.LENS_FACING);

                    // Both characteristics are boxed and may be absent, so they are null-checked
                    // before unboxing.
                    if (flashAvailable != null && flashAvailable && lensDirection != null && lensDirection == CameraCharacteristics.LENS_FACING_BACK){
                        manager.setTorchMode(id, isOpen);
                    }
                }
            }catch (CameraAccessException e){
                e.printStackTrace();
            }
        } else {

            if (legacyCamera == null){
                legacyCamera = Camera.open();
            }
            Camera camera = legacyCamera;
            Camera.Parameters mParameters = camera.getParameters();

            if (isOpen){
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }

            camera.setParameters(mParameters);
            if (!isOpen){
                camera.release();
                legacyCamera = null;
            }

        }
    }

    /**
     * Builds a JSON body from the merchant id, the scanned code and the user id, then parses the
     * response into conversionResultBean and keeps its message for the next launch of
     * QrCodeActivity.
     */
    private void requestResult(String result){
        JSONObject params = new JSONObject();
        params.put("customerId", conversionCustomerBean.getMerchantId());
        params.put("code", result);
        params.put("scanUserId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/scan", params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String content, String tag) {
                Log.e("scanRequestResult", content);
                conversionResultBean = JSON.parseObject(content, ConversionResultBean.class);
                message = conversionResultBean.getMessage();
                // 1 counts a first scan, 2 to 4 go straight to QrCodeActivity, and any other value
                // does nothing.
                switch (conversionResultBean.getScanResult()){
                    case 1:
                        // The exchange id is kept even when the short name is missing below.
                        if (!exchanges.contains(conversionResultBean.getExchangeId())){
                            exchanges.add(conversionResultBean.getExchangeId());
                        }
                        // Without a short name nothing is added to products, so num stays aligned
                        // with the list.
                        if (FieldUtil.isTextEmpty(conversionResultBean.getProductShortName())){
                            ToastUtil.colorShow("未查询到商品简称", getResources().getColor(R.color.red_color));
                            break;
                        }
                        ToastUtil.colorShow("首次扫码，已计入终端待兑换", getResources().getColor(R.color.green_color));
                        products.add(conversionResultBean.getProductShortName());
                        // Example: products ["A","B","A"] with num 2 reads "A", which is already
                        // in the map at 1, so it becomes 2 and mapString is {"A":2,"B":1}.
                        if (map.keySet().contains(products.get(num))){
                            int value = map.get(products.get(num));
                            int newValue = value + 1;
                            map.put(products.get(num), newValue);
                        } else {
                            map.put(products.get(num), 1);
                        }

                        mapString = JSON.toJSONString(map);
                        itemUnreadCountHintTV.setVisibility(View.VISIBLE);
                        // The badge shows the total of counted scans, not the number of distinct
                        // names.
                        PopUtil.setPopNum(ScanActivity.this, itemUnreadCountHintTV, products.size());
                        num += 1;
                        if (changeScanStatus){
                            ToQrCodeActivity();
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ToQrCodeActivity();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Packs the shared state into the reused intent. Message is set only when non-empty, so an
     * earlier message stays on the intent if a later response has none.
     */
    private void ToQrCodeActivity() {
        qrCodeIntent.putExtra("conversionCustomerBean", conversionCustomerBean);
        qrCodeIntent.putExtra("currentScanResult", conversionResultBean);
        qrCodeIntent.putExtra("exchanges", (Serializable) exchanges);
        qrCodeIntent.putExtra("map", mapString);
        if (!TextUtils.isEmpty(message)){
            qrCodeIntent.putExtra("message", message);
        }
        // The result returns under SCAN_RESULT_CODE, where RESULT_OK closes this screen.
        startActivityForResult(qrCodeIntent, SCAN_RESULT_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.onResume();
        // Read again on each resume, so a value stored while this screen was hidden applies once
        // it returns.
        changeScanStatus = SharedPrefsUtil.getBoolean(this,"change_scan_status", "change_scan_status");
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanView.onDestroy();
        // Releases the legacy camera if the screen closes with the torch still on.
        if (legacyCamera != null){
            legacyCamera.release();
            legacyCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Resumes scanning only for the camera request and only when the first permission was
        // granted.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanView.onResume();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM){
            if (resultCode == RESULT_OK){
                // data is read without a null check, relying on RESULT_OK from the picker.
                Uri uri = data.getData();
                if (uri != null){
                    String path = FileUtil.parseFilePath(this, uri);
                    if (TextUtils.isEmpty(path)){
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage("select picture not found!").create();
                        alertDialog.show();
                        return;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // First pass reads width and height only, without building a bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // Estimates 3 bytes per pixel against 10 MiB (10,485,760). Example: 2000 x
                    // 2000 gives 12,000,000, so it is sampled by 2 to about 1000 x 1000. 1800 x
                    // 1800 gives 9,720,000 and loads at full size.
                    if (options.outHeight * options.outWidth * 3 > 10 * 1024 * 1024){
                        Log.i("MainActivity2", String.format("bitmap too large %d x %d, sample", options.outWidth, options.outHeight));
                        decodeOptions.inSampleSize = 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
                    // Every code found in the image is sent, without the timer gate used for
                    // camera results.
                    for (ScanResult scanResult :
                            qBarCodeKit.decodeImageWithQBar(bitmap, this)) {
                        Log.d("test", scanResult.getData());
                        requestResult(scanResult.getData());
                    }
                }
            }
        } else if (requestCode == SCAN_RESULT_CODE){
            if (resultCode == RESULT_OK){
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // No views are handled here, so every click falls through to default.
        switch (view.getId()){
            default:
                break;
        }
    }

    @Override
    public int layoutView() {
        return R.layout.activity_scan;
    }

    @Override
    public String titleText() {
        return "扫一扫";
    }
}
