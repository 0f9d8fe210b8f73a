/*
 * Holds one message category for a list screen. That means its id, name, picture URL, the latest
 * message's text and time, and two unread indicators. The class only stores values, with plain
 * accessors and no checks.
 */
package com.velvilin.jxbfield.txpush;

/**
 * 消息分类（getMessageList）：分类、最新一条消息及未读数。
 */
public class MessageTypeListBean {

    private String messageTypeId;
    private String messageTypeName;
    private String messageTypePicUrl;
    private String messageContent;
    private String messageTime;
    /**
     * An int count of unread messages in this category. It is kept separately from existUnRead,
     * and nothing here keeps the two consistent.
     */
    private int unReadMessageNum;
    /**
     * An int, not a boolean. Nothing in this class says which values it takes or how it relates to
     * unReadMessageNum.
     */
    private int existUnRead;

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }

    public String getMessageTypePicUrl() {
        return messageTypePicUrl;
    }

    public void setMessageTypePicUrl(String messageTypePicUrl) {
        this.messageTypePicUrl = messageTypePicUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public int getExistUnRead() {
        return existUnRead;
    }

    public void setExistUnRead(int existUnRead) {
        this.existUnRead = existUnRead;
    }
}
