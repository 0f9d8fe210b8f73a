// Part of the backend stand-in (see BackendServer): the visit-plan and visit-log paths, whose answers are worked out
// from several collections at once (a day's plan with its clients and their visit states, a visit log that moves the
// plan on, the server's clock), so the generic Store routes can't give them. Everything is read from and written to
// Store's collections:
//   schedule / assistSchedule / inspectorSchedule   {userId, day, merchantId, status[, applyId]}: a client in a plan;
//       status 1 not visited, 0 visit under way (signed in), 2 lost, 3 visited. A seeded record may give "dayOffset"
//       (days from today) instead of "day".
//   visiting     the sign-ins not yet closed by a log: {userId, merchantId, merchantName, type, beginTime}
//   visitLog     the visit logs as posted, with id/logId, inTime, orgName, score, commentCount and type (1 planned
//                visit done, 2 unplanned visit done, 3 planned visit lost)
//   comment      the comments on visit logs
//   lastInventory the client's last reported stock (also written by the inventory report); a visit log with stock
//                replaces it
//   skuDetect    the shelf-recognition results the image recognition answers with (a record with a "url" answers
//                only for that image; one without answers for any)
//   custMaterial the material groups (brand, dimensions with their point rules) a visit's materials are scored by
//   clientOrder  the clients' orders {customerId, insertTime, status, paymentStatus, total}, counted on the home page; a
//                seeded one may give "dayOffset" (days from today) instead of insertTime
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Visits {
    private Visits() {
    }

    /** The answer for a visit path, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/", "");
            switch (p) {
                case "channel/schedule/getMonthSchedule": return month(store, "schedule", params);
                case "channel/assistSchedule/getMonthSchedule": return month(store, "assistSchedule", params);
                case "campaign/inspector/getMonthSchedule": return month(store, "inspectorSchedule", params);
                case "channel/schedule/v2/getScheduleByDay": {
                    JsonObject out = day(store, "schedule", params);
                    JsonObject detail = new JsonObject();
                    JsonArray rows = out.remove("rows").getAsJsonArray();
                    detail.add("rows", rows);
                    detail.addProperty("total", rows.size());
                    detail.addProperty("pageNum", 1);
                    out.add("detail", detail);
                    return out;
                }
                case "campaign/inspector/getScheduleByDay2": {
                    JsonObject out = day(store, "inspectorSchedule", params);
                    // a supervised client's agreements and adverts: the plan's row opens the one it has
                    for (JsonElement e : out.getAsJsonArray("rows")) {
                        JsonObject row = e.getAsJsonObject();
                        String id = Store.text(row.get("merchantId"));
                        row.addProperty("campaignCount", store.records("agreement").stream().filter(a -> Store.text(a.get("merchantId")).equals(id)).count());
                        row.addProperty("customerAdCount", store.records("adApply").stream().filter(a -> Store.text(a.get("customerId")).equals(id)).count());
                    }
                    out.add("detail", out.remove("rows"));
                    return out;
                }
                case "channel/assistSchedule/v2/getScheduleByDay": return assistDay(store, params);
                case "campaign/inspector/getScheduleCountByDay": {
                    // the home page's counts of the day's assist and supervision plans
                    JsonObject out = new JsonObject();
                    out.add("assistSchedule", counts(day(store, "assistSchedule", params).getAsJsonArray("rows")));
                    out.add("inspectorPlan", counts(day(store, "inspectorSchedule", params).getAsJsonArray("rows")));
                    return out;
                }
                case "order/api/order/getHomeCount": {
                    // the home page's cards: today's visit plan, the user's clients (made today and all, and those that
                    // ordered today), and today's orders of those clients (their number and amount, how many were
                    // delivered and what the paid ones come to, by StatusUtil's codes: status 2 已交货 or 4 已完成,
                    // paymentStatus 2 已收款)
                    String today = dayOf(params);
                    JsonObject user = counts(day(store, "schedule", params).getAsJsonArray("rows"));
                    Set<String> clients = new HashSet<>();
                    int made = 0;
                    for (JsonObject m : store.records("merchant")) {
                        if (!Store.text(m.get("userId")).equals(param(params, "userId"))) continue;
                        clients.add(Store.text(m.get("merchantId")));
                        if (Store.text(m.get("createTime")).startsWith(today)) made++;
                    }
                    user.addProperty("new", made);
                    user.addProperty("total", clients.size());
                    Set<String> ordered = new HashSet<>();
                    int orders = 0, delivered = 0;
                    BigDecimal amount = BigDecimal.ZERO, paid = BigDecimal.ZERO;
                    for (JsonObject o : dated(store.records("clientOrder"), "insertTime", "yyyy-MM-dd 09:30:00")) {
                        if (!clients.contains(Store.text(o.get("customerId"))) || !Store.text(o.get("insertTime")).startsWith(today)) continue;
                        orders++;
                        ordered.add(Store.text(o.get("customerId")));
                        amount = amount.add(o.get("total").getAsBigDecimal());
                        if (Store.text(o.get("status")).matches("[24]")) delivered++;
                        if (Store.text(o.get("paymentStatus")).equals("2")) paid = paid.add(o.get("total").getAsBigDecimal());
                    }
                    user.addProperty("orderCount", ordered.size());
                    JsonObject out = new JsonObject(), sold = new JsonObject();
                    sold.addProperty("num", orders);
                    sold.addProperty("total", amount.toPlainString());
                    sold.addProperty("orderDeliverNums", delivered);
                    sold.addProperty("payedAmount", paid.toPlainString());
                    out.add("userInfo", user);
                    out.add("orderCount", sold);
                    return out;
                }
                case "order/v2/order/list/common": {
                    // listed by Store's route, once the seeded orders have their insertTime
                    dated(store.records("clientOrder"), "insertTime", "yyyy-MM-dd 09:30:00");
                    return null;
                }
                case "channel/schedule/update":
                case "campaign/inspector/update/plan": return update(store, p.startsWith("campaign") ? "inspectorSchedule" : "schedule", body);
                case "channel/assistSchedule/update": return updateAssist(store, body);
                case "channel/schedule/getScheduleListForAssist":
                case "channel/schedule/getScheduleListForAssist2": return forAssist(store, params);
                case "channel/visitLog/signIn": return signIn(store, body);
                case "channel/visitLog/getVisitingDetail": return visiting(store, params);
                case "channel/visitLog/addLog":
                case "channel/visitLog/addAssistLog": return addLog(store, body, p.endsWith("addLog") ? "schedule" : "assistSchedule", false);
                case "channel/visitLog/addTempAssistLog": {
                    // posted with no type: a temporary visit is an unplanned one (2)
                    body.getAsJsonObject().addProperty("type", 2);
                    return addLog(store, body, "assistSchedule", false);
                }
                case "channel/visitLog/addNoVisitLog":
                case "channel/visitLog/addNoVisitAssistLog": return addLog(store, body, p.endsWith("AssistLog") ? "assistSchedule" : "schedule", true);
                case "channel/visitLog/getLastVisitLog": {
                    JsonObject last = lastLog(store, params);
                    return last == null ? new JsonObject() : last;
                }
                case "channel/visitLog/getVisitLogDetail":
                case "channel/visitLog/getVisitDetail": return logById(store, params);
                case "channel/visitLog/getLogList": return logList(store, params);
                case "channel/visitLog/getLastMaterial": return lastField(store, params, "material", "materials");
                case "channel/visitLog/checkNewItem": return checkNewItem(store, body);
                case "channel/visitLog/getMaterialScoreForApp": return scores(store, body != null && body.isJsonObject()
                        && body.getAsJsonObject().has("data") ? body.getAsJsonObject().get("data") : new JsonArray(), "score");
                case "channel/visitLog/v2/addComment": return addComment(store, body);
                case "channel/visit/inspect/header": return inspectHeader(store, params);
                case "aip/sku/baidu/detect": return detect(store, params);
                default: return null;
            }
        }
    }

    // ---- plans ----

    static List<JsonObject> plan(Store store, String collection) {
        return dated(store.records(collection), "day", "yyyy-MM-dd");
    }

    /** The records, a seeded one's "dayOffset" (days from today) given as its field, written in that format. */
    private static List<JsonObject> dated(List<JsonObject> records, String field, String format) {
        for (JsonObject r : records) {
            if (!r.has(field) && r.has("dayOffset")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, r.get("dayOffset").getAsInt());
                r.addProperty(field, new SimpleDateFormat(format, Locale.ROOT).format(c.getTime()));
            }
        }
        return records;
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }

    private static JsonArray month(Store store, String collection, Map<String, JsonElement> params) {
        String prefix = String.format(Locale.ROOT, "%04d-%02d-", Integer.parseInt(param(params, "year")), Integer.parseInt(param(params, "month")));
        Map<Integer, List<Integer>> days = new LinkedHashMap<>();
        for (JsonObject r : plan(store, collection)) {
            String day = Store.text(r.get("day"));
            if (day.startsWith(prefix) && Store.text(r.get("userId")).equals(param(params, "userId"))) {
                days.computeIfAbsent(Integer.parseInt(day.substring(8, 10)), d -> new ArrayList<>()).add(r.get("status").getAsInt());
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, List<Integer>> e : days.entrySet()) {
            // 1: every client visited; 2: a client lost; 0: clients still to visit
            int status = e.getValue().contains(2) ? 2 : e.getValue().stream().allMatch(s -> s == 3) ? 1 : 0;
            JsonObject d = new JsonObject();
            d.addProperty("day", e.getKey());
            d.addProperty("status", status);
            out.add(d);
        }
        return out;
    }

    private static String dayOf(Map<String, JsonElement> params) {
        String day = param(params, "day");
        return day.length() >= 10 ? day.substring(0, 10) : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** The day's counts and its clients, each laid over by its merchant (or supplier) record. */
    private static JsonObject day(Store store, String collection, Map<String, JsonElement> params) {
        String day = dayOf(params);
        JsonArray rows = new JsonArray();
        for (JsonObject r : plan(store, collection)) {
            if (Store.text(r.get("day")).equals(day) && Store.text(r.get("userId")).equals(param(params, "userId"))) rows.add(placed(row(store, r), params));
        }
        JsonObject out = counts(rows);
        out.addProperty("day", day);
        out.add("rows", rows);
        return out;
    }

    static JsonObject counts(JsonArray rows) {
        int visited = 0, lost = 0, not = 0;
        for (JsonElement e : rows) {
            int s = e.getAsJsonObject().get("status").getAsInt();
            if (s == 3) visited++;
            else if (s == 2) lost++;
            else not++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalSchedule", rows.size());
        out.addProperty("visited", visited);
        out.addProperty("noVisit", not);
        out.addProperty("loseVisit", lost);
        return out;
    }

    private static JsonObject merchant(Store store, String merchantId) {
        for (String c : new String[]{"merchant", "supplier"}) {
            for (JsonObject m : store.records(c)) {
                if (Store.text(m.has("merchantId") ? m.get("merchantId") : m.get("id")).equals(merchantId)) {
                    JsonObject out = m.deepCopy();
                    if (!out.has("merchantType")) out.addProperty("merchantType", c.equals("merchant") ? 1 : 2);
                    return out;
                }
            }
        }
        return null;
    }

    private static JsonObject row(Store store, JsonObject plan) {
        String merchantId = Store.text(plan.get("merchantId"));
        JsonObject m = merchant(store, merchantId);
        JsonObject out = m == null ? new JsonObject() : m;
        out.addProperty("merchantId", merchantId);
        if (!out.has("merchantStatus")) out.addProperty("merchantStatus", 1);
        if (!out.has("mobilephone") && out.has("phone")) out.add("mobilephone", out.get("phone"));
        if (!out.has("merchantUserId")) out.add("merchantUserId", out.has("userId") ? out.get("userId") : plan.get("userId"));
        out.add("status", plan.get("status"));
        if (plan.has("applyId")) {
            out.add("applyId", plan.get("applyId"));
            out.add("employeeId", plan.get("applyId"));
        }
        return out;
    }

    /**
     * With the caller's position sent (latitude, longitude), the client's distance from it in metres, as the lists show it;
     * 0 or a latitude past 90 is the app's "no position yet".
     */
    private static JsonObject placed(JsonObject row, Map<String, JsonElement> params) {
        String lat = param(params, "latitude"), lng = param(params, "longitude");
        if (lat.isEmpty() || lng.isEmpty() || Double.parseDouble(lat) == 0 || Math.abs(Double.parseDouble(lat)) > 90
                || !row.has("latitude") || row.get("latitude").isJsonNull() || !row.has("longitude") || row.get("longitude").isJsonNull()) return row;
        row.addProperty("distance", Math.round(Inspections.distance(Double.parseDouble(lat), Double.parseDouble(lng),
                row.get("latitude").getAsDouble(), row.get("longitude").getAsDouble())));
        return row;
    }

    private static JsonObject account(Store store, String userId) {
        for (JsonObject a : store.records("account")) if (Store.text(a.get("userId")).equals(userId)) return a;
        // a colleague with no login of his own: his name and position from his user record
        for (JsonObject u : store.records("user")) {
            if (Store.text(u.get("userId")).equals(userId)) {
                JsonObject a = u.deepCopy();
                a.add("name", u.get("username"));
                return a;
            }
        }
        return new JsonObject();
    }

    /** Assist plans: the day's clients grouped by the person assisted. */
    private static JsonObject assistDay(Store store, Map<String, JsonElement> params) {
        String day = dayOf(params);
        Map<String, JsonArray> byApply = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        for (JsonObject r : plan(store, "assistSchedule")) {
            if (Store.text(r.get("day")).equals(day) && Store.text(r.get("userId")).equals(param(params, "userId"))) {
                JsonObject row = placed(row(store, r), params);
                byApply.computeIfAbsent(Store.text(r.get("applyId")), k -> new JsonArray()).add(row);
                all.add(row);
            }
        }
        JsonObject out = counts(all);
        out.addProperty("day", day);
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byApply.entrySet()) {
            JsonObject a = account(store, e.getKey());
            JsonObject group = new JsonObject();
            group.addProperty("applyId", e.getKey());
            group.addProperty("applyName", a.has("name") ? Store.text(a.get("name")) : "");
            group.addProperty("position", a.has("position") ? Store.text(a.get("position")) : "");
            group.add("data", e.getValue());
            data.add(group);
        }
        out.add("data", data);
        return out;
    }

    private static JsonArray ids(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonElement update(Store store, String collection, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String userId = Store.text(b.get("userId"));
        String day = Store.text(b.get("day"));
        List<JsonObject> records = plan(store, collection);
        for (JsonElement id : ids(b, "merchantIdsDel")) {
            records.removeIf(r -> Store.text(r.get("userId")).equals(userId) && Store.text(r.get("day")).equals(day)
                    && Store.text(r.get("merchantId")).equals(Store.text(id)));
        }
        for (JsonElement id : ids(b, "merchantIdsAdd")) addPlan(records, userId, day, Store.text(id), null, b.has("type") ? b.get("type") : null);
        return new JsonPrimitive(records.size());
    }

    private static JsonElement updateAssist(Store store, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String userId = Store.text(b.get("userId"));
        String day = Store.text(b.get("day"));
        List<JsonObject> records = plan(store, "assistSchedule");
        for (JsonElement id : ids(b, "merchantIdsDel")) {
            records.removeIf(r -> Store.text(r.get("userId")).equals(userId) && Store.text(r.get("day")).equals(day)
                    && Store.text(r.get("merchantId")).equals(Store.text(id)));
        }
        for (JsonElement group : ids(b, "addMerchants")) {
            JsonObject g = group.getAsJsonObject();
            for (JsonElement id : ids(g, "merchantIds")) addPlan(records, userId, day, Store.text(id), Store.text(g.get("applyId")), null);
        }
        return new JsonPrimitive(records.size());
    }

    private static void addPlan(List<JsonObject> records, String userId, String day, String merchantId, String applyId, JsonElement type) {
        for (JsonObject r : records) {
            if (Store.text(r.get("userId")).equals(userId) && Store.text(r.get("day")).equals(day)
                    && Store.text(r.get("merchantId")).equals(merchantId)) return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", records.stream().mapToLong(o -> o.has("id") ? o.get("id").getAsLong() : 0).max().orElse(0) + 1);
        r.addProperty("userId", userId);
        r.addProperty("day", day);
        r.addProperty("merchantId", merchantId);
        r.addProperty("status", 1);
        if (applyId != null) r.addProperty("applyId", applyId);
        if (type != null) r.add("type", type);
        records.add(r);
    }

    /** The day's plan of the person to be assisted (userId), whose clients can be taken on as assist plans. */
    private static JsonObject forAssist(Store store, Map<String, JsonElement> params) {
        String day = dayOf(params);
        String userId = param(params, "userId");
        String keywords = param(params, "keywords");
        JsonArray rows = new JsonArray();
        for (JsonObject r : plan(store, "schedule")) {
            if (!Store.text(r.get("day")).equals(day) || !Store.text(r.get("userId")).equals(userId)) continue;
            JsonObject row = row(store, r);
            JsonObject owner = account(store, Store.text(r.get("userId")));
            row.add("employeeId", r.get("userId"));
            row.add("employeeName", owner.has("name") ? owner.get("name") : new JsonPrimitive(""));
            if (!keywords.isEmpty() && !row.toString().contains(keywords)) continue;
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        out.addProperty("total", rows.size());
        out.addProperty("pageNum", 1);
        return out;
    }

    // ---- visits ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Marks today's plan entry of the merchant (if any) with the new status. */
    private static void mark(Store store, String collection, String userId, String merchantId, int status) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JsonObject r : plan(store, collection)) {
            if (Store.text(r.get("day")).equals(today) && Store.text(r.get("merchantId")).equals(merchantId)
                    && Store.text(r.get("userId")).equals(userId)) r.addProperty("status", status);
        }
    }

    private static JsonElement signIn(Store store, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        String userId = Store.text(b.get("userId"));
        int type = b.has("type") ? b.get("type").getAsInt() : 1;
        String time = now();
        List<JsonObject> visiting = store.records("visiting");
        visiting.removeIf(v -> Store.text(v.get("userId")).equals(userId) && (v.get("type").getAsInt() == 3) == (type == 3));
        JsonObject v = b.deepCopy();
        v.addProperty("type", type);
        v.addProperty("beginTime", time);
        visiting.add(v);
        mark(store, type == 3 ? "assistSchedule" : "schedule", userId, Store.text(b.get("merchantId")), 0);
        JsonObject out = new JsonObject();
        out.addProperty("currentTime", time);
        return out;
    }

    private static JsonObject visiting(Store store, Map<String, JsonElement> params) {
        JsonObject out = new JsonObject();
        out.addProperty("schedule", false);
        out.addProperty("assistSchedule", false);
        for (JsonObject v : store.records("visiting")) {
            if (!Store.text(v.get("userId")).equals(param(params, "userId"))) continue;
            if (v.get("type").getAsInt() == 3) {
                out.addProperty("assistSchedule", true);
                out.add("assistMerchantId", v.get("merchantId"));
                out.add("assistMerchantName", v.get("merchantName"));
            } else {
                out.addProperty("schedule", true);
                out.add("scheduleType", v.get("type"));
                out.add("scheduleMerchantId", v.get("merchantId"));
                out.add("scheduleMerchantName", v.get("merchantName"));
            }
        }
        return out;
    }

    private static JsonElement addLog(Store store, JsonElement body, String collection, boolean lost) {
        JsonObject log = body.getAsJsonObject().deepCopy();
        String userId = Store.text(log.get("userId"));
        String merchantId = Store.text(log.get("merchantId"));
        List<JsonObject> logs = store.records("visitLog");
        long id = logs.stream().mapToLong(o -> o.has("id") ? o.get("id").getAsLong() : 0).max().orElse(0) + 1;
        String end = now();
        String begin = log.has("beginTime") && !log.get("beginTime").isJsonNull() ? Store.text(log.get("beginTime")) : end;
        log.addProperty("id", Long.toString(id));
        log.addProperty("logId", Long.toString(id));
        log.addProperty("beginTime", begin);
        log.addProperty("endTime", end);
        log.addProperty("inTime", minutes(begin, end));
        // 1 planned visit done, 2 unplanned visit done, 3 planned visit lost
        int posted = log.has("type") ? log.get("type").getAsInt() : 1;
        log.addProperty("type", lost ? 3 : posted == 2 ? 2 : 1);
        JsonObject a = account(store, userId);
        log.add("userName", log.has("userName") ? log.get("userName") : a.get("name"));
        log.add("orgName", a.has("orgName") ? a.get("orgName") : new JsonPrimitive(""));
        if (!log.has("address")) log.addProperty("address", "");
        log.addProperty("commentCount", 0);
        log.addProperty("detectionFlag", 0);
        log.add("score", scores(store, log.has("material") ? log.get("material") : new JsonArray(), "total"));
        logs.add(log);
        if (log.has("inventory") && log.getAsJsonArray("inventory").size() > 0) {
            // the visit's stock count becomes the client's last inventory, as an inventory report does
            List<JsonObject> last = store.records("lastInventory");
            last.removeIf(r -> Store.text(r.get("merchantId")).equals(merchantId));
            JsonObject inv = new JsonObject();
            inv.addProperty("merchantId", merchantId);
            inv.add("products", log.get("inventory"));
            last.add(inv);
        }
        mark(store, collection, userId, merchantId, lost ? 2 : 3);
        // a visit done: the client was visited today, once more in its period
        for (JsonObject m : store.records("merchant")) {
            if (!lost && Store.text(m.get("id")).equals(merchantId)) {
                m.addProperty("lastVisited", 0);
                m.addProperty("visited", (m.has("visited") ? m.get("visited").getAsInt() : 0) + 1);
            }
        }
        store.records("visiting").removeIf(v -> Store.text(v.get("userId")).equals(userId)
                && Store.text(v.get("merchantId")).equals(merchantId));
        return new JsonPrimitive(Long.toString(id));
    }

    private static int minutes(String begin, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        try {
            return (int) ((f.parse(end).getTime() - f.parse(begin).getTime()) / 60000);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<JsonObject> logsOf(Store store, String merchantId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : store.records("visitLog")) if (Store.text(l.get("merchantId")).equals(merchantId)) out.add(l);
        // newest first
        out.sort((x, y) -> Store.text(y.get("endTime")).compareTo(Store.text(x.get("endTime"))));
        return out;
    }

    private static JsonObject lastLog(Store store, Map<String, JsonElement> params) {
        List<JsonObject> logs = logsOf(store, param(params, "merchantId"));
        return logs.isEmpty() ? null : logs.get(0);
    }

    private static JsonElement logById(Store store, Map<String, JsonElement> params) {
        for (JsonObject l : store.records("visitLog")) if (Store.text(l.get("id")).equals(param(params, "logId"))) return l;
        return JsonNull.INSTANCE;
    }

    private static JsonObject logList(Store store, Map<String, JsonElement> params) {
        List<JsonObject> logs = logsOf(store, param(params, "merchantId"));
        int size = params.containsKey("pageSize") ? Math.max(1, Integer.parseInt(param(params, "pageSize"))) : 10;
        int page = params.containsKey("pageNo") ? Math.max(1, Integer.parseInt(param(params, "pageNo"))) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(logs.size(), page * size); i++) rows.add(logs.get(i));
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        out.addProperty("total", logs.size());
        // the list reads pageNum as the number of pages
        out.addProperty("pageNum", Math.max(1, (logs.size() + size - 1) / size));
        return out;
    }

    private static JsonObject lastField(Store store, Map<String, JsonElement> params, String field, String as) {
        JsonObject last = lastLog(store, params);
        JsonObject out = new JsonObject();
        out.add(as, last != null && last.has(field) ? last.get(field) : new JsonArray());
        return out;
    }

    /** The posted inventory and materials, each marked newType 1 when the client's last visit did not report it. */
    private static JsonObject checkNewItem(Store store, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        Map<String, JsonElement> params = new LinkedHashMap<>();
        params.put("merchantId", b.get("merchantId"));
        JsonObject last = lastLog(store, params);
        JsonObject out = new JsonObject();
        for (String field : new String[]{"inventory", "material"}) {
            Set<String> before = new HashSet<>();
            if (last != null && last.has(field)) for (JsonElement e : last.getAsJsonArray(field)) before.add(Store.text(e.getAsJsonObject().get("id")));
            JsonArray items = new JsonArray();
            for (JsonElement e : ids(b, field)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("newType", before.contains(Store.text(item.get("id"))) ? 0 : 1);
                items.add(item);
            }
            out.add(field, items);
        }
        return out;
    }

    /**
     * Scores materials by the point rules of custMaterial: each material earns point per unit up to the dimension's
     * maxPoint, summed by brand.
     */
    private static JsonArray scores(Store store, JsonElement materials, String key) {
        Map<String, Integer> byBrand = new LinkedHashMap<>();
        if (materials != null && materials.isJsonArray()) {
            for (JsonElement e : materials.getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                JsonObject dim = dimension(store, Store.text(m.get("id")));
                if (dim == null) continue;
                int num = m.has("num") ? m.get("num").getAsInt() : 0;
                int point = dim.has("point") ? dim.get("point").getAsInt() : 0;
                int max = dim.has("maxPoint") && dim.get("maxPoint").getAsInt() > 0 ? dim.get("maxPoint").getAsInt() : Integer.MAX_VALUE;
                byBrand.merge(Store.text(dim.get("brandName")), Math.min(max, num * point), Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : byBrand.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("brandName", e.getKey());
            s.addProperty(key, e.getValue());
            out.add(s);
        }
        return out;
    }

    private static JsonObject dimension(Store store, String id) {
        for (JsonObject group : store.records("custMaterial")) {
            for (JsonElement brand : group.getAsJsonArray("brandMaterialList")) {
                for (JsonElement dim : brand.getAsJsonObject().getAsJsonArray("dimensionList")) {
                    if (Store.text(dim.getAsJsonObject().get("id")).equals(id)) return dim.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonElement addComment(Store store, JsonElement body) {
        JsonObject b = body.getAsJsonObject();
        JsonObject posted = b.has("logComment") ? b.getAsJsonObject("logComment") : new JsonObject();
        List<JsonObject> comments = store.records("comment");
        JsonObject c = new JsonObject();
        c.addProperty("id", comments.stream().mapToLong(o -> o.has("id") ? o.get("id").getAsLong() : 0).max().orElse(0) + 1);
        c.add("logId", posted.get("logId"));
        c.add("comment", posted.get("comment"));
        c.add("userId", b.get("userId"));
        c.add("userName", b.get("userName"));
        c.add("type", b.get("type"));
        c.addProperty("createTime", now());
        comments.add(c);
        for (JsonObject l : store.records("visitLog")) {
            if (Store.text(l.get("id")).equals(Store.text(posted.get("logId")))) {
                l.addProperty("commentCount", (l.has("commentCount") ? l.get("commentCount").getAsInt() : 0) + 1);
                // type 1: the comment is also a task for the owner of the visited outlet, listed under the log
                if (b.has("type") && b.get("type").getAsInt() == 1) {
                    JsonObject m = merchant(store, Store.text(l.get("merchantId")));
                    JsonObject owner = account(store, m != null && m.has("userId") ? Store.text(m.get("userId")) : "");
                    List<JsonObject> tasks = store.records("task");
                    JsonObject t = new JsonObject();
                    long id = tasks.stream().mapToLong(o -> o.has("id") ? o.get("id").getAsLong() : 0).max().orElse(0) + 1;
                    t.addProperty("id", id);
                    t.addProperty("taskId", String.valueOf(id));
                    t.addProperty("title", "拜访点评");
                    t.add("comment", posted.get("comment"));
                    t.addProperty("source", 1);
                    t.addProperty("taskStatus", 1);
                    t.add("logId", posted.get("logId"));
                    t.addProperty("createTime", now());
                    t.add("promoterId", b.get("userId"));
                    t.add("promoterName", b.get("userName"));
                    t.add("userId", b.get("userId"));
                    t.add("userName", b.get("userName"));
                    t.add("performerId", owner.get("userId"));
                    t.add("performer", owner.get("name"));
                    tasks.add(t);
                }
            }
        }
        return c;
    }

    /** The client's header on an assist visit: its owner, and when it was last visited and inspected. */
    private static JsonObject inspectHeader(Store store, Map<String, JsonElement> params) {
        String merchantId = param(params, "merchantId");
        JsonObject m = merchant(store, merchantId);
        if (m == null) return new JsonObject();
        JsonObject owner = account(store, m.has("userId") ? Store.text(m.get("userId")) : "");
        JsonObject out = m.deepCopy();
        out.add("userName", owner.has("name") ? owner.get("name") : new JsonPrimitive(""));
        out.add("orgName", owner.has("orgName") ? owner.get("orgName") : new JsonPrimitive(""));
        JsonObject last = lastLog(store, params);
        out.addProperty("lastVisitTime", last == null ? "" : Store.text(last.get("beginTime")));
        String inspected = "";
        for (JsonObject r : store.records("inspectRecord")) {
            String time = Store.text(r.get("beginTime"));
            if (Store.text(r.get("merchantId")).equals(merchantId) && time.compareTo(inspected) > 0) inspected = time;
        }
        out.addProperty("lastVisitInspectTime", inspected);
        return out;
    }

    /** The recognition stored for this image (or for any image), as a new recognition with its own logId. */
    private static JsonElement detect(Store store, Map<String, JsonElement> params) {
        String url = param(params, "url");
        JsonObject found = null;
        for (JsonObject r : store.records("skuDetect")) {
            if (r.has("url") && Store.text(r.get("url")).equals(url)) {
                found = r;
                break;
            }
            if (!r.has("url") && found == null) found = r;
        }
        if (found == null) return new JsonObject();
        JsonObject out = found.deepCopy();
        out.remove("url");
        List<JsonObject> done = store.records("skuDetectLog");
        String logId = "ai" + (done.size() + 1);
        out.addProperty("logId", logId);
        JsonObject entry = new JsonObject();
        entry.addProperty("logId", logId);
        entry.addProperty("url", url);
        done.add(entry);
        return out;
    }
}
