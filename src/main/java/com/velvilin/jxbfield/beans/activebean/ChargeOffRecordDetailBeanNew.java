/*
 * Models what a sub-activity asks a visitor to record when writing off. A settings block names the
 * required items, and lists of consumed products, purchased products, gifts and photos are there
 * to be filled in, along with stock count, remark and sign-in fields. Each nested type matches one
 * JSON list element. Saved answers are matched into these lists by key, so code, id and name must
 * stay in step with the saved-data bean. Nothing here checks completeness; callers read the
 * settings block to decide what to show and what to enforce.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/**
 * 子活动的核销要求（campaign/query/campaignSub/detail 的 data，fastjson 读入）。暂存的核销信息按商品编码、赠品 id、照片名填回。
 */
public class ChargeOffRecordDetailBeanNew extends BaseBean {
    /**
     * This is null when the response lacks campaignSub, so callers that read requireItem must
     * check it first.
     */
    private CampaignSubBean campaignSub;
    /**
     * Each element's code is the key that a saved ProductDetailListBean.productCode must equal for
     * its quantity to be restored.
     */
    private List<CampaignProductDetailBean> campaignProductDetail;//核销商品
    private List<CampaignPurchaseProductDetailBean> campaignPurchaseProductDetail;//进货商品
    /**
     * A gift's int id is matched against the saved GiftListBean.giftId, which is a String, so one
     * side has to be converted: id 12 pairs with "12".
     */
    private List<CampaignGiftsBean> campaignGifts;//赠品
    /**
     * Photos are matched by name, so two entries that share a name cannot be told apart when saved
     * URLs are filled back.
     */
    private List<CampaignPhotosBean> campaignPhotos;//照片
    /**
     * This is an int, so a missing key reads as 0, which looks the same as an entered zero.
     */
    private int stockNum;//库存件数
    private String remark;
    private String signInName;
    private String signInPhone;
    private String code;

    public CampaignSubBean getCampaignSub() {
        return campaignSub;
    }

    public void setCampaignSub(CampaignSubBean campaignSub) {
        this.campaignSub = campaignSub;
    }

    public List<CampaignProductDetailBean> getCampaignProductDetail() {
        return campaignProductDetail;
    }

    public void setCampaignProductDetail(List<CampaignProductDetailBean> campaignProductDetail) {
        this.campaignProductDetail = campaignProductDetail;
    }

    public List<CampaignPurchaseProductDetailBean> getCampaignPurchaseProductDetail() {
        return campaignPurchaseProductDetail;
    }

    public void setCampaignPurchaseProductDetail(List<CampaignPurchaseProductDetailBean> campaignPurchaseProductDetail) {
        this.campaignPurchaseProductDetail = campaignPurchaseProductDetail;
    }

    public List<CampaignGiftsBean> getCampaignGifts() {
        return campaignGifts;
    }

    public void setCampaignGifts(List<CampaignGiftsBean> campaignGifts) {
        this.campaignGifts = campaignGifts;
    }

    public List<CampaignPhotosBean> getCampaignPhotos() {
        return campaignPhotos;
    }

    public void setCampaignPhotos(List<CampaignPhotosBean> campaignPhotos) {
        this.campaignPhotos = campaignPhotos;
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

    public static class CampaignSubBean extends BaseBean {
        /**
         * For example, "1,3,6" asks for stock, photos and remark. With requireItemRequired set to
         * "3", only the photos are mandatory. Both fields are Strings, so callers split on commas
         * and compare the tokens; a null field has nothing to split.
         */
        private String requireItem;//核销项目，逗号分隔：1库存 2核销商品 3照片 4进货商品 5赠品 6备注
        /**
         * Uses the same comma-separated code format as requireItem.
         */
        private String requireItemRequired;//其中必填的项目

        public String getRequireItem() {
            return requireItem;
        }

        public void setRequireItem(String requireItem) {
            this.requireItem = requireItem;
        }

        public String getRequireItemRequired() {
            return requireItemRequired;
        }

        public void setRequireItemRequired(String requireItemRequired) {
            this.requireItemRequired = requireItemRequired;
        }
    }

    /**
     * Has the same fields as CampaignPurchaseProductDetailBean, but the two are separate types, so
     * a change made to one does not carry over to the other.
     */
    public static class CampaignProductDetailBean extends BaseBean {
        private String name;
        private String shortName;
        private String code;
        private int productNum;
        private String productSpec;
        /**
         * specDetail and changeInfo are kept as unparsed text, the same as in the record row bean.
         */
        private String specDetail;
        private String changeInfo;
        private String sketchMap;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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
    }

    /**
     * Uses code where the record row ChargeOffRecordDetailBean.PurchaseDetailBean uses
     * productCode, so copying between the two must map that field by hand.
     */
    public static class CampaignPurchaseProductDetailBean extends BaseBean {
        private String name;
        private String shortName;
        private String code;
        private int productNum;
        private String productSpec;
        private String specDetail;
        private String changeInfo;
        private String sketchMap;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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
    }

    /**
     * giftNum is an int quantity that defaults to 0 when the key is absent. unit is display text
     * and plays no part in any arithmetic here.
     */
    public static class CampaignGiftsBean extends BaseBean {
        private int id;
        private String name;
        private String unit;
        private String picUrl;
        private int giftNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

    public static class CampaignPhotosBean extends BaseBean {
        private String name;
        private String url;
        /**
         * Only 1 marks a photo as required. A 0, which is also the default for a missing key, and
         * any other value leave it optional.
         */
        private int need;//1 必须上传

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

        public int getNeed() {
            return need;
        }

        public void setNeed(int need) {
            this.need = need;
        }
    }
}
