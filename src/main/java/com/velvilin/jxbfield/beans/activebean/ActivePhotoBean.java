/*
 * Describes one photo item of a sub-campaign: id, subCampaignId, status, name, a need value, a
 * remote url and a photoPath that can be changed alongside the url.
 */
package com.velvilin.jxbfield.beans.activebean;

import com.velvilin.jxbfield.beans.BaseBean;

public class ActivePhotoBean extends BaseBean{
    private int id;
    private int subCampaignId;
    private int status;
    private String name;
    private int need;
    private String url;
    /**
     * Starts as an empty string rather than null, unlike url, so length or isEmpty checks on it
     * need no null guard.
     */
    private String photoPath = "";//本地路径

    public ActivePhotoBean() {
    }

    /**
     * Sets only url. The ints stay 0 and name stays null.
     */
    public ActivePhotoBean(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public int getSubCampaignId() {
        return subCampaignId;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public int getNeed() {
        return need;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

}
