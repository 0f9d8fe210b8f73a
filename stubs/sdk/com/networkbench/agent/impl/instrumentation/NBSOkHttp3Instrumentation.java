// Stand-in for Tingyun APM's OkHttp 3 hook (com.networkbench, not served): builds the client from the
// builder it is given, adding nothing.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
