/*
 * Caches one record made of a long id and a single string of atmosphere photo addresses, both
 * stored and returned unchanged; callers handle any structure inside that string. The class
 * extends BaseBean.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 氛围图本地缓存Bean
 */
public class AtmospherePhotoBean extends BaseBean {

    private long   id;
    //氛围图地址
    private String atmospherePhotoUrlStrings;

    public AtmospherePhotoBean(long id, String atmospherePhotoUrlStrings) {
        this.id = id;
        this.atmospherePhotoUrlStrings = atmospherePhotoUrlStrings;
    }

    public AtmospherePhotoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAtmospherePhotoUrlStrings() {
        return atmospherePhotoUrlStrings;
    }

    public void setAtmospherePhotoUrlStrings(String atmospherePhotoUrlStrings) {
        this.atmospherePhotoUrlStrings = atmospherePhotoUrlStrings;
    }
}
