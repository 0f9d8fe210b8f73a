/*
 * Shows the signed-in user's profile and a column of settings rows, each handled in onClick. The
 * header comes from the first row of the local UserInfoBean table. Logging out goes through a
 * confirm dialog, a logout request, NIMClient's AuthService logout and a background data wipe,
 * then returns RESULT_OK. Switching account runs as a chain: onActivityResult stores the chosen
 * bean, then requestFunctionPermission, loginYunXin and getAccount follow one after another,
 * ending in initData when all succeed. On leaving, result 77 reports a switched account and 88 a
 * language change.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.UserPositionAdapter;
import com.velvilin.jxbfield.beans.ShareContentBean;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.db.DaoHelper;
import com.velvilin.jxbfield.dialog.HintDialog;
import com.velvilin.jxbfield.dialog.LoadingDialog;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.popup.CleanCachePopupWindow;
import com.velvilin.jxbfield.popup.SharePopupWindow;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;
import com.velvilin.jxbfield.yunxinchat.DemoCache;
import com.velvilin.jxbfield.yunxinchat.config.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心界面
 */
public class PersonCenterActivity extends BaseAppCompatActivity implements
        View.OnClickListener {

    /**
     * Set only by initData, which runs at the end of the account-switch chain; it makes both exits
     * return 77.
     */
    private boolean isSwitchAccount = false;
    //开始设置 设置人的性别
    private ImageView percent_center_sex_iv;
    private LinearLayout clean_cache_ll;
    private LinearLayout scan_code_setting_ll;
    private RelativeLayout person_center_exist_rl;
    private LinearLayout share;
    private LinearLayout mAddWhiteListLLayout;
    private ImageView personcenter_headimg_iv;
    private TextView userName;
    private TextView userId;
    /**
     * Null until a request-100 result arrives; getAccount, requestFunctionPermission, loginYunXin
     * and saveUserInfo all dereference it.
     */
    private UserInfoBean mCheckedBean;
    /**
     * No branch in onActivityResult handles this code; a new avatar still shows because onResume
     * reloads it on return.
     */
    public static final int EDIT_HEAD_AVTAR_REQUEST_CODE = 0x01;
    public static final int LANGUAGE_SWITCH_REQUEST_CODE = 2;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * -1 until LanguageSwitchActivity reports a change, then 0, which makes both exits return 88.
     */
    private int mCount = -1;
    private ListView userPositions;
    /**
     * Index of the chosen account in the list fetched by getAccount; it defaults to 0 and is
     * replaced only by a request-100 result.
     */
    private int selectposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is laid out behind the status bar; initView then pushes the title bar down by
        // hand.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_person_center);
        ButterKnife.bind(this);
        mToolbarBackIB.setOnClickListener(this);
        mToolbarTitleTV.setText(R.string.person_center_title);
        StatusBarUtil.setStatusBarColor(PersonCenterActivity.this, R.color.blue_color);
        initView();
        initUserData();
    }

    private void initUserData() {
        // Only the first stored row is shown; an empty table returns early and leaves the position
        // list without an adapter.
        List<UserInfoBean> userInfoBeen = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        if (userInfoBeen.size() <= 0) {
            return;
        }
        userName.setText(userInfoBeen.get(0).getUsername());
        // Comparing from the literal side means a null gender falls through to the girl icon
        // instead of throwing.
        if ("男".equals(userInfoBeen.get(0).getGender())) {
            percent_center_sex_iv.setImageResource(R.mipmap.ic_sex_man);
        } else {
            percent_center_sex_iv.setImageResource(R.mipmap.ic_sex_girl);
        }
        userId.setText("ID:" + userInfoBeen.get(0).getUserId());
        userPositions.setDividerHeight(0);
        UserPositionAdapter userPositionAdapter = new UserPositionAdapter(this);
        userPositionAdapter.setData(userInfoBeen);
        userPositions.setAdapter(userPositionAdapter);
    }

    private void initView() {
        percent_center_sex_iv = (ImageView) findViewById(R.id.percent_center_sex_iv);
        userPositions = (ListView) findViewById(R.id.person_center_position_lv);
        RelativeLayout title_rl = (RelativeLayout) findViewById(R.id.person_center_Titlebar_rl);
        // Copies the current size into new LinearLayout params, which assumes the title bar's
        // parent is a LinearLayout. It then adds a top margin from PhoneUtil.getStateBar2 to make
        // up for the fullscreen layout set in onCreate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(title_rl.getLayoutParams());
        params.setMargins(0, PhoneUtil.getStateBar2(this), 0, 0);
        title_rl.setLayoutParams(params);
        LinearLayout updatepassword_ll = (LinearLayout) findViewById(R.id.update_password_ll);
        LinearLayout updatebindphone_ll = (LinearLayout) findViewById(R.id.update_bind_phone_ll);
        LinearLayout pushmessage_ll = (LinearLayout) findViewById(R.id.push_message_ll);
        LinearLayout updategroupname_ll = (LinearLayout) findViewById(R.id.update_group_name_ll);
        person_center_exist_rl = (RelativeLayout) findViewById(R.id.person_center_exist_rl);
        clean_cache_ll = (LinearLayout) findViewById(R.id.clean_cache_ll);
        scan_code_setting_ll = (LinearLayout) findViewById(R.id.scan_code_setting_ll);
        // This row and the language row below are only ever made visible here, each only when
        // UserInfoUtil reports the matching function permission.
        if (UserInfoUtil.isHaveFunction(Constant.SCAN_VERIFY_PERMISSION)) {
            scan_code_setting_ll.setVisibility(View.VISIBLE);
        }
        LinearLayout aboutme_ll = (LinearLayout) findViewById(R.id.about_me_ll);
        LinearLayout feedback_ll = (LinearLayout) findViewById(R.id.feedback_ll);
        LinearLayout languageSwitchLLayout = (LinearLayout) findViewById(R.id.language_switch_ll);
        share = (LinearLayout) findViewById(R.id.share_ll);
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            languageSwitchLLayout.setVisibility(View.VISIBLE);
        }
        personcenter_headimg_iv = (ImageView) findViewById(R.id.personcenter_headimg_iv);
        // onResume runs after onCreate and loads the stored avatar, replacing this image.
        GlideUtil.displayUserAvatar("", personcenter_headimg_iv);
        userName = (TextView) findViewById(R.id.person_center_username_tv);
        userId = (TextView) findViewById(R.id.person_center_userid_tv);
        mAddWhiteListLLayout = (LinearLayout) findViewById(R.id.add_white_list_setting_ll);
        updatepassword_ll.setOnClickListener(PersonCenterActivity.this);
        updatebindphone_ll.setOnClickListener(PersonCenterActivity.this);
        pushmessage_ll.setOnClickListener(PersonCenterActivity.this);
        updategroupname_ll.setOnClickListener(PersonCenterActivity.this);
        languageSwitchLLayout.setOnClickListener(PersonCenterActivity.this);
        share.setOnClickListener(PersonCenterActivity.this);
        clean_cache_ll.setOnClickListener(PersonCenterActivity.this);
        scan_code_setting_ll.setOnClickListener(PersonCenterActivity.this);
        aboutme_ll.setOnClickListener(PersonCenterActivity.this);
        feedback_ll.setOnClickListener(PersonCenterActivity.this);
        personcenter_headimg_iv.setOnClickListener(PersonCenterActivity.this);
        person_center_exist_rl.setOnClickListener(PersonCenterActivity.this);
        mAddWhiteListLLayout.setOnClickListener(PersonCenterActivity.this);
    }

    /**
     * Marks the account as switched even when the list is null or empty. The header is filled only
     * when selectposition is a valid index into the list.
     */
    private void initData(List<UserInfoBean> userinfobean) {
        isSwitchAccount = true;
        if (userinfobean != null && userinfobean.size() > selectposition) {
            userName.setText(userinfobean.get(selectposition).getUsername());
            if ("男".equals(userinfobean.get(selectposition).getGender())) {
                percent_center_sex_iv.setImageResource(R.mipmap.ic_sex_man);
            } else {
                percent_center_sex_iv.setImageResource(R.mipmap.ic_sex_girl);
            }

            userId.setText("ID:" + userinfobean.get(selectposition).getUserId());
        }
        // The adapter gets the list even when the header was skipped, e.g. selectposition 2 with a
        // two-entry list.
        userPositions.setDividerHeight(0);
        UserPositionAdapter userPositionAdapter = new UserPositionAdapter(this);
        userPositionAdapter.setSelectPosition(selectposition);
        userPositionAdapter.setData(userinfobean);
        userPositions.setAdapter(userPositionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so an avatar changed in EditHeadImgActivity appears
        // without a result handler.
        String headImgUrl = UserInfoUtil.getAvatar();
        GlideUtil.displayUserAvatar(headImgUrl, personcenter_headimg_iv);
    }

    //获取账号信息

    public void getAccount() {
        // In this class it is called from loginYunXin's success path, after mCheckedBean is set.
        // The chosen account's phone goes in under "userId", together with the stored token.
        final Map<String, Object> params = new HashMap<>();
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        params.put("userId", mCheckedBean.getPhone());
        params.put("token", UserInfoUtil.getToken());
        OkHttpHelper.getInstance().doGetRequest(URLConstant.GET_ACCOUNT, params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return PersonCenterActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only dismisses the loading dialog. The header keeps what it showed
                // before the switch, and isSwitchAccount stays false, so the exits do not return
                // 77.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The avatar loads only when selectposition indexes into the parsed list; initData
                // runs either way and sets isSwitchAccount.
                final List<UserInfoBean> userinfobean = GsonUtil.parseJsonArrayWithGson(data, UserInfoBean.class);
                if (userinfobean != null && userinfobean.size() > selectposition) {
                    GlideUtil.displayUserAvatar(userinfobean.get(selectposition).getAvatar(), personcenter_headimg_iv);
                }
                initData(userinfobean);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_ib:
                // Both checks can pass. setResult(88) comes second, so after both a switch and a
                // language change the caller receives 88, not 77.
                if (isSwitchAccount) {
                    setResult(77);
                }
                if (mCount == 0) {
                    setResult(88);
                }
                finish();
                break;
            case R.id.update_password_ll:
                startActivity(new Intent(
                        PersonCenterActivity.this, UpdatePasswordActivity.class));
                break;
            case R.id.update_bind_phone_ll:
                startActivity(new Intent(
                        PersonCenterActivity.this, UpdateBindPhoneActivity.class));
                break;
            case R.id.push_message_ll:
                startActivity(new Intent(
                        PersonCenterActivity.this, PushMessageActivity.class));
                break;
            case R.id.update_group_name_ll:
                startActivity(new Intent(
                        PersonCenterActivity.this, UpdateGroupNameActivity.class));
                break;
            case R.id.language_switch_ll:
                // Answered in onActivityResult, where RESULT_OK recreates this screen in the new
                // language.
                startActivityForResult(new Intent(PersonCenterActivity.this, LanguageSwitchActivity.class),
                        LANGUAGE_SWITCH_REQUEST_CODE);
                break;
            case R.id.share_ll:
                SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
                // Share type 2 and the content bean configure the popup, which is anchored to the
                // share row.
                sharePopupWindow.setShareType(2);
                ShareContentBean shareContentBean = new ShareContentBean();
                shareContentBean.setTitle("示例酒坊");
                shareContentBean.setContent("示例酒坊分享内容");
                shareContentBean.setImageUrl("");
                shareContentBean.setWebUrl("http://www.share-app.example/");
                sharePopupWindow.setShareContent(shareContentBean);
                sharePopupWindow.show(share);
                break;
            case R.id.clean_cache_ll:
                cleanCache();
                break;
            case R.id.scan_code_setting_ll:
                startActivity(new Intent(PersonCenterActivity.this, ScanSettingActivity.class));
                break;
            case R.id.about_me_ll:
                startActivity(new Intent(PersonCenterActivity.this, AboutMeActivity.class));
                break;
            case R.id.person_center_exist_rl:
                // Only opens a confirmation dialog; the logout request runs from its confirm
                // button.
                exist();
                break;
            case R.id.feedback_ll:
                startActivity(new Intent(PersonCenterActivity.this, FeedBackActivity.class));
                break;
            case R.id.personcenter_headimg_iv:
                Intent intent = new Intent(PersonCenterActivity.this, EditHeadImgActivity.class);
                startActivityForResult(intent, EDIT_HEAD_AVTAR_REQUEST_CODE);
                break;
            case R.id.add_white_list_setting_ll:
                IntentUtil.startWitheList(this);
                break;
        }
    }

    private void exist() {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setContent(R.string.person_center_is_exist);
        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitReaquest();
            }
        });
        hintDialog.display();
    }

    /**
     * 退出请求
     */
    private void exitReaquest() {
        // Assigned to the inherited field so that both callbacks below can dismiss it.
        mLoadingDialog = new LoadingDialog(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest(URLConstant.LOGIN_OUT, hashMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PersonCenterActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
                // The AuthService logout and the start of the local wipe both come before
                // RESULT_OK is set; finish does not wait for the wipe thread.
                NIMClient.getService(AuthService.class).logout();//退出云信
                clearAllData();
                ToastUtil.show(PersonCenterActivity.this, msg);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    public void clearAllData() {
        // The wipe runs on its own thread so the cache and database deletes stay off the UI
        // thread; nothing waits for it or reports when it ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearData(PersonCenterActivity.this);
            }
        }).start();
    }

    /**
     * Static so it can wipe the same data with any Context. It removes only the listed preference
     * entries; the "language" entry written by LanguageSwitchActivity is not among them. It then
     * empties the user, sign, visit-plan, user-json and start-visit-photo tables.
     */
    public static void clearData(Context context) {
        DataCleanManager.clearAllCache(context);
        SharedPrefsUtil.remove(context, "password", "password");
        SharedPrefsUtil.remove(context, "logistics_shared_prefs", "logisticsAuthTime");
        SharedPrefsUtil.remove(context, "showMsgOrErrMsg", "mLoginFlag");
        SharedPrefsUtil.remove(context, "UserInfo", "workTime");
        SharedPrefsUtil.remove(context,
                "nextMercentId", "nextMercentId");
        SharedPrefsUtil.remove(context,
                "pushMessageSwitchOne", "pushMessageSwitchOne");
        SharedPrefsUtil.remove(context,
                "pushMessageSwitchTwo", "pushMessageSwitchTwo");
        SharedPrefsUtil.remove(context,
                "person_center", "scan_verify");
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
        //清空TableVisitPlan
        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().deleteAll();
        //清空用户信息Json数据
        DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
        //清空开始拜访拍照
        DaoHelper.getInstance().getDaoSession().getStartVisitPhotoBeanDao().deleteAll();
        //清空签到数据
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
    }

    private void cleanCache() {
        // The popup is anchored to the clean-cache row.
        new CleanCachePopupWindow(this).show(clean_cache_ll);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 100 carry the chosen account in the "checkedBean" and
        // "selectposition" extras. data is read without a null check, so such a result must
        // include an intent.
        if (requestCode == 100 && resultCode == 100) {
            mCheckedBean = (UserInfoBean) data.getSerializableExtra("checkedBean");
            selectposition = data.getIntExtra("selectposition", 0);
            // Clearing before inserting leaves exactly one stored user, which is the row
            // initUserData reads as index 0 next time.
            DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
            DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mCheckedBean);
            // The dialog opened here is closed by cancelDialog at whichever step ends the chain: a
            // permission failure, a chat-login failure or exception, or chat-login success.
            showDialog(PersonCenterActivity.this);
            //更新一下权限
            requestFunctionPermission();
        }

        if (requestCode == LANGUAGE_SWITCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // recreate reloads resources in the new language. mCount is set just after and reaches
            // the new instance through onSaveInstanceState and onRestoreInstanceState.
            recreate();
            mCount = 0;
        }
    }

    /**
     * 请求权限
     */
    private void requestFunctionPermission() {
        Map<String, Object> params = new HashMap<>();
        // Asks for the chosen account's function permissions by its user id, with type "phone".
        params.put("userId", mCheckedBean.getUserId());
        params.put("type", "phone");
        OkHttpHelper.getInstance().doGetRequest(URLConstant.FUNCTION_PERMISSION_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PersonCenterActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The raw response body is stored under "functionPermission" in the "userInfo"
                // preferences; only after that does the chat login start.
                SharedPrefsUtil.set(PersonCenterActivity.this, "userInfo", "functionPermission", data);
                loginYunXin();
            }
        });
    }

    private void loginYunXin() {
        // Logs in to the chat service with the account's user id and its net token.
        NIMClient.getService(AuthService.class).login(new LoginInfo(mCheckedBean.getUserId(), mCheckedBean.getNetToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        // On success the bean is saved, the account and token are cached for later
                        // chat sessions, and getAccount then refreshes the header and the list.
                        cancelDialog();
                        //保存用户信息
                        saveUserInfo();

                        //保存云信相关的信息
                        DemoCache.setAccount(mCheckedBean.getUserId());
                        Preferences.saveUserAccount(mCheckedBean.getUserId());
                        Preferences.saveUserToken(mCheckedBean.getNetToken());
                        getAccount();

                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 302 and 404 show the account hint. Any other code is appended to
                        // the generic failure text, e.g. 408 shows the login_faild string followed
                        // by "408".
                        if (code == 302 || code == 404) {
                            ToastUtil.show(PersonCenterActivity.this, R.string.login_account_hint);
                        } else {
                            ToastUtil.show(PersonCenterActivity.this, getString(R.string.login_faild) + code);
                        }
                        cancelDialog();
                    }

                    @Override
                    public void onException(Throwable e) {
                        cancelDialog();
                        ToastUtil.show(PersonCenterActivity.this, R.string.login_exception);
                    }
                });
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        // The net token doubles as the chat token, and the bean is written again with
        // insertOrReplace so the stored row carries it.
        mCheckedBean.setYunXinToken(mCheckedBean.getNetToken());
        //把最近一次登录的用户信息存入一个最近一次登录数据表`UserInfoBean`中
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mCheckedBean);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the language flag across the recreate() that onActivityResult triggers.
        outState.putInt("extra_count", mCount);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            mCount = -1;
        } else {
            // Bundle.getInt yields 0 for a missing key, but onSaveInstanceState always writes one,
            // so the saved value, -1 or 0, comes back unchanged.
            mCount = savedInstanceState.getInt("extra_count");
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar back button: 77 for a switched account, then 88 overriding it after
        // a language change.
        if (isSwitchAccount) {
            setResult(77);
        }
        if (mCount == 0) {
            setResult(88);
        }
        super.onBackPressed();
    }
}
