/*
 * Holds one AI shelf-recognition response: three lists of detection boxes, plus summaries by brand
 * and by SKU for own and competing products. Each list field is stored and returned by reference,
 * so a screen that edits a returned list or its beans changes this object. The nested types are
 * plain Serializable beans whose ints start at 0, whose booleans start at false and whose
 * references start at null.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import com.velvilin.jxbfield.beans.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * AI 陈列识别（aip/sku/baidu/detect）的结果：每个识别框的位置，本品与竞品按品牌、按商品的汇总。ai* 字段保存识别出的数，其余计数可由人工校正。
 */
public class AiRecognitionResultBeanNew extends BaseBean {
    /**
     * The log id of the recognition call, kept as an opaque string and never parsed here.
     */
    private String logId;
    /**
     * The three box lists have the same shape, a location with left, top, width and height, but
     * each uses its own nested class. Boxes therefore cannot be moved between lists without
     * copying their fields.
     */
    private List<ResultsBean> results;
    private List<ProductResultsBean> productResults;
    private List<CompeteProductResultsBean> competeProductResults;
    /**
     * Brand rows with both corrected and ai counts for kind, face and shelf, plus a code list and
     * an edit flag.
     */
    private List<BrandListBean> brandList;
    /**
     * Its rows match BrandListBean except that they have no shelfNum, so a shelf count can only be
     * read from aiShelfNum.
     */
    private List<CompleteBrandListBean> completeBrandList;
    /**
     * SKU rows with the widest set of fields, including mdmShortName, productNum and the last*
     * group.
     */
    private List<ProductListBean> productList;
    /**
     * Its rows lack mdmShortName, productNum and the last* group that ProductListBean has, so code
     * that handles both row types cannot rely on those fields.
     */
    private List<CompeteProductListBean> competeProductList;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public List<ProductResultsBean> getProductResults() {
        return productResults;
    }

    public void setProductResults(List<ProductResultsBean> productResults) {
        this.productResults = productResults;
    }

    public List<CompeteProductResultsBean> getCompeteProductResults() {
        return competeProductResults;
    }

    public void setCompeteProductResults(List<CompeteProductResultsBean> competeProductResults) {
        this.competeProductResults = competeProductResults;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<CompleteBrandListBean> getCompleteBrandList() {
        return completeBrandList;
    }

    public void setCompleteBrandList(List<CompleteBrandListBean> completeBrandList) {
        this.completeBrandList = completeBrandList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<CompeteProductListBean> getCompeteProductList() {
        return competeProductList;
    }

    public void setCompeteProductList(List<CompeteProductListBean> competeProductList) {
        this.competeProductList = competeProductList;
    }

    /**
     * A box wrapper that holds only a location, which stays null until set.
     */
    public static class ResultsBean implements Serializable {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }


        /** 识别框：原图像素坐标，left/top 加宽高。 */
        public static class LocationBean implements Serializable {
            private int left;
            private int top;
            private int width;
            /**
             * The right and bottom edges are left + width and top + height; for example, left 120
             * with width 80 puts the right edge at 200.
             */
            private int height;

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * Same shape as ResultsBean, but its location uses LocationBeanX.
     */
    public static class ProductResultsBean implements Serializable {
        private LocationBeanX location;

        public LocationBeanX getLocation() {
            return location;
        }

        public void setLocation(LocationBeanX location) {
            this.location = location;
        }


        /** 识别框：原图像素坐标，left/top 加宽高。 */
        public static class LocationBeanX implements Serializable {
            private int left;
            private int top;
            private int width;
            private int height;

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * Same shape again, with its location typed as LocationBeanXX.
     */
    public static class CompeteProductResultsBean implements Serializable {
        private LocationBeanXX location;

        public LocationBeanXX getLocation() {
            return location;
        }

        public void setLocation(LocationBeanXX location) {
            this.location = location;
        }


        /** 识别框：原图像素坐标，left/top 加宽高。 */
        public static class LocationBeanXX implements Serializable {
            private int left;
            private int top;
            private int width;
            private int height;

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getTop() {
                return top;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * A per-brand summary in which each count has a correctable field and an ai twin. Setting
     * faceNum leaves aiFaceNum unchanged, so both can be shown side by side; for example,
     * aiFaceNum 12 next to a corrected faceNum of 10.
     */
    public static class BrandListBean implements Serializable {
        private String brandCode;
        private String brandName;
        private int faceNum;
        private int kindNum;
        private int shelfNum;
        private int aiFaceNum;
        private int aiKindNum;
        private int aiShelfNum;
        /**
         * String codes attached to this brand row. The getter returns the stored list itself, or
         * null if it was never set.
         */
        private List<String> codeList;
        /**
         * A plain flag that is false until set; nothing in this class reads it.
         */
        private boolean edit;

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

        public int getFaceNum() {
            return faceNum;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }

        public int getKindNum() {
            return kindNum;
        }

        public void setKindNum(int kindNum) {
            this.kindNum = kindNum;
        }

        public int getShelfNum() {
            return shelfNum;
        }

        public void setShelfNum(int shelfNum) {
            this.shelfNum = shelfNum;
        }

        public int getAiFaceNum() {
            return aiFaceNum;
        }

        public void setAiFaceNum(int aiFaceNum) {
            this.aiFaceNum = aiFaceNum;
        }

        public int getAiKindNum() {
            return aiKindNum;
        }

        public void setAiKindNum(int aiKindNum) {
            this.aiKindNum = aiKindNum;
        }

        public int getAiShelfNum() {
            return aiShelfNum;
        }

        public void setAiShelfNum(int aiShelfNum) {
            this.aiShelfNum = aiShelfNum;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }

    /**
     * Same as BrandListBean except that shelfNum is absent, while aiShelfNum is still kept.
     */
    public static class CompleteBrandListBean implements Serializable {
        private String brandCode;
        private String brandName;
        private int faceNum;
        private int kindNum;
        private int aiFaceNum;
        private int aiKindNum;
        private int aiShelfNum;
        /**
         * The stored list is returned as is, so changes to it show in this bean.
         */
        private List<String> codeList;
        private boolean edit;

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

        public int getFaceNum() {
            return faceNum;
        }

        public void setFaceNum(int faceNum) {
            this.faceNum = faceNum;
        }

        public int getKindNum() {
            return kindNum;
        }

        public void setKindNum(int kindNum) {
            this.kindNum = kindNum;
        }

        public int getAiFaceNum() {
            return aiFaceNum;
        }

        public void setAiFaceNum(int aiFaceNum) {
            this.aiFaceNum = aiFaceNum;
        }

        public int getAiKindNum() {
            return aiKindNum;
        }

        public void setAiKindNum(int aiKindNum) {
            this.aiKindNum = aiKindNum;
        }

        public int getAiShelfNum() {
            return aiShelfNum;
        }

        public void setAiShelfNum(int aiShelfNum) {
            this.aiShelfNum = aiShelfNum;
        }

        public List<String> getCodeList() {
            return codeList;
        }

        public void setCodeList(List<String> codeList) {
            this.codeList = codeList;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }

    /**
     * A per-SKU row that carries identity fields (skuCode, names, brand) and several counts.
     * skuNum, productNum and displayDeNum are separate ints, and no relation between them is
     * enforced here.
     */
    public static class ProductListBean implements Serializable {
        private String skuCode;
        private int skuNum;
        private String name;
        private String mdmName;
        /**
         * mdmShortName exists only in this row type, not in CompeteProductListBean.
         */
        private String mdmShortName;
        private String brandCode;
        private String brandName;
        private int productNum;
        private int displayDeNum;
        /**
         * A plain flag that is false until set; it does not affect any count in this class.
         */
        private boolean edit;
        /**
         * lastProduct, lastDisplayNum and lastRepertoryNum form a separate group kept beside the
         * current counts. Nothing here fills or checks them together, so setting lastProduct to
         * false leaves the two numbers unchanged.
         */
        private boolean lastProduct;
        private int lastDisplayNum;
        private int lastRepertoryNum;

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMdmName() {
            return mdmName;
        }

        public void setMdmName(String mdmName) {
            this.mdmName = mdmName;
        }

        public String getMdmShortName() {
            return mdmShortName;
        }

        public void setMdmShortName(String mdmShortName) {
            this.mdmShortName = mdmShortName;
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

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getDisplayDeNum() {
            return displayDeNum;
        }

        public void setDisplayDeNum(int displayDeNum) {
            this.displayDeNum = displayDeNum;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isLastProduct() {
            return lastProduct;
        }

        public void setLastProduct(boolean lastProduct) {
            this.lastProduct = lastProduct;
        }

        public int getLastDisplayNum() {
            return lastDisplayNum;
        }

        public void setLastDisplayNum(int lastDisplayNum) {
            this.lastDisplayNum = lastDisplayNum;
        }

        public int getLastRepertoryNum() {
            return lastRepertoryNum;
        }

        public void setLastRepertoryNum(int lastRepertoryNum) {
            this.lastRepertoryNum = lastRepertoryNum;
        }
    }

    /**
     * A competing-SKU row with the same identity fields, displayDeNum and an edit flag, but
     * without the extra fields ProductListBean carries.
     */
    public static class CompeteProductListBean implements Serializable {
        private String skuCode;
        private int skuNum;
        private String name;
        private String mdmName;
        private String brandCode;
        private String brandName;
        private int displayDeNum;
        private boolean edit;

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMdmName() {
            return mdmName;
        }

        public void setMdmName(String mdmName) {
            this.mdmName = mdmName;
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

        public int getDisplayDeNum() {
            return displayDeNum;
        }

        public void setDisplayDeNum(int displayDeNum) {
            this.displayDeNum = displayDeNum;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
