/*
 * Builds the body that reports handling results. The outer bean names the record and the handling
 * user, and each ProductListBean pairs a logId with its result text. Callers fill it through the
 * setters before it is written out.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * 报假处理结果的请求体（channel/fake/dealFake）。由 fastjson 按 getter 写出。
 */
public class FakeReportedDealResultParamBean extends BaseBean {
    private String id;
    private String userId;
    private String userName;
    /**
     * Entries are not checked here for duplicate or missing logIds.
     */
    private List<ProductListBean> productList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /** 一条上报记录的处理结果。 */
    public static class ProductListBean extends BaseBean {
        /**
         * A primitive int, so an entry whose logId is never set is sent as 0.
         */
        private int logId;
        private String dealResult;

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public String getDealResult() {
            return dealResult;
        }

        public void setDealResult(String dealResult) {
            this.dealResult = dealResult;
        }
    }
}
