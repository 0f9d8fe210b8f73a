/*
 * Supplies the chat UI kit's location hook: openMap launches ClientLocationActivity with enterFlag
 * 3 and the longitude, latitude and address it receives, passed as intent extras under those same
 * names.
 */
package com.velvilin.jxbfield.yunxinchat;

import android.content.Context;
import android.content.Intent;

import com.velvilin.jxbfield.activities.ClientLocationActivity;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 地址选择提供者实现
 */

public class NimDemoLocationProvider implements LocationProvider {
    @Override
    public void requestLocation(Context context, final Callback callback) {
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        Intent intent = new Intent(context, ClientLocationActivity.class);
        intent.putExtra("enterFlag", 3);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }
}
