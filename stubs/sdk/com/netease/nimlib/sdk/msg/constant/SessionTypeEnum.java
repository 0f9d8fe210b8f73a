// Stand-in for the Netease NIM SDK's SessionTypeEnum: a chat with one account or with a team.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team
}
