/*
 * Read-only record of a report: ids, names, times and an int status, all exposed only through
 * getters. Nothing in the class assigns the fields, so they stay null, or 0 for status, unless
 * filled reflectively, for example by deserialization. fakeId is a String here, whereas
 * FakePhotoBean keeps it as a long.
 */
package com.velvilin.jxbfield.beans;

public class FakeReportedBean extends BaseBean {
    private String fakeId;
    private String merchantName;
    private String merchantId;
    private String userId;
    private String userName;
    private String departmentName;
    private String createTime;
    private int status;
    private String dealTime;
    private String dealUserName;

    public String getFakeId() {
        return fakeId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getDealUserName() {
        return dealUserName;
    }
}
