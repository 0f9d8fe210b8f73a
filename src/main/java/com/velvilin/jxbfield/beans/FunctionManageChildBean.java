/*
 * Mutable record of one function-menu entry, holding its id, names, icon, owning top-level menu
 * name and red-dot flag; every method only gets or sets one field.
 */
package com.velvilin.jxbfield.beans;

/**
 * 功能菜单里的一项（getResourceByUserId 的 subMenu），本地缓存于 FUNCTION_MANAGE_CHILD_BEAN，
 * parentName 记所属一级菜单名，供离线时按它重新分组。
 */
public class FunctionManageChildBean extends BaseBean {

    /**
     * Boxed Long, so it reads null until a row key is assigned, while id defaults to 0; the two
     * are separate keys.
     */
    private Long rowId;  //本地主键
    private int id;  //功能id
    private String name;
    private String engName;  //英文名
    private String icon;
    private String parentName;  //所属一级菜单
    /**
     * Plain boolean, so an entry built without setting it has no red dot.
     */
    private boolean unreadRedPoint;  //是否显示红点

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isUnreadRedPoint() {
        return unreadRedPoint;
    }

    public void setUnreadRedPoint(boolean unreadRedPoint) {
        this.unreadRedPoint = unreadRedPoint;
    }
}
