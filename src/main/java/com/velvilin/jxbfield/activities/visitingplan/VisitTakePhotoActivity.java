/*
 * Hosts a visit-plan photo grid where each slot holds one picture record that moves from not
 * taken, to uploading, to uploaded or failed. The records live in pictureMap. They are loaded from
 * the database by initData or created as six defaults, and the same map is handed to the adapter.
 * A tap on a slot checks permissions and then, in permissionSuccess, opens the camera, previews,
 * or re-uploads depending on the status. After a photo is taken, onActivityResult starts
 * VisitPlanPhotoService. The service's result comes back through VisitPicReceiver, which updates
 * the map and the grid. Confirm and back both save every record to the database before closing.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.visit.VisitPlanPhotoAdapter;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.service.VisitPlanPhotoService;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class VisitTakePhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;

    private GridView mGridView;
    private ImageButton mBack;
    private TextView mConfirm;
    private VisitPlanPhotoAdapter mPhotoAdapter;
    /**
     * Keyed by grid slot index starting at 0. The same key is used as the camera and permission
     * request code, so callbacks map straight back to a slot. The save loops assume the keys run
     * from 0 to size-1 without gaps.
     */
    private LinkedHashMap<Integer, VisitPlanPictureBean> pictureMap = new LinkedHashMap<>();

    /**
     * Prompt labels for the six default slots, matched by index in initData.
     */
    private String[] pictureNames = new String[]{"请拍摄门头","请拍摄陈列","请拍摄吧台(货架)","请拍摄餐桌","请拍摄墙面","请拍摄店外"};

    /**
     * Created on first upload and then reused; each upload overwrites its extras before
     * startService.
     */
    private Intent serviceIntent;

    private VisitPicReceiver mReceiver;

    private String[] mPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String mAddress;

    /**
     * Broadcast action that the receiver filter listens for; upload results must be sent with this
     * action to reach VisitPicReceiver.
     */
    public final static String ACTION = "com.velvilin.jxbfield.activities.visitingplan.VisitTakePhotoActivityNew.VisitPicReceiver";

    @Override
    public String titleText() {
        return getString(R.string.visit_plan_take_photo);
    }

    @Override
    public void initView() {
        // Registered before any upload can start and unregistered in onDestroy.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        initUploadReceiver();
        mGridView = findViewById(R.id.gridView);
        mBack = findViewById(R.id.toolbar_back_ib);
        mConfirm = findViewById(R.id.toolbar_right_tv);
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.big_text_color));
        mPhotoAdapter = new VisitPlanPhotoAdapter(this);
        mGridView.setAdapter(mPhotoAdapter);
        mGridView.setOnItemClickListener(this);
        mPhotoAdapter.setOpenCameraListener(new VisitPlanPhotoAdapter.OpenCameraListener() {
            @Override
            public void openCamera(View v, final int position) {
                VisitPlanPictureBean pictureBean = pictureMap.get(position);
                // The target path is stored on the bean before the camera opens, because
                // onActivityResult reads the path back from the bean rather than from the result
                // Intent.
                String filePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                pictureBean.setPictureUrl(filePath);
                pictureMap.put(position,pictureBean);
                IntentUtil.openCamera(VisitTakePhotoActivity.this, filePath, position);
            }
        });
        // Confirm and back run the same save, so leaving either way persists the current statuses
        // and paths, which initData reloads on the next visit.
        mConfirm.setOnClickListener(v -> {
            List<VisitPlanPictureBean> uploadList = new ArrayList<>();
            // Reads slots by index 0..size-1, so the list is in grid order.
            for (int i = 0; i < pictureMap.size(); i++){
                VisitPlanPictureBean bean = pictureMap.get(i);
                uploadList.add(bean);
            }
            DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().insertOrReplaceInTx(uploadList);
            finish();
        });
        mBack.setOnClickListener(v -> {
            List<VisitPlanPictureBean> uploadList = new ArrayList<>();
            for (int i = 0; i < pictureMap.size(); i++){
                VisitPlanPictureBean bean = pictureMap.get(i);
                uploadList.add(bean);
            }
            DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().insertOrReplaceInTx(uploadList);
            finish();
        });
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * 根据数据库存储数据进行回显
     */
    private void initData() {
        // Kept for the upload service; uploadPictures substitutes a fixed text when it is empty.
        mAddress = getIntent().getStringExtra("address");
        List<VisitPlanPictureBean> beans = DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().loadAll();
        if (beans != null && beans.size() > 0){
            for (int i = 0; i < beans.size(); i++){
                VisitPlanPictureBean pictureBean = beans.get(i);
                // A record with a local file that has not reached status 2 is shown as 3, so an
                // upload left at 1 when the screen closed becomes retryable. For example, a saved
                // record with a path and status 1 loads as 3; one with status 2 keeps 2.
                if (!TextUtils.isEmpty(pictureBean.getPictureUrl())){
                    if (pictureBean.getStatus() != 2){
                        pictureBean.setStatus(3);
                    }
                }
                // The key is the list position from loadAll, not the bean's own position field.
                pictureMap.put(i, pictureBean);
            }
        }else {
            // First use with nothing stored: six empty slots with status -1, and only slots 0 and
            // 1 are marked as required.
            for (int i = 0; i < 6; i++){
                VisitPlanPictureBean pictureBean = new VisitPlanPictureBean();
                pictureBean.setPictureName(pictureNames[i]);
                pictureBean.setPictureUrl("");
                pictureBean.setNetPictureUrl("");
                pictureBean.setResult("");
                pictureBean.setStatus(-1);
                pictureBean.setPosition(i);
                if (i == 0 || i == 1){
                    pictureBean.setIsNeed(true);
                }
                pictureMap.put(i,pictureBean);
            }
        }
        // The adapter receives the same map instance that later code mutates, so each change only
        // needs a notifyDataSetChanged.
        mPhotoAdapter.setData(pictureMap);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public int layoutView() {
        return R.layout.activity_visit_take_photo;
    }

    @Override
    public boolean isBack() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The slot position is passed as the request code, and permissionSuccess treats its
        // requestCode as the slot key.
        PermissionHelper.requestPermission(this, mPermissions, this, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Status 1 (uploading) only shows a toast. Status -1 (never taken) opens the camera.
        // Status 2 previews the network URL. Status 3 marks the slot as uploading and resends the
        // existing local file. Any other status does nothing.
        VisitPlanPictureBean pictureBean = pictureMap.get(requestCode);
        final int status = pictureBean.getStatus();
        switch (status){
            case 1:
                ToastUtil.show(this,"当前照片正在上传中");
                break;
            case -1:
                String filePath1 = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                pictureBean.setPictureUrl(filePath1);
                pictureMap.put(requestCode,pictureBean);
                IntentUtil.openCamera(VisitTakePhotoActivity.this, filePath1, requestCode);
                break;
            case 2:
                PreviewPhotoActivity.startActivity(this, pictureMap.get(requestCode).getNetPictureUrl());
                break;
            case 3:
                pictureBean.setStatus(1);
                pictureMap.put(requestCode,pictureBean);
                mPhotoAdapter.setData(pictureMap);
                mPhotoAdapter.notifyDataSetChanged();
                ToastUtil.show(this,"重新上传中");
                uploadPictures(pictureBean.getPictureUrl(), requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the slot position from IntentUtil.openCamera, so the bean is found
        // by it. The slot is shown as uploading before the service starts.
        if (resultCode == RESULT_OK){
            VisitPlanPictureBean pictureBean = pictureMap.get(requestCode);
            final String path = pictureBean.getPictureUrl();
            pictureBean.setStatus(1);
            pictureMap.put(requestCode, pictureBean);
            mPhotoAdapter.setData(pictureMap);
            mPhotoAdapter.notifyDataSetChanged();
            uploadPictures(path, requestCode);
        } else {
            // On cancel, a slot that was never taken has its pre-assigned path cleared, so
            // initData will not treat it as a failed upload.
            VisitPlanPictureBean pictureBean = pictureMap.get(requestCode);
            if (pictureBean != null && pictureBean.getStatus() == -1){
                pictureBean.setPictureUrl("");
            }
        }
    }

    private void uploadPictures(String path, int position) {
        if (serviceIntent == null){
            serviceIntent = new Intent(this, VisitPlanPhotoService.class);
        }
        // Every call replaces the address, position and path extras, so each startService carries
        // only the current slot's data.
        serviceIntent.putExtra("address", TextUtils.isEmpty(mAddress) ? "未获取到地址信息" : mAddress);
        serviceIntent.putExtra("position", position);
        serviceIntent.putExtra("path", path);
        startService(serviceIntent);
    }

    private void initUploadReceiver() {
        mReceiver = new VisitPicReceiver();
        IntentFilter filter = new IntentFilter(ACTION);
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    class VisitPicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extras are missing, the defaults are position 0 and status -1; status -1
            // matches no case, so the broadcast is ignored.
            int position = intent.getIntExtra("position", 0);
            int status = intent.getIntExtra("status", -1);
            String path = intent.getStringExtra("path");
            switch (status){
                // Status 2 means the upload succeeded, and the path extra is taken as the network
                // URL.
                case 2:
                    pictureRecognition(position, status, path);
                    break;
                // On status 3 the network URL is cleared and the record is written to the database
                // at once, so a failed slot is kept as retryable even if the user never presses
                // confirm.
                case 3:
                    VisitPlanPictureBean pictureBean = pictureMap.get(position);
                    pictureBean.setStatus(status);
                    pictureBean.setNetPictureUrl("");
                    DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().insertOrReplaceInTx(pictureBean);
                    pictureMap.put(position,pictureBean);
                    mPhotoAdapter.setData(pictureMap);
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Sets a fixed result text, the status and the network URL, then redraws the grid. Unlike the
     * failure branch, this does not write to the database; the record is saved only on confirm or
     * back.
     */
    public void pictureRecognition(int position, int status, String netPictureUrl){
        VisitPlanPictureBean pictureBean = pictureMap.get(position);
        pictureBean.setResult("我是AI识别结果...");
        pictureBean.setStatus(status);
        pictureBean.setNetPictureUrl(netPictureUrl);
        pictureMap.put(position, pictureBean);
        mPhotoAdapter.setData(pictureMap);
        mPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The NBS calls wrap each lifecycle callback for instrumentation; they leave the base
        // class behaviour unchanged.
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
}
