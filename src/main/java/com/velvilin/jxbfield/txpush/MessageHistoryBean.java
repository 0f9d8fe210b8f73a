/*
 * Holds one history message as four strings: type id, text, custom content and creation time. It
 * has plain getters and setters and no logic, so any parsing of customMessageContent or createTime
 * happens elsewhere.
 */
package com.velvilin.jxbfield.txpush;

/**
 * 一条历史消息（getHistoryMessages 的 rows）。
 */
public class MessageHistoryBean {

    private String messageTypeId;
    private String messageContent;
    private String customMessageContent;
    private String createTime;

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getCustomMessageContent() {
        return customMessageContent;
    }

    public void setCustomMessageContent(String customMessageContent) {
        this.customMessageContent = customMessageContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
