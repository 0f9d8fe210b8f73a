/*
 * Fragment that shows a fixed list of OrgFrameworkBean items passed in through its arguments and
 * forwards clicks to its ClientPatrolActivity host. getInstance stores the list in a Bundle.
 * onCreateView inflates and binds the layout and finds the recycler view. onViewCreated then reads
 * the list back and builds the adapter, in that order, because the adapter needs the list. No
 * network request is made; the lifecycle overrides only wrap the super calls with NBS session
 * tracing.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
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
import com.velvilin.jxbfield.activities.ClientPatrolActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

public class ClientPatrolFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Built in initFilesList over the same list object as mDirectoryList, so adapter positions
     * index that list.
     */
    public OrgFrameworkAdapter mAdapter;
    private List<OrgFrameworkBean> mDirectoryList;
    private CustomRecyclerView mRecyclerView;
    /**
     * Set by casting getActivity(), so the fragment must be hosted by a ClientPatrolActivity or
     * onCreateView throws ClassCastException.
     */
    private ClientPatrolActivity mActivity;
    /**
     * Filled by ButterKnife.bind in onCreateView through ClientPatrolFragment_ViewBinding.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList or the cast throws.
     */
    public static ClientPatrolFragment getInstance(List<OrgFrameworkBean> orgFrameworkBeans) {
        ClientPatrolFragment installEquipmentFragment = new ClientPatrolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orgList", (Serializable) orgFrameworkBeans);
        installEquipmentFragment.setArguments(bundle);
        return installEquipmentFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Begin and end trace calls bracket the inflation, so any early return added between them
        // would leave the trace unbalanced.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.ClientPatrolFragment", container);
        View view = inflater.inflate(R.layout.fragment_org_framework, container, false);

        ButterKnife.bind(this, view);

        mActivity = (ClientPatrolActivity) getActivity();

        // Looked up by hand rather than through @BindView, so the binding class does not set or
        // clear this field.
        mRecyclerView = view.findViewById(R.id.custom_recycler_view);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.ClientPatrolFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initArgs must run first, because initFilesList builds the adapter from mDirectoryList
        // and reads its size.
        initArgs();
        initFilesList();
    }

    private void initArgs() {
        // getArguments() is null unless the fragment was made through getInstance, which would
        // throw here.
        mDirectoryList = (List<OrgFrameworkBean>) getArguments().getSerializable("orgList");
    }

    private void initFilesList() {
        mAdapter = new OrgFrameworkAdapter(getContext(), mDirectoryList);
        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        // Pull-to-refresh is switched off; the list comes only from the arguments, and the empty
        // BaseFragment.onRefresh would not reload it.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);

        // The list never changes after this call, so the status views are decided once from its
        // size for each created view.
        mActivity.showLoadFailStatus(true, mDirectoryList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Position maps straight into mDirectoryList because the adapter was built over that same
        // list.
        OrgFrameworkBean clientPatrolBean = mDirectoryList.get(position);
        ((ClientPatrolActivity) getContext()).itemClick(clientPatrolBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the tracer covers the whole creation step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is recorded before super.onPause, together with whether the fragment is currently
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.ClientPatrolFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.ClientPatrolFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.ClientPatrolFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.ClientPatrolFragment");
    }
}
