/*
 * Drives a screen that creates a plus-points task. It loads task categories, validates the form
 * and posts it, and gathers photo and file attachments for it. Each photo is inserted into the
 * view's grid list before an empty placeholder entry and compressed, with a date-and-address
 * watermark unless location failed. OSSHelper then uploads it, and its remote key goes into
 * pictureUrls, which startTask sends as imgUrl. Picked photos are handled one after another,
 * chained through uploadIndex, photoIndex and the list field by the compress and upload callbacks.
 * takePhoto starts a location request, and setLocationPosition then keeps the first non-empty
 * address and opens the photo menu or a preview.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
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

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.task.MakePlusPointsActivity;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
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
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakePlusPointsPresenter implements BaseFileNamePresenter {

    private MakePlusPointsActivity mActivity;
    private TaskCompleteContract mView;

    /**
     * Client returned by the location helper; it is replaced on every permission grant and stopped
     * and released by unregisterMapClient.
     */
    private LocationClient locationClient;
    private boolean isLocation;
    /**
     * Address used for the watermark; it is set only from the first non-empty address passed to
     * setLocationPosition and stays null until then.
     */
    private String mAddress;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private NoScrollGridView mPhotoGV;
    /**
     * Remote keys of successfully uploaded photos, in upload order; startTask sends them and
     * openAblum limits further picks so the total stays at six.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * Target file the camera writes to; onActivityResult inserts this same path into the grid once
     * the camera returns RESULT_OK.
     */
    private String mPhotoPath;
    /**
     * Index in the view's photo list where the photo now being processed was inserted; the failure
     * paths remove the entry at this index.
     */
    private int photoIndex;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    private boolean isFirstLocation = true;
    private File takePhotoDir;
    /**
     * Path passed to takePhoto; when it is non-empty the flow previews existing photos instead of
     * offering the album/camera menu.
     */
    private String photoPath;
    private int mPreViewPosition;

    /**
     * Path of the last document picked for upload; UploadFileCallback reads this field when
     * recording a successful upload.
     */
    private String path;
    /**
     * Local paths of documents already uploaded, used by productFileAndUpload to reject the same
     * file twice and kept aligned with the view's file lists.
     */
    private List<String> mFilePathList = new ArrayList<>();
    private LoadingDialog loadingDialog;

    /**
     * Position in list of the next picked photo to process; reset to 0 for every new selection.
     */
    private int uploadIndex = 0;

    public MakePlusPointsPresenter(MakePlusPointsActivity activity, TaskCompleteContract view, NoScrollGridView photoGV) {
        mActivity = activity;
        mView = view;
        mPhotoGV = photoGV;
    }

    /**
     * Photos returned by the picker; after the chain ends it is cleared rather than nulled, so
     * later callbacks see an empty list.
     */
    private ArrayList<String> list;

    /**
     * Fetches categories with type 2, parses the result array into TaskManageTypeBean items and
     * hands them to the activity. Failures fall through to the base callback.
     */
    public void getTaskType() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String msg) {
                List<TaskManageTypeBean> list = GsonUtil.parseJsonArrayWithGson(result, TaskManageTypeBean.class);
                mActivity.setTaskTypeData(list);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }
        });
    }

    /**
     * Validates the form in a fixed order and shows a toast for the first problem, then posts the
     * task. With isMaxType the period-range and score checks are skipped and assessmentRating,
     * taskYear and taskMonth are left out of the request.
     */
    public void startTask(String category, int categoryId, String title, double score,
                          String assessment, int period, int year, int month, String performerId,
                          String performer, boolean isMaxType) {

        if (TextUtils.isEmpty(category)) {
            ToastUtil.show(mActivity, "请选择任务类型");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(mActivity, "请填写任务名称");
            return;
        }

        if (period == 0) {
            ToastUtil.show(mActivity, "请选择任务周期");
            return;
        }

        if (!isMaxType && year == 0) {
            ToastUtil.show(mActivity, "请选择任务时间段");
            return;
        }

        if (TextUtils.isEmpty(performerId) || TextUtils.isEmpty(performer)) {
            ToastUtil.show(mActivity, "请选择执行者");
            return;
        }

        // A score below zero is treated as not filled in, and exactly zero is rejected separately;
        // for example, 0.5 passes and 0 shows the must-be-greater-than-zero message.
        if (!isMaxType) {
            if (score < 0) {
                ToastUtil.show(mActivity, "请填写分值");
                return;
            } else if (score == 0) {
                ToastUtil.show(mActivity, "分值应大于0");
                return;
            }
        }

        if (TextUtils.isEmpty(assessment)) {
            ToastUtil.show(mActivity, "请填写原因");
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("performerId", performerId);
            params.put("performer", performer);
            params.put("category", category);
            params.put("categoryId", categoryId);
            params.put("title", title);
            if (!isMaxType) {
                params.put("assessmentRating", score);
            }
            params.put("assessment", assessment);
            params.put("period", period);
            if (!isMaxType) {
                params.put("taskYear", year);

                // A month is sent only for period 2 and only when one was chosen; for example,
                // period 2 with month 0 sends taskYear alone.
                if (month != 0 && period == 2) {
                    params.put("taskMonth", month);
                }
            }
            params.put("promoterId", UserInfoUtil.getUserId());
            params.put("promoterName", UserInfoUtil.getUserName());

            // Attachments come from the view's file list, so only documents whose upload succeeded
            // are included; name and url mirror what UploadFileCallback stored.
            List<PerformanceTaskDetailBean.FileBean> fileNameList = mView.fileNameList();
            if (fileNameList.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < fileNameList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("name", fileNameList.get(i).getName());
                    object.put("url", fileNameList.get(i).getUrl());
                    array.put(object);
                }
                params.put("file", array);
            }

            // Each entry is a remote key such as merchantAvatar/<name>, not a local path.
            if (pictureUrls.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < pictureUrls.size(); i++) {
                    array.put(pictureUrls.get(i));
                }
                params.put("imgUrl", array);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("MakePlusPointsActivity", NBSJSONObjectInstrumentation.toString(params));
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addPlusMinusTask", NBSJSONObjectInstrumentation.toString(params), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            // On success the dialog offers to continue: confirm refreshes the activity's score
            // data and keeps the screen open, while cancel returns RESULT_OK to the caller and
            // closes the screen.
            @Override
            public void onSuccess(String result, String msg) {
                ToastUtil.show(mActivity, msg);
                HintDialog hintDialog = new HintDialog(mActivity);
                hintDialog.setContent("制定加分项成功,是否继续发起任务!");
                hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.onRefreshTaskScore();
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                });
                hintDialog.display();
            }
        });
    }

    /**
     * Stores whether this is a preview (non-empty photoPath) and which photo to show, then goes
     * through permissions and location before setLocationPosition acts on these values.
     */
    public void takePhoto(String photoPath, int position) {
        this.photoPath = photoPath;
        mPreViewPosition = position;
        requestPerMission();
    }

    /**
     * On Android M and above, location starts only if every requested permission is granted under
     * request code 99; a refusal does nothing. Older versions start it directly. The listener is
     * created once and reused across calls.
     */
    private void requestPerMission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(mActivity, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    if (scanCodePromotionBDLocationListener == null) {
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }
                    scanCodePromotionBDLocationListener.setData(mActivity, 9);
                    locationClient = BDMapLocationHelper.startLocation
                            (JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                }

                @Override
                public void permissionFail(int requestCode) {
                }
            }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 9);
            locationClient = BDMapLocationHelper.startLocation
                    (JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * isLocation is set for every fix, but the address is kept only the first time a non-empty one
     * arrives, so all later photos share that address in their watermark.
     */
    public void setLocationPosition(double mLatitude, double mLongitude, String mAddress) {
        isLocation = true;
        if (!TextUtils.isEmpty(mAddress) && isFirstLocation) {
            isFirstLocation = false;
            //水印得到的地址信息
            this.mAddress = mAddress;
        }

        if (TextUtils.isEmpty(photoPath)) {
            String[] menu = {mActivity.getString(R.string.new_add_client_photo),
                mActivity.getString(R.string.new_add_client_camera),
                mActivity.getString(R.string.cancel)};

            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, menu, mPhotoGV,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        // Position 0 opens the album and 1 the camera; the third entry, cancel,
                        // only dismisses the menu.
                        if (position == 0) {
                            openAblum();
                        } else if (position == 1) {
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
     * Creates a fresh compressed-picture path for the camera output; the result arrives in
     * onActivityResult under TAKE_PHOTO.
     */
    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, MakePlusPointsActivity.TAKE_PHOTO);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(),
                "TakePhotoDirectory");
        }
        // The picker may return at most 6 minus the uploaded count; with 4 photos already
        // uploaded, it allows 2 more.
        Intent intent =
            new XBPhotoPickerActivity.IntentBuilder(mActivity).cameraFileDir(null)
                .maxChooseCount(6 - pictureUrls.size())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        mActivity.startActivityForResult(intent, MakePlusPointsActivity.SELECT_PHOTO);
    }

    /**
     * Detaches the listener before stopping the client and nulls it, so a second call is a no-op.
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
     * Appends an empty placeholder to the grid only when none exists and fewer than six items
     * remain, then drops the photo's remote key from pictureUrls. The grid entry for the photo
     * itself is not removed here.
     */
    public void delPhoto(int position) {
        if (!mView.photoList().contains("")) {
            if (mView.photoList().size() < 6)
                mView.photoList().add(mView.photoList().size(), "");
        }
        pictureUrls.remove(position);
        mView.notifyAdapter();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picked document: a file URI gives its path directly, newer systems resolve it through
        // FileUtil and older ones through a media-store query. The result goes to
        // productFileAndUpload, which ignores an empty path.
        if (requestCode == MakePlusPointsActivity.REQUEST_CODE && data != null) {
            Uri originalUri = data.getData();      //获得文件的uri
            String scheme = originalUri.getScheme();
            if ("file".equalsIgnoreCase(scheme)) {
                path = originalUri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {  //4.4以上系统使用这个方法处理
                path = FileUtil.getPath(mActivity, originalUri);
            } else {     //4.4及以下系统使用这个方法处理
                path = getRealPathFromURI(originalUri);
            }

            productFileAndUpload(path);
        } else if (requestCode == MakePlusPointsActivity.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The camera photo takes the placeholder's index, which pushes the placeholder one
            // place right; photoIndex records the slot for any later removal.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, mPhotoPath);
            mView.notifyAdapter();

            photoCompress(mPhotoPath);
        } else if (requestCode == MakePlusPointsActivity.SELECT_PHOTO) {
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
     * Removes the same position from the three parallel lists, which stay aligned because
     * UploadFileCallback appends to all of them together.
     */
    public void delFile(int position) {
        mView.fileNameList().remove(position);
        mView.localFilePath().remove(position);
        mFilePathList.remove(position);
        mView.fileNotifyAdapter();
    }

    /**
     * Processes picked photos one at a time: uploadIndex is the index of the next photo, and the upload
     * callbacks advance it and call back here. Once every photo has been handled the list is
     * cleared, so later upload callbacks do not restart the chain.
     */
    private void uploadNext(ArrayList<String> list) {
        if (uploadIndex < list.size()) {
            // Same insertion as for a camera photo: the picked photo takes the placeholder's index
            // and photoIndex remembers it.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, list.get(uploadIndex));
            mView.notifyAdapter();
            photoCompress(list.get(uploadIndex));
        } else {
            list.clear();
        }
    }

    /**
     * Shows the activity dialog, then compresses into a freshly named file. Every failure path
     * removes the grid entry at photoIndex, closes the dialog and advances the chain, so one bad
     * photo does not stop the rest.
     */
    public void photoCompress(String photoPath) {
        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());

        // When location failed no watermark is added and the user is told so; the other branch is
        // identical except that it stamps date and address.
        if ("定位失败".equals(mAddress)) {
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            Luban.get(mActivity).load(new File(photoPath)).targetFilePath(picturePath).
                setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {

                        // An output that is null, missing or zero bytes counts as a failure even
                        // though compression reported success.
                        if (file != null && file.exists() && file.length() > 0) {
                            // The remote key reuses the compressed file's name under
                            // merchantAvatar/.
                            final String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath,
                                new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();

                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            uploadIndex++;
                            if (list != null) {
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
                        uploadIndex++;
                        if (list != null) {
                            uploadNext(list);
                        }
                    }
                }).launch();
        } else {
            Luban.get(mActivity).load(new File(photoPath)).targetFilePath(picturePath).
                addWaterMark(FieldUtil.getDateAndAddress(mAddress)).
                setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {

                        if (file != null && file.exists() && file.length() > 0) {
                            final String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath,
                                new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();

                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                            uploadIndex++;
                            if (list != null) {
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
                        uploadIndex++;
                        if (list != null) {
                            uploadNext(list);
                        }
                    }
                }).launch();
        }
    }

    /**
     * Uploads the local file under networkPath; the callback decides how the chain continues.
     */
    public void uploadPicture(String picturePath, String networkPath, IOSSCallback iOSSCallback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, picturePath, iOSSCallback);
    }

    /**
     * Handles one photo upload; it holds the local compressed path for deletion and the remote key
     * to record.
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
            // The compressed copy is deleted once the upload finishes, whether it succeeds or
            // fails.
            FileUtil.delFile(picturePath);

            pictureUrls.add(networkPath);
            // At six uploads the entry at index 6 is removed; each photo is inserted before the
            // placeholder, so after six photos that index holds the placeholder, and removing it
            // hides the add slot.
            if (pictureUrls.size() >= 6) {
                mView.photoList().remove(6);
                mView.notifyAdapter();
            }
            // The chain advances only while picked photos remain; for a camera photo the list is
            // null or already cleared, so nothing further starts.
            if (list != null && list.size() > 0) {
                uploadIndex++;
                uploadNext(list);
            }
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException,
                              ServiceException serviceException) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);

            ToastUtil.show(mActivity, "照片上传失败");
            // Takes the failed photo out of the grid. uploadIndex still advances so the next picked photo
            // is processed.
            mView.photoList().remove(photoIndex);
            mView.notifyAdapter();

            uploadIndex++;
            if (list != null) {
                uploadNext(list);
            }
        }
    }

    public List<String> getPhotoList() {
        return pictureUrls;
    }

    /**
     * Returns null when the query yields no cursor or no rows; the cursor is closed in both cases.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.getContentResolver().query(contentUri,
                proj, null, null, null);
        if (null != cursor && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return res;
    }

    /**
     * Rejects files over 50 MB and files already uploaded, then uploads under a generated name in
     * cloudStorage/ while keeping the original name for display.
     */
    private void productFileAndUpload(String path) {
        if (TextUtils.isEmpty(path)) return;

        File file = new File(path);
        String readableFileSize = FileUtil.getReadableFileSize(FileUtil.fileSize(file));
        // Sizes reported in gigabytes or terabytes are rejected at once, without parsing the
        // number.
        if (readableFileSize.contains("G") || readableFileSize.contains("T")) {
            ToastUtil.show(mActivity, "文件不能超过50M");
            return;
        } else if (readableFileSize.contains("M")) {
            // Drops the last three characters before parsing; a value such as "72.3 MB" parses as
            // 72.3, which is over the limit.
            int index = readableFileSize.length() - 3;
            if (Double.parseDouble(readableFileSize.substring(0, index)) > 50) {
                ToastUtil.show(mActivity, "文件不能超过50M");
                return;
            }
        }

        if (mFilePathList.contains(path)) {
            ToastUtil.show(mActivity, "上传文件重复...");
            return;
        }

        loadingDialog = new LoadingDialog(mActivity);
        loadingDialog.show();

        String fileName = FileUtil.getFileName(path);
        // The stored name is generated and keeps only the original extension; for example,
        // report.pdf is uploaded as a generated name ending in .pdf.
        String fileNameReal = FieldUtil.getFileName(false, "." + FileUtil.getFileType(fileName));
        String CloudFileName = "cloudStorage/" + fileNameReal;

        OSSHelper.getInstance().ossUploadFile(CloudFileName, path,
                new UploadFileCallback(fileName, fileNameReal));
    }

    /**
     * Handles one document upload, recording the display name and the generated remote name on
     * success.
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
            if (loadingDialog != null) loadingDialog.cancel();

            // Appends to the three parallel lists in one step so delFile can remove by the same
            // position; the url matches the key used in productFileAndUpload.
            mFilePathList.add(path);
            PerformanceTaskDetailBean.FileBean bean = new PerformanceTaskDetailBean.FileBean();
            bean.setName(mFileName);
            bean.setUrl("cloudStorage/" + mFileNameReal);
            mView.fileNameList().add(bean);
            mView.localFilePath().add(path);

            mView.fileNotifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException,
                              ServiceException serviceException) {
            // On failure nothing is recorded, so the same file can be picked again.
            if (loadingDialog != null) loadingDialog.cancel();
            ToastUtil.show(mActivity, "文件上传失败!");
        }
    }
}
