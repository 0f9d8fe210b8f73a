/*
 * Holds one competing product as an int id, a className and a spec, each through plain accessors
 * with no checks; id defaults to 0 when unset, and spec is kept as a String, not a number.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 网点详情里的一个竞品。
 */
public class Competelist extends BaseBean {
    private int id;
    private String className;
    private String spec;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
