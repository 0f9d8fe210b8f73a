package com.velvilin.jxbfield.beans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * <p>
 * 代送商品列表Bean DB
 * </p>
 *
 */
@Entity
public class SendGoodsProductBean extends BaseBean{

    @Id
    private Long id;
    private String guid;  //现加数据保存的索引字段
    private String waiQinOrderId; //外勤单id
    private String sendOrderSn; //代送单单号
    private String productSn; //商品编号
    private String productName; //商品名称
    private String productSpec; //商品规格
    private int productCount; //商品数量
    private int duoCount; //多扫的商品数量
    private boolean isChecked; //当前数据是否已核对
    private boolean isSubmitBarcode; //当前数据是否已提交条码
    private String classifyFlag; //区分列表数据item的显示类型： product-代送商品列表头部item，productClassify-代送商品列表头部商品分类item，productSend-代送商品已添加的item，productUnSend-代送商品未添加的item
    private String rowNum; //序号
    private String shipFactoryCode; //发货厂商
    private String sendStorageCode; //代送库房
    private String factoryCode; //收货厂商
    private int specCount; //规格数量

    @Generated(hash = 4818794)
    public SendGoodsProductBean(Long id, String guid, String waiQinOrderId,
            String sendOrderSn, String productSn, String productName,
            String productSpec, int productCount, int duoCount, boolean isChecked,
            boolean isSubmitBarcode, String classifyFlag, String rowNum,
            String shipFactoryCode, String sendStorageCode, String factoryCode,
            int specCount) {
        this.id = id;
        this.guid = guid;
        this.waiQinOrderId = waiQinOrderId;
        this.sendOrderSn = sendOrderSn;
        this.productSn = productSn;
        this.productName = productName;
        this.productSpec = productSpec;
        this.productCount = productCount;
        this.duoCount = duoCount;
        this.isChecked = isChecked;
        this.isSubmitBarcode = isSubmitBarcode;
        this.classifyFlag = classifyFlag;
        this.rowNum = rowNum;
        this.shipFactoryCode = shipFactoryCode;
        this.sendStorageCode = sendStorageCode;
        this.factoryCode = factoryCode;
        this.specCount = specCount;
    }
    @Generated(hash = 514659470)
    public SendGoodsProductBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getWaiQinOrderId() {
        return waiQinOrderId;
    }

    public void setWaiQinOrderId(String waiQinOrderId) {
        this.waiQinOrderId = waiQinOrderId;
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

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public int getDuoCount() {
        return duoCount;
    }

    public void setDuoCount(int duoCount) {
        this.duoCount = duoCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isSubmitBarcode() {
        return isSubmitBarcode;
    }

    public void setSubmitBarcode(boolean submitBarcode) {
        isSubmitBarcode = submitBarcode;
    }

    public String getClassifyFlag() {
        return classifyFlag;
    }

    public void setClassifyFlag(String classifyFlag) {
        this.classifyFlag = classifyFlag;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getShipFactoryCode() {
        return shipFactoryCode;
    }

    public void setShipFactoryCode(String shipFactoryCode) {
        this.shipFactoryCode = shipFactoryCode;
    }

    public String getSendStorageCode() {
        return sendStorageCode;
    }

    public void setSendStorageCode(String sendStorageCode) {
        this.sendStorageCode = sendStorageCode;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public int getSpecCount() {
        return specCount;
    }

    public void setSpecCount(int specCount) {
        this.specCount = specCount;
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean getIsSubmitBarcode() {
        return this.isSubmitBarcode;
    }

    public void setIsSubmitBarcode(boolean isSubmitBarcode) {
        this.isSubmitBarcode = isSubmitBarcode;
    }

}
