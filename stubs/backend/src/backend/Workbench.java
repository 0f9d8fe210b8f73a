// Part of the backend stand-in (see BackendServer): the main screen's workbench (gateway/channel/v2/merchant/
// getWorkbenchInfo), worked out for the user who asks from this month's records, so the generic Store routes can't give
// it. Every part the workbench reads is there, with zeros where the user has nothing:
//   merchantChangeInfo  the outlets the user added this month (merchant.createTime) and those in the user's branch
//                       applications of the month (websiteApply, see Flows) by their type: change is a transfer, close
//                       a stop, del a close, open a renewal; merchantChangeCount is their sum
//   taskInfo            the user's sales task of the month (task with deliveryBrandInfo, see Tasks), or nothing
//   scheduleCount       the user's visit plan of the month (schedule, see Visits)
// The workbench's other calls: the month's advert money is Marketing's (customerAd/apply/sumManagerTotalMoney), its
// messages the seed's homeMessages route, by user.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class Workbench {
    private static final String[][] CHANGES = {{"change", "transferCount"}, {"close", "stopCount"}, {"del", "closeCount"}, {"open", "renewCount"}};

    private Workbench() {
    }

    /** The answer for the workbench path, or null when the path is another. */
    static JsonElement handle(Store store, String path, Map<String, JsonElement> params) {
        if (!path.equals("gateway/channel/v2/merchant/getWorkbenchInfo")) return null;
        synchronized (store) {
            String user = params.containsKey("userId") ? Store.text(params.get("userId")) : "";
            String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
            JsonObject changes = new JsonObject();
            int added = 0;
            for (JsonObject m : store.records("merchant")) {
                if (user.equals(Store.text(m.get("userId"))) && Store.text(m.get("createTime")).startsWith(month)) added++;
            }
            changes.addProperty("newCount", added);
            int all = added;
            for (String[] change : CHANGES) {
                int outlets = 0;
                for (JsonObject apply : store.records("websiteApply")) {
                    if (!Store.text(apply.get("createTime")).startsWith(month) || !apply.has("data")) continue;
                    for (JsonElement e : apply.getAsJsonArray("data")) {
                        JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
                        if (d != null && user.equals(Store.text(d.get("CREATE_BY"))) && change[0].equals(Store.text(d.get("TYPE"))) && d.has("customer")) {
                            outlets += d.getAsJsonArray("customer").size();
                        }
                    }
                }
                changes.addProperty(change[1], outlets);
                all += outlets;
            }
            JsonObject out = new JsonObject();
            out.addProperty("merchantChangeCount", all);
            out.add("merchantChangeInfo", changes);

            JsonObject task = new JsonObject();
            Calendar now = Calendar.getInstance();
            for (JsonObject t : Tasks.tasks(store)) {
                if (user.equals(Store.text(t.get("performerId"))) && t.has("deliveryBrandInfo")
                        && Store.text(t.get("taskYear")).equals(Integer.toString(now.get(Calendar.YEAR)))
                        && Store.text(t.get("taskMonth")).equals(Integer.toString(now.get(Calendar.MONTH) + 1))) {
                    for (String f : new String[]{"taskNum", "title", "createTime", "deliveryBrandInfo"}) if (t.has(f)) task.add(f, t.get(f));
                    break;
                }
            }
            out.add("taskInfo", task);

            JsonArray plan = new JsonArray();
            for (JsonObject r : Visits.plan(store, "schedule")) {
                if (user.equals(Store.text(r.get("userId"))) && Store.text(r.get("day")).startsWith(month)) plan.add(r);
            }
            out.add("scheduleCount", Visits.counts(plan));
            return out;
        }
    }
}
