/*
 * Filter panel for a supervision visit plan. The user picks a province office, a campaign and
 * sub-campaign, a supplier, a client search text and status chips; confirm then posts these as a
 * JSON body and, when the reply holds clients, opens a client chooser through the host activity.
 * The province comes back through this fragment's own activity result, and the other choices come
 * in through the public setters. bodyParam reads the ids and labels those paths fill,
 * requestActiveClient sends what bodyParam builds, and resetFiltrate clears both. The host must be
 * a SupervisePlanParamActivity, since onCreateView casts to it and the request path uses its
 * dialog methods and static list.
 */
package com.velvilin.jxbfield.fragments.superviseparam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.active.SupplierActiveListActivity;
import com.velvilin.jxbfield.activities.supervise.SuperviseChooseClientActivity;
import com.velvilin.jxbfield.activities.supervise.SupervisePlanParamActivity;
import com.velvilin.jxbfield.adapter.CommonStatusAdapter;
import com.velvilin.jxbfield.beans.SupervisePlanParamBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.StatusAddUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupervisePlanActivityParamFragment extends BaseFragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.marketing_active_filtrate_include)
    View mIncludeView;
    @BindView(R.id.filtrate_marketing_active_sv)
    ScrollView mScrollView;
    @BindView(R.id.filtrate_content_area_ll)
    LinearLayout mContentLLayout;

    @BindView(R.id.province_name_rl)
    RelativeLayout mProvinceNameRLayout;
    @BindView(R.id.province_name_tv)
    TextView mProvinceNameTV;

    @BindView(R.id.filtrate_active_name_tv)
    TextView mActiveNameTV;
    @BindView(R.id.filtrate_active_sub_code_tv)
    TextView mActiveSubCodeTV;
    @BindView(R.id.filtrate_active_sub_name_tv)
    TextView mActiveSubNameTV;

    @BindView(R.id.supplier_name_rl)
    RelativeLayout mSupplierNameRLayout;
    @BindView(R.id.supplier_name_tv)
    TextView mSupplierNameTV;

    @BindView(R.id.search_client_rl)
    RelativeLayout mSearchClientRLayout;
    @BindView(R.id.search_client_et)
    EditText mSearchClientET;

    @BindView(R.id.filtrate_red_tv)
    TextView mRedPointTV;
    @BindView(R.id.filtrate_active_status_gv)
    NoScrollGridView mActiveStatusGV;
    @BindView(R.id.filtrate_supervise_statue_gv)
    NoScrollGridView mSuperviseStatusGV;

    @BindView(R.id.filtrate_reset_confirm_btn_fl)
    FrameLayout mFiltrateRestConfirmBtnFLayout;

    /**
     * Inflated once and kept across onCreateView calls, so the bound views and the choices shown
     * in them survive the fragment's view being rebuilt.
     */
    private View mView;

    /**
     * Host cast in onCreateView; it serves as the Context for the adapters, shows and dismisses
     * the loading dialog, and launches the client chooser.
     */
    private SupervisePlanParamActivity mActivity;

    private CommonStatusAdapter mActiveAdapter;
    private CommonStatusAdapter mSuperviseAdapter;

    /**
     * Supplier id from setSupplier; empty or null means no supplier filter in the request.
     */
    private String mSupplierId;
    /**
     * Campaign id from setActiveName; 0 means none chosen, and bodyParam only sends it when
     * positive.
     */
    private int mActiveId;
    /**
     * Sub-campaign id; setActiveName resets it to 0, so a sub-campaign never outlives a change of
     * campaign.
     */
    private int mSubActiveId;
    /**
     * Province office code from the OrgFrameworkActivity result; while it is 0, both the supplier
     * picker and the request are refused.
     */
    private int mOrgId;

    /**
     * Coordinates read from the arguments; when the defaults remain, bodyParam leaves location out
     * of the body.
     */
    private double mLat;
    private double mLng;

    /**
     * Stores the coordinates in the arguments bundle rather than in fields, so they come back if
     * the system recreates the fragment.
     */
    public static SupervisePlanActivityParamFragment getInstance(double lat, double lng) {
        SupervisePlanActivityParamFragment fragment = new SupervisePlanActivityParamFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment", container);
        // Inflation, binding and adapter setup happen only on the first call; later calls return
        // the same view with its state intact.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_supervise_plan_param, container, false);
            ButterKnife.bind(this, mView);

            // 91 / 181 lie outside valid coordinates and mark an unknown location
            mLat = getArguments().getDouble("lat", 91);
            mLng = getArguments().getDouble("lng", 181);

            // Throws ClassCastException if the fragment is placed in any other activity.
            mActivity = (SupervisePlanParamActivity) getActivity();
            initView();
            initAdapter();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment");
        return mView;
    }

    /**
     * Adapts the shared filter layout to this screen: it shows the province, supplier and search
     * rows and the red marker, and makes the button bar fill its parent. It gives the campaign and
     * sub-name labels a next arrow, while the sub-code label gets neither an arrow nor a hint.
     */
    private void initView() {
        mScrollView.setFillViewport(true);
        mIncludeView.setVisibility(View.VISIBLE);
        mIncludeView.setBackgroundColor(getResources().getColor(R.color.white_color));

        // The cast assumes the button bar's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFiltrateRestConfirmBtnFLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mFiltrateRestConfirmBtnFLayout.setLayoutParams(params);

        mProvinceNameRLayout.setVisibility(View.VISIBLE);
        mSupplierNameRLayout.setVisibility(View.VISIBLE);
        mSearchClientRLayout.setVisibility(View.VISIBLE);
        mRedPointTV.setVisibility(View.VISIBLE);

        mActiveSubCodeTV.setHint("");
        mActiveNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_next, 0);
        mActiveSubCodeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mActiveSubNameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_next, 0);
    }

    /**
     * Each adapter takes its choices from StatusAddUtil; bodyParam later reads the picked ones
     * back through getStatus.
     */
    private void initAdapter() {
        mActiveAdapter = new CommonStatusAdapter(mActivity, StatusAddUtil.activeStatusList());
        mActiveStatusGV.setAdapter(mActiveAdapter);

        mSuperviseAdapter = new CommonStatusAdapter(mActivity, StatusAddUtil.superviseStatusList());
        mSuperviseStatusGV.setAdapter(mSuperviseAdapter);

        // consume touches on the content area so they don't fall through
        mContentLLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * One handler serves seven views, and the switch picks the case by view id. Both sub-campaign
     * views share a case that needs a campaign first, because the sub list is opened for mActiveId
     * with flag 3.
     */
    @OnClick({R.id.filtrate_active_name_ll, R.id.filtrate_confirm_btn, R.id.filtrate_reset_btn, R.id.filtrate_active_sub_code_tv,
            R.id.filtrate_active_sub_name_tv, R.id.supplier_name_rl, R.id.province_name_rl})
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.filtrate_reset_btn:
                resetFiltrate();
                break;
            case R.id.filtrate_active_name_ll:
                intent = new Intent(mActivity, SupplierActiveListActivity.class);
                // Flag 2 and isSingleActive go to the list screen; startActivity is used, so no
                // result returns to this fragment's onActivityResult.
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                intent.putExtra("isSingleActive", true);
                startActivity(intent);
                break;
            case R.id.filtrate_active_sub_code_tv:
            case R.id.filtrate_active_sub_name_tv:
                if (mActiveId != 0) {
                    SupplierActiveListActivity.startActivity(getActivity(), 3, mActiveId, "");
                } else {
                    ToastUtil.show(getActivity(), R.string.add_active_choose_active_name_hint);
                }
                break;
            case R.id.filtrate_confirm_btn:
                requestActiveClient();
                break;
            case R.id.supplier_name_rl:
                // The supplier list is opened for a province, so it needs mOrgId. The early return
                // calls onClickEventExit itself to keep the enter and exit calls paired.
                if (mOrgId == 0) {
                    ToastUtil.show("请选择省办");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                intent = new Intent(getActivity(), SupplierActiveListActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                intent.putExtra("orgId", mOrgId);
                startActivity(intent);
                break;
            case R.id.province_name_rl:
                intent = new Intent(getActivity(), OrgFrameworkActivity.class);
                intent.putExtra("enterFlag", OrgFrameworkActivity.EXTRA_SUPERVISE_ACTIVE_PLAN);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result 100 is handled. A missing departmentCode gives 0, which the
        // supplier and confirm paths then refuse as no province.
        if (requestCode == 1 && resultCode == 100) {
            mProvinceNameTV.setText(data.getStringExtra("departmentName"));
            mOrgId = data.getIntExtra("departmentCode", 0);
        }
    }

    /**
     * Clears every label, the search text, both status selections and all four ids, putting the
     * panel back in its first state; the coordinates are kept.
     */
    public void resetFiltrate() {
        mActiveNameTV.setText("");
        mActiveSubCodeTV.setText("");
        mActiveSubNameTV.setText("");
        mProvinceNameTV.setText("");
        mSupplierNameTV.setText("");
        mSearchClientET.setText("");

        mActiveAdapter.resetStatus();
        mSuperviseAdapter.resetStatus();

        mSupplierId = "";
        mActiveId = 0;
        mSubActiveId = 0;
        mProvinceNameTV.setText("");
        mOrgId = 0;
    }

    /**
     * Builds the request body, or returns an empty string after a toast when the province or an
     * activity status is missing, or when JSON building throws. The caller treats empty as "do not
     * send". Example: orgId 12, location 30.5/114.3, campaign 5, no sub-campaign, supplier or
     * search, and activity status text [1,2] give
     * {"orgId":12,"latitude":30.5,"longitude":114.3,"campaignId":5,"campaignMerchantStatusSet":[1,2]}.
     */
    private String bodyParam() {
        try {
            if (mOrgId == 0) {
                ToastUtil.show(getActivity(), R.string.supervise_active_choose_province_hint);
                return "";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orgId", mOrgId);

            // Both values must differ from their defaults; a single known coordinate is not sent.
            if (mLat != 91 && mLng != 181) {
                jsonObject.put("latitude", mLat)
                        .put("longitude", mLng);
            }

            // Each id is added only when positive, so the three branches act as two separate
            // checks, covering campaign alone, sub-campaign alone or both.
            if (mActiveId > 0 && mSubActiveId > 0) {
                jsonObject.put("campaignId", mActiveId);
                jsonObject.put("id", mSubActiveId);
            } else if (mActiveId > 0) {
                jsonObject.put("campaignId", mActiveId);
            } else if (mSubActiveId > 0) {
                jsonObject.put("id", mSubActiveId);
            }

            if (!TextUtils.isEmpty(mSupplierId)) {
                jsonObject.put("supplierId", mSupplierId);
            }

            String searchContent = mSearchClientET.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                jsonObject.put("nameLike", searchContent);
            }

            // The status text goes to the JSON array initializer, so it is expected to be JSON
            // array text. An activity status is required here, while a supervise status is
            // optional.
            String activeStatue = mActiveAdapter.getStatus();
            if (!TextUtils.isEmpty(activeStatue)) {
                jsonObject.put("campaignMerchantStatusSet", NBSJSONArrayInstrumentation.init(activeStatue));
            } else {
                ToastUtil.show(getActivity(), "请选择活动状态");
                return "";
            }

            String superviseStatue = mSuperviseAdapter.getStatus();
            if (!TextUtils.isEmpty(superviseStatue)) {
                jsonObject.put("inspectorStatusSet", NBSJSONArrayInstrumentation.init(superviseStatue));
            }

            return NBSJSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the picked supplier; an empty id drops the supplier from the next request.
     */
    public void setSupplier(String id, String name) {
        mSupplierId = id;
        mSupplierNameTV.setText(name);
    }

    /**
     * Choosing a campaign clears the sub-campaign id and both of its labels, so a stale
     * sub-campaign is never sent with a new campaign.
     */
    public void setActiveName(int activeId, String name) {
        mActiveId = activeId;
        mActiveNameTV.setText(name);

        mSubActiveId = 0;
        mActiveSubNameTV.setText("");
        mActiveSubCodeTV.setText("");
    }

    /**
     * The id is always stored, but the labels change only for a non-empty name. An empty name
     * therefore leaves the old text on screen while the id changes.
     */
    public void setSubActiveName(int id, String code, String name) {
        mSubActiveId = id;
        if (!TextUtils.isEmpty(name)) {
            mActiveSubNameTV.setText(name);
            mActiveSubCodeTV.setText(code);
        }
    }

    /**
     * Returns at once when bodyParam gives an empty string. Otherwise it shows the host's dialog,
     * posts the body, and dismisses the dialog on both failure and success.
     */
    public void requestActiveClient() {
        final String params = bodyParam();
        if (TextUtils.isEmpty(params)) {
            return;
        }

        mActivity.showDialog(mActivity);

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/inspector/listCustomer",
                params, new OkHttpCallback() {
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
                    public void onSuccess(String msg, String result) {
                        mActivity.cancelDialog();

                        // The list is parsed from msg, not from result; a null or empty list ends
                        // in a toast, and the chooser is not opened.
                        List<SupervisePlanParamBean> beans = GsonUtil.parseJsonArrayWithGson(msg, SupervisePlanParamBean.class);
                        if (!FieldUtil.listIsNull(beans)) {
                            ArrayList<SupervisePlanParamBean> list = new ArrayList<>();
                            for (SupervisePlanParamBean bean : beans) {
                                // Each bean gets enter flag 1 and is copied to an ArrayList, which
                                // is then shared through the host's static field rather than
                                // through the Intent.
                                bean.setEnterFlag(1);
                                list.add(bean);
                            }
                            SupervisePlanParamActivity.mFiltrateClientList = list;
                            Intent intent = new Intent(getActivity(), SuperviseChooseClientActivity.class);
                            intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                            // Started for result by the host, whose onActivityResult (request 100)
                            // hands the chosen clients back to the visit plan.
                            mActivity.startActivityForResult(intent, 100);
                        } else {
                            ToastUtil.show(mActivity, "暂无数据");
                        }
                    }
                });

    }

    /**
     * These lifecycle overrides wrap the super calls in instrumentation begin and end calls and
     * add no behavior of their own.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.superviseparam.SupervisePlanActivityParamFragment");
    }

}
