/*
 * Holds one reported item as id, name, num and spec through plain accessors. num and spec are
 * independent ints with no range check, so zero or negative counts are stored as given.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 上报的一项物料/陈列数量。
 */
public class MaterialParamBean extends BaseBean {
    private int id;
    private String name;
    private int num;
    private int spec;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSpec() {
        return spec;
    }

    public void setSpec(int spec) {
        this.spec = spec;
    }
}
