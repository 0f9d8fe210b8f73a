/*
 * A plain bean for one task row: ids, title and comment, coded status and source, the year and
 * month the task belongs to, and three people, each stored as an id and a name. It has no logic;
 * every getter returns the stored value, and the int fields read 0 until set.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

/**
 * A task of the task lists and the task detail screen.
 */
public class DummyItem {
    private String taskId;
    /**
     * Two log ids exist side by side, taskLogId as an int and logId as a String. Nothing here
     * links them, so keep them apart when mapping.
     */
    private int taskLogId;
    private String logId;
    /**
     * taskNum is a String field separate from taskId.
     */
    private String taskNum;
    private String title;
    private String comment;
    /**
     * source and taskStatus are bare int codes whose values are not defined in this class.
     */
    private int source;
    private int taskStatus;
    /**
     * Year and month are stored as separate ints rather than as a date, and nothing here checks
     * their range.
     */
    private int taskYear;
    private int taskMonth;
    /**
     * createTime stays the raw string; no parsing or format check happens here.
     */
    private String createTime;
    /**
     * Three people are kept as id and name pairs: user, promoter and performer. The performer's
     * name field is simply called performer.
     */
    private String userId;
    private String userName;
    private String promoterId;
    private String promoterName;
    private String performerId;
    private String performer;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getTaskLogId() {
        return taskLogId;
    }

    public void setTaskLogId(int taskLogId) {
        this.taskLogId = taskLogId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
}
