/*
 * Runs one assist visit to a merchant or supplier: it loads the client's details and a locally
 * saved draft, lets the user sign in, complete a photo step and a summary step, then either sign
 * out with a full visit log or file a missed-visit log. Sign-in, sign-out and the missed-visit
 * button all go through location(), which stores the action in mLocationType and asks for
 * permissions; permissionSuccess then starts a location client, and locationResult routes the fix
 * to updateVisitStatus, assistVisitComplete or showInputLoseReason. Progress is kept in one
 * AssistDatabaseBean row loaded with key 0, which the photo and summary screens also use and which
 * this screen reloads in onActivityResult. The menu steps open only after sign-in, and sign-out is
 * enabled only when both steps are marked done.
 */
package com.velvilin.jxbfield.activities.assistvisit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.visit.VisitMenuAdapter;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionClientBean;
import com.velvilin.jxbfield.beans.visitplanbeans.JsonsRootBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuNewBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.AiVisitLocationListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.popup.VisitLosePopupNewWindow;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协访主界面
 */
public class AssistActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout mToolbarMainRl;
    private ImageButton mToolbarBackIb;
    private TextView mToolbarTitleTv;
    private TextView mLoseTv;
    private ImageView mClientAvatorIv;
    private TextView mClientNameTv;
    private TextView mClientPositionTv;
    private TextView mClientAddressTv;
    private TextView mClientLastVisitTimeTv;
    private TextView mClientLastInspectionTimeTv;
    private TextView mSignTv;
    private TextView mSignOutTv;
    private LinearLayout mContentLl;
    private ImageView clientDetailTv;
    /**
     * Renders mStartVisitMenuNewBeans, including each entry's sign flag pushed in by updateSignTv.
     */
    private VisitMenuAdapter mVisitMenuAdapter;
    private NoScrollListView mVisitMenuLv;
    /**
     * Position matters: index 0 is the photo step and index 1 the summary step, as assumed by
     * onItemClick, onActivityResult and canCommitData.
     */
    private List<StartVisitMenuNewBean> mStartVisitMenuNewBeans;
    /**
     * Titles for the two default menu entries (photo record, leave-store summary), in the same
     * order as the list positions.
     */
    private String[] mMenuTitles = new String[]{"拍照记录", "离店总结"};
    /**
     * Draft for the current visit, loaded with key 0 in getLocalData and written back on sign-in
     * and on back press.
     */
    private AssistDatabaseBean mAssistDatabaseBean;
    /**
     * Photo URLs restored from the draft and refreshed after the photo screen returns; sent with
     * both the sign-out log and the missed-visit log.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Summary text restored from the draft; sent with the sign-out log, while the missed-visit log
     * uses the text given to getAssistSummaryFromPop instead.
     */
    private String mSummaryString;
    private Intent mIntent;
    /**
     * Passed to the summary screen as the currentIntegrate extra.
     */
    private List<MaterialParamBean> materialParamLists = new ArrayList<>();
    /**
     * Plan item from the launching intent; supplies merchant id, name, address and applicant
     * fields for every request here.
     */
    private VisitPlanListItemBean mVisitPlanListItemBean;
    /**
     * Client detail from the merchant or supplier request; its coordinates feed the location
     * listener and both logs, and it stays null until that request parses.
     */
    private JsonsRootBean mClientDetailBean;
    /**
     * Request codes for the photo and summary screens, matched in onActivityResult together with
     * RESULT_OK.
     */
    private static final int VISIT_PHOTOS = 1;
    private static final int VISIT_SUMMARY = 8;
    /**
     * 1 selects the terminal-merchant detail endpoint and detail screen; any other value selects
     * the supplier ones. Kept at 1 when the plan item has no merchant type.
     */
    private int merchantType = 1;
    /**
     * True once sign-in succeeded or a non-expired sign-in time was restored; gates the menu
     * items, the missed-visit button and the sign button styling.
     */
    private boolean mSign = false;
    /**
     * Sign-in time string as returned by the server; sent as beginTime in both logs.
     */
    private String mServerTime;
    /**
     * 1 is a planned assist and 2 a temporary one (see the titles in initData); it picks the
     * endpoints and whether applicant fields are taken from the client data.
     */
    private int assistType = 1;
    /**
     * Created on first use in showInputLoseReason and reused afterwards.
     */
    private VisitLosePopupNewWindow visitLosePopupWindow;
    /**
     * 1 sign-in, 2 sign-out, 3 missed visit; written by location() before the permission request
     * and read when the fix arrives.
     */
    private int mLocationType;
    /**
     * Address from the latest location fix, stored into the draft on sign-in.
     */
    private String mCurrentAddress;
    /**
     * Result code returned when the user switches to the AI visit version, so the caller can tell
     * this exit apart from RESULT_OK.
     */
    public static final int RESULT_CODE_AI = 10;
    private static final int SIGN_LOCATION_PERMISSION_REQUEST_CODE = 9;
    /**
     * Active location client and its listener; the client is replaced on each permission success
     * and released by unregisterMapClient.
     */
    private LocationClient locationClient;
    private AiVisitLocationListener aiVisitLocationListener;
    /**
     * Service code from the supplier detail; the value "106" routes the detail tap to the
     * international logistics screen.
     */
    private String serviceCode;

    /**
     * Saves the current menu entries as JSON into the draft row before leaving, so the done flags
     * of the photo and summary steps are restored by initMenus when the screen is opened again.
     */
    @Override
    public void onBackPressed() {
        // 暂存菜单数据
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                StartVisitMenuBean startVisitMenuBean = new StartVisitMenuBean();
                String menuStrings = JSON.toJSONString(mStartVisitMenuNewBeans);
                startVisitMenuBean.setVisitMenuStrings(menuStrings);
                mAssistDatabaseBean.setMenuJsonString(menuStrings);
                // Writes the whole draft row, including the menu JSON set just above, through the
                // green DAO session.
                DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().insertOrReplace(mAssistDatabaseBean);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setResult(RESULT_OK);
                finish();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        // The save runs on the pool thread, and the screen finishes on the UI thread once it is
        // done, handing back RESULT_OK.
    }

    /**
     * Starts the networkbench trace, inflates the layout and calls initView, which in turn
     * triggers all data loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing( this.getClass().getName() );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds views and click listeners and then calls initData; it must run after setContentView,
     * since every findViewById here reads the inflated layout.
     */
    public void initView() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
        getWindow().getDecorView().setSystemUiVisibility(0);
        mToolbarMainRl = findViewById(R.id.toolbar_main_rl);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarBackIb = findViewById(R.id.toolbar_back_ib);
        mToolbarBackIb.setImageResource(R.mipmap.ic_toolbar_back_white);
        // The toolbar back arrow goes through onBackPressed so the menu draft is saved on this
        // path too.
        mToolbarBackIb.setOnClickListener(v -> {
            setResult(RESULT_OK);
            onBackPressed();
        });
        mToolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        mToolbarTitleTv.setTextColor(getResources().getColor(R.color.white_color));
        mLoseTv = findViewById(R.id.toolbar_right_tv);
        mLoseTv.setTextColor(getResources().getColor(R.color.white_color));
        mLoseTv.setOnClickListener(this);
        // The right toolbar text acts as the missed-visit button; its visibility is decided in
        // updateSignTv and canCommitData, never here.
        mLoseTv.setText("失访");
        mClientAvatorIv = findViewById(R.id.avator_iv);
        mClientNameTv = findViewById(R.id.client_name_tv);
        mClientPositionTv = findViewById(R.id.client_position_tv);
        mClientAddressTv = findViewById(R.id.client_address_tv);
        mClientLastVisitTimeTv = findViewById(R.id.client_last_visit_time_tv);
        mClientLastInspectionTimeTv = findViewById(R.id.client_last_inspection_time_tv);
        mSignTv = findViewById(R.id.sign_tv);
        mSignOutTv = findViewById(R.id.sign_out_tv);
        mSignTv.setOnClickListener(this);
        mSignOutTv.setOnClickListener(this);
        mVisitMenuAdapter = new VisitMenuAdapter(this);
        mVisitMenuLv = findViewById(R.id.visit_menu_lv);
        mVisitMenuLv.setAdapter(mVisitMenuAdapter);
        mVisitMenuLv.setOnItemClickListener(this);
        mContentLl = findViewById(R.id.content_ll);
        mContentLl.setOnClickListener(this);
        clientDetailTv = findViewById(R.id.next_iv);
        clientDetailTv.setOnClickListener(this);
        initData();
    }

    /**
     * The intent must carry mVisitPlanListItemBean, since its merchant type and id are read right
     * away. getLocalData runs before initMenus, so its updateSignTv call only styles the button
     * while the menu list is still null.
     */
    private void initData() {
        // 从intent初始化数据
        mVisitPlanListItemBean = (VisitPlanListItemBean) getIntent().getSerializableExtra("mVisitPlanListItemBean");
        assistType = getIntent().getIntExtra("assistType", 1);
        if (mVisitPlanListItemBean.getMerchantType() != null) {
            merchantType = mVisitPlanListItemBean.getMerchantType();
        }
        // An assist type other than 1 or 2 leaves the toolbar title as laid out.
        switch (assistType) {
            case 1: {
                mToolbarTitleTv.setText("计划协访");
                break;
            }
            case 2: {
                mToolbarTitleTv.setText("临时协访");
                break;
            }
        }
        getLocalData();
        requestUserLocation();
        getInspectionClient();
        initMenus();
    }

    /**
     * Restores photos, summary and sign state from the draft row. Example: a stored row with a
     * non-empty server time that the helper does not report as timed out sets mSign to true and
     * shows that time string on the sign button; no row, a timed-out row or an empty time leaves
     * the button reading 签到.
     */
    private void getLocalData() {
        // 获取数据库是否有数据
        AssistDatabaseBean temp = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);
        if (temp == null) {
            mAssistDatabaseBean = new AssistDatabaseBean();
        } else {
            mAssistDatabaseBean = temp;
        }
        String photosStr = mAssistDatabaseBean.getPictureUrls();
        if (!FieldUtil.isTextEmpty(photosStr)) {
            // Photos are parsed only when the stored string is non-empty; otherwise the empty list
            // from the field initializer is kept.
            photos = JSONArray.parseObject(photosStr, ArrayList.class);
        }
        mSummaryString = mAssistDatabaseBean.getSummaryString();
        String signTvStr = "签到";
        if (temp != null) {
            String serverTime = temp.getServerTime();
            // A timed-out visit has part of its saved data cleared by the helper, and the screen
            // starts unsigned.
            if (DataManagerUtil.assistVisitTimeOut()) {
                DataManagerUtil.clearAssistVisitPartData(this);
                mSign = false;
            } else {
                if (FieldUtil.isTextEmpty(serverTime)) {
                    mSign = false;
                } else {
                    signTvStr = temp.getServerTime();
                    mServerTime = temp.getServerTime();
                    mSign = true;
                }
            }
        }
        updateSignTv(signTvStr);
    }

    /**
     * Signed state shows the time as plain, right-aligned, disabled text; unsigned state shows an
     * enabled blue button. The flag is also copied into every menu entry so the adapter can render
     * locked or open items.
     */
    private void updateSignTv(String str) {
        if (mSign) {
            mSignTv.setText(str);
            mSignTv.setBackgroundResource(0);
            mSignTv.setTextColor(getResources().getColor(R.color.blue_color));
            mSignTv.setGravity(Gravity.RIGHT);
            mSignTv.setEnabled(false);
        } else {
            mSignTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mSignTv.setText(str);
            mSignTv.setTextColor(getResources().getColor(R.color.white_color));
            mSignTv.setEnabled(true);
        }
        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
            for (int i = 0; i < mStartVisitMenuNewBeans.size(); i++) {
                mStartVisitMenuNewBeans.get(i).setSign(mSign);
            }
            mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
            mVisitMenuAdapter.notifyDataSetChanged();
        }
        // The missed-visit button exists only for a signed-in planned assist; canCommitData
        // applies the same rule.
        if (mSign && assistType == 1) {
            mLoseTv.setVisibility(View.VISIBLE);
        } else {
            mLoseTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the client detail, not the device position: merchant type 1 uses the merchant
     * endpoint, anything else the supplier endpoint. A failed request closes the screen.
     */
    private void requestUserLocation() {
        showDialog(this);
        Map<String, Object> param = new HashMap<>();
        param.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        String url = merchantType == 1 ?
                "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail" :
                "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        OkHttpHelper.getInstance().doGetRequest(url, param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
                finish();
            }

            @Override
            public void onSuccess(String data, String msg) {
                cancelDialog();
                try {
                    mClientDetailBean = GsonUtil.parseJsonWithGson(data, JsonsRootBean.class);
                    serviceCode = mClientDetailBean.getServiceCode();
                    // A zero latitude or longitude counts as a missing client location, and the
                    // screen closes, since the location listener and both logs rely on these
                    // coordinates.
                    if (mClientDetailBean.getLatitude() == 0 || mClientDetailBean.getLongitude() == 0) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_address_exception_need_change));
                        finish();
                    }
                    // For a temporary assist the applicant name and id come from the client
                    // detail; getInspectionClient sets the same two fields from its own response.
                    if (assistType == 2) {
                        mVisitPlanListItemBean.setApplyName(mClientDetailBean.getName());
                        mVisitPlanListItemBean.setApplyId(mClientDetailBean.getUserId());
                    }
                } catch (JSONException e) {
                    cancelDialog();
                }
            }
        });
    }

    /**
     * 获取当前选中客户的巡检信息
     */
    public void getInspectionClient() {
        // Fills the client header. A null response shows the placeholder texts, and each time
        // field shows "--" when its value is empty, e.g. 上次拜访: --.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        String url = "https://api.fieldsales.example/gateway/channel/visit/inspect/header";
        OkHttpHelper.getInstance().doGetRequest(url, paramMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistActivity.this;
            }

            @Override
            public void onSuccess(String data, String msg) {
                final InspectionClientBean inspectionClientBean = JSONObject.parseObject(data, InspectionClientBean.class);
                if (assistType == 2 && inspectionClientBean != null) {
                    mVisitPlanListItemBean.setApplyName(inspectionClientBean.getName());
                    mVisitPlanListItemBean.setApplyId(inspectionClientBean.getUserId());
                }
                mClientNameTv.setText(inspectionClientBean == null ? "客户名字" : inspectionClientBean.getName());
                // Position line reads as userName-orgName from the inspection data.
                mClientPositionTv.setText(inspectionClientBean == null ? "客户职位" : inspectionClientBean.getUserName() + "-" + inspectionClientBean.getOrgName());
                mClientAddressTv.setText(inspectionClientBean == null ? "客户地址" : inspectionClientBean.getAddress());
                mClientLastVisitTimeTv.setText(inspectionClientBean == null ? "上次拜访: --" : "上次拜访: " + (FieldUtil.isTextEmpty(inspectionClientBean.getLastVisitTime()) ? "--" : inspectionClientBean.getLastVisitTime()));
                mClientLastInspectionTimeTv.setText(inspectionClientBean == null ? "上次巡检: --" : "上次巡检: " + (FieldUtil.isTextEmpty(inspectionClientBean.getLastVisitInspectTime()) ? "--" : inspectionClientBean.getLastVisitInspectTime()));
                GlideUtil.displayUserAvatar(inspectionClientBean == null ? "" : inspectionClientBean.getAvatar(), mClientAvatorIv);
            }
        });
    }

    /**
     * With no draft row or no saved menu JSON, two fresh entries are built from mMenuTitles, each
     * needed and not done; otherwise the list saved by onBackPressed is restored. canCommitData
     * then sets the sign-out button from those done flags.
     */
    private void initMenus() {
        AssistDatabaseBean temp = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);
        if (temp == null) {
            mStartVisitMenuNewBeans = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                StartVisitMenuNewBean bean = new StartVisitMenuNewBean();
                bean.setAlready(false);
                bean.setNeed(true);
                bean.setTitle(mMenuTitles[i]);
                mStartVisitMenuNewBeans.add(bean);
            }
        } else {
            String menuStr = temp.getMenuJsonString();
            if (FieldUtil.isTextEmpty(menuStr)) {
                mStartVisitMenuNewBeans = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    StartVisitMenuNewBean bean = new StartVisitMenuNewBean();
                    bean.setAlready(false);
                    bean.setNeed(i != 3);
                    bean.setTitle(mMenuTitles[i]);
                    mStartVisitMenuNewBeans.add(bean);
                }
            } else {
                mStartVisitMenuNewBeans = JSONArray.parseArray(menuStr, StartVisitMenuNewBean.class);
            }
        }
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    /**
     * Sign-in, sign-out and missed-visit taps only record the action through location(); the
     * request itself is sent later, from locationResult, once a fix arrives.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.content_ll: {
                // Type 1 opens the terminal client detail; other types open a supplier detail,
                // chosen by serviceCode. Both use request code 6.
                if (merchantType == 1) {
                    Intent intentto = new Intent(AssistActivity.this, TerminalClientDetailActivity.class);
                    intentto.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                    intentto.putExtra("merchantType", mVisitPlanListItemBean.getMerchantType());
                    intentto.putExtra("address", mVisitPlanListItemBean.getAddress());
                    startActivityForResult(intentto, 6);
                } else {
                    if (!TextUtils.isEmpty(serviceCode) && serviceCode.equals("106")) {
                        //如果商家类型为国际物流，跳转到国际物流商详情
                        intent = new Intent(AssistActivity.this, AgencyDetailInternationalActivity.class);
                    } else {
                        //否则跳转到原商家详情
                        intent = new Intent(AssistActivity.this, AgencyNewDetailActivity.class);
                    }
                    intent.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                    intent.putExtra("userId", UserInfoUtil.getUserId());
                    intent.putExtra("serviceCode", serviceCode);
                    startActivityForResult(intent, 6);
                }
                break;
            }
            case R.id.sign_tv: {// 签到
                location(1);
                break;
            }
            case R.id.sign_out_tv: {// 签退(提交数据)
                location(2);
                break;
            }
            case R.id.toolbar_right_tv: { // 失访提交
                location(3);
                break;
            }
            // Switching to the AI version clears the saved pictures and summary and sets the AI
            // flag off the UI thread, then returns RESULT_CODE_AI to the caller.
            case R.id.switch_visit_version_tv: {// 协访页面切换拜访版本(AI版本)
                new MyAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        //切换协访版本清除pic和summary
                        DataManagerUtil.clearAssistPartData(AssistActivity.this);
                        //设置当前拜访版本为ai版本
                        SharedPrefsUtil.set("isAiVersion", "isAiVersion", true);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        setResult(RESULT_CODE_AI);
                        finish();
                    }
                }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The action type must be stored before requesting permissions, because the callback chain
     * ending in locationResult has no other way to know which action started it.
     */
    private void location(int locationType) {
        mLocationType = locationType;
        PermissionHelper.requestPermission(AssistActivity.this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, this, SIGN_LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * Handles only the sign-location request code. The listener is created once and reused;
     * without client coordinates it returns before locating, so taps made before the detail loads
     * do nothing. Any previous client is stopped first so only one client reports fixes.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == SIGN_LOCATION_PERMISSION_REQUEST_CODE) {
            if (aiVisitLocationListener == null) {
                aiVisitLocationListener = new AiVisitLocationListener();
            }
            if (mClientDetailBean == null) {
                return;
            }
            aiVisitLocationListener.setData(this, 2, mClientDetailBean.getLatitude(), mClientDetailBean.getLongitude());
            unregisterMapClient();
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, aiVisitLocationListener);
        }
    }

    /**
     * Releases the location client before the activity is torn down so it stops reporting fixes.
     */
    @Override
    protected void onDestroy() {
        unregisterMapClient();
        super.onDestroy();
    }

    /**
     * 定位结果回调
     *
     * @param latitude
     * @param longitude
     * @param address
     */
    public void locationResult(double latitude, double longitude, String address) {
        // The address is kept for the sign-in draft; any location type other than 1, 2 or 3 is
        // ignored.
        mCurrentAddress = address;
        switch (mLocationType) {
            case 1: { // 协访签到
                updateVisitStatus();
                break;
            }
            case 2: { // 协访签退
                assistVisitComplete();
                break;
            }
            case 3: { // 协访失访
                showInputLoseReason();
                break;
            }
        }
    }

    /**
     * 提交拜访成功
     */
    public void assistVisitComplete() {
        // Planned assists post to the assist log endpoint, temporary ones to the temporary assist
        // log endpoint. The coordinates sent are the client's from the detail request, not the
        // device fix, and beginTime is the stored sign-in time; mClientDetailBean is set here
        // because permissionSuccess returns early without it.
        showDialog(this);
        String url = assistType == 1 ? "https://api.fieldsales.example/gateway/channel/visitLog/addAssistLog" : "https://api.fieldsales.example/gateway/channel/visitLog/addTempAssistLog";
        JSONObject params = new JSONObject();
        params.put("address", mVisitPlanListItemBean.getAddress());
        params.put("applyId", mVisitPlanListItemBean.getApplyId());
        params.put("applyName", mVisitPlanListItemBean.getApplyName());
        params.put("beginTime", mServerTime);
        params.put("latitude", mClientDetailBean.getLatitude());
        params.put("longitude", mClientDetailBean.getLongitude());
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        params.put("merchantName", mVisitPlanListItemBean.getName());
        params.put("photos", photos);
        params.put("summary", mSummaryString);
        params.put("userId", UserInfoUtil.getUserId());
        params.put("userName", UserInfoUtil.getUserName());
        OkHttpHelper.getInstance().doPostRequest(url, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the draft is kept, so the user can sign out again with the same
                // photos and summary.
                cancelDialog();
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                cancelDialog();
                // On success the saved assist data is cleared so the next visit starts from an
                // empty draft.
                DataManagerUtil.clearAssistData();
                ToastUtil.show(getResources().getString(R.string.visit_plan_associat_visit_complete));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 显示失访原因输入popup
     */
    private void showInputLoseReason() {
        // The popup is built once with mode 4 and reused; the input settings let the soft keyboard
        // resize it while a reason is typed. It is anchored below the missed-visit button.
        if (visitLosePopupWindow == null) {
            visitLosePopupWindow = new VisitLosePopupNewWindow(this, 4);
        }
        visitLosePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        visitLosePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        visitLosePopupWindow.show(mLoseTv);
    }

    /**
     * 协访提交数据
     *
     * @param summary
     */
    public void getAssistSummaryFromPop(String summary) {
        // Posts a missed-visit log with the given summary. Planned assists add the applicant
        // fields and an empty unfinishedWork and use the assist no-visit endpoint; other types use
        // the general no-visit endpoint. On success the saved data is cleared and the screen
        // closes with RESULT_OK.
        showDialog(this);
        JSONArray photosJSONArray = new JSONArray();
        // Copies the photo URLs into a JSON array; a null or empty list sends an empty array.
        if (photos != null && photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                photosJSONArray.add(photos.get(i));
            }
        }
        String urlNoVisit;
        JSONObject params = new JSONObject();
        if (assistType == 1) {
            params.put("applyId", mVisitPlanListItemBean.getApplyId());
            params.put("applyName", mVisitPlanListItemBean.getApplyName());
            params.put("unfinishedWork", "");
            urlNoVisit = "https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitAssistLog";
        } else {
            urlNoVisit = "https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitLog";
        }
        params.put("userId", UserInfoUtil.getUserId());
        params.put("userName", UserInfoUtil.getUserName());
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        params.put("merchantName", mVisitPlanListItemBean.getName());
        params.put("address", mVisitPlanListItemBean.getAddress());
        params.put("longitude", mClientDetailBean.getLongitude());
        params.put("latitude", mClientDetailBean.getLatitude());
        params.put("beginTime", mServerTime);
        params.put("summary", summary);
        params.put("photos", photosJSONArray);
        OkHttpHelper.getInstance().doPostRequest(urlNoVisit, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                cancelDialog();
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                cancelDialog();
                ToastUtil.show(getResources().getString(R.string.visit_plan_lose_visit_complete));
                DataManagerUtil.clearAssistData();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 关闭地图定位
     */
    public void unregisterMapClient() {
        // The listener is unregistered before the client stops, and the field is nulled so later
        // calls, such as the one in onDestroy, do nothing.
        if (locationClient != null) {
            if (aiVisitLocationListener != null) {
                locationClient.unRegisterLocationListener(aiVisitLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Posts the sign-in with type 3. The body is built with org.json and serialized through the
     * networkbench helper; if building the body throws, the error is only printed.
     */
    private void updateVisitStatus() {
        showDialog(this);
        String url = "https://api.fieldsales.example/gateway/channel/visitLog/signIn";
        org.json.JSONObject params = null;
        try {
            params = new org.json.JSONObject()
                    .put("merchantId", mVisitPlanListItemBean.getMerchantId())
                    .put("merchantName", mVisitPlanListItemBean.getName())
                    .put("userId", UserInfoUtil.getUserId())
                    .put("type", 3);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest(url, (params instanceof org.json.JSONObject ? NBSJSONObjectInstrumentation.toString((org.json.JSONObject) params) : params.toString()), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AssistActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String msg) {
                cancelDialog();
                ToastUtil.show(getResources().getString(R.string.visit_plan_signed_success));
                // An empty response still shows the success toast, but no time is parsed, so the
                // screen stays unsigned and nothing is saved.
                if (TextUtils.isEmpty(data)) { // 时间解析失败
                    ToastUtil.show("签到时间解析失败");
                } else {
                    try {
                        org.json.JSONObject json = NBSJSONObjectInstrumentation.init(data);
                        String signTvStr = json.getString("currentTime");
                        mServerTime = signTvStr;
                        mSign = true;
                        updateSignTv(signTvStr);
                        // Persisting the assist type, time, merchant and located address lets
                        // getLocalData restore the signed state when the screen is reopened.
                        mAssistDatabaseBean.setAssistVisit(String.valueOf(assistType));
                        mAssistDatabaseBean.setServerTime(signTvStr);
                        mAssistDatabaseBean.setSignMerchantId(mVisitPlanListItemBean.getMerchantId());
                        mAssistDatabaseBean.setSignMerchantName(mVisitPlanListItemBean.getName());
                        mAssistDatabaseBean.setAddress(mCurrentAddress);
                        DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().insertOrReplace(mAssistDatabaseBean);
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Position 0 opens the photo screen and position 1 the summary screen, both for a result;
     * before sign-in every tap only shows a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (mSign) {
            switch (position) {
                case 0: {
                    mIntent = new Intent(AssistActivity.this, AssistPicturesActivity.class);
                    startActivityForResult(mIntent, VISIT_PHOTOS);
                    break;
                }
                case 1: {
                    mIntent = new Intent(AssistActivity.this, AssistSummaryActivity.class);
                    mIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    // The merchant type extra is added only for type 2; for other types the
                    // summary screen gets no such extra.
                    if (merchantType == 2) {
                        mIntent.putExtra("merchantType", merchantType);
                    }
                    // The cast is needed because the field is declared as List; the object is an
                    // ArrayList, which is Serializable.
                    mIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                    startActivityForResult(mIntent, VISIT_SUMMARY);
                    break;
                }
            }
        } else {
            ToastUtil.show("请先签到");
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * The child screens write to the draft row, so results are read back from the row with key 0
     * rather than from the intent. Photos mark step 0 done when the stored string is non-empty and
     * undone when it is empty; the summary marks step 1 done either way, but updates
     * mSummaryString only when text exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VISIT_PHOTOS && resultCode == RESULT_OK) {
            String photos = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L).getPictureUrls();
            this.photos = JSONArray.parseObject(photos, ArrayList.class);
            if (!FieldUtil.isTextEmpty(photos)) { // 更改item状态
                changeVisitMenuStatus(0);
            } else {
                changeVisitMenuStatusDelete(0);
            }
        } else if (requestCode == VISIT_SUMMARY && resultCode == RESULT_OK) {
            String summary = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L).getSummaryString();
            if (!FieldUtil.isTextEmpty(summary)) { // 存在本地数据
                mSummaryString = summary;
                changeVisitMenuStatus(1);
            } else {
                changeVisitMenuStatus(1);
            }
        }
    }

    // 更改item状态
    private void changeVisitMenuStatus(int position) {
        // Marks a step done, redraws the list and rechecks whether sign-out can be enabled.
        mStartVisitMenuNewBeans.get(position).setAlready(true);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    /**
     * Reverse of changeVisitMenuStatus, used when the photo step ends up with no photos.
     */
    private void changeVisitMenuStatusDelete(int position) {
        mStartVisitMenuNewBeans.get(position).setAlready(false);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    // 判断按钮是否可以提交
    private void canCommitData() {
        // Reads entries 0 and 1, so the list must hold at least two. Example: photos done and
        // summary not done gives a disabled, gray sign-out button; both done gives an enabled blue
        // one.
        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
            boolean success = true;
            if (!mStartVisitMenuNewBeans.get(0).isAlready() || !mStartVisitMenuNewBeans.get(1).isAlready()) {
                success = false;
            }
            if (success) {
                mSignOutTv.setEnabled(true);
                mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                mSignOutTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            } else {
                mSignOutTv.setEnabled(false);
                mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                mSignOutTv.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            }
            if (mSign && assistType == 1) {
                mLoseTv.setVisibility(View.VISIBLE);
            } else {
                mLoseTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the key press to the networkbench agent, then keeps the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName() );
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below only wrap the framework calls with networkbench start and end
     * markers; they change no screen state.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName() );
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName() );
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName() );
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName() );
        super.onStop();
    }
}
