/*
 * Carries one order's id, suborder id, customer, shipping address, order time and insert time, all
 * as strings with getters only, so values arrive only by reflection and unset ones read null.
 */
package com.velvilin.jxbfield.beans.distillerybeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class DistilleryOrderBean extends BaseBean{

    private String id;
    private String suborderId;
    private String customerName;
    private String shippingAddress;
    private String orderTime;
    private String insertTime;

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

}
