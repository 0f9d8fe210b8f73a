/*
 * Lets a field user record a supplier's stock per product and per brand, attach watermarked
 * photos, and submit the counts. On creation it asks for location permission, sets up the photo
 * strip, and loads the supplier's products and then its current inventory. The inventory is split
 * into whole boxes and loose units, copied into a baseline list and an editable list, and shown in
 * an expandable list. Edits from the list adapter are written into the editable copy. On submit
 * the copy is compared with the baseline, the changes are shown for confirmation, and the full
 * stock and photo keys are posted back.
 */
package com.velvilin.jxbfield.activities.inventoryreport;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.inventoryreport.ExpandableListViewDealerRepertoryAdapter;
import com.velvilin.jxbfield.adapter.inventoryreport.PhotoListViewAdapter;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryBean;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryDealerBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.InventoryReportPopupWindow;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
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

/**
 * Also receives clicks from the search clear button directly and, through the OnClick binding,
 * from the reload and submit views; permission results arrive through permissionSuccess from the
 * base activity.
 */
public class NewRepertoryActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Trace handle used by the tracing instrumentation hooks in the lifecycle and click methods.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.prompt_information_tv)
    TextView mPromptInformationTV;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.visit_search_include)
    View mSearchInclude;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.visit_plan_display_elv)
    ExpandableListView mVisitPlanDisplayElv;
    @BindView(R.id.photo_ll)
    LinearLayout mPhoto_LL;
    @BindView(R.id.photo_number_tv)
    TextView mPhotoNumberTV;
    @BindView(R.id.horizontal_lv)
    HorizontalListView mHorizontalLv;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    //系统拍照请求码
    private static final int TAKE_PHOTO = 0x01;
    //签到位置请求权限后的请求码
    private static final int SIGN_LOCATION_PERMISSION_REQUEST_CODE = 0x09;

    /**
     * Visit item passed in the launching intent; its merchant id is the product owner and the
     * inventory supplier in all three requests, and its name is sent as the supplier name.
     */
    private VisitPlanListItemBean mVisitPlanListItemBean;
    /**
     * Product list parsed from the first request and then filled with inventory counts; the
     * adapter displays and edits these objects, and both copies below are taken from it.
     */
    private List<RepertoryDealerBean> mRepertoryDealerBean;
    /**
     * Created only after both requests succeed, so search, the text watcher and openGroupView
     * check it or run after it exists.
     */
    private ExpandableListViewDealerRepertoryAdapter mAdapterDealer;
    private PhotoListViewAdapter mPhotoListViewAdapter;
    /**
     * Ordered with the "add" placeholder at index 0 and uploaded object keys after it, newest
     * first, because each upload is inserted at index 1. The photo count shown is size minus one.
     */
    private List<String> mPhotoUrls = new ArrayList<>();
    /**
     * Local file the camera writes to; saved across recreation so onActivityResult can still find
     * it.
     */
    private String mPicturePath;

    //备份
    private List<RepertoryDealerBean> mRepertoryDealerBeanOld;
    /**
     * Editable copy that receives the adapter's edits and is used for search, comparison and
     * submission; the Old list is the untouched baseline. Both come from deepCopy of the same
     * source, so they share group and item indexes.
     */
    private List<RepertoryDealerBean> mRepertoryDealerBeanNew;

    private BaseLocationListener mLocationListener;//定位回调
    private LocationClient mLocationClient;
    /**
     * Default address text used in the photo watermark until a location with an address arrives.
     */
    private String mSignAddress = "未知地址";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing must start before the base onCreate so the whole creation is measured; it is
        // ended at the last line.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repertory);
        // The activity can be recreated while the camera app is in front, so the pending photo
        // path is restored before any result is handled.
        if (savedInstanceState != null) {
            mPicturePath = savedInstanceState.getString("mPicturePath");
        }
        // Views must be bound before initView and initPhoto touch them.
        ButterKnife.bind(this);
        initView();
        // Only requests permissions here; the location client starts in permissionSuccess once
        // they are granted.
        location();
        initPhoto();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putString("mPicturePath", mPicturePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera returned a photo at mPicturePath; it is compressed and uploaded before joining
        // the list.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            compressPicture();
        }else if(requestCode==0 && resultCode==RESULT_OK){
            // Request code 0 is the full photo screen started from the strip; its returned list
            // replaces the local one wholesale, placeholder included, before the strip is
            // refreshed.
            mPhotoUrls= (List<String>) data.getSerializableExtra("mPhotoUrls");
            upDate();
        }
    }
    /**
     * Asks for location, phone state and storage permissions under
     * SIGN_LOCATION_PERMISSION_REQUEST_CODE; any code other than TAKE_PHOTO reaching
     * permissionSuccess starts location.
     */
    private void location() {
        //获取定位权限
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this, SIGN_LOCATION_PERMISSION_REQUEST_CODE);
    }
    /**
     * 初始化view
     */
    private void initView() {
        // Shows the search bar, photo area and prompt text, and sets the hint to the product name.
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_repertory_activity);
        mSearchInclude.setVisibility(View.VISIBLE);
        mPhoto_LL.setVisibility(View.VISIBLE);
        mPromptInformationTV.setVisibility(View.VISIBLE);
        mSearchClearIB.setOnClickListener(this);
        mSearchInputET.setHint("商品名称");

        mSearchInclude.setVisibility(View.VISIBLE);
        // Clearing the text restores the full list; the editor action below runs the actual
        // filter.
        searchAddTextChange();
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action filters; a blank query is consumed without
                // changing the list, so the keyboard stays open.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String inputStr = mSearchInputET.getText().toString().trim();
                    if (TextUtils.isEmpty(inputStr)) {
                        return true;
                    }
                    searchClient(inputStr);
                    //收起软件盘
                    PhoneUtil.hideKeyboard(NewRepertoryActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 按商品名称过滤
     */
    private void searchClient(String inputStr) {
        // Nothing to filter until both inventory requests have finished and the adapter exists.
        if (mRepertoryDealerBeanNew == null || mAdapterDealer == null) {
            return;
        }
        // Builds new group objects holding only matching items, but the items themselves are the
        // same objects as in mRepertoryDealerBeanNew, so edits made while filtered reach that
        // list.
        List<RepertoryDealerBean> filterClientList = new ArrayList<>();
        for (RepertoryDealerBean item : mRepertoryDealerBeanNew) {
            List<VisitPlanAwardBean> json = new ArrayList<>();
            for (VisitPlanAwardBean dealerJson : item.getList()){
                // Matches on the short name when there is one and falls back to the full product
                // name, both by plain substring. For example, with short name empty and product
                // name "Green Tea 500ml", the query "Tea" matches.
                if (TextUtils.isEmpty(dealerJson.getShortName())) {
                    if (dealerJson.getProductName().contains(inputStr)){
                        json.add(dealerJson);
                    }
                }else {
                    if (dealerJson.getShortName().contains(inputStr)) {
                        json.add(dealerJson);
                    }
                }
            }
            // Brands with no matching product are left out entirely, so the group count can shrink
            // and the groups are re-expanded afterwards.
            if (json.size() > 0){
                RepertoryDealerBean datas = new RepertoryDealerBean();
                datas.setBrandName(item.getBrandName());
                datas.setList(json);
                datas.setBrandCode(item.getBrandCode());
                filterClientList.add(datas);
            }
        }
        mAdapterDealer.update(filterClientList);
        openGroupView();
    }
    /**
     * Toggles the clear button with the text and, when the text becomes empty, shows the whole
     * editable list again.
     */
    private void searchAddTextChange() {
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s.toString())) {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                }else {
                    mSearchClearIB.setVisibility(View.GONE);
                    // Shows mRepertoryDealerBeanNew rather than the originally loaded list, so the
                    // adapter shows the editable copy from this point on.
                    if (mAdapterDealer != null && mRepertoryDealerBeanNew != null) {
                        mAdapterDealer.update(mRepertoryDealerBeanNew);
                        openGroupView();
                    }
                }
            }
        });
    }
    /**
     * Wires the photo strip: deleting removes from mPhotoUrls, tapping the placeholder adds a
     * photo, tapping a photo previews it or opens the full list.
     */
    private void initPhoto() {
        mPhotoListViewAdapter = new PhotoListViewAdapter(this, 0);
        mPhotoListViewAdapter.setOnDeleteListener(new PhotoListViewAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                // The adapter reports a position in the shown sublist, which matches mPhotoUrls
                // because the sublist is its first four entries in the same order.
                mPhotoUrls.remove(position);
                upDate();
            }
        });
        mHorizontalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                String item = mPhotoListViewAdapter.getItem(position);
                // The placeholder starts the permission request for the camera; the 999 check
                // limits photos to 998 plus the placeholder.
                if ("add".equals(item)) {
                    if (mPhotoUrls.size() < 999) {
                        addPicture();
                    }
                } else {
                    // With more than four entries the fourth visible cell opens the full photo
                    // screen with the list and address, whose result comes back under request code
                    // 0; other cells open a single-photo preview.
                    if (mPhotoUrls.size()>4 && position==3){
                        Intent intent=new Intent(NewRepertoryActivity.this,InventoryPhotoReport.class);
                        intent.putExtra("mSignAddress",mSignAddress);
                        intent.putExtra("mPhotoUrls",(Serializable)mPhotoUrls);
                        startActivityForResult(intent,0);
                    }else{
                        PreviewPhotoActivity.startActivity(NewRepertoryActivity.this, item);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Adds the placeholder if it is not already first; on a fresh start the list is empty, so
        // it becomes entry 0.
        if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
            if (!mPhotoUrls.get(0).equals("add")) {
                mPhotoUrls.add("add");
            }
        } else {
            mPhotoUrls.add("add");
        }
        // Only the first four entries are shown; the total size is passed along so the adapter can
        // reflect how many more exist.
        List<String> temps = new ArrayList<>();
        for (int i = 0; i < mPhotoUrls.size(); i++) {
            if (i >= 4) {
                //列表中最多显示4项
                break;
            }
            temps.add(mPhotoUrls.get(i));
        }
        mPhotoListViewAdapter.setData(temps,mPhotoUrls.size());
        mHorizontalLv.setAdapter(mPhotoListViewAdapter);
        mPhotoListViewAdapter.notifyDataSetChanged();
    }
    /**
     * Same four-entry trimming as initPhoto, plus the photo count label, after any change to
     * mPhotoUrls.
     */
    private void upDate() {
        List<String> temps = new ArrayList<>();
        for (int i = 0; i < mPhotoUrls.size(); i++) {
            if (i >= 4) {
                //列表中最多显示4项
                break;
            }
            temps.add(mPhotoUrls.get(i));
        }
        // Subtracts one for the placeholder; with "add" and three keys the label shows 3.
        mPhotoNumberTV.setText("已拍 "+(mPhotoUrls.size()-1)+"张");
        mPhotoListViewAdapter.update(temps,mPhotoUrls.size());
        mPhotoListViewAdapter.notifyDataSetChanged();
    }
    /**
     * 添加图片
     */
    private void addPicture() {
        // Uses TAKE_PHOTO as the permission request code so permissionSuccess can tell the camera
        // case from the location case.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, TAKE_PHOTO);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        // Generates a fresh target file for the camera; if no path can be made, the camera is not
        // opened.
        if (requestCode == TAKE_PHOTO) {
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (TextUtils.isEmpty(mPicturePath)) {
                return;
            }
            IntentUtil.openCamera(this, mPicturePath, TAKE_PHOTO);
        }else {
            // Any other granted request is taken as the location permission; the returned client
            // and listener are stopped in onDestroy.
            mLocationListener = new DBLocationListener();
            mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture() {
        // mPicturePath can be empty if the path was never set or was lost.
        if (TextUtils.isEmpty(mPicturePath)) {
            ToastUtil.show("未找到图片地址");
            return;
        }
        // Compressed output goes to a second, newly named file, and that path is what is uploaded.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());

        // The watermark uses whatever address has arrived by now, or the default text.
        Luban.get(this)
                .load(new File(mPicturePath))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        //删除原文件
                        FileUtil.delFile(mPicturePath);
                        if (file != null && file.exists() && file.length() > 0) {
                            upLoadPicture(picturePath);
                        } else {
                            ToastUtil.show("图片压缩失败");
                        }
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
        // The progress dialog stays up until the upload callback cancels it.
        showDialog(this);
        // The object key is the folder prefix plus the local file name, and it is this key, not
        // the local path, that is stored in the photo list and submitted.
        final String ossPath = "dealersInventoryPic/" + FileUtil.getFileName(picturePath);

        OSSHelper.getInstance().ossUploadFile(ossPath, picturePath, new LoadPicCallBack(ossPath));
    }

    /**
     * Holds the object key of one upload so a successful result can be added to the photo list.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        String Picture;

        public LoadPicCallBack(String picture) {
            this.Picture = picture;
        }


        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);

            // Skips UI work when the activity is already finishing when the upload completes.
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("上传成功");
            // Inserts after the placeholder, so the newest photo is shown first.
            mPhotoUrls.add(1, Picture);
            upDate();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);

            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("图片上传失败");

        }
    }
    /**
     * First of two chained requests: fetches the merchant's products, then DealerDate fetches
     * stock. It also runs again on refresh, which rebuilds the adapter and both copies.
     */
    private void initData(){
        mVisitPlanListItemBean= (VisitPlanListItemBean) getIntent().getSerializableExtra("visitPlanListItemBean");
        // Dialog shown here is cancelled by either request's callback; DealerDate does not show it
        // again.
        showDialog(this);

        Map<String,Object> params=new HashMap<String, Object>();
        params.put("merchantId",mVisitPlanListItemBean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/product/api/v1/product/getMerchantProducts",params,new OkHttpCallback()
        {
            @Override
            public Activity getActivity()
            {
                return NewRepertoryActivity.this;
            }

            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                super.onFailure(statusCode,error_msg);
                cancelDialog();
                // isRefresh comes from the base activity and, with the status code, picks which
                // failure view is shown.
                showLoadFailStatus(isRefresh,statusCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String json, String message)
            {
                cancelDialog();
                try {
                    // A parse failure shows the no-data views, and the inventory request is not
                    // made.
                    mRepertoryDealerBean = GsonUtil
                            .parseJsonArrayWithGson(json, RepertoryDealerBean.class);
                    DealerDate();
                }
                    catch (final Exception e)
                {
                    mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                    mLoadNoDataTV.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 经销商库存
     */
    private void DealerDate(){
        // Fetches the supplier's stock and merges it into mRepertoryDealerBean by product id. The
        // stock is held in smallest units and split into boxes and loose units.
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("supplierId",mVisitPlanListItemBean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/supplier/inventory",params,new OkHttpCallback()
        {
            @Override
            public Activity getActivity()
            {
                return NewRepertoryActivity.this;
            }

            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                super.onFailure(statusCode,error_msg);
                cancelDialog();
                showLoadFailStatus(isRefresh,statusCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            }

            @Override
            public void onSuccess(String json, String message)
            {
                cancelDialog();

                try {
                    JSONObject jsonObject=JSONObject.parseObject(json);
                    List<RepertoryBean.inventory>  RepertoryBeans=new ArrayList<>();
                    // Each inventory entry is a map with a "product" id and a "num" count in
                    // smallest units.
                    List<Map>inventory=(List<Map>) JSONArray.parse(jsonObject.getString("inventory"));
                    if(mRepertoryDealerBean!=null&&mRepertoryDealerBean.size()>0){
                        for(int i=0;i<mRepertoryDealerBean.size();i++){
                            for(int j=0;j<mRepertoryDealerBean.get(i).getList().size();j++){
                                // Both position fields are set to the item's index inside its
                                // brand group.
                                mRepertoryDealerBean.get(i).getList().get(j).setMyPosition(j);
                                mRepertoryDealerBean.get(i).getList().get(j).setMyPositionTwo(j);
                                // Each product is checked against every inventory entry, comparing
                                // the entry's id text to the product's main product id.
                                for(Map item:inventory){
                                    //判断id是否相等
                                    if (item.get("product").toString().equals(""+mRepertoryDealerBean.get(i).getList().get(j).getMainProductId())){
                                        //每箱的最小单位数

                                        int  total=ConversionSpecificationUtil.getMinNumber(mRepertoryDealerBean.get(i).getList().get(j).getSpecDetail())*ConversionSpecificationUtil.getCenterNumber(mRepertoryDealerBean.get(i).getList().get(j).getSpecDetail());
                                        //整箱数
                                        mRepertoryDealerBean.get(i).getList().get(j).setMyNum(Integer.parseInt(item.get("num").toString())/total);
                                        //不足一箱的零头数
                                        mRepertoryDealerBean.get(i).getList().get(j).setMyNumTwo(Integer.parseInt(item.get("num").toString())%total);
                                    }else{
                                        // For non-matching entries, the counts are zeroed only
                                        // when FieldUtil.isTextEmpty reports the count's text
                                        // empty, so a value set by an earlier match is kept.
                                        if(FieldUtil.isTextEmpty(mRepertoryDealerBean.get(i).getList().get(j).getMyNum()+"")){
                                            mRepertoryDealerBean.get(i).getList().get(j).setMyNum(0);
                                            mRepertoryDealerBean.get(i).getList().get(j).setMyNumTwo(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is built only here, after both requests succeed, so searching is
                    // ignored before this point.
                    initAdapter();
                    openGroupView();
                }catch (final Exception e)
                {
                    mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                    mLoadNoDataTV.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }


        });
    }
    /*
     * 初始化adapter
     */

    private  void  initAdapter(){


        // The baseline and the editable copy must be separate objects from the displayed list and
        // from each other; otherwise edits would change the baseline and the comparison would find
        // no changes.
        mRepertoryDealerBeanOld=deepCopy(mRepertoryDealerBean);
        mRepertoryDealerBeanNew=deepCopy(mRepertoryDealerBean);
        mAdapterDealer=new ExpandableListViewDealerRepertoryAdapter(this);
        // The adapter edits the loaded list and gets the baseline for reference; the listeners
        // below copy each edit into mRepertoryDealerBeanNew.
        mAdapterDealer.setData(mRepertoryDealerBean);
        mAdapterDealer.setOld(mRepertoryDealerBeanOld);
        mAdapterDealer.addTextChangedListener1(new ExpandableListViewDealerRepertoryAdapter.TextChangedListener1(){

            @Override
            public void TextChanged1(int index,int positionTwo, int id) {
                for (int i = 0; i < mRepertoryDealerBeanOld.size(); i++){
                    for (int j = 0; j<mRepertoryDealerBeanOld.get(i).getList().size(); j++){
                        if (mRepertoryDealerBeanOld.get(i).getList().get(j).getMainProductId() == id){
                            // Writes when the value differs from either the baseline or the
                            // current edit, which skips only values equal to both.
                            if (index!=mRepertoryDealerBeanOld.get(i).getList().get(j).getMyNum()||index!=mRepertoryDealerBeanNew.get(i).getList().get(j).getMyNum()){
                                mRepertoryDealerBeanNew.get(i).getList().get(j).setMyNum(index);
                            }
                        }
                    }
                }
            }
        });
        mAdapterDealer.addTextChangedListener2(new ExpandableListViewDealerRepertoryAdapter.TextChangedListener2(){

            @Override
            public void TextChanged2(int index, int positionTwo, int id) {
                for (int i = 0; i < mRepertoryDealerBeanOld.size(); i++){
                    for (int j = 0; j<mRepertoryDealerBeanOld.get(i).getList().size(); j++){
                        if (mRepertoryDealerBeanOld.get(i).getList().get(j).getMainProductId() == id){
                            if (positionTwo!=mRepertoryDealerBeanOld.get(i).getList().get(j).getMyNumTwo()||positionTwo!=mRepertoryDealerBeanNew.get(i).getList().get(j).getMyNumTwo()){
                                mRepertoryDealerBeanNew.get(i).getList().get(j).setMyNumTwo(positionTwo);
                            }
                        }
                    }
                }


            }
        });
        mVisitPlanDisplayElv.setAdapter(mAdapterDealer);
        // Removes the expand arrow, since groups are kept open by openGroupView.
        mVisitPlanDisplayElv.setGroupIndicator(null);
    }
    /**
     * 深度拷贝数据
     */
    private List<RepertoryDealerBean> deepCopy(List<RepertoryDealerBean> DealerDate){
        List<RepertoryDealerBean> repertoryDealerBean=new ArrayList<>();
        for (int i = 0;i < DealerDate.size(); i++){
            List<VisitPlanAwardBean> list=new ArrayList<VisitPlanAwardBean>();
            for (int j = 0;j<DealerDate.get(i).getList().size(); j++){
                VisitPlanAwardBean visitPlanAwardBean=new  VisitPlanAwardBean ();
                visitPlanAwardBean.setBrandCode(DealerDate.get(i).getList().get(j).getBrandCode());
                visitPlanAwardBean.setBrandName(DealerDate.get(i).getList().get(j).getBrandName());
                visitPlanAwardBean.setChangeInfo(DealerDate.get(i).getList().get(j).getChangeInfo());
                visitPlanAwardBean.setId(DealerDate.get(i).getList().get(j).getId());
                visitPlanAwardBean.setImgurl(DealerDate.get(i).getList().get(j).getImgurl());
                visitPlanAwardBean.setMainProductId(DealerDate.get(i).getList().get(j).getMainProductId());
                visitPlanAwardBean.setMinunitCode(DealerDate.get(i).getList().get(j).getMinunitCode());
                visitPlanAwardBean.setMinunitName(DealerDate.get(i).getList().get(j).getMinunitName());
                visitPlanAwardBean.setProductName(DealerDate.get(i).getList().get(j).getProductName());
                visitPlanAwardBean.setShortName(DealerDate.get(i).getList().get(j).getShortName());
                visitPlanAwardBean.setSpec(DealerDate.get(i).getList().get(j).getSpec());
                visitPlanAwardBean.setSpecDetail(DealerDate.get(i).getList().get(j).getSpecDetail());
                visitPlanAwardBean.setUseStatus(DealerDate.get(i).getList().get(j).getUseStatus());
                visitPlanAwardBean.setMyNum(DealerDate.get(i).getList().get(j).getMyNum());
                visitPlanAwardBean.setMyPosition(DealerDate.get(i).getList().get(j).getMyPosition());
                visitPlanAwardBean.setMyNumTwo(DealerDate.get(i).getList().get(j).getMyNumTwo());
                visitPlanAwardBean.setMyPositionTwo(DealerDate.get(i).getList().get(j).getMyPositionTwo());
                list.add(visitPlanAwardBean);
            }
            RepertoryDealerBean repertoryDealerBean1=new RepertoryDealerBean();
            repertoryDealerBean1.setBrandName(DealerDate.get(i).getBrandName());
            repertoryDealerBean1.setBrandCode(DealerDate.get(i).getBrandCode());
            repertoryDealerBean1.setList(list);
            repertoryDealerBean.add(repertoryDealerBean1);
        }
        return  repertoryDealerBean;
    }
    /**
     * 展开所有分组，点击分组不再收起
     */
    private void openGroupView() {
        // Expands every current group and consumes group clicks so they cannot collapse; it is
        // called again after each adapter update because the group count can change.
        int groupCount =mAdapterDealer.getGroupCount();
        for (int i=0; i<groupCount; i++) {
            mVisitPlanDisplayElv.expandGroup(i);
        }
        mVisitPlanDisplayElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 返回true那么伸缩不会起作用
                return true;
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloading repeats both requests and replaces the adapter and both copies, discarding
        // unsent edits.
        initData();
    }

    @Override
    @OnClick({R.id.load_reload_tv, R.id.search_clear_ib,R.id.submit_btn})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        switch (id) {
            case R.id.load_reload_tv://重新刷新
                // The failure view is hidden before reloading so that only a new failure shows it
                // again.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.search_clear_ib:
                mSearchClearIB.setVisibility(View.GONE);
                // Setting empty text fires the text watcher, which hides the button again and
                // restores the full list.
                mSearchInputET.setText("");
                break;
            case R.id.submit_btn:
                // At least one real photo is required; a list holding only the placeholder counts
                // as none.
                if (mPhotoUrls!=null&&mPhotoUrls.size()>0){
                    if(mPhotoUrls.size()==1&&mPhotoUrls.get(0).equals("add")){
                        ToastUtil.show(this,"拍照必填！");
                    }else{
                        compareInventoryReport();
                    }
                }else {
                    ToastUtil.show(this,"拍照必填！");
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    /**
     * 对比库存
     */
    private void compareInventoryReport(){
        // The editable copy exists only after both loads succeed, so submitting earlier shows the
        // no-data message.
        if (mRepertoryDealerBeanNew!=null&&mRepertoryDealerBeanNew.size()>0){
            final List<RepertoryBean>datas=comparativeData();//对比数据
            // When something changed, a popup lists the changes and submits on confirm; otherwise
            // a dialog says nothing changed and its confirm submits the unchanged stock.
            if(datas!=null&&datas.size()>0){
                final InventoryReportPopupWindow inventoryReportPopupWindow=new InventoryReportPopupWindow(this);
                inventoryReportPopupWindow.setData(datas);
                inventoryReportPopupWindow.setOnclickListener(new InventoryReportPopupWindow.OnclickListener() {
                    @Override
                    public void onclick() {
                        comparativeSubmitReport(datas);
                    }
                });
                inventoryReportPopupWindow.show(mPromptInformationTV);
            }else{
                HintDialog hintDialog=new HintDialog(this);
                hintDialog.setContent("本次库存调整无变化");
                hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        comparativeSubmitReport(datas);
                    }
                });
                hintDialog.display();
            }

        }else
        {
            ToastUtil.show(this,"库存数据提交失败!无库存数据");
        }
    }
    /**
     * Returns one entry per brand that has at least one changed product, each holding that brand's
     * changed items with direction and amount. Groups and items are matched by index, which relies
     * on both lists being deep copies of one source.
     */
    private List<RepertoryBean> comparativeData(){
        List<RepertoryBean>datas=new ArrayList<>();
        for (int i=0;i<mRepertoryDealerBeanNew.size();i++){
            String bigBox;
            String SmallBox;
            List<VisitPlanAwardBean> visitPlanAwardBeansNew= mRepertoryDealerBeanNew.get(i).getList();//最新后对象
            List<VisitPlanAwardBean> visitPlanAwardBeansOld= mRepertoryDealerBeanOld.get(i).getList();//原始数据
            List<RepertoryBean.inventory> inventories = new ArrayList<RepertoryBean.inventory>();
            for (int j = 0; j<visitPlanAwardBeansNew.size(); j++){
                int numTotal,oldNumTwo,newNumTwo,oldNumNew,oldNumOld,newNumOld;
                // A product counts as changed if either its box or its loose count differs from
                // the baseline.
                if (visitPlanAwardBeansNew.get(j).getMyNum() != visitPlanAwardBeansOld.get(j).getMyNum() || visitPlanAwardBeansNew.get(j).getMyNumTwo() != visitPlanAwardBeansOld.get(j).getMyNumTwo()){
                    oldNumOld = visitPlanAwardBeansOld.get(j).getMyNum();
                    oldNumTwo = visitPlanAwardBeansOld.get(j).getMyNumTwo();
                    newNumOld = visitPlanAwardBeansNew.get(j).getMyNum();
                    newNumTwo =visitPlanAwardBeansNew.get(j).getMyNumTwo();

                    numTotal =  ConversionSpecificationUtil.getMinNumber(visitPlanAwardBeansOld.get(j).getSpecDetail())*ConversionSpecificationUtil.getCenterNumber(visitPlanAwardBeansOld.get(j).getSpecDetail());
                    //大箱
                    bigBox = ConversionSpecificationUtil.getMaxUnit(visitPlanAwardBeansOld.get(j).getSpecDetail());
                    //小箱
                    SmallBox = ConversionSpecificationUtil.getSmallUnit(visitPlanAwardBeansOld.get(j).getSpecDetail());
                    // Baseline total minus new total, in smallest units. For example, with 24 per
                    // box, old 2 boxes 2 loose (50) and new 1 box 5 loose (29) give 21.
                    oldNumNew=(oldNumOld*numTotal+oldNumTwo)-(newNumOld*numTotal+newNumTwo);

                    RepertoryBean.inventory repertoryBean=new RepertoryBean.inventory();
                    repertoryBean.setVisitPlanAwardBean(visitPlanAwardBeansNew.get(j));
                    // A positive difference means stock went down, so adjust is -1; zero or
                    // negative gives 1. A change that keeps the same total, such as 1 box 0 loose
                    // becoming 0 boxes 24 loose, still gets an entry with adjust 1.
                    if (oldNumNew > 0) {
                        repertoryBean.setAdjust(-1);
                    } else {
                        repertoryBean.setAdjust(1);
                    }
                    // Formats the absolute change as boxes plus big unit and then loose plus small
                    // unit; 21 with 24 per box gives 0 boxes and 21 loose.
                    String NEWNUM=Math.abs(oldNumNew)/numTotal+bigBox+Math.abs(oldNumNew)%numTotal+SmallBox;
                    repertoryBean.setNumNew(NEWNUM);
                    inventories.add(repertoryBean);
                }
            }
            boolean is =  (inventories.size()>0);

            if (is){
                RepertoryBean repertoryBeans=new RepertoryBean();
                repertoryBeans.setBrandName(mRepertoryDealerBeanNew.get(i).getBrandName());
                repertoryBeans.setInventoryList(inventories);
                datas.add(repertoryBeans);
            }
        }
        return  datas;
    }
    /**
     * 提交上报
     */
    private void comparativeSubmitReport(List<RepertoryBean>datas){
        JSONObject  jsonObject=new JSONObject();
        List<String> imgs=new ArrayList<String>();
        imgs.addAll(mPhotoUrls);
        // remove(Object) drops the first "add" entry, which is the placeholder at index 0.
        imgs.remove("add");
        jsonObject.put("imgs",imgs);
        jsonObject.put("userId", UserInfoUtil.getUserId());
        jsonObject.put("userName", UserInfoUtil.getUserName());
        jsonObject.put("supplierId", mVisitPlanListItemBean.getMerchantId());
        jsonObject.put("supplierName", mVisitPlanListItemBean.getName());
        List<Map> inventory=new ArrayList<Map>();
        for (int i=0;i<mRepertoryDealerBeanNew.size();i++){
            for (int j=0;j<mRepertoryDealerBeanNew.get(i).getList().size();j++){
                int boxNum=mRepertoryDealerBeanNew.get(i).getList().get(j).getMyNum();
                int fewNum=mRepertoryDealerBeanNew.get(i).getList().get(j).getMyNumTwo();
                int total=0;
                // Converts back to smallest units: boxes times units per box plus loose. With 24
                // per box, 1 box and 5 loose gives 29.
                total = boxNum*(ConversionSpecificationUtil.getMinNumber(mRepertoryDealerBeanNew.get(i).getList().get(j).getSpecDetail())* ConversionSpecificationUtil.getCenterNumber(mRepertoryDealerBeanNew.get(i).getList().get(j).getSpecDetail()))+fewNum;
                // Products with zero stock are left out of the inventory array.
                if (total!=0){
                    Map<String,Object> item=new HashMap<String, Object>();
                    item.put("num",total);
                    item.put("product",mRepertoryDealerBeanNew.get(i).getList().get(j).getMainProductId());
                    inventory.add(item);
                }
            }
        }
        jsonObject.put("inventory",inventory);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supplier/inventory",jsonObject.toString(),new OkHttpCallback()
        {
            @Override
            public Activity getActivity()
            {
                return NewRepertoryActivity.this;
            }

            @Override
            public void onFailure(int statusCode, String error_msg)
            {
                cancelDialog();
                // A timeout message gets its own prompt asking to resubmit; other failures go to
                // the shared handling in the base callback.
                if (error_msg.contains("超时")){
                    ToastUtil.show(NewRepertoryActivity.this,"库存数据提交失败!请您重新提交");
                }else{
                    super.onFailure(statusCode, error_msg);
                }
            }

            @Override
            public void onSuccess(String json, String message)
            {
                cancelDialog();
                ToastUtil.show(NewRepertoryActivity.this,"库存已成功上报");
                // Reports success to the caller and closes the screen.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client created in permissionSuccess; the references are cleared afterwards so
        // the listener no longer points at this activity.
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
    }

    /**
     * Created in permissionSuccess for the location request; it only updates mSignAddress, which
     * later photos use in their watermark.
     */
    class DBLocationListener extends BaseLocationListener {
        @Override
        public void receiveLocation(boolean isSuccess, BDLocation location) {
            // Only a successful callback with an address replaces the one used for the next
            // watermark.
            if (isSuccess && location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                mSignAddress = location.getAddrStr();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start are bracketed by instrumentation calls around the base
        // implementation.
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
        // Tells the state monitor this activity stopped before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
