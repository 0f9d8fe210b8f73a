package com.velvilin.jxbfield.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航：列出手机上装了的地图应用（百度、高德、腾讯）让用户选，再把目的地交给它规划路线。
 * 目的地是 "纬度,经度"（百度坐标），高德和腾讯要先转成国测局坐标
 */
public class MapNavigationUtil {

    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE = "com.autonavi.minimap";
    private static final String TENCENT = "com.tencent.map";

    public static void selectNavigationMap(final Context context, String latLng) {
        final double[] bd = MapUtil.getLatLng(latLng);
        final double[] gcj = MapUtil.baiduToGcj(bd[0], bd[1]);
        final List<String> names = new ArrayList<>();
        final List<Uri> uris = new ArrayList<>();
        if (isInstalled(context, BAIDU)) {
            names.add("百度地图");
            uris.add(Uri.parse("baidumap://map/direction?destination=latlng:" + bd[0] + "," + bd[1]
                    + "|name:目的地&coord_type=bd09ll&mode=driving"));
        }
        if (isInstalled(context, GAODE)) {
            names.add("高德地图");
            uris.add(Uri.parse("amapuri://route/plan/?dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=目的地&dev=0&t=0"));
        }
        if (isInstalled(context, TENCENT)) {
            names.add("腾讯地图");
            uris.add(Uri.parse("qqmap://map/routeplan?type=drive&to=目的地&tocoord=" + gcj[0] + "," + gcj[1]));
        }
        if (names.isEmpty()) {
            ToastUtil.show(context, "请先安装百度地图、高德地图或腾讯地图");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("选择地图")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uris.get(which));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .show();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
