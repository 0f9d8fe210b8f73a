/*
 * Holds one double total that reads 0.0 when absent; format it before display, since a double can
 * show values like 0.30000000000000004.
 */
package com.velvilin.jxbfield.beans;

/**
 * 工作台：终端广告申请的总金额（gateway/customerAd/apply/sumManagerTotalMoney）
 */
public class WorkBenchMoneyBean {
    private double totalMoney;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }
}
