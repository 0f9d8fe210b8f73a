/*
 * With getters only, name and number change only by reflection and otherwise stay null and 0.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 产品的一级换算（changeInfo 数组的一项）：单位名和它含的数量
 */
public class ChangeInfoBean extends BaseBean {

    private String name;
    private int number;

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
