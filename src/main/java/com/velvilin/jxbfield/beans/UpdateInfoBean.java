/*
 * Pairs the integer num with the text of one update entry. Both fields have plain getters and
 * setters.
 */
package com.velvilin.jxbfield.beans;

/**
 * <p>
 * 更新信息Bean--商圈
 * </p>
 * 
 */

public class UpdateInfoBean extends BaseBean{

    /**
     * Defaults to 0 when never set.
     */
    private int num;
    private String updateInfo; //更新的内容

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
