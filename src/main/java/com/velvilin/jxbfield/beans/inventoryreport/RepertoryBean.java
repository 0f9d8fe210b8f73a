/*
 * Represents one brand's row in an inventory report: a brand name plus a list of inventory
 * entries, each tying a VisitPlanAwardBean to a stock count string and an int adjustment. All
 * accessors store and return values directly, with no checks or copies.
 */
package com.velvilin.jxbfield.beans.inventoryreport;

import com.velvilin.jxbfield.beans.BaseBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;

import java.util.List;

/**
 * Description: 库存上报——品牌
 */
public class RepertoryBean extends BaseBean {

    private String brandName;
    /**
     * The list is kept by reference and is null until set, so changes made through the returned
     * list are seen by this bean.
     */
    private List<inventory> inventoryList;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<inventory> getInventoryList() {
        return inventoryList;
    }

    public void setInventoryList(List<inventory> inventoryList) {
        this.inventoryList = inventoryList;
    }

    public static class inventory extends BaseBean{
        private  VisitPlanAwardBean visitPlanAwardBean;/** 产品信息 */
        /**
         * Held as a String, so a caller that adds or compares counts must parse it first, and null
         * or non-numeric text fails at that parse.
         */
        private String numNew;//最后盘点库存数
        private int  adjust;//最后调整的计划量

        public VisitPlanAwardBean getVisitPlanAwardBean() {
            return visitPlanAwardBean;
        }

        public void setVisitPlanAwardBean(VisitPlanAwardBean visitPlanAwardBean) {
            this.visitPlanAwardBean = visitPlanAwardBean;
        }

        public String getNumNew() {
            return numNew;
        }

        public void setNumNew(String numNew) {
            this.numNew = numNew;
        }

        public int getAdjust() {
            return adjust;
        }

        public void setAdjust(int adjust) {
            this.adjust = adjust;
        }
    }
}
