/*
 * Read-only record of one brand-level adjustment: amount, id, brand, reason, statisticalType and
 * status codes, task, user, customer and order references, and a creation time string. With
 * getters and no setters, the private fields are filled only by this class's code or by
 * reflection.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 描述:任务调整品牌级调整记录
 */

public  class  TaskLookDetailRecordBean extends BaseBean{

/*amount : 0
id : 483600
brandCode : 100570
createTime : 2018-05-17 18:28:30.0
brandName : 红双喜
reason :
statisticalType : 1
customerId :
status : 1
taskId : 145187
customerMan :
orderTime :
suborderId : */

 private int amount,id,statisticalType,status;
 private String brandCode,createTime,brandName,reason,customerId,taskId;
 private String userId,userName,customerMan,orderTime,suborderId;
    public int getAmount() {
        return amount;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public int getStatisticalType() {
        return statisticalType;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerMan() {
        return customerMan;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSuborderId() {
        return suborderId;
    }

    /**
     * customerName is not among the sample keys, and its getter returns null until the field is
     * filled.
     */
    private String customerName;
}
