/*
 * Collects a feedback type, a text description and up to nine photos, then posts them as JSON to
 * the feedback endpoint. Photos come back from the selector screen or the camera through
 * onActivityResult. combinePhotos appends them to totalPhotos for the grid and starts a Luban
 * compression for each new one; each compressed file's path is added to mostNewPicLists when it
 * finishes. On submit, each compressed file is put to OSS under a "suggestion/" key.
 * LoadPicCallBack counts successes on the main thread and calls submitIdea when the count reaches
 * mostNewPicLists.size(). With no compressed files the request is sent at once, and on success the
 * success screen replaces this one.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.dialog.LoadingDialog;
import com.velvilin.jxbfield.gridimageviewupload.GridImageView;
import com.velvilin.jxbfield.gridimageviewupload.GridImageViewAdapter;
import com.velvilin.jxbfield.gridimageviewupload.SelectorActivity;
import com.velvilin.jxbfield.http.OSSCallback;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.popup.FeedBackTypePopupWindow;
import com.velvilin.jxbfield.popup.TakePhotoOrSelectphotoPopupWindow;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.FileUtilsLb;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    private Button feedback_submit_btn;

    private String fault_type; //故障类型
    private String detail_content;//描述
    private TextView percent_center_has_input_num_tv;//输入的字符展示
    /**
     * Length of the description after each edit; used only to warn once it passes 500.
     */
    private int mTextcount = 0;

    /**
     * Its trimmed text is taken as the feedback type on submit, and an empty text blocks
     * submission.
     */
    public TextView fault_type_tv;
    private EditText detail_content_et;
    private FeedBackTypePopupWindow feedBackTypePopupWindow;
    /**
     * Its size is the number of uploads a submit waits for. It can hold fewer entries than
     * totalPhotos while compression is still running.
     */
    ArrayList<String> mostNewPicLists = new ArrayList<>();  //经过压缩处理过的图片
    private String uploadAliAddress; //上传到阿里云的图片地址
    private String takePhotoPath;//拍照后图片的路径
    /**
     * Holds the last target path chosen for compression; the parameter of upLoadAvatar with the
     * same name shadows it.
     */
    private String mPicturePath;
    /**
     * OSS object key of the most recent upload request: "suggestion/" plus the file name.
     */
    private String mAvatar;
    /**
     * File URI given to the camera as EXTRA_OUTPUT; onActivityResult reads its path back for
     * TAKE_PHOTO_CODE, so it must be set before the camera starts.
     */
    private Uri photoURI = null;
    private GridImageView<String> mGridImageView;

    /**
     * Created only by compressPic, so it stays null until the first submit that has compressed
     * photos; every callback checks it before dismissing.
     */
    private LoadingDialog mLoadingDialog;//加载等待

    /**
     * Original paths of every photo in the grid, in display order; the nine-photo cap is checked
     * against its size.
     */
    ArrayList<String> totalPhotos = new ArrayList<>();
    /**
     * Created with the activity on the main thread; OSS callbacks post through it before they
     * touch the counter, dialog or toasts.
     */
    private Handler handler = new Handler();
    /**
     * Number of finished uploads in the current submit; reset by compressPic.
     */
    private int mUploadSuccessNum = 0;

    /**
     * Used for both permission requests, camera capture and picture selection.
     */
    public static final int REQUEST_PERMISSON_CAMERA = 2;//相机及存储卡读取权限的请求码
    public static final int TAKE_PHOTO_CODE = 8;//拍照的请求码
    private static final int ADD_PIC_REQUEST_CODE = 1234;
    /**
     * Loop index for combinePhotos, kept as a field; each compression listener captures its own
     * final compressPath, so it does not depend on this value.
     */
    private int position;
    private RelativeLayout detail_content_rl;
    private int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding must follow setContentView, because the toolbar views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_feedback);
        initView();
    }

    private void initView() {
        percent_center_has_input_num_tv = (TextView) findViewById(R.id.percent_center_has_input_num_tv);
        fault_type_tv = (TextView) findViewById(R.id.fault_type_tv);
        detail_content_et = (EditText) findViewById(R.id.detail_content_et);
        detail_content_rl = (RelativeLayout) findViewById(R.id.detail_content_rl);
        detail_content_rl.setOnClickListener(this);
        // Users with the INTERNATIONAL_PERMISSION function get only the emoji filter and no length
        // limit from this code; all other users get the 500 limit.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            detail_content_et.setFilters(new InputFilter[]{FieldUtil.emojiFilter()});
        } else {
            EditTextUtils.limitInputLength(detail_content_et, 500);
        }

        feedback_submit_btn = (Button) findViewById(R.id.feedback_submit_btn);
        feedback_submit_btn.setOnClickListener(this);
        fault_type_tv.setOnClickListener(this);
        mGridImageView = (GridImageView) findViewById(R.id.gridImageView);
        GridImageViewAdapter mGridImageViewAdapter = new GridImageViewAdapter<String>() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String item) {
                Glide.with(context).load("file://" + item).into(imageView);
            }

            @Override
            protected int getShowStyle() {
                return 0;
            }


            @Override
            protected void onAddClick(Context context, List<String> items) {
                List<String> imgDataList = mGridImageView.getImgDataList();
                // Nine is the grid's cap. onActivityResult checks it again, because one result
                // from the selector can carry several paths.
                if (imgDataList != null && imgDataList.size() >= 9) {
                    ToastUtil.show(FeedBackActivity.this, "你选择的照片超过了数量");
                } else {
                    TakePhotoOrSelectphotoPopupWindow takePhotoOrSelectphotoPopupWindow = new TakePhotoOrSelectphotoPopupWindow(FeedBackActivity.this);
                    takePhotoOrSelectphotoPopupWindow.show(mGridImageView);
                }

            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> items) {
                super.onItemImageClick(context, index, items);
                // Copied into an ArrayList because putStringArrayListExtra accepts only that type;
                // index is the tapped position in this list.
                ArrayList<String> urlList = new ArrayList<>();
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        urlList.add(items.get(i));
                    }
                }
                Intent intent = new Intent(FeedBackActivity.this, PreviewPhotoActivity.class);
                intent.putExtra("photoIndex", index);
                intent.putStringArrayListExtra("photoUrl", urlList);
                startActivity(intent);
            }
        };
        mGridImageView.setAdapter(mGridImageViewAdapter, FeedBackActivity.this);

        detail_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars, so one emoji can count as two. Above 500 only a toast is
                // shown; the text is not cut here.
                mTextcount = s.toString().length();
                percent_center_has_input_num_tv.setText(s.toString().length() + "/500");
                if (mTextcount > 500) {
                    ToastUtil.show(FeedBackActivity.this, "长度不能超过500");
                }
            }
        });
    }

    /**
     * 打开图片选择页面
     */
    public void selectPhoto() {
        // From M on, the selector opens only from the permission success callback. Below M,
        // permissions are granted at install time, so it opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestTakePhotoPermissions();
        } else {
            Intent intent=new Intent(FeedBackActivity.this, SelectorActivity.class);
            startActivityForResult(intent,ADD_PIC_REQUEST_CODE);
        }
    }

    public void takePhotoClick() {
        doTakePhoto();
    }

    /**
     * 调用摄像头拍照
     */
    private void doTakePhoto() {
        // Both branches run the same camera launch; on M and above it is wrapped in a request for
        // camera and storage-read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(FeedBackActivity.this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    // 唤起本地相机拍照，照片保存到指定文件
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //拍照
                    if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                        // The camera writes into this file. When getEditFile returns null, or no
                        // camera app resolves the intent, nothing starts.
                        File photoFile = FileUtilsLb.getEditFile();
                        if (photoFile != null) {
                            photoURI = Uri.fromFile(photoFile);
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            startActivityForResult(takePhotoIntent, TAKE_PHOTO_CODE);
                        }
                    }

                }

                @Override
                public void permissionFail(int requestCode) {
                    Toast.makeText(FeedBackActivity.this, "权限请求失败", Toast.LENGTH_SHORT).show();
                }
            }, REQUEST_PERMISSON_CAMERA);

        } else {
            // 唤起本地相机拍照，照片保存到指定文件
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //拍照
            if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = FileUtilsLb.getEditFile();
                if (photoFile != null) {
                    photoURI = Uri.fromFile(photoFile);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePhotoIntent, TAKE_PHOTO_CODE);
                }
            }
        }


    }



    /**
     * Asks for camera and storage-read permission, then opens the selector with
     * ADD_PIC_REQUEST_CODE; if permission is denied, only a toast is shown.
     */
    public void requestTakePhotoPermissions() {
        //Android 6.0及以上版本申请权限
        PermissionHelper.requestPermission(FeedBackActivity.this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionHelper.OnPermissionListener() {
            @Override
            public void permissionSuccess(int requestCode) {
                Intent intent = new Intent(FeedBackActivity.this, SelectorActivity.class);
                startActivityForResult(intent, ADD_PIC_REQUEST_CODE);
            }

            @Override
            public void permissionFail(int requestCode) {
                Toast.makeText(FeedBackActivity.this, "权限请求失败", Toast.LENGTH_SHORT).show();
            }
        }, REQUEST_PERMISSON_CAMERA);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fault_type_tv:
                // The popup is created on first use and reused afterwards.
                if (feedBackTypePopupWindow == null) {
                    feedBackTypePopupWindow = new FeedBackTypePopupWindow(FeedBackActivity.this);
                }
                feedBackTypePopupWindow.show(fault_type_tv);
                break;

            case R.id.feedback_submit_btn://提交建议
                // Stored in fields because submitIdea, which may run later from an upload
                // callback, reads them from there.
                fault_type = fault_type_tv.getText().toString().trim();
                detail_content = detail_content_et.getText().toString().trim();
                if (TextUtils.isEmpty(fault_type)) {
                    ToastUtil.show(this, getString(R.string.person_center_feedback_fault_type_not_choice));
                    return;
                }
                if (TextUtils.isEmpty(detail_content)) {
                    ToastUtil.show(this, getString(R.string.person_center_feedback_detail_content_not_choice));
                    return;
                }
                // With compressed photos, the request waits for the uploads: LoadPicCallBack calls
                // submitIdea after the last success.
                if (mostNewPicLists != null && mostNewPicLists.size()>0) {
                    compressPic(mostNewPicLists);//上传所有压缩后的图片
                }
                // compressPic does not change the list's size, so at most one of these two
                // branches runs.
                if (mostNewPicLists != null && mostNewPicLists.size()<=0) {
                    submitIdea(mostNewPicLists);
                }
                break;
            // Tapping anywhere in the surrounding layout opens the keyboard for the text box.
            case R.id.detail_content_rl: {
                KeyboardUtils.showKeyboard(detail_content_et);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_PIC_REQUEST_CODE:
                    // The selector returns its paths in the "list" extra.
                    ArrayList<String> resultFromCamera = data.getStringArrayListExtra("list");
                    if (totalPhotos!=null) {
                        // Example: with 7 photos shown, picking 3 gives 10 > 9, so none of the
                        // three are added; picking 2 gives 9 and is accepted.
                        if (totalPhotos.size()+resultFromCamera.size()>9) {
                            ToastUtil.show(this,"你选择的照片超过了数量");
                            return;
                        }
                    }
                    combinePhotos(resultFromCamera);
                    break;
                case TAKE_PHOTO_CODE://拍照
                    // The camera wrote into the file chosen before launch, so the path comes from
                    // photoURI and not from data.
                    takePhotoPath = photoURI.getPath();
                    ArrayList<String> resultFromCamera2 = new ArrayList<>();
                    resultFromCamera2.add(takePhotoPath);
                    if (totalPhotos!=null) {
                        if (totalPhotos.size()+resultFromCamera2.size()>9) {
                            ToastUtil.show(this,"你选择的照片超过了数量");
                            return;
                        }
                    }
                  combinePhotos(resultFromCamera2);
                    break;
            }
        }
    }
    //拼接原有的图片和新获取的图片
    public void combinePhotos(ArrayList<String> resultFromCamera) {
        // Every call compresses only the newly added paths. Each finished
        // result is appended to mostNewPicLists in completion order.
        totalPhotos.addAll(resultFromCamera);
        if (resultFromCamera!=null && totalPhotos.size()>0) {
            for (position = 0; position < resultFromCamera.size(); position++) {
                // Each photo gets its own target path before launch. The listener captures that
                // final value, so every later success records the right file.
                final String compressPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                mPicturePath = compressPath;
                Luban.get(this).load(new File(resultFromCamera.get(position))).targetFilePath(compressPath).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Before any submit the dialog is still null, so during photo picking this
                        // does nothing.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        mostNewPicLists.add(compressPath);
                    }

                    @Override
                    public void onError(String message) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                        ToastUtil.show(FeedBackActivity.this, "图片压缩失败");
                    }
                }).launch();   //开始压缩图片
            }
        }
        // The grid shows the originals right away, without waiting for compression.
        mGridImageView.setImageData(totalPhotos,true);
    }

    /**
     * Creates a new dialog and resets the success counter, then starts one upload per compressed
     * path. The uploads run concurrently, and the counter is their only join point.
     */
    private void compressPic(List<String> list) {
        mLoadingDialog = new LoadingDialog(this);
        mUploadSuccessNum = 0;
        for (int i = 0; i < list.size(); i++) {
            upLoadAvatar(list.get(i));
        }
    }

    //上传图片至阿里云
    private void upLoadAvatar(String mPicturePath) {
        // Example: for a compressed file a.jpg the key is suggestion/a.jpg. submitIdea builds the
        // public URL from BASE_DOWNLOAD_PIC_URL and the same "suggestion/" plus file name, so the
        // two must stay in step.
        mAvatar = "suggestion/" + FileUtil.getFileName(mPicturePath);
        OSSHelper.getInstance().putRequestServer(mAvatar, mPicturePath, new LoadPicCallBack());//向阿里云申请上传图片
    }

    /**
     * 提交意见的请求，数据放在body中
     *
     * @param list 已上传的图片路径
     */
    private void submitIdea(List<String> list) {

        ArrayList<String> list_upload_address = new ArrayList<>();
        // The checks repeat those in onClick because this method is also reached from the upload
        // callback.
        if (TextUtils.isEmpty(fault_type)) {
            ToastUtil.show(this, "反馈类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(detail_content)) {
            ToastUtil.show(this, "反馈内容不能为空");
            return;
        }

        // URLs are derived from the local file names, not from the OSS result.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                uploadAliAddress = URLConstant.BASE_DOWNLOAD_PIC_URL+ "suggestion/" + FileUtil.getFileName(list.get(i));
                list_upload_address.add(uploadAliAddress);
            }
        }
        // Joins with commas and no trailing comma: for URLs u1 and u2 the loop gives "u1,u2".
        String pic_path_value = "";
        for (int i = 0; i < list_upload_address.size(); i++) {
            pic_path_value = pic_path_value + list_upload_address.get(i);
            if (i < list_upload_address.size()-1) {
                pic_path_value = pic_path_value+ ",";
            }
        }

        try {

            JSONObject acceptAdviceJson=null;

            // The attachment key is left out entirely when there are no photos.
            if (list_upload_address.size()==0) {
                 acceptAdviceJson = new JSONObject()
                        .put("type", fault_type)//类型
                        .put("content", detail_content);//正文
            } else {
                acceptAdviceJson = new JSONObject()
                        .put("type", fault_type)//类型
                        .put("content", detail_content)//正文
                        .put("attachment", pic_path_value);//附件
            }

            String parameters = acceptAdviceJson.toString();
            Log.e("FeedBackParaStr",parameters);
            showDialog(this);
            OkHttpHelper.getInstance().doPostRequest(URLConstant.ADD_FEED_BACK, acceptAdviceJson.toString(),
                    new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return FeedBackActivity.this;
                        }

                        @Override
                        public void onSuccess(String loadMode, String obj) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            // Shows the server's response text, then finish removes this screen so
                            // going back from the success page does not return to the filled form.
                            ToastUtil.show(FeedBackActivity.this, obj);
                            Intent intent = new Intent(FeedBackActivity.this, FeedBackSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int errCode, String loadMode) {
                            super.onFailure(errCode, loadMode);
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                        }
                    }, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * One instance per upload. Both callbacks post to the main thread through handler before
     * touching shared state.
     */
    class LoadPicCallBack extends OSSCallback {
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mUploadSuccessNum++;
                    // Example: with 3 compressed files, the third success calls submitIdea once. A
                    // failed upload does not count, so that attempt never reaches the target;
                    // pressing submit again resets the count and uploads every file.
                    if (mUploadSuccessNum == mostNewPicLists.size()) {
                        submitIdea(mostNewPicLists);
                    }
                }
            });
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            super.onFailure(request, clientExcepion, serviceException);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // The toast asks the user to submit again.
                    ToastUtil.show(FeedBackActivity.this, "图片上传失败，请重新提交");
                }
            });
        }
    }

    /**
     * Removes the original at index if it exists, since an index past the end is ignored. If
     * compressed files exist and list is non-empty, it rebuilds mostNewPicLists by compressing
     * every remaining original into new files.
     */
    public void deletePic(List<String> list, int index) {
       if (totalPhotos!=null && totalPhotos.size()>index) {
           totalPhotos.remove(index);
       }

        if (mostNewPicLists != null && mostNewPicLists.size()>0) {
            if (list != null  && list.size()>0) {
                // After the clear, the compressed list refills in completion order and holds fewer
                // entries than the grid until every compression finishes.
                mostNewPicLists.clear();
                for (deletePosition = 0; deletePosition < totalPhotos.size(); deletePosition++) {
                    final String compressPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                    mPicturePath = compressPath;
                    Luban.get(this).load(new File(totalPhotos.get(deletePosition))).targetFilePath(compressPath).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                            mostNewPicLists.add(compressPath);
                        }

                        @Override
                        public void onError(String message) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.dismiss();
                            }
                        }
                    }).launch();   //开始压缩图片
                }
            }
        }
    }
}
