/*
 * A flat holder of header strings for one outlet and the person it belongs to; each getter returns
 * its field and each setter assigns it, with no parsing or checks.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 巡检、协访页头部的网点信息：网点、归属人及其组织，上次拜访与上次巡检的时间。
 */
public class InspectionClientBean extends BaseBean {
    private String name;
    private String address;
    private String avatar;
    /**
     * userId is a String, so ids compare as text, not as numbers.
     */
    private String userId;
    private String userName;
    private String orgName;
    /**
     * Both times are kept as raw strings in whatever format they arrive in. Sorting them or
     * computing an interval needs them parsed first, and null means the field was never set.
     */
    private String lastVisitTime;
    private String lastVisitInspectTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getLastVisitInspectTime() {
        return lastVisitInspectTime;
    }

    public void setLastVisitInspectTime(String lastVisitInspectTime) {
        this.lastVisitInspectTime = lastVisitInspectTime;
    }
}
