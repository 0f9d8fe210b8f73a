/*
 * Connects JavaScript calls from a Tencent X5 WebView page to native Android actions. Every bridge
 * method except savePic posts a numbered Message carrying its raw string argument to an
 * InteractionHandler. The handler's handleMessage switches on that number to finish or start
 * activities, query or delete local out-storage orders, or reply to the page through
 * loadUrl("javascript:...") with JSON text quoted by jsStringLiteral. The location listener and
 * client are kept between calls and released by unregisterMapClient. destroyHandler clears queued
 * messages and nulls the handler, so it belongs at teardown, after the page stops calling the
 * bridge.
 */
package com.velvilin.jxbfield.webinteraction;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.OrderScanCodeRecordActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.activities.logistics.ScanChooseActivity;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.SharePopupWindow;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScriptInteraction {
    private BaseAppCompatActivity mActivity;
    /**
     * Handler that moves each bridge request onto the thread that built this object;
     * JavascriptInterface methods are not called on the UI thread.
     */
    private InteractionHandler mHandler;
    /**
     * Main page; all javascript callbacks are sent to it, and it is hidden when message 2 loads a
     * URL into mSupportWebView.
     */
    private WebView mWebView;
    private WebView mSupportWebView;
    private View mToolbarTitleTV;
    /**
     * Used only for message 14, whose permission request carries request code 2.
     */
    private PermissionHelper.OnPermissionListener mPermissionListener;
    /**
     * Created lazily on the first location grant and reused on later grants and by
     * unregisterMapClient.
     */
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * Set by each successful locationPosition grant and cleared to null by unregisterMapClient.
     */
    private LocationClient locationClient;

    public WebViewJavaScriptInteraction(BaseAppCompatActivity activity,
                                        WebView webView,
                                        WebView supportWebView,
                                        View toolbarTitleTV,
                                        PermissionHelper.OnPermissionListener permissionListener) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.mSupportWebView = supportWebView;
        this.mToolbarTitleTV = toolbarTitleTV;
        this.mPermissionListener = permissionListener;
        // The no-argument Handler constructor binds to the current thread's Looper, so the
        // constructor must run on a thread that has one, normally the UI thread.
        mHandler = new InteractionHandler();
    }

    /**
     * 返回应用（关闭当前页面）
     */
    @JavascriptInterface
    public void returnApp(String str) {
        // Message 1 finishes the host activity; the argument is ignored.
        sendMsg(1, str);
    }

    /**
     * 点击订单，跳转原生页面，加载网址
     */
    @JavascriptInterface
    public void toBPMDetails(String str) {
        // Message 2 treats the argument as a URL for the support WebView.
        sendMsg(2, str);
    }

    /**
     * 扫码出库
     */
    @JavascriptInterface
    public void sweepToApp(String str) {
        // Message 3 ignores the argument and opens the QR scanner with request code 1.
        sendMsg(3, str);
    }

    /**
     * 扫码记录
     */
    @JavascriptInterface
    public void scanRecord(String str) {
        sendMsg(4, str);
    }

    /**
     * 删除外勤单
     */
    @JavascriptInterface
    public void delInvoice(String str) {
        sendMsg(5, str);
    }

    /**
     * 查询本地是否存在该外勤订单
     */
    @JavascriptInterface
    public void checkSendOrder(String str) {
        sendMsg(6, str);
    }

    /**
     * 扫码，如果没有，则需要走扫码流程，生成外勤订单
     */
    @JavascriptInterface
    public void sweepCode(String str) {
        sendMsg(7, str);
    }

    /**
     * 查询外勤单条码是否已提交
     */
    @JavascriptInterface
    public void noticeApp(String str) {
        sendMsg(8, str);
    }

    /**
     * 开启地图导航
     */
    @JavascriptInterface
    public void openNavigation(String str) {
        sendMsg(9, str);
    }

    /**
     * 分享微信朋友圈
     */
    @JavascriptInterface
    public void shareWx(String str) {
        sendMsg(10, str);
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void savePic(String str) {
        // Runs directly on the bridge thread instead of going through the handler.
        BitmapUtil.savePicture(mActivity, str, 0);
    }

    /**
     * 获取当前位置（经纬度）
     */
    @JavascriptInterface
    public void getLocal(String str) {
        // The argument is ignored; message 11 starts a permission request and then location.
        sendMsg(11, str);
    }

    /**
     * 选择收货地址
     */
    @JavascriptInterface
    public void selectAddress(String str) {
        sendMsg(12, str);
    }

    /**
     * 选择客户
     */
    @JavascriptInterface
    public void selectCustomer(String str) {
        sendMsg(13, str);
    }

    /**
     * Message 14 asks for location and phone-state permissions; the outcome goes to the listener
     * given to the constructor.
     */
    @JavascriptInterface
    public void fnSendPoint(String str) {
        sendMsg(14, str);
    }

    @JavascriptInterface
    public void backHome(String str) {
        // Message 15 does the same as message 1 and finishes the activity.
        sendMsg(15, str);
    }

    @JavascriptInterface
    public void setPIdAndOId(String str) {
        // The argument is ignored; message 16 replies to the page with the stored province and org
        // ids.
        sendMsg(16, str);
    }

    /**
     * obtainMessage takes a pooled Message whose what is msgID; obj carries the raw string, which
     * handleMessage casts back to String.
     */
    private void sendMsg(int msgID, String obj) {
        Message msg = mHandler.obtainMessage(msgID);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * Checks the id before asking the user. Empty input shows a hint, and an id containing '+' or
     * '.' is refused, so "12.5" shows "订单错误12.5". Otherwise a confirmation dialog opens, and the
     * deletion runs only when the user confirms.
     */
    public void hintDelSendOrder(String param) {
        if (TextUtils.isEmpty(param)) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.order_manage_del_send_order_no_id_hint));
            return;
        }
        if (param.contains("+") || param.contains(".")) {
            ToastUtil.show(mActivity, "订单错误" + param);
            return;
        }
        HintDialog.get(mActivity)
                .setContent(R.string.order_manage_del_send_order_hint)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delDBSendOrder(param);
                    }
                })
                .display();
    }

    /**
     * Deletes one local out-storage order in the background: barcodes, then products, then the
     * order row, then the cached barcode directory for that id.
     */
    public void delDBSendOrder(final String waiQinOrderId) {
        new MyAsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog opens before the background work starts and is closed in
                // onPostExecute.
                mActivity.showDialog(mActivity);
            }

            @Override
            protected Integer doInBackground(Void... params) {
                //删除条码
                ScanCodeOutStorageModel.delBarcode(waiQinOrderId);
                //删除产品
                ScanCodeOutStorageModel.delProduct(waiQinOrderId);
                //删除外勤单
                ScanCodeOutStorageModel.delOrder(waiQinOrderId);
                //删除缓存
                FileUtil.delFile(FileDirUtil.barcodeDir(waiQinOrderId));
                // The result is fixed at 0, and onPostExecute shows the success toast once the
                // four steps return.
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                mActivity.cancelDialog();
                ToastUtil.show(mActivity, "删除成功");
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Expects JSON such as {"suborderId":"S1","domId":"d1"}. optString returns "" for a missing
     * key, so a missing suborderId ends at the hint toast. If the page sends malformed JSON, the
     * exception is printed and nothing is returned to the page.
     */
    public void checkCreateSendOrder(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                ToastUtil.show(mActivity, mActivity.getString(R.string.order_manage_lack_order_id_hint));
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            String suborderId = jsonObject.optString("suborderId");
            String domId = jsonObject.optString("domId");
            if (TextUtils.isEmpty(suborderId)) {
                ToastUtil.show(mActivity, mActivity.getString(R.string.order_manage_lack_order_id_hint));
                return;
            }
            OutStorageOrderBean orderInDBByParam = ScanCodeOutStorageModel.orderSingle(suborderId);
            JSONObject object = new JSONObject();
            object.put("domId", domId);
            // For example, an order S1 found locally gives {"domId":"d1","isSendOrder":true};
            // domId is echoed so the page can match the reply to its element.
            if (orderInDBByParam != null) {
                object.put("isSendOrder", true);
            } else {
                object.put("isSendOrder", false);
            }
            // The JS function receives the JSON as one quoted string argument, not as an object
            // literal.
            mWebView.loadUrl("javascript:isSendOrder(" + jsStringLiteral(object.toString()) + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the order_sn key. A local order that is not yet submitted reopens the scan screen. A
     * submitted order only shows a toast. With no local order, the raw JSON goes to
     * ScanChooseActivity under "scanData" with request code 2.
     */
    public void createOrderAndScanCode(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String orderSn = jsonObject.optString("order_sn");
            OutStorageOrderBean orderInDBByParam = ScanCodeOutStorageModel.orderSingle(orderSn);
            Intent intent;
            if (orderInDBByParam != null) {
                boolean isSubmitBarcode = orderInDBByParam.getIsSubmitBarcode();
                if (!isSubmitBarcode) {
                    ScanCodeOutStorageActivity.startActivity(mActivity, orderSn, orderInDBByParam.getCreateType(), 2);
                } else {
                    ToastUtil.show(mActivity, "该订单条码已提交，不能再次扫码。");
                }
            } else {
                intent = new Intent(mActivity, ScanChooseActivity.class);
                intent.putExtra("scanData", json);
                mActivity.startActivityForResult(intent, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page whether barcodes for suborderId may count as submitted. A local order that is
     * not yet submitted gives false and a toast. A submitted local order gives true, and its order
     * row is removed with delOrder alone, unlike delDBSendOrder. No local order gives true.
     */
    public void submitBarcode(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                ToastUtil.show(mActivity, mActivity.getString(R.string.order_manage_lack_order_id_hint));
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            String suborderId = jsonObject.optString("suborderId");
            String domId = jsonObject.optString("domId");
            if (TextUtils.isEmpty(suborderId)) {
                ToastUtil.show(mActivity, mActivity.getString(R.string.order_manage_lack_order_id_hint));
                return;
            }
            OutStorageOrderBean orderInDBByParam = ScanCodeOutStorageModel.orderSingle(suborderId);
            if (orderInDBByParam != null) {
                boolean isSubmitBarcode = orderInDBByParam.getIsSubmitBarcode();
                if (!isSubmitBarcode) {
                    returnSubmitBarcode(domId, false);
                    ToastUtil.show(mActivity, mActivity.getString(R.string.distillery_order_detail_submit_barcode_hint));
                } else {
                    returnSubmitBarcode(domId, true);
                    ScanCodeOutStorageModel.delOrder(suborderId);
                }
            } else {
                returnSubmitBarcode(domId, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins latitude first, so lat "30.5" and lng "114.3" become "30.5,114.3". Every exception,
     * not only JSONException, is printed and ignored.
     */
    public void mapNavigation(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String lat = jsonObject.optString("lat");
            String lng = jsonObject.optString("lng");
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                ToastUtil.show(mActivity, "没有坐标，不能导航");
                return;
            }
            String latlng = lat + "," + lng;
            MapNavigationUtil.selectNavigationMap(mActivity, latlng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is used unchanged as the image URL; the popup uses share type 3 and is anchored
     * to the main WebView.
     */
    public void sharedFriendCircle(String imgUrl) {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(mActivity);
        sharePopupWindow.setShareType(3);
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setImageUrl(imgUrl);
        sharePopupWindow.setShareContent(shareContentBean);
        sharePopupWindow.show(mWebView);
    }

    /**
     * Asks for coarse and fine location and phone state with request code 1. On a grant it reuses
     * or creates the listener and starts a location client, keeping it so unregisterMapClient can
     * stop it. On a refusal it shows a toast.
     */
    public void locationPosition() {
        // 请求定位权限
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
        PermissionHelper.requestPermission(mActivity, permissions, new PermissionHelper.OnPermissionListener() {
            @Override
            public void permissionSuccess(int requestCode) {
                if (scanCodePromotionBDLocationListener == null) {
                    scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                }
                scanCodePromotionBDLocationListener.setData(mActivity, 1);
                locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(),
                        0,
                        scanCodePromotionBDLocationListener);
            }

            @Override
            public void permissionFail(int requestCode) {
                ToastUtil.show("请先开启定位权限");
            }
        }, 1);
    }

    /**
     * Dispatches on the numbers set by the bridge methods. Activity results return to the host
     * activity's onActivityResult under request codes 1 (QR scan), 2 (scan choice), 3 (address)
     * and 4 (customer).
     */
    public class InteractionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The cast holds because sendMsg is the only sender and always stores a String.
            String data = (String) msg.obj;
            switch (what) {
                case 1:// 返回应用
                    mActivity.finish();
                    break;
                case 2:// 点击订单，跳转原生页面，加载网址
                    mSupportWebView.loadUrl(data);
                    // Hiding the main page leaves the support WebView, loaded just above, in view.
                    mWebView.setVisibility(View.GONE);
                    break;
                case 3:// 扫码出库
                    Intent intent = new Intent(mActivity, OpenScanQRActivity.class);
                    mActivity.startActivityForResult(intent, 1);
                    break;
                case 4:
                    // An empty order id ends handling silently, with no record screen.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    Intent intentRecord = new Intent(mActivity, OrderScanCodeRecordActivity.class);
                    intentRecord.putExtra("orderId", data);
                    mActivity.startActivity(intentRecord);
                    break;
                case 5:
                    hintDelSendOrder(data);
                    break;
                case 6:
                    checkCreateSendOrder(data);
                    break;
                case 7:
                    createOrderAndScanCode(data);
                    break;
                case 8:
                    submitBarcode(data);
                    break;
                case 9:
                    mapNavigation(data);
                    break;
                case 10:
                    sharedFriendCircle(data);
                    break;
                case 11:
                    locationPosition();
                    break;
                case 12:
                    chooseReceiveAddress(data);
                    break;
                case 13://选择客户渠道
                    Intent intentCustomer = new Intent(mActivity, OrgFrameworkActivity.class);
                    intentCustomer.putExtra(Constant.EXTRA_ENTER_FLAG, OrgFrameworkActivity.EXTRA_OWE_MONEY);
                    mActivity.startActivityForResult(intentCustomer, 4);
                    break;
                case 14:
                    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
                    // Unlike locationPosition, the outcome of this request goes to the listener
                    // passed in the constructor, not to an inline listener.
                    PermissionHelper.requestPermission(mActivity, permissions, mPermissionListener, 2);
                    break;
                case 15:
                    mActivity.finish();
                    break;
                case 16:
                    getProvince();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes merchantId as clientId. merchantType 2 sets enterFlag 5; any other value, including a
     * missing key (optInt gives 0), sets 6. The address screen starts with request code 3.
     */
    private void chooseReceiveAddress(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Intent intent = new Intent(mActivity, MyAddressActivity.class);
            intent.putExtra("clientId", jsonObject.optString("merchantId"));
            if (jsonObject.optInt("merchantType") == 2) {
                intent.putExtra("enterFlag", 5);
            } else {
                intent.putExtra("enterFlag", 6);
            }
            mActivity.startActivityForResult(intent, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The JSONException is passed to callers; submitBarcode catches it.
     */
    private void returnSubmitBarcode(String domId, boolean isSubmitBarcode) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("domId", domId).put("isSubmitBarcode", isSubmitBarcode);
        mWebView.loadUrl("javascript:isSubmitBarcode(" + jsStringLiteral(object.toString()) + ")");
    }

    private static String jsStringLiteral(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    private void getProvince() {
        JSONObject object = new JSONObject();
        try {
            // Reads province and org ids from UserInfoUtil and replies through the page's
            // getPIdAndOId function.
            object.put("provinceId", UserInfoUtil.getProvinceId()).put("orgId", UserInfoUtil.getOrgId());
            mWebView.loadUrl("javascript:getPIdAndOId(" + jsStringLiteral(object.toString()) + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unregisterMapClient() {
        // The listener is unregistered before the client stops, and the client is nulled so a
        // second call does nothing; the listener object is kept for reuse.
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    public void destroyHandler() {
        // A null token removes every pending message and callback, so bridge requests still in the
        // queue do not run after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
