/*
 * Loads data for the visit screen with three independent GET requests, each passing its result to
 * one view method. getInspectionClient and getLastVisitDetail both send the given id as
 * "merchantId" and use fastjson to parse the reply into a bean. getSignDetail sends the current
 * user's id and passes the response string on unparsed. The calls share no state, so they can be
 * made in any order and their replies may arrive in any order.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.activities.inspection.InspectionActivity;
import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionClientBean;
import com.velvilin.jxbfield.contracts.InspectionContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * description ： 走访
 */

public class InspectionPresenter {

    private InspectionActivity mActivity;
    /**
     * All three callbacks report here; the Activity is kept separately so the callbacks'
     * getActivity can return it.
     */
    private InspectionContract mView;

    public InspectionPresenter(InspectionActivity mActivity, InspectionContract mView) {
        this.mActivity = mActivity;
        this.mView = mView;
    }

    public void getInspectionClient(String customerId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("merchantId", customerId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/header", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String msg) {
                // Only success is handled here; failures go to the onFailure inherited from
                // OkHttpCallback.
                InspectionClientBean bean = JSONObject.parseObject(data, InspectionClientBean.class);
                mView.initClientData(bean);
            }
        });
    }

    public void getLastVisitDetail(String clientId) {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", clientId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastVisitLogInfo", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                ClientDetailLastBean clientLastVisitBean = JSONObject.parseObject(data, ClientDetailLastBean.class);
                mView.initLastVisitDetail(clientLastVisitBean);
            }
        });
    }

    public void getSignDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/sign/in/detail", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // Unlike the other two requests, this callback supplies no Activity.
                return null;
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The raw data string is passed on as is, so parsing is left to the view.
                mView.initSignDetail(data);
            }
        });
    }
}
