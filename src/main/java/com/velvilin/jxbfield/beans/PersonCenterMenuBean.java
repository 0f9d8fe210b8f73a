/*
 * Mutable menu row for the personal centre; like GroupNameAddId it does not extend BaseBean, and
 * it holds the icon as an int.
 */
package com.velvilin.jxbfield.beans;

/**
 * 个人中心菜单项：行号、图标、名称，功能设置行还带开关状态。
 */
public class PersonCenterMenuBean {

    private long id;
    private int menuIcon;
    private String menuName;
    /**
     * Defaults to false, so a row built without setStatus reads as off.
     */
    private boolean status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
