/*
 * Loads one write-off record by its id, fills a ListView with an adapter built from that record,
 * loads the merchant's signed suppliers, and lets the user end the record after a confirmation
 * dialog. The detail request and the supplier request can return in either order, so the supplier
 * list is kept in a field. If suppliers arrive first, the adapter receives them when it is
 * created. If the adapter exists first, getSupplier passes them to it. Ending the record posts its
 * id with status 3, sets a result code and closes the activity.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.activities.active.ChargeOffRecordDatailActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ActiveChargeOffRecordDetailAdapter;
import com.velvilin.jxbfield.beans.ChargeOffRecordItemBean;
import com.velvilin.jxbfield.beans.SupplierAlreadyBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ActiveChargeOffDetailPresenter {

    private String mId;//核销记录Id
    private ActiveChargeOffRecordDetailAdapter activeAddChargeOffRecordAdapter;
    /**
     * Stays null until getSupplier receives a non-empty "suppliers" array, and both response
     * handlers read it.
     */
    private List<SupplierAlreadyBean> supplierAlreadyBeans;
    /**
     * Built in requestChargeIddTerminal just before the POST and read only by that request.
     */
    private String terminationChargeOffParam;
    private Activity mActivity;

    /**
     * The activity must be a ChargeOffRecordDatailActivity, because the detail response casts it
     * to that type to call updateUI.
     */
    public ActiveChargeOffDetailPresenter(Activity activity, String chargeOffId) {
        mActivity = activity;
        mId = chargeOffId;
    }

    /**
     * Runs a GET request with the record id, passes the parsed bean to the activity, and then,
     * when it has requireItem data, attaches a new adapter to the given list.
     */
    public void requestChargeOffDetailData(final ListView chargeOffOptionLv, final ChargeOffRecordItemBean chargeOffListItemBean) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("id", mId);
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/writtenOff/id";
        OkHttpHelper.getInstance().doGetRequest(url, mapParams, new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(mActivity, msg);
            }

            @Override
            public void onResponse(String json) {
                JSONObject jsonObject = (JSONObject) JSONObject.parse(json);
                JSONObject dataJson = jsonObject.getJSONObject("data");
                // A response without a "data" object is treated as a temporarily saved record: a
                // toast is shown and the list is left as it was.
                if (dataJson == null) {
                    ToastUtil.show(mActivity, "暂存的核销记录,没有详情信息");
                    return;
                }
                ChargeOffDetailBean chargeOffDetailBean = JSONObject.parseObject(JSON.toJSONString(dataJson), ChargeOffDetailBean.class);
                if (chargeOffDetailBean != null) {
                    String requireItemJson = chargeOffDetailBean.getRequireItem();
                    ((ChargeOffRecordDatailActivity) mActivity).updateUI(chargeOffDetailBean);
                    if (!TextUtils.isEmpty(requireItemJson)) {
                        //解析requireItem
                        activeAddChargeOffRecordAdapter = new ActiveChargeOffRecordDetailAdapter(mActivity, chargeOffDetailBean);
                        activeAddChargeOffRecordAdapter.setChargeOffStatus(chargeOffListItemBean, mId);
                        // If the supplier request has not returned yet, this passes null, and
                        // getSupplier hands the list to the adapter later.
                        activeAddChargeOffRecordAdapter.setSupplier(supplierAlreadyBeans);
                        chargeOffOptionLv.setAdapter(activeAddChargeOffRecordAdapter);
                        if (chargeOffDetailBean.getRequireItem() != null) {
                            // The list is sized only after setAdapter, so the measurement covers
                            // the new adapter's rows.
                            ListViewUtils.setListViewHeightNoHeader(chargeOffOptionLv);
                        }
                    }
                }
            }
        });
    }

    /*
     * 获取当前商户已经签约的供应商信息
     * */
    public void getSupplier(String merchantIds) {
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("merchantId", merchantIds);
        String url = "https://api.fieldsales.example/gateway/channel/merchant/getMerchantSupplier";
        OkHttpHelper.getInstance().doGetRequest(url, mapParams, new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(mActivity, msg);
            }

            @Override
            public void onResponse(String json) {
                JSONObject jsonObject = JSON.parseObject(json);
                JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                // A missing or empty "data" object or "suppliers" array keeps whatever list was
                // stored before.
                if (dataJsonObj != null && !dataJsonObj.isEmpty()) {
                    JSONArray suppliersJsonArray = dataJsonObj.getJSONArray("suppliers");
                    if (suppliersJsonArray != null && !suppliersJsonArray.isEmpty()) {
                        supplierAlreadyBeans = JSON.parseArray(suppliersJsonArray.toJSONString(), SupplierAlreadyBean.class);
                    }
                }
                // If the adapter has not been created yet, requestChargeOffDetailData picks up the
                // stored list when it builds the adapter.
                if (activeAddChargeOffRecordAdapter != null && supplierAlreadyBeans != null) {
                    activeAddChargeOffRecordAdapter.setSupplier(supplierAlreadyBeans);
                }
            }
        });
    }

    /**
     * Nothing is sent unless the user confirms; dismissing the dialog leaves the record unchanged.
     */
    public void chargeOffTermination() {
        HintDialog hintDialog = new HintDialog(mActivity);
        hintDialog.setContent("终止后该条记录不能恢复,请谨慎对待");
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestChargeIddTerminal();
            }
        });
        hintDialog.display();
    }

    private void requestChargeIddTerminal() {
        org.json.JSONObject terminationJsonObj = null;
        try {
            terminationJsonObj = new org.json.JSONObject();
            terminationJsonObj.put("id", mId).put("status", 3);
            terminationChargeOffParam = terminationJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://api.fieldsales.example/gateway/campaign/campaign/update/writtenOff";
        OkHttpHelper.getInstance().doPostRequest(url, terminationChargeOffParam, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String json, String message) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.show(mActivity, message);
                }
                // 4 * 22 gives result code 88, which is set before finish() so the caller receives
                // it with the result.
                mActivity.setResult(4 * 22);
                mActivity.finish();
            }
        });
    }
}
