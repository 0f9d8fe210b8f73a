/*
 * Creates, configures and starts a Baidu LocationClient for a listener, and offers the matching
 * teardown calls. Each startLocation overload funnels into baseLocation. That method builds a
 * fresh client per call with high accuracy, GPS, address lookup, bd09ll coordinates and the given
 * request interval, then registers the listener and starts the client. The returned client and the
 * same listener must later be passed together to stopLocation. destroyView is the separate cleanup
 * for a map view and its map.
 */
package com.velvilin.jxbfield.map;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.JXBApplication;

/**
 * 百度地图 定位工具
 */
public class BDMapLocationHelper {

    /**
     * 默认5s间隔定位
     */
    public static LocationClient startLocation(BDAbstractLocationListener listener) {
        // Takes the application-wide instance as the context, so callers need not pass one.
        return baseLocation(JXBApplication.Companion.getInstance(), 5000, listener);
    }

    public static LocationClient startLocation(Context context, BDAbstractLocationListener listener) {
        return baseLocation(context, 5000, listener);
    }

    public static LocationClient startLocation(Context context, int interval, BDAbstractLocationListener listener) {
        return baseLocation(context, interval, listener);
    }

    /**
     * Every call creates a new client, so starting twice without stopping leaves two started
     * clients, each with the listener registered.
     */
    private static LocationClient baseLocation(Context context, int interval, BDAbstractLocationListener listener) {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);

        //可选，设置国测局经纬度坐标系，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(interval);

        // Asks for device direction in the results and keeps the SDK location cache enabled, since
        // disableCache is given false.
        option.setNeedDeviceDirect(true);
        option.disableCache(false);

        LocationClient locationClient = new LocationClient(context);
        locationClient.setLocOption(option);
        //注册百度定位监听
        locationClient.registerLocationListener(listener);
        locationClient.start();
        return locationClient;
    }

    /**
     * 停止百度定位
     */
    public static void stopLocation(LocationClient locationClient, BDAbstractLocationListener bdAbstractLocationListener) {
        // If either argument is null nothing is done, so a non-null client is not stopped when its
        // listener reference is lost.
        if (locationClient != null && bdAbstractLocationListener != null) {
            locationClient.unRegisterLocationListener(bdAbstractLocationListener);
            //停止定位
            locationClient.stop();
        }
    }

    public static void destroyView(MapView mapView, BaiduMap baiduMap) {
        if (baiduMap != null) {
            //关闭定位图层
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mapView.onDestroy();
        }

    }

}
