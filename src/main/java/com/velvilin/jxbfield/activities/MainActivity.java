/*
 * Builds the app's main screen: a four-tab pager with a toolbar whose buttons depend on the user's
 * function permissions, plus background requests that run once the screen is created. onCreate
 * binds the views, reads the saved workbench preference, builds the tabs, asks for location and
 * phone permissions, then fetches function permissions and the latest app version. The version
 * reply either opens an update dialog or goes on to the birthday and anniversary check. Choosing
 * update leads through a storage-permission grant to a download service, whose progress broadcasts
 * come back to the inner receiver. Unread push messages are fetched on EventBus events and after
 * the message list closes; the count drives the toolbar badge and the list feeds the home
 * fragment.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.badge.AnniversaryActivity;
import com.velvilin.jxbfield.activities.badge.BirthDayActivity;
import com.velvilin.jxbfield.activities.base.BaseFunctionMenu;
import com.velvilin.jxbfield.adapter.pageradapter.MainTabPageAdapter;
import com.velvilin.jxbfield.beans.HomeMsgPushBeanNew;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.main.FunctionFragment;
import com.velvilin.jxbfield.fragments.main.HomeFragment;
import com.velvilin.jxbfield.fragments.main.MeFragment;
import com.velvilin.jxbfield.fragments.main.StatementFragment;
import com.velvilin.jxbfield.fragments.main.WorkbenchFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.service.ActionLocationService;
import com.velvilin.jxbfield.service.DownloadService;
import com.velvilin.jxbfield.txpush.PushMessageClassifyActivity;
import com.velvilin.jxbfield.ui.dialog.NewVersionDialog;
import com.velvilin.jxbfield.ui.popup.WorkBenchPopWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MainActivity extends BaseAppCompatActivity implements BaseFunctionMenu {

    /**
     * Views from here on are filled in by ButterKnife.bind in onCreate, so none of them can be
     * used before that call.
     */
    @BindView(R.id.main_vp)
    CustomViewPager mViewPager;
    @BindView(R.id.main_home_rb)
    RadioButton mHomeRB;
    @BindView(R.id.main_function_rb)
    RadioButton mFunctionRB;
    @BindView(R.id.main_statement_rb)
    RadioButton mStatementRB;
    @BindView(R.id.main_company_we_chat_rb)
    RadioButton mCompanyWeChatRB;
    @BindView(R.id.main_download_layout)
    LinearLayout mDownloadLayout;
    @BindView(R.id.progress_tv)
    TextView mDownloadHintTV;
    @BindView(R.id.compress_upload_progress_pb)
    ProgressBar mProgressBar;

    /**
     * Radio buttons in tab order; index i here matches key i in mFragmentsList and page i in the
     * pager.
     */
    private List<RadioButton> mNavigationList = new ArrayList<>();
    /**
     * Maps Integer positions 0 to 3 to fragments. Position 0 holds either the home or the
     * workbench fragment, and switchWorkbench replaces it in place.
     */
    private LinkedHashMap mFragmentsList = new LinkedHashMap();
    private MainTabPageAdapter mPagerAdapter;
    private HomeFragment mHomeFragment;
    private WorkbenchFragment mWorkbenchFragment;
    private FunctionFragment mFunctionFragment;
    private StatementFragment mStatementFragment;
    private MeFragment mMeFragment;
    /**
     * Index of the selected tab. It is saved in onSaveInstanceState and restored in
     * onRestoreInstanceState, and several toolbar actions branch on it.
     */
    private int mPagerIndex = 0;
    private NewVersionDialog mVersionDialog;
    /**
     * Download address from the version reply. It is passed to DownloadService once the storage
     * permission (request 102) is granted.
     */
    private String mApkUrl;
    /**
     * True when the workbench fragment fills tab 0. It is read from the "switchWorkBench"
     * preference in onCreate and flipped by switchWorkbench.
     */
    private boolean isWorkBench;
    @BindView(R.id.toolbar_left_rl)
    FrameLayout mToolbarLeftRLayout;
    @BindView(R.id.main_ll)
    LinearLayout mainLinear;
    @BindView(R.id.switch_tv)
    TextView mSwitchTv;
    @BindView(R.id.other_function_tv)
    TextView mOtherFunctionTv;
    /**
     * Created and registered only after the storage permission for the update is granted, so it
     * stays null otherwise and onDestroy checks for that.
     */
    private AppDownloadReceiver mAppDownloadReceiver;
    /**
     * Path of the downloaded package, taken from the receiver's completion broadcast and used
     * again when request 1000 returns.
     */
    private String mLocalSaveAppPath;
    @BindView(R.id.weekly_and_month_report_tv)
    TextView mWeeklyAndMonthReportTv;
    @BindView(R.id.item_unread_count_hint_tv)
    TextView mPopView;
    // 收到的推送消息集合
    private ArrayList<HomeMsgPushBeanNew> mMsgPushListNew;
    // 标题
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    // 标题栏布局
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolBarTitleRl;
    //返回箭头
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_right_ib)
    ImageButton mToolbarRightIB;

    @BindView(R.id.toolbar_msg_hint_iv)
    ImageView mToolbarMsgHintIV;
    /**
     * Reset to 0 at the start of every push-message fetch and then set from the server's count, so
     * it never carries over between fetches.
     */
    private int unReadMessageNum = 0;

    /**
     * Set when the user opens the message list from the toolbar. While true, fetched messages are
     * not added to the list or passed to the home fragment, and the return from that screen
     * triggers a badge refresh. Nothing in this class sets it back to false.
     */
    private boolean isCheckUnreadMessage = false;

    /**
     * Request code that onActivityResult checks to handle results coming back from the
     * person-center screen.
     */
    public static final int PERSON_CENTER = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the matching end call is the last step of this
        // method, so the trace covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before ButterKnife.bind, because binding looks the
        // annotated views up in it.
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // Starts the analytics SDK and tags performance reports with the current user id before
        // any tracked event can fire.
        ZhugeSDK.getInstance().init(getApplicationContext());
        NBSAppAgent.setUserIdentifier(UserInfoUtil.getUserId());
        mToolbarBackIB.setVisibility(View.GONE);
        mToolbarTitleTV.setText(R.string.app_name);
        // With EventBus registered here, receivePushMessage runs on the main thread for posted
        // String events and for the latest sticky one.
        EventBus.getDefault().register(this);

        // Read before initNavigation and initView, because both choose their content from this
        // flag.
        isWorkBench = SharedPrefsUtil.getBoolean(this, "switchWorkBench", "switchWorkBench");
        //判断是否有扫码功能
        if (UserInfoUtil.isHaveFunction(Constant.LOGISTIC_RECORD_PERMISSION)) {
            mToolbarRightIB.setImageResource(R.mipmap.ic_home_fragment_qr_scan);
            mToolbarRightIB.setVisibility(View.VISIBLE);
        }

        //是否有周报月报
        if (UserInfoUtil.isHaveFunction(Constant.MARKETING_REPRESEENTATIVE)) {
            mWeeklyAndMonthReportTv.setVisibility(View.VISIBLE);
        }

        //是否有切换功能和其他业务操作
        if (UserInfoUtil.isHaveFunction(Constant.WORKBENCH_PERMISSION)) {
            mSwitchTv.setVisibility(View.VISIBLE);
        }

        //判断是否有消息功能
        if (!UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            mToolbarLeftRLayout.setVisibility(View.VISIBLE);
        }

        // Order matters: the tabs must exist before the permission callbacks or the version reply
        // touch the fragments. The location request uses code 100, which permissionSuccess
        // handles.
        initNavigation();

        initView();

        //判断定位权限
        PermissionHelper.requestPermission(MainActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_PHONE_STATE"}, this, 100);
        //请求权限
        requestFunctionPermission();

        //检查版本
        checkNewVersion();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Creates all five fragments up front, so the home and workbench fragments both survive later
     * switches and switchWorkbench only has to swap the map entry at key 0.
     */
    private void initNavigation() {
        mHomeFragment = new HomeFragment();
        mWorkbenchFragment = new WorkbenchFragment();
        mFunctionFragment = new FunctionFragment();
        mStatementFragment = new StatementFragment();
        mMeFragment = new MeFragment();
        mNavigationList.add(mHomeRB);
        mNavigationList.add(mFunctionRB);
        mNavigationList.add(mStatementRB);
        mNavigationList.add(mCompanyWeChatRB);
        // Position 0 shows the workbench when the saved preference is true and the home page
        // otherwise.
        mFragmentsList.put(0, isWorkBench ? mWorkbenchFragment : mHomeFragment);
        mFragmentsList.put(1, mFunctionFragment);
        mFragmentsList.put(2, mStatementFragment);
        mFragmentsList.put(3, mMeFragment);
        // The adapter receives the map through setData. Reassigning an entry and calling setData
        // again is how the first page gets replaced.
        mPagerAdapter = new MainTabPageAdapter(getSupportFragmentManager(), 0);
        mPagerAdapter.setData(mFragmentsList);
        // Pages change here only through setCurrentItem from checkedNavigationItem, driven by the
        // radio buttons.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setNoScroll(true);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Matches the switch button's image and the other-functions button to the saved mode. In
     * onCreate this visibility is set without checking the workbench permission.
     */
    private void initView() {
        mSwitchTv.setBackgroundResource(isWorkBench ? R.mipmap.ic_home_and_workbench_switch : R.mipmap.ic_home_and_workbench_experience);
        mOtherFunctionTv.setVisibility(isWorkBench ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only the tab index is kept; the fragments and the toolbar state are rebuilt from it by
     * checkedNavigationItem on restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPagerIndex", mPagerIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState. A missing key gives 0, which selects the
        // first tab.
        mPagerIndex = savedInstanceState.getInt("mPagerIndex");
        checkedNavigationItem(mPagerIndex);
    }

    /**
     * One handler for every bound click. toolbar_title_tv is bound too but lands in the default
     * branch, so clicking it does nothing.
     */
    @OnClick({
            R.id.main_home_rb, R.id.main_function_rb,
            R.id.main_statement_rb, R.id.main_company_we_chat_rb,
            R.id.toolbar_right_ib, R.id.switch_tv,
            R.id.other_function_tv, R.id.weekly_and_month_report_tv,
            R.id.toolbar_left_rl, R.id.toolbar_title_tv
    })
    public void onClick(View v) {
        // The enter and exit calls bracket the switch, so each click is reported once to the
        // tracing agent.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Tabs 0 and 1 use a white status bar with dark icons and keep the toolbar with a
            // title. Tabs 2 and 3 switch to a blue status bar, clear the light flag and hide the
            // toolbar entirely.
            case R.id.main_home_rb:
                getWindow().setStatusBarColor(getResources().getColor(R.color.white_color));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mToolbarTitleTV.setText(R.string.app_name);
                mToolBarTitleRl.setVisibility(View.VISIBLE);
                mToolbarBackIB.setVisibility(View.GONE);
                checkedNavigationItem(0);
                break;
            case R.id.main_function_rb:
                getWindow().setStatusBarColor(getResources().getColor(R.color.white_color));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                mToolbarTitleTV.setText(R.string.main_function);
                mToolBarTitleRl.setVisibility(View.VISIBLE);
                mToolbarBackIB.setVisibility(View.GONE);
                checkedNavigationItem(1);
                break;
            case R.id.main_statement_rb:
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                mToolBarTitleRl.setVisibility(View.GONE);
                checkedNavigationItem(2);
                break;
            case R.id.main_company_we_chat_rb:
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_color));
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                mToolBarTitleRl.setVisibility(View.GONE);
                checkedNavigationItem(3);
                break;
            // The same toolbar button does two jobs. On tab 0 it asks for the camera, and the
            // grant under code 101 opens the QR scanner. On any other tab it opens the address
            // book.
            case R.id.toolbar_right_ib:
                if (mPagerIndex == 0) {
                    PermissionHelper.requestPermission(MainActivity.this, new String[]{"android.permission.CAMERA"}, this, 101);
                } else {
                    startActivity(new Intent(MainActivity.this,AddressBookActivity.class));
                }
                break;
            case R.id.switch_tv:
                switchWorkbench();
                break;
            case R.id.other_function_tv:
                WorkBenchPopWindow popWindow = new WorkBenchPopWindow(MainActivity.this);
                popWindow.show(mOtherFunctionTv);
                popWindow.setClippingEnabled(false);
                popWindow.update();
                break;
            // Sends the Flutter screen a route made of the page name, a question mark and a JSON
            // object whose "type" is "1", for example day_weekday_paper?{"type":"1"}.
            case R.id.weekly_and_month_report_tv:
                JSONObject object = new JSONObject();
                object.put("type","1");
                FlutterChannelActivity.startFlutterActivity(MainActivity.this,"day_weekday_paper?"+object.toString(),"");
                break;
            // Setting the flag before opening the list means the fetch that runs on return with
            // request code 1001 only updates the badge and leaves the home fragment's list alone.
            case R.id.toolbar_left_rl:
                isCheckUnreadMessage = true;
                // 跳转到推送列表页面
                Intent intent = new Intent(MainActivity.this, PushMessageClassifyActivity.class);
                startActivityForResult(intent, 1001);  // 加上返回码
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Toggles between the home page and the workbench on tab 0 and saves the choice so the next
     * onCreate starts in the same mode.
     */
    private void switchWorkbench() {
        // The flag is re-read from preferences rather than trusted from memory, so the toggle
        // always starts from the stored value.
        isWorkBench = SharedPrefsUtil.getBoolean(this, "switchWorkBench", "switchWorkBench");
        if (isWorkBench) {
            isWorkBench = false;
            SharedPrefsUtil.set("switchWorkBench", "switchWorkBench", false);
            mSwitchTv.setBackgroundResource(R.mipmap.ic_home_and_workbench_experience);
            //设置首页显示
            mFragmentsList.put(0, mHomeFragment);
            mOtherFunctionTv.setVisibility(View.GONE);
        } else {
            isWorkBench = true;
            // Only switching to the workbench is reported as an analytics event; switching back is
            // not.
            ZhuGeUtil.trackEvent(this, Constant.buryNames[12]);
            SharedPrefsUtil.set("switchWorkBench", "switchWorkBench", isWorkBench);
            //设置首页显示
            mSwitchTv.setBackgroundResource(R.mipmap.ic_home_and_workbench_switch);
            mFragmentsList.put(0, mWorkbenchFragment);
            // The other-functions button appears only with the workbench permission, although the
            // switch itself is allowed without it.
            if (UserInfoUtil.isHaveFunction(Constant.WORKBENCH_PERMISSION)) {
                mOtherFunctionTv.setVisibility(View.VISIBLE);
            }
        }
        // setData, then isSwitch(true), then notifyDataSetChanged: the adapter needs the new map
        // and the switch flag before it is told to reload, so page 0 gets rebuilt with the other
        // fragment.
        mPagerAdapter.setData(mFragmentsList);
        mPagerAdapter.isSwitch(true);
        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Central tab selector used by the radio buttons and by state restore. It sets mPagerIndex,
     * reapplies the toolbar buttons and then moves the pager.
     */
    private void checkedNavigationItem(int index) {
        mPagerIndex = index;
        //获取功能权限
        if (mPagerIndex == 0) {
            // This visibility is overwritten a few lines below by the international-permission
            // check, so on tab 0 the message button's final state depends only on that check.
            mToolbarLeftRLayout.setVisibility(View.VISIBLE);
            if (UserInfoUtil.isHaveFunction(Constant.LOGISTIC_RECORD_PERMISSION)) {
                mToolbarRightIB.setVisibility(View.VISIBLE);
            } else {
                mToolbarRightIB.setVisibility(View.GONE);
            }

            //判断是否有消息功能
            if (!UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                mToolbarLeftRLayout.setVisibility(View.VISIBLE);
            } else {
                mToolbarLeftRLayout.setVisibility(View.GONE);
            }

            //是否有周报月报
            if (UserInfoUtil.isHaveFunction(Constant.MARKETING_REPRESEENTATIVE)){
                mWeeklyAndMonthReportTv.setVisibility(View.VISIBLE);
            }else{
                mWeeklyAndMonthReportTv.setVisibility(View.GONE);
            }

            //是否有切换功能和其他业务操作
            if (UserInfoUtil.isHaveFunction(Constant.WORKBENCH_PERMISSION)) {
                // When the workbench is showing, returning to tab 0 also refreshes it.
                mSwitchTv.setVisibility(View.VISIBLE);
                if (isWorkBench) {
                    mOtherFunctionTv.setVisibility(View.VISIBLE);
                    mWorkbenchFragment.onRefresh();
                }
            } else {
                mSwitchTv.setVisibility(View.GONE);
            }
        } else {
            // Every tab except the first hides all toolbar extras, whatever permissions the user
            // has.
            mToolbarLeftRLayout.setVisibility(View.GONE);
            mToolbarRightIB.setVisibility(View.GONE);
            mWeeklyAndMonthReportTv.setVisibility(View.GONE);
            mOtherFunctionTv.setVisibility(View.GONE);
            mSwitchTv.setVisibility(View.GONE);
        }

        //选中一个不选中其他,并切换ViewPager里面对应的页面
        for (int i = 0; i < mNavigationList.size(); i++) {
            // Unchecks every other button and moves the pager once the loop reaches the chosen
            // index. An index outside 0 to 3 unchecks all four buttons and leaves the pager where
            // it was.
            if (i != mPagerIndex) {
                mNavigationList.get(i).setChecked(false);
            } else {
                mViewPager.setCurrentItem(mPagerIndex);
            }
        }
    }


    /**
     * Function-menu clicks are handed to FunctionFragment, which handles the chosen item.
     */
    @Override
    public void onItemClick(String functionName, int functionId) {
        mFunctionFragment.onFunctionItemClick(functionName, functionId);
    }

    /**
     * Dispatches granted permissions by request code: 100 for location, 101 for the camera and 102
     * for storage for the update. Any other code goes to FunctionFragment, whose own requests use
     * those codes.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 100) {
            // The location service starts only when the user holds function 156 and lacks the
            // international permission.
            if (UserInfoUtil.isHaveFunction(156) && !UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                ActionLocationService.startService(this);
            }
        } else if (requestCode == 101) {
            Intent intent = new Intent(this, OpenScanQRActivity.class);
            startActivityForResult(intent, 100);
        } else if (requestCode == 102) {
            // The receiver is registered before the download service starts, so the first progress
            // broadcast is not missed.
            mAppDownloadReceiver = new MainActivity.AppDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter("com.velvilin.jxbfield.activities.MainActivity.AppDownloadReceiver");
            // On Android 13 and newer a runtime receiver must say whether it is exported.
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mAppDownloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mAppDownloadReceiver, intentFilter);
            }
            // mApkUrl must already hold the URL from checkNewVersion; this path is reached only
            // from that dialog's update button.
            startService(new Intent(this, DownloadService.class).putExtra("apkPath", mApkUrl));
        } else {
            mFunctionFragment.setPermissionSuccess(this, requestCode);
        }
    }

    //请求功能权限
    private void requestFunctionPermission() {
        // Fetches the user's phone function permissions and stores the raw response string under
        // "userInfo"/"functionPermission" for later lookups.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("type", "phone");
        // getActivity returns null here, unlike the fetches further down that return this
        // activity.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getSecFunctionByUserId", params,
                new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return null;
                    }

                    @Override
                    public void onSuccess(String response, String prompt) {
                        SharedPrefsUtil.set(MainActivity.this, "userInfo", "functionPermission", response);
                    }
                });
    }

    /**
     * Asks the server for the current Android version. A different version opens the update
     * dialog; the same version shows the main layout and goes on to the birthday check.
     */
    private void checkNewVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "android");
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/appUpdate/get", params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String response, String prompt) {
                String versionCode;
                String versionInfo;
                boolean isMandatory;
                try {
                    // The reply is parsed with org.json, and the instrumented init call wraps that
                    // parse. optString and optInt return empty strings and 0 for missing keys
                    // instead of throwing.
                    org.json.JSONObject versionObj = NBSJSONObjectInstrumentation.init(response);
                    versionCode = versionObj.optString("version");
                    versionInfo = versionObj.optString("description");
                    mApkUrl = versionObj.optString("url");
                    // Any nonzero "mandatory" value makes the update mandatory, for example 1 or
                    // 2, while 0 or a missing key makes it optional.
                    isMandatory = versionObj.optInt("mandatory") == 0 ? false : true;
                    SharedPrefsUtil.set(MainActivity.this, "userInfo", "versionCode", versionCode);
                    // The server version is stored before the comparison, so it is saved whether
                    // or not the dialog appears.
                    if (!PhoneUtil.isVersionSame(versionCode)) {
                        mVersionDialog = new NewVersionDialog(MainActivity.this, versionCode, versionInfo, isMandatory);
                        // The dialog's buttons are wired by looking up its own views, so the
                        // layout passed to NewVersionDialog has to contain update_tv and
                        // cancel_tv.
                        TextView updateTv = (TextView) mVersionDialog.findViewById(R.id.update_tv);
                        TextView cancelTv = (TextView) mVersionDialog.findViewById(R.id.cancel_tv);
                        // Update closes the dialog, swaps the main layout for the
                        // download-progress layout and asks for storage permission.
                        // permissionSuccess then continues with code 102.
                        updateTv.setOnClickListener(v -> {
                            if (mVersionDialog != null && mVersionDialog.isShowing()) {
                                mVersionDialog.dismiss();
                                mVersionDialog = null;
                                mDownloadLayout.setVisibility(View.VISIBLE);
                                mainLinear.setVisibility(View.GONE);
                            }
                            PermissionHelper.requestPermission(MainActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, MainActivity.this, 102);
                        });

                        // Cancel closes the dialog and moves straight to the birthday check.
                        cancelTv.setOnClickListener(v -> {
                            if (mVersionDialog != null && mVersionDialog.isShowing()) {
                                mVersionDialog.dismiss();
                            }
                            requestBirthInfo();
                        });
                    } else {
                        // The main layout is shown explicitly on this path, and the update path
                        // keeps it hidden behind the download layout.
                        mainLinear.setVisibility(View.VISIBLE);
                        requestBirthInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //生日提醒需求
    private void requestBirthInfo() {
        // Fetches user info at most once per calendar day, and only for users with the
        // birthday-info permission.
        if (UserInfoUtil.isHaveFunction(Constant.BIRTH_INFO_PERMISSION)){
            // Holds the date of the last successful user-info fetch, as written by requestInfo. An
            // empty value means it has never been fetched.
            String historyTime = SharedPrefsUtil.getString(this, "historyTime", "historyTime");
            if (TextUtils.isEmpty(historyTime)){ //为空时继续请求接口
                requestInfo();
            }else {
                String historyDate = DateTimeUtil.getDate();
                // Both dates are split on "-" and read as year, month and day, so the stored value
                // and DateTimeUtil.getDate must share that layout.
                String[] split2 = historyTime.split("-");
                String[] curDateStrings = historyDate.split("-");
                // 按年月日整体比较，跨月时也能重新拉取
                int historyDay = Integer.parseInt(split2[0]) * 10000 + Integer.parseInt(split2[1]) * 100 + Integer.parseInt(split2[2]);
                // Packing the date as year times 10000 plus month times 100 plus day keeps the
                // order across months. Day 31 of month 3 gives 331 plus the year part, day 1 of
                // month 4 gives 401, so the later date compares larger.
                int currentDay = Integer.parseInt(curDateStrings[0]) * 10000 + Integer.parseInt(curDateStrings[1]) * 100 + Integer.parseInt(curDateStrings[2]);
                // Only a strictly later day triggers a fetch; a repeat launch on the same day does
                // nothing.
                if (currentDay > historyDay){//日期小时从新拉取数据
                    requestInfo();
                }
            }
        }

    }
    /**
     * Loads the ID card and entry time, stores them on the local user record, and opens the
     * anniversary or birthday screen when today matches.
     */
    public void requestInfo(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId",UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserInfo", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MainActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String prompt) {
                super.onFailure(errorCode, prompt);
            }

            @Override
            public void onSuccess(String response, String prompt) {
                // Today's date is saved before the reply is parsed, so even a reply that parses to
                // null counts as this day's fetch.
                String date = DateTimeUtil.getDate();
                //更新日期
                SharedPrefsUtil.set(MainActivity.this,"historyTime","historyTime",date);
                UserInfoBean bean = JSONObject.parseObject(response, UserInfoBean.class);
                if (bean==null){
                    return;
                }
                //存入数据库
                UserInfoBean userInfoBean = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll().get(0);
                userInfoBean.setIdCard(bean.getIdCard());
                userInfoBean.setEntryTime(bean.getEntryTime());
                DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(userInfoBean);

                // The checks below read from the merged local record, not straight from the reply.
                String idCard = userInfoBean.getIdCard();
                String[] curDateStrings = date.split("-");
                int currentYear = Integer.parseInt(curDateStrings[0]);
                int currentMonth = Integer.parseInt(curDateStrings[1]);
                int currentDay = Integer.parseInt(curDateStrings[2]);

                String entryTime = userInfoBean.getEntryTime();
                if (!TextUtils.isEmpty(entryTime)) {//周年纪念点
                    // Entry time is read by fixed positions: characters 0 to 3 as the year, 5 to 6
                    // as the month and 8 to 9 as the day, which expects a layout such as
                    // yyyy-MM-dd.
                    int entryTimeYear = Integer.parseInt(entryTime.substring(0, 4));
                    int entryTimeMouth = Integer.parseInt(entryTime.substring(5, 7));
                    int entryTimeDay = Integer.parseInt(entryTime.substring(8, 10));
                    // An anniversary needs at least one full year since entry plus a matching
                    // month and day, so a hire date of today does not count.
                    if (currentYear - entryTimeYear > 0) {
                        if (entryTimeMouth == currentMonth && entryTimeDay == currentDay) {
                            Intent intent = new Intent(MainActivity.this, AnniversaryActivity.class);
                            startActivity(intent);
                        }
                    }
                }

                if (!TextUtils.isEmpty(idCard)) {
                    try {
                        // Characters at indexes 10 and 11 of the ID card are read as the birth
                        // month and 12 and 13 as the day. A shorter or non-numeric value throws
                        // and ends in the toast below.
                        int birthMouth = Integer.parseInt(idCard.substring(10, 12));
                        int birthDay = Integer.parseInt(idCard.substring(12, 14));
                        //判断是否是今天生日
                        if (currentMonth == birthMouth && currentDay == birthDay) {
                            //展示跳转到生日页面
                            Intent intent = new Intent(MainActivity.this, BirthDayActivity.class);
                            startActivity(intent);
                        }
                    } catch (Exception ex) {
                        ToastUtil.show("账号缺少生日信息");
                    }
                }
            }
        });
    }

    /**
     * Routes results by request code: 1000 after the unknown-sources settings, PERSON_CENTER from
     * the person center, 49, 18 and 19 for FunctionFragment, and 1001 from the message list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings retries opening the package saved by the download receiver.
        if (requestCode == 1000) {
            IntentUtil.checkUnknownButtonOpen(MainActivity.this, mLocalSaveAppPath);
        } else if (requestCode == PERSON_CENTER) {
            // RESULT_OK from the person center opens the WeChat entry screen and closes this one.
            // Result code 77 instead reloads the banner and both function lists.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(this, WXEntryActivity.class));
                finish();
            } else if (resultCode == 77) {
                //重新请求"首页菜单"数据
                mHomeFragment.requestMiddleBanner();
                mHomeFragment.requestFunctionList();
                mFunctionFragment.requestFunctionList();
            }
        } else if (requestCode == 49
                || requestCode == 18
                || requestCode == 19) {
            // These three codes only refresh FunctionFragment's pop-up counts.
            mFunctionFragment.dealRefreshPopNum();
        } else if (requestCode == 1001 && isCheckUnreadMessage) { // 从消息列表返回
            // This fetch runs with isCheckUnreadMessage true, so it only updates the unread badge.
            requestPushMessage();
        }
    }

    /**
     * The home page is reloaded only when it is actually showing on tab 0; the function tab is
     * always reloaded.
     */
    public void switchAccount() {
        if (!isWorkBench){
            mHomeFragment.requestMiddleBanner();
            mHomeFragment.requestFunctionList();
        }
        mFunctionFragment.requestFunctionList();
    }

    /**
     * Shows or hides the unread-count hint view for callers outside this activity.
     */
    public void setPopView(boolean isShowView) {
        if (isShowView) {
            mPopView.setVisibility(View.VISIBLE);
        } else {
            mPopView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the list that requestPushMessage appends to a fresh empty value. Messages add up
     * across fetches until this runs again, and the list must exist before a fetch adds to it.
     */
    public void initPushUnread() {
        mMsgPushListNew = new ArrayList<>();
        requestPushMessage();
    }
    // 接收到推送消息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receivePushMessage(String event) {
        // The event's text is not used; any String event just triggers a fresh fetch.
        requestPushMessage();
    }

    /**
     * Fetches home messages, sets the badge from the server's unread count, and adds the messages
     * to the shared list when the message list has not been opened.
     */
    private void requestPushMessage() {
        // Zeroing first means an answer without "existUnRead" hides the badge, and for example 3
        // from the server makes the count exactly 3.
        unReadMessageNum = 0;
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/message/getHomeMessages", params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return MainActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String prompt) {
                super.onFailure(errorCode, prompt);
            }

            @Override
            public void onSuccess(String response, String prompt) {
                // A response that parses to null ends the callback early, leaving the badge
                // untouched even though the count was already reset to 0.
                JSONObject jsonObject = (JSONObject) JSON.parse(response);
                if (jsonObject == null) {
                    return;
                }

                Integer existUnRead = jsonObject.getInteger("existUnRead");
                if (existUnRead != null) {
                    unReadMessageNum = unReadMessageNum + existUnRead;
                }
                JSONArray jsonArray = jsonObject.getJSONArray("homeMessages");

                // Each entry keeps four fields: content, type id, type picture URL and type name.
                // Entries are appended, never merged, so repeated fetches can add the same message
                // again.
                if (!isCheckUnreadMessage && jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        HomeMsgPushBeanNew hmpbn = new HomeMsgPushBeanNew();
                        JSONObject object = (JSONObject) jsonArray.get(i);

                        hmpbn.setContent(object.getString("messageContent"));
                        hmpbn.setMessageTypeId(object.getString("messageTypeId"));
                        hmpbn.setMessageTypePicUrl(object.getString("messageTypePicUrl"));
                        hmpbn.setMessageTypeName(object.getString("messageTypeName"));

                        mMsgPushListNew.add(hmpbn);
                    }
                }
                // The badge is updated on every successful parse, even in the message-list mode
                // that skips the list update.
                unreadHintVisibility();
                if (!isCheckUnreadMessage) { // 消息列表里面不自动刷新
                    mHomeFragment.setPushMsg(mMsgPushListNew);
                }
            }
        });
    }

    private void unreadHintVisibility() {
        if (unReadMessageNum > 0) {
            mToolbarMsgHintIV.setVisibility(View.VISIBLE);
        } else {
            mToolbarMsgHintIV.setVisibility(View.GONE);
        }
    }

    /**
     * Receives progress broadcasts from the download service on the action registered in
     * permissionSuccess. The "appDownloadFlag" extra selects the branch.
     */
    public class AppDownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            // Both extras default to 0, and a flag of 0 or any unlisted value matches no branch
            // and is ignored.
            int progress = data.getIntExtra("progress", 0);
            int appDownloadFlag = data.getIntExtra("appDownloadFlag", 0);
            // Flag 3 carries the saved package path, which is kept for request 1000 and passed on
            // to be opened.
            if (appDownloadFlag == 3) {
                mLocalSaveAppPath = data.getStringExtra("localSaveAppPath");
                IntentUtil.checkUnknownButtonOpen(MainActivity.this, mLocalSaveAppPath);
            } else if (appDownloadFlag == 2) {
                // The progress value is formatted into the progress string with a percent sign, so
                // 45 appears as "45%", and also sets the bar.
                String progressString = String.format(getString(R.string.main_update_progress), progress + "%");
                mDownloadHintTV.setText(progressString);
                mProgressBar.setProgress(progress);
            } else if (appDownloadFlag == 1) {
                ToastUtil.show(MainActivity.this, getString(R.string.main_update_fail_hint));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so no more events reach this instance after it is destroyed.
        EventBus.getDefault().unregister(this);
        // The receiver exists only if the update download was started, so unregistering is
        // guarded.
        if (mAppDownloadReceiver != null) {
            unregisterReceiver(mAppDownloadReceiver);
        }
    }

    /**
     * Returns this activity, which the return type shows is also a permission listener, for
     * callers that need to pass one.
     */
    public PermissionHelper.OnPermissionListener getListener() {
        return this;
    }

    /**
     * Answers true to the base class's status-bar hook for this screen.
     */
    @Override
    public boolean isChangeStatueBar() {
        return true;
    }

    /**
     * The start, stop, restart and key handlers below wrap the platform calls with tracing
     * notifications and otherwise behave as the superclass does.
     */
    @Override
    protected void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
    @Override
    protected void onStart(){
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    /**
     * Reports the key code to tracing before the default handling, and the result of that handling
     * is returned unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    public NBSTraceUnit _nbs_trace;
}
