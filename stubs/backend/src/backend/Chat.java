// Part of the backend stand-in (see BackendServer): the chat group paths (gateway/user/message/...: create a group,
// the user's groups, a group's detail and members, add members, leave, transfer the owner, dissolve). The app's
// backend keeps its chat groups as teams of the chat server, so these paths work on one collection and hand every
// change on to the in-process chat server stand-in (com.netease.nimlib.sdk.NimServer, in the same JVM as the app):
//   chatGroup  {tid, tname, owner, members [user ids, owner first], createtime (ms), announcement [{creator, title,
//              content, time}]}
//   account    read for a member's name, position and avatar (by userId); else user, for one with no login
// A group's name and announcements are changed by the app through the chat server, so they are read back from it.
// The group member picker's gateway/user/getOrgAndSubInfo {orgId} answers {child: the org's sub-orgs (org.sub) with
// the ids of their users (user.orgId) in userIdList, and the people org.sub holds}; the org's other people come from
// getAllUserByOrgId, which leaves out those its sub holds, as the pickers list the sub (getByCodes) before them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.model.Team;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Chat {
    private Chat() {
    }

    /** The answer for a chat group path, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        if (!path.startsWith("gateway/user/message/") && !path.equals("gateway/user/getOrgAndSubInfo") && !path.equals("gateway/user/getAllUserByOrgId")) return null;
        String p = path.substring("gateway/user/".length());
        synchronized (store) {
            if (p.equals("getOrgAndSubInfo")) return orgAndSub(store, param(params, "orgId"));
            if (p.equals("getAllUserByOrgId")) return notInSub(store, store.apply(store.route(path), params, body).getAsJsonArray(), param(params, "orgId"));
            p = p.substring("message/".length());
            switch (p) {
                case "addGroup": return addGroup(store, params);
                case "getGroupList": return groupList(store, param(params, "fromUserId"));
                case "getGroupDetail": return detail(store, group(store, param(params, "tids")));
                case "getGroupMembers": return members(store, group(store, param(params, "tids")), params);
                case "searchGroupMember": return search(store, group(store, param(params, "tid")), param(params, "userName"));
                case "addGroupMember": return addMembers(store, group(store, param(params, "tids")), params);
                case "leaveGroup": return leave(store, group(store, param(params, "tid")), param(params, "accid"));
                case "changeGroupOwner": return changeOwner(store, group(store, param(params, "tid")), params);
                case "removeGroup": return remove(store, group(store, param(params, "tid")), param(params, "owner"));
                default: return null;
            }
        }
    }

    private static JsonElement addGroup(Store store, Map<String, JsonElement> params) {
        String owner = param(params, "owner");
        List<String> members = new ArrayList<>();
        members.add(owner);
        for (String id : ids(params.get("userList"))) if (!members.contains(id)) members.add(id);
        if (members.size() < 2) throw new Tasks.Refusal("请选择群成员");
        long max = 6000;
        for (JsonObject g : store.records("chatGroup")) max = Math.max(max, Long.parseLong(Store.text(g.get("tid"))));
        StringBuilder name = new StringBuilder();
        for (String id : members.subList(0, Math.min(3, members.size()))) {
            if (name.length() > 0) name.append("、");
            name.append(Store.text(profile(store, id).get("username")));
        }
        JsonObject group = new JsonObject();
        group.addProperty("tid", Long.toString(max + 1));
        group.addProperty("tname", name.toString());
        group.addProperty("owner", owner);
        group.add("members", array(members));
        group.addProperty("createtime", System.currentTimeMillis());
        group.add("announcement", new JsonArray());
        store.records("chatGroup").add(group);
        mirror(group);
        JsonObject out = new JsonObject();
        out.add("tid", group.get("tid"));
        return out;
    }

    /** The group picker's departments under an org: its sub-orgs, each with the ids of its users, and its people. */
    private static JsonElement orgAndSub(Store store, String orgId) {
        JsonArray child = new JsonArray();
        for (JsonObject org : store.records("org")) {
            if (!Store.text(org.get("insideCode")).equals(orgId) || !org.has("sub")) continue;
            for (JsonElement e : org.getAsJsonArray("sub")) {
                JsonObject dept = e.getAsJsonObject().deepCopy();
                JsonArray ids = new JsonArray();
                for (JsonObject u : store.records("user")) if (Store.text(u.get("orgId")).equals(Store.text(dept.get("insideCode")))) ids.add(u.get("userId"));
                dept.add("userIdList", ids);
                child.add(dept);
            }
        }
        JsonObject out = new JsonObject();
        out.add("child", child);
        return out;
    }

    /** The org's users but those its sub holds as people (insideCode 0). */
    private static JsonElement notInSub(Store store, JsonArray users, String orgId) {
        JsonArray out = new JsonArray();
        for (JsonElement u : users) {
            boolean held = false;
            for (JsonObject org : store.records("org")) {
                if (!Store.text(org.get("insideCode")).equals(orgId) || !org.has("sub")) continue;
                for (JsonElement e : org.getAsJsonArray("sub")) held |= Store.text(e.getAsJsonObject().get("insideCode")).equals("0")
                        && Store.text(e.getAsJsonObject().get("userId")).equals(Store.text(u.getAsJsonObject().get("userId")));
            }
            if (!held) out.add(u);
        }
        return out;
    }

    private static JsonElement groupList(Store store, String userId) {
        JsonArray out = new JsonArray();
        for (JsonObject g : store.records("chatGroup")) {
            mirror(g);
            List<String> members = ids(g.get("members"));
            if (!members.contains(userId)) continue;
            JsonObject row = new JsonObject();
            row.add("tid", g.get("tid"));
            row.addProperty("tname", name(g));
            row.add("owner", g.get("owner"));
            row.addProperty("size", members.size());
            row.addProperty("maxusers", 200);
            out.add(row);
        }
        return out;
    }

    private static JsonElement detail(Store store, JsonObject g) {
        mirror(g);
        JsonObject out = new JsonObject();
        out.add("tid", g.get("tid"));
        out.addProperty("tname", name(g));
        out.add("owner", g.get("owner"));
        out.add("createtime", g.get("createtime"));
        out.addProperty("avatar", "");
        Team team = NimServer.get().team(Store.text(g.get("tid")));
        String announcement = team == null ? null : team.getAnnouncement();
        out.add("announcement", announcement != null && !announcement.isEmpty()
                ? JsonParser.parseString(announcement) : g.get("announcement"));
        return out;
    }

    private static JsonElement members(Store store, JsonObject g, Map<String, JsonElement> params) {
        List<JsonObject> rows = rows(store, g, "");
        int size = params.containsKey("pageSize") ? Integer.parseInt(Store.text(params.get("pageSize"))) : 20;
        int page = params.containsKey("pageNo") ? Math.max(1, Integer.parseInt(Store.text(params.get("pageNo")))) : 1;
        JsonArray slice = new JsonArray();
        for (JsonObject r : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) slice.add(r);
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pageSize", size);
        out.addProperty("pageNo", page);
        out.add("rows", slice);
        return out;
    }

    private static JsonElement search(Store store, JsonObject g, String name) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows(store, g, name)) out.add(r);
        return out;
    }

    private static JsonElement addMembers(Store store, JsonObject g, Map<String, JsonElement> params) {
        owner(g, param(params, "owner"));
        List<String> members = ids(g.get("members"));
        for (String id : ids(params.get("userList"))) if (!members.contains(id)) members.add(id);
        g.add("members", array(members));
        mirror(g);
        return new JsonPrimitive(members.size());
    }

    private static JsonElement leave(Store store, JsonObject g, String userId) {
        if (userId.equals(Store.text(g.get("owner")))) throw new Tasks.Refusal("群主不能退群，请先转让群主");
        List<String> members = ids(g.get("members"));
        if (!members.remove(userId)) throw new Tasks.Refusal("不是群成员");
        g.add("members", array(members));
        mirror(g);
        return new JsonPrimitive("");
    }

    /** leave "1": the old owner leaves the group; else ("2") stays in it. */
    private static JsonElement changeOwner(Store store, JsonObject g, Map<String, JsonElement> params) {
        String owner = param(params, "owner");
        owner(g, owner);
        String newOwner = param(params, "newowner");
        List<String> members = ids(g.get("members"));
        if (!members.contains(newOwner) || newOwner.equals(owner)) throw new Tasks.Refusal("新群主不是群成员");
        members.remove(newOwner);
        members.add(0, newOwner);
        if (param(params, "leave").equals("1")) members.remove(owner);
        g.addProperty("owner", newOwner);
        g.add("members", array(members));
        mirror(g);
        return new JsonPrimitive("");
    }

    private static JsonElement remove(Store store, JsonObject g, String owner) {
        owner(g, owner);
        store.records("chatGroup").remove(g);
        NimServer.get().removeTeam(Store.text(g.get("tid")));
        return new JsonPrimitive("");
    }

    // ---- helpers ----

    private static JsonObject group(Store store, String tid) {
        for (JsonObject g : store.records("chatGroup")) {
            if (Store.text(g.get("tid")).equals(tid)) return g;
        }
        throw new Tasks.Refusal("群不存在");
    }

    private static void owner(JsonObject g, String userId) {
        if (!Store.text(g.get("owner")).equals(userId)) throw new Tasks.Refusal("只有群主可以操作");
    }

    /** The group's members as rows {userId, username, position, avatar}, owner first; name filters by username. */
    private static List<JsonObject> rows(Store store, JsonObject g, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids(g.get("members"))) {
            JsonObject row = profile(store, id);
            if (name.isEmpty() || Store.text(row.get("username")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject profile(Store store, String userId) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("username", userId);
        row.addProperty("position", "");
        row.addProperty("avatar", "");
        for (JsonObject a : store.records("account")) {
            if (Store.text(a.get("userId")).equals(userId)) {
                if (a.has("name")) row.add("username", a.get("name"));
                if (a.has("position")) row.add("position", a.get("position"));
                if (a.has("avatar")) row.add("avatar", a.get("avatar"));
                return row;
            }
        }
        // one with no login of his own (picked from the address book) is named by his user record
        for (JsonObject u : store.records("user")) {
            if (Store.text(u.get("userId")).equals(userId)) {
                for (String f : new String[]{"username", "position", "avatar"}) if (u.has(f)) row.add(f, u.get(f));
                break;
            }
        }
        return row;
    }

    /** The name the chat server holds (the app renames groups there), else the stored one. */
    private static String name(JsonObject g) {
        Team team = NimServer.get().team(Store.text(g.get("tid")));
        return team != null && team.getName() != null ? team.getName() : Store.text(g.get("tname"));
    }

    /** Hands the group's owner and members on to the chat server, keeping the name it holds. */
    private static void mirror(JsonObject g) {
        List<String> members = ids(g.get("members"));
        String owner = Store.text(g.get("owner"));
        members.remove(owner);
        NimServer.get().putTeam(Store.text(g.get("tid")), name(g), owner, members);
    }

    private static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null) return out;
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) out.add(Store.text(i));
        } else if (!Store.text(e).isEmpty()) {
            for (String s : Store.text(e).replaceAll("[\\[\\]\" ]", "").split(",")) if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    private static JsonArray array(List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) out.add(id);
        return out;
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }
}
