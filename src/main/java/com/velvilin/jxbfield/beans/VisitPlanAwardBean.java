/*
 * Describes one product offered during a visit, pairing catalogue data (names, image, spec, unit
 * and brand codes) with several int fields that screen code changes through setters. Since both
 * Gson and fastjson read it, field names and setter names must stay matched: Gson binds by field
 * name, fastjson by setter name, so renaming only one side drops the value for the other mapper.
 */
package com.velvilin.jxbfield.beans;

/** 拜访时可上报库存/兑奖的一个产品（Gson 与 fastjson 都会读入）。 */
public class VisitPlanAwardBean extends BaseBean {
    /**
     * id and mainProductId are distinct ints; both read 0 when absent, so 0 is not a usable
     * "missing" check.
     */
    private int id;
    private int mainProductId;
    private String productName;
    private String shortName;
    /**
     * May be null or empty; anything that loads it as an image address should handle both.
     */
    private String imgurl;
    /**
     * spec and specDetail are free text with no link enforced between them.
     */
    private String spec;
    private String specDetail;
    /**
     * The minimum unit and the brand each have a code and a name stored separately; this class
     * does not keep a code and its name consistent.
     */
    private String minunitCode;
    private String minunitName;
    private String brandCode;
    private String brandName;
    private String changeInfo;
    /**
     * An int code with no range check here; an absent value reads 0.
     */
    private int useStatus;
    /**
     * myNum, myNumTwo, myPosition and myPositionTwo are plain ints that start at 0 and accept any
     * value through their setters, negatives included.
     */
    private int myNum;
    private int myNumTwo;
    private int myPosition;
    private int myPositionTwo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMainProductId() {
        return mainProductId;
    }

    public void setMainProductId(int mainProductId) {
        this.mainProductId = mainProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public String getMinunitCode() {
        return minunitCode;
    }

    public void setMinunitCode(String minunitCode) {
        this.minunitCode = minunitCode;
    }

    public String getMinunitName() {
        return minunitName;
    }

    public void setMinunitName(String minunitName) {
        this.minunitName = minunitName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public int getMyNum() {
        return myNum;
    }

    public void setMyNum(int myNum) {
        this.myNum = myNum;
    }

    public int getMyNumTwo() {
        return myNumTwo;
    }

    public void setMyNumTwo(int myNumTwo) {
        this.myNumTwo = myNumTwo;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    public int getMyPositionTwo() {
        return myPositionTwo;
    }

    public void setMyPositionTwo(int myPositionTwo) {
        this.myPositionTwo = myPositionTwo;
    }
}
