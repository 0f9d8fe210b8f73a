/*
 * Holds one assist-visit check-in record as a long id plus nine strings: visitor, client id and
 * name, server time, address, and menu, summary, photo and picture-URL data. The menu, summary and
 * photo values are kept as plain strings, and nothing here parses or checks them, so callers
 * encode before setting and decode after getting. The object can be filled in one step through the
 * ten-argument constructor, or built empty and filled field by field through the setters.
 */
package com.velvilin.jxbfield.beans.assistvisitbean;

public class AssistDatabaseBean {
    private long id;
    //协访人员ID
    private String assistVisit;
    //签到客户ID
    private String signMerchantId;
    //签到客户名称
    private String signMerchantName;
    //签到服务器时间
    private String serverTime;
    //签到地址
    private String address;

    //菜单
    private String menuJsonString;

    //汇总
    private String summaryString;

    //拍照
    private String PhotoString;

    /**
     * pictureUrls is kept separately from PhotoString; it changes only through the constructor or
     * setPictureUrls, and neither field is derived from the other.
     */
    private String pictureUrls;

    /**
     * id
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 协访人员ID
     */
    public String getAssistVisit() {
        return assistVisit;
    }

    public void setAssistVisit(String assistVisit) {
        this.assistVisit = assistVisit;
    }

    /**
     * 签到客户ID
     */
    public String getSignMerchantId() {
        return signMerchantId;
    }

    public void setSignMerchantId(String signMerchantId) {
        this.signMerchantId = signMerchantId;
    }

    /**
     * 签到客户名称
     */
    public String getSignMerchantName() {
        return signMerchantName;
    }

    public void setSignMerchantName(String signMerchantName) {
        this.signMerchantName = signMerchantName;
    }

    /**
     * 服务器时间
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 签到地址
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 录入菜单
     */
    public String getMenuJsonString() {
        return menuJsonString;
    }

    public void setMenuJsonString(String menuJsonString) {
        this.menuJsonString = menuJsonString;
    }

    /**
     * 汇总所有数据
     */
    public String getSummaryString() {
        return summaryString;
    }

    public void setSummaryString(String summaryString) {
        this.summaryString = summaryString;
    }

    /**
     * 拍照
     */
    public String getPhotoString() {
        return PhotoString;
    }

    /**
     * The field starts with a capital P, so the lower-case parameter does not shadow it and the
     * assignment needs no this.
     */
    public void setPhotoString(String photoString) {
        PhotoString = photoString;
    }

    public String getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    /**
     * Arguments go in field order, and nine of the ten are Strings, so swapping two of them still
     * compiles and stores data in the wrong field; passing address where serverTime belongs is one
     * example.
     */
    public AssistDatabaseBean(long id, String assistVisit, String signMerchantId, String signMerchantName,
                              String serverTime, String address,
                              String menuJsonString, String summaryString, String photoString, String pictureUrls) {
        this.id = id;
        this.assistVisit = assistVisit;
        this.signMerchantId = signMerchantId;
        this.signMerchantName = signMerchantName;
        this.serverTime = serverTime;
        this.address = address;
        this.menuJsonString = menuJsonString;
        this.summaryString = summaryString;
        PhotoString = photoString;
        this.pictureUrls = pictureUrls;
    }

    /**
     * Leaves id at 0 and every string null until the setters run.
     */
    public AssistDatabaseBean() {

    }
}
