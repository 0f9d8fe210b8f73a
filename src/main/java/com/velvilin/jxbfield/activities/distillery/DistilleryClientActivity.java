/*
 * Shows a searchable, paged list of clients and opens the new-order screen for the row that is
 * tapped. Opening the screen, pull-to-refresh, load-more, the keyboard search action, emptying the
 * search box and the reload button all lead to requestClientList. That method picks the endpoint
 * from the enterFlag extra and sends the current page and the trimmed keywords. ClientListCallback
 * hands the parsed rows to base-class helpers that update the shared recycler view and adapter,
 * and it toggles the empty and failure views. A tapped row's fields are forwarded as extras,
 * together with the same enterFlag.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.ClientListAdapter;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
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

public class DistilleryClientActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    private ClientListAdapter mAdapter;

    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * These are the values of the enterFlag extra. 2 selects the sub-list endpoint, while 1 or any
     * other value selects the top-list endpoint.
     */
    public static int DISTILLERY_SELF_BUILD_ORDER_FLAG = 1;
    public static int AGENCY_SELF_BUILD_ORDER_FLAG = 2;

    /**
     * Read once in onCreate. It decides the endpoint and is passed on unchanged to
     * DistilleryNewOrderActivity.
     */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distillery_client);

        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.distillery_client_title);

        // With no extra, the screen runs the distillery flow (1).
        mEnterFlag = getIntent().getIntExtra("enterFlag", DISTILLERY_SELF_BUILD_ORDER_FLAG);

        // The adapter starts empty; rows arrive only through setRVSuccessStatus in the callback.
        mAdapter = new ClientListAdapter(this, new ArrayList<ClientListBean>(), ClientListAdapter.DISTILLERY_CLIENT_FLAG);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        initSearch();
        // Loads the first page as soon as the screen opens, after the search listeners are in
        // place.
        onRefresh();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        mSearchInputET.setHint("客户名称/地址搜索");

        mSearchInputET.addTextChangedListener(new SearchInputListener());

        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = mSearchInputET.getText().toString().trim();

                    // A blank query is consumed without sending a request. The unfiltered list
                    // comes back through the text watcher when the box is emptied.
                    if(TextUtils.isEmpty(searchContent)) {
                        return true;
                    }

                    // No keywords are passed here, because requestClientList reads them from the
                    // box itself.
                    onRefresh();

                    PhoneUtil.hideKeyboard(DistilleryClientActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Typing alone never searches; it only shows the clear button. Emptying the box, by hand or
     * with the clear button, hides the button and reloads the list without keywords.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            String inputStr = s.toString();
            if (!TextUtils.isEmpty(inputStr)) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);
                onRefresh();
            }
        }
    }

    @OnClick({R.id.search_clear_ib, R.id.load_reload_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.search_clear_ib:
                // Clearing the text lets SearchInputListener do the reload, so no request is sent
                // directly from here.
                mSearchInputET.setText("");
                break;
            case R.id.load_reload_tv:

                // Hides the failure view before retrying. The callback shows it again if the retry
                // fails too.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();

                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // The base class handles the refresh first, and the request then reads mPageIndex as it
        // stands afterwards.
        super.onRefresh();

        requestClientList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestClientList();
    }

    //获取客户列表
    private void requestClientList() {
        // Starts the refresh indicator only when neither a refresh nor a load-more is running, so
        // a load-more request does not also trigger the pull-to-refresh indicator.
        if(!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        String url;
        // Example: enterFlag 2 requests getSubListById, while 1 or any other value requests
        // getTopList.
        if (mEnterFlag == AGENCY_SELF_BUILD_ORDER_FLAG) {
            url = "https://api.fieldsales.example/gateway/channel/supplier/getSubListById";
        } else {
            url = "https://api.fieldsales.example/gateway/channel/supplier/getTopList";
        }

        // Example: on page 1 with a page size of 20 and "abc" typed, the request sends merchantId,
        // pageNo=1, pageSize=20 and keywords=abc. Blank or whitespace-only input leaves keywords
        // out entirely.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", UserInfoUtil.getSupplierId());
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);

        // Keywords are read when the request is sent, so load-more pages use whatever text is in
        // the box at that moment.
        String keywords = mSearchInputET.getText().toString().trim();
        if(!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }

        OkHttpHelper.getInstance().doGetRequest(url, params, new ClientListCallback());
    }

    /**
     * Uses the activity's recycler view, adapter and status views. isRefresh is inherited from
     * OkHttpCallback.
     */
    class ClientListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return DistilleryClientActivity.this;
        }

        @Override
        public void onFailure(int errCode, String message) {
            super.onFailure(errCode, message);
            // Failures and results both go through showLoadFailStatus. Here it gets the error
            // code; on success it gets the row count.
            setRVFailStatus(mRecyclerView);

            showLoadFailStatus(isRefresh, errCode, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }

        @Override
        public void onSuccess(final String result, String tag) {

            // Stops the indicator before parsing, so it does not keep spinning if parsing throws.
            mRecyclerView.stopRefresh();

            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);

                // optString returns an empty string when rows is absent instead of throwing.
                String rows = jsonObject.optString("rows");

                List<ClientListBean> clientListBeans = GsonUtil.parseJsonArrayWithGson(rows, ClientListBean.class);

                // The response's pageNum goes to the base helper along with the parsed rows and
                // the shared adapter.
                setRVSuccessStatus(DistilleryClientActivity.this, clientListBeans,
                        jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);

                showLoadFailStatus(isRefresh, clientListBeans.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body only resets the list state; the failure view is not shown in
                // this case.
                setRVFailStatus(mRecyclerView);
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        Intent intent = new Intent(DistilleryClientActivity.this, DistilleryNewOrderActivity.class);

        // position indexes the adapter's current data, so it must match the list as it is
        // displayed.
        ClientListBean clientListBean = mAdapter.getData().get(position);
        // enterFlag is forwarded so the order screen runs in the same flow as this list.
        intent.putExtra("enterFlag", mEnterFlag);
        intent.putExtra("merchantId", clientListBean.getMerchantId());
        intent.putExtra("relationshipId", clientListBean.getId());
        intent.putExtra("merchantType", clientListBean.getMerchantType());
        intent.putExtra("defaultOwner", clientListBean.getOwner());
        intent.putExtra("defaultAddress", clientListBean.getAddress());
        intent.putExtra("defaultMobilephone", clientListBean.getMobilephone());
        intent.putExtra("agencyName", clientListBean.getName());
        startActivity(intent);
    }

    /**
     * This override and the lifecycle overrides below only wrap the superclass call in tracing
     * hooks and change nothing else.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
