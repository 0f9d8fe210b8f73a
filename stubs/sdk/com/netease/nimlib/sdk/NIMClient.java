// Stand-in for the Netease NIM SDK's NIMClient: hands out the in-process chat services (see NimServer).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;

public final class NIMClient {

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        NimServer server = NimServer.get();
        if (service == AuthService.class) {
            return (T) server.authService;
        } else if (service == MsgService.class) {
            return (T) server.msgService;
        } else if (service == MsgServiceObserve.class) {
            return (T) server.msgServiceObserve;
        } else if (service == FriendService.class) {
            return (T) server.friendService;
        } else if (service == TeamService.class) {
            return (T) server.teamService;
        }
        // Only these five services exist here, and no NIMClient init is needed first; other
        // services the SDK has, such as SystemMessageService, throw here.
        throw new IllegalArgumentException("no such service: " + service.getName());
    }
}
