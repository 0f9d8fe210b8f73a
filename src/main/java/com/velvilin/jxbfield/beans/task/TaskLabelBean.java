/*
 * Holds one label row with plain accessors; num is kept as a String, so any counting or numeric
 * comparison needs parsing by the caller.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A client label (channel/label/getProvinceList row); type is the counting dimension chosen for a task, 1 新增, 2 累计.
 */
public class TaskLabelBean extends BaseBean {
    private String id;
    private String name;
    private String num;
    private String remark;
    /**
     * type defaults to 0 until set, which is neither of the two codes listed above, so a caller
     * checking for 1 or 2 treats an unset row as neither.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
