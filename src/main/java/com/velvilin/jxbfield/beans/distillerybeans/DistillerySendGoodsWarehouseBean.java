/*
 * Describes one warehouse choice: warehouse id, code, name and type, a second name/code pair, a
 * sap value, and factory id and name. Only name and code have setters, so those two are the only
 * values callers can change once the object exists; warehouseId and warehouseType read 0 while
 * unset.
 */
package com.velvilin.jxbfield.beans.distillerybeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class DistillerySendGoodsWarehouseBean extends BaseBean {

    private int warehouseId;
    private String warehouseCode;
    private String warehouseName;
    private int warehouseType;
    private String name;
    private String code;
    private String sap;
    private String factoryId;
    private String factoryName;

    public int getWarehouseId() {
        return warehouseId;
    }


    public String getWarehouseCode() {
        return warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public int getWarehouseType() {
        return warehouseType;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getSap() {
        return sap;
    }

    public String getFactoryId() {
        return factoryId;
    }


    public String getFactoryName() {
        return factoryName;
    }

    /**
     * name and code are separate from warehouseName and warehouseCode, so setting one pair leaves
     * the other unchanged.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
