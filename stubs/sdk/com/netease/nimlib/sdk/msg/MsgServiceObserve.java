// Stand-in for the Netease NIM SDK's MsgServiceObserve: subscriptions of the account logged in when they
// are made (register true) or their removal (register false).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Messages other accounts send to this account or its teams. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Changed entries of this account's recent list. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** Messages taken back by their sender. */
    void observeRevokeMessage(Observer<IMMessage> observer, boolean register);
}
