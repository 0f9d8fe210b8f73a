// Part of the backend stand-in (see BackendServer): the task paths (gateway/channelTask/...), whose answers are worked
// out from the task records and the people in them (who started a task, who performs it, who checks it), move a task
// on through its states, and count and score what a user has, so the generic Store routes can't give them. Everything
// is read from and written to Store's collections:
//   task      {taskId, taskNum, title, comment, category, categoryId, indicator, indicatorId, source, taskStatus, period,
//              taskYear, taskMonth, beginTime, endTime, createTime, score, statisticalType, promoterId/promoterName,
//              performerId/performer, userId/userName (the checker), packageId, logId, deliveryBrandInfo, operationList,
//              selfRating/selfScore, assessmentRating/assessmentScore}. A seeded record may give "monthOffset" (months
//              from this one) instead of taskYear and taskMonth.
//              source: 1 comment on a visit, 2 routine task, 3 points applied for, 4 plan, 5 points given.
//              taskStatus: -2 refused, -1 waiting for approval, 1 to do, 2 to check, 3 done, 5 under way.
//   taskLog   what a performer or checker handed in for a task: {taskLogId, taskId, reply, imgUrl, file, taskStatus}
//   taskUser  the people tasks name: {userId, userName, userAvatar, mainOrgName, provinceName}; else account, else user
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Tasks {
    private Tasks() {
    }

    /** The answer for a task path, or null when the path is not one of them. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body) {
        String p = path.replaceFirst("^gateway/channelTask/", "");
        if (p.equals(path)) return null;
        synchronized (store) {
            JsonObject in = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : params.entrySet()) if (!in.has(e.getKey())) in.add(e.getKey(), e.getValue());
            String me = text(in, "userId");
            switch (p) {
                // lists
                case "task/v2/getTaskList": {
                    boolean checker = num(in, "type") == 1;
                    List<JsonObject> rows = filter(store, in, t -> checker ? is(t, "userId", me) || is(t, "promoterId", me) : is(t, "performerId", me));
                    JsonObject out = new JsonObject();
                    JsonObject anyStatus = in.deepCopy();
                    anyStatus.remove("taskStatus");
                    out.addProperty("count", filter(store, anyStatus, t -> checker ? is(t, "userId", me) && status(t) == 2 : is(t, "performerId", me) && status(t) == 1).size());
                    out.add("list", page(rows, in));
                    return out;
                }
                case "taskLog/getUncheckedTaskList": return page(filter(store, in, t -> is(t, "userId", me)), in);
                case "taskLog/getUnFinishTaskList": return page(filter(store, in, t -> is(t, "performerId", me)), in);
                case "taskLog/getFinishedTaskList": return page(filter(store, in, t -> is(t, "userId", me)), in);
                case "taskLog/getUncheckedUser": {
                    String checkId = text(in, "checkId");
                    in.remove("userId");
                    in.add("taskStatus", new JsonPrimitive(-1));
                    return people(store, filter(store, in, t -> is(t, "userId", checkId)), false);
                }
                case "task/getTaskListByLog": {
                    String logId = text(in, "logId");
                    List<JsonObject> rows = filter(store, in, t -> is(t, "logId", logId));
                    JsonObject out = new JsonObject();
                    out.addProperty("count", rows.stream().filter(t -> status(t) == 1).count());
                    out.add("list", page(rows, in));
                    return out;
                }
                case "task/getAuditorTaskList": {
                    JsonObject out = new JsonObject();
                    out.addProperty("approachPendNum", count(store, t -> is(t, "userId", me) && status(t) == 2));
                    out.addProperty("checkPendNum", count(store, t -> is(t, "userId", me) && status(t) == -1));
                    out.addProperty("doingNum", count(store, t -> is(t, "performerId", me) && (status(t) == 1 || status(t) == 5)));
                    out.addProperty("refuseNum", count(store, t -> is(t, "performerId", me) && status(t) == -2));
                    return out;
                }
                case "performance/getTaskList": {
                    boolean manager = num(in, "type") == 1 && !in.has("performerId");
                    String performer = in.has("performerId") ? text(in, "performerId") : me;
                    // a plan waiting for approval is listed for its reviewer only
                    return page(filter(store, in, t -> status(t) == -1 ? is(t, "userId", me)
                            : manager ? is(t, "promoterId", me) || is(t, "userId", me) : is(t, "performerId", performer)), in);
                }
                case "performance/getAssessTaskList": return page(filter(store, in, t -> is(t, "userId", me)), in);
                case "performance/getAssessUserList": {
                    JsonArray users = people(store, filter(store, in, t -> is(t, "userId", me)), true);
                    List<JsonObject> rows = new ArrayList<>();
                    for (JsonElement u : users) rows.add(u.getAsJsonObject());
                    return page(rows, new JsonObject());
                }
                case "performance/getUserList": {
                    String pack = text(in, "packageId");
                    in.remove("packageId");
                    return people(store, filter(store, in, t -> is(t, "packageId", pack) || is(t, "taskId", pack)), true);
                }
                // one task
                case "taskLog/getTaskInfo":
                case "performance/getTaskInfo": {
                    JsonObject t = task(store, in);
                    return t == null ? new JsonObject() : t;
                }
                case "task/getTaskDetail": {
                    JsonObject t = task(store, in);
                    if (t == null) return new JsonObject();
                    JsonObject out = t.deepCopy();
                    JsonArray logs = new JsonArray();
                    for (JsonObject l : store.records("taskLog")) if (is(l, "taskId", text(t, "taskId"))) logs.add(l);
                    out.add("taskLogList", logs);
                    return out;
                }
                case "taskLog/getTaskLogInfo": {
                    for (JsonObject l : store.records("taskLog")) if (is(l, "taskLogId", text(in, "logId"))) return l;
                    return new JsonObject();
                }
                case "taskLog/getDeliveryBrand": {
                    JsonObject t = task(store, in);
                    return t == null || !t.has("deliveryBrandInfo") ? new JsonObject() : t.getAsJsonObject("deliveryBrandInfo");
                }
                case "taskLog/addManualNum": return manual(store, in);
                case "task/getMinScore": {
                    JsonObject out = new JsonObject();
                    // the least weight any of the people has left
                    double least = 100;
                    for (String id : text(in, "userIds").split(",")) if (!id.isEmpty()) least = Math.min(least, free(store, in, id));
                    out.addProperty("score", (int) least);
                    return out;
                }
                case "performance/getUserScore": {
                    JsonObject out = new JsonObject();
                    JsonArray users = new JsonArray();
                    double least = 100;
                    for (String id : text(in, "userIds").split(",")) {
                        if (id.isEmpty()) continue;
                        double left = free(store, in, id);
                        least = Math.min(least, left);
                        JsonObject u = new JsonObject();
                        u.addProperty("userId", id);
                        u.addProperty("residueScore", (int) left);
                        users.add(u);
                    }
                    out.addProperty("residueScore", least);
                    out.add("userList", users);
                    return out;
                }
                // new tasks
                case "task/addTask": {
                    for (JsonElement u : array(in, "userList")) {
                        JsonObject t = newTask(store, in, 2, 1);
                        t.add("performerId", u.getAsJsonObject().get("userId"));
                        t.add("performer", u.getAsJsonObject().get("userName"));
                        promoter(t, me, text(in, "userName"));
                        operation(store, t, text(in, "userName"), "发起了任务", 1, null, null);
                    }
                    return new JsonPrimitive("新增任务成功");
                }
                case "task/addTaskPlan": {
                    JsonObject t = newTask(store, in, 4, -1);
                    promoter(t, text(in, "performerId"), text(in, "performer"));
                    operation(store, t, text(in, "performer"), "提交了计划", 2, null, null);
                    return new JsonPrimitive("提交成功");
                }
                case "task/addSelfTask": {
                    JsonObject t = newTask(store, in, 3, 2);
                    promoter(t, text(in, "performerId"), text(in, "performer"));
                    rate(t, "self", num(in, "selfRating"));
                    operation(store, t, text(in, "performer"), "申请了加减分", 12, "reply", in);
                    return new JsonPrimitive("申请成功");
                }
                case "task/addPlusMinusTask": {
                    String[] ids = text(in, "performerId").split(",");
                    String[] names = text(in, "performer").split(",");
                    for (int i = 0; i < ids.length; i++) {
                        JsonObject t = newTask(store, in, 5, 3);
                        t.addProperty("performerId", ids[i]);
                        t.addProperty("performer", i < names.length ? names[i] : "");
                        promoter(t, text(in, "promoterId"), text(in, "promoterName"));
                        t.addProperty("userId", text(in, "promoterId"));
                        t.addProperty("userName", text(in, "promoterName"));
                        rate(t, "assessment", num(in, "assessmentRating"));
                        JsonObject reason = in.deepCopy();
                        reason.add("reply", in.get("assessment"));
                        operation(store, t, text(in, "promoterName"), "制定了加减分", 14, "reply", reason);
                    }
                    return new JsonPrimitive("提交成功");
                }
                case "taskLog/batchAddTask":
                case "taskLog/batchAddTaskPlan": {
                    boolean plan = p.endsWith("Plan");
                    for (JsonElement e : array(in, plan ? "taskPlanList" : "taskList")) {
                        JsonObject item = e.getAsJsonObject().deepCopy();
                        for (String k : new String[]{"userId", "userName", "performerId", "performer", "period", "taskYear", "taskMonth"}) {
                            if (in.has(k)) item.add(k, in.get(k));
                        }
                        JsonObject t = newTask(store, item, plan ? 4 : 2, plan ? -1 : 1);
                        if (plan) promoter(t, text(in, "performerId"), text(in, "performer"));
                        else promoter(t, text(in, "userId"), text(in, "userName"));
                        operation(store, t, plan ? text(in, "performer") : text(in, "userName"), plan ? "提交了计划" : "发起了任务", plan ? 2 : 1, null, null);
                    }
                    return new JsonPrimitive("提交成功");
                }
                case "performance/createTask": {
                    String pack = Long.toString(nextId(store.records("task"), "packageId"));
                    for (JsonElement performer : array(in, "performerIds")) {
                        for (JsonElement e : array(in, "taskList")) {
                            JsonObject item = e.getAsJsonObject().deepCopy();
                            for (String k : new String[]{"taskType", "period", "taskYear", "taskMonth", "beginTime", "endTime", "typeForm"}) {
                                if (in.has(k)) item.add(k, in.get(k));
                            }
                            boolean approve = num(in, "typeForm") == 2;
                            JsonObject t = newTask(store, item, 2, approve ? -1 : 5);
                            t.addProperty("packageId", pack);
                            promoter(t, me, name(store, me));
                            people(store, t, me, Store.text(performer), approve);
                        }
                    }
                    return new JsonPrimitive("发起成功");
                }
                case "performance/CreateAdjustmentTask": {
                    for (JsonElement performer : array(in, "performerIds")) {
                        JsonObject t = newTask(store, in, 5, num(in, "typeForm") == 2 ? -1 : 3);
                        promoter(t, me, name(store, me));
                        people(store, t, me, Store.text(performer), num(in, "typeForm") == 2);
                        rate(t, "assessment", num(in, "rating"));
                    }
                    return new JsonPrimitive("发起成功");
                }
                // changes to a task
                case "task/modifyTask":
                case "performance/updatePerformanceTask": {
                    JsonObject t = task(store, in);
                    if (t == null) throw new Refusal("没有这个任务");
                    for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                        if (!e.getKey().equals("userId") && !e.getKey().equals("userName")) t.add(e.getKey(), e.getValue());
                    }
                    brands(t, in);
                    return new JsonPrimitive("修改成功");
                }
                case "taskLog/renewTaskPlan": {
                    JsonObject t = task(store, in);
                    if (t == null) throw new Refusal("没有这个任务");
                    for (Map.Entry<String, JsonElement> e : in.entrySet()) {
                        if (!e.getKey().equals("userId") && !e.getKey().equals("userName")) t.add(e.getKey(), e.getValue());
                    }
                    brands(t, in);
                    t.addProperty("taskStatus", -1);
                    operation(store, t, text(in, "performer"), "重新提交了计划", 2, null, null);
                    return new JsonPrimitive("提交成功");
                }
                case "task/delTask": {
                    JsonObject t = task(store, in);
                    if (t != null) store.records("task").remove(t);
                    return new JsonPrimitive("删除成功");
                }
                case "task/addTaskReply": {
                    JsonObject t = move(store, in, 1, 2);
                    rate(t, "self", num(in, "selfRating"));
                    operation(store, t, text(in, "userName"), "完成了任务", 4, "reply", in);
                    return new JsonPrimitive("提交成功");
                }
                case "task/verifyTask": {
                    JsonObject t = move(store, in, 2, 3);
                    rate(t, "assessment", num(in, "assessmentRating"));
                    t.add("assessment", in.get("assessment"));
                    operation(store, t, text(in, "userName"), "考核了任务", 6, "content", in.has("assessment") ? in.get("assessment") : null);
                    return new JsonPrimitive("考核成功");
                }
                case "taskLog/refuseTaskLog": {
                    JsonObject t = move(store, in, 2, 1);
                    operation(store, t, text(in, "userName"), "驳回了任务", 9, "content", in.get("refuseReason"));
                    return new JsonPrimitive("驳回成功");
                }
                case "task/checkPlan": {
                    boolean agree = num(in, "operation") == 1;
                    JsonObject t = move(store, in, -1, agree ? 1 : -2);
                    operation(store, t, text(in, "userName"), agree ? "同意了计划" : "驳回了计划", agree ? 3 : 5, "content",
                            agree ? null : in.get("refusedReason"));
                    return new JsonPrimitive(agree ? "审批通过" : "审批驳回");
                }
                case "performance/batchCheckPlan": {
                    boolean agree = num(in, "operation") == 1;
                    for (JsonElement id : array(in, "taskIds")) {
                        JsonObject one = new JsonObject();
                        one.add("taskId", id);
                        JsonObject t = task(store, one);
                        if (t != null && !is(t, "userId", text(in, "checkId"))) continue; // only the plans the checker reviews move
                        t = move(store, one, -1, agree ? 5 : -2);
                        operation(store, t, text(in, "checkName"), agree ? "同意了计划" : "驳回了计划", agree ? 3 : 5, null, null);
                    }
                    return new JsonPrimitive("审批成功");
                }
                // the comments on a visit, which its performer answers and its author then checks
                case "task/addTaskLog": {
                    JsonObject t = move(store, in, 1, 2);
                    JsonObject log = operation(store, t, text(in, "userName"), "回复了点评", 4, "reply", in);
                    log.addProperty("taskStatus", 2);
                    log.addProperty("operationTime", now());
                    return new JsonPrimitive("回复成功");
                }
                case "task/checkTask": {
                    JsonObject t = null;
                    for (JsonObject l : store.records("taskLog")) {
                        if (is(l, "taskLogId", text(in, "taskLogId"))) t = task(store, l);
                    }
                    if (t == null) throw new Refusal("没有这条回复");
                    boolean pass = num(in, "operation") == 1;
                    JsonObject one = new JsonObject();
                    one.add("taskId", t.get("taskId"));
                    move(store, one, 2, pass ? 3 : 1);
                    operation(store, t, text(in, "userName"), pass ? "通过了回复" : "退回了回复", pass ? 6 : 9, null, null);
                    return new JsonPrimitive("操作成功");
                }
                default:
                    return null;
            }
        }
    }

    /** A request the task rules refuse; the server answers it with a failure carrying the message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private interface Test {
        boolean on(JsonObject task);
    }

    /** The tasks, with seeded month offsets turned into this year and month. */
    static List<JsonObject> tasks(Store store) {
        List<JsonObject> all = store.records("task");
        for (JsonObject t : all) {
            if (t.has("monthOffset")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, (int) num(t, "monthOffset"));
                t.remove("monthOffset");
                t.addProperty("taskYear", c.get(Calendar.YEAR));
                t.addProperty("taskMonth", c.get(Calendar.MONTH) + 1);
            }
        }
        return all;
    }

    /**
     * The tasks that pass the test and the request's filters: period, year and month, status (a list), categories,
     * sources, performer, keywords (in the title, text, number or the people's names) and a date range (on the day made).
     */
    private static List<JsonObject> filter(Store store, JsonObject in, Test test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tasks(store)) {
            if (!test.on(t)) continue;
            if (!oneOf(in, "period", t, "period") || !oneOf(in, "taskYear", t, "taskYear") || !oneOf(in, "taskMonth", t, "taskMonth")
                    || !oneOf(in, "taskStatus", t, "taskStatus") || !oneOf(in, "categoryIds", t, "categoryId")
                    || !oneOf(in, "sourceList", t, "source") || !oneOf(in, "performerId", t, "performerId")
                    || !oneOf(in, "taskType", t, "taskType")) {
                continue;
            }
            String key = text(in, "keywords");
            if (!key.isEmpty() && !(text(t, "title") + text(t, "comment") + text(t, "taskNum") + text(t, "performer") + text(t, "promoterName")
                    + text(t, "userName")).contains(key)) {
                continue;
            }
            // the filter's start and end dates: the day the task was made lies between them
            String day = text(t, "createTime").length() < 10 ? "" : text(t, "createTime").substring(0, 10);
            if (in.has("beginTime") && in.has("endTime") && (day.compareTo(text(in, "beginTime")) < 0 || day.compareTo(text(in, "endTime")) > 0)) {
                continue;
            }
            out.add(t);
        }
        out.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return out;
    }

    /**
     * True when the request has no value for key, or the task's field is one of its values. A task with no taskType (the
     * 361 forms and the visit comment send none) is a 临时任务 (2) when its period is 1 (临时), else a 绩效任务 (1).
     */
    private static boolean oneOf(JsonObject in, String key, JsonObject t, String field) {
        if (!in.has(key) || in.get(key).isJsonNull()) return true;
        JsonElement v = in.get(key);
        List<String> wanted = new ArrayList<>();
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) wanted.add(Store.text(e));
        } else {
            for (String s : Store.text(v).replaceAll("[\\[\\]\" ]", "").split(",")) if (!s.isEmpty()) wanted.add(s);
        }
        if (wanted.isEmpty() || wanted.contains("0") && key.equals("taskType")) return true;
        if (!t.has(field)) return key.equals("taskType") && wanted.contains(text(t, "period").equals("1") ? "2" : "1");
        return wanted.contains(Store.text(t.get(field)));
    }

    private static long count(Store store, Test test) {
        return tasks(store).stream().filter(test::on).count();
    }

    private static JsonObject page(List<JsonObject> rows, JsonObject in) {
        int page = in.has("pageNo") ? Math.max(1, (int) num(in, "pageNo")) : in.has("pageNum") ? Math.max(1, (int) num(in, "pageNum")) : 1;
        int size = in.has("pageSize") ? Math.max(1, (int) num(in, "pageSize")) : 10;
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) slice.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("total", rows.size());
        out.addProperty("pageNum", page);
        out.addProperty("pageSize", size);
        out.add("rows", slice);
        return out;
    }

    /** The performers of the tasks, once each, with their organisation (and the first task's id when asked). */
    private static JsonArray people(Store store, List<JsonObject> tasks, boolean withTask) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject t : tasks) {
            String id = text(t, "performerId");
            if (out.containsKey(id)) continue;
            JsonObject u = new JsonObject();
            JsonObject known = user(store, id);
            u.addProperty("userId", id);
            u.addProperty("userName", text(t, "performer"));
            u.addProperty("orgName", text(known, "mainOrgName"));
            u.addProperty("mainOrgName", text(known, "mainOrgName"));
            u.addProperty("provinceName", text(known, "provinceName"));
            if (withTask) u.add("taskId", t.get("taskId"));
            out.put(id, u);
        }
        JsonArray a = new JsonArray();
        out.values().forEach(a::add);
        return a;
    }

    private static JsonObject user(Store store, String userId) {
        for (JsonObject u : store.records("taskUser")) if (is(u, "userId", userId)) return u;
        for (JsonObject u : store.records("account")) {
            if (is(u, "userId", userId)) {
                JsonObject o = new JsonObject();
                o.add("userName", u.get("name"));
                o.add("mainOrgName", u.get("orgName"));
                o.add("provinceName", u.get("provinceName"));
                return o;
            }
        }
        // one with no login of his own (the org picker lists every user)
        for (JsonObject u : store.records("user")) {
            if (is(u, "userId", userId)) {
                JsonObject o = new JsonObject();
                o.add("userName", u.get("username"));
                o.add("mainOrgName", u.get("orgName"));
                return o;
            }
        }
        return new JsonObject();
    }

    private static String name(Store store, String userId) {
        return text(user(store, userId), "userName");
    }

    private static JsonObject task(Store store, JsonObject in) {
        String id = in.has("taskId") ? text(in, "taskId") : text(in, "id");
        for (JsonObject t : tasks(store)) if (is(t, "taskId", id)) return t;
        return null;
    }

    /** The task named by the request, which must be in state from; it goes to state to. */
    private static JsonObject move(Store store, JsonObject in, int from, int to) {
        JsonObject t = task(store, in);
        if (t == null) throw new Refusal("没有这个任务");
        if (status(t) != from) throw new Refusal("任务状态已改变，请刷新后重试");
        t.addProperty("taskStatus", to);
        return t;
    }

    private static JsonObject newTask(Store store, JsonObject in, int source, int status) {
        List<JsonObject> all = tasks(store);
        long id = nextId(all, "taskId");
        JsonObject t = new JsonObject();
        for (String k : new String[]{"title", "comment", "category", "categoryId", "indicator", "indicatorId", "period", "taskYear",
                "taskMonth", "beginTime", "endTime", "score", "statisticalType", "calculateType", "taskType", "imgUrl", "file",
                "performerId", "performer", "userId", "userName", "taskLabel"}) {
            if (in.has(k)) t.add(k, in.get(k));
        }
        if (!t.has("score") && in.has("rating")) t.add("score", in.get("rating"));
        t.addProperty("id", id);
        t.addProperty("taskId", Long.toString(id));
        t.addProperty("taskNum", "T" + new SimpleDateFormat("yyyyMM", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", id % 10000));
        t.addProperty("source", source);
        t.addProperty("taskStatus", status);
        t.addProperty("createTime", now());
        t.add("operationList", new JsonArray());
        brands(t, in);
        all.add(t);
        return t;
    }

    private static void promoter(JsonObject t, String id, String name) {
        t.addProperty("promoterId", id);
        t.addProperty("promoterName", name);
    }

    /**
     * Who does and who checks a task the starter (me) sent to one picked person (who): for 上级审批 (approve) the
     * starter does it and the picked approver checks it; for 下级执行 the picked subordinate does it and the starter checks it.
     */
    private static void people(Store store, JsonObject t, String me, String who, boolean approve) {
        String doer = approve ? me : who, checker = approve ? who : me;
        t.addProperty("performerId", doer);
        t.addProperty("performer", name(store, doer));
        t.addProperty("userId", checker);
        t.addProperty("userName", name(store, checker));
    }

    /** The delivery plan of a task: its brands and amounts as posted, with nothing delivered yet. */
    private static void brands(JsonObject t, JsonObject in) {
        if (!in.has("brandList") && !in.has("amount")) return;
        JsonObject info = new JsonObject();
        info.add("statisticalType", in.has("statisticalType") ? in.get("statisticalType") : new JsonPrimitive(1));
        JsonArray brands = new JsonArray();
        long total = 0;
        for (JsonElement e : array(in, "brandList")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("brandCode", b.get("brandCode"));
            o.add("brandName", b.get("brandName"));
            o.addProperty("num", 0);
            o.addProperty("systemNum", 0);
            o.addProperty("manualNum", 0);
            o.add("planNum", b.get("amount"));
            o.addProperty("completePercent", "0.00");
            total += (long) num(b, "amount");
            brands.add(o);
        }
        info.addProperty("planTotal", in.has("amount") && brands.size() == 0 ? (long) num(in, "amount") : total);
        info.addProperty("total", 0);
        info.addProperty("systemTotal", 0);
        info.addProperty("manualTotal", 0);
        info.addProperty("completePercent", "0.00");
        info.add("brands", brands);
        t.add("deliveryBrandInfo", info);
    }

    /** A hand-made change to what was delivered of one brand: it is logged, and the brand's and the task's totals move. */
    private static JsonElement manual(Store store, JsonObject in) {
        JsonObject t = task(store, in);
        if (t == null || !t.has("deliveryBrandInfo")) throw new Refusal("没有这个任务");
        JsonObject info = t.getAsJsonObject("deliveryBrandInfo");
        double change = num(in, "amount");
        String brand = text(in, "brandCode");
        if (brand.isEmpty()) {
            info.addProperty("total", whole(num(info, "total") + change));
        } else {
            double total = 0;
            for (JsonElement e : info.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (is(b, "brandCode", brand)) {
                    b.addProperty("manualNum", whole(num(b, "manualNum") + change));
                    b.addProperty("num", whole(num(b, "num") + change));
                    b.addProperty("completePercent", percent(num(b, "num"), num(b, "planNum")));
                }
                total += num(b, "num");
            }
            info.addProperty("total", whole(total));
        }
        info.addProperty("manualTotal", whole(num(info, "manualTotal") + change));
        info.addProperty("completePercent", percent(num(info, "total"), num(info, "planTotal")));
        JsonObject log = in.deepCopy();
        log.addProperty("id", nextId(store.records("manualLog"), "id"));
        log.addProperty("amount", whole(change));
        log.addProperty("createTime", now());
        log.add("statisticalType", info.get("statisticalType"));
        store.records("manualLog").add(log);
        return new JsonPrimitive("调整成功");
    }

    /** A count as a whole number where it is one (46, not 46.0). */
    private static Number whole(double v) {
        return v == Math.rint(v) ? (Number) (long) v : (Number) v;
    }

    private static String percent(double done, double plan) {
        return String.format(Locale.ROOT, "%.2f", plan <= 0 ? 0 : done * 100 / plan);
    }

    /** A rating (out of 100) and the score it gives of the task's weight. */
    private static void rate(JsonObject t, String who, double rating) {
        t.addProperty(who + "Rating", rating);
        t.addProperty(who + "Score", Math.round(num(t, "score") * rating) / 100.0);
    }

    /** The weight a user has left for a period: 100 less the weights of the tasks they perform in it. */
    private static double free(Store store, JsonObject in, String userId) {
        double used = 0;
        for (JsonObject t : tasks(store)) {
            if (!is(t, "performerId", userId) || status(t) == -2 || num(t, "source") == 1 || num(t, "source") == 3 || num(t, "source") == 5) continue;
            if (!oneOf(in, "period", t, "period") || !oneOf(in, "taskYear", t, "taskYear") || !oneOf(in, "taskMonth", t, "taskMonth")) continue;
            used += num(t, "score");
        }
        return Math.max(0, 100 - used);
    }

    /** An entry of the task's operation record; with a detail, also the log the entry opens (its reply, photos and files). */
    private static JsonObject operation(Store store, JsonObject t, String who, String what, int type, String detail, JsonElement from) {
        JsonObject op = new JsonObject();
        op.addProperty("userName", who);
        op.addProperty("operator", who);
        op.addProperty("operation", what);
        op.addProperty("type", type);
        op.addProperty("createTime", now());
        op.addProperty("operationTime", now());
        JsonObject log = new JsonObject();
        if ("reply".equals(detail) && from != null && from.isJsonObject()) {
            JsonObject f = from.getAsJsonObject();
            long id = nextId(store.records("taskLog"), "taskLogId");
            log.addProperty("taskLogId", id);
            log.add("taskId", t.get("taskId"));
            log.add("reply", f.has("reply") ? f.get("reply") : new JsonPrimitive(""));
            log.add("imgUrl", f.has("imgUrl") ? f.get("imgUrl") : new JsonArray());
            log.add("file", f.has("file") ? f.get("file") : new JsonArray());
            store.records("taskLog").add(log);
            op.addProperty("taskLogId", id);
        } else if ("content".equals(detail) && from != null && !from.isJsonNull()) {
            op.add("content", from);
        }
        t.getAsJsonArray("operationList").add(op);
        return log;
    }

    private static long nextId(List<JsonObject> records, String key) {
        long max = 0;
        for (JsonObject r : records) if (r.has(key)) max = Math.max(max, (long) num(r, key));
        return max + 1;
    }

    private static JsonArray array(JsonObject in, String key) {
        if (in.has(key) && in.get(key).isJsonArray()) return in.getAsJsonArray(key);
        JsonArray a = new JsonArray();
        if (in.has(key) && !in.get(key).isJsonNull()) {
            for (String s : text(in, key).split(",")) if (!s.isEmpty()) a.add(s);
        }
        return a;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return o.has(key) && !value.isEmpty() && Store.text(o.get(key)).equals(value);
    }

    private static int status(JsonObject t) {
        return (int) num(t, "taskStatus");
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) ? Store.text(o.get(key)) : "";
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
