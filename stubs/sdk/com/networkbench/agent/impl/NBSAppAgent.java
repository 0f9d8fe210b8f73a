// Stand-in for Tingyun APM's agent entry point (com.networkbench, not served). Starting the agent and
// naming the user are markers for the monitoring service, so they record the values and do nothing else.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
    private static volatile String userIdentifier;

    private final String licenseKey;
    private boolean locationServiceEnabled;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        this.locationServiceEnabled = enabled;
        return this;
    }

    /** No monitoring service runs here: starting is a no-op. */
    public void start(Context context) {
    }

    public static void setUserIdentifier(String userId) {
        userIdentifier = userId;
    }
}
