/*
 * Describes one row of the terminal order list. Ids, dates, people and the amount come as Strings,
 * while status, payment status and the scan flag are integer codes. Only getters are exposed.
 */
package com.velvilin.jxbfield.beans;

/**
 * <p>
 * 终端系统 订单列表Bean
 * </p>
 * 
 */

public class TerminalOrderRecordBean extends BaseBean{

    private String suborderId; //订单编号
    private String insertTime; //下单日期
    private String deliverName; //配送员
    private String operator; //操作人，下单人
    /**
     * A preformatted label. The numeric status below carries the same states as an int for
     * branching.
     */
    private String statusMsg; //订单状态,top显示//1:已下单未接单,2:已接单配送中,3:已拒绝已退款,4:已签收未评价,5:已签收已评价
    private int status; //订单状态，item显示描述//1:已下单未接单,2:已接单配送中,3:已拒绝已退款,4:已签收未评价,5:已签收已评价
    private int paymentStatus; //收单状态,0:待付款，1：已确认，2：制单中  3:已审核 4:业务回退,当业务回退时，当前单不在派车单中显示，终端业务可以修改该订单，并且重新确认，重新进入审核节点, 10:被取消,item状态描述切换
    /**
     * An int code, not a boolean, so it is tested by comparing values.
     */
    private int isScan; //是否标品，全非标时显示，右上角标品icon的显示
    /**
     * The amount is a String, so any arithmetic or sorting needs parsing first.
     */
    private String total; //金额，总额

    public String getSuborderId() {
        return suborderId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getDeliverName() {
        return deliverName;
    }

    public String getOperator() {
        return operator;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public int getStatus() {
        return status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getIsScan() {
        return isScan;
    }

    public String getTotal() {
        return total;
    }
}
