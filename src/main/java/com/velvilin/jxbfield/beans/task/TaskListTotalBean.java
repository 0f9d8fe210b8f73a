/*
 * Holds one row of the task list with every field of the assessment row plus source and checked,
 * all through plain getters and setters with no checks. checked is a boolean that starts false and
 * is read with isChecked. Because it lives inside the row, a selection made on a row stays with
 * that object for as long as the object is kept.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A task in the task list (channelTask/performance/getTaskList).
 */
public class TaskListTotalBean extends BaseBean {
    private String taskId;
    private String taskNum;
    private String title;
    private String category;
    private String indicator;
    /**
     * source is a raw int code that defaults to 0; together with checked, it is what
     * TaskAssessmentListBean does not have.
     */
    private int source;
    private int taskStatus;
    /**
     * period, taskYear and taskMonth are separate ints; nothing checks that taskMonth lies in 1 to
     * 12 or that it fits the period.
     */
    private int period;
    private int taskYear;
    private int taskMonth;
    /**
     * The three time values are strings kept as received, so any date comparison between rows
     * needs parsing first.
     */
    private String beginTime;
    private String endTime;
    private String createTime;
    private String promoterName;
    private String performer;
    /**
     * checked starts false for each new row, so replacing a row with a freshly built object drops
     * its selection.
     */
    private boolean checked;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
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

    public String getPromoterName() {
        return promoterName;
    }

    public void setPromoterName(String promoterName) {
        this.promoterName = promoterName;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
