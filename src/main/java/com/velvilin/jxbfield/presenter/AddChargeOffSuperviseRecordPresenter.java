/*
 * Drives a screen that records a supervision check against a write-off. It loads the write-off's
 * products and gifts into two list adapters, lets the user attach photos, and posts the whole
 * record as one JSON body. Tapping a photo slot first asks for camera, storage and location
 * permission and starts location. setLocationPosition then keeps the first non-empty address and
 * either opens a gallery-or-camera menu or previews the tapped photo. Each picture is compressed,
 * watermarked when the address is usable, and uploaded to object storage one at a time; its key
 * goes into pictureUrls, which the grid adapter shows and commitSuperviseRecord reads. The host
 * activity must forward onActivityResult and call unregisterMapClient to stop location.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffSuperviseRecordActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ChargeOffProductAdapter;
import com.velvilin.jxbfield.adapter.activeadapter.DonateAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.AddNewChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.activebean.ChargeOffProductBean;
import com.velvilin.jxbfield.contracts.AddTerminalRecordContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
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
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddChargeOffSuperviseRecordPresenter {

    private LocationClient locationClient;

    /**
     * Stays true until a non-empty address arrives, so only the first address is kept for
     * watermarks even if more fixes come in.
     */
    private boolean isFirstLocation = true;

    private boolean isLocation;
    /**
     * Position in mlist of the album picture being compressed or uploaded; reset to 0 for each
     * album result and advanced only by a successful upload.
     */
    private int uploadIndex = 0;

    /**
     * Grid slot tapped last; passed to the preview screen so it opens on that photo.
     */
    private int mPreViewPosition;

    private AddTerminalRecordContract mView;
    private AddChargeOffSuperviseRecordActivity mActivity;

    /**
     * The same list object the caller passed to requestPerMission, so edits made here show in the
     * caller's list. Holds uploaded object keys plus an empty string acting as the add-photo slot;
     * commitSuperviseRecord skips the empty entries.
     */
    private ArrayList<String> pictureUrls;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;

    /**
     * Entry at the tapped slot; empty means the add-photo slot was tapped, which leads to the menu
     * rather than the preview.
     */
    private String photoPath;

    private NoScrollGridView mChargeGv;
    private AddNewChargeOffRecordPhotoAdapter mAdapter;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private String mAddress;
    private ChargeOffProductAdapter mChargeOffProductAdapter;
    private DonateAdapter mDonateAdapter;

    /**
     * File path handed to the camera, read again when the camera result (request code 88) returns.
     */
    private String mPhotoPath;
    private File takePhotoDir;
    /**
     * Album selections still to upload; it is also cleared on a camera result, so the upload
     * callback does not step through an old album batch.
     */
    private ArrayList<String> mlist;
    private List<ChargeOffProductBean.GiftListBean> giftList;
    private List<ChargeOffProductBean.ProductListBean> productList;

    public AddChargeOffSuperviseRecordPresenter(AddChargeOffSuperviseRecordActivity activity, AddTerminalRecordContract view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * Loads the products and gifts tied to writtenOffId and fills both adapters. It also stores
     * the adapters in fields, so it must run before commitSuperviseRecord, which reads their data.
     * A failed request or a response whose data is null leaves the lists as they were.
     */
    public void requestChargeOffProductList(ChargeOffProductAdapter chargeOffProductAdapter, DonateAdapter donateAdapter, ListView chargeOffRecordLv, ListView donateLv, String writtenOffId) {
        mChargeOffProductAdapter = chargeOffProductAdapter;
        mDonateAdapter = donateAdapter;
        HashMap<String, Object> params = new HashMap<>();
        params.put("writtenOffId", writtenOffId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/campaign/inspector/query/inspectorLog/deduct/product", params, new IOkHttpCallback() {
            @Override
            public void onResponse(String response) {

                try {
                    // The body is parsed with org.json through the instrumentation wrapper; only
                    // the data object is then mapped to ChargeOffProductBean with Gson.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    if (!jsonObject.isNull("data")) {
                        ChargeOffProductBean chargeOffProductBean = GsonUtil.parseJsonWithGson(jsonObject.opt("data").toString(), ChargeOffProductBean.class);
                        giftList = chargeOffProductBean.getGiftList();
                        productList = chargeOffProductBean.getProductList();
                        mChargeOffProductAdapter.setData(productList);
                        mDonateAdapter.setData(giftList);
                        mChargeOffProductAdapter.notifyDataSetChanged();
                        mDonateAdapter.notifyDataSetChanged();
                        // Heights are recomputed after notifyDataSetChanged, so each list's height
                        // follows its new row count.
                        ListViewUtils.setListViewHeightNoHeader(chargeOffRecordLv);
                        ListViewUtils.setListViewHeightNoHeader(donateLv);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String failureInfo) {
            }
        });
    }

    /**
     * Builds and posts the supervision record. An mStatus of 0 means no result was chosen, so
     * nothing is sent and a toast asks for one. The userId parameter goes only on the top-level
     * object; the nested log takes the id and name from UserInfoUtil. If the response has non-null
     * data, that text is shown as a toast and the activity finishes. A failure or a null data
     * field leaves the screen open with no message.
     */
    public void commitSuperviseRecord(String userId, String writtenOffId, int stallsId, int mStatus, String opinion) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        com.alibaba.fastjson.JSONObject inspectorLog = new com.alibaba.fastjson.JSONObject();
        JSONArray photoUrls = new JSONArray();

        JSONArray productArr = new JSONArray();
        JSONArray giftArr = new JSONArray();

        // Read before the status check; both calls need requestChargeOffProductList to have set
        // the adapters, or they throw NullPointerException.
        List<ChargeOffProductBean.ProductListBean> realityData = mChargeOffProductAdapter.getData();
        List<ChargeOffProductBean.GiftListBean> donateData = mDonateAdapter.getData();

        if (mStatus == 0) {
            ToastUtil.show(mActivity, "请选择督察结果");
            return;
        }

        // pictureUrls is null until requestPerMission has run. Empty strings are the add-photo
        // slot, not photos, so they are left out: for example ["k1", "k2", ""] sends photo ["k1",
        // "k2"].
        if (pictureUrls != null) {
            for (int i = 0; i < pictureUrls.size(); i++) {
                if (!TextUtils.isEmpty(pictureUrls.get(i))) {
                    photoUrls.add(pictureUrls.get(i));
                }
            }
        }

        inspectorLog.put("userId", UserInfoUtil.getUserId());
        inspectorLog.put("userName", UserInfoUtil.getUserName());
        inspectorLog.put("relationId", stallsId);
        inspectorLog.put("writtenOffId", writtenOffId);
        inspectorLog.put("type", 2);
        inspectorLog.put("status", mStatus);
        inspectorLog.put("opinion", opinion);
        inspectorLog.put("photo", photoUrls);


        // One entry per adapter row, each repeating writtenOffId; an empty or null list sends an
        // empty array rather than omitting the key.
        if (realityData != null && realityData.size() > 0) {
            for (int i = 0; i < realityData.size(); i++) {
                com.alibaba.fastjson.JSONObject productObj = new com.alibaba.fastjson.JSONObject();

                productObj.put("writtenOffId", writtenOffId);
                productObj.put("productCode", realityData.get(i).getCode());
                productObj.put("productCount", realityData.get(i).getProductNum());
                productArr.add(productObj);
            }
        }
        if (donateData != null && donateData.size() > 0) {
            for (int i = 0; i < donateData.size(); i++) {
                com.alibaba.fastjson.JSONObject giftObj = new com.alibaba.fastjson.JSONObject();

                giftObj.put("writtenOffId", writtenOffId);
                giftObj.put("giftId", donateData.get(i).getGiftId());
                giftObj.put("giftCount", donateData.get(i).getGiftPrice());
                giftArr.add(giftObj);
            }
        }
        object.put("deductType", 2);
        object.put("deductList", productArr);
        object.put("deductGiftList", giftArr);
        object.put("inspectorLog", inspectorLog);
        object.put("userId", userId);

        // Serialized with fastjson and sent as the raw POST body string.
        String merchantContractStr = JSON.toJSONString(object);


        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/inspector/create/inspectorLog/deduct", merchantContractStr, new IOkHttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                    if (!jsonObject.isNull("data")) {
                        ToastUtil.show(mActivity, jsonObject.opt("data").toString());
                        mActivity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String failureInfo) {
            }
        });
    }


    /**
     * 申请权限，定位
     */
    public void requestPerMission(NoScrollGridView chargeGv, AddNewChargeOffRecordPhotoAdapter adapter, ArrayList<String> list, int position) {
        // Keeps the grid, adapter and list for the later menu, upload and delete steps;
        // list.get(position) throws if position is out of range. Location starts on every tap,
        // even for a filled slot, because setLocationPosition is where the preview-or-menu choice
        // is made.
        mChargeGv = chargeGv;
        mAdapter = adapter;
        pictureUrls = list;
        photoPath = list.get(position);
        mPreViewPosition = position;
        // Below Android 6.0 permissions are granted at install, so location starts at once. If
        // permission is refused, nothing follows and no menu or preview opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上版本需要申请相机、存储和定位权限
            PermissionHelper.requestPermission(mActivity, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionHelper.OnPermissionListener() {

                @Override
                public void permissionSuccess(int requestCode) {
                    // The listener is created once and reused across taps; setData is called again
                    // on each tap.
                    if (scanCodePromotionBDLocationListener == null) {
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }

                    scanCodePromotionBDLocationListener.setData(mActivity, 10);
                    // The returned client is kept so unregisterMapClient can remove the listener
                    // from it and stop it.
                    locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                }

                @Override
                public void permissionFail(int requestCode) {
                }
            }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }

            scanCodePromotionBDLocationListener.setData(mActivity, 10);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * 定位成功，记录地址信息
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        // An empty address is not stored, and isFirstLocation stays true, so a later non-empty
        // address can still be kept.
        isLocation = true;
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
        }

        // An empty photoPath means the add-photo slot was tapped, so a three-item menu is built:
        // position 0 opens the album, 1 opens the camera, and 2 (cancel) only dismisses it.
        if (TextUtils.isEmpty(photoPath)) {
            String[] datas = new String[]{mActivity.getString(R.string.new_add_client_photo), mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, datas, mChargeGv, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (position == 0) {
                        //从相册获取
                        openAblum();
                    } else if (position == 1) {
                        //打开相机
                        takePhotoReal();
                    }
                    mBottomMenu.dismiss();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    /**
     * Removes the listener before stopping the client, then drops the client so a repeat call does
     * nothing and a new tap can start a fresh one.
     */
    public void unregisterMapClient() {
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * The camera writes straight to a new path in the compressed-picture folder. When result 88
     * returns, that file is compressed again into another new path before upload.
     */
    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, 88);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }

        // maxChooseCount counts the empty slot too: with two photos and the slot, size is 3 and 7
        // - 3 = 4 more can be picked, six photos in all.
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(mActivity).cameraFileDir(null)
                .maxChooseCount(7 - pictureUrls.size())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        mActivity.startActivityForResult(intent, 77);
    }

    /**
     * Keeps one add-photo slot at the end after a removal. Example: with six photos and no slot,
     * the first check fails because size is 6; removing one leaves 5, and the second check appends
     * "", giving five photos plus the slot. With three photos and a slot already present, only the
     * removal happens.
     */
    public void delPhoto(int position) {
        if (!pictureUrls.contains("") && pictureUrls.size() < 6) {
            pictureUrls.add(pictureUrls.size(), "");
        }

        pictureUrls.remove(position);
        if (pictureUrls.size() < 6 && !pictureUrls.contains("")) {
            pictureUrls.add("");
        }
        mAdapter.updateData(pictureUrls);
        mAdapter.notifyDataSetChanged();
        ListViewUtils.setGridViewHeight(mChargeGv);
    }

    /**
     * Request 88 is the camera started by takePhotoReal and 77 is the album picker from openAblum;
     * other codes and cancelled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            //拍摄照片
            mAdapter.notifyDataSetChanged();
            // Emptying mlist keeps UploadPictureCallback from treating this single camera upload
            // as part of an album batch.
            if (mlist != null) {
                mlist.clear();
            }
            photoCompress(mPhotoPath);
        } else if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            //相册照片
            mlist = XBPhotoPickerActivity.getSelectedPhotos(data);
            // Restarts at the first selection; cycleUpload sends only that one, and each
            // successful upload triggers the next.
            uploadIndex = 0;
            if (null != mlist && mlist.size() > 0) {
                //获取的集合中有数据
                cycleUpload(mlist);
            } else {
                //未拿到地址
                ToastUtil.show(mActivity, "未获取到图片地址,请重新选择!");
            }
        }
    }

    /**
     * Compresses the picture at uploadIndex, or clears mlist once every selection has been sent;
     * with three picks it runs for indexes 0, 1 and 2 and clears on 3.
     */
    private void cycleUpload(ArrayList<String> list) {
        if (uploadIndex < list.size()) {
            photoCompress(list.get(uploadIndex));
        } else {
            mlist.clear();
        }
    }

    /**
     * Shows a progress dialog that each outcome cancels, either here or in UploadPictureCallback.
     * Each picture gets a fresh target path, and its object key is a fixed folder prefix plus that
     * file name. A watermark is added unless mAddress equals the location-failure text; in that
     * case the user is told that no watermark was added.
     */
    public void photoCompress(String realPath) {
        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        if (!"定位失败".equals(mAddress)) {
            Luban.get(mActivity).load(new File(realPath)).targetFilePath(picturePath).addWaterMark(FieldUtil.getDateAndAddress(mAddress)).setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    if (file != null && file.exists() && file.length() > 0) {
                        final String networkFileName = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                        uploadPicture(picturePath, networkFileName, new UploadPictureCallback(picturePath, networkFileName));
                    } else {
                        mActivity.cancelDialog();
                        ToastUtil.show(mActivity, R.string.new_add_client_file_not_exist_hint);
                    }
                }

                @Override
                public void onError(String message) {
                    mAdapter.notifyDataSetChanged();
                    mActivity.cancelDialog();
                    ToastUtil.show(mActivity, R.string.new_add_client_afresh_upload_hint);
                }
            }).launch();
        } else {
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            Luban.get(mActivity).load(new File(realPath)).targetFilePath(picturePath).setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    if (file != null && file.exists() && file.length() > 0) {
                        final String networkFileName = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                        uploadPicture(picturePath, networkFileName, new UploadPictureCallback(picturePath, networkFileName));
                    } else {
                        mActivity.cancelDialog();
                        ToastUtil.show(mActivity, R.string.new_add_client_file_not_exist_hint);
                    }
                }

                @Override
                public void onError(String message) {
                    mActivity.cancelDialog();
                    ToastUtil.show(mActivity, R.string.new_add_client_afresh_upload_hint);
                }
            }).launch();
        }
    }


    /**
     * Carries the local path and object key of one upload, so the callback can delete the local
     * file and record the key.
     */
    class UploadPictureCallback implements IOSSCallback {
        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            // The compressed local copy is deleted whether the upload succeeds or fails.
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            pictureUrls.add(networkPath);

            // Album picks upload one at a time: the next picture is compressed only after this one
            // has uploaded. A failed compression or upload does not advance uploadIndex, so later picks
            // are not sent.
            if (mlist != null && mlist.size() > 0) {
                uploadIndex++;
                cycleUpload(mlist);
            }
            // The new key was appended after the empty slot. Removing empty entries and adding one
            // back at the end keeps the slot last: for example, [k1, ""] becomes [k1, "", k2],
            // then [k1, k2], then [k1, k2, ""].
            for (int i = 0; i < pictureUrls.size(); i++) {
                if (TextUtils.isEmpty(pictureUrls.get(i))) {
                    pictureUrls.remove(i);
                }
            }

            // No slot is added once six photos exist, so the grid stops offering more.
            if (pictureUrls.size() < 6) {
                pictureUrls.add("");
            }
            mAdapter.updateData(pictureUrls);
            mAdapter.notifyDataSetChanged();
            ListViewUtils.setGridViewHeight(mChargeGv);
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
        }
    }

    /**
     * Passes straight through to the shared object-storage helper; the callback's two methods are
     * the only signal of the result.
     */
    public void uploadPicture(String filePath, String networkFileName, IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(networkFileName, filePath, callback);
    }


    /**
     * Returns the live list the presenter edits, so later uploads and deletions show up in it; it
     * is null before requestPerMission.
     */
    public List<String> getPhotoList() {
        if (pictureUrls == null) {
            return null;
        }
        return pictureUrls;
    }


}
