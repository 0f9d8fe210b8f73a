/*
 * Sends a named analytics event through the Zhuge SDK, attaching a JSON property "release" set to
 * 1 to every event.
 */
package com.velvilin.jxbfield.utils;

import android.content.Context;

import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuGeUtil {
    /**
     * 诸葛IO 事件统计 代码
     */
    public static void trackEvent(Context context, String eventName) {
        JSONObject json = new JSONObject();
        try {
            json.put("release", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put failed, the event is still sent with whatever the object holds.
        ZhugeSDK.getInstance().track(context,eventName, json);
    }
}
