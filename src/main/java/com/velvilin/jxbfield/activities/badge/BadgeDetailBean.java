/*
 * Mutable holder for one badge's detail: an int achievement flag, three text fields and two
 * picture URLs, one of them named for the not-unlocked state. Every field has a plain getter and
 * setter with no checks.
 */
package com.velvilin.jxbfield.activities.badge;

/**
 * 一枚勋章的一级详情（getBadgeContent）；isAchieve 为 1 表示已解锁。
 */
public class BadgeDetailBean {

    /**
     * Kept as an int and never mapped to a boolean here, so callers compare the number; an unset
     * value stays 0.
     */
    private int isAchieve;
    private String titleContent;
    private String markContent;
    private String content;
    private String pictureUrl;
    private String pictureUrlNotUnlocked;

    public int getIsAchieve() {
        return isAchieve;
    }

    public void setIsAchieve(int isAchieve) {
        this.isAchieve = isAchieve;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public String getMarkContent() {
        return markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrlNotUnlocked() {
        return pictureUrlNotUnlocked;
    }

    public void setPictureUrlNotUnlocked(String pictureUrlNotUnlocked) {
        this.pictureUrlNotUnlocked = pictureUrlNotUnlocked;
    }
}
