package com.velvilin.jxbfield.utils;

import android.text.TextUtils;

/**
 * 坐标工具：解析、校验、距离与坐标系换算（WGS-84 → GCJ-02 → BD-09）
 */
public class MapUtil {

    private static final double EARTH_RADIUS = 6378137.0;
    // 克拉索夫斯基椭球参数，GCJ-02 偏移用
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * "纬度,经度" 解析为 [纬度, 经度]；格式不对时为 [0, 0]
     */
    public static double[] getLatLng(String latitudeLongitude) {
        double[] result = new double[2];
        if (TextUtils.isEmpty(latitudeLongitude)) {
            return result;
        }
        String[] parts = latitudeLongitude.split(",");
        if (parts.length < 2) {
            return result;
        }
        try {
            result[0] = Double.parseDouble(parts[0].trim());
            result[1] = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            result[0] = 0;
            result[1] = 0;
        }
        return result;
    }

    /**
     * 定位结果是否可用：不为 0、不是定位失败时的极小值，且在经纬度范围内
     */
    public static boolean isCoordinateNorm(double latitude, double longitude) {
        if (Math.abs(latitude) < 1e-6 || Math.abs(longitude) < 1e-6) {
            return false;
        }
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            return false;
        }
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /**
     * 两点间的球面距离（米）
     */
    public static double getGoogleDistance(com.google.android.gms.maps.model.LatLng start,
                                           com.google.android.gms.maps.model.LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /**
     * WGS-84 转 GCJ-02；中国境外的点不偏移
     */
    public static com.google.android.gms.maps.model.LatLng transformFromWGSToGCJ(
            com.google.android.gms.maps.model.LatLng wgs) {
        if (outOfChina(wgs.latitude, wgs.longitude)) {
            return wgs;
        }
        double dLat = transformLat(wgs.longitude - 105.0, wgs.latitude - 35.0);
        double dLng = transformLng(wgs.longitude - 105.0, wgs.latitude - 35.0);
        double radLat = wgs.latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new com.google.android.gms.maps.model.LatLng(wgs.latitude + dLat, wgs.longitude + dLng);
    }

    /**
     * GCJ-02（谷歌地图在国内所用）转 BD-09（百度坐标）
     */
    public static com.baidu.mapapi.model.LatLng googleToBaidu(com.baidu.mapapi.model.LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new com.baidu.mapapi.model.LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * BD-09 转 GCJ-02，返回 [纬度, 经度]
     */
    static double[] baiduToGcj(double latitude, double longitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
