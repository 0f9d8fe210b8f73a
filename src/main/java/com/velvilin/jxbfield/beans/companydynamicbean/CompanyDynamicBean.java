/*
 * Exposes one company dynamic entry through getters only: title, classification, update time,
 * browse count, author id and name, thumb count and state, type and document URL. No setter or
 * constructor assigns these fields, so code outside the class can fill them only by reflection;
 * unset numbers read 0, isThumb reads false and strings read null.
 */
package com.velvilin.jxbfield.beans.companydynamicbean;

import com.velvilin.jxbfield.beans.BaseBean;

public class CompanyDynamicBean extends BaseBean {

    private int id;
    private String title;
    private int classification;
    private String updated;
    private int browseNum;
    private String userId;
    private String username;
    private int thumbUserNum;
    private boolean isThumb;
    private int type;
    private String documentUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getClassification() {
        return classification;
    }

    public String getUpdated() {
        return updated;
    }

    public int getBrowseNum() {
        return browseNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getThumbUserNum() {
        return thumbUserNum;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public int getType() {
        return type;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }
}
