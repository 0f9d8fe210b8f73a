/*
 * Shows the work-anniversary greeting card. initView fetches card type 1 for the current user, and
 * on success the card text is shown with the number of years since the user's entry year inserted
 * as bold, underlined HTML. The entry time comes from the first locally stored user record, and
 * the current year comes from DateTimeUtil.getDate. The remaining overrides only wrap the
 * framework lifecycle calls with NBS tracing hooks.
 */
package com.velvilin.jxbfield.activities.badge;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;

public class AnniversaryActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private TextView userNameTv;
    private TextView userDetailTv;
    private ImageButton backIv;

    @Override
    public String titleText() {
        return "入职周年";
    }

    @Override
    public int layoutView() {
        return R.layout.activity_anniversary;
    }

    /**
     * The toolbar back button gets a close icon and simply finishes. The fetch starts only after
     * both text views are found, so they are set before any callback uses them.
     */
    @Override
    public void initView() {
        userNameTv = findViewById(R.id.user_name_tv);
        userDetailTv = findViewById(R.id.user_detail_tv);

        backIv = findViewById(R.id.toolbar_back_ib);
        backIv.setImageResource(R.mipmap.ic_work_clock_in_close_popup);
        backIv.setOnClickListener(view -> finish());

        getDetail();
    }

    /**
     * Type 1 selects the anniversary card from the shared greeting-card endpoint, while the
     * birthday screen asks for type 2.
     */
    private void getDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 1);
        hashMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/greetingCards/getGreetingCardsInfo", hashMap , new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return AnniversaryActivity.this;
            }

            // Failure only reaches the base handling, and the greeting text stays empty.
            @Override
            public void onFailure(int requestCode, String resultMsg) {
                super.onFailure(requestCode, resultMsg);
            }

            @Override
            public void onSuccess(String result, String requestCode) {
                String currentDate = DateTimeUtil.getDate();
                // Both years stay 0 when no user record is stored, so the difference is 0. A
                // record with an empty entry time leaves enterYear at 0, so the difference is the
                // current year itself.
                int year = 0;
                int enterYear = 0;
                List<UserInfoBean> loadAll = DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().loadAll();
                if (loadAll != null && loadAll.size() > 0) {
                    // Takes the text before the first dash as the year, so getDate must put the
                    // year first.
                    String[] split = currentDate.split("-");
                    year = Integer.parseInt(split[0]);
                    String entryTime = loadAll.get(0).getEntryTime();
                    if (!TextUtils.isEmpty(entryTime)) {
                        // The first four characters of the entry time are read as its year.
                        enterYear = Integer.parseInt(entryTime.substring(0, 4));
                    }
                }
                // years since the entry year
                int years = year - enterYear;

                BadgePushCardDetailBean badgePushCardDetailBean = JSONObject.parseObject(result, BadgePushCardDetailBean.class);
                if (badgePushCardDetailBean != null){
                    badgePushCardDetailBean.getName();
                    String content = badgePushCardDetailBean.getContent();
                    // The card content marks line breaks with the literal two characters /n.
                    content = content.replace("/n", "\n");
                    userNameTv.setText(UserInfoUtil.getUserName() + "：");
                    // Keeps the first two characters, drops the one at index 2, and joins the rest
                    // after the years. For example, content "ABCDEF" with 3 years gives "AB
                    // <font…>3</font>  DEF". Content shorter than three characters makes substring
                    // throw.
                    String leadText = content.substring(0, 2);
                    String yearsHtml = "<font color= \"#3D4681\" font-weight=\"800\"><u><b>" + years + "</b></u></font>";
                    String trailText = content.substring(3, content.length());
                    String text = leadText + "  " + yearsHtml + "  " +trailText;
                    // Html.fromHtml collapses plain newlines, so they become <br> tags to keep the
                    // line breaks.
                    text = text.replace("\n", "<br>");
                    userDetailTv.setText(Html.fromHtml(text));
                }
            }
        });
    }

    @Override
    public boolean isBack() {
        return true;
    }

    /**
     * Tracing starts before super.onCreate so the base create step falls inside the trace.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This override and the lifecycle ones below add NBS begin, end or state hooks around the
     * super call and otherwise just delegate.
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
