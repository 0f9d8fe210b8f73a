/*
 * Read-only logistics entry: with no setters or constructor, its seven String fields can only be
 * filled reflectively, and each reads null if the response lacks it.
 */
package com.velvilin.jxbfield.beans;

/**
 * 一条物流记录（checkLogistics 返回的 logisticsList 的一项）：时间，发货方和收货方的编码、名称、地址
 */
public class ScanDetailBean extends BaseBean {

    /**
     * Kept as the raw text from the response; nothing here parses or orders by it.
     */
    private String createTime;
    private String fromCode;
    private String fromName;
    private String fromAddress;
    private String toCode;
    private String toName;
    private String toAddress;

    public String getCreateTime() {
        return createTime;
    }

    public String getFromCode() {
        return fromCode;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToCode() {
        return toCode;
    }

    public String getToName() {
        return toName;
    }

    public String getToAddress() {
        return toAddress;
    }
}
