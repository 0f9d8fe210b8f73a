/*
 * Shows the current user's terminal advert applications in a refreshable list and narrows them
 * with a keyword search and a slide-in filter panel. Panel widgets hold pending values. Confirm
 * copies them into the fields that getRequestParam reads, and the two date fields also change on
 * reset. Every path that reloads, whether search, confirm, deletion, a new intent or the
 * no-network retry, goes through onRefresh into requestAdvertsList, and AdvertsListCallback fills
 * the adapter and the count label. Channel choices come from a separate request, so the channel
 * adapter exists only after a non-empty reply. Supervise filters appear and are sent only when the
 * user has the patrol permission.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveStatusAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.TerminalAdvertsListAdapter;
import com.velvilin.jxbfield.beans.advertsbean.TerminalAdvertsListBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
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

import org.json.JSONException;

/**
 * 终端广告列表
 */

public class TerminalAdvertsListActivity extends BaseAppCompatActivity implements TextView.OnEditorActionListener {
    /**
     * Trace handle used by the NBS instrumentation calls that wrap this activity's lifecycle.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.adverts_not_complete_count_tv)
    TextView mNotCompleteCountTV;
    @BindView(R.id.terminal_adverts_start_manufacture_btn)
    Button mStartManufactureBtn;

    /**
     * 筛选
     */
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.search_filtrate_tv)
    TextView mSearchFiltrateTV;
    @BindView(R.id.terminal_adverts_filtrate_include)
    View mFiltrateInclude;
    @BindView(R.id.filtrate_scroll_view)
    ScrollView mFiltrateSV;
    @BindView(R.id.filtrate_content_ll)
    LinearLayout mFiltrateContentLLayout;
    @BindView(R.id.filtrate_date_paragraph_ll)
    LinearLayout mDateParagraphLLayout;
    @BindView(R.id.filtrate_start_time_tv)
    TextView mStartTimeTV;
    @BindView(R.id.filtrate_end_time_tv)
    TextView mEndTimeTV;
    @BindView(R.id.filtrate_task_status_title_tv)
    TextView mNeedStatusTitleTV;
    @BindView(R.id.filtrate_statue_gv)
    NoScrollGridView mNeedStatusGV;
    @BindView(R.id.filtrate_task_type_title_tv)
    TextView mSuperviseStatusTitleTV;
    @BindView(R.id.filtrate_task_type_gv)
    NoScrollGridView mSuperviseStatusGV;
    @BindView(R.id.filtrate_adverts_supervise_ll)
    LinearLayout mAdvertsSuperviseLLayout;
    @BindView(R.id.filtrate_adverts_provence_tv)
    TextView mAdvertsProvenceTV;
    @BindView(R.id.filtrate_supervise_report_ll)
    LinearLayout mSuperviseReportLLayout;
    @BindView(R.id.filtrate_adverts_oa_code_et)
    EditText mAdvertsOACodeET;
    @BindView(R.id.filtrate_adverts_address_et)
    EditText mAdvertsAddressTV;
    @BindView(R.id.filtrate_supervise_report_gv)
    NoScrollGridView mSuperviseReportGV;
    @BindView(R.id.filtrate_channel_type_gv)
    NoScrollGridView mChannelTypeGV;

    /**
     * Backs the list; onItemClick and the long-click delete read rows from it by adapter position.
     */
    private TerminalAdvertsListAdapter mAdapter;

    /**
     * Applied filter values that getRequestParam reads. The status and channel strings are JSON
     * array text that is parsed again when the request is built. workBeanTime is an optional
     * year-month from the launching intent.
     */
    private String mStartTime, mEndTime, mNeedStatusArr, mSuperviseStatusArr, mChannelArr, workBeanTime;

    /**
     * Created only by getChannelData on a non-empty channel list, so it stays null if that request
     * fails or returns nothing; reset and confirm both check for null.
     */
    private MarketingActiveStatusAdapter mChannelAdapter;
    private MarketingActiveStatusAdapter mNeedAdapter;
    private MarketingActiveStatusAdapter mSuperviseAdapter;
    /**
     * Exists only when the patrol permission was present in initSupervise; getRequestParam and
     * reset touch it only under the same check.
     */
    private MarketingActiveStatusAdapter mSuperviseReportAdapter;
    private List<String> mChannels;

    /**
     * Sent as a name filter only when non-empty; cleared when the search box is emptied.
     */
    private String mSearchKey;//搜索关键字

    /**
     * Province sent for supervise users; set from the user profile, from the department picker
     * result, or set to 0 by reset.
     */
    private int mProvinceId;

    /**
     * Order matters: initView fills the date range, initAdapter creates the list and status
     * adapters, and initSupervise sets mProvinceId and the report adapter, all before onRefresh
     * builds the first request from them. The channel list is loaded last and separately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_adverts_list);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        initView();
        initAdapter();
        initSupervise();
        onRefresh();
        getChannelData();
    NBSAppInstrumentation.activityCreateEndIns();}

    private void initView() {
        mToolbarTitleTV.setText(R.string.terminal_adverts_title);

        mDateParagraphLLayout.setVisibility(View.GONE);
        mNeedStatusTitleTV.setText("需求状态");
        mSuperviseStatusTitleTV.setText("督查状态");

        // Expected as yyyy-MM text, since months are read from characters 5 to 7 and "-01" is
        // appended to form the first day.
        workBeanTime = getIntent().getStringExtra("workBeanTime");

        String today = DateTimeUtil.getDate();
        // With no month passed in, the range runs from the date given by getIntervalDate(31) up to
        // today. The panel labels and the applied fields start equal, so the first request matches
        // what the panel shows.
        if (FieldUtil.isTextEmpty(workBeanTime)) {
            //时间默认当前日期&31天内
            String defaultStartTime = DateTimeUtil.getIntervalDate(31);
            mStartTimeTV.setText(defaultStartTime);
            mEndTimeTV.setText(today);

            mStartTime = defaultStartTime;
            mEndTime = today;
        } else {
            String t = DateTimeUtil.getStandardDate(today);
            // Months are compared as numbers parsed from the standard form of today and from
            // workBeanTime. The year used to look up the month length is taken from workBeanTime,
            // not from today.
            int todayMouth = Integer.parseInt(t.substring(5, 7));

            int beanMouth = Integer.parseInt(workBeanTime.substring(5, 7));
            int todayYear = Integer.parseInt(workBeanTime.substring(0, 4));

            // The year and month decide the end of the range. The current month ends it today; any
            // other month ends on that month's last day, so month 04 gives yyyy-04-30.
            if (todayMouth == beanMouth && t.substring(0, 4).equals(workBeanTime.substring(0, 4))) {
                mEndTimeTV.setText(today);
                mEndTime = today;
            } else {
                int lastDay = DateTimeUtil.getMonthDay(todayYear, beanMouth);
                mEndTimeTV.setText(workBeanTime + "-" + lastDay);
                mEndTime = workBeanTime + "-" + lastDay;
            }
            // The start is always day 01 of the passed month, e.g. yyyy-03 gives yyyy-03-01 to
            // yyyy-03-31 for a past March.
            mStartTimeTV.setText(workBeanTime+ "-" + "01");
            mStartTime = workBeanTime+ "-" + "01";
        }

        mSearchFiltrateTV.setVisibility(View.VISIBLE);
        mSearchInputET.setHint(R.string.new_add_client_name_new);
        mSearchInputET.setOnEditorActionListener(this);
        // Emptying the box, by typing or by the clear button, drops the keyword and reloads at
        // once. Non-empty text only shows the clear button; the search itself waits for the
        // keyboard search action.
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s.toString())) {
                    mSearchClearIB.setVisibility(View.GONE);
                    mSearchKey = "";
                    onRefresh();
                } else {
                    mSearchClearIB.setVisibility(View.VISIBLE);
                }
            }
        });
        mFiltrateContentLLayout.setOnClickListener(null);
        // A tap on the panel's scroll area that ends at the same y position as it began closes the
        // panel. Returning false lets the ScrollView still handle scrolling.
        mFiltrateSV.setOnTouchListener(new View.OnTouchListener() {
            float moveY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (event.getY() - moveY == 0) {
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initSupervise() {
        // Supervise rows stay hidden without the permission, and the report adapter is left null
        // in that case.
        if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
            mProvinceId = UserInfoUtil.getProvinceId();
            mAdvertsProvenceTV.setText(UserInfoUtil.getProvinceName());
            mAdvertsSuperviseLLayout.setVisibility(View.VISIBLE);
            mSuperviseReportLLayout.setVisibility(View.VISIBLE);

            mSuperviseReportAdapter = new MarketingActiveStatusAdapter(this, 7);
            mSuperviseReportGV.setAdapter(mSuperviseReportAdapter);
        }
    }

    private void initAdapter() {
        mAdapter = new TerminalAdvertsListAdapter(this, new ArrayList<TerminalAdvertsListBean>());
        // The activity itself serves as item listener and refresh listener, so onItemClick,
        // onItemLongClick and onRefresh below are the callbacks the list invokes.
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Retry from the no-network state runs the same refresh path with the current filters.
        mRecyclerView.setNoNetworkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onRefresh();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Need and supervise status grids allow several selections; their choices become JSON
        // array text on confirm.
        mNeedAdapter = new MarketingActiveStatusAdapter(this, 4);
        mNeedAdapter.setMoreChoose(true);
        mNeedStatusGV.setAdapter(mNeedAdapter);

        mSuperviseAdapter = new MarketingActiveStatusAdapter(this, 5);
        mSuperviseAdapter.setMoreChoose(true);
        mSuperviseStatusGV.setAdapter(mSuperviseAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onRefresh();
    }

    @OnClick({R.id.search_clear_ib, R.id.search_filtrate_tv, R.id.filtrate_start_time_tv,
            R.id.filtrate_end_time_tv, R.id.filtrate_reset_btn, R.id.filtrate_confirm_btn,
            R.id.filtrate_task_provence_ll,R.id.terminal_adverts_start_manufacture_btn, R.id.toolbar_right_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.filtrate_start_time_tv:
                datePicker(mToolbarBackIB, mStartTimeTV);
                break;
            case R.id.filtrate_end_time_tv:
                datePicker(mToolbarBackIB, mEndTimeTV);
                break;
            // Reset rewrites the panel and immediately sets the applied dates to today. The status
            // and channel fields keep their old values until confirm copies the cleared adapters
            // into them, and no request is sent here.
            case R.id.filtrate_reset_btn:
                String today = DateTimeUtil.getDate();
                mStartTimeTV.setText(today);
                mEndTimeTV.setText(today);
                mStartTime = today;
                mEndTime = today;

                mNeedAdapter.resetAdapter();
                mSuperviseAdapter.resetAdapter();
                // 渠道列表为空或获取失败时没有渠道适配器
                if (mChannelAdapter != null) {
                    mChannelAdapter.resetAdapter();
                }

                // Without the permission the province becomes 0. With it, the province, OA code,
                // address and report choice return to the user's defaults.
                mProvinceId = 0;
                if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
                    mProvinceId = UserInfoUtil.getProvinceId();
                    mAdvertsProvenceTV.setText(UserInfoUtil.getProvince());
                    mAdvertsOACodeET.setText("");
                    mAdvertsAddressTV.setText("");
                    mSuperviseReportAdapter.resetAdapter();
                }
                break;
            case R.id.filtrate_confirm_btn:
                String startTime = mStartTimeTV.getText().toString();
                String endTime = mEndTimeTV.getText().toString();
                // Filters are applied only when startEndDateCompare accepts the pair. Otherwise a
                // toast is shown and the panel stays open with the old applied values.
                if (DateTimeUtil.startEndDateCompare(startTime, endTime)) {
                    mStartTime = startTime;
                    mEndTime = endTime;

                    mNeedStatusArr = mNeedAdapter.getNeedStatusArr();
                    mSuperviseStatusArr = mSuperviseAdapter.getSuperviseStatusArr();
                    // A missing channel adapter yields null, which getRequestParam treats as no
                    // channel filter.
                    mChannelArr = mChannelAdapter != null ? mChannelAdapter.getChannels() : null;
                    mFiltrateInclude.setVisibility(View.GONE);
                    onRefresh();
                } else {
                    ToastUtil.show(this, getString(R.string.wait_check_date_error_hint));
                }
                break;
            case R.id.filtrate_task_provence_ll:
                // Uses request code 1; onActivityResult reads the chosen department only when the
                // result code is 100.
                Intent intent = new Intent(this, OrgFrameworkActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, OrgFrameworkActivity.EXTRA_ADVERTS_SUPERVISE_LAUNCH);
                startActivityForResult(intent, 1);
                break;
            case R.id.search_filtrate_tv:
                if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
                    mFiltrateInclude.setVisibility(View.GONE);
                } else {
                    mFiltrateInclude.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_clear_ib:
                mSearchInputET.setText("");
                break;
            case R.id.terminal_adverts_start_manufacture_btn:
               // Shares request code 1 with the department picker, so any result from this screen
               // is also checked against result code 100.
               Intent appanageIntent= new Intent(this, TerminalAdvertsClientListActivity.class);
               appanageIntent.putExtra(Constant.EXTRA_ENTER_FLAG,3);
               startActivityForResult(appanageIntent,1);
                break;
        }
    NBSActionInstrumentation.onClickEventExit();}

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        List<TerminalAdvertsListBean> list = mAdapter.getData();
        TerminalAdvertsListBean bean = list.get(position);

        Intent intent = new Intent(this, TerminalAdvertsDetailActivity.class);
        intent.putExtra("id", bean.getApplyId());
        intent.putExtra(Constant.EXTRA_CLIENT_ID, bean.getCustomerId());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
        // The position is read again when confirm is pressed, so the row deleted is the one at
        // that position in the data present at that moment.
        HintDialog.get(this).setContent("确定删除吗？").setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    List<TerminalAdvertsListBean> list = mAdapter.getData();
                    TerminalAdvertsListBean bean = list.get(position);
                    delAdverts(bean.getApplyId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).display();
        return super.onItemLongClick(view, holder, position);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An empty or blank keyword consumes the action without a request. Returning true in both
        // branches keeps the keyboard's default search handling from also running.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mSearchInputET.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                return true;
            } else {
                PhoneUtil.hideKeyboard(this);
                mSearchKey = keyword;
                onRefresh();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request or result codes leave the province unchanged; a missing code extra sets
        // the province to 0.
        if (1 == requestCode && 100 == resultCode) {
            String provenceName = data.getStringExtra("departmentName");
            mProvinceId = data.getIntExtra("departmentCode", 0);
            mAdvertsProvenceTV.setText(provenceName);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestAdvertsList();
    }

    /**
     * 获取终端广告列表
     */
    public void requestAdvertsList() {
        try {
            // The spinner starts only if the list is not already refreshing or loading more, so a
            // pull-to-refresh or paging call does not restart it.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }
            // If building the body throws, the catch below prints it and no request is sent.
            String requestBody = getRequestParam();
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/listApply", requestBody, new AdvertsListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChannelData(){
        // The channel request sends an empty JSON object.
        JSONObject jsonParams = new JSONObject();
        String requestBody = jsonParams.toString();
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/listChannel", requestBody, new   OkHttpCallback(){
            @Override
            public Activity getActivity() {
                return TerminalAdvertsListActivity.this;
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // Failure is left to the base callback; no channel adapter is created, so the
                // channel grid stays empty.
                super.onFailure(statusCode, message);
            }

            @Override
            public void onSuccess(String result, String message) {
                mChannels = JSONObject.parseArray(result, String.class);
                // An empty or null reply leaves mChannelAdapter null, and the channel filter then
                // stays off.
                if (null != mChannels && mChannels.size() > 0) {
                    mChannelAdapter = new MarketingActiveStatusAdapter(TerminalAdvertsListActivity.this, 9);
                    mChannelAdapter.setMoreChoose(true);
                    mChannelAdapter.setData(mChannels);
                    mChannelTypeGV.setAdapter(mChannelAdapter);
                }
            }
        });
    }


    /**
     * 获取列表请求参数
     *
     * @return
     * @throws JSONException
     */
    private String getRequestParam() throws JSONException {
        org.json.JSONObject jsonParams = new org.json.JSONObject();
        // provinceId is first the user's own province. For permission holders it is put again
        // below, and org.json's put replaces the earlier value with mProvinceId.
        jsonParams.put("userId", UserInfoUtil.getUserId());
        jsonParams.put("provinceId", UserInfoUtil.getProvinceId());
        if (!TextUtils.isEmpty(mSearchKey)) {
            jsonParams.put("customerNameLike", mSearchKey);
        }
        //创建时间
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            // The times widen the dates to whole days: yyyy-MM-dd 00:00:00 through yyyy-MM-dd
            // 23:59:59.
            jsonParams.put("minCreateTime", mStartTime + " 00:00:00");
            jsonParams.put("maxCreateTime", mEndTime + " 23:59:59");
        }
        //状态
        if (!TextUtils.isEmpty(mNeedStatusArr)) {
            // The stored status text is parsed into a JSON array here, so a malformed value throws
            // JSONException and stops the request.
            jsonParams.put("applyStatusList", NBSJSONArrayInstrumentation.init(mNeedStatusArr));
        }

        //督导状态
        if (!TextUtils.isEmpty(mSuperviseStatusArr)) {
            jsonParams.put("inspectorStatusList", NBSJSONArrayInstrumentation.init(mSuperviseStatusArr));
        }

        //渠道类型
        if (!TextUtils.isEmpty(mChannelArr)) {
            jsonParams.put("channelList", NBSJSONArrayInstrumentation.init(mChannelArr));
        }
        if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
            // OA code and address are read straight from the panel fields, not from confirmed
            // copies, so typed text is sent on the next refresh even without pressing confirm.
            jsonParams.put("provinceId", mProvinceId);

            String oaCode = mAdvertsOACodeET.getText().toString().trim();
            if (!TextUtils.isEmpty(oaCode)) {
                jsonParams.put("hxProcessCode", oaCode);
            }

            String address = mAdvertsAddressTV.getText().toString().trim();
            if (!TextUtils.isEmpty(address)) {
                jsonParams.put("customerAddressLike", address);
            }

            int report = mSuperviseReportAdapter.getSuperviseReport();
            // Only a positive report value is sent; zero or less means no report filter.
            if (report > 0) {
                jsonParams.put("inspectorReportStatus", report);
            }
        }
        return NBSJSONObjectInstrumentation.toString(jsonParams);
    }

    /**
     * 删除广告
     */
    private void delAdverts(int applyId) throws JSONException {
        org.json.JSONObject jsonParams = new org.json.JSONObject();
        // The id is sent as a string by prefixing an empty string to the int.
        jsonParams.put("id", "" + applyId);
        String requestBody = NBSJSONObjectInstrumentation.toString(jsonParams);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/apply/deleteApply", requestBody, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TerminalAdvertsListActivity.this;
            }

            @Override
            public void onSuccess(String result, String message) {
                // The server's message is shown, and the whole list is reloaded rather than the
                // single row being removed.
                ToastUtil.show(TerminalAdvertsListActivity.this, message);
                onRefresh();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // While the panel is open, any key, not only back, closes it and returns false instead of
        // reaching the base handling.
        if (mFiltrateInclude.getVisibility() == View.VISIBLE) {
            mFiltrateInclude.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求列表
     */
    class AdvertsListCallback extends OkHttpCallback {
        /**
         * Binds the callback to this activity so the base OkHttpCallback can refer to it.
         */
        @Override
        public Activity getActivity() {
            return TerminalAdvertsListActivity.this;
        }

        @Override
        public void onFailure(int statusCode, String message) {
            super.onFailure(statusCode, message);
            // The spinner is stopped first, then the no-data state is chosen from isRefresh and
            // the status code.
            mRecyclerView.stopRefresh();
            mRecyclerView.setNoData(isRefresh, statusCode);
        }

        @Override
        public void onSuccess(String result, String message) {
            mRecyclerView.stopRefresh();
            // The parsed rows are handed to setRVSuccessStatus, which updates the adapter and list
            // state; the no-data check then uses the row count.
            List<TerminalAdvertsListBean> mList = GsonUtil.parseJsonArrayWithGson(result, TerminalAdvertsListBean.class);
            setRVSuccessStatus(TerminalAdvertsListActivity.this, mList, mRecyclerView, mAdapter);
            mRecyclerView.setNoData(isRefresh, mList.size());
        // The label counts only the rows in this response, e.g. 12 rows shows a total of 12; an
        // empty response hides the label.
        int count = mList.size();
            if (count > 0) {
                mNotCompleteCountTV.setVisibility(View.VISIBLE);
                mNotCompleteCountTV.setText("当前状态合计" + count + "条");
            } else {
                mNotCompleteCountTV.setVisibility(View.GONE);
            }

        }
    }
    @Override
        protected void onRestart() {
            // Each lifecycle override wraps the super call in NBS begin and end hooks so the
            // monitoring agent can time it.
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
