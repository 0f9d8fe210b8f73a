/*
 * Holds a quantity split into a large-unit count and a small-unit count, each with its own unit
 * name, as plain values with no conversion. For example, 2 large units and 3 small units are kept
 * as maxNum 2 and minNum 3. Nothing here knows how many small units make a large one, so any total
 * needs that factor from elsewhere.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 弹窗和拜访详情里显示的一行：产品名、大单位数量与小单位数量。
 */
public class InventoryParamBeanInPopupWindow extends BaseBean {
    private String productName;
    private int maxNum;
    private String maxUnit;
    private int minNum;
    private String minUnit;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getMaxUnit() {
        return maxUnit;
    }

    public void setMaxUnit(String maxUnit) {
        this.maxUnit = maxUnit;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public String getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }
}
