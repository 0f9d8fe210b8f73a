/*
 * Groups the products and gifts of a charge-off as two lists of nested item classes. Each item
 * carries the same four int counters: inspectorDeductNum, maxAllowDeductNum, writtenOffNum and
 * financeDeductNum. Both lists and every item field have a getter and a setter, so the bean can be
 * built, read and changed in place. Neither list is created here, so both read null until set. No
 * method relates the counters to one another or checks their range.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class ChargeOffProductBean extends BaseBean {

    /**
     * Both lists start null, and the setters keep the caller's list reference rather than copying
     * it.
     */
    private List<ProductListBean> productList;
    private List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * Returns the stored reference, so edits made through it show up in this bean.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Unlike the nested class in ActiveListBean, GiftListBean and ProductListBean do not extend
     * BaseBean.
     */
    public static class GiftListBean {
        /**
         * The identifiers writtenOffId and giftId are Strings, while every count and the price are
         * ints.
         */
        private String writtenOffId;
        private String giftId;
        private String giftName;
        private int giftNum;
        /**
         * An int, so it holds whole numbers only.
         */
        private int giftPrice;
        private int inspectorDeductNum;//已申请核销的数量 超过这个数量的不显示
        private String giftPicUrl;
        /**
         * Has no note of its own. Here the already-deducted note sits on financeDeductNum, while
         * in ProductListBean it sits on writtenOffNum; both classes have both fields, so map them
         * by field name when code is shared.
         */
        private int writtenOffNum;
        /**
         * Stored exactly as set. Nothing here keeps it at or below giftNum or rejects negatives,
         * so any limit must be enforced where the value is used.
         */
        private int maxAllowDeductNum;//剩余可以进行核销的数量
        private int financeDeductNum;//已核减数
        private String giftUnit;

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getGiftUnit() {
            return giftUnit;
        }

        public void setGiftUnit(String giftUnit) {
            this.giftUnit = giftUnit;
        }

        public int getWrittenOffNum() {
            return writtenOffNum;
        }

        public void setWrittenOffNum(int writtenOffNum) {
            this.writtenOffNum = writtenOffNum;
        }

        public int getMaxAllowDeductNum() {
            return maxAllowDeductNum;
        }

        public void setMaxAllowDeductNum(int maxAllowDeductNum) {
            this.maxAllowDeductNum = maxAllowDeductNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftPicUrl() {
            return giftPicUrl;
        }

        public void setGiftPicUrl(String giftPicUrl) {
            this.giftPicUrl = giftPicUrl;
        }

        public int getInspectorDeductNum() {
            return inspectorDeductNum;
        }

        public void setInspectorDeductNum(int inspectorDeductNum) {
            this.inspectorDeductNum = inspectorDeductNum;
        }

        public String getWrittenOffId() {
            return writtenOffId;
        }

        public void setWrittenOffId(String writtenOffId) {
            this.writtenOffId = writtenOffId;
        }

        public int getFinanceDeductNum() {
            return financeDeductNum;
        }

        public void setFinanceDeductNum(int financeDeductNum) {
            this.financeDeductNum = financeDeductNum;
        }

        public int getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(int giftPrice) {
            this.giftPrice = giftPrice;
        }
    }

    /**
     * The product counterpart of GiftListBean. It has the same four counters plus productNum, but
     * uses the strings code, name, sketchMap, changeInfo, specDetail, productSpec, brandName,
     * minunitName and shortName in place of the gift id, price, unit and picture url.
     */
    public static class ProductListBean {
        private String code;
        private String name;
        private String sketchMap;
        private String changeInfo;
        private String specDetail;
        /**
         * productSpec and specDetail are separate strings, and nothing here derives one from the
         * other.
         */
        private String productSpec;
        private String brandName;
        private String minunitName;
        private String shortName;
        private int inspectorDeductNum;//已申请核销的数量 超过这个数量的不显示
        private int maxAllowDeductNum;//剩余可以进行核销的数量
        private int writtenOffNum;//已核减数
        /**
         * Carries no note here. It and writtenOffNum are independent setters with no sum or
         * difference kept between them.
         */
        private int financeDeductNum;


        /**
         * Defaults to 0 until setProductNum is called.
         */
        private int productNum;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSketchMap() {
            return sketchMap;
        }

        public void setSketchMap(String sketchMap) {
            this.sketchMap = sketchMap;
        }

        public String getChangeInfo() {
            return changeInfo;
        }

        public void setChangeInfo(String changeInfo) {
            this.changeInfo = changeInfo;
        }

        public String getSpecDetail() {
            return specDetail;
        }

        public void setSpecDetail(String specDetail) {
            this.specDetail = specDetail;
        }

        public String getProductSpec() {
            return productSpec;
        }

        public void setProductSpec(String productSpec) {
            this.productSpec = productSpec;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getMinunitName() {
            return minunitName;
        }

        public void setMinunitName(String minunitName) {
            this.minunitName = minunitName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getMaxAllowDeductNum() {
            return maxAllowDeductNum;
        }

        public void setMaxAllowDeductNum(int maxAllowDeductNum) {
            this.maxAllowDeductNum = maxAllowDeductNum;
        }

        public int getWrittenOffNum() {
            return writtenOffNum;
        }

        public void setWrittenOffNum(int writtenOffNum) {
            this.writtenOffNum = writtenOffNum;
        }

        public int getFinanceDeductNum() {
            return financeDeductNum;
        }

        public void setFinanceDeductNum(int financeDeductNum) {
            this.financeDeductNum = financeDeductNum;
        }

        public int getInspectorDeductNum() {
            return inspectorDeductNum;
        }

        public void setInspectorDeductNum(int inspectorDeductNum) {
            this.inspectorDeductNum = inspectorDeductNum;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }
    }
}
