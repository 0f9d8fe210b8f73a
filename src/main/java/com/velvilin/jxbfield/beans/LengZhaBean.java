/*
 * Mutable record pairing a caseCode and outqr string with one nested ProductInfoBean that carries
 * a long list of product attributes. The outer object only holds a reference to the nested one:
 * getProductInfo returns the instance last passed to setProductInfo, so edits made through it
 * change what this bean reports, and it stays null until set. Within ProductInfoBean every field
 * has a getter and a void setter, and no value is checked, so validating codes, names and times is
 * left to whoever fills or reads the object.
 */
package com.velvilin.jxbfield.beans;

public class LengZhaBean extends BaseBean {

    /**
     * caseCode and outqr are free-form strings with no format check; null is accepted and kept as
     * given.
     */
    private String caseCode;
    private String outqr;
    /**
     * Null until setProductInfo is called, so callers reading nested fields must check for null
     * first or they will hit a NullPointerException.
     */
    private ProductInfoBean productInfo;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getOutqr() {
        return outqr;
    }

    public void setOutqr(String outqr) {
        this.outqr = outqr;
    }

    /**
     * Returns the same nested instance on each call, so two callers see and change one shared
     * object.
     */
    public ProductInfoBean getProductInfo() {
        return productInfo;
    }

    /**
     * Stores the reference, not a copy; passing null clears the product, and one ProductInfoBean
     * may be shared by several LengZhaBean instances.
     */
    public void setProductInfo(ProductInfoBean productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Declared static, so it holds no link to an enclosing LengZhaBean and can be created and
     * filled on its own, for example with new LengZhaBean.ProductInfoBean().
     */
    public static class ProductInfoBean {
        /**
         * The int fields (id, productCode, broadCode, centerCode, buyerTpcode, outsideCode,
         * minunitCode, scanType, produtStatus) start at 0, so a value never set cannot be told
         * apart from a real 0.
         */
        private int id;
        /**
         * Held as an int, unlike factoryCode, brandCode and cateCode, which are Strings; a code
         * with leading zeros such as 00123 would be kept only as 123 here, so compare it as a
         * number rather than as text.
         */
        private int productCode;
        private String productName;
        private int broadCode;
        private int centerCode;
        private String wdInfo;
        private String wineType;
        /**
         * Typed as Object, like shortName, buyerCode, crmtName, crmtCode, figureMap, wideCode,
         * employeeId, employeeName, createTime and updateTime, so it accepts any value; readers
         * should test the runtime type with instanceof before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object nationCode;
        private Object shortName;
        private String materialsType;
        private String factoryCode;
        private String oldCode;
        private String oldName;
        private int buyerTpcode;
        private Object buyerCode;
        private int outsideCode;
        private String productSpec;
        private Object crmtName;
        private Object crmtCode;
        private String specDetail;
        private int minunitCode;
        private String changeInfo;
        private String giftBar;
        /**
         * scanType is a plain int with no named constants or range check, so setScanType accepts
         * any integer, including negatives.
         */
        private int scanType;
        private String trayInfo;
        private String mmPool;
        private String brandCode;
        private String bottleBar;
        private String cartonBar;
        private String sketchMap;
        private Object figureMap;
        private String cateCode;
        private String spiritName;
        private Object wideCode;
        private String nationalCountry;
        /**
         * The name produtStatus is spelled this way in the field, getter and setter alike; any
         * code or data mapping that refers to it by name must use that exact spelling.
         */
        private int produtStatus;
        private String processId;
        private Object employeeId;
        private Object employeeName;
        /**
         * createTime and updateTime are Object rather than a date type, so the form a time value
         * takes, such as a number or a text string, depends entirely on what was stored.
         */
        private Object createTime;
        private Object updateTime;

        public int getId() {
            return id;
        }

        /**
         * The setters here do no validation and return nothing, so they cannot be chained the way
         * FunctionManageBean's setters can.
         */
        public void setId(int id) {
            this.id = id;
        }

        public int getProductCode() {
            return productCode;
        }

        public void setProductCode(int productCode) {
            this.productCode = productCode;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getBroadCode() {
            return broadCode;
        }

        public void setBroadCode(int broadCode) {
            this.broadCode = broadCode;
        }

        public int getCenterCode() {
            return centerCode;
        }

        public void setCenterCode(int centerCode) {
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

        /**
         * Returns the stored Object unchanged, possibly null; the caller decides how to interpret
         * it.
         */
        public Object getNationCode() {
            return nationCode;
        }

        public void setNationCode(Object nationCode) {
            this.nationCode = nationCode;
        }

        public Object getShortName() {
            return shortName;
        }

        public void setShortName(Object shortName) {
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

        public int getBuyerTpcode() {
            return buyerTpcode;
        }

        public void setBuyerTpcode(int buyerTpcode) {
            this.buyerTpcode = buyerTpcode;
        }

        public Object getBuyerCode() {
            return buyerCode;
        }

        public void setBuyerCode(Object buyerCode) {
            this.buyerCode = buyerCode;
        }

        public int getOutsideCode() {
            return outsideCode;
        }

        public void setOutsideCode(int outsideCode) {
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

        public int getMinunitCode() {
            return minunitCode;
        }

        public void setMinunitCode(int minunitCode) {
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

        public int getScanType() {
            return scanType;
        }

        public void setScanType(int scanType) {
            this.scanType = scanType;
        }

        public String getTrayInfo() {
            return trayInfo;
        }

        public void setTrayInfo(String trayInfo) {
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

        public Object getFigureMap() {
            return figureMap;
        }

        public void setFigureMap(Object figureMap) {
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

        public int getProdutStatus() {
            return produtStatus;
        }

        public void setProdutStatus(int produtStatus) {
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

        /**
         * Like the other nested accessors, this just returns the field, so an update time that was
         * never set reads as null.
         */
        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
