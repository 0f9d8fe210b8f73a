package com.velvilin.jxbfield.widget.tsbwebview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * No-op listener, so callers override only the events they need. onShowFileChooser returns
 * false, so the file chooser counts as not handled.
 */
public class WebViewChromeClient implements TBSWebView.onWebViewListener{
    @Override
    public void onProgressChange(WebView view, int newProgress) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public void onPageFinish(WebView view, String url) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }
}
