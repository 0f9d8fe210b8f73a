/*
 * One row of a customer's advertisement applications, read by Gson from a paged list. The apply
 * fields describe the request and its status codes. The merchant block holds customer details
 * that, per the class note, only the first row carries, so on other rows those fields read null or
 * 0.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 客户的一条广告申请（customerAd/apply/listCustomerApply 的 rows，Gson 读入）；第一行另带客户信息。
 */
public class ClientAllAdvertsListBean extends BaseBean {
    /**
     * The apply fields have getters only. Gson writes private fields by reflection, so they still
     * receive their values, but other code can only read them.
     */
    private int applyId;
    private String applyNum;
    /**
     * applyStatus and inspectorStatus are numeric codes whose meanings are not defined here; a
     * missing key gives 0.
     */
    private int applyStatus;
    private int inspectorStatus;
    private String productName;
    /**
     * productCount is text, unlike the int ids, so it must be parsed before any arithmetic.
     */
    private String productCount;
    private String brand;
    private String channel;
    private String userName;
    private String userId;
    private String createTime;
    private String merchantId;
    private int merchantType;
    private String merchantName;
    private String avatar;
    private String mobilePhone;
    private String owner;
    private String address;
    private String serviceCode;

    public int getApplyId() {
        return applyId;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getInspectorStatus() {
        return inspectorStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * The merchant fields have setters, so code can assign customer details on a row as well as
     * read them.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
