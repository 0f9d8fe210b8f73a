/*
 * Holds the full detail of one charge-off record: how and by whom it was signed, remarks,
 * supplier, photos, and three separate lists of goods (products, purchased products and gifts).
 * The top level and every nested type expose setters, which fastjson uses to fill the tree key by
 * key, so renaming a setter changes which JSON key it receives. A list is null when its key is
 * absent and empty when the array is empty, so readers must handle both. ProductDetailListBean and
 * PurchaseProductDetailListBean have identical fields but are unrelated types, so a list of one
 * cannot be assigned where the other is expected.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/**
 * 一条核销记录的详情（campaign/query/writtenOff/id 的 data，fastjson 读入）。
 */
public class ChargeOffDetailBean extends BaseBean {
    /**
     * A plain string; its content is neither parsed nor checked here.
     */
    private String requireItem;
    /**
     * Kept as the server's string; no date parsing happens in this class.
     */
    private String createTime;
    /**
     * A double, unlike the int productNum of the nested lines, so it can hold a fraction; an
     * absent value reads 0.0.
     */
    private double stockNum;
    private String remark;
    private String supplierId;
    private String supplierName;
    /**
     * Stored as a string, so codes compare as text: "1" matches but the number 1 does not, and a
     * null value must be handled before comparing.
     */
    private String signType;//1短信验收 2线下签字 3店友惠签收
    /**
     * Signer name and phone are free strings with no format check.
     */
    private String signInName;
    private String signInPhone;
    /**
     * Plain strings, whereas photo below is a list of name/url pairs; the two lists are filled
     * independently.
     */
    private List<String> signPhotos;
    /**
     * The product, purchased-product and gift lists are filled separately, so any one may be null
     * or empty while the others hold items.
     */
    private List<ProductDetailListBean> productDetailList;
    private List<PurchaseProductDetailListBean> purchaseProductDetailList;
    private List<GiftListBean> giftList;
    private List<PhotoBean> photo;

    public String getRequireItem() {
        return requireItem;
    }

    public void setRequireItem(String requireItem) {
        this.requireItem = requireItem;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getStockNum() {
        return stockNum;
    }

    public void setStockNum(double stockNum) {
        this.stockNum = stockNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignInName() {
        return signInName;
    }

    public void setSignInName(String signInName) {
        this.signInName = signInName;
    }

    public String getSignInPhone() {
        return signInPhone;
    }

    public void setSignInPhone(String signInPhone) {
        this.signInPhone = signInPhone;
    }

    public List<String> getSignPhotos() {
        return signPhotos;
    }

    public void setSignPhotos(List<String> signPhotos) {
        this.signPhotos = signPhotos;
    }

    public List<ProductDetailListBean> getProductDetailList() {
        return productDetailList;
    }

    public void setProductDetailList(List<ProductDetailListBean> productDetailList) {
        this.productDetailList = productDetailList;
    }

    public List<PurchaseProductDetailListBean> getPurchaseProductDetailList() {
        return purchaseProductDetailList;
    }

    public void setPurchaseProductDetailList(List<PurchaseProductDetailListBean> purchaseProductDetailList) {
        this.purchaseProductDetailList = purchaseProductDetailList;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<PhotoBean> photo) {
        this.photo = photo;
    }

    /**
     * One product line of name, code, quantity, spec text and image address.
     */
    public static class ProductDetailListBean extends BaseBean {
        private String name;
        private String productCode;
        /**
         * An int, so a missing quantity reads 0 and the largest count it can hold is 2147483647.
         */
        private int productNum;
        private String spec;
        private String specDetail;
        private String changeInfo;
        private String imgurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

    /**
     * Field for field the same as ProductDetailListBean, yet an independent class, so any change
     * to the JSON keys must be made in both.
     */
    public static class PurchaseProductDetailListBean extends BaseBean {
        private String name;
        private String productCode;
        private int productNum;
        private String spec;
        private String specDetail;
        private String changeInfo;
        private String imgurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

    /**
     * A gift line: name, unit, picture address and count; its address field is picUrl, not imgurl
     * as in the product lines, so image code must call the right getter for each type.
     */
    public static class GiftListBean extends BaseBean {
        private String name;
        private String unit;
        private String picUrl;
        /**
         * An int count that reads 0 when absent.
         */
        private int giftNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }

    /**
     * Pairs a display name with a url; either may be null when its key is missing.
     */
    public static class PhotoBean extends BaseBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
