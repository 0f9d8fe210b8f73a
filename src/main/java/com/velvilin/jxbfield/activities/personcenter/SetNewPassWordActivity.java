/*
 * Lets the user enter a new password twice, checks it on the device, and then posts it with the
 * intent's userId to the password-update endpoint. The click listener runs its checks in a fixed
 * order and calls requestSetPassword only when all of them pass. A progress dialog covers the
 * request until the callback answers. On success the task is cleared and the login screen starts
 * fresh; on failure the user stays here to try again.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码的最后一步：短信验证码校验通过后（ForgetPassWordActivity），为账号 userId 设置新密码，
 * 成功后回到登录页重新登录。
 */
public class SetNewPassWordActivity extends BaseActivity {

    private EditText mNewPasswordET;
    private EditText mNewPasswordAgainET;
    private String mUserId;

    @Override
    public int layoutView() {
        return R.layout.activity_set_new_pass_word;
    }

    @Override
    public String titleText() {
        // Uses the "modify password" title only when the "update" extra equals the literal
        // "update". Any other value, or no extra, gives the reset title.
        return "update".equals(getIntent().getStringExtra("update"))
                ? getString(R.string.modify_password) : getString(R.string.reset_password_title);
    }

    @Override
    public void initView() {
        mUserId = getIntent().getStringExtra("userId");
        mNewPasswordET = findViewById(R.id.input_new_password_et);
        mNewPasswordAgainET = findViewById(R.id.input_new_password_again_et);
        Button confirmBtn = findViewById(R.id.confirm_update_password_btn);
        confirmBtn.setOnClickListener(v -> {
            String newPassword = mNewPasswordET.getText().toString().trim();
            String newPasswordAgain = mNewPasswordAgainET.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.show(this, getString(R.string.reset_password_input_new_password));
            } else if (TextUtils.isEmpty(newPasswordAgain)) {
                ToastUtil.show(this, getString(R.string.reset_password_input_new_password_seecond));
            } else if (!newPassword.equals(newPasswordAgain)) {
                ToastUtil.show(this, getString(R.string.input_new_password_different));
            } else if (!EditTextUtils.limitInputPasswordTwo(newPassword, this)) {
                ToastUtil.show(this, "请输入正确格式的新密码");
            } else {
                requestSetPassword(newPassword);
            }
        });
    }

    /**
     * 找回密码不需要原密码：type 0 与发送、校验验证码时相同
     */
    private void requestSetPassword(String newPassword) {
        try {
            JSONObject params = new JSONObject().put("userId", mUserId)
                    .put("newPassword", newPassword)
                    .put("type", 0);
            // Shows the dialog before the request is sent; each callback branch below dismisses
            // it.
            showDialog(this);
            OkHttpHelper.getInstance().doPostRequest(URLConstant.UPDATE_PASSWORD, params.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return SetNewPassWordActivity.this;
                }

                @Override
                public void onSuccess(String data, String message) {
                    cancelDialog();
                    // Shows the returned data in the toast and falls back to the message when data
                    // is empty.
                    ToastUtil.show(SetNewPassWordActivity.this, TextUtils.isEmpty(data) ? message : data);
                    Intent intent = new Intent(SetNewPassWordActivity.this, WXEntryActivity.class);
                    // NEW_TASK combined with CLEAR_TASK empties the back stack, so pressing back
                    // on the login screen cannot return into the reset flow.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(int code, String message) {
                    // Runs the callback's default failure handling first and then dismisses the
                    // dialog, leaving the inputs in place for a retry.
                    super.onFailure(code, message);
                    cancelDialog();
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and no dialog is left open, since
            // showDialog runs only after all the puts succeed.
            e.printStackTrace();
        }
    }
}
