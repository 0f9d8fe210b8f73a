/*
 * Holds one stock entry as id, num, spec and name with plain accessors. num and spec are stored
 * side by side and never derived from each other here, so keeping them consistent falls to the
 * caller.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/** 上报的一个产品库存：产品 id、数量（最小单位）与折成大单位的数量。 */
public class InventoryParamBean extends BaseBean {
    private int id;
    private int num;
    private int spec;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
