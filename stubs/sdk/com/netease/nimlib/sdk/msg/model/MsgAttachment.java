// Stand-in for the Netease NIM SDK's MsgAttachment: the non-text part of a message.
package com.netease.nimlib.sdk.msg.model;

public interface MsgAttachment {
}
