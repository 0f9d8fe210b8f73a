// Part of the backend stand-in (see BackendServer): the attendance paths (clock-in, the month and team summaries,
// vacations, the location track, promoter clock-in), whose answers are worked out from several collections and the
// server's clock, so the generic Store routes can't give them. Everything is read from and written to Store's
// collections:
//   punchTime  {userId, mornTime, afterTime, punchScope: [[lng, lat], ...], imei}: a user's working hours, the polygon
//              clock-ins must fall in, and the device of the last clock-in
//   punch      {userId, day, punchTime, punchType start|end, punchStatus, punchLocation, latitudeLongitude, imei,
//              punchDesc}: the clock-ins; the status is worked out from the working hours unless the app sends an
//              exception (local, device)
//   vacation   {userId, day, vacationType, vacationName, dayCount, part all|am|pm}: approved leave, one record a day
//   user       {userId, username, position, orgName, leaderId, ...}: the staff; a user's team is those whose leaderId
//              is the user
//   track      the positions the app reports, stamped with createTime
//   promotion  a promoter's photos {salesmanId, day, attendanceType 1 morning, 2 evening, 3 work photo, photoUrl,
//              address, attendanceTime, inserted}; a clock-in fills the address of the day's first open clock-in photo
//   schedule, visitLog, merchant   read for the day's unvisited plan and the visit track
// A seeded record may give "dayOffset" (days from today) or "monthDay" (a day of this month) instead of "day", and
// "time" (HH:mm) instead of a full punchTime.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Attendance {
    private static final String[][] STATUS_NAMES = {
            {"normal", "正常"}, {"late", "迟到"}, {"early", "早退"}, {"absence", "旷工"}, {"leave", "请假"},
            {"device", "设备异常"}, {"local", "地点异常"}, {"white", "白名单"}, {"rest", "休息"},
            {"unSign", "缺上班卡"}, {"unSignOffWork", "缺下班卡"}};

    private Attendance() {
    }

    /** The answer for an attendance path, or null when the path is not one of them. userId is the caller's. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params, JsonElement body, String userId) {
        synchronized (store) {
            String p = path.replaceFirst("^gateway/", "").replace("/v2/", "/");
            JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            switch (p) {
                case "user/attendance/getSystemTime": {
                    JsonObject out = new JsonObject();
                    out.addProperty("currentTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
                    return out;
                }
                case "user/attendance/getPunchTimeByUserId": {
                    // the working hours, and which clock-in is due today: the morning one until it is made
                    String user = param(params, "userId");
                    JsonObject out = punchTime(store, user).deepCopy();
                    boolean started = dayList(store, user, format("yyyy-MM-dd", new Date())).stream()
                            .anyMatch(r -> text(r, "punchType", "").equals("start"));
                    out.addProperty("punchType", started ? "下班卡" : "上班卡");
                    return out;
                }
                case "user/attendance/addPunch": return addPunch(store, b);
                case "user/attendance/getUserPunch": return dayPunches(store, param(params, "userId"), day(params, "day"));
                case "user/attendance/isEarly": {
                    JsonObject time = punchTime(store, param(params, "userId"));
                    return new JsonPrimitive(format("HH:mm", new Date()).compareTo(text(time, "afterTime", "18:00")) < 0);
                }
                case "user/attendance/getUserMonthPunch": return month(store, param(params, "userId"), month(params));
                case "user/attendance/getAttendanceCallbacks": return callbacks(store, param(params, "userId"), day(params, "day"));
                case "user/attendance/getSubUserDayPunch": return team(store, param(params, "userId"), day(params, "day"));
                case "user/attendance/getVacationsByMonth": return vacationsByMonth(store, param(params, "userId"), month(params));
                case "user/attendance/getSubVacationsByDay": return teamVacations(store, param(params, "userId"), day(params, "day"));
                case "user/track/add": {
                    b.addProperty("createTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
                    return add(store, "track", b);
                }
                case "user/track/getUserTrackById": return track(store, param(params, "userId"), day(params, "day"));
                case "channel/schedule/getScheduleInfoByDay": return scheduleInfo(store, param(params, "userId"));
                case "channel/visitLog/getVisitAddress": return visitTrack(store, param(params, "userId"), day(params, "day"));
                case "popularize/attendance/addAttendancePhoto": return promotionPhoto(store, b, userId);
                case "popularize/attendance/addAttendance": return promotionClockIn(store, b, userId);
                case "popularize/attendance/getAttendanceInfoByDay": return promotionDay(store, userId, day(params, "day"));
                case "popularize/attendance/getAttendanceInfo": return promotionMonth(store, userId, params);
                case "popularize/attendance/deleteWorkPhotoInfo": {
                    String id = text(b, "id", "");
                    return new JsonPrimitive(store.records("promotion").removeIf(r -> text(r, "id", "").equals(id)) ? 1 : 0);
                }
                default: return null;
            }
        }
    }

    // ---- clock-in ----

    private static JsonObject punchTime(Store store, String userId) {
        for (JsonObject r : store.records("punchTime")) {
            if (text(r, "userId", "").equals(userId)) return r;
        }
        return new JsonObject();
    }

    private static JsonElement addPunch(Store store, JsonObject b) {
        String userId = text(b, "userId", "");
        String time = text(b, "punchTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
        String day = time.substring(0, 10);
        JsonObject hours = punchTime(store, userId);
        List<JsonObject> today = dayList(store, userId, day);
        boolean start = today.stream().noneMatch(r -> text(r, "punchType", "").equals("start"));
        // a second off-duty clock-in replaces the first one
        if (!start) store.records("punch").removeIf(r -> text(r, "userId", "").equals(userId)
                && text(r, "day", "").equals(day) && text(r, "punchType", "").equals("end"));
        String hhmm = time.substring(11, 16);
        String status = text(b, "punchStatus", "");
        if (status.isEmpty()) {
            status = start ? (hhmm.compareTo(text(hours, "mornTime", "09:00")) > 0 ? "late" : "normal")
                    : (hhmm.compareTo(text(hours, "afterTime", "18:00")) < 0 ? "early" : "normal");
        }
        b.addProperty("day", day);
        b.addProperty("punchType", start ? "start" : "end");
        b.addProperty("punchStatus", status);
        if (hours.size() > 0 && b.has("imei")) hours.add("imei", b.get("imei"));
        return add(store, "punch", materialize(store, b));
    }

    /** Fills the fields the app reads from a clock-in: day, punchTime, punchFormat, status name, working hours. */
    private static JsonObject materialize(Store store, JsonObject r) {
        dated(r);
        if (!r.has("punchTime") && r.has("time")) r.addProperty("punchTime", text(r, "day", "") + " " + text(r, "time", "") + ":00");
        String time = text(r, "punchTime", "");
        if (time.length() >= 16) r.addProperty("punchFormat", time.substring(11, 16));
        r.addProperty("punchStatusName", statusName(text(r, "punchStatus", "normal")));
        JsonObject hours = punchTime(store, text(r, "userId", ""));
        boolean start = text(r, "punchType", "").equals("start");
        r.addProperty("workingOffHours", text(hours, start ? "mornTime" : "afterTime", start ? "09:00" : "18:00"));
        return r;
    }

    private static List<JsonObject> dayList(Store store, String userId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.records("punch")) {
            materialize(store, r);
            if (text(r, "userId", "").equals(userId) && text(r, "day", "").equals(day)) out.add(r);
        }
        // the morning clock-in comes first
        out.sort((x, y) -> text(y, "punchType", "").compareTo(text(x, "punchType", "")));
        return out;
    }

    private static JsonArray dayPunches(Store store, String userId, String day) {
        JsonArray out = new JsonArray();
        for (JsonObject r : dayList(store, userId, day)) out.add(r);
        return out;
    }

    private static JsonObject vacation(Store store, String userId, String day) {
        for (JsonObject r : store.records("vacation")) {
            dated(r);
            if (text(r, "userId", "").equals(userId) && text(r, "day", "").equals(day)) return r;
        }
        return null;
    }

    /**
     * The statuses of a user's day: each clock-in's status, leave, a missing clock-in (only once the day is over),
     * no clock-in at all (rest on a weekend, absence on a past working day, nothing yet today).
     */
    private static List<String> dayStatuses(Store store, String userId, String day) {
        List<String> out = new ArrayList<>();
        if (text(punchTime(store, userId), "white", "").equals("true")) {
            out.add("white");
            return out;
        }
        if (vacation(store, userId, day) != null) out.add("leave");
        List<JsonObject> punches = dayList(store, userId, day);
        boolean past = day.compareTo(today()) < 0;
        boolean start = false, end = false;
        for (JsonObject r : punches) {
            start |= text(r, "punchType", "").equals("start");
            end |= text(r, "punchType", "").equals("end");
            if (!out.contains(text(r, "punchStatus", "normal"))) out.add(text(r, "punchStatus", "normal"));
        }
        if (!out.isEmpty() && !out.contains("leave")) {
            if (!start) out.add("unSign");
            if (start && !end && past) out.add("unSignOffWork");
        } else if (out.isEmpty()) {
            if (weekend(day)) out.add("rest");
            else if (past) out.add("absence");
            else out.add("unSign");
        }
        return out;
    }

    private static JsonObject month(Store store, String userId, String month) {
        JsonObject out = new JsonObject();
        boolean white = text(punchTime(store, userId), "white", "").equals("true");
        out.addProperty("white", white);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] s : STATUS_NAMES) counts.put(s[0], 0);
        JsonArray normalDays = new JsonArray(), abnormalDays = new JsonArray();
        Calendar c = calendar(month + "-01");
        String today = today();
        while (format("yyyy-MM", c.getTime()).equals(month)) {
            String day = format("yyyy-MM-dd", c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
            if (day.compareTo(today) > 0) break;
            List<String> statuses = dayStatuses(store, userId, day);
            if (day.equals(today) && dayList(store, userId, day).isEmpty()) continue;
            for (JsonObject r : dayList(store, userId, day)) {
                String s = text(r, "punchStatus", "normal");
                if (!s.equals("normal")) counts.merge(s, 1, Integer::sum);
            }
            for (String s : statuses) {
                if (s.equals("leave") || s.equals("absence") || s.equals("rest") || s.equals("unSign") || s.equals("unSignOffWork")) {
                    counts.merge(s, 1, Integer::sum);
                }
            }
            if (statuses.equals(List.of("normal"))) {
                counts.merge("normal", 1, Integer::sum);
                normalDays.add(day);
            } else if (!statuses.equals(List.of("rest")) && !statuses.equals(List.of("white"))) {
                abnormalDays.add(day);
            }
        }
        counts.remove("white");
        counts.forEach(out::addProperty);
        out.addProperty("missing", counts.get("absence"));
        out.add("normalDay", normalDays);
        out.add("abnormalDay", abnormalDays);
        return out;
    }

    /** The leave (and make-up clock-in) of a day's morning and evening. */
    private static JsonObject callbacks(Store store, String userId, String day) {
        JsonObject out = new JsonObject();
        JsonObject v = vacation(store, userId, day);
        if (v == null) return out;
        String part = text(v, "part", "all");
        out.add("firstInfo", part.equals("pm") ? JsonNull.INSTANCE : info(text(v, "vacationName", "")));
        out.add("lastInfo", part.equals("am") ? JsonNull.INSTANCE : info(text(v, "vacationName", "")));
        return out;
    }

    private static JsonObject info(String vacation) {
        JsonObject o = new JsonObject();
        o.addProperty("vacation", vacation);
        o.addProperty("punch", "");
        return o;
    }

    private static List<JsonObject> teamOf(Store store, String leaderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.records("user")) {
            if (text(u, "leaderId", "").equals(leaderId)) out.add(u);
        }
        return out;
    }

    /** The team's day: for each status, how many and who (none for a status nobody has). */
    private static JsonObject team(Store store, String leaderId, String day) {
        Map<String, JsonArray> byStatus = new LinkedHashMap<>();
        for (String[] s : STATUS_NAMES) byStatus.put(s[0], new JsonArray());
        List<JsonObject> team = teamOf(store, leaderId);
        for (JsonObject u : team) {
            String userId = text(u, "userId", "");
            List<JsonObject> punches = dayList(store, userId, day);
            for (String status : dayStatuses(store, userId, day)) {
                StringBuilder attendance = new StringBuilder();
                for (JsonObject r : punches) {
                    if (attendance.length() > 0) attendance.append("  ");
                    attendance.append(text(r, "punchFormat", "")).append(' ').append(text(r, "punchStatusName", ""));
                }
                JsonObject v = vacation(store, userId, day);
                if (status.equals("leave") && v != null) attendance.setLength(0);
                if (status.equals("leave") && v != null) attendance.append(text(v, "vacationName", ""));
                JsonObject person = new JsonObject();
                person.add("userId", u.get("userId"));
                person.add("username", u.get("username"));
                person.add("position", u.get("position"));
                person.add("orgName", u.get("orgName"));
                person.addProperty("attendance", attendance.length() > 0 ? attendance.toString() : statusName(status));
                byStatus.computeIfAbsent(status, k -> new JsonArray()).add(person);
            }
        }
        JsonArray data = new JsonArray();
        byStatus.forEach((status, people) -> {
            JsonObject o = new JsonObject();
            o.addProperty("type", status);
            o.addProperty("number", people.size());
            o.add("userDayAttendances", people);
            data.add(o);
        });
        JsonObject out = new JsonObject();
        out.addProperty("number", team.size());
        out.add("data", data);
        return out;
    }

    // ---- vacations ----

    private static JsonArray vacationsByMonth(Store store, String userId, String month) {
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject r : store.records("vacation")) {
            dated(r);
            if (!text(r, "userId", "").equals(userId) || !text(r, "day", "").startsWith(month)) continue;
            JsonObject o = byType.computeIfAbsent(text(r, "vacationType", ""), k -> summary(r));
            o.addProperty("dayCount", o.get("dayCount").getAsDouble() + r.get("dayCount").getAsDouble());
        }
        JsonArray out = new JsonArray();
        byType.values().forEach(out::add);
        return out;
    }

    private static JsonArray teamVacations(Store store, String leaderId, String day) {
        Map<String, JsonObject> byType = new LinkedHashMap<>();
        for (JsonObject u : teamOf(store, leaderId)) {
            JsonObject r = vacation(store, text(u, "userId", ""), day);
            if (r == null) continue;
            JsonObject o = byType.computeIfAbsent(text(r, "vacationType", ""), k -> summary(r));
            o.addProperty("peopleCount", o.get("peopleCount").getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        byType.values().forEach(out::add);
        return out;
    }

    private static JsonObject summary(JsonObject vacation) {
        JsonObject o = new JsonObject();
        o.add("vacationType", vacation.get("vacationType"));
        o.add("vacationName", vacation.get("vacationName"));
        o.addProperty("dayCount", 0.0);
        o.addProperty("peopleCount", 0);
        return o;
    }

    // ---- track ----

    /** The day's reported positions; one is expected for each working hour. */
    private static JsonObject track(Store store, String userId, String day) {
        JsonArray list = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.records("track")) {
            dated(r);
            if (!r.has("createTime") && r.has("time")) r.addProperty("createTime", text(r, "day", "") + " " + text(r, "time", "") + ":00");
            if (text(r, "userId", "").equals(userId) && text(r, "createTime", "").startsWith(day)) rows.add(r);
        }
        rows.sort((x, y) -> text(x, "createTime", "").compareTo(text(y, "createTime", "")));
        rows.forEach(list::add);
        JsonObject hours = punchTime(store, userId);
        int expect = minutes(text(hours, "afterTime", "18:00")) / 60 - minutes(text(hours, "mornTime", "09:00")) / 60;
        JsonObject out = new JsonObject();
        out.addProperty("expectNumber", expect);
        out.addProperty("actualNumber", rows.size());
        out.add("userTrackList", list);
        return out;
    }

    /** How many of today's planned clients are not visited yet. */
    private static JsonObject scheduleInfo(Store store, String userId) {
        int noVisit = 0;
        for (JsonObject r : store.records("schedule")) {
            dated(r);
            int status = r.has("status") ? r.get("status").getAsInt() : 1;
            if (text(r, "userId", "").equals(userId) && text(r, "day", "").equals(today()) && (status == 0 || status == 1)) noVisit++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("noVisit", noVisit);
        return out;
    }

    /** The day's visits, placed at their clients, with the time spent (HH:mm). */
    private static JsonArray visitTrack(Store store, String userId, String day) {
        JsonArray out = new JsonArray();
        for (JsonObject log : store.records("visitLog")) {
            if (!text(log, "userId", "").equals(userId) || !text(log, "beginTime", "").startsWith(day)) continue;
            JsonObject o = new JsonObject();
            o.add("merchantName", log.get("merchantName"));
            o.add("beginTime", log.get("beginTime"));
            o.add("address", log.get("address"));
            int in = log.has("inTime") ? log.get("inTime").getAsInt() : 0;
            o.addProperty("stayTime", String.format(Locale.ROOT, "%02d:%02d", in / 60, in % 60));
            for (JsonObject m : store.records("merchant")) {
                if (text(m, "id", "").equals(text(log, "merchantId", ""))) {
                    o.add("latitude", m.get("latitude"));
                    o.add("longitude", m.get("longitude"));
                }
            }
            if (o.has("latitude")) out.add(o);
        }
        return out;
    }

    // ---- promoter clock-in ----

    private static JsonElement promotionPhoto(Store store, JsonObject b, String userId) {
        int type = b.has("attendanceType") ? b.get("attendanceType").getAsInt() : 3;
        String day = today();
        if (type == 1 || type == 2) {
            for (JsonObject r : store.records("promotion")) {
                if (text(r, "salesmanId", "").equals(userId) && text(r, "day", "").equals(day)
                        && r.get("attendanceType").getAsInt() == type) {
                    r.add("photoUrl", b.get("photoUrl"));
                    return r;
                }
            }
        }
        b.addProperty("salesmanId", userId);
        b.addProperty("day", day);
        b.addProperty("attendanceType", type);
        b.addProperty("inserted", format("yyyy-MM-dd HH:mm:ss", new Date()));
        return add(store, "promotion", b);
    }

    private static JsonElement promotionClockIn(Store store, JsonObject b, String userId) {
        List<JsonObject> day = promotionList(store, userId, today());
        for (int type = 1; type <= 2; type++) {
            for (JsonObject r : day) {
                if (r.get("attendanceType").getAsInt() == type && text(r, "address", "").isEmpty()) {
                    r.add("address", b.get("address"));
                    r.addProperty("attendanceTime", format("HH:mm", new Date()));
                    return r;
                }
            }
        }
        throw new IllegalStateException("没有待打卡的打卡照片");
    }

    private static List<JsonObject> promotionList(Store store, String userId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.records("promotion")) {
            dated(r);
            if (text(r, "salesmanId", "").equals(userId) && text(r, "day", "").equals(day)) out.add(r);
        }
        return out;
    }

    private static JsonArray promotionDay(Store store, String userId, String day) {
        JsonArray out = new JsonArray();
        promotionList(store, userId, day).forEach(out::add);
        return out;
    }

    /** The month's days: both clock-ins made (normal), one made (abnormal), none on a past day (empty). */
    private static JsonObject promotionMonth(Store store, String userId, Map<String, JsonElement> params) {
        String month = String.format(Locale.ROOT, "%04d-%02d", Integer.parseInt(param(params, "years")), Integer.parseInt(param(params, "months")));
        JsonArray normal = new JsonArray(), abnormal = new JsonArray(), empty = new JsonArray();
        Calendar c = calendar(month + "-01");
        while (format("yyyy-MM", c.getTime()).equals(month) && format("yyyy-MM-dd", c.getTime()).compareTo(today()) <= 0) {
            String day = format("yyyy-MM-dd", c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
            long done = promotionList(store, userId, day).stream()
                    .filter(r -> r.get("attendanceType").getAsInt() != 3 && !text(r, "address", "").isEmpty()).count();
            (done == 2 ? normal : done == 1 ? abnormal : empty).add(day);
        }
        JsonObject out = new JsonObject();
        out.add("normal", normal);
        out.add("abnormal", abnormal);
        out.add("empty", empty);
        return out;
    }

    // ---- helpers ----

    private static JsonObject add(Store store, String collection, JsonObject r) {
        List<JsonObject> records = store.records(collection);
        long id = 0;
        for (JsonObject o : records) {
            try {
                id = Math.max(id, Long.parseLong(text(o, "id", "0")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        r.addProperty("id", Long.toString(id + 1));
        records.add(r);
        return r;
    }

    /** Gives a seeded record its day from "dayOffset" (days from today) or "monthDay" (a day of this month). */
    private static void dated(JsonObject r) {
        if (r.has("day")) return;
        Calendar c = Calendar.getInstance();
        if (r.has("dayOffset")) c.add(Calendar.DAY_OF_MONTH, r.get("dayOffset").getAsInt());
        else if (r.has("monthDay")) c.set(Calendar.DAY_OF_MONTH, r.get("monthDay").getAsInt());
        else return;
        r.addProperty("day", format("yyyy-MM-dd", c.getTime()));
    }

    private static String statusName(String status) {
        for (String[] s : STATUS_NAMES) if (s[0].equals(status)) return s[1];
        return status;
    }

    private static boolean weekend(String day) {
        int d = calendar(day).get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    /** The "day" parameter as yyyy-MM-dd (the app also sends yyyy-M-d and "yyyy-MM-dd HH:mm"); today without one. */
    private static String day(Map<String, JsonElement> params, String key) {
        String day = param(params, key).split(" ")[0];
        return day.isEmpty() ? today() : format("yyyy-MM-dd", calendar(day).getTime());
    }

    private static String month(Map<String, JsonElement> params) {
        String month = param(params, "month");
        return month.isEmpty() ? format("yyyy-MM", new Date()) : format("yyyy-MM", calendar(month + "-01").getTime());
    }

    private static Calendar calendar(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(day));
            return c;
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式有误: " + day, e);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    private static String param(Map<String, JsonElement> params, String key) {
        return params.containsKey(key) ? Store.text(params.get(key)) : "";
    }

    private static String text(JsonObject o, String key, String otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? Store.text(o.get(key)) : otherwise;
    }
}
