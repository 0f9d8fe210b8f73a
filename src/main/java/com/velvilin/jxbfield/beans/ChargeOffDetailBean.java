/*
 * Encloses the write-off product row type. The outer class declares no fields of its own and
 * serves only as the name for ProductBean, whose instances carry a product's names, code,
 * quantity, spec text, change info and image address through plain getters and setters.
 */
package com.velvilin.jxbfield.beans;

/**
 * 核销商品。只用到其中的商品行 ProductBean：添加核销和核销详情时由活动商品拷贝而来，数量在列表里增减。
 */
public class ChargeOffDetailBean extends BaseBean {

    public static class ProductBean extends BaseBean {
        private String name;
        private String shortName;
        private String productCode;
        /**
         * A primitive int that starts at 0, so a new row has quantity 0 until setProductNum is
         * called. No bound is applied here, so negative values are accepted.
         */
        private int productNum;
        private String spec;
        /**
         * Kept as the raw JSON text; nothing in this class parses it.
         */
        private String specDetail;//{"max_name","min_name","center_number","min_number"}
        private String changeInfo;
        private String imgurl;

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

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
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

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
