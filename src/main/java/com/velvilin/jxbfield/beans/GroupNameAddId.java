/*
 * Mutable row for a list of groups being renamed; unlike most beans here it does not extend
 * BaseBean.
 */
package com.velvilin.jxbfield.beans;

/**
 * 修改班组名称列表的一行：分组及其在列表里的序号，state 为 true 时处于编辑状态。
 */
public class GroupNameAddId {

    private int id;
    /**
     * Held as long, while the group ids in GroupingBean and FiltrateGroupingSupplierBean are int,
     * so copying from those widens without loss but copying back needs a cast.
     */
    private long groupId;
    private String name;
    private String description;
    private boolean state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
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

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
