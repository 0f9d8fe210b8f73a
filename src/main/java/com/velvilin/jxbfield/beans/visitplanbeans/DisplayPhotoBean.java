/*
 * Tracks one display photo: its item position, a local path, a network path, and an int status
 * whose codes, per the comment beside it, tell whether materials can be saved for it. The class
 * extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class DisplayPhotoBean extends BaseBean {
    private long   position;//品项位置
    private String localPicturePath;//本地照片地址
    private String netPicturePath;//网络照片地址
    /**
     * Status defaults to 0 when it is never set, which the comment beside it marks as a case where
     * materials cannot be saved.
     */
    private int    status;//0-网络数据无法识别，无法保存物料 1-正常--可编辑保存物料 2-无法获取数量，无法保存物料

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getLocalPicturePath() {
        return localPicturePath;
    }

    public void setLocalPicturePath(String localPicturePath) {
        this.localPicturePath = localPicturePath;
    }

    public String getNetPicturePath() {
        return netPicturePath;
    }

    public void setNetPicturePath(String netPicturePath) {
        this.netPicturePath = netPicturePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
