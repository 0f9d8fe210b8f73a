// Stand-in for the Netease NIM SDK's Team: a team seen from the logged-in account.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

public interface Team {
    String getId();

    String getName();

    String getAnnouncement();

    int getMemberCount();

    /** Whether the logged-in account is a member. */
    boolean isMyTeam();

    /** The logged-in account's alert setting for this team. */
    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
