/*
 * Data holder for a text, a mark text, a title, one picture URL and an integer progress value,
 * each read and written through a getter and setter pair with no checks.
 */
package com.velvilin.jxbfield.activities.badge;

public class WorkClockPopBean {

    private String content;
    private String markContent;
    private String pictureUrl;
    /**
     * Kept as given; no range is enforced here.
     */
    private int speedOfProgress;
    private String titleContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMarkContent() {
        return markContent;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getSpeedOfProgress() {
        return speedOfProgress;
    }

    public void setSpeedOfProgress(int speedOfProgress) {
        this.speedOfProgress = speedOfProgress;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }
}
