/*
 * Holds one supervision record with getters only, so nothing in the app changes it after reading;
 * Gson fills it by field name, not through setters.
 */
package com.velvilin.jxbfield.beans;

import java.util.List;

/**
 * 督查记录（campaign/inspector/query/inspector 的 rows，Gson 读入）。type 1 活动督查，2 核销督查。
 */
public class SuperviseRecordItemBean extends BaseBean {
    private int id;
    private int type;
    /**
     * A record with no status key keeps the int default 0, which matches none of the three listed
     * codes.
     */
    private int status;//1合格、2待整改、3不合格
    private String inspectorNum;
    private String opinion;
    private String createTime;
    private String writtenOffNum;//冲销流向
    private String userName;//冲销巡查员
    /**
     * Null, not an empty list, when the key is absent, so check for null before iterating.
     */
    private List<String> photo;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getInspectorNum() {
        return inspectorNum;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWrittenOffNum() {
        return writtenOffNum;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getPhoto() {
        return photo;
    }
}
