/*
 * Mutable holder for one group and the clients picked in it; it has no logic, and each method
 * reads or writes a single field.
 */
package com.velvilin.jxbfield.beans;

import java.util.ArrayList;

/** 客户分组（或按拜访频次归出的一组）及组里选中的客户。 */
public class GroupingBean extends BaseBean {
    private int groupId;
    private String name;
    private String description;
    /**
     * Primitive int, so a group not built from a visit frequency reads 0 here rather than null.
     */
    private int frequency;
    private boolean checked;
    /**
     * Null until setClientList is called; the getter returns this same list, so edits through it
     * change the bean.
     */
    private ArrayList<ClientListBean> clientList;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<ClientListBean> getClientList() {
        return clientList;
    }

    public void setClientList(ArrayList<ClientListBean> clientList) {
        this.clientList = clientList;
    }
}
