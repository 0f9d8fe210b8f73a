/*
 * Describes one dealer: identifiers, display fields, contact details, and the list of upstream
 * suppliers it is linked to. Every field is a String or a List, so any key the response omits
 * leaves null rather than a default value. The nested supplier entry has the same id-and-name
 * shape as the other supplier beans in this package but is a separate type, so moving values
 * between them needs an explicit copy.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 经销商详情（channel/supplier/getSupplierDetail）。 */
public class SupplierDetailBean extends BaseBean {
    /**
     * uuid and userId are two separate strings; nothing in this class links one to the other.
     */
    private String uuid;
    private String userId;
    private String serviceCode;
    private String name;
    private String avatar;
    private String owner;
    /**
     * Phone and address are free strings; no format check is made here.
     */
    private String mobilephone;
    private String address;
    /**
     * Null when the key is missing and empty when the array is empty, so check both before showing
     * the list.
     */
    private List<SuppliersBean> suppliers;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public List<SuppliersBean> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<SuppliersBean> suppliers) {
        this.suppliers = suppliers;
    }

    /** 经销商的上级供应商。 */
    public static class SuppliersBean extends BaseBean {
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
}
