// Stand-in for the Netease NIM SDK's MsgTypeEnum: the kinds of message (the stand-in makes text, image and
// location ones).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, location, robot
}
