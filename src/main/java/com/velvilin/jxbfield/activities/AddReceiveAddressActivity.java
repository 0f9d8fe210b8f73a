/*
 * Lets the user create a receiving address for a client or edit an existing one, then posts it to
 * the server. onCreate reads the enterFlag extra: in modify mode it copies every value of the
 * passed MyAddressBean into the inputs and the area, coordinate and code fields; otherwise it only
 * takes clientId. Tapping the area text requests location and phone-state permissions;
 * permissionSuccess then opens a location picker whose result fills the area, street and
 * coordinates. For agency users without the international function, that result also triggers
 * requestCode to fetch region codes. Confirm builds the JSON body in getBodyParam, asks in a
 * HintDialog, and posts it to the add or modify endpoint, with AddAddressCallback's flag telling
 * the two responses apart.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.MyAddressBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：新增/修改地址
 */

public class AddReceiveAddressActivity extends BaseAppCompatActivity {

    /**
     * Values expected in the enterFlag extra; onCreate defaults to EXTRA_NEW_ADD_ADDRESS when the
     * extra is absent, and only EXTRA_MODIFY_ADDRESS selects edit mode.
     */
    public static int EXTRA_NEW_ADD_ADDRESS = 1;
    public static int EXTRA_MODIFY_ADDRESS = 2;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.add_receive_address_name_et)
    EditText mNameTV;
    @BindView(R.id.add_receive_address_mobile_phone_et)
    EditText mMobilePhoneET;
    @BindView(R.id.add_receive_address_phone_et)
    EditText mPhoneET;
    @BindView(R.id.add_receive_address_area_tv)
    TextView mAreaTV;
    @BindView(R.id.add_receive_address_detail_et)
    EditText mAddressET;

    /**
     * Sent as merchantId; taken from the bean in modify mode and from the clientId extra
     * otherwise.
     */
    private String mClientId;
    /**
     * Replaced with a new dialog before each request, and the callback dismisses whichever
     * instance is current.
     */
    private LoadingDialog mLoadingDialog;
    private int mEnterFlag;
    private MyAddressBean mAddressBean;

    /**
     * Region codes, sent only for agency users without the international function. mStateNum
     * starts as CN and the others empty, so a new address has no codes until requestCode succeeds,
     * and getBodyParam refuses that submission until provinceNum, provinceCode and cityCode are
     * filled.
     */
    private String mStateNum = "CN", mProvinceNum = "", mProvinceCode = "", mCityCode = "",
            mDistrictCode = "";
    /**
     * Location of the picked address; for a new address these stay 0.0 and null until a picker
     * result arrives, but the empty area text blocks submission before then.
     */
    private double mLat, mLng;
    private String mCountry, mProvince, mCity, mDistrict;
    /**
     * Read from the isAgency extra; when the international function is absent, it switches on the
     * region-code lookup and validation.
     */
    protected boolean isAgency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receive_address);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mEnterFlag = getIntent().getIntExtra("enterFlag", EXTRA_NEW_ADD_ADDRESS);
        isAgency = getIntent().getBooleanExtra("isAgency", false);
        if (mEnterFlag == EXTRA_MODIFY_ADDRESS) {
            mToolbarTitleTV.setText(R.string.add_receive_address_modify_title);
            // Modify mode requires the addressBean extra; its values prefill the inputs and remain
            // in use unless the user picks a new location.
            mAddressBean = (MyAddressBean) getIntent().getSerializableExtra("addressBean");
            mNameTV.setText(mAddressBean.getConsignee());
            mMobilePhoneET.setText(mAddressBean.getMobilephone());
            mPhoneET.setText(mAddressBean.getTelephone());
            mClientId = mAddressBean.getMerchantId();
            mCountry = mAddressBean.getState();
            mProvince = mAddressBean.getProvince();
            mCity = mAddressBean.getCity();
            mDistrict = mAddressBean.getDistrict();
            mLat = mAddressBean.getLatitude();
            mLng = mAddressBean.getLongitude();
            mStateNum = mAddressBean.getStateNum();
            mProvinceNum = mAddressBean.getProvinceNum();
            mProvinceCode = mAddressBean.getProvinceCode();
            mCityCode = mAddressBean.getCityCode();
            mDistrictCode = mAddressBean.getDistrictCode();
            // The area text is province, city and district joined with no separator.
            mAreaTV.setText(mProvince + mCity + mDistrict);
            mAddressET.setText(mAddressBean.getAddress());
        } else {
            mToolbarTitleTV.setText(R.string.add_receive_address_title);
            mClientId = getIntent().getStringExtra("clientId");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick({R.id.add_receive_address_name_del_ib, R.id.add_receive_address_mobile_phone_del_ib,
            R.id.add_receive_address_phone_del_ib, R.id.add_receive_address_detail_del_ib,
            R.id.add_receive_address_confirm_btn, R.id.add_receive_address_area_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The delete buttons only clear their matching input and confirm starts submission; the
        // area text only requests permissions, and the picker opens from permissionSuccess once
        // they are granted.
        switch (view.getId()) {
            case R.id.add_receive_address_name_del_ib:
                mNameTV.setText("");
                break;
            case R.id.add_receive_address_mobile_phone_del_ib:
                mMobilePhoneET.setText("");
                break;
            case R.id.add_receive_address_phone_del_ib:
                mPhoneET.setText("");
                break;
            case R.id.add_receive_address_detail_del_ib:
                mAddressET.setText("");
                break;
            case R.id.add_receive_address_confirm_btn:
                requestConfirm();
                break;
            case R.id.add_receive_address_area_tv:
                // permissionSuccess does not check the request code it receives, so any granted
                // request opens the location picker.
                PermissionHelper.requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, this, 1);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        Intent getAddressIntent;
        // Chooses the international or domestic picker by the user's function; both are read back
        // through the same extras in onActivityResult.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            getAddressIntent = new Intent(this, ClientLocationInternationalActivity.class);
        } else {
            getAddressIntent = new Intent(this, ClientLocationActivity.class);
        }
        startActivityForResult(getAddressIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or unrelated results are ignored, so the previous location fields stay as they
        // were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Missing coordinate extras fall back to 0.0.
            mLat = data.getDoubleExtra("lat", 0.0);
            mLng = data.getDoubleExtra("lng", 0.0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            mAreaTV.setText(mProvince + mCity + mDistrict);
            mAddressET.setText(data.getStringExtra("street"));
            // Only agency users on the domestic picker take the districtCode and look up the rest;
            // the international path never sets region codes, and getBodyParam skips them in that
            // case too.
            if (isAgency && !UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                mDistrictCode = data.getStringExtra("districtCode");
                requestCode();
            }
        }
    }

    /**
     * 根据区县编号查询省市编码
     */
    public void requestCode() {
        try {
            // With no district code, no request is sent, and the province and city codes keep
            // their previous values.
            if (TextUtils.isEmpty(mDistrictCode)) {
                ToastUtil.show(this, "没有区县编号");
                return;
            }
            // Created just before the post so the callback's dismiss has an instance to close.
            mLoadingDialog = new LoadingDialog(this);
            //设置请求体
            JSONObject params = new JSONObject();
            params.put("district", mDistrictCode);
            String paramsString = NBSJSONObjectInstrumentation.toString(params);
            // Flag 2 makes AddAddressCallback store the returned codes instead of finishing the
            // activity.
            OkHttpHelper.getInstance().doPostRequest(
                    "https://api.fieldsales.example/gateway/mdm/api/area/query_province_city",
                    paramsString, new AddAddressCallback(2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestConfirm() {
        try {
            // An empty string means validation failed and a toast was already shown, so nothing
            // more happens.
            final String bodyParam = getBodyParam();
            if (TextUtils.isEmpty(bodyParam)) {
                return;
            }

            // The post is sent only from the dialog's listener, so closing the dialog without
            // confirming submits nothing.
            new HintDialog(this,
                    R.string.add_receive_address_submit_hint,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mLoadingDialog = new LoadingDialog(AddReceiveAddressActivity.this);
                            String postUrl;
                            // Both endpoints take the same body; a modify request differs by the
                            // status and id fields added in getBodyParam.
                            if (mEnterFlag == EXTRA_MODIFY_ADDRESS) {
                                postUrl = "https://api.fieldsales.example/gateway/channel/address/modify";
                            } else {
                                postUrl = "https://api.fieldsales.example/gateway/channel/address/add";
                            }
                            // Flag 1 makes the callback show the server message, set result 100
                            // and close the activity.
                            OkHttpHelper.getInstance().doPostRequest(postUrl, bodyParam, new AddAddressCallback(1));
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 组装参数
     */
    private String getBodyParam() throws JSONException {
        String name = mNameTV.getText().toString().trim();
        String mobilePhone = mMobilePhoneET.getText().toString().trim();
        String phone = mPhoneET.getText().toString().trim();
        String area = mAreaTV.getText().toString().trim();
        String address = mAddressET.getText().toString().trim();
        // Name, area, mobile phone and address are all required, while the landline is optional.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(area) || TextUtils.isEmpty(mobilePhone)
                || TextUtils.isEmpty(address)) {
            ToastUtil.show(this, getString(R.string.add_receive_address_error_hint));
            return "";
        }
        // International users get no format check on the numbers; domestic users have each number
        // checked by PhoneUtil only when it is non-empty.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtil.show(this, getString(R.string.mobile_phone_error_hint));
                return "";
            }
        } else {
            if (!TextUtils.isEmpty(mobilePhone) && !PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                ToastUtil.show(this, getString(R.string.mobile_phone_error_hint));
                return "";
            }

            if (!TextUtils.isEmpty(phone) && !PhoneUtil.phoneVerify(phone)) {
                ToastUtil.show(this, getString(R.string.phone_error_hint));
                return "";
            }
        }

        // Location names never set are null here, and org.json's put with a null value removes the
        // key, so such fields are omitted from the body.
        JSONObject jsonObject = new JSONObject();
        jsonObject
                .put("consignee", name)
                .put("state", mCountry)
                .put("province", mProvince);
        jsonObject
                .put("city", mCity)
                .put("district", mDistrict)
                .put("address", address);
        jsonObject
                .put("longitude", mLng)
                .put("latitude", mLat);
        jsonObject
                .put("mobilephone", mobilePhone)
                .put("telephone", phone);
        jsonObject
                .put("merchantId", mClientId);
        // For domestic agency users the region codes are mandatory; stateNum is CN unless the
        // edited bean supplied another value.
        if (isAgency && !UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            if (TextUtils.isEmpty(mProvinceNum) || TextUtils.isEmpty(mProvinceCode)
                    || TextUtils.isEmpty(mCityCode)) {
                ToastUtil.show(this, "未获取到地区编码，请重新定位获取！");
                return "";
            }
            jsonObject
                    .put("stateNum", mStateNum)
                    .put("provinceNum", mProvinceNum);
            jsonObject
                    .put("provinceCode", mProvinceCode);
            jsonObject
                    .put("cityCode", mCityCode)
                    .put("districtCode", mDistrictCode);
        }
        // A modify request carries the original id and a status of 1, and a new address sends
        // neither.
        if (mEnterFlag == EXTRA_MODIFY_ADDRESS) {
            jsonObject.put("status", 1)
                    .put("id", mAddressBean.getId());
        }
        return NBSJSONObjectInstrumentation.toString(jsonObject);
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

    /**
     * Shared by both posts: mFlag 1 is the address save, and any other value is the region-code
     * lookup.
     */
    class AddAddressCallback extends OkHttpCallback {

        private int mFlag;

        public AddAddressCallback(int flag) {
            this.mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return AddReceiveAddressActivity.this;
        }

        @Override
        public void onFailure(int errorType, String errorMsg) {
            super.onFailure(errorType, errorMsg);
            // Closes the dialog opened for this request after the base class's failure handling.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String data, String message) {
            mLoadingDialog.dismiss();
            if (mFlag == 1) {
                ToastUtil.show(AddReceiveAddressActivity.this, message);
                // Result code 100 tells the caller that an address was saved; the activity then
                // closes.
                setResult(100);
                finish();
            } else {
                try {
                    // optString gives empty strings for missing keys, so a response without codes
                    // leaves them empty, and getBodyParam then refuses the agency submission.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    mProvinceNum = jsonObject.optString("provinceNum");
                    mProvinceCode = jsonObject.optString("provinceCode");
                    mCityCode = jsonObject.optString("cityCode");
                    mDistrictCode = jsonObject.optString("districtCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
