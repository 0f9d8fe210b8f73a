/*
 * Read-only view of one inspection record. Like the other getter-only beans here it has no
 * setters, so values arrive only through direct field writes.
 */
package com.velvilin.jxbfield.beans.salary;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 一条督查记录（account/supervise/getList 的 details）。
 */
public class SuperviseRecordListBean extends BaseBean {
    /**
     * A primitive int, so an absent id reads as 0, not null.
     */
    private int id;
    private String customerName;
    private String creatorName;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
