/*
 * Board data made of three lists of rows, one list per nested type: distance rows, order rows and
 * visit statistics rows. Each nested class is static and Serializable and is reached through the
 * matching list on BillBoard. BillBoard itself neither implements Serializable nor extends
 * BaseBean, so it cannot be written with Java serialization even though its rows can. Field names
 * use snake_case, so any mapper that matches fields by name will expect those exact keys.
 */
package com.velvilin.jxbfield.beans;

import java.io.Serializable;
import java.util.List;

public class BillBoard {
    // 距离
    private List<DistanceBean> distance;
    // 订单
    private List<OrderBean> order;
    // 拜访
    private List<VisitBoardBean> visit;

    /**
     * Each getter returns the stored list itself, so changes made by callers show up in the board.
     * Any of the three lists is null until set.
     */
    public List<DistanceBean> getDistance() {
        return distance;
    }

    public void setDistance(List<DistanceBean> distance) {
        this.distance = distance;
    }

    public List<OrderBean> getOrder() {
        return order;
    }

    public void setOrder(List<OrderBean> order) {
        this.order = order;
    }

    public List<VisitBoardBean> getVisit() {
        return visit;
    }

    public void setVisit(List<VisitBoardBean> visit) {
        this.visit = visit;
    }

    /**
     * Visit statistics row. Its counters are Integer wrappers, not ints, so each can be null when
     * no value was given, and unboxing one into an int, for example int n = row.getVisited(),
     * throws NullPointerException in that case.
     */
    public static class VisitBoardBean implements Serializable {
        private String org_name;
        private String org_id;
        /**
         * assist through visit_distance are all nullable Integer counts with no checks. The class
         * never relates them, so for example visited plus not_visit is not forced to equal
         * plan_count.
         */
        private Integer assist;
        private Integer mht_count;
        private Integer plan_count;
        private Integer plan_count_day;
        private Integer not_visit;
        private Integer visited;
        private Integer lose_visit;
        private Integer tmp_visit;
        private Integer avg_time;
        private Integer avg_visit;
        /**
         * plan_visit_rate and fre_visit_rate are integers, so they hold no fractional part; a
         * value like 87.5 cannot be stored here.
         */
        private Integer plan_visit_rate;
        private Integer fre_visit_rate;
        private Integer comments;
        private Integer visit_time;
        private Integer tmp_time;
        private Integer lose_point;
        private Integer frequency;
        private Integer visit_freq;
        /**
         * visit_distance is an Integer, so a distance with a fractional part cannot be held here;
         * whoever sets it supplies a whole number.
         */
        private Integer visit_distance;
        /**
         * The employee identity fields are strings; emp_status is text rather than a number, so
         * comparisons must use equals, not ==.
         */
        private String emp_name;
        private String emp_phone;
        private String emp_pos;
        private String emp_id;
        private String emp_status;
        /**
         * tmp_work is typed Object, so it holds whatever the filler supplies, and callers must
         * check its runtime type before casting.
         */
        private Object tmp_work;

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        public Integer getAssist() {
            return assist;
        }

        public void setAssist(Integer assist) {
            this.assist = assist;
        }

        public Integer getMht_count() {
            return mht_count;
        }

        public void setMht_count(Integer mht_count) {
            this.mht_count = mht_count;
        }

        public Integer getPlan_count() {
            return plan_count;
        }

        public void setPlan_count(Integer plan_count) {
            this.plan_count = plan_count;
        }

        public Integer getPlan_count_day() {
            return plan_count_day;
        }

        public void setPlan_count_day(Integer plan_count_day) {
            this.plan_count_day = plan_count_day;
        }

        public Integer getNot_visit() {
            return not_visit;
        }

        public void setNot_visit(Integer not_visit) {
            this.not_visit = not_visit;
        }

        public Integer getVisited() {
            return visited;
        }

        public void setVisited(Integer visited) {
            this.visited = visited;
        }

        public Integer getLose_visit() {
            return lose_visit;
        }

        public void setLose_visit(Integer lose_visit) {
            this.lose_visit = lose_visit;
        }

        public Integer getTmp_visit() {
            return tmp_visit;
        }

        public void setTmp_visit(Integer tmp_visit) {
            this.tmp_visit = tmp_visit;
        }

        public Integer getAvg_time() {
            return avg_time;
        }

        public void setAvg_time(Integer avg_time) {
            this.avg_time = avg_time;
        }

        public Integer getAvg_visit() {
            return avg_visit;
        }

        public void setAvg_visit(Integer avg_visit) {
            this.avg_visit = avg_visit;
        }

        public Integer getPlan_visit_rate() {
            return plan_visit_rate;
        }

        public void setPlan_visit_rate(Integer plan_visit_rate) {
            this.plan_visit_rate = plan_visit_rate;
        }

        public Integer getFre_visit_rate() {
            return fre_visit_rate;
        }

        public void setFre_visit_rate(Integer fre_visit_rate) {
            this.fre_visit_rate = fre_visit_rate;
        }

        public Integer getComments() {
            return comments;
        }

        public void setComments(Integer comments) {
            this.comments = comments;
        }

        public Integer getVisit_time() {
            return visit_time;
        }

        public void setVisit_time(Integer visit_time) {
            this.visit_time = visit_time;
        }

        public Integer getTmp_time() {
            return tmp_time;
        }

        public void setTmp_time(Integer tmp_time) {
            this.tmp_time = tmp_time;
        }

        public Integer getLose_point() {
            return lose_point;
        }

        public void setLose_point(Integer lose_point) {
            this.lose_point = lose_point;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public void setFrequency(Integer frequency) {
            this.frequency = frequency;
        }

        public Integer getVisit_freq() {
            return visit_freq;
        }

        public void setVisit_freq(Integer visit_freq) {
            this.visit_freq = visit_freq;
        }

        public Integer getVisit_distance() {
            return visit_distance;
        }

        public void setVisit_distance(Integer visit_distance) {
            this.visit_distance = visit_distance;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public String getEmp_phone() {
            return emp_phone;
        }

        public void setEmp_phone(String emp_phone) {
            this.emp_phone = emp_phone;
        }

        public String getEmp_pos() {
            return emp_pos;
        }

        public void setEmp_pos(String emp_pos) {
            this.emp_pos = emp_pos;
        }

        public String getEmp_id() {
            return emp_id;
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

        public String getEmp_status() {
            return emp_status;
        }

        public void setEmp_status(String emp_status) {
            this.emp_status = emp_status;
        }

        public Object getTmp_work() {
            return tmp_work;
        }

        public void setTmp_work(Object tmp_work) {
            this.tmp_work = tmp_work;
        }
    }

    /**
     * Distance ranking row. distance and rank are nullable Integers, and rank is stored as given
     * rather than computed from distance.
     */
    public static class DistanceBean implements Serializable {
        private String emp_id;
        /**
         * create_date is kept as an unparsed string; the class does no date handling or format
         * checks.
         */
        private String create_date;
        private Integer distance;
        private Integer rank;
        private String emp_name;
        /**
         * emp_avatar is Object here but String in OrderBean, so code that reads avatars from both
         * row types cannot share one cast.
         */
        private Object emp_avatar;

        public String getEmp_id() {
            return emp_id;
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public Integer getDistance() {
            return distance;
        }

        /**
         * Accepts null, which clears the value; nothing checks for negative distances.
         */
        public void setDistance(Integer distance) {
            this.distance = distance;
        }

        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public Object getEmp_avatar() {
            return emp_avatar;
        }

        public void setEmp_avatar(Object emp_avatar) {
            this.emp_avatar = emp_avatar;
        }
    }

    /**
     * Order ranking row with a Double amount and nullable Integer counts. As in the other rows,
     * rank is only stored, not derived.
     */
    public static class OrderBean implements Serializable {
        private Double amount;
        private String emp_avatar;
        private String emp_id;
        private String emp_name;
        /**
         * num and order_count are separate counts; nothing here keeps them consistent.
         */
        private Integer num;
        private Integer order_count;
        private Integer rank;

        /**
         * getAmount returns the wrapper, which is null until an amount is set; assigning it to a
         * double in that state throws NullPointerException.
         */
        public Double getAmount() {
            return amount;
        }

        /**
         * Takes a primitive double and autoboxes it on store, so any amount set through this
         * method is non-null. Passing a null Double here fails with NullPointerException during
         * unboxing at the call site.
         */
        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getEmp_avatar() {
            return emp_avatar;
        }

        public void setEmp_avatar(String emp_avatar) {
            this.emp_avatar = emp_avatar;
        }

        public String getEmp_id() {
            return emp_id;
        }

        public void setEmp_id(String emp_id) {
            this.emp_id = emp_id;
        }

        public String getEmp_name() {
            return emp_name;
        }

        public void setEmp_name(String emp_name) {
            this.emp_name = emp_name;
        }

        public Integer getNum() {
            return num;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public Integer getOrder_count() {
            return order_count;
        }

        public void setOrder_count(Integer order_count) {
            this.order_count = order_count;
        }

        /**
         * Rank is whatever the source supplies; equal ranks or gaps are kept as given.
         */
        public Integer getRank() {
            return rank;
        }

        public void setRank(Integer rank) {
            this.rank = rank;
        }
    }
}
