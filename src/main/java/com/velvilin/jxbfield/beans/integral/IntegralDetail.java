/*
 * Holds one user's points summary as the service returns it. Apart from badgeNum, every value is
 * kept as a String, so the caller must parse the grade limits or point figures before comparing
 * them or doing arithmetic on them.
 */
package com.velvilin.jxbfield.beans.integral;

/**
 * 用户积分汇总（gateway/integral/user/getTotal）：等级、等级上下限、累计与当前积分、徽章数。
 */
public class IntegralDetail {

    private String grade;
    private String topLimit;
    private String lowerLimit;
    private String total;
    private String balance;
    /**
     * A primitive int, so a response without this field leaves 0 here rather than null, unlike the
     * String fields above.
     */
    private int badgeNum;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTopLimit() {
        return topLimit;
    }

    public void setTopLimit(String topLimit) {
        this.topLimit = topLimit;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }
}
