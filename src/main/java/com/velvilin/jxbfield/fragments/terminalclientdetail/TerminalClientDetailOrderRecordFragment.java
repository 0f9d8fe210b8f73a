/*
 * Shows a paged list of one client's order records, fetched by POST and narrowed by a filter panel
 * with an order-time range plus order, payment and scan status choices. onCreateView inflates the
 * layout once, binds views, builds the list and status adapters, then calls onRefresh. Both
 * onRefresh and onLoadMore go through requestOrderRecord, which sends the body from bodyParam;
 * OrderRecordCallback feeds the returned rows to the list through the base-class helpers. Filter
 * widgets reach the request only through the m* fields that the confirm button commits.
 * setClientId must be called before the view is created, because the first request is sent from
 * onCreateView.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.adapter.CommonStatusAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.TerminalOrderRecordBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.StatusAddUtil;
import com.velvilin.jxbfield.utils.StatusUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalClientDetailOrderRecordFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.filtrate_include)
    View mFiltrateInclude;
    @BindView(R.id.filtrate_scroll_view)
    ScrollView mFiltrateSV;
    @BindView(R.id.filtrate_time_title_tv)
    TextView mTimeTitleTV;
    @BindView(R.id.filtrate_content_ll)
    LinearLayout mFiltrateContentLLayout;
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
    @BindView(R.id.filtrate_date_paragraph_ll)
    LinearLayout mDateParagraphLLayout;
    @BindView(R.id.filtrate_supervise_report_ll)
    LinearLayout mSuperviseReportLLayout;
    @BindView(R.id.filtrate_supervise_report_title_tv)
    TextView mSuperviseReportTitleTV;
    @BindView(R.id.filtrate_supervise_report_gv)
    NoScrollGridView mSuperviseReportGV;
    /**
     * Cached root view. Because onCreateView inflates only while this is null, a fragment whose
     * view is created again reuses it and does not rebind, rebuild adapters or send a new request.
     */
    private View view;

    private BaseAppCompatActivity mActivity;
    private OrderRecordAdapter mAdapter;
    /**
     * mStartTime and mEndTime are the committed filter dates, set only on confirm. They stay null
     * until then, so the first request has no time range.
     */
    private String mStartTime, mEndTime, mClientId;
    /**
     * Order and payment statuses come from the multi-choice grids and are sent as JSON arrays. The
     * scan status comes from the single-choice grid and is sent as an integer.
     */
    private String mOrderStatus, mPaymentStatus, mScanCodeStatus;
    private CommonStatusAdapter mOrderStatusAdapter, mPaymentStatusAdapter, mScanCodeStatusAdapter;
    /**
     * Read once when the view is built and sent as fullJxb with every page request.
     */
    private Boolean isFullJXB;

    /**
     * Must run before onCreateView, since the request sent there reads mClientId for customerId.
     */
    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment", container);
        // The order matters: bind first because the later steps use the bound views, set mActivity
        // before initAdapter uses it as context, and call onRefresh last so the adapter and list
        // listeners already exist.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_terminal_client_detail_order_record, container, false);
            ButterKnife.bind(this, view);
            mActivity = (BaseAppCompatActivity) getActivity();
            isFullJXB = UserInfoUtil.isFullJxb();
            initView();
            initAdapter();
            onRefresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailOrderRecordFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    private void initView() {
        // 时间
        mTimeTitleTV.setText("下单时间");
        // setOnClickListener marks the view clickable even with a null listener. The content area
        // then consumes its own taps, so the scroll view's tap-to-close listener below only sees
        // taps outside the content.
        mFiltrateContentLLayout.setOnClickListener(null);

        // 订单状态、收款状态
        mNeedStatusTitleTV.setText("订单状态");
        mSuperviseStatusTitleTV.setText("收款状态");
        // 是否扫码
        mSuperviseReportTitleTV.setText("扫码状态");

        // 配送时段不显示
        mDateParagraphLLayout.setVisibility(View.GONE);
        // The scan-status row is shown here because it is the third filter group in this screen.
        mSuperviseReportLLayout.setVisibility(View.VISIBLE);

        // A tap (no vertical movement) outside the filter content closes the filter panel
        mFiltrateSV.setOnTouchListener(new View.OnTouchListener() {
            // Holds the ACTION_DOWN y so the matching ACTION_UP can measure vertical travel within
            // the same gesture.
            float moveY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moveY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float value = moveY - event.getY();
                        // Exact float equality means any vertical travel keeps the panel open,
                        // while horizontal travel is ignored. For example, down at y=300.0 and up
                        // at 300.0 gives 0 and closes the panel; up at 298.5 gives 1.5 and leaves
                        // it open.
                        if (value == 0) {
                            mFiltrateInclude.setVisibility(View.GONE);
                        }
                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling still works.
                return false;
            }
        });
    }

    private void initAdapter() {
        mAdapter = new OrderRecordAdapter(mActivity, new ArrayList<TerminalOrderRecordBean>());
        // The list's item clicks and refresh callbacks are routed to this fragment, whose
        // onItemClick and onRefresh overrides follow. The scroll listener comes from the
        // base-class helper.
        mRecyclerView.setLayoutManager(mActivity, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));

        mOrderStatusAdapter = new CommonStatusAdapter(mActivity, StatusAddUtil.orderStatusList());
        mNeedStatusGV.setAdapter(mOrderStatusAdapter);
        mPaymentStatusAdapter = new CommonStatusAdapter(mActivity, StatusAddUtil.paymentStatusList());
        mSuperviseStatusGV.setAdapter(mPaymentStatusAdapter);
        mScanCodeStatusAdapter = new CommonStatusAdapter(mActivity, StatusAddUtil.scanCodeStatusList());
        mSuperviseReportGV.setAdapter(mScanCodeStatusAdapter);
        // Single choice for scan status, to match getSingleStatus on confirm and Integer.parseInt
        // in bodyParam.
        mScanCodeStatusAdapter.setMoreChoose(false);
    }

    @OnClick({R.id.filtrate_start_time_tv, R.id.filtrate_end_time_tv, R.id.filtrate_reset_btn, R.id.filtrate_confirm_btn})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // 开始日期
            case R.id.filtrate_start_time_tv:
                // The text view passed here is the one the confirm branch reads the start date
                // back from.
                mActivity.datePicker(mFiltrateInclude, mStartTimeTV);
                break;
            // 结束日期
            case R.id.filtrate_end_time_tv:
                mActivity.datePicker(mFiltrateInclude, mEndTimeTV);
                break;
            // 重置
            case R.id.filtrate_reset_btn:
                // Reset clears only the widgets. The committed filter fields and the shown list
                // stay unchanged until confirm is pressed.
                mStartTimeTV.setText("");
                mEndTimeTV.setText("");
                mOrderStatusAdapter.resetStatus();
                mPaymentStatusAdapter.resetStatus();
                mScanCodeStatusAdapter.resetStatus();
                break;
            case R.id.filtrate_confirm_btn:
                String startTime = mStartTimeTV.getText().toString();
                String endTime = mEndTimeTV.getText().toString();
                // When the range is rejected, a toast is shown and the previous committed filter
                // stays in force. The exit call before return keeps the instrumentation enter/exit
                // pair balanced.
                boolean isCorrectDate = DateTimeUtil.startEndDateCompare(startTime, endTime);
                if (!isCorrectDate) {
                    ToastUtil.show(mActivity, getString(R.string.wait_check_date_error_hint));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Snapshot the widgets into the fields that bodyParam reads, so later widget edits
                // do not leak into paging requests.
                mStartTime = startTime;
                mEndTime = endTime;
                mOrderStatus = mOrderStatusAdapter.getStatus();
                mPaymentStatus = mPaymentStatusAdapter.getStatus();
                mScanCodeStatus = mScanCodeStatusAdapter.getSingleStatus();

                mFiltrateInclude.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more send the same request. Which page is sent depends on mPageIndex,
        // which the base class maintains.
        super.onRefresh();

        requestOrderRecord();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        requestOrderRecord();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(itemView, holder, position);

        // The tapped row's suborder id is passed as orderId, together with the detail path, to the
        // order screen.
        TerminalOrderRecordBean orderRecord = mAdapter.getData().get(position);

        Intent intent = new Intent(getActivity(), OrderManageActivity.class);
        intent.putExtra("path", URLConstant.ORDER_DETAIL_URL);
        intent.putExtra("orderId", orderRecord.getSuborderId());
        startActivity(intent);
    }

    public void showFiltrate() {
        if (mFiltrateInclude.getVisibility() == View.GONE) {
            mFiltrateInclude.setVisibility(View.VISIBLE);
        } else {
            mFiltrateInclude.setVisibility(View.GONE);
        }
    }

    class OrderRecordAdapter extends BaseRecyclerViewAdapter<TerminalOrderRecordBean> {

        public OrderRecordAdapter(Context context, List<TerminalOrderRecordBean> data) {
            super(context, R.layout.item_terminal_order_record, data);
        }

        @Override
        protected void convert(ViewHolder holder, TerminalOrderRecordBean orderRecord, int position) {
            // These three views are fetched as TextViews because they also get a colour, not just
            // text.
            TextView orderTV = (TextView) holder.getView(R.id.order_status_tv);
            TextView payTV = (TextView) holder.getView(R.id.payment_status_tv);
            TextView scanTV = (TextView) holder.getView(R.id.scan_code_status_tv);

            holder.setText(R.id.item_order_code_tv, orderRecord.getSuborderId());
            holder.setText(R.id.item_distribution_person_tv, orderRecord.getTotal() + "元");
            holder.setText(R.id.item_create_person_tv, orderRecord.getOperator());
            holder.setText(R.id.item_create_time_tv, orderRecord.getInsertTime());

            orderTV.setText(StatusUtil.orderStatus(orderRecord.getStatus()));
            payTV.setText(StatusUtil.paymentStatus(orderRecord.getPaymentStatus()));
            scanTV.setText(StatusUtil.scanCodeStatus(orderRecord.getIsScan()));

            // Red marks status 10, payment status 0 and isScan 0; every other value gets the
            // normal text colour.
            setTextColor(orderRecord.getStatus() == 10, orderTV);
            setTextColor(orderRecord.getPaymentStatus() == 0, payTV);
            setTextColor(orderRecord.getIsScan() == 0, scanTV);
        }
    }

    /**
     * Both branches set a colour, so a recycled row that was red turns back to normal when it is
     * bound to a different record.
     */
    private void setTextColor(boolean isRed, TextView tv) {
        if (isRed) {
            tv.setTextColor(getResources().getColor(R.color.red_color));
        } else {
            tv.setTextColor(getResources().getColor(R.color.big_text_color));
        }
    }

    /**
     * Builds the request body. customerId, pageNum, pageSize and fullJxb are always present. The
     * time range is added only when both dates are non-empty, so a lone start or end date is
     * dropped. stime and etime are expanded from the day strings by DateTimeUtil.
     */
    private String bodyParam() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("customerId", mClientId)
                .put("pageNum", mPageIndex)
                .put("pageSize", mPageSize)
                .put("fullJxb", isFullJXB);
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            object.put("stime", DateTimeUtil.startFullDate(mStartTime));
            object.put("etime", DateTimeUtil.endFullDate(mEndTime));
        }
        if (!FieldUtil.isTextEmpty(mOrderStatus)) {
            // The committed status string is turned into a JSON array for the server.
            object.put("orderStatus", NBSJSONArrayInstrumentation.init(mOrderStatus));
        }
        if (!FieldUtil.isTextEmpty(mPaymentStatus)) {
            object.put("paymentStatus", NBSJSONArrayInstrumentation.init(mPaymentStatus));
        }
        if (!FieldUtil.isTextEmpty(mScanCodeStatus)) {
            // The scan status must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException otherwise, and the JSONException catch in requestOrderRecord
            // does not handle it.
            object.put("isScan", Integer.parseInt(mScanCodeStatus));
        }

        return NBSJSONObjectInstrumentation.toString(object);
    }

    private void requestOrderRecord() {
        try {
            // The indicator is started only when neither a refresh nor a load-more is already
            // running. Requests begun from the confirm button or from onCreateView still show it,
            // without restarting one already shown by a pull gesture.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }
            // A JSONException while building the body skips the POST entirely.
            String body = bodyParam();
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/order/v2/order/list/common",
                    body, new OrderRecordCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the list response on behalf of the fragment; getActivity supplies the fragment's
     * activity to the OkHttpCallback base.
     */
    class OrderRecordCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int statusCode, String error_msg) {
            super.onFailure(statusCode, error_msg);
            // Hands the list to the base-class failure helper so its refresh or load-more state
            // can be ended.
            setRVFailStatus(mRecyclerView);
        }

        @Override
        public void onSuccess(String response, String msg) {
            // The refresh indicator is stopped before parsing, so it also stops when the response
            // turns out to be malformed.
            mRecyclerView.stopRefresh();

            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(response);
                // optString returns an empty string when the response has no rows key.
                String data = object.optString("rows");
                List<TerminalOrderRecordBean> orderRecordList = GsonUtil.parseJsonArrayWithGson(data, TerminalOrderRecordBean.class);
                setRVSuccessStatus(mActivity, orderRecordList, mRecyclerView, mAdapter);
                // isRefresh comes from the base class. Together with the page's row count it lets
                // the list decide whether to show its no-data state.
                mRecyclerView.setNoData(isRefresh, orderRecordList.size());
            } catch (JSONException e) {
                // A body that is not valid JSON ends the list state the same way a network failure
                // does.
                e.printStackTrace();
                setRVFailStatus(mRecyclerView);
            }
        }
    }
}
