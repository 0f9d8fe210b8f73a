/*
 * Mutable record of one outbound order saved on the device: sender and receiver codes, names and
 * addresses, author, remark, two type codes and a barcode-submitted flag. Every method only reads
 * or writes one field, so nothing checks that codes and names match.
 */
package com.velvilin.jxbfield.beans;

/**
 * 本地保存的待扫码出库单（发货方、收货方、备注等），存于 OUT_STORAGE_ORDER_BEAN，
 * 按外勤单号 waiQinOrderId 查询。
 */
public class OutStorageOrderBean extends BaseBean {

    /**
     * Boxed Long, so it is null until a key is given; it is distinct from waiQinOrderId, which is
     * the order number used for lookups.
     */
    private Long id;  //本地主键
    private String waiQinOrderId;  //外勤单号
    /**
     * Stored as text; nothing here parses or checks its format.
     */
    private String createTime;
    private String fromCode;  //发货方编码
    private String fromName;
    private String fromAddress;
    private String toCode;  //收货方编码
    private String toName;
    private String toAddress;
    private String remark;
    private String author;  //制单人
    private String authorId;
    /**
     * Both type codes are plain ints that default to 0 when unset; this class gives no meaning to
     * their values.
     */
    private int orderType;
    private int createType;
    /**
     * The field name itself starts with is, so its accessors are getIsSubmitBarcode and
     * setIsSubmitBarcode rather than isSubmitBarcode. Mappers that derive property names from
     * accessors see it as isSubmitBarcode.
     */
    private boolean isSubmitBarcode;  //条码是否已提交

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWaiQinOrderId() {
        return waiQinOrderId;
    }

    public void setWaiQinOrderId(String waiQinOrderId) {
        this.waiQinOrderId = waiQinOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public boolean getIsSubmitBarcode() {
        return isSubmitBarcode;
    }

    public void setIsSubmitBarcode(boolean isSubmitBarcode) {
        this.isSubmitBarcode = isSubmitBarcode;
    }
}
