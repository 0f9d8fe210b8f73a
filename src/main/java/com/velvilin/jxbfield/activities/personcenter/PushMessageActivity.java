/*
 * Shows three push-notification switches and keeps them in step with the server. initData reads
 * the first two flags from shared preferences, and getAccount fetches the third (receiveComment)
 * from the user endpoint. Each tap in onClick flips a flag and its drawable at once. requestUpdate
 * then posts all three flags together and, keyed by a type code from 1 to 6, either keeps the new
 * state or restores the old one if the request fails. The first two flags are stored inverted
 * (false means enabled and shows the open drawable) and are written back in onDestroy; the third
 * lives only in memory and on the server.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class PushMessageActivity extends BaseAppCompatActivity implements View.OnClickListener{

    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.comment_remind_ll)
    LinearLayout mCommentRemindLl;
    @BindView(R.id.clock_remind_sb)
    TextView clock_remind_sb;
    @BindView(R.id.over_threshold_sb)
    TextView over_threshold_sb;
    @BindView(R.id.comment_remind_sb)
    TextView comment_remind_sb;

    /**
     * Inverted clock-reminder flag: true shows the close drawable and is sent as pushPunch=false,
     * while false shows the open drawable and sends pushPunch=true. It is saved to preferences in
     * onDestroy.
     */
    boolean switchOne = true;
    /**
     * Inverted over-threshold flag, using the same scheme as switchOne and sent as
     * losePoint=!switchTwo.
     */
    boolean switchTwo = true;
    /**
     * Comment-reminder flag, which is not inverted: true shows the open drawable and is sent as
     * receiveComment=true. It is never saved locally; getAccount overwrites it from the server
     * response.
     */
    boolean switchThree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);

        // Binding has to happen before initView and initData, because both use the bound views
        // straight away.
        ButterKnife.bind(this);

        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.person_center_push_message);
        // The comment-reminder row is made visible only when the user has this function; otherwise
        // it keeps whatever visibility the layout gives it.
        if (UserInfoUtil.isHaveFunction(Constant.PUSH_MESSAGE_CANCEL_COMMENT)) {
            //评论提醒权限
            mCommentRemindLl.setVisibility(View.VISIBLE);
        }
        clock_remind_sb.setOnClickListener(this);
        over_threshold_sb.setOnClickListener(this);
        comment_remind_sb.setOnClickListener(this);
    }

    private void initData() {

        // The drawable is chosen from the inverted flag, so a stored false paints the open image
        // and a stored true paints the close image.
        switchOne = SharedPrefsUtil.getBoolean(PushMessageActivity.this,"pushMessageSwitchOne","pushMessageSwitchOne");
        switchTwo = SharedPrefsUtil.getBoolean(PushMessageActivity.this,"pushMessageSwitchTwo","pushMessageSwitchTwo");
        if (!switchOne) {
            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
        }else {
            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
        }
        if (!switchTwo){
            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
        }else {
            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
        }
        // The request is asynchronous, so comment_remind_sb keeps its layout background until the
        // response sets it.
        getAccount();

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Each branch flips its flag and drawable before calling requestUpdate, because
        // requestUpdate reads the fields to build the request body. The type code tells the
        // callbacks which change to keep or undo: 1 and 2 enable and disable the clock row, 3 and
        // 4 the over-threshold row, and 5 and 6 the comment row.
        switch (view.getId()) {
            case R.id.clock_remind_sb:
                if (switchOne){
                    clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                    switchOne = false;
                    requestUpdate(1);
                }else {
                    clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                    switchOne = true;
                    requestUpdate(2);
                }
                break;
            case R.id.over_threshold_sb:
                if (switchTwo){
                    over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                    switchTwo = false;
                    requestUpdate(3);
                }else {
                    over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                    switchTwo = true;
                    requestUpdate(4);
                }
                break;
            case R.id.comment_remind_sb:
                // The test is the reverse of the other two rows because this flag is not inverted.
                if (!switchThree){
                    comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                    switchThree = true;
                    requestUpdate(5);
                }else {
                    comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                    switchThree = false;
                    requestUpdate(6);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Fetches the user record for the stored user id and sets the comment switch from its
     * receiveComment field.
     */
    public void getAccount() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserById", param,new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PushMessageActivity.this;
            }
            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
                PushMessageActivity.this.cancelDialog();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The data string must parse as a JSON array whose first element is the user
                // object; an empty array makes get(0) throw.
                JSONObject object = (JSONObject) JSON.parseArray(data).get(0);

                // A missing or null receiveComment counts as off, so the unboxing in the else
                // branch never meets null.
                if (object.getBoolean("receiveComment") == null) {
                    switchThree = false;
                } else {
                    switchThree = object.getBoolean("receiveComment");

                }
                if (switchThree) {
                    comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                } else {
                    comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                }
            }
        });
    }


    /**
     * Posts all three flags, not only the one that changed, so the body always carries the full
     * in-memory state. For example, tapping the clock row when switchOne is true sets it to false,
     * and the body then carries pushPunch=true together with the current losePoint and
     * receiveComment.
     */
    private void requestUpdate(final int type) {
        // The user id comes from the first locally stored UserInfoBean. The list must hold at
        // least one row: an empty list throws IndexOutOfBoundsException, which the JSONException
        // catch below does not handle.
        List<UserInfoBean> userInfoBeanList = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
        org.json.JSONObject param = null;
        try {
            param = new org.json.JSONObject()
                        .put("userId", userInfoBeanList.get(0).getUserId())
                        .put("pushPunch", !switchOne)
                        .put("losePoint",!switchTwo)
                        .put("receiveComment",switchThree);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/updateUserPushMessage", NBSJSONObjectInstrumentation.toString(param), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return PushMessageActivity.this;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                    // Puts the switch named by type back to its pre-tap flag and drawable; the
                    // other two switches are left alone.
                    switch (type) {
                        case 1:
                            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchOne = true;
                            break;
                        case 2:
                            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchOne = false;
                            break;
                        case 3:
                            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchTwo = true;
                            break;
                        case 4:
                            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchTwo = false;
                            break;
                        case 5:
                            comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchThree = false;
                            break;
                        case 6:
                            comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchThree = true;
                            break;
                    }
                }

                @Override
                public void onSuccess(String data, String msg) {
                    // Success reapplies the state that onClick already set, so the screen matches
                    // what was sent.
                    switch (type) {
                        case 1:
                            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchOne = false;
                            break;
                        case 2:
                            clock_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchOne = true;
                            break;
                        case 3:
                            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchTwo = false;
                            break;
                        case 4:
                            over_threshold_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchTwo = true;
                            break;
                        case 5:
                            comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_open);
                            switchThree = true;
                            break;
                        case 6:
                            comment_remind_sb.setBackgroundResource(R.drawable.ic_person_center_switch_close);
                            switchThree = false;
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            // If building the body throws, no request goes out and the tapped switch stays in its
            // flipped state.
            e.printStackTrace();
        }
    }

    /**
     * Posts the same body to the same endpoint as requestUpdate, but takes the user id from
     * UserInfoUtil. Neither callback touches the UI, so the switches are unchanged whatever the
     * result.
     */
    private void requestUpdateFirst() {
        org.json.JSONObject param = null;
        try {
            param = new org.json.JSONObject()
                    .put("userId", UserInfoUtil.getUserId())
                    .put("pushPunch", !switchOne)
                    .put("losePoint",!switchTwo)
                    .put("receiveComment",switchThree);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/updateUserPushMessage", NBSJSONObjectInstrumentation.toString(param), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return PushMessageActivity.this;
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                }

                @Override
                public void onSuccess(String data, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the two inverted flags are saved, under the same file and key names that initData
        // reads; switchThree comes from the server on the next visit.
        SharedPrefsUtil.set(PushMessageActivity.this,"pushMessageSwitchOne","pushMessageSwitchOne",switchOne);
        SharedPrefsUtil.set(PushMessageActivity.this,"pushMessageSwitchTwo","pushMessageSwitchTwo",switchTwo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end instrumentation calls bracket the super call, so the measured span
        // covers the framework's work.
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
