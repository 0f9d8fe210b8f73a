/*
 * Delivers a Baidu location fix to whichever of fourteen host activity types a numeric flag
 * selects. setData records the activity and the flag before any callback. Each onReceiveLocation
 * first asks that host to unregister its map client. If neither coordinate equals
 * Double.MIN_VALUE, it passes the coordinates, plus the address with the country name stripped, to
 * the host's setLocationPosition. For a failed fix it shows a retry toast and, for flags 2 to 14,
 * still calls setLocationPosition with the raw coordinates and a failure text in place of the
 * address.
 */
package com.velvilin.jxbfield.map;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffRecordActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.active.AddSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailEditActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsMakeActivity;
import com.velvilin.jxbfield.activities.assistvisit.AssistPicturesActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.activities.task.MakePlusPointsActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCompleteActivity;
import com.velvilin.jxbfield.activities.task.StartTaskActivity;
import com.velvilin.jxbfield.activities.visitingplan.ImmediatelyVisitActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.utils.ToastUtil;

public class ScanCodePromotionBDLocationListener extends BDAbstractLocationListener {

    /**
     * Cast according to mFlag on every callback; if the two do not match, the first cast throws
     * ClassCastException.
     */
    private Activity mContext;
    /**
     * Valid values are 1 to 14, one per activity class in the switches. 0, the default before
     * setData, or any other value matches no case, so nothing is unregistered or delivered, though
     * a failed fix still shows the toast.
     */
    private int mFlag;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Runs on every callback before the fix is checked, so the host is asked to unregister
        // even when the fix failed.
        switch (mFlag) {
            case 1:
                ((OrderManageActivity) mContext).unregisterMapClient();
                break;

            case 2:
                ((AddChargeOffRecordActivity) mContext).unregisterMapClient();
                break;

            case 3:
                ((AddSuperviseRecordActivity) mContext).unregisterMapClient();
                break;

            case 4:
                ((TaskDetailActivity) mContext).unregisterMapClient();
                break;

            case 5:
                ((PerformanceTaskCompleteActivity) mContext).unregisterMapClient();
                break;

            case 6:
                ((BonusPointsActivity) mContext).unregisterMapClient();
                break;
            case 7:
                ((TerminalAdvertsMakeActivity) mContext).unregisterMapClient();
                break;
            case 8:
                ((ChargeRecordDetailEditActivity) mContext).unregisterMapClient();
                break;
            case 9:
                ((MakePlusPointsActivity) mContext).unregisterMapClient();
                break;
            case 10:
                ((AddChargeOffSuperviseRecordActivity) mContext).unregisterMapClient();
                break;
            case 11:
                ((ImmediatelyVisitActivity) mContext).unregisterMapClient();
                break;
            case 12:
                ((FlutterChannelActivity) mContext).unregisterMapClient();
                break;
            case 13:
                ((StartTaskActivity) mContext).unregisterMapClient();
                break;
            case 14:
                ((AssistPicturesActivity) mContext).unregisterMapClient();
                break;

        }


        // A coordinate equal to Double.MIN_VALUE marks a fix without a position; if either axis
        // has it, control goes to the failure branch.
        if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE) {
            String addStr = bdLocation.getAddrStr();
            // getAddress() is dereferenced directly, so the fix must carry an address object. A
            // null or empty country or address string is set to empty so that replace never runs
            // on null.
            String country = bdLocation.getAddress().country;
            if (TextUtils.isEmpty(country)) {
                country = "";
            }
            if (TextUtils.isEmpty(addStr)) {
                addStr = "";
            }
            // Removes every occurrence of the country name from the address, e.g. a country of "X"
            // and an address "X Y Street" leave " Y Street", keeping the leading space.
            addStr = addStr.replace(country, "");
            // Uses the same flag-to-class mapping as the unregister switch above, so a new host
            // needs a case added in all three switches.
            switch (mFlag) {
                case 1:
                    ((OrderManageActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 2:
                    ((AddChargeOffRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 3:
                    ((AddSuperviseRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 4:
                    ((TaskDetailActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 5:
                    ((PerformanceTaskCompleteActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 6:
                    ((BonusPointsActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 7:
                    ((TerminalAdvertsMakeActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 8:
                    ((ChargeRecordDetailEditActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 9:
                    ((MakePlusPointsActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 10:
                    ((AddChargeOffSuperviseRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 11:
                    ((ImmediatelyVisitActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 12:
                    ((FlutterChannelActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;
                case 13:
                    ((StartTaskActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

                case 14:
                    ((AssistPicturesActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), addStr);
                    break;

            }

        } else {
            // Shown for every flag, including 0 or unmatched values, because it comes before the
            // switch.
            ToastUtil.show(mContext, "定位失败，请重试");
            switch (mFlag) {
                // Flag 1 gets no setLocationPosition call on failure, so its host only sees the
                // toast.
                case 1:
                    break;

                case 2:
                    ((AddChargeOffRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;

                case 3:
                    ((AddSuperviseRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;

                case 4:
                    ((TaskDetailActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;

                case 5:
                    ((PerformanceTaskCompleteActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;

                case 6:
                    ((BonusPointsActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 7:
                    ((TerminalAdvertsMakeActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 8:
                    ((ChargeRecordDetailEditActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 9:
                    ((MakePlusPointsActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 10:
                    ((AddChargeOffSuperviseRecordActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 11:
                    ((ImmediatelyVisitActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 12:
                    ((FlutterChannelActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
                case 13:
                    ((StartTaskActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;

                case 14:
                    ((AssistPicturesActivity) mContext).setLocationPosition(bdLocation.getLatitude(), bdLocation.getLongitude(), "定位失败");
                    break;
            }

        }
    }

    /**
     * Must be called before the first fix arrives, since every branch of onReceiveLocation relies
     * on mContext and mFlag. Calling it again points the same listener at another host.
     */
    public void setData(Activity context, int flag) {
        mContext = context;
        mFlag = flag;
    }
}
