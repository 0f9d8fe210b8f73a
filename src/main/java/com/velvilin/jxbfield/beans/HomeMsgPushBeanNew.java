/*
 * Mutable holder of one message-type entry: messageTypeName, messageTypeId, messageTypePicUrl and
 * content, each with a plain getter and a void setter. Nothing is checked on the way in, so null
 * or empty strings are stored as given, and the id is text, not a number.
 */
package com.velvilin.jxbfield.beans;

public class HomeMsgPushBeanNew extends BaseBean {
    private String messageTypeName;
    private String messageTypePicUrl;
    private String messageTypeId;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageTypePicUrl() {
        return messageTypePicUrl;
    }

    public void setMessageTypePicUrl(String messageTypePicUrl) {
        this.messageTypePicUrl = messageTypePicUrl;
    }

    public String getMessageTypeName() {
        return messageTypeName;
    }

    public void setMessageTypeName(String messageTypeName) {
        this.messageTypeName = messageTypeName;
    }
}
