/*
 * Shows the message history for one message type as a paged, pull-to-refresh list filled from the
 * server. The type id, name and picture URL come from the launching Intent. A request runs when
 * the view is built, on refresh, on load-more, and whenever a PushMessageBean is posted on the
 * EventBus. Each response row becomes a PushMessageBean tagged with this type's name and picture,
 * and the list goes to setRVSuccessStatus with the page number the server reports. The lifecycle
 * overrides place NBS instrumentation calls around the matching super calls.
 */
package com.velvilin.jxbfield.txpush;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推送消息
 */
public class PushMessageActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private CustomRecyclerView mRecyclerView;
    private PushMessageAdapter messageAdapter;

    private String messageTypeId;
    private String messageTypeName;//消息分类名称
    private String messageTypePicUrl;

    /**
     * Because the subscription is sticky, a bean posted before registering is still delivered when
     * register is called. The event's content is ignored, and the list reloads the current
     * mPageIndex.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receivePushMessage(PushMessageBean event) {
        requestCustomerInfo();
    }

    @Override
    public int layoutView() {
        // Ten items per page. This value is sent as pageSize in each request.
        mPageSize = 10; //自定义每页请求几条数据
        messageTypeId = getIntent().getStringExtra("messageTypeId");
        messageTypeName = getIntent().getStringExtra("messageTypeName");
        messageTypePicUrl = getIntent().getStringExtra("messageTypePicUrl");
        // Registration is paired with unregister in onDestroy. It comes after the fields above,
        // because a pending sticky event is delivered here and sends a request with them.
        EventBus.getDefault().register(this);
        return R.layout.activity_push_message2;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.custom_recycler_view);

        // The adapter starts with an empty list and is only filled through setRVSuccessStatus when
        // a response arrives.
        messageAdapter = new PushMessageAdapter(this, new ArrayList<>());

        mRecyclerView.setLayoutManager(this, messageAdapter);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, messageAdapter));
        mRecyclerView.setOnRefreshListener(this);


        requestCustomerInfo();
    }

    @Override
    public void onRefresh() {
        // super is called before the request, so any paging state the base class sets here is what
        // requestCustomerInfo then reads from mPageIndex.
        super.onRefresh();
        requestCustomerInfo();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestCustomerInfo();
    }

    public void requestCustomerInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // mPageIndex is sent as it stands, and the base class owns it. messageTypeId is sent as
        // null if the Intent had no such extra.
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        params.put("userId", UserInfoUtil.getUserId());
        params.put("messageTypeId", messageTypeId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/message/getHistoryMessages", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // The refresh indicator is stopped each time the helper asks for the activity.
                // Returning null gives it no activity.
                mRecyclerView.stopRefresh();

                return null;
            }

            @Override
            public void onSuccess(String result, String url) {
                mRecyclerView.stopRefresh();
                JSONObject object = (JSONObject) JSONObject.parse(result);
                JSONArray array = (JSONArray) object.get("rows");//数组类型
                // The page number is taken from the response, not from mPageIndex, and the base
                // class uses it to decide how to place the rows.
                int pageNo = (int) object.get("pageNum");
                List<MessageHistoryBean> ll = JSON.parseArray(JSON.toJSONString(array), MessageHistoryBean.class);

                List<PushMessageBean> p = new ArrayList<>();

                for (MessageHistoryBean m : ll) {
                    PushMessageBean bean = new PushMessageBean();
                    String customMessageContent = m.getCustomMessageContent();
                    // customMessageContent holds a nested JSON string. When it parses to null, the
                    // bean keeps no type and no raw content.
                    JSONObject cus = (JSONObject) JSONObject.parse(customMessageContent);
                    if (cus != null){
                        // Numbers and strings both become text here. For example, a type of 3 is
                        // stored as "3".
                        if (cus.get("type") != null) bean.setType(String.valueOf(cus.get("type")));

                        bean.setCustomMessageContent(customMessageContent);
                    }

                    // Every bean gets the message type id of its row, not a per-message id.
                    bean.setId(m.getMessageTypeId());
                    bean.setReadStatus(false);
                    bean.setContent(m.getMessageContent());
                    bean.setTime(m.getCreateTime());
                    // The title is the category name from the Intent, so all rows show the same
                    // title.
                    bean.setTitle(messageTypeName);
                    bean.setMessageTypePicUrl(messageTypePicUrl);
                    p.add(bean);
                }
                setRVSuccessStatus(PushMessageActivity.this, p, pageNo, mRecyclerView, messageAdapter);
            }
        });
    }


    @Override
    public String titleText() {
        // Falls back to "消息" when the Intent supplied no type name or an empty one.
        return TextUtils.isEmpty(messageTypeName) ? "消息" : messageTypeName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears every sticky event on the default bus, not just PushMessageBean, so no
        // sticky event from this screen lingers for the next subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the trace also covers layoutView and initView
        // if the base class runs them during creation.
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
        // Each begin call comes before super and each end call after it, so the measured span is
        // the framework callback itself.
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
