/*
 * Shows a paged list of marketing-active clients under a client-count label, with the data fetched
 * by MarketingActiveFragmentPresenter. Pull-to-refresh, load-more scrolling and a return from the
 * agreement list all call requestActiveClient. The presenter can reach enterFlag(), pageIndex()
 * and RView() through the view contract and answers through clientCount and setAdapterData. The
 * presenter and adapter exist only after onCreateView, and the enter flag is read from the
 * arguments set by getInstance.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.AgreementListActivity;
import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.adapter.activeadapter.MarketingActiveAdapter;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.presenter.MarketingActiveFragmentPresenter;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class MarketingActiveFragment extends BaseFragment implements MarketingActiveContract.IMarketingActiveFView{

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.client_count_tv)
    TextView mClientCountTV;
    //加载异常
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    //加载无数据
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    //加载异常
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;


    private MarketingActiveActivity mActivity;
    private MarketingActiveContract.IMarketingActiveFPresenter mPresenter;
    private MarketingActiveAdapter mAdapter;

    public MarketingActiveFragment() {
    }
    /**
     * The int is boxed to an Integer by putSerializable; enterFlag() reads it back with getInt,
     * which accepts that stored Integer, so both sides must use the same key.
     */
    public static MarketingActiveFragment getInstance(int enterFlag) {

        Bundle args = new Bundle();
        args.putSerializable(Constant.EXTRA_ENTER_FLAG, enterFlag);

        MarketingActiveFragment fragment = new MarketingActiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.MarketingActiveFragment", container);
        View view = inflater.inflate(R.layout.fragment_org_framework, container, false);
        ButterKnife.bind(this, view);

        // Sets the inherited mPageSize to 1 before the presenter and the load-more listener are
        // created.
        mPageSize = 1;

        // The cast requires the host activity to be MarketingActiveActivity. The presenter gets
        // that activity, this fragment as its view and the fragment again as its third argument.
        // initAdapter must follow because it hands mActivity to the adapter.
        mActivity = ((MarketingActiveActivity)getActivity());
        mPresenter = new MarketingActiveFragmentPresenter(mActivity, this, MarketingActiveFragment.this);
        initAdapter();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.MarketingActiveFragment");
        return view;
    }

    /**
     * The label shows the text plus "0" until clientCount arrives, and the adapter starts with an
     * empty list. This fragment is both the item-click and the refresh listener, and the scroll
     * listener built by initRecyclerLoadMore drives onLoadMore.
     */
    private void initAdapter() {
        mClientCountTV.setVisibility(View.VISIBLE);
        mClientCountTV.setText(getString(R.string.marketing_active_client_count) + "0");

        mAdapter = new MarketingActiveAdapter(mActivity, new ArrayList<MarketIngActiveBean>());

        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
    }

    /**
     * 从协议列表返回后刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onItemClick; a result code of either -10000 or
        // RESULT_OK reloads the list, and any other result leaves it unchanged.
        if (requestCode == 1 && (resultCode == -10000 || resultCode == Activity.RESULT_OK)) {
            onRefresh(); //模拟下拉刷新
        }
    }

    @Override
    public int enterFlag() {
        // Reads the flag stored by getInstance under Constant.EXTRA_ENTER_FLAG; onItemClick
        // branches on it.
        return getArguments().getInt(Constant.EXTRA_ENTER_FLAG);
    }

    @Override
    public CustomRecyclerView RView() {
        return mRecyclerView;
    }

    @Override
    public int pageIndex() {
        return mPageIndex;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // super.onRefresh() runs before the request is issued; the null check covers a refresh
        // reached before onCreateView has built the presenter.
        if(mPresenter != null) mPresenter.requestActiveClient();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Load more is reached only through the scroll listener attached in initAdapter, which
        // runs after mPresenter is assigned.
        mPresenter.requestActiveClient();
    }

    @Override
    public void clientCount(int clientCount) {
        // Appends the count to the label text, so a count of 12 shows the label followed by 12.
        mClientCountTV.setText(getString(R.string.marketing_active_client_count) + clientCount);
    }

    @Override
    public void setAdapterData(List<MarketIngActiveBean> clientList, int pageIndex) {
        // Passes the rows and pageIndex to the inherited setRVSuccessStatus, then lets the host
        // activity choose among the three status views from isRefresh and clientList.size().
        // clientList must not be null.
        setRVSuccessStatus(mActivity, clientList, pageIndex, mRecyclerView, mAdapter);
        mActivity.showLoadFailStatus(isRefresh, clientList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public MarketingActiveContract.IMarketingActiveFPresenter presenter() {
        return mPresenter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(view, viewHolder, position);

        // Records in SharedPSaveUtil whether the fragment was entered with flag 1, before the
        // agreement list opens.
        if(enterFlag()==1){
            SharedPSaveUtil.setActiveClientDetail(true);
        }else {
            SharedPSaveUtil.setActiveClientDetail(false);
        }

        MarketIngActiveBean marketIngActiveBean = mAdapter.getItem(position);
        Intent intent = new Intent(mActivity, AgreementListActivity.class);
        intent.putExtra("marketIngActiveBean",marketIngActiveBean);
        // Request code 1 brings the result back to onActivityResult, which refreshes the list.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between tracing calls from the
        // instrumentation library, naming this fragment class.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.MarketingActiveFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.MarketingActiveFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.MarketingActiveFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.MarketingActiveFragment");
    }
}
