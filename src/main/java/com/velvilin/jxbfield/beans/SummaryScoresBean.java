/*
 * Holds one visit summary as read from JSON: flat fields for who, when, where and counts, three
 * photo lists, and four lists of nested detail beans for scores, inventory, materials and display
 * results. Every class has a public setter for each field and an implicit no-argument constructor,
 * which is what a reflective reader such as fastjson needs to fill it. No method computes
 * anything, so totals, counts and flags are exactly what the source sent.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 一条拜访记录的小结：人员、时间、得分、照片，以及库存、陈列、物料明细（fastjson 读入）。 */
public class SummaryScoresBean extends BaseBean {
    private String id;
    /**
     * type, inTime, commentCount and detectionFlag are ints that read 0 when absent, so 0 cannot
     * be told apart from a missing value; this class gives none of them a meaning.
     */
    private int type;
    private String userName;
    private String orgName;
    /**
     * Kept as text; nothing here parses the time, so a format change in the source passes through
     * unchecked.
     */
    private String beginTime;
    private int inTime;
    /**
     * Free text as sent; this bean keeps no coordinates.
     */
    private String address;
    private String summary;
    /**
     * Not derived from any list here; the bean holds no comments, only this count.
     */
    private int commentCount;
    private int detectionFlag;
    /**
     * Three separate photo lists, each null rather than empty when the source omits it, so callers
     * should check before iterating. The getters return the stored lists, so changes through them
     * alter this bean.
     */
    private List<String> photos;
    private List<String> remakePhoto;
    private List<String> detectionPhoto;
    /**
     * Each detail list holds a different nested type below, and like the photo lists each is null
     * when absent.
     */
    private List<ScoreBean> score;
    private List<InventoryBean> inventory;
    private List<MaterialBean> material;
    private List<DisplayMaterialBean> displayMaterial;
    /**
     * displayResult is per brand, like score. The two lists are not linked here, so matching a
     * brand's score to its display result means comparing brandName values.
     */
    private List<DisplayResultBean> displayResult;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getDetectionFlag() {
        return detectionFlag;
    }

    public void setDetectionFlag(int detectionFlag) {
        this.detectionFlag = detectionFlag;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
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

    public List<ScoreBean> getScore() {
        return score;
    }

    public void setScore(List<ScoreBean> score) {
        this.score = score;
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

    public List<DisplayMaterialBean> getDisplayMaterial() {
        return displayMaterial;
    }

    public void setDisplayMaterial(List<DisplayMaterialBean> displayMaterial) {
        this.displayMaterial = displayMaterial;
    }

    public List<DisplayResultBean> getDisplayResult() {
        return displayResult;
    }

    public void setDisplayResult(List<DisplayResultBean> displayResult) {
        this.displayResult = displayResult;
    }

    /** 一个品牌的得分。 */
    public static class ScoreBean extends BaseBean {
        /**
         * total is taken as sent; this class does not add anything up, so a summary with two
         * brands has two independent totals.
         */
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

    /** 上报的一个产品库存。 */
    public static class InventoryBean extends BaseBean {
        private String name;
        private String shortName;
        private String specDetail;
        /**
         * Whole-number count; because the field is an int, a fractional value in the source cannot
         * be held here.
         */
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

    /** 一项物料。 */
    public static class MaterialBean extends BaseBean {
        /**
         * Unlike DisplayMaterialBean, this item carries a brand name; the two are kept in
         * different lists.
         */
        private String brandName;
        private String materialName;
        /**
         * num and unit are kept apart; nothing here joins them into one text.
         */
        private int num;
        private String unit;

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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /** 一项陈列物料。 */
    public static class DisplayMaterialBean extends BaseBean {
        /**
         * Same shape as MaterialBean without brandName, kept in displayMaterial rather than
         * material.
         */
        private String materialName;
        private int num;
        private String unit;

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /** 一个品牌的陈列识别结果：品类、排面、层架数（人工/识别）。 */
    public static class DisplayResultBean extends BaseBean {
        /**
         * One result per brand name; nothing here prevents two entries for the same brand in the
         * list.
         */
        private String brandName;
        /**
         * Fields come in three pairs: categoryNum with categoryDeNum, displayNum with
         * displayDeNum, and standNum with standDeNum. Nothing here compares the two values of a
         * pair, so a caller wanting the gap must compute it; for example, 5 and 3 gives 2.
         */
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
}
