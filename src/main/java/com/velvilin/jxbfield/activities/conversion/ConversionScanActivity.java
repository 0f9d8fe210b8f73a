/*
 * Scans codes for one merchant's conversion record, from the live camera view or from an album
 * image, and posts each code to a redeem endpoint. Live scans pass through a gate: a code already
 * seen in this session only shows a repeat warning, at most once per three seconds, while a new
 * code is recorded and sent, and further live scans are blocked until the response arrives.
 * Responses with code 1 add the product name to an insertion-ordered count map, which is
 * serialized to JSON and shown as a badge number. Codes 2 to 5, or a saved preference flag, open
 * the QR code screen with the customer, the last result, the map and the message, and this screen
 * finishes when that one returns OK. A checkbox turns the back camera torch on or off through the
 * camera API that the OS level supports.
 */
package com.velvilin.jxbfield.activities.conversion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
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
import com.velvilin.jxbfield.beans.shop.ConversionScanResultBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.bubble.PopUtil;
import com.tencent.scanlib.kit.QBarCodeKit;
import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ConversionScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell onRequestPermissionsResult and onActivityResult which flow a result
     * belongs to.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 0x10F7;
    private static final int SCAN_RESULT_CODE = 0x115C;
    /**
     * Server message from the latest successful response, forwarded to the QR screen only when it
     * is non-empty.
     */
    private String message;

    private ScanCodeDetectView scanView;
    private QBarCodeKit qBarCodeKit;
    private QBarSdkCallback scanCallBack;
    private ConversionCustomerBean conversionCustomerBean;
    private ConversionScanResultBean conversionScanResultBean;
    private Intent qrCodeIntent;
    /**
     * Read from shared preferences in each onResume; when true, a code-1 response goes straight to
     * the QR screen instead of being tallied.
     */
    private boolean changeScanStatus;
    /**
     * Product name to scan count, in first-seen order; LinkedHashMap keeps that order in the
     * serialized JSON.
     */
    private LinkedHashMap<String,Integer> map = new LinkedHashMap<>();
    /**
     * Every product name tallied, in scan order, duplicates included; its size is the badge
     * number.
     */
    private ArrayList<String> products = new ArrayList<>();
    /**
     * Time of the last new scan or the last repeat warning; used to limit repeat warnings to one
     * per three seconds.
     */
    private long startTime;
    private long endTime;
    private String mapString;
    private TextView itemUnreadCountHintTV;
    /**
     * Live-scan gate: cleared when a new code is sent and set again in both response callbacks, so
     * only one live request is in flight.
     */
    private boolean isScanning = true;
    /**
     * Index of the next product to be added to products; it rises by one with each add, so
     * products.get(num) is the name just added.
     */
    private int num = 0;
    /**
     * Codes already sent in this session; a code is removed again if its request fails, so it can
     * be rescanned.
     */
    private ArrayList<String> currentCodes = new ArrayList<>();
    /**
     * Only used below Android M, where it holds the opened camera while the torch is on.
     */
    private Camera mCamera;

    @Override
    public void initView() {
        itemUnreadCountHintTV = findViewById(R.id.item_unread_count_hint_tv);
        itemUnreadCountHintTV.setVisibility(View.VISIBLE);
        // The badge starts at zero before any product is tallied.
        itemUnreadCountHintTV.setText("0");
        if (qrCodeIntent == null)
            qrCodeIntent = new Intent(this, ConversionQrCodeActivity.class);
        conversionCustomerBean = (ConversionCustomerBean) getIntent().getSerializableExtra("conversionCustomerBean");

        qBarCodeKit = QBarCodeKit.getInstance();

        // Resets the flag at creation, so tallying is the default until another screen stores true
        // under this key.
        SharedPrefsUtil.set("change_scan_status_conversion","change_scan_status_conversion",false);
        LinearLayout commitConversionRecordLL = findViewById(R.id.commit_conversion_record_ll);
        commitConversionRecordLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToQrCodeActivity();
            }
        });

        //init scan
        scanView = findViewById(R.id.scan_view);
        // Runs for each decoded frame; every code is ignored while a request is pending, because
        // isScanning is false then.
        scanCallBack = new QBarSdkCallback() {
            @Override
            public void onIdentityResult(ScanResult scanResult) {
                //重复扫码时每三秒最多提示一次
                scanView.onResume();
                if (scanResult != null){
                    final String resultString = scanResult.getData();
                    if (isScanning){
                        if (currentCodes.size() > 0 && currentCodes.contains(resultString)){
                            endTime = System.currentTimeMillis();
                            Log.e("cutest", (endTime/1000)-(startTime/1000)+ "");
                            // Integer seconds: a repeat 2999 ms after startTime gives 2 and stays
                            // silent, while 3000 ms gives 3, shows the warning and restarts the
                            // three-second window.
                            if ((endTime - startTime) / 1000 >= 3){
                                startTime = endTime;
                                ToastUtil.colorShow("二维码重复,请换一个扫码",getResources().getColor(R.color.red_color));
                                return;
                            }
                        }else {
                            Log.e("cutest", "123");
                            // The code is recorded before the request is sent, so a second frame
                            // of the same code counts as a repeat.
                            currentCodes.add(resultString);
                            requestResult(resultString);
                            startTime = System.currentTimeMillis();
                            isScanning = false;
                        }

                    }
                }
            }
        };
        scanView.setScanCallBack(scanCallBack);
        scanView.onCreate();
        ConversionScanActivity.this.overridePendingTransition(-1, -1);


        //select picture from album
        LinearLayout selectLL = findViewById(R.id.select_ll);
        selectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Image picker for the media store; the chosen image comes back to
                // onActivityResult under REQUEST_ALBUM.
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 打开相册
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });

        //打开闪光灯
        CheckBox lightCheckbox = findViewById(R.id.light_checkbox);
        lightCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                changeFlashLight(isChecked);
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void changeFlashLight(boolean isOpenTorch) {
        // API 23 and up: sets torch mode on every back-facing camera that reports a flash, without
        // opening the camera.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){ //6.0及以上
            try{
                CameraManager manager = (CameraManager)getSystemService(CAMERA_SERVICE);
                for (String id: manager.getCameraIdList()) {
                    CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(id);
                    //查询该摄像头组件是否包含闪光灯
                    Boolean flashAvailable = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensDirection = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // FLASH_INFO_AVAILABLE and LENS_FACING are boxed values and can be null, so
                    // both are checked before unboxing.
                    if (flashAvailable != null && flashAvailable && lensDirection != null) {
                        //设置闪光灯是否打开
                        if (lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                            manager.setTorchMode(id, isOpenTorch);
                        }
                    }
                }
            }catch(CameraAccessException e){
                e.printStackTrace();
            }
        }else{ //6.0以下的版本
            // Below API 23 the torch needs an open Camera; it is kept open while the torch is on
            // and released when it is turned off.
            if (mCamera == null)
                mCamera = Camera.open();
            Camera.Parameters parameters = mCamera.getParameters();
            if(isOpenTorch)
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            else
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            if (!isOpenTorch) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public String titleText() {
        return "扫一扫";
    }

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_scan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanView.onResume();
        // Read on every resume, so a value stored by another screen takes effect on return.
        changeScanStatus = SharedPrefsUtil.getBoolean(this, "change_scan_status_conversion", "change_scan_status_conversion");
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
        // Frees a camera left open by the pre-API-23 torch path, for example when the screen
        // closes with the torch still on.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; when it is granted, the scan view resumes so
        // preview can start.
        if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanView.onResume();
        }
    }

    /**
     * Posts one code with the merchant id and the scanning user's id and phone. Both callbacks set
     * isScanning back to true; the response code then picks tallying, the QR screen, or nothing
     * for codes outside 1 to 5.
     */
    private void requestResult(final String resultString) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("merchantUuid", conversionCustomerBean.getMerchantId());
        jsonObject.put("code", resultString);
        jsonObject.put("scanUserId", UserInfoUtil.getUserId());
        jsonObject.put("scanUserPhone", UserInfoUtil.getMobilePhone());
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/capRedeem/fieldScan", jsonObject.toString(), new OkHttpCallback() {

            @Override
            public void onSuccess(String result, String msg) {

                Log.e("scanRequestResult",result);
                isScanning = true;
                conversionScanResultBean = JSON.parseObject(result,ConversionScanResultBean.class);
                message = conversionScanResultBean.getMessage();
                switch (conversionScanResultBean.getCode()) {
                    case 1:
                        // With the flag set, a code-1 result is passed on to the QR screen, and
                        // products, the map and the badge stay unchanged.
                        if (changeScanStatus){
                            ToQrCodeActivity();
                        }else {
                            ToastUtil.colorShow("首次扫码，已计入终端兑换明细",getResources().getColor(R.color.green_color));
                            products.add(conversionScanResultBean.getProductName());
                            // Tally step: scanning A, A, then B gives {"A":2,"B":1} and a badge of
                            // 3.
                            if (map.keySet().contains(products.get(num)))
                            {
                                Integer amount = map.get(products.get(num));
                                amount++;
                                map.put(products.get(num),amount);
                            }else {
                                map.put(products.get(num),1);
                            }
                            // Serialized after every tally, so the QR screen always gets the
                            // current counts.
                            mapString = JSON.toJSONString(map);
                            itemUnreadCountHintTV.setVisibility(View.VISIBLE);
                            PopUtil.setPopNum(ConversionScanActivity.this,itemUnreadCountHintTV,products.size());
                            num++;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        ToQrCodeActivity();
                        break;
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // Removing the failed code lets the same code be scanned and sent again.
                if (currentCodes.contains(resultString))
                    currentCodes.remove(resultString);
                isScanning = true;
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Reuses one intent, so each launch overwrites the customer, result and map extras with the
     * current values; the message extra is written only when message is non-empty.
     */
    private void ToQrCodeActivity() {
        qrCodeIntent.putExtra("conversionCustomerBean", conversionCustomerBean);
        qrCodeIntent.putExtra("currentScanResult", conversionScanResultBean);
        qrCodeIntent.putExtra("map",mapString);
        if (!TextUtils.isEmpty(message))
            qrCodeIntent.putExtra("message",message);
        startActivityForResult(qrCodeIntent, SCAN_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // Album result: finds a file path, decodes the image and sends every code found in
                // it; this path does not check isScanning or currentCodes.
                Uri uri = data.getData();
                if (uri != null) {
                    String filePath = parseFilePath(uri);
                    if (TextUtils.isEmpty(filePath)) {
                        new AlertDialog.Builder(ConversionScanActivity.this)
                                .setMessage("select picture not found!").show();
                        return;
                    }

                    //decode with inSampleSize
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    // This pass reads only the image dimensions into outWidth and outHeight and
                    // does not allocate pixels.
                    decodeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, decodeOptions);
                    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                    // Estimates about 3 bytes per pixel against 10 MiB (10,485,760): a 4000x3000
                    // image gives 36,000,000 and is decoded at half size, 2000x1500, while
                    // 1000x1000 gives 3,000,000 and is decoded at full size.
                    if (decodeOptions.outWidth * decodeOptions.outHeight * 3 > 10 * 1024 * 1024) {
                        Log.i("MainActivity2", String.format("bitmap too large %d x %d, sample",
                                decodeOptions.outWidth, decodeOptions.outHeight));
                        sampleOptions.inSampleSize = 2;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, sampleOptions);

                    List<ScanResult> scanResults = qBarCodeKit.decodeImageWithQBar(bitmap, this);
                    for (ScanResult scanResult : scanResults) {
                        Log.d("test", scanResult.getData());
                        requestResult(scanResult.getData());
                    }
                }
            }
        } else if (requestCode == SCAN_RESULT_CODE &&resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Reads the media store DATA column for the URI; when the query returns no row, it falls back
     * to the URI's own path, and it returns null when both are empty.
     */
    private String parseFilePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String result = null;
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (null != cursor && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            result = cursor.getString(column_index);
            cursor.close();
        } else {
            if (null != cursor)
                cursor.close();
            if (!TextUtils.isEmpty(uri.getPath())) {
                result = uri.getPath();
            }
        }
        return result;
    }

    /**
     * Required by View.OnClickListener; no view is registered with this listener, and the click
     * handlers are set inline in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
