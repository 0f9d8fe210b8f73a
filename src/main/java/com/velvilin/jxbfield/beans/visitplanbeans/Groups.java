/*
 * Holds an int id and a name; unlike Labels it keeps identity equals, so two Groups with equal ids
 * still differ.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 网点所属的一个分组。
 */
public class Groups extends BaseBean {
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
