/*
 * Builds request parameters for the fake goods report screens and hands them, with the caller's
 * callback, to the shared OkHttpHelper instance, so results reach the caller only through that
 * callback. The report list sends its filters as GET query parameters from a map. The product
 * lookup sends a JSON body by POST.
 */
package com.velvilin.jxbfield.model;

import android.text.TextUtils;

import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeReportedModel {

    /*
     * 假货上报列表
     * */
    public void requestFakeList(int pageNum, String keyword, String startTime, String endTime, int status, OkHttpCallback mCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("pageNo", pageNum);
        params.put("pageSize",BaseAppCompatActivity.mPageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keywords", keyword);
        }
        // Optional filters are added only when set. The date range goes out only when both ends
        // are non-empty, so a lone start time is dropped. Status goes out only when it is above 0,
        // so 0 means no status filter.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            params.put("beginTime",startTime);
            params.put("endTime",endTime);
        }
        if (status > 0){
            params.put("status",status);
        }

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/fake/getFakeList",params,mCallback);
    }

    /*
     * 假货上报获取商品列表
     * */
    public void requestFakeProductList(String supplierId, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("custId", supplierId);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/product/getTerminalAuth",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
