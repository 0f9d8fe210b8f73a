// Stand-in for Tingyun APM's URLConnection hook (com.networkbench, not served): returns the connection
// it is given, so the caller uses it as it is.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
