/*
 * Shows an OA flow page in an in-app web view: either a new-flow page when the intent extra type
 * is "1", or the detail of an existing flow for any other type, with a flowId extra. Each path
 * first asks a server for the page URL. The new-flow URL comes through OkHttpHelper's GET; the
 * detail URL comes through a raw OkHttp POST whose JSON reply is parsed here. Loaded and navigated
 * URLs are kept in mUrlList so the toolbar back button can step back through them. When the page
 * asks for a file, the callback is stored and permissions are requested; a file manager then opens
 * with request code 100, and onActivityResult hands the picked file or a cancel back to the page.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.velvilin.jxbfield.widget.tsbwebview.WebViewChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOAActivity extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.tbs_web_view)
    TBSWebView mWebView;

    //type=1:新建OA
    private String mType;
    /**
     * Set only on the detail path, where requestFlowDetailUrl sends it as the flow id.
     */
    private String mFlowId;

    /**
     * History of URLs shown in the web view, oldest first, with the last entry being the current
     * page. Both request callbacks and every intercepted navigation append to it.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();
    /**
     * Used only by the flow-detail POST; the new-flow request goes through OkHttpHelper instead.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        // Type "1" asks for a new-flow page. Every other value, including "3", which backClick
        // also treats specially, takes the detail path.
        if (mType.equals("1")) {
            mToolbarTitleTV.setText(R.string.new_oa_flow_start_title);
            requestOAUrl();
        } else {
            mFlowId = getIntent().getStringExtra("flowId");
            mToolbarTitleTV.setText(R.string.new_oa_flow_detail);
            // The JSONException can only come from building the request parameters; when it is
            // thrown, no request is sent.
            try {
                requestFlowDetailUrl();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestOAUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());
        map.put("type", mType);
        // The helper passes the response payload as data, and it is loaded directly as the page
        // URL.
        OkHttpHelper.getInstance().doGetRequest(URLConstant.NEW_OA_URL, map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return NewOAActivity.this;
            }

            @Override
            public void onSuccess(String data, String originData) {
                // The null check covers a reply arriving after onDestroy, which clears mWebView.
                if (mWebView != null) {
                    // The listener is set before loadUrl so that navigations from the first page
                    // are already recorded.
                    mWebView.setOnWebViewListener(new WVChromeClient());
                    mWebView.loadUrl(data);
                    mUrlList.add(data);
                }
            }
        });
    }

    private void requestFlowDetailUrl() throws JSONException {
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("id", mFlowId);
        paramsJson.put("uid", UserInfoUtil.getUserId());
        FormBody body = new FormBody.Builder().add("params", paramsJson.toString()).build();
        Request request = new Request.Builder()
                .url("https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.detailUri").post(body).build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only the message string is carried to the UI thread for the toast.
                final String errorMsg = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(NewOAActivity.this, errorMsg);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, so this runs on the OkHttp callback thread;
                // parsing and all view work then move to the UI thread.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject(result);
                            if (data.optString("code").equals("1000")) {//1000表示请求成功
                                JSONObject dataJson = data.optJSONObject("data");
                                // A missing detailUri gives an empty string from optString, which
                                // is still loaded and added to the history.
                                String url = dataJson.optString("detailUri");
                                if (mWebView != null) {
                                    mWebView.setOnWebViewListener(new WVChromeClient());
                                    mWebView.loadUrl(url);
                                    mUrlList.add(url);
                                }
                            } else {
                                // Any other code shows the server's message field, or an empty
                                // toast if the field is absent.
                                String msg = data.optString("message");
                                ToastUtil.show(NewOAActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(NewOAActivity.this, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.toolbar_back_ib)
    public void backClick(View view) {
        // Example: with history [A, B, C] and type "1" or "3", one tap removes C and loads B. With
        // only [A], or with any other type, the activity closes.
        if (mUrlList.size() > 1 && (mType.equals("1") || mType.equals("3"))) {
            mUrlList.remove(mUrlList.size() - 1);
            mWebView.loadUrl(mUrlList.get(mUrlList.size() - 1));
        } else {
            finish();
        }
    }

    class WVChromeClient extends WebViewChromeClient {
        @Override
        public void shouldOverrideUrlLoading(WebView webView, String url) {
            // Super runs first so its handling is kept, then the URL is recorded so backClick can
            // return to the page before it.
            super.shouldOverrideUrlLoading(webView, url);
            mUrlList.add(url);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            String url = webView.getUrl();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                    String capture) {
            // The three-argument form hands over a single-file callback; onShowFileChooser below
            // hands over an array callback. Both lead to the same picker flow.
            Log.i("test", "openFileChooser 3");
            uploadFile = valueCallback;
            uploadPicture();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + valueCallback.toString());
            uploadFiles = valueCallback;
            uploadPicture();
            // Returning true keeps ownership of the callback, which onActivityResult answers
            // later.
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These lifecycle calls read mWebView without a null check, which holds because only
        // onDestroy clears it.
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
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulled so that late network callbacks skip the destroyed web view.
            mWebView = null;
        }
    }

    /**
     * Whichever callback the chooser set is answered once and then cleared, so a later result
     * cannot reach a stale callback.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    private void uploadPicture() {//权限获取后调起系统的文件管理
        String[] permission = {
                "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // Request code 1; the outcome arrives in permissionSuccess or permissionFail, neither of
        // which checks the code.
        PermissionHelper.requestPermission(this, permission, NewOAActivity.this, 1);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request code 100 here is the value onActivityResult checks for.
                IntentUtil.openFileManage(NewOAActivity.this, 100);
            }
        });
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // No file manager opens without the permissions, so the page's request is answered as
        // cancelled and its upload field can ask again.
        onActivityResult(100, Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri result = null;
        // Only a successful result for request 100 that carries an Intent delivers a file.
        // FileUtil turns the picked content URI into a path, which is then parsed back into a Uri.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode && data != null) {
            String filePath = FileUtil.getPath(NewOAActivity.this, data.getData());
            result = Uri.parse(filePath);
            // If both callbacks are set, the single-file one is answered; the array one receives a
            // one-element array.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                uploadFile = null;
            } else if (uploadFiles != null) {
                Uri[] uris = {result};
                uploadFiles.onReceiveValue(uris);
                uploadFiles = null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }
}
