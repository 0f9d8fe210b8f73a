/*
 * Shows one client's advert applications in a paged list that can be refreshed, and starts the
 * screens to make a new advert or open an existing application. onCreate sets up the list and
 * calls requestClientDetail, which posts the client id. When that returns a record, the record is
 * kept in mClientJO and onRefresh triggers requestAdvertsList, so the client record is loaded
 * before the first page. AdvertsListCallback parses each page, copies the client's fields onto the
 * first row of a refreshed page, and hands the rows to the base class's list helper. Paging relies
 * on the base class's mPageIndex, mPageSize and isRefresh.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.advertsadapter.ClientAllAdvertsListAdapter;
import com.velvilin.jxbfield.beans.activebean.ClientAllAdvertsListBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientAllAdvertsListActivity extends BaseAppCompatActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRLayout;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    /**
     * Custom list view that also holds the refresh and load-more state checked before every
     * request.
     */
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.terminal_adverts_start_manufacture_btn)
    Button mManufactureBtn;

    /**
     * Starts empty. setRVSuccessStatus fills it from each page's rows, and onItemClick reads rows
     * back from it by position.
     */
    private ClientAllAdvertsListAdapter mAdapter;

    /**
     * Taken from the launching intent. It is the only id in the client lookup, it is sent as
     * customerId in list requests, and it is passed on to the detail screen.
     */
    private String mClientId;
    /**
     * First record of the client lookup. While it is null, the manufacture button does nothing and
     * no client fields are copied onto list rows.
     */
    private JSONObject mClientJO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_all_adverts_list);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText("终端广告制作");
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarMainRLayout.setBackgroundResource(R.color.blue_color);
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);

        mClientId = getIntent().getStringExtra(Constant.EXTRA_CLIENT_ID);

        // Users with this permission only view the list, so the button for starting a new advert
        // is hidden for them.
        if (UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
            mManufactureBtn.setVisibility(View.GONE);
        }

        mAdapter = new ClientAllAdvertsListAdapter(this, new ArrayList<ClientAllAdvertsListBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        // The activity itself is both the item-click and the refresh listener, so onItemClick and
        // onRefresh below receive these events.
        mAdapter.setOnItemClickListener(this);//设置item点击
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        // Only the client record is requested here. The list follows from the success path through
        // onRefresh.
        requestClientDetail();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @OnClick({R.id.terminal_adverts_start_manufacture_btn})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.terminal_adverts_start_manufacture_btn:
                //终端广告制作
                if (mClientJO == null) {
                    break;
                }
                Intent intent = new Intent(this, TerminalAdvertsMakeActivity.class);
                // The make screen gets the record's merchantId under the key clientId.
                // merchantType is passed as an int, and optInt yields 0 when it is absent.
                intent.putExtra("clientId", mClientJO.optString("merchantId"));
                intent.putExtra("merchantType", mClientJO.optInt("merchantType"));
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 with RESULT_OK reloads the client record and, through it,
        // the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestClientDetail();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);

        // The position indexes the adapter's current rows. The detail screen receives the client
        // id plus that row's apply id.
        ClientAllAdvertsListBean bean = mAdapter.getItem(position);

        Intent intent = new Intent(this, TerminalAdvertsDetailActivity.class);
        intent.putExtra(Constant.EXTRA_CLIENT_ID, mClientId);
        intent.putExtra("id", bean.getApplyId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The base handling runs first. The request then reads mPageIndex and mPageSize as they
        // stand after it.
        super.onRefresh();
        requestAdvertsList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestAdvertsList();
    }

    public void requestClientDetail() {
        // The indicator is started only when neither a refresh nor a load-more is already showing,
        // so a load-more keeps its own indicator.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        String url = "https://api.fieldsales.example/gateway/channel/merchant/getMerchantByIds";
        // The endpoint takes an array of ids. Only this client's id is sent, and only the first
        // element of the reply's detail array is used.
        JSONArray jsonArray = new JSONArray()
                .put(mClientId);
        postRequestServer(null, url, NBSJSONArrayInstrumentation.toString(jsonArray), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ClientAllAdvertsListActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failed lookup stops the indicator and never requests the list, so the rows
                // already shown stay as they are.
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String resultStr, String msg) {
                try {
                    JSONObject resultJO = NBSJSONObjectInstrumentation.init(resultStr);
                    JSONArray detailJA = resultJO.optJSONArray("detail");

                    if (detailJA != null && detailJA.length() > 0) {
                        mClientJO = detailJA.optJSONObject(0);
                        // Goes through onRefresh rather than calling requestAdvertsList directly,
                        // so the base class's refresh handling runs as well.
                        onRefresh();
                    } else {
                        // A missing or empty detail array ends the refresh without loading the
                        // list, and leaves mClientJO as it was, which may be null.
                        mRecyclerView.stopRefresh();
                    }
                } catch (JSONException e) {
                    mRecyclerView.stopRefresh();
                    e.printStackTrace();
                }
            }
        });
    }

    public void requestAdvertsList() {
        try {
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }

            String url = "https://api.fieldsales.example/gateway/customerAd/apply/listCustomerApply";
            JSONObject jsonObject = new JSONObject();
            // Asks for page mPageIndex, holding mPageSize rows, for this customer. Both paging
            // values come from the base class.
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("pageSize", mPageSize);
            jsonObject.put("customerId", mClientId);
            // This call goes straight through OkHttpHelper, unlike the client lookup, and
            // AdvertsListCallback handles the reply.
            OkHttpHelper.getInstance().doPostRequest(url, NBSJSONObjectInstrumentation.toString(jsonObject), new AdvertsListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the following lifecycle overrides only add tracing calls around the base call.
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

    /**
     * Handles list pages. It reads isRefresh when the reply arrives, so that flag must still
     * describe the request that produced this reply.
     */
    class AdvertsListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return ClientAllAdvertsListActivity.this;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            mRecyclerView.stopRefresh();
            // In this path setNoData receives the error code in the slot where onSuccess passes
            // the row count.
            mRecyclerView.setNoData(isRefresh, code);
        }

        @Override
        public void onSuccess(String resultStr, String msg) {
            try {
                // The indicator is stopped before parsing, so a malformed reply still ends the
                // refresh. The exception is then only printed.
                mRecyclerView.stopRefresh();
                JSONObject resultJO = NBSJSONObjectInstrumentation.init(resultStr);

                List<ClientAllAdvertsListBean> listDatas = GsonUtil.parseJsonArrayWithGson(resultJO.optString("rows"), ClientAllAdvertsListBean.class);
                // Only on a refresh that returned rows, and only once the client is loaded. For
                // example, a first page of 3 rows gets merchantName, avatar, address and the other
                // client fields set on row 0, while rows 1 and 2 keep what the server sent.
                if (isRefresh && !FieldUtil.listIsNull(listDatas) && mClientJO != null) {
                    //获取详情信息
                    ClientAllAdvertsListBean bean = listDatas.get(0);
                    bean.setMerchantId(mClientJO.optString("merchantId"));
                    bean.setMerchantType(mClientJO.optInt("merchantType"));
                    bean.setMerchantName(mClientJO.optString("merchantName"));
                    bean.setAvatar(mClientJO.optString("avatar"));
                    bean.setMobilePhone(mClientJO.optString("mobilephone"));
                    bean.setOwner(mClientJO.optString("owner"));
                    bean.setAddress(mClientJO.optString("address"));
                    bean.setServiceCode(mClientJO.optString("serviceCode"));
                }

                // The parsed rows and the reply's pageNum go to the base helper, which updates the
                // adapter and the paging.
                setRVSuccessStatus(ClientAllAdvertsListActivity.this, listDatas, resultJO.optInt("pageNum"),
                        mRecyclerView, mAdapter);
                mRecyclerView.setNoData(isRefresh, listDatas.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
