// Stand-in for the Netease NIM UIKit's NimUIKit: holds the app's chat settings (session listener, forward
// and revoke filters) and the team provider; logout forgets what the UIKit fetched.
package com.netease.nim.uikit.api;

import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;

/**
 * Usable without NimUIKit.init, which the real UIKit needs before its other calls.
 */
public final class NimUIKit {

    private static final TeamProvider teamProvider = new TeamProvider();
    private static SessionEventListener sessionListener;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;

    private NimUIKit() {
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void logout() {
        teamProvider.clear();
    }
}
