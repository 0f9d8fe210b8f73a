/*
 * Carries a customer's last visit so the inspection steps can compare the current visit with it.
 * Each list holds one kind of record with its own identifier: inventory by an int code, display
 * results by brand code, product displays by main code and materials by an int id. beginTime and
 * any of the lists are null when the response lacks them, so every comparison step must check
 * before reading or iterating.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/** 客户最近一次拜访的详情（visitLog/getLastVisitLogInfo）：时间、照片、库存、陈列结果、产品陈列与物料，巡检各步骤拿来与本次对比。 */
public class ClientDetailLastBean extends BaseBean {
    // 拜访开始时间
    private String beginTime;
    // 照片地址，以 doorPic/displayPic/ambiencePic 区分门头、陈列、氛围
    private List<String> photos;
    // 库存
    private List<InventoryBean> inventory;
    // 按品牌的陈列结果
    private List<DisplayResultBean> displayResult;
    // 按产品的陈列
    private List<ProductDetailBean> productDetail;
    // 氛围物料
    private List<MaterialBean> material;

    /**
     * beginTime is kept as text and is not parsed here.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * The list is flat: a photo's category is carried inside its string, not in a separate field,
     * so finding one category means checking every entry.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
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

    public List<ProductDetailBean> getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(List<ProductDetailBean> productDetail) {
        this.productDetail = productDetail;
    }

    public List<MaterialBean> getMaterial() {
        return material;
    }

    public void setMaterial(List<MaterialBean> material) {
        this.material = material;
    }

    /**
     * code is an int while ProductDetailBean.mainCode is a String, so matching inventory to
     * products needs a conversion, for example 1001 against "1001".
     */
    public static class InventoryBean extends BaseBean {
        private int code;
        private int num;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * One entry per brand. Its displayNum and the per-product displayNum in ProductDetailBean are
     * stored separately and are not reconciled by this bean.
     */
    public static class DisplayResultBean extends BaseBean {
        private String brandCode;
        private String brandName;
        private int displayNum;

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

        public int getDisplayNum() {
            return displayNum;
        }

        public void setDisplayNum(int displayNum) {
            this.displayNum = displayNum;
        }
    }

    /**
     * Carries its own brandCode, so products can be grouped under the DisplayResultBean that has
     * the same brandCode.
     */
    public static class ProductDetailBean extends BaseBean {
        private String mainCode;
        private String name;
        private String shortName;
        private String brandCode;
        private String brandName;
        private int displayNum;

        public String getMainCode() {
            return mainCode;
        }

        public void setMainCode(String mainCode) {
            this.mainCode = mainCode;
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

        public int getDisplayNum() {
            return displayNum;
        }

        public void setDisplayNum(int displayNum) {
            this.displayNum = displayNum;
        }
    }

    /**
     * Holds only an id and a count; no material name is stored here.
     */
    public static class MaterialBean extends BaseBean {
        private int id;
        private int num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getNum() {
            return num;
        }

        /**
         * num is stored as given, with no lower bound.
         */
        public void setNum(int num) {
            this.num = num;
        }
    }
}
