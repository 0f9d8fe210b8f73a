/*
 * Collects one inspection record for display: who inspected and where, when it began and how long
 * it lasted, and a summary. It then holds lists of labels, stock, display results, materials,
 * display materials and per-brand scores, a label-score ResultBean and five photo lists. Every
 * field is filled through its setter and read back unchanged, and nothing is totalled or
 * cross-checked, so scoreDetail totals and result.sumScore are independent values. The nested rows
 * are slimmer than the comparison beans' rows: each holds single current values, with no previous
 * values or statuses.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/** 一条巡检记录的详情（visit/inspect）：巡检人、时间、时长、地点、标签、库存、陈列、物料、评分与照片。 */
public class InspectionRecordDetailBean extends BaseBean {
    private String userName;
    private String orgName;
    /**
     * Kept as a string with no format imposed, so parse it before comparing or sorting times.
     */
    private String beginTime;
    // 在店时长，秒
    private int inTime;
    private String address;
    private String summary;
    /**
     * Label rows here carry only a name, unlike the comparison beans' labels, which also carry a
     * status.
     */
    private List<LabelBean> label;
    private List<InventoryBean> inventory;
    /**
     * Null until set; entries are kept in the order the list was given.
     */
    private List<DisplayResultBean> displayResult;
    private List<MaterialBean> material;
    private List<DisplayMaterialBean> displayMaterial;
    private List<ScoreDetailBean> scoreDetail;
    private ResultBean result;
    /**
     * Each photo list is a list of plain strings that stays null until set. The five lists are set
     * and read independently, so any of them may be null while others are filled.
     */
    private List<String> doorPhoto;
    private List<String> materialPhoto;
    private List<String> displayPhoto;
    private List<String> remakePhoto;
    private List<String> detectionPhoto;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Returns the stay in seconds as stored, so any display needs to convert it: for example, 3725
     * becomes 62 min 5 s, or 1 h 2 min 5 s. As an int, a value that was never set reads 0, the
     * same as a zero-length stay.
     */
    public int getInTime() {
        return inTime;
    }

    public void setInTime(int inTime) {
        this.inTime = inTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public List<InventoryBean> getInventory() {
        return inventory;
    }

    public void setInventory(List<InventoryBean> inventory) {
        this.inventory = inventory;
    }

    public List<DisplayResultBean> getDisplayResult() {
        return displayResult;
    }

    public void setDisplayResult(List<DisplayResultBean> displayResult) {
        this.displayResult = displayResult;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    public List<DisplayMaterialBean> getDisplayMaterial() {
        return displayMaterial;
    }

    public void setDisplayMaterial(List<DisplayMaterialBean> displayMaterial) {
        this.displayMaterial = displayMaterial;
    }

    public List<ScoreDetailBean> getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(List<ScoreDetailBean> scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public List<String> getDoorPhoto() {
        return doorPhoto;
    }

    public void setDoorPhoto(List<String> doorPhoto) {
        this.doorPhoto = doorPhoto;
    }

    public List<String> getMaterialPhoto() {
        return materialPhoto;
    }

    public void setMaterialPhoto(List<String> materialPhoto) {
        this.materialPhoto = materialPhoto;
    }

    public List<String> getDisplayPhoto() {
        return displayPhoto;
    }

    public void setDisplayPhoto(List<String> displayPhoto) {
        this.displayPhoto = displayPhoto;
    }

    public List<String> getRemakePhoto() {
        return remakePhoto;
    }

    public void setRemakePhoto(List<String> remakePhoto) {
        this.remakePhoto = remakePhoto;
    }

    public List<String> getDetectionPhoto() {
        return detectionPhoto;
    }

    public void setDetectionPhoto(List<String> detectionPhoto) {
        this.detectionPhoto = detectionPhoto;
    }

    /**
     * Name-only label row, and a distinct type from the comparison beans' LabelBean classes even
     * though the names match.
     */
    public static class LabelBean extends BaseBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Stock row with names, spec and one num. There is no code, lastNum or status field, so these
     * rows cannot be matched back to comparison rows by code.
     */
    public static class InventoryBean extends BaseBean {
        private String name;
        private String shortName;
        private String specDetail;
        private int num;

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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Puts per-brand display figures into three count pairs on one row, each Num beside its DeNum.
     * The comparison DetectionBean instead uses one row per kind, tagged by a type int. For
     * example, categoryNum 5 with categoryDeNum 3 and standNum 1 with standDeNum 1 all sit on one
     * brand's row.
     */
    public static class DisplayResultBean extends BaseBean {
        private String brandName;
        private int categoryNum;
        private int categoryDeNum;
        private int displayNum;
        private int displayDeNum;
        private int standNum;
        private int standDeNum;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getCategoryNum() {
            return categoryNum;
        }

        public void setCategoryNum(int categoryNum) {
            this.categoryNum = categoryNum;
        }

        public int getCategoryDeNum() {
            return categoryDeNum;
        }

        public void setCategoryDeNum(int categoryDeNum) {
            this.categoryDeNum = categoryDeNum;
        }

        public int getDisplayNum() {
            return displayNum;
        }

        public void setDisplayNum(int displayNum) {
            this.displayNum = displayNum;
        }

        public int getDisplayDeNum() {
            return displayDeNum;
        }

        public void setDisplayDeNum(int displayDeNum) {
            this.displayDeNum = displayDeNum;
        }

        public int getStandNum() {
            return standNum;
        }

        public void setStandNum(int standNum) {
            this.standNum = standNum;
        }

        public int getStandDeNum() {
            return standDeNum;
        }

        public void setStandDeNum(int standDeNum) {
            this.standDeNum = standDeNum;
        }
    }

    /**
     * Material row with brand, name, unit and a single num. There is no id, so this class cannot
     * tell apart two rows with the same names.
     */
    public static class MaterialBean extends BaseBean {
        private String brandName;
        private String materialName;
        private String unit;
        private int num;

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
    }

    /**
     * Same as MaterialBean minus brandName, so these rows carry no brand of their own.
     */
    public static class DisplayMaterialBean extends BaseBean {
        private String materialName;
        private String unit;
        private int num;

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
    }

    /**
     * One per-brand score line. total is an int, so it cannot hold fractional points, whereas
     * ResultBean.sumScore is a double.
     */
    public static class ScoreDetailBean extends BaseBean {
        private String brandName;
        private int total;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * Same fields as InspectionCompareBean.ResultBean but a separate type, so a comparison result
     * cannot be stored here without copying each field.
     */
    public static class ResultBean extends BaseBean {
        private String positionName;
        private String ownerName;
        /**
         * Stored as given and not summed from detail: detail scores of 2.0 and 1.5 do not force
         * sumScore to 3.5.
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
         * labelId defaults to 0 when not set, and type is stored as any int, with no check against
         * the two documented codes.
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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
