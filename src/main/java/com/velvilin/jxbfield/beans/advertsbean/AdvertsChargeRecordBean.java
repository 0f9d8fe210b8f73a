/*
 * One record with a String inspectorNum, an int inspectorStatus, a creation time, an id and an
 * inspectorType code. Every field has a getter and a setter, so the record can be built field by
 * field. The ints start at 0, which lies outside the two listed inspectorType values.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;

public class AdvertsChargeRecordBean extends BaseBean {
    //申请记录
    private String inspectorNum;
    private int inspectorStatus;
    /**
     * Kept as a String, so no date parsing, validation or ordering happens in this bean.
     */
    private String createTime;
    private int id;
    /**
     * Any value other than the two listed, including the default 0, is stored without a check.
     */
    private int inspectorType;//1、广告申报 2、形象进场

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getInspectorStatus() {
        return inspectorStatus;
    }

    public void setInspectorStatus(int inspectorStatus) {
        this.inspectorStatus = inspectorStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInspectorNum() {
        return inspectorNum;
    }

    public void setInspectorNum(String inspectorNum) {
        this.inspectorNum = inspectorNum;
    }

    public int getInspectorType() {
        return inspectorType;
    }

    public void setInspectorType(int inspectorType) {
        this.inspectorType = inspectorType;
    }
}
