// Stand-in for the Netease NIM UIKit's NimMessageRevokeObserver: when a sender takes a message back, it
// drops the message from the local history.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NimMessageRevokeObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
        if (message != null) {
            NimServer.get().forgetMessage(message.getUuid());
        }
    }
}
