/*
 * Read-only record of one processing entry: there are no setters or constructor, so its fields can
 * only be filled reflectively, as a JSON reader does.
 */
package com.velvilin.jxbfield.beans;

/**
 * 一条冷炸处理记录（getKickBrokenList 的 content 的一项）；detail 是 JSON 文本，
 * 含破损瓶码 outqrBroken 和替换外码 outqrPerfect 两个数组
 */
public class LengZhaRecordBean extends BaseBean {

    private String productCode;
    private String productName;
    private String caseCode;
    private String detail;
    private String createTime;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getCaseCode() {
        return caseCode;
    }

    /**
     * Returns the raw JSON text unparsed; callers must parse it to reach the two code arrays.
     */
    public String getDetail() {
        return detail;
    }

    public String getCreateTime() {
        return createTime;
    }
}
