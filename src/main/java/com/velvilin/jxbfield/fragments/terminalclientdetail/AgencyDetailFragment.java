/*
 * Shows one client's detail page: it fills header fields, label chips and an editable list of
 * upstream supplier relations from a detail request, and shows a fund panel when a separate
 * relation-status request says funds exist. onCreateView binds the views and fires the detail and
 * relation-status requests once per fragment instance. The relation-status reply sets a flag that
 * blocks adding or deleting supplier relations and is passed on to every activity this fragment
 * opens. The detail reply supplies the avatar and the client name, plus the owner id and name that
 * the send-message action later posts. Every request and dialog goes through the host activity,
 * which must be set before any request method runs.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.SupplierRelationActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.SupplierRelationAdapter;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.SupplierRelationBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.PatrolSendMsgDialog;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.viewholder.LabelViewHolder;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own listener for taps on a relation row (open it for editing) and for long presses
 * (confirm, then delete).
 */
public class AgencyDetailFragment extends Fragment implements SupplierRelationAdapter.OnSupplierRelationListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Inflated root, kept across view recreation so binding, setup and both requests happen only
     * on the first onCreateView of this instance.
     */
    private View mView;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.terminal_client_detail_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.agency_detail_belong_tv)
    TextView mClientBelongTV;
    @BindView(R.id.agency_detail_leader_tv)
    TextView mLeaderTV;
    @BindView(R.id.agency_detail_leader_mobile_phone_tv)
    TextView mLeaderMobilePhoneTV;
    @BindView(R.id.agency_detail_leader_mobile_phone_ll)
    LinearLayout mLeaderMobilePhoneLLayout;
    @BindView(R.id.agency_detail_leader_ll)
    LinearLayout mLeaderLLayout;
    @BindView(R.id.terminal_client_detail_visit_frequency_tv)
    TextView mFrequencyTV;
    @BindView(R.id.terminal_client_detail_grouping_tv)
    TextView mGroupingTV;
    @BindView(R.id.terminal_client_detail_complete_product_tv)
    TextView mCompleteProductTV;
    @BindView(R.id.agency_detail_work_address_tv)
    TextView mWorkAddressTV;
    @BindView(R.id.agency_detail_name_tv)
    TextView mNameTV;
    @BindView(R.id.agency_detail_company_alias_tv)
    TextView mAliasTV;         //商业名称
    @BindView(R.id.agency_detail_code_tv)
    TextView mCodeTV;          //编号
    @BindView(R.id.agency_detail_credit_code_ll)
    LinearLayout mCreditCodeLLayout;
    @BindView(R.id.agency_detail_credit_code_tv)
    TextView mCreditCodeTV;    //信用代码
    @BindView(R.id.agency_detail_boss_tv)
    TextView mBossTV;          //法人
    @BindView(R.id.agency_detail_mobile_phone_tv)
    TextView mMobilePhoneTV;   //法人电话
    @BindView(R.id.agency_detail_phone_tv)
    TextView mPhoneTV;         //固定电话
    @BindView(R.id.found_ll)
    LinearLayout mFoundLl;
    @BindView(R.id.checkLendSum_tv)
    TextView mCheckLendSumTv;   //请款总额度
    @BindView(R.id.chargeOffSum_tv)
    TextView mChargeOffSumTv;   //已核销总额度
    @BindView(R.id.shipmentFundLoanSum_tv)
    TextView mShipmentFundLoanSumTv;    //即时货款
    @BindView(R.id.shipmentFundBalance_tv)
    TextView mShipmentFundBalanceTv;    //即时货款余额
    @BindView(R.id.agency_detail_phone_ll)
    LinearLayout mPhoneLLayout;
    @BindView(R.id.terminal_client_detail_label_fl)
    FlexboxLayout mLabelFLayout;
    @BindView(R.id.agency_supplier_relation_ll)
    LinearLayout mSupplierRelationLLayout;
    @BindView(R.id.agency_detail_look_address_tv)
    TextView mAddressManageTV;
    @BindView(R.id.agency_send_msg_layout)
    LinearLayout mSendMsgLayout;
    @BindView(R.id.load_bottle_view)
    View mLoadBottleView;
    @BindView(R.id.agency_detail_supplier_relation_lv)
    NoScrollListView mRelationLV;
    @BindView(R.id.agency_detail_update_location_tv)
    TextView mUpdateLocationTV;

    /**
     * Host activity, set by a cast in onCreateView, so any host that is not an
     * AgencyNewDetailActivity throws ClassCastException there; the request methods and callbacks
     * all show and cancel the progress dialog through it.
     */
    private AgencyNewDetailActivity mActivity;
    private SupplierRelationAdapter mAdapter;
    /**
     * Avatar URL from the detail reply; it stays null until then, so tapping the avatar does
     * nothing before the reply arrives.
     */
    private String mAvatar;
    private String mClientId;
    /**
     * Entry mode from the arguments; only CLIENT_PATROL_FLAG changes anything here, by hiding
     * address management and showing the send-message bar.
     */
    private int mEnterFlag;
    private PatrolSendMsgDialog mSendMsgDialog;
    /**
     * Owner id and name taken from the detail reply's userId and userName; requestSendMsg uses
     * them as the message recipient.
     */
    private String mBelongUserId;
    private String mBelongUserName;
    private String mClientName;
    /**
     * Raw detail JSON string, null until the detail request succeeds; exposed through
     * getClientDetailResult.
     */
    private String mClientDetailResult;

    /**
     * False until the requestRelation reply arrives; when true, adding a relation shows a toast
     * instead and long-press delete is ignored.
     */
    private boolean isAgencyAndCompanyRelation;//客户与销售公司是否存在供货关系
    private String mServiceCode;
    private static final String SERVICE_CODE_AGENCY = "106";//经销商

    /**
     * Packs the entry flag, client id and service code into the arguments bundle; onCreate reads
     * them back with the same keys, so the literal "serviceCode" must match on both sides.
     */
    public static AgencyDetailFragment newInstance(int enterFlag, String clientId, String serviceCode) {

        Bundle args = new Bundle();
        args.putInt(Constant.EXTRA_ENTER_FLAG, enterFlag);
        args.putString(Constant.EXTRA_CLIENT_ID, clientId);
        args.putString("serviceCode", serviceCode);
        AgencyDetailFragment fragment = new AgencyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance, and then the
        // fields keep their defaults (0 and null).
        if (getArguments() != null) {
            mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);
            mClientId = getArguments().getString(Constant.EXTRA_CLIENT_ID);
            mServiceCode = getArguments().getString("serviceCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // After the first call, the cached view is returned as is, so a returning fragment does
        // not re-request or rebind.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_agency_detail, container, false);
            ButterKnife.bind(this, mView);
            // Assigned before initView and the requests because they all use mActivity.
            mActivity = (AgencyNewDetailActivity) getActivity();
            initView();
            initSupplierAdapter();
            // The detail and relation-status requests run in parallel, and either reply may come
            // first; neither one depends on the other.
            requestDetail();
            requestRelation();
        }
        return mView;
    }

    private void initView() {
        // With SERVICE_CODE_AGENCY, the credit code, fixed phone, leader and leader mobile rows
        // are hidden; any other code, or none at all, leaves them visible.
        if (!TextUtils.isEmpty(mServiceCode)) {
            if (mServiceCode.equals(SERVICE_CODE_AGENCY)) {
                mCreditCodeLLayout.setVisibility(View.GONE);
                mPhoneLLayout.setVisibility(View.GONE);
                mLeaderMobilePhoneLLayout.setVisibility(View.GONE);
                mLeaderLLayout.setVisibility(View.GONE);
            }
        }
        // Address management is hidden if the user holds either permission or the page was opened
        // in patrol mode.
        if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION)
                || mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG) {
            mAddressManageTV.setVisibility(View.GONE);
        }

        if (mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG) {
            mSendMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts with an empty list; DetailCallback fills it with the suppliers from the detail reply.
     */
    private void initSupplierAdapter() {
        mAdapter = new SupplierRelationAdapter(mActivity, new ArrayList<SupplierRelationBean>());
        mRelationLV.setAdapter(mAdapter);
        mAdapter.setOnSupplierRelationListener(this);
        mRelationLV.setOnItemLongClickListener(this);
    }

    @OnClick({R.id.agency_detail_look_address_tv, R.id.add_relation_tv, R.id.agency_detail_update_location_tv,
            R.id.agency_send_msg_btn, R.id.terminal_client_detail_avatar_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address screen for this client with entry flag 3 and the current relation
            // flag.
            case R.id.agency_detail_look_address_tv:
                Intent intent = new Intent(mActivity, MyAddressActivity.class);
                intent.putExtra("enterFlag", 3);
                intent.putExtra("isAgencyAndCompanyRelation", isAgencyAndCompanyRelation);
                intent.putExtra("clientId", mClientId);
                startActivity(intent);
                break;
            case R.id.add_relation_tv:
                // Adding is refused while the client already has a supply relation with the sales
                // company.
                if (isAgencyAndCompanyRelation) {
                    ToastUtil.show(mActivity, "客户与销售公司存在供货关系,不能新增.");
                    break;
                }
                intent = new Intent(mActivity, SupplierRelationActivity.class);
                intent.putExtra("clientId", mClientId);
                intent.putExtra("isAgencyAndCompanyRelation", isAgencyAndCompanyRelation);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, SupplierRelationActivity.NEW_ADD_RELATION);
                // Started from the activity rather than the fragment, so the result with request
                // code 2 goes to the activity's onActivityResult.
                mActivity.startActivityForResult(intent, 2);
                break;
            case R.id.agency_detail_update_location_tv:
                // Only asks for coarse location with request code 100, passing the host activity
                // as both context and third argument; this fragment itself does nothing further
                // here.
                PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        mActivity, 100);
                break;
            case R.id.agency_send_msg_btn:
                // The dialog's confirm listener reads the typed text; empty text leaves the dialog
                // open, and otherwise it is dismissed before the message is posted.
                mSendMsgDialog = new PatrolSendMsgDialog(mActivity, getString(R.string.terminal_client_detail_send_msg_title),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = mSendMsgDialog.getExceptionInfo();
                                if (!TextUtils.isEmpty(message)) {
                                    // requestSendMsg throws JSONException only while building the
                                    // body; here it is only printed, so no request is sent in that
                                    // case.
                                    try {
                                        mSendMsgDialog.dismiss();
                                        requestSendMsg(message);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                break;
            case R.id.terminal_client_detail_avatar_iv:
                // Preview opens only once the detail reply has given a non-empty avatar.
                if (!TextUtils.isEmpty(mAvatar)) {
                    PreviewPhotoActivity.startActivity(mActivity, mAvatar);
                }
                break;
        }
    }

    /**
     * Opens the tapped relation in modify mode, passing the adapter's bean for that row together
     * with the client id and relation flag; the result goes to the activity with request code 2.
     */
    @Override
    public void onSupplierRelation(int position) {
        Intent intent = new Intent(mActivity, SupplierRelationActivity.class);
        intent.putExtra("supplierRelationBean", mAdapter.getItem(position));
        intent.putExtra("clientId", mClientId);
        intent.putExtra("isAgencyAndCompanyRelation", isAgencyAndCompanyRelation);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, SupplierRelationActivity.MODIFY_RELATION);
        mActivity.startActivityForResult(intent, 2);
    }

    /**
     * Returns true on both paths, so the long press is consumed and no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (isAgencyAndCompanyRelation) {
            return true;
        }
        HintDialog.get(mActivity).setContent(R.string.modify_agency_info_del_supplier_relation_hint)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The relation id is read from the adapter when confirm is pressed, using
                        // the position captured at the long press.
                        requestDelSupplierRelation(position,
                                mAdapter.getItem(position).getRelationId());
                    }
                }).display();
        return true;
    }

    /**
     * @return 获取当前客户详情网络请求返回结果
     */
    public String getClientDetailResult() {
        // Null until DetailCallback.onSuccess stores the reply.
        return mClientDetailResult;
    }


    public boolean isAgencyAndCompanyRelation() {
        return isAgencyAndCompanyRelation;
    }

    /**
     * 客户与销售公司是否存在供货关系, 有没有即时货款
     */
    public void requestRelation() {
        // Queries by merchant id; the reply's companyStatus sets the relation flag, and fundStatus
        // decides whether the fund panel is loaded.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/relation/getSupplierRelationInfo", params,
                new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return mActivity;
                    }


                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONObject result = JSONObject.parseObject(data);
                        Boolean isExistRelation = result.getBoolean("companyStatus");
                        Boolean isExistFund = result.getBoolean("fundStatus");
                        isAgencyAndCompanyRelation = isExistRelation;
                        // Fund details are fetched only when the reply reports funds; otherwise
                        // mFoundLl keeps its layout visibility.
                        if (isExistFund) {
                            //有即时货款
                            getFoundInfo();
                        }
                    }
                });

    }

    /**
     * 删除上游供货关系请求
     */
    public void requestDelSupplierRelation(final int position, int relationId) {
        // The progress dialog is cancelled in both onSuccess and onFailure.
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("relationshipId", relationId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/relation/closeRelationship", params,
                new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        mActivity.cancelDialog();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        // The row is removed only after the server confirms, by its position at
                        // the time of the long press.
                        mAdapter.removeItem(position);
                        ToastUtil.show(mActivity, "删除成功");
                        mActivity.cancelDialog();
                    }
                });
    }

    /**
     * 给归属人发送信息
     */
    private void requestSendMsg(String message) throws JSONException {
        // Builds a JSON POST body naming the current user as sender, the owner from the detail
        // reply as recipient, and the client name and id.
        mActivity.showDialog(mActivity);
        org.json.JSONObject params = new org.json.JSONObject();
        // Before the detail reply arrives, the recipient and client name fields are still null.
        params.put("fromUserId", UserInfoUtil.getUserId())
                .put("fromUserName", UserInfoUtil.getUserName())
                .put("toUserId", mBelongUserId)
                .put("toUserName", mBelongUserName);
        params.put("merchantName", mClientName)
                .put("merchantId", mClientId)
                .put("message", message);
        // The dialog opened above is cancelled on both success and failure; on success the
        // server's message text is shown as a toast.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supervise/pushMessage",
                params.toString(), new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        mActivity.cancelDialog();
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        mActivity.cancelDialog();
                        ToastUtil.show(mActivity, msg);
                    }
                });
    }

    /**
     * Posts the client id as customerId and fills the four fund amounts; this is called only from
     * the requestRelation reply when fundStatus is true.
     */
    private void getFoundInfo() {
        org.json.JSONObject object = new org.json.JSONObject();
        // A put with a plain string key does not fail in practice, but JSONException is checked,
        // so it must be caught.
        try {
            object.put("customerId", mClientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/account/funds/getCustomerFund", object.toString(),
                new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return null;
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        // The panel is shown only for a parseable object; otherwise the server
                        // message is toasted and the panel stays as it was.
                        if (jsonObject != null) {

                            mFoundLl.setVisibility(View.VISIBLE);
                            String checkLendSum = jsonObject.getString("checkLendSum");
                            String chargeOffSum = jsonObject.getString("chargeOffSum");
                            String shipmentFundLoanSum = jsonObject.getString("shipmentFundLoanSum");
                            String shipmentFundBalance = jsonObject.getString("shipmentFundBalance");
                            // Each amount is shown as the server string, or as an empty string
                            // when FieldUtil reports it empty.
                            mCheckLendSumTv.setText(FieldUtil.isTextEmpty(checkLendSum) ? "" : checkLendSum);
                            mChargeOffSumTv.setText(FieldUtil.isTextEmpty(chargeOffSum) ? "" : chargeOffSum);
                            mShipmentFundLoanSumTv.setText(FieldUtil.isTextEmpty(shipmentFundLoanSum) ? "" : shipmentFundLoanSum);
                            mShipmentFundBalanceTv.setText(FieldUtil.isTextEmpty(shipmentFundBalance) ? "" : shipmentFundBalance);

                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                }

        );
    }

    /**
     * Shows the progress dialog and GETs the client detail by merchant id; DetailCallback cancels
     * the dialog and fills the page.
     */
    public void requestDetail() {
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail", params,
                new DetailCallback());
    }

    /**
     * Inner (non-static) class so that its callbacks can write this fragment's fields and views
     * directly.
     */
    class DetailCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            super.onFailure(errorCode, errorMsg);
            mActivity.cancelDialog();
            // On failure, the loading view is hidden but the scroll view is not shown.
            mLoadBottleView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(String data, String msg) {
            mActivity.cancelDialog();
            try {
                mClientDetailResult = data;
                // optString returns an empty string for a missing key, so absent fields show as
                // blank instead of failing.
                org.json.JSONObject object = new org.json.JSONObject(mClientDetailResult);
                mAvatar = object.optString("avatar");
                mClientName = object.optString("name");
                String leader = object.optString("owner");
                String leaderMobilePhone = object.optString("mobilephone");
                String clientPhone = object.optString("telephone");
                // Parts are joined with no separator; province "Zhejiang", city "Hangzhou",
                // district "Xihu" and address "No. 1", with no state, give
                // "ZhejiangHangzhouXihuNo. 1".
                String workAddress = object.optString("state") + object.optString("province") +
                        object.optString("city") + object.optString("district") + object.optString("address");
                mBelongUserId = object.optString("userId");
                mBelongUserName = object.optString("userName");

                GlideUtil.displayClientAvatar(mAvatar, mAvatarIV);
                mNameTV.setText(mClientName);
                mCreditCodeTV.setText(object.optString("creditCode"));
                mAliasTV.setText(object.optString("alias"));
                mCodeTV.setText(object.optString("num"));
                mBossTV.setText(object.optString("legalPerson"));
                mMobilePhoneTV.setText(object.optString("legalPhone"));
                // An empty fixed phone is shown as "无" rather than left blank.
                mPhoneTV.setText(FieldUtil.isTextEmpty(clientPhone) ? "无" : clientPhone);
                mLeaderTV.setText(leader);
                mLeaderMobilePhoneTV.setText(leaderMobilePhone);
                mWorkAddressTV.setText(workAddress);
                mClientBelongTV.setText(mBelongUserName);

                // Frequency is the raw value followed by the cycle suffix string; a missing value
                // shows only the suffix.
                mFrequencyTV.setText(object.optString("frequency") + getString(R.string.terminal_client_detail_frequency_cycle));
                // Type 1 joins group names; type 2 joins the class name and spec of each competing
                // product.
                mGroupingTV.setText(getGroup(1, object.optJSONArray("groups")));
                mCompleteProductTV.setText(getGroup(2, object.optJSONArray("competeList")));
                List<LabelBean> list = GsonUtil.parseJsonArrayWithGson(object.optString("labels"), LabelBean.class);
                // Old chips are cleared first so that a repeated call does not duplicate labels.
                mLabelFLayout.removeAllViews();
                if (!FieldUtil.listIsNull(list)) {
                    setLabel(list);
                }

                JSONArray relationArray = object.optJSONArray("suppliers");
                // Without a suppliers array, the adapter keeps its current rows.
                if (relationArray != null) {
                    List<SupplierRelationBean> supplierList = GsonUtil.parseJsonArrayWithGson(relationArray.toString(),
                            SupplierRelationBean.class);
                    mAdapter.update(supplierList);
                    // The relation section is only made visible here; an empty list never hides it
                    // again.
                    if (!FieldUtil.listIsNull(supplierList)) {
                        mSupplierRelationLLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Swaps the loading view for the content.
                mLoadBottleView.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins one line per array element, chosen by type: 1 gives the name, 2 gives className, two
     * spaces and spec, and 3 gives the concatenated region parts; any other type adds nothing but
     * the line breaks. For type 1 with names "A" and "B", the result is "A\nB", and a null array
     * gives "".
     */
    private String getGroup(int type, JSONArray jsonArray) {
        StringBuffer group = new StringBuffer();
        if (jsonArray == null) {
            return group.toString();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            org.json.JSONObject groups = jsonArray.optJSONObject(i);
            if (type == 1) {
                group.append(groups.optString("name"));
            } else if (type == 2) {
                group.append(groups.optString("className") + "  " + groups.optString("spec"));
            } else if (type == 3) {
                group.append(groups.optString("state") + groups.optString("province") + groups.optString("city") +
                        groups.optString("district"));
            }
            // The newline goes between items only, so there is none after the last one.
            if (i != jsonArray.length() - 1) {
                group.append("\n");
            }
        }
        return group.toString();
    }

    /**
     * Adds one chip per label in list order, passing each index to the view holder; it assumes the
     * flex layout was already cleared by the caller.
     */
    public void setLabel(List<LabelBean> labelList) {
        for (int i = 0; i < labelList.size(); i++) {
            LabelViewHolder labelViewHolder = new LabelViewHolder(mActivity, i);
            labelViewHolder.labelTV.setText(labelList.get(i).getName());
            mLabelFLayout.addView(labelViewHolder.itemView);
        }
    }

}
