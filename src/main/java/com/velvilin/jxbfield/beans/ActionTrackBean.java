/*
 * Data holder for one point on an action track, extending BaseBean. Coordinates, address and start
 * time have getters and setters. merchantName and stayTime have only getters, so other code can
 * read them but not set them through this class.
 */
package com.velvilin.jxbfield.beans;

/**
 * 行动轨迹上的一个点：打卡点、拜访签到点或位置上报点
 */
public class ActionTrackBean extends BaseBean {
    /**
     * The coordinates are primitive doubles, so a point whose coordinates were never set reads as
     * 0.0.
     */
    private double latitude;
    private double longitude;
    private String address;
    private String beginTime;
    // 拜访签到点：门店名称和停留时长
    private String merchantName;
    private String stayTime;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getStayTime() {
        return stayTime;
    }
}
