package com.velvilin.jxbfield.beans.task;

/**
 * An entry of the task management menu: its icon resource and its name.
 */
public class TaskManageFunctionBean {
    private int icon;
    private String name;

    public TaskManageFunctionBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
