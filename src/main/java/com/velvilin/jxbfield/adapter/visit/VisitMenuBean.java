/*
 * Plain data holder for one tab of the visit page: its name, count and whether it is selected,
 * each with a getter and setter and no checks.
 */
package com.velvilin.jxbfield.adapter.visit;

/**
 * 立即拜访页的一个页签：名称、数量、是否选中。
 */
public class VisitMenuBean {
    private String name;
    private int num;
    private boolean status;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
