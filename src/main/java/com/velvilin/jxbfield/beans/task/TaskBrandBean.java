/*
 * Carries one brand row of a task as four independent values with plain accessors; brandType and
 * number default to 0 when not set, and nothing here checks that brandCode and brandName belong
 * together.
 */
package com.velvilin.jxbfield.beans.task;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * A brand target of a task; brandType 1 marks a row whose brand is chosen from the list.
 */
public class TaskBrandBean extends BaseBean {
    private String brandCode;
    private String brandName;
    private int brandType;
    /**
     * number is an int with no bounds check, so a negative value is stored as given.
     */
    private int number;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandType() {
        return brandType;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
