/*
 * Holds a label's name and status int exactly as set, with no checks; an unset status reads as 0.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

/** 标签对比里的一个标签：名称及其相对上次的状态。 */
public class InspectionLabelBean extends BaseBean {
    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
