/*
 * Shows the display-inspection atmosphere screen for one merchant, where the user enters material
 * counts and attaches up to three watermarked photos. Saved material and photo JSON is restored
 * from local record 0; if none is stored, the material tree is fetched from the server, filtered
 * by initData and then merged with the merchant's last material counts. Camera captures go through
 * compression and an object-storage upload, and each finished upload appends the object key to
 * mPhotoUrls. Saving first posts the selected materials for comparison, and only the comparison
 * popup's click writes record 0 and finishes with RESULT_OK. The previous visit's date and photos
 * come from the launching intent.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionExpandAtmosphereAdapter;
import com.velvilin.jxbfield.adapter.visit.DisplayPhotoAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.popup.InspectionComparePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Describe:陈列巡检氛围列表
 */
public class InspectionAtmosphereActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Trace handle for the performance-monitoring hooks that wrap the lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private LinearLayout mPhotoLl;
    private HorizontalListView mHorizontalLv;
    private DisplayPhotoAdapter mDisplayPhotoAdapter;
    private ExpandableListView mLv;
    /**
     * Photo tiles for the current visit; an entry whose URL is "add" is the add-photo tile, and
     * every other URL is an uploaded object key.
     */
    private List<DisplayAiPhotoBean> mPhotoUrls;
    /**
     * Request code used both for the permission request and for the camera activity result.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Path the camera writes the raw photo to; kept across recreation by onSaveInstanceState so
     * onActivityResult can still find the file.
     */
    private String mPicturePath;

    /**
     * Material tree restored from local record 0; when it is null or empty, the tree is fetched
     * from the server instead.
     */
    private List<AtmosphereListBean> atmosphereListBeansLocal;
    private InspectionExpandAtmosphereAdapter mAdapter;
    /**
     * Local record 0, loaded in initPhoto and written back with the atmosphere JSON when the
     * comparison popup is clicked.
     */
    private InspectionDatabaseBean mInspectionDatabaseBean;
    /**
     * Merchant-type code from the intent; tCode keeps its previous value, 0 at first, when the
     * string is empty.
     */
    private String tCodeStr;
    private int tCode;
    private String userId;

    private HorizontalListView mLastVisitPhotoLv;
    private TextView mLastVisitTimeTv;
    private TextView mLastVisitNoDataTv;
    private DisplayPhotoAdapter mLastVisitPhotoAdapter;
    /**
     * Previous-visit data from the intent; besides the header display, initData reads its material
     * list to fill each item's last count.
     */
    private ClientDetailLastBean mClientDetailLastBean;
    private List<DisplayAiPhotoBean> mLastVisitAtmosphereUrls;
    private List<DisplayAiPhotoBean> mLastVisitUrls;
    /**
     * Reused buffer of id, name and count entries that getParam fills from the items with a
     * non-zero count.
     */
    private List<MaterialParamBean> materialParamLists = new ArrayList<>();
    /**
     * Created once on the first save and then reused; each save replaces its click listener.
     */
    private InspectionComparePopupWindow mComparePopupWindow;
    private String merchantId;
    private String merchantName;
    /**
     * Address put into the photo watermark; it keeps this default until the local record loads and
     * replaces it.
     */
    private String mSignAddress = "\u672a\u77e5\u5730\u5740";

    /**
     * Storing the camera path matters because the system may destroy this activity while the
     * camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPicturePath", mPicturePath);
    }

    /**
     * The order matters: initView must build the header list before getData, because initPhoto
     * attaches its adapter to it. dealLastData sets mClientDetailLastBean synchronously, so it is
     * set before any server response reaches initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_atmosphere);
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString("mPicturePath");
        }
        // Binding has to happen before setCommonBack and initView touch the bound toolbar views.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        initView();
        getData();
        dealLastData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Inflates the photo header and puts it above the expandable material list, so the photo strip
     * scrolls with the groups.
     */
    private void initView(){
        View view= LayoutInflater.from(this).inflate(R.layout.header_inspection_atmosphere,null);
        mToolbarTitleTV.setText(R.string.visit_plan_atmosphere_activity);
        mPhotoLl=view.findViewById(R.id.photo_ll);
        mPhotoLl.setVisibility(View.VISIBLE);
        mHorizontalLv=view.findViewById(R.id.horizontal_lv);
        mAdapter=new InspectionExpandAtmosphereAdapter(this);
        mLv=findViewById(R.id.atmosphere_lv);
        mLv.setGroupIndicator(null);
        mLv.addHeaderView(view);
        mLv.setAdapter(mAdapter);
    }

    /**
     * Reads the merchant and user keys that the server requests use, then starts loading local
     * data.
     */
    private void getData() {
        //Intent的get方法
        merchantId = getIntent().getStringExtra("merchantId");
        merchantName = getIntent().getStringExtra("merchantName");
        tCodeStr = getIntent().getStringExtra("tcode");
        userId = getIntent().getStringExtra("userId");
        initPhoto();
    }

    /**
     * Fills the previous-visit section. With no intent data, or with data but no photos, the photo
     * strip is hidden and the no-data text is shown.
     */
    private void dealLastData() {
        mLastVisitPhotoLv=findViewById(R.id.last_visit_photo_lv);
        mLastVisitTimeTv=findViewById(R.id.last_visit_time_tv);
        mLastVisitNoDataTv=findViewById(R.id.no_data_last_tv);
        mClientDetailLastBean=(ClientDetailLastBean)getIntent().getSerializableExtra("lastVisitData");
        if (null!=mClientDetailLastBean){
            String visitTime=mClientDetailLastBean.getBeginTime();
            if (FieldUtil.isTextEmpty(visitTime)){
                mLastVisitTimeTv.setText("--");
            }else {
                // Keeps only the first ten characters, so a non-empty begin time must have at
                // least ten characters.
                mLastVisitTimeTv.setText(visitTime.substring(0,10));
            }
            // URLs containing "ambiencePic", the same prefix upLoadAiPicture gives atmosphere
            // uploads, are put in their own list. The other URLs are kept aside.
            if (mClientDetailLastBean.getPhotos()!=null && mClientDetailLastBean.getPhotos().size()>0){
                mLastVisitUrls=new ArrayList<>();
                mLastVisitAtmosphereUrls=new ArrayList<>();
                for (int i = 0; i <mClientDetailLastBean.getPhotos().size(); i++) {
                    DisplayAiPhotoBean bean=new DisplayAiPhotoBean();
                    bean.setPhotoUrl(mClientDetailLastBean.getPhotos().get(i));
                    if (mClientDetailLastBean.getPhotos().get(i).contains("ambiencePic")){
                        mLastVisitAtmosphereUrls.add(bean);
                    }else {
                        mLastVisitUrls.add(bean);
                    }
                }
                mLastVisitPhotoAdapter=new DisplayPhotoAdapter(this);
                mLastVisitPhotoAdapter.setRoundRadius(PhoneUtil.dip2px(10.0f));
                mLastVisitPhotoAdapter.setDelete(true);
                // Atmosphere photos win. For example, with photos [a.jpg, ambiencePic/b.jpg] only
                // b is shown, and a.jpg appears only if no atmosphere photo exists.
                mLastVisitPhotoAdapter.setData(mLastVisitAtmosphereUrls.size()>0?mLastVisitAtmosphereUrls:mLastVisitUrls);
                mLastVisitPhotoLv.setAdapter(mLastVisitPhotoAdapter);
                mLastVisitPhotoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        String photoUrl = mLastVisitPhotoAdapter.getItem(position).getPhotoUrl();
                        PreviewPhotoActivity.startActivity(InspectionAtmosphereActivity.this,photoUrl);
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
            }else {
                mLastVisitPhotoLv.setVisibility(View.GONE);
                mLastVisitNoDataTv.setVisibility(View.VISIBLE);
            }
        }else {
            mLastVisitTimeTv.setText("--");
            mLastVisitPhotoLv.setVisibility(View.GONE);
            mLastVisitNoDataTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets up the current photo strip, then loads local record 0 off the main thread and shows
     * either the saved data or the server data.
     */
    private void initPhoto(){
        mDisplayPhotoAdapter=new DisplayPhotoAdapter(this);
        // After any deletion the add tile is appended again if it is missing, because reaching
        // three photos removes it.
        mDisplayPhotoAdapter.setOnDeleteListener(new DisplayPhotoAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                mPhotoUrls.remove(position);
                boolean isContain=false;
                for (int i = 0; i <mPhotoUrls.size() ; i++) {
                    if ("add".equals(mPhotoUrls.get(i).getPhotoUrl())){
                        isContain=true;
                    }
                }
                // For example, deleting one of [p1, p2, p3] leaves [p1, p3] and then [p1, p3,
                // add].
                if (!isContain){
                    DisplayAiPhotoBean bean=new DisplayAiPhotoBean();
                    bean.setPhotoUrl("add");
                    mPhotoUrls.add(bean);
                }
                mDisplayPhotoAdapter.setData(mPhotoUrls);
                mDisplayPhotoAdapter.notifyDataSetChanged();
            }
        });//处理删除事件的接口
        mHorizontalLv.setAdapter(mDisplayPhotoAdapter);
        mHorizontalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String image=mDisplayPhotoAdapter.getItem(position).getPhotoUrl();
                if ("add".equals(image)){
                    // The add tile is part of the list, so a size below four means at most two
                    // real photos, and taking one more gives at most three.
                    if (mPhotoUrls.size()<4){
                        addPicture();
                    }else {
                        ToastUtil.show("\u6700\u591a\u53ea\u80fd\u4e0a\u4f20\u4e09\u5f20\u7167\u7247");
                    }

                }else {
                    PreviewPhotoActivity.startActivity(InspectionAtmosphereActivity.this,image);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        //反显数据
        new MyAsyncTask<InspectionDatabaseBean, Void, InspectionDatabaseBean>() {
            @Override
            protected InspectionDatabaseBean doInBackground(InspectionDatabaseBean... inspectionDatabaseBeans) {
                // Record key 0 is the one slot that this screen reads and saveDataToLocal
                // overwrites.
                InspectionDatabaseBean inspectionDatabaseBean=DaoHelper.getInstance().getDaoSession()
                        .getInspectionDatabaseBeanDao().load(0L);
                return inspectionDatabaseBean;
            }

            @Override
            protected void onPostExecute(InspectionDatabaseBean inspectionDatabaseBean) {
                mInspectionDatabaseBean=inspectionDatabaseBean;
                // The stored address replaces the default watermark text before any photo can be
                // compressed.
                mSignAddress = mInspectionDatabaseBean.getAddress();
                String atmosphereJsonString = inspectionDatabaseBean.getAtmosphereJsonString();
                if (!FieldUtil.isTextEmpty(atmosphereJsonString)){
                    atmosphereListBeansLocal = JSONObject.parseArray(atmosphereJsonString,AtmosphereListBean.class);
                }
                // Saved local materials take priority; the server is asked only when nothing was
                // saved or the saved list was empty.
                if (atmosphereListBeansLocal!=null && atmosphereListBeansLocal.size()>0){
                    mAdapter.setData(atmosphereListBeansLocal);
                    mAdapter.notifyDataSetChanged();
                    openGroupView();
                }else {
                    //线上数据
                    getSerialList();
                }

                // Saving requires more than one photo entry, so a stored list of one entry or none
                // is replaced by a lone add tile.
                String atmospherePhotoString = inspectionDatabaseBean.getAtmospherePhotoString();
                if (!FieldUtil.isTextEmpty(atmospherePhotoString)){
                    mPhotoUrls = JSONArray.parseArray(atmospherePhotoString,DisplayAiPhotoBean.class);
                }
                if (mPhotoUrls==null || mPhotoUrls.size()<=1){
                    mPhotoUrls = new ArrayList<>();
                    DisplayAiPhotoBean picData = new DisplayAiPhotoBean();
                    picData.setPhotoUrl("add");
                    mPhotoUrls.add(picData);
                }
                mDisplayPhotoAdapter.setData(mPhotoUrls);
                mDisplayPhotoAdapter.notifyDataSetChanged();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The camera opens only after permissionSuccess is called back with TAKE_PHOTO.
     */
    private void addPicture() {
        PermissionHelper.requestPermission(this, new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, TAKE_PHOTO);
    }

    /**
     * Picks a new file path for the raw shot and starts the camera only when a path could be
     * built.
     */
    @Override
    public void permissionSuccess(int code) {
        super.permissionSuccess(code);
        switch (code) {
            case TAKE_PHOTO:
                mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mPicturePath)) {
                    IntentUtil.openCamera(InspectionAtmosphereActivity.this, mPicturePath, TAKE_PHOTO);
                }
                break;
        }
    }

    /**
     * A cancelled capture does not return RESULT_OK, so nothing is compressed or uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            compressPicture();
        }
    }

    /**
     * Compresses the raw shot into a second new file, stamped with a watermark built from the date
     * and mSignAddress.
     */
    private void compressPicture() {
        if (TextUtils.isEmpty(mPicturePath)) {
            ToastUtil.show("\u672a\u627e\u5230\u56fe\u7247\u5730\u5740");
            return;
        }
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban luban = Luban.get(this);
        luban.load(new File(mPicturePath))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The raw camera file is deleted once compression reports success, and
                        // only the compressed file is uploaded.
                        FileUtil.delFile(mPicturePath);
                        // A missing or zero-length output counts as a failed compression even when
                        // the compressor reports success.
                        if (file != null && file.exists() && file.length() > 0L) {
                            upLoadAiPicture(picturePath);
                        } else {
                            ToastUtil.show("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.show("\u56fe\u7247\u538b\u7f29\u5931\u8d25");
                    }

                }).launch();
    }

    /**
     * A progress dialog stays up until the upload callback cancels it.
     */
    private void upLoadAiPicture(String picturePath) {
        showDialog(this);
        // The "ambiencePic/" prefix is the marker dealLastData uses to tell atmosphere photos
        // apart; the object key, not a local path, is what goes into the photo list.
        String objectName = "ambiencePic/" + FileUtil.getFileName(picturePath);
        OSSHelper.getInstance().ossUploadFile(objectName, picturePath, new LoadPicCallBack(objectName));
    }

    /**
     * Holds the uploaded object key so onSuccess can add it to the photo list.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        String aiPicture;

        public LoadPicCallBack(String aiPicture) {
            this.aiPicture = aiPicture;
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            super.onSuccess(putObjectRequest, putObjectResult);
            // Once the activity is finishing, the dialog and list are left alone.
            if (isFinishing()){
                return;
            }
            cancelDialog();
            ToastUtil.show("\u4e0a\u4f20\u6210\u529f");
            // Every add tile is removed first, so the new photo goes before a single add tile at
            // the end.
            if (mPhotoUrls != null && mPhotoUrls.size()>0){
                Iterator<DisplayAiPhotoBean> iterator = mPhotoUrls.iterator();
                while (iterator.hasNext()) {
                    if ("add".equals(iterator.next().getPhotoUrl())){
                        iterator.remove();
                    }
                }
            }
            final DisplayAiPhotoBean aiPhotoBean = new DisplayAiPhotoBean();
            aiPhotoBean.setPhotoUrl(aiPicture);

            DisplayAiPhotoBean picData = new DisplayAiPhotoBean();
            picData.setPhotoUrl("add");
            mPhotoUrls.add(aiPhotoBean);
            mPhotoUrls.add(picData);
            // Three real photos plus an add tile make four entries, so the add tile is dropped.
            // For example, [p1, p2, add] becomes [p1, p2, p3, add] and then [p1, p2, p3].
            if (mPhotoUrls !=null && mPhotoUrls.size()>3){
                Iterator<DisplayAiPhotoBean> iterator = mPhotoUrls.iterator();
                while (iterator.hasNext()) {
                    if ("add".equals(iterator.next().getPhotoUrl())){
                        iterator.remove();
                    }
                }
            }
            mDisplayPhotoAdapter.setData(mPhotoUrls);
            mDisplayPhotoAdapter.notifyDataSetChanged();
        }

        /**
         * A failed upload leaves the photo list unchanged.
         */
        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
            super.onFailure(putObjectRequest, e, e1);
            if (isFinishing()){
                return;
            }
            cancelDialog();
            ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
        }
    }

    //获取网络数据
    public void getSerialList(){
        // Requests the material tree for the user's province and merchant type. A failure shows
        // the load-failure view, and the reload button on that view calls this method again
        // through onRefresh.
        showDialog(this);
        try {
            // When tCodeStr is empty, tCode is not parsed and the request sends whatever value it
            // holds.
            if (!FieldUtil.isTextEmpty(tCodeStr)){
                tCode=Integer.parseInt(tCodeStr);
            }
            org.json.JSONObject totalParams = new org.json.JSONObject()
                    .put("officeId", UserInfoUtil.getProvinceId())
                    .put("userId", userId)
                    .put("merchantType", tCode);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/material/getCustMaterial", NBSJSONObjectInstrumentation.toString(totalParams), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return InspectionAtmosphereActivity.this;
                }

                @Override
                public void onFailure(int errCode, String message) {
                    super.onFailure(errCode, message);
                    cancelDialog();
                    showLoadFailStatus(isRefresh, errCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String response, String message) {
                    cancelDialog();
                    try {
                        // The first pass of initData, with no material list, filters the tree and
                        // sets every current count to 0, so the list can be shown before the
                        // second request returns.
                        List<AtmosphereListBean> allDimension= GsonUtil.parseJsonArrayWithGson(response,AtmosphereListBean.class);
                        //对list做处理
                        List<AtmosphereListBean> dimensionList = initData(allDimension,null);
                        mAdapter.setData(dimensionList);
                        mAdapter.notifyDataSetChanged();
                        //获取上次的物料数量
                        getMaterialIntegral(allDimension);
                        // Groups are expanded again after each data set because newly added groups
                        // start collapsed.
                        openGroupView();
                    } catch (Exception e) {
                        mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                        mLoadNoDataTV.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the merchant's last material counts and runs initData again on the same list, which
     * initData has already filtered in place, this time filling the current counts from the
     * response.
     */
    private void getMaterialIntegral(List<AtmosphereListBean> atmosphereListBeans){
        showDialog(this);
        Map<String,Object> map=new HashMap<>();
        map.put("merchantId",merchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastMaterial",map,new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionAtmosphereActivity.this;
            }

            @Override
            public void onFailure(int errCode, String message) {
                super.onFailure(errCode, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                try {
                    // Only the "materials" array of the response is read; a JSON error leaves the
                    // zero counts from the first pass on screen.
                    org.json.JSONObject jsonObject=NBSJSONObjectInstrumentation.init(response);
                    org.json.JSONArray materialParamBeans=jsonObject.getJSONArray("materials");
                    List<MaterialParamBean> materialParamList= GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(materialParamBeans),MaterialParamBean.class);
                    //拿到原始数据的ID和数量，覆盖给last字段和myNum字段
                    List<AtmosphereListBean> dimensionList = initData(atmosphereListBeans,materialParamList);
                    mAdapter.setData(dimensionList);
                    mAdapter.notifyDataSetChanged();
                    openGroupView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Filters the three-level tree in place and returns the same list object. Items with isDisplay
     * 1 or 2 are removed, a level is removed once it has nothing below it, and each remaining
     * item's current and last counts are set by matching ids.
     */
    private List<AtmosphereListBean> initData(List<AtmosphereListBean> atmosphereList, List<MaterialParamBean> materialList){
        for (int i = 0; i <atmosphereList.size() ; i++) {
            AtmosphereListBean atmosphereListBean=atmosphereList.get(i);
            for (int j = 0; j <atmosphereListBean.getBrandMaterialList().size() ; j++) {
                AtmosphereListBean.AtmosphereFirstFloor atmosphereFirstFloor=atmosphereListBean.getBrandMaterialList().get(j);
                // After a removal the index is stepped back, so the element that moved into slot j
                // is checked on the next pass.
                if (atmosphereFirstFloor.getDimensionList().size()==0){
                    atmosphereListBean.getBrandMaterialList().remove(j);
                    j-=1;
                }else {
                    for (int k = 0; k <atmosphereFirstFloor.getDimensionList().size() ; k++) {
                        AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor atmosphereSecondFloor=atmosphereFirstFloor.getDimensionList().get(k);
                        // For example, with items [A(0), B(1), C(0)], B is removed at k=1 and k
                        // drops to 0, so the loop next visits C at index 1.
                        if (atmosphereSecondFloor.getIsDisplay()==1 || atmosphereSecondFloor.getIsDisplay()==2){
                            atmosphereFirstFloor.getDimensionList().remove(k);
                            k-=1;
                        }
                        atmosphereSecondFloor.setPosition(k);
                        // With a material list, counts start at 0 and matching ids copy that
                        // list's count into myNum; if an id occurs twice, the later match wins.
                        // Without a list, both counts are reset to 0.
                        if (materialList!=null && materialList.size()>0){
                            atmosphereSecondFloor.setMyNum(0);
                            atmosphereSecondFloor.setLastMyNum(0);
                            for (int l = 0; l <materialList.size() ; l++) {
                                if (atmosphereSecondFloor.getId()==materialList.get(l).getId()){
                                    atmosphereSecondFloor.setMyNum(materialList.get(l).getNum());
                                    atmosphereSecondFloor.setLastMyNum(0);
                                }
                            }
                        }else {
                            atmosphereSecondFloor.setMyNum(0);
                            atmosphereSecondFloor.setLastMyNum(0);
                        }
                        // The last count is taken from the previous-visit materials carried by the
                        // intent, not from the server response, and it overwrites the 0 set above.
                        if (null!=mClientDetailLastBean && mClientDetailLastBean.getMaterial()!=null){
                            for (int l = 0; l < mClientDetailLastBean.getMaterial().size(); l++) {
                                if (atmosphereSecondFloor.getId()==mClientDetailLastBean.getMaterial().get(l).getId()){
                                    atmosphereSecondFloor.setLastMyNum(mClientDetailLastBean.getMaterial().get(l).getNum());
                                }
                            }
                        }
                    }
                    // The check is repeated after filtering, because a group may lose all of its
                    // items during the loop.
                    if (atmosphereFirstFloor.getDimensionList().size()==0){
                        atmosphereListBean.getBrandMaterialList().remove(j);
                        j-=1;
                    }
                }
            }
            // A top-level entry with no brand groups left is removed, and i is stepped back the
            // same way as the inner loops.
            if (atmosphereListBean.getBrandMaterialList().size()==0){
                atmosphereList.remove(i);
                i-=1;
            }
        }
        return atmosphereList;
    }

    private void openGroupView() {
        int groupCount = mAdapter.getGroupCount();
        // Expands every group of the current data. The click listener then consumes group clicks,
        // so the groups stay expanded.
        for (int i = 0; i < groupCount; i++) {
            mLv.expandGroup(i);
        }
        // 点击时的监听
        mLv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true; // true:不可以收缩，false:可以
        });
    }

    /**
     * Reloading always asks the server; it does not reread the local record.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        getSerialList();
    }

    /**
     * The reload button first hides the failure view and then refetches.
     */
    @Override
    @OnClick({R.id.confirm_btn, R.id.load_reload_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.confirm_btn:
               saveDataToLocal();
                break;
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks run in order: at least one real photo, then a non-empty selection from the adapter.
     * Then the comparison request is sent, and the local write waits for the popup click.
     */
    private void saveDataToLocal() {
        // Because of the add tile, [add] alone has size 1 and is rejected, while [p1, add] has
        // size 2 and passes.
        if (mPhotoUrls != null && mPhotoUrls.size()>1) {
            if (mAdapter != null) {
                List<AtmosphereListBean> list = mAdapter.saveAtmosphereDataToLocal();
                if (list != null && list.size() > 0) {
                    final String atmospherePhotoUrlStrings=JSON.toJSONString(mPhotoUrls);
                    final String atmosphereJsonString = JSON.toJSONString(list);
                    // The listener is set before the request so that it captures the JSON strings
                    // of this save.
                    if (mComparePopupWindow==null){
                        mComparePopupWindow=new InspectionComparePopupWindow(this,2);
                    }
                    mComparePopupWindow.setOnclickListener(new InspectionComparePopupWindow.OnclickListener() {
                        @Override
                        public void onclick() {
                            new MyAsyncTask<Void,Void,Void>(){

                                @Override
                                protected Void doInBackground(Void... voids) {
                                    // Both strings are written into the loaded record 0 and stored
                                    // with insertOrReplace, so an earlier save is overwritten.
                                    mInspectionDatabaseBean.setAtmospherePhotoString(atmospherePhotoUrlStrings);
                                    mInspectionDatabaseBean.setAtmosphereJsonString(atmosphereJsonString);
                                    DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(mInspectionDatabaseBean);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    // The result intent carries no extras; the caller learns only
                                    // that the save happened.
                                    Intent intent=new Intent();
                                    InspectionAtmosphereActivity.this.setResult(RESULT_OK,intent);
                                    finish();
                                }
                            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    // The saved atmosphere JSON is parsed again by getParam to build the
                    // comparison request.
                    checkNewItem(getParam(atmosphereJsonString));
                } else {
                    ToastUtil.show(this,getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
                }
            } else {
                ToastUtil.show(this,getResources().getString(R.string.visit_plan_please_select_atmosphere_num));
            }
        }else {
            ToastUtil.show("\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u7167\u7247\u5e76\u4fdd\u5b58");
        }
    }

    /**
     * Posts the selected materials. On success the popup is filled with the raw response and
     * anchored to the toolbar title; on failure the server message is shown and nothing is saved.
     */
    public void checkNewItem(String jsonString){
        showDialog(this);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/material/compare", jsonString, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return InspectionAtmosphereActivity.this;
            }

            @Override
            public void onFailure(int errCode, String message) {
                cancelDialog();
                ToastUtil.show(message);
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                mComparePopupWindow.setData(response);
                mComparePopupWindow.show(mToolbarTitleTV);
            }
        });
    }

    /**
     * Builds the comparison request: user and merchant identity, plus one id, name and count entry
     * for each item with a non-zero count.
     */
    private String getParam(String jsonString) {
        List<AtmosphereListBean> list = JSONArray.parseArray(jsonString, AtmosphereListBean.class);
        if (list !=null && list.size()>0){
            // The buffer is cleared only when the parsed list has entries.
            materialParamLists.clear();
            for (int i = 0; i <list.size() ; i++) {
                for (int j = 0; j <list.get(i).getBrandMaterialList().size() ; j++) {
                    for (int k = 0; k <list.get(i).getBrandMaterialList().get(j).getDimensionList().size() ; k++) {
                        // Items with a count of 0 are removed from the parsed copy and left out of
                        // the request; the index steps back as in initData.
                        if (list.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum()==0){
                            list.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                            k-=1;
                        }else {
                            MaterialParamBean materialParamBean=new MaterialParamBean();
                            materialParamBean.setId(list.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                            materialParamBean.setName(list.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                            materialParamBean.setNum(list.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                            materialParamLists.add(materialParamBean);
                        }
                    }
                }
            }
        }
        // The entries are converted into a library JSON array so they nest as an array inside the
        // request body.
        String materialParam = JSON.toJSONString(materialParamLists);
        JSONArray myInspectionMaterials = JSONArray.parseArray(materialParam);
        JSONObject totalParams = new JSONObject();
        try {
            totalParams.put("userId", UserInfoUtil.getUserId());
            totalParams.put("userName", UserInfoUtil.getUserName());
            totalParams.put("merchantId", merchantId);
            totalParams.put("merchantName", merchantName);
            totalParams.put("material", myInspectionMaterials);
            Log.e("totalParams", totalParams.toString() + "===InspectionAtmosphereActivity");
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
            ToastUtil.show(e.toString());
        }
        // The request body is returned even after a caught put error, holding whatever fields were
        // set before it.
        return totalParams.toString();
    }

    /**
     * Reports the key press to the monitoring agent before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The restart, resume, start and stop overrides only put monitoring begin and end calls around
     * the base lifecycle calls.
     */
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
