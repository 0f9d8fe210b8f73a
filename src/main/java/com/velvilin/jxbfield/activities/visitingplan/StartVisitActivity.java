/*
 * Runs one merchant visit on the older visit screen, or hands the visit straight to
 * StartVisitNewActivity when a stored preference says so. It first loads the merchant's details
 * (saved coordinates, competitor list, labels), then gates every visit step behind a sign-in.
 * Signing, losing and completing a visit all go through gotoLocation, whose position is checked
 * against the merchant's saved coordinates before updateSignStatus, visitLose or visitComplete
 * runs. Each step opens its own screen for a result, and onResume rebuilds the upload arrays from
 * the first row of the local visit table. The sign record sits in a separate one-row table keyed
 * by merchant id. A successful final upload clears the local visit data and finishes with
 * RESULT_OK so the previous page refreshes.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.location.LocationClient;
import com.google.android.gms.maps.model.LatLng;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.CompeteProductActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.inventoryreport.RepertoryActivity;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.Competelist;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;
import com.velvilin.jxbfield.beans.visitplanbeans.JsonsRootBean;
import com.velvilin.jxbfield.beans.visitplanbeans.Labels;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.VisitBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MultipleListViewPopupWindow;
import com.velvilin.jxbfield.ui.popup.VisitLosePopupWindow;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MapUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StringUtils.InventoryReportEnum;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the step rows wired in initView, while the sign text, camera,
 * complete, lose, back and switch views get their own listeners. Most visit state lives in fields
 * that are filled by the detail request and by onResume, then read by the upload methods.
 */
public class StartVisitActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * A result code equal to this value makes onActivityResult recreate the activity, which runs
     * aiVersion again. A RESULT_CANCELED result finishes this screen as well.
     */
    private static final int REQUEST_CODE_AI = 10;
    private static final int REQUEST_CODE_LABEL = 11;
    /**
     * The only request code permissionSuccess reacts to; it starts the map-SDK location client
     * once the permissions asked for in gotoLocation are granted.
     */
    private static final int SIGN_LOCATION_PERMISSION_REQUEST_CODE = 9;
    /**
     * Request codes for the step screens. For display, award, inventory and order,
     * onActivityResult requires the result code to equal the request code. VISIT_COMPLETE (6) is
     * the request code used for the competitor screen, and it expects a result code of 1.
     */
    private static final int VISIT_ATMOSPHERE = 7;
    private static final int VISIT_AWARD = 3;
    private static final int VISIT_COMPLETE = 6;
    private static final int VISIT_DISPLAY = 2;
    private static final int VISIT_ORDER = 5;
    private static final int VISIT_PHOTOS = 1;
    private static final int VISIT_REPERTORY = 4;
    private static final int VISIT_SUMMARY = 8;
    public NBSTraceUnit _nbs_trace;
    // 各个拜访步骤的拜访状况
    @BindView(R.id.atmosphere_is_complete_tv)
    TextView mAtmosphereIsComplete;
    /**
     * The latest assist-lose reason received from the popup, sent as summary by
     * getAssistVisitSummaryFromPop.
     */
    private String mAssistLoseSummary;
    @BindView(R.id.award_is_complete_tv)
    TextView mAwardIsComplete;
    @BindView(R.id.compete_is_complete_tv)
    TextView mCompeteIsComplete;

    @BindView(R.id.desplay_is_complete_tv)
    TextView mDisplayIsComplete;
    @BindView(R.id.label_is_complete_tv)
    TextView mLabelIsComplete;
    // LocationListener
    private AndroidLocationListener androidLocationListener;
    /**
     * Kept alongside androidLocationListener so that gotoLocation and onDestroy can remove the
     * updates of the listener that was registered earlier.
     */
    private LocationManager mLocationManager;
    /**
     * The latest lose reason received from the popup, sent as summary by getVisitSummaryFromPop.
     */
    private String mLoseSummary;
    @BindView(R.id.order_is_complete_tv)
    TextView mOrderIsComplete;
    /**
     * Sent as beginTime by all four upload methods. Its hour-minute slice is what mSign displays
     * once the visit is signed.
     */
    private String mServerTime;// the sign success time returned by server sign request
    @BindView(R.id.repertory_is_complete_tv)
    TextView mRepertoryIsComplete;
    /**
     * The toolbar's right text doubles as the sign button. After a successful sign it shows the
     * sign time in a muted color instead of the sign prompt.
     */
    @BindView(R.id.toolbar_right_tv)
    TextView mSign;
    @BindView(R.id.summary_is_complete_tv)
    TextView mSummaryIsComplete;
    /**
     * Shown only when merchantType is 1 and the user has the AI recognition function. A click
     * clears the preference and re-enters aiVersion.
     */
    @BindView(R.id.switch_visit_version_tv)
    TextView mSwitchVisitVersionTv;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.visit_plan_atmosphere_ll)
    LinearLayout mVisitPlanAtmosphere;
    @BindView(R.id.visit_plan_award_ll)
    LinearLayout mVisitPlanAward;
    @BindView(R.id.start_visit_camera_rl)
    RelativeLayout mVisitPlanCameraRl;
    @BindView(R.id.visit_plan_compete_ll)
    LinearLayout mVisitPlanCompete;
    @BindView(R.id.visit_plan_complete_btn)
    Button mVisitPlanCompleteBtn;
    @BindView(R.id.visit_plan_display_ll)
    LinearLayout mVisitPlanDisplay;
    @BindView(R.id.visit_plan_label_ll)
    LinearLayout mVisitPlanLabel;
    /**
     * Read from the launching intent in onCreate. Nearly every method dereferences it without a
     * null check, so the extra must be present.
     */
    VisitPlanListItemBean mVisitPlanListItemBean;

    @BindView(R.id.visit_plan_lose_btn)
    Button mVisitPlanLoseBtn;
    @BindView(R.id.visit_plan_order_ll)
    LinearLayout mVisitPlanOrder;
    /**
     * Displays the number of uploaded photos out of six, recalculated in every onResume.
     */
    @BindView(R.id.start_visit_already_photo_num)
    TextView mVisitPlanPhotoNum;
    @BindView(R.id.visit_plan_repertory_ll)
    LinearLayout mVisitPlanRepertory;

    @BindView(R.id.visit_plan_summary_ll)
    LinearLayout mVisitPlanSummary;
    // 拜访类型 1常规拜访 2临时拜访
    int mVisitType = 1;

    /**
     * Chooses between visitLose (5) and visitComplete (6) once a location check passes. The lose
     * and complete buttons set it before any location result arrives.
     */
    private int mVisitTypeThree = 5; // 5拜访丢失 6拜访完成

    // 进入拜访前的签到类型
    private int mSignType = -1;

    // 定位的用途标记
    private int locationFlag = 0; // 0初始 1签到 2拜访完成或丢失

    /**
     * Decides which detail endpoint requestUserLocation calls, which step checks apply, and
     * whether the display, atmosphere, order and inventory rows are disabled.
     */
    private int merchantType = 1;//1 customer ,2 business partner

    /**
     * The already and not strings are the labels shown on the step status views. Completion checks
     * compare those views' text with these strings, so the status text carries the state of each
     * step.
     */
    private String address, owner, mobilePhone, telephone, serviceCode, tCode, userId, already, not, pleaseSignIn, signedSuccess;

    /**
     * Rebuilt on each detail response as entries of the form "id==name  spec". It is passed to the
     * competitor screen when that step is not yet done.
     */
    private List<String> competeList = new ArrayList<>();//竞品列表
    private List<MaterialParamBean> displayParamArray = new ArrayList<>();//陈列列表
    private List<MaterialParamBean> atmosphereParamArray = new ArrayList<>();//气氛列表
    private List<InventoryParamBeanInPopupWindow> displayParamArrayInPop = new ArrayList<>();//陈列弹窗列表,用来显示三级分类
    private List<InventoryParamBeanInPopupWindow> atmosphereParamArrayInPop = new ArrayList<>();//气氛弹窗列表,用来显示三级分类

    /**
     * Display items first, then atmosphere items, rebuilt in onResume. It is passed to the summary
     * screen as currentIntegrate and serialized into materialParamArray.
     */
    private List<MaterialParamBean> materialParamLists = new ArrayList<>();//总量列表,用来上传物料接口(陈列与气氛的集合)
    /**
     * Only award entries with a count above zero, serialized into awardParamArray for the bottle
     * field.
     */
    private List<MaterialParamBean> awardLists = new ArrayList<>();//奖励瓶列表,用来上传奖励瓶接口
    /**
     * Recreated in every onResume from the inventory data that has a positive converted total;
     * serialized into repertoryParamArray.
     */
    private List<InventoryParamBean> inventoryParamBeans;
    /**
     * The same inventory entries in display form (large and small unit counts), handed to the
     * confirmation popup when a visit is completed.
     */
    private List<InventoryParamBeanInPopupWindow> inventoryParamBeansInPop;
    /**
     * Competitor entries the user selected, in the "id==..." form. Only the id before "==" is
     * uploaded.
     */
    private List<String> mCompeteProductCheckedList = new ArrayList<>();
    /**
     * Network URLs of the photos whose status is 2, rebuilt from scratch in each onResume and sent
     * as photos.
     */
    private JSONArray photoArrays;//拜访图片参数
    /**
     * Overwritten by the detail response. Together with latitude it is the target point of the 2
     * km distance check and is also uploaded with every visit record.
     */
    private double longitude;//用户保存的配送点的经度
    private double latitude;//用户保存的配送点的纬度
    /**
     * Loaded from the local visit row in onResume. The complete button refuses to proceed while it
     * is empty.
     */
    private String summaryActivityBackData;//用户输入的备注信息
    private List<Labels> labels;//用户反馈回来的标签信息，打标页面使用
    /**
     * The four JSON arrays below are snapshots taken in onResume and read by visitComplete and
     * assistVisitComplete. bottle and competeNames are sent only when their array is non-null.
     */
    private JSONArray materialParamArray;
    private JSONArray repertoryParamArray;
    private JSONArray awardParamArray;
    private JSONArray competeParamArray;
    /**
     * Indexed by the position of a picture row in isTakePhoto. Its six entries match the "/6"
     * photo counter.
     */
    private String[] pictureNames = {"请重新上传门头", "请重新上传陈列", "请重新上传吧台(货架)",
            "请重新上传餐桌", "请重新上传墙面", "请重新上传店外"};
    /**
     * Set by permissionSuccess and released by unregisterMapClient or onDestroy.
     */
    private LocationClient locationClient = null;
    private VisitBDLocationListener visitBDLocationListener;
    /**
     * Both lose popups are created lazily on first use and then reused, so any state they keep
     * carries over between openings.
     */
    private VisitLosePopupWindow visitLosePopupWindow, visitLosePopupWindowTwo;

    /**
     * True only after a successful sign in this session. The toolbar back button uses it to decide
     * whether to report RESULT_OK.
     */
    private boolean isSign;

    /**
     * Copied from the detail response and passed along in the partner order info built by
     * startWebActivity.
     */
    private int compact;//签约状态  0:未签约(默认),1:已签约

    /**
     * Views are bound and the intent extras are read before aiVersion, because both of its
     * branches use mVisitType and mVisitPlanListItemBean, and getData writes to bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_visit);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mVisitType = getIntent().getIntExtra("visitType", 1);
        mVisitPlanListItemBean = (VisitPlanListItemBean) getIntent().getSerializableExtra("visitPlanListItemBean");
        aiVersion();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * When the stored flag is true, this screen loads its data and wires its listeners. Otherwise
     * it starts StartVisitNewActivity for a result, and this activity stays underneath until
     * onActivityResult handles REQUEST_CODE_AI.
     */
    private void aiVersion() {
        boolean aiVersion = SharedPrefsUtil.getBoolean(this, "isAiVersion", "isAiVersion");
        if (aiVersion) {
            getData();
            initView();
        } else {
            //跳转AI版本
            Intent intent = new Intent(this, StartVisitNewActivity.class);
            intent.putExtra("visitType", mVisitType);
            intent.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
            // The AI screen receives the same two extras this activity received, so either screen
            // can run the visit from the same input.
            startActivityForResult(intent, REQUEST_CODE_AI);
        }
    }


    /**
     * Only SIGN_LOCATION_PERMISSION_REQUEST_CODE starts the map-SDK location. The listener is
     * reused across grants, but its data is refreshed with the current locationFlag,
     * mVisitTypeThree, merchant status and saved coordinates each time.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == SIGN_LOCATION_PERMISSION_REQUEST_CODE) {
            if (visitBDLocationListener == null) {
                visitBDLocationListener = new VisitBDLocationListener();
            }
            visitBDLocationListener.setData(this, locationFlag, 4, mVisitTypeThree, mVisitPlanListItemBean.getStatus(), latitude, longitude);
            // The returned client is stored so that unregisterMapClient and onDestroy can detach
            // the listener and stop it.
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, visitBDLocationListener);
        }
    }


    //旧版本拜访的数据初始化
    private void getData() {
        //商户类型，1:普通经销商,2:合作商
        merchantType = mVisitPlanListItemBean.getMerchantType();
        // These labels must be loaded before any status view is compared with them, which happens
        // in the click handlers wired by initView after getData returns.
        already = getResources().getString(R.string.visit_plan_already_hint);
        not = getResources().getString(R.string.visit_plan_new_not_hint);
        pleaseSignIn = getResources().getString(R.string.visit_plan_please_sign_in);
        signedSuccess = getResources().getString(R.string.visit_plan_signed_success);
        // 由于地址可能为空，因此在这里进行判空处理
        if (TextUtils.isEmpty(mVisitPlanListItemBean.getAddress())) {
            // The placeholder address is then passed to the photo screen and included in every
            // upload, instead of an empty value.
            mVisitPlanListItemBean.setAddress("未获取到地址");
        }
        // The title is limited to 12 characters: a 15-character merchant name shows only its first
        // 12, and a name of 12 or fewer shows whole.
        if (mVisitPlanListItemBean.getName().length() <= 12) {
            mToolbarTitleTV.setText(mVisitPlanListItemBean.getName());
        } else {
            mToolbarTitleTV.setText(mVisitPlanListItemBean.getName().substring(0, 12));
        }
        if (merchantType == 1 && UserInfoUtil.isHaveFunction(Constant.AI_RECOGNITION_PERMISSION)) {
            mSwitchVisitVersionTv.setVisibility(View.VISIBLE);
        }
        // When DataManagerUtil.timeOut() reports true, the sign label returns to its prompt and
        // DataManagerUtil.clearPartData runs before any local rows are read below.
        if (DataManagerUtil.timeOut()) {
            mSign.setText(R.string.visit_plan_title_sign);
            mSign.setTextColor(getResources().getColor(R.color.blue_color));
            DataManagerUtil.clearPartData(this);
        }
        //获取客户详情(坐标、竞品、标签等)
        requestUserLocation();

        // The sign type sent to the server follows the visit type. A temporary visit (2) also
        // hides the lose button and restyles the complete button.
        if (mVisitType == 1) {
            mSignType = 1;
        } else if (mVisitType == 2) {
            mSignType = 2;
            mVisitPlanLoseBtn.setVisibility(View.GONE);
            mVisitPlanCompleteBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        }

        mSign.setVisibility(View.VISIBLE);
        // The sign button only starts a location check. The actual sign request is sent by
        // updateSignStatus once the position is within range.
        mSign.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                //判断是否已经签到
                if (signedAlready()) {
                    return;
                }
                // The flag is stored in the field and also passed as an argument, because the
                // Android listener copies it and permissionSuccess reads the field.
                locationFlag = 1;
                gotoLocation(locationFlag);
            }

            @Override
            protected void onFastClick() {
            }
        });
        //判断是否已经签到
        if (signedAlready()) {
            List<AlreadySignBean> alreadySignBeanList = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
            // The displayed time is the slice from length-8 to length-3 of the stored server time.
            // For a value ending in "12:34:56" it shows "12:34".
            if (alreadySignBeanList != null && alreadySignBeanList.size() > 0) {
                //手机查出的签到时间
                String currentTime = alreadySignBeanList.get(0).getmServerTime().substring(alreadySignBeanList.get(0).getmServerTime().length() - 8, alreadySignBeanList.get(0).getmServerTime().length() - 3);
                mSign.setText(currentTime);
                mSign.setText(currentTime);
                mSign.setTextColor(getResources().getColor(R.color.middle2_text_color));
            }
        } else {
            mSign.setText(R.string.visit_plan_title_sign);
            mSign.setTextColor(getResources().getColor(R.color.blue_color));
        }
        // mServerTime is restored from the sign row whenever one exists, whether or not that row
        // belongs to this merchant.
        List<AlreadySignBean> alreadySignBeanList = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
        if (alreadySignBeanList != null && alreadySignBeanList.size() > 0) {
            mServerTime = alreadySignBeanList.get(0).getmServerTime();
        }
        // Each step status is restored from the first local visit row. An empty stored value shows
        // the not label in red; any other value is shown as stored, in green.
        List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmDesplayIsComplete())) {
                mDisplayIsComplete.setText(R.string.visit_plan_new_not_hint);
                mDisplayIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mDisplayIsComplete.setText(visitPlanLocalListDataList.get(0).getmDesplayIsComplete());
                mDisplayIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmAwardIsComplete())) {
                mAwardIsComplete.setText(R.string.visit_plan_new_not_hint);
                mAwardIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mAwardIsComplete.setText(visitPlanLocalListDataList.get(0).getmAwardIsComplete());
                mAwardIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmRepertoryIsComplete())) {
                mRepertoryIsComplete.setText(R.string.visit_plan_new_not_hint);
                mRepertoryIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mRepertoryIsComplete.setText(visitPlanLocalListDataList.get(0).getmRepertoryIsComplete());
                mRepertoryIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmCompeteIsComplete())) {
                mCompeteIsComplete.setText(R.string.visit_plan_new_not_hint);
                mCompeteIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mCompeteIsComplete.setText(visitPlanLocalListDataList.get(0).getmCompeteIsComplete());
                mCompeteIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmAtmosphereIsComplete())) {
                mAtmosphereIsComplete.setText(R.string.visit_plan_new_not_hint);
                mAtmosphereIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mAtmosphereIsComplete.setText(visitPlanLocalListDataList.get(0).getmAtmosphereIsComplete());
                mAtmosphereIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmLabelIsComplete())) {
                mLabelIsComplete.setText(R.string.visit_plan_new_not_hint);
                mLabelIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mLabelIsComplete.setText(visitPlanLocalListDataList.get(0).getmLabelIsComplete());
                mLabelIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
            if (TextUtils.isEmpty(visitPlanLocalListDataList.get(0).getmSummaryIsComplete())) {
                mSummaryIsComplete.setText(R.string.visit_plan_new_not_hint);
                mSummaryIsComplete.setTextColor(getResources().getColor(R.color.red_color));
            } else {
                mSummaryIsComplete.setText(visitPlanLocalListDataList.get(0).getmSummaryIsComplete());
                mSummaryIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            }
        }
        // The switch text is set unconditionally, but the view is made visible only by the check
        // near the top of this method.
        mSwitchVisitVersionTv.setText("体验新版AI识别拜访");
        mSwitchVisitVersionTv.setTextColor(getResources().getColor(R.color.blue_color));
    }


    /**
     * 签到请求
     */
    public void updateSignStatus() {
        // An already showing loading dialog is reused, so a dialog opened by gotoLocation stays up
        // until the sign request ends.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        try {
            // The sign body carries the merchant id and name, the current user id, and mSignType
            // (1 for a regular visit, 2 for a temporary one).
            JSONObject obj = new JSONObject().put("merchantId", mVisitPlanListItemBean.getMerchantId())
                    .put("merchantName", mVisitPlanListItemBean.getName())
                    .put("userId", UserInfoUtil.getUserId())
                    .put("type", mSignType);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/signIn", obj.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return StartVisitActivity.this;
                }

                @Override
                public void onFailure(int requestCode, String errorStr) {
                    super.onFailure(requestCode, errorStr);
                    // On failure locationFlag goes back to 1 and isSign to false, so the next
                    // location result still leads to a sign attempt rather than to lose or
                    // complete.
                    locationFlag = 1;
                    isSign = false;
                    cancelDialog();
                }

                @Override
                public void onSuccess(String responseStr, String msg) {
                    cancelDialog();
                    ToastUtil.show(signedSuccess);
                    // After success locationFlag becomes 2, so any later location result is routed
                    // to visitLose or visitComplete.
                    locationFlag = 2;
                    isSign = true;
                    try {
                        mServerTime = new JSONObject(responseStr).getString("currentTime");
                        // The same hour-minute slice as in getData, taken from the server's
                        // currentTime rather than the device clock.
                        mSign.setText(mServerTime.substring(mServerTime.length() - 8, mServerTime.length() - 3));
                        mSign.setTextColor(getResources().getColor(R.color.middle2_text_color));
                        // The sign table is used as a single-row store. The first row is
                        // overwritten with this merchant's id and time, so a sign for another
                        // merchant is replaced, and signedAlready then matches only this merchant.
                        List<AlreadySignBean> alreadySignBeanList = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
                        if (alreadySignBeanList != null && alreadySignBeanList.size() > 0) {
                            alreadySignBeanList.get(0).setmServerTime(mServerTime);
                            alreadySignBeanList.get(0).setAlreadySignMerchantId(mVisitPlanListItemBean.getMerchantId());
                            DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().insertOrReplace(alreadySignBeanList.get(0));
                        } else {
                            AlreadySignBean alreadySignBean = new AlreadySignBean();
                            alreadySignBean.setmServerTime(mServerTime);
                            alreadySignBean.setAlreadySignMerchantId(mVisitPlanListItemBean.getMerchantId());
                            DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().insertOrReplace(alreadySignBean);
                        }
                    } catch (JSONException e) {
                        cancelDialog();
                        ToastUtil.show("签到时间解析失败");
                    }
                }
            });
        } catch (JSONException e) {
            cancelDialog();
        }
    }

    /**
     * Checks only the first sign row and returns true when its merchant id equals the current
     * merchant's. It returns false when there are no rows or the ids differ.
     */
    private boolean signedAlready() {
        List<AlreadySignBean> alreadySignBeanList = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
        if (alreadySignBeanList != null && alreadySignBeanList.size() > 0) {
            String merchantId = alreadySignBeanList.get(0).getAlreadySignMerchantId();
            return mVisitPlanListItemBean.getMerchantId().equals(merchantId);
        } else {
            return false;
        }
    }

    /**
     * Wires the listeners for the step rows, toolbar back, camera, complete, lose and version
     * switch buttons, then disables the steps that do not apply to partners (merchantType 2).
     */
    private void initView() {
        //陈列
        mVisitPlanDisplay.setOnClickListener(this);
        //奖励瓶
        mVisitPlanAward.setOnClickListener(this);
        //库存
        mVisitPlanRepertory.setOnClickListener(this);
        //订单
        mVisitPlanOrder.setOnClickListener(this);
        //标签
        mVisitPlanLabel.setOnClickListener(this);

        //竞品
        mVisitPlanCompete.setOnClickListener(this);

        //气氛
        mVisitPlanAtmosphere.setOnClickListener(this);
        //备注
        mVisitPlanSummary.setOnClickListener(this);
        //返回，已签到时通知上一页刷新
        mToolbarBackIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the body of the handler.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                // RESULT_OK is set only when a sign succeeded during this session. A visit that
                // was signed earlier and merely reopened finishes without a result from this
                // button.
                if (isSign) {
                    setResult(Activity.RESULT_OK);
                }
                StartVisitActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //拍照
        mVisitPlanCameraRl.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Photos require a sign for this merchant, the same gate used by every step.
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    return;
                }
                Intent intent = new Intent(StartVisitActivity.this, VisitTakePhotoActivity.class);
                intent.putExtra("address", mVisitPlanListItemBean.getAddress());
                // onActivityResult has no branch for VISIT_PHOTOS. The photo counter and
                // photoArrays are refreshed by onResume when this screen comes back.
                startActivityForResult(intent, VISIT_PHOTOS);
            }

            @Override
            protected void onFastClick() {
            }
        });
        // Checks run in a fixed order, and the first failure shows its message and stops: sign,
        // photos, then (for merchantType 1) display, inventory and atmosphere, and finally a
        // non-empty summary.
        mVisitPlanCompleteBtn.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    return;
                }
                // Set before the checks so that a later location result goes to the lose or
                // complete path instead of signing again.
                locationFlag = 2;
                if (!isTakePhoto(false)) {
                    return;
                }
                if (merchantType == 1) {//如果是普通经销商才进行陈列检查
                    // A step counts as unfinished only while its status view shows exactly the not
                    // label.
                    if (not.equals(mDisplayIsComplete.getText().toString())) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_please_choice_display_num));
                        return;
                    }
                } else if (merchantType == 2) {//如果是合作商
                }
                if (merchantType == 1) {//如果是普通经销商才进行库存检查
                    if (not.equals(mRepertoryIsComplete.getText().toString())) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_please_choice_repertory_num));
                        return;
                    }
                }
                if (merchantType == 1) {//如果是普通经销商才进行气氛检查
                    if (not.equals(mAtmosphereIsComplete.getText().toString())) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_please_choice_atmosphere_num));
                        return;
                    }
                } else if (merchantType == 2) {//如果是合作商
                }
                if (TextUtils.isEmpty(summaryActivityBackData)) {
                    ToastUtil.show(getResources().getString(R.string.visit_plan_summary_not_null));
                    return;
                }
                // mVisitTypeThree is set to 6 before the popup gets its data, including
                // locationFlag. Any location result that follows is therefore dispatched to
                // visitComplete.
                MultipleListViewPopupWindow multipleListViewPopupWindow = new MultipleListViewPopupWindow(StartVisitActivity.this, mVisitPlanCompleteBtn);
                mVisitTypeThree = 6;
                multipleListViewPopupWindow.setData(inventoryParamBeansInPop, displayParamArrayInPop, atmosphereParamArrayInPop, 4, locationFlag);
            }

            @Override
            protected void onFastClick() {
            }
        });
        // After the sign and door-photo checks, a merchant whose status is 2 and a temporary visit
        // (mVisitType 2) are both refused. Only the remaining case starts a location check.
        mVisitPlanLoseBtn.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    return;
                }
                locationFlag = 2;
                if (!isTakePhoto(true)) {
                    return;
                }
                // Set before gotoLocation so the listener dispatches to visitLose when the
                // position is in range.
                mVisitTypeThree = 5;
                if (mVisitPlanListItemBean.getStatus() == 2) {
                    ToastUtil.show(getResources().getString(R.string.visit_plan_lose_client_not_lose));
                } else if (mVisitType == 2) {
                    ToastUtil.show(getResources().getString(R.string.visit_plan_temporary_visit_not_lose));
                } else {
                    //定位成功后弹出拜访丢失输入框
                    gotoLocation(locationFlag);
                }
            }

            @Override
            protected void onFastClick() {
            }
        });
        //切换至拜访新版的界面
        mSwitchVisitVersionTv.setOnClickListener(v -> {
            // The preference write happens on the pool executor. aiVersion runs in onPostExecute,
            // after the write, so it reads false and starts StartVisitNewActivity.
            new MyAsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... voids) {
                    //关闭旧版标记，aiVersion()随后跳转至AI版本
                    SharedPrefsUtil.set(StartVisitActivity.this, "isAiVersion", "isAiVersion", false);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    aiVersion();
                }
            }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

        });

        //如果是合作商，禁用陈列、气氛、订单、库存
        if (merchantType == 2) {
            // Partners cannot open the display, atmosphere, order or inventory steps. The status
            // labels for display, atmosphere and inventory are hidden, matching the checks in the
            // complete button that only apply to merchantType 1.
            mVisitPlanDisplay.setEnabled(false);
            mVisitPlanDisplay.setBackgroundColor(getResources().getColor(R.color.not_use_gray_bg_color));
            mDisplayIsComplete.setVisibility(View.GONE);

            mVisitPlanAtmosphere.setEnabled(false);
            mVisitPlanAtmosphere.setBackgroundColor(getResources().getColor(R.color.not_use_gray_bg_color));
            mAtmosphereIsComplete.setVisibility(View.GONE);

            mVisitPlanOrder.setEnabled(false);
            mVisitPlanOrder.setBackgroundColor(getResources().getColor(R.color.not_use_gray_bg_color));

            mVisitPlanRepertory.setEnabled(false);
            mRepertoryIsComplete.setVisibility(View.GONE);
            mVisitPlanRepertory.setBackgroundColor(getResources().getColor(R.color.not_use_gray_bg_color));
        }
    }


    /**
     * Everything uploaded at the end is rebuilt here from local storage on each resume, so the
     * screen reflects whatever the step screens left behind when control returns.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // A fresh array on every resume keeps URLs from being added twice.
        photoArrays = new JSONArray();
        int photoNum = 0;
        // Only pictures with status 2 are counted and their network URLs collected. With three
        // such rows the counter shows "3/6"; with no rows at all it shows "0/6".
        List<VisitPlanPictureBean> pictureBeanList = DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().loadAll();
        if (pictureBeanList != null && pictureBeanList.size() > 0) {
            for (int i = 0; i < pictureBeanList.size(); i++) {
                if (pictureBeanList.get(i).getStatus() == 2) {
                    photoNum++;
                    photoArrays.add(pictureBeanList.get(i).getNetPictureUrl());
                }
            }
            mVisitPlanPhotoNum.setText(photoNum + "/6");
        } else {
            mVisitPlanPhotoNum.setText("0/6");
        }
        List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {

            List<AtmosphereListBean> atmosphereList = GsonUtil.parseJsonArrayWithGson(
                    visitPlanLocalListDataList.get(0).getAtmosphereListBeans(), AtmosphereListBean.class);//解析具体的气氛数据
            if (atmosphereParamArray != null) {
                // Both atmosphere lists are cleared before rebuilding so repeated resumes do not
                // accumulate entries.
                atmosphereParamArray.clear();
            }
            if (atmosphereParamArrayInPop != null) {
                atmosphereParamArrayInPop.clear();
            }
            if (atmosphereList != null && atmosphereList.size() > 0) {
                for (int i = 0; i < atmosphereList.size(); i++) {
                    for (int j = 0; j < atmosphereList.get(i).getBrandMaterialList().size(); j++) {
                        for (int k = 0; k < atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {
                            //因为界面存在数量增减操作，如果检查到了数量为0时直接删除列表中的项。
                            if (atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                // Stepping k back after removing keeps the next item from being
                                // skipped. With counts [0, 3], k=0 removes the first item, k
                                // becomes -1, the loop moves it to 0, and the item with count 3 is
                                // processed.
                                atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                --k;
                            } else {
                                // Each kept atmosphere item yields two entries: an upload entry
                                // (id, name, count) and a popup entry whose count is given in the
                                // smallest unit.
                                MaterialParamBean materialParamBean = new MaterialParamBean();
                                InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();
                                materialParamBean.setId(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                materialParamBean.setName(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                materialParamBean.setNum(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                inventoryParamBeanInPopupWindow.setMinUnit(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getUnit() + "");//气氛都用最小单位
                                inventoryParamBeanInPopupWindow.setMinNum(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                inventoryParamBeanInPopupWindow.setProductName(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                atmosphereParamArray.add(materialParamBean);
                                atmosphereParamArrayInPop.add(inventoryParamBeanInPopupWindow);
                            }
                        }
                    }
                }
            }

            // The display data goes through the same three-level walk as atmosphere: groups, then
            // brand materials, then dimensions, with zero-count items dropped.
            List<AtmosphereListBean> displayList = GsonUtil.parseJsonArrayWithGson(visitPlanLocalListDataList.get(0).getDisplayActivityBackData(), AtmosphereListBean.class);
            if (displayParamArray != null) {
                displayParamArray.clear();
            }
            if (displayParamArrayInPop != null) {
                displayParamArrayInPop.clear();
            }
            if (displayList != null && displayList.size() > 0) {
                for (int i = 0; i < displayList.size(); i++) {
                    for (int j = 0; j < displayList.get(i).getBrandMaterialList().size(); j++) {
                        for (int k = 0; k < displayList.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {
                            //因为界面存在数量增减操作，如果检查到了数量为0时直接删除列表中的项。
                            if (displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                displayList.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                --k;
                            } else {
                                MaterialParamBean materialParamBean = new MaterialParamBean();
                                InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();
                                materialParamBean.setId(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                materialParamBean.setName(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                materialParamBean.setNum(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                // Only display entries get spec set to 1. Atmosphere entries are
                                // left at the bean's default.
                                materialParamBean.setSpec(1);
                                inventoryParamBeanInPopupWindow.setMinUnit(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getUnit() + "");
                                inventoryParamBeanInPopupWindow.setMinNum(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                inventoryParamBeanInPopupWindow.setProductName(displayList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                displayParamArrayInPop.add(inventoryParamBeanInPopupWindow);
                                displayParamArray.add(materialParamBean);
                            }
                        }
                    }
                }
            }
            // Display entries come first, then atmosphere. This combined list is what the summary
            // screen receives and what is uploaded as material.
            materialParamLists.clear();
            materialParamLists.addAll(displayParamArray);
            materialParamLists.addAll(atmosphereParamArray);


            //奖励瓶
            List<VisitPlanAwardBean> listAward = GsonUtil.parseJsonArrayWithGson(visitPlanLocalListDataList.get(0).getAwardActivityBackData(), VisitPlanAwardBean.class);
            // awardLists is rebuilt only when award data exists, and an entry is added only when
            // its count is above zero.
            if (listAward != null && listAward.size() > 0) {
                awardLists.clear();
                for (int i = 0; i < listAward.size(); i++) {
                    MaterialParamBean materialParamBean = new MaterialParamBean();
                    materialParamBean.setId(listAward.get(i).getMainProductId());
                    materialParamBean.setName(listAward.get(i).getProductName());
                    materialParamBean.setNum(listAward.get(i).getMyNum());
                    if (listAward.get(i).getMyNum() > 0) {
                        awardLists.add(materialParamBean);
                    }
                }
            }
            // The lists are serialized to JSON text and parsed back into JSONArray objects, which
            // is the form the upload body expects.
            materialParamArray = JSONArray.parseArray(JSON.toJSONString(materialParamLists));
            awardParamArray = JSONArray.parseArray(JSON.toJSONString(awardLists));

            // Both inventory lists are recreated on every resume, so they are never null by the
            // time the complete button passes them on.
            inventoryParamBeans = new ArrayList<>();
            inventoryParamBeansInPop = new ArrayList<>();
            List<RepertoryOutLayerBean> repertoryListData = GsonUtil.parseJsonArrayWithGson(visitPlanLocalListDataList.get(0).getRepertoryOutLayerBeans(), RepertoryOutLayerBean.class);
            if (repertoryListData != null && repertoryListData.size() > 0) {
                for (int i = 0; i < repertoryListData.size(); i++) {
                    for (int j = 0; j < repertoryListData.get(i).getOutLayerBeans().size(); j++) {
                        //下面2个变量就是最大单位的输入数量和最小单位的输入数量
                        String spec = repertoryListData.get(i).getOutLayerBeans().get(j).getSpecDetail();
                        // num is the count entered in the large unit and two the count in the
                        // small unit. ConversionSpecificationUtil turns them, together with the
                        // spec text, into one total plus the unit names and conversion rule.
                        int num = repertoryListData.get(i).getOutLayerBeans().get(j).getMyNum();
                        int two = repertoryListData.get(i).getOutLayerBeans().get(j).getMyNumTwo();
                        int result = ConversionSpecificationUtil.calculateNum(spec, num, two);
                        String maxUnit = ConversionSpecificationUtil.getMaxUnit(spec);
                        String minUnit = ConversionSpecificationUtil.getSmallUnit(spec);
                        int tr = ConversionSpecificationUtil.getTransformationalRule(spec);
                        // Items whose converted total is zero or less are left out of both the
                        // upload list and the popup list.
                        if (result > 0) {
                            InventoryParamBean inventoryParamBean = new InventoryParamBean();
                            InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();
                            inventoryParamBean.setId(repertoryListData.get(i).getOutLayerBeans().get(j).getMainProductId());
                            inventoryParamBean.setName(repertoryListData.get(i).getOutLayerBeans().get(j).getProductName());
                            inventoryParamBean.setNum(result);
                            inventoryParamBean.setSpec(tr);
                            inventoryParamBeanInPopupWindow.setMaxNum(num);
                            inventoryParamBeanInPopupWindow.setMinNum(two);
                            inventoryParamBeanInPopupWindow.setMaxUnit(maxUnit);
                            inventoryParamBeanInPopupWindow.setMinUnit(minUnit);
                            // The popup shows the short name when there is one and falls back to
                            // the full product name otherwise.
                            inventoryParamBeanInPopupWindow.setProductName(TextUtils.isEmpty(repertoryListData.get(i).getOutLayerBeans().get(j).getShortName()) ? repertoryListData.get(i).getOutLayerBeans().get(j).getProductName() : repertoryListData.get(i).getOutLayerBeans().get(j).getShortName());
                            inventoryParamBeans.add(inventoryParamBean);
                            inventoryParamBeansInPop.add(inventoryParamBeanInPopupWindow);
                        }
                    }
                }
            }
            repertoryParamArray = JSONArray.parseArray(JSON.toJSONString(inventoryParamBeans));
            // The selected competitors are restored from the stored JSON text.
            mCompeteProductCheckedList = GsonUtil.parseJsonArrayWithGson(visitPlanLocalListDataList.get(0).getmCompeteProductCheckedList(), String.class);

            //竞品
            if (mCompeteProductCheckedList != null && mCompeteProductCheckedList.size() > 0) {
                List<Integer> arrays = new ArrayList<>();
                for (int i = 0; i < mCompeteProductCheckedList.size(); i++) {
                    // Only the numeric id before "==" is uploaded. For an entry "17==Name  500ml",
                    // split gives "17", which becomes the integer 17.
                    arrays.add(Integer.valueOf(mCompeteProductCheckedList.get(i).split("==")[0]));
                }
                competeParamArray = JSONArray.parseArray(JSON.toJSONString(arrays));
            }

            // The summary text comes from the local visit row, so a summary written on the summary
            // screen is seen here after it returns.
            summaryActivityBackData = visitPlanLocalListDataList.get(0).getSummaryActivityBackData();

        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onClick(View v) {
        // Every early return below calls onClickEventExit first, so each enter call is matched by
        // one exit.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.visit_plan_atmosphere_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mVisitPlanListItemBean != null) {
                    String state = mAtmosphereIsComplete.getText().toString().trim();
                    Intent atmosphereIntent = new Intent(this, AtmosphereActivity.class);
                    atmosphereIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    // The atmosphere screen receives complete=true when its status already shows
                    // the already label, together with the merchant id and the user and tcode
                    // values from the detail response.
                    boolean visitSuccess = already.equals(state);
                    atmosphereIntent.putExtra("complete", visitSuccess);
                    atmosphereIntent.putExtra("userId", userId);
                    atmosphereIntent.putExtra("tcode", tCode);
                    this.startActivityForResult(atmosphereIntent, VISIT_ATMOSPHERE);
                }
                break;
            case R.id.visit_plan_award_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent awardIntent = new Intent(this, AwardActivity.class);
                String state = mAwardIsComplete.getText().toString().trim();
                // When the award step is already done, its stored data is parsed back and passed
                // to the award screen, which receives its earlier input. Otherwise the screen
                // opens with no data.
                if (already.equals(state)) {
                    List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
                        awardIntent.putExtra("awardActivityBackData", (Serializable) com.alibaba.fastjson.JSONObject.parseArray(visitPlanLocalListDataList.get(0).getAwardActivityBackData(), VisitPlanAwardBean.class));
                    }
                }
                this.startActivityForResult(awardIntent, VISIT_AWARD);
                break;

            case R.id.visit_plan_compete_ll://竞品
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent competeProductIntent = new Intent(this, CompeteProductActivity.class);
                String competeState = mCompeteIsComplete.getText().toString().trim();
                // When the competitor step is done, the stored selection is passed if it parses to
                // a non-empty array, and the in-memory selection otherwise. When the step is not
                // done, the full merchant competitor list is passed instead.
                if (already.equals(competeState)) {
                    List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
                        JSONArray competeProductListBack = com.alibaba.fastjson.JSONObject.parseArray(visitPlanLocalListDataList.get(0).getMCompeteProductCheckedList());
                        if (competeProductListBack != null && competeProductListBack.size() > 0) {
                            competeProductIntent.putExtra("competeProductList", (Serializable) competeProductListBack.toJavaList(String.class));
                        } else {
                            competeProductIntent.putExtra("competeProductList", (Serializable) mCompeteProductCheckedList);
                        }
                    }
                } else {
                    //传递竞品列表
                    competeProductIntent.putExtra("competeProductList", (Serializable) competeList);
                }
                this.startActivityForResult(competeProductIntent, VISIT_COMPLETE);
                break;
            case R.id.visit_plan_display_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(this, DisPlayActivity.class);
                intent.putExtra("userId", userId);
                if (mVisitPlanListItemBean != null) {
                    intent.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
                    String state1 = mDisplayIsComplete.getText().toString().trim();
                    // Earlier display input is passed back only when the display step already
                    // shows the already label.
                    if (already.equals(state1)) {
                        List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                        if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
                            intent.putExtra("displayActivityBackData", (Serializable) com.alibaba.fastjson.JSONObject.parseArray(visitPlanLocalListDataList.get(0).getDisplayActivityBackData(), AtmosphereListBean.class));
                        }
                    }
                }
                this.startActivityForResult(intent, VISIT_DISPLAY);
                break;
            case R.id.visit_plan_label_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent labelIntent = new Intent(this, VisitLabelActivity.class);
                labelIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                labelIntent.putExtra("userId", userId);
                // labels comes from the detail response and stays null until that request has
                // succeeded.
                labelIntent.putExtra("mlabel", (Serializable) labels);
                startActivityForResult(labelIntent, REQUEST_CODE_LABEL);
                break;
            case R.id.visit_plan_order_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Orders open a web page through startWebActivity with a plain startActivity, so
                // no result comes back to this screen.
                startWebActivity();
                break;
            case R.id.visit_plan_repertory_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent repertory = new Intent(this, RepertoryActivity.class);
                repertory.putExtra("visitPlanListItemBean", mVisitPlanListItemBean);
                String repertoryState = mRepertoryIsComplete.getText().toString().trim();
                if (already.equals(repertoryState)) {
                    List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
                    if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
                        List<RepertoryOutLayerBean> repertoryListData = com.alibaba.fastjson.JSONObject.parseArray(visitPlanLocalListDataList.get(0).getRepertoryOutLayerBeans(), RepertoryOutLayerBean.class);
                        repertory.putExtra("repertoryActivityBackData", (Serializable) repertoryListData);
                    }
                }
                // Partners get no document type. Regular merchants get the terminal inventory
                // report preselected.
                if (mVisitPlanListItemBean.getMerchantType() == 2) {//合作商不指定单据类型
                } else {
                    //如果是普通经销商,默认选中终端库存单据
                    repertory.putExtra("InventoryReportEnum", InventoryReportEnum.TERMINAL_INVENTORY_REPORT.getValue());
                }
                this.startActivityForResult(repertory, VISIT_REPERTORY);
                break;
            case R.id.visit_plan_summary_ll:
                //判断是否已经签到
                if (!signedAlready()) {
                    ToastUtil.show(pleaseSignIn);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //如果是普通经销商，完成陈列、气氛后才能进行拜访备注
                if (merchantType == 1) {
                    // Regular merchants must finish display and then atmosphere before writing a
                    // summary, checked in that order; the first step that is missing shows its own
                    // message.
                    if (already.equals(mDisplayIsComplete.getText())) {
                    } else {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_please_choice_display_num));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (already.equals(mAtmosphereIsComplete.getText())) {
                    } else {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_please_choice_atmosphere_num));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent summaryIntent = new Intent(this, SummaryActivity.class);
                    summaryIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    // The summary screen receives the combined display and atmosphere totals.
                    // clearSummaryData resets the summary whenever either of those steps returns
                    // again.
                    summaryIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                    this.startActivityForResult(summaryIntent, VISIT_SUMMARY);
                } else if (merchantType == 2) {
                    Intent summaryIntent = new Intent(this, SummaryActivity.class);
                    summaryIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    // Partners also pass merchantType, so the summary screen can tell that it is a
                    // partner visit.
                    summaryIntent.putExtra("merchantType", merchantType);
                    summaryIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                    this.startActivityForResult(summaryIntent, VISIT_SUMMARY);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 请求上次拜访的备注，有内容时弹框显示
     */
    public void requestLastSummaryContent() {
        // Fetches the last visit log for this merchant. When its summary is non-empty, the summary
        // is shown in a hint dialog with only a confirm button; an empty or missing summary shows
        // nothing.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitActivity.this;
            }

            @Override
            public void onFailure(int requestCode, String errorStr) {
                super.onFailure(requestCode, errorStr);
                cancelDialog();
            }

            @Override
            public void onSuccess(String responseStr, String msg) {
                cancelDialog();
                SummaryScoresBean bean = com.alibaba.fastjson.JSONObject.parseObject(responseStr, SummaryScoresBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getSummary())) {
                    HintDialog dialog = HintDialog.get(StartVisitActivity.this);
                    dialog.isHideCancelBtn(true);
                    dialog.setContent(bean.getSummary());
                    dialog.setTitle(StartVisitActivity.this.getResources().getString(R.string.visit_plan_last_visit_record));
                    dialog.display();
                }

            }
        });
    }

    /**
     * 显示拜访丢失的弹框
     */
    public void visitLose() {
        //显示弹框输入
        showInputLoseReason();
    }

    /**
     * 协访丢失
     */
    public void assistVisitLose() {
        //协访
        showInputAssistLoseReason();
    }

    /**
     * 显示拜访丢失输入原因的弹框
     */
    private void showInputLoseReason() {
        // The popup is created once and kept, so reopening it reuses the same instance.
        if (null == visitLosePopupWindow) {
            visitLosePopupWindow = new VisitLosePopupWindow(this, 4);
        }
        // Asking for the input method and resizing the window keeps the reason field above the
        // soft keyboard.
        visitLosePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        visitLosePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        visitLosePopupWindow.show(mVisitPlanLoseBtn);
    }

    /**
     * 显示协访丢失的输入框
     */
    private void showInputAssistLoseReason() {
        if (null == visitLosePopupWindowTwo) {
            visitLosePopupWindowTwo = new VisitLosePopupWindow(this, 4);
        }
        visitLosePopupWindowTwo.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        visitLosePopupWindowTwo.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        visitLosePopupWindowTwo.show(mVisitPlanLoseBtn);
    }


    /**
     * 从拜访丢失弹框获取用户输入的拜访丢失原因并上传
     * 上传字段：
     * userId	用户id
     * userName	用户名称
     * merchantId	商户id
     * merchantName	商户名称
     * address	地址
     * longitude	经度
     * latitude	纬度
     * beginTime	开始时间
     * summary	拜访丢失原因
     * photos	拜访图片
     */
    public void getVisitSummaryFromPop(String s) {
        // Receives the reason typed in the lose popup and posts a no-visit record with the same
        // merchant, position, sign time and photo data used by a completed visit.
        mLoseSummary = s;
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "数据上传中...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
            jsonObject.put("address", mVisitPlanListItemBean.getAddress());
            // The merchant's saved coordinates are uploaded, not the device position read by the
            // location check.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("beginTime", mServerTime);
            jsonObject.put("summary", mLoseSummary);
            jsonObject.put("photos", photoArrays);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitLog", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return StartVisitActivity.this;
                }

                @Override
                public void onFailure(int requestCode, String errorStr) {
                    cancelDialog();
                    ToastUtil.show(errorStr);
                }

                @Override
                public void onSuccess(String responseStr, String msg) {
                    cancelDialog();
                    ToastUtil.show(getResources().getString(R.string.visit_plan_lose_visit_complete));
                    // On success the local visit data is cleared and the screen finishes with
                    // RESULT_OK so the previous page reloads.
                    DataManagerUtil.clearPartData(StartVisitActivity.this);
                    setResult(Activity.RESULT_OK);
                    StartVisitActivity.this.finish();
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
        }
    }

    /**
     * 协访丢失的逻辑处理
     *
     * @param s 协访丢失原因
     */
    public void getAssistVisitSummaryFromPop(String s) {
        // Same as getVisitSummaryFromPop, but it posts to the assist endpoint and adds the
        // applicant id and name taken from the visit item.
        mAssistLoseSummary = s;
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "数据上传中...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
            jsonObject.put("address", mVisitPlanListItemBean.getAddress());
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("beginTime", mServerTime);
            jsonObject.put("summary", mAssistLoseSummary);
            jsonObject.put("photos", photoArrays);
            jsonObject.put("applyId", mVisitPlanListItemBean.getApplyId());
            jsonObject.put("applyName", mVisitPlanListItemBean.getApplyName());
            //unfinishedWork暂时传空
            jsonObject.put("unfinishedWork", "");

            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitAssistLog", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return StartVisitActivity.this;
                }

                @Override
                public void onFailure(int requestCode, String errorStr) {
                    cancelDialog();
                    ToastUtil.show(errorStr);
                }

                @Override
                public void onSuccess(String responseStr, String msg) {
                    cancelDialog();
                    ToastUtil.show(getResources().getString(R.string.visit_plan_lose_visit_complete));
                    DataManagerUtil.clearPartData(StartVisitActivity.this);
                    setResult(Activity.RESULT_OK);
                    StartVisitActivity.this.finish();
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }
    }

    /**
     * 获取客户详情(坐标、竞品、标签等)
     */
    private void requestUserLocation() {
        // The loading dialog is shown before the request and closed in both callbacks. This method
        // runs from getData and again after a label change.
        showDialog(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        String url;
        // Regular merchants (1) use the merchant detail endpoint; any other type uses the partner
        // detail endpoint.
        if (merchantType == 1) {//如果是普通经销商
            url = "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail";
        } else {//如果是合作商
            url = "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        }
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitActivity.this;
            }

            @Override
            public void onFailure(int requestCode, String errorStr) {
                super.onFailure(requestCode, errorStr);
                cancelDialog();
                // If the request fails, the screen closes, because without the saved coordinates
                // no sign or distance check is possible.
                finish();
            }

            @Override
            public void onSuccess(String responseStr, String msg) {
                cancelDialog();
                try {
                    JsonsRootBean jsonsRootBean = GsonUtil.parseJsonWithGson(responseStr, JsonsRootBean.class);
                    latitude = jsonsRootBean.getLatitude();
                    longitude = jsonsRootBean.getLongitude();
                    owner = jsonsRootBean.getOwner();
                    address = jsonsRootBean.getAddress();
                    mobilePhone = jsonsRootBean.getMobilephone();
                    telephone = jsonsRootBean.getTelephone();
                    serviceCode = jsonsRootBean.getServiceCode();//对于合作商来说，返回的是服务模式  10:业务代表,20:拜访店
                    compact = jsonsRootBean.getCompact();//对于合作商来说是签约状态  0:未签约(默认),1:已签约
                    tCode = jsonsRootBean.getTcode();
                    userId = jsonsRootBean.getUserId();
                    List<Competelist> competeListBeans = jsonsRootBean.getCompeteList();//竞品列表
                    labels = jsonsRootBean.getLabels();//标签信息
                    // The list is cleared before it is rebuilt, so the second call made after a
                    // label update does not duplicate entries.
                    competeList.clear();
                    if (competeListBeans != null && competeListBeans.size() > 0) {
                        for (int i = 0; i < competeListBeans.size(); i++) {
                            // Each entry is the id, "==", the class name, two spaces, then the
                            // spec. For id 17, name "A" and spec "500ml" that gives "17==A
                            // 500ml"; the id is split back out in onResume.
                            String competeName = competeListBeans.get(i).getId() + "==" + competeListBeans.get(i).getClassName() + "  " + competeListBeans.get(i).getSpec();
                            competeList.add(competeName);
                        }
                    }
                    // A zero latitude or longitude is only warned about here. The distance check
                    // still runs later, against that zero point.
                    if (latitude == 0 || longitude == 0) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_address_exception_need_change));
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    cancelDialog();
                }
            }
        });
    }


    //定位功能-
    public void gotoLocation(int locationFlag) {
        // Requires GPS to be enabled even though the Android branch requests network-provider
        // updates. With GPS off it shows a message and stops before any dialog opens.
        LocationManager locationManager;
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            ToastUtil.show("请打开GPS定位服务后重试!");
            return;
        }
        // The loading dialog can be cancelled here, unlike the upload dialogs, so the user can
        // give up waiting for a position.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "定位中...");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
        // Users with the international function get the platform LocationManager and
        // AndroidLocationListener. All others go through a permission request and then the map-SDK
        // client in permissionSuccess.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            //设备不用百度地图
            if (mLocationManager != null && androidLocationListener != null) {
                // A previous listener is removed before a new one is created, so repeated taps do
                // not leave several listeners registered.
                mLocationManager.removeUpdates(androidLocationListener);
            }
            androidLocationListener = new AndroidLocationListener();
            androidLocationListener.setLocationFlag(locationFlag);
            mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            // Without fine or coarse location permission, the dialog is closed and the method
            // returns without requesting updates.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //没有定位权限时无法请求位置更新
                cancelDialog();
                return;
            }
            // Updates come from the network provider with a minimum interval of 5000 ms and a
            // minimum distance of 1000 m. The listener removes itself after the first usable fix.
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1000, androidLocationListener);
        } else {
            //设备可以使用百度地图
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            // Location, phone state and storage permissions are requested together. The location
            // itself starts in permissionSuccess once they are granted.
            PermissionHelper.requestPermission(this, permissions, StartVisitActivity.this, SIGN_LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Detaches the map-SDK listener and stops the client, doing the same cleanup as onDestroy.
     * After it runs, locationClient is null, so a second call does nothing.
     */
    public void unregisterMapClient() {
        if (null != locationClient) {
            if (visitBDLocationListener != null) {
                locationClient.unRegisterLocationListener(visitBDLocationListener);
            }
            locationClient.stop();
            this.locationClient = null;
        }
    }

    //定位功能-
    class AndroidLocationListener implements LocationListener {
        /**
         * The flag is copied when the listener is created, so a later change to the activity's
         * locationFlag does not affect a listener that is already registered.
         */
        private int locationFlag;

        public void setLocationFlag(int locationFlag) {
            this.locationFlag = locationFlag;
        }

        @Override
        public void onLocationChanged(Location location) {
            // The dialog is dismissed on every fix, including a fix whose coordinates are zero.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            // A zero latitude or longitude is treated as an unusable fix: it only shows a warning
            // and leaves the listener registered for further updates.
            if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                ToastUtil.show(getResources().getString(R.string.visit_plan_address_exception_need_change));
            } else {
                LatLng cur = new LatLng(location.getLatitude(), location.getLongitude());
                LatLng clientPlanPoint = new LatLng(latitude, longitude);
                // Removing the listener makes this a one-shot check; another check needs a new
                // tap, which goes through gotoLocation again.
                mLocationManager.removeUpdates(androidLocationListener);
                //与客户坐标距离在2公里内才算定位成功
                boolean isSign = MapUtil.getGoogleDistance(cur, clientPlanPoint) < 2000;
                // Within 2000 m of the saved point, flag 1 signs, and flag 2 dispatches by
                // mVisitTypeThree (5 for lose, 6 for complete). The local isSign here hides the
                // field of the same name and is not stored.
                if (isSign) {
                    if (locationFlag == 1) {
                        updateSignStatus();
                    } else if (locationFlag == 2) {
                        if (mVisitTypeThree == 5) {
                            visitLose();
                        } else if (mVisitTypeThree == 6) {
                            visitComplete();
                        }
                    }
                } else {
                    if (locationFlag == 1) {
                        String sign_faild = getResources().getString(R.string.visit_plan_not_sign_faild);
                        String sign_distance_range = getResources().getString(R.string.visit_plan_sign_distance_range);
                        String kilometer = getResources().getString(R.string.visit_plan_kilometer) + ",请返回客户列表重新定位该客户并保存或重启GPS解决";
                        // The distance in metres is turned into kilometres with two decimals. For
                        // 2345.6 m: 2345.6 / 1000 * 100 = 234.56, which rounds to 235, giving
                        // 2.35.
                        double distance = Math.round((MapUtil.getGoogleDistance(cur, clientPlanPoint)) / 1000 * 100) / 100.0;
                        new HintDialog(StartVisitActivity.this, sign_faild, sign_distance_range + distance + kilometer, (dialog, which) -> {
                        }).display();
                    } else if (locationFlag == 2) {
                        String not_location_success = getResources().getString(R.string.visit_plan_not_location_success);
                        String not_visit_lose = getResources().getString(R.string.visit_plan_not_visit_lose);
                        String not_visit_complete = getResources().getString(R.string.visit_plan_not_visit_complete);
                        // When the location check fails for lose or complete, only a message is
                        // shown, and the visit stays open.
                        if (mVisitTypeThree == 5) {
                            ToastUtil.show(not_location_success + "," + not_visit_lose);
                        } else if (mVisitTypeThree == 6) {
                            ToastUtil.show(not_location_success + "," + not_visit_complete);
                        }
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Any provider status change closes the loading dialog but leaves the listener
            // registered.
            cancelDialog();
        }

        @Override
        public void onProviderEnabled(String provider) {
            cancelDialog();
        }

        @Override
        public void onProviderDisabled(String provider) {
            cancelDialog();
        }
    }

    /**
     * 拜访完成
     * 上传字段：
     * userId	用户id
     * userName	用户名称
     * merchantId	商户id
     * merchantName	商户名称
     * address	地址
     * longitude	经度
     * latitude	纬度
     * type	拜访类型（1常规拜访，2临时拜访）
     * beginTime	开始时间
     * summary	拜访小结
     * photos	拜访图片
     * material	物料信息
     * inventory	库存信息
     * bottle	奖励瓶
     * competeNames	竞品ID
     */
    public void visitComplete() {
        // Builds the full visit body from the snapshots taken in onResume and posts it. Any change
        // to a step after the last resume only reaches this body once onResume runs again.
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
            jsonObject.put("address", mVisitPlanListItemBean.getAddress());
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("type", mVisitType);
            jsonObject.put("beginTime", mServerTime);
            jsonObject.put("summary", summaryActivityBackData);
            jsonObject.put("photos", photoArrays);
            jsonObject.put("material", materialParamArray);
            jsonObject.put("inventory", repertoryParamArray);
            // bottle and competeNames are left out of the body entirely while their arrays are
            // null.
            if (awardParamArray != null) {
                jsonObject.put("bottle", awardParamArray);
            }
            if (competeParamArray != null) {
                jsonObject.put("competeNames", competeParamArray);
            }
            Log.e("totalParams", jsonObject.toString() + "StartVisitActivity");
            // The loading dialog opens only after the body is built, and is closed in both
            // callbacks or when building throws.
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                mLoadingDialog = new LoadingDialog(this, "数据上传中...");
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show();
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addLog", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return StartVisitActivity.this;
                }

                @Override
                public void onFailure(int requestCode, String errorStr) {
                    cancelDialog();
                    ToastUtil.show(errorStr);
                }

                @Override
                public void onSuccess(String responseStr, String msg) {
                    cancelDialog();
                    // On success the local visit data is cleared before the activity finishes with
                    // RESULT_OK.
                    DataManagerUtil.clearPartData(StartVisitActivity.this);
                    ToastUtil.show(getResources().getString(R.string.visit_plan_complete_new));
                    setResult(Activity.RESULT_OK);
                    StartVisitActivity.this.finish();
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }
    }

    /**
     * 协访完成
     * 上传字段：
     * userId	用户id
     * userName	用户名称
     * applyId	申请人id
     * applyName	申请人名称
     * merchantId	商户id
     * merchantName	商户名称
     * address	地址
     * unfinishedWork  未完成工作
     * longitude	经度
     * latitude	纬度
     * type	拜访类型（1常规拜访，2临时拜访）
     * beginTime	开始时间
     * summary	拜访小结
     * photos	拜访图片
     * material	物料信息
     * inventory	库存信息
     * bottle	奖励瓶
     * competeNames	竞品ID
     */
    public void assistVisitComplete() {
        // Uses the same body as visitComplete plus the applicant id and name and an empty
        // unfinishedWork, posted to the assist endpoint. Here the loading dialog opens before the
        // body is built.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "数据上传中...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("applyId", mVisitPlanListItemBean.getApplyId());
            jsonObject.put("applyName", mVisitPlanListItemBean.getApplyName());
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
            jsonObject.put("address", mVisitPlanListItemBean.getAddress());
            //暂时传空
            jsonObject.put("unfinishedWork", "");
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("type", mVisitType);
            jsonObject.put("beginTime", mServerTime);
            jsonObject.put("summary", summaryActivityBackData);
            jsonObject.put("photos", photoArrays);
            jsonObject.put("material", materialParamArray);
            jsonObject.put("inventory", repertoryParamArray);
            if (awardParamArray != null) {
                jsonObject.put("bottle", awardParamArray);
            }
            if (competeParamArray != null) {
                jsonObject.put("competeNames", competeParamArray);
            }
            Log.e("totalParams", jsonObject.toString() + "StartVisitActivity");
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addAssistLog", jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return StartVisitActivity.this;
                }

                @Override
                public void onFailure(int requestCode, String errorStr) {
                    cancelDialog();
                    ToastUtil.show(errorStr);
                }

                @Override
                public void onSuccess(String responseStr, String msg) {
                    cancelDialog();
                    DataManagerUtil.clearPartData(StartVisitActivity.this);
                    ToastUtil.show(getResources().getString(R.string.visit_plan_associat_visit_complete));
                    setResult(Activity.RESULT_OK);
                    StartVisitActivity.this.finish();
                }
            });
        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
        }
    }

    //跳转到网页
    private void startWebActivity() {
        // Regular merchants (1) open the order report web page. Partners (2) open the agency order
        // page with order info built from the detail response fields. Any other type opens the
        // screen with no path.
        Intent intent = new Intent(this, OrderManageActivity.class);
        intent.putExtra("merchantType", merchantType);
        intent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
        if (merchantType == 1) {//如果是普通经销商
            intent.putExtra("path", "https://jxbweb.fieldsales.example/#/Order/Report/index");
        } else if (merchantType == 2) {//如果是商务合作
            intent.putExtra("path", URLConstant.AGENCY_ORDER_REPORTED_URL);
            intent.putExtra("orderInfo", AgencyDetailInternationalActivity.agencyOrderParam(
                    mVisitPlanListItemBean.getMerchantId(),
                    mVisitPlanListItemBean.getName(),
                    serviceCode, compact, address, mobilePhone, telephone, owner, latitude, longitude));
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Display, award, inventory and order count as done only when the child returns a result
        // code equal to its request code. Competitor needs 1, and atmosphere, summary and labels
        // need RESULT_OK.
        if (requestCode == VISIT_DISPLAY && resultCode == VISIT_DISPLAY) {
            mDisplayIsComplete.setText(already);
            mDisplayIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            // Display and atmosphere changes reset the summary, because the summary was written
            // against the totals passed as currentIntegrate.
            clearSummaryData();
        }
        if (requestCode == VISIT_AWARD && resultCode == VISIT_AWARD) {
            mAwardIsComplete.setText(already);
            mAwardIsComplete.setTextColor(getResources().getColor(R.color.green_color));
        }

        if (requestCode == VISIT_REPERTORY && resultCode == VISIT_REPERTORY) {
            mRepertoryIsComplete.setText(already);
            mRepertoryIsComplete.setTextColor(getResources().getColor(R.color.green_color));
        }
        if (requestCode == VISIT_ORDER && resultCode == VISIT_ORDER) {
            mOrderIsComplete.setText(already);
            mOrderIsComplete.setTextColor(getResources().getColor(R.color.green_color));
        }
        // New labels change the merchant details, so they are fetched again. That also rebuilds
        // competeList from the response.
        if (requestCode == REQUEST_CODE_LABEL && resultCode == RESULT_OK) {
            // Labels are the one step whose done state is not written to the local row here.
            mLabelIsComplete.setText(already);
            mLabelIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            //标签已更新，重新请求一份客户详情
            requestUserLocation();
        }

        // The returned selection replaces the in-memory list and is saved into the first local
        // row, creating that row if none exists, together with the already label for the
        // competitor step.
        if (requestCode == VISIT_COMPLETE && resultCode == 1) {
            mCompeteProductCheckedList = data.getStringArrayListExtra("competeProductList");
            String competeProduct = JSON.toJSONString(mCompeteProductCheckedList);
            // A null or empty serialization is stored as an empty string rather than null.
            competeProduct = TextUtils.isEmpty(competeProduct) ? "" : competeProduct;
            List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
            if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
                visitPlanLocalListDataList.get(0).setmCompeteProductCheckedList(competeProduct);
                visitPlanLocalListDataList.get(0).setmCompeteIsComplete(already);
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListDataList.get(0));
            } else {
                VisitPlanLocalListData visitPlanLocalListData = new VisitPlanLocalListData();
                visitPlanLocalListData.setmCompeteProductCheckedList(competeProduct);
                visitPlanLocalListData.setmCompeteIsComplete(already);
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData);
            }
            mCompeteIsComplete.setText(already);
            mCompeteIsComplete.setTextColor(getResources().getColor(R.color.green_color));
        }

        if (requestCode == VISIT_ATMOSPHERE && resultCode == Activity.RESULT_OK) {
            mAtmosphereIsComplete.setText(already);
            mAtmosphereIsComplete.setTextColor(getResources().getColor(R.color.green_color));
            clearSummaryData();
        }

        if (requestCode == VISIT_SUMMARY && resultCode == Activity.RESULT_OK) {
            mSummaryIsComplete.setText(already);
            mSummaryIsComplete.setTextColor(getResources().getColor(R.color.green_color));
        }
        // Recreating reruns onCreate, so aiVersion checks the preference again and decides which
        // screen to show.
        if (requestCode == REQUEST_CODE_AI && resultCode == REQUEST_CODE_AI) {
            StartVisitActivity.this.recreate();
        }
        // Leaving the AI screen with RESULT_CANCELED also closes this one, with RESULT_OK, so the
        // previous page refreshes.
        if (requestCode == REQUEST_CODE_AI && resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Does nothing unless the stored summary is non-empty. In that case it clears the summary text
     * and its status, shows the not label in red, and saves the row.
     */
    private void clearSummaryData() {
        List<VisitPlanLocalListData> visitPlanLocalListDataList = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (visitPlanLocalListDataList != null && visitPlanLocalListDataList.size() > 0) {
            VisitPlanLocalListData visitPlanLocalListData = visitPlanLocalListDataList.get(0);
            //如果总量数字改变 ，那么拜访备注变成未拜访，备注本地缓存也要清空
            if (!TextUtils.isEmpty(visitPlanLocalListData.getSummaryActivityBackData())) {
                visitPlanLocalListData.setSummaryActivityBackData("");
                visitPlanLocalListData.setmSummaryIsComplete("");
                mSummaryIsComplete.setText(not);
                mSummaryIsComplete.setTextColor(getResources().getColor(R.color.red_color));
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(visitPlanLocalListData);
            }
        }
    }

    /**
     * 判断此次拜访是否已拍摄并上传所需照片
     *
     * @return 照片是否满足要求
     */
    public boolean isTakePhoto(boolean isLose) {
        // Picture rows are read by position: row 0 is the door photo and row 1 the display photo.
        // Any row with status 1 or 3 stops the check with the matching re-upload message from
        // pictureNames.
        List<VisitPlanPictureBean> pictureBeanList = DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().loadAll();
        if (pictureBeanList != null && pictureBeanList.size() > 0) {
            int doorHead = -1;//门头状态
            int display = -1;//陈列状态
            for (int k = 0; k < pictureBeanList.size(); k++) {
                VisitPlanPictureBean pictureBean = pictureBeanList.get(k);
                // Only the first two rows set these states. With a single row, display stays -1
                // and a completed visit is refused.
                if (k == 0) {
                    doorHead = pictureBean.getStatus();
                }
                if (k == 1) {
                    display = pictureBean.getStatus();
                }
                // With statuses [2, 1, 2], the loop stops at k = 1 and shows pictureNames[1]
                // before the door or display rules are checked.
                if (pictureBean.getStatus() == 3 || pictureBean.getStatus() == 1) {
                    ToastUtil.show(pictureNames[k]);
                    return false;
                }
            }
            //拜访丢失 仅需拍摄门头照片
            if (isLose) {
                // A lost visit needs only the door photo (row 0) to have status 2.
                if (doorHead == 2) {
                    //表示有上传成功的照片
                    return true;
                } else {
                    ToastUtil.show(getResources().getString(R.string.visit_plan_please_take_door_photo));
                    return false;
                }
            }
            //拜访完成 必须拍摄门头照片与陈列照片
            else {
                // A completed visit needs status 2 on both the door and display rows. The door
                // photo is reported first when both are missing.
                if (doorHead == 2 && display == 2) {
                    return true;
                } else if (doorHead != 2) {
                    ToastUtil.show("请拍摄门头照");
                    return false;
                } else if (display != 2) {
                    ToastUtil.show("请拍摄陈列照");
                    return false;
                }
            }
        } else {
            ToastUtil.show(getResources().getString(R.string.visit_plan_please_take_photo));
        }
        // Reached when there are no picture rows at all, after the take-photo message is shown.
        return false;
    }


    @Override
    protected void onDestroy() {
        // Releases both location sources: the map-SDK client with its listener, and the Android
        // LocationManager listener.
        super.onDestroy();
        if (null != locationClient) {
            if (visitBDLocationListener != null) {
                locationClient.unRegisterLocationListener(visitBDLocationListener);
            }
            locationClient.stop();
            this.locationClient = null;
        }
        if (mLocationManager != null && androidLocationListener != null) {
            mLocationManager.removeUpdates(androidLocationListener);
        }
    }


    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, the system back key always reports RESULT_OK, so the
        // previous page refreshes whether or not a sign happened.
        setResult(Activity.RESULT_OK);
        this.finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to instrumentation before default handling.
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
    protected void onStart() {
        // The start and stop overrides only report lifecycle changes to instrumentation around the
        // default behavior.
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
