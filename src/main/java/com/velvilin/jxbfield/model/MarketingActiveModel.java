/*
 * Wraps the campaign, agreement, terminal and group endpoints used by the marketing activity
 * screens. Each method reads the current user or province from UserInfoUtil where needed. It packs
 * filters either into a query map for GET or into a JSON body for POST, and passes the caller's
 * callback straight to the OkHttpHelper instance. Paged calls share
 * BaseAppCompatActivity.mPageSize as the page size. Picture upload goes through OSSHelper instead
 * of the HTTP helper and reports back through an IOSSCallback.
 */
package com.velvilin.jxbfield.model;

import android.text.TextUtils;

import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketingActiveModel {
    //终端查询活动列表
    public void requestActiveClient(int type, int pageNum, String keyword, int saleActiveId, int isAgreement
            , int isWrite, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserInfoUtil.getUserId());
            params.put("pageNo", pageNum);
            params.put("pageSize", BaseAppCompatActivity.mPageSize);
            params.put("type", type);
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keywords", keyword);
            }
            // Each set filter is sent as a one-element array, and the thresholds differ. Agreement
            // status and sub-campaign id need a value above 0, but the inspector status is kept
            // from 0 upward, so -1 is the value that skips it. For example, isWrite 0 sends
            // inspectorStatusList [0], while -1 leaves the key out.
            if (isAgreement > 0) {
                JSONArray jsonArray = new JSONArray().put(isAgreement);
                params.put("statusList", jsonArray);
            }
            if (isWrite > -1) {
                JSONArray jsonArray = new JSONArray().put(isWrite);
                params.put("inspectorStatusList", jsonArray);
            }
            if (saleActiveId > 0) {
                JSONArray jsonArray = new JSONArray().put(saleActiveId);
                params.put("subCampaignIds", jsonArray);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/merchantList", params.toString(), mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //已参与活动列表(type为1时按终端用户查询)
    public void requestActiveList(int type, OkHttpCallback mCallback) {
        // Type 1 selects the merchant-user path and any other value selects the add-user path. In
        // both cases the current user id is appended as the last path segment, and the query map
        // stays empty.
        String url = (type == 1) ? "https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/alreadyParticipated/merchantUser/" + UserInfoUtil.getUserId() :
                "https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/alreadyParticipated/addUser/" + UserInfoUtil.getUserId();
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(url, params, mCallback);
    }

    //根据终端id获取可参与的活动列表
    public void requestClientActiveList(String merchantId, OkHttpCallback mCallback) {
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/can/participate/merchant/" + merchantId;
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(url, params, mCallback);
    }

    //根据终端id获取全部可参与的活动列表
    public void requestClientActiveDesList(String merchantId, OkHttpCallback mCallback) {
        // Differs from requestClientActiveList only in the path, which adds the all segment before
        // can. The merchant id is appended as the last path segment.
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/all/can/participate/merchant/" + merchantId;
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(url, params, mCallback);
    }

    //获取终端列表
    public void requestTerminalClient(int pageNum, String keyword, int groups, OkHttpCallback mCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("pageSize", BaseAppCompatActivity.mPageSize);
        params.put("pageNo", pageNum);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keywords", keyword);
        }
        // groupId is sent only for a positive group, so 0 or a negative value sends no group
        // filter.
        if (groups > 0) {
            params.put("groupId", groups);
        }

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getTerminalByGroup", params, mCallback);
    }

    //获取供应商客户
    public void requestProvinceClient(int pageNum, String keyword, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // nameLike is put even when keyword is null; Android's JSONObject.put drops the key on
            // a null value, so a null keyword sends no name filter. The province id is turned into
            // a string before it is sent.
            params.put("nameLike", keyword);
            params.put("provinceId", UserInfoUtil.getProvinceId() + "");
            // Page number and page size form the last two path segments. For example, page 2 with
            // a page size of 10 ends the URL in /2/10.
            String url = "https://api.fieldsales.example/gateway/channel/campaign/report/query/merchantList/province/"
                    + pageNum + "/" + BaseAppCompatActivity.mPageSize;
            OkHttpHelper.getInstance().doPostRequest(url, params.toString(), mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //获取分组
    public void requestGroupList(OkHttpCallback mCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/group/getGroupList", params, mCallback);
    }

    //查询协议列表
    public void requestAgreementList(int pageNum, String keyword, String merchantId, OkHttpCallback mCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", merchantId);
        params.put("pageNo", pageNum);
        params.put("pageSize", BaseAppCompatActivity.mPageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keywords", keyword);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/agreementList", params, mCallback);
    }

    //删除协议
    public void requestDelAgreement(int relationId, OkHttpCallback mCallback) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("relationId", relationId + "");
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/delete/agreement", params.toString(), mCallback);

    }

    /**
     * Arguments reach ossUploadFile as file path first, then access key. The result arrives
     * through the IOSSCallback, not an OkHttpCallback.
     */
    public void uploadPicture(String accessKey, String filePath, IOSSCallback mCallback) {
        OSSHelper.getInstance().ossUploadFile(filePath, accessKey, mCallback);
    }

    //添加到活动协议中
    public void requestSubmitActive(String merchantId, int subId, JSONArray subPhotos, String subTime, String endTime
            , String subRemark, boolean isAddNow, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserInfoUtil.getUserId()).put("merchantId", merchantId);
            // subPhotos is nested as a JSON array under agreementPhoto, exactly as the caller
            // built it.
            params.put("subCampaignId", subId).put("agreementPhoto", subPhotos);
            params.put("beginTime", subTime).put("endTime", endTime)
                    .put("remark", subRemark);
            // The isAddNow flag becomes 1 when true and 0 when false for openProcess.
            params.put("openProcess", isAddNow ? 1 : 0);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/create/agreement", params.toString(), mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
