/*
 * Lets the user take two storefront photos for the current inspection, shows the previous visit's
 * photos for comparison, and saves the photo list into the locally stored inspection record.
 * initData loads the stored record and its saved photo JSON into the list adapter. A row's photo
 * request then runs takePhoto, permission request, camera, onActivityResult, compressPicture with
 * a date and address watermark, upLoadAvatar, and finally LoadPicCallBack, which writes the
 * uploaded object key into the chosen row. mTakePhotoPosition and mPicturePath carry that state
 * across the asynchronous steps and are kept in the instance state. The confirm button writes the
 * adapter's photos back to the record on a background thread and finishes with RESULT_OK.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.visit.DisplayPhotoAdapter;
import com.velvilin.jxbfield.adapter.visit.StoreFrontPhotoAdapter;
import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InspectionStorefrontTakePhotoActivity extends BaseActivity implements StoreFrontPhotoAdapter.TakePhotoListener, StoreFrontPhotoAdapter.DeletePhotoListener {
    /**
     * Request code shared by the permission request, the camera intent and its result, and the
     * compression branch that deletes the raw file.
     */
    private static final int CAMERA = 1;
    private static final String KEY_PICTURE_PATH = "picture_path";
    private static final String KEY_TAKE_PHOTO_POSITION = "take_photo_position";

    public NBSTraceUnit _nbs_trace;
    /**
     * Labels for the two default rows built in initData; index 0 is the required photo.
     */
    private String[] names = {"请拍摄门头", "请与门头自拍"};
    /**
     * Fallback watermark address, replaced by the stored record's address in initData.
     */
    private String mSignAddress = "未知地址";
    private StoreFrontPhotoAdapter mAdapter;
    private Button mConfirm;
    /**
     * Row that the current capture belongs to; set when a row asks for a photo and read when the
     * upload succeeds.
     */
    private int mTakePhotoPosition;
    private List<StorefrontPhotoBean> mLocalPhotoBeans;
    private List<DisplayAiPhotoBean> mLastVisitUrls;
    /**
     * Path of the raw camera file until compression starts, then of the compressed file that is
     * uploaded.
     */
    private String mPicturePath;

    private List<DisplayAiPhotoBean> mLastVisitDoorUrls; //取得门头照片的uri
    private HorizontalListView mLastVisitPhotoLv;
    private ClientDetailLastBean mClientDetailLastBean;
    private DisplayPhotoAdapter mLastVisitPhotoAdapter;
    private TextView mLastVisitTimeTv;
    private TextView mLastVisitNoDataTv;
    /**
     * Stored inspection record with key 0, loaded in initData and written back by the confirm
     * button.
     */
    InspectionDatabaseBean mInspectionDatabaseBean;
    private ListView mStoreFrontLv;

    @Override
    public int layoutView() {
        return R.layout.activity_inspection_storefront_takephoto;
    }

    @Override
    public void initView() {

        View view = LayoutInflater.from(this).inflate(R.layout.store_front_header, null);
        mAdapter = new StoreFrontPhotoAdapter(this);
        mAdapter.setTakePhotoListener(this);
        mAdapter.setDeletePhotoListener(this);
        mStoreFrontLv = (ListView) findViewById(R.id.store_front_photo_lv);
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        mStoreFrontLv.addHeaderView(view);
        mStoreFrontLv.setAdapter(mAdapter);
        mConfirm = (Button) findViewById(R.id.confirm_btn);
        mConfirm.setOnClickListener(v -> {
            // The photo list is taken on the UI thread before the background task uses it.
            final List<StorefrontPhotoBean> storefrontPhotoBeans = mAdapter.getPhotos();
            new MyAsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // The whole list, rows with empty URLs included, is stored as JSON;
                    // insertOrReplace overwrites the existing row with the same key.
                    mInspectionDatabaseBean.setDoorJsonString(JSON.toJSONString(storefrontPhotoBeans));
                    DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(mInspectionDatabaseBean);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Result and finish wait until the write completes, so the caller sees the
                    // saved record.
                    setResult(RESULT_OK);
                    finish();
                }
            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        });

        // initData fills mAdapter, so it must follow the adapter set-up above.
        initData();
        dealLastData();

    }

    private void dealLastData() {

        mLastVisitPhotoLv = (HorizontalListView) findViewById(R.id.last_visit_photo_lv);
        mLastVisitTimeTv = (TextView) findViewById(R.id.last_visit_time_tv);
        mLastVisitNoDataTv = (TextView) findViewById(R.id.no_data_last_tv);

        // The previous visit arrives as a serializable extra; without it the screen shows the
        // no-data state.
        mClientDetailLastBean = (ClientDetailLastBean) getIntent().getSerializableExtra("lastVisitData");

        if (mClientDetailLastBean != null) {

            String beginTime = mClientDetailLastBean.getBeginTime(); //本次拜访扫码时间（上次）
            if (FieldUtil.isTextEmpty(beginTime)) {
                mLastVisitTimeTv.setText("--");
            } else {
                // Keeps the first ten characters, e.g. for a value of the form yyyy-MM-dd HH:mm:ss
                // only yyyy-MM-dd is shown.
                mLastVisitTimeTv.setText(beginTime.substring(0, 10));
            }

            if (mClientDetailLastBean.getPhotos() != null && mClientDetailLastBean.getPhotos().size() > 0) {
                mLastVisitUrls = new ArrayList<>();
                mLastVisitDoorUrls = new ArrayList<>();
                // Splits the previous photos by whether the URL contains "doorPic", the prefix
                // upLoadAvatar gives this screen's uploads; e.g. "doorPic/a.jpg" goes to the
                // storefront list and any other URL to the general list.
                for (int i = 0; i < mClientDetailLastBean.getPhotos().size(); i++) {
                    DisplayAiPhotoBean bean = new DisplayAiPhotoBean();
                    bean.setPhotoUrl(mClientDetailLastBean.getPhotos().get(i));
                    if (mClientDetailLastBean.getPhotos().get(i).contains("doorPic")) {
                        mLastVisitDoorUrls.add(bean);
                    } else {
                        mLastVisitUrls.add(bean);
                    }

                }

                mLastVisitPhotoAdapter = new DisplayPhotoAdapter(this);
                mLastVisitPhotoAdapter.setRoundRadius(PhoneUtil.dip2px(10));
                mLastVisitPhotoAdapter.setDelete(true);
                // Storefront photos from the last visit are preferred; the other photos show only
                // when none carried that prefix.
                if (mLastVisitDoorUrls.size() > 0) {
                    mLastVisitPhotoAdapter.setData(mLastVisitDoorUrls);
                } else {
                    mLastVisitPhotoAdapter.setData(mLastVisitUrls);
                }

                mLastVisitPhotoLv.setAdapter(mLastVisitPhotoAdapter);
                mLastVisitPhotoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The enter and exit tracing calls wrap the click and must stay paired.
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        String urlItem = mLastVisitPhotoAdapter.getItem(position).getPhotoUrl();
                        PreviewPhotoActivity.startActivity(InspectionStorefrontTakePhotoActivity.this, urlItem);
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
            } else {
                // A previous record without photos gets the same no-data view as a missing record
                // but keeps its time text.
                mLastVisitPhotoLv.setVisibility(View.GONE);
                mLastVisitNoDataTv.setVisibility(View.VISIBLE);
            }

        } else {
            mLastVisitTimeTv.setText("--");
            mLastVisitPhotoLv.setVisibility(View.GONE);
            mLastVisitNoDataTv.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {

        mInspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

        mSignAddress = mInspectionDatabaseBean.getAddress();
        String doorJsonString = mInspectionDatabaseBean.getDoorJsonString();
        // With no saved JSON, two empty rows are built: i = 0 gets the first label and is
        // required, i = 1 the second and is optional; both start with an empty URL, so the adapter
        // shows them as not yet taken.
        if (FieldUtil.isTextEmpty(doorJsonString)) {
            mLocalPhotoBeans = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                StorefrontPhotoBean bean = new StorefrontPhotoBean();
                bean.setName(names[i]);
                bean.setNeed(i == 0);
                bean.setPictureUrl("");
                mLocalPhotoBeans.add(bean);
            }
        } else {
            // A saved list is restored as stored, so earlier captures reappear when the screen is
            // reopened.
            mLocalPhotoBeans = JSONArray.parseArray(doorJsonString, StorefrontPhotoBean.class);

        }


        mAdapter.setData(mLocalPhotoBeans);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public String titleText() {
        return "门头拍照";
    }

    @Override
    public void deletePhoto(int position) {
        // Only the URL is cleared; the row and its label stay so the photo can be taken again.
        if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
            mLocalPhotoBeans.get(position).setPictureUrl("");
            mAdapter.setData(mLocalPhotoBeans);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void takePhoto(int position) {
        mTakePhotoPosition = position;
        // The position is recorded first because the permission and camera results come back later
        // through callbacks that carry no position.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, CAMERA);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case CAMERA:
                // Each capture gets a new file name; if no path comes back, the camera is not
                // opened.
                mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mPicturePath)) {
                    IntentUtil.openCamera(this, mPicturePath, CAMERA);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the rows unchanged.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {

            compressPicture(mPicturePath, CAMERA);

        }
    }


    private void compressPicture(String filePath, int requestCode) {

        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show("未找到图片地址");
            return;
        }

        // mPicturePath is switched to the output path before compression so upLoadAvatar uploads
        // the compressed file, while filePath still names the raw file to delete.
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // The watermark is built from the current date and the record's address.
        Luban.get(this)
                .load(new File(filePath))
                .targetFilePath(mPicturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (requestCode == CAMERA) {
                            // The raw camera file is removed on both success and error, leaving
                            // only the compressed copy.
                            FileUtil.delFile(filePath);
                        }
                        // A missing or empty output counts as failure and is not uploaded.
                        if (file == null || !file.exists() || file.length() <= 0) {
                            ToastUtil.show("图片压缩失败");
                            return;
                        }

                        upLoadAvatar();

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


    /**
     * Receives the result of one upload and, on success, stores that object key, not a full URL,
     * in the row chosen when the capture started.
     */
    class LoadPicCallBack extends BaseOSSCallback {

        private String mStorefrontPicture;

        public LoadPicCallBack(String storefrontPicture) {
            mStorefrontPicture = storefrontPicture;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // The upload can finish while the screen is closing, so the UI updates are skipped
            // then.
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("上传成功");
            if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
                mLocalPhotoBeans.get(mTakePhotoPosition).setPictureUrl(mStorefrontPicture);
                mAdapter.setData(mLocalPhotoBeans);
            }
            mAdapter.notifyDataSetChanged();
        }



        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            super.onFailure(request, clientExcepion, serviceException);
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("上传失败");
        }
    }

    private void upLoadAvatar() {
        showDialog(this);
        // The key is "doorPic/" plus the compressed file's name, the prefix dealLastData uses to
        // find storefront photos; the dialog shown above is dismissed by either callback.
        String storefrontPicture = "doorPic/" + FileUtil.getFileName(mPicturePath);
        OSSHelper.getInstance().ossUploadFile(storefrontPicture, mPicturePath, new LoadPicCallBack(storefrontPicture));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Restores the capture path and row so a camera result delivered after the activity was
        // recreated still reaches the right file and row.
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString(KEY_PICTURE_PATH);
            mTakePhotoPosition = savedInstanceState.getInt(KEY_TAKE_PHOTO_POSITION, mTakePhotoPosition);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the capture can resume after recreation while the camera app is in front.
        outState.putString(KEY_PICTURE_PATH, mPicturePath);
        outState.putInt(KEY_TAKE_PHOTO_POSITION, mTakePhotoPosition);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only add tracing calls around the normal platform
        // behaviour.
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
}
