/*
 * Per-month chart row: statMonth is a string label, and total, quantity and refundAmount are ints
 * that read 0 when unset. Here total is an int, unlike the String total of DataStaticBean, so
 * values moved between the two need conversion.
 */
package com.velvilin.jxbfield.beans;

public class DataStaticChartBean extends BaseBean {
    private String statMonth;
    private int total;
    private int quantity;
    private int refundAmount;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getStatMonth() {
        return statMonth;
    }

    public void setStatMonth(String statMonth) {
        this.statMonth = statMonth;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
