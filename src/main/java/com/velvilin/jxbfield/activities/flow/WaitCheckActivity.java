package com.velvilin.jxbfield.activities.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.NewOAActivity;
import com.velvilin.jxbfield.adapter.flowadapter.FlowTypeAdapter;
import com.velvilin.jxbfield.adapter.flowadapter.WaitCheckAdapter;
import com.velvilin.jxbfield.beans.flowbean.FlowTypeBean;
import com.velvilin.jxbfield.beans.flowbean.WaitCheckBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is passed as the item-click, refresh and load-more target in initRecyclerView. The
 * onItemClick, onRefresh and onLoadMore overrides below replace the base class versions, and the
 * page fields and isRefresh flag they rely on are inherited.
 */
public class WaitCheckActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    //底部按钮切换不同类型
    @BindView(R.id.flow_track_bottom_navigation_rg)
    RadioGroup mBottomNavigationRG;
    //我发起的RadioButton
    @BindView(R.id.flow_track_start_rb)
    CustomRadioButton mMyStartRB;
    @BindView(R.id.flow_track_my_checked_rb)
    CustomRadioButton mMyCheckedRB;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    //搜索
    @BindView(R.id.wait_check_bar_search_cb)
    CheckBox mBarSearchCB;
    @BindView(R.id.wait_check_search_fl)
    FrameLayout mSearchFL;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    /**
     * Trimmed text last submitted with the keyboard search action. It is sent as "key" only when
     * non-empty, and it is cleared when the input is emptied or resetView runs.
     */
    private String mSearchKey;
    //筛选
    @BindView(R.id.wait_check_bar_filtrate_cb)
    CheckBox mBarFiltrateCB;
    @BindView(R.id.wait_check_filtrate_view)
    View mFiltrateView;
    @BindView(R.id.client_list_filtrate_start_time_tv)
    TextView mStartTimeTV;
    @BindView(R.id.client_list_filtrate_end_time_tv)
    TextView mEndTimeTV;
    @BindView(R.id.wait_check_statue_gv)
    NoScrollGridView mStatueGV;
    @BindView(R.id.wait_check_type_gv)
    NoScrollGridView mTypeGV;
    /**
     * The two grid adapters are built with flag 1 for flow types and flag 2 for states.
     * onGridViewClick uses the same split to choose which field a selected id goes into.
     */
    private FlowTypeAdapter mTypeAdapter, mStatueAdapter;
    //流程类型
    private String mFlowTypeId;
    //流程状态
    private String mFlowStatue;

    /**
     * Endpoint for the current list. onCreate picks it from the mode, and a tab switch replaces
     * it, so later refreshes and load-more pages stay on the same endpoint.
     */
    private String mURL;
    //进入本页面的标志：待审批 我的审批
    private int mEnterFlag;
    private WaitCheckAdapter mAdapter;
    //筛选第一次点击 默认时间段
    private boolean mFirstClickFiltrate = true;

    /**
     * Tracing starts before super.onCreate. The title, endpoint and tab visibility depend on the
     * enterFlag extra, which defaults to 1 when absent. mURL must be set before initRecyclerView,
     * because that method sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_check);
        ButterKnife.bind(this);
        //待审核和我的发起共用此界面
        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        //判断进入此页面的标志，1：待审批 其他：我的
        if (mEnterFlag == 1) {
            mToolbarTitleTV.setText(R.string.new_oa_flow_check_title);
            mURL = "https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.waitForMe";
        } else {
            mToolbarTitleTV.setText(R.string.new_oa_flow_tail_title);
            // The bottom tabs are shown only in tracking mode. In waiting mode the group stays as
            // laid out and its listener never fires.
            mBottomNavigationRG.setVisibility(View.VISIBLE);
            mMyStartRB.setDirection(0);
            mMyCheckedRB.setDirection(0);
            mURL = "https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.createByMe";
        }

        initRecyclerView();
        initSearch();
        //底部RadioGroup
        mBottomNavigationRG.setOnCheckedChangeListener(this);
        //首先初始化一个空适配器
        mTypeAdapter = new FlowTypeAdapter(this, new ArrayList<FlowTypeBean>(), 1);
        mStatueAdapter = new FlowTypeAdapter(this, new ArrayList<FlowTypeBean>(), 2);
        mTypeGV.setAdapter(mTypeAdapter);
        mStatueGV.setAdapter(mStatueAdapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Wires the list adapter, refresh listener and inherited load-more scroll listener, then loads
     * the first page at once.
     */
    private void initRecyclerView() {
        mAdapter = new WaitCheckAdapter(this, new ArrayList<WaitCheckBean>(), mEnterFlag);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        onRefresh();
    }

    /**
     * Typing alone only toggles the clear button; a request goes out on the keyboard search action
     * or when the field becomes empty (see SearchInputListener).
     */
    private void initSearch() {
        mSearchInputET.setHint(getString(R.string.wait_check_search_hint));

        mSearchInputET.addTextChangedListener(new SearchInputListener());

        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Other actions return false so the system
                // handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchKey = mSearchInputET.getText().toString().trim();
                    //避免搜索内容为空搜索，给空或者给不正确数据会出现列表内容为空产生错觉
                    if (TextUtils.isEmpty(mSearchKey)) {
                        // The action is still consumed on empty input, so nothing is sent and the
                        // keyboard stays open.
                        return true;
                    }
                    PhoneUtil.hideKeyboard(WaitCheckActivity.this);
                    mSearchFL.setVisibility(View.GONE);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only the mode, the two filter ids and the endpoint are written. onRestoreInstanceState reads
     * back the same four keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putString("mFlowTypeId", mFlowTypeId);
        outState.putString("mFlowStatue", mFlowStatue);
        outState.putString("mURL", mURL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onCreate has already used the intent extra, so these values overwrite
        // what onCreate set.
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mFlowTypeId = savedInstanceState.getString("mFlowTypeId");
        mFlowStatue = savedInstanceState.getString("mFlowStatue");
        mURL = savedInstanceState.getString("mURL");
    }

    @OnClick({R.id.wait_check_bar_filtrate_cb, R.id.wait_check_bar_search_cb, R.id.wait_check_filtrate_view
            , R.id.client_list_filtrate_reset_btn, R.id.client_list_filtrate_btn, R.id.client_list_filtrate_start_time_tv
            , R.id.client_list_filtrate_end_time_tv, R.id.toolbar_back_ib, R.id.wait_check_search_fl, R.id.search_clear_ib})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.wait_check_bar_search_cb:
                if (mBarSearchCB.isChecked()) {
                    mBarFiltrateCB.setChecked(false);
                    mFiltrateView.setVisibility(View.GONE);
                    mSearchFL.setVisibility(View.VISIBLE);
                } else {
                    mSearchFL.setVisibility(View.GONE);
                }
                break;
            // Emptying the text triggers SearchInputListener, which clears mSearchKey and reloads
            // the unfiltered list.
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            // A tap on the search container closes it and unchecks the bar toggle. The current
            // search key is kept.
            case R.id.wait_check_search_fl:
                mBarSearchCB.setChecked(false);
                mSearchFL.setVisibility(View.GONE);
                break;
            case R.id.wait_check_bar_filtrate_cb:
                if (mBarFiltrateCB.isChecked()) {
                    mBarSearchCB.setChecked(false);
                    mFiltrateView.setVisibility(View.VISIBLE);
                    mSearchFL.setVisibility(View.GONE);
                    // The dates are prefilled only on the first open. Later opens keep whatever
                    // the user picked or what resetView cleared. The offset is 864000000 ms = 10 ×
                    // 86,400,000 ms, so the start date is ten days before today.
                    if (mFirstClickFiltrate) {
                        //默认时间段：从十天前到今天
                        String currDate = DateTimeUtil.getDate();
                        long currStamp = DateTimeUtil.dateTime2TimeStamp(currDate);
                        long suffixStamp = 864000000L;
                        String suffixDate = DateTimeUtil.timeStamp2Date(currStamp - suffixStamp);
                        mStartTimeTV.setText(suffixDate);
                        mEndTimeTV.setText(currDate);
                        mFirstClickFiltrate = false;
                    }
                } else {
                    mFiltrateView.setVisibility(View.GONE);
                }
                break;
            case R.id.wait_check_filtrate_view:
                mFiltrateView.setVisibility(View.GONE);
                break;
            case R.id.toolbar_back_ib:
                // The activity finishes only when no panel was open; otherwise the tap just closes
                // the panel.
                if(hintFiltrateView()){
                    finish();
                }
                break;
            // Clears dates, grid selections, ids and the search key without reloading; the list
            // changes on the next request.
            case R.id.client_list_filtrate_reset_btn:
                resetView();
                break;
            // Only the bar toggle is unchecked here. The panel itself is hidden inside
            // getBodyParam, and only when the dates pass validation.
            case R.id.client_list_filtrate_btn:
                mBarFiltrateCB.setChecked(false);
                onRefresh();
                break;
            case R.id.client_list_filtrate_start_time_tv:
                datePicker(mToolbarTitleTV, mStartTimeTV);
                break;
            case R.id.client_list_filtrate_end_time_tv:
                datePicker(mToolbarTitleTV, mEndTimeTV);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.flow_track_start_rb:
                resetView();
                mAdapter.addAll(new ArrayList<WaitCheckBean>());
                mURL = "https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.createByMe";
                onRefresh();
                break;
            case R.id.flow_track_my_checked_rb:
                resetView();
                mAdapter.addAll(new ArrayList<WaitCheckBean>());
                mURL = "https://bpm.corpflow.example/r/jd?cmd=com.awspaas.user.apps.centers.pq.myHistory";
                onRefresh();
                break;
        }

    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);

        WaitCheckBean bean = mAdapter.getData().get(position);
        if (TextUtils.isEmpty(bean.getId())) {
            ToastUtil.show(this, getString(R.string.wait_check_lack_flow_id_hint));
            return;
        }

        Intent intent = new Intent(this, NewOAActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("flowId", bean.getId());
        startActivityForResult(intent, 1);
    }

    /**
     * 从流程详情返回后刷新待审批列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mEnterFlag == 1) {
            if (requestCode == 1) {
                onRefresh();
            }
        }
    }

    /**
     * Flag 1 stores a flow type id; any other flag stores a state id. The choice takes effect at
     * the next request, such as the filter button's onRefresh.
     */
    public void onGridViewClick(int flag, String id) {
        if (flag == 1) {
            mFlowTypeId = id;
        } else {
            mFlowStatue = id;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestCheckFlow();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestCheckFlow();
    }

    /**
     * An empty body aborts the request. Otherwise the spinner is started, and the post's outcome
     * is handled by CheckFlowCallback.
     */
    private void requestCheckFlow() {
        String bodyParam = getBodyParam();
        // An empty body means a date check failed (the toast is already shown) or JSON building
        // failed. No request is sent and any running refresh or load-more indicator is stopped.
        if (TextUtils.isEmpty(bodyParam)) {
            mRecyclerView.stopRefresh();
            setRVFailStatus(mRecyclerView);
            return;
        }

        // The spinner is started only when neither refresh nor load-more is already running, so a
        // pull-to-refresh or load-more in progress is not restarted.
        if (!(mRecyclerView.isRefreshing() || mRecyclerView.isLoadingMore())) {
            mRecyclerView.startRefresh();
        }

        OkHttpHelper.getInstance().doPostFormRequest(mURL, bodyParam, new CheckFlowCallback());
    }

    /**
     * Returns "" for an invalid date range or a JSON failure, which requestCheckFlow treats as "do
     * not send". As a side effect it hides the filter panel when the dates are empty or valid.
     */
    public String getBodyParam() {
        try {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("pageNum", mPageIndex)
                    .put("pageSize", mPageSize)
                    .put("uid", UserInfoUtil.getUserId());

            if (!TextUtils.isEmpty(mSearchKey)) {
                paramsObject.put("key", mSearchKey);
            }

            String startDate = mStartTimeTV.getText().toString();
            String endDate = mEndTimeTV.getText().toString();
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {//开始时间或结束时间为空，不按时间段查询
                mFiltrateView.setVisibility(View.GONE);
            } else {//开始时间和结束时间都有值，按时间段查询（最长31天）
                long startStamp = DateTimeUtil.dateTime2TimeStamp(startDate);
                long endStamp = DateTimeUtil.dateTime2TimeStamp(endDate);
                // The end date must not come before the start date. The span limit 2678400000 ms
                // is 31 × 86,400,000 ms: exactly 31 days passes, and 32 days is rejected with a
                // toast.
                if (startStamp > endStamp) {
                    ToastUtil.show(this, getString(R.string.wait_check_date_error_hint));
                    return "";
                } else if (endStamp - startStamp > 2678400000L) {
                    ToastUtil.show(this, getString(R.string.wait_check_query_month_hint));
                    return "";
                }
                mFiltrateView.setVisibility(View.GONE);
                // Both bounds are sent as the displayed date strings, not as timestamps.
                paramsObject.put("maxDate", endDate).put("minDate", startDate);
            }

            // The type id goes out as "action" and the state id as "state". Empty strings, as left
            // by resetView, are skipped.
            if (!TextUtils.isEmpty(mFlowTypeId)) {
                paramsObject.put("action", mFlowTypeId);
            }

            if (!TextUtils.isEmpty(mFlowStatue)) {
                paramsObject.put("state", mFlowStatue);
            }

            String paramsStr = !(paramsObject instanceof JSONObject) ? paramsObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) paramsObject);
            return paramsStr;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both outcomes stop the spinner first, so a failed or rejected response never leaves the
     * indicator running.
     */
    class CheckFlowCallback implements IOkHttpCallback {

        @Override
        public void onFailure(int code, String message) {
            // The inherited fail-status helpers get a count of 0, so the load-failed view and
            // network hint can be shown for the current refresh or load-more.
            mRecyclerView.stopRefresh();
            setRVFailStatus(mRecyclerView);
            //列表加载失败，显示加载失败状态
            showLoadFailStatus(isRefresh, 0, mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            ToastUtil.show(WaitCheckActivity.this, message);
        }

        @Override
        public void onResponse(String data) {
            try {
                mRecyclerView.stopRefresh();

                JSONObject dataObj = NBSJSONObjectInstrumentation.init(data);
                // Any code other than "1000" is treated as a failure: its message is toasted, and
                // the list and status views stay as they were.
                if (!dataObj.optString("code").equals("1000")) {
                    ToastUtil.show(WaitCheckActivity.this, dataObj.optString("message"));
                    return;
                }
                //隐藏加载失败状态view
                mLoadDataFailStatusView.setVisibility(View.GONE);

                JSONObject dataInfoObj = dataObj.optJSONObject("data");
                String listStr = dataInfoObj.optString("processInfoList");
                List<WaitCheckBean> dataList = GsonUtil.parseJsonArrayWithGson(listStr, WaitCheckBean.class);

                // A refresh replaces all rows and populates the filter grids. A load-more appends
                // rows and leaves the grids alone.
                if (isRefresh) {
                    mAdapter.updata(dataList);

                    flowTypeAndStatue(dataInfoObj);
                } else {
                    mAdapter.addAllItem(dataList);
                }

                // Passes the number of received rows to the inherited success handler, which gets
                // the list's state from that count.
                setRVSuccessStatus(WaitCheckActivity.this, mRecyclerView, dataList.size());

                //列表数据为空，提示列表数据为空
                showLoadFailStatus(isRefresh, dataList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //解析转化表类型和状态表
    private void flowTypeAndStatue(JSONObject dataInfoObject) {
        if (!FieldUtil.listIsNull(mTypeAdapter.getData())) {
            return;
        }
        //流程表
        JSONObject flowObject = dataInfoObject.optJSONObject("actionInfo");

        //状态表
        JSONObject statueObject = dataInfoObject.optJSONObject("stateInfo");

        ArrayList<FlowTypeBean> flowList = new ArrayList<>();
        Iterator<String> iterator = flowObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = flowObject.optString(key);
            flowList.add(new FlowTypeBean(key, value));
        }

        ArrayList<FlowTypeBean> statueList = new ArrayList<>();
        Iterator<String> statueIterator = statueObject.keys();
        while (statueIterator.hasNext()) {
            String statue = statueIterator.next();
            String name = statueObject.optString(statue);
            statueList.add(new FlowTypeBean(statue, name));
        }
        mTypeAdapter.addItemAll(flowList);
        mStatueAdapter.addItemAll(statueList);
    }

    /**
     * Clearing the field reloads the unfiltered list at once, while typing waits for the search
     * action. The clear button and an external setText("") both reach this branch.
     */
    class SearchInputListener extends CommonTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            if (!TextUtils.isEmpty(s.toString())) {
                mSearchClearIB.setVisibility(View.VISIBLE);
            } else {
                mSearchClearIB.setVisibility(View.GONE);

                mSearchKey = "";
                onRefresh();
            }
        }
    }

    /**
     * 点击返回键或者返回按钮 根据情况是否隐藏搜索view和筛选view
     */
    private boolean hintFiltrateView() {
        if (mFiltrateView.getVisibility() == View.VISIBLE) {
            resetView();

            mFiltrateView.setVisibility(View.GONE);
            mBarFiltrateCB.setChecked(false);
            onRefresh();
            return false;
        } else if (mSearchFL.getVisibility() == View.VISIBLE) {
            mSearchFL.setVisibility(View.GONE);
            mBarSearchCB.setChecked(false);
            return false;
        }
        return true;
    }

    /**
     * Sends no request. Callers decide whether to reload, as hintFiltrateView and onCheckedChanged
     * do right after.
     */
    private void resetView() {
        mStartTimeTV.setText("");
        mEndTimeTV.setText("");

        List<FlowTypeBean> typeList = mTypeAdapter.getData();
        List<FlowTypeBean> statueList = mStatueAdapter.getData();

        for (FlowTypeBean typeBean : typeList) {
            typeBean.setChecked(false);
        }
        mTypeAdapter.notifyDataSetChanged();

        for (FlowTypeBean statueBean : statueList) {
            statueBean.setChecked(false);
        }
        mStatueAdapter.notifyDataSetChanged();

        mFlowTypeId = "";
        mFlowStatue = "";

        mSearchKey = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());

        // While a panel is open, super.onKeyDown is skipped so the activity does not close. This
        // applies only to the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hintFiltrateView()) {
            return false;
        }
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
