/*
 * Drives the task-completion screen: it collects photos and attached files, uploads them to object
 * storage through OSSHelper, and then posts a task reply that carries their storage keys. The
 * photo flow begins at takePhoto, which requests permissions and starts location.
 * setLocationPosition then offers album or camera. The results come back through onActivityResult,
 * where each picture is compressed, watermarked when an address is known, and uploaded one at a
 * time. Photo keys build up in pictureUrls and file entries in the view's fileNameList, and
 * completeTask reads both. The view's photo list uses an empty string as its trailing add slot,
 * and photoIndex records where the current photo sits so a failure can remove it.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCompleteActivity;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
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
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceTaskCompletePresenter implements BaseFileNamePresenter {

    private PerformanceTaskCompleteActivity mActivity;
    private TaskCompleteContract             mView;

    /**
     * Storage keys of the photos uploaded so far, in upload order; completeTask sends them as
     * imgUrl, and openAblum limits picking by their count.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();

    private MenuBottomMiddlePopupWindow mBottomMenu;
    private NoScrollGridView            mPhotoGV;
    private ListView mFileNameLv;

    private File    takePhotoDir;
    private boolean isLocation;

    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    private LocationClient                      locationClient;

    /**
     * Lets only the first non-empty address set mAddress.
     */
    private boolean isFirstLocation = true;

    private String               mPhotoPath;
    private String               photoPath;
    private int                  mPreViewPosition;
    private int                  uploadIndex = 0;
    /**
     * Index in the view's photo list where the photo being processed was inserted; each failure
     * path removes the entry at this index.
     */
    private int                  photoIndex;
    private String mAddress;
    /**
     * Photos from the last album pick; uploadIndex walks through it, and uploadNext clears it once
     * the batch ends.
     */
    private ArrayList<String> list;
    private LoadingDialog loadingDialog;
    private String path;

    /**
     * Local paths of uploaded files, kept parallel to the view's fileNameList and localFilePath
     * and used to refuse duplicates.
     */
    private List<String> mFilePathList = new ArrayList<>();

    public PerformanceTaskCompletePresenter(PerformanceTaskCompleteActivity activity,
                                            TaskCompleteContract view,
                                            NoScrollGridView photoGV,
                                            ListView fileNameLv) {
        mActivity = activity;
        mView = view;
        mPhotoGV = photoGV;
        mFileNameLv = fileNameLv;
    }

    /**
     * Validates the input and then posts the reply; the score check treats exactly 121 as not
     * filled in, so any other value, including 0, is sent.
     */
    public void completeTask(String taskId, String remark, double selfScore) {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtil.show(mActivity, "任务Id不能为空");
            return;
        }
        if (selfScore == 121) {
            ToastUtil.show(mActivity, "请填写自评分");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId)
                    .put("reply", remark)
                    .put("selfRating", selfScore)
                    .put("userId", UserInfoUtil.getUserId())
                    .put("userName", UserInfoUtil.getUserName());

            // Attached files come from the view's list, which UploadFileCallback appends to; the
            // "file" key is left out when the list is empty, and so is "imgUrl" below when no
            // photo has uploaded.
            List<PerformanceTaskDetailBean.FileBean> fileNameList = mView.fileNameList();
            if (fileNameList.size() > 0) {
                JSONArray fileNameArray = new JSONArray();
                for (int i = 0; i < fileNameList.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", fileNameList.get(i).getName());
                    jsonObject1.put("url", fileNameList.get(i).getUrl());
                    fileNameArray.put(jsonObject1);
                }

                jsonObject.put("file", fileNameArray);
            }

            if (pictureUrls.size() > 0) {
                JSONArray imgURLArray = new JSONArray();
                for (int i = 0; i < pictureUrls.size(); i++) {
                    imgURLArray.put(pictureUrls.get(i));
                }
                jsonObject.put("imgUrl", imgURLArray);
            }

        } catch (JSONException e) {
            // A JSONException is only logged; the request below still goes out with whatever
            // fields were put before it.
            e.printStackTrace();
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addTaskReply",
                jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }

            // On success the server's data string is shown as the toast, RESULT_OK is set for the
            // caller, and the screen closes.
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show(mActivity, data);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /**
     * Fetches task info and passes the raw response string to the activity's updateUI.
     */
    public void getTaskDetail(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtil.show(mActivity, "任务Id不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskInfo",
                map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String msg) {
                mActivity.updateUI(data);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * Only records the preview path (empty when not coming from the preview) and the position,
     * then starts permissions and location; the menu or preview is opened in setLocationPosition,
     * not here.
     */
    public void takePhoto(String photoPath, int position) {
        this.photoPath = photoPath;
        this.mPreViewPosition = position;
        requestPerMission();
    }

    /**
     * From Android 6 on, camera, storage and coarse-location permissions are requested at runtime
     * with request code 99, and location starts only when they are granted; a refusal does
     * nothing. Older versions grant them at install, so location starts at once. The listener is
     * created once and reused on later calls.
     */
    private void requestPerMission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(mActivity,
                    new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionHelper.OnPermissionListener() {
                        @Override
                        public void permissionSuccess(int requestCode) {
                            if (scanCodePromotionBDLocationListener == null)
                                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                            scanCodePromotionBDLocationListener.setData(mActivity, 5);
                            locationClient = BDMapLocationHelper.startLocation(
                                    JXBApplication.Companion.getInstance(),
                                    0, scanCodePromotionBDLocationListener);
                        }

                        @Override
                        public void permissionFail(int requestCode) {
                        }
                    }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null)
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            scanCodePromotionBDLocationListener.setData(mActivity, 5);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(),
                    0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * Keeps only the first non-empty address in mAddress, so later fixes do not change the
     * watermark text; an empty photoPath builds the album/camera menu, and otherwise pictureUrls
     * is previewed at the stored position.
     */
    public void setLocationPosition(double latitude, double longitude, String address) {
        isLocation = true;
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
        }
        if (TextUtils.isEmpty(photoPath)) {
            String[] mMenuArray = new String[] {mActivity.getString(R.string.new_add_client_photo),
                    mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, mMenuArray, mPhotoGV, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Menu positions follow mMenuArray: 0 is album and 1 is camera, while 2
                    // (cancel) only dismisses.
                    if (position == 0) {
                        openAblum();// 相册
                    } else if (position == 1) {
                        takePhotoReal();// 拍照
                    }
                    mBottomMenu.dismiss();
                }
            });
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    public void takePhotoReal() {
        // 判断是否从预览页进入
        if (TextUtils.isEmpty(photoPath)) {
            // mPhotoPath is kept so that the request-code-1 branch of onActivityResult can insert
            // and compress the same file the camera wrote.
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, 1);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    /**
     * 打开相册
     */
    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }

        // The picker allows only the slots left out of six: with two photos uploaded, up to four
        // can be chosen; request code 2 sends the result to the batch branch of onActivityResult.
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(mActivity).cameraFileDir(null)  // 设置相机拍照后照片保存路径
                .maxChooseCount(6 - pictureUrls.size())   // 图片选择张数的最大值
                .selectedPhotos(null)   // 当前已选中的图片path的list
                .pauseOnScroll(false)   // 滚动列表时是否暂停加载图片
                .build();
        mActivity.startActivityForResult(intent, 2);
    }

    /**
     * Stops location and clears the client, so a second call does nothing.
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
     * Puts the empty add slot back at the end when it is missing and fewer than six entries
     * remain, then drops the key at the same position from pictureUrls; the view's entry at that
     * position is not removed here.
     */
    public void delPhoto(int position) {
        if (!mView.photoList().contains("") && mView.photoList().size() < 6) {
            mView.photoList().add(mView.photoList().size(), "");
        }
        pictureUrls.remove(position);
        mView.notifyAdapter();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PerformanceTaskCompleteActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A file: URI already carries a usable path; other URIs are resolved by
            // FileUtil.getPath above KitKat and by a MediaStore query on 4.4 and below.
            Uri uri = data.getData();
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
                Log.e("path", path);
                productFileAndUpload(path);
                return;
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                path = FileUtil.getPath(mActivity, uri);
                Log.e("path1", String.valueOf(path));
            } else {//4.4及以下系统调用方法
                path = getRealPathFromURI(uri);
                Log.e("path2", String.valueOf(path));
            }

            productFileAndUpload(path);

        }

        // Camera result: the new photo is inserted where the empty slot is, which pushes the slot
        // one place right; photoIndex records this spot so that a failed compress or upload can
        // remove it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, mPhotoPath);
            mView.notifyAdapter();
            photoCompress(mPhotoPath);
        }

        // Album result: uploadIndex restarts at 0, and uploadNext handles the photos one by one;
        // an empty or missing selection only shows a toast.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            list = XBPhotoPickerActivity.getSelectedPhotos(data);

            uploadIndex = 0;
            if (list != null && list.size() > 0) {
                uploadNext(list);
            } else {
                ToastUtil.show(mActivity, "未获取到图片地址,请重新选择!");
            }
        }
    }

    /**
     * Handles list[uploadIndex]. The next photo starts only once the current one's upload or compression
     * ends, so uploads never overlap. When all are done the list is cleared so later camera uploads do not resume the
     * chain.
     */
    private void uploadNext(ArrayList<String> list) {
        if (uploadIndex < list.size()) {
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, list.get(uploadIndex));
            mView.notifyAdapter();
            photoCompress(list.get(uploadIndex));
        } else {
            list.clear();
        }
    }

    /**
     * Moves on to the next album photo after a failure; when list is empty, as after a camera
     * photo or a finished batch, it does nothing.
     */
    private void advanceBatch() {
        if (list != null && list.size() > 0) {
            ++uploadIndex;
            uploadNext(list);
        }
    }

    /**
     * Shows the waiting dialog, compresses to a newly named file, and uploads it under
     * merchantAvatar/ with UploadPictureCallback. The two branches differ only in the watermark:
     * when mAddress equals the location-failure text, the image is compressed without one. A
     * missing or zero-length result, or a compress error, removes the entry at photoIndex, hides
     * the dialog and moves on to the next album photo.
     */
    public void photoCompress(final String path) {
        // 展示等待
        mActivity.showDialog(mActivity);
        final String downloadPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        if ("定位失败".equals(mAddress)) {
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            Luban.get(mActivity).load(new File(path)).targetFilePath(downloadPath).setCompressListener(new OnCompressListener() {
                @Override
                public void onSuccess(File file) {
                    if (file == null || !file.exists() || file.length() <= 0) {
                        mView.photoList().remove(photoIndex);
                        mView.notifyAdapter();
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        advanceBatch();
                    } else {
                        String fileName = FileUtil.getFileName(downloadPath);
                        String filePath = "merchantAvatar/" + fileName;
                        uploadPicture(downloadPath, filePath, new UploadPictureCallback(downloadPath, filePath));
                    }
                }

                @Override
                public void onError(String msg) {
                    mView.photoList().remove(photoIndex);
                    mView.notifyAdapter();
                    mActivity.cancelDialog();
                    mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    advanceBatch();
                }
            }).launch();
        } else {
            Luban.get(mActivity).load(new File(path)).targetFilePath(downloadPath).addWaterMark(FieldUtil.getDateAndAddress(mAddress)) // 依照原图添加水印
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (file == null || !file.exists() || file.length() <= 0) {
                                mView.photoList().remove(photoIndex);
                                mView.notifyAdapter();
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                                advanceBatch();
                            } else {
                                String fileName = FileUtil.getFileName(downloadPath);
                                String filePath = "merchantAvatar/" + fileName;
                                uploadPicture(downloadPath, filePath, new UploadPictureCallback(downloadPath, filePath));
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                            advanceBatch();
                        }
                    }).launch();
        }
    }

    /**
     * Handles the result of one photo upload; picturePath is the local compressed file and
     * networkPath is the storage key. On either outcome the local copy is deleted and the dialog
     * hidden, then the album chain, if any, moves on.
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
            FileUtil.delFile(picturePath);
            // The storage key, not a full URL, is what completeTask later sends in imgUrl.
            pictureUrls.add(networkPath);

            // After the sixth upload the view's list holds six photos plus the empty slot at index
            // 6; removing that slot leaves no way to add more.
            if (pictureUrls.size() >= 6) {
                mView.photoList().remove(6);
                mView.notifyAdapter();
            }

            if (list != null && list.size() > 0) {
                ++uploadIndex;
                uploadNext(list);
            }
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            // 隐藏等待
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");

            // Removes the entry added for this photo, using the shared photoIndex.
            mView.photoList().remove(photoIndex);
            mView.notifyAdapter();

            if (list != null && list.size() > 0) {
                ++uploadIndex;
                uploadNext(list);
            }

        }
    }

    /**
     * The argument order differs from ossUploadFile, which takes the storage key first and the
     * local path second.
     */
    public void uploadPicture(String uploadFilePath, String filePath, IOSSCallback callback) {
        //根据路径上传
        OSSHelper.getInstance().ossUploadFile(filePath, uploadFilePath, callback);
    }

    /**
     * Returns the live pictureUrls list itself, so changes made by a caller change what
     * completeTask sends.
     */
    public List<String> getPhotoList() {
        return pictureUrls;
    }

    /**
     * 通过uri获取文件的绝对路径
     *
     * @param uri 文件uri
     * @return 文件路径，获取失败返回null
     */
    public String getRealPathFromURI(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = mActivity.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return filePath;
    }

    /**
     * The size check works on the readable string. Any G or T unit is rejected. For an M value the
     * last three characters are cut off and the rest is parsed, so a string such as "60.2 MB"
     * gives 60.2, which is over 50 and rejected. Strings without G, T or M pass unchecked.
     */
    private void productFileAndUpload(String path) {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path);
        long fileSize = FileUtil.fileSize(file);
        String readableFileSize = FileUtil.getReadableFileSize(fileSize);
        if (readableFileSize.contains("G")||readableFileSize.contains("T")){
            ToastUtil.show(mActivity, "文件不能超过50M");
            return;
        }else if (readableFileSize.contains("M")){
            String substring = readableFileSize.substring(0, readableFileSize.length() - 3);
            double mSize = Double.parseDouble(substring);
            if (mSize>50d){
                ToastUtil.show(mActivity, "文件不能超过50M");
                return;
            }
        }

        // A local path that has already been uploaded is refused, so the same file cannot be
        // attached twice until delFile removes it.
        if (mFilePathList.contains(path)) {
            ToastUtil.show(mActivity, "上传文件重复...");
            return;
        }

        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();

        String originalFileName = FileUtil.getFileName(path);

        // The stored name is generated with the original extension and placed under cloudStorage/;
        // the original name is kept for display.
        String fileName = FieldUtil.getFileName(false, "." + FileUtil.getFileType(originalFileName));
        String resultFileName = "cloudStorage/" + fileName;

        OSSHelper.getInstance().ossUploadFile(resultFileName, path, new UploadFileCallback(originalFileName, fileName));
    }

    /**
     * The three lists are appended together on each successful file upload, so removing the same
     * position from each keeps them aligned.
     */
    public void delFile(int position) {
        mView.fileNameList().remove(position);
        mView.localFilePath().remove(position);
        mFilePathList.remove(position);
        mView.fileNotifyAdapter();
    }

    /**
     * Holds the display name (mFileName) and the generated stored name (mFileNameReal) for one
     * file upload.
     */
    class UploadFileCallback implements IOSSCallback {

        String mFileName;
        String mFileNameReal;

        public UploadFileCallback(String fileName, String fileNameReal) {
            mFileName = fileName;
            mFileNameReal = fileNameReal;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }

            // Records the presenter's path field, which onActivityResult set for the file being
            // uploaded, next to the names captured in the constructor.
            mFilePathList.add(path);
            PerformanceTaskDetailBean.FileBean fileBean = new PerformanceTaskDetailBean.FileBean();
            fileBean.setName(mFileName);
            // The URL is the storage key with the cloudStorage/ prefix, matching the key uploaded
            // in productFileAndUpload.
            fileBean.setUrl("cloudStorage/" + mFileNameReal);
            mView.fileNameList().add(fileBean);
            mView.localFilePath().add(path);
            mView.fileNotifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            // On failure nothing is added to the lists, so the same file can be chosen again.
            ToastUtil.show(mActivity, "文件上传失败!");
        }
    }

}
