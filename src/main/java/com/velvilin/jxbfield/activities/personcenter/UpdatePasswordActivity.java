/*
 * Lets the signed-in user change their password, then signs them out. As the user types, two text
 * watchers update rule icons for digits, letters and length, and the icons that show whether each
 * new-password field is valid. The confirm button checks the three fields in a fixed order and
 * then calls requestUpdate, which posts the old and new passwords. After a successful response,
 * clearAllData wipes the cached account data and the stored user records on a background thread,
 * and a cleared task starts WXEntryActivity. The forget-password link opens
 * ForgetPassWordActivity. The lifecycle overrides only add tracing hooks around the superclass
 * calls.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：修改密码
 */

public class UpdatePasswordActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * has run.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.input_original_password_et)
    EditText input_original_password_et;

    @BindView(R.id.input_new_password_et)
    EditText input_new_password_et;

    @BindView(R.id.input_new_password_again_et)
    EditText input_new_password_again_et;

    @BindView(R.id.confirm_update_password_btn)
    Button confirm_update_password_btn;

    @BindView(R.id.forget_password_tv)
    TextView forget_password_tv;
    /**
     * The next three icons show, rule by rule, whether the new password has a digit, a letter and
     * an accepted length.
     */
    @BindView(R.id.include_number_iv)
    ImageView mInclude_number_iv;
    @BindView(R.id.include_alphabet_iv)
    ImageView mInclude_alphabet_iv;//包含字母
    @BindView(R.id.include_length_iv)
    ImageView mInclude_length_iv;

    /**
     * Icon showing whether the confirmation matches the new password; a background of 0 clears it.
     */
    @BindView(R.id.input_new_password_is_true)
    TextView input_new_password_is_true;
    /**
     * Icon showing whether the new password itself passes limitInputPasswordTwo; a background of 0
     * clears it.
     */
    @BindView(R.id.input_new_password_first)
    TextView input_new_password_first;

    private LoadingDialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding has to happen before initView, because initView reads the bound views right
        // away.
        ButterKnife.bind(this);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_update_password);
        confirm_update_password_btn.setOnClickListener(this);
        forget_password_tv.setOnClickListener(this);

        //新密码实时显示
        TextWatcher newPassword = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The three rule icons are judged on the raw, untrimmed text on every change, even
                // when the field is empty.
                String mPwd = editable.toString();

                boolean bool1 = EditTextUtils.limitNumber(mPwd, UpdatePasswordActivity.this);
                if (bool1) {
                    mInclude_number_iv.setBackgroundResource(R.mipmap.ic_input_correct);
                } else {
                    mInclude_number_iv.setBackgroundResource(R.mipmap.ic_input_err);
                }
                boolean bool_alphabet1 = EditTextUtils.limitCapital(mPwd, UpdatePasswordActivity.this);
                // Either an upper-case or a lower-case letter is enough to mark the letter rule as
                // met.
                if (bool_alphabet1 || EditTextUtils.limitcSmallLetter(mPwd, UpdatePasswordActivity.this)) {
                    mInclude_alphabet_iv.setBackgroundResource(R.mipmap.ic_input_correct);
                } else {
                    mInclude_alphabet_iv.setBackgroundResource(R.mipmap.ic_input_err);
                }

                boolean lengthBool = EditTextUtils.limitLength(mPwd, UpdatePasswordActivity.this);
                if (lengthBool) {
                    mInclude_length_iv.setBackgroundResource(R.mipmap.ic_input_correct);
                } else {
                    mInclude_length_iv.setBackgroundResource(R.mipmap.ic_input_err);
                }


                // With an empty confirmation, only the new-password icon is shown and the match
                // icon is cleared, so no mismatch appears before the user has typed a second time.
                if (input_new_password_again_et.getText().toString().trim().length() == 0) {
                    if (editable.length() == 0) {

                        input_new_password_first.setBackgroundResource(0);
                        input_new_password_is_true.setBackgroundResource(0);
                    } else {
                        if (!EditTextUtils.limitInputPasswordTwo(mPwd, UpdatePasswordActivity.this)) {

                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_err);

                            input_new_password_is_true.setBackgroundResource(0);
                        } else {

                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);

                            input_new_password_is_true.setBackgroundResource(0);
                        }
                    }
                } else {

                    if (editable.length() == 0) {
                        input_new_password_first.setBackgroundResource(0);

                    } else {

                        // When the confirmation has text, the match icon is updated only if the
                        // new password passes the format check; if the check fails, the match icon
                        // keeps its last state.
                        if (!EditTextUtils.limitInputPasswordTwo(editable.toString(), UpdatePasswordActivity.this)) {
                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_err);

                        } else {
                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);

                            // Compares the untrimmed new text with the trimmed confirmation, so
                            // "abc12345 " and "abc12345" count as different here.
                            if (editable.toString().equals(input_new_password_again_et.getText().toString().trim())) {
                                input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_correct);

                            } else {
                                input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_err);

                            }

                        }
                    }
                }


            }
        };


        TextWatcher againPassword = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String mPwd = editable.toString();

                // An empty confirmation clears the match icon and ends the check here.
                if (editable.length() == 0) {
                    input_new_password_is_true.setBackgroundResource(0);
                    return;
                }
                // Compares the trimmed new password with the untrimmed confirmation; the block
                // further down takes exactly the opposite case, so one of the two always runs.
                if (input_new_password_et.getText().toString().trim().equals(editable.toString())) {
                    // When the texts match, both icons follow the same format check, so both are
                    // correct or both are wrong.
                    if (!EditTextUtils.limitInputPasswordTwo(mPwd, UpdatePasswordActivity.this)) {

                        input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_err);
                        input_new_password_first.setBackgroundResource(R.mipmap.ic_input_err);
                    } else {
                        input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_correct);
                        input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);

                    }

                }
                if (!input_new_password_et.getText().toString().trim().equals(editable.toString())) {
                    // The format check here is applied to the confirmation text. When it fails,
                    // the new-password icon is judged on the format of the trimmed new password.
                    // When it passes, the new-password icon is judged on trimmed length 8 to 18.
                    if (!EditTextUtils.limitInputPasswordTwo(mPwd, UpdatePasswordActivity.this)) {
                        input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_err);
                        if (!EditTextUtils.limitInputPasswordTwo(input_new_password_et.getText().toString().trim(), UpdatePasswordActivity.this)) {
                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_err);

                        } else {
                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);

                        }
                    } else {
                        // For example, a trimmed new password of 7 or 19 characters marks both
                        // icons as wrong, whatever the confirmation holds.
                        if (input_new_password_et.getText().toString().trim().length() < 8 || input_new_password_et.getText().toString().trim().length() > 18) {
                            input_new_password_first.setBackgroundResource(R.mipmap.ic_input_err);
                            input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_err);
                        } else {
                            // This compares the trimmed texts of both fields, so trailing spaces
                            // in the confirmation alone can still produce a match here.
                            if (input_new_password_et.getText().toString().trim().equals(input_new_password_again_et.getText().toString().trim())) {
                                input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_correct);

                                input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);

                            } else {
                                input_new_password_is_true.setBackgroundResource(R.mipmap.ic_input_err);

                                input_new_password_first.setBackgroundResource(R.mipmap.ic_input_correct);
                            }

                        }
                    }
                }


            }
        };
        // Each watcher updates both icons, so whichever field changes last decides what they show.
        input_new_password_et.addTextChangedListener(newPassword);

        input_new_password_again_et.addTextChangedListener(againPassword);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three fields are read and trimmed on every click, even for the forget-password link,
        // which does not use them.
        String originalPassword = input_original_password_et.getText().toString().trim();
        String NewPassword = input_new_password_et.getText().toString().trim();
        String NewPassword_again = input_new_password_again_et.getText().toString().trim();
        switch (v.getId()) {
            case R.id.confirm_update_password_btn:
                // The checks run in order and only the first failure shows a toast, so an empty
                // original password is reported before any problem with the new one.
                if (TextUtils.isEmpty(originalPassword)) {
                    ToastUtil.show(UpdatePasswordActivity.this, getString(R.string.reset_password_input_origin_password));
                } else if (TextUtils.isEmpty(NewPassword)) {
                    ToastUtil.show(UpdatePasswordActivity.this, getString(R.string.reset_password_input_new_password));
                } else if (TextUtils.isEmpty(NewPassword_again)) {
                    ToastUtil.show(UpdatePasswordActivity.this, getString(R.string.reset_password_input_new_password_seecond));
                } else if (!NewPassword.equals(NewPassword_again)) {
                    ToastUtil.show(UpdatePasswordActivity.this, getString(R.string.input_new_password_different));
                } else if (!EditTextUtils.limitInputPasswordTwo(NewPassword, UpdatePasswordActivity.this)) {
                    ToastUtil.show(UpdatePasswordActivity.this, "请输入正确格式的新密码");
                } else {

                    requestUpdate(originalPassword, NewPassword);
                }

                break;
            case R.id.forget_password_tv:
                // The forget-password screen is started on top of this one without finishing it.
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void requestUpdate(String oldPwd, String newPwd) {
        // The user id comes from the first stored user record, so at least one record must be in
        // the database before this runs.
        List<UserInfoBean> userInfoBeans = DaoHelper.getInstance().getDaoSession()
                .getUserInfoBeanDao().loadAll();
        mLoadingDialog = new LoadingDialog(UpdatePasswordActivity.this);
        try {
            // The body carries the user id, old and new passwords and a fixed type of 1; if any
            // put throws, the dialog is never shown and no request is sent.
            JSONObject params = new JSONObject().put("userId", userInfoBeans.get(0).getUserId())
                    .put("oldPassword", oldPwd)
                    .put("newPassword", newPwd)
                    .put("type", 1);
            // Shown only after the body is built; both callbacks dismiss it.
            mLoadingDialog.show();
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/updatePassword",
                    NBSJSONObjectInstrumentation.toString(params), new OkHttpCallback() {

                        @Override
                        public Activity getActivity() {
                            return UpdatePasswordActivity.this;
                        }

                        @Override
                        public void onFailure(int statusCode, String statusMessage) {
                            super.onFailure(statusCode, statusMessage);
                            mLoadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(String message, String data) {
                            mLoadingDialog.dismiss();
                            // The response message is shown when it is non-empty; otherwise data
                            // is shown instead, with + "" turning a null into text.
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.show(UpdatePasswordActivity.this, message + "");
                            } else {
                                ToastUtil.show(UpdatePasswordActivity.this, data + "");
                            }
                            // clearAllData returns at once and does its work on its own thread, so
                            // WXEntryActivity may start before the cleanup has finished.
                            clearAllData();
                            Intent intent = new Intent(UpdatePasswordActivity.this, WXEntryActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // task, so the back button cannot return to this screen after the
                            // password change.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void clearAllData() {
        // The cleanup runs off the main thread, so the disk and database work does not block the
        // UI; it holds a reference to this activity as its context.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(UpdatePasswordActivity.this);
                // Removes the saved account, the logistics auth time and the work time from their
                // separate preference files, then deletes all stored user info and user info JSON
                // records.
                SharedPrefsUtil.remove(UpdatePasswordActivity.this, "account", "account");
                SharedPrefsUtil.remove(UpdatePasswordActivity.this, "logistics_shared_prefs", "logisticsAuthTime");
                SharedPrefsUtil.remove(UpdatePasswordActivity.this, "UserInfo", "workTime");
                DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
            }
        }).start();
    }

    /**
     * This override and the lifecycle overrides below only bracket the superclass call with
     * tracing hooks; onStop only reports the stop before calling super.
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
