/*
 * Carries a supplier's id and name as two strings with getters and setters; fastjson fills it
 * through the setters, and either field stays null when its key is absent.
 */
package com.velvilin.jxbfield.beans;

/** 已有的供应商（fastjson 读入）。 */
public class SupplierAlreadyBean extends BaseBean {
    private String supplierId;
    private String supplierName;

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}
