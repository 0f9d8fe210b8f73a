/*
 * Carries one charge-off record for a customer: applyHxMoney and realHxMoney amounts, hxPersonNum,
 * a process number, an end time, hxMonth, and a list of HxDetailBean rows. Every value, amounts
 * included, is a String, so any arithmetic or comparison needs parsing by the caller, and nothing
 * here checks that the rows add up to the totals. Both classes are plain getter and setter pairs;
 * the detail list is kept by reference and is null until set.
 */
package com.velvilin.jxbfield.beans.salary;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.List;

public class SalaryChargeOffRecordListBean extends BaseBean {
    /**
     * applyHxMoney : 47758.73
     * hxPersonNum : 1
     * realHxMoney : 47664.96
     * processNumber : RZ_BT_20180110_1002173_00002
     * endTime : 2018-01-10
     * hxMonth : 2017-12
     * hxDetail : [{"realHxMoney":189,"position":"30","sysDayNum":100,"yfWages":189,"finalMoney":189,"applyMoney":189,"deduction":0,"realWages":189,"departMent":"50"}]
     */

    private String applyHxMoney;
    private String hxPersonNum;
    /**
     * In the sample above realHxMoney is 93.77 below applyHxMoney (47664.96 against 47758.73), so
     * the two are distinct values and one cannot stand in for the other.
     */
    private String realHxMoney;
    private String processNumber;
    private String endTime;
    /**
     * customerName and customerId do not appear in the sample keys; on an instance where they were
     * never set, both getters return null.
     */
    private String customerName;
    private String customerId;
    private String hxMonth;
    /**
     * Stored as the caller's own list reference, so adding to the list returned by getHxDetail
     * changes this record; an empty list and null are different states.
     */
    private List<HxDetailBean> hxDetail;

    public String getApplyHxMoney() {
        return applyHxMoney;
    }

    public void setApplyHxMoney(String applyHxMoney) {
        this.applyHxMoney = applyHxMoney;
    }

    public String getHxPersonNum() {
        return hxPersonNum;
    }

    public void setHxPersonNum(String hxPersonNum) {
        this.hxPersonNum = hxPersonNum;
    }

    public String getRealHxMoney() {
        return realHxMoney;
    }

    public void setRealHxMoney(String realHxMoney) {
        this.realHxMoney = realHxMoney;
    }

    public String getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(String processNumber) {
        this.processNumber = processNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHxMonth() {
        return hxMonth;
    }

    public void setHxMonth(String hxMonth) {
        this.hxMonth = hxMonth;
    }

    public List<HxDetailBean> getHxDetail() {
        return hxDetail;
    }

    public void setHxDetail(List<HxDetailBean> hxDetail) {
        this.hxDetail = hxDetail;
    }

    /**
     * One detail row; unlike the outer class it does not extend BaseBean, so it inherits nothing
     * from that type.
     */
    public static class HxDetailBean {
        /**
         * realHxMoney : 189
         * position : 30
         * sysDayNum : 100
         * yfWages : 189
         * finalMoney : 189
         * applyMoney : 189
         * deduction : 0
         * realWages : 189
         * departMent : 50
         */

        private String realHxMoney;
        /**
         * position and departMent are kept as the strings given; the sample holds numeric text in
         * them, which this class does not interpret.
         */
        private String position;
        private String sysDayNum;
        private String yfWages;
        /**
         * userNum and userName are not in the sample keys, and their getters return null until
         * set.
         */
        private String userNum;
        private String userName;
        /**
         * In the sample realHxMoney, yfWages, finalMoney, applyMoney and realWages are all 189
         * with deduction 0, so it shows no difference between them, and no field here is derived
         * from another.
         */
        private String finalMoney;
        private String applyMoney;
        private String deduction;
        private String realWages;
        private String departMent;

        public String getUserNum() {
            return userNum;
        }

        public void setUserNum(String userNum) {
            this.userNum = userNum;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDepartMent() {
            return departMent;
        }

        public void setDepartMent(String departMent) {
            this.departMent = departMent;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSysDayNum() {
            return sysDayNum;
        }

        public void setSysDayNum(String sysDayNum) {
            this.sysDayNum = sysDayNum;
        }

        public String getApplyMoney() {
            return applyMoney;
        }

        public void setApplyMoney(String applyMoney) {
            this.applyMoney = applyMoney;
        }

        public String getFinalMoney() {
            return finalMoney;
        }

        public void setFinalMoney(String finalMoney) {
            this.finalMoney = finalMoney;
        }

        public String getDeduction() {
            return deduction;
        }

        public void setDeduction(String deduction) {
            this.deduction = deduction;
        }

        public String getRealHxMoney() {
            return realHxMoney;
        }

        public void setRealHxMoney(String realHxMoney) {
            this.realHxMoney = realHxMoney;
        }

        public String getYfWages() {
            return yfWages;
        }

        public void setYfWages(String yfWages) {
            this.yfWages = yfWages;
        }

        public String getRealWages() {
            return realWages;
        }

        public void setRealWages(String realWages) {
            this.realWages = realWages;
        }
    }
}
