/*
 * Sets up an X5 SDK WebView with JavaScript, DOM storage, zoom and a wide viewport, and overlays a
 * thin horizontal progress bar at its top edge. WVChromeClient drives the bar from load progress
 * and forwards title and file-chooser events. WVClient keeps every navigation inside this view,
 * cancels loads on SSL errors, hides the bar when a page finishes and logs the load time. All
 * events go to one optional onWebViewListener, and each forward checks it for null. The view also
 * registers itself with a network-monitoring bridge after the clients are installed.
 */
package com.velvilin.jxbfield.widget.tsbwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TBSWebView extends WebView {
    private WebSettings webSetting;
    private ProgressBar mProgressbar;
    private onWebViewListener mListener;
    /**
     * Height in pixels of the progress bar, used in the layout params built in initView.
     */
    private int progressHeight = 8;

    public TBSWebView(Context context) {
        super(context);
        initView(context);
    }

    public TBSWebView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    private void initView(Context context) {
        webSetting = getSettings();
        webSetting.setDisplayZoomControls(false);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Keeps file URLs from reading content from any origin, even though file access itself is
        // allowed above.
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setSaveFormData(true);
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);

        // The bar spans the full width at x=0, y=0 with progressHeight as its height, so it sits
        // over the top of the page content.
        mProgressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, progressHeight, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.layer_list_webview_progress);
        mProgressbar.setProgressDrawable(drawable);
        addView(mProgressbar);
        // createInstance has to run before getInstance, and sync then pushes the stored cookies.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();

        setWebChromeClient(new WVChromeClient());
        setWebViewClient(new WVClient());

        // 初始化网络监控
        NBSWebChromeX5Client.addWebViewBridge(this);
    }

    private class WVChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 初始化JS监控
            NBSWebChromeX5Client.initJSMonitorX5(view, newProgress);

            // Only a value of exactly 100 hides the bar; any other value, such as 40, makes it
            // visible and sets it to that progress.
            if (newProgress == 100) {
                mProgressbar.setVisibility(GONE);
            } else {
                // Brings the bar back when a new load starts after an earlier one hid it.
                if (mProgressbar.getVisibility() == GONE)
                    mProgressbar.setVisibility(VISIBLE);
                mProgressbar.setProgress(newProgress);
            }
            if(mListener != null){
                mListener.onProgressChange(view,newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(mListener != null){
                mListener.onReceivedTitle(view,title);
            }
            super.onReceivedTitle(view, title);
        }

        /**
         * Without a listener, the call is dropped and valueCallback is never invoked.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if (mListener != null) {
                mListener.openFileChooser(valueCallback, acceptType, capture);
            }

        }

        /**
         * Returns the listener's own return value, or false when no listener is set, so the
         * chooser counts as handled only when the listener takes it.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mListener != null) {
                return mListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            return false;
        }
    }

    class WVClient extends WebViewClient {
        /**
         * Start time of the current page load, set in onPageStarted and read in onPageFinished.
         */
        long start;

        /**
         * Every URL is loaded in this same view, and returning true tells the WebView the load was
         * already handled. The listener is told only after loadUrl has run, so it cannot stop the
         * navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null) {
                view.loadUrl(url);
                if (mListener != null) {
                    mListener.shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时中止加载
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Integer division truncates the elapsed time: for example, 2500 ms logs as 2 seconds.
            Log.e("TBSWebView","加载H5时长="+(System.currentTimeMillis()-start)/1000 +"秒");
            // Network image loading is allowed once the page has finished.
            webSetting.setBlockNetworkImage(false);
            // Hides the bar here as well, because onProgressChanged hides it only when it sees
            // exactly 100.
            mProgressbar.setVisibility(GONE);
            if (mListener != null) {
                mListener.onPageFinish(view, url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
             start = System.currentTimeMillis();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("onReceivedError","网页错误"+description+failingUrl);
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null stops all
     * forwarding.
     */
    public void setOnWebViewListener(onWebViewListener listener) {
        mListener = listener;
    }

    public interface onWebViewListener {
        void onProgressChange(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        void onPageFinish(WebView view, String url);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);

        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void shouldOverrideUrlLoading(WebView view, String url);
    }


}
