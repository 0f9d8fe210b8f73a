/*
 * A bean holding a single int superviseId with a getter and a setter.
 */
package com.velvilin.jxbfield.activities.salary;

import com.velvilin.jxbfield.beans.BaseBean;

public class ParamBeanTwo extends BaseBean {
    private int superviseId;

    public int getSuperviseId() {
        return superviseId;
    }

    public void setSuperviseId(int superviseId) {
        this.superviseId = superviseId;
    }
}
