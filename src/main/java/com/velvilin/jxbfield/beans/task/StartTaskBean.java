/*
 * Holds the editable state of one task row while a task is being started. That covers the chosen
 * check project and indicator, the projects on offer, the target figures, the brand or product
 * conditions and the score fields. CheckProject and its TaskIndicatorListBean describe what can be
 * chosen, and the row keeps the chosen pair in selectProject and selectIndicatorListBean.
 * Condition carries one brand or product with an amount and is reused by four lists. No method
 * here validates a combination; each setter stores its value as given.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * One task row on the start-task screen: the chosen check project and indicator, the targets of its calculation type, its score and the choices the row offers.
 */
public class StartTaskBean extends BaseBean {
    private int taskType; //1 绩效任务; 2 临时任务
    /**
     * Unlike taskType, taskStatus has no code list here, and it reads 0 when never set.
     */
    private int taskStatus;
    private String title;
    private String comment;
    /**
     * The score fields are doubles here, but TaskListBean.score in StartTaskParamsBean is an int.
     * Copying a row into that request therefore needs an explicit conversion, and a cast drops the
     * fraction: 12.5 becomes 12.
     */
    private double score; //任务权重
    private double residueScore; //可用权重
    private double usedScore; //已分配权重
    private int statisticalType; //1金额、2瓶数、3品项、4多个品牌
    private int calculateType; //1访销;2标签;3拉新;4赠酒;5促销
    /**
     * amount and clientAmount are stored independently; nothing here ties either one to
     * statisticalType or calculateType.
     */
    private int amount; //目标数量
    private int clientAmount; //目标网点数/人数/瓶数/场次
    /**
     * An int with no stated meaning here; it reads 0 when unset.
     */
    private int promotionNum;
    private String serviceCode; //终端类型
    /**
     * serviceName is set separately from serviceCode, and neither setter updates the other.
     */
    private String serviceName;
    private int type; //标签统计维度 1新增 2累计
    /**
     * typeName is likewise paired with type without being derived from it.
     */
    private String typeName;
    /**
     * Holds the chosen label object, which is null until set.
     */
    private TaskLabelBean label;
    /**
     * The chosen project and indicator are stored by reference. Nothing checks that the indicator
     * belongs to the project or that the project is in checkProjects.
     */
    private CheckProject selectProject;
    private CheckProject.TaskIndicatorListBean selectIndicatorListBean;
    /**
     * The projects offered for this row; null until set, and the getter returns this same list.
     */
    private List<CheckProject> checkProjects;
    private List<Condition> conditions; //品牌/品项及各自的目标数量
    private List<Condition> conditionList; //多个品牌共用一个目标数量
    /**
     * brands and products are two more Condition lists beside conditions and conditionList, and
     * each is stored and returned on its own.
     */
    private List<Condition> brands;
    private List<Condition> products;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getResidueScore() {
        return residueScore;
    }

    public void setResidueScore(double residueScore) {
        this.residueScore = residueScore;
    }

    public double getUsedScore() {
        return usedScore;
    }

    public void setUsedScore(double usedScore) {
        this.usedScore = usedScore;
    }

    public int getStatisticalType() {
        return statisticalType;
    }

    public void setStatisticalType(int statisticalType) {
        this.statisticalType = statisticalType;
    }

    public int getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(int calculateType) {
        this.calculateType = calculateType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getClientAmount() {
        return clientAmount;
    }

    public void setClientAmount(int clientAmount) {
        this.clientAmount = clientAmount;
    }

    public int getPromotionNum() {
        return promotionNum;
    }

    public void setPromotionNum(int promotionNum) {
        this.promotionNum = promotionNum;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public TaskLabelBean getLabel() {
        return label;
    }

    public void setLabel(TaskLabelBean label) {
        this.label = label;
    }

    public CheckProject getSelectProject() {
        return selectProject;
    }

    public void setSelectProject(CheckProject selectProject) {
        this.selectProject = selectProject;
    }

    public CheckProject.TaskIndicatorListBean getSelectIndicatorListBean() {
        return selectIndicatorListBean;
    }

    public void setSelectIndicatorListBean(CheckProject.TaskIndicatorListBean selectIndicatorListBean) {
        this.selectIndicatorListBean = selectIndicatorListBean;
    }

    public List<CheckProject> getCheckProjects() {
        return checkProjects;
    }

    public void setCheckProjects(List<CheckProject> checkProjects) {
        this.checkProjects = checkProjects;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public List<Condition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<Condition> conditionList) {
        this.conditionList = conditionList;
    }

    public List<Condition> getBrands() {
        return brands;
    }

    public void setBrands(List<Condition> brands) {
        this.brands = brands;
    }

    public List<Condition> getProducts() {
        return products;
    }

    public void setProducts(List<Condition> products) {
        this.products = products;
    }

    /**
     * A brand or product chosen for a row, with its target amount.
     */
    public static class Condition {
        /**
         * Has the same three fields as BrandListBean in StartTaskParamsBean, but the two are
         * distinct types, so copying between them goes field by field. A product entry also uses
         * brandCode and brandName, since Condition has no other fields.
         */
        private String brandCode;
        private String brandName;
        /**
         * Reads 0 when unset.
         */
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

    /**
     * A check project (category) with its indicators, as getCategoryList returns it.
     */
    public static class CheckProject {
        /**
         * Named like the categoryId and category fields of TaskListBean and
         * AddTaskByPersonUnitBean, where the name is carried as category; any copying between them
         * is done by the caller.
         */
        private int categoryId;
        private String categoryName;
        private List<TaskIndicatorListBean> taskIndicatorList;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<TaskIndicatorListBean> getTaskIndicatorList() {
            return taskIndicatorList;
        }

        public void setTaskIndicatorList(List<TaskIndicatorListBean> taskIndicatorList) {
            this.taskIndicatorList = taskIndicatorList;
        }

        /**
         * Choosing an indicator with indicatorType 2 points to the row's calculateType code 2. The
         * row does not copy the value automatically, so the caller must set calculateType itself.
         */
        public static class TaskIndicatorListBean {
            private int indicatorId;
            private String indicatorName;
            private int indicatorType; //calculateType 1访销;2标签;3拉新;4赠酒;5促销

            public int getIndicatorId() {
                return indicatorId;
            }

            public void setIndicatorId(int indicatorId) {
                this.indicatorId = indicatorId;
            }

            public String getIndicatorName() {
                return indicatorName;
            }

            public void setIndicatorName(String indicatorName) {
                this.indicatorName = indicatorName;
            }

            public int getIndicatorType() {
                return indicatorType;
            }

            public void setIndicatorType(int indicatorType) {
                this.indicatorType = indicatorType;
            }
        }
    }
}
