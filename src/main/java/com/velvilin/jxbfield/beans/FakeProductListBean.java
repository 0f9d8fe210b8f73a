/*
 * Holds the detail of one fake-product report. The outer bean carries the report id, the customer,
 * the reporting user and contact fields, plus a list of ProductListBean items. Each item describes
 * one reported product with its name, spec, counts, outer code, remark, handling result and
 * photos. The items reuse AddFakeProductBean.ProductListBean.PhotoBean, so photo paths have the
 * same shape when reported and when read back. Every field has a setter, so a setter-based reader
 * can fill the whole tree.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/** 一条报假记录的详情（channel/fake/getFakeDetail），由 fastjson 按 setter 读入。 */
public class FakeProductListBean extends BaseBean {
    /**
     * fakeId appears on both the record and each item, and the two are stored independently;
     * nothing here checks that they match.
     */
    private String fakeId;
    private String merchantId;
    private String name;
    private String userName;
    private String departmentName;
    private String address;
    /**
     * mobilephone and telephone are separate strings, and either may be null.
     */
    private String mobilephone;
    private String telephone;
    private String createTime;
    /**
     * Stays null when no items are returned, so check it before iterating.
     */
    private List<ProductListBean> productList;

    public String getFakeId() {
        return fakeId;
    }

    public void setFakeId(String fakeId) {
        this.fakeId = fakeId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /** 记录里的一件假货商品。 */
    public static class ProductListBean extends BaseBean {
        private String fakeId;
        /**
         * A primitive int here, whereas the report request holds logId as a boxed Integer, so an
         * absent value reads as 0 instead of null.
         */
        private int logId;
        private String productId;
        private String name;
        private String imgurl;
        private String spec;
        /**
         * Kept as the text received; nothing here parses it.
         */
        private String specDetail;
        /**
         * boxNum and bottleNum are independent counts that default to 0. For example, an item with
         * only 6 loose bottles reads boxNum 0 and bottleNum 6.
         */
        private int boxNum;
        private int bottleNum;
        private String outerCode;
        private String remark;
        /**
         * A String, as on the request and deal-result beans; its contents are not checked here.
         */
        private String dealResult;
        /**
         * This PhotoBean type is shared, so a change to it alters the reported shape and the
         * detail shape together.
         */
        private AddFakeProductBean.ProductListBean.PhotoBean photo;

        public String getFakeId() {
            return fakeId;
        }

        public void setFakeId(String fakeId) {
            this.fakeId = fakeId;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpecDetail() {
            return specDetail;
        }

        public void setSpecDetail(String specDetail) {
            this.specDetail = specDetail;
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

        public AddFakeProductBean.ProductListBean.PhotoBean getPhoto() {
            return photo;
        }

        public void setPhoto(AddFakeProductBean.ProductListBean.PhotoBean photo) {
            this.photo = photo;
        }
    }
}
