/*
 * Evaluates a Baidu location fix against a stored visit point and drives StartVisitActivity's
 * visit actions. setData stores the host, an action flag, two visit type codes, a status and the
 * visit coordinates. Each onReceiveLocation dismisses the host's loading dialog, asks it to
 * unregister its map client, and rejects fixes marked with Double.MIN_VALUE or a zero visit
 * coordinate. It then tests whether the visit point lies within 2000 m of the fix. Inside that
 * circle it calls the host method chosen by the flag and type codes; outside it reports the
 * distance or a refusal message.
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
import com.velvilin.jxbfield.activities.visitingplan.StartVisitActivity;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

public class VisitBDLocationListener extends BDAbstractLocationListener {

    private Activity mContext;
    /**
     * locationFlag 1 leads to updateSignStatus and 2 to the lose or complete calls. mVisitTypeTwo
     * is matched against 3 and 4, mVisitTypeThree against 5 and 6, and status only against 2.
     * Other values fall through every switch and if chain with no action.
     */
    private int locationFlag, mVisitTypeTwo, mVisitTypeThree, status;

    private double latitude;
    private double longitude;

    /**
     * Starts true and is cleared after the first in-range flag-1 fix, so requestLastSummaryContent
     * runs at most once per listener; setData does not reset it.
     */
    private boolean isShowLastSummary = true;

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);

        Log.e("localerr", diagnosticMessage);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        int locType = bdLocation.getLocType();

        // mContext must be a StartVisitActivity. The dialog is dismissed before anything else, so
        // it closes even when the fix fails.
        if( (( StartVisitActivity )mContext).mLoadingDialog!=null)
            (( StartVisitActivity )mContext).mLoadingDialog.dismiss();

        String locationDescribe = bdLocation.getLocationDescribe();

        Log.e("baiduLocation", locType + "==" + locationDescribe + "==" + bdLocation.getLatitude() + "==" + bdLocation.getAddrStr());


        double nowlat = bdLocation.getLatitude();
        double nowlon = bdLocation.getLongitude();
        LatLng nowLoaction = new LatLng(nowlat, nowlon);
        ((StartVisitActivity) mContext).unregisterMapClient();

        if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
            if (latitude != 0 && longitude != 0) {
                LatLng visitLocation = new LatLng(latitude, longitude);

                boolean isInCircle = SpatialRelationUtil.isCircleContainsPoint(nowLoaction, 2000, visitLocation);

                if (isInCircle) {
                    switch (locationFlag) {
                        case 1:
                            if (isShowLastSummary) {
                                ((StartVisitActivity) mContext).requestLastSummaryContent();
                                isShowLastSummary = false;
                            }
                            ((StartVisitActivity) mContext).updateSignStatus();
                            break;

                        case 2:
                            if (mVisitTypeTwo == 3) {
                                if (mVisitTypeThree == 5) {
                                    // With status 2, assistVisitLose is not called and only a
                                    // resource tip is shown.
                                    if (status == 2) {
                                        String losetip = mContext.getResources().getString(R.string.visit_plan_lose_client_not_lose);
                                        ToastUtil.show(mContext, losetip);
                                    } else {
                                        ((StartVisitActivity) mContext).assistVisitLose();
                                    }

                                } else if (mVisitTypeThree == 6) {
                                    ((StartVisitActivity) mContext).assistVisitComplete();
                                }
                            } else if (mVisitTypeTwo == 4) {

                                if (mVisitTypeThree == 5) {
                                    ((StartVisitActivity) mContext).visitLose();
                                } else if (mVisitTypeThree == 6) {
                                    ((StartVisitActivity) mContext).visitComplete();
                                }
                            }
                            break;
                    }

                } else {
                    // Out of range, flag 1 shows a dialog with the distance in kilometres while
                    // flag 2 only shows a toast. A type pair outside 3 or 4 combined with 5 or 6
                    // shows nothing.
                    switch (locationFlag) {
                        case 1:
                            String signstr = mContext.getResources().getString(R.string.visit_plan_not_sign_faild);
                            String distancetip = mContext.getResources().getString(R.string.visit_plan_sign_distance_range);
                            String kilometer = mContext.getResources().getString(R.string.visit_plan_kilometer) + ",请返回客户列表重新定位该客户并保存或重启GPS解决";

                            double distance = DistanceUtil.getDistance(nowLoaction, visitLocation);
                            // Uses two-decimal kilometre rounding, e.g. 3004 m gives 300.4, which
                            // rounds to 300 and shows as 3.0.
                            distance = Math.round(distance / 1000 * 100) / 100.0;
                            new HintDialog(mContext, signstr, distancetip + distance + kilometer, null);
                            break;

                        case 2:
                            String visittip = mContext.getResources().getString(R.string.visit_plan_not_location_success);
                            String losetip = mContext.getResources().getString(R.string.visit_plan_not_visit_lose);
                            String visittips = mContext.getResources().getString(R.string.visit_plan_not_visit_complete);

                            if (mVisitTypeTwo == 3) {
                                if (mVisitTypeThree == 5) {
                                    ToastUtil.show(mContext, visittip + "," + losetip);
                                } else if (mVisitTypeThree == 6) {
                                    ToastUtil.show(mContext, visittip + "," + visittips);

                                }
                            } else if (mVisitTypeTwo == 4) {
                                if (mVisitTypeThree == 5) {
                                    ToastUtil.show(mContext, visittip + "," + losetip);
                                } else if (mVisitTypeThree == 6) {
                                    ToastUtil.show(mContext, visittip + "," + visittips);
                                }
                            }
                            break;
                    }
                }
            } else {
                // Reached when either stored visit coordinate is exactly zero, which is treated as
                // an unset location.
                String tip = mContext.getResources().getString(R.string.visit_plan_address_exception_need_change);
                ToastUtil.show(mContext, tip);
            }

        } else {
            ToastUtil.show(mContext, "定位失败,错误码是：" + locType + ",错误信息是：" + locationDescribe);
        }
    }

    /**
     * Must run before the first fix, since onReceiveLocation casts mContext to StartVisitActivity
     * on entry.
     */
    public void setData(Activity context, int locationflag, int visitTypeTwo, int visitTypeThree,
                        int tempstatus, double lat, double lon) {
        mContext = context;
        locationFlag = locationflag;
        mVisitTypeTwo = visitTypeTwo;
        mVisitTypeThree = visitTypeThree;
        latitude = lat;
        longitude = lon;
        status = tempstatus;
    }
}
