/*
 * Builds GET parameter maps for two server calls and hands each, with the caller's OkHttpCallback,
 * to the shared OkHttpHelper, so responses reach the caller only through that callback. Both maps
 * carry the current user's id from UserInfoUtil; the client-page call adds paging, group and type.
 */
package com.velvilin.jxbfield.model;

import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网点申请选网点：当前用户的客户分组（data 里的 "group"），以及某个分组下的终端分页（data 里的 "rows"）
 */
public class WebsiteApplyGroupModel {

    public void requestGroup(OkHttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest(URLConstant.GROUPING_URL, params, callback);
    }

    /**
     * 界面按（页码、分组 id、网点申请类型）的顺序传入；每页条数取公共的 mPageSize
     */
    public void requestGroupClient(int pageIndex, int groupId, int type, OkHttpCallback callback) {
        // pageSize is not a parameter: the static mPageSize is read at call time. For example,
        // pageIndex 2, groupId 7 and type 1 send userId, pageNo=2, pageSize=mPageSize, groupId=7
        // and type=1.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("pageNo", pageIndex);
        params.put("pageSize", BaseAppCompatActivity.mPageSize);
        params.put("groupId", groupId);
        params.put("type", type);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.ADD_ACTIVE_CLIENT_URL, params, callback);
    }
}
