package com.velvilin.jxbfield.testing;

import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/backend) once per JVM and applies the one setting that sends the app's calls to
 * it: the JVM's network settings. Its proxy (http.proxyHost/Port, https.proxyHost/Port) points at the stand-in on
 * 127.0.0.1, so every call the app makes (OkHttpHelper, the Dagger/Retrofit client, the OSS client, web pages, the
 * maker's servers), whatever host its URL names, reaches it; its trust store (javax.net.ssl.trustStore) holds the
 * stand-in's certificate authority, so the https calls that tunnel through it are accepted. The app's code is not
 * touched. Call {@link #start()} before the app builds its HTTP clients (e.g. in a @BeforeClass or @Before).
 */
public final class Backend {
    /** The seeded user's login. */
    public static final String USERNAME = "13800000001";
    public static final String PASSWORD = "jxb123456";

    private static BackendServer server;

    private Backend() {
    }

    /** Starts the stand-in if this JVM has none yet, applies the setting, and returns the port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = BackendServer.start(0, null);
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        String port = Integer.toString(server.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server.port();
    }

    /** Back to the seeded data: posted records, issued tokens and stored images are dropped. */
    public static synchronized void reset() {
        try {
            start();
            server.reset();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
