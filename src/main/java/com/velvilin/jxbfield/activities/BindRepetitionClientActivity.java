/*
 * Lists the client records returned for a mobile phone number so the user can pick one to bind to.
 * onCreate reads the launch extras and starts the first page load. Refresh and load-more both go
 * through requestClientList, whose ClientListCallback drops the client matching clientId and hands
 * the rows to the base class's list helpers. Tapping a row either just closes the screen
 * (enterFlag 1) or, after the user confirms a hint dialog, returns the chosen ClientListBean under
 * "clientDetail" with result code 10.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.BindRepetitionClientAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定已有客户重复提示
 */

public class BindRepetitionClientActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    private BindRepetitionClientAdapter mAdapter;

    /**
     * Sent as the phone query parameter on every page request; it is read from the launch intent
     * and is null if that extra is absent.
     */
    private String mMobilePhone;
    /**
     * Merchant id to leave out of the results; when it is null or empty, no row is filtered.
     */
    private String mClientId;
    private int mEnterFlag; //进入标志 1 客户详情进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers all of creation, up to
        // activityCreateEndIns at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_repetition_client);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.new_add_client_bind_client_title);
        // Extras must be read before initRecyclerView, because that method calls onRefresh at once
        // and the request uses mMobilePhone; a missing enterFlag defaults to 0, which takes the
        // dialog path in onItemClick.
        mEnterFlag = getIntent().getIntExtra("enterFlag", 0);
        mMobilePhone = getIntent().getStringExtra("mobilePhone");
        mClientId = getIntent().getStringExtra("clientId");

        initRecyclerView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initRecyclerView() {
        // The adapter starts empty; rows arrive only through setRVSuccessStatus in the callback.
        mAdapter = new BindRepetitionClientAdapter(this, new ArrayList<ClientListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        // Starts the first page request as soon as the list is wired.
        onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        super.onItemClick(view, holder, position);
        if (mEnterFlag == 1){ //客户详情进入的，直接关闭此页面
            finish();
        }else {
            // The chosen row is read only when the user confirms, using the position captured at
            // click time.
            new HintDialog(this, R.string.new_add_client_bind_phone_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClientListBean clientDetail = (ClientListBean) mAdapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("clientDetail", clientDetail);
                    // The launching screen receives result code 10 with the bean under
                    // "clientDetail".
                    setResult(10, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The base handling runs first, so requestClientList reads mPageIndex and mPageSize after
        // super has run.
        super.onRefresh();
        requestClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestClientList();
    }

    /**
     * 请求客户列表
     */
    private void requestClientList() {
        // Shows the refresh indicator only when neither a pull-refresh nor a load-more is already
        // running, so an indicator that is already showing is left as it is.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        // The query carries phone, pageSize and pageNo from the shared paging fields, and each
        // request gets a new ClientListCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", mMobilePhone);
        params.put("pageSize", mPageSize);
        params.put("pageNo", mPageIndex);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantListByPhone",
                params, new ClientListCallback());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key event for instrumentation, then leaves all handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin hooks run before super and end hooks after it, so the measured span covers the
        // base implementation.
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
        // The state monitor is told that the activity started or stopped before super runs.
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
     * 请求客户列表回调
     */
    class ClientListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            // Gives the base callback the enclosing activity.
            return BindRepetitionClientActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // After the base failure handling, the list is put into its failure state.
            setRVFailStatus(mRecyclerView);
        }

        @Override
        public void onSuccess(String result, String msg) {
            // The indicator is stopped before parsing, so it clears even when parsing fails.
            mRecyclerView.stopRefresh();

            try {
                JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
                // optString returns an empty string instead of throwing when "rows" is absent.
                String rowsStr = resultObj.optString("rows");
                List<ClientListBean> newChannelClientList = GsonUtil.parseJsonArrayWithGson(rowsStr, ClientListBean.class);
                List<ClientListBean> clientList = new ArrayList<>();
                // Example: with mClientId "M1" and rows whose merchantIds are M1, M2 and M3, only
                // M2 and M3 are kept; a row with a null merchantId is kept, because equals(null)
                // is false.
                if (!TextUtils.isEmpty(mClientId)) {
                    for (ClientListBean bean : newChannelClientList) {
                        if (mClientId.equals(bean.getMerchantId())) { //去除本店
                            continue;
                        }
                        clientList.add(bean);
                    }
                } else {
                    clientList.addAll(newChannelClientList);
                }

                setRVSuccessStatus(BindRepetitionClientActivity.this, clientList, mRecyclerView, mAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
                setRVFailStatus(mRecyclerView);
            }
        }

    }
}
