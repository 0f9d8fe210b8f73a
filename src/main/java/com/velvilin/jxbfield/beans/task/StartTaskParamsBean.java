/*
 * Request body for starting plan tasks for one person or unit. It names who starts the tasks and
 * who performs them, the period with its year and month, and the list of task rows. Each
 * TaskListBean carries a category, text, score, statistical type, an overall amount and amounts
 * for each brand in BrandListBean. It is a plain holder: unset ints read as 0 and unset references
 * as null.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * Body of a plan task started for a person or unit.
 */
public class StartTaskParamsBean extends BaseBean {
    /**
     * The user pair and the performer pair are set independently. As in PerformanceTaskDetailBean,
     * the performer's name field lacks the Name suffix.
     */
    private String userId;
    private String userName;
    private String performerId;
    private String performer;
    /**
     * An int code with no range enforced here. PerformanceTaskDetailBean lists 1, 2 and 3 for its
     * own period field.
     */
    private int period;
    private int taskYear;
    private int taskMonth;
    private List<TaskListBean> taskList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getTaskYear() {
        return taskYear;
    }

    public void setTaskYear(int taskYear) {
        this.taskYear = taskYear;
    }

    public int getTaskMonth() {
        return taskMonth;
    }

    public void setTaskMonth(int taskMonth) {
        this.taskMonth = taskMonth;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /**
     * One task row of the request. It keeps fewer fields than StartTaskBean, its score is an int,
     * and the chosen category is carried as a name and an id.
     */
    public static class TaskListBean {
        private String category;
        private int categoryId;
        private String title;
        private String comment;
        private int score;
        private int statisticalType;
        /**
         * An overall amount and per-brand amounts can both be set, and nothing keeps them
         * consistent: brands of 10 and 20 do not make amount 30 unless the caller sets it.
         */
        private int amount;
        private List<BrandListBean> brandList;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getStatisticalType() {
            return statisticalType;
        }

        public void setStatisticalType(int statisticalType) {
            this.statisticalType = statisticalType;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        /**
         * Matches StartTaskBean.Condition field for field but is a separate type.
         */
        public static class BrandListBean {
            private String brandCode;
            private String brandName;
            private int amount;

            public String getBrandCode() {
                return brandCode;
            }

            public void setBrandCode(String brandCode) {
                this.brandCode = brandCode;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }
        }
    }
}
