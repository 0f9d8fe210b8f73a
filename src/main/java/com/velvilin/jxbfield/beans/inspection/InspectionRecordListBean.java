/*
 * A summary row for one inspection: id, inspector name and organisation, start time, time in
 * store, address, and a small ResultBean with owner and total score. Values are only stored and
 * returned.
 */
package com.velvilin.jxbfield.beans.inspection;

import com.velvilin.jxbfield.beans.BaseBean;

/** 客户的一条巡检记录。 */
public class InspectionRecordListBean extends BaseBean {
    private String id;
    private String userName;
    private String orgName;
    private String beginTime;
    /**
     * This class gives no unit for inTime; the detail bean documents its own inTime field, which
     * has the same name, as seconds.
     */
    private int inTime;
    private String address;
    /**
     * Null until setResult runs, so calling getResult().getSumScore() on an unfilled row throws
     * NullPointerException.
     */
    private ResultBean result;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public int getInTime() {
        return inTime;
    }

    public void setInTime(int inTime) {
        this.inTime = inTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** 巡检结果：店主与总分。 */
    public static class ResultBean extends BaseBean {
        /**
         * A reduced result with only ownerName and sumScore and no per-label detail list.
         */
        private String ownerName;
        private double sumScore;

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public double getSumScore() {
            return sumScore;
        }

        public void setSumScore(double sumScore) {
            this.sumScore = sumScore;
        }
    }
}
