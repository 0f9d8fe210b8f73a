/*
 * Builds the requests for the supervisor's campaign terminal screens. The terminal and supplier
 * lists post JSON filters to URLs whose last two segments come from the arguments and
 * BaseAppCompatActivity.mPageSize. The sub-campaign list puts paging into the JSON body instead.
 * The campaign list is a plain GET with an empty parameter map. Every reply goes only to the
 * caller's OkHttpCallback.
 */
package com.velvilin.jxbfield.model;

import android.text.TextUtils;

import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseActiveClientListModel {

    /*
     * 获取终端列表
     * */
    public void requestActiveClientList(int pageNum, String clientName, String supplier, int orgId, int clientStatus,int activeStatus, int clientId, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // orgId is always sent, even when it is 0.
            params.put("orgId",orgId);
            if (!TextUtils.isEmpty(clientName)){
                params.put("nameLike",clientName);
            }
            if (!TextUtils.isEmpty(supplier)){
                params.put("supplierId",supplier);
            }
            // The filters use different thresholds. Client id and terminal status are sent only
            // when above 0, while inspector status is kept from 0 upward, so -1 is the value that
            // skips it. Each status is wrapped in a one-element set array, so activeStatus 0 sends
            // inspectorStatusSet [0].
            if (clientId > 0){
                params.put("id",clientId);
            }
            if (clientStatus > 0){
                JSONArray jsonArray = new JSONArray().put(clientStatus);
                params.put("campaignMerchantStatusSet",jsonArray);
            }
            if (activeStatus >= 0){
                JSONArray jsonArray = new JSONArray().put(activeStatus);
                params.put("inspectorStatusSet",jsonArray);
            }

            // Paging sits in the path. For example, page 3 ends the URL in /3/ followed by the
            // page size.
            String url = "https://api.fieldsales.example/gateway/channel/campaign/report/query/merchantList/campaign/"+pageNum+"/"+BaseAppCompatActivity.mPageSize;
            OkHttpHelper.getInstance().doPostRequest(url,params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
     * 获取供应商列表
     * */
    public void requestSupplier(int type,int supplierType, String keyword, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // The type argument is sent as provinceId, and a keyword is added only when non-empty.
            params.put("provinceId",type);
            if (!TextUtils.isEmpty(keyword)){
                params.put("nameLike",keyword);
            }
            // supplierType takes the path segment just before the page size.
            String url = "https://api.fieldsales.example/gateway/channel/campaign/report/query/SupplierList/province/"+supplierType+"/"+BaseAppCompatActivity.mPageSize;
            OkHttpHelper.getInstance().doPostRequest(url,params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取活动列表
     * */
    public void requestActive(OkHttpCallback mCallback) {
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/campaign",new HashMap<String, Object>(),mCallback);
    }

    /*
     * 获取子活动列表
     * */
    public void requestSubActive(int pageNum, int activeId,String keyword, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // Here the page number and page size travel in the JSON body rather than in the path,
            // and campaignId is always sent.
            params.put("pageNo",pageNum).put("pageSize",BaseAppCompatActivity.mPageSize);
            params.put("campaignId",activeId);
            // The keyword becomes campaignSubNameLike only when it is non-empty.
            if (!TextUtils.isEmpty(keyword)){
                params.put("campaignSubNameLike",keyword);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/page",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
