/*
 * Checks a single Baidu location fix against a stored visit point and reports the result to one of
 * three host activities, chosen by an entry flag. setData must run first to supply the activity,
 * the visit coordinates and, in its four-argument form, the flag. onReceiveLocation then asks the
 * host to unregister its map client and rejects a fix marked by Double.MIN_VALUE. It passes the
 * fix to the host's locationResult only when the visit point lies within 2000 m of it; otherwise
 * it shows a distance dialog or a toast.
 */
package com.velvilin.jxbfield.map;

import android.app.Activity;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.assistvisit.AssistActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionActivity;
import com.velvilin.jxbfield.activities.visitingplan.StartVisitNewActivity;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

public class AiVisitLocationListener extends BDAbstractLocationListener {

    private Activity mContext;
    /**
     * Selects the host activity type: 0, 1 and 2 match the three casts below, and mContext must
     * really be that type or the cast throws ClassCastException. Any other value skips both
     * dispatch switches, so nothing is unregistered or delivered.
     */
    private int mEnterFlag;

    private double latitude;
    private double longitude;

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int locType = bdLocation.getLocType();


        String locationDescribe = bdLocation.getLocationDescribe();

        Log.e("baiduLocation", locType + "==" + locationDescribe + "==" + bdLocation.getLatitude() + "==" + bdLocation.getAddrStr());


        String address = bdLocation.getAddrStr();
        double nowlat = bdLocation.getLatitude();
        double nowlon = bdLocation.getLongitude();
        LatLng nowLoaction = new LatLng(nowlat, nowlon);

        // Unregistering happens before the fix is judged, so a failed or out-of-range fix takes
        // this step just like a good one.
        switch (mEnterFlag) {
            case 0:
                ((StartVisitNewActivity) mContext).unregisterMapClient();
                break;

            case 1:
                ((InspectionActivity) mContext).unregisterMapClient();
                break;

            case 2:
                ((AssistActivity) mContext).unregisterMapClient();

                break;
        }


        if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
            // A stored visit coordinate of exactly zero on either axis counts as missing and only
            // produces the resource tip below.
            if (latitude != 0 && longitude != 0) {
                LatLng visitLocation = new LatLng(latitude, longitude);

                // The circle is centred on the current fix with a 2000 m radius; the test asks
                // whether the visit point falls inside it.
                boolean isInCircle = SpatialRelationUtil.isCircleContainsPoint(nowLoaction, 2000, visitLocation);

                if (isInCircle) {
                    switch (mEnterFlag) {
                        case 0:
                            ((StartVisitNewActivity) mContext).locationResult(nowlat, nowlon, address);
                            break;

                        case 1:
                            ((InspectionActivity) mContext).locationResult(nowlat, nowlon, address);
                            break;

                        case 2:
                            ((AssistActivity) mContext).locationResult(nowlat, nowlon, address);

                            break;
                    }
                } else {
                    double distance = DistanceUtil.getDistance(nowLoaction, visitLocation);

                    // Converts metres to kilometres rounded to two decimals, e.g. 2345.6 m gives
                    // 234.56, which rounds to 235 and shows as 2.35.
                    distance = Math.round(distance / 1000 * 100) / 100.0;

                    new HintDialog(mContext, "位置异常", "超出范围" + distance + "千米,请返回客户列表重新定位该客户并保存或重启GPS解决", null);
                }
            } else {
                String tip = mContext.getResources().getString(R.string.visit_plan_address_exception_need_change);
                ToastUtil.show(mContext, tip);
            }

        } else {
            ToastUtil.show(mContext, "定位失败,错误码是：" + locType + ",错误信息是：" + locationDescribe);
        }
    }

    /**
     * Leaves mEnterFlag as it was, so on a fresh listener the fix is dispatched as case 0.
     */
    public void setData(Activity context, double lat, double lon) {
        mContext = context;
        latitude = lat;
        longitude = lon;
    }

    public void setData(Activity context, int enterFlag, double lat, double lon) {
        mContext = context;
        latitude = lat;
        longitude = lon;
        mEnterFlag = enterFlag;
    }
}
