/*
 * Shows a paged list of labels for the user's province and returns the tapped one to the activity
 * that opened this screen. initView builds an empty adapter and triggers a refresh. Refresh and
 * load-more both call getLabel, which sends the province ID and paging values as a GET and passes
 * the parsed rows to the base class's list helper. A tap puts the chosen label and the caller's
 * position into the result intent and finishes. Each lifecycle override brackets its base call
 * with performance tracing hooks.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.task.LabelListAdapter;
import com.velvilin.jxbfield.beans.task.TaskLabelBean;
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
import java.util.Map;

public class LabelSelectActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    private LabelListAdapter labelListAdapter;
    /**
     * Row position the caller passed under the extra "position" (0 if absent); it is sent back
     * unchanged so the caller knows which item the label belongs to.
     */
    private int mPosition;

    @Override
    public int layoutView() {
        return R.layout.activity_label_select;
    }

    @Override
    public String titleText() {
        return "标签";
    }

    @Override
    public void initView() {
        mPosition = getIntent().getIntExtra("position", 0);
        labelListAdapter = new LabelListAdapter(this, new ArrayList<TaskLabelBean>());
        mRecyclerView.setLayoutManager(this, labelListAdapter);
        labelListAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Loads the first page at once, so the list is fetched without the user pulling to
        // refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The base call runs before getLabel, so getLabel reads mPageIndex only after the base
        // class has handled it.
        super.onRefresh();
        getLabel();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getLabel();
    }

    private void getLabel() {
        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", UserInfoUtil.getProvinceId());
        // The paging values are fields of the base class; refresh and load-more send the same
        // request and differ only in the base call made before it.
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/label/getProvinceList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return LabelSelectActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                // Stops the refresh indicator so it does not keep spinning after a failed request;
                // the adapter is not touched, so the list keeps its current items.
                super.onFailure(code, message);
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String response, String message) {
                mRecyclerView.stopRefresh();
                JSONObject jsonObject = JSONObject.parseObject(response);
                // Expects a JSON object whose "rows" array maps onto TaskLabelBean; the base
                // helper then passes that page to the list and adapter.
                List<TaskLabelBean> list = JSONArray.parseArray(jsonObject.getJSONArray("rows").toJSONString(), TaskLabelBean.class);
                setRVSuccessStatus(LabelSelectActivity.this, list, mRecyclerView, labelListAdapter);
            }
        });
    }

    @Override
    public void onItemClick(View parent, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(parent, holder, position);
        TaskLabelBean label = labelListAdapter.getItem(position);
        Intent intent = new Intent();
        // putExtra with a bean compiles only if TaskLabelBean is Serializable or Parcelable.
        intent.putExtra("label", label);
        intent.putExtra("position", mPosition);
        // RESULT_OK with this intent is the only result set here; leaving with the back key
        // returns without a label.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate, so the whole of creation, including any setup
        // the base class does there, falls inside the trace.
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
