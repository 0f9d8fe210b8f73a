// Part of the backend stand-in (see BackendServer): the marketing-activity, charge-off, supervision, terminal-advert
// and salary paths whose answers are worked out from several collections at once (a client's agreements with their
// campaign names and counts, a charge-off with its product names, a supervision that moves its agreement's state, an
// advert application with its client), so the generic Store routes can't give them. Everything is read from and
// written to Store's collections:
//   campaign       {id, name, campaignTypeName}: the marketing campaigns
//   campaignSub    {id, num, name, campaignId, campaignSubStatus, beginTime, endTime, requireItemSub,
//                  requireItemSubRequired, requirement, examplePhotoList, campaignPhotoSubs, requireItem,
//                  requireItemRequired, products, purchaseProducts, gifts, photos}: a campaign's sub-activities; what an
//                  agreement asks for (time, photos, remark) and what a charge-off asks for (stock, products (product
//                  codes of "product"), photos, purchased products, gifts (ids of "campaignGift"), remark)
//   agreement      {id, merchantId, subCampaignId, userId, status 1 under way, 2 ended, 3 done, 5 in review,
//                  inspectorStatus 0 none, 1 passed, 2 to mend, 3 failed, openProcess, beginTime, endTime, remark,
//                  agreementPhoto, createTime}: a client's agreement to a sub-activity (its id is the relationId)
//   writtenOff     {id, relationId, num, status -1 saved, 1 to charge off, 2 charging, 3 ended, 4 charged off, userId,
//                  the posted charge-off (stock, products, photos, gifts, remark, signing, supplier), createTime}
//   inspector      {id, relationId, writtenOffId, type 1 activity, 2 charge-off, status, opinion, photo, userId,
//                  userName, inspectorNum, writtenOffNum, deductList, deductGiftList, createTime}: supervision records
//   adApply        {id, applyNum, customerId, companyId, userId, userName, productId, productName, channel, brand,
//                  productCount, length, width, installStatus, inspectorReportStatus, remark, beforeInstallPhoto,
//                  applyStatus 1 to review .. 7, inspectorStatus 0 none, 1 to mend, 2 passed, 3 failed, designInfo,
//                  hxProcessCode (its OA number), createTime}: advert applications, one a material
//   adInspector    {id, applyId, inspectorNum, inspectorStatus, inspectorType, deductList, inspectorPhoto, userId,
//                  userName, createTime}: supervisions of an advert
//   superviseRecord {id, creatorId, creatorName, customerId, customerName, createTime}: supervision records for pay
//   sms            {phone, code, checked}: the codes sent to a charge-off's signer, kept as Me keeps its codes; a
//                  charge-off signed by SMS (signType 1) is submitted only with the last code sent to its signInPhone
//   merchant, supplier, product, adCompany   read for names; a merchant's "suppliers" (its supply relations) also written
//   custAuth       {custId, productInfoList}: a supplier's products, of which a relation's productIds are answered
//   wagesHx        {merchantId, hxMonth, processNumber, applyHxMoney, realHxMoney, hxPersonNum, hxDetail}: the monthly
//                  charge-offs of the pay flow (answered by the workflow route of the seed)
// A seeded record may give "dayOffset" (days from today) instead of "createTime", and "monthOffset" (months from this
// one) instead of "hxMonth".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Marketing {
    private static final Random RANDOM = new Random();

    private Marketing() {
    }

    /** The answer for a marketing path, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/", "");
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            for (String collection : new String[]{"agreement", "writtenOff", "inspector", "adApply", "adInspector", "superviseRecord", "wagesHx"}) {
                store.records(collection).forEach(Marketing::dated);
            }
            String c = "campaign/campaign/query/campaignSub/";
            if (p.startsWith(c + "can/participate/merchant/")) return campaigns(store, canJoin(store, rest(p)));
            if (p.startsWith(c + "all/can/participate/merchant/")) return campaigns(store, r -> true);
            if (p.startsWith(c + "alreadyParticipated/merchantUser/")) return campaigns(store, joinedBy(store, rest(p), true));
            if (p.startsWith(c + "alreadyParticipated/addUser/")) return campaigns(store, joinedBy(store, rest(p), false));
            if (p.startsWith(c + "detail/")) return subDetail(store, p.substring((c + "detail/").length()).split("/")[0]);
            if (p.startsWith("channel/campaign/report/query/merchantList/province/")) {
                return pagedPath(p, province(store, "merchant", 1, b));
            }
            if (p.startsWith("channel/campaign/report/query/SupplierList/province/")) {
                return pagedPath(p, province(store, "merchant", 2, b));
            }
            switch (p) {
                case "campaign/campaign/query/merchantList": return merchantList(store, b);
                case "campaign/campaign/query/agreementList": return agreementList(store, params);
                case "campaign/campaign/create/agreement": return createAgreement(store, b);
                case "campaign/campaign/delete/agreement": {
                    store.records("agreement").removeIf(r -> text(r, "id").equals(text(b, "relationId")));
                    return new JsonPrimitive("删除成功");
                }
                case "campaign/campaign/query/agreementDetail": return agreement(store, byId(store, "agreement", param(params, "relationId")));
                case "campaign/campaign/update/agreement": {
                    JsonObject a = required(byId(store, "agreement", text(b, "id")), "协议不存在");
                    a.add("status", b.get("status"));
                    return new JsonPrimitive("操作成功");
                }
                case "campaign/campaign/query/writtenOff": return page(params, writtenOffs(store, param(params, "relationId")));
                case "campaign/campaign/query/writtenOff/id": return writtenOffDetail(store, byId(store, "writtenOff", param(params, "id")));
                case "campaign/campaign/query/saveWrittenOff/relation": {
                    JsonObject draft = draft(store, param(params, "relationId"));
                    return draft == null ? new JsonObject() : draft;
                }
                case "campaign/campaign/save/writtenOff": return saveWrittenOff(store, b);
                case "campaign/campaign/create/writtenOff": return createWrittenOff(store, b);
                case "campaign/campaign/deleteTemWrittenOff": {
                    store.records("writtenOff").removeIf(r -> text(r, "relationId").equals(text(b, "relationId")) && text(r, "status").equals("-1"));
                    return new JsonPrimitive("删除成功");
                }
                case "campaign/campaign/update/writtenOff": {
                    JsonObject w = required(byId(store, "writtenOff", text(b, "id")), "核销记录不存在");
                    w.add("status", b.get("status"));
                    return new JsonPrimitive("操作成功");
                }
                case "campaign/campaign/updateSupplier": {
                    JsonObject w = required(byId(store, "writtenOff", text(b, "writtenOffId")), "核销记录不存在");
                    w.add("supplierId", b.get("supplierUuid"));
                    w.add("supplierName", b.get("supplierName"));
                    return new JsonPrimitive("修改成功");
                }
                case "campaign/campaign/sendSignSms": {
                    if (text(b, "phone").isEmpty()) throw new Tasks.Refusal("请填写签收人电话号码");
                    // a new code "sent" to the signer's phone, kept with the stand-in's other codes (see Me)
                    JsonObject sms = new JsonObject();
                    sms.add("phone", b.get("phone"));
                    sms.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
                    sms.addProperty("checked", false);
                    store.records("sms").add(sms);
                    return new JsonPrimitive("验证码已发送至" + text(b, "phone"));
                }
                case "campaign/campaign/queryQrcodeStatus": return qrStatus(store, b);
                case "campaign/inspector/query/inspector": return page(params, list(store, "inspector", r -> text(r, "relationId").equals(param(params, "relationId"))));
                case "campaign/inspector/create/inspectorLog": return createInspector(store, b, null);
                case "campaign/inspector/create/inspectorLog/deduct": return createInspector(store, b.getAsJsonObject("inspectorLog"), b);
                case "campaign/inspector/query/inspectorLog/deduct/product": return deductProducts(store, param(params, "writtenOffId"));
                case "campaign/inspector/getInspector": return inspectorDetail(store, b);
                case "campaign/inspector/listCustomer": return campaignCustomers(store, b);
                case "channel/merchant/getMerchantByIds": return merchantsByIds(store, body);
                case "channel/merchant/getMerchantSupplier": return merchantSuppliers(store, param(params, "merchantId"));
                case "channel/relation/add2PRelationship":
                case "channel/relation/update2PRelationship": return relation(store, b, text(b, "relationshipId"));
                case "channel/relation/closeRelationship": return relation(store, null, param(params, "relationshipId"));
                case "product/api/v1/product/getCustAuthByRealtionship": return relationProducts(store, text(b, "supplierId"), text(b, "relationshipId"));
                case "customerAd/apply/listApply": return applies(store, b);
                case "customerAd/apply/listCustomerApply": return page(params, customerApplies(store, text(b, "customerId")));
                case "customerAd/apply/getApply": return applyDetail(store, byId(store, "adApply", text(b, "id")));
                case "customerAd/apply/createApply": return createApply(store, b);
                case "customerAd/apply/sumManagerTotalMoney": {
                    // the workbench: the money of the manager's advert applications of the month
                    JsonObject out = new JsonObject();
                    out.addProperty("totalMoney", list(store, "adApply", r -> text(r, "userId").equals(text(b, "managerUserId"))
                            && text(r, "createTime").startsWith(text(b, "month"))).stream().mapToDouble(r -> number(r.get("money"), 0)).sum());
                    return out;
                }
                case "customerAd/apply/cancelApply": return applyState(store, b, 4);
                case "customerAd/apply/checkApply": return applyState(store, b, 5);
                case "customerAd/apply/deleteApply": {
                    store.records("adApply").removeIf(r -> text(r, "id").equals(text(b, "id")));
                    return new JsonPrimitive("删除成功");
                }
                case "customerAd/inspector/createInspector": return saveAdInspector(store, b, null);
                case "customerAd/inspector/updateInspector": {
                    return saveAdInspector(store, b, required(byId(store, "adInspector", text(b, "inspectorId")), "督查记录不存在"));
                }
                case "customerAd/inspector/getCustomerMoney": {
                    JsonObject out = new JsonObject();
                    out.addProperty("money", customerMoney(store, text(b, "customerId")));
                    return out;
                }
                case "customerAd/inspector/listCustomer": return advertCustomers(store, b);
                case "account/supervise/getList": return superviseRecords(store, b);
                default: return null;
            }
        }
    }

    // ---- campaigns and agreements ----

    /** The campaigns of the sub-activities the test keeps, each with its sub-activities (campaignSubList). */
    private static JsonArray campaigns(Store store, Predicate<JsonObject> keep) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject sub : store.records("campaignSub")) {
            if (!keep.test(sub)) continue;
            JsonObject campaign = byId(store, "campaign", text(sub, "campaignId"));
            String id = text(sub, "campaignId");
            JsonObject group = out.computeIfAbsent(id, k -> {
                JsonObject g = new JsonObject();
                g.addProperty("campaignId", Long.parseLong(k));
                g.addProperty("campaignName", campaign == null ? "" : text(campaign, "name"));
                g.add("campaignSubList", new JsonArray());
                return g;
            });
            group.getAsJsonArray("campaignSubList").add(sub(store, sub));
        }
        JsonArray list = new JsonArray();
        out.values().forEach(list::add);
        return list;
    }

    private static JsonObject sub(Store store, JsonObject sub) {
        JsonObject s = sub.deepCopy();
        JsonObject campaign = byId(store, "campaign", text(sub, "campaignId"));
        s.addProperty("campaignName", campaign == null ? "" : text(campaign, "name"));
        return s;
    }

    /** Sub-activities under way that the client has no live agreement to. */
    private static Predicate<JsonObject> canJoin(Store store, String merchantId) {
        return sub -> text(sub, "campaignSubStatus").equals("1") && store.records("agreement").stream().noneMatch(a ->
                text(a, "merchantId").equals(merchantId) && text(a, "subCampaignId").equals(text(sub, "id"))
                        && (text(a, "status").equals("1") || text(a, "status").equals("5")));
    }

    /** Sub-activities with an agreement of the user's clients (byClient) or added by the user. */
    private static Predicate<JsonObject> joinedBy(Store store, String userId, boolean byClient) {
        return sub -> store.records("agreement").stream().anyMatch(a -> text(a, "subCampaignId").equals(text(sub, "id"))
                && (byClient ? userId.equals(text(byId(store, "merchant", text(a, "merchantId")), "userId")) : text(a, "userId").equals(userId)));
    }

    /** An agreement as the screens read it: the sub-activity's number and name, the campaign's name and type. */
    private static JsonObject agreement(Store store, JsonObject a) {
        if (a == null) return new JsonObject();
        JsonObject out = a.deepCopy();
        JsonObject sub = byId(store, "campaignSub", text(a, "subCampaignId"));
        JsonObject campaign = sub == null ? null : byId(store, "campaign", text(sub, "campaignId"));
        out.addProperty("relationId", Long.parseLong(text(a, "id")));
        out.addProperty("subCampaignId", text(a, "subCampaignId"));
        out.addProperty("num", text(sub, "num"));
        out.addProperty("name", text(sub, "name"));
        out.addProperty("campaignId", sub == null ? 0 : Long.parseLong(text(sub, "campaignId")));
        out.addProperty("campaignName", text(campaign, "name"));
        out.addProperty("campaignTypeName", text(campaign, "campaignTypeName"));
        long count = store.records("writtenOff").stream().filter(w -> text(w, "relationId").equals(text(a, "id"))
                && !text(w, "status").equals("-1")).count();
        out.addProperty("writtenOffCount", count);
        return out;
    }

    private static JsonObject agreementList(Store store, Map<String, JsonElement> params) {
        String merchantId = param(params, "merchantId");
        String key = param(params, "keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.records("agreement")) {
            if (!text(a, "merchantId").equals(merchantId)) continue;
            JsonObject shown = agreement(store, a);
            if (!key.isEmpty() && !text(shown, "campaignName").contains(key) && !text(shown, "name").contains(key)) continue;
            rows.add(shown);
        }
        return page(params, rows);
    }

    private static JsonObject createAgreement(Store store, JsonObject b) {
        JsonObject sub = required(byId(store, "campaignSub", text(b, "subCampaignId")), "子活动不存在");
        boolean live = store.records("agreement").stream().anyMatch(a -> text(a, "merchantId").equals(text(b, "merchantId"))
                && text(a, "subCampaignId").equals(text(sub, "id")) && (text(a, "status").equals("1") || text(a, "status").equals("5")));
        if (live) throw new Tasks.Refusal("该客户已参与此活动");
        JsonObject a = b.deepCopy();
        a.addProperty("subCampaignId", text(sub, "id"));
        a.addProperty("status", 1);
        a.addProperty("inspectorStatus", 0);
        a.addProperty("createTime", now());
        return agreement(store, add(store, "agreement", a));
    }

    /** Clients with agreement counts: type 1 the user's own clients, type 2 the clients the user added agreements for. */
    private static JsonObject merchantList(Store store, JsonObject b) {
        String userId = text(b, "userId");
        boolean mine = text(b, "type").equals("1");
        String key = text(b, "keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : store.records("merchant")) {
            List<JsonObject> agreements = list(store, "agreement", a -> text(a, "merchantId").equals(text(m, "merchantId"))
                    && (mine || text(a, "userId").equals(userId)));
            if (mine ? !text(m, "userId").equals(userId) : agreements.isEmpty()) continue;
            if (!key.isEmpty() && !text(m, "name").contains(key)) continue;
            if (!anyAgreement(agreements, b, "statusList", "status") || !anyAgreement(agreements, b, "inspectorStatusList", "inspectorStatus")
                    || !anyAgreement(agreements, b, "subCampaignIds", "subCampaignId")) continue;
            JsonObject row = m.deepCopy();
            row.addProperty("underwayNum", count(agreements, "1"));
            row.addProperty("stopNum", count(agreements, "2"));
            row.addProperty("doneNum", count(agreements, "3"));
            row.addProperty("checkNum", count(agreements, "5"));
            row.addProperty("campaignCount", agreements.size());
            rows.add(row);
        }
        return page(b, rows);
    }

    /** Without the filter every client passes; with it, a client needs an agreement whose field is one of its values. */
    private static boolean anyAgreement(List<JsonObject> agreements, JsonObject b, String filter, String field) {
        if (!b.has(filter) || !b.get(filter).isJsonArray()) return true;
        for (JsonObject a : agreements) {
            for (JsonElement v : b.getAsJsonArray(filter)) if (Store.text(v).equals(text(a, field))) return true;
        }
        return false;
    }

    private static long count(List<JsonObject> agreements, String status) {
        return agreements.stream().filter(a -> text(a, "status").equals(status)).count();
    }

    /** What a charge-off of the sub-activity asks for, with the products, gifts and photos it names. */
    private static JsonObject subDetail(Store store, String subId) {
        JsonObject sub = required(byId(store, "campaignSub", subId), "子活动不存在");
        JsonObject campaignSub = new JsonObject();
        for (String f : new String[]{"requireItem", "requireItemRequired", "campaignSubStatus", "beginTime", "endTime"}) {
            if (sub.has(f)) campaignSub.add(f, sub.get(f));
        }
        JsonObject out = new JsonObject();
        out.add("campaignSub", campaignSub);
        out.add("campaignProductDetail", products(store, sub.getAsJsonArray("products")));
        out.add("campaignPurchaseProductDetail", products(store, sub.getAsJsonArray("purchaseProducts")));
        JsonArray gifts = new JsonArray();
        for (JsonElement id : array(sub, "gifts")) {
            JsonObject gift = byId(store, "campaignGift", Store.text(id));
            if (gift != null) gifts.add(gift.deepCopy());
        }
        out.add("campaignGifts", gifts);
        JsonArray photos = new JsonArray();
        for (JsonElement photo : array(sub, "photos")) photos.add(photo.deepCopy());
        out.add("campaignPhotos", photos);
        return out;
    }

    private static JsonArray products(Store store, JsonArray codes) {
        JsonArray out = new JsonArray();
        if (codes == null) return out;
        for (JsonElement code : codes) {
            JsonObject p = product(store, Store.text(code));
            if (p == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("code", text(p, "productCode"));
            row.addProperty("name", text(p, "name"));
            row.addProperty("shortName", text(p, "shortName"));
            row.addProperty("productSpec", text(p, "spec"));
            row.addProperty("specDetail", text(p, "specDetail"));
            row.addProperty("sketchMap", text(p, "imgurl"));
            row.addProperty("changeInfo", "");
            row.addProperty("productNum", 0);
            out.add(row);
        }
        return out;
    }

    private static JsonObject product(Store store, String code) {
        for (JsonObject p : store.records("product")) if (text(p, "productCode").equals(code)) return p;
        return null;
    }

    // ---- charge-offs ----

    private static List<JsonObject> writtenOffs(Store store, String relationId) {
        List<JsonObject> rows = list(store, "writtenOff", w -> text(w, "relationId").equals(relationId));
        // the saved one (status -1) comes first: the detail screen looks for it at the top
        rows.sort((x, y) -> Boolean.compare(!text(x, "status").equals("-1"), !text(y, "status").equals("-1")));
        return rows;
    }

    private static JsonObject draft(Store store, String relationId) {
        for (JsonObject w : store.records("writtenOff")) {
            if (text(w, "relationId").equals(relationId) && text(w, "status").equals("-1")) return w;
        }
        return null;
    }

    /** The posted charge-off as it is kept: product lists under the names the queries answer with. */
    private static JsonObject posted(JsonObject b) {
        JsonObject w = b.deepCopy();
        if (w.has("productList")) w.add("productDetailList", w.remove("productList"));
        if (w.has("purchaseProductList")) w.add("purchaseProductDetailList", w.remove("purchaseProductList"));
        w.addProperty("signType", text(b, "signType"));
        return w;
    }

    /** Saving keeps one saved charge-off a relation; signing in the shop (type 3) answers the code to sign with. */
    private static JsonElement saveWrittenOff(Store store, JsonObject b) {
        JsonObject old = draft(store, text(b, "relationId"));
        JsonObject w = posted(b);
        w.addProperty("status", -1);
        w.addProperty("createTime", now());
        if (old != null) {
            w.add("id", old.get("id"));
            w.add("num", old.get("num"));
            store.records("writtenOff").remove(old);
            store.records("writtenOff").add(w);
        } else {
            add(store, "writtenOff", w);
            w.addProperty("num", number("HX", w));
        }
        if (text(b, "signType").equals("3")) {
            w.addProperty("qrCode", "QR" + text(w, "relationId") + "-" + text(w, "id"));
            JsonObject out = new JsonObject();
            out.add("qrCode", w.get("qrCode"));
            return out;
        }
        return new JsonPrimitive("保存成功");
    }

    /** Submitting takes the place of the relation's saved charge-off. */
    private static JsonElement createWrittenOff(Store store, JsonObject b) {
        JsonObject agreement = required(byId(store, "agreement", text(b, "relationId")), "协议不存在");
        if (text(agreement, "inspectorStatus").equals("3")) throw new Tasks.Refusal("督察状态不合格，不能添加核销记录");
        if (text(b, "signType").equals("1")) {
            // signed by SMS: the code must be the last one sent to the signer's phone
            JsonObject sms = Me.lastSms(store, text(b, "signInPhone"));
            if (sms == null || !text(sms, "code").equals(text(b, "code"))) throw new Tasks.Refusal("签收人验证码错误");
            sms.addProperty("checked", true);
        }
        JsonObject old = draft(store, text(b, "relationId"));
        if (old != null) store.records("writtenOff").remove(old);
        JsonObject w = posted(b);
        w.addProperty("status", 1);
        w.addProperty("createTime", now());
        if (old != null) {
            w.add("id", old.get("id"));
            w.add("num", old.get("num"));
            store.records("writtenOff").add(w);
        } else {
            add(store, "writtenOff", w);
            w.addProperty("num", number("HX", w));
        }
        return new JsonPrimitive("提交成功");
    }

    /** The shop signed the saved charge-off shown by this code: it is submitted. */
    private static JsonElement qrStatus(Store store, JsonObject b) {
        for (JsonObject w : store.records("writtenOff")) {
            if (!text(b, "qrCode").isEmpty() && text(w, "qrCode").equals(text(b, "qrCode"))) {
                w.addProperty("status", 1);
                return new JsonPrimitive("签收成功");
            }
        }
        throw new Tasks.Refusal("二维码未签收");
    }

    /** A charge-off with the names, specs and pictures of its products and gifts. */
    private static JsonObject writtenOffDetail(Store store, JsonObject w) {
        if (w == null) return new JsonObject();
        JsonObject out = w.deepCopy();
        for (String list : new String[]{"productDetailList", "purchaseProductDetailList"}) {
            JsonArray shown = new JsonArray();
            for (JsonElement e : array(w, list)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                JsonObject p = product(store, text(row, "productCode"));
                if (p != null) {
                    row.addProperty("name", text(p, "name"));
                    row.addProperty("spec", text(p, "spec"));
                    row.addProperty("specDetail", text(p, "specDetail"));
                    row.addProperty("imgurl", text(p, "imgurl"));
                    row.addProperty("changeInfo", "");
                }
                shown.add(row);
            }
            out.add(list, shown);
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : array(w, "giftList")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject gift = byId(store, "campaignGift", text(row, "giftId"));
            if (gift != null) {
                row.addProperty("name", text(gift, "name"));
                row.addProperty("unit", text(gift, "unit"));
                row.addProperty("picUrl", text(gift, "picUrl"));
            }
            gifts.add(row);
        }
        out.add("giftList", gifts);
        return out;
    }

    // ---- supervision ----

    /** A supervision of an agreement (type 1) or of a charge-off (type 2, with what it deducts); the agreement takes its result. */
    private static JsonElement createInspector(Store store, JsonObject log, JsonObject deduct) {
        if (log == null) throw new Tasks.Refusal("缺少督查记录");
        if (text(log, "status").isEmpty() || text(log, "status").equals("0")) throw new Tasks.Refusal("请选择督察结果");
        JsonObject r = log.deepCopy();
        r.addProperty("createTime", now());
        if (deduct != null) {
            r.add("deductList", deduct.has("deductList") ? deduct.get("deductList") : new JsonArray());
            r.add("deductGiftList", deduct.has("deductGiftList") ? deduct.get("deductGiftList") : new JsonArray());
            JsonObject w = byId(store, "writtenOff", text(log, "writtenOffId"));
            if (w != null) {
                r.add("writtenOffNum", w.get("num"));
                if (!r.has("relationId") || text(r, "relationId").equals("0")) r.add("relationId", w.get("relationId"));
            }
        }
        add(store, "inspector", r);
        r.addProperty("inspectorNum", number("DC", r));
        JsonObject agreement = byId(store, "agreement", text(r, "relationId"));
        if (agreement != null) agreement.add("inspectorStatus", r.get("status"));
        return new JsonPrimitive("提交成功");
    }

    /** The products and gifts of a charge-off, with what earlier supervisions already deducted. */
    private static JsonObject deductProducts(Store store, String writtenOffId) {
        JsonObject w = writtenOffDetail(store, required(byId(store, "writtenOff", writtenOffId), "核销记录不存在"));
        JsonArray products = new JsonArray();
        for (JsonElement e : array(w, "productDetailList")) {
            JsonObject row = e.getAsJsonObject();
            int num = (int) number(row.get("productNum"), 0);
            int deducted = deducted(store, writtenOffId, "deductList", "productCode", text(row, "productCode"), "productCount");
            JsonObject p = new JsonObject();
            p.addProperty("code", text(row, "productCode"));
            p.addProperty("name", text(row, "name"));
            p.addProperty("sketchMap", text(row, "imgurl"));
            p.addProperty("specDetail", text(row, "specDetail"));
            p.addProperty("productSpec", text(row, "spec"));
            p.addProperty("minunitName", text(product(store, text(row, "productCode")), "minunitName"));
            p.addProperty("writtenOffNum", num);
            p.addProperty("inspectorDeductNum", deducted);
            p.addProperty("maxAllowDeductNum", Math.max(0, num - deducted));
            p.addProperty("productNum", 0);
            products.add(p);
        }
        JsonArray gifts = new JsonArray();
        for (JsonElement e : array(w, "giftList")) {
            JsonObject row = e.getAsJsonObject();
            int num = (int) number(row.get("giftNum"), 0);
            int deducted = deducted(store, writtenOffId, "deductGiftList", "giftId", text(row, "giftId"), "giftCount");
            JsonObject g = new JsonObject();
            g.addProperty("writtenOffId", writtenOffId);
            g.addProperty("giftId", text(row, "giftId"));
            g.addProperty("giftName", text(row, "name"));
            g.addProperty("giftPicUrl", text(row, "picUrl"));
            g.addProperty("giftUnit", text(row, "unit"));
            g.addProperty("giftNum", num);
            g.addProperty("writtenOffNum", num);
            g.addProperty("inspectorDeductNum", deducted);
            g.addProperty("maxAllowDeductNum", Math.max(0, num - deducted));
            gifts.add(g);
        }
        JsonObject out = new JsonObject();
        out.add("productList", products);
        out.add("giftList", gifts);
        return out;
    }

    private static int deducted(Store store, String writtenOffId, String list, String key, String value, String countField) {
        int sum = 0;
        for (JsonObject r : store.records("inspector")) {
            if (!text(r, "writtenOffId").equals(writtenOffId)) continue;
            for (JsonElement e : array(r, list)) {
                if (e.isJsonObject() && text(e.getAsJsonObject(), key).equals(value)) sum += (int) number(e.getAsJsonObject().get(countField), 0);
            }
        }
        return sum;
    }

    /** A charge-off supervision with the products and gifts it deducted, named. */
    private static JsonObject inspectorDetail(Store store, JsonObject b) {
        String id = b.has("inspectorId") ? text(b, "inspectorId") : text(b, "id");
        JsonObject r = required(byId(store, "inspector", id), "督查记录不存在");
        JsonObject out = new JsonObject();
        out.add("inspectorLog", r);
        JsonArray products = new JsonArray();
        JsonArray gifts = new JsonArray();
        for (JsonElement e : array(r, "deductList")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = product(store, text(d, "productCode"));
            JsonObject row = new JsonObject();
            row.addProperty("title", products.size() == 0 ? "核减商品" : "");
            row.addProperty("name", p == null ? text(d, "productCode") : text(p, "name"));
            row.addProperty("sketchMap", text(p, "imgurl"));
            row.addProperty("productSpec", text(p, "spec"));
            row.addProperty("inspectorDeductNum", text(d, "productCount"));
            products.add(row);
        }
        for (JsonElement e : array(r, "deductGiftList")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject gift = byId(store, "campaignGift", text(d, "giftId"));
            JsonObject row = new JsonObject();
            row.addProperty("title", gifts.size() == 0 ? "核减赠品" : "");
            row.addProperty("giftName", text(gift, "name"));
            row.addProperty("giftPicUrl", text(gift, "picUrl"));
            row.addProperty("inspectorDeductNum", text(d, "giftCount"));
            gifts.add(row);
        }
        out.add("productList", products);
        out.add("giftList", gifts);
        return out;
    }

    /** The clients of a province with agreements that match the supervision plan's filter. */
    private static JsonArray campaignCustomers(Store store, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject m : inOrg(store, b)) {
            List<JsonObject> agreements = list(store, "agreement", a -> {
                if (!text(a, "merchantId").equals(text(m, "merchantId"))) return false;
                JsonObject sub = byId(store, "campaignSub", text(a, "subCampaignId"));
                if (b.has("campaignId") && !text(b, "campaignId").equals(text(sub, "campaignId"))) return false;
                if (b.has("id") && !text(b, "id").equals(text(a, "subCampaignId"))) return false;
                return true;
            });
            if (agreements.isEmpty() || !anyAgreement(agreements, b, "campaignMerchantStatusSet", "status")
                    || !anyAgreement(agreements, b, "inspectorStatusSet", "inspectorStatus")) continue;
            JsonObject row = client(m, b);
            double money = 0;
            for (JsonObject a : agreements) {
                for (JsonObject w : writtenOffs(store, text(a, "id"))) money += number(w.get("money"), 0);
            }
            row.addProperty("totalWrittenOffMoney", money);
            row.addProperty("recentInspectorCount", store.records("inspector").stream()
                    .filter(r -> agreements.stream().anyMatch(a -> text(a, "id").equals(text(r, "relationId")))).count());
            out.add(row);
        }
        return out;
    }

    /** The clients of the chosen province (orgId is the province's org), by supplier and name when asked. */
    private static List<JsonObject> inOrg(Store store, JsonObject b) {
        return list(store, "merchant", m -> text(m, "merchantType").equals("1")
                && (text(b, "orgId").isEmpty() || text(m, "orgId").equals(text(b, "orgId")))
                && (text(b, "supplierId").isEmpty() || text(m, "supplierId").equals(text(b, "supplierId")))
                && (text(b, "nameLike").isEmpty() || text(m, "name").contains(text(b, "nameLike"))));
    }

    /** A client as the supervision plan reads it, with its distance in metres from where the screen says the inspector is. */
    private static JsonObject client(JsonObject m, JsonObject b) {
        JsonObject row = m.deepCopy();
        row.add("mobilePhone", m.get("mobilephone"));
        if (b.has("latitude") && m.has("latitude")) {
            row.addProperty("distance", Math.round(Inspections.distance(number(b.get("latitude"), 0), number(b.get("longitude"), 0),
                    number(m.get("latitude"), 0), number(m.get("longitude"), 0))));
        }
        return row;
    }

    // ---- clients ----

    /** Clients and suppliers of a province, paged by the path's page and size. */
    private static List<JsonObject> province(Store store, String collection, int type, JsonObject b) {
        String province = text(b, "provinceId");
        return list(store, collection, m -> text(m, "merchantType").equals(String.valueOf(type)) && inProvince(m, province)
                && (text(b, "nameLike").isEmpty() || text(m, "name").contains(text(b, "nameLike"))));
    }

    /** With no province asked for (or 0), every client; else those whose province (or org) it is. */
    private static boolean inProvince(JsonObject m, String province) {
        return province.isEmpty() || province.equals("0") || text(m, "provinceId").equals(province) || text(m, "orgId").equals(province);
    }

    private static JsonObject pagedPath(String path, List<JsonObject> rows) {
        String[] parts = path.split("/");
        JsonObject paging = new JsonObject();
        paging.addProperty("pageNo", parts[parts.length - 2]);
        paging.addProperty("pageSize", parts[parts.length - 1]);
        return page(paging, rows);
    }

    /** The clients whose ids the body lists, under "detail". */
    private static JsonObject merchantsByIds(Store store, JsonElement body) {
        JsonArray detail = new JsonArray();
        if (body != null && body.isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray()) {
                JsonObject m = byField(store, "merchant", "merchantId", Store.text(id));
                if (m != null) detail.add(m);
            }
        }
        JsonObject out = new JsonObject();
        out.add("detail", detail);
        return out;
    }

    /** The suppliers a client buys from, named. */
    private static JsonObject merchantSuppliers(Store store, String merchantId) {
        JsonObject m = byField(store, "merchant", "merchantId", merchantId);
        JsonArray suppliers = new JsonArray();
        for (JsonElement e : array(m, "suppliers")) {
            String id = text(e.getAsJsonObject(), "supplierId");
            JsonObject s = byId(store, "supplier", id);
            JsonObject row = new JsonObject();
            row.addProperty("supplierId", id);
            row.addProperty("supplierName", s != null ? text(s, "supplierName") : text(e.getAsJsonObject(), "supplierName"));
            suppliers.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("suppliers", suppliers);
        return out;
    }

    /**
     * A dealer's supply relation (an element of its merchant record's "suppliers", numbered by relationId): added to the
     * posted merchantId, or put in place of the one whose relationId is given; with no supplier, that one is closed. Its
     * serviceName is that of the serviceType whose code is its serviceCode.
     */
    private static JsonPrimitive relation(Store store, JsonObject b, String relationId) {
        long next = 0;
        for (JsonObject m : store.records("merchant")) {
            JsonArray suppliers = array(m, "suppliers");
            for (int i = 0; i < suppliers.size(); i++) {
                JsonObject s = suppliers.get(i).getAsJsonObject();
                next = Math.max(next, (long) number(s.get("relationId"), 0));
                if (relationId.isEmpty() || !text(s, "relationId").equals(relationId)) continue;
                if (b == null) suppliers.remove(i);
                else suppliers.set(i, related(store, b.getAsJsonObject("supplier"), s.get("relationId")));
                return new JsonPrimitive(1);
            }
        }
        JsonObject m = relationId.isEmpty() && b != null ? byField(store, "merchant", "merchantId", text(b, "merchantId")) : null;
        if (m == null) throw new Tasks.Refusal("供货关系不存在");
        if (!m.has("suppliers")) m.add("suppliers", new JsonArray());
        m.getAsJsonArray("suppliers").add(related(store, b.getAsJsonObject("supplier"), new JsonPrimitive(next + 1)));
        return new JsonPrimitive(1);
    }

    /** The products of the supplier's list (its custAuth record) that the supply relation holds in its productIds. */
    private static JsonArray relationProducts(Store store, String supplierId, String relationId) {
        JsonArray out = new JsonArray();
        for (JsonObject m : store.records("merchant")) {
            for (JsonElement s : array(m, "suppliers")) {
                if (!text(s.getAsJsonObject(), "relationId").equals(relationId)) continue;
                for (JsonElement p : array(byField(store, "custAuth", "custId", supplierId), "productInfoList")) {
                    if (array(s.getAsJsonObject(), "productIds").contains(p.getAsJsonObject().get("id"))) out.add(p);
                }
            }
        }
        return out;
    }

    private static JsonObject related(Store store, JsonObject supplier, JsonElement relationId) {
        JsonObject out = supplier.deepCopy();
        out.add("id", relationId);
        out.add("relationId", relationId);
        JsonObject type = byField(store, "serviceType", "code", text(supplier, "serviceCode"));
        if (type != null) out.add("serviceName", type.get("name"));
        return out;
    }

    // ---- terminal adverts ----

    private static JsonObject apply(Store store, JsonObject a) {
        JsonObject out = a.deepCopy();
        JsonObject m = byField(store, "merchant", "merchantId", text(a, "customerId"));
        out.addProperty("applyId", Long.parseLong(text(a, "id")));
        out.addProperty("customerName", text(m, "name"));
        out.addProperty("customerAddress", text(m, "address"));
        return out;
    }

    private static JsonArray applies(Store store, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject a : store.records("adApply")) {
            JsonObject shown = apply(store, a);
            if (!inProvince(byField(store, "merchant", "merchantId", text(a, "customerId")), text(b, "provinceId"))) continue;
            if (!text(b, "customerNameLike").isEmpty() && !text(shown, "customerName").contains(text(b, "customerNameLike"))) continue;
            if (!text(b, "customerAddressLike").isEmpty() && !text(shown, "customerAddress").contains(text(b, "customerAddressLike"))) continue;
            String time = text(a, "createTime");
            if (!text(b, "minCreateTime").isEmpty() && time.compareTo(text(b, "minCreateTime")) < 0) continue;
            if (!text(b, "maxCreateTime").isEmpty() && time.compareTo(text(b, "maxCreateTime")) > 0) continue;
            if (!inList(b, "applyStatusList", a, "applyStatus") || !inList(b, "inspectorStatusList", a, "inspectorStatus")
                    || !inList(b, "channelList", a, "channel")) continue;
            if (!text(b, "inspectorReportStatus").isEmpty() && !text(b, "inspectorReportStatus").equals(text(a, "inspectorReportStatus"))) continue;
            if (!text(b, "hxProcessCode").isEmpty() && !text(b, "hxProcessCode").equals(text(a, "hxProcessCode"))) continue;
            out.add(shown);
        }
        return out;
    }

    /** A filter the screens send as a JSON array or as the text of one; without it every record passes. */
    private static boolean inList(JsonObject b, String filter, JsonObject r, String field) {
        if (!b.has(filter)) return true;
        JsonElement f = b.get(filter);
        if (f.isJsonPrimitive()) {
            try {
                f = JsonParser.parseString(f.getAsString());
            } catch (RuntimeException notJson) {
                return true;
            }
        }
        if (!f.isJsonArray() || f.getAsJsonArray().size() == 0) return true;
        for (JsonElement v : f.getAsJsonArray()) if (Store.text(v).equals(text(r, field))) return true;
        return false;
    }

    private static List<JsonObject> customerApplies(Store store, String customerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.records("adApply")) {
            if (text(a, "customerId").equals(customerId)) {
                JsonObject shown = apply(store, a);
                shown.add("applyNum", a.get("applyNum"));
                rows.add(shown);
            }
        }
        return rows;
    }

    private static JsonObject applyDetail(Store store, JsonObject a) {
        JsonObject out = new JsonObject();
        if (a == null) return out;
        JsonObject info = apply(store, a);
        info.add("num", a.get("applyNum"));
        JsonObject company = byId(store, "adCompany", text(a, "companyId"));
        info.addProperty("companyName", text(company, "name"));
        out.add("applyInfo", info);
        JsonObject design = a.has("designInfo") && a.get("designInfo").isJsonObject() ? a.getAsJsonObject("designInfo").deepCopy() : new JsonObject();
        if (design.size() > 0 && !design.has("companyName")) design.addProperty("companyName", text(company, "name"));
        out.add("designInfo", design);
        return out;
    }

    /** Each material of the form becomes an application waiting for review. */
    private static JsonElement createApply(Store store, JsonObject b) {
        JsonArray items = b.has("items") && b.get("items").isJsonArray() ? b.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) throw new Tasks.Refusal("请添加广告物料");
        JsonObject user = byField(store, "account", "userId", text(b, "userId"));
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            for (Map.Entry<String, JsonElement> f : item.entrySet()) {
                if (!f.getKey().equals("imageTextList") && !f.getKey().equals("beforeInstallPhoto")) a.add(f.getKey(), f.getValue());
            }
            a.add("imageTextList", item.has("imageTextList") ? item.get("imageTextList") : new JsonArray());
            a.add("beforeInstallPhoto", photos(item.get("beforeInstallPhoto")));
            JsonObject content = byId(store, "adProduct", text(item, "productId"));
            a.addProperty("productName", content != null ? text(content, "name") : text(item, "makeContent"));
            a.add("customerId", b.get("customerId"));
            a.add("companyId", b.get("companyId"));
            a.add("userId", b.get("userId"));
            a.addProperty("userName", text(user, "name"));
            a.addProperty("applyStatus", 1);
            a.addProperty("inspectorStatus", 0);
            a.addProperty("createTime", now());
            add(store, "adApply", a);
            a.addProperty("applyNum", number("GG", a));
        }
        return new JsonPrimitive("");
    }

    /** The photos the app sends as the text of a JSON array (or as an array), without the empty ones. */
    private static JsonArray photos(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e == null || e instanceof JsonNull) return out;
        JsonElement list = e;
        if (e.isJsonPrimitive()) {
            try {
                list = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                return out;
            }
        }
        if (list.isJsonArray()) for (JsonElement p : list.getAsJsonArray()) if (!Store.text(p).isEmpty()) out.add(p);
        return out;
    }

    private static JsonElement applyState(Store store, JsonObject b, int status) {
        JsonObject a = required(byId(store, "adApply", text(b, "applyId")), "广告申请不存在");
        if (status == 4 && text(b, "cancelReason").isEmpty() && b.has("cancelReason")) throw new Tasks.Refusal("请填写取消原因");
        a.addProperty("applyStatus", status);
        if (b.has("cancelReason")) a.add("cancelReason", b.get("cancelReason"));
        return new JsonPrimitive("处理成功");
    }

    private static JsonElement saveAdInspector(Store store, JsonObject b, JsonObject old) {
        if (text(b, "inspectorStatus").isEmpty() || text(b, "inspectorStatus").equals("0")) throw new Tasks.Refusal("请选择督查结果");
        JsonObject r = old != null ? old : new JsonObject();
        r.add("inspectorStatus", b.get("inspectorStatus"));
        r.add("inspectorType", b.has("inspectorType") ? b.get("inspectorType") : new JsonPrimitive(1));
        r.add("deductList", b.has("deductList") && b.get("deductList").isJsonArray() ? b.get("deductList") : new JsonArray());
        r.add("inspectorPhoto", photos(b.get("inspectorPhoto")));
        if (old == null) {
            r.add("applyId", b.get("applyId"));
            r.add("userId", b.get("userId"));
            r.addProperty("userName", text(byField(store, "account", "userId", text(b, "userId")), "name"));
            r.addProperty("createTime", now());
            add(store, "adInspector", r);
            r.addProperty("inspectorNum", number("GD", r));
        }
        JsonObject a = byId(store, "adApply", text(r, "applyId"));
        if (a != null) a.add("inspectorStatus", r.get("inspectorStatus"));
        return new JsonPrimitive("处理成功");
    }

    private static double customerMoney(Store store, String customerId) {
        double sum = 0;
        for (JsonObject a : store.records("adApply")) {
            if (text(a, "customerId").equals(customerId)) sum += number(a.get("money"), 0);
        }
        return sum;
    }

    /** The clients of a province with advert applications, with their charged-off money. */
    private static JsonArray advertCustomers(Store store, JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonObject m : inOrg(store, b)) {
            String id = text(m, "merchantId");
            long applications = store.records("adApply").stream().filter(a -> text(a, "customerId").equals(id)).count();
            if (applications == 0) continue;
            JsonObject row = client(m, b);
            row.addProperty("totalWrittenOffMoney", customerMoney(store, id));
            row.addProperty("recentInspectorCount", store.records("adInspector").stream()
                    .filter(r -> text(byId(store, "adApply", text(r, "applyId")), "customerId").equals(id)).count());
            out.add(row);
        }
        return out;
    }

    // ---- salary ----

    /** The user's supervision records, by customer name and creation time when asked, as {pageNo, details}. */
    private static JsonObject superviseRecords(Store store, JsonObject b) {
        List<JsonObject> rows = list(store, "superviseRecord", r -> text(r, "creatorId").equals(text(b, "creatorId"))
                && (text(b, "customerName").isEmpty() || text(r, "customerName").contains(text(b, "customerName")))
                && (text(b, "createTimeStart").isEmpty() || text(r, "createTime").compareTo(text(b, "createTimeStart")) >= 0)
                && (text(b, "createTimeEnd").isEmpty() || text(r, "createTime").compareTo(text(b, "createTimeEnd")) <= 0));
        JsonObject page = page(b, rows);
        JsonObject out = new JsonObject();
        out.addProperty("pageNo", (int) number(page.get("pageNo"), 1));
        out.add("total", page.get("total"));
        out.add("details", page.get("rows"));
        return out;
    }

    // ---- helpers ----

    private static JsonObject page(Map<String, JsonElement> params, List<JsonObject> rows) {
        JsonObject paging = new JsonObject();
        params.forEach(paging::add);
        return page(paging, rows);
    }

    private static JsonObject page(JsonObject paging, List<JsonObject> rows) {
        int page = Math.max(1, (int) number(paging.get("pageNo"), 1));
        int size = Math.max(1, (int) number(paging.get("pageSize"), 20));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) slice.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pageSize", size);
        out.addProperty("pageNo", page);
        out.addProperty("pageNum", page);
        out.add("rows", slice);
        return out;
    }

    private static List<JsonObject> list(Store store, String collection, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.records(collection)) {
            dated(r);
            if (keep.test(r)) out.add(r);
        }
        return out;
    }

    private static JsonObject byId(Store store, String collection, String id) {
        return byField(store, collection, "id", id);
    }

    private static JsonObject byField(Store store, String collection, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject r : store.records(collection)) {
            if (text(r, field).equals(value)) {
                dated(r);
                return r;
            }
        }
        return null;
    }

    private static JsonObject required(JsonObject r, String missing) {
        if (r == null) throw new Tasks.Refusal(missing);
        return r;
    }

    private static JsonObject add(Store store, String collection, JsonObject r) {
        long max = 0;
        for (JsonObject o : store.records(collection)) max = Math.max(max, (long) number(o.get("id"), 0));
        r.addProperty("id", max + 1);
        store.records(collection).add(r);
        return r;
    }

    /** A record's number: the prefix, its day and its id, e.g. HX20240506003. */
    private static String number(String prefix, JsonObject r) {
        return prefix + text(r, "createTime").replaceAll("[^0-9]", "").substring(0, 8) + String.format(Locale.ROOT, "%03d", (long) number(r.get("id"), 0));
    }

    /** A seeded "dayOffset" becomes the record's createTime (that many days from today, at 10:00). */
    private static void dated(JsonObject r) {
        if (r.has("monthOffset") && !r.has("hxMonth")) {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, (int) number(r.get("monthOffset"), 0));
            r.addProperty("hxMonth", new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(month.getTime()));
            month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
            r.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(month.getTime()));
        }
        if (!r.has("dayOffset") || r.has("createTime")) return;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, (int) number(r.get("dayOffset"), 0));
        r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()) + " 10:00:00");
    }

    private static double number(JsonElement e, double otherwise) {
        try {
            return Double.parseDouble(Store.text(e));
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date());
    }

    private static JsonArray array(JsonObject r, String field) {
        return r != null && r.has(field) && r.get(field).isJsonArray() ? r.getAsJsonArray(field) : new JsonArray();
    }

    private static String rest(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }

    private static String text(JsonObject r, String field) {
        return r == null || !r.has(field) ? "" : Store.text(r.get(field));
    }
}
