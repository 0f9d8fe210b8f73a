/*
 * Pairs a tab name with a selection flag that starts false; nothing here clears other tabs when
 * one is selected.
 */
package com.velvilin.jxbfield.beans.task;

public class CommonTabMenuBean {
    private String name;
    private boolean selectStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }
}
