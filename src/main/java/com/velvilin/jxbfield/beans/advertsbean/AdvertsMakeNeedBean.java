/*
 * Holds the details of one advertisement application in two blocks: the request as the applicant
 * filed it, and the design and production results. Gson fills both blocks and their private fields
 * directly, so there are no setters and callers can only read. Either block is null when the
 * response omits it, so callers must check before reaching inside.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

/**
 * 一条广告申请的制作详情（customerAd/apply/getApply 的 data，Gson 读入）。
 */
public class AdvertsMakeNeedBean extends BaseBean {
    private ApplyInfoBean applyInfo;
    private DesignInfoBean designInfo;

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    public DesignInfoBean getDesignInfo() {
        return designInfo;
    }

    /**
     * 申请信息
     */
    public static class ApplyInfoBean extends BaseBean {
        private String userId;
        private String userName;
        private String num;
        private String productName;
        private String channel;
        private String brand;
        /**
         * length and width are text, so sizes must be parsed before use; a non-numeric string
         * cannot be converted.
         */
        private String length;
        private String width;
        private String productCount;
        /**
         * Only 1 means install; the 0 that a missing key yields means no install.
         */
        private int installStatus;//1 安装
        /**
         * 0 is both the explicit not-chosen state and the value a missing key yields, so the two
         * cannot be told apart.
         */
        private int inspectorReportStatus;//0 未选，1 报备督查，2 不报备
        private String remark;
        private String createTime;
        private String companyName;
        private int applyStatus;
        /**
         * This list is separate from DesignInfoBean.beforeInstallPhoto. The two are filled from
         * different JSON objects and can hold different photos.
         */
        private List<String> beforeInstallPhoto;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getNum() {
            return num;
        }

        public String getProductName() {
            return productName;
        }

        public String getChannel() {
            return channel;
        }

        public String getBrand() {
            return brand;
        }

        public String getLength() {
            return length;
        }

        public String getWidth() {
            return width;
        }

        public String getProductCount() {
            return productCount;
        }

        public int getInstallStatus() {
            return installStatus;
        }

        public int getInspectorReportStatus() {
            return inspectorReportStatus;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public List<String> getBeforeInstallPhoto() {
            return beforeInstallPhoto;
        }
    }

    /**
     * 设计、制作信息
     */
    public static class DesignInfoBean extends BaseBean {
        private String createTime;
        private String companyName;
        private String productName;
        /**
         * totalMoney is text, not a number, so it cannot be summed without parsing first.
         */
        private String totalMoney;
        private List<String> designPhoto;
        private List<String> beforeInstallPhoto;
        /**
         * Each photo list is null, not empty, when its key is absent.
         */
        private List<String> afterInstallPhoto;

        public String getCreateTime() {
            return createTime;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getProductName() {
            return productName;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public List<String> getDesignPhoto() {
            return designPhoto;
        }

        public List<String> getBeforeInstallPhoto() {
            return beforeInstallPhoto;
        }

        public List<String> getAfterInstallPhoto() {
            return afterInstallPhoto;
        }
    }
}
