// Part of the backend stand-in (see BackendServer): the workflow server's commands that start a flow. A branch
// application (cmd com.awspaas.user.apps.centers.channel: {data: [{action, data: {BIZ_ID, PROCESSTITLE, CREATE_BY, TYPE,
// ..., customer}}]}) is kept in websiteApply as the seed's route says, and each of its applications starts a process
// (see the pq.* routes of the seed): its creator's, under way, waiting for the creator's leader (user.leaderId), with
// the names the seed's processTables give its action and state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class Flows {
    private Flows() {
    }

    /** The answer's data for a command that starts a flow, or null when the command is another. */
    static JsonElement handle(Store store, String cmd, Map<String, JsonElement> params, JsonElement record) {
        if (!cmd.equals("com.awspaas.user.apps.centers.channel")) return null;
        synchronized (store) {
            JsonElement kept = store.apply(store.route("r/jd?cmd=" + cmd), params, record);
            JsonArray applications = record != null && record.isJsonObject() && record.getAsJsonObject().has("data")
                    ? record.getAsJsonObject().getAsJsonArray("data") : new JsonArray();
            for (JsonElement e : applications) {
                JsonObject a = e.getAsJsonObject();
                JsonObject d = a.has("data") ? a.getAsJsonObject("data") : new JsonObject();
                String action = Store.text(a.get("action"));
                String creator = Store.text(d.get("CREATE_BY"));
                JsonObject user = byUser(store, "user", creator);
                JsonObject tables = store.records("processTables").isEmpty() ? new JsonObject() : store.records("processTables").get(0);
                int n = store.records("process").size() + 1;
                Date now = new Date();
                JsonObject p = new JsonObject();
                p.addProperty("id", "p-" + n);
                p.addProperty("action", action);
                p.addProperty("actionName", name(tables, "actionInfo", action));
                p.addProperty("controlState", "active");
                p.addProperty("controlStateName", name(tables, "stateInfo", "active"));
                p.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
                p.addProperty("createUser", creator);
                p.addProperty("createUserName", user.has("username") ? Store.text(user.get("username")) : Store.text(byUser(store, "account", creator).get("name")));
                p.addProperty("processNumber", action + "-" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(now) + String.format(Locale.ROOT, "-%03d", n));
                p.addProperty("processTitle", Store.text(d.get("PROCESSTITLE")));
                p.addProperty("approver", Store.text(user.get("leaderId")));
                p.add("approvedBy", new JsonArray());
                p.addProperty("detailUri", "https://bpm.corpflow.example/r/w?cmd=com.awspaas.user.apps.centers.pq.detail&id=p-" + n);
                store.records("process").add(p);
            }
            return kept;
        }
    }

    private static JsonObject byUser(Store store, String collection, String userId) {
        for (JsonObject r : store.records(collection)) if (userId.equals(Store.text(r.get("userId")))) return r;
        return new JsonObject();
    }

    private static String name(JsonObject tables, String table, String key) {
        return tables.has(table) && tables.getAsJsonObject(table).has(key) ? Store.text(tables.getAsJsonObject(table).get(key)) : "";
    }
}
