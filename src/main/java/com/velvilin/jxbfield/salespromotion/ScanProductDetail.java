/*
 * Holds the product record for a scanned item as a plain mutable bean: private fields, each with a
 * getter that returns it and a setter that assigns it. No method validates, converts or copies
 * anything, and nothing stops a field from being null. Numeric fields are boxed Integer and some
 * fields are declared only as Object, so code that reads them has to allow for null and for
 * casting.
 */
package com.velvilin.jxbfield.salespromotion;

import java.util.List;

public class ScanProductDetail {

    /**
     * Boxed Integer, so id is null until it is set; unboxing a null from getId() into an int
     * throws NullPointerException.
     */
    private Integer id;
    private Integer productCode;
    private String productName;
    private Integer broadCode;
    /**
     * Declared as Object, so any value can be stored and callers get it back untyped, which means
     * an instanceof check is needed before a cast.
     */
    private Object centerCode;
    private String wdInfo;
    private String wineType;
    private String nationCode;
    private String shortName;
    private String materialsType;
    private String factoryCode;
    private String oldCode;
    private String oldName;
    /**
     * An Integer like id, so the same null rule applies when it is used as an int.
     */
    private Integer buyerTpcode;
    private Object buyerCode;
    private Object outsideCode;
    private String productSpec;
    private Object crmtName;
    private Object crmtCode;
    private String specDetail;
    private Integer minunitCode;
    private String changeInfo;
    private String giftBar;
    /**
     * scanType is a boxed Integer, so comparing two values with == compares references, and that
     * gives a numeric comparison only inside the small cached range; use equals or intValue
     * instead.
     */
    private Integer scanType;
    private Object trayInfo;
    private String mmPool;
    private String brandCode;
    private String bottleBar;
    private String cartonBar;
    private String sketchMap;
    private String figureMap;
    private String cateCode;
    private String spiritName;
    private Object wideCode;
    private String nationalCountry;
    private Integer produtStatus;
    private String processId;
    /**
     * employeeId, employeeName and createTime are all Object, so even a name or a time here has no
     * declared type.
     */
    private Object employeeId;
    private Object employeeName;
    private Object createTime;
    /**
     * updateTime is a String while createTime is an Object, so the two cannot be compared or
     * parsed the same way without first checking createTime's runtime type.
     */
    private String updateTime;
    private String originPlace;
    private String rawMaterial;
    private String codesStatus;
    /**
     * Both code lists are stored by reference and may be null; there is no empty-list default.
     */
    private List<String> codesExt;
    private List<String> codesOutqr;

    /**
     * Returns the boxed value as it is, null included.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Assigns without any check; null is accepted and replaces any earlier id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductCode() {
        return productCode;
    }

    public void setProductCode(Integer productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getBroadCode() {
        return broadCode;
    }

    public void setBroadCode(Integer broadCode) {
        this.broadCode = broadCode;
    }

    /**
     * Returns exactly what was stored, with no type conversion.
     */
    public Object getCenterCode() {
        return centerCode;
    }

    public void setCenterCode(Object centerCode) {
        this.centerCode = centerCode;
    }

    public String getWdInfo() {
        return wdInfo;
    }

    public void setWdInfo(String wdInfo) {
        this.wdInfo = wdInfo;
    }

    public String getWineType() {
        return wineType;
    }

    public void setWineType(String wineType) {
        this.wineType = wineType;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMaterialsType() {
        return materialsType;
    }

    public void setMaterialsType(String materialsType) {
        this.materialsType = materialsType;
    }

    public String getFactoryCode() {
        return factoryCode;
    }

    public void setFactoryCode(String factoryCode) {
        this.factoryCode = factoryCode;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public Integer getBuyerTpcode() {
        return buyerTpcode;
    }

    public void setBuyerTpcode(Integer buyerTpcode) {
        this.buyerTpcode = buyerTpcode;
    }

    public Object getBuyerCode() {
        return buyerCode;
    }

    public void setBuyerCode(Object buyerCode) {
        this.buyerCode = buyerCode;
    }

    public Object getOutsideCode() {
        return outsideCode;
    }

    public void setOutsideCode(Object outsideCode) {
        this.outsideCode = outsideCode;
    }

    public String getProductSpec() {
        return productSpec;
    }

    public void setProductSpec(String productSpec) {
        this.productSpec = productSpec;
    }

    public Object getCrmtName() {
        return crmtName;
    }

    public void setCrmtName(Object crmtName) {
        this.crmtName = crmtName;
    }

    public Object getCrmtCode() {
        return crmtCode;
    }

    public void setCrmtCode(Object crmtCode) {
        this.crmtCode = crmtCode;
    }

    public String getSpecDetail() {
        return specDetail;
    }

    public void setSpecDetail(String specDetail) {
        this.specDetail = specDetail;
    }

    public Integer getMinunitCode() {
        return minunitCode;
    }

    public void setMinunitCode(Integer minunitCode) {
        this.minunitCode = minunitCode;
    }

    public String getChangeInfo() {
        return changeInfo;
    }

    public void setChangeInfo(String changeInfo) {
        this.changeInfo = changeInfo;
    }

    public String getGiftBar() {
        return giftBar;
    }

    public void setGiftBar(String giftBar) {
        this.giftBar = giftBar;
    }

    public Integer getScanType() {
        return scanType;
    }

    public void setScanType(Integer scanType) {
        this.scanType = scanType;
    }

    public Object getTrayInfo() {
        return trayInfo;
    }

    public void setTrayInfo(Object trayInfo) {
        this.trayInfo = trayInfo;
    }

    public String getMmPool() {
        return mmPool;
    }

    public void setMmPool(String mmPool) {
        this.mmPool = mmPool;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBottleBar() {
        return bottleBar;
    }

    public void setBottleBar(String bottleBar) {
        this.bottleBar = bottleBar;
    }

    public String getCartonBar() {
        return cartonBar;
    }

    public void setCartonBar(String cartonBar) {
        this.cartonBar = cartonBar;
    }

    public String getSketchMap() {
        return sketchMap;
    }

    public void setSketchMap(String sketchMap) {
        this.sketchMap = sketchMap;
    }

    public String getFigureMap() {
        return figureMap;
    }

    public void setFigureMap(String figureMap) {
        this.figureMap = figureMap;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getSpiritName() {
        return spiritName;
    }

    public void setSpiritName(String spiritName) {
        this.spiritName = spiritName;
    }

    public Object getWideCode() {
        return wideCode;
    }

    public void setWideCode(Object wideCode) {
        this.wideCode = wideCode;
    }

    public String getNationalCountry() {
        return nationalCountry;
    }

    public void setNationalCountry(String nationalCountry) {
        this.nationalCountry = nationalCountry;
    }

    public Integer getProdutStatus() {
        return produtStatus;
    }

    public void setProdutStatus(Integer produtStatus) {
        this.produtStatus = produtStatus;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public Object getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Object employeeId) {
        this.employeeId = employeeId;
    }

    public Object getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(Object employeeName) {
        this.employeeName = employeeName;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getRawMaterial() {
        return rawMaterial;
    }

    public void setRawMaterial(String rawMaterial) {
        this.rawMaterial = rawMaterial;
    }

    public String getCodesStatus() {
        return codesStatus;
    }

    public void setCodesStatus(String codesStatus) {
        this.codesStatus = codesStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this object's contents.
     */
    public List<String> getCodesExt() {
        return codesExt;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCodesExt(List<String> codesExt) {
        this.codesExt = codesExt;
    }

    /**
     * Shares its list the same way getCodesExt does: the returned list is the stored one.
     */
    public List<String> getCodesOutqr() {
        return codesOutqr;
    }

    /**
     * Stores the given reference without copying; passing null clears the list.
     */
    public void setCodesOutqr(List<String> codesOutqr) {
        this.codesOutqr = codesOutqr;
    }
}
