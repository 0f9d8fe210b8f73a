/*
 * Runs the advert-material form shown by TerminalAdvertsMakeActivity: it gathers before-install
 * photos for each material row, uploads them, loads lookup lists and submits the application.
 * takePhoto asks for permissions and starts a location request. setLocationPosition then keeps the
 * first address for watermarks and either offers album or camera, or previews the row's photos.
 * Picked or shot images pass through photoCompress and then an OSS upload, whose callback records
 * the network path in jsonArray and in the current row's JSON, then moves to the next batch photo.
 * setCurrentPosition must be called when the active row changes so that jsonArray matches that
 * row.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsListActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsMakeActivity;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.TerminalAdvertsMaterialBean;
import com.velvilin.jxbfield.beans.advertsbean.AdvertsCompanyBean;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds per-screen state for one activity and view, and every network callback reports back
 * through mActivity via getActivity.
 */
public class TerminalAdvertsCommitPresenter implements BaseFileNamePresenter {

    /**
     * Set when location starts and cleared by unregisterMapClient; null means no location request
     * is active.
     */
    private LocationClient locationClient;
    /**
     * Created on the first location start and reused after that, so unregisterMapClient removes
     * the same instance that was registered.
     */
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * Network paths of successful uploads; takePhotoReal previews from it and delPhoto removes
     * entries by index.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    private MenuBottomMiddlePopupWindow mBottomMenu;
    /**
     * mPhotoPath is the file the camera writes to, read back for request code 1; mAddress is the
     * first non-empty address, used as watermark text.
     */
    private String mPhotoPath, mAddress;
    /**
     * Path passed to takePhoto; empty means add a photo and show the menu, non-empty means preview
     * the existing photos.
     */
    private String photoPath;
    private File takePhotoDir;
    /**
     * Photos returned by the album picker; it is non-empty only during a batch upload and is
     * cleared in circulationUpload when the batch ends.
     */
    private ArrayList<String> list;
    /**
     * Guards mAddress so that later location fixes do not overwrite the first address.
     */
    private boolean isFirstLocation = true;
    /**
     * Index into list of the photo currently being compressed or uploaded.
     */
    private int uploadIndex = 0;
    /**
     * Material row whose photos are being edited; it starts at 0.
     */
    private int mCurrentPosition;
    private TerminalAdvertsMakeActivity mActivity;
    private TaskCompleteContract mView;
    /**
     * Network paths for the current row, capped at 6 entries and written back to that row as a
     * JSON string after every change.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Index that the preview screen opens at.
     */
    private int mPreViewPosition;
    /**
     * The caller's row list, held by reference from takePhoto, so photo JSON is written straight
     * into its elements; it is null until takePhoto runs.
     */
    private ArrayList<TerminalAdvertsMaterialBean> mMaterialBeans;

    public TerminalAdvertsCommitPresenter(TerminalAdvertsMakeActivity activity, TaskCompleteContract view) {
        this.mActivity = activity;
        this.mView = view;
    }

    /**
     * Entry point for a tap on a photo slot: it stores the path, position and rows, then starts
     * the permission and location step, and the menu or preview follows in setLocationPosition.
     */
    public void takePhoto(String path,int position, ArrayList<TerminalAdvertsMaterialBean> beans) {
        PhoneUtil.hideKeyboard(mActivity);
        photoPath = path;
        mPreViewPosition = position;
        mMaterialBeans = beans;
        requestPerMission();
    }

    /**
     * On API 23 and above this requests camera, storage and coarse location under request code 99
     * before locating; below that, permissions are granted at install, so location starts
     * directly. A denial does nothing, so no menu or preview appears.
     */
    private void requestPerMission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(mActivity,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void permissionSuccess(int requestedCode) {
                            if (scanCodePromotionBDLocationListener == null) {
                                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                            }
                            scanCodePromotionBDLocationListener.setData(mActivity, 7);
                            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                        }

                        @Override
                        public void permissionFail(int requestedCode) {
                        }
                    }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 7);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * Keeps only the first non-empty address: fixes with addresses A and then B leave mAddress as
     * A. The latitude and longitude are not used here.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
        }
        // An empty photoPath builds an album, camera and cancel menu anchored at the grid view;
        // item 2 (cancel) only dismisses it.
        if (TextUtils.isEmpty(photoPath)) {
            String itemStrings[] = new String[]{mActivity.getString(R.string.new_add_client_photo), mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, itemStrings, mActivity.findViewById(R.id.gridView),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (position == 0) {
                                openAblum();
                            } else if (position == 1) {
                                takePhotoReal();
                            }
                            mBottomMenu.dismiss();
                        }
                    });
        }else {
                // A non-empty photoPath parses the current row's saved JSON array of paths and
                // previews it at the tapped position; a row with no saved photos shows nothing.
                String beforeInstallPhoto = mMaterialBeans.get(mCurrentPosition).getBeforeInstallPhoto();
                if (!TextUtils.isEmpty(beforeInstallPhoto)) {
                    List<String> photos = GsonUtil.parseJsonArrayWithGson(beforeInstallPhoto, String.class);
                    PreviewPhotoActivity.startActivity(mActivity, (ArrayList<String>) photos, mPreViewPosition);
                }
        }
    }

    /**
     * Camera request code 1 is matched in onActivityResult, which then compresses the file at
     * mPhotoPath.
     */
    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, 1);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    /**
     * Limits the picker to the free slots of the current row: with 4 paths in jsonArray, at most 2
     * photos can be picked. Request code 2 is handled in onActivityResult.
     */
    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }
        XBPhotoPickerActivity.IntentBuilder intentBuilder = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                .cameraFileDir(null)
                .maxChooseCount(6 - jsonArray.length())
                .selectedPhotos(null)
                .pauseOnScroll(false);
        Intent intent = intentBuilder.build();
        mActivity.startActivityForResult(intent, 2);
    }

    /**
     * Unregisters the listener before stopping the client and then nulls the field, so a second
     * call does nothing.
     */
    public void unregisterMapClient() {
        if (null != locationClient) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Removes the photo at position from the row's JSON and from pictureUrls. If the view's list
     * has no "" add slot and fewer than 6 items, an empty slot is appended, so a list of 5 photos
     * gets a sixth entry "".
     */
    public void delPhoto(int position) {
        if (!mView.photoList().contains("")) {
            if (mView.photoList().size() < 6) {
                mView.photoList().add(mView.photoList().size(), "");
            }
        }
        // The row's JSON is rewritten from jsonArray right after the removal so the bean stays in
        // step with it.
        jsonArray.remove(position);
        mMaterialBeans.get(mCurrentPosition).setBeforeInstallPhoto(jsonArray.toString());
        pictureUrls.remove(position);
        mView.notifyAdapter();
    }

    /**
     * Acts only on RESULT_OK (-1), so a cancelled camera or picker leaves all state untouched.
     */
    public void onActivityResult(int request, int result, Intent data) {
        if (result == -1) {
            switch (request) {
                case 1://拍照
                    photoCompress(mPhotoPath);
                    break;
                case 2:
                    list = XBPhotoPickerActivity.getSelectedPhotos(data);
                    //相册选择图片
                    uploadIndex = 0;
                    if (null != list && list.size() > 0) {
                        circulationUpload(list);
                    } else {
                        ToastUtil.show(mActivity, "未获取到图片地址,请重新选择!");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //多张图片上传
    private void circulationUpload(ArrayList<String> list) {
        // Photos upload one at a time. uploadIndex advances only in the upload callback, which then calls
        // back here for the next one. When the batch is done the list is cleared, so later
        // single-camera uploads skip the batch step.
        if (uploadIndex < list.size()) {
            photoCompress(list.get(uploadIndex));
        } else {
            list.clear();
        }
    }

    /**
     * Shows the progress dialog, then compresses imageUrl into a new file. The dialog is closed by
     * the upload callback on success or failure, or here on a compress error or an empty output.
     */
    public void photoCompress(String imageUrl) {
        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // When the stored address is the location-failure text, the photo is compressed without a
        // watermark and the user is told; otherwise the watermark carries the date and address.
        if ("定位失败".equals(mAddress)) {
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            Luban.get(mActivity)
                    .load(new File(imageUrl))
                    .targetFilePath(picturePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Uploads only when the compressed file exists and is non-empty; the
                            // remote key is the merchantAvatar/ folder plus the local file name.
                            if (null != file && file.exists() && file.length() > 0) {
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                                mActivity.cancelDialog();
                                // An empty output skips this photo and moves to the next in the
                                // batch; for a single camera photo, list is empty, so nothing
                                // follows.
                                if (null != list && list.size() > 0) {
                                    uploadIndex++;
                                    circulationUpload(list);
                                }
                            }
                        }

                        @Override
                        public void onError(String e) {
                            // Unlike the empty-file branch, a compress error does not advance
                            // uploadIndex or call circulationUpload.
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();
        } else {
            Luban.get(mActivity)
                    .load(new File(imageUrl))
                    .targetFilePath(picturePath)
                    .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (null != file && file.exists() && file.length() > 0) {
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                                mActivity.cancelDialog();
                                if (null != list && list.size() > 0) {
                                    uploadIndex++;
                                    circulationUpload(list);
                                }
                            }
                        }

                        @Override
                        public void onError(String e) {
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();
        }
    }

    /**
     * Both compress branches share this one upload call, and the callback carries out all
     * post-upload steps.
     */
    public void uploadPicture(String picturePath, String networkPath, IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, picturePath, callback);
    }

    /**
     * One instance per upload, carrying the local compressed path to delete and the remote key to
     * record.
     */
    class UploadPictureCallback implements IOSSCallback {

        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
            mActivity.cancelDialog();
            // The local compressed copy is deleted whether the upload succeeds or fails.
            FileUtil.delFile(picturePath);
            // pictureUrls always grows, but jsonArray and the row's photo JSON stop taking entries
            // once the row holds 6.
            pictureUrls.add(networkPath);
            if (jsonArray.length() < 6) {
                jsonArray.put(networkPath);
                mMaterialBeans.get(mCurrentPosition).setBeforeInstallPhoto(jsonArray.toString());
            }
            // Continues the batch only while list is non-empty; notifyAdapter runs after each
            // photo, so the grid refreshes once per upload.
            if (null != list && list.size() > 0) {
                uploadIndex++;
                circulationUpload(list);//递归
            }
            mView.notifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
            // A failed upload is skipped rather than retried, so the rest of the batch still goes
            // up.
            if (null != list && list.size() > 0) {
                uploadIndex++;
                circulationUpload(list);//递归
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Moving to another row loads that row's saved photos into the array, so one row's photos
        // never end up in another row's JSON. Staying on the same row keeps adding to its array.
        if (position != mCurrentPosition) {
            jsonArray = new JSONArray();
            // If takePhoto has not supplied rows yet, or position is past the end, the new row
            // starts with an empty array.
            if (mMaterialBeans != null && position < mMaterialBeans.size()) {
                String saved = mMaterialBeans.get(position).getBeforeInstallPhoto();
                if (!TextUtils.isEmpty(saved)) {
                    try {
                        jsonArray = new JSONArray(saved);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        mCurrentPosition = position;
    }

    /**
     * Looks up the customer's type first, because getClientDetail needs it to choose the endpoint;
     * the request body is a JSON array holding the single id.
     */
    public void getMerchantType(final String clientId) {
        com.alibaba.fastjson.JSONArray codeArray = new com.alibaba.fastjson.JSONArray();
        try {
            codeArray.add(clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = codeArray.toString();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantByIds", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String message) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    JSONArray merchantArray = jsonObject.optJSONArray("detail");
                    if (null != merchantArray && merchantArray.length() > 0) {
                        // Only the first entry's merchantType is used; a missing field reads as 0,
                        // which getClientDetail rejects.
                        int merchantType = merchantArray.optJSONObject(0).optInt("merchantType");
                        getClientDetail(clientId, merchantType);
                    } else {
                        ToastUtil.show(mActivity, mActivity.getString(R.string.logistics_no_bing_supplier_hint));
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Type 1 uses the merchant detail endpoint and type 2 the supplier one; any other value shows
     * a toast and sends nothing. The raw response is handed to updateUI together with the type.
     */
    public void getClientDetail(String clientId, final int merchantType) {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", clientId);
        String api;
        if (merchantType == 1) {
            api = "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail";
        } else if (merchantType == 2) {
            api = "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        } else {
            ToastUtil.show(mActivity, "未知客户类型,无法获取客户详情");
            return;
        }
        OkHttpHelper.getInstance().doGetRequest(api, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String message) {
                mActivity.updateUI(response,merchantType);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Requests one page of up to 200 companies for the user's organisation (page 1, size 200,
     * status "1"); every value is sent as a string except userId.
     */
    public void getCompanys() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo","1");
            jsonObject.put("pageSize","200");
            jsonObject.put("insideCode",UserInfoUtil.getOrgId()+"");
            jsonObject.put("status","1");
            jsonObject.put("userId",UserInfoUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/company/listCompanyByInside", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String message) {
                try {
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                    int total = (Integer) jsonObject.get("total");
                    // A total of 0 returns without calling updateCompanys, so the activity keeps
                    // whatever list it already had.
                    if (total==0){
                        return;
                    }
                    Object rows = jsonObject.get("rows");
                    com.alibaba.fastjson.JSONArray companyListArray = (com.alibaba.fastjson.JSONArray) rows;
                    // fastjson maps each element of rows onto an AdvertsCompanyBean.
                    List<AdvertsCompanyBean> companyList = companyListArray.toJavaList(AdvertsCompanyBean.class);
                    mActivity.updateCompanys(companyList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * Loads the province's product list for the material row at position; position is passed back
     * unchanged to updateMakeContent so the activity can fill that row.
     */
    public void getMakeContent(final int position) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo","1");
            jsonObject.put("pageSize","200");
            jsonObject.put("provinceId",UserInfoUtil.getProvinceId()+"");
            jsonObject.put("userId",UserInfoUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/product/province/listProduct", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String message) {
                try {
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                    int total = (Integer) jsonObject.get("total");
                    // An empty result leaves the row's choices untouched.
                    if (total==0){
                        return;
                    }
                    Object rows = jsonObject.get("rows");
                    com.alibaba.fastjson.JSONArray makeCotentArray = (com.alibaba.fastjson.JSONArray) rows;
                    ArrayList<LabelBean> makeContents = (ArrayList<LabelBean>) makeCotentArray.toJavaList(LabelBean.class);
                    mActivity.updateMakeContent(makeContents,position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Validates every row, then posts the application; a failed check shows the first problem with
     * a 1-based row number and returns before any request is sent. Example: row index 2 with no
     * brand is reported as row 3.
     */
    public void commitMakeDetail(ArrayList<TerminalAdvertsMaterialBean> materilaBeans,final String customerId,final int companyId,int applyType) {

            // -1 means no company has been selected.
            if (companyId==-1){
                ToastUtil.show(mActivity,"请先选择广告公司");
                return;
            }

        // First pass: a row with install status "1" whose saved photo JSON parses to an empty list
        // is rejected; rows with empty JSON are left to the second pass.
        for (int j = 0; j < materilaBeans.size(); j++) {
            String beforeInstallPhoto = materilaBeans.get(j).getBeforeInstallPhoto();
            if (!TextUtils.isEmpty(beforeInstallPhoto)){
                List<String> photos = GsonUtil.parseJsonArrayWithGson(beforeInstallPhoto, String.class);
                if ("1".equals(materilaBeans.get(j).getInstallStatus()) && photos.size()<=0){
                    ToastUtil.show(mActivity,"请上传第"+(j+1)+"条物料安装前照片");
                    return;
                }else {
                    for (int i = 0; i < photos.size(); i++) {
                        if (TextUtils.isEmpty(photos.get(i))){
                            photos.remove(i);
                            i--;
                        }
                    }
                }
            }
        }
        // The beans are added as objects, so fastjson serializes them into items; the cast back to
        // TerminalAdvertsMaterialBean below relies on this.
        final com.alibaba.fastjson.JSONArray materialArray = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < materilaBeans.size(); i++) {
            materialArray.add(materilaBeans.get(i));
        }

        // Second pass checks each row in a fixed order (product, brand, channel, count, install
        // status, photos when installing, and the inspector report status for applyType 2), so the
        // toast names the first missing field.
        for (int i = 0; i <materialArray.size() ; i++) {
            try {
                TerminalAdvertsMaterialBean materialBean = (TerminalAdvertsMaterialBean) materialArray.get(i);
                String productCount = materialBean.getProductCount();
                String productId = materialBean.getProductId();
                String brand = materialBean.getBrand();
                String channel = materialBean.getChannel();
                String beforeInstallPhoto = materialBean.getBeforeInstallPhoto();

                if (TextUtils.isEmpty(productId)){
                    ToastUtil.show(mActivity,"请选择第"+(i+1)+"条物料制作内容");
                    return;
                }else if (TextUtils.isEmpty(brand)){
                    ToastUtil.show(mActivity,"请选择第"+(i+1)+"条物料品牌类别");
                    return;
                }else if (TextUtils.isEmpty(channel)){
                    ToastUtil.show(mActivity,"请选择第"+(i+1)+"条物料渠道类别");
                    return;
                }else if (TextUtils.isEmpty(productCount)){
                    ToastUtil.show(mActivity,"请填写第"+(i+1)+"条物料制作数量");
                    return;
                }else if (TextUtils.isEmpty(materialBean.getInstallStatus())){
                    ToastUtil.show(mActivity,"请勾选"+(i+1)+"条物料是否安装");
                    return;
                }else if (Integer.parseInt(materialBean.getInstallStatus())==1 && TextUtils.isEmpty(beforeInstallPhoto)){
                    ToastUtil.show(mActivity,"请上传第"+(i+1)+"条物料安装前照片");
                    return;
                }else if (applyType==2 && TextUtils.isEmpty(materialBean.getInspectorReportStatus())){
                    ToastUtil.show(mActivity,"请选择"+(i+1)+"条物料是否报备督查");
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // companyId is sent as a string, and items is the array of row beans.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", customerId);
            jsonObject.put("companyId", companyId+"");
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("items", materialArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        Log.e("materialParams",params);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/createApply", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String message) {
                ToastUtil.show(mActivity,message);
                // Only the exact success message closes the form: it sets RESULT_OK, opens the
                // list screen and finishes; any other message is only shown as a toast.
                if ("处理成功".equals(message)){
                    mActivity.setResult(Activity.RESULT_OK);
                    Intent intent = new Intent(mActivity, TerminalAdvertsListActivity.class);
                    mActivity.startActivity(intent);
                    mActivity.finish();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }
}
