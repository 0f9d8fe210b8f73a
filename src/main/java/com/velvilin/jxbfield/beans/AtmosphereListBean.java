/*
 * Serializable three-level tree: a brand with an id and a name holds a list of dimension groups,
 * and each group holds its own list of item rows that carry counts, limits and point settings. The
 * nested types are non-static inner classes, so each row is tied to an enclosing group object and
 * each group to an enclosing brand object. Java serialization of any level therefore writes its
 * enclosing objects too. All numeric fields are primitive ints that read 0 when never set, while
 * strings and lists read null.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

public class AtmosphereListBean extends BaseBean {
    private String brandId;
    private String brandName;
    /**
     * The getter and setter share this reference directly, so a caller that edits the returned
     * list edits the bean. It stays null until set, so callers must check it before iterating.
     */
    private List<AtmosphereFirstFloor> brandMaterialList;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<AtmosphereFirstFloor> getBrandMaterialList() {
        return brandMaterialList;
    }

    public void setBrandMaterialList(List<AtmosphereFirstFloor> brandMaterialList) {
        this.brandMaterialList = brandMaterialList;
    }

    /**
     * As a non-static inner class, it can only be built from an existing brand instance, for
     * example brand.new AtmosphereFirstFloor(), and it keeps a hidden reference to that brand.
     */
    public class AtmosphereFirstFloor extends BaseBean {
        private int dimensionId;
        /**
         * Group-level maxPoint, kept apart from the per-row maxPoint below; nothing in the class
         * links the two or checks one against the other.
         */
        private int maxPoint;
        private String dimensionName;
        /**
         * Returned and stored as the same list object, without copying; null until set.
         */
        private List<AtmosphereSecondFloor> dimensionList;

        public int getDimensionId() {
            return dimensionId;
        }

        public void setDimensionId(int dimensionId) {
            this.dimensionId = dimensionId;
        }

        public int getMaxPoint() {
            return maxPoint;
        }

        public void setMaxPoint(int maxPoint) {
            this.maxPoint = maxPoint;
        }

        public String getDimensionName() {
            return dimensionName;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public List<AtmosphereSecondFloor> getDimensionList() {
            return dimensionList;
        }

        public void setDimensionList(List<AtmosphereSecondFloor> dimensionList) {
            this.dimensionList = dimensionList;
        }

        /**
         * Inner class of the group, so constructing one needs a group instance, such as group.new
         * AtmosphereSecondFloor(), and serializing it also writes that group and its brand.
         */
        public class AtmosphereSecondFloor extends BaseBean {
            /**
             * isDisplay and isDefault are ints rather than booleans, so callers compare them
             * against numbers, and an unset flag reads 0.
             */
            private int isDisplay;
            private int id;
            /**
             * lastMyNum and myNum are stored independently; the bean does no arithmetic on them,
             * so keeping them in step is up to the callers that set them.
             */
            private int lastMyNum;
            private int myNum;
            private int position;
            /**
             * Repeats a dimensionId at row level; the bean does not keep it equal to the enclosing
             * group's value.
             */
            private int dimensionId;
            private int selectRule;
            private int maxPoint;
            private int point;
            private int isDefault;
            private int midMax;
            /**
             * The mid, lowLimit and upLimit fields form three groups, each with its own point and
             * type value plus bounds (midMax; lowLimit; upLimit and upLimitMax). All are plain
             * ints with no range or ordering checks, so any values are stored as given.
             */
            private int midPoint;
            private int midType;
            private int lowLimit;
            private int lowLimitPoint;
            private int lowLimitType;
            private int upLimit;
            private int upLimitMax;
            private int upLimitPoint;
            private int upLimitType;
            private String brandCode;
            private String brandName;
            private String dimensionName;
            private String materialName;
            /**
             * pointRule is kept as free text next to the numeric rule fields; the class does not
             * parse it or derive any int field from it.
             */
            private String pointRule;
            private String unit;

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

            public int getLowLimit() {
                return lowLimit;
            }

            public void setLowLimit(int lowLimit) {
                this.lowLimit = lowLimit;
            }

            public int getLowLimitPoint() {
                return lowLimitPoint;
            }

            public void setLowLimitPoint(int lowLimitPoint) {
                this.lowLimitPoint = lowLimitPoint;
            }

            public int getLowLimitType() {
                return lowLimitType;
            }

            public void setLowLimitType(int lowLimitType) {
                this.lowLimitType = lowLimitType;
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

            public int getMyNum() {
                return myNum;
            }

            public void setMyNum(int myNum) {
                this.myNum = myNum;
            }

            public int getLastMyNum() {
                return lastMyNum;
            }

            public void setLastMyNum(int lastMyNum) {
                this.lastMyNum = lastMyNum;
            }

            /**
             * position is only stored; nothing here keeps it matching the row's index in
             * dimensionList.
             */
            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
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

            public String getDimensionName() {
                return dimensionName;
            }

            public void setDimensionName(String dimensionName) {
                this.dimensionName = dimensionName;
            }

            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getPointRule() {
                return pointRule;
            }

            public void setPointRule(String pointRule) {
                this.pointRule = pointRule;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getDimensionId() {
                return dimensionId;
            }

            public void setDimensionId(int dimensionId) {
                this.dimensionId = dimensionId;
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

            public int getMaxPoint() {
                return maxPoint;
            }

            public void setMaxPoint(int maxPoint) {
                this.maxPoint = maxPoint;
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
        }
    }
}
