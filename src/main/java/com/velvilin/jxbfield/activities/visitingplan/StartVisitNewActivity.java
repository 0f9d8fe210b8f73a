/*
 * Runs one store visit from sign-in to leaving. It shows the client, signs the user in by
 * location, opens six visit steps, and at the end posts a visit log, an assisted-visit log or a
 * no-visit log. Visit state is split between fields and local database tables: photos, recognition
 * results, atmosphere materials, the summary and the sign-in record are read at start and read
 * again when a step screen returns. Each location action sets mLocationType and requests
 * permissions, and locationResult then branches on that value to pick the request. Menu item flags
 * decide, through canCommitData, when sign-out and the no-visit button are offered, and
 * onBackPressed saves those flags.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.visit.VisitMenuAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AtmospherePhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAllAiDataBean;
import com.velvilin.jxbfield.beans.visitplanbeans.JsonsRootBean;
import com.velvilin.jxbfield.beans.visitplanbeans.MaterialParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StartVisitMenuNewBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoLocalBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitNewItemBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.AiVisitLocationListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.VisitLosePopupNewWindow;
import com.velvilin.jxbfield.ui.popup.VisitNewItemPopupWindow;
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
 * Handles its own button clicks and menu item taps. permissionSuccess and
 * SIGN_LOCATION_PERMISSION_REQUEST_CODE plug into the base screen's permission flow.
 */
public class StartVisitNewActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    private RelativeLayout mToolbarMainRl;
    private ImageButton mToolbarBackIb;
    private TextView mToolbarTitleTv;
    /**
     * Toolbar right-hand text that acts as the no-visit button; canCommitData decides whether it
     * is visible.
     */
    private TextView mLoseTv;
    private ImageView mClientAvatorIv;
    private TextView mClientNameTv;
    private TextView mClientAddressTv;
    private TextView mClientLastVisitTimeTv;
    /**
     * Sign-in button; once signed in it becomes plain text showing the hour and minute of sign-in.
     */
    private TextView mSignTv;
    /**
     * Sign-out button; canCommitData enables it only when the required menu steps are done.
     */
    private TextView mSignOutTv;
    private NoScrollListView mVisitMenuLv;
    private LinearLayout mContentLl;
    private ImageView clientDetailTv;
    private TextView mSwitchVersionTv;

    private Intent mIntent;
    private VisitMenuAdapter mVisitMenuAdapter;
    /**
     * One bean per menu title; list position equals the onItemClick case and the index used in
     * onActivityResult and canCommitData. Saved as JSON on back press and restored by initMenus.
     */
    private List<StartVisitMenuNewBean> mStartVisitMenuNewBeans;

    /**
     * Step results loaded from the database. Each stays null when nothing is stored, which is why
     * every reader checks for null first.
     */
    private List<StorefrontPhotoBean> mLocalPhotoBeans;
    private List<DisplayAiPhotoBean> mDisplayPhotos;
    /**
     * Only element 0 of this list is read when building request bodies.
     */
    private List<AiRecognitionResultBeanNew> mDisplayResults;
    private List<DisplayAiPhotoBean> mAtmospherePhotos;
    /**
     * Six titles whose order fixes what each menu position 0 to 5 means throughout the class.
     */
    private String[] mMenuTitles = {"门头拍照", "陈列库存", "氛围营造", "订单上报", "网点标签", "离店总结"};
    /**
     * Indexed by mVisitType - 1, so visitType must be 1, 2 or 3.
     */
    private String[] mTitles = {"计划拜访", "临时拜访", "协访"};
    private JsonsRootBean mClientDetailBean;
    private VisitPlanListItemBean mVisitPlanListItemBean;
    /**
     * Last visit record from requestLastSummaryContent; its summary is shown in a dialog after a
     * successful sign-in.
     */
    private SummaryScoresBean mSummaryScoresBean;
    /**
     * Summary text saved by the summary screen and sent as "summary" in the visit log.
     */
    private String mSummaryActivityBackData;
    /**
     * Address from the latest location result, stored with the sign-in record.
     */
    private String mCurrentAddress;

    /**
     * Filled from the client detail's compete list as "id==className  spec" strings.
     */
    private List<String> competeList = new ArrayList<>();
    /**
     * Materials with a non-zero count, rebuilt after the atmosphere step and passed to the summary
     * screen as "currentIntegrate".
     */
    private List<MaterialParamBean> materialParamLists = new ArrayList<>();
    /**
     * 1 selects the merchant detail endpoint and the web order page; 2 selects the supplier detail
     * endpoint and the agency order page. Overwritten from the plan item in initData.
     */
    private int merchantType = 1;
    /**
     * What to do once a location result arrives: 1 sign in, 2 sign out of a visit of type 1 or 2,
     * 3 sign out of a type 3 visit, 4 no-visit for type 1 or 2, 5 no-visit for type 3.
     */
    private int mLocationType = 1;
    /**
     * Visit type from the intent. Type 3 adds apply fields and uses the assist endpoints; type 2
     * keeps the no-visit button hidden.
     */
    private int mVisitType = 1;
    /**
     * True once signed in for this plan's merchant; the menu items refuse to open while it is
     * false.
     */
    private boolean mSign = false;

    /**
     * Result code returned to the caller when the user switches visit version.
     */
    public static final int RESULT_CODE_AI = 10;
    /**
     * Request codes for the step screens. VISIT_AWARD and VISIT_LABEL are also compared with menu
     * positions in initMenus, which makes positions 3 and 4 optional.
     */
    private static final int VISIT_PHOTOS = 1;
    private static final int VISIT_DISPLAY = 2;
    private static final int VISIT_AWARD = 3;
    private static final int VISIT_LABEL = 4;
    private static final int VISIT_ORDER = 5;
    private static final int VISIT_COMPLETE = 6;
    private static final int VISIT_ATMOSPHERE = 7;
    private static final int VISIT_SUMMARY = 8;

    /**
     * Saves the menu flags as JSON in the StartVisitMenuBean table on a background thread, then
     * returns RESULT_OK and finishes. initMenus reads the first row of that table back on the next
     * opening.
     */
    @Override
    public void onBackPressed() {
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A fresh bean each time; insertOrReplace decides by the bean's key whether an
                // existing row is replaced.
                StartVisitMenuBean mStartVisitMenuBean = new StartVisitMenuBean();
                mStartVisitMenuBean.setVisitMenuStrings(JSON.toJSONString(mStartVisitMenuNewBeans));
                DaoHelper.getInstance().getDaoSession().getStartVisitMenuBeanDao().insertOrReplace(mStartVisitMenuBean);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate; initView then runs the whole setup chain.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_visit_new);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds and styles the views and wires their listeners. It ends with initData, so every view
     * is found before any data is written into it.
     */
    public void initView() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
        View decorView = getWindow().getDecorView();
        // Flag value 0 clears all system UI visibility flags and leaves the status bar in its
        // default style over the blue color.
        decorView.setSystemUiVisibility(0);

        mToolbarMainRl = findViewById(R.id.toolbar_main_rl);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));

        mToolbarBackIb = findViewById(R.id.toolbar_back_ib);
        mToolbarBackIb.setImageResource(R.mipmap.ic_toolbar_back_white);
        // The toolbar back arrow goes through onBackPressed, so the menu flags are saved in both
        // cases.
        mToolbarBackIb.setOnClickListener(view -> onBackPressed());

        mToolbarTitleTv = findViewById(R.id.toolbar_title_tv);
        mToolbarTitleTv.setTextColor(getResources().getColor(R.color.white_color));

        mLoseTv = findViewById(R.id.toolbar_right_tv);
        mLoseTv.setTextColor(getResources().getColor(R.color.white_color));
        mLoseTv.setOnClickListener(this);
        // Reused as the no-visit button; on click it leads to mLocationType 4 or 5.
        mLoseTv.setText("失访");

        mClientAvatorIv = findViewById(R.id.avator_iv);
        mClientNameTv = findViewById(R.id.client_name_tv);
        mClientAddressTv = findViewById(R.id.client_address_tv);
        mClientLastVisitTimeTv = findViewById(R.id.client_last_visit_time_tv);

        mSignTv = findViewById(R.id.sign_tv);
        mSignOutTv = findViewById(R.id.sign_out_tv);
        mSignTv.setOnClickListener(this);
        mSignOutTv.setOnClickListener(this);

        // The adapter starts empty; initMenus supplies the beans.
        mVisitMenuAdapter = new VisitMenuAdapter(this);
        mVisitMenuLv = findViewById(R.id.visit_menu_lv);
        mVisitMenuLv.setAdapter(mVisitMenuAdapter);
        mVisitMenuLv.setOnItemClickListener(this);

        mContentLl = findViewById(R.id.content_ll);
        // Tapping the client header opens the client detail screen.
        mContentLl.setOnClickListener(this);

        clientDetailTv = findViewById(R.id.next_iv);
        clientDetailTv.setOnClickListener(this);

        mSwitchVersionTv = findViewById(R.id.switch_visit_version_tv);
        mSwitchVersionTv.setOnClickListener(this);

        // Data loading runs only after every view above is bound.
        initData();
    }

    /**
     * The call order matters. Local step data is loaded before the menu. isSign runs before
     * initMenus, so the menu beans are still null and updateSignTv only styles the button.
     * requestUserLocation fills mClientDetailBean asynchronously, and sign-in and every log need
     * it. initMenus runs last and calls canCommitData, which reads the mSign value isSign set.
     */
    private void initData() {
        // The plan item extra must be present; the next line reads from it without a check.
        mVisitPlanListItemBean = (VisitPlanListItemBean) getIntent().getSerializableExtra("visitPlanListItemBean");
        mVisitType = getIntent().getIntExtra("visitType", 1);
        merchantType = mVisitPlanListItemBean.getMerchantType();

        // Example: visitType 2 shows mTitles[1] as the toolbar title.
        mToolbarTitleTv.setText(mTitles[mVisitType - 1]);
        getLocalData();
        isSign();
        initClient();
        requestUserLocation();
        requestLastSummaryContent();
        initMenus();
    }

    /**
     * Restores step results saved by earlier step screens. Only the first row of each table is
     * used, and fields stay null when the table is empty.
     */
    private void getLocalData() {
        List<StorefrontPhotoLocalBean> storefrontPhotoLocalBeans = DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().loadAll();
        if (storefrontPhotoLocalBeans != null && storefrontPhotoLocalBeans.size() > 0) {
            mLocalPhotoBeans = JSONArray.parseArray(storefrontPhotoLocalBeans.get(0).getStorefrontPhotoStrings(), StorefrontPhotoBean.class);
        }
        // Display recognition data is stored under key 0; the same key is read again in
        // onActivityResult.
        DisplayAllAiDataBean mDisplayAllAiDataBean = DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().load(0L);
        if (mDisplayAllAiDataBean != null) {
            String ai_Photos_Strings = mDisplayAllAiDataBean.getPhotoUrlStrings();
            String Ai_Datas_String = mDisplayAllAiDataBean.getLocalDataStrings();
            mDisplayPhotos = JSONArray.parseArray(ai_Photos_Strings, DisplayAiPhotoBean.class);
            mDisplayResults = JSONArray.parseArray(Ai_Datas_String, AiRecognitionResultBeanNew.class);
        }
        List<AtmospherePhotoBean> atmospherePhotoBeans = DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().loadAll();
        if (atmospherePhotoBeans != null && atmospherePhotoBeans.size() > 0) {
            mAtmospherePhotos = JSONArray.parseArray(atmospherePhotoBeans.get(0).getAtmospherePhotoUrlStrings(), DisplayAiPhotoBean.class);
        }
        // The summary text lives in the same row that also holds the atmosphere list used by the
        // request builders.
        List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
            mSummaryActivityBackData = visitPlanLocalListData.get(0).getSummaryActivityBackData();
        }
    }

    /**
     * Restores the signed-in state from the stored sign record, so reopening the screen mid-visit
     * keeps the sign time.
     */
    private void isSign() {
        // Only the first stored record counts. Its time is cut from 8 characters before the end to
        // 3 before, so a value ending in 09:15:42 shows as 09:15.
        List<AlreadySignBean> alreadySignBeans = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
        String signText = "签到开始拜访";
        // signText becomes the stored time only when a record exists, has not timed out and
        // belongs to this merchant. The stored time needs at least 8 characters.
        if (alreadySignBeans != null && alreadySignBeans.size() > 0) {
            // hour and minute part of the stored sign-in time
            String noTicketTime = alreadySignBeans.get(0).getmServerTime().substring(alreadySignBeans.get(0).getmServerTime().length() - 8, alreadySignBeans.get(0).getmServerTime().length() - 3);
            // An expired record clears the partial visit data and leaves the visit unsigned.
            if (DataManagerUtil.timeOut()) {
                DataManagerUtil.clearPartData(this);
                mSign = false;
            } else {
                // The sign-in counts only if the record's merchant equals this plan's merchant.
                mSign = mVisitPlanListItemBean.getMerchantId().equals(alreadySignBeans.get(0).getAlreadySignMerchantId());
                // Taken from the record even when the merchant differs; it is sent later as
                // beginTime.
                mServerTime = alreadySignBeans.get(0).getmServerTime();
                if (mSign) {
                    signText = noTicketTime;
                }
            }
        }
        // Runs in every branch, so the button always reflects mSign.
        updateSignTv(signText);
    }

    /**
     * Signed: flat blue right-aligned text, disabled so no second sign-in is possible. Unsigned: a
     * blue filled button showing the prompt. It then copies mSign into every menu bean and redraws
     * the list, which is skipped while the beans are not loaded yet.
     */
    private void updateSignTv(String signText) {
        if (mSign) {
            mSignTv.setBackgroundResource(0);
            mSignTv.setText(signText);
            mSignTv.setTextColor(getResources().getColor(R.color.blue_color));
            mSignTv.setGravity(Gravity.RIGHT);
            mSignTv.setEnabled(false);
        } else {
            mSignTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mSignTv.setText(signText);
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
    }

    /**
     * Shows the plan's name and address, with fixed placeholder text when the plan item is null.
     */
    private void initClient() {
        mClientNameTv.setText(mVisitPlanListItemBean == null ? "客户名字" : mVisitPlanListItemBean.getName());
        mClientAddressTv.setText(mVisitPlanListItemBean == null ? "客户地址" : mVisitPlanListItemBean.getAddress());
        // The avatar goes through GlideUtil into the header image.
        GlideUtil.displayUserAvatar(mVisitPlanListItemBean.getAvatar(), mClientAvatorIv);
    }

    /**
     * Fetches the client detail record, not the device position. It holds the stored coordinates
     * given to the location listener and sent in every log, plus the fields the label, order and
     * atmosphere steps pass on.
     */
    private void requestUserLocation() {
        showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        // Merchant type 1 uses the merchant detail endpoint; any other value uses the supplier
        // detail endpoint.
        String url = merchantType == 1 ? "https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail"
                : "https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail";
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            // Without the detail the visit cannot go on, so the screen closes.
            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                cancelDialog();
                finish();
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                try {
                    // Parsed with Gson into JsonsRootBean; the catch below only handles fastjson's
                    // JSONException.
                    mClientDetailBean = GsonUtil.parseJsonWithGson(resultJson, JsonsRootBean.class);
                    if (mClientDetailBean.getCompeteList() != null && mClientDetailBean.getCompeteList().size() > 0) {
                        for (int i = 0; i < mClientDetailBean.getCompeteList().size(); i++) {
                            // Example: id 12, class name A and spec 500ml give "12==A  500ml".
                            // Entries are appended, so repeat calls such as the one after the
                            // label step add them again.
                            competeList.add(mClientDetailBean.getCompeteList().get(i).getId() + "=="
                                    + mClientDetailBean.getCompeteList().get(i).getClassName() + "  "
                                    + mClientDetailBean.getCompeteList().get(i).getSpec());
                        }
                    }
                    // Either coordinate being exactly 0 counts as a bad address: a toast asks for
                    // an address change and the screen closes.
                    if (mClientDetailBean.getLatitude() == 0 || mClientDetailBean.getLongitude() == 0) {
                        ToastUtil.show(getResources().getString(R.string.visit_plan_address_exception_need_change));
                        finish();
                    }
                } catch (JSONException e) {
                    // Only the dialog is closed here; mClientDetailBean keeps whatever it held.
                    cancelDialog();
                }
            }
        });
    }

    /**
     * Restores the saved menu flags if a row exists, otherwise builds six fresh beans. It then
     * refreshes the list and the sign-out and no-visit buttons.
     */
    private void initMenus() {
        List<StartVisitMenuBean> startVisitMenuBeans = DaoHelper.getInstance().getDaoSession().getStartVisitMenuBeanDao().loadAll();
        if (startVisitMenuBeans != null && startVisitMenuBeans.size() > 0) {
            mStartVisitMenuNewBeans = JSONArray.parseArray(startVisitMenuBeans.get(0).getVisitMenuStrings(), StartVisitMenuNewBean.class);
        } else {
            mStartVisitMenuNewBeans = new ArrayList<>();
            // 6 matches the length of mMenuTitles.
            for (int i = 0; i < 6; i++) {
                StartVisitMenuNewBean startVisitMenuBean = new StartVisitMenuNewBean();
                startVisitMenuBean.setAlready(false);
                // i is compared with VISIT_AWARD (3) and VISIT_LABEL (4), so positions 3 and 4
                // start as not needed.
                if (i == VISIT_AWARD || i == VISIT_LABEL) {
                    startVisitMenuBean.setNeed(false);
                } else {
                    startVisitMenuBean.setNeed(true);
                }
                // For this province id, positions 0 and 2 are also not needed. Example: the need
                // flags become false, true, false, false, false, true, which matches
                // canCommitData's branch that requires only positions 1 and 5.
                if (UserInfoUtil.getProvinceId() == 62002582) {
                    if (i == 0 || i == 2) {
                        startVisitMenuBean.setNeed(false);
                    }
                }
                startVisitMenuBean.setTitle(mMenuTitles[i]);
                mStartVisitMenuNewBeans.add(startVisitMenuBean);
            }
        }
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The three location actions only set mLocationType and ask for permissions; the real work
        // runs in locationResult. Example: sign-out on a type 3 visit sets 3, which leads to
        // showDataInPop(3) and then assistVisitComplete.
        switch (v.getId()) {
            case R.id.sign_tv:
                mLocationType = 1;
                location();
                break;
            case R.id.sign_out_tv:
                if (mVisitType == 1 || mVisitType == 2) {
                    mLocationType = 2;
                } else {
                    mLocationType = 3;
                }
                location();
                break;
            case R.id.toolbar_right_tv:
                if (mVisitType == 1 || mVisitType == 2) {
                    mLocationType = 4;
                } else {
                    mLocationType = 5;
                }
                location();
                break;
            // Enter flag 1 plus the plan's merchant id, type and address open the client detail
            // screen.
            case R.id.content_ll:
                Intent intent = new Intent(this, TerminalClientDetailActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                intent.putExtra("clientId", mVisitPlanListItemBean.getMerchantId());
                intent.putExtra("merchantType", mVisitPlanListItemBean.getMerchantType());
                intent.putExtra("address", mVisitPlanListItemBean.getAddress());
                startActivity(intent);
                break;
            // Clears the partial visit data and sets the "isAiVersion" preference on a background
            // thread, then returns RESULT_CODE_AI and finishes.
            case R.id.switch_visit_version_tv:
                new MyAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        DataManagerUtil.clearPartData(StartVisitNewActivity.this);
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
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requests location, phone state and storage permissions together; the result arrives in
     * permissionSuccess under SIGN_LOCATION_PERMISSION_REQUEST_CODE.
     */
    private void location() {
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                this, SIGN_LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * Matched in permissionSuccess to start locating.
     */
    private static final int SIGN_LOCATION_PERMISSION_REQUEST_CODE = 0x09;
    /**
     * Created once and reused on later location attempts.
     */
    private AiVisitLocationListener aiVisitLocationListener;

    /**
     * The running location client, or null when none is running.
     */
    private LocationClient locationClient;

    /**
     * Gives the listener this screen and the client's stored coordinates, stops any earlier
     * client, then starts a new one. It needs mClientDetailBean, which only requestUserLocation's
     * response fills.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        switch (requestCode) {
            case SIGN_LOCATION_PERMISSION_REQUEST_CODE:
                if (aiVisitLocationListener == null) {
                    aiVisitLocationListener = new AiVisitLocationListener();
                }
                aiVisitLocationListener.setData(this, mClientDetailBean.getLatitude(), mClientDetailBean.getLongitude());
                // Stopping the old client first means at most one client holds the listener.
                unregisterMapClient();
                locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, aiVisitLocationListener);
                break;
        }
    }

    /**
     * Keeps the reported address and acts according to the action chosen in onClick.
     */
    public void locationResult(double distance, double longitude, String address) {
        mCurrentAddress = address;
        switch (mLocationType) {
            case 1:
                updateVisitStatus();
                break;
            case 2:
                showDataInPop(2);
                break;
            case 3:
                showDataInPop(3);
                break;
            case 4:
                // Types 3 and 4 are passed to the no-visit popup.
                showInputLoseReason(3);
                break;
            case 5:
                showInputLoseReason(4);
                break;
        }
    }

    /**
     * Sign-out goes through the new-item check before any log is posted.
     */
    private void showDataInPop(int type) {
        checkNewItem(type);
    }

    /**
     * Posts the current inventory and materials, then shows the returned items in a popup anchored
     * to the sign-out button. Confirming the popup posts the visit log: the own-visit log for type
     * 2, the assisted log for type 3.
     */
    public void checkNewItem(int type) {
        showDialog(this);
        String param = getNewItemParam();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/checkNewItem", param, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                cancelDialog();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                VisitNewItemBean visitNewItemBean = JSONObject.parseObject(resultJson, VisitNewItemBean.class);
                VisitNewItemPopupWindow visitNewItemPopupWindow = new VisitNewItemPopupWindow(StartVisitNewActivity.this, mSignOutTv);
                visitNewItemPopupWindow.setOnclickListener(new VisitNewItemPopupWindow.OnclickListener() {
                    @Override
                    public void onclick() {
                        // 2: own visit, 3: assisted visit
                        if (type == 2) {
                            visitComplete();
                        } else if (type == 3) {
                            assistVisitComplete();
                        }
                    }
                });
                // The popup receives the server response together with the local recognition
                // results.
                visitNewItemPopupWindow.setData(visitNewItemBean, mDisplayResults);
            }
        });
    }

    /**
     * Builds the new-item check body from recognition result 0's product list and the stored
     * atmosphere materials, plus the merchant id.
     */
    private String getNewItemParam() {
        JSONArray inventory = new JSONArray();
        if (mDisplayResults != null && mDisplayResults.size() > 0) {
            AiRecognitionResultBeanNew currentResultData = mDisplayResults.get(0);
            for (int i = 0; i < currentResultData.getProductList().size(); i++) {
                JSONObject inventoryObject = new JSONObject();
                String prodNameShort = currentResultData.getProductList().get(i).getMdmShortName();
                String prodName = currentResultData.getProductList().get(i).getMdmName();
                inventoryObject.put("id", currentResultData.getProductList().get(i).getSkuCode());
                // The short name is preferred; the full name is used only when the short name is
                // empty.
                if (TextUtils.isEmpty(prodNameShort)) {
                    inventoryObject.put("name", prodName);
                } else {
                    inventoryObject.put("name", prodNameShort);
                }
                inventoryObject.put("num", currentResultData.getProductList().get(i).getProductNum());
                // spec is always sent as 0.
                inventoryObject.put("spec", 0);
                inventory.add(inventoryObject);
            }
        }
        JSONArray material = new JSONArray();
        // The atmosphere list is read fresh from the database on every call, so the removals below
        // never touch stored data.
        List<VisitPlanLocalListData> localListDatas = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (localListDatas != null && localListDatas.size() > 0) {
            List<AtmosphereListBean> atmosphereList = GsonUtil.parseJsonArrayWithGson(localListDatas.get(0).getAtmosphereListBeans(), AtmosphereListBean.class);
            if (atmosphereList != null && atmosphereList.size() > 0) {
                for (int i = 0; i < atmosphereList.size(); i++) {
                    for (int j = 0; j < atmosphereList.get(i).getBrandMaterialList().size(); j++) {
                        for (int k = 0; k < atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {
                            // Zero-count entries are removed and k steps back so the next entry is
                            // not skipped. Example: counts 0, 2, 0 leave a single material with
                            // count 2.
                            if (atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                k--;
                            } else {
                                JSONObject atmosphereObject = new JSONObject();
                                atmosphereObject.put("id", atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                atmosphereObject.put("name", atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                atmosphereObject.put("num", atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                // Unlike getParam's material entries, these carry a unit.
                                atmosphereObject.put("unit", atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getUnit());
                                material.add(atmosphereObject);
                            }
                        }
                    }
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("material", material);
            jsonObject.put("inventory", inventory);
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            Log.e("totalParams", jsonObject.toString() + "===StartVisitNewActivity");
        } catch (JSONException e) {
            cancelDialog();
            ToastUtil.show(e.toString());
        }
        return jsonObject.toString();
    }

    /**
     * Builds the full visit log body sent by visitComplete and assistVisitComplete from the
     * photos, recognition result 0, the stored materials, the sign time and the summary.
     */
    private String getParam() {
        JSONArray photos = new JSONArray();
        JSONArray detectionPhoto = new JSONArray();
        JSONArray remakePhoto = new JSONArray();
        // photos lists storefront pictures first, then display photos, then atmosphere photos,
        // skipping empty URLs.
        if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
            for (StorefrontPhotoBean storefrontPhotoBean : mLocalPhotoBeans) {
                if (!TextUtils.isEmpty(storefrontPhotoBean.getPictureUrl())) {
                    photos.add(storefrontPhotoBean.getPictureUrl());
                }
            }
        }

        if (mDisplayPhotos != null && mDisplayPhotos.size() > 0) {
            for (DisplayAiPhotoBean displayAiPhotoBean : mDisplayPhotos) {
                // Entries whose URL is "add" are left out. Display photos also go into
                // detectionPhoto, and those marked "recapture" into remakePhoto.
                if (!TextUtils.isEmpty(displayAiPhotoBean.getPhotoUrl()) && !"add".equals(displayAiPhotoBean.getPhotoUrl())) {
                    photos.add(displayAiPhotoBean.getPhotoUrl());
                    detectionPhoto.add(displayAiPhotoBean.getPhotoUrl());
                    if ("recapture".equals(displayAiPhotoBean.getRemakePhoto())) {
                        remakePhoto.add(displayAiPhotoBean.getPhotoUrl());
                    }
                }
            }
        }
        if (mAtmospherePhotos != null && mAtmospherePhotos.size() > 0) {
            for (DisplayAiPhotoBean displayAiPhotoBean : mAtmospherePhotos) {
                if (!TextUtils.isEmpty(displayAiPhotoBean.getPhotoUrl()) && !"add".equals(displayAiPhotoBean.getPhotoUrl())) {
                    photos.add(displayAiPhotoBean.getPhotoUrl());
                }
            }
        }
        JSONArray competeDisplayResult = new JSONArray();
        JSONArray competeProductDetail = new JSONArray();
        JSONArray displayResult = new JSONArray();
        JSONArray productDetail = new JSONArray();
        JSONArray inventory = new JSONArray();
        if (mDisplayResults != null && mDisplayResults.size() > 0) {
            AiRecognitionResultBeanNew currentResultData = mDisplayResults.get(0);
            // Each "De" field takes the value from the Ai getter, and its partner field takes the
            // plain getter.
            for (int i = 0; i < currentResultData.getCompleteBrandList().size(); i++) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("brandCode", currentResultData.getCompleteBrandList().get(i).getBrandCode());
                resultObject.put("brandName", currentResultData.getCompleteBrandList().get(i).getBrandName());
                resultObject.put("categoryDeNum", currentResultData.getCompleteBrandList().get(i).getAiKindNum());
                resultObject.put("categoryNum", currentResultData.getCompleteBrandList().get(i).getKindNum());
                resultObject.put("displayDeNum", currentResultData.getCompleteBrandList().get(i).getAiFaceNum());
                resultObject.put("displayNum", currentResultData.getCompleteBrandList().get(i).getFaceNum());
                competeDisplayResult.add(resultObject);
            }
            for (int i = 0; i < currentResultData.getCompeteProductList().size(); i++) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("displayDeNum", currentResultData.getCompeteProductList().get(i).getDisplayDeNum());
                resultObject.put("displayNum", currentResultData.getCompeteProductList().get(i).getSkuNum());
                resultObject.put("mainCode", currentResultData.getCompeteProductList().get(i).getSkuCode());
                resultObject.put("name", currentResultData.getCompeteProductList().get(i).getName());
                competeProductDetail.add(resultObject);
            }
            for (int i = 0; i < currentResultData.getBrandList().size(); i++) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("brandCode", currentResultData.getBrandList().get(i).getBrandCode());
                resultObject.put("brandName", currentResultData.getBrandList().get(i).getBrandName());
                resultObject.put("categoryDeNum", currentResultData.getBrandList().get(i).getAiKindNum());
                resultObject.put("categoryNum", currentResultData.getBrandList().get(i).getKindNum());
                resultObject.put("displayDeNum", currentResultData.getBrandList().get(i).getAiFaceNum());
                resultObject.put("displayNum", currentResultData.getBrandList().get(i).getFaceNum());
                resultObject.put("standDeNum", currentResultData.getBrandList().get(i).getAiShelfNum());
                resultObject.put("standNum", currentResultData.getBrandList().get(i).getShelfNum());
                displayResult.add(resultObject);
            }
            for (int i = 0; i < currentResultData.getProductList().size(); i++) {
                JSONObject resultObject = new JSONObject();
                resultObject.put("displayDeNum", currentResultData.getProductList().get(i).getDisplayDeNum());
                resultObject.put("displayNum", currentResultData.getProductList().get(i).getSkuNum());
                resultObject.put("mainCode", currentResultData.getProductList().get(i).getSkuCode());
                resultObject.put("name", currentResultData.getProductList().get(i).getName());
                productDetail.add(resultObject);
            }
            // The inventory is built the same way as in getNewItemParam.
            for (int i = 0; i < currentResultData.getProductList().size(); i++) {
                JSONObject productObject = new JSONObject();
                String prodNameShort = currentResultData.getProductList().get(i).getMdmShortName();
                String prodName = currentResultData.getProductList().get(i).getMdmName();
                productObject.put("id", currentResultData.getProductList().get(i).getSkuCode());
                if (TextUtils.isEmpty(prodNameShort)) {
                    productObject.put("name", prodName);
                } else {
                    productObject.put("name", prodNameShort);
                }
                productObject.put("num", currentResultData.getProductList().get(i).getProductNum());
                productObject.put("spec", 0);
                inventory.add(productObject);
            }
        }
        List<MaterialParamBean> materialParamBeans = new ArrayList<>();
        // Same zero-count removal as getNewItemParam, but the result is MaterialParamBean objects
        // without a unit.
        List<VisitPlanLocalListData> localListDatas = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
        if (localListDatas != null && localListDatas.size() > 0) {
            List<AtmosphereListBean> atmosphereList = GsonUtil.parseJsonArrayWithGson(localListDatas.get(0).getAtmosphereListBeans(), AtmosphereListBean.class);
            if (atmosphereList != null && atmosphereList.size() > 0) {
                for (int i = 0; i < atmosphereList.size(); i++) {
                    for (int j = 0; j < atmosphereList.get(i).getBrandMaterialList().size(); j++) {
                        for (int k = 0; k < atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {
                            if (atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                k = k - 1;
                            } else {
                                MaterialParamBean materialParamBean = new MaterialParamBean();
                                materialParamBean.setId(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                materialParamBean.setName(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                materialParamBean.setNum(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                materialParamBeans.add(materialParamBean);
                            }
                        }
                    }
                }
            }
        }
        // Serialising and reparsing turns the bean list into a JSONArray of its properties.
        JSONArray material = JSONArray.parseArray(JSON.toJSONString(materialParamBeans));
        JSONObject jsonObject = new JSONObject();
        try {
            // Assisted visits also carry the applicant's id and name, with unfinishedWork empty.
            if (mVisitType == 3) {
                jsonObject.put("applyId", mVisitPlanListItemBean.getApplyId());
                jsonObject.put("applyName", mVisitPlanListItemBean.getApplyName());
                jsonObject.put("unfinishedWork", "");
            }
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
            jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
            jsonObject.put("address", mVisitPlanListItemBean.getAddress());
            jsonObject.put("longitude", mClientDetailBean.getLongitude());
            jsonObject.put("latitude", mClientDetailBean.getLatitude());
            jsonObject.put("type", mVisitType);
            // The sign time from the stored record or the sign-in response.
            jsonObject.put("beginTime", mServerTime);
            jsonObject.put("summary", mSummaryActivityBackData);
            jsonObject.put("photos", photos);
            jsonObject.put("detectionPhoto", detectionPhoto);
            jsonObject.put("remakePhoto", remakePhoto);
            jsonObject.put("competeDisplayResult", competeDisplayResult);
            jsonObject.put("competeProductDetail", competeProductDetail);
            jsonObject.put("displayResult", displayResult);
            jsonObject.put("productDetail", productDetail);
            jsonObject.put("material", material);
            jsonObject.put("inventory", inventory);
            Log.e("totalParams", jsonObject.toString() + "===StartVisitNewActivity");
        } catch (JSONException e) {
            cancelDialog();
            ToastUtil.show(e.toString());
        }
        return jsonObject.toString();
    }

    /**
     * On success, partial visit data is cleared and RESULT_CANCELED is returned. Back navigation
     * hands back the base screen's -10000 and the version switch returns RESULT_CODE_AI, so the
     * caller can tell the three apart.
     */
    public void visitComplete() {
        // The body is built synchronously before the request. On failure the screen stays open and
        // shows the server message.
        showDialog(this);
        String params = getParam();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                cancelDialog();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                // Partial visit data is cleared before the screen closes.
                DataManagerUtil.clearPartData(StartVisitNewActivity.this);
                ToastUtil.show(getResources().getString(R.string.visit_plan_complete_new));
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Same body as visitComplete, posted to the assisted-visit endpoint with its own success
     * message.
     */
    public void assistVisitComplete() {
        showDialog(this);
        String params = getParam();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/addAssistLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                cancelDialog();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                DataManagerUtil.clearPartData(StartVisitNewActivity.this);
                ToastUtil.show(getResources().getString(R.string.visit_plan_associat_visit_complete));
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Created on first use and reused afterwards.
     */
    private VisitLosePopupNewWindow visitLosePopupWindow;

    /**
     * The window is built only on the first call, so its type comes from that call. Resize mode
     * keeps the reason field visible above the keyboard.
     */
    private void showInputLoseReason(int type) {
        if (visitLosePopupWindow == null) visitLosePopupWindow = new VisitLosePopupNewWindow(this, type);
        visitLosePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        visitLosePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        visitLosePopupWindow.show(mLoseTv);
    }

    /**
     * Posts a no-visit log with the given text as summary. Only storefront photos are attached;
     * there are no recognition results, no materials and no type field. Visit type 3 switches to
     * the assisted no-visit endpoint and adds the apply fields.
     */
    public void getVisitSummaryFromPop(String visitSummary) {
        showDialog(this);
        JSONArray photos = new JSONArray();
        if (mLocalPhotoBeans != null && mLocalPhotoBeans.size() > 0) {
            for (StorefrontPhotoBean storefrontPhotoBean : mLocalPhotoBeans) {
                if (!TextUtils.isEmpty(storefrontPhotoBean.getPictureUrl())) {
                    photos.add(storefrontPhotoBean.getPictureUrl());
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        String url = "https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitLog";
        if (mVisitType == 3) {
            jsonObject.put("applyId", mVisitPlanListItemBean.getApplyId());
            jsonObject.put("applyName", mVisitPlanListItemBean.getApplyName());
            jsonObject.put("unfinishedWork", "");
            url = "https://api.fieldsales.example/gateway/channel/visitLog/addNoVisitAssistLog";
        }
        jsonObject.put("userId", UserInfoUtil.getUserId());
        jsonObject.put("userName", UserInfoUtil.getUserName());
        jsonObject.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        jsonObject.put("merchantName", mVisitPlanListItemBean.getName());
        jsonObject.put("address", mVisitPlanListItemBean.getAddress());
        jsonObject.put("longitude", mClientDetailBean.getLongitude());
        jsonObject.put("latitude", mClientDetailBean.getLatitude());
        jsonObject.put("beginTime", mServerTime);
        jsonObject.put("summary", visitSummary);
        jsonObject.put("photos", photos);
        String params = jsonObject.toString();
        OkHttpHelper.getInstance().doPostRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                cancelDialog();
                ToastUtil.show(errMsg);
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                ToastUtil.show(getResources().getString(R.string.visit_plan_lose_visit_complete));
                DataManagerUtil.clearPartData(StartVisitNewActivity.this);
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Unregisters the listener and stops the client. It does nothing when no client is running and
     * leaves locationClient null.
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
     * Posts the sign-in for this merchant, user and visit type. On success the server's
     * currentTime becomes the sign time and is saved locally.
     */
    private void updateVisitStatus() {
        showDialog(this);
        org.json.JSONObject jsonObject = null;
        try {
            jsonObject = new org.json.JSONObject().put("merchantId", mVisitPlanListItemBean.getMerchantId())
                    .put("merchantName", mVisitPlanListItemBean.getName()).put("userId", UserInfoUtil.getUserId())
                    .put("type", mVisitType);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // The org.json body is turned into a string through the monitoring helper.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visitLog/signIn", NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                ToastUtil.show(getResources().getString(R.string.visit_plan_signed_success));
                // Shows the last visit's summary once after signing in, if there is one.
                if (mSummaryScoresBean != null && !TextUtils.isEmpty(mSummaryScoresBean.getSummary())) {
                    HintDialog hintDialog = HintDialog.get(StartVisitNewActivity.this);
                    hintDialog.isHideCancelBtn(true);
                    hintDialog.setContent(mSummaryScoresBean.getSummary());
                    hintDialog.setTitle(getResources().getString(R.string.visit_plan_last_visit_record));
                    hintDialog.display();
                }
                try {
                    org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultJson);
                    String currentTime = jsonObject.getString("currentTime");
                    // Example: a currentTime ending in 14:05:30 shows 14:05 on the sign button.
                    String noTicketTime = currentTime.substring(currentTime.length() - 8, currentTime.length() - 3);
                    mServerTime = currentTime;
                    mSign = true;
                    updateSignTv(noTicketTime);
                    AlreadySignBean alreadySignBean = new AlreadySignBean();
                    alreadySignBean.setmServerTime(currentTime);
                    alreadySignBean.setAlreadySignMerchantId(mVisitPlanListItemBean.getMerchantId());
                    alreadySignBean.setAddress(mCurrentAddress);
                    // Saving the record lets isSign restore this state when the screen is
                    // reopened.
                    DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().insertOrReplace(alreadySignBean);
                } catch (org.json.JSONException e) {
                    // If the time cannot be parsed, mSign stays unchanged and a toast reports it.
                    cancelDialog();
                    ToastUtil.show("签到时间解析失败");
                }
            }
        });
    }

    /**
     * Fills the last visit line and keeps the record for the post-sign-in dialog.
     */
    public void requestLastSummaryContent() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mVisitPlanListItemBean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLog", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return StartVisitNewActivity.this;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String resultJson, String userInfo) {
                cancelDialog();
                mSummaryScoresBean = JSONObject.parseObject(resultJson, SummaryScoresBean.class);
                // A null record and an empty begin time both show "--".
                if (mSummaryScoresBean == null) {
                    mClientLastVisitTimeTv.setText("上次拜访: --");
                } else if (TextUtils.isEmpty(mSummaryScoresBean.getBeginTime())) {
                    mClientLastVisitTimeTv.setText("上次拜访: --");
                } else {
                    mClientLastVisitTimeTv.setText("上次拜访: " + mSummaryScoresBean.getBeginTime());
                }
            }
        });
    }

    /**
     * Sign-in time string, sent as beginTime in every log.
     */
    private String mServerTime;

    /**
     * Menu taps open a step screen only after sign-in; position i matches mMenuTitles. Each screen
     * is started for a result, which onActivityResult handles.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        if (mSign) {
            switch (i) {
                case 0:
                    mIntent = new Intent(this, StorefrontTakePhotoActivity.class);
                    startActivityForResult(mIntent, VISIT_PHOTOS);
                    break;
                case 1:
                    mIntent = new Intent(this, DisplayActivityNewAiActivity.class);
                    mIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    startActivityForResult(mIntent, VISIT_DISPLAY);
                    break;
                case 2:
                    // The atmosphere step also needs mClientDetailBean for the user id and tcode.
                    if (mVisitPlanListItemBean != null) {
                        mIntent = new Intent(this, AtmosphereActivity.class);
                        mIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                        mIntent.putExtra("userId", mClientDetailBean.getUserId());
                        mIntent.putExtra("tcode", mClientDetailBean.getTcode());
                        mIntent.putExtra("complete", true);
                        startActivityForResult(mIntent, VISIT_ATMOSPHERE);
                    }
                    break;
                case 3:
                    Intent intent = new Intent(this, OrderManageActivity.class);
                    intent.putExtra("merchantType", merchantType);
                    intent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    // Type 1 opens the web order page. Type 2 opens the agency order page with
                    // order info built from the client detail. Any other type sends no path.
                    if (merchantType == 1) {
                        intent.putExtra("path", "https://jxbweb.fieldsales.example/#/Order/Report/index");
                    } else if (merchantType == 2) {
                        intent.putExtra("path", URLConstant.AGENCY_ORDER_REPORTED_URL);
                        intent.putExtra("orderInfo", AgencyDetailInternationalActivity.agencyOrderParam(mVisitPlanListItemBean.getMerchantId(), mVisitPlanListItemBean.getName(), mClientDetailBean.getServiceCode(), mClientDetailBean.getCompact(), mClientDetailBean.getAddress(), mClientDetailBean.getMobilephone(), mClientDetailBean.getTelephone(), mClientDetailBean.getOwner(), mClientDetailBean.getLatitude(), mClientDetailBean.getLongitude()));
                    }
                    startActivityForResult(intent, VISIT_ORDER);
                    break;
                case 4:
                    Intent labelIntent = new Intent(this, VisitLabelActivity.class);
                    labelIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                    labelIntent.putExtra("userId", mClientDetailBean.getUserId());
                    labelIntent.putExtra("mlabel", (Serializable) mClientDetailBean.getLabels());
                    startActivityForResult(labelIntent, VISIT_LABEL);
                    break;
                case 5:
                    // For merchant type 1, every needed step other than position 5 must be done
                    // first. Example: position 0 needed but not done gives a toast and no
                    // navigation.
                    if (merchantType == 1) {
                        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
                            for (int j = 0; j < mStartVisitMenuNewBeans.size(); j++) {
                                if (j != 5) {
                                    if (mStartVisitMenuNewBeans.get(j).isNeed() && !mStartVisitMenuNewBeans.get(j).isAlready()) {
                                        ToastUtil.show("请选择完必要数据再离店总结!");
                                        // The instrumentation exit call comes before the early
                                        // return, so every enter call has its matching exit.
                                        NBSActionInstrumentation.onItemClickExit();
                                        return;
                                    }
                                }
                            }
                            mIntent = new Intent(this, SummaryActivity.class);
                            mIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                            mIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                            startActivityForResult(mIntent, VISIT_SUMMARY);
                        }
                    } else if (merchantType == 2) {
                        mIntent = new Intent(this, SummaryActivity.class);
                        mIntent.putExtra("merchantId", mVisitPlanListItemBean.getMerchantId());
                        mIntent.putExtra("merchantType", merchantType);
                        mIntent.putExtra("currentIntegrate", (Serializable) materialParamLists);
                        startActivityForResult(mIntent, VISIT_SUMMARY);
                    }
                    break;
            }
        } else {
            ToastUtil.show("请先签到");
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch reads again what the step screen saved in the database and updates that
        // step's done flag.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VISIT_PHOTOS && resultCode == RESULT_OK) {
            List<StorefrontPhotoLocalBean> storefrontPhotoBeans = DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().loadAll();
            if (storefrontPhotoBeans != null && storefrontPhotoBeans.size() > 0) {
                mLocalPhotoBeans = JSONArray.parseArray(storefrontPhotoBeans.get(0).getStorefrontPhotoStrings(), StorefrontPhotoBean.class);
                // The first stored photo alone decides whether step 0 counts as done or is reset.
                if (!FieldUtil.isTextEmpty(mLocalPhotoBeans.get(0).getPictureUrl())) {
                    changeVisitMenuStatus(0);
                } else {
                    changeVisitMenuStatusDelete(0);
                }
            }
        } else if (requestCode == VISIT_DISPLAY && resultCode == RESULT_OK) {
            DisplayAllAiDataBean mDisplayAllAiDataBean = DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().load(0L);
            if (mDisplayAllAiDataBean != null) {
                String ai_Photos_Strings = mDisplayAllAiDataBean.getPhotoUrlStrings();
                String Ai_Datas_String = mDisplayAllAiDataBean.getLocalDataStrings();
                mDisplayPhotos = JSONArray.parseArray(ai_Photos_Strings, DisplayAiPhotoBean.class);
                mDisplayResults = JSONArray.parseArray(Ai_Datas_String, AiRecognitionResultBeanNew.class);
                // Step 1 is marked done only with more than one display photo entry.
                if (mDisplayPhotos.size() > 1) {
                    changeVisitMenuStatus(1);
                }
            }
        } else if (requestCode == VISIT_ATMOSPHERE && resultCode == RESULT_OK) {
            List<AtmospherePhotoBean> atmospherePhotoBeans = DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().loadAll();
            if (atmospherePhotoBeans != null && atmospherePhotoBeans.size() > 0) {
                mAtmospherePhotos = JSONArray.parseArray(atmospherePhotoBeans.get(0).getAtmospherePhotoUrlStrings(), DisplayAiPhotoBean.class);
                if (mAtmospherePhotos.size() > 1) {
                    changeVisitMenuStatus(2);
                    // Redoing the atmosphere step resets a finished summary, so the summary must
                    // be done again after materials change.
                    if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
                        if (mStartVisitMenuNewBeans.get(5).isAlready()) {
                            changeVisitMenuStatusDelete(5);
                        }
                    }
                }
            }
            List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
            if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
                List<AtmosphereListBean> atmosphereList = GsonUtil.parseJsonArrayWithGson(visitPlanLocalListData.get(0).getAtmosphereListBeans(), AtmosphereListBean.class);
                if (atmosphereList != null && atmosphereList.size() > 0) {
                    // materialParamLists is cleared only when a non-empty list is stored;
                    // otherwise the previous materials stay.
                    materialParamLists.clear();
                    for (int i = 0; i < atmosphereList.size(); i++) {
                        for (int j = 0; j < atmosphereList.get(i).getBrandMaterialList().size(); j++) {
                            for (int k = 0; k < atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().size(); k++) {
                                if (atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum() == 0) {
                                    atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().remove(k);
                                    k = k - 1;
                                } else {
                                    MaterialParamBean materialParamBean = new MaterialParamBean();
                                    materialParamBean.setId(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getId());
                                    materialParamBean.setName(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMaterialName());
                                    materialParamBean.setNum(atmosphereList.get(i).getBrandMaterialList().get(j).getDimensionList().get(k).getMyNum());
                                    materialParamLists.add(materialParamBean);
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == VISIT_ORDER && resultCode == VISIT_ORDER) {
            // The order screen signals completion with result code VISIT_ORDER (5), not RESULT_OK.
            changeVisitMenuStatus(3);
        } else if (requestCode == VISIT_LABEL && resultCode == RESULT_OK) {
            // Loads the client detail again, so the next label step receives the updated labels.
            requestUserLocation();
            changeVisitMenuStatus(4);
        } else if (requestCode == VISIT_SUMMARY && resultCode == RESULT_OK) {
            List<VisitPlanLocalListData> visitPlanLocalListData = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
            if (visitPlanLocalListData != null && visitPlanLocalListData.size() > 0) {
                // The summary text the summary screen stored replaces the one read at start.
                mSummaryActivityBackData = visitPlanLocalListData.get(0).getSummaryActivityBackData();
                changeVisitMenuStatus(5);
            }
        }
    }

    /**
     * Marks the step at this position done, redraws the list and rechecks the buttons. position
     * must be 0 to 5.
     */
    private void changeVisitMenuStatus(int position) {
        mStartVisitMenuNewBeans.get(position).setAlready(true);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    /**
     * Clears the done flag; otherwise the same steps as changeVisitMenuStatus.
     */
    private void changeVisitMenuStatusDelete(int position) {
        mStartVisitMenuNewBeans.get(position).setAlready(false);
        mVisitMenuAdapter.setData(mStartVisitMenuNewBeans);
        mVisitMenuAdapter.notifyDataSetChanged();
        canCommitData();
    }

    /**
     * Sign-out is enabled for this province id when steps 1 and 5 are done, and elsewhere when
     * steps 0, 1, 2 and 5 are all done. Example: elsewhere, with step 2 still undone, the button
     * stays gray and disabled.
     */
    private void canCommitData() {
        if (mStartVisitMenuNewBeans != null && mStartVisitMenuNewBeans.size() > 0) {
            if (UserInfoUtil.getProvinceId() == 62002582) {
                if (mStartVisitMenuNewBeans.get(1).isAlready() && mStartVisitMenuNewBeans.get(5).isAlready()) {
                    mSignOutTv.setEnabled(true);
                    mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                    mSignOutTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                } else {
                    mSignOutTv.setEnabled(false);
                    mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                    mSignOutTv.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                }
            } else {
                if (mStartVisitMenuNewBeans.get(0).isAlready() &&
                        mStartVisitMenuNewBeans.get(1).isAlready() &&
                        mStartVisitMenuNewBeans.get(2).isAlready() &&
                        mStartVisitMenuNewBeans.get(5).isAlready()) {
                    mSignOutTv.setEnabled(true);
                    mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                    mSignOutTv.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                } else {
                    mSignOutTv.setEnabled(false);
                    mSignOutTv.setTextColor(getResources().getColor(R.color.white_color));
                    mSignOutTv.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                }
            }
            // The no-visit button shows only when signed in, the storefront step is done and the
            // visit type is not 2.
            if (mSign && mStartVisitMenuNewBeans.get(0).isAlready() && mVisitType != 2) {
                mLoseTv.setVisibility(View.VISIBLE);
            } else {
                mLoseTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The restart, resume, start and stop overrides only add monitoring calls around the super
        // call.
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

    @Override
    protected void onDestroy() {
        // Stops any running location client and drops its listener before the screen is destroyed.
        unregisterMapClient();
        super.onDestroy();
    }
}
