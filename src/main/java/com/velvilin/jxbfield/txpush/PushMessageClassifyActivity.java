/*
 * Shows the current user's push message categories and opens PushMessageActivity for the chosen
 * one. initView attaches the adapter and calls getData, which fetches the categories, drops those
 * with empty message content and refreshes the list. A click on a category with unread messages
 * also sends a mark-read request; a successful response sets isCleanMsg. When PushMessageActivity
 * returns under request code 100, the list is fetched again only if that flag is set. The
 * lifecycle overrides wrap the base calls with performance instrumentation.
 */
package com.velvilin.jxbfield.txpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageClassifyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;
    private MessageClassifyAdapter messageClassifyAdapter;
    /**
     * Set to true by a successful mark-read request and to false by a failed one. Nothing resets
     * it after a reload, so once it is true, every later return under request code 100 reloads the
     * list.
     */
    private boolean isCleanMsg = false;

    @Override
    public int layoutView() {
        return R.layout.activity_push_message_classify;
    }

    @Override
    public String titleText() {
        return "消息列表";
    }

    @Override
    public void initView() {
        ListView listView = findViewById(R.id.message_classify_lv);
        messageClassifyAdapter = new MessageClassifyAdapter(this);
        listView.setAdapter(messageClassifyAdapter);
        listView.setOnItemClickListener(this);
        // The first load runs only after the adapter is attached, so the success callback has an
        // adapter to fill.
        getData();
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/message/getMessageList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PushMessageClassifyActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String res, String code) {
                List<MessageTypeListBean> data = GsonUtil.parseJsonArrayWithGson(res, MessageTypeListBean.class);
                //对接口返回的内容做过滤 对于内容为空的不显示
                if (data != null && data.size() > 0) {
                    // After removing at index i, stepping i back keeps the next element from being
                    // skipped. With contents "", "" and "a", index 0 is removed twice, and "a" is
                    // then checked at index 0.
                    for (int i = 0; i < data.size(); i++) {
                        MessageTypeListBean messageTypeBean = data.get(i);
                        if (TextUtils.isEmpty(messageTypeBean.getMessageContent())) {
                            data.remove(i);
                            i--;
                        }
                    }
                }
                // A null or empty result is handed to the adapter unchanged.
                messageClassifyAdapter.setData(data);
                messageClassifyAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        MessageTypeListBean lineData = (MessageTypeListBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, PushMessageActivity.class);
        intent.putExtra("messageTypeId", lineData.getMessageTypeId());  //分类id
        intent.putExtra("messageTypeName", lineData.getMessageTypeName());  //分类名称
        intent.putExtra("messageTypePicUrl", lineData.getMessageTypePicUrl());  //图片地址
        intent.putExtra("unReadNum", lineData.getUnReadMessageNum());  //未读个数
        // Request code 100 is what onActivityResult checks before deciding whether to reload.
        startActivityForResult(intent, 100);

        // The mark-read request starts just after the detail screen is launched and runs
        // asynchronously. Whether isCleanMsg is already true when the user comes back depends on
        // that response arriving first.
        if (lineData.getExistUnRead() > 0) {
            getUnReadMsg(lineData.getMessageTypeId());
        }

        // The category names "积分消息" and "工资信息" each send one tracking event, named by entries 1
        // and 10 of Constant.buryNames.
        if ("积分消息".equals(lineData.getMessageTypeName())) {
            ZhuGeUtil.trackEvent(this, Constant.buryNames[1]);
        }

        if("工资信息".equals(lineData.getMessageTypeName())){
            ZhuGeUtil.trackEvent(this,Constant.buryNames[10]);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; only the request code and the flag decide whether to
        // reload.
        if (requestCode == 100 && isCleanMsg) {
            getData();
        }
    }

    private void getUnReadMsg(String messageTypeId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("messageTypeId", messageTypeId);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/message/readMessage", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return PushMessageClassifyActivity.this;
            }

            @Override
            public void onSuccess(String res, String code) {
                isCleanMsg = true;
            }

            @Override
            public void onFailure(int errcode, String errorMsg) {
                super.onFailure(errcode, errorMsg);
                isCleanMsg = false;
            }
        });
    }

}
