/*
 * Carries one customer's supplier product list: a few customer and company identifiers and a list
 * of ProductInfoListBean rows, each describing one product's names, units, prices, brand, factory
 * and category. The sample keys in the doc comment below belong to a product row, not to the outer
 * fields. Many members are typed Object, so their runtime type is whatever was stored and callers
 * must check before casting. Neither class computes or validates anything; objects and lists are
 * stored and returned by reference.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class SupplierProductBean extends BaseBean {

    /**
     * id : 10976
     * productId : 1000
     * merchantId : 62064
     * merchantName : null
     * name : 深醇绿E88110（A）
     * imgurl : null
     * spec : box
     * minunitCode : 00
     * changeInfo : 深醇绿E88110（A）*6*50
     * costPrice : null
     * sellPrice : null
     * guidancePrice : null
     * custSellPrice : null
     * stock : null
     * isOnsale : 1
     * sellType : 1
     * brandCode : 100596
     * brandName : 长白山
     * specDetail : 深醇绿E88110（A）*6*50
     * oldCode : null
     * basic : null
     * trayInfo : null
     * wineType : null
     * strikePrice : null
     * settlementPrice : null
     * goodsPrice : 161.03000000
     * logisticsCosts : 0.00000000
     * fund : 0.00000000
     * checkFund : null
     * discount : 0.00000000
     * messageFee : 0.00000000
     * factoryCode : null
     * factoryName : provider
     * scanType : null
     * samCode : null
     * materGroup : null
     * companyId : null
     * companyName : null
     * cateId : 1000
     * cateName : null
     * productType : 0
     * contentUnit : null
     * contentNum : 0
     * barCode : null
     * shortName : 深醇绿E88110（A）
     * stockInfo : null
     * isSpecialPrice : false
     */

    private String custId;
    /**
     * Declared as Object, so the getter returns whatever was set with no type; casting to the
     * wrong class throws ClassCastException, so check with instanceof first. This holds for every
     * Object member in both classes.
     */
    private Object relationShipId;
    private Object custName;
    private Object companyId;
    private Object companyIds;
    private Object uniqueNum;
    private Object channel;

    /**
     * Stored by reference and null until set; an empty list and null are different states for a
     * caller iterating it.
     */
    private List<ProductInfoListBean> productInfoList;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public Object getRelationShipId() {
        return relationShipId;
    }

    public void setRelationShipId(Object relationShipId) {
        this.relationShipId = relationShipId;
    }

    public Object getCustName() {
        return custName;
    }

    public void setCustName(Object custName) {
        this.custName = custName;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public Object getCompanyIds() {
        return companyIds;
    }

    public void setCompanyIds(Object companyIds) {
        this.companyIds = companyIds;
    }

    public Object getUniqueNum() {
        return uniqueNum;
    }

    public void setUniqueNum(Object uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public List<ProductInfoListBean> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductInfoListBean> productInfoList) {
        this.productInfoList = productInfoList;
    }

    /**
     * One product row. Its members come in three kinds: primitives, which read 0, 0.0 or false
     * when unset, so a missing value looks like a real zero; Strings, which read null; and Object
     * members, which hold whatever was stored.
     */
    public static class ProductInfoListBean {
        /**
         * id and productId are separate ints; in the sample they differ (10976 and 1000), so code
         * that looks a product up must pick the one it means.
         */
        private int id;
        private int productId;
        private String merchantId;
        private Object merchantName;
        private String name;
        private String imgurl;
        /**
         * figureMap is not among the sample keys, so it stays null until set.
         */
        private String figureMap;
        private String spec;
        /**
         * The code and its display name are independent fields; setting minunitCode leaves
         * minunitCodeName unchanged, and nothing here keeps the two in step.
         */
        private String minunitCode;
        private String minunitCodeName;
        /**
         * changeInfo and specDetail hold the same text in the sample, but they are separate fields
         * with separate setters, so one can change without the other.
         */
        private String changeInfo;
        /**
         * costPrice, sellPrice and custSellPrice are ints and hold whole numbers only, so a
         * fractional price such as the sample goodsPrice of 161.03 cannot be stored in them;
         * guidancePrice between them is an Object.
         */
        private int costPrice;
        private int sellPrice;
        private Object guidancePrice;
        private int custSellPrice;
        private Object stock;
        /**
         * isOnsale and sellType are int codes, not booleans; the sample shows 1 for both, and any
         * other int is accepted without checks.
         */
        private int isOnsale;
        private int sellType;
        /**
         * Brand code and name are separate Strings with no link kept between them.
         */
        private String brandCode;
        private String brandName;
        private String specDetail;
        private String oldCode;
        private Object basic;
        private String trayInfo;
        private Object wineType;
        private Object strikePrice;
        private Object settlementPrice;
        /**
         * These five amounts are doubles, which store the nearest binary value, so 161.03 is not
         * held exactly and sums or printed results can show small rounding differences.
         */
        private double goodsPrice;
        private double logisticsCosts;
        private double fund;
        /**
         * checkFund is a String although fund beside it is a double, so comparing the two needs
         * parsing.
         */
        private String checkFund;
        private double discount;
        private double messageFee;
        private String factoryCode;
        private String factoryName;
        /**
         * scanType, samCode and materGroup are null in the sample and are Strings here, so they
         * read null until set.
         */
        private String scanType;
        private String samCode;
        private String materGroup;
        private Object companyId;
        private Object companyName;
        /**
         * cateId is an int while cateName is an Object, so the pair does not share a type, and an
         * unset cateId reads 0.
         */
        private int cateId;
        private Object cateName;
        /**
         * productType is an int code; the sample shows 0, which is also what an unset field reads,
         * so the two cases look the same.
         */
        private int productType;
        private String contentUnit;
        /**
         * contentNum pairs with the String contentUnit above; as an int it reads 0 when unset,
         * matching the sample value.
         */
        private int contentNum;
        private String barCode;
        /**
         * shortName matches name in the sample, but it is its own field; its accessors sit next to
         * name's rather than in field order.
         */
        private String shortName;
        private Object stockInfo;
        /**
         * A primitive, so it reads false until set, the same as the sample value.
         */
        private boolean isSpecialPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public Object getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(Object merchantName) {
            this.merchantName = merchantName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getFigureMap() {
            return figureMap;
        }

        public void setFigureMap(String figureMap) {
            this.figureMap = figureMap;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getMinunitCode() {
            return minunitCode;
        }

        public void setMinunitCode(String minunitCode) {
            this.minunitCode = minunitCode;
        }

        public String getMinunitCodeName() {
            return minunitCodeName;
        }

        public void setMinunitCodeName(String minunitCodeName) {
            this.minunitCodeName = minunitCodeName;
        }

        public String getChangeInfo() {
            return changeInfo;
        }

        public void setChangeInfo(String changeInfo) {
            this.changeInfo = changeInfo;
        }

        public int getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(int costPrice) {
            this.costPrice = costPrice;
        }

        public int getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(int sellPrice) {
            this.sellPrice = sellPrice;
        }

        public Object getGuidancePrice() {
            return guidancePrice;
        }

        public void setGuidancePrice(Object guidancePrice) {
            this.guidancePrice = guidancePrice;
        }

        public int getCustSellPrice() {
            return custSellPrice;
        }

        public void setCustSellPrice(int custSellPrice) {
            this.custSellPrice = custSellPrice;
        }

        public Object getStock() {
            return stock;
        }

        public void setStock(Object stock) {
            this.stock = stock;
        }

        public int getIsOnsale() {
            return isOnsale;
        }

        public void setIsOnsale(int isOnsale) {
            this.isOnsale = isOnsale;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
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

        public String getSpecDetail() {
            return specDetail;
        }

        public void setSpecDetail(String specDetail) {
            this.specDetail = specDetail;
        }

        public String getOldCode() {
            return oldCode;
        }

        public void setOldCode(String oldCode) {
            this.oldCode = oldCode;
        }

        public Object getBasic() {
            return basic;
        }

        public void setBasic(Object basic) {
            this.basic = basic;
        }

        public String getTrayInfo() {
            return trayInfo;
        }

        public void setTrayInfo(String trayInfo) {
            this.trayInfo = trayInfo;
        }

        public Object getWineType() {
            return wineType;
        }

        public void setWineType(Object wineType) {
            this.wineType = wineType;
        }

        public Object getStrikePrice() {
            return strikePrice;
        }

        public void setStrikePrice(Object strikePrice) {
            this.strikePrice = strikePrice;
        }

        public Object getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(Object settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public double getLogisticsCosts() {
            return logisticsCosts;
        }

        public void setLogisticsCosts(double logisticsCosts) {
            this.logisticsCosts = logisticsCosts;
        }

        public double getFund() {
            return fund;
        }

        public void setFund(double fund) {
            this.fund = fund;
        }

        public String getCheckFund() {
            return checkFund;
        }

        public void setCheckFund(String checkFund) {
            this.checkFund = checkFund;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getMessageFee() {
            return messageFee;
        }

        public void setMessageFee(double messageFee) {
            this.messageFee = messageFee;
        }

        public String getFactoryCode() {
            return factoryCode;
        }

        public void setFactoryCode(String factoryCode) {
            this.factoryCode = factoryCode;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getScanType() {
            return scanType;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public String getSamCode() {
            return samCode;
        }

        public void setSamCode(String samCode) {
            this.samCode = samCode;
        }

        public String getMaterGroup() {
            return materGroup;
        }

        public void setMaterGroup(String materGroup) {
            this.materGroup = materGroup;
        }

        public Object getCompanyId() {
            return companyId;
        }

        public void setCompanyId(Object companyId) {
            this.companyId = companyId;
        }

        public Object getCompanyName() {
            return companyName;
        }

        public void setCompanyName(Object companyName) {
            this.companyName = companyName;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public Object getCateName() {
            return cateName;
        }

        public void setCateName(Object cateName) {
            this.cateName = cateName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getContentUnit() {
            return contentUnit;
        }

        public void setContentUnit(String contentUnit) {
            this.contentUnit = contentUnit;
        }

        public int getContentNum() {
            return contentNum;
        }

        public void setContentNum(int contentNum) {
            this.contentNum = contentNum;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public Object getStockInfo() {
            return stockInfo;
        }

        public void setStockInfo(Object stockInfo) {
            this.stockInfo = stockInfo;
        }

        /**
         * Because the getter is isIsSpecialPrice and the setter setIsSpecialPrice, JavaBeans
         * introspection names this property isSpecialPrice, not specialPrice, which matters to any
         * tool that maps properties by name.
         */
        public boolean isIsSpecialPrice() {
            return isSpecialPrice;
        }

        public void setIsSpecialPrice(boolean isSpecialPrice) {
            this.isSpecialPrice = isSpecialPrice;
        }
    }
}
