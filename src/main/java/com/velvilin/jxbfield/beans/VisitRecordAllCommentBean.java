/*
 * Holds one comment's author name, text and creation time as strings; createTime is not parsed
 * here, so sorting or formatting is left to the caller, and any absent field reads null.
 */
package com.velvilin.jxbfield.beans;

/**
 * 拜访记录的一条评论。
 */
public class VisitRecordAllCommentBean extends BaseBean {
    private String userName;
    private String comment;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
