/*
 * Paged list of company news items fetched with GET requests. The first onCreateView builds the
 * view once, wires refresh and scroll paging to the BaseFragment helpers, and starts a refresh.
 * Every refresh, load-more, filter change (navigationType), search and return from the detail
 * screen goes through requestCompanyDynamic. That method sends the current page, size, flag,
 * classification and optional title. CompanyDynamicCallback parses the response and hands it to
 * setRVSuccessStatus, which uses the isRefresh flag from BaseFragment to replace or append the
 * rows.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.WebActivity;
import com.velvilin.jxbfield.activities.companydynamic.CompanyDynamicActivity;
import com.velvilin.jxbfield.adapter.companydynamicadapter.CompanyDynamicAdapter;
import com.velvilin.jxbfield.beans.companydynamicbean.CompanyDynamicBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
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

public class CompanyDynamicFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private CompanyDynamicActivity mActivity;
    private CompanyDynamicAdapter mAdapter;

    /**
     * mFlag starts at 1 and is replaced by navigationType; the other two values come from the
     * arguments.
     */
    private int mFlag = 1, mEnterFlag, mClassifyId;
    private String mSearchKey;

    /**
     * Cached across onCreateView calls, so inflation, binding, adapter setup and the first request
     * happen only once for each fragment instance.
     */
    View view;

    public static CompanyDynamicFragment getInstance(int enterFlag, int classifyId) {
        CompanyDynamicFragment companyDynamicFragment = new CompanyDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classifyId", classifyId);
        // Stored through putSerializable as a boxed Integer, which getInt in onCreateView reads
        // back as an int.
        bundle.putSerializable(Constant.EXTRA_ENTER_FLAG, enterFlag);
        companyDynamicFragment.setArguments(bundle);
        return companyDynamicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.CompanyDynamicFragment", container);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_org_framework, container, false);
            ButterKnife.bind(this, view);

            mActivity = (CompanyDynamicActivity) getActivity();
            mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);
            mClassifyId = getArguments().getInt("classifyId");

            // The adapter and listeners must exist before onRefresh, because the response handler
            // passes mAdapter and mRecyclerView to setRVSuccessStatus.
            initAdapter();

            onRefresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.CompanyDynamicFragment");
        return view;
    }

    private void initAdapter() {
        // Starts empty; rows enter only through updata or addAllItem in setRVSuccessStatus.
        mAdapter = new CompanyDynamicAdapter(mActivity, new ArrayList<CompanyDynamicBean>());
        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The scroll listener ends in onLoadMore below, which advances the page and fetches.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // getItem reads from the adapter's own data, so appended pages are included.
        CompanyDynamicBean bean = mAdapter.getItem(position);
        int type = bean.getType();

        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, 3);
        intent.putExtra("dynamicId", bean.getId());
        intent.putExtra("type", type);
        intent.putExtra("url", bean.getDocumentUrl());
        // Request code 1 is the one onActivityResult checks to reload the list, whatever the
        // result code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // super.onRefresh resets to page 1 and sets isRefresh before the request reads mPageIndex.
        super.onRefresh();
        requestCompanyDynamic();
    }

    @Override
    public void onLoadMore() {
        // super.onLoadMore increments the page first, so the request fetches the next page.
        super.onLoadMore();
        requestCompanyDynamic();
    }

    public void navigationType(int flag) {
        // A new flag restarts at page 1 so rows under different flags are never mixed.
        mFlag = flag;
        onRefresh();
    }

    public void search(String searchKey) {
        // An empty or null key drops the title parameter on the next request, which acts as
        // clearing the search.
        mSearchKey = searchKey;
        onRefresh();
    }

    public void requestCompanyDynamic() {
        // Calls can come from the host before the view exists or after detach; both guards skip
        // the request then.
        if (!isAdded()) return;
        if (mRecyclerView == null) return;

        // Shows the refresh indicator only when neither a refresh nor a load-more is already
        // running.
        if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
            mRecyclerView.startRefresh();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        params.put("userId", UserInfoUtil.getUserId());
        params.put("flag", mFlag);
        params.put("classification", mClassifyId);

        // title is sent only for a non-empty key.
        if (!TextUtils.isEmpty(mSearchKey)) {
            params.put("title", mSearchKey);
        }

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/corpChat/information/getInformationListForApp", params, new CompanyDynamicCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.CompanyDynamicFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.CompanyDynamicFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.CompanyDynamicFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.CompanyDynamicFragment");
    }

    class CompanyDynamicCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            // Returns the host activity captured in onCreateView.
            return mActivity;
        }

        @Override
        public void onFailure(int code, String msg) {
            // Stops the indicator but does not call setRVFailStatus, so a failed load-more keeps
            // the advanced mPageIndex.
            super.onFailure(code, msg);
            if (mRecyclerView != null) {
                mRecyclerView.stopRefresh();
            }
        }

        @Override
        public void onSuccess(String response, String msg) {
            // The indicator is stopped before parsing, so it also stops when the JSON is
            // malformed.
            if (mRecyclerView != null) {
                mRecyclerView.stopRefresh();
            }
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                List<CompanyDynamicBean> list = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"), CompanyDynamicBean.class);

                // The response's pageNum is passed as the total page count, so the footer shows
                // TheEnd once mPageIndex is greater than or equal to it.
                setRVSuccessStatus(mActivity, list, jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);
                // isRefresh tells the host whether this was a first page, along with the row
                // count, when it picks a status view.
                mActivity.showLoadFailStatus(isRefresh, list.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
