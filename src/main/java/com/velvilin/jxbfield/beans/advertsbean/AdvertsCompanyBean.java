/*
 * Holds a single advertising company entry, an int id and a display name, as fastjson reads it
 * from the internal company list; id stays 0 if its key is missing.
 */
package com.velvilin.jxbfield.beans.advertsbean;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 广告公司（customerAd/company/listCompanyByInside，fastjson 读入）。
 */
public class AdvertsCompanyBean extends BaseBean {
    private int id;
    private String name;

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
}
