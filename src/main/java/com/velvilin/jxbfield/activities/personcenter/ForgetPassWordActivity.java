/*
 * Runs a password reset by SMS code. The phone field is filled from the first locally cached user
 * and may then be refreshed from the server. The get-code link checks the phone and account and
 * asks the server to send an SMS. The next button checks the inputs and the code, then opens
 * SetNewPassWordActivity. mPhoneNumber, mAccount and mVerificode are read from the inputs on each
 * click and used later by the request methods, so the account passed on as userId is the one typed
 * when a code was last requested. A 30-second timer, started only after a code is sent, blocks
 * repeat requests and is cancelled in onDestroy.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPassWordActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.next_btn)
    Button mNext_btn;
    @BindView(R.id.get_verification_code_tv)
    TextView mGet_verification_code_tv;
    @BindView(R.id.resetpassword_phone_et)
    TextView mResetpassword_phone_et;
    @BindView(R.id.virification_code_et)
    TextView mVirification_code_et;
    @BindView(R.id.login_account_et)
    EditText mLogin_account_et;

    private String mPhoneNumber;
    private String mVerificode;
    /**
     * Holds the timer from the latest successful code request, so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    /**
     * A new dialog is created when each request starts, and the callbacks dismiss whichever
     * instance is current.
     */
    private LoadingDialog mLoadingDialog;
    private String mAccount;
    /**
     * initView overwrites this with the intent extra, which may be null; only the exact value
     * "update" changes the title, and the value is passed on unchanged to the next screen.
     */
    private String update = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after setup, so the traced span covers
        // layout inflation, binding and both init calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_word);
        // Binding must happen before any annotated view below is used, or those fields are still
        // null.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.reset_password_title);
        // initView fills the phone from the local cache first; getAccount may then replace it with
        // the server's value when its response arrives.
        initView();
        getAccount();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        update = getIntent().getStringExtra("update");
        if ("update".equals(update)) {
            mToolbarTitleTV.setText(R.string.modify_password);
        }
        mNext_btn.setOnClickListener(this);
        mGet_verification_code_tv.setOnClickListener(this);
        // By default the phone number cannot be edited by touch; the isInputPhoneNumber extra
        // checked below can unlock it.
        mResetpassword_phone_et.setFocusableInTouchMode(false);
        mResetpassword_phone_et.setClickable(false);
        //用户手机号，先获取缓存的手机号
        if (DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao() != null) {
            // Only the first cached user is used; with no cached users the field keeps its layout
            // text.
            List<UserInfoBean> userInfoBeens = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
            if (userInfoBeens.size() != 0) {
                String phone = userInfoBeens.get(0).getPhone();
                if (!TextUtils.isEmpty(phone)) {
                    mResetpassword_phone_et.setText(phone);
                } else {
                    mResetpassword_phone_et.setText("");
                }
            }

        }
        // Only the exact string "1" unlocks the field; a missing extra or any other value leaves
        // it read-only.
        String isInputPhoneNumber = getIntent().getStringExtra("isInputPhoneNumber");
        if (isInputPhoneNumber != null) {
            if (isInputPhoneNumber.equals("1")) {
                mResetpassword_phone_et.setFocusableInTouchMode(true);
                mResetpassword_phone_et.setClickable(true);
            }

        }
    }

    /**
     * Looks up the first cached user on the server using its userId and token, so the phone shown
     * is current; returns without a request if no user is cached.
     */
    private void getAccount() {
        Map<String, Object> paramValues = new HashMap<>();
        List<UserInfoBean> userInfoBeens = DaoHelper.getInstance().getDaoSession()
                .getUserInfoBeanDao().loadAll();
        if (userInfoBeens == null) {
            return;
        }
        if (userInfoBeens.size() <= 0) {
            return;
        }
        paramValues.put("userId", userInfoBeens.get(0).getUserId());
        paramValues.put("token", userInfoBeens.get(0).getToken());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserById", paramValues, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ForgetPassWordActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                // No dialog is created by this request, so this only dismisses one left by an
                // earlier click.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String msg, String originalResponse) {
                // The response body is parsed as a JSON array of users and only the first
                // element's phone is shown; an empty or unparsable array leaves the prefilled
                // value in place.
                List<UserInfoBean> objects = GsonUtil.parseJsonArrayWithGson(msg, UserInfoBean.class);
                if (objects != null && objects.size() > 0) {
                    String phone = objects.get(0).getPhone();
                    mResetpassword_phone_et.setText(phone);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every way out of this method, each early return included, calls onClickEventExit once,
        // so enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.get_verification_code_tv:
                // Requesting a code checks, in order, that the phone is present, the account is
                // present and the phone passes phoneVerify; the first failure shows its toast and
                // stops.
                mPhoneNumber = mResetpassword_phone_et.getText().toString().trim();
                mAccount = mLogin_account_et.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    ToastUtil.show(ForgetPassWordActivity.this, getString(R.string.forget_password_phone));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(mAccount)) {
                    ToastUtil.show(ForgetPassWordActivity.this, getString(R.string.forget_password_account));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (!PhoneUtil.phoneVerify(mPhoneNumber)) {
                    ToastUtil.show(ForgetPassWordActivity.this, getString(R.string.forget_password_input_valid_number));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                getVerification();
                break;
            case R.id.next_btn:

                // Going on checks the account, the code, the phone and then mobilePhoneVerify. The
                // account text is checked but not stored here, so mAccount keeps the value read at
                // the last code request.
                mVerificode = mVirification_code_et.getText().toString().trim();
                mPhoneNumber = mResetpassword_phone_et.getText().toString().trim();

                if (TextUtils.isEmpty(mLogin_account_et.getText().toString().trim())) {
                    ToastUtil.show(this, getString(R.string.forget_password_account));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (TextUtils.isEmpty(mVerificode)) {
                    ToastUtil.show(this, getString(R.string.forget_password_verification));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    ToastUtil.show(this, getString(R.string.forget_password_phone));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!PhoneUtil.mobilePhoneVerify(mPhoneNumber)) {
                    ToastUtil.show(ForgetPassWordActivity.this, getString(R.string.login_phone_format));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mLoadingDialog = new LoadingDialog(this);
                checkVerification();

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends phone, code and type 0 for checking. On success it shows the server's message and
     * opens SetNewPassWordActivity with mAccount as userId and the update flag; this screen is not
     * finished and stays on the back stack.
     */
    private void checkVerification() {
        Map<String, Object> paramValues = new HashMap<>();
        paramValues.put("phone", mPhoneNumber);
        paramValues.put("code", mVerificode);
        paramValues.put("type", 0);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/checkCode", paramValues, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ForgetPassWordActivity.this;
            }

            @Override
            public void onSuccess(String msg, String originalResponse) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtil.show(ForgetPassWordActivity.this, msg + "");
                Intent intent = new Intent(ForgetPassWordActivity.this, SetNewPassWordActivity.class);

                intent.putExtra("userId", mAccount);
                intent.putExtra("update", update);
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The base callback handles the failure first, then the dialog is dismissed.
                super.onFailure(code, msg);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code for mAccount and mPhoneNumber, both just read in
     * onClick.
     */
    private void getVerification() {
        mLoadingDialog = new LoadingDialog(this);
        Map<String, Object> paramValues = new HashMap<>();
        paramValues.put("userId", mAccount);
        paramValues.put("phone", mPhoneNumber);
        paramValues.put("type", 0);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/sendSmsV2", paramValues, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ForgetPassWordActivity.this;
            }

            @Override
            public void onSuccess(String msg, String originalResponse) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                ToastUtil.show(ForgetPassWordActivity.this, msg + "");
                // 30000 ms with 1000 ms ticks; when 12400 ms remain the link shows "12s", because
                // the integer division truncates. The link is disabled on every tick and
                // re-enabled only in onFinish.
                timer = new CountDownTimer(30000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mGet_verification_code_tv.setEnabled(false);
                        mGet_verification_code_tv.setText((millisUntilFinished / 1000) + "s");
                    }

                    @Override
                    public void onFinish() {
                        String str = getString(R.string.person_center_get_verification_code);
                        mGet_verification_code_tv.setEnabled(true);
                        mGet_verification_code_tv.setText(str);
                    }
                }.start();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending ticks, so the timer cannot update this activity's views
        // after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call in tracing hooks,
        // with begin calls before super and end calls after it.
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
}
