/*
 * Runs the second step of changing the bound phone number: the user enters a new number, asks for
 * a code, and submits both. The get-code label sends an SMS request with type 2 and runs the same
 * 30-second countdown as the first step. The next button posts the stored userId, the code and the
 * new number as JSON. On success this screen returns RESULT_OK with the closeupactivity extra and
 * finishes, which also makes the caller finish.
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
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desp: 更换绑定手机号（2）
 */

public class UpdateBindPhoneSecondActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Tracing handle for the instrumentation hooks in onCreate and the other lifecycle methods
     * below.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.input_phone_num_et)
    EditText input_phone_num_et;
    @BindView(R.id.input_verify_et)
    EditText input_verify_et;
    @BindView(R.id.get_verification_code_again)
    TextView get_verification_code_again;
    @BindView(R.id.next_step_btn)
    Button next_step_btn;
    /**
     * Last number that requestVerifiyCode sent an SMS to. requestUpdate reads the field again
     * instead of using this value.
     */
    private String mPhoneNumberAuto;

    //重新获取验证码的倒计时
    private CountDownTimer timer;
    /**
     * Replaced before each request. requestUpdate's callbacks dismiss it without a null check,
     * which is possible because requestUpdate always assigns it first.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bind_phone_second);
        ButterKnife.bind(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_update_bind_phone);
        next_step_btn.setOnClickListener(this);
        get_verification_code_again.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Each early return calls onClickEventExit, so every onClickEventEnter gets one matching exit.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.next_step_btn://下一步
                // Both fields must be non-blank after trimming before the update is sent.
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
                requestUpdate();
                break;
            // Only the phone field is checked here, because the code is what is being requested.
            case R.id.get_verification_code_again://获取验证码
                if (TextUtils.isEmpty(input_phone_num_et.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入有效的手机号");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                mLoadingDialog = new LoadingDialog(this);
                requestVerifiyCode();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requires at least one stored user row, because get(0) on an empty list throws. The body
     * carries userId, the code and newPhone exactly as typed, untrimmed, plus type as the string
     * "1".
     */
    private void requestUpdate() {
        List<UserInfoBean> userInfoList = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        mLoadingDialog = new LoadingDialog(this);
        // If building the JSON throws, only the stack trace is printed and no request is sent.
        try {
            JSONObject item = new JSONObject()
                    .put("userId", userInfoList.get(0).getUserId())
                    .put("code", input_verify_et.getText().toString()) // 验证码
                    .put("newPhone", input_phone_num_et.getText().toString()) //新手机号
                    .put("type", "1");
            OkHttpHelper.getInstance()
                    .doPostRequest("https://api.fieldsales.example/gateway/user/updateSingle", NBSJSONObjectInstrumentation.toString(item), new OkHttpCallback() {
                        @Override
                        public Activity getActivity() {
                            return UpdateBindPhoneSecondActivity.this;
                        }

                        // Dismisses the dialog created at the start of requestUpdate.
                        @Override
                        public void onFailure(int errCode, String exception) {
                            super.onFailure(errCode, exception);
                            mLoadingDialog.dismiss();
                        }

                        // Shows the server's message, then reports success to the caller and
                        // closes this screen.
                        @Override
                        public void onSuccess(String body, String message) {
                            mLoadingDialog.dismiss();
                            ToastUtil.show(UpdateBindPhoneSecondActivity.this, message + "");

                            Intent intent = new Intent();
                            // The key and the value are both "closeupactivity". The first screen
                            // compares the value with that same string before it finishes.
                            intent.putExtra("closeupactivity", "closeupactivity");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the first screen's code request, but with type 2 and sent to the new number
     * typed here. The countdown starts only after a successful send.
     */
    private void requestVerifiyCode() {
        mPhoneNumberAuto = input_phone_num_et.getText().toString().trim();//获得用户输入的手机号
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", mPhoneNumberAuto);
        map.put("type", 2);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/sendSmsV2", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return UpdateBindPhoneSecondActivity.this;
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
                ToastUtil.show(UpdateBindPhoneSecondActivity.this, "校验码获取成功，等待接收短信！");
                //开始倒计时
                timer = new CountDownTimer(30000, 1000) {

                    // Over 30000 ms with 1000 ms ticks, a tick with 12800 ms left shows "12s", and
                    // the label stays disabled until onFinish.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        get_verification_code_again.setEnabled(false);
                        get_verification_code_again.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        get_verification_code_again.setEnabled(true);
                        get_verification_code_again.setText("获取验证码");
                    }
                }.start();
            }
        });
    }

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
     * Cancelling the timer stops tick and finish callbacks from reaching views after destroy.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
