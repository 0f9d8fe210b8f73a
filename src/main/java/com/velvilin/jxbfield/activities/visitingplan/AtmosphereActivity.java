/*
 * Lets a field user record the display materials for a merchant visit, grouped by brand and then
 * by dimension, and, when the AI flag is off, attach up to three watermarked photos. On create it
 * reads the intent extras and stored rows, then posts for the material catalogue and filters it
 * with initData. Unless a completed local copy exists, it then fetches the merchant's last
 * quantities to prefill the list. A photo passes from the permission request to the camera,
 * onActivityResult, compression with a date-and-address watermark, and an OSS upload whose
 * callback updates mPhotoUrls, keeping an "add" placeholder while fewer than three photos exist.
 * Confirm writes the adapter's data, and the photos when shown, to the local database on a
 * background task, then returns the list to the caller as the activity result.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.ExpandListViewAtmosphereAdapter;
import com.velvilin.jxbfield.adapter.visit.DisplayPhotoAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AtmospherePhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Screen state is shared across the network callbacks, the background tasks and the click
 * handlers, and all of them assume they run on this activity's main thread after onCreate has
 * bound the views.
 */
public class AtmosphereActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;

    /**
     * Two-level list of materials; groups are forced open and made unclickable by openGroupView.
     */
    private ExpandableListView mLv;
    /**
     * Created in getSerialList on each catalogue load, and replaced when a saved local copy
     * exists; getMaterialIntegral later reuses whichever adapter is current.
     */
    private ExpandListViewAtmosphereAdapter mAdapter;
    private String merchantId;
    private String userId;
    private String tCodeStr;
    /**
     * Parsed from tCodeStr only when that string is non-empty; otherwise it keeps its previous
     * value, 0 on first load, and is sent as merchantType.
     */
    private int tCode;
    /**
     * True when the caller marks this step as already filled in, which makes getData restore the
     * previously saved material list.
     */
    private boolean complete;
    /**
     * Saved material list from the first VisitPlanLocalListData row; when non-empty it takes
     * priority over the server's last-visit quantities.
     */
    private List<AtmosphereListBean> atmosphereListBeansLocal;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;//加载失败页面
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;//加载失败文字提示
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;//加载失败按钮

    // 投放的AI版本----------------------------------------------------------------------------
    private boolean mIsAiVersion;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.photo_ll)
    LinearLayout mPhotoLl;

    private HorizontalListView mHorizontalLv;
    private DisplayPhotoAdapter mDisplayPhotoAdapter;
    /**
     * Photo strip items: uploaded object names plus, while fewer than three photos exist, one
     * entry whose url is the literal "add" and which acts as the add button.
     */
    private List<DisplayAiPhotoBean> mPhotoUrls;
    /**
     * Full-size camera output path; it is set before the camera opens and deleted once compression
     * succeeds.
     */
    private String mPicturePath;
    /**
     * Used both as the permission request code and as the camera request code, so
     * permissionSuccess and onActivityResult can match on the same value.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Watermark address; replaced by the stored sign-in address when one exists.
     */
    private String mSignAddress = "未知地址";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Performance tracing brackets the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atmosphere);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        // Views must be set up before getData, because getData toggles mPhotoLl and initPhoto
        // needs mHorizontalLv.
        initView();
        getData();
        // Starts the network load; the dialog it shows is closed in either callback.
        getSerialList();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //初始化控件
    private void initView() {
        mToolbarTitleTV.setText(R.string.visit_plan_atmosphere_activity);
        //显示，右上角，确定，文字
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        mConfirm.setOnClickListener(this);

        mLv = findViewById(R.id.atmosphere_lv);
//设置 ExpandableListView分组指示器图标为不显示
        mLv.setGroupIndicator(null);

        mHorizontalLv = findViewById(R.id.horizontal_lv);
    }

    //获取数据
    private void getData() {
        // Reads the launch extras; merchantId is used only for the last-material request, while
        // userId and tcode go into the catalogue request.
        Intent intent = getIntent();
        merchantId = intent.getStringExtra("merchantId");
        tCodeStr = intent.getStringExtra("tcode");
        userId = intent.getStringExtra("userId");
        complete = getIntent().getBooleanExtra("complete", false);
        if (complete) {
            // Only the first stored row is used, both here and in saveDataToLocal, so the table is
            // treated as holding one visit.
            List<VisitPlanLocalListData> list = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
            if (list != null && list.size() > 0) {
                atmosphereListBeansLocal = JSONObject.parseArray(list.get(0).getAtmosphereListBeans(), AtmosphereListBean.class);
            }
        }
        // Photo setup runs only in the non-AI mode, so mDisplayPhotoAdapter and mPhotoUrls stay
        // null when the AI flag is set.
        mIsAiVersion = SharedPrefsUtil.getBoolean(this, "isAiVersion", "isAiVersion");
        if (mIsAiVersion) {
            mPhotoLl.setVisibility(View.GONE);
        } else {
            mPhotoLl.setVisibility(View.VISIBLE);
            initPhoto();
        }

        // 获取签到地址
        AlreadySignBean load = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().load(0L);
        if (load != null) {
            mSignAddress = load.getAddress();
        }
    }

    // 初始化图片
    private void initPhoto() {
        mDisplayPhotoAdapter = new DisplayPhotoAdapter(this);
        // On delete the item is removed, and an "add" entry is appended if none remains; for
        // example, deleting one of three photos (no "add") leaves two photos plus a new "add".
        mDisplayPhotoAdapter.setOnDeleteListener(new DisplayPhotoAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                // 判断是否有add
                mPhotoUrls.remove(position);
                boolean hasAdd = false;
                for (int i = 0; i < mPhotoUrls.size(); i++) {
                    if ("add".equals(mPhotoUrls.get(i).getPhotoUrl())) {
                        hasAdd = true;
                    }
                }
                if (!hasAdd) {
                    DisplayAiPhotoBean bean = new DisplayAiPhotoBean();
                    bean.setPhotoUrl("add");
                    mPhotoUrls.add(bean);
                }
                mDisplayPhotoAdapter.setData(mPhotoUrls);
                mDisplayPhotoAdapter.notifyDataSetChanged();
            }
        });
        mHorizontalLv.setAdapter(mDisplayPhotoAdapter);
        // Tapping "add" opens the camera flow, and tapping a photo opens its preview.
        mHorizontalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                String photoUrl = mDisplayPhotoAdapter.getItem(i).getPhotoUrl();
                if ("add".equals(photoUrl)) {
                    // Size counts the placeholder too: two photos plus "add" is 3, which is under
                    // 4 and allows another shot. Once three photos exist the placeholder is
                    // removed, so this toast path is reached only if a list of four or more items
                    // still holds an "add".
                    if (mPhotoUrls.size() < 4) {
                        addPicture();
                    } else {
                        ToastUtil.show("最多只能上传三张照片");
                    }
                } else {
                    PreviewPhotoActivity.startActivity(AtmosphereActivity.this, photoUrl);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // 获取本地存储的图片
        new MyAsyncTask<AtmospherePhotoBean, Void, AtmospherePhotoBean>() {
            @Override
            protected AtmospherePhotoBean doInBackground(AtmospherePhotoBean... atmospherePhotoBeans) {
                return DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().load(0L);
            }

            @Override
            protected void onPostExecute(AtmospherePhotoBean atmospherePhotoBean) {
                if (atmospherePhotoBean != null) {
                    String atmospherePhotoUrlStrings = atmospherePhotoBean.getAtmospherePhotoUrlStrings();
                    mPhotoUrls = JSONArray.parseArray(atmospherePhotoUrlStrings, DisplayAiPhotoBean.class);
                }
                // A missing, empty or one-item list is reset to just the "add" placeholder; saved
                // lists always have at least two items, because saveDataToLocal refuses to save
                // with one or fewer.
                if (mPhotoUrls == null || mPhotoUrls.size() <= 1) {
                    mPhotoUrls = new ArrayList<>();
                    DisplayAiPhotoBean bean = new DisplayAiPhotoBean();
                    bean.setPhotoUrl("add");
                    mPhotoUrls.add(bean);
                }
                mDisplayPhotoAdapter.setData(mPhotoUrls);
                mDisplayPhotoAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    // 添加图片
    private void addPicture() {
        // Camera and storage permissions are requested together; the grant comes back through
        // permissionSuccess with TAKE_PHOTO.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this, TAKE_PHOTO);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == TAKE_PHOTO) {
            // 打开相机
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(this, mPicturePath, TAKE_PHOTO);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // 压缩图片
            compressPicture();
        }
    }

    // 压缩图片
    private void compressPicture() {
        // mPicturePath is a field, so it can be empty here if the activity was recreated while the
        // camera was open.
        if (TextUtils.isEmpty(mPicturePath)) {
            ToastUtil.show("未找到图片地址");
            return;
        }
        // Compression writes to a second new path, so the original at mPicturePath can be deleted
        // afterwards.
        String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(mPicturePath))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后删除压缩前图片
                        FileUtil.delFile(mPicturePath);
                        // Upload goes ahead only for a non-empty output file; the original has
                        // already been deleted at this point, so on failure the user must take the
                        // photo again.
                        if (file != null && file.exists() && file.length() > 0) {
                            // 上传图片
                            upLoadAiPicture(picturePath);
                        } else {
                            ToastUtil.show("图片压缩失败");
                        }
                    }

                    @Override
                    public void onError(String errStr) {
                        ToastUtil.show("图片压缩失败");
                    }
                }).launch();
    }

    // 上传图片
    private void upLoadAiPicture(String picturePath) {
        // The dialog stays open until LoadPicCallBack reports success or failure.
        showDialog(this);
        String folder = "ambiencePic";
        String fileName = FileUtil.getFileName(picturePath);
        // Object key is the folder, a separator and the compressed file's name; this key, not a
        // full URL, is what gets stored as the photo's url.
        String objectName = folder + File.separator + fileName;
        OSSHelper.getInstance().ossUploadFile(objectName, picturePath,
                new LoadPicCallBack(objectName));
    }

    /**
     * Inner class, so it holds the activity and its photo list; it carries the object key so
     * success can add it to the strip.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        String aiPicture;

        public LoadPicCallBack(String aiPicture) {
            this.aiPicture = aiPicture;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // Results that arrive after the activity is closing are dropped before the dialog or
            // the list is touched.
            if (isFinishing()) return;
            cancelDialog();
            ToastUtil.show("上传成功");
            // 去掉add按钮
            if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
                for (DisplayAiPhotoBean aiPhotoBean : new ArrayList<>(mPhotoUrls)) {
                    if ("add".equals(aiPhotoBean.getPhotoUrl())) {
                        mPhotoUrls.remove(aiPhotoBean);
                    }
                }
            }
            DisplayAiPhotoBean photoBean = new DisplayAiPhotoBean();
            photoBean.setPhotoUrl(aiPicture);
            DisplayAiPhotoBean addPhotoBean = new DisplayAiPhotoBean();
            addPhotoBean.setPhotoUrl("add");
            mPhotoUrls.add(photoBean);
            mPhotoUrls.add(addPhotoBean);
            // 如果有三张照片，则移除add图片
            if (mPhotoUrls != null && mPhotoUrls.size() > 3) {
                for (DisplayAiPhotoBean aiPhotoBean : new ArrayList<>(mPhotoUrls)) {
                    if ("add".equals(aiPhotoBean.getPhotoUrl())) {
                        mPhotoUrls.remove(aiPhotoBean);
                    }
                }
            }
            mDisplayPhotoAdapter.setData(mPhotoUrls);
            mDisplayPhotoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            super.onFailure(request, clientExcepion, serviceException);
            if (isFinishing()) return;
            cancelDialog();
            ToastUtil.show("图片上传失败");
        }
    }

    //获取物料列表
    public void getSerialList() {
        showDialog(this);
        try {
            if (!FieldUtil.isTextEmpty(tCodeStr)) {
                tCode = Integer.parseInt(tCodeStr);
            }
            org.json.JSONObject json = new org.json.JSONObject()
                    .put("officeId", UserInfoUtil.getProvinceId())
                    .put("userId", userId)
                    .put("merchantType", tCode);

            // The body is the JSON built above; on success the response is parsed as a list of
            // material groups.
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/material/getCustMaterial", json.toString(),
                    new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                                    return AtmosphereActivity.this;
                                }

                                @Override
                                public void onSuccess(String response, String msg) {
                                    cancelDialog();
                                    try {
                                        List<AtmosphereListBean> originAtmosphereList = GsonUtil.parseJsonArrayWithGson(response, AtmosphereListBean.class);
                                        // initData filters originAtmosphereList in place and
                                        // returns the same object, so the list later passed to
                                        // getMaterialIntegral is already filtered.
                                        List<AtmosphereListBean> list = initData(originAtmosphereList, null);
                                        mAdapter = new ExpandListViewAtmosphereAdapter(AtmosphereActivity.this);
                                        mAdapter.setData(list);
                                        mLv.setAdapter(mAdapter);
                                        openGroupView();
                                        // The catalogue adapter is set first; a non-empty saved
                                        // copy then replaces it, and in that case no last-visit
                                        // quantities are fetched.
                                        if (atmosphereListBeansLocal != null
                                                && atmosphereListBeansLocal.size() > 0) {
                                            mAdapter = new ExpandListViewAtmosphereAdapter(AtmosphereActivity.this);
                                            mAdapter.setData(atmosphereListBeansLocal);
                                            mLv.setAdapter(mAdapter);
                                            openGroupView();
                                        } else {
                                            getMaterialIntegral(originAtmosphereList);
                                        }
                                    } catch (Exception e) {
                                        // Any parse or filter error shows the failure view, from
                                        // which the reload button calls onRefresh.
                                        mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                                        mLoadNoDataTV.setVisibility(View.VISIBLE);
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int errType, String msg) {
                                    super.onFailure(errType, msg);
                                    cancelDialog();
                                    // Failure view and message depend on the error type and on the
                                    // refresh flag from the base class.
                                    showLoadFailStatus(isRefresh, errType, mLoadDataFailStatusView,
                                            mLoadNoDataTV, mLoadNetworkExcLLayout);
                                }
                            }
            );
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取该商户上次的物料数量
    private void getMaterialIntegral(final List<AtmosphereListBean> atmosphereListBeans) {
        showDialog(this);
        Map<String, Object> parammap = new HashMap<>();
        parammap.put("merchantId", merchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastMaterial", parammap,
                new OkHttpCallback() {

                    @Override
                    public Activity getActivity() {
                        return AtmosphereActivity.this;
                    }

                    @Override
                    public void onSuccess(String response, String msg) {
                        cancelDialog();
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(response);
                            // The response object must contain a "materials" array of id and num
                            // pairs; a JSON error leaves the catalogue shown with zero counts.
                            org.json.JSONArray materials = json.getJSONArray("materials");
                            List<MaterialParamBean> materialParam = GsonUtil.parseJsonArrayWithGson(materials.toString(), MaterialParamBean.class);
                            List<AtmosphereListBean> list = initData(atmosphereListBeans, materialParam);

                            // The adapter created in getSerialList is reused and refreshed, not
                            // replaced.
                            mAdapter.setData(list);
                            mAdapter.notifyDataSetChanged();
                            openGroupView();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errType, String msg) {
                        super.onFailure(errType, msg);
                        cancelDialog();
                    }
                });
    }

    /**
     * Trims the material tree in place and sets each entry's count: dimensions marked display 1 or
     * 2 are removed, brands left with no dimensions are removed, and groups left with no brands
     * are removed. Indexes are stepped back after each removal so the next element is not skipped.
     * Counts come from materialParam by matching id, or are 0 when it is null or empty; if ids
     * repeat, the last match wins. Example: materialParam [{id 5, num 3}] gives the entry with id
     * 5 a count of 3 and every other entry 0.
     */
    private List<AtmosphereListBean> initData(List<AtmosphereListBean> atmosphereListBeans, List<MaterialParamBean> materialParam) {
        for (int i = 0; i < atmosphereListBeans.size(); i++) {
            AtmosphereListBean bean = atmosphereListBeans.get(i);
            for (int j = 0; j < bean.getBrandMaterialList().size(); j++) {
                AtmosphereListBean.AtmosphereFirstFloor floor = bean.getBrandMaterialList().get(j);
                if (floor.getDimensionList().size() == 0) {
                    bean.getBrandMaterialList().remove(j);
                    j--;
                } else {
                    for (int k = 0; k < floor.getDimensionList().size(); k++) {
                        AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor floor1 = floor.getDimensionList().get(k);
                        if (floor1.getIsDisplay() == 1 || floor1.getIsDisplay() == 2) {
                            floor.getDimensionList().remove(k);
                            k--;
                        }
                        floor1.setPosition(k);
                        if (materialParam != null && materialParam.size() > 0) {
                            floor1.setMyNum(0);
                            for (int l = 0; l < materialParam.size(); l++) {
                                if (floor1.getId() == materialParam.get(l).getId()) {
                                    floor1.setMyNum(materialParam.get(l).getNum());
                                }
                            }
                        } else {
                            floor1.setMyNum(0);
                        }
                    }
                    if (floor.getDimensionList().size() == 0) {
                        bean.getBrandMaterialList().remove(j);
                        j--;
                    }
                }
            }
            if (bean.getBrandMaterialList().size() == 0) {
                atmosphereListBeans.remove(i);
                i--;
            }
        }
        return atmosphereListBeans;
    }

    /**
     * Expands every group, then consumes group clicks by returning true, so the user cannot
     * collapse a group.
     */
    private void openGroupView() {
        //实现展开所有
        int groupCount = mAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mLv.expandGroup(i);
        }
        //实现点击Group无效
        mLv.setOnGroupClickListener((expandableListView, view, i, l) -> true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getSerialList();
    }

    @Override
    @OnClick({R.id.toolbar_right_tv, R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            //点击右上角，“确认”
            case R.id.toolbar_right_tv:
                saveDataToLocal();
                break;
            // Failure view is hidden before reloading so the list or a new failure state can show.
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //保存物料数据到本地，并更新数据库
    private void saveDataToLocal() {
        if (mIsAiVersion) {
            if (mAdapter != null) {
                List<AtmosphereListBean> atmosphereListBeans = mAdapter.saveAtmosphereDataToLocal();
                if (atmosphereListBeans != null && atmosphereListBeans.size() > 0) {
                    String backData = JSON.toJSONString(atmosphereListBeans);
                    // Database writes run on the thread pool; result and finish happen in
                    // onPostExecute on the main thread.
                    new MyAsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            List<VisitPlanLocalListData> list = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                            if (list != null && list.size() > 0) {
                                list.get(0).setAtmosphereListBeans(backData);
                                // The completion text is the same resource string in both
                                // branches, so a later reader can tell this step is filled in.
                                list.get(0).setmAtmosphereIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(list.get(0));
                            } else {
                                VisitPlanLocalListData listData = new VisitPlanLocalListData();
                                listData.setAtmosphereListBeans(backData);
                                listData.setmAtmosphereIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(listData);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                                    Intent intent = new Intent();
                                    intent.putExtra("atmosphereActivityBackData", (Serializable) atmosphereListBeans);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                        }
                    }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
            }
        } else {
            // Size 1 or less means only the "add" placeholder or nothing, so no photo has been
            // uploaded yet.
            if (mPhotoUrls == null || mPhotoUrls.size() <= 1) {
                ToastUtil.show("请至少上传一张照片并保存");
                return;
            }
            if (mAdapter != null) {
                List<AtmosphereListBean> atmosphereListBeans = mAdapter.saveAtmosphereDataToLocal();
                if (atmosphereListBeans != null && atmosphereListBeans.size() > 0) {
                    String backData = JSON.toJSONString(atmosphereListBeans);
                    new MyAsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // The placeholder entry is saved along with the photos, and initPhoto
                            // reloads this list the next time the screen opens.
                            String photoStrings = JSON.toJSONString(mPhotoUrls);
                            AtmospherePhotoBean bean = new AtmospherePhotoBean();
                            bean.setAtmospherePhotoUrlStrings(photoStrings);
                            DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().insertOrReplace(bean);
                            List<VisitPlanLocalListData> list = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                            if (list != null && list.size() > 0) {
                                list.get(0).setAtmosphereListBeans(backData);
                                list.get(0).setmAtmosphereIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(list.get(0));
                            } else {
                                VisitPlanLocalListData listData = new VisitPlanLocalListData();
                                listData.setAtmosphereListBeans(backData);
                                listData.setmAtmosphereIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(listData);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            Intent intent = new Intent();
                            intent.putExtra("atmosphereActivityBackData", (Serializable) atmosphereListBeans);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the tracing agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Trace handle used by the performance agent; this class does not read it.
     */
    public NBSTraceUnit _nbs_trace;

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
        // Start and stop are reported to the agent's state monitor so it can tell foreground from
        // background.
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
