/*
 * Lets the user build a list of photo entries for an inventory report and hand it back to the
 * caller. The list arrives as an intent extra, gets an "add" marker entry, and is shown in a grid.
 * Tapping the marker runs the permission request, camera capture, compression with a
 * date-and-address watermark, and then upload; a successful upload inserts the remote object key
 * into the list. Tapping any other entry previews it, and deleting removes it. Both the toolbar
 * back button and the commit button return the whole list as the activity result, marker included,
 * and finish.
 */
package com.velvilin.jxbfield.activities.inventoryreport;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.inventoryreport.PhotoListViewAdapter;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InventoryPhotoReport extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton               mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView                  mToolbarTitleTV;
    @BindView(R.id.assist_pictures_gv)
    NoScrollGridView          mAssistPicturesGV;
    @BindView(R.id.commit_make_info_btn)
    Button                    mCommitMakeInfoBT;
    //图片集合
    private List<String>        mPhotoUrls           = new ArrayList<>();
    /**
     * Receives the list and its size through setData after every change to mPhotoUrls, followed by
     * notifyDataSetChanged; skipping either step leaves the grid showing stale entries.
     */
    private PhotoListViewAdapter mPhotoListViewAdapter;
    /**
     * Local file the camera writes to. permissionSuccess sets it, compressPicture reads it after
     * the camera returns, and it is kept across recreation through onSaveInstanceState.
     */
    private String mPicturePath;
    /**
     * Shared request code for both the permission request and the camera intent, so
     * permissionSuccess and onActivityResult each match on the same value.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * 地址
     */
    private String mSignAddress         = "未知地址";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inentory_photo_report);
        ButterKnife.bind(this);
        init();
        // Restored after init because init never reads the path. It matters when the activity was
        // recreated while the camera was open, so that onActivityResult still finds the captured
        // file.
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString("mPicturePath");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, the camera file path would be lost if the system destroys the activity
        // while the camera app is in front.
        outState.putString("mPicturePath", mPicturePath);
    }

    private void init() {
        // Unchecked cast of the caller's list; the result is null when the extra is absent.
        mPhotoUrls = (List<String>) getIntent().getSerializableExtra("mPhotoUrls");
        // A non-empty list keeps its order. An empty or missing list becomes a list holding only
        // the marker, for example null becomes ["add"].
        if(mPhotoUrls != null && mPhotoUrls.size() > 0){
            // The whole list is checked for the marker. If it is missing, the marker is appended
            // after the existing entries.
            if (!mPhotoUrls.contains("add")) {
                mPhotoUrls.add("add");
            }
        }else{
            if (mPhotoUrls == null) {
                mPhotoUrls = new ArrayList<>();
            }
            mPhotoUrls.add("add");
        }
        // Replaces the field's default with the extra. The resulting value feeds the watermark
        // text in compressPicture.
        mSignAddress = getIntent().getStringExtra("mSignAddress");
        mToolbarTitleTV.setText(R.string.visit_plan_repertory_activity);
        mPhotoListViewAdapter = new PhotoListViewAdapter(this, 1);

        mPhotoListViewAdapter.setOnDeleteListener(new PhotoListViewAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                // The adapter position is used directly as a list index, so adapter positions must
                // line up with mPhotoUrls, marker included.
                mPhotoUrls.remove(position);
                mPhotoListViewAdapter.setData(mPhotoUrls, mPhotoUrls.size());
                mPhotoListViewAdapter.notifyDataSetChanged();

            }
        });
        mAssistPicturesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // 获取点击的每个item具体的值
                String url = mPhotoListViewAdapter.getItem(position);
                // The marker entry starts the capture flow; any other entry is previewed by its
                // stored value.
                if ("add".equals(url)) {
                    // The cap counts the marker too. From size 998 one more photo brings the size
                    // to 999, after which taps on the marker do nothing, so at most 998 photo
                    // entries can be reached this way.
                    if(mPhotoUrls.size()<999) {
                        addPicture();
                    }
                } else {
                    PreviewPhotoActivity.startActivity(InventoryPhotoReport.this, url);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        mAssistPicturesGV.setAdapter(mPhotoListViewAdapter);
        mPhotoListViewAdapter.setData(mPhotoUrls, mPhotoUrls.size());
        mPhotoListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 添加图片
     */
    private void addPicture() {
        // All three permissions are requested together; the flow continues only when
        // permissionSuccess is called with TAKE_PHOTO.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.WRITE_EXTERNAL_STORAGE};
        PermissionHelper.requestPermission(this, permissions, this, TAKE_PHOTO);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == TAKE_PHOTO) {
            // A new target file path for the camera output. An empty path ends the flow without
            // any message.
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (TextUtils.isEmpty(mPicturePath)) {
                return;
            }
            IntentUtil.openCamera(this, mPicturePath, TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or any other request code leaves the list unchanged.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            compressPicture();
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture() {
        if (TextUtils.isEmpty(mPicturePath)) {
            ToastUtil.show("未找到图片地址");
            return;
        }
        // A second, separate path for the compressed copy, so the camera file can be deleted
        // afterwards without touching the upload source.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(mPicturePath))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        //删除拍摄的图片
                        FileUtil.delFile(mPicturePath);
                        // Runs after the camera file is already deleted, so a missing or
                        // zero-length output ends the attempt and the user must take the photo
                        // again.
                        if (file == null || !file.exists() || file.length() <= 0) {
                            ToastUtil.show("图片压缩失败");
                            return;
                        }
                        // Uploads from picturePath, the path given to targetFilePath, rather than
                        // from the returned File object.
                        upLoadPicture(picturePath);
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.show("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 上传图片
     */
    private void upLoadPicture(final String picturePath) {

        // The progress dialog stays up until one of the LoadPicCallBack methods calls
        // cancelDialog.
        showDialog(this);
        // The object key is the folder prefix plus the file name, for example a file name abc.jpg
        // gives dealersInventoryPic/abc.jpg. This key, not the local path, is what ends up in the
        // list.
        String path = "dealersInventoryPic/" + FileUtil.getFileName(picturePath);
        OSSHelper.getInstance().ossUploadFile(path, picturePath, new LoadPicCallBack(path));
    }

    /**
     * 图片上传回调
     */
    class LoadPicCallBack extends BaseOSSCallback {
        /**
         * Remote object key for this upload, captured so the success callback can add it to the
         * list.
         */
        String Picture;

        public LoadPicCallBack(String picture) {
            Picture = picture;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // Skips all UI work once the activity is finishing, including dismissing the dialog.
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("上传成功");
            // Inserted at index 1, after the first entry. With ["add"] the list becomes ["add",
            // key]; with [a, "add"] it becomes [a, key, "add"].
            mPhotoUrls.add(1, Picture);
            mPhotoListViewAdapter.setData(mPhotoUrls, mPhotoUrls.size());
            mPhotoListViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            // On failure the list is left as it was and nothing is retried.
            ToastUtil.show("图片上传失败");
        }
    }

    @OnClick({R.id.commit_make_info_btn,R.id.toolbar_back_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both ids take the same path, so leaving by the toolbar back button also returns the
        // current list.
        switch (view.getId()){
            case R.id.toolbar_back_ib:
                SaveAndReturn();
                break;
            case R.id.commit_make_info_btn:
                SaveAndReturn();
                break;
            default:break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void SaveAndReturn() {
        Intent data = new Intent();
        // The cast selects the Serializable overload of putExtra. The returned list still holds
        // the "add" marker, so the caller receives it as well.
        data.putExtra("mPhotoUrls",(Serializable)mPhotoUrls);
        // RESULT_OK is set for both buttons, whether or not the list changed.
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Only instrumented. The hardware back key does not reach SaveAndReturn, so leaving that
        // way sets no result from this class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // This and the lifecycle overrides below only wrap the super call with the tracing begin
        // and end hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
