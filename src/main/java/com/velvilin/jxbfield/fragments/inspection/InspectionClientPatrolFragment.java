/*
 * Shows a fixed list of OrgFrameworkBean entries handed in through the fragment arguments and
 * forwards taps on them to the host activity. getInstance stores the list in a Bundle,
 * onCreateView binds the status views and picks up the recycler view and host, and onViewCreated
 * then reads the list back and builds the adapter over it. The host must be a
 * Checklist0fOutletsActivity, since both the setup path and the click path cast to it. The
 * lifecycle overrides wrap their super calls in NBSFragmentSession and NBSTraceEngine tracing
 * calls.
 */
package com.velvilin.jxbfield.fragments.inspection;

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
import com.velvilin.jxbfield.activities.inspection.Checklist0fOutletsActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.List;

public class InspectionClientPatrolFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    private List<OrgFrameworkBean> mDirectoryList;
    public OrgFrameworkAdapter mAdapter;

    private CustomRecyclerView mRecyclerView;
    /**
     * Cached in onCreateView; initFilesList uses it to report the list size to the host.
     */
    private Checklist0fOutletsActivity mActivity;

    public InspectionClientPatrolFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The list is stored under "orgList" and read back by initArgs with the same key, so both must
     * change together. The cast to Serializable throws ClassCastException when the list's class is
     * not Serializable; an ArrayList passes.
     */
    public static InspectionClientPatrolFragment getInstance(List<OrgFrameworkBean> list) {
        InspectionClientPatrolFragment fragment = new InspectionClientPatrolFragment();
        Bundle args = new Bundle();
        args.putSerializable("orgList", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_org_framework, container, false);
        ButterKnife.bind(this, view);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (Checklist0fOutletsActivity) getActivity();
        // Looked up directly rather than through a BindView field, so the binding class never
        // touches it.
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.custom_recycler_view);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initArgs must run first, because initFilesList builds the adapter from mDirectoryList,
        // which is null until then. Both run after onCreateView, so the views they use are already
        // bound.
        initArgs();
        initFilesList();
    }

    private void initArgs() {
        Bundle args = getArguments();
        // getArguments() is null when the fragment was not created through getInstance, and this
        // line then throws NullPointerException.
        mDirectoryList = (List<OrgFrameworkBean>) args.getSerializable("orgList");
    }

    private void initFilesList() {
        mAdapter = new OrgFrameworkAdapter(getContext(), mDirectoryList);
        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        // Pull-to-refresh is turned off because the list comes only from the arguments and nothing
        // here reloads it.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
        mAdapter.setOnItemClickListener(this);
        // Hands the list size and the three bound status views to the host; an empty list gives a
        // size of 0.
        mActivity.showLoadFailStatus(true, mDirectoryList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter was built over this same list, so the adapter position indexes it directly.
        OrgFrameworkBean orgFrameworkBean = mDirectoryList.get(position);
        ((Checklist0fOutletsActivity) getContext()).itemClick(orgFrameworkBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // base-class work; the other lifecycle overrides follow the same begin, super, end order.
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
                "com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.inspection.InspectionClientPatrolFragment");
    }
}
