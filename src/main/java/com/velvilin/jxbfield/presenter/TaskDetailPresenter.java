/*
 * Drives the photo section of a task-detail screen: picking photos from the album or taking a
 * camera shot, compressing each image, uploading it to OSS storage, and keeping the view's photo
 * grid list in step. The view's photoList holds local paths plus one "" entry marking the add
 * slot, while pictureUrls collects the remote paths of finished uploads. Camera shots need a known
 * address first and get an address watermark. Album picks are queued in list and processed one at
 * a time, with each compression or upload callback advancing uploadIndex and calling uploadNext.
 * photoIndex is shared across these async steps so that a failure can remove the entry it
 * inserted.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.contracts.AddTerminalRecordContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailPresenter {

    private NoScrollGridView mPhotoGV;
    private AddTerminalRecordContract mView;
    private TaskDetailActivity mActivity;
    /**
     * Remote object paths of uploaded photos, in upload order; passed to the preview screen, and
     * its size limits how many more album photos can be chosen.
     */
    ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * Album selection being processed; it is cleared once every entry has been handled, so later
     * callbacks see it empty and do not advance the queue.
     */
    private ArrayList<String> list;
    /**
     * Index in photoList where the current photo was inserted; failure handlers remove that index,
     * so it must stay unchanged while an upload is in flight.
     */
    private int photoIndex;
    private File takePhotoDir;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private String photoPath;
    /**
     * Target file the camera writes into, read again in onActivityResult for request code 1.
     */
    private String mPhotoPath;
    private int mPreViewPosition;
    private String mAddress;
    private LocationClient locationClient;
    /**
     * Stays true until setLocationPosition receives a non-empty address; isLocation below records
     * whether the current pick came from the camera, which decides whether compression adds the
     * address watermark.
     */
    private boolean isFirstLocation = true;
    private boolean isLocation;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;

    public TaskDetailPresenter(TaskDetailActivity mActivity, AddTerminalRecordContract mView, NoScrollGridView photoGV){
        this.mActivity = mActivity;
        this.mView = mView;
        this.mPhotoGV = photoGV;
    }

    /**
     * An empty photoUrl means the add slot was tapped, so a bottom menu offers album (item 0),
     * camera (item 1) or cancel; any other value opens the preview of pictureUrls at position.
     * photoPath and position are stored because takePhotoReal and setLocationPosition read them
     * later.
     */
    public void takePhoto(String photoUrl, int position) {
        photoPath = photoUrl;
        mPreViewPosition = position;
        if (TextUtils.isEmpty(photoUrl)) {
            String[] menuItems = {mActivity.getString(R.string.new_add_client_photo), mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, menuItems, mPhotoGV, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSActionInstrumentation.onItemClickEnter(view, i, this);
                    if (i == 0) {
                        selectAlbum();
                    } else if (i == 1) {
                        takePhotoReal();
                    }
                    // Runs for every item, including cancel (item 2), which does nothing else.
                    mBottomMenu.dismiss();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }

    }

    /**
     * The camera opens here only once an address is known from an earlier fix; otherwise a
     * location request starts and the camera is opened later from setLocationPosition. Request
     * code 1 matches the camera branch of onActivityResult.
     */
    public void takePhotoReal() {
        isLocation = true;
        if (!TextUtils.isEmpty(mAddress) && !isFirstLocation) {
            if (TextUtils.isEmpty(photoPath)) {
                mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                IntentUtil.openCamera(mActivity, mPhotoPath, 1);
            } else {
                PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
            }
        }else{
            // The listener is created once and reused across requests; it is kept in a field so
            // unregisterMapClient can detach it.
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 4);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * Album picks set isLocation to false so compression skips the address watermark; from API 23
     * on, storage permission is checked at run time.
     */
    public void selectAlbum() {
        isLocation = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }

    private void openAblumWithPermissionsCheck() {
        int permissionCheck = ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 99; when permission is missing the picker is not opened by this call.
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 99);
        } else {
            openAblum();
        }

    }

    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(),
                    "TakePhotoDirectory");
        }

        // The picker allows only the remaining slots: with 3 uploaded photos, 9 - 3 = 6 may be
        // chosen. Request code 2 matches the album branch of onActivityResult.
        Intent photoPickerIntent = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                .cameraFileDir(null)
                .maxChooseCount(9 - pictureUrls.size())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();


        mActivity.startActivityForResult(photoPickerIntent, 2);
    }

    /**
     * Acts only on the first non-empty address; later fixes are ignored because isFirstLocation is
     * then false, and takePhotoReal opens the camera directly from then on. lat and lon are not
     * used.
     */
    public void setLocationPosition(double lat, double lon, String address) {
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
            if (TextUtils.isEmpty(photoPath)) {
                mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                IntentUtil.openCamera(mActivity, mPhotoPath, 1);
            } else {
                PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
            }
        }
    }

    /**
     * Detaches the listener before stopping the client and clears the reference, so a second call
     * does nothing.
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
     * Restores the add slot first if the grid was full: with nine photos and no "" entry, a "" is
     * appended at the end. The entry at postion is then removed from pictureUrls and the adapter
     * refreshed.
     */
    public void delPhoto(int postion) {
        if (!mView.photoList().contains("") &&
                mView.photoList().size() < 9) {
            mView.photoList().add(mView.photoList().size(), "");
        }
        pictureUrls.remove(postion);
        mView.notifyAdapter();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The new shot is inserted where the "" add slot is, pushing the slot one place right:
            // ["a", ""] becomes ["a", shot, ""], and photoIndex keeps 1 for failure cleanup.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, mPhotoPath);
            mView.notifyAdapter();
            photoCompress(mPhotoPath);
        }

        // Album photos are handled one at a time. uploadIndex is reset to 0, uploadNext() inserts
        // and compresses list[uploadIndex], and each upload callback increments uploadIndex and
        // calls uploadNext() again until the list is used up.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            list = XBPhotoPickerActivity.getSelectedPhotos(data);
            // Reset before the first item so the queue starts at the head of the new selection.
            uploadIndex = 0;
            if (list != null && list.size() > 0) {
                uploadNext(list);
            }else {
                ToastUtil.show(mActivity,"未获取到图片地址,请重新选择!");
            }
        }
    }

    private int uploadIndex = 0;
    /**
     * Inserts list[uploadIndex] before the add slot and starts its compression; compression and
     * upload callbacks return here after incrementing uploadIndex. Once uploadIndex reaches
     * list.size() the list is cleared, which ends the chain.
     */
    private void uploadNext(ArrayList<String> list) {
        if (uploadIndex < list.size()){
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, list.get(uploadIndex));
            mView.notifyAdapter();
            photoCompress(list.get(uploadIndex));
        }else{
            list.clear();
        }

    }

    /**
     * Shows the progress dialog, compresses photoPath into a new file and, when the result exists
     * and is non-empty, uploads it under "merchantAvatar/" plus its file name. Each failure
     * removes the grid entry at photoIndex, closes the dialog and shows a hint. The three branches
     * differ in watermark: camera shots with a known address get a date-and-address mark, camera
     * shots whose address is the failure text get none plus a toast, and album picks pass an empty
     * mark.
     */
    public void photoCompress(String photoPath) {
        mActivity.showDialog(mActivity);
        // Declared final because the anonymous listeners read it after compression finishes.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        if (isLocation) {
            if ("定位失败".equals(mAddress)) {
                ToastUtil.show(mActivity, "定位失败，未添加水印");
                Luban.get(mActivity).load(new File(photoPath)).targetFilePath(picturePath).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists() && file.length() > 0) {
                            String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath,
                                    new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        }

                    }

                    @Override
                    public void onError(String e) {
                        mView.photoList().remove(photoIndex);
                        mView.notifyAdapter();
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    }
                }).launch();
            } else {
                Luban.get(mActivity).load(new File(photoPath)).targetFilePath(picturePath).addWaterMark(FieldUtil.getDateAndAddress(mAddress)).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists() && file.length() > 0) {
                            String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath,
                                    new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        }

                    }

                    @Override
                    public void onError(String e) {
                        mView.photoList().remove(photoIndex);
                        mView.notifyAdapter();
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    }
                }).launch();
            }
        } else {
            Luban.get(mActivity).load(new File(photoPath)).targetFilePath(picturePath).addWaterMark("").setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    if (file != null && file.exists() && file.length() > 0) {
                        String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                        uploadPicture(picturePath, networkPath,
                                new UploadPictureCallback(picturePath, networkPath));
                    } else {
                        mView.photoList().remove(photoIndex);
                        mView.notifyAdapter();
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        // In the album branch a failed compression still advances the queue, so
                        // the remaining selected photos are processed.
                        if (list != null && list.size() > 0){
                            uploadIndex++;
                            uploadNext(list);
                        }
                    }
                }

                @Override
                public void onError(String e) {
                    mView.photoList().remove(photoIndex);
                    mView.notifyAdapter();
                    mActivity.cancelDialog();
                    mView.showToast(R.string.new_add_client_afresh_upload_hint);

                    //上传多张的图片列表
                    if (list != null && list.size() > 0){
                        uploadIndex++;
                        uploadNext(list);
                    }
                }
            }).launch();
        }
    }

    /**
     * Carries the compressed file path and remote path of one upload. Both outcomes close the
     * dialog, delete the local compressed copy and move the album queue on if one is active.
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
            FileUtil.delFile(picturePath);
            // Only successful uploads reach pictureUrls, so its size counts finished photos.
            pictureUrls.add(networkPath);
            // 如果已经有9 张照片,去掉照片框
            if (pictureUrls.size() >= 9) {
                mView.photoList().remove(9);
                mView.notifyAdapter();
            }

            //上传多张的图片列表
            if (list != null && list.size() > 0){
                uploadIndex++;
                uploadNext(list);
            }

        }


        @Override
        public void onFailure(OSSRequest ossRequest, ClientException e, ServiceException e1) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
            // The grid entry inserted for this photo is dropped so the grid matches pictureUrls
            // again.
            mView.photoList().remove(photoIndex);
            mView.notifyAdapter();

            //上传多张的图片列表
            if (list != null && list.size() > 0){
                uploadIndex++;
                uploadNext(list);
            }
        }
    }


    /**
     * networkPath is the object key and picturePath the local source; the outcome arrives through
     * iossCallback.
     */
    public void uploadPicture(String picturePath, String networkPath, IOSSCallback iossCallback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, picturePath, iossCallback);
    }


    /**
     * Returns the field itself rather than a copy, so callers see later uploads and deletions.
     */
    public List<String> getPhotoList() {
        return pictureUrls;
    }
}
