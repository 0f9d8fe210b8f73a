/*
 * Carries a display comparison as two lists of plain rows. DetectionBean rows hold, for one brand
 * item, a current and previous count and a current and previous recognised count, with a status
 * int beside each pair. InventoryBean rows hold a product's current and previous count with one
 * status. Nothing is computed here: each getter returns its field and each setter assigns it, so
 * whoever builds the object must keep counts and statuses consistent.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/** 陈列步骤的对比结果：本次与上次的陈列识别数、实际数及库存。 */
public class DisplayCompareBean extends BaseBean {
    /**
     * Both lists start null rather than empty, so code reading an unfilled bean must check for
     * null before iterating. The getters return the stored list itself, not a copy, so adding to a
     * returned list changes this bean.
     */
    private List<DetectionBean> detection;
    private List<InventoryBean> inventory;

    public List<DetectionBean> getDetection() {
        return detection;
    }

    public void setDetection(List<DetectionBean> detection) {
        this.detection = detection;
    }

    public List<InventoryBean> getInventory() {
        return inventory;
    }

    public void setInventory(List<InventoryBean> inventory) {
        this.inventory = inventory;
    }

    /**
     * Has the same fields as InspectionCompareBean.DetectionBean but is a separate type. A List of
     * one cannot be assigned to a field of the other, so moving rows between the two beans needs a
     * field-by-field copy.
     */
    public static class DetectionBean extends BaseBean {
        private String brandCode;
        private String brandName;
        /**
         * Any int is accepted; nothing here limits it to the kinds of display item it tags.
         */
        private int type;
        private int num;
        private int lastNum;
        /**
         * deNum and lastDeNum form a second before-and-after pair beside num and lastNum, so one
         * row compares two counts for the same brand item.
         */
        private int deNum;
        private int lastDeNum;
        /**
         * Not derived from the counts: setting num to 5 and lastNum to 3 leaves status at whatever
         * was last set, or 0 by default.
         */
        private int status;
        private int deStatus;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLastNum() {
            return lastNum;
        }

        public void setLastNum(int lastNum) {
            this.lastNum = lastNum;
        }

        public int getDeNum() {
            return deNum;
        }

        public void setDeNum(int deNum) {
            this.deNum = deNum;
        }

        public int getLastDeNum() {
            return lastDeNum;
        }

        public void setLastDeNum(int lastDeNum) {
            this.lastDeNum = lastDeNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDeStatus() {
            return deStatus;
        }

        public void setDeStatus(int deStatus) {
            this.deStatus = deStatus;
        }
    }

    /**
     * Stock row with descriptive strings and one count pair. It mirrors the same-named nested
     * class in InspectionCompareBean but is not interchangeable with it.
     */
    public static class InventoryBean extends BaseBean {
        private String code;
        private String name;
        private String shortName;
        private String specDetail;
        private String sketchMap;
        private String changeInfo;
        /**
         * Int counts default to 0, so a count that was never set reads the same as a real zero.
         */
        private int num;
        private int lastNum;
        private int status;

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

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getSpecDetail() {
            return specDetail;
        }

        public void setSpecDetail(String specDetail) {
            this.specDetail = specDetail;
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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLastNum() {
            return lastNum;
        }

        public void setLastNum(int lastNum) {
            this.lastNum = lastNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
