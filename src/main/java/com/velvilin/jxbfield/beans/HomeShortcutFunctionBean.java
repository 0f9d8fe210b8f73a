/*
 * Mutable record of one home-page shortcut. It has the same fields as FunctionManageChildBean
 * except the parent menu name and red-dot flag, and only plain getters and setters.
 */
package com.velvilin.jxbfield.beans;

/**
 * 首页快捷功能（getShortcutByUserId 返回的一项），本地缓存于 HOME_SHORTCUT_FUNCTION_BEAN。
 */
public class HomeShortcutFunctionBean extends BaseBean {

    /**
     * Boxed, so it stays null until a key is set, separate from the int function id.
     */
    private Long rowId;  //本地主键
    private int id;  //功能id
    private String name;
    private String engName;  //英文名
    private String icon;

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
}
