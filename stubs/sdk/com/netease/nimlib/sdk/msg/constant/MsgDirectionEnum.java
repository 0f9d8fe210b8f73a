// Stand-in for the Netease NIM SDK's MsgDirectionEnum: sent by the logged-in account (Out) or to it (In).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
