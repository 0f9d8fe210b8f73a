/*
 * Holds one customer row in a visit plan: identity, contact details, position, assigned employee
 * and applicant, and status codes. The mix of primitive and boxed numbers decides what an absent
 * value looks like: the int and double fields fall back to 0 while merchantType and distance can
 * be null. Code that reads either boxed field into an int must check for null first, or unboxing
 * throws NullPointerException.
 */
package com.velvilin.jxbfield.beans;

/** 拜访计划里的一个客户。 */
public class VisitPlanListItemBean extends BaseBean {
    private String merchantId;
    /**
     * A boxed Integer, unlike merchantStatus, so a missing type stays null instead of 0.
     */
    private Integer merchantType;
    private int merchantStatus;
    private String merchantUserId;
    private String name;
    private String num;
    private String avatar;
    private String mobilephone;
    private String address;
    /**
     * Primitive doubles, so a customer without coordinates reads 0.0, 0.0, which here looks the
     * same as a real point at those coordinates.
     */
    private double latitude;
    private double longitude;
    /**
     * An Integer so that null can mean no distance; assigning getDistance() to an int throws when
     * it is null.
     */
    private Integer distance;
    /**
     * Employee and applicant are two separate id/name pairs; nothing ties an id to its name.
     */
    private String employeeId;
    private String employeeName;
    private String applyId;
    private String applyName;
    /**
     * Separate from merchantStatus; both are ints that read 0 when absent.
     */
    private int status;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(Integer merchantType) {
        this.merchantType = merchantType;
    }

    public int getMerchantStatus() {
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
