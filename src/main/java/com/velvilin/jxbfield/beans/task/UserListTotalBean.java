/*
 * Holds one performer row as four strings through plain accessors: the same userId, userName and
 * mainOrgName as UserAssessmentListBean, plus taskId.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A performer in the task list by person.
 */
public class UserListTotalBean extends BaseBean {
    /**
     * taskId links the row to one task; it stays null until set, and nothing here checks it
     * against userId.
     */
    private String taskId;
    private String userId;
    private String userName;
    private String mainOrgName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public String getMainOrgName() {
        return mainOrgName;
    }

    public void setMainOrgName(String mainOrgName) {
        this.mainOrgName = mainOrgName;
    }
}
