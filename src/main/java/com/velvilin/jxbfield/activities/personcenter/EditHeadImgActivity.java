/*
 * Lets the user replace their avatar. They pick one photo in the in-app picker or take one with
 * the camera. The photo is compressed, uploaded to OSS object storage, and its object key is sent
 * to the server. A chosen image flows through onActivityResult, then handleSelectFromAblum or
 * handleTakePhoto, then compressPicture, upLoadAvatar and requestUploadHeadImage. The fields
 * photoURI, path, mPicturePath and mAvatar carry file locations between these asynchronous steps,
 * and mLoadingDialog is reassigned at each stage. On every resume the user record is fetched again
 * and its avatar is shown in the preview.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.FileUtilsLb;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditHeadImgActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.headimg_preview_iv)
    ImageView mHeadimgPreviewIv;
    @BindView(R.id.edit_album_iv)
    ImageView mEditAlbumIv;
    @BindView(R.id.edit_camera_iv)
    ImageView mEditCameraIv;

    /**
     * Set in doTakePhoto before the camera starts and read in handleTakePhoto. The camera writes
     * the full picture to this file through EXTRA_OUTPUT, so the image is taken from here rather
     * than from the result intent.
     */
    private Uri photoURI = null;//相机摄影图片地址
    private String path;//图片的地址
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so they must
     * stay distinct from each other.
     */
    public static final int SELECT_GALLERY_IMAGE_CODE = 7;//相册选取图片code
    public static final int TAKE_PHOTO_CODE = 8;//相机拍照code
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    /**
     * Permission request codes passed to ActivityCompat.requestPermissions.
     */
    public static final int REQUEST_PERMISSON_SORAGE = 1;//请求相册获取权限
    public static final int REQUEST_PERMISSON_CAMERA = 2;//请求相机权限

    private LoadingDialog mLoadingDialog;
    /**
     * Destination of the compressed image. compressPicture sets it, and upLoadAvatar reads it
     * later instead of receiving the File, so it must not change while a compression or upload is
     * running.
     */
    private String mPicturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_head_img);
        // Binding must come after setContentView, because EditHeadImgActivity_ViewBinding looks
        // the views up in the inflated layout, and before mToolbarTitleTV is used on the next
        // line.
        ButterKnife.bind(this);
        mToolbarTitleTV.setText(R.string.person_center_edit_headimg);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mEditAlbumIv.setOnClickListener(this);
        mEditCameraIv.setOnClickListener(this);
        mToolbarBackIB.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Fetching here rather than in onCreate refreshes the preview each time the activity
        // returns to the foreground, including after the camera or picker closes.
        getAccount();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Takes userId and token from the first locally cached user row. If the table is empty, the
     * GET is sent with no parameters. The avatar from the response is a key, so it is appended to
     * BASE_DOWNLOAD_PIC_URL to build the image address; with the key employeeAvatar/abc.jpg the
     * load URL is the base URL followed by employeeAvatar/abc.jpg.
     */
    public void getAccount() {
        //获取用户信息回显
        String url = "https://api.fieldsales.example/gateway/user/getUserById";
        Map<String, Object> params = new HashMap<>();
        List<UserInfoBean> userInfoBean = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();//查询表中用户信息
        if (userInfoBean != null && userInfoBean.size() > 0) {
            params.put("userId", userInfoBean.get(0).getUserId());
            params.put("token", userInfoBean.get(0).getToken());
        }

        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return EditHeadImgActivity.this;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // mLoadingDialog is null until a compression starts, hence the null check.
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String resultJson, String msg) {
                // The response body is parsed as a JSON array and only its first element is used.
                List<UserInfoBean> userInfoBeen = GsonUtil.parseJsonArrayWithGson(resultJson, UserInfoBean.class);
                UserInfoBean userInfoBean = userInfoBeen.get(0);

                String avatar = userInfoBean.getAvatar();
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_user_default_avatar);
                Glide.with(EditHeadImgActivity.this)
                        .load(URLConstant.BASE_DOWNLOAD_PIC_URL + avatar)
                        .apply(options)
                        .into(mHeadimgPreviewIv);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.toolbar_back_ib:
                // Returns RESULT_OK whether or not the avatar changed, the same as onBackPressed,
                // so the caller can always refresh.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.edit_camera_iv://拍照
                takePhotoClick();
                break;
            case R.id.edit_album_iv://相册
                selectFromAblum();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 拍照按钮的点击事件
     */
    protected void takePhotoClick() {
        // Runtime permissions apply from API 23. Below that they are granted at install, so the
        // camera opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            requestTakePhotoPermissions();
        } else {
            doTakePhoto();
        }
    }

    private void doTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle ACTION_IMAGE_CAPTURE, nothing happens.
        if (intent.resolveActivity(getPackageManager()) != null) {
            //图片路径
            File currentImageFile = FileUtilsLb.getEditFile();
            // If FileUtilsLb.getEditFile returns null, the camera is not launched and photoURI
            // keeps its previous value.
            if (currentImageFile != null) {
                photoURI = Uri.fromFile(currentImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, TAKE_PHOTO_CODE);
            }
        }
    }

    /**
     * The intent is ignored because the picture was written to photoURI.
     */
    private void handleTakePhoto(Intent data) {
        if (photoURI != null) {
            path = photoURI.getPath();
            compressPicture(path);
        }
    }

    //图片压缩
    private void compressPicture(String path) {
        // Reassigning the field makes the compression callbacks dismiss this dialog and no earlier
        // one.
        mLoadingDialog = new LoadingDialog(this);
        // Output path is built from a freshly generated picture name.
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(path))
                .targetFilePath(mPicturePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        // Uploads only when the compressed file exists and is not empty. Otherwise
                        // it shows a file-missing toast and stops.
                        if (file != null && file.exists() && file.length() > 0) {
                            upLoadAvatar();
                        } else {
                            String compressFailure = getString(R.string.person_center_edit_avatar_file_not_exit);
                            ToastUtil.show(EditHeadImgActivity.this, compressFailure);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        String compressFailure = getString(R.string.person_center_edit_avatar_upload_again);
                        // The compressor's error message is shown followed by the ask-to-retry
                        // text.
                        ToastUtil.show(EditHeadImgActivity.this, message + compressFailure);
                    }
                }).launch();
    }

    private String mAvatar;

    private void upLoadAvatar() {
        mLoadingDialog = new LoadingDialog(this);
        // The object key is employeeAvatar/ plus the compressed file's name: if
        // FileUtil.getFileName returns abc.jpg, the key is employeeAvatar/abc.jpg. The server and
        // the local database store this key, and getAccount adds the download base URL to it.
        mAvatar = "employeeAvatar/" + FileUtil.getFileName(mPicturePath);
        OSSHelper ossHelper = OSSHelper.getInstance();
        ossHelper.ossUploadFile(mAvatar, mPicturePath, new BaseOSSCallback() {

            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // After a successful upload the server is told the new key, and the local
                // compressed file goes straight into the preview without downloading it again.
                super.onSuccess(request, result);
                mLoadingDialog.dismiss();
                requestUploadHeadImage(mAvatar);
                GlideUtil.displayRectImage(mPicturePath, mHeadimgPreviewIv);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                super.onFailure(request, clientException, serviceException);
                mLoadingDialog.dismiss();
                // On failure the server is not called, so the stored avatar keeps its old key.
                ToastUtil.show(EditHeadImgActivity.this, "上传头像失败");
            }
        });

    }

    private void selectFromAblum() {
        //6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }

    private void openAblum() {
        File cameraFileDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");

        // The picker is limited to one photo, which matches handleSelectFromAblum reading only
        // index 0.
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(this)
                .cameraFileDir(null)// 设置相机拍照后照片保存路径
                .maxChooseCount(1)// 图片选择张数的最大值
                .selectedPhotos(null).pauseOnScroll(false)
                .build();
        startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE);
    }

    private void openAblumWithPermissionsCheck() {
        // 检查是否有存储权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns after requesting, without opening the picker. This method opens it only on a
            // later call once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSON_SORAGE);
            return;
        }
        openAblum();
    }

    /**
     * 动态申请拍照权限
     */
    private void requestTakePhotoPermissions() {
        // 检查是否有拍照权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for storage along with camera, but only CAMERA is checked. If CAMERA is already
            // granted, the camera opens whether or not storage was granted.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSON_CAMERA);
            return;
        }
        doTakePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before dispatch, so no compression or upload
        // starts.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_GALLERY_IMAGE_CODE:
                handleSelectFromAblum(data);
                break;
            case TAKE_PHOTO_CODE:
                handleTakePhoto(data);
                break;
            default:
                break;
        }
    }

    private void handleSelectFromAblum(Intent data) {
        ArrayList<String> photos = XBPhotoPickerActivity.getSelectedPhotos(data);
        // Only the first selected path is used.
        path = photos.get(0);
        compressPicture(path);
    }

    /**
     * Posts JSON of the form {"userId": …, "avatar": key} using the first cached user row. The
     * parameter shadows the field of the same name and holds the same key. On success the key is
     * written into the first local row through insertOrReplace so later local reads match the
     * server, and the server's message is shown.
     */
    private void requestUploadHeadImage(final String mAvatar) {

        List<UserInfoBean> userInfoBean = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();//查询表中用户信息

        mLoadingDialog = new LoadingDialog(this);

        String url = "https://api.fieldsales.example/gateway/user/updateSingle";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject()
                    .put("userId", userInfoBean.get(0).getUserId())
                    .put("avatar", mAvatar);
            OkHttpHelper.getInstance().doPostRequest(url, NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {

                @Override
                public Activity getActivity() {
                    return EditHeadImgActivity.this;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    super.onFailure(code, errorMsg);

                    mLoadingDialog.dismiss();
                }

                @Override
                public void onSuccess(String resultJson, String msg) {
                    mLoadingDialog.dismiss();
                    //获取用户信息
                    List<UserInfoBean> userInfoBeen = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
                    if (userInfoBeen != null && userInfoBeen.size() > 0) {
                        userInfoBeen.get(0).setAvatar(mAvatar);//修改头像
                        // insertOrReplace writes the modified row back over the existing one with
                        // the same primary key.
                        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(userInfoBeen.get(0));
                    }
                    ToastUtil.show(EditHeadImgActivity.this, msg);
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * NBS统计上报对关键代码的转码
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to NBS and then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart is bracketed by NBS begin and end calls around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the NBS state monitor before super.onStart and marks the end after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onStop() {
        // Reports the stop to the NBS state monitor before the superclass handles it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
