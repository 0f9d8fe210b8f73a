/*
 * Shows a terminal outlet's profile inside TerminalClientDetailActivity. It fetches the merchant
 * detail over HTTP and fills the header, owner, contact, classification, label and supplier views.
 * The inflated view is cached, so repeated onCreateView calls reuse it. setClientId has to run
 * before onActivityCreated, because requestDetail sends mClientId as merchantId. DetailCallback
 * either swaps the loading animation for the content or shows a failure state. On success it
 * stores resultJO, mClientListBean and the order fields, then calls clientDetailBack so the host
 * can read getClientDetailParam, getOrderParam or getClientId.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.TerminalSupplierProductActivity;
import com.velvilin.jxbfield.activities.inspection.DataStatisticsActivity;
import com.velvilin.jxbfield.adapter.ClientDetailMenuAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.LabelBean;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.viewholder.LabelViewHolder;
import com.velvilin.jxbfield.widget.NoScrollGridView;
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
 * 终端网点详情 资料界面
 */

public class TerminalClientDetailDatumFragment extends BaseFragment {

    @BindView(R.id.load_bottle_view)
    View mLoadBottleView;
    @BindView(R.id.load_bottle_iv)
    ImageView mLoadBottleIV;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;


    @BindView(R.id.terminal_client_detail_main_ll)
    LinearLayout mMainLLayout;
    @BindView(R.id.terminal_client_detail_avatar_iv)
    ImageView mAvatarIV;
    @BindView(R.id.terminal_client_detail_name_tv)
    TextView mNameTV;
    @BindView(R.id.terminal_client_detail_code_tv)
    TextView mCodeTV;
    @BindView(R.id.terminal_client_detail_old_name_cv)
    CardView mOldNameCV;
    @BindView(R.id.terminal_client_detail_old_name_tv)
    TextView mOldNameTV;

    @BindView(R.id.terminal_client_detail_leader_tv)
    TextView mLeaderTV;
    // 性别 出生日期 年龄显示
    @BindView(R.id.new_add_client_leader_sex_tv)
    TextView mLeaderSexTV;
    @BindView(R.id.new_add_client_leader_birth_tv)
    TextView mLeaderBirthTV;
    @BindView(R.id.new_add_client_leader_age_tv)
    TextView mLeaderAgeTV;
    @BindView(R.id.terminal_client_detail_mobile_phone_tv)
    TextView mMobilePhoneTV;
    @BindView(R.id.terminal_client_detail_phone_tv)
    TextView mPhoneTV;
    @BindView(R.id.terminal_client_detail_address_tv)
    TextView mAddressTV;

    @BindView(R.id.terminal_client_detail_type_tv)
    TextView mTypeTV;
    @BindView(R.id.terminal_client_detail_visit_frequency_tv)
    TextView mFrequencyTV;
    @BindView(R.id.terminal_client_detail_level_tv)
    TextView mLevelTV;
    @BindView(R.id.terminal_client_detail_grouping_tv)
    TextView mGroupingTV;
    @BindView(R.id.terminal_client_detail_complete_product_tv)
    TextView mCompleteProductTV;

    @BindView(R.id.terminal_client_detail_label_fl)
    FlexboxLayout mLabelFLayout;
    @BindView(R.id.terminal_client_detail_supplier_lv)
    NoScrollListView mSupplierLV;
    	@BindView(R.id.terminal_client_detail_address_manage_tv)
	TextView mAddressManageTV;
	// 终端网点所属
	@BindView(R.id.client_belong_tv)
	TextView mClientBelongTV;

    @BindView(R.id.menu_gv)
    NoScrollGridView mMenuGv;
    /**
     * Host activity, cast and assigned in onActivityCreated; click handlers and DetailCallback
     * depend on it being set by then.
     */
    private TerminalClientDetailActivity mActivity;

    private SupplierAdapter mAdapter;
    /**
     * Gson-parsed copy of the last successful detail response, read by the host; null until a
     * request succeeds.
     */
    public ClientDetailBean mClientListBean;
    /**
     * Compared with CLIENT_PATROL_FLAG only during the first inflation in onCreateView, where it
     * decides whether address management is hidden.
     */
    private int mEnterFlag;
    /**
     * Filled by DetailCallback.onSuccess, kept across recreation through onSaveInstanceState, and
     * passed to terminalOrderParam by getOrderParam.
     */
    private String mClientId, mClientName, mOwner,mAddress, mMobilePhone, mTelephone,mAvatar;
    private double mLat,mLng;
    private int ownerAge;
    private String ownerGender;
    private String ownerBirthday;
    /**
     * Cached root view: inflation, ButterKnife binding and listener setup run once per fragment
     * instance, and later onCreateView calls return the same view.
     */
    private View view;
    /**
     * Raw JSON of the last successful detail response; null until then.
     */
    private JSONObject resultJO;

    /**
     * Must be called before the view is created and before onActivityCreated, since the flag is
     * read at first inflation and the id is sent by requestDetail.
     */
    public void setClientId(String clientId,int enterFlag) {
        mClientId = clientId;
        mEnterFlag = enterFlag;
    }
	
	/**
	 * Returns the raw detail JSON, or an empty string while no request has succeeded.
	 */
	public String getClientDetailParam() {
        if (resultJO!=null){
            return resultJO.toString();
        }
        return "";
    }

	@Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_terminal_client_detail_datum, container, false);
            ButterKnife.bind(this, view);

            // Address management is hidden when the user lacks the special agency permission and
            // either has the agency or storekeeper permission or entered in patrol mode; holding
            // the special permission always keeps it visible.
            if (!UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_SPECIAL_PERMISSION)
                    && (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION) || mEnterFlag == TerminalClientDetailActivity.CLIENT_PATROL_FLAG)) {
                mAddressManageTV.setVisibility(View.GONE);
            }

            // 供货商列表
            mAdapter = new SupplierAdapter(getActivity(), new ArrayList<>());
            mSupplierLV.setAdapter(mAdapter);

            ClientDetailMenuAdapter menuAdapter = new ClientDetailMenuAdapter(getActivity());
            mMenuGv.setAdapter(menuAdapter);
            mMenuGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 opens data statistics for mClientId; position 1 opens the label
                    // Flutter page with the displayed code text, which is empty before the detail
                    // loads; other positions do nothing.
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(mActivity, DataStatisticsActivity.class);
                            intent.putExtra("clientId", mClientId);
                            startActivity(intent);
                            break;
                        case 1:
                            FlutterChannelActivity.startFlutterActivity(mActivity,"core_store_label_page",mCodeTV.getText().toString());
                            break;
                    }
                }
            });

            // 点击主布局，隐藏曾用名卡片
            mMainLLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    mOldNameCV.setVisibility(View.GONE);
                    // Returning false leaves the touch unconsumed, so child views still receive it
                    // while the former-name card closes.
                    return false;
                }
            });

            // 重建数据
            if (savedInstanceState != null) {
                mClientId = savedInstanceState.getString("mClientId");
                mClientName = savedInstanceState.getString("mClientName");
                mOwner = savedInstanceState.getString("mOwner");
                mAddress = savedInstanceState.getString("mAddress");
                mLat = savedInstanceState.getDouble("mLat");
                mLng = savedInstanceState.getDouble("mLng");
                mMobilePhone = savedInstanceState.getString("mMobilePhone");
                mTelephone = savedInstanceState.getString("mTelephone");
                mAvatar = savedInstanceState.getString("mAvatar");
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones read back in onCreateView, or the restored fields come back
        // null or 0.
        outState.putString("mClientId", mClientId);
        outState.putString("mClientName", mClientName);
        outState.putString("mOwner", mOwner);
        outState.putString("mAddress", mAddress);
        outState.putDouble("mLat", mLat);
        outState.putDouble("mLng", mLng);
        outState.putString("mMobilePhone", mMobilePhone);
        outState.putString("mTelephone", mTelephone);
        outState.putString("mAvatar", mAvatar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host must be a TerminalClientDetailActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (TerminalClientDetailActivity) getActivity();
        requestDetail();
    }

    @OnClick({R.id.load_reload_tv, R.id.terminal_client_detail_address_manage_tv,R.id.terminal_client_detail_avatar_iv, R.id.terminal_client_detail_old_name_ib, R.id.terminal_client_detail_old_name_cv})
    public void onClick(View view) {

        switch (view.getId()) {
            // 重新加载
            case R.id.load_reload_tv:

                // Hides the failure view before retrying so the loading animation is not covered.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                requestDetail();
                break;
			case R.id.terminal_client_detail_address_manage_tv:
                Intent intent = new Intent(getActivity(), MyAddressActivity.class);
                intent.putExtra("clientId", mClientId);
                intent.putExtra("enterFlag", 1);
                startActivity(intent);
                break;
            case R.id.terminal_client_detail_avatar_iv:
                // The preview opens only after a load has produced a non-empty avatar URL.
                if (!TextUtils.isEmpty(mAvatar)){
                    PreviewPhotoActivity.startActivity(mActivity,mAvatar);
                }
                break;
            // 曾用名
            case R.id.terminal_client_detail_old_name_ib:
                // Checks the displayed former name, which is empty before loading or when the
                // response has no formerName; a toast is shown and the card stays hidden.
                if (TextUtils.isEmpty(mOldNameTV.getText().toString())) {
                    ToastUtil.show(mActivity, getString(R.string.terminal_client_detail_not_old_name_hint));
                    return;
                }
                mOldNameCV.setVisibility(View.VISIBLE);
                break;

            case R.id.terminal_client_detail_old_name_cv:
                // Tapping the card closes it, as does any touch on the main layout.
                mOldNameCV.setVisibility(View.GONE);
                break;
        }
    }

    public void requestDetail() {
        // Skips the request while the fragment is not attached, because mActivity and the bound
        // views would not be usable.
        if(!isAdded())return;

        // The loading animation started here is cancelled in both onSuccess and onFailure.
        mActivity.showBottleLoading(mLoadBottleView, mLoadBottleIV);
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        // GET with the single merchantId parameter; the JSON body goes to DetailCallback.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail", params, new DetailCallback());
    }

    /*
     * 权限控制
     * */
    public static List<SupplierBean> getSupplierList(List<SupplierBean> list) {

		// Filters only for users without the special permission but with the agency or storekeeper
		// permission, and only when more than one supplier exists. With three suppliers where the
		// user's supplierId matches the second, a new one-element list holding it is returned. If
		// nothing matches, or the list has one entry, the input list is returned unchanged.
		List<SupplierBean> tempList = new ArrayList<>();
		if (!UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_SPECIAL_PERMISSION)
				&& (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)
				|| UserInfoUtil.isHaveFunction(Constant.STOREKEEPER_CLIENT_PERMISSION))) {
			if (list.size() > 1) {
				for (SupplierBean bean : list) {
					if (bean.getSupplierId().equals(UserInfoUtil.getSupplierId())) {
						tempList.add(bean);
						// Returns at the first match, so later entries with the same supplierId
						// are ignored.
						return tempList;
					}
				}
			}
		}

        return list;
    }

    /**
     * Mode 1 joins each entry's "name"; any other mode joins "className", two spaces and "spec".
     * Entries are separated by newlines with none after the last, so [{name:A},{name:B}] gives
     * "A\nB". A null array gives an empty string.
     */
    private String getGroup(int i, JSONArray jsonArray) {
        StringBuffer sb = new StringBuffer();
        if (jsonArray == null) {
            return sb.toString();
        }
        for (int j = 0; j < jsonArray.length(); j++) {
            JSONObject groupJo = jsonArray.optJSONObject(j);
            if (i == 1) {
                sb.append(groupJo.optString("name"));
            } else {
                sb.append(groupJo.optString("className") + "  " + groupJo.optString("spec"));
            }
            // 不为最后一个元素时换行
            if (j != jsonArray.length() - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Rebuilds the label row from scratch on each call, one LabelViewHolder view per label; an
     * empty list just clears the row.
     */
    public void setLabel(List<LabelBean> list) {
        mLabelFLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LabelViewHolder holder = new LabelViewHolder(getActivity(), i);
            holder.labelTV.setText(list.get(i).getName());
            mLabelFLayout.addView(holder.itemView);
        }
    }

    /*
     * 获取客户id
     * */
    public String getClientId() {
        return mClientId;
    }

    /**
     * Uses whatever the last successful load or state restore left in the fields; before either,
     * strings are null and coordinates 0.
     */
    public String getOrderParam() {
        return terminalOrderParam(mClientId, mClientName, mAddress,mMobilePhone, mTelephone, mOwner, mLat, mLng);
    }

    /**
     * The client id is written as both customerId and merchantId, merchantType is fixed at 1, and
     * orderInfo comes from AgencyDetailInternationalActivity.getOrderInfo with a final argument of
     * 0. Returns an empty string if any put throws JSONException.
     */
    public static String terminalOrderParam(String clientId, String clientName,String address, String mobilePhone, String telephone, String owner, double lat, double lng) {

        JSONObject orderParamsJO = new JSONObject();
        try {
            orderParamsJO.put("customerId", clientId)
                    .put("merchantId", clientId)
                    .put("name", clientName);
            orderParamsJO.put("merchantType", 1);
            orderParamsJO.put("orderInfo", AgencyDetailInternationalActivity.getOrderInfo(clientId, clientName, address, mobilePhone, telephone, owner, lat, lng, 0));
            return orderParamsJO.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Binds each supplier row's name and the look button that opens the products of the suppliers.
     */
    class SupplierAdapter extends BaseListViewAdapter<SupplierBean> {

        public SupplierAdapter(Context context, List<SupplierBean> list) {
            super(context, R.layout.item_terminal_client_detail_supplier, list);
        }

        @Override
        public void convert(CommonViewHolder helper, final SupplierBean item, int position) {

            // 供应商名称
            TextView supplierNameTV = (TextView) helper.getView(R.id.item_supplier_name_tv);
            String supplierName = item.getSupplierName();
            LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) supplierNameTV.getLayoutParams();
            // 供应商名称长度大于14时，width：170dp
            if (supplierName.length() > 14) {
                nameParams.width = PhoneUtil.dip2px(170);
                nameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                supplierNameTV.setLayoutParams(nameParams);
            } else {
                nameParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                nameParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                supplierNameTV.setLayoutParams(nameParams);
            }
            supplierNameTV.setText(supplierName);

            // 查看
            TextView lookTV = (TextView) helper.getView(R.id.item_supplier_look_tv);
            // The row's bean is stored as the button's tag, in addition to being captured by the
            // click listener.
            lookTV.setTag(item);
            lookTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 遍历供应商产品
                    List<SupplierBean> list = getDatas();
                    for (SupplierBean bean : list) {
                        if (bean == item && FieldUtil.listIsNull(bean.getProduct())) {
                            ToastUtil.show(mActivity, getString(R.string.terminal_client_detail_no_find_product_hint));
                            return;
                        }
                    }

                    Intent intent = new Intent(mContext, TerminalSupplierProductActivity.class);
                    // The cast needs the adapter's runtime list to be Serializable, or it throws
                    // ClassCastException.
                    intent.putExtra("suppliersProduct", (Serializable) list);
                    intent.putExtra("isTerminalSupplierProduct", true);
                    startActivity(intent);
                }
            });
        }
    }

    // 详情回调
    class DetailCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String message) {
            // Base handling runs first; then loading stops and the host shows the failure layout
            // chosen by the code.
            super.onFailure(code, message);

            mActivity.cancelBottleLoading(mLoadBottleView);
            mActivity.showLoadFailStatus(code, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(String result, String message) {

            // The content is shown before parsing starts, so if a JSONException follows, the
            // layout stays visible with only the fields set so far.
            mLoadDataFailStatusView.setVisibility(View.GONE);
            mActivity.cancelBottleLoading(mLoadBottleView);
            mMainLLayout.setVisibility(View.VISIBLE);

            try {
                // The body is parsed twice: as a JSONObject for the field reads below and with
                // Gson into ClientDetailBean for the host.
                resultJO = new JSONObject(result);
                mClientListBean= GsonUtil.parseJsonWithGson(result, ClientDetailBean.class);

                //终端网点头像
                mAvatar = resultJO.optString("avatar");
                GlideUtil.displayClientAvatar(resultJO.optString("avatar"), mAvatarIV);
                mClientName = resultJO.optString("name");//网点名称

                mOwner = resultJO.optString("owner");//法人
                ownerGender = resultJO.optString("ownerGender");//性别
                ownerBirthday = resultJO.optString("ownerBirthday");//出生日期
                // optInt returns 0 when the age is missing; a 0 age is displayed as blank further
                // down.
                ownerAge = resultJO.optInt("ownerAge");//年龄


                mMobilePhone = resultJO.optString("mobilephone");
                mTelephone = resultJO.optString("telephone");
				 //终端网点地址经纬度
                mLat = resultJO.optDouble("latitude");//纬度
                mLng = resultJO.optDouble("longitude");//经度
                // Parts are concatenated with no separator; a missing part adds an empty string
                // through optString.
                mAddress = resultJO.optString("province") + resultJO.optString("city") + resultJO.optString("district") +resultJO.optString("address");//终端网点地址
                mNameTV.setText(mClientName);
                mCodeTV.setText(resultJO.optString("num"));
                mOldNameTV.setText(resultJO.optString("formerName"));

                mLeaderTV.setText(mOwner);
                if (FieldUtil.isTextEmpty(ownerGender)) {
                    mLeaderSexTV.setText("");
                } else {
                    // "1" shows 男; any other non-empty value shows 女.
                    mLeaderSexTV.setText("1".equals(ownerGender) ? "男" : "女");
                }
                mLeaderBirthTV.setText(FieldUtil.isTextEmpty(ownerBirthday) ? "" : ownerBirthday);
                mLeaderAgeTV.setText(ownerAge == 0 ? "" : ownerAge + "");
                mMobilePhoneTV.setText(mMobilePhone);
                // Shows 无 when no landline is present.
                mPhoneTV.setText(FieldUtil.isTextEmpty(mTelephone) ? "无" : mTelephone);
                mAddressTV.setText(mAddress);
				//设置终端网点所属
				mClientBelongTV.setText	(resultJO.optString("userName"));
                // The English service name is used only when the user has the international
                // permission and the app language is English.
                if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION) && UserInfoUtil.isEng()) {
                    mTypeTV.setText(resultJO.optString("serviceEng"));
                } else {
                    mTypeTV.setText(resultJO.optString("serviceName"));
                }
                mFrequencyTV.setText(resultJO.optString("frequency") + getString(R.string.terminal_client_detail_frequency_cycle));
                mLevelTV.setText(resultJO.optString("levelName"));
                // Mode 1 lists group names; mode 2 lists competing products as class and spec.
                mGroupingTV.setText(getGroup(1, resultJO.optJSONArray("groups")));
                mCompleteProductTV.setText(getGroup(2, resultJO.optJSONArray("competeList")));

                // 设置标签
                List<LabelBean> labelList = GsonUtil.parseJsonArrayWithGson(resultJO.optString("labels"), LabelBean.class);
                setLabel(labelList);

                // 供应商列表
                List<SupplierBean> supplierBeanList = GsonUtil.parseJsonArrayWithGson(resultJO.optString("suppliers"), SupplierBean.class);
                // The supplier list goes through the same permission filter as getSupplierList
                // before reaching the adapter.
                mAdapter.update(getSupplierList(supplierBeanList));

                // Called last and only when no JSONException occurs, so the host sees resultJO,
                // mClientListBean and the order fields already filled.
                mActivity.clientDetailBack();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
