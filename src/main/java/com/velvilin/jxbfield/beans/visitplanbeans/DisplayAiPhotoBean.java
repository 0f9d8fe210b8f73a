/*
 * Describes one photo in the display recognition flow: a log id, the photo URL, the recognition
 * and competitor recognition result strings, the original image and a selection flag. Unlike most
 * beans in this package it does not extend BaseBean, so it cannot be passed where a BaseBean is
 * required.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

public class DisplayAiPhotoBean {
    private String  logId;
    private String  photoUrl;
    private String  results;      //识别结果
    private String  competeResults; //竞品识别结果
    private String  remakePhoto;  //原图
    /**
     * This is a primitive boolean, so a new instance starts unselected (false); its getter follows
     * the isSelected naming used for booleans.
     */
    private boolean selected;    //是否被选中

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public String getCompeteResults() {
        return competeResults;
    }

    public void setCompeteResults(String competeResults) {
        this.competeResults = competeResults;
    }

    public String getRemakePhoto() {
        return remakePhoto;
    }

    public void setRemakePhoto(String remakePhoto) {
        this.remakePhoto = remakePhoto;
    }
}
