/*
 * Stores one picture entry of a visit plan: a position, a numeric status, a required flag, two URL
 * strings (pictureUrl and netPictureUrl), a file name and a result text. The class only stores
 * values. The required flag is exposed through two accessor pairs, isNeed/setNeed and
 * getIsNeed/setIsNeed, which share one field.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

public class VisitPlanPictureBean extends BaseBean {

    /**
     * Position is a long rather than an int, so code that uses it as a list index must narrow it
     * with a cast.
     */
    private long position;
    private int status;
    /**
     * With the no-argument constructor this flag starts false and position and status start at 0,
     * while every String starts null.
     */
    private boolean isNeed;
    private String pictureUrl;
    private String netPictureUrl;
    private String pictureName;
    private String result;

    public VisitPlanPictureBean(long position, int status, boolean isNeed, String pictureUrl, String netPictureUrl, String pictureName, String result) {
        this.position = position;
        this.status = status;
        this.isNeed = isNeed;
        this.pictureUrl = pictureUrl;
        this.netPictureUrl = netPictureUrl;
        this.pictureName = pictureName;
        this.result = result;
    }

    public VisitPlanPictureBean() {
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public void setNeed(boolean isNeed) {
        this.isNeed = isNeed;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getNetPictureUrl() {
        return netPictureUrl;
    }

    public void setNetPictureUrl(String netPictureUrl) {
        this.netPictureUrl = netPictureUrl;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * This reads the same field as isNeed(), so a change made through either setNeed or setIsNeed
     * is seen by both getters.
     */
    public boolean getIsNeed() {
        return isNeed;
    }

    public void setIsNeed(boolean isNeed) {
        this.isNeed = isNeed;
    }
}
