/*
 * Holds one row of the message list: id, type, custom content, read flag, title, text, time and
 * category picture URL. Fields are set and read through plain accessors with no validation.
 */
package com.velvilin.jxbfield.txpush;

/**
 * 消息列表的一行；type 与 customMessageContent 决定查看详情去哪个页面。
 */
public class PushMessageBean {

    private String id;
    /**
     * Stored as a String, not a number. Callers compare it as text.
     */
    private String type;
    private String customMessageContent;
    /**
     * A primitive boolean, so a new bean starts out unread (false) until it is set.
     */
    private boolean readStatus;
    private String title;
    private String content;
    private String time;
    private String messageTypePicUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomMessageContent() {
        return customMessageContent;
    }

    public void setCustomMessageContent(String customMessageContent) {
        this.customMessageContent = customMessageContent;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageTypePicUrl() {
        return messageTypePicUrl;
    }

    public void setMessageTypePicUrl(String messageTypePicUrl) {
        this.messageTypePicUrl = messageTypePicUrl;
    }
}
