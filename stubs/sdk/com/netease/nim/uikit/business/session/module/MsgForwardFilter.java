// Stand-in for the Netease NIM UIKit's MsgForwardFilter: which messages may not be forwarded.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
