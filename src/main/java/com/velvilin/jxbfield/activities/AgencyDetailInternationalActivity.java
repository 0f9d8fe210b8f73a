/*
 * Loads one agency's detail from the server by the client id passed in the Intent, fills the
 * header, info rows, labels and supplier list from the JSON reply, and fades the toolbar from
 * transparent to opaque white as the page scrolls. Intent extras decide which rows, edit entry and
 * message section are visible before the request is sent. The raw reply body is kept in mResult so
 * the edit screen can reuse it, and the owner fields it holds are later needed to address an
 * exception message. After a successful edit, onActivityResult reloads the detail, and the back
 * button or key then reports RESULT_OK to the caller.
 */
package com.velvilin.jxbfield.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDatumFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.dialog.PatrolSendMsgDialog;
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
 * @description 国际代理商详情
 */
public class AgencyDetailInternationalActivity extends BaseAppCompatActivity implements
        GradationScrollView.ScrollViewListener {

    /**
     * Toolbar views whose text colour, background and back icon are switched between a
     * white-on-transparent look and a black-on-white look by initTitle and onScrollChanged.
     */
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainLayout;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * Acts as the edit button. It is shown only when the intent's userId matches the signed-in
     * user, but the non-106 permission check in onCreate can hide it again.
     */
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    /**
     * Its background alpha follows the scroll position, and its height is subtracted when the fade
     * distance is worked out.
     */
    @BindView(R.id.title_ll)
    LinearLayout mTitleLLayout;
    /**
     * Only its measured height is used; it is the largest term in the fade distance.
     */
    @BindView(R.id.agency_detail_blue_view)
    View mBlueView;

    @BindView(R.id.agency_detail_scroll_view)
    GradationScrollView mScrollView;

    /**
     * Half of this layout's height is subtracted from the fade distance.
     */
    @BindView(R.id.agency_detail_avatar_rl)
    RelativeLayout mAvatarRLayout;
    @BindView(R.id.terminal_client_detail_avatar_iv)
    ImageView mAvatarIV;

    @BindView(R.id.agency_detail_name_tv)
    TextView mNameTV;
    /**
     * This row and the phone, leader, sell area and level rows are hidden when the service code
     * extra is 106.
     */
    @BindView(R.id.agency_detail_credit_code_ll)
    LinearLayout mCreditCodeLLayout;
    @BindView(R.id.agency_detail_credit_code_tv)
    TextView mCreditCodeTV;
    @BindView(R.id.agency_detail_company_alias_tv)
    TextView mAliasTV;
    @BindView(R.id.agency_detail_code_tv)
    TextView mCodeTV;
    @BindView(R.id.agency_detail_boss_tv)
    TextView mBossTV;
    @BindView(R.id.agency_detail_mobile_phone_tv)
    TextView mMobilePhoneTV;
    @BindView(R.id.agency_detail_phone_ll)
    LinearLayout mPhoneLLayout;
    @BindView(R.id.agency_detail_phone_tv)
    TextView mPhoneTV;
    @BindView(R.id.agency_detail_work_address_tv)
    TextView mAddressTV;

    @BindView(R.id.agency_detail_leader_ll)
    LinearLayout mLeaderLLayout;
    @BindView(R.id.agency_detail_leader_tv)
    TextView mLeaderTV;
    @BindView(R.id.agency_detail_leader_mobile_phone_ll)
    LinearLayout mLeaderMobilePhoneLLayout;
    @BindView(R.id.agency_detail_leader_mobile_phone_tv)
    TextView mLeaderMobilePhoneTV;

    /**
     * Shown only for service code 106; its text is set only when the reply's serviceCode also
     * parses to 106.
     */
    @BindView(R.id.agency_detail_contract_code_ll)
    LinearLayout mContractCodeLLayout;
    @BindView(R.id.agency_detail_contract_code_tv)
    TextView mContractCodeTV;
    @BindView(R.id.agency_detail_contract_type_tv)
    TextView mContractTypeTV;
    @BindView(R.id.agency_detail_type_tv)
    TextView mTypeTV;
    @BindView(R.id.terminal_client_detail_visit_frequency_tv)
    TextView mFrequencyTV;

    @BindView(R.id.agency_detail_level_ll)
    LinearLayout mLevelLLayout;
    @BindView(R.id.agency_detail_level_tv)
    TextView mLevelTV;
    @BindView(R.id.terminal_client_detail_grouping_tv)
    TextView mGroupingTV;
    @BindView(R.id.terminal_client_detail_complete_product_tv)
    TextView mCompleteProductTV;
    @BindView(R.id.agency_detail_sell_area_ll)
    LinearLayout mSellAreaLLayout;
    @BindView(R.id.agency_detail_sell_area_tv)
    TextView mSellAreaTV;
    /**
     * Rebuilt from scratch by setLabel on every detail load.
     */
    @BindView(R.id.terminal_client_detail_label_fl)
    FlexboxLayout mLabelFLayout;

    /**
     * Opens address management; hidden for non-106 codes when the user has either agency
     * permission or came from the patrol entry.
     */
    @BindView(R.id.terminal_client_detail_address_manage_tv)
    TextView mAddressManageTV;

    /**
     * Filled only through mAdapter once the detail reply arrives.
     */
    @BindView(R.id.agency_detail_supplier_lv)
    NoScrollListView mSupplierLV;

    //发送异常信息
    @BindView(R.id.agency_send_msg_layout)
    LinearLayout mSendMsgLayout;
    /**
     * Kept as a field so the dialog's own click listener and the send callback can read its text
     * and dismiss it.
     */
    private PatrolSendMsgDialog mSendMsgDialog;

    private SupplierAdapter mAdapter;
    private LoadingDialog mLoadingDialog;

    /**
     * Raw reply body of the last successful detail load. The edit button refuses to open the edit
     * screen while it is empty, and otherwise passes it whole as "clientDetail".
     */
    private String mResult;
    /**
     * Avatar URL from the reply; while empty, tapping the avatar does nothing.
     */
    private String mAvatar;
    private String mClientId;
    private String mClientName;
    /**
     * Contract type taken from the reply's "compact" field; optInt gives 0 when the field is
     * absent.
     */
    private int mCompact;
    private String mMobilePhone;
    private String mTelephone;
    private String mOwner;
    private String mServiceCode;
    private String mAddress;
    /**
     * Read with optDouble, which yields NaN when the key is missing or not numeric.
     */
    private double mLat;
    private double mLng;
    /**
     * Owner of the agency in the reply; these two fields become the recipient of an exception
     * message and stay null until a load succeeds.
     */
    private String mBelongUserId;
    private String mBelongUserName;

    /**
     * Entry source from the intent, defaulting to the client list flag; the patrol flag hides
     * editing and shows the message section.
     */
    private int mEnterFlag;


    /**
     * Measured heights written by the layout listeners; each stays 0 until its view has been laid
     * out.
     */
    private int mTitleH;
    private int mAvatarLayoutH;
    private int mBlueViewH;
    //渐变最大高度
    private int mGradualHeight;

    /**
     * Becomes true after an edit screen returns RESULT_OK, so that leaving this screen reports
     * RESULT_OK to the caller as well.
     */
    public boolean isModifyClient;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_detail_international);
        // Binding has to come after setContentView because ButterKnife looks up the annotated
        // views in the inflated layout.
        ButterKnife.bind(this);

        mToolbarTitleTV.setText(R.string.terminal_client_detail_title);
        StatusBarUtil.setTranslucentStatus(this);

        // The client id, service code and userId extras are read with no default, unlike
        // enterFlag.
        mEnterFlag = getIntent().getIntExtra("enterFlag",TerminalClientDetailActivity.CLIENT_LIST_FLAG);
        mClientId = getIntent().getStringExtra("clientId");
        mServiceCode = getIntent().getStringExtra("serviceCode");
        String userId = getIntent().getStringExtra("userId");

        //判断是否有编辑权限
        if(userId.equals(UserInfoUtil.getUserId())){
            // Only the user whose id matches the intent's userId sees the edit entry.
            mToolbarRightTV.setVisibility(View.VISIBLE);
        }

        //商户类型
        if (mServiceCode.equals("106")) {
            // Service code 106 hides six rows and shows the contract code row. The permission
            // check below runs only in the else branch, so it never applies to code 106.
            mCreditCodeLLayout.setVisibility(View.GONE);
            mPhoneLLayout.setVisibility(View.GONE);
            mLeaderLLayout.setVisibility(View.GONE);
            mLeaderMobilePhoneLLayout.setVisibility(View.GONE);
            mSellAreaLLayout.setVisibility(View.GONE);
            mLevelLLayout.setVisibility(View.GONE);
            mContractCodeLLayout.setVisibility(View.VISIBLE);
        } else {
            // Either permission or the patrol entry hides both address management and edit,
            // overriding the owner check above.
            if(UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) || mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG) {
                mAddressManageTV.setVisibility(View.GONE);
                mToolbarRightTV.setVisibility(View.GONE);
            }
        }

        //巡查入口进入时显示发送异常信息
        if (mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG) {
            // Set independently of the service code, so the patrol entry shows the message section
            // for every agency type.
            mSendMsgLayout.setVisibility(View.VISIBLE);
        }

        // The adapter starts with an empty list; DetailCallback replaces its data once the reply
        // arrives.
        mAdapter = new SupplierAdapter(this, new ArrayList<SupplierBean>());
        mSupplierLV.setAdapter(mAdapter);
        // initTitle runs before the request so the scroll listener and layout listeners are in
        // place before any content is loaded.
        initTitle();
        requestDetail();
    }

    private void initTitle() {
        // The starting toolbar matches the y <= 0 state in onScrollChanged: transparent
        // background, white text and a white back icon.
        mToolbarMainLayout.setBackgroundResource(R.color.transparent_color);
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarRightTV.setText(R.string.edit);
        mToolbarRightTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);

        mScrollView.setScrollViewListener(this);

        // Global layout listeners fire on every layout pass and none is removed, so each height
        // field tracks the latest layout of its view.
        mTitleLLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //标题高度
                mTitleH = mTitleLLayout.getHeight();
            }
        });

        mBlueView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //蓝色背景高度
                mBlueViewH = mBlueView.getHeight();
            }
        });

        mAvatarRLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //头像小背景高度
                mAvatarLayoutH = mAvatarRLayout.getHeight();
            }
        });


    }

    /**
     * The fade distance is worked out on the first scroll, not in initTitle, because the three
     * heights are only known after the layout listeners have fired. mGradualHeight is recomputed
     * while it is still zero or negative. Example: blue 200, title 64, avatar 80 gives 200 - 64 -
     * 40 = 96, minus 40 is 56.
     */
    @SuppressLint("NewApi")
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        //初始化一次
        if (mGradualHeight <= 0) {
            //渐变最大高度
            mGradualHeight = mBlueViewH - mTitleH - mAvatarLayoutH / 2;

            //减去固定偏移
            mGradualHeight = mGradualHeight - 40;
        }

        // At the top of the page the toolbar returns to its initial look. A background alpha of 0
        // makes the RGB values irrelevant.
        if (y <= 0) {
            mToolbarTitleTV.setTextColor(Color.argb(255, 255, 255, 255));
            mToolbarRightTV.setTextColor(Color.argb(255, 255, 255, 255));
            mTitleLLayout.setBackgroundColor(Color.argb(0, 2, 181, 157));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        } else if (y > 0 && y <= mGradualHeight) {
            // Alpha grows linearly with the scroll offset. Example: with mGradualHeight 56 and y
            // 28, scale is 0.5 and alpha is 127.5, which the casts truncate to 127.
            float scale = (float) y / mGradualHeight;
            float alpha = (255 * scale);
            mToolbarTitleTV.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            mToolbarRightTV.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            mTitleLLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back);
        } else if (y > 0 && y >= mGradualHeight) {
            mToolbarTitleTV.setTextColor(Color.argb(255, 0, 0, 0));
            mToolbarRightTV.setTextColor(Color.argb(255, 0, 0, 0));
            mTitleLLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back);
        }

    }

    /**
     * One handler covers five views, and view.getId() picks the action.
     */
    @OnClick({R.id.terminal_client_detail_avatar_iv, R.id.terminal_client_detail_address_manage_tv, R.id.toolbar_right_tv, R.id.toolbar_back_ib,R.id.agency_send_msg_btn})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.terminal_client_detail_avatar_iv:
                if (!TextUtils.isEmpty(mAvatar)) {
                    PreviewPhotoActivity.startActivity(this, mAvatar);
                }
                break;
            case R.id.terminal_client_detail_address_manage_tv:
                intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("clientId", mClientId);
                // Passes the client id and a fixed enterFlag of 4 to the address screen.
                intent.putExtra("enterFlag", 4);
                startActivity(intent);
                break;
            case R.id.toolbar_back_ib:
                if(isModifyClient){
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Editing needs the loaded detail body, so if the load failed or has not finished,
                // only a toast is shown.
                if (TextUtils.isEmpty(mResult)) {
                    ToastUtil.show(this, getString(R.string.terminal_client_detail_client_detail_fail_hint));
                    return;
                }
                // mServiceCode may have been replaced by the reply's serviceCode, so the edit
                // screen follows the loaded value rather than the intent extra.
                if(Integer.valueOf(mServiceCode) == 106){
                    intent = new Intent(this, ModifyAgencyInternationalActivity.class);
                } else {
                    intent = new Intent(this, ModifyAgencyInfoActivity.class);
                }
                intent.putExtra("clientId", mClientId);
                intent.putExtra("clientDetail", mResult);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
                break;
            case R.id.agency_send_msg_btn:
                // The listener reads the dialog text at click time. An empty message returns
                // early, sends nothing and leaves the dialog open.
                mSendMsgDialog = new PatrolSendMsgDialog(this, getString(R.string.terminal_client_detail_send_msg_title), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = mSendMsgDialog.getExceptionInfo();
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        try {
                            requestSendMsg(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen triggers a reload and marks the client as
        // modified.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            requestDetail();
            isModifyClient = true;
        }
    }

    public void requestDetail() {
        // A new LoadingDialog is created for each request and dismissed in both DetailCallback
        // outcomes.
        mLoadingDialog = new LoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The client id is sent under the key "merchantId".
        params.put("merchantId", mClientId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/supplier/getSupplierDetail", params, new DetailCallback());
    }

    /**
     * Joins one line per entry, with "\n" between entries and none after the last. Flag 1 takes
     * "name". Flag 2 takes "className", two spaces, then "spec". Flag 3 joins the region parts
     * with no separator. Example: groups "A" and "B" give "A\nB". An empty array gives "".
     */
    private String getGroup(int flag, JSONArray jsonArray) {
        StringBuffer stringBuffer = new StringBuffer();
        // A missing array gives an empty string, so the target TextView is cleared rather than
        // left unchanged.
        if (jsonArray == null) {
            return stringBuffer.toString();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (flag == 1) {
                stringBuffer.append(jsonObject.optString("name"));
            } else if (flag == 2) {
                stringBuffer.append(jsonObject.optString("className") + "  " + jsonObject.optString("spec"));
            } else if (flag == 3) {
                stringBuffer.append(jsonObject.optString("state") + jsonObject.optString("province") +
                        jsonObject.optString("city") + jsonObject.optString("district"));
            }
            if (i != jsonArray.length() - 1) {
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }

    public void setLabel(List<LabelBean> labelList) {
        // Clearing first means a reload after an edit replaces the labels instead of appending
        // duplicates.
        mLabelFLayout.removeAllViews();
        LabelViewHolder labelViewHolder;
        for (int i = 0; i < labelList.size(); i++) {
            // Each label gets its own holder, built with the label's index.
            labelViewHolder = new LabelViewHolder(this, i);
            labelViewHolder.labelTV.setText(labelList.get(i).getName());
            mLabelFLayout.addView(labelViewHolder.itemView);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key before the default handling, so pressing back after an edit finishes
        // with RESULT_OK, as the toolbar back button does.
        if (isModifyClient) {
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each supplier to a row showing its name and a view button.
     */
    class SupplierAdapter extends BaseListViewAdapter<SupplierBean> {

        public SupplierAdapter(Context context, List<SupplierBean> datas) {
            super(context, R.layout.item_terminal_client_detail_supplier, datas);
        }

        @Override
        public void convert(CommonViewHolder helper, SupplierBean item, int position) {
            //供应商
            TextView supplierTV = (TextView) helper.getView(R.id.item_supplier_name_tv);
            String supplierName = item.getSupplierName();
            supplierTV.setText(supplierName);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.
                    LayoutParams) supplierTV.getLayoutParams();

            // Names longer than 12 characters get a fixed 170dp width so they wrap; shorter ones
            // wrap their content. Both branches set width and height, so a row view never keeps a
            // width left over from an earlier item.
            if (supplierName.length() > 12) {
                layoutParams.width = PhoneUtil.dip2px(170);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                supplierTV.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                supplierTV.setLayoutParams(layoutParams);
            }

            //查看
            TextView lookTV = (TextView) helper.getView(R.id.item_supplier_look_tv);
            lookTV.setTag(item);
            lookTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check covers every supplier in the adapter, not just this row. If any
                    // supplier has an empty or null product list, a toast is shown and nothing
                    // opens. Otherwise the whole list is passed to the product screen.
                    List<SupplierBean> supplierBeanList = getDatas();
                    for (SupplierBean supplierBean : supplierBeanList) {
                        if (FieldUtil.listIsNull(supplierBean.getProduct())) {
                            ToastUtil.show(mContext, getString(R.string.terminal_client_detail_no_find_product_hint));
                            return;
                        }
                    }
                    Intent intent = new Intent(mContext, TerminalSupplierProductActivity.class);
                    intent.putExtra("suppliersProduct", (Serializable) supplierBeanList);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Builds the order request string. Both customerId and merchantId carry clientId, merchantType
     * is fixed at 2, and the nested orderInfo is built with isPurchase 1. Any JSONException makes
     * it return "".
     */
    public static String agencyOrderParam(String clientId,
                                          String clientName,
                                          String seviceCode,
                                          int agencyType,
                                          String shippingAddress,
                                          String shippingPhone,
                                          String fixedPhone,
                                          String shippingMan, double lat, double lng) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customerId",clientId)
                    .put("merchantId",clientId)
                    .put("name",clientName)
                    .put("merchantType", 2)
                    .put("serviceCode", seviceCode)
                    .put("compact", agencyType)
                    .put("orderInfo", getOrderInfo(clientId,
                                    clientName,
                                    shippingAddress,
                                    shippingPhone,
                                    fixedPhone,
                                    shippingMan,
                                    lat,
                                    lng,
                            1));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Fills in the signed-in user as operator and tags the order with ctype "wq". A blank
     * fixedPhone is sent as "". org.json's put throws on a NaN double, so a detail reply without
     * coordinates makes agencyOrderParam return "".
     */
    public static JSONObject getOrderInfo(String clientId,
                                          String clientName,
                                          String shippingAddress,
                                          String shippingPhone,
                                          String fixedPhone,
                                          String shippingMan, double lat, double lng, int isPurchase) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerId",clientId)
                .put("customerName", clientName)
                .put("shippingAddress", shippingAddress)
                .put("shippingPhone", shippingPhone)
                .put("fixedPhone", FieldUtil.isTextEmpty(fixedPhone) ? "" : fixedPhone)
                .put("shippingMan", shippingMan)
                .put("operator", UserInfoUtil.getUserName())
                .put("operatorId", UserInfoUtil.getUserId())
                .put("operatorPhone", UserInfoUtil.getMobilePhone())
                .put("ctype", "wq")
                .put("latitude", lat)
                .put("longitude", lng)
                .put("isPurchase", isPurchase);

        return jsonObject;
    }

    private void agencyOrder() {

        // Every field used here is set by DetailCallback, so the values reflect the last
        // successful detail load.
        String orderParams = agencyOrderParam(
                mClientId,
                mClientName,
                mServiceCode,
                mCompact,
                mAddress,
                mMobilePhone,
                mTelephone,
                mOwner, mLat, mLng);

        Intent intent = new Intent(this, OrderManageActivity.class);
        intent.putExtra("path", URLConstant.AGENCY_ORDER_REPORTED_URL);
        intent.putExtra("merchantType", 2);
        intent.putExtra("merchantId", mClientId);
        intent.putExtra("orderInfo", orderParams);
        startActivity(intent);
    }

    class DetailCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            // Gives the base callback the host activity for its own handling.
            return AgencyDetailInternationalActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            // The base class handles the failure first, then the loading dialog is closed.
            super.onFailure(code, message);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String result, String message) {
            mLoadingDialog.dismiss();
            try {

                // The body is stored before parsing, so the edit screen gets the exact text the
                // server sent even if parsing stops partway.
                mResult = result;
                JSONObject jsonObject = new JSONObject(mResult);
                //头像
                mAvatar = jsonObject.optString("avatar");
                GlideUtil.displayClientAvatar(jsonObject.optString("avatar"), mAvatarIV);
                //名字
                mClientName = jsonObject.optString("name");
                mOwner = jsonObject.optString("owner");
                mMobilePhone = jsonObject.optString("mobilephone");
                mTelephone = jsonObject.optString("telephone");
                // Overwrites the intent's service code, which changes which edit screen opens
                // afterwards.
                mServiceCode = jsonObject.optString("serviceCode");
                mCompact = jsonObject.optInt("compact");
                mLat = jsonObject.optDouble("latitude");
                mLng = jsonObject.optDouble("longitude");
                // The region parts and street address are joined with no separators.
                mAddress = jsonObject.optString("state") + jsonObject.optString("province") + jsonObject.optString("city") + jsonObject.optString("district") + jsonObject.optString("address");
                mBelongUserId = jsonObject.optString("userId");
                mBelongUserName = jsonObject.optString("userName");

                mNameTV.setText(mClientName);
                mCreditCodeTV.setText(jsonObject.optString("creditCode"));
                mAliasTV.setText(jsonObject.optString("alias"));
                mCodeTV.setText(jsonObject.optString("num"));
                mBossTV.setText(jsonObject.optString("legalPerson"));
                mMobilePhoneTV.setText(jsonObject.optString("legalPhone"));
                mPhoneTV.setText(mTelephone);
                mLeaderTV.setText(mOwner);
                mLeaderMobilePhoneTV.setText(mMobilePhone);
                mAddressTV.setText(mAddress);

                // An empty serviceCode skips the parse, so the contract code is set only for a
                // loaded code of 106.
                if (!FieldUtil.isTextEmpty(mServiceCode) && Integer.valueOf(mServiceCode) == 106) {
                    mContractCodeTV.setText(jsonObject.optString("contractNumber"));
                }


                // Only compact values 2 and 3 have a label; any other value leaves the contract
                // type text as it was.
                if(jsonObject.optInt("compact") == 2){
                    mContractTypeTV.setText("两方合同");
                } else if(jsonObject.optInt("compact") == 3){
                    mContractTypeTV.setText("三方合同");
                }
                mTypeTV.setText(jsonObject.optString("serviceName"));
                // The frequency value is followed by a fixed cycle suffix from resources; a
                // missing value gives just the suffix.
                mFrequencyTV.setText(jsonObject.optString("frequency") + getString(R.string.terminal_client_detail_frequency_cycle));
                mLevelTV.setText(jsonObject.optString("levelName"));

                // Flags 1, 2 and 3 select name-only, class-and-spec, and region formatting in
                // getGroup.
                mGroupingTV.setText(getGroup(1, jsonObject.optJSONArray("groups")));
                mCompleteProductTV.setText(getGroup(2, jsonObject.optJSONArray("competeList")));
                mSellAreaTV.setText(getGroup(3, jsonObject.optJSONArray("supplierDistrictList")));

                // Labels are read as a JSON string and parsed with Gson into beans.
                List<LabelBean> labelList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("labels"), LabelBean.class);
                setLabel(labelList);

                List<SupplierBean> supplierBeanList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("suppliers");
                // Each supplier's "product" array holds integers, and each one becomes a
                // ProductBean carrying only that id.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject suppliersObj = jsonArray.optJSONObject(i);
                    SupplierBean supplierBean = new SupplierBean();
                    supplierBean.setSupplierId(suppliersObj.optString("supplierId"));
                    supplierBean.setSupplierName(suppliersObj.optString("supplierName"));
                    JSONArray productArr = suppliersObj.optJSONArray("product");
                    List<SupplierBean.ProductBean> productBeanList = new ArrayList<>();
                    for (int j = 0; j < productArr.length(); j++) {
                        SupplierBean.ProductBean productBean = new SupplierBean.ProductBean();
                        productBean.setId(productArr.optInt(j));
                        productBeanList.add(productBean);
                    }
                    supplierBean.setProduct(productBeanList);
                    supplierBeanList.add(supplierBean);
                }
                // The built list goes through TerminalClientDetailDatumFragment.getSupplierList
                // before it replaces the adapter data.
                mAdapter.update(TerminalClientDetailDatumFragment.getSupplierList(supplierBeanList));
            } catch (JSONException e) {
                // A JSONException stops the remaining steps, and views set before it keep their
                // new values.
                e.printStackTrace();
            }
        }
    }

    //发送异常信息
    private void requestSendMsg(String msg) throws JSONException {
        // The progress dialog stays up until either callback calls cancelDialog.
        showDialog(this);
        JSONObject jsonObject = new JSONObject();
        // The sender is the signed-in user and the recipient is the agency owner from the loaded
        // detail.
        jsonObject.put("fromUserId", UserInfoUtil.getUserId())
                .put("fromUserName", UserInfoUtil.getUserName())
                .put("toUserId", mBelongUserId)
                .put("toUserName", mBelongUserName);

        jsonObject.put("merchantName", mClientName)
                .put("merchantId", mClientId)
                .put("message", msg);

        // The message is posted as a JSON body.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supervise/pushMessage", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AgencyDetailInternationalActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String result, String message) {
                cancelDialog();
                // On success both dialogs close and the server's message is toasted. On failure
                // only the progress dialog closes, so the typed message stays available for
                // another try.
                mSendMsgDialog.dismiss();
                ToastUtil.show(AgencyDetailInternationalActivity.this, message);
            }
        });
    }
}
