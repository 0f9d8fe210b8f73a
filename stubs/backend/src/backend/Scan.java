// Part of the backend stand-in (see BackendServer): the code-scanning, canteen, LenZha and distillery paths whose
// answers are worked out from several records at once (a scanned code looked up in its case, a shipment that moves
// cases and writes their logistics track, a claim that takes quantities off an order line, a day's canteen counts),
// so the generic Store routes can't give them. Everything is read from and written to Store's collections:
//   qrCase        {caseCode, batchCode, packCode, productCode, holder (the merchant whose stock holds it), outqr [bottle
//                 codes], ext [inner codes], broken [bottle codes], logisticsList [{createTime, fromCode, fromName,
//                 fromAddress, toCode, toName, toAddress}]}: the coded cases (a case code is 12 characters starting with
//                 B, a bottle code 8 or 9); a shipment moves a case from its holder to the receiver (a return, back
//                 to the sender)
//   logisticsLog  {orderSn, createTime, content}: the shipments posted (content is the posted body as text, each
//                 line with its productName)
//   kickBroken    {productCode, productName, caseCode, detail, createTime}: LenZha records (detail is
//                 {outqrBroken, outqrPerfect} as text)
//   canteen       {employeeId, type 1 lunch, 2 coffee, 3 dinner, 4 wine, day, time, scanId}: the canteen scans
//   canteenApply  {employeeId, dayOffset}: dinner applications
//   wineryOrder   {suborderId, factory, customerId, customerName, shippingAddress, ..., goods, gift}: the distillery's
//                 sales orders; a line {guid, posnr, subposnr, quantity, hasClaimNum, hasOutStoreNum, ...}
//   wineryClaim   {id, suborderId, status 1 claimed, 2 out, lines [{guid, posnr, subposnr, num, outNum,
//                 outWarehouseName}], carrier, carrierSn, ladingSn, scanStatus, createTime, outTime}: claims of order
//                 quantities and their out-storage
//   ladingBill    {suborder, loadNo}: the lading bills a carrier issued
//   product       read for the product of a case
// A seeded record may give "dayOffset" (days from today) instead of "createTime" (and "day" for canteen records).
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

final class Scan {
    private Scan() {
    }

    /** The answer for one of these paths, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/", "");
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            for (String collection : new String[]{"canteen", "canteenApply", "wineryOrder", "wineryClaim", "kickBroken"}) {
                store.records(collection).forEach(Scan::dated);
            }
            switch (p) {
                case "qr/logistics/checkLogistics": return checkLogistics(store, params);
                case "qr/outqr/getOutqrProduct": return outqrProduct(store, param(params, "outqr"));
                case "qr/logistics/getBatchCodeByCaseCode": return batchCode(store, params);
                case "qr/logistics/getPackCode": return packCode(store, params);
                case "qr/logistics/getLeftCase": return leftCase(store, params);
                case "qr/logistics/classifyProduct": return classify(store, b);
                case "qr/logistics/scanOut": return scanOut(store, b);
                case "qr/logistics/getLogisticsLogs": return logisticsLogs(store, params);
                case "qr/logistics/kickOutBroken": return kickOutBroken(store, b);
                case "qr/logistics/getKickBrokenList": return kickBrokenList(store, params);
                case "user/canteen/addNew": return canteenAdd(store, b);
                case "user/canteen/getCoffeeList": return canteenCounts(store, params);
                case "user/canteen/getApplyNum": return canteenApplyNum(store);
                case "sc/v2/winery/distribution/list": return orderList(store, params);
                case "sc/v2/winery/distribution": {
                    // GET with suborderId reads an order; DELETE with id cancels a claim
                    if (params.containsKey("suborderId")) return orderDetail(store, param(params, "suborderId"));
                    return cancelClaim(store, param(params, "id"));
                }
                case "sc/v2/winery/distribution/deprecated": return claim(store, b);
                case "sc/v2/winery/outstore/list": return claimList(store, params, 1, false);
                case "sc/v2/winery/outstore/history/list": return claimList(store, params, 2, true);
                case "sc/v2/winery/outstore":
                case "sc/v2/winery/outstore/history": return claimDetail(store, param(params, "id"));
                case "sc/v2/winery/outstore/deprecated": return outStore(store, b);
                case "sc/tms/outstock/check": {
                    int count = 0;
                    for (JsonObject bill : store.records("ladingBill")) {
                        if (text(bill, "suborder").equals(param(params, "suborder"))
                                && text(bill, "loadNo").equals(param(params, "loadNo"))) count++;
                    }
                    return new JsonPrimitive(count);
                }
                default: return null;
            }
        }
    }

    // ---- coded cases ----

    private static JsonObject caseOf(Store store, String field, String code) {
        if (code.isEmpty()) return null;
        for (JsonObject c : store.records("qrCase")) {
            JsonElement v = c.get(field);
            if (v == null) continue;
            if (v.isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray()) if (Store.text(e).equals(code)) return c;
            } else if (Store.text(v).equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject knownCase(Store store, String caseCode) {
        JsonObject c = caseOf(store, "caseCode", caseCode);
        if (c == null) throw new Tasks.Refusal("箱码不存在：" + caseCode);
        return c;
    }

    /** The product a case holds, as the code look-ups show it. */
    private static JsonObject productInfo(Store store, JsonObject c) {
        JsonObject product = byField(store, "product", "id", text(c, "productCode"));
        JsonObject out = new JsonObject();
        out.add("id", c.get("productCode"));
        out.add("productCode", c.get("productCode"));
        if (product != null) {
            out.add("productName", product.get("productName"));
            out.add("shortName", product.get("shortName"));
            out.add("productSpec", product.get("spec"));
            out.add("specDetail", product.get("specDetail"));
            out.add("brandCode", product.get("brandCode"));
            out.add("sketchMap", product.get("imgurl"));
        }
        return out;
    }

    private static JsonObject checkLogistics(Store store, Map<String, JsonElement> params) {
        JsonObject c = caseOf(store, "caseCode", param(params, "caseCode"));
        String outqr = param(params, "outqr");
        if (c == null) c = caseOf(store, "outqr", outqr);
        if (c == null) c = caseOf(store, "ext", param(params, "ext"));
        JsonObject out = new JsonObject();
        if (c == null) return out;
        out.add("productInfo", productInfo(store, c));
        JsonObject caseInfo = new JsonObject();
        caseInfo.add("caseCode", c.get("caseCode"));
        caseInfo.add("batchCode", c.get("batchCode"));
        out.add("caseInfo", caseInfo);
        JsonObject outqrAndExt = new JsonObject();
        outqrAndExt.addProperty("outqr", outqr.isEmpty() ? first(c, "outqr") : outqr);
        outqrAndExt.addProperty("ext", first(c, "ext"));
        out.add("outqrAndExt", outqrAndExt);
        out.add("logisticsList", c.has("logisticsList") ? c.get("logisticsList") : new JsonArray());
        return out;
    }

    private static JsonObject outqrProduct(Store store, String outqr) {
        JsonObject c = caseOf(store, "outqr", outqr);
        if (c == null) throw new Tasks.Refusal("瓶码不存在：" + outqr);
        JsonObject out = new JsonObject();
        out.add("caseCode", c.get("caseCode"));
        out.addProperty("outqr", outqr);
        JsonArray outqrs = c.getAsJsonArray("outqr");
        JsonArray exts = c.has("ext") ? c.getAsJsonArray("ext") : new JsonArray();
        for (int i = 0; i < outqrs.size(); i++) {
            if (Store.text(outqrs.get(i)).equals(outqr) && i < exts.size()) out.add("ext", exts.get(i));
        }
        out.add("productInfo", productInfo(store, c));
        return out;
    }

    /**
     * A case that may leave: known, of the product asked for and held by the sender (each when one is named). A case
     * the sender no longer holds has been shipped.
     */
    private static JsonObject shippable(Store store, String caseCode, String productCode, String fromCode) {
        JsonObject c = knownCase(store, caseCode);
        if (!productCode.isEmpty() && !text(c, "productCode").equals(productCode)) {
            throw new Tasks.Refusal("产品与条码不符合：" + caseCode);
        }
        if (!fromCode.isEmpty() && !text(c, "holder").equals(fromCode)) throw new Tasks.Refusal("商品已发货：" + caseCode);
        return c;
    }

    private static JsonObject batchCode(Store store, Map<String, JsonElement> params) {
        JsonObject c = shippable(store, param(params, "caseCode"), param(params, "productCode"), param(params, "fromUuid"));
        JsonObject out = new JsonObject();
        out.add("caseCode", c.get("caseCode"));
        out.add("batchCode", c.get("batchCode"));
        return out;
    }

    /** The cases of the case's pack that its holder still holds. */
    private static List<JsonObject> packOf(Store store, JsonObject c) {
        List<JsonObject> pack = new ArrayList<>();
        if (text(c, "packCode").isEmpty()) throw new Tasks.Refusal("该箱码不在垛中：" + text(c, "caseCode"));
        for (JsonObject other : store.records("qrCase")) {
            if (text(other, "packCode").equals(text(c, "packCode")) && text(other, "holder").equals(text(c, "holder"))) {
                pack.add(other);
            }
        }
        return pack;
    }

    private static JsonObject packCode(Store store, Map<String, JsonElement> params) {
        JsonObject c = shippable(store, param(params, "caseCode"), param(params, "productCode"), param(params, "fromCode"));
        JsonObject out = new JsonObject();
        out.add("caseCode", c.get("caseCode"));
        out.add("packCode", c.get("packCode"));
        out.add("batchCode", c.get("batchCode"));
        out.addProperty("packNum", packOf(store, c).size());
        return out;
    }

    private static JsonObject leftCase(Store store, Map<String, JsonElement> params) {
        JsonObject c = shippable(store, param(params, "caseCode"), param(params, "productCode"), param(params, "fromCode"));
        JsonArray list = new JsonArray();
        for (JsonObject other : packOf(store, c)) list.add(other.get("caseCode"));
        JsonObject out = new JsonObject();
        out.add("batchCode", c.get("batchCode"));
        out.add("list", list);
        return out;
    }

    /** The cases a body names in its caseList and packList. */
    private static List<JsonObject> casesOf(Store store, JsonObject product) {
        List<JsonObject> cases = new ArrayList<>();
        if (product.has("caseList")) {
            for (JsonElement code : product.getAsJsonArray("caseList")) cases.add(knownCase(store, Store.text(code)));
        }
        if (product.has("packList")) {
            for (JsonElement code : product.getAsJsonArray("packList")) {
                int before = cases.size();
                for (JsonObject c : store.records("qrCase")) {
                    if (text(c, "packCode").equals(Store.text(code))) cases.add(c);
                }
                if (cases.size() == before) throw new Tasks.Refusal("垛码不存在：" + Store.text(code));
            }
        }
        return cases;
    }

    /** Continuous scanning: the scanned codes sorted by the product of their case. */
    private static JsonArray classify(Store store, JsonObject body) {
        Map<String, JsonObject> byProduct = new LinkedHashMap<>();
        if (body.has("caseList")) {
            for (JsonElement code : body.getAsJsonArray("caseList")) {
                JsonObject c = knownCase(store, Store.text(code));
                group(store, byProduct, c).getAsJsonArray("caseLists").add(c.get("caseCode"));
            }
        }
        if (body.has("packList")) {
            for (JsonElement code : body.getAsJsonArray("packList")) {
                JsonObject probe = new JsonObject();
                JsonArray one = new JsonArray();
                one.add(code);
                probe.add("packList", one);
                List<JsonObject> cases = casesOf(store, probe);
                JsonObject pack = new JsonObject();
                pack.add("packCode", code);
                pack.addProperty("caseNum", cases.size());
                group(store, byProduct, cases.get(0)).getAsJsonArray("packCodeLists").add(pack);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonObject> e : byProduct.entrySet()) {
            JsonObject item = new JsonObject();
            item.add(e.getKey(), e.getValue());
            out.add(item);
        }
        return out;
    }

    private static JsonObject group(Store store, Map<String, JsonObject> byProduct, JsonObject c) {
        return byProduct.computeIfAbsent(text(c, "productCode"), k -> {
            JsonObject g = new JsonObject();
            g.add("caseLists", new JsonArray());
            g.add("packCodeLists", new JsonArray());
            g.add("productInfo", productInfo(store, c));
            return g;
        });
    }

    /**
     * A shipment: every named case must be known, of its line's product and held by the sender; then the cases pass to
     * the receiver, each gets the shipment in its logistics track, and the shipment is logged. A return (isReturn, or
     * isReturnToWinery) goes the other way: from the order's receiver back to its sender.
     */
    private static JsonPrimitive scanOut(Store store, JsonObject body) {
        if (!body.has("productList") || body.getAsJsonArray("productList").size() == 0) {
            throw new Tasks.Refusal("没有需要出库的条码");
        }
        boolean back = text(body, "isReturn").equals("1") || text(body, "isReturnToWinery").equals("1");
        String from = back ? "to" : "from";
        String to = back ? "from" : "to";
        List<JsonObject> shipped = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("productList")) {
            JsonObject product = e.getAsJsonObject();
            String productCode = text(product, "productCode");
            for (JsonObject c : casesOf(store, product)) {
                shippable(store, text(c, "caseCode"), store.records("product").stream()
                        .anyMatch(r -> text(r, "id").equals(productCode)) ? productCode : "", text(body, from + "Code"));
                if (!shipped.contains(c)) shipped.add(c);
            }
        }
        String now = now();
        for (JsonObject c : shipped) {
            c.addProperty("holder", text(body, to + "Code"));
            JsonObject track = new JsonObject();
            track.addProperty("createTime", now);
            for (String f : new String[]{"Code", "Name", "Address"}) track.addProperty("from" + f, text(body, from + f));
            for (String f : new String[]{"Code", "Name", "Address"}) track.addProperty("to" + f, text(body, to + f));
            if (!c.has("logisticsList")) c.add("logisticsList", new JsonArray());
            c.getAsJsonArray("logisticsList").add(track);
        }
        // the log names each line's product, as the scan records show it
        JsonObject content = body.deepCopy();
        for (JsonElement e : content.getAsJsonArray("productList")) {
            JsonObject product = byField(store, "product", "id", text(e.getAsJsonObject(), "productCode"));
            e.getAsJsonObject().addProperty("productName", product != null ? text(product, "productName") : "扫码商品");
        }
        JsonObject log = new JsonObject();
        log.addProperty("orderSn", text(body, "orderSn"));
        log.addProperty("createTime", now);
        log.addProperty("content", content.toString());
        store.records("logisticsLog").add(log);
        return new JsonPrimitive("出库成功，共" + shipped.size() + "箱");
    }

    private static JsonObject logisticsLogs(Store store, Map<String, JsonElement> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : store.records("logisticsLog")) {
            if (text(log, "orderSn").equals(param(params, "orderSn"))) rows.add(log);
        }
        return paged(rows, params, "content");
    }

    // ---- LenZha (broken bottles replaced) ----

    /** The broken bottles leave their case and the replacement bottles take their place; one record is kept. */
    private static JsonPrimitive kickOutBroken(Store store, JsonObject body) {
        JsonArray broken = body.has("outqrBroken") ? body.getAsJsonArray("outqrBroken") : new JsonArray();
        JsonArray perfect = body.has("outqrPerfect") ? body.getAsJsonArray("outqrPerfect") : new JsonArray();
        if (broken.size() == 0 || broken.size() != perfect.size()) throw new Tasks.Refusal("替换的瓶数和冷炸的瓶数不相等");
        JsonObject first = null;
        for (JsonElement code : broken) {
            JsonObject c = caseOf(store, "outqr", Store.text(code));
            if (c == null) throw new Tasks.Refusal("瓶码不存在：" + Store.text(code));
            if (first == null) first = c;
            if (!text(c, "productCode").equals(text(first, "productCode"))) throw new Tasks.Refusal("产品编码不一致");
        }
        for (JsonElement code : perfect) {
            JsonObject c = caseOf(store, "outqr", Store.text(code));
            if (c == null) throw new Tasks.Refusal("瓶码不存在：" + Store.text(code));
            if (!text(c, "productCode").equals(text(first, "productCode"))) throw new Tasks.Refusal("产品编码不一致");
        }
        for (int i = 0; i < broken.size(); i++) {
            JsonObject from = caseOf(store, "outqr", Store.text(broken.get(i)));
            JsonObject spare = caseOf(store, "outqr", Store.text(perfect.get(i)));
            remove(spare.getAsJsonArray("outqr"), Store.text(perfect.get(i)));
            remove(from.getAsJsonArray("outqr"), Store.text(broken.get(i)));
            from.getAsJsonArray("outqr").add(perfect.get(i));
            if (!from.has("broken")) from.add("broken", new JsonArray());
            from.getAsJsonArray("broken").add(broken.get(i));
        }
        JsonObject detail = new JsonObject();
        detail.add("outqrBroken", broken);
        detail.add("outqrPerfect", perfect);
        JsonObject product = productInfo(store, first);
        JsonObject record = new JsonObject();
        record.addProperty("productCode", text(first, "productCode"));
        record.add("productName", product.get("productName"));
        record.add("caseCode", first.get("caseCode"));
        record.addProperty("detail", detail.toString());
        record.addProperty("createTime", now());
        store.records("kickBroken").add(0, record);
        return new JsonPrimitive("冷炸处理成功");
    }

    private static JsonObject kickBrokenList(Store store, Map<String, JsonElement> params) {
        return paged(new ArrayList<>(store.records("kickBroken")), params, "content");
    }

    // ---- canteen ----

    private static JsonPrimitive canteenAdd(Store store, JsonObject body) {
        if (!body.has("employeeIds") || body.getAsJsonArray("employeeIds").size() == 0) throw new Tasks.Refusal("没有用餐记录");
        String now = now();
        for (JsonElement e : body.getAsJsonArray("employeeIds")) {
            JsonObject scan = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.add("employeeId", scan.get("employeeId"));
            record.add("type", scan.get("type"));
            String time = text(scan, "time").isEmpty() ? now : text(scan, "time");
            record.addProperty("time", time);
            record.addProperty("day", time.substring(0, 10));
            record.add("scanId", body.get("scanId"));
            store.records("canteen").add(record);
        }
        return new JsonPrimitive("扫码成功");
    }

    /** The scans of one type on today and on each of the last "day" days that had any, today first. */
    private static JsonArray canteenCounts(Store store, Map<String, JsonElement> params) {
        int days = Math.max(1, (int) number(params.get("day"), 1));
        JsonArray out = new JsonArray();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < days; i++) {
            String d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
            int count = 0;
            for (JsonObject r : store.records("canteen")) {
                if (text(r, "day").equals(d) && text(r, "type").equals(param(params, "type"))) count++;
            }
            if (i == 0 || count > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("day", d);
                row.addProperty("count", count);
                out.add(row);
            }
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return out;
    }

    private static JsonPrimitive canteenApplyNum(Store store) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date());
        int count = 0;
        for (JsonObject r : store.records("canteenApply")) if (text(r, "day").equals(today)) count++;
        return new JsonPrimitive(count);
    }

    // ---- distillery orders: claims and out-storage ----

    private static JsonArray lines(JsonObject order) {
        JsonArray all = new JsonArray();
        for (String kind : new String[]{"goods", "gift"}) {
            if (order.has(kind)) order.getAsJsonArray(kind).forEach(all::add);
        }
        return all;
    }

    private static int left(JsonObject line) {
        return (int) (number(line.get("quantity"), 0) - number(line.get("hasClaimNum"), 0) - number(line.get("hasOutStoreNum"), 0));
    }

    /** An order as the lists show it. */
    private static JsonObject summary(JsonObject order) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"suborderId", "customerName", "insertTime", "shippingAddress", "orderTime", "orderType",
                "schedulingTime", "purchaseType", "vbeln", "wempf", "otsub", "originCustomerId", "originCustomerName"}) {
            if (order.has(f)) out.add(f, order.get(f));
        }
        out.add("id", order.get("suborderId"));
        return out;
    }

    private static boolean matchesKeyword(JsonObject order, String keyword) {
        return keyword.isEmpty() || text(order, "suborderId").contains(keyword) || text(order, "customerName").contains(keyword);
    }

    /** The orders of a factory that still have quantities to claim. */
    private static JsonArray orderList(Store store, Map<String, JsonElement> params) {
        JsonArray out = new JsonArray();
        for (JsonObject order : store.records("wineryOrder")) {
            if (!text(order, "factory").equals(param(params, "factory"))) continue;
            // with no type asked for (out-storage's 认领), the inbound orders (type 6) are left out
            if (params.containsKey("orderType") ? !text(order, "orderType").equals(param(params, "orderType"))
                    : text(order, "orderType").equals("6")) continue;
            if (!matchesKeyword(order, param(params, "keyword"))) continue;
            boolean open = false;
            for (JsonElement line : lines(order)) open |= left(line.getAsJsonObject()) > 0;
            if (open) out.add(summary(order));
        }
        return out;
    }

    private static JsonObject order(Store store, String suborderId) {
        JsonObject order = byField(store, "wineryOrder", "suborderId", suborderId);
        if (order == null) throw new Tasks.Refusal("订单不存在：" + suborderId);
        return order;
    }

    private static JsonObject orderDetail(Store store, String suborderId) {
        return order(store, suborderId).deepCopy();
    }

    private static JsonObject lineOf(JsonObject order, String guid, String posnr, String subposnr) {
        for (JsonElement e : lines(order)) {
            JsonObject line = e.getAsJsonObject();
            if (text(line, "guid").equals(guid) && text(line, "posnr").equals(posnr)
                    && (subposnr.isEmpty() || text(line, "subposnr").equals(subposnr))) return line;
        }
        return null;
    }

    /** A claim: the posted quantities (single units) are taken off the order lines and kept for out-storage. */
    private static JsonPrimitive claim(Store store, JsonObject body) {
        JsonObject head = body.has("jcOrderDistribution") ? body.getAsJsonObject("jcOrderDistribution") : new JsonObject();
        JsonObject order = order(store, text(head, "suborderId"));
        JsonArray list = body.has("list") ? body.getAsJsonArray("list") : new JsonArray();
        if (list.size() == 0) throw new Tasks.Refusal("请输入认领数量");
        JsonArray claimed = new JsonArray();
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = lineOf(order, text(item, "productCode"), text(item, "posnr"), text(item, "subposnr"));
            if (line == null) throw new Tasks.Refusal("订单没有该商品：" + text(item, "productCode"));
            int num = (int) number(item.get("num"), 0);
            if (num <= 0 || num > left(line)) throw new Tasks.Refusal("认领数量超出可认领数量：" + text(line, "title"));
        }
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = lineOf(order, text(item, "productCode"), text(item, "posnr"), text(item, "subposnr"));
            int num = (int) number(item.get("num"), 0);
            line.addProperty("hasClaimNum", (int) number(line.get("hasClaimNum"), 0) + num);
            JsonObject c = new JsonObject();
            c.add("guid", line.get("guid"));
            c.add("posnr", line.get("posnr"));
            c.add("subposnr", line.get("subposnr"));
            c.addProperty("num", num);
            claimed.add(c);
        }
        JsonObject claim = new JsonObject();
        long max = 0;
        for (JsonObject r : store.records("wineryClaim")) max = Math.max(max, (long) number(r.get("id"), 0));
        claim.addProperty("id", max + 1);
        claim.add("suborderId", order.get("suborderId"));
        claim.addProperty("status", 1);
        claim.add("lines", claimed);
        claim.addProperty("createTime", now());
        store.records("wineryClaim").add(claim);
        return new JsonPrimitive("认领成功");
    }

    private static JsonObject claimOf(Store store, String id) {
        JsonObject claim = byField(store, "wineryClaim", "id", id);
        if (claim == null) throw new Tasks.Refusal("出库单不存在：" + id);
        return claim;
    }

    private static JsonPrimitive cancelClaim(Store store, String id) {
        JsonObject claim = claimOf(store, id);
        if (number(claim.get("status"), 0) != 1) throw new Tasks.Refusal("该单已出库，不能取消认领");
        JsonObject order = order(store, text(claim, "suborderId"));
        for (JsonElement e : claim.getAsJsonArray("lines")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject line = lineOf(order, text(c, "guid"), text(c, "posnr"), text(c, "subposnr"));
            if (line != null) line.addProperty("hasClaimNum", (int) number(line.get("hasClaimNum"), 0) - (int) number(c.get("num"), 0));
        }
        store.records("wineryClaim").remove(claim);
        return new JsonPrimitive("取消认领成功");
    }

    /** The claims in one state (1 to take out, 2 taken out), newest first. */
    private static JsonElement claimList(Store store, Map<String, JsonElement> params, int status, boolean page) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> claims = store.records("wineryClaim");
        for (int i = claims.size() - 1; i >= 0; i--) {
            JsonObject claim = claims.get(i);
            if (number(claim.get("status"), 0) != status) continue;
            JsonObject order = byField(store, "wineryOrder", "suborderId", text(claim, "suborderId"));
            if (order == null || !matchesKeyword(order, param(params, "keyword"))) continue;
            // with no type asked for (out-storage's lists), the inbound claims (type 6) are left out
            if (params.containsKey("orderType") ? !text(order, "orderType").equals(param(params, "orderType"))
                    : text(order, "orderType").equals("6")) continue;
            JsonObject row = summary(order);
            row.add("id", claim.get("id"));
            rows.add(row);
        }
        if (page) return paged(rows, params, "rows");
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    /** A claim with its order: each claimed line carries the claimed quantity (and, once out, where it left from). */
    private static JsonObject claimDetail(Store store, String id) {
        JsonObject claim = claimOf(store, id);
        JsonObject out = order(store, text(claim, "suborderId")).deepCopy();
        out.add("id", claim.get("id"));
        for (String f : new String[]{"carrier", "carrierSn", "ladingSn", "scanStatus"}) {
            if (claim.has(f)) out.add(f, claim.get(f));
        }
        for (String kind : new String[]{"goods", "gift"}) {
            JsonArray kept = new JsonArray();
            if (out.has(kind)) {
                for (JsonElement e : out.getAsJsonArray(kind)) {
                    JsonObject line = e.getAsJsonObject();
                    for (JsonElement ce : claim.getAsJsonArray("lines")) {
                        JsonObject c = ce.getAsJsonObject();
                        if (text(c, "guid").equals(text(line, "guid")) && text(c, "posnr").equals(text(line, "posnr"))
                                && text(c, "subposnr").equals(text(line, "subposnr"))) {
                            line.add("thisTimeClaimNum", c.get("num"));
                            if (c.has("outWarehouseName")) line.add("outWarehouseName", c.get("outWarehouseName"));
                            kept.add(line);
                        }
                    }
                }
            }
            out.add(kind, kept);
        }
        return out;
    }

    /** Out-storage of a claim: the lines leave from the warehouse named, with the carrier and lading number given. */
    private static JsonPrimitive outStore(Store store, JsonObject body) {
        JsonObject claim = claimOf(store, text(body, "id"));
        if (number(claim.get("status"), 0) != 1) throw new Tasks.Refusal("该单已出库");
        JsonArray goods = body.has("jcOrGoods") ? body.getAsJsonArray("jcOrGoods") : new JsonArray();
        if (goods.size() == 0) throw new Tasks.Refusal("请输入出库数量");
        JsonObject order = order(store, text(claim, "suborderId"));
        for (JsonElement e : goods) {
            JsonObject item = e.getAsJsonObject();
            for (JsonElement ce : claim.getAsJsonArray("lines")) {
                JsonObject c = ce.getAsJsonObject();
                if (!text(c, "guid").equals(text(item, "productCode")) || !text(c, "posnr").equals(text(item, "posnr"))) continue;
                int num = (int) number(item.get("num"), 0);
                if (num > number(c.get("num"), 0)) throw new Tasks.Refusal("出库数量超出认领数量：" + text(item, "productCode"));
                c.addProperty("outNum", num);
                c.add("outWarehouseName", item.get("outWarehouseName"));
            }
        }
        for (JsonElement ce : claim.getAsJsonArray("lines")) {
            JsonObject c = ce.getAsJsonObject();
            JsonObject line = lineOf(order, text(c, "guid"), text(c, "posnr"), text(c, "subposnr"));
            if (line == null) continue;
            line.addProperty("hasClaimNum", (int) number(line.get("hasClaimNum"), 0) - (int) number(c.get("num"), 0));
            line.addProperty("hasOutStoreNum", (int) number(line.get("hasOutStoreNum"), 0) + (int) number(c.get("outNum"), 0));
        }
        for (String f : new String[]{"carrier", "carrierSn", "ladingSn", "scanStatus"}) {
            if (body.has(f)) claim.add(f, body.get(f));
        }
        claim.addProperty("status", 2);
        claim.addProperty("outTime", now());
        return new JsonPrimitive("出库成功");
    }

    // ---- helpers ----

    private static JsonObject paged(List<JsonObject> rows, Map<String, JsonElement> params, String as) {
        int page = 1;
        int size = 20;
        for (String k : params.keySet()) {
            if (k.equals("pageNumber") || k.equals("pageNum") || k.equals("pageNo")) page = Math.max(1, (int) number(params.get(k), 1));
            if (k.equals("pageSize")) size = Math.max(1, (int) number(params.get(k), 20));
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) slice.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.add(as, slice);
        out.addProperty("total", rows.size());
        out.addProperty("pageNum", page);
        out.addProperty("pageSize", size);
        return out;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (Store.text(array.get(i)).equals(value)) {
                array.remove(i);
                return;
            }
        }
    }

    private static String first(JsonObject r, String field) {
        return r.has(field) && r.get(field).isJsonArray() && r.getAsJsonArray(field).size() > 0
                ? Store.text(r.getAsJsonArray(field).get(0)) : "";
    }

    private static JsonObject byField(Store store, String collection, String field, String value) {
        for (JsonObject r : store.records(collection)) if (text(r, field).equals(value)) return r;
        return null;
    }

    private static void dated(JsonObject r) {
        if (!r.has("dayOffset")) return;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, (int) number(r.get("dayOffset"), 0));
        String d = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
        if (!r.has("day")) r.addProperty("day", d);
        if (!r.has("createTime")) r.addProperty("createTime", d + " 10:00:00");
        for (String f : new String[]{"insertTime", "orderTime"}) {
            if (r.has("suborderId") && !r.has(f)) r.addProperty(f, d + " 09:30:00");
        }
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
