/*
 * Describes one task inside a plan task: its name, content, score, category, flags and the brands
 * it covers. Only setBrandList does more than store its argument; it turns any List into an
 * ArrayList so that getBrandList can return the concrete type.
 */
package com.velvilin.jxbfield.beans.task;

import java.util.ArrayList;
import java.util.List;
import com.velvilin.jxbfield.beans.BaseBean;

/**
 * One task row of a plan task started for a person or unit.
 */
public class AddTaskByPersonUnitBean extends BaseBean {
    private String taskName;
    private String taskContent;
    private int taskScore;
    private String category;
    private int categoryId;
    private int statisticsStatus;
    private boolean pickUp;
    private boolean temporaryTask;
    /**
     * Declared as ArrayList rather than List, so the setter must convert other list types before
     * storing them.
     */
    private ArrayList<TaskBrandBean> brandList;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public int getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(int taskScore) {
        this.taskScore = taskScore;
    }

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

    public int getStatisticsStatus() {
        return statisticsStatus;
    }

    public void setStatisticsStatus(int statisticsStatus) {
        this.statisticsStatus = statisticsStatus;
    }

    public boolean isPickUp() {
        return pickUp;
    }

    public void setPickUp(boolean pickUp) {
        this.pickUp = pickUp;
    }

    public boolean isTemporaryTask() {
        return temporaryTask;
    }

    public void setTemporaryTask(boolean temporaryTask) {
        this.temporaryTask = temporaryTask;
    }

    public ArrayList<TaskBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<TaskBrandBean> brandList) {
        // Null or an ArrayList is stored as given, so a caller's ArrayList is shared and later
        // changes to it show here. Any other List, say a two-element LinkedList, is copied into a
        // new two-element ArrayList.
        this.brandList = (brandList == null || brandList instanceof ArrayList) ? (ArrayList<TaskBrandBean>) brandList : new ArrayList<>(brandList);
    }
}
