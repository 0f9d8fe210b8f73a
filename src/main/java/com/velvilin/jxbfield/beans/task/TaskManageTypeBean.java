/*
 * Holds one category as an int id and a name with plain accessors; id defaults to 0 when unset, so
 * 0 cannot be told apart from an id that was never filled in.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A task category (id and name).
 */
public class TaskManageTypeBean extends BaseBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
