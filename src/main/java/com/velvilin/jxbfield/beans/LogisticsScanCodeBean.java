/*
 * Mutable record of one scanned item tied to an order: guid, order and send-order numbers,
 * productSn, barCode and duoCode strings, batch and date strings, plus flags and counts. It can be
 * built empty and filled through setters, or filled at once by the 17-argument constructor, which
 * sets every field. Most setters return void, but setBatch returns this so a batch can be set
 * inline.
 */
package com.velvilin.jxbfield.beans;

public class LogisticsScanCodeBean extends BaseBean {
    /**
     * A Long rather than a long, so id can be null; unboxing a null getId() result into a long
     * throws NullPointerException.
     */
    private Long id;
    private String guid;//唯一数
    private String orderId;
    private String sendOrderSn;
    private String productSn;
    private String barCode;
    private String duoCode;//辅助识别码
    private boolean isChecked;
    private int duoCodeFlag;//1.扫码 0.非扫码
    /**
     * The no-arg constructor keeps this default of 1, while the full constructor overwrites it
     * with whatever is passed, including 0.
     */
    private int count = 1;//一整箱的商品总数
    private int pingCount;//扫描辅助码时传递商品数量
    private String batch;
    private String classifyFlag;//0.两码商品，第一次扫描，确认生产日期和有效期之后更新该标记为1 1.一对一商品、不传batch参数  2.一对多商品、无批次商品、传batch批次
    private String rowNum;//套码
    private String manufactureDate;
    private String expireDate;
    private int  manualInputBatch;  //0.扫描 1.手输批次

    /**
     * Leaves the strings and id null, the other ints at 0, isChecked false and count at 1.
     */
    public LogisticsScanCodeBean() {

    }

    public LogisticsScanCodeBean(Long id, String guid, String orderId, String sendOrderSn, String productSn, String barCode, String duoCode, boolean isChecked, int duoCodeFlag, int count, int pingCount, String batch, String classifyFlag, String rowNum, String manufactureDate, String expireDate, int manualInputBatch) {
        this.id = id;
        this.guid = guid;
        this.orderId = orderId;
        this.sendOrderSn = sendOrderSn;
        this.productSn = productSn;
        this.barCode = barCode;
        this.duoCode = duoCode;
        this.isChecked = isChecked;
        this.duoCodeFlag = duoCodeFlag;
        this.count = count;
        this.pingCount = pingCount;
        this.batch = batch;
        this.classifyFlag = classifyFlag;
        this.rowNum = rowNum;
        this.manufactureDate = manufactureDate;
        this.expireDate = expireDate;
        this.manualInputBatch = manualInputBatch;
    }

    public Long getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSendOrderSn() {
        return sendOrderSn;
    }

    public void setSendOrderSn(String sendOrderSn) {
        this.sendOrderSn = sendOrderSn;
    }

    public String getProductSn() {
        return productSn;
    }

    public void setProductSn(String productSn) {
        this.productSn = productSn;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * isChecked()/setChecked and getIsChecked()/setIsChecked read and write the same field, so
     * either pair may be used and both stay consistent.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getDuoCodeFlag() {
        return duoCodeFlag;
    }

    public void setDuoCodeFlag(int duoCodeFlag) {
        this.duoCodeFlag = duoCodeFlag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDuoCode() {
        return duoCode;
    }

    public void setDuoCode(String duoCode) {
        this.duoCode = duoCode;
    }

    public String getBatch() {
        return batch;
    }

    /**
     * Returns the same instance, the only setter in this class that does, so a call like
     * list.add(bean.setBatch(b)) stores the bean with its batch already set.
     */
    public LogisticsScanCodeBean setBatch(String batch) {
        this.batch = batch;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getClassifyFlag() {
        return classifyFlag;
    }

    /**
     * classifyFlag is a String, so its states must be compared as text, for example
     * "1".equals(flag), not with ==.
     */
    public void setClassifyFlag(String classifyFlag) {
        this.classifyFlag = classifyFlag;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    /**
     * Dates are kept as raw strings with no parsing or ordering check, so an expireDate earlier
     * than manufactureDate is accepted.
     */
    public String getManufactureDate() {
        return manufactureDate;
    }

    public void setManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getManualInputBatch() {
        return manualInputBatch;
    }

    public void setManualInputBatch(int manualInputBatch) {
        this.manualInputBatch = manualInputBatch;
    }
}
