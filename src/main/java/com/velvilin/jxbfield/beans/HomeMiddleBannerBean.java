/*
 * Mutable holder for one home-page banner item: its id, title and picture key, with plain getters
 * and setters.
 */
package com.velvilin.jxbfield.beans;

/**
 * 首页中部广告位（getInformationBanners 返回的一项，即一条公司资讯），本地缓存于 HOME_MIDDLE_BANNER_BEAN。
 */
public class HomeMiddleBannerBean extends BaseBean {

    /**
     * Kept as long, wider than the int ids used by most beans here.
     */
    private long id;  //资讯id
    private String title;
    private String pictureUrl;  //图片对象键

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
