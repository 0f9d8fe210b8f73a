/*
 * Holds the text and image fields shown for one A-type charge-off notice. Only title has a setter.
 * Sketch map, name, deduction count, gift picture URL, gift name and product spec are read-only
 * through getters.
 */
package com.velvilin.jxbfield.beans;

/**
 * <p>
 * 向您下达冲销类型为A的陈列奖励成功通知
 * </p>
 * 
 */

public class SuperviseChargeOffRecordADetailBean extends BaseBean{
    private String title;
    private String sketchMap;
    private String name;
    /**
     * Kept as a String even though it is a count, so any numeric use needs parsing first.
     */
    private String inspectorDeductNum;
    private String giftPicUrl;
    private String giftName;
    private String productSpec;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSketchMap() {
        return sketchMap;
    }

    public String getName() {
        return name;
    }

    public String getInspectorDeductNum() {
        return inspectorDeductNum;
    }

    public String getGiftPicUrl() {
        return giftPicUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getProductSpec() {
        return productSpec;
    }
}
