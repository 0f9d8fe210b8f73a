/*
 * Holds one photo slot with plain accessors. need starts false and pictureUrl null, and nothing
 * here ties them together, so deciding whether a required photo is still absent is left to the
 * caller.
 */
package com.velvilin.jxbfield.beans.visitplanbeans;

import com.velvilin.jxbfield.beans.BaseBean;

/**
 * 一张门头照片：名称、是否必拍、已上传的地址。
 */
public class StorefrontPhotoBean extends BaseBean {
    private String name;
    private boolean need;
    private String pictureUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeed() {
        return need;
    }

    public void setNeed(boolean need) {
        this.need = need;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
