/*
 * Groups the values behind one salary detail: two flags, three amount strings, three Integer
 * delivery values, a slogan, and a list of per-product ItemDetailsBean rows. Nothing is computed
 * here; callers parse the amount strings themselves. The outer class does not implement
 * Serializable, while its nested row class does.
 */
package com.velvilin.jxbfield.beans.salary;

import java.io.Serializable;
import java.util.List;

public class SalaryDetailBean {

    /**
     * Boxed Boolean, so it is null until set, and using getHasExtract or isHasExtract directly in
     * an if throws NullPointerException on that null; both getters return this same field.
     */
    private Boolean hasExtract;//判断是否能点击提成
    /**
     * Primitive, so an instance that never had it set reads false.
     */
    private boolean hasGroup;//判断是否显示文字：本店主人是您的下属  是：显示 否：不显示
    private String extractSum;//提成金额
    private String itemSum;//生动化金额
    private String deliverySum;//配送费
    /**
     * These three are boxed Integers: null until set, and any arithmetic or comparison with < or >
     * unboxes them and throws NullPointerException on null.
     */
    private Integer deliveryNum; //里程计费正常范围
    private Integer deliveryNumMin; //配送最小值
    private Integer deliveryNumMonth; //工龄配送费

    public Boolean getHasExtract() {
        return hasExtract;
    }

    public boolean isHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(boolean hasGroup) {
        this.hasGroup = hasGroup;
    }

    public Boolean isHasExtract() {
        return hasExtract;
    }

    public void setHasExtract(Boolean hasExtract) {
        this.hasExtract = hasExtract;
    }

    public String getExtractSum() {
        return extractSum;
    }

    public void setExtractSum(String extractSum) {
        this.extractSum = extractSum;
    }

    public String getItemSum() {
        return itemSum;
    }

    public void setItemSum(String itemSum) {
        this.itemSum = itemSum;
    }

    public String getDeliverySum() {
        return deliverySum;
    }

    public void setDeliverySum(String deliverySum) {
        this.deliverySum = deliverySum;
    }

    public Integer getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(Integer deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public Integer getDeliveryNumMin() {
        return deliveryNumMin;
    }

    public void setDeliveryNumMin(Integer deliveryNumMin) {
        this.deliveryNumMin = deliveryNumMin;
    }

    public Integer getDeliveryNumMonth() {
        return deliveryNumMonth;
    }

    public void setDeliveryNumMonth(Integer deliveryNumMonth) {
        this.deliveryNumMonth = deliveryNumMonth;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public List<ItemDetailsBean> getItemDetails() {
        return itemDetails;
    }

    public void setItemDetails(List<ItemDetailsBean> itemDetails) {
        this.itemDetails = itemDetails;
    }

    private String slogan;
    /**
     * Stored by reference and null until set; an empty list and null are different states for a
     * caller iterating it.
     */
    private List<ItemDetailsBean> itemDetails;

    /**
     * Implements Serializable with four String fields, so standard Java serialization can write
     * it; no serialVersionUID is declared, so the runtime computes one from the class shape and
     * adding or removing members changes it.
     */
    public static class ItemDetailsBean implements Serializable {

        private String productNumBox;
        private String productName;
        /**
         * Per-product amount; the outer itemSum is a separate field and nothing here sums the rows
         * into it.
         */
        private String itemSum;
        private String productCode;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductNumBox() {
            return productNumBox;
        }

        public void setProductNumBox(String productNumBox) {
            this.productNumBox = productNumBox;
        }

        public String getItemSum() {
            return itemSum;
        }

        public void setItemSum(String itemSum) {
            this.itemSum = itemSum;
        }
    }
}
