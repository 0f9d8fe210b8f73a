/*
 * A row of an application list carrying apply and customer identifiers, the applying user, two
 * status ints, a product count and product naming strings. Only channel and brand have setters.
 * The other fields have getters alone and read null or 0 unless populated elsewhere.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;

public class TerminalAdvertsListBean extends BaseBean {
    private int applyId;
    private String createTime;
    private int inspectorStatus;
    /**
     * customerId and userId are Strings, while applyId is an int.
     */
    private String customerId;
    private String applyNum;
    /**
     * A String rather than an int, so it must be parsed before any arithmetic, and a null or
     * non-numeric value has to be handled by the caller.
     */
    private String productCount;
    private String userName;
    private int applyStatus;
    private String userId;
    private String customerName;

    private String productName;
    /**
     * The separator named in the note is a full-width comma, not ',', so splitting on an ASCII
     * comma will not break the names apart.
     */
    private String channel;//品项的规格名称，多个用，隔开
    private String brand;//品项的品牌名称，多个用，隔开

    public int getApplyId() {
        return applyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getInspectorStatus() {
        return inspectorStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getUserName() {
        return userName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProductName() {
        return productName;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * The setter replaces the whole joined string. There is no way to add a single name to the
     * list.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
