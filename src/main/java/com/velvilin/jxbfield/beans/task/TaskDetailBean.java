/*
 * Holds a full task as nested plain values. The top level carries the schedule, text, category,
 * indicator, scoring and two people, while two nested static classes hold the target parts: a
 * per-brand plan list and a single label plan. Every accessor just stores or returns the
 * reference, so lists and nested objects set here are the same instances the caller passed in, and
 * later changes to them show through the getters. Nested objects and lists stay null until set.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A task loaded for modifying on the start-task screen (channelTask/performance/getTaskInfo).
 */
public class TaskDetailBean extends BaseBean {
    private String taskId;
    /**
     * taskType, taskStatus and the other int codes default to 0 when absent, so callers must not
     * treat 0 as a real code without knowing which codes the source uses.
     */
    private int taskType;
    private int taskStatus;
    private int period;
    private int taskYear;
    private int taskMonth;
    private String beginTime;
    private String endTime;
    private String title;
    private String comment;
    private String category;
    /**
     * categoryId and indicatorId are kept beside the display names category and indicator; each
     * pair is set separately and nothing keeps the two in step.
     */
    private int categoryId;
    private String indicator;
    private int indicatorId;
    /**
     * calculateType, statisticalType and score are raw ints with no range check.
     */
    private int calculateType;
    private int statisticalType;
    private int score;
    /**
     * Two people are held as id, name and avatar triples, performerId/performer/performerAvatar
     * and userId/userName/userAvatar; each part is set on its own.
     */
    private String performerId;
    private String performer;
    private String performerAvatar;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * imgUrl holds image addresses as strings and stays null until set, so readers must check for
     * null before iterating.
     */
    private List<String> imgUrl;
    /**
     * file reuses the nested FileBean type of PerformanceTaskDetailBean instead of declaring its
     * own, so a change to that type changes what this list holds.
     */
    private List<PerformanceTaskDetailBean.FileBean> file;
    /**
     * Both nested parts start null and are independent fields; nothing here requires one, both or
     * neither of them to be set.
     */
    private DeliveryBrandInfo deliveryBrandInfo;
    private MerchantLabelInfo merchantLabelInfo;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getTaskYear() {
        return taskYear;
    }

    public void setTaskYear(int taskYear) {
        this.taskYear = taskYear;
    }

    public int getTaskMonth() {
        return taskMonth;
    }

    public void setTaskMonth(int taskMonth) {
        this.taskMonth = taskMonth;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }

    public int getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(int calculateType) {
        this.calculateType = calculateType;
    }

    public int getStatisticalType() {
        return statisticalType;
    }

    public void setStatisticalType(int statisticalType) {
        this.statisticalType = statisticalType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getPerformerAvatar() {
        return performerAvatar;
    }

    public void setPerformerAvatar(String performerAvatar) {
        this.performerAvatar = performerAvatar;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<PerformanceTaskDetailBean.FileBean> getFile() {
        return file;
    }

    public void setFile(List<PerformanceTaskDetailBean.FileBean> file) {
        this.file = file;
    }

    public DeliveryBrandInfo getDeliveryBrandInfo() {
        return deliveryBrandInfo;
    }

    public void setDeliveryBrandInfo(DeliveryBrandInfo deliveryBrandInfo) {
        this.deliveryBrandInfo = deliveryBrandInfo;
    }

    public MerchantLabelInfo getMerchantLabelInfo() {
        return merchantLabelInfo;
    }

    public void setMerchantLabelInfo(MerchantLabelInfo merchantLabelInfo) {
        this.merchantLabelInfo = merchantLabelInfo;
    }

    /**
     * Brand target of the task. planTotal is stored on its own, so it need not equal the sum of
     * the planNum values in brands: brands with planNum 3 and 5 can sit beside a planTotal of 10
     * without any error here.
     */
    public static class DeliveryBrandInfo {
        private int planTotal;
        private List<BrandsBean> brands;

        public int getPlanTotal() {
            return planTotal;
        }

        public void setPlanTotal(int planTotal) {
            this.planTotal = planTotal;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        /**
         * One brand's planned number, keyed by brandCode with brandName kept beside it; planNum
         * defaults to 0.
         */
        public static class BrandsBean {
            private String brandCode;
            private String brandName;
            private int planNum;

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

            public int getPlanNum() {
                return planNum;
            }

            public void setPlanNum(int planNum) {
                this.planNum = planNum;
            }
        }
    }

    /**
     * Label target of the task: a label code and name, a service code and name, a type code and a
     * planTotal, all stored as given. type is a raw int with no meaning attached in this class.
     */
    public static class MerchantLabelInfo {
        private String labelCode;
        private String labelName;
        private String serviceCode;
        private String serviceName;
        private int type;
        private int planTotal;

        public String getLabelCode() {
            return labelCode;
        }

        public void setLabelCode(String labelCode) {
            this.labelCode = labelCode;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getServiceCode() {
            return serviceCode;
        }

        public void setServiceCode(String serviceCode) {
            this.serviceCode = serviceCode;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPlanTotal() {
            return planTotal;
        }

        public void setPlanTotal(int planTotal) {
            this.planTotal = planTotal;
        }
    }
}
