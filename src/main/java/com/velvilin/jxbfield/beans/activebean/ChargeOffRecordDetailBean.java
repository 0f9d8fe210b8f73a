/*
 * Holds one stock-purchase product row for a write-off record. The row combines the product's
 * identity and spec text, as sent by the server, with case and bottle counts the user types into a
 * list. The outer class declares no members of its own and only groups the nested row type under
 * BaseBean.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 核销记录的进货（库存）商品。只用到其中的商品行 PurchaseDetailBean：件数和瓶数在列表里录入，提交时折算成最小单位。
 */
public class ChargeOffRecordDetailBean extends BaseBean {

    /**
     * Identity and spec fields hold what was loaded for the product. caseNum and bottleNum start
     * at 0 and change only through their setters, so a row that was never edited reports zero
     * cases and zero bottles.
     */
    public static class PurchaseDetailBean extends BaseBean {
        private String name;
        private String shortName;
        private String productCode;
        private int productNum;
        private String productSpec;
        /**
         * specDetail stays raw JSON text with the listed keys and is never parsed here. Code that
         * needs the case-to-bottle ratio must parse it itself, and a null or malformed string
         * gives it nothing to work with.
         */
        private String specDetail;//{"max_name","min_name","center_number","min_number"}
        private String changeInfo;
        private String sketchMap;
        private int caseNum;//件
        private int bottleNum;//瓶

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public String getProductSpec() {
            return productSpec;
        }

        public void setProductSpec(String productSpec) {
            this.productSpec = productSpec;
        }

        public String getSpecDetail() {
            return specDetail;
        }

        public void setSpecDetail(String specDetail) {
            this.specDetail = specDetail;
        }

        public String getChangeInfo() {
            return changeInfo;
        }

        public void setChangeInfo(String changeInfo) {
            this.changeInfo = changeInfo;
        }

        public String getSketchMap() {
            return sketchMap;
        }

        public void setSketchMap(String sketchMap) {
            this.sketchMap = sketchMap;
        }

        public int getCaseNum() {
            return caseNum;
        }

        /**
         * No bounds check is made: a negative or very large count is stored exactly as given, and
         * so is the bottle count below.
         */
        public void setCaseNum(int caseNum) {
            this.caseNum = caseNum;
        }

        public int getBottleNum() {
            return bottleNum;
        }

        public void setBottleNum(int bottleNum) {
            this.bottleNum = bottleNum;
        }
    }
}
