/*
 * Gathers a whole before-and-after comparison: four lists of rows, each pairing a current value
 * with the previous one plus a status, and one ResultBean that scores label changes. Data enters
 * only through the setters, and no method compares, totals or validates, so counts, statuses and
 * sumScore are kept exactly as set. The nested row classes repeat the shapes of
 * DisplayCompareBean, InspectionAtmosphereCompareBean and InspectionLabelBean but are separate
 * types.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/** 巡检提交前的对比结果（visit/inspect/compare）：本次与上次巡检的陈列、库存、物料、标签，及对绩效的影响。 */
public class InspectionCompareBean extends BaseBean {
    // 陈列：识别数与实际数
    private List<DetectionBean> detection;
    // 库存
    private List<InventoryBean> inventory;
    // 物料
    private List<MaterialBean> material;
    // 标签
    private List<LabelBean> label;
    // 绩效评分
    private ResultBean result;

    /**
     * Returns the stored list reference, which is null until setDetection runs; callers that
     * modify the result modify this bean.
     */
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

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each row holds two before-and-after pairs for one brand item: the actual counts num and
     * lastNum, and the recognised counts deNum and lastDeNum. For example, num 6 and deNum 4 can
     * sit on the same row.
     */
    public static class DetectionBean extends BaseBean {
        private String brandCode;
        private String brandName;
        // 陈列项类型：品项、陈列面、陈列架
        private int type;
        /**
         * Defaults to 0 like any int field, so an unset count is indistinguishable from a zero
         * count.
         */
        private int num;
        private int lastNum;
        // 识别数
        private int deNum;
        private int lastDeNum;
        /**
         * By name, status sits beside the num pair and deStatus beside the deNum pair. Neither is
         * computed from its counts, so whoever fills the row must keep them in step.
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
     * Code, names, spec, sketchMap and changeInfo are stored as given strings, and num and lastNum
     * with status make the stock comparison. This shape is richer than
     * InspectionRecordDetailBean.InventoryBean, which keeps only names, spec and a single num.
     */
    public static class InventoryBean extends BaseBean {
        private String code;
        private String name;
        private String shortName;
        private String specDetail;
        private String sketchMap;
        /**
         * Free text kept as delivered; the class neither builds it from num and lastNum nor parses
         * it.
         */
        private String changeInfo;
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

    /**
     * Material row with an int id that defaults to 0, brand and material names, a unit shared by
     * num and lastNum, and an unchecked status.
     */
    public static class MaterialBean extends BaseBean {
        private int id;
        private String brandCode;
        private String brandName;
        private String materialName;
        private String unit;
        private int num;
        private int lastNum;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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

    /**
     * Only a name and a status int. It has the same shape as InspectionLabelBean but is a
     * different type, so the two are not assignable to each other.
     */
    public static class LabelBean extends BaseBean {
        private String name;
        private int status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Score summary: positionName and ownerName are plain strings, and detail lists the per-label
     * score rows.
     */
    public static class ResultBean extends BaseBean {
        private String positionName;
        private String ownerName;
        /**
         * Stored as given, not recomputed from detail: with detail scores 2.5 and 1.0, sumScore is
         * still whatever setSumScore received, not necessarily 3.5.
         */
        private double sumScore;
        private List<DetailBean> detail;

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public double getSumScore() {
            return sumScore;
        }

        public void setSumScore(double sumScore) {
            this.sumScore = sumScore;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * One score line tied to a label by both labelId and labelName. score is a double, so
         * fractional points are kept.
         */
        public static class DetailBean extends BaseBean {
            private int labelId;
            private String labelName;
            private double score;
            // 0 去掉标签，1 增加标签
            private int type;

            public int getLabelId() {
                return labelId;
            }

            public void setLabelId(int labelId) {
                this.labelId = labelId;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            /**
             * Returns the raw int. setType accepts any value, so codes other than the two
             * documented ones pass through unchecked and readers must handle them.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
