// Stand-in for the Netease NIM SDK's ImageAttachment: the picture of an image message, kept as the path
// of the local file it was sent from (the in-process server uploads nothing).
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.model.MsgAttachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** No thumbnail is made here: the picture is only at its path. */
    public String getThumbPath() {
        return null;
    }

    /** Nothing is uploaded here, so an image has no remote address. */
    public String getUrl() {
        return null;
    }
}
