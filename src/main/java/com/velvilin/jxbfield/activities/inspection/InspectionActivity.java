/*
 * Drives one outlet inspection: it shows the client header, a five-step menu and sign-in and
 * sign-out buttons, and assembles the final inspection report. Progress lives in one draft row
 * with key 0 in the inspection DAO. getLocalData and initMenus read that row at start, and
 * onActivityResult reloads whatever part of it a step screen has left there, then sets or clears
 * that menu item's done flag. Sign-in and sign-out both pass through a location permission request
 * and a location fix. mLocationType decides whether locationResult posts the sign-in or starts the
 * compare-then-submit path. Steps open only after sign-in, and canCommitData enables sign-out once
 * items 0, 1, 2 and 4 are done.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionMenuAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionClientBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionSignDetail;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.JsonsRootBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuNewBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.InspectionContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.AiVisitLocationListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.InspectionPresenter;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.popup.InspectionComparePopupWindow;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for InspectionPresenter through the InspectionContract callbacks
 * (initClientData, initLastVisitDetail, initSignDetail). It is also the click listener for its
 * buttons and the item listener for the step menu.
 */
public class InspectionActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, InspectionContract {

    public static final int RESULT_CODE_AI = 10;
    /**
     * Request codes for startActivityForResult. onActivityResult matches on VISIT_PHOTOS,
     * VISIT_DISPLAY, VISIT_ATMOSPHERE, VISIT_LABEL and VISIT_SUMMARY.
     */
    private static final int VISIT_PHOTOS = 1;
    private static final int VISIT_DISPLAY = 2;
    private static final int VISIT_AWARD = 3;
    private static final int VISIT_REPERTORY = 4;
    private static final int VISIT_LABEL = 5;
    private static final int VISIT_COMPLETE = 6;
    private static final int VISIT_ATMOSPHERE = 7;
    private static final int VISIT_SUMMARY = 8;
    public NBSTraceUnit _nbs_trace;
    private ImageButton mToolbarBackIb;

    private RelativeLayout mToolbarMainRl;

    private TextView mToolbarTitleTv;

    /**
     * Five menu entries in mMenuTitles order. onItemClick, onActivityResult and canCommitData
     * address them by fixed index. The list is saved as JSON into the draft row on back press and
     * restored by initMenus.
     */
    private List<StartVisitMenuNewBean> mStartVisitMenuNewBeans;

    private ImageView mClientAvatorIv;
    private TextView mClientNameTv;
    private TextView mClientPositionTv;
    private TextView mClientAddressTv;
    private TextView mClientLastVisitTimeTv;
    private TextView mClientLastInspectionTimeTv;
    private TextView mSignTv;
    private TextView mSignOutTv;

    private NoScrollListView mVisitMenuLv;

    /**
     * Titles of the five steps: storefront photo, display and inventory, atmosphere, outlet label
     * and leaving summary. The label step at index 3 is the one created as not required.
     */
    private String[] mMenuTitles = {
            "门头拍照", "陈列库存", "氛围营造",
            "网点标签", "离店总结"
    };

    private Intent mIntent;

    private InspectionMenuAdapter mVisitMenuAdapter;

    private ImageView clientDetailTv;
    private LinearLayout mContentLl;

    /**
     * Client taken from the "inspectionItemBean" extra. Its merchant id keys every request and is
     * compared with the merchant id stored at sign-in.
     */
    private ClientDetailBean mInspectionItemBean;

    private InspectionPresenter mInspectionPresenter;

    /**
     * Client detail returned by the merchant or supplier detail request; it stays null until that
     * request succeeds. Its coordinates go to the location listener and into the report, and its
     * user id, tcode and labels are passed to step screens.
     */
    private JsonsRootBean mClientDetailBean;

    private ClientDetailLastBean mClientDetailLastBean;

    /**
     * In-memory copy of the draft row with key 0. It is written back on sign-in and on back press.
     */
    private InspectionDatabaseBean mInspectionDatabaseBean;

    private List<StorefrontPhotoBean> mLocalPhotoBeans;

    /**
     * Filled with "id==className  spec" strings built from the client's competitor list.
     */
    private List<String> competeList = new ArrayList<>();

    private List<DisplayAiPhotoBean> mDisplayPhotos;
    private List<AiRecognitionResultBeanNew> mDisplayResults;

    private List<DisplayAiPhotoBean> mAtmospherePhotos;
    /**
     * Flattened atmosphere materials that have a non-zero count, rebuilt from the draft row at
     * start and after the atmosphere step. It is sent as "material" and passed to the summary
     * screen as "currentIntegrate".
     */
    private List<MaterialParamBean> materialParamLists = new ArrayList<>();

    private String mSummaryContent;
    //商家 还是供应商
    private int merchantType=1;
    /**
     * True once this client is signed in and the sign-in has not timed out. It gates the step menu
     * and is copied onto each menu bean.
     */
    private boolean mSign;

    private static final int SIGN_LOCATION_PERMISSION_REQUEST_CODE = 9;

    private String mCurrentAddress;

    private String mLabelString;

    private LocationClient locationClient;

    private AiVisitLocationListener aiVisitLocationListener;

    /**
     * 1 means the next location fix signs in; 2 means it runs the sign-out path. onClick sets it
     * before requesting permissions.
     */
    private int mLocationType = 1;
    /**
     * Sign-in time received from the server, sent as "beginTime" in the report.
     */
    private String mServerTime;

    /**
     * Label objects kept from the label step. They are sent as "label" only when mLabelString is
     * "1".
     */
    private ArrayList<JSONObject> mLabels;

    @Override
    public void onBackPressed() {
        // Writes the current menu state as JSON into the draft row on a pool thread, so done flags
        // survive reopening. initMenus reads it back through getMenuJsonString.
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                StartVisitMenuBean startVisitMenuBean = new StartVisitMenuBean();
                startVisitMenuBean.setVisitMenuStrings(JSON.toJSONString(mStartVisitMenuNewBeans));
                mInspectionDatabaseBean.setMenuJsonString(JSON.toJSONString(mStartVisitMenuNewBeans));
                DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(mInspectionDatabaseBean);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setResult(RESULT_OK);
                finish();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        // Not the base back handling: its router pop would hand back -10000 instead.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so the trace covers layout
        // inflation and view setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_inspection);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds views and listeners, then calls initData last. initData, its presenter callbacks and
     * updateSignTv all use the views and adapter set up here.
     */
    public void initView() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        mToolbarMainRl = (RelativeLayout) findViewById(R.id.toolbar_main_rl);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));

        mToolbarBackIb = (ImageButton) findViewById(R.id.toolbar_back_ib);
        mToolbarBackIb.setImageResource(R.mipmap.ic_toolbar_back_white);
        // The toolbar back button follows the same save-and-finish path as the system back key.
        mToolbarBackIb.setOnClickListener(view -> onBackPressed());

        mToolbarTitleTv = (TextView) findViewById(R.id.toolbar_title_tv);
        mToolbarTitleTv.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarTitleTv.setText("巡检");

        mClientAvatorIv = (ImageView) findViewById(R.id.avator_iv);
        mClientNameTv = (TextView) findViewById(R.id.client_name_tv);
        mClientPositionTv = (TextView) findViewById(R.id.client_position_tv);
        mClientAddressTv = (TextView) findViewById(R.id.client_address_tv);
        mClientLastVisitTimeTv = (TextView) findViewById(R.id.client_last_visit_time_tv);
        mClientLastInspectionTimeTv = (TextView) findViewById(R.id.client_last_inspection_time_tv);
        mSignTv = (TextView) findViewById(R.id.sign_tv);
        mSignOutTv = (TextView) findViewById(R.id.sign_out_tv);

        mSignTv.setOnClickListener(this);
        mSignOutTv.setOnClickListener(this);

        mVisitMenuAdapter = new InspectionMenuAdapter(this);
        mVisitMenuLv = (NoScrollListView) findViewById(R.id.visit_menu_lv);
        mVisitMenuLv.setAdapter(mVisitMenuAdapter);
        mVisitMenuLv.setOnItemClickListener(this);

        mContentLl = (LinearLayout) findViewById(R.id.content_ll);
        mContentLl.setOnClickListener(this);

        clientDetailTv = (ImageView) findViewById(R.id.next_iv);
        clientDetailTv.setOnClickListener(this);

        initData();
    }

    /**
     * Reads the client, restores the draft, works out the sign state and starts the client detail
     * request. It then builds the menu and asks the presenter for header and last-visit data.
     */
    private void initData() {

        mInspectionPresenter = new InspectionPresenter(new WeakReference<InspectionActivity>(this).get(), this);

        mInspectionItemBean = (ClientDetailBean) getIntent().getSerializableExtra("inspectionItemBean");
        // A null merchant type keeps the default 1, the merchant case. Any other value makes
        // requestUserLocation use the supplier endpoint.
        if(mInspectionItemBean.getMerchantType()!=null){
            merchantType = mInspectionItemBean.getMerchantType();
        }

        // Fills the in-memory photo, recognition result, label, material and summary fields from
        // the draft row. isSign and initMenus load that row again on their own.
        getLocalData();

        isSign();
        requestUserLocation();
        initMenus();
        mInspectionPresenter.getInspectionClient(mInspectionItemBean.getMerchantId());
        mInspectionPresenter.getLastVisitDetail(mInspectionItemBean.getMerchantId());
    }
    /**
     * Fills the header from the presenter's client data. A null bean shows placeholder texts and
     * an empty avatar url, and an empty last-visit or last-inspection time shows "--".
     */
    @Override
    public void initClientData(InspectionClientBean bean) {
        mClientNameTv.setText(bean == null ? "客户名字" : bean.getName());
        mClientPositionTv.setText(bean == null ? "客户职位" : bean.getUserName() + "-" + bean.getOrgName());
        mClientAddressTv.setText(bean == null ? "客户地址" : bean.getAddress());
        mClientLastVisitTimeTv.setText(bean == null ? "上次拜访: --" : "上次拜访: " + (FieldUtil.isTextEmpty(bean.getLastVisitTime()) ? "--" : bean.getLastVisitTime()));
        mClientLastInspectionTimeTv.setText(bean == null ? "上次巡检: --" : "上次巡检: " + (FieldUtil.isTextEmpty(bean.getLastVisitInspectTime()) ? "--" : bean.getLastVisitInspectTime()));

        GlideUtil.displayUserAvatar(bean == null ? "" : bean.getAvatar(),mClientAvatorIv );
    }

    /**
     * Keeps the previous visit's data, passed as "lastVisitData" to the storefront, display and
     * atmosphere screens.
     */
    @Override
    public void initLastVisitDetail(ClientDetailLastBean bean) {
        mClientDetailLastBean = bean;
    }

    /**
     * Parses the sign detail reported by the presenter. When its merchant id differs from the
     * current client, the stored inspection data is cleared and the sign state and menu are
     * rebuilt from the emptied store. A matching id changes nothing.
     */
    @Override
    public void initSignDetail(String response) {
        InspectionSignDetail inspectionDetail = JSONObject.parseObject(response, InspectionSignDetail.class);

        String merchantId = inspectionDetail.getMerchantId();
        if(!mInspectionItemBean.getMerchantId().equals(merchantId)){
            new MyAsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    // Clearing runs on a pool thread. isSign and initMenus wait for onPostExecute,
                    // which runs on the main thread where they update views.
                    DataManagerUtil.clearInspectionData();
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    isSign();
                    initMenus();
                }
            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Loads the draft row with key 0, or uses a fresh bean when none exists. Each non-empty JSON
     * string is parsed into its field; an empty string leaves that field null.
     */
    private void getLocalData() {

        InspectionDatabaseBean databaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        if(databaseBean == null){
            mInspectionDatabaseBean = new InspectionDatabaseBean();
        }else{
            mInspectionDatabaseBean = databaseBean;
        }

        String localDataStrings = mInspectionDatabaseBean.getDoorJsonString();
        if (!FieldUtil.isTextEmpty(localDataStrings)) {
            mLocalPhotoBeans = JSONArray.parseArray(localDataStrings, StorefrontPhotoBean.class);
        }

        String displayPhotoJsonStrings = mInspectionDatabaseBean.getDisplayPhotoJsonStrings();
        String displayLocalDataStrings = mInspectionDatabaseBean.getDisplayLocalDataStrings();
        if (!FieldUtil.isTextEmpty(displayPhotoJsonStrings)) {
            mDisplayPhotos = JSONArray.parseArray(displayPhotoJsonStrings, DisplayAiPhotoBean.class);
        }
        if (!FieldUtil.isTextEmpty(displayLocalDataStrings)) {
            mDisplayResults = JSONArray.parseArray(displayLocalDataStrings, AiRecognitionResultBeanNew.class);
        }


        String labelJsonString = mInspectionDatabaseBean.getLabelJsonString();
        mLabelString = mInspectionDatabaseBean.getLabelString();
        if(!FieldUtil.isTextEmpty(labelJsonString)){
            // Label JSON is kept as raw JSONObject items and sent unchanged in the report.
            mLabels = (ArrayList<JSONObject>) JSONArray.parseArray(labelJsonString, JSONObject.class);
        }

        String atmospherePhotoString = mInspectionDatabaseBean.getAtmospherePhotoString();
        if(!FieldUtil.isTextEmpty(atmospherePhotoString)){
            mAtmospherePhotos = JSONArray.parseArray(atmospherePhotoString, DisplayAiPhotoBean.class);
        }
        String atmosphereJsonString = mInspectionDatabaseBean.getAtmosphereJsonString();

        // Flattens atmosphere, then brand materials, then dimensions into materialParamLists,
        // dropping dimensions whose count is 0. For dimension counts [0, 2, 0, 5], removing index
        // 0 and stepping k back keeps the next item from being skipped. The list ends with two
        // entries, counts 2 and 5.
        if (!FieldUtil.isTextEmpty(atmosphereJsonString)) {
            List<AtmosphereListBean> atmosphereBeans = JSONArray.parseArray(atmosphereJsonString, AtmosphereListBean.class);

            if (atmosphereBeans != null && atmosphereBeans.size() > 0) {
                materialParamLists.clear();
                for (int i = 0; i < atmosphereBeans.size(); i++) {
                    for (int j = 0; j < atmosphereBeans.get(i).getBrandMaterialList().size(); j++) {
                        for (int k = 0; k < atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {

                            if (atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                k--;
                            } else {
                                MaterialParamBean materialParamBean = new MaterialParamBean();
                                materialParamBean.setId(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                materialParamBean.setName(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                materialParamBean.setNum(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                materialParamLists.add(materialParamBean);
                            }
                        }
                    }
                }


            }
        }

        mSummaryContent = mInspectionDatabaseBean.getSummaryString();

    }

    /**
     * Derives mSign and the sign button text from the draft row. With no row the client is
     * unsigned and the button shows the default prompt. A timed-out inspection clears part of the
     * stored data and also stays unsigned with the prompt.
     */
    private void isSign() {
        String buttonText="签到开始巡检";
        InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

        if(inspectionDatabaseBean != null){
            String signMerchantId = inspectionDatabaseBean.getSignMerchantId();

            String serverTime = inspectionDatabaseBean.getServerTime();

            String serverTimeText = FieldUtil.isTextEmpty(serverTime) ? "签到开始巡检" : serverTime;

            // The timeout check runs before the id comparison, so a stale sign-in for this same
            // client is dropped too.
            if(DataManagerUtil.inspectionTimeOut()){
                DataManagerUtil.clearInspectionPartData(this);
                mSign = false;
            }else{
                // Signed only when the stored sign merchant id equals this client's id. The button
                // then shows the stored server time, or the prompt when that time is empty.
                mSign = mInspectionItemBean.getMerchantId().equals(signMerchantId);
                mServerTime = inspectionDatabaseBean.getServerTime();
                buttonText = serverTimeText;
            }
        }

        updateSignTv(buttonText);

    }


    /**
     * When signed, turns a "day time" server string into a Chinese date label. The first hyphen of
     * the day part becomes 年 and the next becomes 月, then 日 is appended, followed by the first
     * five characters of the time part: hours and minutes of HH:mm:ss. Text without a space keeps
     * its old value, but the button still switches to the plain, right-aligned, disabled style.
     */
    private void updateSignTv(String buttonText) {
        if (mSign) {
            String[] dayTimeStrings = buttonText.split(" ");
            if (dayTimeStrings.length > 1) {
                String dayString = dayTimeStrings[0];
                String timeString = dayTimeStrings[1];

                String dayPatternMonth = dayString.replaceFirst("-", "年");
                StringBuilder simpleDayStringBuilder = new StringBuilder(dayPatternMonth.replaceFirst("-", "月"));

                String simpleTimeString = timeString.substring(0, 5);

                mSignTv.setText(simpleDayStringBuilder + "日" + simpleTimeString);
            }
            mSignTv.setBackgroundResource(0);

            mSignTv.setTextColor(getResources().getColor(R.color.blue_color));
            mSignTv.setGravity(Gravity.RIGHT);
            mSignTv.setEnabled(false);

        } else {
            // Unsigned: blue clickable button showing buttonText.
            mSignTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mSignTv.setText(buttonText);
            mSignTv.setTextColor(getResources().getColor(R.color.white_color));
            mSignTv.setEnabled(true);
        }

        // Copies the sign state onto every menu bean for the adapter. This is skipped while the
        // menu list is still null, as on the first call from initData, which runs isSign before
        // initMenus.
        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
            for (int i = 0; i < mStartVisitMenuNewBeans.size(); i++) {
                mStartVisitMenuNewBeans.get(i).setSign(mSign);
            }
            mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
            mVisitMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches client detail behind a progress dialog, using the merchant endpoint for merchantType
     * 1 and the supplier endpoint otherwise. A failed request closes the screen.
     * permissionSuccess, the atmosphere and label steps and getParam all read the bean this
     * request fills.
     */
    private void requestUserLocation() {


        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mInspectionItemBean.getMerchantId());

        String location_url = "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail";//商家
        if (merchantType != 1) {//供应商
            location_url = "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        }
        OkHttpHelper.getInstance().doGetRequest(location_url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String responseInfo) {
                super.onFailure(errorCode, responseInfo);
                cancelDialog();
                finish();
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                try {
                    mClientDetailBean = GsonUtil.parseJsonWithGson(response, JsonsRootBean.class);


                    if (mClientDetailBean.getCompeteList() != null && mClientDetailBean.getCompeteList().size() > 0) {
                        for (int i = 0; i < mClientDetailBean.getCompeteList().size(); i++) {
                            // Two spaces separate className and spec in each competitor string.
                            String ids = mClientDetailBean.getCompeteList().get(i).getId() + "==" + mClientDetailBean.getCompeteList().get(i).getClassName() + "  " + mClientDetailBean.getCompeteList().get(i).getSpec();
                            competeList.add(ids);
                        }
                    }
                    // A latitude or longitude of 0 counts as an address error: a toast asks to
                    // correct the address and the screen closes. The location listener is given
                    // these coordinates at sign-in.
                    if (mClientDetailBean.getLatitude() == 0 || mClientDetailBean.getLongitude() == 0) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_address_exception_need_change));
                        finish();
                    }

                } catch (JSONException e) {
                    cancelDialog();

                }
            }
        });
    }

    /**
     * Builds the five menu beans from the draft row's saved menu JSON. With no row or no saved
     * JSON it creates defaults: none done, all required except index 3. It ends with canCommitData
     * so the sign-out button matches the restored flags.
     */
    private void initMenus() {

        InspectionDatabaseBean startVisitMenuBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        if (startVisitMenuBean == null) {
            mStartVisitMenuNewBeans = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                StartVisitMenuNewBean menuBean = new StartVisitMenuNewBean();
                menuBean.setAlready(false);
                // Index 3 is the label step, the one the summary check and canCommitData do not
                // require.
                menuBean.setNeed(i != 3);
                menuBean.setTitle(mMenuTitles[i]);
                mStartVisitMenuNewBeans.add(menuBean);
            }
        } else {
            String visitMenuStrings = startVisitMenuBean.getMenuJsonString();
            if (FieldUtil.isTextEmpty(visitMenuStrings)) {
                mStartVisitMenuNewBeans = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    StartVisitMenuNewBean menuBean = new StartVisitMenuNewBean();
                    menuBean.setAlready(false);
                    menuBean.setNeed(i != 3);
                    menuBean.setTitle(mMenuTitles[i]);
                    mStartVisitMenuNewBeans.add(menuBean);
                }
            } else {
                mStartVisitMenuNewBeans = JSONArray.parseArray(visitMenuStrings, StartVisitMenuNewBean.class);
            }
        }

        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();

        canCommitData();
    }

    /**
     * Both sign buttons set mLocationType before location(); locationResult reads it once a fix
     * arrives. The header row opens the client detail screen with the inspection flags, the client
     * id, type and address.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        switch (v.getId()) {
            case R.id.sign_out_tv:
                mLocationType = 2;
                location();
                break;
            case R.id.sign_tv:
                mLocationType = 1;
                location();
                break;
            case R.id.content_ll:

                Intent intent = new Intent(this, TerminalClientDetailActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                intent.putExtra("inspection_supervision", 1);
                intent.putExtra("clientId", mInspectionItemBean.getMerchantId());
                intent.putExtra("merchantType",mInspectionItemBean.getMerchantType());
                intent.putExtra("address", mInspectionItemBean.getAddress());
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requests location, phone state and storage permissions under
     * SIGN_LOCATION_PERMISSION_REQUEST_CODE. The flow continues in permissionSuccess when they are
     * granted.
     */
    private void location() {
        PermissionHelper.requestPermission(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, SIGN_LOCATION_PERMISSION_REQUEST_CODE);
    }



    /**
     * For the sign request code, it reuses one listener and gives it this activity, mode 1 and the
     * client coordinates from mClientDetailBean. It then starts a location client and keeps it so
     * unregisterMapClient can stop it.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == SIGN_LOCATION_PERMISSION_REQUEST_CODE) {
            if (aiVisitLocationListener == null) {
                aiVisitLocationListener = new AiVisitLocationListener();
            }
            aiVisitLocationListener.setData(this, 1, mClientDetailBean.getLatitude(), mClientDetailBean.getLongitude());
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, aiVisitLocationListener);
        }
    }

    /**
     * Entry point for a location fix. The address is stored first, because a sign-in saves it to
     * the draft row. Type 1 then signs in and type 2 runs the compare step; any other value does
     * nothing.
     */
    public void locationResult(double lat, double lng, String address) {

        mCurrentAddress = address;
        switch (mLocationType) {
            case 1:
                updateVisitStatus();
                break;
            case 2:
                checkNewItem();
                break;
        }
    }

    /**
     * Builds the report JSON that both the compare request and the submit request send. It draws
     * on the in-memory draft fields, the client beans and the signed-in user.
     */
    private String getParam(){
        JSONArray doorPhotos = new JSONArray();
        JSONArray displayPhotos = new JSONArray();
        JSONArray atmospherePhotoArray =  new JSONArray();
        JSONArray detectionPhotos = new JSONArray();
        JSONArray remakePhotos = new JSONArray();


        // Storefront photos contribute only entries with a non-empty picture url.
        if(mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0){
            for(StorefrontPhotoBean bean:mLocalPhotoBeans){
                if(!TextUtils.isEmpty(bean.getPictureUrl()))
                doorPhotos.add(bean.getPictureUrl());
            }
        }

        // Display photos skip empty urls and the literal "add" entry. Each kept url goes into both
        // detectionPhoto and displayPhoto, and into remakePhoto as well when marked "recapture".
        if(mDisplayPhotos != null && mDisplayPhotos.size() > 0) {
            for (DisplayAiPhotoBean displayAiPhotoBean : mDisplayPhotos) {
                if (!TextUtils.isEmpty(displayAiPhotoBean.getPhotoUrl())
                        && !"add".equals(displayAiPhotoBean.getPhotoUrl())) {
                    detectionPhotos.add(displayAiPhotoBean.getPhotoUrl());
                    displayPhotos.add(displayAiPhotoBean.getPhotoUrl());
                    if ("recapture".equals(displayAiPhotoBean.getRemakePhoto()))
                        remakePhotos.add(displayAiPhotoBean.getPhotoUrl());
                }
            }
        }


        // Atmosphere photos use the same skip rules and fill materialPhoto.
        if(mAtmospherePhotos != null && mAtmospherePhotos.size() > 0){
            for(DisplayAiPhotoBean displayAiPhotoBean : mAtmospherePhotos){
                if(!TextUtils.isEmpty(displayAiPhotoBean.getPhotoUrl())
                        && !"add".equals(displayAiPhotoBean.getPhotoUrl())){
                    atmospherePhotoArray.add(displayAiPhotoBean.getPhotoUrl());
                }
            }
        }
        //商品详情 陈列结果
        JSONArray displayResultJsonarray = new JSONArray();
        JSONArray productjsonArray = new JSONArray();
        JSONArray inventoryjsonArray = new JSONArray();
        // 商品详情和陈列结果两个为一对 直接取第一个数据
        if(mDisplayResults !=null && mDisplayResults.size() > 0) {
            // Each brand becomes one displayResult row covering category, display and stand. For
            // each, the ai-prefixed getter (kind, face, shelf) goes under the DeNum key and the
            // plain getter under the Num key.
            AiRecognitionResultBeanNew beanNew = mDisplayResults.get(0);
            for (int l = 0; l < beanNew.getBrandList().size(); l++) {
                JSONObject jObj = new JSONObject();
                jObj.put("brandCode",beanNew.getBrandList().get(l).getBrandCode());
                jObj.put("brandName",beanNew.getBrandList().get(l).getBrandName());
                jObj.put("categoryDeNum", beanNew.getBrandList().get(l).getAiKindNum());
                jObj.put("categoryNum", beanNew.getBrandList().get(l).getKindNum());
                jObj.put("displayDeNum",beanNew.getBrandList().get(l).getAiFaceNum());
                jObj.put("displayNum",beanNew.getBrandList().get(l).getFaceNum());
                jObj.put("standDeNum",beanNew.getBrandList().get(l).getAiShelfNum());
                jObj.put("standNum",beanNew.getBrandList().get(l).getShelfNum());
                displayResultJsonarray.add(jObj);
            }
            // Product detail rows map display count, sku count, sku code and name.
            for (int i = 0; i < beanNew.getProductList().size(); i++) {
               JSONObject proJObj =  new JSONObject();
               proJObj.put("displayDeNum", beanNew.getProductList().get(i).getDisplayDeNum());
               proJObj.put("displayNum", beanNew.getProductList().get(i).getSkuNum());
               proJObj.put("mainCode", beanNew.getProductList().get(i).getSkuCode());
               proJObj.put("name", beanNew.getProductList().get(i).getName());
               productjsonArray.add(proJObj);
            }

            // Products are walked a second time to build inventory rows. Each row takes the sku
            // code as id, the short name (or the full name when the short name is empty), the
            // product count as num, and spec fixed at 0.
            for (int j = 0; j < beanNew.getProductList().size(); j++) {
                JSONObject inventoryJObj =  new JSONObject();
                String mdmShortName = beanNew.getProductList().get(j).getMdmShortName();
                String mdmName = beanNew.getProductList().get(j).getMdmName();
                inventoryJObj.put("id",beanNew.getProductList().get(j).getSkuCode());
                inventoryJObj.put("name",TextUtils.isEmpty(mdmShortName)?mdmName:mdmShortName);
                inventoryJObj.put("num",beanNew.getProductList().get(j).getProductNum());
                inventoryJObj.put("spec", 0);
                inventoryjsonArray.add(inventoryJObj);
            }


        }

        JSONArray atmosphereJsonArray = JSONArray.parseArray(JSON.toJSONString(materialParamLists));
        JSONArray labelJsonArray = JSONArray.parseArray(JSON.toJSONString(mLabels));

        JSONObject jObj = new JSONObject();
        try {
            jObj.put("userId",UserInfoUtil.getUserId());
            jObj.put("userName",UserInfoUtil.getUserName());
            jObj.put("merchantId",mInspectionItemBean.getMerchantId());
            jObj.put("merchantName",mInspectionItemBean.getName());
            jObj.put("address",mInspectionItemBean.getAddress());
            jObj.put("longitude",mClientDetailBean.getLongitude());
            jObj.put("latitude",mClientDetailBean.getLatitude());

            jObj.put("beginTime",mServerTime);
            jObj.put("summary",mSummaryContent);
            jObj.put("detectionPhoto",detectionPhotos);
            jObj.put("remakePhoto",remakePhotos);
            jObj.put("doorPhoto",doorPhotos);
            jObj.put("displayPhoto",displayPhotos);

            jObj.put("materialPhoto",atmospherePhotoArray);
            jObj.put("displayResult", displayResultJsonarray);
            jObj.put("productDetail",productjsonArray);
            jObj.put("material",atmosphereJsonArray);
            jObj.put("inventory",inventoryjsonArray);
            // Labels are included only when the label step stored the flag "1".
            if ("1".equals(mLabelString))
                jObj.put("label",labelJsonArray);

            Log.e("totalParams", jObj.toString() + "===StartVisitNewActivity");
        } catch (JSONException e) {
            // On a JSON error the caller's dialog is closed and the error shown. The object built
            // so far is still returned.
            cancelDialog();
            ToastUtil.show(e.toString());
        }

        return jObj.toString();
    }

    /**
     * 对比商品
     */
    public void checkNewItem() {
        // First sign-out step: posts the report to the compare endpoint and shows the returned
        // comparison in a popup anchored to the sign-out button. Confirming the popup calls
        // inspectionComplete, which posts the same report again for submission. A failure only
        // shows the message.
        showDialog(this);
        String params= getParam();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/compare", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String responseInfo) {
                cancelDialog();
                ToastUtil.show(responseInfo);
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                InspectionComparePopupWindow inspectionComparePopupWindow = new InspectionComparePopupWindow(InspectionActivity.this);
                inspectionComparePopupWindow.setData(response);
                inspectionComparePopupWindow.setOnclickListener(new InspectionComparePopupWindow.OnclickListener() {
                    @Override
                    public void onclick() {
                        inspectionComplete();
                    }
                });

                inspectionComparePopupWindow.show(mSignOutTv);
            }
        });
    }
    /**
     * 巡检完成
     */
    public void inspectionComplete() {
        // Submits the report. On success the stored inspection data is cleared and the screen
        // finishes with RESULT_OK. On failure the draft stays in place for another try.
        showDialog(this);
        String params= getParam();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visit/inspect", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String responseInfo) {
                cancelDialog();
                ToastUtil.show(responseInfo);
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                ToastUtil.show(message);
                DataManagerUtil.clearInspectionData();
                setResult(RESULT_OK);
                finish();
            }
        });
    }



    /**
     * Unregisters the listener, stops the location client and drops the reference, so a second
     * call does nothing.
     */
    public void unregisterMapClient() {
        if (locationClient != null) {
            if (aiVisitLocationListener != null) {
                locationClient.unRegisterLocationListener(aiVisitLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }


    /**
     * 签到开始 巡检
     */
    private void updateVisitStatus() {
        // Posts the sign-in with merchant and user ids and reads the response body as the server
        // sign-in time.
        showDialog(this);
        org.json.JSONObject params = null;
        try {
            params = new org.json.JSONObject()
                    .put("merchantId", mInspectionItemBean.getMerchantId())
                    .put("merchantName", mInspectionItemBean.getName())
                    .put("userId", UserInfoUtil.getUserId())
                    .put("userName", UserInfoUtil.getUserName());

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/sign/in",
                params instanceof org.json.JSONObject ? NBSJSONObjectInstrumentation.toString(params) : params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return InspectionActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String responseInfo) {
                super.onFailure(errorCode, responseInfo);
                cancelDialog();
            }

            @Override
            public void onSuccess(String response, String message) {
                cancelDialog();
                ToastUtil.show(getResources().getString(R.string.visit_plan_signed_success));

                String serverTime = response;



                // A non-empty time marks the client signed and updates the button. The time,
                // merchant id, name and located address are saved into the draft row, which isSign
                // reads on the next launch. An empty body leaves the state unsigned.
                if(!TextUtils.isEmpty(serverTime)){
                    mServerTime = serverTime;
                    mSign = true;
                    updateSignTv(serverTime);
                    mInspectionDatabaseBean.setServerTime(serverTime);
                    mInspectionDatabaseBean.setSignMerchantId(mInspectionItemBean.getMerchantId());
                    mInspectionDatabaseBean.setSignMerchantName(mInspectionItemBean.getName());
                    mInspectionDatabaseBean.setAddress(mCurrentAddress);
                    DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(mInspectionDatabaseBean);
                }else{
                    ToastUtil.show("签到时间解析失败");
                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Steps open only after sign-in. Each step screen is started for a result with the request
        // code that onActivityResult matches. The first three screens also get the previous visit
        // data once it has loaded.
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if(mSign){
            switch (position){
                case 0:
                    mIntent = new Intent(this, InspectionStorefrontTakePhotoActivity.class);
                    if(mClientDetailLastBean != null){
                        mIntent.putExtra("lastVisitData", mClientDetailLastBean);
                    }
                    startActivityForResult(mIntent, VISIT_PHOTOS);
                    break;
                case 1:
                    mIntent = new Intent(this, InspectionDisplayAiActivity.class);
                    mIntent.putExtra("merchantId", mInspectionItemBean.getMerchantId());
                    mIntent.putExtra("merchantName", mInspectionItemBean.getName());
                    if(mClientDetailLastBean != null){
                        mIntent.putExtra("lastVisitData", mClientDetailLastBean);
                    }
                    startActivityForResult(mIntent, VISIT_DISPLAY);
                    break;
                case 2:

                    //氛围营造
                    if(mInspectionItemBean!=null) {
                        mIntent = new Intent(this, InspectionAtmosphereActivity.class);
                        mIntent.putExtra("merchantId", mInspectionItemBean.getMerchantId());
                        mIntent.putExtra("merchantName", mInspectionItemBean.getName());
                        // The atmosphere screen needs the user id and tcode from the client detail
                        // bean.
                        mIntent.putExtra("userId", mClientDetailBean.getUserId());
                        mIntent.putExtra("tcode", mClientDetailBean.getTcode());
                        if(mClientDetailLastBean != null){
                            mIntent.putExtra("lastVisitData", mClientDetailLastBean);
                        }

                        startActivityForResult(mIntent, VISIT_ATMOSPHERE);
                    }

                    break;
                case 3:

                    Intent labelIntent = new Intent(this, InspectionLabelActivity.class);
                    labelIntent.putExtra("merchantId", mInspectionItemBean.getMerchantId());
                    labelIntent.putExtra("userId", mClientDetailBean.getUserId());
                    // Passes the client's current labels from the detail bean as a Serializable
                    // extra.
                    labelIntent.putExtra("mlabel",(Serializable)mClientDetailBean.getLabels());
                    startActivityForResult(labelIntent, VISIT_LABEL);
                    break;
                case 4:
                    // Merchants (type 1) reach the summary only when every required item other
                    // than the summary is done; with the default flags that means items 0, 1 and
                    // 2. Suppliers (type 2) go straight to the summary, which also receives their
                    // type. Other types do nothing.
                    if (merchantType == 1) {
                        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
                            for (int i = 0; i < mStartVisitMenuNewBeans.size(); i++) {
                                if (i != 4 && mStartVisitMenuNewBeans.get(i).isNeed()) {
                                    if (!mStartVisitMenuNewBeans.get(i).isAlready()) {
                                        ToastUtil.show("请选择完必要数据再离店总结!");
                                        NBSActionInstrumentation.onItemClickExit();
                                        return;
                                    }
                                }
                            }

                            mIntent = new Intent(this, InspectionSummaryActivity.class);
                            mIntent.putExtra("merchantId", mInspectionItemBean.getMerchantId());
                            // currentIntegrate carries the non-zero materials collected from the
                            // atmosphere step.
                            mIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                            startActivityForResult(mIntent, VISIT_SUMMARY);
                        }

                    } else if (merchantType == 2) {
                        mIntent = new Intent(this, InspectionSummaryActivity.class);
                        mIntent.putExtra("merchantId", mInspectionItemBean.getMerchantId());
                        mIntent.putExtra("merchantType", merchantType);
                        mIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                        startActivityForResult(mIntent, VISIT_SUMMARY);
                    }

                    break;
            }

        }else{
            ToastUtil.show("请先签到");
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK returns. For each step it reloads the draft row, refreshes the
        // matching in-memory field and sets or clears that menu item's done flag.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == VISIT_PHOTOS && resultCode == RESULT_OK) {
            InspectionDatabaseBean databaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
            String photoString = databaseBean.getDoorJsonString();
            if (!FieldUtil.isTextEmpty(photoString)) {

                mLocalPhotoBeans = JSONArray.parseArray(photoString, StorefrontPhotoBean.class);

                // Completion depends on the first storefront photo: a url marks item 0 done and an
                // empty url marks it undone. An empty photo string changes nothing.
                StorefrontPhotoBean photoBean = mLocalPhotoBeans.get(0);


                if(!FieldUtil.isTextEmpty(photoBean.getPictureUrl())){
                    changeVisitMenuStatus(0);
                }else{
                    changeVisitMenuStatusDelete(0);
                }
            }
        }else if (requestCode == VISIT_DISPLAY && resultCode == RESULT_OK) {
            //刷新陈列照片和识别结果
            InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

            String displayPhotoJsonStrings = inspectionDatabaseBean.getDisplayPhotoJsonStrings();
            String displayLocalDataStrings = inspectionDatabaseBean.getDisplayLocalDataStrings();

            if (!FieldUtil.isTextEmpty(displayPhotoJsonStrings)) {
                mDisplayPhotos = JSONArray.parseArray(displayPhotoJsonStrings, DisplayAiPhotoBean.class);
            }
            if (!FieldUtil.isTextEmpty(displayLocalDataStrings)) {
                mDisplayResults = JSONArray.parseArray(displayLocalDataStrings, AiRecognitionResultBeanNew.class);
            }

            // Display counts as done with more than one photo entry, for example two. With one
            // entry the flag stays as it was.
            if(mDisplayPhotos.size() > 1){
                changeVisitMenuStatus(1);
            }
        }else if (requestCode == VISIT_ATMOSPHERE && resultCode == RESULT_OK) {
            InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
            mAtmospherePhotos  = JSONArray.parseArray(inspectionDatabaseBean.getAtmospherePhotoString(), DisplayAiPhotoBean.class);

            // Atmosphere counts as done with more than one photo. A summary already marked done is
            // reset, so sign-out stays disabled until the summary is saved again with the rebuilt
            // material list.
            if(mAtmospherePhotos.size() > 1){
                changeVisitMenuStatus(2);
                if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
                    if(mStartVisitMenuNewBeans.get(4).isAlready()){
                        changeVisitMenuStatusDelete(4);
                    }
                }
            }

            String atmosphereJsonString = inspectionDatabaseBean.getAtmosphereJsonString();

            // Same flattening as in getLocalData. materialParamLists is cleared only when the
            // parsed list is non-empty, so an empty result keeps the earlier materials.
            if (!FieldUtil.isTextEmpty(atmosphereJsonString)) {
                List<AtmosphereListBean> atmosphereBeans = JSONArray.parseArray(atmosphereJsonString, AtmosphereListBean.class);

                if (atmosphereBeans != null && atmosphereBeans.size() > 0) {
                    materialParamLists.clear();
                    for (int i = 0; i < atmosphereBeans.size(); i++) {
                        for (int j = 0; j < atmosphereBeans.get(i).getBrandMaterialList().size(); j++) {
                            for (int k = 0; k < atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {

                                if (atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                    atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                    k--;
                                } else {
                                    MaterialParamBean materialParamBean = new MaterialParamBean();
                                    materialParamBean.setId(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                    materialParamBean.setName(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                    materialParamBean.setNum(atmosphereBeans.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                    materialParamLists.add(materialParamBean);
                                }
                            }
                        }
                    }


                }
            }

        }else if (requestCode == VISIT_LABEL && resultCode == RESULT_OK) {

            InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

            if(inspectionDatabaseBean != null){
                String labelJsonString = inspectionDatabaseBean.getLabelJsonString();

                mLabelString = inspectionDatabaseBean.getLabelString();
                if(!FieldUtil.isTextEmpty(labelJsonString)){
                    mLabels = (ArrayList<JSONObject>) JSONArray.parseArray(labelJsonString, JSONObject.class);
                }
            }

            // Item 3 follows the label flag: "1" marks it done and anything else marks it undone.
            // When the row is missing, mLabelString keeps its earlier value.
            if("1".equals(mLabelString)){
                changeVisitMenuStatus(3);
            }else{
                changeVisitMenuStatusDelete(3);
            }
        }else if (requestCode == VISIT_SUMMARY && resultCode == RESULT_OK) {

            InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);

            String summaryString = inspectionDatabaseBean.getSummaryString();

            // A non-empty summary is kept for the report and marks item 4 done. An empty one
            // leaves the flag unchanged.
            if(!FieldUtil.isTextEmpty(summaryString)){
                mSummaryContent = summaryString;
                changeVisitMenuStatus(4);
            }
        }
    }

    /**
     * Sets a done flag, refreshes the adapter and re-evaluates the sign-out button.
     */
    private void changeVisitMenuStatus(int targetIndex) {
        mStartVisitMenuNewBeans.get(targetIndex).setAlready(true);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();

        canCommitData();
    }

    /**
     * Clears a done flag with the same refresh steps.
     */
    private void changeVisitMenuStatusDelete(int targetIndex) {
        mStartVisitMenuNewBeans.get(targetIndex).setAlready(false);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();

        canCommitData();
    }


    /**
     * Enables sign-out when items 0, 1, 2 and 4 are done; the label item 3 is not considered.
     * Otherwise the button is disabled and grayed. Nothing happens while the menu list is null or
     * empty.
     */
    private void canCommitData(){
        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
            if(mStartVisitMenuNewBeans.get(0).isAlready()
                    && mStartVisitMenuNewBeans.get(1).isAlready()
                    && mStartVisitMenuNewBeans.get(2).isAlready()
                    && mStartVisitMenuNewBeans.get(4).isAlready()){
                mSignOutTv.setEnabled(true);
                mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                mSignOutTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);

            }else{
                mSignOutTv.setEnabled(false);
                mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                mSignOutTv.setBackgroundResource(R.drawable.shape_solid_gray_bg);


            }
        }

    }

    /**
     * This override and the lifecycle overrides below only wrap the base behaviour with tracing
     * calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onRestart() {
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
