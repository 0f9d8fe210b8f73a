/*
 * Holds one page of visit-plan results together with summary tallies. The outer bean carries four
 * integer counts and a detail object. The detail carries the page number, the overall row total
 * and the item rows for that page.
 */
package com.velvilin.jxbfield.beans;

import java.util.ArrayList;

/**
 * <p>
 * 获取外勤信息列表Bean
 * </p>
 * 
 */

public class VisitPlanListBean extends BaseBean{

    /**
     * Null until set, and rows are reached through getDetail().getRows(), so both levels need null
     * checks.
     */
    private VisitPlanListDetail detail;

    private int loseVisit;  //漏访
    private int noVisit;   //计划外
    private int totalSchedule; //总数量
    private int visited;    //已访

    public VisitPlanListDetail getDetail() {
        return detail;
    }

    public void setDetail(VisitPlanListDetail detail) {
        this.detail = detail;
    }

    public int getLoseVisit() {
        return loseVisit;
    }

    public void setLoseVisit(int loseVisit) {
        this.loseVisit = loseVisit;
    }

    public int getNoVisit() {
        return noVisit;
    }

    public void setNoVisit(int noVisit) {
        this.noVisit = noVisit;
    }

    public int getTotalSchedule() {
        return totalSchedule;
    }

    public void setTotalSchedule(int totalSchedule) {
        this.totalSchedule = totalSchedule;
    }

    public int getVisited() {
        return visited;
    }

    public void setVisited(int visited) {
        this.visited = visited;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing VisitPlanListBean and
     * cannot be created without one.
     */
    public class VisitPlanListDetail{
        private int pageNum;
        private int total;
        /**
         * Null when no rows were set, so check before iterating.
         */
        private ArrayList<VisitPlanListItemBean> rows;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<VisitPlanListItemBean> getRows() {
            return rows;
        }

        public void setRows(ArrayList<VisitPlanListItemBean> rows) {
            this.rows = rows;
        }
    }
}
