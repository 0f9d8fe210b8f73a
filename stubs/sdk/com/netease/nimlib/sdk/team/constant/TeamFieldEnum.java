// Stand-in for the Netease NIM SDK's TeamFieldEnum: team fields that can be changed.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Announcement
}
