/*
 * Shows a web page in a TBS web view under a toolbar, choosing the title, the URL to load and any
 * extra behaviour from the integer enter flag in the launching Intent. Flag 3 (company news) adds
 * a stats bar: a detail request fills the read and like counts and then reloads the page with a
 * rebuilt banner URL, a statistics request records the view, the like checkbox posts each change
 * and undoes it on failure, and, with the points permission, a 30-second timer claims points.
 * Network replies come back through OkHttpCallback objects, and the flag in DynamicDetailCallback
 * tells detail (1), view (2) and like (3) replies apart. Pages can call back through a JavaScript
 * object named "Android" to open a share popup or save a picture.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.companydynamic.CompanyDynamicActivity;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.SharePopupWindow;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.URLUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;
import com.velvilin.jxbfield.widget.tsbwebview.WebViewChromeClient;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 网页视图
 */
public class WebActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.tbs_web_view)
    TBSWebView mWebView;
    @BindView(R.id.dynamic_detail_navigator_rl)
    RelativeLayout mNavigatorRlayout;
    @BindView(R.id.dynamic_detail_read_tv)
    TextView mReadCountTV;
    @BindView(R.id.dynamic_detail_praise_cb)
    CheckBox mPraiseCountCB;

    /**
     * Defaults to 1 when the Intent has no flag; 2 and 3 get their own title and loading, and
     * every other value takes the default branches.
     */
    private int mEnterFlag;/** 进入途径标记位  **/
    /**
     * Replaced by the rebuilt banner URL once a detail reply arrives.
     */
    private String mURL;    /** 网页加载链接地址   **/

    /**
     * News id from the Intent, sent with detail, statistics and points requests; 0 when the extra
     * is absent.
     */
    private int mDynamicId;
    /**
     * Local copy of the like count shown on the checkbox; set from thumbUserNum, changed by one on
     * each tap and moved back when a like request fails.
     */
    private int mPraiseCount;
    /**
     * When true, the more button opens the company news list before this screen closes.
     */
    private boolean isHomeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instrumentation calls here and in the other lifecycle methods mark the start and end
        // of each callback for the monitoring agent.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        //获取传入参数
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);
        // The url extra may be null; flag 2 and the default branch pass it to loadUrl as it is,
        // while flag 3 skips loading when it is empty.
        mURL = getIntent().getStringExtra("url");
        //设置标题
        switch (mEnterFlag){
            // This switch only sets the title and, for flag 3, starts requests; page loading for
            // flags other than 3 happens in the second switch below.
            default:
                mToolbarTitleTV.setText(getText(R.string.recycler_view_footer_loading));
                break;
            case 2:
                mToolbarTitleTV.setText(R.string.person_center_userprivate_serviceprotocol);
                break;
            case 3:
                //从首页-》最新动态进入
                mDynamicId = getIntent().getIntExtra("dynamicId", 0);
                isHomeBanner = getIntent().getBooleanExtra("isHomeBanner",false);
                // Type 2 loads the given url directly; any other value fetches the detail, whose
                // reply loads a rebuilt banner URL.
                int type = getIntent().getIntExtra("type", 1);
                String url = getIntent().getStringExtra("url");
                mToolbarTitleTV.setText("公司动态");
                if(type == 2) {
                    // For flag 3 the second switch also loads this url again, with userId and
                    // source appended, when it is not empty.
                    mWebView.loadUrl(url);
                } else {
                    requestDynamicDetail();
                }
                // Type 1 records a view; its reply comes back with flag 2, which the callback does
                // not act on.
                requestPraise(1);

                // Only users with the points permission get the timer: after 30 s on the page, in
                // 1 s ticks, onFinish claims points, and onDestroy cancels it so leaving earlier
                // claims nothing.
                if(UserInfoUtil.isHaveFunction(Constant.INTEGRAL_PERMISSION)) {
                    timer=new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long l) {
                            Log.e("onTick","result=="+l);
                        }
                        @Override
                        public void onFinish() {
                            getIntegral();
                        }
                    }.start();
                }

                break;
        }
        // Title updates from the page arrive through WVChromeClient.
        mWebView.setOnWebViewListener(new WVChromeClient());

        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Exposes WebViewJavaScriptFunction to page scripts as the object Android.
        mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(),"Android");
        // The default label falls through to case 2, so every flag except 3 loads the raw url.
        switch (mEnterFlag){
            default:
            case 2:
                mWebView.loadUrl(mURL);
                break;
            case 3:
                if (!TextUtils.isEmpty(mURL)) {
                    // Appends with & when the url already has a query, otherwise starts one with
                    // ?; for example page?a=1 becomes page?a=1&userId=<id>&source=app.
                    mWebView.loadUrl(mURL + (mURL.contains("?") ? "&" : "?") + "userId=" + UserInfoUtil.getUserId() + "&source=app");
                }
                break;
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Created only for flag 3 with the points permission, so it may stay null.
     */
    private CountDownTimer timer;

    @OnClick({R.id.toolbar_back_ib, R.id.dynamic_detail_praise_cb, R.id.dynamic_detail_more_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                finish();
                break;
            case R.id.dynamic_detail_praise_cb:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state: with count 5 and the box unchecked, a tap gives checked and
                // 6, then a like request with status true.
                if (mPraiseCountCB.isChecked()) {
                    mPraiseCount++;
                } else {
                    mPraiseCount--;
                }
                mPraiseCountCB.setText(mPraiseCount + "");
                // Type 2 replies arrive with flag 3, whose failure handler undoes this change.
                requestPraise(2);
                break;
            case R.id.dynamic_detail_more_tv:
                // The screen closes either way; only a banner entry first opens the news list.
                if (isHomeBanner) {
                    startActivity(new Intent(this, CompanyDynamicActivity.class));
                }
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The web view is paused and resumed together with the activity.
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
        super.onDestroy();
        // Nulling mWebView lets late detail replies see that it is gone, since
        // DynamicDetailCallback checks it before loading.
        if(mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        // Cancelling stops onFinish from claiming points after the screen has closed.
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * Methods reached from page JavaScript through the Android object.
     */
    class WebViewJavaScriptFunction {

        @JavascriptInterface
        public void shareBanner(String params) {
            // JavaScript bridge calls are not made on the UI thread, so the popup is built inside
            // runOnUiThread.
            WebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Missing keys become empty strings through optString; malformed JSON only
                        // prints a stack trace and no popup appears.
                        JSONObject json = NBSJSONObjectInstrumentation.init(params);
                        String url = json.optString("link");
                        String title = json.optString("title");
                        String content = json.optString("desc");
                        String imgUrl = json.optString("img");
                        //最新动态分享
                        SharePopupWindow mSharePopupWindow = new SharePopupWindow(WebActivity.this);
                        mSharePopupWindow.setShareType(2);
                        ShareContentBean shareContentBean = new ShareContentBean();
                        shareContentBean.setTitle(title);
                        shareContentBean.setContent(content);
                        shareContentBean.setImageUrl(imgUrl);
                        shareContentBean.setWebUrl(url);
                        mSharePopupWindow.setShareContent(shareContentBean);
                        mSharePopupWindow.show(mWebView);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


         @JavascriptInterface
        public void savePic(String string) {
            // Hands the page's string straight to BitmapUtil.savePicture with the argument 1.
            BitmapUtil.savePicture(WebActivity.this, string, 1);
        }


    }

    /**
     *  首页，最新动态详情获取
     */
    private void requestDynamicDetail(){
        // The reply is handled as flag 1, which fills the counts, shows the stats bar and reloads
        // the page.
        Map<String, Object> params = new HashMap<>();
        params.put("id", mDynamicId);
        params.put("flag", 2);
        params.put("userId", UserInfoUtil.getUserId());
        // 请求最新动态数据
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/corpChat/information/getInformationInfo", params, new DynamicDetailCallback(1));
    }

    /**
     *  获取积分
     */
    private void getIntegral(){
        // A JSONException while filling the body is only printed; the request is still sent with
        // whatever fields were added.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("provinceId",UserInfoUtil.getProvinceId());
            jsonObject.put("provinceName",UserInfoUtil.getProvinceName());
            jsonObject.put("userId",UserInfoUtil.getUserId());
            jsonObject.put("userName",UserInfoUtil.getUserName());
            jsonObject.put("newsId",mDynamicId+"");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/integral/news/pointsSave", NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WebActivity.this;
            }

            @Override
            public void onSuccess(String result, String message) {
                // A toast appears only when the reply is non-empty and parses to a nonzero number:
                // "0" shows nothing, while "5" announces 5 points gained.
                if(!FieldUtil.isTextEmpty(result)&&Double.parseDouble(result)!=0){
                    ToastUtil.ToastViewShow(WebActivity.this,"恭喜你！查看公司动态信息获得积分+"+result+"！");
                }
            }
        });
    }

     /**
     * 点赞，浏览次数统计
     */
    private void requestPraise(int type) {
        // Type 1 counts a view and type 2 sends a like change whose status comes from the
        // checkbox; the callback flag is type + 1, so 2 for views and 3 for likes.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", mDynamicId);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("type", type);
            if(type == 2) {
                jsonObject.put("status", mPraiseCountCB.isChecked());
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/corpChat/information/statistics", NBSJSONObjectInstrumentation.toString(jsonObject), new DynamicDetailCallback(type + 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The flag picks how a reply is handled: 1 for detail, 2 for a view count, 3 for a like.
     */
    class DynamicDetailCallback extends OkHttpCallback {

        private int flag;

        public DynamicDetailCallback(int flag) {
            this.flag = flag;
        }

        @Override
        public Activity getActivity() {
            return WebActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            // Only a failed like on a news page is rolled back: checked with 6 goes back to 5 and
            // unchecked, the state before the tap.
            if (mEnterFlag == 3 && flag == 3) {
                //动态点赞失败，回滚数据
                if (mPraiseCountCB.isChecked()) {
                    mPraiseCount = mPraiseCount - 1;
                } else {
                    mPraiseCount = mPraiseCount + 1;
                }
                mPraiseCountCB.setText(mPraiseCount + "");
                mPraiseCountCB.setChecked(!mPraiseCountCB.isChecked());
            }
        }

        /**
         * 请求成功
         *
         * @param result
         */
        @Override
        public void onSuccess(String result, String time) {
            // Only detail replies are parsed; a successful view or like needs no UI change.
            if (flag == 1) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    //最新动态统计
                    int browseNum = jsonObject.optInt("browseNum");
                    mPraiseCount = jsonObject.optInt("thumbUserNum");
                    mReadCountTV.setText(browseNum + "");
                    mPraiseCountCB.setText(mPraiseCount + "");
                    mPraiseCountCB.setChecked(jsonObject.optBoolean("isThumb"));

                    //显示导航栏
                    mNavigatorRlayout.setVisibility(View.VISIBLE);
                    //重新构建Banner链接
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", mDynamicId);
                    map.put("token", UserInfoUtil.getToken());
                    map.put("userId", UserInfoUtil.getUserId());
                    // Rebuilds the page URL from HOME_BANNER_URL with id, token and userId,
                    // replacing the URL loaded in onCreate.
                    mURL = URLUtil.formatUrl(URLConstant.HOME_BANNER_URL, map);
                    // mWebView is null after onDestroy, so a late reply loads nothing.
                    if (mWebView != null && !TextUtils.isEmpty(mURL)) {
                        mWebView.loadUrl(mURL);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class WVChromeClient extends WebViewChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(s)) {
                //标题不为空，且不是从最新动态或服务协议进入时，显示网页标题
                if(mEnterFlag!= 3 && mEnterFlag != 2) {
                    mToolbarTitleTV.setText(s);
                }
            }
        }

        @Override
        public void onProgressChange(WebView webView, int i) {
            super.onProgressChange(webView, i);
        }

        @Override
        public void onPageFinish(WebView webView, String s) {
            super.onPageFinish(webView, s);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the instrumentation agent before normal handling.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Trace unit field for the monitoring agent; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
}
