/*
 * Holds a label's id and name; equality and hashing use only id, so sets and maps ignore name.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 网点的一个标签。两个标签的 id 相同即视为同一标签（打标页据此去重）。
 */
public class Labels extends BaseBean {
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

    @Override
    public boolean equals(Object o) {
        // Two labels with the same id and different names are equal, so a HashSet keeps whichever
        // was added first.
        return o instanceof Labels && ((Labels) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals, which compares only id.
        return id;
    }
}
