// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis, not served). Nothing is sent anywhere:
// tracked events are logged and kept in memory, in the order they were tracked.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhugeSDK {
    private static final String TAG = "ZhugeSDK";
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: events stay in this process. */
    public void init(Context context) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
        String event = eventName + (properties == null ? "" : " " + properties);
        events.add(event);
        Log.i(TAG, "track " + event);
    }

    /** The events tracked so far, each as "name properties". */
    public List<String> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
