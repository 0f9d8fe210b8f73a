/*
 * Carries one material entry together with the channel ids it applies to, in the shape of the
 * sample in the class comment: channelList is a list of integers and materialInfo is a nested
 * MaterialInfo object. MaterialInfo holds the naming, visibility and scoring settings for that
 * material as plain fields with getters and setters. Neither class computes anything. The class
 * extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class AtmosphereBean extends BaseBean {

    /**
     * channelList : [1,4]
     * materialInfo : {"brandCode":"","brandName":"","dimensionId":1,"dimensionName":"海报","id":4,"isDefault":0,"isDisplay":0,"lowLimit":0,"lowLimitMax":0,"lowLimitType":0,"materialName":"","maxPoint":0,"midMax":0,"midPoint":0,"midType":0,"point":1,"selectRule":0,"unit":"","upLimit":0,"upLimitMax":0,"upLimitPoint":0,"upLimitType":0}
     */

    private MaterialInfo materialInfo;
    /**
     * Holds boxed Integer values and is null until setChannelList is called. The getter hands back
     * the stored list itself, so edits made through it change this bean.
     */
    private List<Integer> channelList;

    public List<Integer> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    /**
     * This is a non-static inner class, so each MaterialInfo keeps a reference to an enclosing
     * AtmosphereBean. Code outside the outer class can only create one through an existing
     * instance, as outer.new MaterialInfo().
     */
    public class MaterialInfo {
        private String brandCode;//代码
        private String brandName;//品牌
        private int dimensionId;//物料所属维度
        private String dimensionName;//物料类型
        private int id;
        /**
         * As an int this reads 0 until set, which the comment beside it marks as the 特有物料 case,
         * not the default-material case.
         */
        private int isDefault;//是否是该渠道的默认物料 1-默认物料  0-特有物料
        /**
         * An unset value is also 0, which the comment beside it marks as not shown.
         */
        private int isDisplay;//是否显示 0-不显示
        private int lowLimit;//落后数量
        private int lowLimitMax;//最低限定
        /**
         * lowLimitType, midType and upLimitType share the same 0/1 coding, 0 for a score and 1 for
         * a non-score value. They are independent fields, so each must be set on its own.
         */
        private int lowLimitType;//表现状态 0-分数/1-非分数(千乘/倍)
        private String materialName;//物料名
        private int maxPoint;//最高得分
        private int midMax;//中间限定
        private int midPoint;//中间分数
        private int midType;//中间类型 0-分数/1-非分数(倍/千乘)
        private int point;//单个默认分数
        /**
         * Defaults to 0, the 单个默认分数 rule, when it is never set.
         */
        private int selectRule;//选择规则 0-单个默认分数 1-不选默认分数
        private String unit;//单位
        private int upLimit;//超前数量
        private int upLimitMax;//最高限定
        private int upLimitPoint;//数量分
        private int upLimitType;//数量类型 0-分数/1-非分数(千乘/倍)
        /**
         * This is declared as a raw List, so its element type is not checked. Code reading it gets
         * Object elements and has to cast them, and a wrong cast fails only at that point with
         * ClassCastException.
         */
        private List pointRule;//物料数量分析，选不默认选单个分是需要根据落后超前分数类型确定分数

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

        public int getDimensionId() {
            return dimensionId;
        }

        public void setDimensionId(int dimensionId) {
            this.dimensionId = dimensionId;
        }

        public String getDimensionName() {
            return dimensionName;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
        }

        public int getLowLimit() {
            return lowLimit;
        }

        public void setLowLimit(int lowLimit) {
            this.lowLimit = lowLimit;
        }

        public int getLowLimitMax() {
            return lowLimitMax;
        }

        public void setLowLimitMax(int lowLimitMax) {
            this.lowLimitMax = lowLimitMax;
        }

        public int getLowLimitType() {
            return lowLimitType;
        }

        public void setLowLimitType(int lowLimitType) {
            this.lowLimitType = lowLimitType;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public int getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(int maxPoint) {
            this.maxPoint = maxPoint;
        }

        public int getMidMax() {
            return midMax;
        }

        public void setMidMax(int midMax) {
            this.midMax = midMax;
        }

        public int getMidPoint() {
            return midPoint;
        }

        public void setMidPoint(int midPoint) {
            this.midPoint = midPoint;
        }

        public int getMidType() {
            return midType;
        }

        public void setMidType(int midType) {
            this.midType = midType;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getSelectRule() {
            return selectRule;
        }

        public void setSelectRule(int selectRule) {
            this.selectRule = selectRule;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getUpLimit() {
            return upLimit;
        }

        public void setUpLimit(int upLimit) {
            this.upLimit = upLimit;
        }

        public int getUpLimitMax() {
            return upLimitMax;
        }

        public void setUpLimitMax(int upLimitMax) {
            this.upLimitMax = upLimitMax;
        }

        public int getUpLimitPoint() {
            return upLimitPoint;
        }

        public void setUpLimitPoint(int upLimitPoint) {
            this.upLimitPoint = upLimitPoint;
        }

        public int getUpLimitType() {
            return upLimitType;
        }

        public void setUpLimitType(int upLimitType) {
            this.upLimitType = upLimitType;
        }

        /**
         * Returns the stored raw list itself, or null if none was set.
         */
        public List getPointRule() {
            return pointRule;
        }

        public void setPointRule(List pointRule) {
            this.pointRule = pointRule;
        }
    }
}
