/*
 * Shows the user service and privacy protocol page in a web view. onCreate inflates the layout,
 * binds the toolbar and web view fields through Butter Knife, sets up the back button and title,
 * and then loads a fixed page. The activity's resume and pause are passed on to the web view, and
 * onDestroy tears it down. A nested chrome client is set as the web view's listener, and it logs
 * file chooser requests without serving them.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.velvilin.jxbfield.widget.tsbwebview.WebViewChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class UserServiceAndProtocolActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.tbs_web_view)
    TBSWebView mWebView;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_user_service_and_protocol);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout, and the toolbar calls below use the fields it fills.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_userprivate_serviceprotocol);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's lifecycle on so that the web view resumes and pauses along with
        // the screen.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is set to null so this teardown
        // runs at most once.
        if (mWebView != null){
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void initView() {
        // Page callbacks from the web view go to the WVChromeClient below.
        mWebView.setOnWebViewListener(new WVChromeClient());
        mWebView.loadUrl("http://h5.vendor.example/privacy/privacy.html");
    }

    class WVChromeClient extends WebViewChromeClient {
        @Override
        public void shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            webView.getUrl();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            Log.i("test", "openFileChooser 3");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + valueCallback.toString());
            return false;
        }
    }
}
