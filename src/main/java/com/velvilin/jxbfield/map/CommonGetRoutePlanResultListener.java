/*
 * onGetWalkingRouteResult is the one callback given a body here, and that body ignores its
 * argument; a subclass that needs walking routes overrides it.
 */
package com.velvilin.jxbfield.map;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 路线规划回调的空实现，使用方只覆写关心的结果
 */
public class CommonGetRoutePlanResultListener implements OnGetRoutePlanResultListener {

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }
}
