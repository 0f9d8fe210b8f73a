/*
 * Holds one task entry: a name, performer id, head string, resId, and the int codes typeForm, num
 * and taskStatus. All members are plain getter and setter pairs with no range checks, so any int
 * is accepted.
 */
package com.velvilin.jxbfield.beans.task;

public class StartTaskNewBean {

    private String name;
    private String performerId;
    private String head;
    private int resId;
    /**
     * A new instance reads 0 here and in taskStatus, which matches the first listed code of each,
     * so an unset entry cannot be told apart from one set to 0.
     */
    private int typeForm;//0发起的单子 1被发起的单子
    private int num;//当前数量
    private int taskStatus;// 0 进行中的 1 审核中的 2 已完成

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTypeForm() {
        return typeForm;
    }

    public void setTypeForm(int typeForm) {
        this.typeForm = typeForm;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPerformerId() {
        return performerId;
    }

    public void setPerformerId(String performerId) {
        this.performerId = performerId;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
