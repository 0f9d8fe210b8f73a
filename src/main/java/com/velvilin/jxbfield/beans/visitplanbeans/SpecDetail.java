/*
 * Holds three name/number pairs labelled min, center and max. Each pair is stored independently,
 * with no ordering check between the numbers. The class extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class SpecDetail extends BaseBean {
    private String center_name;
    /**
     * The numbers are primitive ints, so an unset one reads 0. Because min_number, center_number
     * and max_number are never compared, a value such as min 5 with max 3 is stored as given.
     */
    private int    center_number;
    private String max_name;
    private int    max_number;
    private String min_name;
    private int    min_number;

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }

    public String getCenter_name() {
        return center_name;
    }

    public void setCenter_number(int center_number) {
        this.center_number = center_number;
    }

    public int getCenter_number() {
        return center_number;
    }

    public void setMax_name(String max_name) {
        this.max_name = max_name;
    }

    public String getMax_name() {
        return max_name;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }

    public int getMax_number() {
        return max_number;
    }

    public void setMin_name(String min_name) {
        this.min_name = min_name;
    }

    public String getMin_name() {
        return min_name;
    }

    public void setMin_number(int min_number) {
        this.min_number = min_number;
    }

    public int getMin_number() {
        return min_number;
    }

}
