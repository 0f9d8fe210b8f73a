// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context (used to load marker
// images) and the coordinate type the app chose.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    /** The context given to initialize, or null before it (stand-in accessor for the map classes). */
    public static Context getContext() {
        return appContext;
    }
}
