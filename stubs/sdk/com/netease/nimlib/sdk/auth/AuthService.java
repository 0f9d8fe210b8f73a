// Stand-in for the Netease NIM SDK's AuthService: logs an account in to the in-process chat server.
// Any non-empty account and token are accepted; an empty account fails with 404, an empty token with 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
