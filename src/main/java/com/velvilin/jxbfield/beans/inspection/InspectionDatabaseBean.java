/*
 * Stores one inspection check-in as a long id plus fifteen strings: client id and name, server
 * time, address, and serialized data for the menu, summary, labels, door type, display and
 * atmosphere sections. The display section uses four strings: the overall array, plus separate
 * arrays for photos, their mapping data and their original data. The class links none of them, so
 * keeping them consistent is up to callers. Nothing here parses or validates the JSON. The object
 * is filled either all at once by the sixteen-argument constructor, or field by field through the
 * setters after the empty constructor.
 */
package com.velvilin.jxbfield.beans.inspection;

/**
 * 巡查数据库数据封装类
 */
public class InspectionDatabaseBean {

    //数据id
    private long id;

    //签到客户ID
    private String signMerchantId;
    //签到客户名称
    private String signMerchantName;
    //签到服务器时间
    private String serverTime;
    //签到地址
    private String address;

    //录入菜单
    private String menuJsonString;

    //汇总
    private String summaryString;

    //标签
    private String labelJsonString;
    /**
     * labelString is kept independent of labelJsonString; setting one leaves the other as it was.
     */
    private String labelString;

    //门型
    private String doorJsonString;

    //生动化  或者 陈列
    //总的json数组
    private String displayJsonString;
    //照片的json数组  里面装了照片 的json
    private String displayPhotoJsonStrings;
    //照片的json数组  里面装了照片的映射数据 contentType   displayType  displayLocalData
    private String displayLocalDataStrings;
    //照片的json数组 里面装了照片 的 displayOriginalData
    private String displayOriginalDataStrings;

    //氛围
    private String atmosphereJsonString;
    /**
     * Atmosphere photos have their own string, apart from the photo arrays of the display section.
     */
    private String atmospherePhotoString;

    /**
     * Parameters follow field declaration order, and fifteen of the sixteen are Strings, so
     * swapping two of them compiles and silently stores data in the wrong field; labelJsonString
     * and labelString are an example.
     */
    public InspectionDatabaseBean(long id, String signMerchantId, String signMerchantName, String serverTime,
                                  String address, String menuJsonString, String summaryString, String labelJsonString,
                                  String labelString, String doorJsonString, String displayJsonString,
                                  String displayPhotoJsonStrings, String displayLocalDataStrings,
                                  String displayOriginalDataStrings, String atmosphereJsonString, String atmospherePhotoString) {
        this.id = id;
        this.signMerchantId = signMerchantId;
        this.signMerchantName = signMerchantName;
        this.serverTime = serverTime;
        this.address = address;
        this.menuJsonString = menuJsonString;
        this.summaryString = summaryString;
        this.labelJsonString = labelJsonString;
        this.labelString = labelString;
        this.doorJsonString = doorJsonString;
        this.displayJsonString = displayJsonString;
        this.displayPhotoJsonStrings = displayPhotoJsonStrings;
        this.displayLocalDataStrings = displayLocalDataStrings;
        this.displayOriginalDataStrings = displayOriginalDataStrings;
        this.atmosphereJsonString = atmosphereJsonString;
        this.atmospherePhotoString = atmospherePhotoString;
    }

    /**
     * Leaves id at 0 and every string null until the setters fill them.
     */
    public InspectionDatabaseBean() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSignMerchantId() {
        return signMerchantId;
    }

    public void setSignMerchantId(String signMerchantId) {
        this.signMerchantId = signMerchantId;
    }

    public String getSignMerchantName() {
        return signMerchantName;
    }

    public void setSignMerchantName(String signMerchantName) {
        this.signMerchantName = signMerchantName;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMenuJsonString() {
        return menuJsonString;
    }

    public void setMenuJsonString(String menuJsonString) {
        this.menuJsonString = menuJsonString;
    }

    public String getSummaryString() {
        return summaryString;
    }

    public void setSummaryString(String summaryString) {
        this.summaryString = summaryString;
    }

    /**
     * Label data has two accessor pairs: this JSON form and the labelString pair below, which
     * store separately.
     */
    public String getLabelJsonString() {
        return labelJsonString;
    }

    public void setLabelJsonString(String labelJsonString) {
        this.labelJsonString = labelJsonString;
    }

    public String getLabelString() {
        return labelString;
    }

    public void setLabelString(String labelString) {
        this.labelString = labelString;
    }

    public String getDoorJsonString() {
        return doorJsonString;
    }

    public void setDoorJsonString(String doorJsonString) {
        this.doorJsonString = doorJsonString;
    }

    public String getDisplayJsonString() {
        return displayJsonString;
    }

    public void setDisplayJsonString(String displayJsonString) {
        this.displayJsonString = displayJsonString;
    }

    /**
     * Despite the plural name, this returns a single String that holds the whole photo array, not
     * a list object.
     */
    public String getDisplayPhotoJsonStrings() {
        return displayPhotoJsonStrings;
    }

    public void setDisplayPhotoJsonStrings(String displayPhotoJsonStrings) {
        this.displayPhotoJsonStrings = displayPhotoJsonStrings;
    }

    public String getDisplayLocalDataStrings() {
        return displayLocalDataStrings;
    }

    public void setDisplayLocalDataStrings(String displayLocalDataStrings) {
        this.displayLocalDataStrings = displayLocalDataStrings;
    }

    public String getDisplayOriginalDataStrings() {
        return displayOriginalDataStrings;
    }

    public void setDisplayOriginalDataStrings(String displayOriginalDataStrings) {
        this.displayOriginalDataStrings = displayOriginalDataStrings;
    }

    /**
     * The atmosphere JSON and the atmosphere photo string are stored separately; updating one does
     * not touch the other.
     */
    public String getAtmosphereJsonString() {
        return atmosphereJsonString;
    }

    public void setAtmosphereJsonString(String atmosphereJsonString) {
        this.atmosphereJsonString = atmosphereJsonString;
    }

    public String getAtmospherePhotoString() {
        return atmospherePhotoString;
    }

    public void setAtmospherePhotoString(String atmospherePhotoString) {
        this.atmospherePhotoString = atmospherePhotoString;
    }
}
