/*
 * Turns an inspection-plan client entry into a marker for Baidu map clustering. It extends
 * ClientListBean for the identity and location fields and implements ClusterItem, so it supplies
 * getPosition and getBitmapDescriptor. The marker image is picked from four resource ids using the
 * key flag, the written-off amount and the recent inspection count. create builds a copy that
 * carries the client and inspection fields.
 */
package com.velvilin.jxbfield.beans;

import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.velvilin.jxbfield.R;

/**
 * <p>
 * 巡查-计划工程Bean
 * </p>
 * 
 */

public class SupervisePlanParamBean extends ClientListBean implements ClusterItem{

    private String mobilePhone; //手机号码
    private int recentInspectorCount; //巡查数量
    private double totalWrittenOffMoney; //核销总金额，A陈列核销总量 D陈列核销总量
    private int enterFlag; //陈列重点（1：普通，2：重点）

    /**
     * The icon fields start with packaged drawable ids and can be replaced per instance through
     * the setters at the bottom. getBitmapDescriptor reads them on every call.
     */
    private int defaultMarkerIcon = R.mipmap.ic_action_track_clock_in_marker; //标记icon
    private int day7MarkerIcon = R.mipmap.ic_action_track_supervise_7_day; //7天未签到
    private int greater500MarkerIcon = R.mipmap.ic_action_track_emphasis_marker; //500元以上地标
    private int maker7_and_500Icon = R.mipmap.ic_action_track_emphasis_red_marker; //满足7天未签到又满足500元以上

    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call from the inherited latitude and longitude.
        return new LatLng(getLatitude(),getLongitude());
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {

        // The -1 start value never reaches the factory, because every branch below assigns an
        // icon.
        int resourceId = -1;
        // Only key clients (flag 2) can get the 500 icons. Flag 2, amount 600, count 3 gives
        // maker7_and_500Icon. Flag 2, amount 600, count 0 gives greater500MarkerIcon. Flag 1,
        // amount 600, count 0 falls to defaultMarkerIcon, because the amount is ignored for flag
        // 1.
        if (getEnterFlag() == 2){ //1：普通，2：重点
            // The threshold is inclusive, so an amount of exactly 500.0 qualifies.
            if (getTotalWrittenOffMoney() >= 500 && getRecentInspectorCount() > 0 ){
                resourceId = maker7_and_500Icon;
            }else if (getTotalWrittenOffMoney() >= 500){
                resourceId = greater500MarkerIcon;
            }else if (getRecentInspectorCount() > 0){ //7天未签到
                resourceId = day7MarkerIcon;
            }else {
                resourceId = defaultMarkerIcon;
            }
        }else if (getRecentInspectorCount() > 0){ //没有重点标志 7天未签到
            resourceId = day7MarkerIcon;
        }else {
            resourceId = defaultMarkerIcon;
        }

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(resourceId);

        return bitmapDescriptor;
    }

    /**
     * Copies the identity, contact, location and inspection fields into a fresh bean. The icon
     * fields are not copied, so the copy uses the packaged icons even if the source replaced them.
     * A null argument throws NullPointerException at the first getter.
     */
    public static SupervisePlanParamBean create(SupervisePlanParamBean clientBean){
        SupervisePlanParamBean supervisePlanParamBean = new SupervisePlanParamBean();
        supervisePlanParamBean.setMerchantId(clientBean.getMerchantId());
        supervisePlanParamBean.setAvatar(clientBean.getAvatar());
        supervisePlanParamBean.setOwner(clientBean.getOwner());
        supervisePlanParamBean.setName(clientBean.getName());
        supervisePlanParamBean.setAddress(clientBean.getAddress());
        supervisePlanParamBean.setMobilePhone(clientBean.getMobilePhone());
        supervisePlanParamBean.setUserId(clientBean.getUserId());
        supervisePlanParamBean.setLatitude(clientBean.getLatitude());
        supervisePlanParamBean.setLongitude(clientBean.getLongitude());

        supervisePlanParamBean.setRecentInspectorCount(clientBean.getRecentInspectorCount());
        supervisePlanParamBean.setTotalWrittenOffMoney(clientBean.getTotalWrittenOffMoney());
        supervisePlanParamBean.setEnterFlag(clientBean.getEnterFlag());

        return supervisePlanParamBean;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getRecentInspectorCount() {
        return recentInspectorCount;
    }

    public void setRecentInspectorCount(int recentInspectorCount) {
        this.recentInspectorCount = recentInspectorCount;
    }

    public double getTotalWrittenOffMoney() {
        return totalWrittenOffMoney;
    }

    public void setTotalWrittenOffMoney(double totalWrittenOffMoney) {
        this.totalWrittenOffMoney = totalWrittenOffMoney;
    }

    public int getEnterFlag() {
        return enterFlag;
    }

    public void setEnterFlag(int enterFlag) {
        this.enterFlag = enterFlag;
    }

    public void setMarkerIcon(int defaultMarkerIcon) {
        this.defaultMarkerIcon = defaultMarkerIcon;
    }

    public void setDay7MarkerIcon(int day7MarkerIcon) {
        this.day7MarkerIcon = day7MarkerIcon;
    }

    public void setGreater500MarkerIcon(int greater500MarkerIcon) {
        this.greater500MarkerIcon = greater500MarkerIcon;
    }

    public void setMaker7_and_500Icon(int maker7_and_500Icon) {
        this.maker7_and_500Icon = maker7_and_500Icon;
    }
}
