/*
 * Links a WeChat login, whose access_token and openid arrive as intent extras, to an existing
 * account entered by phone number and password. initView wires the form and starts getWxUserInfo,
 * whose response fills the profile fields and sets mUserInfoLoaded; until then a bind click only
 * shows a wait message. A bind click runs a chain: loginApp checks the credentials,
 * accountIsBindWx asks whether the account already has a WeChat binding, and then either
 * bindWXToWaiQin posts the profile directly or, once the user confirms a dialog, unBindAccount
 * removes the old binding first. A successful bind returns RESULT_OK with the token and openid to
 * the caller and finishes. The lifecycle and key overrides add tracing-agent calls around the
 * superclass calls.
 */
package com.velvilin.jxbfield.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

import org.json.JSONException;

public class WXBindActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * Both are filled from the form on each bind click, and every later request in the chain reads
     * mUserId from here, so the requests use the values from the most recent click.
     */
    private String mUserId, password;

    private ImageView headerIv;
    private TextView nickNameTv;

    /**
     * access_token and openid come from the launching intent. The rest stay null until the profile
     * response arrives, and that response also overwrites openid. bindWXToWaiQin reads all of
     * them.
     */
    private String access_token,openid,headimgurl,nickname,sex,city,unionid;

    /**
     * Set once the WeChat profile response has filled the fields above.
     */
    private boolean mUserInfoLoaded;

    @Override
    public int layoutView() {
        return R.layout.activity_w_x_bind;
    }

    @Override
    public String titleText() {
        return "";
    }

    @Override
    public void initView() {


        access_token = getIntent().getStringExtra("access_token");
        openid = getIntent().getStringExtra("openid");

        headerIv = findViewById(R.id.header_iv);
        nickNameTv = findViewById(R.id.nick_name_tv);




        EditText phoneEt = findViewById(R.id.phone_et);
        EditText passWordEt = findViewById(R.id.pass_word_et);

        TextView bindTv = findViewById(R.id.bind_tv);

        ImageView viewPassWordIv = findViewById(R.id.view_pass_word_iv);

        int padding = PhoneUtil.dip2px(20);
        viewPassWordIv.setPadding(padding ,padding ,padding ,padding );

        // The icon's selected state records whether the password is visible, with selected meaning
        // plain text. Each click flips the state and swaps both the icon and the EditText's
        // transformation method, so the field masks or reveals its characters.
        viewPassWordIv.setOnClickListener(v -> {
            if(viewPassWordIv.isSelected()){
                //  不可以见
                viewPassWordIv.setSelected(false);
                viewPassWordIv.setImageResource(R.mipmap.ic_hide_psw);
                passWordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else{
                viewPassWordIv.setSelected(true);
                viewPassWordIv.setImageResource(R.mipmap.ic_show_psw);
                passWordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        bindTv.setOnClickListener(v -> {

            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected by the check below.
            mUserId = phoneEt.getText().toString().trim();
            password = passWordEt.getText().toString().trim();


            if(TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(password)){
                ToastUtil.show(WXBindActivity.this,this.getString(R.string.login_error_hint));
                return;
            }

            // The bind request needs the profile fields, so wait until they have arrived.
            if(!mUserInfoLoaded){
                ToastUtil.show("正在获取微信信息，请稍候");
                return;
            }

            loginApp();
        });


        // The profile request starts as soon as the views are wired and runs while the user types.
        // If it fails, the screen closes.
        getWxUserInfo();


    }




    private void loginApp() {
        // This progress dialog is dismissed in both onSuccess and onFailure of this request. The
        // later requests in the chain show none.
        showDialog(WXBindActivity.this);

        HashMap<String,Object> params = new HashMap<>();
        params.put("userId",mUserId);
        params.put("password",password);

        // Posted in the body, so the password stays out of the URL that servers and proxies log.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/checkUser", new JSONObject(params).toJSONString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WXBindActivity.this;
            }

            @Override
            public void onSuccess(String responseObj, String msg) {
                cancelDialog();
                // The response is read in priority order. A true checkUser goes on to the binding
                // check. Otherwise a frozen key chooses between the lockout message and the server
                // msg, and otherwise a loginNum key reports the remaining attempts; for example,
                // loginNum 3 gives a toast saying 3 chances are left. Anything else shows msg.
                JSONObject jsonObject = JSONObject.parseObject(responseObj);
                Boolean checkUser = jsonObject.getBoolean("checkUser");// 账号密码校验通过
                boolean hasFrozenKey = jsonObject.containsKey("frozen");// 账号锁定
                boolean hasLoginNumKey = jsonObject.containsKey("loginNum");//账号存在,密码错误,剩余次数


                if (checkUser) {
                    accountIsBindWx();
                } else if (hasFrozenKey) {
                    if (jsonObject.getBoolean("frozen")) {
                        ToastUtil.show("密码错误次数超过限制,请使用忘记密码功能重置密码");
                    } else {
                        ToastUtil.show(msg);
                    }
                } else if (hasLoginNumKey) {
                    ToastUtil.show("用户名密码错误,还有" + jsonObject.getIntValue("loginNum") + "次机会,错误次数超限后会被冻结");
                } else {
                    ToastUtil.show(msg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                cancelDialog();
            }
        });
    }

    //查看账号是否绑定微信
    private void accountIsBindWx() {
        // The binding is looked up by userId, sent as a query parameter. A missing data object and
        // a missing data.wechat both mean no binding, so bindWXToWaiQin runs at once. A present
        // wechat object means the account is tied to another WeChat account, and a dialog asks
        // before replacing it.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", mUserId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/wechatOpen/getBindByUserId",maps, new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onResponse(String responseObj) {
                JSONObject jsonObject = JSONObject.parseObject(responseObj);

                JSONObject data = jsonObject.getJSONObject("data");

                if(data!=null){

                    JSONObject wechat = data.getJSONObject("wechat");

                    if(wechat == null){
                        bindWXToWaiQin();
                    }else{

                        // This openId belongs to the existing binding and is the one passed to
                        // unbind, not this activity's openid. The nickname is used only in the
                        // dialog text.
                        String openId = wechat.getString("openId");
                        String wxNickname = wechat.getString("nickname");

                        HintDialog hintDialog = new HintDialog(WXBindActivity.this);
                        hintDialog.setTitle("账号绑定新微信");
                        hintDialog
                                .setContent("外勤账号" + mUserId + "已与另外一个微信账号" + wxNickname + "绑定。" +
                                                "是否解绑旧微信账号，重新绑定正在使用的微信账号？如不绑定，可用微信账号" + wxNickname + "登录使用。");
                        hintDialog.setConfirmText("确认绑定");
                        // Only a confirm listener is set here, so the unbind-then-bind sequence
                        // runs only after confirmation.
                        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //先解绑，后绑定
                                unBindAccount(openId);

                            }
                        });
                        hintDialog.display();

                    }

                }else{
                    bindWXToWaiQin();
                }


            }
        });
    }

    /**
     * 先解绑微信
     * */
    private void unBindAccount(String openId) {

        // org.json's put throws JSONException only for a null key or a non-finite number, and
        // neither can occur with these literal keys. A null mUserId or openId makes org.json leave
        // that key out.
        org.json.JSONObject ubBindObject = new org.json.JSONObject();
        try {
            ubBindObject.put("available", true);
            ubBindObject.put("userId", mUserId);
            ubBindObject.put("openId", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/wechatOpen/unbind", NBSJSONObjectInstrumentation.toString(ubBindObject), new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onResponse(String responseObj) {

                com.alibaba.fastjson.JSONObject jsonObjectUnbind = JSONObject.parseObject(responseObj);

                // The server msg is shown whatever the outcome. Only a true success goes on to
                // bindWXToWaiQin, so after a failed unbind the screen stays open for another bind
                // click.
                Boolean unbind = jsonObjectUnbind.getBoolean("success");
                String msg = jsonObjectUnbind.getString("msg");

                ToastUtil.show(msg);

                if(unbind){
                    //解绑成功后绑定新微信
                    bindWXToWaiQin();
                }

            }
        });
    }

    /**
     * Calls WeChat's public sns/userinfo endpoint, passing the intent's token and openid as query
     * parameters. On success it stores the profile, marks it loaded and shows the avatar and
     * nickname. On failure it finishes the activity, because the bind request needs these fields.
     */
    private void getWxUserInfo() {

        HashMap<String,Object> params = new HashMap<>();
        params.put("access_token",access_token);
        params.put("openid",openid);


        OkHttpHelper.getInstance().doGetRequest("https://api.weixin.qq.com/sns/userinfo", params, new IOkHttpCallback() {
            @Override
            public void onResponse(String responseObj) {

                Log.e("WXUserInfo",responseObj);

                JSONObject jsonObject = JSONObject.parseObject(responseObj);

                headimgurl = jsonObject.getString("headimgurl");
                city = jsonObject.getString("city");
                sex = jsonObject.getString("sex");
                nickname = jsonObject.getString("nickname");
                // openid is overwritten from the response, and the returned value is the one bind
                // sends and hands back to the caller.
                openid = jsonObject.getString("openid");
                unionid = jsonObject.getString("unionid");
                mUserInfoLoaded = true;

                GlideUtil.displayUserAvatar(headimgurl,headerIv);

                // Concatenating with "" turns a null nickname into the text "null" instead of
                // passing null to setText.
                nickNameTv.setText(""+nickname);

            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
                finish();
            }
        });

    }

    /**
     * Posts the profile together with mUserId. It is called from accountIsBindWx when the account
     * has no binding and from unBindAccount after a successful unbind. A failure finishes the
     * activity without setting a result.
     */
    private void bindWXToWaiQin() {

        org.json.JSONObject bindObject = new org.json.JSONObject();
        try {


            // An empty or null headimgurl is replaced by a fixed file name, so avatar is never
            // sent empty.
            bindObject.put("avatar", TextUtils.isEmpty(headimgurl) ? "test.jpg" : headimgurl);
            bindObject.put("gender", sex);
            bindObject.put("location", city);
            bindObject.put("nickname", nickname);
            bindObject.put("openId", openid);
            bindObject.put("unionId", unionid);
            bindObject.put("userId", mUserId);
            // username reuses the WeChat nickname.
            bindObject.put("username", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/wechatOpen/bind", NBSJSONObjectInstrumentation.toString(bindObject), new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtil.show(message);
                finish();
            }

            @Override
            public void onResponse(String responseObj) {

                JSONObject jsonObjectBind = JSONObject.parseObject(responseObj);

                Boolean bind = jsonObjectBind.getBoolean("success");
                String msg = jsonObjectBind.getString("msg");

                ToastUtil.show(msg);

                // When success is false, the screen stays open after the toast and the user can
                // press bind again.
                if(bind){
                    Intent intent = new Intent();
                    intent.putExtra("access_token",access_token);
                    intent.putExtra("openid",openid);
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The agent's start and end calls bracket super.onCreate, so the traced span covers the
        // base class's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
