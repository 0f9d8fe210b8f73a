/*
 * Builds the body of a fake-product report. The outer bean carries the customer and the reporting
 * user. Each ProductListBean describes one reported item with its counts, outer code and remark,
 * and a nested PhotoBean holds its four photo paths. Callers fill everything through the setters
 * before it is written out. FakeProductListBean.ProductListBean uses the same PhotoBean type, so
 * changing its fields changes both the request shape and the detail shape.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * 报假上报的请求体（channel/fake/add）：客户与所报的假货商品。由 fastjson 按 getter 写出。
 */
public class AddFakeProductBean extends BaseBean {
    private String merchantId;
    private String merchantName;
    private String userId;
    /**
     * A null or empty list is kept as is; nothing here checks that at least one product is
     * present.
     */
    private List<ProductListBean> productList;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /** 一件假货商品：箱数、瓶数、外码、备注与四张照片。 */
    public static class ProductListBean extends BaseBean {
        private String id;
        /**
         * This is a boxed Integer, so a new item can leave it null instead of 0;
         * FakeProductListBean.ProductListBean holds the same value as a plain int.
         */
        private Integer logId;
        private String productId;
        /**
         * boxNum and bottleNum are separate counts that stay 0 until set. For example, an item
         * with 2 boxes and no loose bottles keeps bottleNum at 0.
         */
        private int boxNum;
        private int bottleNum;
        private String outerCode;
        private String remark;
        /**
         * The detail bean and the deal-result bean also carry dealResult under the same name, so
         * the value stays a String throughout.
         */
        private String dealResult;
        /**
         * Stays null when no photos are attached. The four paths are independent, so any subset of
         * them may be set.
         */
        private PhotoBean photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getLogId() {
            return logId;
        }

        public void setLogId(Integer logId) {
            this.logId = logId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getBoxNum() {
            return boxNum;
        }

        public void setBoxNum(int boxNum) {
            this.boxNum = boxNum;
        }

        public int getBottleNum() {
            return bottleNum;
        }

        public void setBottleNum(int bottleNum) {
            this.bottleNum = bottleNum;
        }

        public String getOuterCode() {
            return outerCode;
        }

        public void setOuterCode(String outerCode) {
            this.outerCode = outerCode;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDealResult() {
            return dealResult;
        }

        public void setDealResult(String dealResult) {
            this.dealResult = dealResult;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public void setPhoto(PhotoBean photo) {
            this.photo = photo;
        }

        /** 瓶身、外码、生产批次、瓶底照片在图片存储中的路径。 */
        public static class PhotoBean extends BaseBean {
            private String bottleBody;
            private String outCode;
            private String batch;
            private String bottleBottom;

            public String getBottleBody() {
                return bottleBody;
            }

            public void setBottleBody(String bottleBody) {
                this.bottleBody = bottleBody;
            }

            public String getOutCode() {
                return outCode;
            }

            public void setOutCode(String outCode) {
                this.outCode = outCode;
            }

            public String getBatch() {
                return batch;
            }

            public void setBatch(String batch) {
                this.batch = batch;
            }

            public String getBottleBottom() {
                return bottleBottom;
            }

            public void setBottleBottom(String bottleBottom) {
                this.bottleBottom = bottleBottom;
            }
        }
    }
}
