// Stand-in for the Netease NIM UIKit's AnnouncementHelper: a team's announcements are kept as one JSON
// array text; makeAnnounceJson adds a new one (by the logged-in account, now) to the existing text.
package com.netease.nim.uikit.business.team.helper;

import com.netease.nimlib.sdk.NimServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementHelper {

    public static String makeAnnounceJson(String announce, String title, String content) {
        JSONArray list;
        try {
            list = announce == null || announce.trim().isEmpty() ? new JSONArray() : new JSONArray(announce);
        } catch (JSONException e) {
            // Earlier text that is no list of announcements is not kept.
            list = new JSONArray();
        }
        try {
            JSONObject item = new JSONObject();
            item.put("creator", NimServer.get().currentAccount());
            item.put("title", title);
            item.put("content", content);
            item.put("time", System.currentTimeMillis() / 1000);
            list.put(item);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list.toString();
    }
}
