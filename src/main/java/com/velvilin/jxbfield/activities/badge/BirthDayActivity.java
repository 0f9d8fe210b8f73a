/*
 * Shows the birthday greeting card and, when the user holds the points permission, first asks the
 * server to award birthday points. getIntegral posts the user's province and identity. Its
 * response body, or an empty string on failure, is passed to getDetail, which fetches card type 2
 * and splices the awarded amount into the text after a fixed marker phrase. Users without the
 * permission go straight to getDetail with an empty amount, so their card appears as sent. The
 * lifecycle overrides only add NBS tracing hooks.
 */
package com.velvilin.jxbfield.activities.badge;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthDayActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private ImageButton backIv;
    private TextView userNameTv;
    private TextView userDetailTv;

    @Override
    public String titleText() {
        return "生日祝福";
    }

    @Override
    public int layoutView() {
        return R.layout.activity_birth_day_detail;
    }

    @Override
    public void initView() {
        backIv = findViewById(R.id.toolbar_back_ib);
        backIv.setImageResource(R.mipmap.ic_work_clock_in_close_popup);
        backIv.setOnClickListener(view -> finish());

        userNameTv = findViewById(R.id.user_name_tv);
        userDetailTv = findViewById(R.id.user_detail_tv);

        // The permission check decides whether the points request runs at all. Either way, exactly
        // one getDetail call follows.
        if(UserInfoUtil.isHaveFunction(Constant.INTEGRAL_PERMISSION)){
            getIntegral();
        } else {
            getDetail("");
        }
    }

    private void getIntegral() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, so the request still goes out with whatever
        // fields were set.
        try {
            jsonObject.put("provinceId", UserInfoUtil.getProvinceId());
            jsonObject.put("provinceName", UserInfoUtil.getProvinceName());
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text of the four user fields.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/integral/birthday/pointsSave", NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return BirthDayActivity.this;
            }

            // A failed award still shows the card, just without points.
            @Override
            public void onFailure(int requestCode, String resultMsg) {
                super.onFailure(requestCode, resultMsg);
                getDetail("");
            }

            @Override
            public void onSuccess(String result, String requestCode) {
                // The raw response body is treated as the awarded amount, for example "10" or
                // "10.0".
                getDetail(result);
            }
        });
    }

    /**
     * byUserMoney is the awarded point amount as text. Empty or zero means no points line is
     * added.
     */
    private void getDetail(String byUserMoney) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 2);
        hashMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/greetingCards/getGreetingCardsInfo", hashMap, new OkHttpCallback() {
            // Holds the text built in onSuccess until it is shown.
            private String replace = "";
            @Override
            public Activity getActivity() {
                return BirthDayActivity.this;
            }

            // When the card cannot be loaded but points were awarded, the amount is still
            // announced in a toast, shown exactly as received, without truncation.
            @Override
            public void onFailure(int requestCode, String resultMsg) {
                super.onFailure(requestCode, resultMsg);
                if (!FieldUtil.isTextEmpty(byUserMoney) && Double.parseDouble(byUserMoney) != 0) {
                    ToastUtil.ToastViewShow(BirthDayActivity.this, "恭喜你！获得生日积分+" + byUserMoney + "！");
                }
            }

            @Override
            public void onSuccess(String result, String requestCode) {
                userNameTv.setText(UserInfoUtil.getUserName() + "：");
                // The card is parsed with fastjson here, while the org.json JSONObject imported
                // above builds the request body.
                BadgePushCardDetailBean badgePushCardDetailBean = com.alibaba.fastjson.JSONObject.parseObject(result, BadgePushCardDetailBean.class);
                if (badgePushCardDetailBean != null){

                    badgePushCardDetailBean.getName();
                    String content = badgePushCardDetailBean.getContent();

                    // insert the awarded points after the birthday marker
                    if (!FieldUtil.isTextEmpty(byUserMoney) && Double.parseDouble(byUserMoney) != 0) {
                        // Text normally follows the marker in the content. If nothing follows it
                        // or it is missing, the points line ends the text.
                        String[] s = content.split("今日寿星特权", 2);
                        // Only the first marker is used, because the split is limited to two
                        // parts. For example, content "A今日寿星特权B" with amount "12.5" gives
                        // "A今日寿星特权，特奉上积分+12B", with the amount cast down to an int.
                        String stringBuilder = s[0] + "今日寿星特权，特奉上积分+" + (int) Double.parseDouble(byUserMoney) + (s.length > 1 ? s[1] : "");
                        // Line-break markers are converted after splicing, so they work in both
                        // halves.
                        replace = stringBuilder.replace("/n", "\n");
                    } else {
                        replace = content.replace("/n", "\n");
                    }
                    // Plain setText is used, so the text is shown as is with no HTML
                    // interpretation.
                    userDetailTv.setText(replace);

                }
            }
        });
    }

    @Override
    public boolean isBack() {
        return true;
    }

    /**
     * Tracing starts before super.onCreate so the base create step is measured.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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

    /**
     * Stop reports the activity as stopped before super.onStop runs.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
