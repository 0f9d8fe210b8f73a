/*
 * Holds one product for the selection page. Server fields are read-only through getters, while the
 * three counts have setters so the page can store what the user enters. The counts start at 0 and
 * are not checked against each other or against any limit.
 */
package com.velvilin.jxbfield.beans.distillerybeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 名酒坊选品：产品接口返回的一个产品（getProductList 的 rows、getCustAuthList 的 productInfoList），
 * 加上选品页填写的大单位数、小单位数和建议零售价数量；specDetail、changeInfo 是规格的 JSON 文本
 */
public class DistillerySelectProduct extends BaseBean {

    /**
     * id and productId are distinct fields, and nothing here keeps them equal.
     */
    private int id;
    private int productId;
    private String name;
    private String shortName;
    private String brandName;
    private String imgurl;
    private String spec;
    private String specDetail;
    private String changeInfo;
    /**
     * custSellPrice is text, so it must be parsed before it is compared with anything or
     * multiplied by a count.
     */
    private String custSellPrice;
    private String scanType;
    private int maxNum;
    private int smallNum;
    private int suggestionPriceNum;

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSpec() {
        return spec;
    }

    public String getSpecDetail() {
        return specDetail;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public String getCustSellPrice() {
        return custSellPrice;
    }

    public String getScanType() {
        return scanType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * No validation is done: a negative or zero count is stored as given, and the same holds for
     * the other two setters.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getSmallNum() {
        return smallNum;
    }

    public void setSmallNum(int smallNum) {
        this.smallNum = smallNum;
    }

    public int getSuggestionPriceNum() {
        return suggestionPriceNum;
    }

    public void setSuggestionPriceNum(int suggestionPriceNum) {
        this.suggestionPriceNum = suggestionPriceNum;
    }
}
