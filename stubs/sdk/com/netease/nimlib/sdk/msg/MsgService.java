// Stand-in for the Netease NIM SDK's MsgService: sends messages through the in-process chat server, and
// reads and keeps the logged-in account's sessions and recent list.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /** Sends a message made by MessageBuilder; resend is ignored (a message is stored once). */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Up to limit messages of a session, skipping the offset newest, oldest first. */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum type, long offset, int limit);

    /** The logged-in account's recent list, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** The logged-in account's entry for a session, or null. */
    RecentContact queryRecentContact(String contactId, SessionTypeEnum type);

    RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time, boolean saveToDB);

    /** Saves a changed entry (e.g. its tag) and tells the recent-list observers. */
    void updateRecentAndNotify(RecentContact recent);

    /** Marks a session of the logged-in account as read. */
    void clearUnreadCount(String contactId, SessionTypeEnum type);
}
