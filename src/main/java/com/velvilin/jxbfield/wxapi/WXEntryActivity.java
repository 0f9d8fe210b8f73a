/*
 * Shows the login form, unless a stored account already has a userId, in which case it opens
 * MainActivity instead. A password login and a WeChat code each start a chain of asynchronous
 * requests in which every success callback calls the next step. The fields mUserId, mToken and
 * mCheckedBean carry state from one callback to the next. The loading dialog is opened at the
 * start and each branch that ends the chain closes it. mCheckedBean must be set before
 * requestFunctionPermission, saveUserInfo or loginYunXin runs, and child activities for account
 * choice and WeChat binding resume the chain through onActivityResult.
 */
package com.velvilin.jxbfield.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.personcenter.ForgetPassWordActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.yunxinchat.DemoCache;
import com.velvilin.jxbfield.yunxinchat.config.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher and login screen. Login chain: token request, account list, function permission list,
 * then either straight to MainActivity or a Yunxin (NIM) login first. It is also the WeChat entry:
 * a WeChat login brings back an auth code, which is turned into an openid; an openid bound to an
 * account logs in through the same chain, an unbound one goes to WXBindActivity first.
 */
public class WXEntryActivity extends BaseAppCompatActivity implements IWXAPIEventHandler {
    //账号输入框
    @BindView(R.id.login_account_et)
    EditText mAccountET;
    //密码输入框
    @BindView(R.id.login_password_et)
    EditText mPasswordET;
    //密码显示或不显示点击区域
    @BindView(R.id.login_show_or_hint_psw_rl)
    RelativeLayout mPassWordShowClick;
    //密码显示或不显示图片
    @BindView(R.id.login_show_or_hide_tv)
    TextView mPassWordShowPic;
    /**
     * Its background changes with whether the password field holds text; see initData.
     */
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    //微信登录
    @BindView(R.id.wx_login_iv)
    ImageView mWxLoginIv;
    ImageView loginBg;
    //输入的用户名
    private String mUserId;
    /**
     * Trimmed password text, sent in the token request and kept across recreation.
     */
    private String password;
    /**
     * The "Authorization" value from the token response, written to the database and saved with
     * the account list JSON.
     */
    private String mToken;
    /**
     * The "netToken" from the token response, kept across recreation; the NIM login itself reads
     * the token from mCheckedBean.
     */
    private String mYunXinToken;
    //密码是否需要显示
    private boolean needShowPsw = false;
    /**
     * Allows exactly one NIM token refresh: it is set only in requestUpdateYunXinToken, so a later
     * NIM failure shows an error instead of retrying again within this activity instance.
     */
    private boolean isUpdateYunXinToken;
    /**
     * The account the chain logs in with, set from a one-entry account list or from
     * SelectAccountPlatformActivity's result.
     */
    private UserInfoBean mCheckedBean;

    /**
     * Starts at 0; the login button sets it to 999 and stores it in preferences as the string
     * "999".
     */
    private int mLoginFlag = 0;

    /**
     * Kept apart from the 100 used for account selection, so onActivityResult can tell the two
     * results apart.
     */
    private static final int WX_BIND_REQUEST_CODE = 101;
    private IWXAPI mWxApi;
    private String mWxOpenId;
    private String mWxAccessToken;

    /**
     * The stored-account check runs before super.onCreate. After finish() the rest of this method
     * still runs in the same call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao() != null) {
            List<UserInfoBean> mCompareUserInfoBeanList = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao()
                    .loadAll();
            // The first database row decides the shortcut; a list with no rows, or a first row
            // with a null userId, shows the login form.
            if (!FieldUtil.listIsNull(mCompareUserInfoBeanList) && mCompareUserInfoBeanList.get(0).getUserId() != null) {
                Intent mIntent = new Intent(WXEntryActivity.this, MainActivity.class);
                startActivity(mIntent);
                finish();
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        loginBg = findViewById(R.id.login_bg_iv);
        // Passing the launch intent lets a WeChat result that starts this activity reach onResp;
        // onNewIntent covers the case where it is already running.
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
        mWxApi.handleIntent(getIntent(), this);
        initData();

        // The permission request code 100 goes through the permission callback, separate from the
        // request code 100 used in onActivityResult.
        PermissionHelper.requestPermission(this,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                WXEntryActivity.this, 100);

        // Shown when the launching intent carries loginOutFlag 1; the dialog's button listener has
        // an empty body.
        if (getIntent().getIntExtra("loginOutFlag", 0) == 1) {
            new HintDialog(WXEntryActivity.this, R.string.login_out_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }

    }

    /**
     * Prefills the form from preferences, then sets the button style and how the background
     * scales.
     */
    private void initData() {
        //上次登录过的账号
        if (!TextUtils.isEmpty(SharedPrefsUtil.getString(WXEntryActivity.this, "account", "account")))
            mAccountET.setText(SharedPrefsUtil.getString(WXEntryActivity.this, "account", "account"));
        //上次登录过的密码
        if (!TextUtils.isEmpty(SharedPrefsUtil.getString(WXEntryActivity.this, "password", "password")))
            mPasswordET.setText(SharedPrefsUtil.getString(WXEntryActivity.this, "password", "password"));

        mPasswordET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the password field is watched, so an empty account field with a typed
                // password still shows the active style.
                if (!s.toString().isEmpty()) {
                    mLoginBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                } else {
                    mLoginBtn.setBackgroundResource(R.drawable.shape_solid_blue_login_btn_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 根据屏幕密度和系统版本选择背景图缩放方式
        int mScreenLevel = PhoneUtil.getDensityDip(this);

        // For example, a density of 320 gives FIT_XY and 480 gives CENTER_CROP.
        if (mScreenLevel < 420) {
            loginBg.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            loginBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // This runs last, so it overrides the density choice. Android 5.x and older
        // (API level 22 and below) force FIT_XY.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            loginBg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    public String getSystemVersion() {
        // Returns the user-visible Android release string, not the API level.
        return Build.VERSION.RELEASE;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets the chain continue after recreation while a child activity is open; the results
        // handled in onActivityResult and the following requests need mCheckedBean and mToken. The
        // WeChat fields, the retry flag and needShowPsw are not saved and start fresh.
        super.onSaveInstanceState(outState);
        outState.putString("mUserId", mUserId);
        outState.putString("password", password);
        outState.putString("mToken", mToken);
        outState.putString("mYunXinToken", mYunXinToken);
        outState.putSerializable("mCheckedBean", mCheckedBean);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mUserId = savedInstanceState.getString("mUserId");
        password = savedInstanceState.getString("password");
        mToken = savedInstanceState.getString("mToken");
        mYunXinToken = savedInstanceState.getString("mYunXinToken");
        mCheckedBean = (UserInfoBean) savedInstanceState.getSerializable("mCheckedBean");
    }

    @OnClick({R.id.login_show_or_hint_psw_rl, R.id.forget_password_btn,
            R.id.login_btn, R.id.login_show_or_hint_psw_rl1,
            R.id.login_show_or_hint_psw_rl2, R.id.wx_login_iv
    })
    public void onClick(View view) {
        // Every id in the annotation arrives here; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.login_show_or_hint_psw_rl:
                // needShowPsw records the current state, so each tap flips both the icon and the
                // masking.
                if (!needShowPsw) {
                    mPassWordShowPic.setBackgroundResource(R.mipmap.ic_show_psw);
                    mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    needShowPsw = true;
                } else {
                    mPassWordShowPic.setBackgroundResource(R.mipmap.ic_hide_psw);
                    mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    needShowPsw = false;
                }
                break;
            //清除密码输入框内容
            case R.id.login_show_or_hint_psw_rl1:
                mPasswordET.setText("");
                break;
            //清除账号输入框内容
            case R.id.login_show_or_hint_psw_rl2:
                mAccountET.setText("");
                break;
            case R.id.login_btn:
                // Stored before the request, so it is written even when validation below rejects
                // the input.
                mLoginFlag = 999;
                SharedPrefsUtil.set(WXEntryActivity.this, "showMsgOrErrMsg", "mLoginFlag", mLoginFlag + "");
                loginApp();
                break;
            //忘记密码
            case R.id.forget_password_btn:
                Intent mIntent = new Intent(WXEntryActivity.this, ForgetPassWordActivity.class);
                mIntent.putExtra("isInputPhoneNumber", "1");
                startActivity(mIntent);
                break;
            //微信登录
            case R.id.wx_login_iv:
                // WeChat returns the auth result by starting this wxapi.WXEntryActivity, which
                // lands in onCreate or onNewIntent and then onResp; the state field is set to this
                // app's package name.
                mWxApi.registerApp(Constant.APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = getPackageName();
                mWxApi.sendReq(req);
                break;
        }
    }

    /**
     * 登录
     */
    private void loginApp() {
        // Both values are trimmed, so a password typed with surrounding spaces is sent without
        // them.
        mUserId = mAccountET.getText().toString().trim();
        password = mPasswordET.getText().toString().trim();

        //判断输入框中的内容是否为空
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.login_error_hint));
            return;
        }
        //密码格式是否正确
        if (!EditTextUtils.limitInputPassword(password, WXEntryActivity.this)) {
            ToastUtil.show(this, R.string.login_password_format);
            return;
        }
        // A new dialog is made only when none is showing, so repeated taps do not stack dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(WXEntryActivity.this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        }

        try {
            // Sent as a JSON body with rememberMe set to 1.
            JSONObject params = new JSONObject().put("username", mUserId).put("password", password).put("rememberMe", 1);
            OkHttpHelper.getInstance().doPostRequest(URLConstant.TOKEN_URL, params.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return WXEntryActivity.this;
                }

                @Override
                public void onSuccess(String response, String toastMsg) {
                    onLoginToken(response);
                }

                @Override
                public void onFailure(int code, String message) {
                    // The base callback handles the failure first; the dialog is closed here
                    // because the chain stops.
                    super.onFailure(code, message);
                    cancelDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后的 token：{"userId","Authorization","netToken"}，保存后继续获取账号列表
     */
    private void onLoginToken(String response) {
        // Serves both a password login and a bound WeChat account.
        try {
            JSONObject object = new JSONObject(response);
            // getString throws if "userId" is missing, which lands in the catch and closes the
            // dialog; the two optString calls yield an empty string instead.
            mUserId = object.getString("userId");
            mToken = object.optString("Authorization");
            mYunXinToken = object.optString("netToken");

            //保存Token到数据库
            DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
            UserInfoBean mUserInfoBean = new UserInfoBean();
            mUserInfoBean.setToken(mToken);
            DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mUserInfoBean);

            getAccount();
        } catch (JSONException e) {
            e.printStackTrace();
            cancelDialog();
        }
    }

    /**
     * 获取账号列表
     */
    public void getAccount() {
        // mUserId is now the server's userId from the token response, not the typed text, and that
        // value is what gets saved as the remembered account.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUserId);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.GET_ACCOUNT, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WXEntryActivity.this;
            }

            @Override
            public void onSuccess(String response, String toastMsg) {
                // The raw JSON is stored with the token whatever the list holds, before branching
                // on its size.
                List<UserInfoBean> userInfoBeans = GsonUtil.parseJsonArrayWithGson(response, UserInfoBean.class);
                UserInfoJsonBeans userInfoJsonBean = new UserInfoJsonBeans();
                userInfoJsonBean.setUserInfoJsonString(response);
                userInfoJsonBean.setUserToken(mToken);
                DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().insertOrReplace(userInfoJsonBean);
                if (!FieldUtil.listIsNull(userInfoBeans)) {
                    //保存用户账号到首选项
                    SharedPrefsUtil.set(WXEntryActivity.this, "account", "account", mUserId);
                    // One account continues straight on. Two or more accounts close the dialog and
                    // open SelectAccountPlatformActivity with request code 100, whose result
                    // resumes the chain in onActivityResult.
                    if (userInfoBeans.size() == 1) {
                        mCheckedBean = userInfoBeans.get(0);
                        requestFunctionPermission(mCheckedBean.getUserId());
                    } else if (userInfoBeans.size() > 1) {
                        cancelDialog();

                        //有多个账号
                        Intent intent = new Intent(WXEntryActivity.this, SelectAccountPlatformActivity.class);
                        intent.putExtra("accountList", (Serializable) userInfoBeans);
                        intent.putExtra("token", mToken);
                        startActivityForResult(intent, 100);
                    }
                } else {
                    //获取用户信息失败
                    cancelDialog();
                    String hintStr = getString(R.string.login_not_get_user_info);
                    ToastUtil.show(WXEntryActivity.this, hintStr);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }
        });

    }

    /**
     * 获取功能权限列表
     *
     * @param userId userId
     */
    private void requestFunctionPermission(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Asks for the permission list of the phone client for the chosen account.
        params.put("type", "phone");

        OkHttpHelper.getInstance().doGetRequest(URLConstant.FUNCTION_PERMISSION_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WXEntryActivity.this;
            }

            @Override
            public void onSuccess(String response, String toastMsg) {
                // 保存功能权限列表
                SharedPrefsUtil.set(WXEntryActivity.this, "userInfo", "functionPermission", response);
                // 有该功能时不登录网易云信，直接进入主页
                if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                    cancelDialog();
                    saveUserInfo();
                    startMainActivity();
                } else {
                    loginYunXin();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }
        });

    }

    private void saveUserInfo() {
        // Leaves exactly one row, the chosen account with the login token and with its netToken
        // copied into the NIM token field; onCreate checks that row's userId on the next launch.
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        mCheckedBean.setToken(mToken);
        mCheckedBean.setYunXinToken(mCheckedBean.getNetToken());
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(mCheckedBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 100. data is then expected to carry
        // "checkedBean".
        // 绑定微信成功后用该微信重新登录
        if (requestCode == WX_BIND_REQUEST_CODE && resultCode == RESULT_OK) {
            // WXBindActivity returns the bound openid; the bind check is asked again, and now it
            // should find an account.
            mWxOpenId = data.getStringExtra("openid");
            requestWxLogin();
            return;
        }
        if (requestCode == 100 && resultCode == 100) {
            mCheckedBean = (UserInfoBean) data.getSerializableExtra("checkedBean");
            // The dialog is reopened because getAccount closed it before opening the account list.
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                mLoadingDialog = new LoadingDialog(WXEntryActivity.this);
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show();
            }
            requestFunctionPermission(mCheckedBean.getUserId());
        }
    }

    private void loginYunXin() {
        // Logs in to NIM with the chosen account's userId and netToken.
        NIMClient.getService(AuthService.class).login(new LoginInfo(mCheckedBean.getUserId(), mCheckedBean.getNetToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        cancelDialog();
                        saveUserInfo();
                        DemoCache.setAccount(mCheckedBean.getUserId());
                        Preferences.saveUserAccount(mCheckedBean.getUserId());
                        Preferences.saveUserToken(mCheckedBean.getNetToken());
                        startMainActivity();
                    }

                    @Override
                    public void onFailed(int i) {
                        // 重新获取网易云信token，进行登录
                        if (!isUpdateYunXinToken) {
                            requestUpdateYunXinToken();
                        } else {
                            cancelDialog();
                            String hintStr = getString(R.string.login_yunxin_faild);
                            ToastUtil.show(WXEntryActivity.this, hintStr + i);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        cancelDialog();
                        ToastUtil.show(WXEntryActivity.this, R.string.login_exception);
                    }
                });
    }

    private void requestUpdateYunXinToken() {
        // Set before the request, so the retried login's failure takes the error branch.
        isUpdateYunXinToken = true;

        Map<String, Object> params = new HashMap<>();
        params.put("userId", mCheckedBean.getUserId());

        OkHttpHelper.getInstance().doGetRequest(URLConstant.UPDATE_YUN_XIN_TOKEN_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WXEntryActivity.this;
            }

            @Override
            public void onSuccess(String response, String toastMsg) {
                // The whole response body becomes the new netToken on mCheckedBean, which
                // saveUserInfo later copies.
                mCheckedBean.setNetToken(response);
                loginYunXin();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
                ToastUtil.show(WXEntryActivity.this, message);
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the WeChat result, not the launch intent.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 微信授权返回：用 code 换取 access_token 和 openid
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Any other response type, or a cancelled or denied auth, returns without opening a
        // dialog.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        showDialog(WXEntryActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", Constant.APP_ID);
        params.put("secret", Constant.APP_SECRET);
        params.put("code", ((SendAuth.Resp) baseResp).code);
        params.put("grant_type", "authorization_code");
        // Exchanges the auth code at WeChat's OAuth endpoint. IOkHttpCallback is used here, so the
        // base OkHttpCallback failure handling does not run.
        OkHttpHelper.getInstance().doGetRequest("https://api.weixin.qq.com/sns/oauth2/access_token", params, new IOkHttpCallback() {
            @Override
            public void onResponse(String responseObj) {
                try {
                    JSONObject object = new JSONObject(responseObj);
                    // optString yields an empty string for a missing field, such as in an error
                    // reply, and requestWxLogin still runs with that value.
                    mWxAccessToken = object.optString("access_token");
                    mWxOpenId = object.optString("openid");
                    requestWxLogin();
                } catch (JSONException e) {
                    cancelDialog();
                    ToastUtil.show(WXEntryActivity.this, R.string.login_exception);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                cancelDialog();
                ToastUtil.show(WXEntryActivity.this, message);
            }
        });
    }

    /**
     * 微信是否绑定账号：已绑定时返回登录 token，继续登录流程；未绑定时先去绑定
     */
    private void requestWxLogin() {
        showDialog(WXEntryActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("openId", mWxOpenId);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.WX_IS_BIND_ACCOUNT_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WXEntryActivity.this;
            }

            @Override
            public void onSuccess(String response, String toastMsg) {
                // Any response containing the text "userId" is treated as a token response for a
                // bound account and re-enters the password-login chain. Otherwise WXBindActivity
                // opens with request code 101, and its result comes back through onActivityResult.
                if (response != null && response.contains("userId")) {
                    onLoginToken(response);
                } else {
                    cancelDialog();
                    Intent intent = new Intent(WXEntryActivity.this, WXBindActivity.class);
                    intent.putExtra("access_token", mWxAccessToken);
                    intent.putExtra("openid", mWxOpenId);
                    startActivityForResult(intent, WX_BIND_REQUEST_CODE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
            }
        });
    }

    private void startMainActivity() {
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
