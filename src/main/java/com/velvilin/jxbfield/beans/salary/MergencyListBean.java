/*
 * Read-only record of one dealer found by name. It has getters but no setters, so its fields stay
 * null unless they are written by direct field access rather than through methods.
 */
package com.velvilin.jxbfield.beans.salary;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 按名称查到的经销商（channel/supplier/getSupplierListByName 的 rows）。
 */
public class MergencyListBean extends BaseBean {
    private String merchantId;
    private String name;
    private String owner;
    private String mobilephone;
    private String address;

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public String getAddress() {
        return address;
    }
}
