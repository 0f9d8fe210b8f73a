package com.velvilin.jxbfield.testing;

import backend.BackendServer;
import javax.net.ssl.HttpsURLConnection;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Starts the backend stand-in (stubs/backend) once per JVM and applies the one setting that sends the app's calls to
 * it: the JVM's network settings. Its proxy (http.proxyHost/Port, https.proxyHost/Port) points at the stand-in on
 * 127.0.0.1, so every call the app makes (OkHttpHelper, the Dagger/Retrofit client, the OSS client, web pages, the
 * maker's servers), whatever host its URL names, reaches it; its trust store (javax.net.ssl.trustStore) holds the
 * stand-in's certificate authority, so the https calls that tunnel through it are accepted; and, as on Android, the
 * default hostname verifier really checks the name (the JDK's own default refuses every name; the OSS client asks it).
 * The app's code is not touched. Call {@link #start()} before the app builds its HTTP clients: in a @BeforeClass, since
 * Robolectric creates the application (whose onCreate builds the Dagger/Retrofit client and reads the trust store)
 * before any @Before runs.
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
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        return server.port();
    }

    /** The last code the stand-in sent by SMS to that phone, as its owner reads it there (null: none). */
    public static synchronized String sms(String phone) {
        start();
        return server.lastSmsCode(phone);
    }

    /** Back to the seeded data: posted records and stored images are dropped (issued tokens stay valid). */
    public static synchronized void reset() {
        try {
            start();
            server.reset();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
