// Part of the backend stand-in (see BackendServer): an in-memory store of JSON records in named collections, seeded
// from seed.json. A path is turned into a collection and a verb (list, get, add, update, delete, replace), by the
// seed's "routes" where it names the path (or "a/b/*" for every path under a/b/), else by the path's last segment
// ("getMerchantList" lists "merchant", "addShortcut" adds to "shortcut", a bare "add" under ".../merchant/" adds to
// "merchant"). Queries filter the records by the request's parameters and page them by the paging parameters the app
// sends. A seeded route may also say:
//   "shape": "array" | "page"   list as a plain array, or as {total, pageSize, pageNo, pageNum, current, pages, rows,
//                               list, records} (the default when the request carries a page number)
//   "params": {"p": "f"}        parameter p filters on field f ("" ignores p); a posted p is stored as f ("l.p": f in list l)
//   "field": "f"                get answers the record's field f instead of the record
//   "join": {"collection": c, "key": k}   each record is laid over by the record of c whose id is its k
//   "sort": "f"                 list in ascending order of f
//   "wrap": "w", "merge": c     list answers {w: rows, total} ("a.b": {a: {b: rows, total}}), plus the fields of c's first record
//   "owner": "f"                replace drops the records that share f with the posted ones, then adds those
//   "expand": {"f": {"collection": c, "by": b, "pick": p, "as": a}}   ids held in f shown as c's records (or field p); a list of
//                               such ways shows f in each
//   "where": {"f": v}, "ignore": {"p": v}   always filter on f = v; drop parameter p when it is v ("all")
//   "after": {"p": "f"}, "before": {"p": "f"}   list only records whose f is not before (after) the day or time p names
//   "narrow": {"p": "l.f"}      each listed record's list l keeps only the elements whose f contains p's value
//   "fill", "items", "copy", "mergeBy"      what add and update store beside the posted fields (see filled, mergeList)
//   "verb": "assign", "set", "value", "select", "asList", "within"   the batch screens' updates (see assign)
//   "verb": "tag", "list", "items", "groups", "ids", "select", "mode"   batch labels on chosen records (see tag)
//   "verb": "keep"              a post replaces the records of its "owner", a query without a body gets one
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    private static final Set<String> PAGE_KEYS = new HashSet<>(Arrays.asList("pageNo", "pageNum", "pageNumber", "page", "current"));
    private static final Set<String> SIZE_KEYS = new HashSet<>(Arrays.asList("pageSize", "size", "limit"));
    private static final Set<String> SEARCH_KEYS = new HashSet<>(Arrays.asList("key", "keyword", "keyWord", "keywords", "search", "searchKey", "searchContent"));
    private static final Pattern VERB = Pattern.compile(
            "^(get|query|list|find|search|select|add|create|save|insert|new|update|modify|edit|delete|del|remove|cancel|close)?(.*)$");
    private static final Pattern NOUN_END = Pattern.compile("(List|ByIds|By|Detail|Info|Page)");

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final JsonObject routes;

    Store(String seedJson) {
        JsonObject seed = JsonParser.parseString(seedJson).getAsJsonObject();
        routes = seed.has("routes") ? seed.getAsJsonObject("routes") : new JsonObject();
        JsonObject data = seed.getAsJsonObject("collections");
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) records.add(r.getAsJsonObject());
            collections.put(e.getKey(), records);
        }
    }

    synchronized List<JsonObject> records(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** The route the seed names for this key, else one made from the key's last segment. */
    JsonObject route(String key) {
        if (routes.has(key)) return routes.getAsJsonObject(key);
        // "a/b/*" in the seed stands for every path under a/b/; the rest of the path is passed on as the parameter "id"
        for (int slash = key.lastIndexOf('/'); slash > 0; slash = key.lastIndexOf('/', slash - 1)) {
            if (routes.has(key.substring(0, slash) + "/*")) {
                JsonObject route = routes.getAsJsonObject(key.substring(0, slash) + "/*").deepCopy();
                route.addProperty("rest", key.substring(slash + 1));
                return route;
            }
        }
        String[] segments = key.replaceAll("[?].*$", "").split("/");
        String last = segments[segments.length - 1];
        if (key.contains("?cmd=")) last = key.substring(key.lastIndexOf('.') + 1);
        Matcher m = VERB.matcher(last);
        m.matches();
        String verb = m.group(1) == null ? "get" : m.group(1);
        String rest = m.group(2);
        Matcher end = NOUN_END.matcher(rest);
        String noun = end.find() ? rest.substring(0, end.start()) : rest;
        if (noun.isEmpty() && segments.length > 1) noun = segments[segments.length - 2];
        if (noun.isEmpty()) noun = last.isEmpty() ? "root" : last;
        JsonObject route = new JsonObject();
        route.addProperty("path", key);
        route.addProperty("collection", Character.toLowerCase(noun.charAt(0)) + noun.substring(1));
        switch (verb) {
            case "add": case "create": case "save": case "insert": case "new":
                route.addProperty("verb", "add"); break;
            case "update": case "modify": case "edit":
                route.addProperty("verb", "update"); break;
            case "del": case "delete": case "remove": case "cancel": case "close":
                route.addProperty("verb", "delete"); break;
            default:
                route.addProperty("verb", last.contains("List") || last.contains("list") || last.contains("Page")
                        || last.contains("page") ? "list" : "get");
        }
        return route;
    }

    /** Runs the route on the request's parameters (query and body fields) and body; returns the envelope's data. */
    synchronized JsonElement apply(JsonObject route, Map<String, JsonElement> params, JsonElement body) {
        String collection = route.get("collection").getAsString();
        List<JsonObject> records = records(collection);
        if (route.has("rest") && !route.get("rest").getAsString().isEmpty() && !params.containsKey("id")) {
            params.put("id", route.get("rest"));
        }
        String verb = route.get("verb").getAsString();
        if (records.isEmpty() && (verb.equals("list") || verb.equals("get"))) {
            System.err.println("backend stand-in: nothing seeded in \"" + collection + "\" (" + verb + ") for "
                    + (route.has("path") ? route.get("path").getAsString() : "a seeded route"));
        }
        Map<String, JsonElement> filter = rename(route, params);
        if (route.has("ignore")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("ignore").entrySet()) {
                if (filter.containsKey(e.getKey()) && text(filter.get(e.getKey())).equals(text(e.getValue()))) filter.remove(e.getKey());
            }
        }
        if (route.has("where")) filter.putAll(fields(route.getAsJsonObject("where")));
        switch (verb) {
            case "add": {
                JsonArray added = new JsonArray();
                for (JsonObject r : bodyRecords(body, params)) {
                    r = renamed(route, r);
                    added.add(filled(route, records, add(records, r), r.keySet()));
                }
                return added.size() == 1 ? added.get(0) : added;
            }
            case "update": {
                JsonArray updated = new JsonArray();
                for (JsonObject r : bodyRecords(body, params)) {
                    r = renamed(route, r);
                    JsonObject old = byId(records, collection, r);
                    if (old == null) {
                        updated.add(filled(route, records, add(records, r), r.keySet()));
                    } else {
                        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                            String by = route.has("mergeBy") && route.getAsJsonObject("mergeBy").has(e.getKey())
                                    ? route.getAsJsonObject("mergeBy").get(e.getKey()).getAsString() : null;
                            if (by != null && e.getValue().isJsonArray() && old.has(e.getKey()) && old.get(e.getKey()).isJsonArray()) {
                                mergeList(old.getAsJsonArray(e.getKey()), e.getValue().getAsJsonArray(), by);
                            } else {
                                old.add(e.getKey(), e.getValue());
                            }
                        }
                        updated.add(filled(route, records, old, r.keySet()));
                    }
                }
                return updated.size() == 1 ? updated.get(0) : updated;
            }
            case "assign":
                return new JsonPrimitive(assign(route, records, filter, body));
            case "tag":
                return new JsonPrimitive(tag(route, records, body));
            case "keep": {
                // one path for both: a post replaces the records of its owner, a query reads them
                JsonObject as = route.deepCopy();
                as.addProperty("verb", body != null && body.isJsonObject() ? "replace" : "get");
                return apply(as, params, body);
            }
            case "replace": {
                // the posted records take the place of those that share their owner (e.g. the user's shortcuts)
                List<JsonObject> posted = bodyRecords(body, params);
                String owner = route.has("owner") ? route.get("owner").getAsString() : "userId";
                Set<String> owners = new HashSet<>();
                for (JsonObject r : posted) if (r.has(owner)) owners.add(text(r.get(owner)));
                records.removeIf(r -> r.has(owner) && owners.contains(text(r.get(owner))));
                for (JsonObject r : posted) add(records, r);
                return new JsonPrimitive(posted.size());
            }
            case "delete": {
                Map<String, JsonElement> keys = new LinkedHashMap<>(filter);
                if (body != null && body.isJsonObject()) keys.putAll(rename(route, fields(body.getAsJsonObject())));
                if (body != null && body.isJsonArray()) keys.put("ids", new JsonPrimitive(joinIds(body.getAsJsonArray())));
                int before = records.size();
                if (!keys.isEmpty()) records.removeIf(r -> matches(r, collection, keys));
                return new JsonPrimitive(before - records.size());
            }
            case "get": {
                for (JsonObject r : records) {
                    if (matches(r, collection, filter)) {
                        JsonObject out = joined(route, r);
                        return route.has("field") ? out.get(route.get("field").getAsString()) : out;
                    }
                }
                return route.has("field") ? new JsonArray() : new JsonObject();
            }
            default:
                return list(route, records, collection, params, filter);
        }
    }

    private JsonElement list(JsonObject route, List<JsonObject> records, String collection,
                             Map<String, JsonElement> params, Map<String, JsonElement> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records) if (matches(r, collection, filter) && within(route, r, params)) rows.add(narrowed(route, joined(route, r), params));
        if (route.has("sort")) {
            String field = route.get("sort").getAsString();
            rows.sort(Comparator.comparingDouble(r -> r.has(field) ? number(r.get(field), 0) : 0));
        }
        Integer page = null;
        int size = 10;
        for (String k : params.keySet()) {
            if (PAGE_KEYS.contains(k)) page = (int) number(params.get(k), 1);
            if (SIZE_KEYS.contains(k)) size = Math.max(1, (int) number(params.get(k), 10));
        }
        String shape = route.has("shape") ? route.get("shape").getAsString() : page != null ? "page" : "array";
        int p = page == null ? 1 : Math.max(1, page);
        JsonArray slice = new JsonArray();
        List<JsonObject> chosen = shape.equals("page") && page != null
                ? rows.subList(Math.min(rows.size(), (p - 1) * size), Math.min(rows.size(), p * size)) : rows;
        for (JsonObject r : chosen) slice.add(r);
        if (route.has("wrap")) {
            // "a.b" nests the rows one level down: {a: {b: rows, total}}
            String[] wrap = route.get("wrap").getAsString().split("\\.", 2);
            JsonObject out = new JsonObject();
            JsonObject inner = out;
            if (wrap.length == 2) {
                inner = new JsonObject();
                out.add(wrap[0], inner);
            }
            inner.add(wrap[wrap.length - 1], slice);
            inner.addProperty("total", rows.size());
            // "merge": a collection whose first record's fields go beside the rows (e.g. a list's filter tables)
            if (route.has("merge")) {
                for (JsonObject r : records(route.get("merge").getAsString())) {
                    for (Map.Entry<String, JsonElement> e : r.entrySet()) out.add(e.getKey(), e.getValue());
                    break;
                }
            }
            return out;
        }
        if (!shape.equals("page")) return slice;
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pageSize", size);
        out.addProperty("pageNo", p);
        out.addProperty("pageNum", p);
        out.addProperty("current", p);
        out.addProperty("pages", (rows.size() + size - 1) / size);
        out.add("rows", slice);
        out.add("list", slice);
        out.add("records", slice);
        return out;
    }

    /** With "after"/"before": {"p": "f"}, the record's f, cut to the length of p's value, is not before/after it. */
    private static boolean within(JsonObject route, JsonObject r, Map<String, JsonElement> params) {
        for (String bound : new String[]{"after", "before"}) {
            if (!route.has(bound)) continue;
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject(bound).entrySet()) {
                String limit = text(params.get(e.getKey()));
                String mine = text(r.get(e.getValue().getAsString()));
                if (limit.isEmpty()) continue;
                int c = mine.substring(0, Math.min(mine.length(), limit.length())).compareTo(limit);
                if (bound.equals("after") ? c < 0 : c > 0) return false;
            }
        }
        return true;
    }

    /** With "narrow": {"p": "l.f"}, a copy of the record whose list l holds only the elements whose f contains p's value. */
    private static JsonObject narrowed(JsonObject route, JsonObject r, Map<String, JsonElement> params) {
        if (!route.has("narrow")) return r;
        JsonObject out = r.deepCopy();
        for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("narrow").entrySet()) {
            String key = text(params.get(e.getKey()));
            String[] at = e.getValue().getAsString().split("\\.", 2);
            if (key.isEmpty() || !out.has(at[0]) || !out.get(at[0]).isJsonArray()) continue;
            JsonArray kept = new JsonArray();
            for (JsonElement i : out.getAsJsonArray(at[0])) {
                if (i.isJsonObject() && text(i.getAsJsonObject().get(at[1])).contains(key)) kept.add(i);
            }
            out.add(at[0], kept);
        }
        return out;
    }

    /** With "join": {"collection": c, "key": k}, the record of c whose id is this record's k is laid over it. */
    private JsonObject joined(JsonObject route, JsonObject r) {
        if (route.has("expand")) r = expanded(route.getAsJsonObject("expand"), r);
        if (!route.has("join")) return r;
        JsonObject join = route.getAsJsonObject("join");
        String key = join.get("key").getAsString();
        JsonObject out = r.deepCopy();
        for (JsonObject other : records(join.get("collection").getAsString())) {
            if (other.has("id") && r.has(key) && text(other.get("id")).equals(text(r.get(key)))) {
                for (Map.Entry<String, JsonElement> e : other.entrySet()) out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /**
     * With "expand": {"f": {"collection": c, "by": b, "pick": p, "as": a}}, the ids a record holds in f (one, or a list;
     * a listed object names its id in its field b) are shown as the records of c whose b (default "id") is that id,
     * or as their field p; an object keeps its own fields over the record's. The result goes in a (default f).
     */
    private JsonObject expanded(JsonObject expand, JsonObject r) {
        JsonObject out = r.deepCopy();
        for (Map.Entry<String, JsonElement> e : expand.entrySet()) {
            if (e.getValue().isJsonArray()) {
                // a list of ways shows the one field in each of them (a type's code as its name and as its class)
                for (JsonElement way : e.getValue().getAsJsonArray()) {
                    JsonObject one = new JsonObject();
                    one.add(e.getKey(), way);
                    out = expanded(one, out);
                }
                continue;
            }
            JsonObject how = e.getValue().getAsJsonObject();
            if (!r.has(e.getKey())) continue;
            String by = how.has("by") ? how.get("by").getAsString() : "id";
            JsonElement value = r.get(e.getKey());
            JsonElement shown;
            if (value.isJsonArray()) {
                JsonArray list = new JsonArray();
                for (JsonElement v : value.getAsJsonArray()) {
                    JsonElement one = expandOne(how, by, v);
                    if (one != null) list.add(one);
                }
                shown = list;
            } else {
                shown = expandOne(how, by, value);
            }
            if (shown != null) out.add(how.has("as") ? how.get("as").getAsString() : e.getKey(), shown);
        }
        return out;
    }

    private JsonElement expandOne(JsonObject how, String by, JsonElement v) {
        String id = text(v.isJsonObject() ? v.getAsJsonObject().get(by) : v);
        for (JsonObject other : records(how.get("collection").getAsString())) {
            if (!other.has(by) || !text(other.get(by)).equals(id)) continue;
            if (how.has("pick")) return other.get(how.get("pick").getAsString());
            JsonObject one = other.deepCopy();
            if (v.isJsonObject()) for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) one.add(f.getKey(), f.getValue());
            return one;
        }
        return v.isJsonObject() ? v : null;
    }

    /** The body's fields named by the route's "params" take the field names they stand for. */
    private static JsonObject renamed(JsonObject route, JsonObject r) {
        if (!route.has("params")) return r;
        JsonObject names = route.getAsJsonObject("params");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            String name = names.has(e.getKey()) ? names.get(e.getKey()).getAsString() : e.getKey();
            if (!name.isEmpty()) out.add(name, e.getValue());
        }
        // "list.f": "g" renames the field f of each object in the posted list to g
        for (Map.Entry<String, JsonElement> n : names.entrySet()) {
            int dot = n.getKey().indexOf('.');
            if (dot < 0 || !out.has(n.getKey().substring(0, dot)) || !out.get(n.getKey().substring(0, dot)).isJsonArray()) continue;
            String from = n.getKey().substring(dot + 1);
            for (JsonElement i : out.getAsJsonArray(n.getKey().substring(0, dot))) {
                if (i.isJsonObject() && i.getAsJsonObject().has(from)) i.getAsJsonObject().add(n.getValue().getAsString(), i.getAsJsonObject().remove(from));
            }
        }
        return out;
    }

    /**
     * With "fill": {"f": v}, a stored record gets f when the post did not name it: v "=id" is the record's id (kept
     * once set), "=now" the current time (always), "=l.g" the field g of the first element of its posted list l, else
     * v itself. With "items": {"list": "f"}, each element of the record's list without f gets a number no other element
     * of the collection has. With "copy": [{"from": c, "by": k, "fields": {"g": "f"}}], the
     * record of c whose k equals this record's k lends its g as f where this record has no f.
     */
    private JsonObject filled(JsonObject route, List<JsonObject> records, JsonObject r, Set<String> posted) {
        if (route.has("fill")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("fill").entrySet()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                if (v.equals("=now")) {
                    r.addProperty(e.getKey(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
                } else if (posted.contains(e.getKey())) {
                    continue;
                } else if (v.equals("=id")) {
                    if (!r.has(e.getKey())) r.add(e.getKey(), r.get("id"));
                } else if (v.startsWith("=") && v.contains(".")) {
                    String[] from = v.substring(1).split("\\.", 2);
                    JsonElement list = r.get(from[0]);
                    if (posted.contains(from[0]) && list.isJsonArray() && list.getAsJsonArray().size() > 0 && list.getAsJsonArray().get(0).isJsonObject()) {
                        r.add(e.getKey(), list.getAsJsonArray().get(0).getAsJsonObject().get(from[1]));
                    }
                } else {
                    r.add(e.getKey(), e.getValue());
                }
            }
        }
        if (route.has("items")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("items").entrySet()) {
                String f = e.getValue().getAsString();
                long max = 0;
                for (JsonObject o : records) {
                    if (o.has(e.getKey()) && o.get(e.getKey()).isJsonArray()) {
                        for (JsonElement i : o.getAsJsonArray(e.getKey())) {
                            if (i.isJsonObject() && i.getAsJsonObject().has(f)) max = Math.max(max, (long) number(i.getAsJsonObject().get(f), 0));
                        }
                    }
                }
                if (r.has(e.getKey()) && r.get(e.getKey()).isJsonArray()) {
                    for (JsonElement i : r.getAsJsonArray(e.getKey())) {
                        if (i.isJsonObject() && !i.getAsJsonObject().has(f)) i.getAsJsonObject().addProperty(f, ++max);
                    }
                }
            }
        }
        if (route.has("copy")) {
            for (JsonElement c : route.getAsJsonArray("copy")) {
                JsonObject how = c.getAsJsonObject();
                String by = how.get("by").getAsString();
                if (!r.has(by)) continue;
                for (JsonObject other : records(how.get("from").getAsString())) {
                    if (!other.has(by) || !text(other.get(by)).equals(text(r.get(by)))) continue;
                    for (Map.Entry<String, JsonElement> f : how.getAsJsonObject("fields").entrySet()) {
                        String to = f.getValue().getAsString();
                        if (!r.has(to) && other.has(f.getKey())) r.add(to, other.get(f.getKey()));
                    }
                    break;
                }
            }
        }
        return r;
    }

    /** Each posted element replaces the fields of the stored element with the same key, or joins the list. */
    private static void mergeList(JsonArray stored, JsonArray posted, String key) {
        for (JsonElement p : posted) {
            JsonObject match = null;
            for (JsonElement s : stored) {
                if (s.isJsonObject() && p.isJsonObject() && s.getAsJsonObject().has(key)
                        && text(s.getAsJsonObject().get(key)).equals(text(p.getAsJsonObject().get(key)))) match = s.getAsJsonObject();
            }
            if (match == null) {
                stored.add(p);
            } else {
                for (Map.Entry<String, JsonElement> f : p.getAsJsonObject().entrySet()) match.add(f.getKey(), f.getValue());
            }
        }
    }

    /**
     * "assign" sets one field ("set") of the chosen records to the body's "value" field (in a list with "asList"). The
     * body chooses them as the batch screens post: "isAll" 1 takes every record the parameters match; else each entry
     * of "data" takes the records whose "select" field holds its "groupId" ("isAll" 1) or whose id is in its
     * "merchantList". With "within": "l", the elements of the record's list l whose "set" field held the record's old
     * value take the new one too (a client's supplier beside its list of suppliers).
     */
    private int assign(JsonObject route, List<JsonObject> records, Map<String, JsonElement> filter, JsonElement body) {
        if (body == null || !body.isJsonObject()) return 0;
        JsonObject b = body.getAsJsonObject();
        String set = route.get("set").getAsString();
        JsonElement value = b.get(route.get("value").getAsString());
        if (value == null) return 0;
        if (route.has("asList")) {
            JsonArray list = new JsonArray();
            list.add(value);
            value = list;
        }
        String collection = route.get("collection").getAsString();
        Map<String, JsonElement> owner = new LinkedHashMap<>();
        if (filter.containsKey("userId")) owner.put("userId", filter.get("userId"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject r : records) {
            if (!matches(r, collection, owner)) continue;
            boolean take = b.has("isAll") && text(b.get("isAll")).equals("1");
            if (!take && b.has("data") && b.get("data").isJsonArray()) {
                for (JsonElement d : b.getAsJsonArray("data")) {
                    JsonObject entry = d.getAsJsonObject();
                    if (text(entry.get("isAll")).equals("1")) {
                        Map<String, JsonElement> group = new LinkedHashMap<>();
                        group.put(route.get("select").getAsString(), entry.get("groupId"));
                        take |= r.has(route.get("select").getAsString()) && matches(r, collection, group);
                    } else if (entry.has("merchantList")) {
                        for (JsonElement id : entry.getAsJsonArray("merchantList")) {
                            take |= text(id).equals(text(r.has(collection + "Id") ? r.get(collection + "Id") : r.get("id")));
                        }
                    }
                }
            }
            if (take) chosen.add(r);
        }
        String within = route.has("within") ? route.get("within").getAsString() : null;
        for (JsonObject r : chosen) {
            if (within != null && r.has(within) && r.get(within).isJsonArray()) {
                for (JsonElement i : r.getAsJsonArray(within)) {
                    if (i.isJsonObject() && text(i.getAsJsonObject().get(set)).equals(text(r.get(set)))) i.getAsJsonObject().add(set, value.deepCopy());
                }
            }
            r.add(set, value.deepCopy());
        }
        return chosen.size();
    }

    /**
     * "tag" adds the body's "items" (its field named so) to the list field "list" of the chosen records, or takes them
     * out when the body's "mode" field is 2: the records whose "select" field holds one of the body's "groups" ids, and
     * those whose id is one of its "ids".
     */
    private int tag(JsonObject route, List<JsonObject> records, JsonElement body) {
        if (body == null || !body.isJsonObject()) return 0;
        JsonObject b = body.getAsJsonObject();
        String list = route.get("list").getAsString();
        String collection = route.get("collection").getAsString();
        Set<String> items = texts(b.get(route.get("items").getAsString()));
        Set<String> groups = texts(b.get(route.get("groups").getAsString()));
        Set<String> ids = texts(b.get(route.get("ids").getAsString()));
        boolean remove = text(b.get(route.get("mode").getAsString())).equals("2");
        int count = 0;
        for (JsonObject r : records) {
            boolean take = ids.contains(text(r.has(collection + "Id") ? r.get(collection + "Id") : r.get("id")));
            String select = route.get("select").getAsString();
            if (!take && r.has(select)) {
                JsonElement held = r.get(select);
                for (JsonElement g : held.isJsonArray() ? held.getAsJsonArray() : single(held)) take |= groups.contains(text(g));
            }
            if (!take) continue;
            JsonArray now = r.has(list) && r.get(list).isJsonArray() ? r.getAsJsonArray(list) : new JsonArray();
            JsonArray next = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : now) if (!(remove && items.contains(text(e))) && seen.add(text(e))) next.add(e);
            if (!remove) {
                JsonArray posted = b.getAsJsonArray(route.get("items").getAsString());
                for (JsonElement e : posted) if (seen.add(text(e))) next.add(e);
            }
            r.add(list, next);
            count++;
        }
        return count;
    }

    private static Set<String> texts(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement i : e.getAsJsonArray()) out.add(text(i));
        return out;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject add(List<JsonObject> records, JsonObject r) {
        JsonObject copy = r.deepCopy();
        if (!copy.has("id") || copy.get("id").isJsonNull() || text(copy.get("id")).isEmpty()) {
            long max = 0;
            for (JsonObject o : records) if (o.has("id")) max = Math.max(max, (long) number(o.get("id"), 0));
            copy.addProperty("id", max + 1);
        }
        records.add(copy);
        return copy;
    }

    private static JsonObject byId(List<JsonObject> records, String collection, JsonObject r) {
        String key = r.has("id") ? "id" : r.has(collection + "Id") ? collection + "Id" : null;
        if (key == null) return null;
        for (JsonObject o : records) {
            JsonElement mine = o.has(key) ? o.get(key) : o.get("id");
            if (mine != null && text(mine).equals(text(r.get(key)))) return o;
        }
        return null;
    }

    private static List<JsonObject> bodyRecords(JsonElement body, Map<String, JsonElement> params) {
        List<JsonObject> out = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        } else if (body != null && body.isJsonObject()) {
            out.add(body.getAsJsonObject());
        } else {
            JsonObject r = new JsonObject();
            params.forEach(r::add);
            out.add(r);
        }
        return out;
    }

    /** The seed may map a parameter to another field ("params": {"userId": "ownerId"}). */
    private static Map<String, JsonElement> rename(JsonObject route, Map<String, JsonElement> params) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        JsonObject names = route.has("params") ? route.getAsJsonObject("params") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (PAGE_KEYS.contains(e.getKey()) || SIZE_KEYS.contains(e.getKey())) continue;
            String name = names.has(e.getKey()) ? names.get(e.getKey()).getAsString() : e.getKey();
            if (!name.isEmpty()) out.put(name, e.getValue());
        }
        return out;
    }

    /**
     * A record matches when every parameter it has a field for holds the parameter's value (one of them, for a comma
     * list); "ids" and "<collection>Id" match the record's id; a search key matches any text field containing it.
     * Empty parameters and parameters the record has no field for do not filter.
     */
    private static boolean matches(JsonObject r, String collection, Map<String, JsonElement> filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String key = e.getKey();
            String value = text(e.getValue());
            if (value.isEmpty() || value.equals("[]")) continue; // an empty list chooses nothing out
            if (SEARCH_KEYS.contains(key) && !r.has(key)) {
                boolean found = false;
                for (Map.Entry<String, JsonElement> f : r.entrySet()) {
                    if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().toLowerCase(Locale.ROOT)
                            .contains(value.toLowerCase(Locale.ROOT))) found = true;
                }
                if (!found) return false;
                continue;
            }
            String field = r.has(key) ? key
                    : (key.equals("ids") || key.equalsIgnoreCase(collection + "Id")) && r.has("id") ? "id" : null;
            if (field == null) continue;
            JsonElement mine = r.get(field);
            Set<String> wanted = new HashSet<>(Arrays.asList(value.replaceAll("[\\[\\]\" ]", "").split(",")));
            if (mine.isJsonArray()) {
                boolean any = false;
                for (JsonElement m : mine.getAsJsonArray()) any |= wanted.contains(text(m));
                if (!any) return false;
            } else if (!wanted.contains(text(mine)) && !text(mine).equals(value)) {
                return false;
            }
        }
        return true;
    }

    static Map<String, JsonElement> fields(JsonObject o) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) out.put(e.getKey(), e.getValue());
        return out;
    }

    private static String joinIds(JsonArray array) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : array) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.isJsonObject() && e.getAsJsonObject().has("id") ? text(e.getAsJsonObject().get("id")) : text(e));
        }
        return sb.toString();
    }

    static String text(JsonElement e) {
        if (e == null || e instanceof JsonNull) return "";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return Long.toString(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    private static double number(JsonElement e, double otherwise) {
        try {
            return Double.parseDouble(text(e));
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }
}
