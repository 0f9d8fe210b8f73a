/*
 * Shows one dealer's detail page: it reads the client id, service code, entry flag and owning user
 * from the launching Intent, then fetches the detail JSON and fills the text rows, label chips and
 * a supplier list from it. Visibility of rows and actions is chosen in onCreate from the intent's
 * service code, the user's permissions and the entry flag. Layout heights gathered in initTitle
 * feed onScrollChanged, which fades the toolbar from transparent with white text to opaque white
 * with black text. Editing returns through onActivityResult, which reloads the detail and marks
 * the client as modified, so leaving the page reports RESULT_OK to the caller. From a patrol entry
 * the user can also send a message to the dealer's owning user.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.dialog.PatrolSendMsgDialog;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDatumFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.viewholder.LabelViewHolder;
import com.velvilin.jxbfield.widget.GradationScrollView;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *经销商详情
 */
public class AgencyDetailActivity extends BaseAppCompatActivity implements GradationScrollView.ScrollViewListener{


    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.title_ll)
    LinearLayout mTitleLLayout;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.agency_detail_avatar_rl)
    RelativeLayout mAvatarRLayout;
    @BindView(R.id.terminal_client_detail_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainLayout;
    @BindView(R.id.agency_detail_scroll_view)
    GradationScrollView mScrollView;
    @BindView(R.id.terminal_client_detail_complete_product_tv)
    TextView mCompleteProductTV;
    @BindView(R.id.terminal_client_detail_visit_frequency_tv)
    TextView mFrequencyTV;
    @BindView(R.id.agency_detail_name_tv)
    TextView mNameTV;
    @BindView(R.id.agency_detail_credit_code_tv)
    TextView mCreditCodeTV;
    @BindView(R.id.agency_detail_credit_code_ll)
    LinearLayout mCreditCodeLLayout;
    @BindView(R.id.agency_detail_company_alias_tv)
    TextView mAliasTV;
    @BindView(R.id.agency_detail_code_tv)
    TextView mCodeTV;
    @BindView(R.id.agency_detail_boss_tv)
    TextView mBossTV;
    @BindView(R.id.agency_detail_mobile_phone_tv)
    TextView mMobilePhoneTV;
    @BindView(R.id.agency_detail_phone_tv)
    TextView mPhoneTV;
    @BindView(R.id.agency_detail_phone_ll)
    LinearLayout mPhoneLLayout;
    @BindView(R.id.agency_detail_work_address_tv)
    TextView mAddressTV;
    @BindView(R.id.agency_detail_leader_tv)
    TextView mLeaderTV;
    @BindView(R.id.agency_detail_leader_ll)
    LinearLayout mLeaderLLayout;
    @BindView(R.id.agency_detail_leader_mobile_phone_tv)
    TextView mLeaderMobilePhoneTV;
    @BindView(R.id.agency_detail_leader_mobile_phone_ll)
    LinearLayout mLeaderMobilePhoneLLayout;
    @BindView(R.id.agency_detail_supplier_lv)
    NoScrollListView mSupplierLV;
    @BindView(R.id.agency_detail_blue_view)
    View mBlueView;
    @BindView(R.id.terminal_client_detail_grouping_tv)
    TextView mGroupingTV;
    @BindView(R.id.agency_detail_sell_area_tv)
    TextView mSellAreaTV;
    @BindView(R.id.agency_detail_sell_area_ll)
    LinearLayout mSellAreaLLayout;
    @BindView(R.id.terminal_client_detail_label_fl)
    FlexboxLayout mLabelFLayout;
    @BindView(R.id.terminal_client_detail_address_manage_tv)
    TextView mAddressManageTV;
    @BindView(R.id.agency_send_msg_layout)
    LinearLayout mSendMsgLayout;
    @BindView(R.id.agency_detail_contract_code_tv)
    TextView mContractCodeTV;
    @BindView(R.id.agency_detail_contract_code_ll)
    LinearLayout mContractCodeLLayout;
    @BindView(R.id.agency_detail_contract_type_tv)
    TextView mContractTypeTV;
    @BindView(R.id.agency_detail_type_tv)
    TextView mTypeTV;
    @BindView(R.id.agency_detail_level_tv)
    TextView mLevelTV;
    @BindView(R.id.agency_detail_level_ll)
    LinearLayout mLevelLLayout;

    /**
     * Created anew by each requestDetail call and dismissed by DetailCallback on success or
     * failure.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Scroll distance over which the toolbar fades in; stays at or below zero until
     * onScrollChanged first computes it from the three heights below.
     */
    private int mGradualHeight;
    private int mTitleH;
    private int mAvatarLayoutH;
    private int mBlueViewH;
    /**
     * Set once an edit returns RESULT_OK; the back button and onKeyDown then pass RESULT_OK to the
     * caller before the page closes.
     */
    public boolean isModifyClient;
    private String mClientId;
    private int mEnterFlag;
    /**
     * Raw detail JSON from the last successful load; empty until then, which is what blocks the
     * edit button, and sent to the edit screen as "clientDetail".
     */
    private String mResult;
    private String mClientName;
    private String mOwner;
    private String mMobilePhone;
    private String mTelephone;
    private PatrolSendMsgDialog mSendMsgDialog;
    /**
     * Owner of the dealer as given by the detail response; used as the recipient when a message is
     * sent.
     */
    private String mBelongUserId;
    private String mBelongUserName;

    private String mAvatar;
    /**
     * Starts as the intent extra and is replaced by the response's "serviceCode" after each load,
     * so later 106 checks use the server value.
     */
    private String mServiceCode;
    private int mCompact;
    private double mLat;
    private double mLng;
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_detail);
        ButterKnife.bind(this);
        mToolbarTitleTV.setText(R.string.terminal_client_detail_title);
        StatusBarUtil.setTranslucentStatus(this);

        // With no "enterFlag" extra the page behaves as if opened from the client list.
        mEnterFlag = getIntent().getIntExtra("enterFlag", TerminalClientDetailActivity.CLIENT_LIST_FLAG);
        mClientId = getIntent().getStringExtra("clientId");
        mServiceCode = getIntent().getStringExtra("serviceCode");
        if (getIntent().getStringExtra("userId").equals(UserInfoUtil.getUserId())){
            mToolbarRightTV.setVisibility(View.VISIBLE);
        }

        // Service code 106 gets a reduced layout with a contract-number row; because this branch
        // excludes the next one, the edit button keeps whatever visibility the userId check gave
        // it.
        if (Integer.valueOf(mServiceCode) == 106) {
            mCreditCodeLLayout.setVisibility(View.GONE);
            mPhoneLLayout.setVisibility(View.GONE);
            mLeaderLLayout.setVisibility(View.GONE);
            mLeaderMobilePhoneLLayout.setVisibility(View.GONE);
            mSellAreaLLayout.setVisibility(View.GONE);
            mLevelLLayout.setVisibility(View.GONE);
            mContractCodeLLayout.setVisibility(View.VISIBLE);
        }else if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) || mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG){
            mAddressManageTV.setVisibility(View.GONE);
            mToolbarRightTV.setVisibility(View.GONE);
        }

        if (mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG){
            mSendMsgLayout.setVisibility(View.VISIBLE);
        }

        // The adapter must exist before requestDetail, because DetailCallback pushes the supplier
        // list into it.
        mAdapter = new SupplierAdapter(this, new ArrayList<>());
        mSupplierLV.setAdapter(mAdapter);

        // initTitle runs first so the scroll listener and height listeners are in place before any
        // content arrives.
        initTitle();
        requestDetail();
    }

    /**
     * Sets the toolbar to its unscrolled look, transparent with white title, edit text and back
     * icon, matching the y <= 0 branch of onScrollChanged. It then registers global-layout
     * listeners that store the title, blue header and avatar heights each time layout passes,
     * since getHeight is zero before the first layout.
     */
    private void initTitle() {
        mToolbarMainLayout.setBackgroundResource(R.color.transparent_color);
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarRightTV.setText(R.string.edit);
        mToolbarRightTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);

        mScrollView.setScrollViewListener(this);

        ViewTreeObserver vto = mTitleLLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTitleH = mTitleLLayout.getHeight();
            }
        });

        ViewTreeObserver blueVto = mBlueView.getViewTreeObserver();
        blueVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBlueViewH = mBlueView.getHeight();
            }
        });

        ViewTreeObserver avatarVto = mAvatarRLayout.getViewTreeObserver();
        avatarVto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mAvatarLayoutH = mAvatarRLayout.getHeight();
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (mGradualHeight <= 0) {
            // Computed lazily on the first scroll, because the three heights are only known after
            // layout. Example: blue 600, title 100, avatar 200 gives 600 - 100 - 100 = 400, from
            // which 40 is then taken off. While the result stays at or
            // below zero it is recomputed on every scroll.
            mGradualHeight = mBlueViewH - mTitleH - (mAvatarLayoutH / 2);
            mGradualHeight = mGradualHeight - 40;
        }

        // Three bands of y: at the top the bar is transparent and white-on-clear; inside the fade
        // band alpha grows linearly; past it the bar is fully opaque white with black text.
        if (y <= 0) {
            mToolbarTitleTV.setTextColor(Color.argb(255, 255, 255, 255));
            mToolbarRightTV.setTextColor(Color.argb(255, 255, 255, 255));
            mTitleLLayout.setBackgroundColor(Color.argb(0, 2, 181, 157));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        } else if (y > 0 && y <= mGradualHeight) {
            // Example: with mGradualHeight 360 and y 90, scale is 0.25 and alpha is (int)(255 *
            // 0.25) = 63, so the background is a quarter-opaque white and the text a
            // quarter-opaque black.
            float scale = (float) y / mGradualHeight;
            int alpha = (int) (255 * scale);
            mTitleLLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            mToolbarTitleTV.setTextColor(Color.argb(alpha, 0, 0, 0));
            mToolbarRightTV.setTextColor(Color.argb(alpha, 0, 0, 0));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back);
        } else if (y > 0 && y >= mGradualHeight) {
            mTitleLLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mToolbarTitleTV.setTextColor(Color.argb(255, 0, 0, 0));
            mToolbarRightTV.setTextColor(Color.argb(255, 0, 0, 0));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back);
        }

    }


    @OnClick({R.id.toolbar_back_ib, R.id.toolbar_right_tv, R.id.terminal_client_detail_avatar_iv, R.id.terminal_client_detail_address_manage_tv, R.id.agency_send_msg_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                // Only an accepted edit makes the caller see RESULT_OK; otherwise the result is
                // left as it was.
                if (isModifyClient) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Editing needs the loaded detail JSON, so until a load succeeds a toast is shown
                // and nothing is launched.
                if (TextUtils.isEmpty(mResult)){
                    ToastUtil.show(AgencyDetailActivity.this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
                    return;
                }
                Intent intent = null;
                // Code 106 opens the international edit screen, any other code the dealer edit
                // screen; both get the id and the raw detail, and request code 1 is what
                // onActivityResult matches.
                if (Integer.valueOf(mServiceCode) == 106){

                    intent = new Intent(this, ModifyClientInternationalActivity.class);
                }else {
                    intent = new Intent(this, ModifyAgencyInfoActivity.class);
                }
                intent.putExtra("clientId", mClientId);
                intent.putExtra("clientDetail", mResult);
                startActivityForResult(intent, 1);
                break;
            case R.id.terminal_client_detail_address_manage_tv:
                Intent addressIntent = new Intent(this, MyAddressActivity.class);
                addressIntent.putExtra("clientId", mClientId);
                startActivity(addressIntent);
                break;
            case R.id.terminal_client_detail_avatar_iv:
                // Preview opens only when the last detail response carried an avatar.
                if (!TextUtils.isEmpty(mAvatar)) {
                    PreviewPhotoActivity.startActivity(this, mAvatar);
                }
                break;
            case R.id.agency_send_msg_btn:
                // The click listener reads the dialog's text, ignores empty input and otherwise
                // posts it; a JSONException while building the request is only printed.
                mSendMsgDialog = new PatrolSendMsgDialog(this, getString(R.string.terminal_client_detail_send_msg_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String info = mSendMsgDialog.getExceptionInfo();
                        if (TextUtils.isEmpty(info)){
                            return;
                        }
                        try {
                            requestSendMsg(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit launched with request code 1 triggers a reload; the flag then makes the
        // eventual exit report RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestDetail();
            isModifyClient = true;
        }
    }

    /**
     * Sends a GET with the client id as "merchantId"; DetailCallback dismisses the loading dialog
     * and fills the page.
     */
    public void requestDetail() {
        mLoadingDialog = new LoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("merchantId", mClientId);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.SUPPLIER_DETAIL_URL, map, new DetailCallback());
    }


    /**
     * Handles the detail response on behalf of this activity, which getActivity hands to the
     * OkHttpCallback base class.
     */
    private class DetailCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return AgencyDetailActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            // Base-class handling runs first, then the loading dialog is closed so the page is not
            // left blocked.
            super.onFailure(code, msg);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String result, String msg) {
            mLoadingDialog.dismiss();
            try {
                // The raw text is kept before parsing, so a body that fails to parse as JSON still
                // enables the edit button.
                mResult = result;
                JSONObject jo = new JSONObject(mResult);
                mAvatar = jo.optString("avatar");
                GlideUtil.displayClientAvatar(jo.optString("avatar"), mAvatarIV);
                mClientName = jo.optString("name");
                mOwner = jo.optString("owner");
                mMobilePhone = jo.optString("mobilephone");
                mTelephone = jo.optString("telephone");
                mServiceCode = jo.optString("serviceCode");
                mCompact = jo.optInt("compact");
                mLat = jo.optDouble("latitude");
                mLng = jo.optDouble("longitude");
                // The full address is the region parts and street joined with no separator, e.g.
                // state "A", city "B", address "C" gives "ABC"; it is shown and reused for orders.
                mAddress = jo.optString("state") + jo.optString("province") + jo.optString("city") + jo.optString("district") + jo.optString("address");
                mBelongUserId = jo.optString("userId");
                mBelongUserName = jo.optString("userName");

                mNameTV.setText(mClientName);
                mCreditCodeTV.setText(jo.optString("creditCode"));
                mAliasTV.setText(jo.optString("alias"));
                mCodeTV.setText(jo.optString("num"));
                mBossTV.setText(jo.optString("legalPerson"));
                mMobilePhoneTV.setText(jo.optString("legalPhone"));
                mPhoneTV.setText(mTelephone);
                mLeaderTV.setText(mOwner);
                mLeaderMobilePhoneTV.setText(mMobilePhone);
                mAddressTV.setText(mAddress);
                if (Integer.valueOf(mServiceCode) == 106){
                    mContractCodeTV.setText(jo.optString("contractNumber"));
                }
                // compact 2 and 3 pick the two-party and three-party contract labels; any other
                // value leaves the text view unchanged.
                if (jo.optInt("compact") == 2){
                    mContractTypeTV.setText("两方合同");
                }else if (jo.optInt("compact") == 3){
                    mContractTypeTV.setText("三方合同");
                }
                mTypeTV.setText(jo.optString("serviceName"));
                mFrequencyTV.setText(
                        jo.optString("frequency")+ getString(R.string.terminal_client_detail_frequency_cycle)
                );
                mLevelTV.setText(jo.optString("levelName"));
                // Each JSON list becomes newline-separated text; flag 1 formats groups, 2
                // competing products and 3 sales areas.
                mGroupingTV.setText(getGroup(1, jo.optJSONArray("groups")));
                mCompleteProductTV.setText(getGroup(2, jo.optJSONArray("competeList")));
                mSellAreaTV.setText(getGroup(3, jo.optJSONArray("supplierDistrictList")));

                List<LabelBean> list = GsonUtil.parseJsonArrayWithGson(jo.optString("labels"), LabelBean.class);
                setLabel(list);
                // Each supplier becomes a bean whose products carry only the integer ids listed
                // under "product"; the list is passed through getSupplierList before the adapter
                // shows it.
                List<com.velvilin.jxbfield.beans.SupplierBean> supplierBeens = new ArrayList<>();
                JSONArray supplierArr = jo.optJSONArray("suppliers");
                for (int i = 0; i < supplierArr.length(); i++){
                    JSONObject jsonObject = supplierArr.optJSONObject(i);
                    com.velvilin.jxbfield.beans.SupplierBean bean = new com.velvilin.jxbfield.beans.SupplierBean();
                    bean.setSupplierId(jsonObject.optString("supplierId"));
                    bean.setSupplierName(jsonObject.optString("supplierName"));
                    JSONArray productArr = jsonObject.optJSONArray("product");
                    List<com.velvilin.jxbfield.beans.SupplierBean.ProductBean> productList = new ArrayList<>();
                    for (int j = 0; j < productArr.length(); j++){
                        com.velvilin.jxbfield.beans.SupplierBean.ProductBean productBean = new com.velvilin.jxbfield.beans.SupplierBean.ProductBean();
                        productBean.setId(productArr.optInt(j));
                        productList.add(productBean);
                    }
                    bean.setProduct(productList);
                    supplierBeens.add(bean);
                }

                mAdapter.update(TerminalClientDetailDatumFragment.getSupplierList(supplierBeens));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one line per array entry and joins lines with "\n" but adds none after the last. Flag
     * 1 takes "name", flag 2 "className" plus two spaces plus "spec", flag 3 the concatenated
     * region parts. Example: flag 1 with names "A" and "B" gives "A\nB"; a null array gives "",
     * and any other flag gives only the separators.
     */
    private String getGroup(int flag, JSONArray jsonArray) {
        StringBuffer sb = new StringBuffer();
        if (jsonArray == null) {
            return sb.toString();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jb = jsonArray.optJSONObject(i);
            if (flag == 1) {
                sb.append(jb.optString("name"));
            } else if (flag == 2) {
                sb.append(jb.optString("className") + "  " + jb.optString("spec"));
            } else if (flag == 3) {
                sb.append(jb.optString("state") + jb.optString("province") + jb.optString("city") + jb.optString("district"));
            }
            if (i != (jsonArray.length() - 1)) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }


    /**
     * Clears old chips first so a reload after editing does not duplicate labels; one
     * LabelViewHolder is created per label, in list order.
     */
    public void setLabel(List<LabelBean> labelBeen) {
        mLabelFLayout.removeAllViews();
        for (int i = 0; i < labelBeen.size(); i++) {
            LabelViewHolder labelViewHolder = new LabelViewHolder(this, i);
            labelViewHolder.labelTV.setText(labelBeen.get(i).getName());
            mLabelFLayout.addView(labelViewHolder.itemView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs on every key press, not just back, so the result is already set when the default
        // handling closes the page.
        if (isModifyClient){
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens order management for this dealer as merchant type 2, passing the fields cached from
     * the last detail response as a JSON string.
     */
    private void agencyOrder(){
        String param = agencyOrderParam(mClientId, mClientName, mServiceCode, mCompact, mAddress, mMobilePhone, mTelephone, mOwner, mLat, mLng);
        Intent intent = new Intent(this, OrderManageActivity.class);
        intent.putExtra("path", URLConstant.AGENCY_ORDER_REPORTED_URL);
        intent.putExtra("merchantType", 2);
        intent.putExtra("merchantId", mClientId);
        intent.putExtra("orderInfo", param);
        startActivity(intent);
    }

    /**
     * The client id fills both "customerId" and "merchantId"; the nested order info is built with
     * isPurchase 1. A JSONException is printed and "" is returned, so callers receive an empty
     * string rather than an exception.
     */
    public static String agencyOrderParam(String clientId, String clientName, String serviceCode, int compact, String address, String mobilePhone, String telephone, String owner, double lat, double lng) {

        try {
            JSONObject jb = new JSONObject();
            jb.put("customerId", clientId).put("merchantId", clientId).put("name", clientName);
            jb.put("merchantType", 2).put("serviceCode", serviceCode).put("compact", compact);
            jb.put("orderInfo", getOrderInfo(clientId, clientName, address, mobilePhone, telephone, owner, lat,lng, 1));

            return jb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";

    }


    /**
     * Shipping fields come from the arguments and operator fields from the logged-in user; "ctype"
     * is always "wq". A telephone that FieldUtil.isTextEmpty reports as empty is sent as "".
     */
    public static JSONObject getOrderInfo(String clientId, String clientName, String address, String mobilePhone, String telephone, String owner, double lat, double lng, int isPurchase) throws JSONException {
        JSONObject jb = new JSONObject();
        jb.put("customerId", clientId).put("customerName", clientName);
        jb.put("shippingAddress", address).put("shippingPhone", mobilePhone);
        jb.put("fixedPhone", FieldUtil.isTextEmpty(telephone) ? "" : telephone).put("shippingMan", owner);
        jb.put("operator", UserInfoUtil.getUserName()).put("operatorId", UserInfoUtil.getUserId());
        jb.put("operatorPhone", UserInfoUtil.getMobilePhone()).put("ctype", "wq");
        jb.put("latitude", lat).put("longitude", lng);
        jb.put("isPurchase",isPurchase);

        return jb;
    }

    /**
     * Posts a message from the logged-in user to the dealer's owning user, both names and ids
     * included. On success both the loading and the send dialog are closed and the server's
     * message is toasted; on failure only the loading dialog is closed, so the typed text stays
     * available.
     */
    private void requestSendMsg(String msg) throws JSONException {
        showDialog(this);
        JSONObject jb = new JSONObject();
        jb.put("fromUserId", UserInfoUtil.getUserId()).put("fromUserName", UserInfoUtil.getUserName()).put("toUserId", mBelongUserId).put("toUserName", mBelongUserName);
        jb.put("merchantName", mClientName).put("merchantId", mClientId).put("message", msg);

        OkHttpHelper.getInstance().doPostRequest(URLConstant.SEND_MSG_URL, jb.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AgencyDetailActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String result, String msg) {
                cancelDialog();
                mSendMsgDialog.dismiss();
                ToastUtil.show(AgencyDetailActivity.this, msg);
            }
        });
    }

    /**
     * Filled only by DetailCallback; starts empty from onCreate.
     */
    private SupplierAdapter mAdapter;
    class SupplierAdapter extends BaseListViewAdapter<com.velvilin.jxbfield.beans.SupplierBean>{

        public SupplierAdapter(Context context, List<com.velvilin.jxbfield.beans.SupplierBean> datas) {
            super(context, R.layout.item_terminal_client_detail_supplier, datas);
        }

        @Override
        public void convert(CommonViewHolder holder, com.velvilin.jxbfield.beans.SupplierBean item, int position) {
            TextView nameTV = (TextView) holder.getView(R.id.item_supplier_name_tv);
            String supplierName = item.getSupplierName();
            nameTV.setText(supplierName);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nameTV.getLayoutParams();
            if (supplierName.length() > 12){
                params.width = PhoneUtil.dip2px(170);
                params.height = -2;
                nameTV.setLayoutParams(params);
            }else {
                params.width = -2;
                params.height = -2;
                nameTV.setLayoutParams(params);
            }

            TextView lookTV = (TextView) holder.getView(R.id.item_supplier_look_tv);
            lookTV.setTag(item);
            lookTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The check covers every supplier in the adapter, not only this row: one
                    // supplier without products shows the toast and nothing opens. Otherwise the
                    // whole list is sent to the product screen.
                    List<com.velvilin.jxbfield.beans.SupplierBean> list = getDatas();
                    for (com.velvilin.jxbfield.beans.SupplierBean bean : list){
                        if (FieldUtil.listIsNull(bean.getProduct())){
                            ToastUtil.show(mContext, getString(R.string.terminal_client_detail_no_find_product_hint));
                            return;
                        }
                    }

                    Intent intent = new Intent(mContext, TerminalSupplierProductActivity.class);
                    intent.putExtra("suppliersProduct", (Serializable) list);
                    startActivity(intent);
                }
            });
        }


    }


}
