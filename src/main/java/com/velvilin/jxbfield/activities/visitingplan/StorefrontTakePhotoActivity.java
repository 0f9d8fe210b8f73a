/*
 * Lets the user photograph a storefront in two list slots, where the first is marked as required;
 * the adapter reports take and delete taps back to this activity. A take asks for camera and
 * storage permissions, opens the camera into a file, compresses it with a date-and-address
 * watermark into a second file, deletes the raw shot and uploads the compressed file to OSS under
 * a "doorPic/" key, which then becomes the slot's picture URL. The slots are loaded from the local
 * database at start or built fresh, and the confirm button writes them back as JSON before
 * finishing with RESULT_OK. mTakePhotoPosition and mPicturePath carry state across these
 * asynchronous steps, and each new take overwrites them.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.visit.StoreFrontPhotoAdapter;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoLocalBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorefrontTakePhotoActivity extends BaseActivity implements StoreFrontPhotoAdapter.TakePhotoListener,StoreFrontPhotoAdapter.DeletePhotoListener {

    public NBSTraceUnit _nbs_trace;
    private ListView mStoreFrontLv;
    /**
     * Labels for the two slots built when nothing is stored yet; entry i becomes the name of slot
     * i.
     */
    private String[] names = new String[]{"请拍摄门头", "请与门头自拍"};
    /**
     * One request code is shared by the permission request, the camera intent and the result
     * check, so all three steps must use this same value.
     */
    private static final int CAMERA = 1;
    /**
     * Holds the camera output path until onActivityResult. After that it is replaced by the
     * compressed file's path, which is the path upLoadAvatar reads.
     */
    private String mPicturePath;
    private StoreFrontPhotoAdapter mAdapter;
    /**
     * Slot index saved in takePhoto and read when the upload succeeds, so the URL goes to the slot
     * the user tapped.
     */
    private int mTakePhotoPosition;
    private List<StorefrontPhotoBean> mLocalPhotoBeans;
    /**
     * Watermark address used when there is no sign-in record or it has no address.
     */
    private String mSignAddress = "未知地址";
    private Button mConfirm;

    @Override
    public int layoutView() {
        return R.layout.activity_storefront_takephoto;
    }

    @Override
    public String titleText() {
        return "门头拍照";
    }

    @Override
    public void initView() {
        mAdapter = new StoreFrontPhotoAdapter(this);
        mAdapter.setTakePhotoListener(this);
        mAdapter.setDeletePhotoListener(this);
        mStoreFrontLv = (ListView) findViewById(R.id.store_front_photo_lv);
        mStoreFrontLv.setAdapter(mAdapter);
        //确认按钮
        mConfirm = (Button) findViewById(R.id.confirm_btn);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read on the UI thread and captured as final so the background task
                // can serialize it.
                final List<StorefrontPhotoBean> photos = mAdapter.getPhotos();
                new MyAsyncTask<Void, Void, Void>(){

                    @Override
                    protected Void doInBackground(Void... voids) {
                        //保存图片
                        StorefrontPhotoLocalBean bean = new StorefrontPhotoLocalBean();
                        // The whole slot list is stored as one JSON string in a single record, and
                        // initData parses it back with JSONArray.parseArray.
                        bean.setStorefrontPhotoStrings(JSON.toJSONString(photos));
                        DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().insertOrReplace(bean);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // The result is set only after the database write has finished, so a
                        // caller that sees RESULT_OK can read the saved photos.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        initData();
    }

    private void initData() {
        // Reads the sign-in record stored under key 0; its address feeds the watermark text.
        AlreadySignBean bean = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().load(0L);
        if (bean != null) {
            mSignAddress = bean.getAddress();
        }
        List<StorefrontPhotoLocalBean> list = DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().loadAll();
        // Only the first stored record is used. When nothing is stored, two blank slots are built:
        // i=0 gives need true and i=1 gives need false, both with an empty URL.
        if (list != null && list.size() > 0) {
            mLocalPhotoBeans = JSONArray.parseArray(list.get(0).getStorefrontPhotoStrings(), StorefrontPhotoBean.class);
        } else {
            mLocalPhotoBeans = new ArrayList<StorefrontPhotoBean>();
            for (int i=0; i<2; i++) {
                StorefrontPhotoBean item = new StorefrontPhotoBean();
                item.setName(names[i]);
                item.setNeed(i == 0);
                item.setPictureUrl("");
                mLocalPhotoBeans.add(item);
            }
        }
        mAdapter.setData(mLocalPhotoBeans);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void deletePhoto(int position) {
        if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
            // Clearing the URL to empty returns the slot to its blank state while it keeps its
            // name and need flag.
            mLocalPhotoBeans.get(position).setPictureUrl("");
            mAdapter.setData(mLocalPhotoBeans);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void takePhoto(int position) {
        // Saved before the permission prompt because the position is needed again only after the
        // asynchronous camera and upload steps.
        mTakePhotoPosition = position;
        // The activity serves as both the context and the callback. On grant, permissionSuccess is
        // called with CAMERA.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, CAMERA);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == CAMERA) {
            // A fresh file path is made for each capture. The camera opens only when a path was
            // produced; otherwise the tap does nothing.
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(StorefrontTakePhotoActivity.this, mPicturePath, requestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored. At this point mPicturePath still holds the camera output
        // path.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            compressPicture(mPicturePath, requestCode);
        }
    }

    private void compressPicture(final String filePath, final int requestCode) {
        // An empty path only shows a toast; no compression or upload follows.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show("未找到图片地址");
        } else {
            // mPicturePath switches here to a new target for the compressed image, while filePath
            // keeps the raw shot; the upload later reads mPicturePath.
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            Luban.get(StorefrontTakePhotoActivity.this).load(new File(filePath)).targetFilePath(mPicturePath).addWaterMark(FieldUtil.getDateAndAddress(mSignAddress)).setCompressListener(new OnCompressListener() {

                @Override
                public void onSuccess(File file) {
                    // The only caller passes CAMERA, so the raw camera file is always deleted when
                    // compression ends and only the compressed copy remains.
                    if (requestCode == CAMERA) {
                        FileUtil.delFile(filePath);
                    }
                    // A missing or zero-length output counts as a failed compression and is not
                    // uploaded.
                    if (file != null && file.exists() && file.length() > 0) {
                        upLoadAvatar();
                    } else {
                        ToastUtil.show("图片压缩失败");
                    }
                }

                @Override
                public void onError(String e) {
                    if (requestCode == CAMERA) {
                        FileUtil.delFile(filePath);
                    }
                    ToastUtil.show("图片压缩失败");
                }
            }).launch();
        }
    }

    private void upLoadAvatar() {
        // The progress dialog stays up until one of the LoadPicCallBack methods cancels it.
        showDialog(this);
        // If FileUtil.getFileName returns abc.jpg, the key is doorPic/abc.jpg. That same key is
        // what later gets stored as the slot's URL.
        String imgKey = "doorPic/" + FileUtil.getFileName(mPicturePath);
        OSSHelper.getInstance().ossUploadFile(imgKey, mPicturePath, new LoadPicCallBack(imgKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed after it, so the base setup falls
        // inside the trace; the other lifecycle overrides wrap their super calls the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * An inner class, so the callbacks can reach the activity's slot list, adapter and dialog. It
     * holds the object key the upload was sent under.
     */
    class LoadPicCallBack extends BaseOSSCallback {

        private String mStorefrontPicture;

        public LoadPicCallBack(String url) {
            mStorefrontPicture = url;
        }


        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // The upload can finish after the user has left the screen, and a finishing activity
            // skips all UI updates.
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("上传成功");
            if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
                // The stored value is the object key, placed at mTakePhotoPosition as that field
                // stands when the upload ends.
                mLocalPhotoBeans.get(mTakePhotoPosition).setPictureUrl(mStorefrontPicture);
                mAdapter.setData(mLocalPhotoBeans);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            // On failure the slot keeps its previous URL and the compressed file stays on disk.
            ToastUtil.show("上传失败");
        }
    }
}
