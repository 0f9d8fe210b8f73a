/*
 * Holds a supplier's id and name as strings with setters; it has the shape of the other supplier
 * beans but is its own type, so lists of it are not interchangeable with theirs.
 */
package com.velvilin.jxbfield.beans;

/** 可下单的供应商。 */
public class SupplierNewBean extends BaseBean {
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
