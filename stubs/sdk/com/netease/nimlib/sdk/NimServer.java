// Part of the Netease NIM stand-in (not in the SDK): the in-process chat server and the local state of
// the logged-in account. It keeps every message by session, each account's recent list, teams and their
// members, and alert settings, and delivers a message to the observers of each account it is for.
// Accounts are those of the app's backend (the app logs in with its user id and net token). Teams exist
// only once put here with putTeam (the app's backend makes its chat groups; a test or the backend
// stand-in registers them).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class NimServer {

    public static final int CODE_NO_ACCOUNT = 404;
    public static final int CODE_BAD_TOKEN = 302;
    public static final int CODE_NOT_LOGGED_IN = 403;
    public static final int CODE_NO_PERMISSION = 802;
    public static final int CODE_NO_TEAM = 803;
    public static final int CODE_NOT_MEMBER = 804;

    private static final NimServer INSTANCE = new NimServer();

    public static NimServer get() {
        return INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String current;

    /**
     * All state lives in memory and is lost with the process, whereas the SDK keeps message
     * history and recent contacts in a local database that outlasts restarts.
     */
    private final Map<String, List<Message>> sessions = new HashMap<>();
    private final Map<String, Map<String, Recent>> recents = new HashMap<>();
    private final Map<String, TeamRecord> teams = new HashMap<>();
    private final Map<String, Set<String>> mutedAccounts = new HashMap<>();
    private final Map<String, List<Observer<List<IMMessage>>>> receiveObservers = new HashMap<>();
    private final Map<String, List<Observer<List<RecentContact>>>> recentObservers = new HashMap<>();
    private final Map<String, List<Observer<IMMessage>>> revokeObservers = new HashMap<>();

    final AuthService authService = new Auth();
    final MsgService msgService = new Messages();
    final MsgServiceObserve msgServiceObserve = new Observe();
    final FriendService friendService = new Friends();
    final TeamService teamService = new Teams();

    private NimServer() {
    }

    /** The logged-in account, or null. */
    public synchronized String currentAccount() {
        return current;
    }

    /** Registers a team (or replaces its name, creator and members). */
    public synchronized void putTeam(String teamId, String name, String creator, Collection<String> members) {
        TeamRecord team = teams.get(teamId);
        if (team == null) {
            team = new TeamRecord(teamId);
            teams.put(teamId, team);
        }
        team.name = name;
        team.creator = creator;
        team.members.clear();
        team.members.add(creator);
        team.members.addAll(members);
    }

    /** Back to a fresh server: no one logged in, no messages, teams, settings or observers (between test runs). */
    public synchronized void clear() {
        current = null;
        sessions.clear();
        recents.clear();
        teams.clear();
        mutedAccounts.clear();
        receiveObservers.clear();
        recentObservers.clear();
        revokeObservers.clear();
    }

    /** Forgets a team (after it was dissolved). */
    public synchronized void removeTeam(String teamId) {
        teams.remove(teamId);
    }

    /** The team as the logged-in account sees it, or null when there is no such team. */
    public synchronized Team team(String teamId) {
        TeamRecord record = teams.get(teamId);
        return record == null ? null : new TeamView(record, current);
    }

    /** Forgets a message in the local history (after its sender took it back). */
    public synchronized void forgetMessage(String uuid) {
        for (List<Message> messages : sessions.values()) {
            messages.removeIf(m -> m.uuid.equals(uuid));
        }
    }

    public synchronized IMMessage newTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return newMessage(sessionId, type, MsgTypeEnum.text, text, null);
    }

    /** A message of another kind (image, location): its attachment, and the text shown in recent lists. */
    public synchronized IMMessage newMessage(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType,
                                             String content, MsgAttachment attachment) {
        Message message = new Message(UUID.randomUUID().toString(), current, sessionId, type, content,
                System.currentTimeMillis());
        message.msgType = msgType;
        message.attachment = attachment;
        return message.viewedBy(current);
    }

    // ---- delivery ----

    private <T> InvocationFuture<T> succeed(final T value) {
        return callback -> {
            if (callback != null) {
                mainHandler.post(() -> callback.onSuccess(value));
            }
        };
    }

    private <T> InvocationFuture<T> fail(final int code) {
        return callback -> {
            if (callback != null) {
                mainHandler.post(() -> callback.onFailed(code));
            }
        };
    }

    private static <T> void register(Map<String, List<T>> map, String account, T observer, boolean register) {
        if (account == null || observer == null) {
            return;
        }
        List<T> list = map.get(account);
        if (register) {
            if (list == null) {
                list = new ArrayList<>();
                map.put(account, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else if (list != null) {
            list.remove(observer);
        }
    }

    private <T> void publish(Map<String, List<T>> map, String account, final Object event) {
        List<T> list = map.get(account);
        if (list == null) {
            return;
        }
        for (final T observer : new ArrayList<>(list)) {
            mainHandler.post(() -> {
                @SuppressWarnings("unchecked")
                Observer<Object> o = (Observer<Object>) observer;
                o.onEvent(event);
            });
        }
    }

    private static String sessionKey(String from, String to, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            return "team:" + to;
        }
        return from.compareTo(to) < 0 ? "p2p:" + from + "|" + to : "p2p:" + to + "|" + from;
    }

    private static String recentKey(String contactId, SessionTypeEnum type) {
        return type.name() + ":" + contactId;
    }

    private Recent recentOf(String account, String contactId, SessionTypeEnum type, boolean create) {
        Map<String, Recent> list = recents.get(account);
        if (list == null) {
            if (!create) {
                return null;
            }
            list = new HashMap<>();
            recents.put(account, list);
        }
        Recent recent = list.get(recentKey(contactId, type));
        if (recent == null && create) {
            recent = new Recent(contactId, type);
            list.put(recentKey(contactId, type), recent);
        }
        return recent;
    }

    private synchronized int deliver(Message message) {
        if (current == null || !current.equals(message.from)) {
            return CODE_NOT_LOGGED_IN;
        }
        List<String> recipients = new ArrayList<>();
        if (message.type == SessionTypeEnum.Team) {
            TeamRecord team = teams.get(message.to);
            if (team == null) {
                return CODE_NO_TEAM;
            }
            if (!team.members.contains(current)) {
                return CODE_NOT_MEMBER;
            }
            recipients.addAll(team.members);
        } else {
            recipients.add(message.to);
            recipients.add(current);
        }
        String key = sessionKey(message.from, message.to, message.type);
        List<Message> history = sessions.get(key);
        if (history == null) {
            history = new ArrayList<>();
            sessions.put(key, history);
        }
        history.add(message);
        for (String account : new LinkedHashSet<>(recipients)) {
            boolean own = account.equals(message.from);
            String contactId = message.type == SessionTypeEnum.Team ? message.to : (own ? message.to : message.from);
            Recent recent = recentOf(account, contactId, message.type, true);
            recent.content = message.content;
            recent.time = message.time;
            if (!own) {
                recent.unread++;
                publish(receiveObservers, account, Collections.singletonList(message.viewedBy(account)));
            }
            publish(recentObservers, account, Collections.singletonList((RecentContact) recent.copy()));
        }
        return 0;
    }

    // ---- the services ----

    private final class Auth implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
                return fail(CODE_NO_ACCOUNT);
            }
            // Any non-empty token logs in, and the account need not exist; the real server rejects
            // a token that does not match the account.
            if (info.getToken() == null || info.getToken().isEmpty()) {
                return fail(CODE_BAD_TOKEN);
            }
            synchronized (NimServer.this) {
                current = info.getAccount();
            }
            return succeed(info);
        }

        @Override
        public void logout() {
            synchronized (NimServer.this) {
                current = null;
            }
        }
    }

    private final class Messages implements MsgService {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (!(message instanceof MessageView)) {
                throw new IllegalArgumentException("messages come from MessageBuilder");
            }
            synchronized (NimServer.this) {
                for (List<Message> history : sessions.values()) {
                    for (Message m : history) {
                        if (m.uuid.equals(message.getUuid())) {
                            return succeed(null);
                        }
                    }
                }
            }
            int code = deliver(((MessageView) message).message);
            return code == 0 ? succeed(null) : fail(code);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum type, long offset, int limit) {
            synchronized (NimServer.this) {
                if (current == null) {
                    return fail(CODE_NOT_LOGGED_IN);
                }
                List<Message> history = sessions.get(sessionKey(current, account, type));
                List<IMMessage> page = new ArrayList<>();
                if (history != null) {
                    int end = (int) Math.max(0, history.size() - Math.max(0, offset));
                    int start = Math.max(0, end - Math.max(0, limit));
                    for (Message m : history.subList(start, end)) {
                        page.add(m.viewedBy(current));
                    }
                }
                return succeed(page);
            }
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            synchronized (NimServer.this) {
                if (current == null) {
                    return fail(CODE_NOT_LOGGED_IN);
                }
                List<RecentContact> list = new ArrayList<>();
                Map<String, Recent> mine = recents.get(current);
                if (mine != null) {
                    for (Recent recent : mine.values()) {
                        list.add(recent.copy());
                    }
                }
                list.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
                return succeed(list);
            }
        }

        @Override
        public RecentContact queryRecentContact(String contactId, SessionTypeEnum type) {
            synchronized (NimServer.this) {
                if (current == null) {
                    return null;
                }
                Recent recent = recentOf(current, contactId, type, false);
                return recent == null ? null : recent.copy();
            }
        }

        @Override
        public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum type, long tag, long time,
                                                      boolean saveToDB) {
            synchronized (NimServer.this) {
                Recent recent = new Recent(contactId, type);
                recent.tag = tag;
                recent.time = time;
                if (saveToDB && current != null) {
                    recents.computeIfAbsent(current, k -> new HashMap<>()).put(recentKey(contactId, type), recent);
                    publish(recentObservers, current, Collections.singletonList((RecentContact) recent.copy()));
                }
                return recent.copy();
            }
        }

        @Override
        public void updateRecentAndNotify(RecentContact changed) {
            synchronized (NimServer.this) {
                if (current == null || changed == null) {
                    return;
                }
                Recent recent = recentOf(current, changed.getContactId(), changed.getSessionType(), true);
                recent.tag = changed.getTag();
                publish(recentObservers, current, Collections.singletonList((RecentContact) recent.copy()));
            }
        }

        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum type) {
            synchronized (NimServer.this) {
                Recent recent = current == null ? null : recentOf(current, contactId, type, false);
                if (recent != null && recent.unread > 0) {
                    recent.unread = 0;
                    publish(recentObservers, current, Collections.singletonList((RecentContact) recent.copy()));
                }
            }
        }
    }

    /**
     * Observers belong to the account that is logged in when they register. With no one logged in,
     * registering is ignored, and events for any other account never reach them. In the SDK,
     * observers are not tied to an account and may register before login.
     */
    private final class Observe implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            synchronized (NimServer.this) {
                NimServer.register(receiveObservers, current, observer, register);
            }
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            synchronized (NimServer.this) {
                NimServer.register(recentObservers, current, observer, register);
            }
        }

        /**
         * No event ever reaches these observers, since nothing here publishes to revokeObservers;
         * in the SDK they hear of messages that a sender took back.
         */
        @Override
        public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
            synchronized (NimServer.this) {
                NimServer.register(revokeObservers, current, observer, register);
            }
        }
    }

    private final class Friends implements FriendService {
        @Override
        public boolean isNeedMessageNotify(String account) {
            synchronized (NimServer.this) {
                Set<String> muted = current == null ? null : mutedAccounts.get(current);
                return muted == null || !muted.contains(account);
            }
        }

        @Override
        public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
            synchronized (NimServer.this) {
                if (current == null) {
                    return fail(CODE_NOT_LOGGED_IN);
                }
                Set<String> muted = mutedAccounts.computeIfAbsent(current, k -> new HashSet<>());
                if (notify) {
                    muted.remove(account);
                } else {
                    muted.add(account);
                }
                return succeed(null);
            }
        }
    }

    private final class Teams implements TeamService {
        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            synchronized (NimServer.this) {
                int code = memberCheck(teamId);
                if (code != 0) {
                    return fail(code);
                }
                teams.get(teamId).notifyTypes.put(current, notifyType);
                return succeed(null);
            }
        }

        @Override
        public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
            synchronized (NimServer.this) {
                int code = memberCheck(teamId);
                if (code != 0) {
                    return fail(code);
                }
                TeamRecord team = teams.get(teamId);
                // Only the creator may change fields here, whereas the SDK also lets team managers
                // change them, depending on the team's update mode.
                if (!current.equals(team.creator)) {
                    return fail(CODE_NO_PERMISSION);
                }
                String text = value == null ? null : String.valueOf(value);
                if (field == TeamFieldEnum.Name) {
                    team.name = text;
                } else {
                    team.announcement = text;
                }
                return succeed(null);
            }
        }

        private int memberCheck(String teamId) {
            if (current == null) {
                return CODE_NOT_LOGGED_IN;
            }
            TeamRecord team = teams.get(teamId);
            if (team == null) {
                return CODE_NO_TEAM;
            }
            return team.members.contains(current) ? 0 : CODE_NOT_MEMBER;
        }
    }

    // ---- records ----

    private static final class TeamRecord {
        final String id;
        String name;
        String creator;
        String announcement;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();

        TeamRecord(String id) {
            this.id = id;
        }
    }

    /** A team as one account sees it, read when asked. */
    private final class TeamView implements Team {
        private final TeamRecord record;
        private final String viewer;

        TeamView(TeamRecord record, String viewer) {
            this.record = record;
            this.viewer = viewer;
        }

        @Override
        public String getId() {
            return record.id;
        }

        @Override
        public String getName() {
            synchronized (NimServer.this) {
                return record.name;
            }
        }

        @Override
        public String getAnnouncement() {
            synchronized (NimServer.this) {
                return record.announcement;
            }
        }

        @Override
        public int getMemberCount() {
            synchronized (NimServer.this) {
                return record.members.size();
            }
        }

        @Override
        public boolean isMyTeam() {
            synchronized (NimServer.this) {
                return viewer != null && record.members.contains(viewer);
            }
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            synchronized (NimServer.this) {
                TeamMessageNotifyTypeEnum type = record.notifyTypes.get(viewer);
                return type == null ? TeamMessageNotifyTypeEnum.All : type;
            }
        }
    }

    /** A message as stored: sender, target (account or team) and text. */
    private static final class Message {
        final String uuid;
        final String from;
        final String to;
        final SessionTypeEnum type;
        final String content;
        final long time;
        MsgTypeEnum msgType = MsgTypeEnum.text;
        MsgAttachment attachment;

        Message(String uuid, String from, String to, SessionTypeEnum type, String content, long time) {
            this.uuid = uuid;
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
            this.time = time;
        }

        IMMessage viewedBy(String viewer) {
            return new MessageView(this, viewer);
        }
    }

    /** A message as one account sees it: its session is the other party (or the team). */
    private static final class MessageView implements IMMessage {
        final Message message;
        private final String viewer;

        MessageView(Message message, String viewer) {
            this.message = message;
            this.viewer = viewer;
        }

        @Override
        public String getUuid() {
            return message.uuid;
        }

        @Override
        public String getSessionId() {
            return message.type == SessionTypeEnum.P2P && message.to.equals(viewer) ? message.from : message.to;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return message.type;
        }

        @Override
        public String getFromAccount() {
            return message.from;
        }

        @Override
        public String getContent() {
            return message.content;
        }

        @Override
        public long getTime() {
            return message.time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return message.msgType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return message.from != null && message.from.equals(viewer) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        }

        @Override
        public MsgAttachment getAttachment() {
            return message.attachment;
        }
    }

    private static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum type;
        String content;
        long time;
        int unread;
        long tag;

        Recent(String contactId, SessionTypeEnum type) {
            this.contactId = contactId;
            this.type = type;
        }

        Recent copy() {
            Recent copy = new Recent(contactId, type);
            copy.content = content;
            copy.time = time;
            copy.unread = unread;
            copy.tag = tag;
            return copy;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }
    }
}
