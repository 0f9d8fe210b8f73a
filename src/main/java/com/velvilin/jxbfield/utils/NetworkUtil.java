package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvilin.jxbfield.JXBApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) JXBApplication.Companion.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
