/*
 * Collects a supervision record made of a status, an opinion text and up to six photos, and posts
 * it as JSON to the inspector-log endpoint. Tapping a grid slot calls requestPerMission, which
 * stores the grid, adapter, URL list and tapped entry, then starts location. setLocationPosition
 * keeps the first non-empty address and then either builds the album/camera menu (empty slot) or
 * opens the preview. Camera and album results come back through onActivityResult. Each image is
 * compressed, watermarked with date and address unless location failed, uploaded to OSS, and its
 * remote key is appended to pictureUrls, which keeps a trailing "" add-tile while under six
 * entries. setView must run before addTerminalRecord, and requestPerMission before any photo call,
 * because those calls read fields the earlier calls set.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.active.AddSuperviseRecordActivity;
import com.velvilin.jxbfield.adapter.advertsadapter.AddNewChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.ActiveProtocolDetailBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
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
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTerminalRecordPresenter {
    private AddSuperviseRecordActivity mActivity;
    private AddTerminalRecordContract mView;

    private SearchEditTextView mSuperviseOpinion;

    private MenuBottomMiddlePopupWindow mBottomMenu;

    private File takePhotoDir;
    /**
     * Entry of pictureUrls at the tapped position. Empty means the "" add-tile was tapped;
     * otherwise the tap previews the existing photos.
     */
    private String photoPath;
    private AddNewChargeOffRecordPhotoAdapter mAdapter;
    private NoScrollGridView mChargeGv;
    private ArrayList<String> pictureUrls;
    private int mPreViewPosition;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    private LocationClient locationClient;
    private boolean isLocation;
    /**
     * Only the first non-empty address is kept in mAddress; later location reports do not
     * overwrite it.
     */
    private boolean isFirstLocation = true;
    private String mAddress;
    /**
     * Set by takePhotoReal so the camera result (request 88) knows which file to compress.
     */
    private String mPhotoPath;//拍摄后的图片路径
    private String addChargeOffRecordParam;//督察记录请求参数

    /**
     * Album selection being uploaded one by one. Null or empty means no album chain is running.
     */
    private ArrayList<String> mlist;
    private int uploadIndex = 0;


    public AddTerminalRecordPresenter(AddSuperviseRecordActivity activity,AddTerminalRecordContract view){
        mActivity = activity;
        mView = view;
    }


    /**
     * Status 0 is rejected. Statuses 2 and 3 also need a photo and an opinion; any other non-zero
     * status skips both checks. Empty entries are dropped from the photo array before posting.
     */
    public void addTerminalRecord(ActiveProtocolDetailBean relationBean, MarketIngActiveBean planBean, int status){
        String opinion = mSuperviseOpinion.getText().toString();

        if (status == 0){
            ToastUtil.show(mActivity,"请先选择督察状态");
            return;
        }else if (status == 2 || status == 3){
            // The list carries the "" add-tile, so one uploaded photo gives size 2 and passes,
            // while a list holding only "" (size 1) is rejected.
            if (pictureUrls == null || pictureUrls.size() <= 1){
                ToastUtil.show(mActivity,"请拍摄必要照片");
                return;
            }else if (TextUtils.isEmpty(opinion)){
                ToastUtil.show(mActivity,"请填写督察意见");
                return;
            }
        }
        try {
            JSONArray pic = new JSONArray();
            if (pictureUrls != null){
                for (int i = 0; i < pictureUrls.size(); i++){
                    String url = pictureUrls.get(i);
                    // The "" placeholder is not sent as a photo URL.
                    if (!TextUtils.isEmpty(url)){
                        pic.put(url);
                    }
                }
            }
            JSONObject para = new JSONObject();
            para.put("photo",pic);
            para.put("userId", UserInfoUtil.getUserId());
            para.put("userName", UserInfoUtil.getUserName());
            para.put("relationId",relationBean.getRelationId());
            para.put("writtenOffId","");
            para.put("type",1);
            para.put("status",status);
            para.put("opinion",opinion);
            para.put("planId",planBean.getPlantId());
            // para is always a JSONObject here, so the body is serialized through
            // NBSJSONObjectInstrumentation.toString.
            if (!(para instanceof JSONObject)){
                addChargeOffRecordParam = para.toString();
            }else {
                addChargeOffRecordParam = NBSJSONObjectInstrumentation.toString((JSONObject) para);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //添加督察记录
        String URL_ADD_INSPECTOR = "https://api.fieldsales.example/gateway/campaign/inspector/create/inspectorLog";
        // The "msg" toast is shown whatever the outcome. Only when "success" is true does the
        // screen return RESULT_OK and close.
        OkHttpHelper.getInstance().doPostRequest(URL_ADD_INSPECTOR, addChargeOffRecordParam, new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String err) {
                ToastUtil.show(mActivity,err);
            }

            @Override
            public void onResponse(String json) {
                try {
                    JSONObject rootobj = NBSJSONObjectInstrumentation.init(json);
                    String msg = (String) rootobj.opt("msg");
                    boolean success = (boolean) rootobj.opt("success");

                    ToastUtil.show(mActivity,msg);
                    if (success){
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Caps the opinion at 200 characters and writes the current length into the counter view on
     * every text change.
     */
    public void setView(SearchEditTextView superviseOpinion, TextView superviseOpinionNum) {
        mSuperviseOpinion = superviseOpinion;
        EditTextUtils.limitInputLength(mSuperviseOpinion, 200);

        mSuperviseOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                superviseOpinionNum.setText(s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * position must be a valid index of pictureUrls. A denied permission does nothing further.
     * Once location starts, the menu or preview is opened from setLocationPosition rather than
     * here.
     */
    public void requestPerMission(NoScrollGridView mChargeGv,AddNewChargeOffRecordPhotoAdapter mAdapter, ArrayList<String> pictureUrls,int position) {
        this.mChargeGv = mChargeGv;
        this.mAdapter = mAdapter;
        this.pictureUrls = pictureUrls;
        photoPath = pictureUrls.get(position);
        mPreViewPosition = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] per = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
            PermissionHelper.requestPermission(mActivity, per, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    // The listener is created once and reused on later taps; only its data is
                    // reset.
                    if (scanCodePromotionBDLocationListener == null){
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }
                    scanCodePromotionBDLocationListener.setData(mActivity, 3);
                    locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);

                }

                @Override
                public void permissionFail(int requestCode) {
                }
            }, 99);
        }else {
            if (scanCodePromotionBDLocationListener == null){
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 3);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * Called with a location fix. For example, a first call with address "X" stores "X", and a
     * later call with "Y" leaves mAddress as "X". An empty address does not consume the
     * first-location flag.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        isLocation = true;
        if (!TextUtils.isEmpty(address) && isFirstLocation){
            isFirstLocation = false;
            mAddress = address;
        }

        if (TextUtils.isEmpty(photoPath)) {
            final String[] menu_list = new String[]{mActivity.getString(R.string.new_add_client_photo),
                    mActivity.getString(R.string.new_add_client_camera),
                    mActivity.getString(R.string.cancel)};
            // Menu item 0 opens the album and item 1 the camera. Item 2 (cancel), like the other
            // two, only dismisses the popup.
            this.mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, menu_list, mChargeGv, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {//相册
                        openAblum();
                    } else if (position == 1) {//拍照
                        takePhotoReal();
                    }
                    AddTerminalRecordPresenter.this.mBottomMenu.dismiss();
                }
            });
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }

    }

    /**
     * Detaches the listener, stops the client and drops it, so a second call finds null and does
     * nothing.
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
     * Builds a fresh target file path in the compressed-picture directory and opens the camera
     * with request code 88. A non-empty slot opens the preview instead.
     */
    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            String photoName = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            mPhotoPath = photoName;
            IntentUtil.openCamera(mActivity, photoName, 88);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }

    }

    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(),
                    "TakePhotoDirectory");
        }

        // The limit counts the "" tile. For example, two photos plus "" gives size 3, so up to 4
        // can be chosen, for a total of six.
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                .cameraFileDir(null)
                .maxChooseCount(7 - pictureUrls.size())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        mActivity.startActivityForResult(intent, 77);
    }

    /**
     * Keeps at most one trailing "" while under six entries. For example, [a,b,c,d,e,f] minus
     * index 2 gives [a,b,d,e,f,""], and [a,b,""] minus index 0 gives [b,""].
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
        // Re-applies the grid height so it follows the new item count.
        ListViewUtils.setGridViewHeight(mChargeGv);

    }

    /**
     * 88 is the camera result and 77 is the album result. uploadIndex is reset so a new album batch
     * starts uploading from its first photo.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing mlist stops a camera upload's success callback from advancing a previous album
        // chain.
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            mAdapter.notifyDataSetChanged();
            if (mlist != null) {
                mlist.clear();
            }
            photoCompress(mPhotoPath);
        } else if (requestCode == 77 && resultCode == Activity.RESULT_OK) {
            mlist = XBPhotoPickerActivity.getSelectedPhotos(data);
            // Example: three photos picked, so indexes 0, 1 and 2 are compressed in turn, and at 3
            // the chain ends.
            uploadIndex = 0;
            if (mlist != null && mlist.size() > 0) {
                cycleUpload(mlist);
            } else {
                ToastUtil.show(mActivity, "未获取到图片地址,请重新选择!");
            }
        }
    }


    /**
     * Uploads album photos one at a time. UploadPictureCallback.onSuccess increments uploadIndex and
     * calls this again. After the last one, mlist is cleared so a later camera upload does not
     * advance the chain. A failed upload does not advance uploadIndex, so the remaining selections are
     * not uploaded.
     */
    private void cycleUpload(ArrayList<String> mlist) {
        // Example: with three photos, uploadIndex 0, 1 and 2 start uploads, and 3 takes the else
        // branch, which clears the list.
        if (uploadIndex < mlist.size()) {
            photoCompress(mlist.get(uploadIndex));
        } else {
            this.mlist.clear();
        }
    }


    /**
     * Shows the progress dialog for each photo. The dialog is closed by the upload callback, or
     * here when compression fails or produces no file.
     */
    public void  photoCompress(String photoPath){

        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // An exact match with the location-failure text skips the watermark. Any other address,
        // including one never set, takes the watermark branch.
        if ("定位失败".equals(mAddress)){
            ToastUtil.show(mActivity,"定位失败，未添加水印");
            Luban.get(mActivity)
                    .load(new File(photoPath))
                    .targetFilePath(picturePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // A missing or zero-length output is treated as "file does not exist",
                            // and no upload starts.
                            if (file != null && file.exists() && file.length() > 0) {
                                // The remote key reuses the compressed file's name under the
                                // merchantAvatar/ prefix.
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath,networkPath));
                            } else {
                                mActivity.cancelDialog();
                                ToastUtil.show(mActivity, R.string.new_add_client_file_not_exist_hint);
                            }
                        }

                        @Override
                        public void onError(String e) {
                            mActivity.cancelDialog();
                            ToastUtil.show(mActivity, R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();


        }else {
            Luban.get(mActivity)
                    .load(new File(photoPath))
                    .targetFilePath(picturePath)
                    .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (file != null && file.exists() && file.length() > 0) {
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath,networkPath));
                            } else {
                                mActivity.cancelDialog();
                                ToastUtil.show(mActivity, R.string.new_add_client_file_not_exist_hint);
                            }
                        }
                        @Override
                        public void onError(String e) {
                            mAdapter.notifyDataSetChanged();
                            mActivity.cancelDialog();
                            ToastUtil.show(mActivity, R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();
        }
    }

    //上传图片
    public void uploadPicture(String path, String uploadPath, IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(uploadPath, path, callback);
    }

    /**
     * Carries one upload's local compressed path, deleted on both outcomes, and its remote key,
     * which is added to pictureUrls on success.
     */
    class UploadPictureCallback implements IOSSCallback{
        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String picturePath,String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            // Appended after the current "" tile; the loop below strips that tile so it can be
            // re-added at the end.
            pictureUrls.add(networkPath);
            // Starts the next album photo before this one's list update below runs.
            if (mlist != null && mlist.size() > 0){
                uploadIndex++;
                cycleUpload(mlist);
            }
            // Example: [a,"",b] becomes [a,b], then the step below makes [a,b,""].
            for (int i = 0; i < pictureUrls.size(); i++) {
                if (TextUtils.isEmpty(pictureUrls.get(i))) {
                    pictureUrls.remove(i);
                }
            }
            // At six photos no add-tile is appended, so the grid offers no further slot.
            if (pictureUrls.size() < 6) {
                pictureUrls.add("");
            }
            mAdapter.updateData(pictureUrls);
            mAdapter.notifyDataSetChanged();
            ListViewUtils.setGridViewHeight(mChargeGv);
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
        }
    }

    /**
     * Returns the presenter's own list object, "" add-tile included.
     */
    public List<String> getPhotoList(){
        return pictureUrls;
    }
}
