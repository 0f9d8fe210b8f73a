/*
 * Lets the user search merchants by name, pick one or more months, and open the charge-off records
 * of a chosen merchant for those months. Typing a query and pressing the search key refreshes the
 * list. An empty query clears the rows without any network call, while a non-empty one fetches one
 * page of up to 500 names over GET. The month popup builds monthParams, and a row tap is refused
 * until that string is non-empty. The tap then passes the row's merchantId and monthParams to
 * ChargeOffListActivity. The lifecycle overrides wrap the super calls in NBS instrumentation
 * calls.
 */
package com.velvilin.jxbfield.activities.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.salary.MergencyListAdapter;
import com.velvilin.jxbfield.beans.salary.MergencyListBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.YearMonthSelectPopupWindow;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MergencyListActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;

    private MergencyListAdapter mAdapter;
    private TextView filterTv;
    private YearMonthSelectPopupWindow dateSelectPopupWindow;
    /**
     * Holds the Integer months marked true in the popup's last callback and is rebuilt from
     * scratch on each callback.
     */
    private List mHasSelectMonths = new ArrayList();
    /**
     * The year reported by the popup, used as the prefix of every entry in monthParams.
     */
    private int mCurrentYear;
    /**
     * A comma-separated list of year-month entries. For example, months 3 and 11 in year YYYY give
     * "YYYY-03,YYYY-11". A null or empty value blocks onItemClick.
     */
    private String monthParams;
    /**
     * The rows parsed from the last reply. An empty search query clears this list and pushes it to
     * the adapter.
     */
    private List<MergencyListBean> rowList;//经销商数据

    @Override
    public int layoutView() {
        return R.layout.activity_mergency_list;
    }

    @Override
    public void initView() {
        // The filter label lives in the shared search layout and is not bound, so it is looked up,
        // shown and relabeled here.
        filterTv = (TextView) findViewById(R.id.search_filtrate_tv);
        filterTv.setVisibility(View.VISIBLE);
        filterTv.setText("核销月份");
        filterTv.setOnClickListener(this);
        initRecyclerView();
    }

    @Override
    public String titleText() {
        return "选择经销商";
    }

    private void initRecyclerView() {
        mAdapter = new MergencyListAdapter(this, new ArrayList());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The base scroll listener drives onLoadMore, which runs the same request as a refresh.
        // The base class keeps the page number in mPageIndex.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a refresh. For any other action the
                // method returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        // The query is empty at this point, so the first refresh only stops the indicator.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestAgencyList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestAgencyList();
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(v, viewHolder, position);
        // Hides the soft keyboard before any toast or navigation.
        KeyboardUtils.hideKeyboard(filterTv);
        if (TextUtils.isEmpty(monthParams)) {
            ToastUtil.show(this, "请选择日期");
            return;
        }
        List<MergencyListBean> rowListTemp = mAdapter.getDatas();
        // The row is read from the adapter's current data, so position must index into that list.
        if (rowListTemp != null && rowListTemp.size() > 0) {
            String merchantId = rowListTemp.get(position).getMerchantId();
            if (TextUtils.isEmpty(merchantId)) {
                ToastUtil.show(this, "缺少客户Id");
            } else {
                // The extras "customerId" and "date" are the keys that
                // ChargeOffListActivity.initView reads.
                Intent intent = new Intent(this, ChargeOffListActivity.class);
                intent.putExtra("customerId", merchantId);
                intent.putExtra("date", monthParams);
                startActivity(intent);
            }
        }

    }

    private void requestAgencyList() {
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }
        // TextUtils.isEmpty does not trim, so a query of spaces is still sent. Only a truly empty
        // box clears rows already shown and returns without a request.
        if (TextUtils.isEmpty(mSearchInputET.getText().toString())) {
            if (rowList != null && rowList.size() > 0) {
                rowList.clear();
                setRVSuccessStatus(this, rowList, mRecyclerView, mAdapter);
            }
            mRecyclerView.stopRefresh();
            return;
        }
        // Sends the base page index with a fixed page size of 500 and the raw query text as
        // "name".
        Map data = new HashMap();
        data.put("pageNo", mPageIndex);
        data.put("pageSize", 500);
        data.put("name", mSearchInputET.getText().toString());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/supplier/getSupplierListByName", data, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return MergencyListActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String data, String msg) {
                mRecyclerView.stopRefresh();
                try {
                    // A reply such as {"rows":[...]} is parsed into MergencyListBean objects. When
                    // "rows" is absent, opt returns null and the method returns before updating
                    // the adapter.
                    JSONObject dataResponse = NBSJSONObjectInstrumentation.init(data);
                    if (dataResponse.opt("rows") == null)
                        return;
                    rowList = GsonUtil.parseJsonArrayWithGson(dataResponse.opt("rows").toString(), MergencyListBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hands rowList to the base list helper, which updates the adapter and the refresh
                // state.
                setRVSuccessStatus(MergencyListActivity.this, rowList, mRecyclerView, mAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.search_filtrate_tv:
                KeyboardUtils.hideKeyboard(filterTv);
                showDatePop();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showDatePop() {
        // The popup is built on first use and then reused. Its range and listener are set only at
        // creation, so later selections update the same fields.
        if (dateSelectPopupWindow == null) {
            dateSelectPopupWindow = new YearMonthSelectPopupWindow(this);
            // Years 1970 to 2170 and months 1 to 12 are offered.
            dateSelectPopupWindow.setData(1970, 2170,1,12);
            dateSelectPopupWindow.setOnSelectDateListener(new YearMonthSelectPopupWindow.OnSelectDateListener() {
                @Override
                public int setCurrentYear(int currentYear) {
                    // Records the year for the next setSelectMonth call and hands the year back
                    // unchanged.
                    mCurrentYear = currentYear;
                    return currentYear;
                }

                @Override
                public Map setSelectMonth(Map hasSelectList) {
                    // The months and monthParams are cleared first, so each selection replaces the
                    // previous one rather than adding to it.
                    mHasSelectMonths.clear();
                    monthParams = "";
                    if (hasSelectList.size() > 0) {
                        Set<Integer> s = hasSelectList.keySet();
                        // Each key goes through its string form back to an Integer and is looked
                        // up again. Only months mapped to true are kept, in the key set's
                        // iteration order.
                        for (Integer key : s) {
                            Integer i = Integer.parseInt(key.toString());
                            boolean b = (boolean) hasSelectList.get(i);
                            if (b) {
                                mHasSelectMonths.add(i);
                            }
                        }
                    }
                    for (int i = 0; i < mHasSelectMonths.size(); i++) {
                        int m = (int) mHasSelectMonths.get(i);
                        String month;
                        // Months below 10 get a leading zero, so 3 becomes "03" and 11 stays "11".
                        if (m < 10)
                            month = "0" + m;
                        else
                            month = m + "";
                        // A comma follows every entry except the last, so a single month yields no
                        // comma at all.
                        if (i == mHasSelectMonths.size() - 1) {//最后一个
                            monthParams += mCurrentYear + "-" + month;
                        } else {
                            monthParams += mCurrentYear + "-" + month + ",";
                        }
                    }
                    return hasSelectList;
                }
            });
        }
        // The popup opens just below the filter label.
        dateSelectPopupWindow.showAsDropDown(filterTv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create end marker follows it.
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
        // The NBS state monitor is told about the stop before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
