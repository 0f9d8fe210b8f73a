/*
 * Runs the first step of changing the bound phone number, in which the user proves ownership of
 * the current number. On open it shows the stored phone in a read-only field and refreshes it from
 * the server. Tapping the code label asks the server to text a code to that number and starts a
 * 30-second resend countdown. The next button sends the number and the typed code for checking,
 * and on success opens UpdateBindPhoneSecondActivity for a result. When that screen reports
 * success through its result extra, this screen finishes too, so both close together.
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
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desp: 更换绑定手机号
 */

public class UpdateBindPhoneActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Tracing handle for the instrumentation hooks called at the start of onCreate and in the
     * other lifecycle methods below.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.get_verification_code_tv)
    TextView get_verification_code_tv;
    @BindView(R.id.input_phone_num_et)
    EditText input_phone_num_et;
    @BindView(R.id.input_verify_et)
    EditText input_verify_et;
    @BindView(R.id.next_step_btn)
    Button next_step_btn;
    /**
     * Phone number that checkVerification sends. It is only assigned when the get-code label is
     * tapped.
     */
    private String mPhoneNumber;
    /**
     * Phone number read fresh from the field each time requestVerifiyCode sends an SMS request.
     */
    private String mPhoneNumberAuto;
    /**
     * Trimmed code that checkSuccess reads from the input and checkVerification sends.
     */
    private String mVerificode;
    //重新获取验证码的倒计时
    private CountDownTimer timer;
    /**
     * A new dialog is created before each request, and every callback dismisses whichever one is
     * current.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * ButterKnife.bind must run before initView, because initView dereferences the bound views.
     * getAccount runs last, so its server reply overwrites the phone number that initView read
     * locally.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bind_phone);
        ButterKnife.bind(this);
        initView();
        getAccount();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wires the toolbar and the click listeners, then fills the phone field from the first stored
     * user row. This requires at least one stored row, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_update_bind_phone);
        get_verification_code_tv = (TextView) findViewById(R.id.get_verification_code_tv);
        next_step_btn.setOnClickListener(this);
        get_verification_code_tv.setOnClickListener(this);
        // The old number is display-only, so the user can neither focus nor click the field to
        // change it.
        input_phone_num_et.setFocusableInTouchMode(false); // 不可编辑
        input_phone_num_et.setClickable(false); // 不可点击

        List<UserInfoBean> userInfoList = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        String oldphone = userInfoList.get(0).getPhone();//获取旧手机号
        // A null or empty stored phone falls through to the else branch, which writes a fixed
        // digit string instead.
        if (oldphone != null && !oldphone.equals("")) {
            input_phone_num_et.setText(oldphone);
        } else {
            input_phone_num_et.setText("00000000");
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Sends the stored userId and token as GET parameters, and on success replaces the field text
     * with the phone from the first user in the reply. An empty or unparsable reply leaves the
     * field as initView set it.
     */
    public void getAccount() {
        Map<String, Object> map = new HashMap<String, Object>();
        // 先获取旧手机号
        List<UserInfoBean> userInfoList = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        map.put("userId", userInfoList.get(0).getUserId());
        map.put("token", userInfoList.get(0).getToken());
        OkHttpHelper.getInstance()
                .doGetRequest("https://api.fieldsales.example/gateway/user/getUserById", map, new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return UpdateBindPhoneActivity.this;
                    }

                    // No dialog is created for this request, so this only dismisses a dialog left
                    // over from an earlier request, if one exists.
                    @Override
                    public void onFailure(int errCode, String exception) {
                        if (mLoadingDialog != null) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String body, String message) {
                        // The body is parsed as a JSON array of users. A null or empty list skips
                        // the update.
                        List<UserInfoBean> userInfoList = GsonUtil.parseJsonArrayWithGson(body, UserInfoBean.class);
                        if (userInfoList != null && userInfoList.size() > 0) {
                            String oldphone = userInfoList.get(0).getPhone();//获取旧手机号
                            input_phone_num_et.setText(oldphone);
                        }
                    }
                });
    }

    /**
     * Each early return calls onClickEventExit itself, so every onClickEventEnter is matched by
     * exactly one exit.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.next_step_btn://下一步
                // The phone field is read-only, so this check fails only when both the stored
                // value and the server value were empty.
                if (TextUtils.isEmpty(input_phone_num_et.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入有效的手机号");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(input_verify_et.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入验证码");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                checkSuccess();
                break;
            case R.id.get_verification_code_tv://获取验证码
                // The number is captured before validation, so an empty value is stored here even
                // when the request is then refused.
                mPhoneNumber = input_phone_num_et.getText().toString().trim();
                if (TextUtils.isEmpty(input_phone_num_et.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入有效的手机号");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Created before the request so that both callbacks have a dialog to dismiss.
                mLoadingDialog = new LoadingDialog(this);
                requestVerifiyCode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Repeats the empty-code check that onClick already made, then starts verification with a new
     * dialog.
     */
    private void checkSuccess() {
        //获取验证码
        mVerificode = input_verify_et.getText().toString().trim();
        if (TextUtils.isEmpty(mVerificode)) {
            ToastUtil.show(this, getString(R.string.forget_password_verification));
            return;
        }
        mLoadingDialog = new LoadingDialog(this);
        checkVerification();//校验验证码
    }


    /**
     * Checks mPhoneNumber and mVerificode with type 1, the same type requestVerifiyCode sends the
     * code with. Only a successful check leads to the second screen.
     */
    private void checkVerification() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", mPhoneNumber);
        map.put("code", mVerificode);
        map.put("type", 1);
        OkHttpHelper.getInstance()
                .doGetRequest("https://api.fieldsales.example/gateway/user/checkCode", map,
                        new OkHttpCallback() {
                            @Override
                            public Activity getActivity() {
                                return UpdateBindPhoneActivity.this;
                            }

                            @Override
                            public void onFailure(int errCode, String exception) {
                                super.onFailure(errCode, exception);
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                            }

                            // On success the dialog is dismissed first, then the second screen is
                            // opened. The request code 100 here is matched in onActivityResult.
                            @Override
                            public void onSuccess(String body, String message) {
                                if (mLoadingDialog != null) {
                                    mLoadingDialog.dismiss();
                                }
                                Intent intent = new Intent(UpdateBindPhoneActivity.this, UpdateBindPhoneSecondActivity.class);
                                // 返回的时候关闭两个Activity
                                startActivityForResult(intent, 100);
                            }
                        });
    }

    /**
     * Asks the server to text a code to the number now in the field, using type 1. Only on success
     * does the countdown start, so a failed request leaves the label usable for another attempt.
     */
    private void requestVerifiyCode() {
        mPhoneNumberAuto = input_phone_num_et.getText().toString().trim();//获得用户输入的手机号
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", mPhoneNumberAuto);
        map.put("type", 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/sendSmsV2", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return UpdateBindPhoneActivity.this;
            }

            @Override
            public void onFailure(int errCode, String exception) {
                super.onFailure(errCode, exception);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String body, String message) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                // The timer runs 30000 ms, ticking every 1000 ms. Each tick shows the whole
                // seconds left, so 29400 ms remaining shows "29s", and the label stays disabled
                // until onFinish re-enables it and restores its text.
                ToastUtil.show(UpdateBindPhoneActivity.this, "校验码获取成功，等待接收短信！");
                //开始倒计时
                timer = new CountDownTimer(30000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        get_verification_code_tv.setEnabled(false);
                        get_verification_code_tv.setText(millisUntilFinished / 1000 + "s");

                    }

                    @Override
                    public void onFinish() {
                        get_verification_code_tv.setEnabled(true);
                        get_verification_code_tv.setText("获取验证码");
                    }
                }.start();
            }
        });
    }

    //回调传过来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply is acted on. Backing out of the second screen gives no OK result,
        // so this screen stays open.
        super.onActivityResult(requestCode, resultCode, data);
        //返回不是成功的话
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The second screen puts this extra on its success intent. The matching value
                // makes this screen finish as well.
                String mActionListtype = data.getStringExtra("closeupactivity"); // 将值取出来
                if ("closeupactivity".equals(mActionListtype)) {
                    finish();
                }
                break;
        }
    }

    /**
     * Key and lifecycle overrides only report to the instrumentation before or after calling the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
     * Cancels the countdown so that no tick or finish callback touches this activity's views after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
