package com.velvilin.jxbfield.utils.phonecodeutil.helpers;

import android.content.Context;

/**
 * 匿名设备标识（OAID）。OAID 由手机厂商的标识服务提供，这里没有接入该服务，
 * 所以回调空串，调用方随后改用本机的设备标识
 */
public class DevicesIDsHelper {

    private final AppIdsUpdater mUpdater;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public DevicesIDsHelper(AppIdsUpdater updater) {
        mUpdater = updater;
    }

    public void getOAID(Context context) {
        if (mUpdater != null) {
            mUpdater.OnIdsAvalid("");
        }
    }
}
