/*
 * Shows a paged, searchable list of redemption records for the current user, filtered by a status
 * picker and a keyword. initView connects the recycler view to the adapter and to the refresh and
 * load-more listeners, then loads the first page. Choosing a filter, searching, and returning with
 * RESULT_OK from request code 1 all go through onRefresh. onRefresh and onLoadMore each call their
 * base handler before requestConversionRecord, which posts a JSON body built from the inherited
 * mPageIndex and mPageSize plus mSearchKey and mExchangeStatus. ConversionRecordCallback stops the
 * spinner, updates the total line on refreshes, and passes the parsed rows to the inherited paging
 * helper.
 */
package com.velvilin.jxbfield.activities.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity;
import com.velvilin.jxbfield.adapter.shop.ConversionRecordAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionRecordBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.MenuTopRightPopupWindow;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录Activity
 */
public class ConversionRecordActivity extends BaseSearchActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)            CustomRecyclerView       mRecyclerView;
    @BindView(R.id.total_count_ll)                  LinearLayout             mTotalCountLLayout;
    @BindView(R.id.total_count_tv)                  TextView                 mTotalCountTV;

    private ConversionRecordAdapter mAdapter;

    /**
     * Null or empty means no name filter is sent; set only by searchRequestData.
     */
    private String mSearchKey; // 搜索关键字
    /**
     * Set directly from the popup position, so the order of the filter array in onSearchFiltrate
     * must match these codes; 0 leaves the status out of the request.
     */
    private int mExchangeStatus; // 兑换状态 0-全部，1-待兑换，2-已兑换

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_record;
    }

    @Override
    public void initView() {
        // The adapter starts empty; rows arrive only through setRVSuccessStatus in the callback.
        mAdapter = new ConversionRecordAdapter(this, new ArrayList<ConversionRecordBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
        // Loads the first page as soon as the views are wired, with no key and status 0.
        onRefresh();
    }

    @Override
    public String titleText() {
        return "兑换记录";
    }

    @Override
    public int searchFiltrateVisibility() {
        return View.VISIBLE;
    }

    @Override
    public String searchFiltrateText() {
        return "全部";
    }

    @Override
    public String searchHint() {
        return "请输入终端名称";
    }

    @Override
    public void onSearchFiltrate(View view) {
        final String[] array = new String[]{"全部", "待兑换", "已兑换"};
        MenuTopRightPopupWindow.get(this)
                .setItem(array)
                .setAnchor(mSearchFiltrateTV)
                .setOnItemClickListener((parent, view1, position, id) -> {
                    // The list index becomes the status code: picking "待兑换" at index 1 sends
                    // exchangeStatus 1.
                    mExchangeStatus = position;
                    mSearchFiltrateTV.setText(array[position]);
                    // The total row is shown only for statuses 1 and 2, the only ones for which
                    // setTotal writes a count.
                    if (position == 1 || position == 2) {
                        mTotalCountLLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTotalCountLLayout.setVisibility(View.GONE);
                    }
                    onRefresh();
                })
                .display();
    }

    @Override
    public void searchRequestData(String key) {
        mSearchKey = key;
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the list; other results leave the current
        // rows untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestConversionRecord();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestConversionRecord();
    }

    // 获取兑换记录
    private void requestConversionRecord() {
        try {
            // Shows the spinner for refreshes started in code, such as a filter change, without
            // restarting one that a pull or a load-more has already started.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("pageNo", mPageIndex);
            jsonObject.put("pageSize", mPageSize);
            // An empty key omits customerNameLike, so the server applies no name filter.
            if (!TextUtils.isEmpty(mSearchKey)) {
                jsonObject.put("customerNameLike", mSearchKey);
            }
            // Status 0 ("全部") omits exchangeStatus so that records of every status come back.
            if (mExchangeStatus > 0) {
                jsonObject.put("exchangeStatus", mExchangeStatus);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/redeem/customerListExchangeInfo", NBSJSONObjectInstrumentation.toString(jsonObject), new ConversionRecordCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * An inner class, so it can read the activity's views, mExchangeStatus and the inherited
     * isRefresh when the response arrives.
     */
    class ConversionRecordCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ConversionRecordActivity.this;
        }

        @Override
        public void onFailure(int status, String msg) {
            super.onFailure(status, msg);
            mRecyclerView.stopRefresh();
            // Passes the failure status where onSuccess passes the row count, so the empty state
            // can reflect the error on a refresh.
            mRecyclerView.setNoData(isRefresh, status);
        }

        @Override
        public void onSuccess(String response, String msg) {
            try {
                mRecyclerView.stopRefresh();
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                setTotal(jsonObject);
                // Rows come from the "rows" string, and the page number given to the paging helper
                // comes from the server's "pageNum", not from mPageIndex.
                List<ConversionRecordBean> list = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"), ConversionRecordBean.class);
                setRVSuccessStatus(ConversionRecordActivity.this, list, jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);
                mRecyclerView.setNoData(isRefresh, list.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 设置总计
        private void setTotal(JSONObject jsonObject) {
            // Updates the total only on a refresh with a specific status, so load-more pages keep
            // the text already shown. For example, status 2 with extMap {"totalCount2":12} shows
            // "总计：12瓶", and a missing extMap shows 0.
            if (isRefresh && mExchangeStatus != 0) {
                JSONObject extMap = jsonObject.optJSONObject("extMap");
                int total = 0;
                if (extMap != null) {
                    if (mExchangeStatus == 1) {
                        total = extMap.optInt("totalCount1");
                    } else if (mExchangeStatus == 2) {
                        total = extMap.optInt("totalCount2");
                    }
                }
                mTotalCountTV.setText("总计：" + total + "瓶");
            }
        }
    }
}
