/*
 * Read-only order record of fourteen String fields, including ids, customer and origin-customer
 * names, a shipping address and several times, plus vbeln, wempf and otsub. No setters or
 * constructors write them, so only reflection-based code can fill an instance, and every value,
 * each time included, arrives as text that callers must parse themselves.
 */
package com.velvilin.jxbfield.beans;

public class OrderBean extends BaseBean {
    private String id;
    private String suborderId;
    private String customerName;
    /**
     * insertTime, orderTime and schedulingTime are plain strings, so sorting them compares
     * characters, not dates.
     */
    private String insertTime;
    private String shippingAddress;
    private String orderTime;
    private String orderType;
    private String schedulingTime;
    private String purchaseType;
    private String vbeln;
    private String wempf;
    private String originCustomerId;
    private String originCustomerName;
    private String otsub;

    public String getId() {
        return id;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSchedulingTime() {
        return schedulingTime;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getVbeln() {
        return vbeln;
    }

    public String getWempf() {
        return wempf;
    }

    public String getOriginCustomerId() {
        return originCustomerId;
    }

    public String getOriginCustomerName() {
        return originCustomerName;
    }

    public String getOtsub() {
        return otsub;
    }
}
