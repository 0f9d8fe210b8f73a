/*
 * Runs the photo step of an assist visit: each camera tap asks for camera, storage and location
 * permissions and starts a location fix, and the fix's result, delivered to setLocationPosition,
 * either opens the camera or opens a preview. A new picture is inserted into the view's photoList
 * just before its "" add-slot placeholder, then compressed and uploaded to OSS. Compression adds a
 * date-and-address watermark unless the address is the location-failure text. After a successful
 * upload the remote path is appended to pictureUrls. photoPath chooses capture or preview,
 * mAddress is fixed by the first non-empty location, and list with uploadIndex chains gallery
 * uploads one at a time through the upload callback.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistPicturesActivity;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//协访图片拍摄
public class AssistPicturesPresenter implements BaseFileNamePresenter {

    private String photoPath; //照片文件路径
    /**
     * Batch of gallery picture paths; it is uploaded one entry at a time, with uploadIndex
     * pointing at the current entry.
     */
    private ArrayList<String> list;
    private int uploadIndex = 0;
    /**
     * Index of the "" placeholder in photoList, so a new path is inserted before it and the add
     * slot stays last.
     */
    private int photoIndex;
    /**
     * File path resolved from a Uri returned in onActivityResult.
     */
    private String path;
    private File takePhotoDir;
    private int mPreViewPosition;//记录是预览哪张图片
    /**
     * Kept so unregisterMapClient can detach the listener and stop location updates.
     */
    private LocationClient locationClient;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;

    private AssistPicturesActivity mActivity;
    private TaskCompleteContract mView;
    TextView mAssistNumberTV;

    private String mPhotoPath;
    private String mAddress;//记录定位地址
    /**
     * Makes mAddress the first non-empty address only; later fixes do not replace it.
     */
    private boolean isFirstLocation = true;//是否是第一次定位

    public AssistPicturesPresenter(AssistPicturesActivity activity, TaskCompleteContract view) {
        mActivity = activity;
        mView = view;
        // The count label is looked up in the activity's layout, so the activity must set its
        // content view before creating this presenter.
        mAssistNumberTV = activity.findViewById(R.id.assist_number_tv);
    }

    /**
     * 拍照
     */
    public void takePhoto(String photoPath, int position) {
        this.photoPath = photoPath;//如果是查看大图，把大图的文件路径传过来
        mPreViewPosition = position;
        // The camera is not opened here; it opens only after a location result reaches
        // setLocationPosition.
        requestPerMission();
    }

    //申请相关权限
    private void requestPerMission() {

        // Below Android M permissions are granted at install time, so location starts without a
        // runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(mActivity, new String[] {
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION
            }, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int code) {
                    // One listener is created and reused across taps, and it is rebound to the
                    // activity before each start.
                    if (scanCodePromotionBDLocationListener == null) {
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }
                    scanCodePromotionBDLocationListener.setData(mActivity, 14);
                    // The returned client is stored so unregisterMapClient can stop it later.
                    locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                }

                // On refusal nothing is done, so neither location nor the camera starts.
                @Override
                public void permissionFail(int code) {
                }
            }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 14);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    //定位成功之后数据处理
    public void setLocationPosition(double latitude, double longitude, String address) {
        // With an address "A" from the first fix and "B" from a later one, every watermark from
        // this presenter uses "A".
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
        }
        //先判断是预览还是点击拍照按钮
        if (TextUtils.isEmpty(photoPath)) {//表示点击拍照按钮
            takePhotoReal();
        } else {//表示预览
            //跳转到浏览图片界面
            PreviewPhotoActivity.startActivity(mActivity, mView.pictureUrls(), mPreViewPosition);
        }
    }

    /**
     * Makes the same preview-or-capture choice as setLocationPosition without waiting for a
     * location.
     */
    public void takePhotoReal() {
        //先判断是预览还是点击拍照按钮
        if (TextUtils.isEmpty(photoPath)) {//表示点击拍照按钮
            // A freshly named file path is the camera's output target; it is kept in mPhotoPath
            // because onActivityResult reads it back.
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, 1);
        } else {//表示预览
            //跳转到浏览图片界面
            PreviewPhotoActivity.startActivity(mActivity, mView.pictureUrls(), mPreViewPosition);
        }
    }

    //注销地图信息
    public void unregisterMapClient() {
        // A second call does nothing, because the client is nulled after it is stopped.
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);  //注销掉监听
            }
            locationClient.stop(); //停止定位服务
            locationClient = null;
        }
    }

    /**
     * 删除照片
     */
    public void delPhoto(int position) {
        //末尾没有添加项且未达上限时补回添加项
        if (mView.photoList().contains("") == false) {
            // The placeholder is restored only below 999 entries, so a full list keeps no add
            // slot.
            if (mView.photoList().size() < 999) {
                mView.photoList().add(mView.photoList().size(), "");
            }
        }
        //删除拍照图片
        mView.pictureUrls().remove(position);
        // The placeholder is excluded from the count: ["a","b",""] shows 2.
        mAssistNumberTV.setText("已拍摄：" + (mView.photoList().size() - 1) + "张");
        //更新拍照控件里的内容接口
        mView.photoChange();
        mView.notifyAdapter();
    }

    /**
     * 拍照和选择本地图片界面跳回来之后
     *
     * @param requestCode 请求码
     * @param resultCode  结果码，是否有可用数据
     * @param data        可用数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to mPhotoPath, so on RESULT_OK the returned Intent is not read.
        if (resultCode == Activity.RESULT_OK) {
            mView.notifyAdapter();
            // Expects a placeholder to be present: ["a",""] gives index 1 and becomes
            // ["a",new,""].
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, mPhotoPath);
            // Compression runs asynchronously; the upload and the pictureUrls update follow from
            // its listener.
            photoCompress(mPhotoPath);
            mView.photoChange();

            //选取图片或者拍照之后，先存放在photoList中，进行图片压缩处理，然后上传
            //上传成功之后，再把图片路径存放在pictureUrls中
        } else if (data != null) {
            // For a non-OK result that carries data, the Uri is turned into a file path: a file
            // Uri reads it directly, newer systems use FileUtil and older ones query MediaStore.
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {//file类型的Uri直接取路径
                path = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以上系统使用这种方法
                path = FileUtil.getPath(mActivity, uri);
            } else {//4.4以下系统使用这种方法
                path = getRealPathFromURI(uri);
            }
        }
    }

    /**
     * 从相册多选
     */
    private void uploadNext(ArrayList<String> list) {
        // uploadIndex indexes the current gallery pick. When it reaches the end, the batch list is
        // cleared so later upload callbacks stop chaining.
        if (uploadIndex < list.size()) {
            // Inserted before the placeholder, in the same way as a camera shot.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, list.get(uploadIndex));
            mView.notifyAdapter();
            // The upload callback for this picture increments uploadIndex and calls back here, so
            // the batch is processed strictly one picture after another.
            photoCompress(list.get(uploadIndex));
        } else {
            // Emptying the batch makes the callbacks' size check fail, so chaining stops.
            list.clear();
        }
    }

    /**
     * 照片压缩工具
     *
     * @param imgPath 图片路径
     */
    public void photoCompress(String imgPath) {
        // The dialog is closed in each failure branch below, or by UploadPictureCallback after the
        // upload.
        mActivity.showDialog(mActivity);
        // Compressed output goes to a new file, so the source picture is left in place;
        // UploadPictureCallback deletes this copy after the upload.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());

        //定位失败之后添加水印需要判断
        if ("定位失败".equals(mAddress)) {
            //定位失败
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            // When location failed there is no usable address, so the picture is compressed
            // without a watermark and the user is told.
            Luban.get(mActivity)
                    .load(new File(imgPath))
                    .targetFilePath(picturePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // A missing or zero-length output counts as a failure and stops before
                            // upload.
                            if (file != null && file.exists() && file.length() > 0) {
                                // The remote key is the compressed file's name under assistVisit/;
                                // for example, p1.jpg uploads as assistVisit/p1.jpg.
                                String networkPath = "assistVisit/" + FileUtil.getFileName(picturePath);

                                // 压缩完成后开始上传
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                //压缩后的文件不存在
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            }
                        }

                        @Override
                        public void onError(String e) {
                            // The entry already inserted into photoList is not removed here; the
                            // adapter is only refreshed.
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();    //启动压缩
        } else {
            // Otherwise the watermark text is built from the current date and mAddress.
            Luban.get(mActivity)
                    .load(new File(imgPath))
                    .targetFilePath(picturePath)
                    .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // Same size check as the unwatermarked branch.
                            if (file != null && file.exists() && file.length() > 0) {
                                String networkPath = "assistVisit/" + FileUtil.getFileName(picturePath);

                                // 水印添加完成后开始上传
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                //压缩后的文件不存在
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            }
                        }

                        @Override
                        public void onError(String e) {
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * 上传图片到阿里云
     *
     * @param imgPath  图片路径
     * @param fileName 上传至阿里云之后的文件路径
     */
    public void uploadPicture(String imgPath, String fileName, final IOSSCallback
            uploadCallback) {
        // Only starts the upload; closing the dialog, deleting the file and recording the result
        // are left to the callback.
        OSSHelper.getInstance().ossUploadFile(fileName, imgPath, uploadCallback);
    }

    //获取图片路径
    public List<String> getPhotoList() {
        // Returns the uploaded remote paths, not the local entries in photoList.
        return mView.pictureUrls();
    }

    /**
     * Each instance carries its own local and remote paths, so overlapping uploads delete and
     * record the right files.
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
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);//删除压缩后的照片文件
            // Only a successful upload adds its remote path, so pictureUrls holds uploaded
            // pictures only.
            mView.pictureUrls().add(networkPath);//将拍好的照片路径保存到pictureUrls中，方便获取数据

            // At the cap the add slot is dropped: with 999 pictures before it, index 999 of
            // photoList is the "" placeholder.
            if (mView.pictureUrls().size() >= 999) {
                //图片已达上限
                mView.photoList().remove(999);
            }
            // The chain advances only while the batch still has entries; after uploadNext clears
            // it, later callbacks skip this.
            if (list != null && list.size() > 0) {
                uploadIndex++;
                uploadNext(list);
            }
            mAssistNumberTV.setText("已拍摄：" + (mView.photoList().size() - 1) + "张");
            mView.notifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // A failure still deletes the compressed copy and advances the batch, so one failed
            // picture does not stall the rest, but its path never reaches pictureUrls.
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
            mView.notifyAdapter();
            if (list != null) {
                uploadIndex++;
                uploadNext(list);
            }
        }
    }

    /**
     * 4.4以下系统根据Uri获取文件绝对路径
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        // Queries only the DATA column; res stays null if the cursor is null or has no row, and
        // the cursor is closed in both cases.
        Cursor cursor = mActivity.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

}
