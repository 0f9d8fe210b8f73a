/*
 * Holds one customer's detail as a mutable value with a getter and setter per field; nothing here
 * validates or derives values.
 */
package com.velvilin.jxbfield.beans;

/** 客户详情（channel/merchant/getMerchantDetail）。 */
public class ClientDetailBean extends BaseBean {
    private String merchantId;
    /**
     * merchantType and serviceCode are boxed Integers, so a missing value stays null. Unboxing
     * either into an int without a check throws NullPointerException.
     */
    private Integer merchantType;
    private String name;
    private String num;
    private String avatar;
    private String owner;
    /**
     * mobilephone is the only phone field here, unlike ClientListBean, which also has telephone.
     */
    private String mobilephone;
    private String address;
    private String userId;
    private String userName;
    /**
     * The coordinates are boxed Doubles, so a customer without a location keeps null rather than
     * 0.0, which would otherwise look like a real coordinate. Check for null before doing
     * arithmetic on them.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Typed Integer here but String in ClientListBean, so copying a service code between the two
     * beans needs a conversion.
     */
    private Integer serviceCode;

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

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(Integer serviceCode) {
        this.serviceCode = serviceCode;
    }
}
