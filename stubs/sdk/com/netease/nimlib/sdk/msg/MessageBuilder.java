// Stand-in for the Netease NIM SDK's MessageBuilder: makes text, image and location messages from the
// logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Each factory here hands its work to NimServer.get(), unlike the Netease SDK's own
 * MessageBuilder, which builds the message object itself without a shared server object.
 */
public final class MessageBuilder {

    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return NimServer.get().newTextMessage(sessionId, type, text);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        return NimServer.get().newMessage(sessionId, type, MsgTypeEnum.image, "[图片]",
                new ImageAttachment(file.getAbsolutePath(), displayName));
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum type, double latitude,
                                                  double longitude, String address) {
        return NimServer.get().newMessage(sessionId, type, MsgTypeEnum.location, "[位置]",
                new LocationAttachment(latitude, longitude, address));
    }
}
