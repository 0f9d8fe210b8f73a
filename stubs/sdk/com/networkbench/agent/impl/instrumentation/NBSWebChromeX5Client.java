// Stand-in for Tingyun APM's X5 WebView monitor (com.networkbench, not served): it would only inject a
// page-timing script and bridge, so both calls leave the WebView as it is.
package com.networkbench.agent.impl.instrumentation;

import com.tencent.smtt.sdk.WebView;

public class NBSWebChromeX5Client {
    public static void initJSMonitorX5(WebView webView, int newProgress) {
    }

    public static void addWebViewBridge(WebView webView) {
    }
}
