/*
 * Holds one advertising material entry as editable strings, one per form value, plus a list of
 * image-and-text pairs. Because the bean is written out through its getters, each getter name
 * becomes a key in the submitted item, so renaming a getter changes the submitted JSON. Sizes and
 * status flags stay strings, so the code that fills the bean decides what values they hold.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * 一条广告物料（终端广告制作时录入；提交时由 fastjson 经 getter 写成 items）。
 */
public class TerminalAdvertsMaterialBean extends BaseBean {
    /**
     * A string even though it is an id, so it is submitted as a JSON string, not a number.
     */
    private String productId;//制作内容
    private String makeContent;
    private String brand;//品牌类别
    private String channel;//渠道类别
    /**
     * Count, length and width are strings that nothing here checks as numeric; parse them before
     * arithmetic, and expect Integer.parseInt to throw on an empty or non-numeric value.
     */
    private String productCount;//制作数量
    private String length;
    private String width;
    private String remark;
    /**
     * Both status flags are strings: compare with equals("1"), not ==, and handle a null flag
     * before comparing.
     */
    private String installStatus;//1 安装，2 不安装
    private String inspectorReportStatus;//1 报备督查，2 不报备
    /**
     * One string holding a JSON array, not a List, so it has to be parsed to get each photo
     * address and serialized back to text before it is set.
     */
    private String beforeInstallPhoto;//安装前照片，图片地址的 JSON 数组
    /**
     * Null until set; with default settings fastjson leaves a null property out of the output.
     */
    private List<ImageText> imageTextList;//图文信息

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMakeContent() {
        return makeContent;
    }

    public void setMakeContent(String makeContent) {
        this.makeContent = makeContent;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProductCount() {
        return productCount;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(String installStatus) {
        this.installStatus = installStatus;
    }

    public String getInspectorReportStatus() {
        return inspectorReportStatus;
    }

    public void setInspectorReportStatus(String inspectorReportStatus) {
        this.inspectorReportStatus = inspectorReportStatus;
    }

    public String getBeforeInstallPhoto() {
        return beforeInstallPhoto;
    }

    public void setBeforeInstallPhoto(String beforeInstallPhoto) {
        this.beforeInstallPhoto = beforeInstallPhoto;
    }

    public List<ImageText> getImageTextList() {
        return imageTextList;
    }

    public void setImageTextList(List<ImageText> imageTextList) {
        this.imageTextList = imageTextList;
    }

    /**
     * Has no setters, so ordinary code cannot change image or text once an instance exists.
     */
    public static class ImageText extends BaseBean {
        private String image;
        private String text;

        public String getImage() {
            return image;
        }

        public String getText() {
            return text;
        }
    }
}
