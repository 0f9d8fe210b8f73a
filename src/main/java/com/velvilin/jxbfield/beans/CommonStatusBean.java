/*
 * Carries one filter option with setters and a two-argument constructor; nothing is derived from
 * its fields.
 */
package com.velvilin.jxbfield.beans;

/**
 * 筛选用的状态项：状态码、显示名称、是否选中
 */
public class CommonStatusBean extends BaseBean {

    private int code;
    private String name;
    /**
     * The field is named isChecked, but its accessors are isChecked and setChecked, so
     * getter-based serializers expose the property as checked.
     */
    private boolean isChecked;

    public CommonStatusBean() {
    }

    public CommonStatusBean(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
