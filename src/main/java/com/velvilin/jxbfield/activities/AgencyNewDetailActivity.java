/*
 * Shows an agency client's detail screen as three tabs (profile, order records and statistics),
 * whose fragments are built in getFragments in the same order as the titles from tabs(). initView
 * reads the client id, service code, owner id and entry flag from the launching intent, and these
 * decide whether the toolbar's right label offers editing. onTabChange switches that label per
 * tab, and onClick acts on the label's current text. A successful edit under request code 1
 * reloads the profile and marks the client modified, so leaving the screen returns RESULT_OK.
 * After a permission grant, one location fix is taken and posted to the server as the client's
 * coordinates.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseViewPagerActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.terminalclientdetail.AgencyDetailFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getFragments builds the fragments from the ids that initView fills, so initView must run before
 * getFragments.
 */
public class AgencyNewDetailActivity extends BaseViewPagerActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Entry source, defaulting to the client-list flag when the intent has none; the patrol flag
     * turns editing off.
     */
    private int mEnterFlag;
    private String mClientId;
    private String mServiceCode;
    private String mBelongUserId;
    /**
     * True only when the current user owns the client and neither blocking permission nor a patrol
     * entry applies; tab 0 reads it to decide whether to show the edit label.
     */
    private boolean isClientEdit;
    private String[] mTabs;
    private List<Fragment> mFragmentsList;
    private AgencyDetailFragment mDetailFragment; // 详细资料
    private TerminalClientDetailOrderRecordFragment mOrderRecordFragment; // 订货单
    private TerminalClientDetailDataStatisticsFragment mStatisticsFragment; // 数据统计
    /**
     * Set once an edit returns RESULT_OK; the back button and key handling then pass RESULT_OK to
     * the caller.
     */
    public boolean isModifyClient;

    /**
     * Both are null until permissionSuccess starts location, and both are reset to null after a
     * successful fix or in onDestroy.
     */
    private LocationClient mLocationClient;
    private BaseLocationListener mLocationListener;

    @Override
    public int layoutView() {
        return R.layout.activity_agency_new_detail;
    }

    @Override
    public String titleText() {
        return getString(R.string.terminal_client_detail_title);
    }

    @Override
    public void initView() {
        mEnterFlag = getIntent().getIntExtra("enterFlag", TerminalClientDetailActivity.CLIENT_LIST_FLAG);
        mClientId = getIntent().getStringExtra("clientId");
        mServiceCode = getIntent().getStringExtra("serviceCode");
        mBelongUserId = getIntent().getStringExtra("userId");
        // Only the client's owner gets the edit label at first.
        if (mBelongUserId.equals(UserInfoUtil.getUserId())) {
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setText(R.string.edit);
            isClientEdit = true;
        }

        // 拥有指定功能权限或从巡店进入时不可编辑
        if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) || mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG) {
            // This check runs after the ownership check, so it wins: an owner who enters with the
            // patrol flag ends with the label hidden and isClientEdit false.
            mToolbarRightTV.setVisibility(View.GONE);
            isClientEdit = false;
        }
    }

    @Override
    public String[] tabs() {
        // Title order must match the fragment order in getFragments, because onTabChange and the
        // pager both map tabs by position.
        mTabs = new String[]{
                getString(R.string.terminal_client_detail_tab_datum),
                getString(R.string.terminal_client_detail_tab_order_record),
                getString(R.string.terminal_client_detail_tab_data_statistics)};
        return mTabs;
    }

    @Override
    public List<Fragment> getFragments() {
        mFragmentsList = new ArrayList<>();
        // The fragments are kept in fields because onClick and onActivityResult call the profile
        // and order fragments directly.
        mDetailFragment = AgencyDetailFragment.newInstance(mEnterFlag, mClientId, mServiceCode);
        mOrderRecordFragment = new TerminalClientDetailOrderRecordFragment();
        mOrderRecordFragment.setClientId(mClientId);
        mStatisticsFragment = TerminalClientDetailDataStatisticsFragment.getInstance(mClientId);
        mFragmentsList.add(mDetailFragment);
        mFragmentsList.add(mOrderRecordFragment);
        mFragmentsList.add(mStatisticsFragment);
        return mFragmentsList;
    }

    @Override
    public void onTabChange(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 0 is the profile tab, position 1 is the order tab with a filter label, and any
        // other position is the statistics tab with no label.
        if (position == 0) {
            if (isClientEdit) {
                setToolbarRightTV(R.string.edit);
            } else {
                mToolbarRightTV.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            setToolbarRightTV(R.string.client_list_filtrate);
        } else {
            mToolbarRightTV.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_back_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            case R.id.toolbar_right_tv:
                // The action depends on the label's current text, not on the selected tab: the
                // literal edit text opens the edit screen, and any other text opens the order
                // filter.
                if (mToolbarRightTV.getText().toString().equals("编辑")) {
                    String clientDetailResult = mDetailFragment.getClientDetailResult();
                    // An empty detail result means the profile has not loaded, so the edit screen
                    // is not opened; the early return still closes the click instrumentation.
                    if (TextUtils.isEmpty(clientDetailResult)) {
                        ToastUtil.show(this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(this, ModifyAgencyInfoActivity.class);
                    intent.putExtra("isAgencyAndCompanyRelation", mDetailFragment.isAgencyAndCompanyRelation());
                    intent.putExtra("clientId", mClientId);
                    intent.putExtra("clientDetail", clientDetailResult);
                    // Request code 1 is matched in onActivityResult to reload the profile and mark
                    // the client modified.
                    startActivityForResult(intent, 1);
                } else if (mOrderRecordFragment != null) {
                    mOrderRecordFragment.showFiltrate();
                }
                break;
            case R.id.toolbar_back_ib:
                // RESULT_OK has to be set before finish for the caller to receive it.
                if (isModifyClient) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 marks the client modified; code 2 reloads the profile without changing the
        // result sent back.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mDetailFragment.requestDetail();
            isModifyClient = true;
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            mDetailFragment.requestDetail();
        }
    }

    @Override
    public void permissionSuccess(int permissionReq) {
        super.permissionSuccess(permissionReq);
        // The progress dialog stays up until the location callback or the upload callback cancels
        // it.
        showDialog(this);
        mLocationListener = new DBLocationListener();
        // The client and listener are kept so that onDestroy or a successful fix can stop this
        // request.
        mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
    }

    private void setToolbarRightTV(int stringId) {
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarRightTV.setText(stringId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        // Runs for every key before super handles it, so a back press that finishes the activity
        // already carries RESULT_OK.
        if (isModifyClient) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Stops any location request still running when the screen closes.
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below wrap the super calls in tracing begin and end hooks and
        // add no screen behaviour.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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

    /**
     * Receives the location result for the request started in permissionSuccess.
     */
    class DBLocationListener extends BaseLocationListener {

        @Override
        public void receiveLocation(boolean success, BDLocation location) {
            if (!success) {
                // A failed fix shows a toast and closes the dialog opened in permissionSuccess.
                // Location keeps running.
                AgencyNewDetailActivity.this.cancelDialog();
                ToastUtil.show(AgencyNewDetailActivity.this, getString(R.string.work_clock_in_location_fail_hint));
                return;
            }
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Location stops after the first good fix, so only one update is posted.
            BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
            mLocationClient = null;
            mLocationListener = null;

            try {
                // The body carries the client id as uuid plus the fix's longitude and latitude;
                // the response payload is not read.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uuid", mClientId);
                jsonObject.put("longitude", longitude);
                jsonObject.put("latitude", latitude);
                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supplier/update",
                        NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
                            @Override
                            public Activity getActivity() {
                                return AgencyNewDetailActivity.this;
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The base callback's failure handling runs first, and then the
                                // dialog closes.
                                super.onFailure(code, msg);
                                AgencyNewDetailActivity.this.cancelDialog();
                            }

                            @Override
                            public void onSuccess(String info, String releaseTime) {
                                AgencyNewDetailActivity.this.cancelDialog();
                                ToastUtil.show(AgencyNewDetailActivity.this, getString(R.string.agency_detail_update_location_success));
                            }
                        });
            } catch (JSONException e) {
                // A JSON build failure is only logged, and no request is sent.
                e.printStackTrace();
            }
        }
    }
}
