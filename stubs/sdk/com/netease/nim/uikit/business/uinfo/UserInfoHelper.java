// Stand-in for the Netease NIM UIKit's UserInfoHelper: the title shown for a session. The in-process chat
// server keeps no profiles, so a person is shown by account; a team by its name (or id when unknown).
package com.netease.nim.uikit.business.uinfo;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

public class UserInfoHelper {

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimServer.get().team(id);
            return team == null || team.getName() == null ? id : team.getName();
        }
        return id;
    }
}
