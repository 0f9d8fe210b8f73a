/*
 * Shows a web page whose base address comes from the "path" intent extra, with query parameters
 * added to it. The parameters are chosen by exact address match: permission codes, values copied
 * from intent extras, and finally a token and phone type. The page calls back into the app through
 * a JavaScript object named "Android". Results from other screens (scans, addresses, customers,
 * locations) are sent back into the page by loading "javascript:" URLs that call named page
 * functions with JSON-quoted string arguments. A file-upload request from the page is held as a
 * pending callback while it goes through a permission request, the camera or album, and
 * compression; the callback then gets the compressed file's Uri, or null on cancel or error.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.webinteraction.WebViewJavaScriptInteraction;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.velvilin.jxbfield.widget.tsbwebview.WebViewChromeClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页页面
 * 传参：
 * path:网址
 */
public class OrderManageActivity extends BaseLogisticsActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;

    @BindView(R.id.tbs_web_view)
    TBSWebView mWebView;

    /**
     * Second web view that is handed to the JavaScript interaction and torn down in onDestroy
     * together with mWebView.
     */
    @BindView(R.id.support_web_view)
    TBSWebView mSupportWebView;

    /**
     * Base address from the intent with no query string. initView calls equals on it, so the
     * "path" extra must be supplied. The file chooser also tests its prefix to decide whether to
     * offer the album/camera menu.
     */
    private String url;
    private WebViewJavaScriptInteraction mWebInteraction;
    /**
     * At most one of uploadFile and uploadFiles is expected to be pending. Code that consumes them
     * checks uploadFile first and sets the consumed one to null, so each callback is answered
     * once.
     */
    private ValueCallback<Uri> uploadFile; //For Android lower than 5.0
    private ValueCallback<Uri[]> uploadFiles;  //For later system Android
    /**
     * File the camera writes into, under request code 100. It is kept in the saved instance state
     * because the activity can be recreated while the camera app is in front.
     */
    private String mCameraPath;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    /**
     * Index of the menu item picked: 0 album, 1 camera, 2 cancel. chooseAlbumAndCamera resets it
     * to 2, so a dismissal with no pick counts as a cancel and releases the pending upload
     * callback.
     */
    private int choosePosition = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        ButterKnife.bind(this);
        // The title stays blank until the page reports one through onReceivedTitle.
        mToolbarTitleTV.setText("");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        url = getIntent().getStringExtra("path");
        // 解决滚动的时候右侧出现明显的垂直滚动条
        mWebView.setOnWebViewListener(new WVChromeClient());
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The interaction gets both web views, the title view and this activity, so page scripts
        // can drive them and call public methods here such as setLocationPosition.
        mWebInteraction = new WebViewJavaScriptInteraction(this, mWebView, mSupportWebView, mToolbarTitleTV, this);
        mWebView.addJavascriptInterface(mWebInteraction, "Android");
        // The fully parameterised address is loaded, while url itself keeps the bare address for
        // the comparisons made later.
        String log=getWebUrl(url);
        mWebView.loadUrl(log);
        // The first two addresses must match exactly, but the lending report address is matched
        // with contains, so any address holding it also triggers requestSupplier.
        if (url.equals(URLConstant.STORAGE_ORDER_DISTRIBUTION_URL) || url.equals(URLConstant.STORAGE_OUTPUT_MANAGE_URL) || url.contains(URLConstant.LEND_GOODS_REPORT_URL)) {
            requestSupplier();
        }
    }

    /**
     * Builds the address to load. getPermission fills the permission keys first, the branch below
     * adds page-specific extras, and commonParam appends token and phoneType before
     * URLUtil.formatUrl assembles the result. Each branch uses equals, so a url that already has a
     * query string matches none of them. A missing string extra is put as null and a missing int
     * extra as 0.
     */
    public String getWebUrl(String url) {
        String webUrl;
        Map<String, Object> bodyMap = new HashMap<>();
        getPermission(url, bodyMap);
        if (url.equals(URLConstant.ORDER_DETAIL_URL)) {  //订单详情
            String orderId = getIntent().getStringExtra("orderId");
            bodyMap.put("suborderId", orderId);
        } else if (url.equals(URLConstant.ORDER_REPORT_CLIENT_INTERNATIONAL_URL)) {  //国际部
            String type = getIntent().getStringExtra("type");
            bodyMap.put("type", type);
        } else if (url.equals("https://jxbweb.fieldsales.example/#/Order/Report/index")) { //订单上报
            int merchantType = getIntent().getIntExtra("merchantType", 0);
            String merchantId = getIntent().getStringExtra("merchantId");
            bodyMap.put("merchantType", merchantType);
            bodyMap.put("merchantId", merchantId);
            bodyMap.put("from", "app");
        } else if (url.equals(URLConstant.AGENCY_ORDER_REPORTED_URL)) { //订单上报（口代）
            int merchantType = getIntent().getIntExtra("merchantType", 0);
            String orderInfo = getIntent().getStringExtra("orderInfo");
            String merchantId = getIntent().getStringExtra("merchantId");
            bodyMap.put("merchantType", merchantType);
            bodyMap.put("merchantId", merchantId);
            // orderInfo is the only value here passed through URLUtil.encoderURL before formatUrl.
            bodyMap.put("orderInfo", URLUtil.encoderURL(orderInfo));
        } else if (url.equals(URLConstant.BILL_DETAIL_CLAIM_URL)) { //账单详情
            String orderId = getIntent().getStringExtra("orderId");
            bodyMap.put("orderId", orderId);
        } else if (url.equals(URLConstant.MATERIAL_REPORTED_URL)) { //物料上报
            String year = getIntent().getStringExtra("year");
            String month = getIntent().getStringExtra("month");
            bodyMap.put("year", year);
            bodyMap.put("month", month);
        } else if (url.equals(URLConstant.WORK_STATISTICS_ORDER_URL) || url.equals(URLConstant.WORK_STATISTICS_VISIT_URL) || url.equals(URLConstant.WORK_STATISTICS_RANK_URL)
                || url.equals(URLConstant.WORK_STATISTICS_DOT_URL) || url.equals(URLConstant.WORK_STATISTICS_CHECK_WORK_URL) || url.equals(URLConstant.WORK_STATISTICS_CO_VISIT_URL)) {
            // The first role found wins: a user with both director and manager functions gets
            // level 1. A user with none of the three roles gets neither level nor login_org_id.
            if (UserInfoUtil.isHaveFunction(Constant.MARKETING_DIRECTOR)) {
                bodyMap.put("level",1);
                bodyMap.put("login_org_id", UserInfoUtil.getOrgId());
            }else if (UserInfoUtil.isHaveFunction(Constant.MARKETING_MANAGER)) {
                bodyMap.put("level",2);
                bodyMap.put("login_org_id", UserInfoUtil.getOrgId());
            }else if (UserInfoUtil.isHaveFunction(Constant.MARKETING_REPRESEENTATIVE)) {
                bodyMap.put("level",3);
                bodyMap.put("login_org_id", UserInfoUtil.getOrgId());
            }
        } else if (url.equals("https://jph.fieldsales.example/mailbox/feedbackDetail")) { //用户意见反馈详情
            bodyMap.put("id", getIntent().getIntExtra("feedbackId",0));
        }
        webUrl = commonParam(url, bodyMap);
        // Logs the bare url, not the address returned.
        Log.i(OkHttpHelper.TAG,url );
        return webUrl;
    }

    /**
     * Changes the caller's map. token and phoneType are put last, so they replace any same-named
     * keys already there. Example: {suborderId: "A1"} is formatted with suborderId, token and
     * phoneType.
     */
    public static String commonParam(String url, Map<String, Object> bodyMap) {
        bodyMap.put("token", UserInfoUtil.getToken());
        bodyMap.put("phoneType", "android");
        return URLUtil.formatUrl(url, bodyMap);
    }

    /**
     * Adds a "permission" entry, and for stock taking also "userId", depending on which function
     * ids the user holds. Addresses with no branch here leave the map unchanged.
     */
    public static void getPermission(String url,Map<String, Object> bodyMap){
        if (url.equals(URLConstant.FINANCE_OWE_MONEY_LIST_URL)) {  //财务部-->请款付款
            if (UserInfoUtil.isHaveFunction(81)) {
                bodyMap.put("permission", "81");
            }
        } else if (url.equals(URLConstant.STORAGE_ORDER_DISTRIBUTION_URL)) { //口代订单分发
            StringBuffer stringBuffer = new StringBuffer();
            if (UserInfoUtil.isHaveFunction(82)) {
                stringBuffer.append("82,");
            }
            // Exactly one of 148, 149 or 150 is appended, in that order of preference. Because the
            // last case always appends "150", this permission string is never empty. Example:
            // holding 82 and 149 gives "82,149," and then "82,149"; holding none gives "150".
            if (UserInfoUtil.isHaveFunction(148)) {
                stringBuffer.append("148,");
            } else if (UserInfoUtil.isHaveFunction(149)) {
                stringBuffer.append("149,");
            } else {
                stringBuffer.append("150");
            }
            String permission = stringBuffer.toString();
            if (!TextUtils.isEmpty(permission)) {
                // Only one trailing comma is removed. That is enough because every code except the
                // last one is appended with exactly one comma after it.
                if (permission.endsWith(",")) {
                    permission = permission.substring(0, permission.length() - 1);
                }
                bodyMap.put("permission", permission);
            }
        } else if (url.equals("https://jxbweb.fieldsales.example/#/Storage/StockTaking")) { //仓库部盘点
            StringBuffer stringBuffer = new StringBuffer();
            // Each held function adds its code. Example: holding only the flow-detail function and
            // 146 gives "91,146". Holding none leaves the string empty, so no permission key is
            // put.
            if (UserInfoUtil.isHaveFunction(Constant.INVENTORY_STATISTIC_PERMISSION)) {
                stringBuffer.append("90,");
            }
            if (UserInfoUtil.isHaveFunction(Constant.FLOW_DETAIL_PERMISSION)) {
                stringBuffer.append("91,");
            }
            if (UserInfoUtil.isHaveFunction(Constant.INVENTORY_FLOW_BUTTON_PERMISSION)) {
                stringBuffer.append("78,");
            }
            if (UserInfoUtil.isHaveFunction(146)) {
                stringBuffer.append("146");
            }
            String permission = stringBuffer.toString();
            if (!TextUtils.isEmpty(permission)) {
                if (permission.endsWith(",")) {
                    permission = permission.substring(0, permission.length() - 1);
                }
                bodyMap.put("permission", permission);
            }
            // userId is put for this address whatever permissions the user holds.
            bodyMap.put("userId", UserInfoUtil.getUserId());
        } else if (url.equals(URLConstant.BILL_DETAIL_CLAIM_URL) || url.equals(URLConstant.FINANCE_BILL_LIST_URL)) { //账单详情、账单列表
            if (UserInfoUtil.isHaveFunction(147)) {
                bodyMap.put("permission", "147");
            }
        } else if (url.equals(URLConstant.SWEEP_CODE_PROMOTION)) { //启动扫码促销活动
            if (UserInfoUtil.isHaveFunction(Constant.SWEEP_CODE_PROMOTION_NUM)) {
                // Puts the constant itself rather than a string literal, unlike the other
                // branches.
                bodyMap.put("permission", Constant.SWEEP_CODE_PROMOTION_NUM);
            }
        }
    }

    @OnClick({R.id.toolbar_back_ib})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Back steps: if the main web view is hidden, show it and stop; otherwise go back in page
        // history; otherwise close the activity.
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                if (mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                    // This break leaves the switch, so neither goBack nor finish runs on this
                    // press.
                    break;
                } else if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    class WVChromeClient extends WebViewChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty title leaves the current text. Any title containing "app" is replaced by
            // the loading string.
            if (!TextUtils.isEmpty(title)) {
                if (title.contains("app")) {
                    mToolbarTitleTV.setText(getText(R.string.recycler_view_footer_loading));
                } else {
                    mToolbarTitleTV.setText(title);
                }
            }
        }

        // For Android 3.0+
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The callback is stored before any UI is shown, so a later compression result or a
            // cancel can answer it. For the three listed address prefixes the user picks album or
            // camera; every other page goes straight to the camera permission request.
            uploadFile = uploadMsg;
            if (url.startsWith("https://corder.fieldsales.example/") || url.startsWith("https://jph.fieldsales.example/mailbox") || url.startsWith("https://jph.fieldsales.example/userVisit")) {
                chooseAlbumAndCamera();
            } else {
                requestCameraPermission();
            }
        }

        //For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadFiles = filePathCallback;
            if (url.startsWith("https://corder.fieldsales.example/") || url.startsWith("https://jph.fieldsales.example/mailbox") || url.startsWith("https://jph.fieldsales.example/userVisit")) {
                chooseAlbumAndCamera();
            } else {
                requestCameraPermission();
            }
            // Returning true tells the web view that this activity will answer filePathCallback
            // itself. Every route below ends in either a Uri array or null being delivered.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All result handling runs through runOnUiThread, and every branch calls loadUrl on the
        // web view. JSONObject.quote turns each value into a quoted, escaped JavaScript string
        // literal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (requestCode == 1) { //二维码扫描结果
                    // Only the scanner's custom result code 100 is forwarded; any other result is
                    // dropped.
                    if (resultCode == 100) {
                        String s = data.getStringExtra("result");
                        // 扫描内容作为 JS 字符串字面量传入，防止注入
                        mWebView.loadUrl("javascript:SweepData(" + JSONObject.quote(s) + ")");
                    }
                } else if (requestCode == 2) {  //二维码核销结果
                    if (resultCode == 1000) {
                        String result = data.getStringExtra("scanCodeCount");
                        // Marks the scan status first, then sends the count only when one was
                        // returned.
                        mWebView.loadUrl("javascript:updateScanCodeStatus('1')");
                        if (!TextUtils.isEmpty(result)) {
                            mWebView.loadUrl("javascript:updateCount(" + JSONObject.quote(result) + ")");
                        }
                    }
                } else if (requestCode == 3) {
                    if (resultCode == Activity.RESULT_OK) {
                        String json = data.getStringExtra("myAddressJson");
                        Log.e("TAG", json);
                        mWebView.loadUrl("javascript:getAddress(" + JSONObject.quote(json) + ")");
                    }
                } else if (requestCode == 4) {
                    try {
                        if (resultCode == 100) {
                            String userId = data.getStringExtra("userId");
                            String userName = data.getStringExtra("userName");
                            // orgId arrives as an int and is sent as text, becoming "0" when the
                            // extra is absent.
                            String orgId = String.valueOf(data.getIntExtra("orgId", 0));
                            String orgName = data.getStringExtra("orgName");
                            String suppliers = data.getStringExtra("suppliers");
                            JSONObject object = new JSONObject();
                            object.put("userId", userId).put("suppliers", suppliers);
                            object.put("username", userName).put("orgId", orgId).put("orgName", orgName);
                            // The object is serialised and then quoted, so getAppCustomer receives
                            // JSON text to parse, e.g. "{\"userId\":\"7\",...}".
                            mWebView.loadUrl("javascript:getAppCustomer(" + JSONObject.quote(NBSJSONObjectInstrumentation.toString(object)) + ")");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 5) {
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                            JSONObject object = new JSONObject();
                            object.put("province", data.getStringExtra("province"));
                            object.put("city", data.getStringExtra("city"));
                            object.put("district", data.getStringExtra("district"));
                            // The "street" extra is sent under the key "address". lat and lng are
                            // sent as strings under latitude and longitude.
                            object.put("address", data.getStringExtra("street"));
                            object.put("latitude", data.getStringExtra("lat"));
                            object.put("longitude", data.getStringExtra("lng"));
                            mWebView.loadUrl("javascript:fnGetPoint(" + JSONObject.quote(NBSJSONObjectInstrumentation.toString(object)) + ")");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == 6) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The picker is opened with maxChooseCount(1), so only the first selected
                        // path is used.
                        String takePath = XBPhotoPickerActivity.getSelectedPhotos(data).get(0);
                        compressPicture(takePath);
                    } else {
                        // A cancelled pick answers the page's file input with null so it is not
                        // left waiting.
                        clearReceiveCallback();
                    }
                } else if (requestCode == 100) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The progress dialog is shown only for camera captures; both outcomes of
                        // compressPicture call cancelDialog.
                        showDialog(OrderManageActivity.this);
                        compressPicture(mCameraPath);
                    } else {
                        clearReceiveCallback();
                    }
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path so the result for code 100 can still find the photo after
        // recreation.
        outState.putString("mCameraPath", mCameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCameraPath = savedInstanceState.getString("mCameraPath");
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // Passes activity lifecycle changes on to the web view.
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
        // Both web views are destroyed and their fields set to null before the interaction's
        // handler is released and super runs.
        CookieSyncManager.getInstance().stopSync();
        destroyWebView(mWebView);
        mWebView = null;
        destroyWebView(mSupportWebView);
        mSupportWebView = null;
        if (mWebInteraction != null) {
            mWebInteraction.destroyHandler();
        }
        super.onDestroy();
    }

    /**
     * Stops loading, clears the cache including disk files, detaches child views and drops the
     * client before calling destroy. After destroy the view must not be used again.
     */
    private void destroyWebView(com.velvilin.jxbfield.widget.tsbwebview.TBSWebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    public void chooseAlbumAndCamera() {
        // Resets the choice before each menu, so a choice from an earlier menu cannot stop a new
        // cancel from releasing the callback.
        choosePosition = 2;
        String[] menu = {getString(R.string.new_add_client_photo), getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, menu, mToolbarTitleTV, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The position is recorded before dismiss, because dismiss runs onDismiss. A pick
                // of 0 or 1 keeps the callback for the permission flow; position 2 (cancel)
                // releases it there.
                choosePosition = position;
                if (position == 0) {
                    requestAlbumPermission();
                } else if (position == 1) {
                    requestCameraPermission();
                }
                mBottomMenu.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        mBottomMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (choosePosition == 2) {
                    clearReceiveCallback();
                }
            }
        });
    }

    private void requestAlbumPermission() {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code 3 leads to the album branch of permissionSuccess.
        PermissionHelper.requestPermission(this, permissions, this, 3);
    }

    private void requestCameraPermission() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1 leads to the camera branch of permissionSuccess.
        PermissionHelper.requestPermission(this, permissions, this, 1);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Code 2 opens the location screen for result code 5, whose reply onActivityResult sends
        // to fnGetPoint.
        if (requestCode == 2) {  //定位权限
            startActivityForResult(new Intent(this, ClientLocationActivity.class), 5);
        } else if (requestCode == 1) {  //相机权限
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new file name is made for each capture, replacing any earlier mCameraPath.
                    mCameraPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());  //照片路径。

                    IntentUtil.openCamera(OrderManageActivity.this, mCameraPath, 100);
                }
            });
        } else if (requestCode == 3) {  //相册权限
            // One photo at most. The result comes back under code 6.
            XBPhotoPickerActivity.IntentBuilder builder = new XBPhotoPickerActivity.IntentBuilder(this).maxChooseCount(1);
            Intent intent = builder.build();
            startActivityForResult(intent, 6);
        }
    }

    /**
     * 设置地址。
     *
     * @param latitude  纬度。
     * @param longitude 经度。
     * @param address   详细地址。
     */
    public void setLocationPosition(final double latitude, final double longitude, final String address) {
        // Can be called off the UI thread, so the script call is posted to the UI thread. Example:
        // 30.5, 114.3 and "X" send getLocationInfo with the text
        // {"address":"X","point":{"lat":30.5,"lng":114.3}}. A NaN or infinite coordinate makes put
        // throw, and the object is then sent without "point".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject locationJSON = new JSONObject();
                try {
                    locationJSON.put("address", address);
                    JSONObject pointJSON = new JSONObject().put("lat", latitude).put("lng", longitude);
                    locationJSON.put("point", pointJSON);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonString = NBSJSONObjectInstrumentation.toString(locationJSON);
                mWebView.loadUrl("javascript:getLocationInfo(" + JSONObject.quote(jsonString) + ")");
            }
        });
    }

    public void unregisterMapClient() {
        // Does nothing when the interaction was never created.
        if (mWebInteraction != null) {
            mWebInteraction.unregisterMapClient();
        }
    }

    /**
     * 压缩图片
     *
     * @param path 要压缩的图片路径
     */
    private void compressPicture(String path) {
        // An empty path shows a toast and returns without compressing or answering the pending
        // callback.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(this, getString(R.string.new_add_client_not_pic_path));
            return;
        }
        // The compressed copy goes to a new file, so the source image is never overwritten.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(path))  //传人要压缩的图片
                .targetFilePath(picturePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // Deletes the file at mCameraPath, not at path, so a photo picked from the
                        // album stays in place.
                        FileUtil.delFile(mCameraPath);
                        Log.e("picturePath", picturePath);
                        // The path is parsed as is, so the Uri has no scheme and the page receives
                        // the bare file path.
                        Uri uri = Uri.parse(picturePath);
                        // Only one pending callback is answered, old-API first, and it is set to
                        // null afterwards.
                        if (uploadFile != null) {
                            uploadFile.onReceiveValue(uri);
                            uploadFile = null;
                        } else if (uploadFiles != null) {
                            Uri[] uris = new Uri[1];
                            uris[0] = uri;
                            uploadFiles.onReceiveValue(uris);
                            uploadFiles = null;
                            Log.e("picturePath", "上传成功 url=" + uri);
                        }
                        cancelDialog();
                    }

                    @Override
                    public void onError(String e) {
                        // On failure both the capture and any partial output are deleted, and the
                        // page is answered with null.
                        FileUtil.delFile(mCameraPath);
                        FileUtil.delFile(picturePath);
                        cancelDialog();
                        clearReceiveCallback();
                    }
                }).launch();
    }

    /**
     * Answers whichever callback is pending with null, the old-API one first, and clears it so a
     * second call does nothing.
     */
    private void clearReceiveCallback() {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        } else if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key event to tracing, then defers to the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        // Tracing hooks are placed around the super calls in onStart, onRestart and onStop. They
        // do not change the lifecycle.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
