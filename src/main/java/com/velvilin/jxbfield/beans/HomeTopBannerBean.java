/*
 * Record of twelve String figures such as schedule, visit, client and order counts, totals, a
 * payedAmount and orderDeliverNums. Every value is text, so callers must parse it before doing
 * arithmetic and must handle null or non-numeric content themselves.
 */
package com.velvilin.jxbfield.beans;

public class HomeTopBannerBean extends BaseBean {
    private String totalSchedule;
    private String visited;
    private String noVisit;
    private String loseVisit;
    private String totalClientCount;
    private String newAddClient;
    private String orderCount;
    private String delete;
    private String num;
    private String total;
    private String payedAmount;
    private String orderDeliverNums;

    /**
     * Only totalClientCount and newAddClient have setters; the other ten fields can be read but
     * not changed through this class.
     */
    public void setTotalClientCount(String totalClientCount) {
        this.totalClientCount = totalClientCount;
    }

    public void setNewAddClient(String newAddClient) {
        this.newAddClient = newAddClient;
    }

    public String getTotalSchedule() {
        return totalSchedule;
    }

    public String getVisited() {
        return visited;
    }

    public String getNoVisit() {
        return noVisit;
    }

    public String getLoseVisit() {
        return loseVisit;
    }

    public String getTotalClientCount() {
        return totalClientCount;
    }

    public String getNewAddClient() {
        return newAddClient;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getDelete() {
        return delete;
    }

    public String getNum() {
        return num;
    }

    public String getTotal() {
        return total;
    }

    /**
     * payedAmount is a String, so parse it with a decimal type such as BigDecimal if amounts may
     * carry fractions.
     */
    public String getPayedAmount() {
        return payedAmount;
    }

    public String getOrderDeliverNums() {
        return orderDeliverNums;
    }
}
