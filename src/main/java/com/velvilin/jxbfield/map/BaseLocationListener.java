/*
 * Abstract listener that forwards location results to receiveLocation. A null fix is reported as a
 * failure on every callback. Among non-null fixes only the first is forwarded: as a success, or as
 * a failure when MapUtil.isCoordinateNorm rejects its coordinates. Later non-null fixes are
 * dropped.
 */
package com.velvilin.jxbfield.map;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.velvilin.jxbfield.utils.MapUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

/**
 * 百度地图 定位
 */
public abstract class BaseLocationListener extends BDAbstractLocationListener {

    /**
     * Set once a non-null fix has been handled; passing true to the constructor makes every
     * non-null fix be ignored.
     */
    private boolean isLocationFirst;
    private Context mContext;

    public BaseLocationListener() {
    }

    public BaseLocationListener(Context context) {
        mContext = context;
    }

    public BaseLocationListener(Context context, boolean isLocationFirst) {
        this.isLocationFirst = isLocationFirst;
        this.mContext = context;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            if (mContext != null) {
                ToastUtil.show(mContext, "定位失败");
            }
            Log.e("baidu", "定位失败");
            receiveLocation(false, null);
            return;
        }
        Log.e("baidu", bdLocation.getLatitude() + "  " + bdLocation.getLongitude());
        if (!isLocationFirst) {
            isLocationFirst = true;
            // The one-shot flag is already set at this point, so a first fix with bad coordinates
            // is not retried on later callbacks.
            if (!MapUtil.isCoordinateNorm(bdLocation.getLatitude(), bdLocation.getLongitude())) {
                if (mContext != null) {
                    ToastUtil.show(mContext, "定位失败");
                }
                receiveLocation(false, bdLocation);
                return;
            }
            receiveLocation(true, bdLocation);
        }
    }

    /**
     * bdLocation is null only when the callback itself received null.
     */
    public abstract void receiveLocation(boolean isSuccess, BDLocation bdLocation);

}
