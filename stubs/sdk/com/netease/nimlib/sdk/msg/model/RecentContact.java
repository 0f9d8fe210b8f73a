// Stand-in for the Netease NIM SDK's RecentContact: a session in the logged-in account's recent list,
// with its last message, unread count and tag bits (the app uses bit 1 for "pinned").
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getContent();

    long getTime();

    int getUnreadCount();

    long getTag();

    void setTag(long tag);
}
