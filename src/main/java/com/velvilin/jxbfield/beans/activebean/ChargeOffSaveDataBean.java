/*
 * Holds a write-off draft stored earlier, as the server returns it. It carries supplier, stock
 * count, remark, sign-in details and signature photos. It also carries keyed lists of product
 * quantities, purchase quantities, gift quantities and photo URLs. Each list element has only a
 * key and a value, and is paired with the fuller ChargeOffRecordDetailBeanNew entry by product
 * code, gift id or photo name to restore what the user entered.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/**
 * 暂存的核销信息（campaign/query/saveWrittenOff/relation 的 data，fastjson 读入）。
 */
public class ChargeOffSaveDataBean extends BaseBean {
    private String supplierId;
    private String supplierName;
    private int stockNum;
    private String remark;
    /**
     * The type is compared as text, so a null value matches none of the three types.
     */
    private String signType;//1短信验收 2线下签字 3店友惠签收
    private String signInName;
    private String signInPhone;
    private String code;
    /**
     * A flat list of plain strings with no names, unlike photo, whose entries are keyed by name.
     */
    private List<String> signPhotos;
    private List<ProductDetailListBean> productDetailList;
    /**
     * Uses the same element type as productDetailList, so only the list an entry sits in tells a
     * purchase quantity from a consumed-product quantity.
     */
    private List<ProductDetailListBean> purchaseProductDetailList;
    private List<GiftListBean> giftList;
    private List<PhotoBean> photo;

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

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public List<ProductDetailListBean> getPurchaseProductDetailList() {
        return purchaseProductDetailList;
    }

    public void setPurchaseProductDetailList(List<ProductDetailListBean> purchaseProductDetailList) {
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
     * Holds one int per product code. If two entries share a code, the caller's matching loop
     * decides which one takes effect.
     */
    public static class ProductDetailListBean extends BaseBean {
        private String productCode;
        private int productNum;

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
    }

    public static class GiftListBean extends BaseBean {
        /**
         * A giftId that is not numeric text can never equal the int id of a CampaignGiftsBean.
         */
        private String giftId;
        private int giftNum;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }
    }

    /**
     * Matched to CampaignPhotosBean by name; url is the value that gets restored.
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
