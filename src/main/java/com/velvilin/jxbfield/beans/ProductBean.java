/*
 * Groups the products of one supplier for selection. The outer bean carries the supplier id and
 * name, a selected flag and two product lists with a selected-count for each. The nested
 * ProductInfoListBean carries one product's ids, spec, type, price fields and its own selected
 * flag. Counts and flags are plain fields, so the list contents and the counts stay in step only
 * if whoever calls the setters keeps them so.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 一个供应商（custId）下客户经营的产品，分内部产品和外部产品两张表。 */
public class ProductBean extends BaseBean {
    private String custId;
    private String custName;
    /**
     * Matches productInfoList, and outCheckedCount matches outProductInfoList, by name only.
     * Neither count is computed from its list, so after toggling a product's checked flag the
     * caller must also update the matching count: checking two of five inner products means
     * setting checkedCount to 2.
     */
    private int checkedCount;
    private int outCheckedCount;
    /**
     * Whole-supplier flag, separate from each product's own checked flag; setting it does not
     * change the products.
     */
    private boolean checked;
    /**
     * Both lists are null until set, and the getters return the stored lists themselves, so edits
     * through them change this bean.
     */
    private List<ProductInfoListBean> productInfoList;
    private List<ProductInfoListBean> outProductInfoList;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public int getOutCheckedCount() {
        return outCheckedCount;
    }

    public void setOutCheckedCount(int outCheckedCount) {
        this.outCheckedCount = outCheckedCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ProductInfoListBean> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfoListBean> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public List<ProductInfoListBean> getOutProductInfoList() {
        return outProductInfoList;
    }

    public void setOutProductInfoList(List<ProductInfoListBean> outProductInfoList) {
        this.outProductInfoList = outProductInfoList;
    }

    /** 一个产品。 */
    public static class ProductInfoListBean extends BaseBean {
        /**
         * id and productId are separate fields with no relation set here; check which one a caller
         * matches on before changing either.
         */
        private int id;
        private int productId;
        private String name;
        private String imgurl;
        private String spec;
        private String specDetail;
        /**
         * Plain int, 0 when unset; this class gives its values no meaning.
         */
        private int productType;
        /**
         * All money values from here to checkFund are Strings, so no arithmetic or rounding
         * happens in this class. A caller must parse them, and a null or non-numeric value fails
         * only at that point; for example, new BigDecimal on null throws.
         */
        private String custSellPrice;
        private String goodsPrice;
        private String logisticsCosts;
        private String messageFee;
        private String fund;
        private String discount;
        private String checkFund;
        private boolean checked;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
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

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getCustSellPrice() {
            return custSellPrice;
        }

        public void setCustSellPrice(String custSellPrice) {
            this.custSellPrice = custSellPrice;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getLogisticsCosts() {
            return logisticsCosts;
        }

        public void setLogisticsCosts(String logisticsCosts) {
            this.logisticsCosts = logisticsCosts;
        }

        public String getMessageFee() {
            return messageFee;
        }

        public void setMessageFee(String messageFee) {
            this.messageFee = messageFee;
        }

        public String getFund() {
            return fund;
        }

        public void setFund(String fund) {
            this.fund = fund;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCheckFund() {
            return checkFund;
        }

        public void setCheckFund(String checkFund) {
            this.checkFund = checkFund;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
