// Part of the backend stand-in (see BackendServer): the two exchange campaigns a field user runs at a terminal, whose
// answers are worked out from several records at once (a scanned cap code looked up in its case and product, checked
// against earlier scans and the terminal's suppliers; a terminal's counts of pending and exchanged codes), so the
// generic Store routes can't give them. Everything is read from and written to Store's collections:
//   redeemProduct {productId, capRedeem, redeem}: which products take part in the cap exchange (瓶盖兑换) and in the
//                 two-yuan exchange (两元换购)
//   capRedeem     {merchantUuid, code, productId, productName, scanUserId, scanUserPhone, createTime}: the caps counted
//                 at a terminal
//   redeem        {exchangeId, customerId, code, productId, productName, productShortName, scanUserId, time,
//                 exchangeStatus 1 pending, 2 exchanged, exchangeTime}: the two-yuan exchange codes of a terminal
//   qrCase        read: a cap code is one of a case's inner codes ("ext"); the case's holder is the dealer it went to
//   product, merchant   read for names
// A seeded record may give "dayOffset" (days from today) instead of its time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Redeem {
    private Redeem() {
    }

    /** The answer for one of these paths, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/customerAd/", "");
            store.records("capRedeem").forEach(r -> dated(r, "createTime"));
            store.records("redeem").forEach(r -> dated(r, "time"));
            switch (p) {
                case "capRedeem/fieldScan": return capScan(store, params);
                case "capRedeem/listFieldScan": return capList(store, params);
                case "redeem/scan": return scan(store, params);
                case "redeem/exchange": return exchange(store, body);
                case "redeem/customerExchangeDetail": return exchangeDetail(store, params);
                case "redeem/customerListExchangeInfo": return customers(store, params);
                default: return null;
            }
        }
    }

    // ---- cap exchange ----

    /** code 1 counted, 2 counted before, 3 not in the campaign, 4 unknown code, 5 from a dealer not supplying the terminal. */
    private static JsonObject capScan(Store store, Map<String, JsonElement> params) {
        String merchant = param(params, "merchantUuid");
        String code = param(params, "code");
        JsonObject out = new JsonObject();
        JsonObject c = caseOf(store, code);
        JsonObject product = c == null ? null : byField(store, "product", "id", text(c, "productCode"));
        out.addProperty("productName", product == null ? "" : text(product, "productName"));
        if (c == null) return result(out, 4, "未知产品");
        if (!inCampaign(store, text(c, "productCode"), "capRedeem")) return result(out, 3, "非核销产品");
        for (JsonObject r : store.records("capRedeem")) {
            if (text(r, "code").equals(code)) {
                return result(out, 2, "该瓶盖已于" + text(r, "createTime") + "在" + name(store, text(r, "merchantUuid")) + "扫码");
            }
        }
        String holder = text(c, "holder");
        if (!holder.equals(merchant) && !suppliers(store, merchant).contains(holder)) {
            return result(out, 5, "该瓶盖出自" + name(store, holder) + "，非本终端供货商");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId(store.records("capRedeem")));
        r.addProperty("merchantUuid", merchant);
        r.addProperty("code", code);
        r.add("productId", c.get("productCode"));
        r.add("productName", out.get("productName"));
        r.addProperty("scanUserId", param(params, "scanUserId"));
        r.addProperty("scanUserPhone", param(params, "scanUserPhone"));
        r.addProperty("createTime", now());
        store.records("capRedeem").add(r);
        return result(out, 1, "");
    }

    /** A terminal's counted caps of one month (yyyy-MM), newest first. */
    private static JsonObject capList(Store store, Map<String, JsonElement> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.records("capRedeem")) {
            if (text(r, "merchantUuid").equals(param(params, "merchantId")) && text(r, "createTime").startsWith(param(params, "month"))) {
                JsonObject row = new JsonObject();
                row.add("productName", r.get("productName"));
                row.add("createTime", r.get("createTime"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return page(rows, params);
    }

    // ---- two-yuan exchange ----

    /** scanResult 1 pending exchange recorded, 2 scanned before, 3 not in the campaign, 4 unknown code. */
    private static JsonObject scan(Store store, Map<String, JsonElement> params) {
        String code = param(params, "code");
        JsonObject out = new JsonObject();
        JsonObject c = caseOf(store, code);
        JsonObject product = c == null ? null : byField(store, "product", "id", text(c, "productCode"));
        out.addProperty("productName", product == null ? "" : text(product, "productName"));
        out.addProperty("productShortName", product == null ? "" : text(product, "shortName"));
        if (c == null) return scanResult(out, 4, "未知产品");
        if (!inCampaign(store, text(c, "productCode"), "redeem")) return scanResult(out, 3, "非换购产品");
        for (JsonObject r : store.records("redeem")) {
            if (text(r, "code").equals(code)) {
                out.add("exchangeId", r.get("exchangeId"));
                return scanResult(out, 2, "该码已于" + text(r, "time") + "在" + name(store, text(r, "customerId")) + "扫码"
                        + (text(r, "exchangeStatus").equals("2") ? "，" + text(r, "exchangeTime") + "已兑换" : "，待兑换"));
            }
        }
        long id = nextId(store.records("redeem"));
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("exchangeId", "EX" + id);
        r.addProperty("customerId", param(params, "customerId"));
        r.addProperty("code", code);
        r.add("productId", c.get("productCode"));
        r.add("productName", out.get("productName"));
        r.add("productShortName", out.get("productShortName"));
        r.addProperty("scanUserId", param(params, "scanUserId"));
        r.addProperty("time", now());
        r.addProperty("exchangeStatus", 1);
        store.records("redeem").add(r);
        out.add("exchangeId", r.get("exchangeId"));
        return scanResult(out, 1, "");
    }

    /** Marks the listed pending codes exchanged; refuses when none of them is pending. */
    private static JsonPrimitive exchange(Store store, JsonElement body) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        List<String> ids = new ArrayList<>();
        if (b.has("exchangeIdList") && b.get("exchangeIdList").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("exchangeIdList")) ids.add(Store.text(e));
        }
        int count = 0;
        for (JsonObject r : store.records("redeem")) {
            if (ids.contains(text(r, "exchangeId")) && text(r, "exchangeStatus").equals("1")) {
                r.addProperty("exchangeStatus", 2);
                r.addProperty("exchangeTime", now());
                r.addProperty("exchangeUserId", b.has("userId") ? Store.text(b.get("userId")) : "");
                count++;
            }
        }
        if (count == 0) throw new Tasks.Refusal("没有待兑换瓶盖");
        return new JsonPrimitive(count);
    }

    /**
     * One terminal's codes of one status, newest first: exchanged ones (2) of the month yearMonth by their exchange
     * time; pending ones (1) scanned in yearMonth or later.
     */
    private static JsonObject exchangeDetail(Store store, Map<String, JsonElement> params) {
        String month = param(params, "yearMonth");
        boolean exchanged = param(params, "exchangeStatus").equals("2");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.records("redeem")) {
            if (!text(r, "customerId").equals(param(params, "customerId"))) continue;
            if (!text(r, "exchangeStatus").equals(exchanged ? "2" : "1")) continue;
            String time = text(r, exchanged ? "exchangeTime" : "time");
            if (exchanged ? !time.startsWith(month) : time.compareTo(month) < 0) continue;
            JsonObject row = new JsonObject();
            row.add("exchangeId", r.get("exchangeId"));
            row.add("productShortName", r.get("productShortName"));
            row.addProperty("time", time);
            rows.add(row);
        }
        rows.sort((a, b) -> text(b, "time").compareTo(text(a, "time")));
        return page(rows, params);
    }

    /**
     * The terminals where the user scanned codes, with their pending (count1) and exchanged (count2) counts; filtered
     * by name and by having codes of the status asked for; extMap holds the totals of the terminals listed.
     */
    private static JsonObject customers(Store store, Map<String, JsonElement> params) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject r : store.records("redeem")) {
            if (!text(r, "scanUserId").equals(param(params, "userId"))) continue;
            int[] n = counts.computeIfAbsent(text(r, "customerId"), k -> new int[2]);
            n[text(r, "exchangeStatus").equals("2") ? 1 : 0]++;
        }
        String like = param(params, "customerNameLike");
        String status = param(params, "exchangeStatus");
        List<JsonObject> rows = new ArrayList<>();
        int total1 = 0;
        int total2 = 0;
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            JsonObject m = byField(store, "merchant", "id", e.getKey());
            String name = m == null ? "" : text(m, "name");
            if (!like.isEmpty() && !name.contains(like)) continue;
            if (status.equals("1") && e.getValue()[0] == 0 || status.equals("2") && e.getValue()[1] == 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("customerId", e.getKey());
            row.addProperty("customerName", name);
            for (String f : new String[]{"avatar", "address", "mobilephone", "latitude", "longitude"}) {
                row.addProperty(f, m == null ? "" : text(m, f));
            }
            row.addProperty("count1", e.getValue()[0]);
            row.addProperty("count2", e.getValue()[1]);
            total1 += e.getValue()[0];
            total2 += e.getValue()[1];
            rows.add(row);
        }
        JsonObject out = page(rows, params);
        JsonObject ext = new JsonObject();
        ext.addProperty("totalCount1", total1);
        ext.addProperty("totalCount2", total2);
        out.add("extMap", ext);
        return out;
    }

    // ---- helpers ----

    private static JsonObject result(JsonObject out, int code, String message) {
        out.addProperty("code", code);
        out.addProperty("message", message);
        return out;
    }

    private static JsonObject scanResult(JsonObject out, int code, String message) {
        out.addProperty("scanResult", code);
        out.addProperty("message", message);
        return out;
    }

    /** The case whose inner codes hold the code. */
    private static JsonObject caseOf(Store store, String code) {
        if (code.isEmpty()) return null;
        for (JsonObject c : store.records("qrCase")) {
            if (c.has("ext") && c.get("ext").isJsonArray()) {
                for (JsonElement e : c.getAsJsonArray("ext")) if (Store.text(e).equals(code)) return c;
            }
        }
        return null;
    }

    private static boolean inCampaign(Store store, String productId, String campaign) {
        JsonObject p = byField(store, "redeemProduct", "productId", productId);
        return p != null && p.has(campaign) && p.get(campaign).getAsBoolean();
    }

    /** The dealers that supply a terminal. */
    private static List<String> suppliers(Store store, String merchantId) {
        List<String> out = new ArrayList<>();
        JsonObject m = byField(store, "merchant", "id", merchantId);
        if (m != null && m.has("suppliers") && m.get("suppliers").isJsonArray()) {
            for (JsonElement s : m.getAsJsonArray("suppliers")) {
                if (s.isJsonObject()) out.add(text(s.getAsJsonObject(), "supplierId"));
            }
        }
        return out;
    }

    private static String name(Store store, String merchantId) {
        JsonObject m = byField(store, "merchant", "id", merchantId);
        return m == null ? merchantId : text(m, "name");
    }

    private static JsonObject page(List<JsonObject> rows, Map<String, JsonElement> params) {
        int p = Math.max(1, (int) number(params.get("pageNo"), 1));
        int size = Math.max(1, (int) number(params.get("pageSize"), 10));
        JsonArray slice = new JsonArray();
        for (JsonObject r : rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size))) slice.add(r);
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pageSize", size);
        out.addProperty("pageNo", p);
        out.addProperty("pageNum", p);
        out.addProperty("pages", (rows.size() + size - 1) / size);
        out.add("rows", slice);
        return out;
    }

    private static JsonObject byField(Store store, String collection, String field, String value) {
        for (JsonObject r : store.records(collection)) if (text(r, field).equals(value)) return r;
        return null;
    }

    private static long nextId(List<JsonObject> records) {
        long max = 0;
        for (JsonObject r : records) max = Math.max(max, (long) number(r.get("id"), 0));
        return max + 1;
    }

    private static void dated(JsonObject r, String field) {
        if (!r.has("dayOffset") || r.has(field)) return;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, (int) number(r.get("dayOffset"), 0));
        String d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
        r.addProperty(field, d + " 00:10:00");
        if (text(r, "exchangeStatus").equals("2") && !r.has("exchangeTime")) r.addProperty("exchangeTime", d + " 00:20:00");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }

    private static String text(JsonObject r, String field) {
        return r.has(field) ? Store.text(r.get(field)) : "";
    }

    private static double number(JsonElement e, double otherwise) {
        try {
            return Double.parseDouble(Store.text(e));
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }
}
