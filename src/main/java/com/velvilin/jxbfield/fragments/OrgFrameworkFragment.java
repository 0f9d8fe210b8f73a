/*
 * Shows one level of an organization list passed in through the arguments and marks the entries
 * whose insideCode is already in OrgFrameworkActivity.mCheckedList, a static list shared with the
 * host activity. onCreateView takes the host activity and the recycler view; onViewCreated then
 * reads the arguments and builds the adapter. Each later onResume marks the checked entries again.
 * Item clicks and selection-count changes go to OrgFrameworkActivity, and the list can in turn be
 * changed through public methods such as addCheckedData, getOrgBean and emptyOrgBean.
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
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgFrameworkFragment extends BaseFragment implements OrgFrameworkAdapter.OnPersonCountChangeListener{

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    //加载无数据
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    //加载异常
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;


    private OrgFrameworkActivity mActivity;
    private CustomRecyclerView mRecyclerView;
    /**
     * Null until onViewCreated builds it in initFilesList.
     */
    public OrgFrameworkAdapter mAdapter;

    private List<OrgFrameworkBean> mDirectoryList;
    private int mEnterFlag;
    /**
     * True until the first onResume finishes; that first resume skips repeatChecked because
     * initArgs has already marked the list.
     */
    private boolean isExecuteRepeat = true; //判断第一次创建

    public OrgFrameworkFragment() {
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
     * The cast needs a list implementation that is Serializable, such as ArrayList, or it throws
     * ClassCastException.
     */
    public static OrgFrameworkFragment getInstance(List<OrgFrameworkBean> orgList, int enterFlag) {

        Bundle args = new Bundle();
        args.putSerializable("orgList", (Serializable) orgList);
        args.putInt("enterFlag", enterFlag);

        OrgFrameworkFragment fragment = new OrgFrameworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.OrgFrameworkFragment", container);
        View view = inflater.inflate(R.layout.fragment_org_framework, container, false);
        ButterKnife.bind(this, view);

        mActivity = (OrgFrameworkActivity) getActivity();
        // The recycler view is looked up by hand rather than bound, and mActivity is cast from the
        // host, which must be OrgFrameworkActivity.
        mRecyclerView = view.findViewById(R.id.custom_recycler_view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.OrgFrameworkFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArgs must come first because initFilesList builds the adapter from mDirectoryList
        // and reads mEnterFlag.
        initArgs();
        initFilesList();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.OrgFrameworkFragment");
        super.onResume();
        // Later resumes re-mark the adapter's data, picking up entries added to the shared checked
        // list since the last pass.
        if(!isExecuteRepeat){
            repeatChecked(mAdapter.getData());
        }
        isExecuteRepeat = false;
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.OrgFrameworkFragment");
    }

    private void initArgs() {
        mDirectoryList = (List<OrgFrameworkBean>) getArguments().getSerializable("orgList");
        mEnterFlag = getArguments().getInt("enterFlag");

        // Runs before the adapter exists, so repeatChecked only marks the beans and skips the
        // redraw.
        repeatChecked(mDirectoryList);
    }

    private void initFilesList() {
        mAdapter = new OrgFrameworkAdapter(getContext(), mDirectoryList);
        mAdapter.setOnPersonCountChangeListener(this);
        mAdapter.setEnterFlag(1, mEnterFlag);

        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        // Pull-to-refresh is switched off and no refresh listener is set, so the list changes only
        // through the adapter and the public methods below.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false); //禁用下拉刷新
        mAdapter.setOnItemClickListener(OrgFrameworkFragment.this);

        // Passes true as the refresh flag together with the size of the argument list, so an empty
        // argument list reaches the status logic with a size of 0.
        mActivity.showLoadFailStatus(true, mDirectoryList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
    }


    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

        // Reads the bean from mDirectoryList by position and hands it, with the position, to the
        // host activity, which must be OrgFrameworkActivity.
        OrgFrameworkBean itemBean = mDirectoryList.get(position);

        ((OrgFrameworkActivity)getContext()).itemClick(itemBean, position);
    }

    public void addCheckedData(boolean isChecked, int position) {
        mAdapter.addCheckedData(isChecked, position);
        // Redraws the whole list after the adapter changes the checked state at that position.
        mAdapter.notifyDataSetChanged();
    }

    public OrgFrameworkBean getOrgBean() {
        return mAdapter.getOrgBean();
    }

    public List<OrgFrameworkBean> getList() {
        return mAdapter.getData();
    }

    public void notifyAdater() {
        mAdapter.notifyDataSetChanged();
    }

    public void emptyOrgBean() {
        mAdapter.emptyOrgBean();
    }


    /**
     * 选择人员个数改变
     */
    @Override
    public void onCountChange() {
        ((OrgFrameworkActivity)getContext()).showChoosePersonCount();
    }

    /**
     * 统计insideCode为0的条目个数
     */
    public int getDepartmentPersonCount() {

        // Counts over the argument list; for example, insideCode values 0, 5 and 0 give 2.
        int num = 0;
        for (OrgFrameworkBean orgBean : mDirectoryList) {
            if (orgBean.getInsideCode() == 0) {
                num++;
            }
        }
        return num;
    }

    /**
     * 将已选中列表中的条目在当前列表中标记为选中
     */
    public void repeatChecked(List<OrgFrameworkBean> allOrgList){
        // Only these two enter flags use the shared checked list; for any other flag the method
        // does nothing, not even a redraw.
        if(mEnterFlag == OrgFrameworkActivity.EXTRA_SUPERVISE_ACTIVE_PLAN
                || mEnterFlag == OrgFrameworkActivity.EXTRA_ADVERTS_SUPERVISE_LAUNCH){

            ArrayList<OrgFrameworkBean> checkedList = OrgFrameworkActivity.mCheckedList;
            if(!FieldUtil.listIsNull(checkedList) && !FieldUtil.listIsNull(allOrgList)){ //当原有数据不为空的时候
                for(OrgFrameworkBean oldOrgBean : checkedList){
                    // The nested loop matches by insideCode, so checked codes 3 and 7 against list
                    // codes 1, 3 and 3 mark both entries with code 3. Matching only ever sets
                    // checked and never clears it.
                    for(OrgFrameworkBean newOrgBean : allOrgList){
                        if(oldOrgBean.getInsideCode() == newOrgBean.getInsideCode()){
                            newOrgBean.setChecked(true);
                        }
                    }
                }
            }

            // The adapter is still null on the call from initArgs.
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides wrap their super calls between tracing calls naming this
        // fragment class.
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
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.OrgFrameworkFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.OrgFrameworkFragment");
    }
}
