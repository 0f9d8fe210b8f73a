// Stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener (walking routes are the only kind asked for).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);
}
