/*
 * Mutable name and content pair with plain getters and setters; content is stored exactly as set,
 * and nothing here converts its line markers.
 */
package com.velvilin.jxbfield.activities.badge;

/**
 * 祝福卡（getGreetingCardsInfo）：名称与正文，正文用 /n 标记换行。
 */
public class BadgePushCardDetailBean {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
