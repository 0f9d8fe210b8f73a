/*
 * Shows a menu-making web page in a TBSWebView and lets that page upload one picture, taken from
 * the gallery or the camera. onCreate picks the URL from the enterFlag extra. For flags 1, 3 and 4
 * it adds getMapParam's tokens plus a user or menu id; flag 2 takes a complete URL from the
 * intent. When the page opens a file input, WVChromeClient stores its callback, uploadPicture asks
 * for storage permission, and permissionSuccess shows a three-item popup. The picker or camera
 * result comes back through onActivityResult, which hands a file Uri or null to the stored
 * callback and clears it.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MD5Util;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.velvilin.jxbfield.widget.tsbwebview.WebViewChromeClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MenuMakeActivity extends BaseAppCompatActivity {
    /**
     * These are the values of the enterFlag extra. A missing extra counts as MENU_MAKE_FLAG, and
     * any other value leaves mUrl null.
     */
    public static final int MENU_MAKE_FLAG = 1;
    public static final int MENU_MAKE_PUSH_FLAG = 2;
    public static final int MENU_MAKE_HISTORY_FLAG = 3;
    public static final int MENU_MAKE_SCAN_DETAIL_FLAG = 4;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTV;
    @BindView(R.id.tbs_web_view) TBSWebView mWebView;

    private MenuBottomMiddlePopupWindow mBottomMenu;

    private String mUrl;
    /**
     * The camera path is set before the camera starts, and the picker's choice replaces it in
     * onActivityResult before it becomes a file Uri.
     */
    private String mPicturePath;
    private int mEnterFlag;

    /**
     * Pending answers for the page's file input: uploadFile for openFileChooser, uploadFiles for
     * onShowFileChooser. Each is nulled once it has been answered, so it receives only one value.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass work is timed too.
        // activityCreateEndIns closes the trace at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        if (mEnterFlag == MENU_MAKE_FLAG) {
            mToolbarTitleTV.setText(getString(R.string.function_menu_make_str));
            String merchantId = getIntent().getStringExtra("merchantId");

            Map<String, Object> map = getMapParam();
            map.put("user_sign", UserInfoUtil.getUserId());
            // With flag 1, customer_sign carries the merchantId extra and user_sign carries the
            // user id, on top of getMapParam's two tokens.
            map.put("customer_sign", merchantId);
            mUrl = URLUtil.formatUrl("https://cd.menumaker.example/mapp/index/menu", map);
        } else if (mEnterFlag == MENU_MAKE_PUSH_FLAG) {
            mToolbarTitleTV.setText(getString(R.string.menu_make_detail_str));
            mUrl = getIntent().getStringExtra("url");
            mUrl = URLUtil.decodeURL(mUrl);
        } else if (mEnterFlag == MENU_MAKE_HISTORY_FLAG) {
            mToolbarTitleTV.setText(getString(R.string.my_menu_make_str));
            Map<String, Object> map = getMapParam();
            map.put("user_sign", UserInfoUtil.getUserId());
            mUrl = URLUtil.formatUrl("https://cd.menumaker.example/mapp/index/menulist", map);
        } else if (mEnterFlag == MENU_MAKE_SCAN_DETAIL_FLAG) {
            mToolbarTitleTV.setText(getString(R.string.menu_make_detail_str));
            String menuId = getIntent().getStringExtra("menuId");

            Map<String, Object> map = getMapParam();
            map.put("id", menuId);
            mUrl = URLUtil.formatUrl("https://cd.menumaker.example/mapp/index/qrcode_check", map);
        }

        // A flag outside 1 to 4 leaves mUrl null, so no page loads and only the toast appears.
        if (!TextUtils.isEmpty(mUrl)) {
            // The chrome client is attached before loadUrl so that the first page's title and
            // file-chooser calls reach it.
            mWebView.setOnWebViewListener(new WVChromeClient());
            mWebView.loadUrl(mUrl);
        } else {
            ToastUtil.show(this, "没有链接");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds the parameters shared by flags 1, 3 and 4. access_token is the MD5 of a fixed prefix
     * followed by DateTimeUtil.getDate() with its hyphens removed, and token is the stored user
     * token. A new map is returned on each call, so callers can add their own keys.
     */
    private Map<String, Object> getMapParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", MD5Util.md5("YOUR_ACCESS_TOKEN_SALT" + DateTimeUtil.getDate().replaceAll("-", "")));
        map.put("token", UserInfoUtil.getToken());
        return map;
    }

    @OnClick(R.id.toolbar_back_ib)
    public void backClick(View v) {
        // Steps back through the page's history first and closes the activity only when there is
        // no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        mWebView.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The web view's children are removed before destroy, and the field is nulled afterwards.
        // The null check makes a repeated teardown do nothing.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void uploadPicture() {
        // Uses request code 1. The chooser popup is built only in permissionSuccess, so the page's
        // file request waits on the grant; permissionFail answers it empty.
        PermissionHelper.requestPermission(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, 1);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Items are album, camera and cancel in that order, matching positions 0, 1 and 2 in the
        // listener below. Reordering this array must be matched in the position checks.
        String[] menuItems = new String[] {getString(R.string.new_add_client_photo), getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, menuItems, mToolbarTitleTV, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                // Position 0 opens the picker with request code 2 and position 1 the camera with
                // request code 1. Position 2, cancel, answers the page's request empty.
                if (position == 0) {
                    new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
                    Intent intent = new XBPhotoPickerActivity.IntentBuilder(MenuMakeActivity.this)
                            .cameraFileDir(null)
                            .maxChooseCount(1)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                            .build();
                    MenuMakeActivity.this.startActivityForResult(intent, 2);
                } else if (position == 1) {
                    // The camera writes to this path, and onActivityResult reads it back for
                    // request code 1. If no path can be made, the camera does not open and the
                    // page's request stays pending.
                    mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                    if (!TextUtils.isEmpty(mPicturePath)) {
                        IntentUtil.openCamera(MenuMakeActivity.this, mPicturePath, 1);
                    }
                } else if (position == 2) {
                    onActivityResult(1, Activity.RESULT_CANCELED, null);
                }

                mBottomMenu.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // No chooser opens without the permission, so the page's request is answered as cancelled
        // and its file input can open again.
        onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
    }

    class WVChromeClient extends WebViewChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            String url = view.getUrl();
            // The order of the branches matters. A URL containing /showmenu with a non-empty title
            // shows the page title. Otherwise a URL containing /menu, such as one ending in
            // /index/menulist, shows the menu-making title. Only a URL with /editmenu and without
            // /menu reaches the third branch.
            if (!TextUtils.isEmpty(title) && url.contains("/showmenu")) {
                mToolbarTitleTV.setText(title);
            } else if (url.contains("/menu")) {
                mToolbarTitleTV.setText(getString(R.string.function_menu_make_str));
            } else if (url.contains("/editmenu")) {
                mToolbarTitleTV.setText("编辑菜单");
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,String capture) {
            Log.i("test","openFileChooser 3");
            uploadFile = valueCallback;
            uploadPicture();
        }

        @Override
        public boolean onShowFileChooser (WebView webView, ValueCallback<Uri[]> filePathCallback,WebChromeClient.FileChooserParams fileChooserParams){
            Log.i("test","openFileChooser 4:"+filePathCallback.toString());
            uploadFiles = filePathCallback;
            uploadPicture();
            // Returning true tells the web view that this activity will answer filePathCallback
            // itself.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                mPicturePath = XBPhotoPickerActivity.getSelectedPhotos(data).get(0);
            }

            Uri result = Uri.fromFile(new File(mPicturePath));
            if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                uploadFile = null;
            } else if (uploadFiles != null) {
                uploadFiles.onReceiveValue(new Uri[] {result});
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key with the instrumentation and leaves all handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }
}
