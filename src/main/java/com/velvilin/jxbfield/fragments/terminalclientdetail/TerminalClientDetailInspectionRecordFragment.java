/*
 * Loads one terminal client's inspection records page by page into a pull-to-refresh list, and
 * opens a detail screen when a record is tapped. onCreateView binds the views and builds the
 * adapter with an empty list. It registers this fragment as the item-click, refresh and scroll
 * listener, fixes the page size at 5 and starts the first load. onRefresh, onLoadMore and the
 * reload button all lead to requestInspectionRecord, which sends the client id with paging fields
 * in a GET request. Its callback stops the refresh animation, turns the reply into rows and a page
 * count, and passes them to base-class helpers. setClientId has to be called before onCreateView,
 * because the first request reads mClientId there.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionRecordDetailActivity;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionRecordListAdapter;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordListBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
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
 * 终端客户详情 - 检查记录Fragment
 */

public class TerminalClientDetailInspectionRecordFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by the generated binding class during ButterKnife.bind and set back to null by its
     * unbind, so the checks below guard against use outside that window.
     */
    @BindView(R.id.inspection_record_rv)
    CustomRecyclerView mInspectionRecordRV;

    /**
     * Passed, along with the two views after it, to the host activity's showLoadFailStatus to show
     * the empty or network-error state.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;

    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private String mClientId;      //终端客户Id

    /**
     * Host activity, cast in onCreateView; stays null until then, which hideInputMethod checks.
     */
    private BaseAppCompatActivity mActivity;
    /**
     * Holds the rows shown in the list; onItemClick looks up the tapped record by position in its
     * data.
     */
    private InspectionRecordListAdapter mInspectionRecordListAdapter;

    /**
     * 设置客户Id
     *
     * @param clientId 客户Id
     */
    public void setClientId(String clientId) {
        // Only stored here; it takes effect on the next request.
        this.mClientId = clientId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_terminal_client_detail_inspection_record,
                container, false);
        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this, view);

        // Throws ClassCastException if the host is not a BaseAppCompatActivity.
        mActivity = (BaseAppCompatActivity) getActivity();
        // Starts with an empty list; rows arrive through setRVSuccessStatus after each response.
        mInspectionRecordListAdapter = new InspectionRecordListAdapter(mActivity, new ArrayList<InspectionRecordListBean>());
        mInspectionRecordRV.setLayoutManager(mActivity, mInspectionRecordListAdapter);
        mInspectionRecordListAdapter.setOnItemClickListener(this);
        mInspectionRecordRV.setOnRefreshListener(this);
        mInspectionRecordRV.setOnScrollListener(initRecyclerLoadMore(mActivity, mInspectionRecordRV,
                mInspectionRecordListAdapter));
        // The same value is sent as pageSize and used in the page-count arithmetic in onSuccess.
        mPageSize = 5;

        hideInputMethod();
        // The first load runs here, after binding, so the null check in onRefresh passes.
        onRefresh();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment");
        return view;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.load_reload_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.load_reload_tv:
                // The failure view is hidden before reloading so the refresh indicator is visible.
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 隐藏输入法
     */
    public void hideInputMethod() {
        // getCurrentFocus returns null when nothing has focus, and there is then no window token
        // to use.
        if (mActivity != null && mActivity.getCurrentFocus() != null) {
            ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first so any paging state it resets is in place before the request
        // reads mPageIndex.
        super.onRefresh();
        // Skips the request if the view is not bound yet or has already been unbound.
        if (mInspectionRecordRV != null) {
            requestInspectionRecord();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Unlike onRefresh, this does not check for a bound view before requesting.
        requestInspectionRecord();
    }

    /**
     * 获取 - 检查记录
     */
    public void requestInspectionRecord() {
        // 非刷新状态，调用刷新动画
        if (!mInspectionRecordRV.isRefreshing() && !mInspectionRecordRV.isLoadingMore())
            mInspectionRecordRV.startRefresh();

        // merchantId carries the client id; pageNo and pageSize come from the base paging fields,
        // with pageSize fixed at 5.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mClientId);
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/list", params,
                new OkHttpCallback() {

                    @Override
                    public Activity getActivity() {
                        // Gives the HTTP helper the activity this request belongs to.
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the animation is stopped here; the failure view is left unchanged.
                        super.onFailure(code, msg);
                        mInspectionRecordRV.stopRefresh();
                    }

                    @Override
                    public void onSuccess(String body, String msg) {
                        // On success the failure view is hidden before parsing, even if parsing
                        // then fails.
                        mInspectionRecordRV.stopRefresh();
                        mLoadDataFailStatusView.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObj = NBSJSONObjectInstrumentation.init(body);
                            // The value is discarded, but getInt still throws JSONException when
                            // pageNo is missing, which sends control to the catch block.
                            jsonObj.getInt("pageNo");
                            int total = jsonObj.getInt("total");
                            int pageSize = jsonObj.getInt("pageSize");
                            List<InspectionRecordListBean> inspectionRecordList =
                                    GsonUtil.parseJsonArrayWithGson(jsonObj.optString("rows"),
                                            InspectionRecordListBean.class);
                            // Ceiling division: total 12 with mPageSize 5 gives 12/5 = 2,
                            // remainder 2, so 3 pages; a total of 5 or less, including 0, stays at
                            // 1 page.
                            int totalPageNum = 1;
                            if (total > mPageSize) {
                                totalPageNum = total / mPageSize;
                                if (total % mPageSize > 0)
                                    totalPageNum += 1;
                            }
                            setRVSuccessStatus(mActivity, inspectionRecordList, totalPageNum, mInspectionRecordRV,
                                    mInspectionRecordListAdapter);
                            // Whether this was a refresh and the number of rows received let the
                            // host activity choose between the empty and error views.
                            mActivity.showLoadFailStatus(isRefresh, inspectionRecordList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed replies are handed to the base failure helper instead of
                            // crashing.
                            setRVFailStatus(mInspectionRecordRV);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);
        // position must be a valid index into the adapter's current data list.
        InspectionRecordListBean inspectionRecordData = mInspectionRecordListAdapter.getData().get(position);
        Intent inspectionRecordDetailActivity = new Intent(getActivity(), InspectionRecordDetailActivity.class);
        // The detail screen receives the record's id under the "id" extra.
        inspectionRecordDetailActivity.putExtra("id", inspectionRecordData.getId());
        startActivity(inspectionRecordDetailActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides place NBS begin and end markers around the super call; tracing
        // starts before super.onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is recorded with whether the fragment is visible, before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailInspectionRecordFragment");
    }
}
