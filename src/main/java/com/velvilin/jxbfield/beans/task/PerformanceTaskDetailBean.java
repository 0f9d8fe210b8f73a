/*
 * Holds the full detail of one performance task as the service returns it, field for field:
 * identity and text, category and indicator, type, source, status and period codes, timing, scores
 * and ratings, the three people involved, attachments, delivery progress and the operation log.
 * Three nested static classes hold the structured parts, and DeliveryBrandInfoBean nests
 * BrandsBean in turn. No method derives or checks a value. Each getter returns what was last set,
 * and list getters return the stored list itself, so changes made through them show in this
 * object.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A performance task as channelTask/performance/getTaskInfo returns it.
 */
public class PerformanceTaskDetailBean extends BaseBean {
    /**
     * Two separate identifiers; this class never derives one from the other.
     */
    private String taskId;
    private String taskNum;
    private String title;
    private String comment;
    private String category;
    private int categoryId;
    private String indicator;
    private int indicatorId;
    /**
     * taskType, taskStatus and statisticalType are bare int codes with no mapping in this class,
     * and each holds 0 when never set.
     */
    private int taskType;
    /**
     * The default 0 is not among the listed sources, so an unset value matches none of them.
     */
    private int source; //任务来源（1点评任务、2常规任务、3申请加减分项、4计划任务、5制定加减分项）
    private int taskStatus;
    /**
     * The default 0 is none of the three periods, so an unset value matches no listed case.
     */
    private int period; //1临时 2月度 3年度
    /**
     * taskYear and taskMonth are not checked against period, so a yearly task can still carry a
     * month value.
     */
    private int taskYear;
    private int taskMonth;
    /**
     * Times stay as the server's strings, so the caller must parse them before comparing or
     * formatting them.
     */
    private String beginTime;
    private String endTime;
    private String createTime;
    /**
     * The task score is an int, while the self and assessment scores and ratings below are
     * doubles, so fractional values survive only in those four fields.
     */
    private int score;
    private int statisticalType;
    private double selfScore;
    /**
     * Each rating is a separate double beside its score; nothing here computes a rating from a
     * score.
     */
    private double selfRating;
    private double assessmentScore;
    private double assessmentRating;
    /**
     * The people are held in parallel id, name and avatar fields. performer lacks the Name suffix
     * the other two use, so its getter is getPerformer.
     */
    private String promoterId;
    private String promoterName;
    private String promoterAvatar;
    private String performerId;
    private String performer;
    private String performerAvatar;
    /**
     * The user triple has the same id, name and avatar shape as promoter and performer but is set
     * independently.
     */
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * Image addresses as plain strings, kept apart from the named attachments in file.
     */
    private List<String> imgUrl;
    private List<FileBean> file;
    /**
     * A single object rather than a list, and null until set, so callers reading delivery progress
     * must allow for it being absent.
     */
    private DeliveryBrandInfoBean deliveryBrandInfo;
    /**
     * The getter returns the stored list, so entries come in whatever order they were set.
     */
    private List<OperationListBean> operationList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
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

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatisticalType() {
        return statisticalType;
    }

    public void setStatisticalType(int statisticalType) {
        this.statisticalType = statisticalType;
    }

    public double getSelfScore() {
        return selfScore;
    }

    public void setSelfScore(double selfScore) {
        this.selfScore = selfScore;
    }

    public double getSelfRating() {
        return selfRating;
    }

    public void setSelfRating(double selfRating) {
        this.selfRating = selfRating;
    }

    public double getAssessmentScore() {
        return assessmentScore;
    }

    public void setAssessmentScore(double assessmentScore) {
        this.assessmentScore = assessmentScore;
    }

    public double getAssessmentRating() {
        return assessmentRating;
    }

    public void setAssessmentRating(double assessmentRating) {
        this.assessmentRating = assessmentRating;
    }

    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getPromoterAvatar() {
        return promoterAvatar;
    }

    public void setPromoterAvatar(String promoterAvatar) {
        this.promoterAvatar = promoterAvatar;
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

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public DeliveryBrandInfoBean getDeliveryBrandInfo() {
        return deliveryBrandInfo;
    }

    public void setDeliveryBrandInfo(DeliveryBrandInfoBean deliveryBrandInfo) {
        this.deliveryBrandInfo = deliveryBrandInfo;
    }

    public List<OperationListBean> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<OperationListBean> operationList) {
        this.operationList = operationList;
    }

    /**
     * An attached file: its name and its key in the file store.
     */
    public static class FileBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of the task's operation record.
     */
    public static class OperationListBean {
        /**
         * taskLogId and type are ints that default to 0; this class gives no meaning to type
         * values.
         */
        private int taskLogId;
        private int type;
        private String userName;
        /**
         * operation and content are two separate texts for each entry; neither is built from the
         * other here.
         */
        private String operation;
        private String content;
        private String createTime;

        public int getTaskLogId() {
            return taskLogId;
        }

        public void setTaskLogId(int taskLogId) {
            this.taskLogId = taskLogId;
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

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Delivery progress of the task, in total and by brand.
     */
    public static class DeliveryBrandInfoBean {
        /**
         * A separate field from the task's own statisticalType; no code here keeps the two in
         * step.
         */
        private int statisticalType;
        /**
         * total and planTotal are int counts while completePercent is text, and nothing here
         * computes one from the others. For example, total 30 against planTotal 60 would suggest
         * 50%, but getCompletePercent returns whatever string was set.
         */
        private int total;
        private int planTotal;
        private String completePercent;
        private List<BrandsBean> brands;

        public int getStatisticalType() {
            return statisticalType;
        }

        public void setStatisticalType(int statisticalType) {
            this.statisticalType = statisticalType;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPlanTotal() {
            return planTotal;
        }

        public void setPlanTotal(int planTotal) {
            this.planTotal = planTotal;
        }

        public String getCompletePercent() {
            return completePercent;
        }

        public void setCompletePercent(String completePercent) {
            this.completePercent = completePercent;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        /**
         * One brand's part of the delivery progress: its actual num, its planned planNum and a
         * completion text.
         */
        public static class BrandsBean {
            private String brandCode;
            private String brandName;
            /**
             * The same split as the parent: counts are ints, and the percentage is a string
             * returned exactly as set.
             */
            private int num;
            private int planNum;
            private String completePercent;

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

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getPlanNum() {
                return planNum;
            }

            public void setPlanNum(int planNum) {
                this.planNum = planNum;
            }

            public String getCompletePercent() {
                return completePercent;
            }

            public void setCompletePercent(String completePercent) {
                this.completePercent = completePercent;
            }
        }
    }
}
