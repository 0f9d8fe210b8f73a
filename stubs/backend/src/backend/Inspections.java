// Part of the backend stand-in (see BackendServer): the inspection paths, whose answers are worked out from several
// collections at once (the clients to patrol with their distance from the inspector, a submitted inspection compared
// with the client's last one, the label changes scored), so the generic Store routes can't give them. Everything is
// read from and written to Store's collections:
//   merchant        the clients to patrol (those with coordinates), in the org asked for or an org under it
//   patrolUnusual   {merchantId, unusualInfo: [...], unusualDetail: [...]}: what is abnormal at a client
//   inspectSign     the inspection sign-ins not yet closed by a submit: {userId, merchantId, merchantName, beginTime}
//   inspectRecord   the submitted inspections (also listed by channel/visit/inspect/list), newest compared first
//   label           the labels; a label's "score" (1 when absent) is what adding it gives the owner, removing it takes
//   product, custMaterial   the names, specs and units of the products and materials a submit names by id
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Inspections {
    private static final String[] DISPLAY_KINDS = {"category", "display", "stand"};

    private Inspections() {
    }

    /** The answer for an inspection path, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/", "");
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
            switch (p) {
                case "channel/v2/merchant/getPatrolMerchantList": return patrolList(store, params);
                case "channel/visit/inspect/sign/in": return signIn(store, b);
                case "channel/visit/inspect/sign/in/detail": return signDetail(store, params);
                case "channel/visit/inspect": return b != null ? submit(store, b) : record(store, params);
                case "channel/visit/inspect/compare": return compare(store, b, true, true, true);
                case "channel/visit/inspect/inventory/compare": return compare(store, b, true, false, false);
                case "channel/visit/inspect/material/compare": return compare(store, b, false, true, false);
                case "channel/visit/inspect/label/compare": return labelCompare(store, b);
                case "channel/visitLog/getLastVisitLogInfo": return lastInfo(store, params);
                default: return null;
            }
        }
    }

    // ---- the clients to patrol ----

    private static JsonObject patrolList(Store store, Map<String, JsonElement> params) {
        double lat = number(params.get("latitude"));
        double lng = number(params.get("longitude"));
        String keywords = param(params, "keywords");
        int unusualType = (int) number(params.get("unusualType"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.records("merchant")) {
            if (!m.has("latitude") || m.get("latitude").isJsonNull() || !m.has("longitude") || m.get("longitude").isJsonNull()) continue;
            int type = m.has("merchantType") ? m.get("merchantType").getAsInt() : 1;
            if ("2".equals(param(params, "dataType")) && type != 1) continue;
            if (params.containsKey("merchantType") && !param(params, "merchantType").equals(String.valueOf(type))) continue;
            if (!keywords.isEmpty() && !Store.text(m.get("name")).contains(keywords)) continue;
            if (!within(params.get("labels"), m.get("labels"))) continue;
            if (!within(params.get("serviceCode"), m.get("serviceCode"))) continue;
            if (!within(params.get("level"), m.get("level"))) continue;
            if (!within(params.get("supplierId"), m.get("supplierId"))) continue;
            if (!within(params.get("subordinateIds"), m.get("userId"))) continue;
            if (!inOrg(store, param(params, "orgId"), m)) continue;
            JsonObject unusual = unusual(store, Store.text(m.get("merchantId")));
            boolean abnormal = unusual.getAsJsonArray("unusualInfo").size() > 0;
            if (unusualType == 1 && !abnormal || unusualType == 2 && abnormal) continue;
            JsonObject row = m.deepCopy();
            row.add("unusualInfo", unusual.get("unusualInfo"));
            row.add("unusualDetail", unusual.get("unusualDetail"));
            JsonObject owner = account(store, Store.text(m.get("userId")));
            if (owner.has("name")) row.add("userName", owner.get("name"));
            row.add("orgName", owner.has("orgName") ? owner.get("orgName") : new JsonPrimitive(""));
            row.addProperty("serviceName", serviceName(store, m.get("serviceCode")));
            row.add("labels", labelNames(store, m.get("labels")));
            row.addProperty("distance", Math.round(distance(lat, lng, m.get("latitude").getAsDouble(), m.get("longitude").getAsDouble())));
            rows.add(row);
        }
        if ("2".equals(param(params, "sort"))) rows.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        int size = params.containsKey("pageSize") ? Math.max(1, (int) number(params.get("pageSize"))) : 10;
        int page = params.containsKey("pageNo") ? Math.max(1, (int) number(params.get("pageNo"))) : 1;
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) pageRows.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add("rows", pageRows);
        out.addProperty("total", rows.size());
        out.addProperty("pageSize", size);
        // the list reads pageNum as the number of pages
        out.addProperty("pageNum", Math.max(1, (rows.size() + size - 1) / size));
        return out;
    }

    /** True when the request names no values for this filter, or the record's value (or one of them) is among them. */
    private static boolean within(JsonElement wanted, JsonElement value) {
        if (wanted == null || wanted.isJsonNull() || wanted.isJsonArray() && wanted.getAsJsonArray().size() == 0) return true;
        Set<String> w = texts(wanted);
        if (w.isEmpty() || w.equals(Set.of(""))) return true;
        for (String v : texts(value)) if (w.contains(v)) return true;
        return false;
    }

    /** True when no org is asked for (or 0), or the client belongs to it or to an org under it (by its owner's parentIds). */
    private static boolean inOrg(Store store, String orgId, JsonObject m) {
        if (orgId.isEmpty() || orgId.equals("0")) return true;
        if (orgId.equals(Store.text(m.get("orgId")))) return true;
        JsonObject owner = account(store, Store.text(m.get("userId")));
        for (String parent : Store.text(owner.get("parentIds")).split(",")) if (parent.trim().equals(orgId)) return true;
        return false;
    }

    private static JsonObject unusual(Store store, String merchantId) {
        JsonObject out = new JsonObject();
        out.add("unusualInfo", new JsonArray());
        out.add("unusualDetail", new JsonArray());
        for (JsonObject u : store.records("patrolUnusual")) {
            if (Store.text(u.get("merchantId")).equals(merchantId)) {
                if (u.has("unusualInfo")) out.add("unusualInfo", u.get("unusualInfo"));
                if (u.has("unusualDetail")) out.add("unusualDetail", u.get("unusualDetail"));
            }
        }
        return out;
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- sign-in, submit, records ----

    private static JsonElement signIn(Store store, JsonObject b) {
        if (b == null) return new JsonPrimitive("");
        String userId = Store.text(b.get("userId"));
        List<JsonObject> signs = store.records("inspectSign");
        signs.removeIf(s -> Store.text(s.get("userId")).equals(userId));
        JsonObject s = b.deepCopy();
        String time = now();
        s.addProperty("beginTime", time);
        signs.add(s);
        // the app reads the answer as the server's sign-in time
        return new JsonPrimitive(time);
    }

    private static JsonObject signDetail(Store store, Map<String, JsonElement> params) {
        for (JsonObject s : store.records("inspectSign")) if (Store.text(s.get("userId")).equals(param(params, "userId"))) return s;
        return new JsonObject();
    }

    /** Keeps a submitted inspection as a record, moves the client's labels to the ones chosen, closes the sign-in. */
    private static JsonElement submit(Store store, JsonObject b) {
        String merchantId = Store.text(b.get("merchantId"));
        String userId = Store.text(b.get("userId"));
        JsonObject result = compare(store, b, false, false, true).getAsJsonObject("result");
        List<JsonObject> records = store.records("inspectRecord");
        int id = 1;
        for (JsonObject r : records) {
            try {
                id = Math.max(id, Integer.parseInt(Store.text(r.get("id"))) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers take no part in numbering
            }
        }
        JsonObject owner = account(store, userId);
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(id));
        r.addProperty("merchantId", merchantId);
        r.add("merchantName", b.has("merchantName") ? b.get("merchantName") : new JsonPrimitive(""));
        r.addProperty("userId", userId);
        r.add("userName", owner.has("name") ? owner.get("name") : b.has("userName") ? b.get("userName") : new JsonPrimitive(""));
        r.add("orgName", owner.has("orgName") ? owner.get("orgName") : new JsonPrimitive(""));
        String begin = b.has("beginTime") && !b.get("beginTime").isJsonNull() ? Store.text(b.get("beginTime")) : "";
        String end = now();
        r.addProperty("beginTime", begin.isEmpty() ? end : begin);
        r.addProperty("endTime", end);
        r.addProperty("inTime", seconds(begin, end));
        r.add("address", b.has("address") ? b.get("address") : new JsonPrimitive(""));
        r.add("summary", b.has("summary") && !b.get("summary").isJsonNull() ? b.get("summary") : new JsonPrimitive(""));
        JsonObject merchant = merchant(store, merchantId);
        JsonArray labels = new JsonArray();
        if (b.has("label") && b.get("label").isJsonArray()) {
            JsonArray ids = new JsonArray();
            for (JsonElement l : b.getAsJsonArray("label")) {
                JsonObject label = new JsonObject();
                label.add("name", l.getAsJsonObject().get("name"));
                labels.add(label);
                ids.add(l.getAsJsonObject().get("id"));
            }
            if (merchant != null) merchant.add("labels", ids);
        } else if (merchant != null) {
            for (JsonElement name : labelNames(store, merchant.get("labels"))) {
                JsonObject label = new JsonObject();
                label.add("name", name);
                labels.add(label);
            }
        }
        r.add("label", labels);
        JsonArray inventory = new JsonArray();
        for (JsonElement e : array(b, "inventory")) inventory.add(inventoryRow(store, e.getAsJsonObject()));
        r.add("inventory", inventory);
        r.add("displayResult", array(b, "displayResult"));
        r.add("productDetail", array(b, "productDetail"));
        JsonArray material = new JsonArray();
        for (JsonElement e : array(b, "material")) material.add(materialRow(store, e.getAsJsonObject()));
        r.add("material", material);
        r.add("displayMaterial", new JsonArray());
        r.add("scoreDetail", scoreDetail(material));
        for (String photos : new String[]{"doorPhoto", "displayPhoto", "materialPhoto", "remakePhoto", "detectionPhoto"}) r.add(photos, array(b, photos));
        r.add("result", result);
        records.add(r);
        store.records("inspectSign").removeIf(s -> Store.text(s.get("userId")).equals(userId));
        return new JsonPrimitive(String.valueOf(id));
    }

    /** The materials counted per brand. */
    private static JsonArray scoreDetail(JsonArray material) {
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonElement m : material) {
            JsonObject o = m.getAsJsonObject();
            totals.merge(Store.text(o.get("brandName")), o.get("num").getAsInt(), Integer::sum);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : totals.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("brandName", e.getKey());
            s.addProperty("total", e.getValue());
            out.add(s);
        }
        return out;
    }

    /** One record with every list the detail screen reads present. */
    private static JsonElement record(Store store, Map<String, JsonElement> params) {
        for (JsonObject r : store.records("inspectRecord")) {
            if (!Store.text(r.get("id")).equals(param(params, "id"))) continue;
            JsonObject out = r.deepCopy();
            for (String list : new String[]{"label", "inventory", "displayResult", "material", "displayMaterial", "scoreDetail",
                    "doorPhoto", "displayPhoto", "materialPhoto", "remakePhoto", "detectionPhoto"}) {
                if (!out.has(list) || !out.get(list).isJsonArray()) out.add(list, new JsonArray());
            }
            if (!out.has("result") || !out.get("result").isJsonObject()) out.add("result", new JsonObject());
            return out;
        }
        return new JsonPrimitive("");
    }

    /** The client's last inspection in the form the inspection steps compare with. */
    private static JsonObject lastInfo(Store store, Map<String, JsonElement> params) {
        JsonObject last = last(store, param(params, "merchantId"));
        JsonObject out = new JsonObject();
        if (last == null) return out;
        out.add("beginTime", last.get("beginTime"));
        JsonArray photos = new JsonArray();
        for (String kind : new String[]{"doorPhoto", "displayPhoto", "materialPhoto"}) photos.addAll(array(last, kind));
        out.add("photos", photos);
        JsonArray inventory = new JsonArray();
        for (JsonElement e : array(last, "inventory")) {
            JsonObject i = new JsonObject();
            i.add("code", e.getAsJsonObject().get("code"));
            i.add("num", e.getAsJsonObject().get("num"));
            inventory.add(i);
        }
        out.add("inventory", inventory);
        out.add("displayResult", array(last, "displayResult"));
        JsonArray products = new JsonArray();
        for (JsonElement e : array(last, "productDetail")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject product = product(store, Store.text(p.get("mainCode")));
            if (product != null) {
                p.add("shortName", product.get("shortName"));
                p.add("brandCode", product.get("brandCode"));
                p.add("brandName", product.get("brandName"));
            }
            products.add(p);
        }
        out.add("productDetail", products);
        out.add("material", array(last, "material"));
        return out;
    }

    private static JsonObject last(Store store, String merchantId) {
        JsonObject last = null;
        for (JsonObject r : store.records("inspectRecord")) {
            if (!Store.text(r.get("merchantId")).equals(merchantId)) continue;
            if (last == null || Store.text(r.get("beginTime")).compareTo(Store.text(last.get("beginTime"))) >= 0) last = r;
        }
        return last;
    }

    // ---- comparisons with the last inspection ----

    private static JsonObject compare(Store store, JsonObject b, boolean display, boolean material, boolean all) {
        JsonObject out = new JsonObject();
        if (b == null) return out;
        String merchantId = Store.text(b.get("merchantId"));
        JsonObject last = last(store, merchantId);
        if (display || all) {
            out.add("detection", detection(array(b, "displayResult"), last == null ? new JsonArray() : array(last, "displayResult")));
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> before = byKey(last == null ? new JsonArray() : array(last, "inventory"), "code");
            for (JsonElement e : array(b, "inventory")) {
                JsonObject row = inventoryRow(store, e.getAsJsonObject());
                JsonObject was = before.remove(Store.text(row.get("code")));
                rows.add(changed(row, was == null ? 0 : was.get("num").getAsInt()));
            }
            for (JsonObject was : before.values()) {
                JsonObject row = was.deepCopy();
                row.addProperty("num", 0);
                rows.add(changed(row, was.get("num").getAsInt()));
            }
            out.add("inventory", rows);
        }
        if (material || all) {
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> before = byKey(last == null ? new JsonArray() : array(last, "material"), "id");
            for (JsonElement e : array(b, "material")) {
                JsonObject row = materialRow(store, e.getAsJsonObject());
                JsonObject was = before.remove(Store.text(row.get("id")));
                rows.add(changed(row, was == null ? 0 : was.get("num").getAsInt()));
            }
            for (JsonObject was : before.values()) {
                JsonObject row = was.deepCopy();
                row.addProperty("num", 0);
                rows.add(changed(row, was.get("num").getAsInt()));
            }
            out.add("material", rows);
        }
        if (all) {
            JsonArray labels = b.has("label") && b.get("label").isJsonArray() ? labelStates(store, b) : unchangedLabels(store, merchantId);
            out.add("label", labels);
            out.add("result", score(store, merchantId, labels));
        }
        return out;
    }

    /** Per brand, a row each for the kinds (1), faces (2) and shelves (3), counted and detected, now and last time. */
    private static JsonArray detection(JsonArray now, JsonArray before) {
        Map<String, JsonObject> was = byKey(before, "brandCode");
        Map<String, JsonObject> is = byKey(now, "brandCode");
        Set<String> brands = new LinkedHashSet<>(is.keySet());
        brands.addAll(was.keySet());
        JsonArray out = new JsonArray();
        for (String brand : brands) {
            JsonObject n = is.getOrDefault(brand, new JsonObject());
            JsonObject l = was.getOrDefault(brand, new JsonObject());
            for (int type = 1; type <= 3; type++) {
                String kind = DISPLAY_KINDS[type - 1];
                JsonObject row = new JsonObject();
                row.addProperty("brandCode", brand);
                row.add("brandName", n.has("brandName") ? n.get("brandName") : l.get("brandName"));
                row.addProperty("type", type);
                int num = count(n, kind + "Num");
                int deNum = count(n, kind + "DeNum");
                int lastNum = count(l, kind + "Num");
                int lastDeNum = count(l, kind + "DeNum");
                row.addProperty("num", num);
                row.addProperty("deNum", deNum);
                row.addProperty("lastNum", lastNum);
                row.addProperty("lastDeNum", lastDeNum);
                row.addProperty("status", status(num, lastNum));
                row.addProperty("deStatus", status(deNum, lastDeNum));
                out.add(row);
            }
        }
        return out;
    }

    private static JsonArray labelCompare(Store store, JsonObject b) {
        return b == null ? new JsonArray() : labelStates(store, b);
    }

    /** The chosen labels against the client's: 1 added, 0 kept, -1 removed. */
    private static JsonArray labelStates(Store store, JsonObject b) {
        JsonObject merchant = merchant(store, Store.text(b.get("merchantId")));
        Set<String> had = texts(merchant == null ? null : merchant.get("labels"));
        Set<String> chosen = new LinkedHashSet<>();
        JsonArray out = new JsonArray();
        for (JsonElement e : array(b, "label")) {
            JsonObject l = e.getAsJsonObject();
            String id = Store.text(l.get("id"));
            chosen.add(id);
            JsonObject row = new JsonObject();
            row.add("id", l.get("id"));
            row.add("name", l.has("name") ? l.get("name") : new JsonPrimitive(labelName(store, id)));
            row.addProperty("status", had.contains(id) ? 0 : 1);
            out.add(row);
        }
        for (String id : had) {
            if (chosen.contains(id)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("name", labelName(store, id));
            row.addProperty("status", -1);
            out.add(row);
        }
        return out;
    }

    private static JsonArray unchangedLabels(Store store, String merchantId) {
        JsonObject merchant = merchant(store, merchantId);
        JsonArray out = new JsonArray();
        for (String id : texts(merchant == null ? null : merchant.get("labels"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.addProperty("name", labelName(store, id));
            row.addProperty("status", 0);
            out.add(row);
        }
        return out;
    }

    /** What the label changes give the client's owner: each added label its score, each removed one minus it. */
    private static JsonObject score(Store store, String merchantId, JsonArray labels) {
        JsonObject merchant = merchant(store, merchantId);
        JsonObject owner = account(store, merchant == null ? "" : Store.text(merchant.get("userId")));
        JsonArray detail = new JsonArray();
        double sum = 0;
        for (JsonElement e : labels) {
            JsonObject l = e.getAsJsonObject();
            int status = l.get("status").getAsInt();
            if (status == 0) continue;
            JsonObject label = label(store, Store.text(l.get("id")));
            double score = (label != null && label.has("score") ? label.get("score").getAsDouble() : 1) * (status > 0 ? 1 : -1);
            JsonObject d = new JsonObject();
            d.add("labelId", l.get("id"));
            d.add("labelName", l.get("name"));
            d.addProperty("score", score);
            d.addProperty("type", status > 0 ? 1 : 0);
            detail.add(d);
            sum += score;
        }
        JsonObject result = new JsonObject();
        result.add("positionName", owner.has("position") ? owner.get("position") : new JsonPrimitive(""));
        result.add("ownerName", owner.has("name") ? owner.get("name") : new JsonPrimitive(""));
        result.addProperty("sumScore", sum);
        result.add("detail", detail);
        return result;
    }

    private static JsonObject changed(JsonObject row, int lastNum) {
        row.addProperty("lastNum", lastNum);
        row.addProperty("status", status(row.get("num").getAsInt(), lastNum));
        return row;
    }

    /** As the app's NumberUtil.getStatus: 0 same, 1 new, 2 more, 3 fewer, 4 none now. */
    private static int status(int num, int lastNum) {
        if (num == lastNum) return 0;
        if (lastNum == 0) return 1;
        if (num == 0) return 4;
        return num > lastNum ? 2 : 3;
    }

    private static JsonObject inventoryRow(Store store, JsonObject posted) {
        String code = Store.text(posted.has("code") ? posted.get("code") : posted.get("id"));
        JsonObject product = product(store, code);
        JsonObject row = new JsonObject();
        row.addProperty("id", code);
        row.addProperty("code", code);
        row.add("name", product != null ? product.get("name") : posted.get("name"));
        row.add("shortName", product != null ? product.get("shortName") : posted.get("name"));
        row.add("specDetail", product != null && product.has("specDetail") ? product.get("specDetail")
                : new JsonPrimitive("{\"max_name\": \"件\", \"min_name\": \"件\", \"min_number\": 1}"));
        row.addProperty("num", count(posted, "num"));
        return row;
    }

    private static JsonObject materialRow(Store store, JsonObject posted) {
        String id = Store.text(posted.get("id"));
        JsonObject dimension = material(store, id);
        JsonObject row = new JsonObject();
        row.addProperty("id", count(posted, "id"));
        row.add("materialName", dimension != null ? dimension.get("materialName") : posted.get("name"));
        row.add("brandName", dimension != null ? dimension.get("brandName") : new JsonPrimitive(""));
        row.add("brandCode", dimension != null ? dimension.get("brandCode") : new JsonPrimitive(""));
        row.add("unit", dimension != null ? dimension.get("unit") : new JsonPrimitive(""));
        row.addProperty("num", count(posted, "num"));
        return row;
    }

    // ---- look-ups ----

    private static JsonObject merchant(Store store, String merchantId) {
        for (JsonObject m : store.records("merchant")) if (Store.text(m.get("merchantId")).equals(merchantId)) return m;
        return null;
    }

    private static JsonObject account(Store store, String userId) {
        for (JsonObject a : store.records("account")) if (Store.text(a.get("userId")).equals(userId)) return a;
        return new JsonObject();
    }

    private static JsonObject product(Store store, String id) {
        for (JsonObject p : store.records("product")) if (Store.text(p.get("id")).equals(id)) return p;
        return null;
    }

    private static JsonObject material(Store store, String id) {
        for (JsonObject group : store.records("custMaterial")) {
            for (JsonElement brand : array(group, "brandMaterialList")) {
                for (JsonElement d : array(brand.getAsJsonObject(), "dimensionList")) {
                    if (Store.text(d.getAsJsonObject().get("id")).equals(id)) return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject label(Store store, String id) {
        for (JsonObject l : store.records("label")) if (Store.text(l.get("id")).equals(id)) return l;
        return null;
    }

    private static String labelName(Store store, String id) {
        JsonObject l = label(store, id);
        return l == null ? id : Store.text(l.get("name"));
    }

    private static JsonArray labelNames(Store store, JsonElement ids) {
        JsonArray out = new JsonArray();
        for (String id : texts(ids)) out.add(labelName(store, id));
        return out;
    }

    private static String serviceName(Store store, JsonElement code) {
        for (JsonObject s : store.records("serviceType")) if (Store.text(s.get("code")).equals(Store.text(code))) return Store.text(s.get("name"));
        return "";
    }

    // ---- small helpers ----

    private static Map<String, JsonObject> byKey(JsonArray rows, String key) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            out.put(Store.text(o.has(key) ? o.get(key) : o.get("id")), o);
        }
        return out;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static Set<String> texts(JsonElement e) {
        Set<String> out = new LinkedHashSet<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(Store.text(x));
        } else {
            out.add(Store.text(e));
        }
        return out;
    }

    private static int count(JsonObject o, String key) {
        return (int) number(o.get(key));
    }

    private static double number(JsonElement e) {
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Double.parseDouble(Store.text(e));
        } catch (NumberFormatException notNumber) {
            return 0;
        }
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static long seconds(String begin, String end) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        try {
            return Math.max(0, (f.parse(end).getTime() - f.parse(begin).getTime()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
