/*
 * Collects the conditions for finding advertising-fee clients: a province picked in
 * OrgFrameworkActivity, an optional typed name filter, and a map position from the arguments. On
 * confirm, bodyParam builds the JSON body and requestAdvertsClient posts it. The clients found are
 * put in SupervisePlanParamActivity's static mFiltrateClientList, and
 * SuperviseChooseClientActivity is opened from the host activity, so its result returns there and
 * not to this fragment.
 */
package com.velvilin.jxbfield.fragments.superviseparam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.supervise.SuperviseChooseClientActivity;
import com.velvilin.jxbfield.activities.supervise.SupervisePlanParamActivity;
import com.velvilin.jxbfield.beans.SupervisePlanParamBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 督查计划的“终端广告”条件：选省办、可按客户名称筛选，查出有广告费的客户（稽核广告费对应客户），在地图上圈选。
 */
public class SupervisePlanAdvertsParamFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private SupervisePlanParamActivity mActivity;
    private TextView mProvinceNameTV;
    private EditText mSearchClientET;

    private int mOrgId;
    private double mLat;
    private double mLng;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so widgets, listeners and
        // arguments are set up only once and the typed filter stays.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_supervise_plan_adverts_param, container, false);
            // The defaults 91 and 181 lie outside valid latitude (±90) and longitude (±180), so
            // they mean no position was passed.
            mLat = getArguments().getDouble("lat", 91);
            mLng = getArguments().getDouble("lng", 181);
            mActivity = (SupervisePlanParamActivity) getActivity();

            mProvinceNameTV = mView.findViewById(R.id.province_name_tv);
            mSearchClientET = mView.findViewById(R.id.search_client_et);
            mView.findViewById(R.id.province_name_rl).setOnClickListener(this);
            mView.findViewById(R.id.filtrate_reset_btn).setOnClickListener(this);
            mView.findViewById(R.id.filtrate_confirm_btn).setOnClickListener(this);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_name_rl:
                Intent intent = new Intent(getActivity(), OrgFrameworkActivity.class);
                intent.putExtra("enterFlag", OrgFrameworkActivity.EXTRA_SUPERVISE_ACTIVE_PLAN);
                startActivityForResult(intent, 1);
                break;
            case R.id.filtrate_reset_btn:
                mProvinceNameTV.setText("");
                mSearchClientET.setText("");
                // Clearing mOrgId makes the next confirm ask for a province again; the map
                // position is kept.
                mOrgId = 0;
                break;
            case R.id.filtrate_confirm_btn:
                requestAdvertsClient();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with result code 100 and non-null data changes the province. A missing
        // departmentCode gives 0, which counts as no province.
        if (requestCode == 1 && resultCode == 100 && data != null) {
            mProvinceNameTV.setText(data.getStringExtra("departmentName"));
            mOrgId = data.getIntExtra("departmentCode", 0);
        }
    }

    /**
     * An empty string means nothing should be sent: either no province was chosen (after a toast)
     * or a JSONException occurred. Otherwise the body has orgId, plus latitude and longitude when
     * given, plus nameLike when the filter is not blank.
     */
    private String bodyParam() {
        if (mOrgId == 0) {
            ToastUtil.show(getActivity(), R.string.supervise_active_choose_province_hint);
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject().put("orgId", mOrgId);
            // Both coordinates must differ from their defaults; if only one was passed, neither is
            // sent.
            if (mLat != 91 && mLng != 181) {
                jsonObject.put("latitude", mLat).put("longitude", mLng);
            }
            String searchContent = mSearchClientET.getText().toString().trim();
            if (!TextUtils.isEmpty(searchContent)) {
                jsonObject.put("nameLike", searchContent);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 查出的客户经 SupervisePlanParamActivity.mFiltrateClientList 交给地图圈选页（重点：核销 500 元以上）。
     */
    private void requestAdvertsClient() {
        // An empty body means bodyParam already refused, so no dialog or request starts.
        String params = bodyParam();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // The dialog shown here is cancelled in both onFailure and onSuccess.
        mActivity.showDialog(mActivity);
        OkHttpHelper.getInstance().doPostRequest(URLConstant.SUPERVISE_ADVERTS_CLIENT_URL, params, new OkHttpCallback() {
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
                List<SupervisePlanParamBean> beans = GsonUtil.parseJsonArrayWithGson(data, SupervisePlanParamBean.class);
                // If FieldUtil.listIsNull is true for the parsed list, only a toast is shown and
                // nothing opens.
                if (FieldUtil.listIsNull(beans)) {
                    ToastUtil.show(mActivity, "暂无数据");
                    return;
                }
                ArrayList<SupervisePlanParamBean> list = new ArrayList<>();
                for (SupervisePlanParamBean bean : beans) {
                    // Each client is tagged with enter flag 2, the same value put in the Intent
                    // below, and copied into a new ArrayList.
                    bean.setEnterFlag(2);
                    list.add(bean);
                }
                // The list is handed over through a static field, not the Intent, and stays set
                // until something replaces it.
                SupervisePlanParamActivity.mFiltrateClientList = list;
                Intent intent = new Intent(mActivity, SuperviseChooseClientActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                // Started from the host activity with request code 100, so that activity's
                // onActivityResult gets the outcome.
                mActivity.startActivityForResult(intent, 100);
            }
        });
    }
}
