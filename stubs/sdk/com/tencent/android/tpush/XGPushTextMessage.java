// Stand-in for Tencent XG push's pass-through message (com.tencent.android.tpush, not served).
package com.tencent.android.tpush;

/**
 * Getters return the constructor arguments unchanged; nulls pass through.
 */
public class XGPushTextMessage {
    private final String title;
    private final String content;

    public XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage[title=" + title + ", content=" + content + "]";
    }
}
