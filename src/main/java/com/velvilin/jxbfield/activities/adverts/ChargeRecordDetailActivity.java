/*
 * Shows one inspection charge record. The client header comes from JSON passed in the Intent, and
 * the record itself comes from a POST that sends the inspectorId extra. The response is expanded
 * into eleven fixed deduction rows, a photo grid, and status and type labels. The raw response is
 * kept and handed to ChargeRecordDetailEditActivity. When that screen returns RESULT_OK under
 * request code 11, the record is fetched again. The header icon opens terminal or agency detail
 * screens, chosen by merchantType and serviceCode.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.ActiveGridViewPhotoAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.ChargeDetailAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.SupplierDetailBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.advertsbean.ChargeDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**
 * Acts as its own click listener; onClick tells the edit button, the client detail icon and the
 * toolbar back button apart by view id.
 */
public class ChargeRecordDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * The views below are null until ButterKnife.bind(this) runs in onCreate.
     */
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.client_avatar_iv)
    ImageView mAvatar;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mMobilePhone;
    @BindView(R.id.client_address_tv)
    TextView mAddress;
    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;
    @BindView(R.id.charge_gv)
    GridView mChargeGv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.create_time_tv)
    TextView mCreateTime;
    @BindView(R.id.charge_status_tv)
    TextView mChargeStatusTv;
    @BindView(R.id.charge_types_tv)
    TextView mChargeTypesTv;
    /**
     * Turned visible only when the user holds CLIENT_PATROL_PERMISSION; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    @BindView(R.id.edit_btn)
    Button mEditBtn;
    @BindView(R.id.charge_detail_lv)
    ListView mChargeDetailLv;
    @BindView(R.id.charge_photo_ll)
    LinearLayout mChargePhotoLl;
    /**
     * Raw JSON from the "clientInfo" extra, parsed as a client or a supplier according to
     * merchantType and forwarded unchanged to the edit screen.
     */
    private String clientInfo;
    /**
     * Set only when merchantType is 1, and passed on to TerminalClientDetailActivity.
     */
    private String address;
    /**
     * Defaults to 0 when the extra is missing; it is sent as a string in the request body.
     */
    private int inspectorId;
    private String clientId;
    /**
     * 1 selects the client branch, and any other value the supplier branch; defaults to 1.
     */
    private int merchantType;
    /**
     * userId and serviceCode are filled only in the supplier branch of initClientInfo.
     */
    private String userId;
    private String serviceCode;
    /**
     * Raw response body of the last successful fetch, null until one succeeds; the edit screen
     * receives it as "result".
     */
    private String mResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opens the NBS trace that activityCreateEndIns closes at the end of this method.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record_detail);
        // Must come before any view field is used below.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);

        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarBackIB.setImageDrawable(getDrawable(R.mipmap.ic_toolbar_back_white));
        mToolbarTitleTV.setText("");
        mEditBtn.setOnClickListener(this);
        mClientDetail.setOnClickListener(this);
        mToolbarBackIB.setOnClickListener(this);
        // initClientInfo has to run first because it sets inspectorId, which getChargeDetailInfo
        // sends.
        initClientInfo();
        getChargeDetailInfo();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化客户信息
     */
    private void initClientInfo() {
        clientInfo = getIntent().getStringExtra("clientInfo");
        clientId = getIntent().getStringExtra("clientId");
        merchantType = getIntent().getIntExtra("merchantType", 1);
        inspectorId = getIntent().getIntExtra("inspectorId", 0);
        // Permission gate for editing; the check happens once, at creation.
        if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
            mEditBtn.setVisibility(View.VISIBLE);
        }

        // Client and supplier JSON have different shapes, so the bean class follows merchantType;
        // only the client branch keeps an address for navigation.
        if (merchantType == 1) {
            ClientDetailBean clientDetailBean = GsonUtil.parseJsonWithGson(clientInfo, ClientDetailBean.class);
            address = clientDetailBean.getAddress();
            GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mAvatar);
            mClientName.setText(clientDetailBean.getName());
            mMobilePhone.setText(clientDetailBean.getMobilephone());
            mAddress.setText(clientDetailBean.getAddress());
        } else {
            SupplierDetailBean supplierDetailBean = GsonUtil.parseJsonWithGson(clientInfo, SupplierDetailBean.class);
            GlideUtil.displayClientAvatar(supplierDetailBean.getAvatar(), mAvatar);

            userId = supplierDetailBean.getUserId();
            serviceCode = supplierDetailBean.getServiceCode();

            // Prefixing "" makes setText receive a String whatever the getter returns.
            mClientName.setText("" + supplierDetailBean.getName());
            mMobilePhone.setText("" + supplierDetailBean.getMobilephone());
            mAddress.setText("" + supplierDetailBean.getAddress());
        }
    }

    /**
     * 获取费用明细
     */
    private void getChargeDetailInfo() {
        // The body is a one-key object whose id is sent as a string, e.g. inspectorId 42 gives
        // {"inspectorId":"42"}.
        JSONObject object = new JSONObject();
        try {
            object.put("inspectorId", "" + inspectorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestData = object.toString();
        String url = "https://api.fieldsales.example/gateway/customerAd/inspector/getInspector";
        // Runs asynchronously; the callback reports this activity through getActivity, and
        // failures get only the base callback's handling.
        OkHttpHelper.getInstance().doPostRequest(url, requestData, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ChargeRecordDetailActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String response, String msg) {
                // Stored before parsing, so the edit screen gets the body even if the parsing
                // below throws.
                mResult = response;
                try {
                    // 普通解析
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response);
                    // The response must carry deductList, inspectorStatus, inspectorType,
                    // userName, createTime and inspectorPhoto; the status and type are read as
                    // Integer.
                    JSONArray jsonArray = (JSONArray) jsonObject.get("deductList");
                    int inspectorStatus = (Integer) jsonObject.get("inspectorStatus");
                    int inspectorType = (Integer) jsonObject.get("inspectorType");
                    String userName = (String) jsonObject.get("userName");
                    String createTime = (String) jsonObject.get("createTime");
                    ArrayList<ChargeDetailBean> chargeDetailBeans = (ArrayList<ChargeDetailBean>) jsonArray.toJavaList(ChargeDetailBean.class);
                    ArrayList<ChargeDetailBean> chargeDetailBeans1 = new ArrayList<>();
                    // Builds exactly eleven rows, with deductType 1 to 11 in order. Each row
                    // copies money and remark from the response entry of the same type and is
                    // marked selected; if several entries share a type, the last one wins. Entries
                    // whose type is outside 1..11 are dropped. Example: entries of types 3 and 7
                    // give rows 3 and 7 selected with their amounts, and the nine other rows
                    // unselected.
                    for (int i = 0; i < 11; i++) {
                        ChargeDetailBean deductBean = new ChargeDetailBean();
                        deductBean.setDeductType(i + 1);
                        deductBean.setSelect(false);
                        for (int j = 0; j < chargeDetailBeans.size(); j++) {
                            if (i + 1 == chargeDetailBeans.get(j).getDeductType()) {
                                deductBean.setDeductMoney(chargeDetailBeans.get(j).getDeductMoney());
                                deductBean.setRemark(chargeDetailBeans.get(j).getRemark());
                                deductBean.setSelect(true);
                            }
                        }
                        chargeDetailBeans1.add(deductBean);

                    }
                    ChargeDetailAdapter chargeDetailAdapter = new ChargeDetailAdapter(ChargeRecordDetailActivity.this);
                    // The adapter also receives inspectorStatus alongside the rows.
                    chargeDetailAdapter.setData(chargeDetailBeans1, inspectorStatus);
                    mChargeDetailLv.setAdapter(chargeDetailAdapter);
                    // The extra height is reset to 0 before ListViewUtils recomputes the list's
                    // height from its adapter.
                    ListViewUtils.setExtraListViewHeight(0);
                    ListViewUtils.setListViewHeightNoHeader(mChargeDetailLv);


                    // An empty photo array hides the whole photo section; otherwise each URL is
                    // wrapped in an ActivePhotoBean for the grid adapter.
                    JSONArray jsonArray2 = (JSONArray) jsonObject.get("inspectorPhoto");
                    if (jsonArray2.size() > 0) {
                        mChargePhotoLl.setVisibility(View.VISIBLE);
                        ArrayList<String> mPhotoUrl = (ArrayList<String>) jsonArray2.toJavaList(String.class);
                        // 返回的图片Url添加到ActivePhotoBean
                        ArrayList<ActivePhotoBean> mPhotoList = new ArrayList<>();
                        for (int i = 0; i < mPhotoUrl.size(); i++) {
                            ActivePhotoBean photoBean = new ActivePhotoBean();
                            photoBean.setUrl(mPhotoUrl.get(i));
                            mPhotoList.add(photoBean);
                        }
                        ActiveGridViewPhotoAdapter photoAdapter =new ActiveGridViewPhotoAdapter(ChargeRecordDetailActivity.this, mPhotoList);
                        photoAdapter.setTypeAndRadius(1,20,false);
                        mChargeGv.setAdapter(photoAdapter);
                        ListViewUtils.setGridViewHeight(mChargeGv);
                    }else {
                        mChargePhotoLl.setVisibility(View.GONE);
                    }
                    // Status 1 shows "awaiting rectification", 2 "qualified" and 3 "unqualified";
                    // any other value leaves the label's previous text.
                    if (inspectorStatus == 1) {
                        mChargeStatusTv.setText("待整改");
                    } else if (inspectorStatus == 2) {
                        mChargeStatusTv.setText("合格");
                    } else if (inspectorStatus == 3) {
                        mChargeStatusTv.setText("不合格");
                    }
                    // Type 1 shows "field inspection" and 2 "office inspection"; other values
                    // leave the label as it was.
                    if (inspectorType == 1) {
                        mChargeTypesTv.setText("外勤督查");
                    } else if (inspectorType == 2) {
                        mChargeTypesTv.setText("内勤督查");
                    }
                    mNameTv.setText(userName);
                    mCreateTime.setText(createTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole handler, whichever branch runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.edit_btn) {
            // Request code 11 must match the check in onActivityResult, or an edit will not
            // trigger a refresh.
            Intent intent = new Intent(this, ChargeRecordDetailEditActivity.class);
            intent.putExtra("result", mResult);
            intent.putExtra("clientInfo", clientInfo);
            intent.putExtra("merchantType", merchantType);
            startActivityForResult(intent, 11);
        } else if (id == R.id.client_detail_iv) {

            // Client records open the terminal detail with the adverts entry flag; all other
            // merchant types open an agency detail screen.
            if (merchantType == 1) {
                Intent intent = new Intent(this, TerminalClientDetailActivity.class);
                intent.putExtra("clientId", clientId);
                intent.putExtra("merchantType", merchantType);
                intent.putExtra("address", address);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, TerminalClientDetailActivity.TERMINAL_ADVERTS_FLAG);
                startActivity(intent);
            } else {
                Intent intent;
                // A serviceCode of "106" selects the international agency detail; every other code
                // uses AgencyNewDetailActivity.
                if (serviceCode.equals("106")) {
                    intent = new Intent(ChargeRecordDetailActivity.this, AgencyDetailInternationalActivity.class);
                } else {
                    intent = new Intent(ChargeRecordDetailActivity.this, AgencyNewDetailActivity.class);
                }
                intent.putExtra("clientId", clientId);
                intent.putExtra("userId", userId);
                intent.putExtra("serviceCode", serviceCode);
                startActivity(intent);
            }

        } else if (id == R.id.toolbar_back_ib) {
            // Closing through the toolbar reports RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit re-runs the fetch, which rebuilds both adapters and all labels from
        // the new response.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            getChargeDetailInfo();
        }
    }

    @Override
    public boolean isChangeStatueBar() {
        // Answers false to the BaseAppCompatActivity hook; onCreate sets the status bar itself
        // through StatusBarUtil.
        return false;
    }


    @Override
    public void onBackPressed() {
        // The system back key reports RESULT_OK as well, so both exits give the caller the same
        // result.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Records the key press for NBS, then leaves handling to the platform.
    	NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onRestart(){
		// The lifecycle overrides below wrap each super call in matching NBS begin and end, or
		// start and stop, calls.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}


	@Override
	protected void onResume(){
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    	super.onStart();
    	NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    	super.onStop();
	}

	public NBSTraceUnit _nbs_trace;
    
}
