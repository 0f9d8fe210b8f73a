// Stand-in for the Netease NIM SDK's TeamMessageNotifyTypeEnum: alert on every team message, or never.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All(0), Mute(1);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
