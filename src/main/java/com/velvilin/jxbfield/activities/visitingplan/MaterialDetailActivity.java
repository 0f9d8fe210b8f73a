/*
 * Shows the materials of one brand in a refreshable list. onCreate binds views and sets the
 * toolbar, then builds the adapter and list listeners before loading data, because loading hands
 * its result to that adapter. The data is not fetched: it is read from the launching Intent as a
 * serialized list of brand beans plus a group position. Only the selected brand's material entries
 * are flattened into the list. Pull-to-refresh has nothing to reload and only ends the refresh;
 * the other lifecycle overrides forward to the base class between monitoring calls.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.visit.VisitPlanMaterialIntegraAdapter;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class MaterialDetailActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView with an empty list and filled by setRVSuccessStatus in
     * requestVisitPlanList; it is still null until initView runs.
     */
    private VisitPlanMaterialIntegraAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        // Must follow setContentView, since binding finds the toolbar and list views in the layout
        // just set.
        ButterKnife.bind(this);


        setCommonBack(mToolbarBackIB);
        // Temporary title; requestVisitPlanList replaces it with the brand name followed by the
        // same string.
        mToolbarTitleTV.setText(R.string.visit_plan_materia_integra_activity);

        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        initRecyclerView();
        // Must run after initRecyclerView, because it passes mAdapter to setRVSuccessStatus.
        requestVisitPlanList();
    }


    /**
     * ---------------------------- RecycleView初始化 ------------------------------------- *
     */

    /**
     * RecyclerView 初始化
     */
    private void initRecyclerView() {
        //实例化适配器
        mAdapter = new VisitPlanMaterialIntegraAdapter(this, new ArrayList<>());
        //设置布局管理器
        mRecyclerView.setLayoutManager(this, mAdapter);
        //设置Item点击监听器
        mAdapter.setOnItemClickListener(this);
        //设置下拉刷新监听器
        mRecyclerView.setOnRefreshListener(this);
        //滚动监听，用于加载更多
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));
    }

    /**
     * 从Intent读取所选品牌的物料列表并展示
     */
    private void requestVisitPlanList() {
        // Precondition: the caller passes a non-null, non-empty list here, since the title is
        // built from it before any emptiness check.
        ArrayList<AtmosphereListBean> visiplanMaterialList = (ArrayList) getIntent().getSerializableExtra("visiplanMaterialListData");
        // Defaults to 0, the first brand, when absent; it must be a valid index, e.g. a value of 2
        // needs at least three brands.
        int groupPosition = getIntent().getIntExtra("groupPosition", 0);

        String s = getResources().getString(R.string.visit_plan_materia_integra_activity);

        // Produces the brand name followed by the resource text, e.g. brand "A" gives "A" plus
        // that string.
        mToolbarTitleTV.setText(visiplanMaterialList.get(groupPosition).getBrandName() + s);
        List<AtmosphereListBean.AtmosphereFirstFloor> listResult = new ArrayList<>();

        // Holds only the selected brand, so the loops below copy each of its material entries into
        // listResult in order; getBrandMaterialList must not return null, and an empty one leaves
        // the list empty.
        List<AtmosphereListBean> list = new ArrayList();
        if (null != visiplanMaterialList && visiplanMaterialList.size() > 0) {
            list.add(visiplanMaterialList.get(groupPosition));
            for (int i = 0; i < list.size(); i++) {
                if (null != list.get(i) && list.size() > 0) {
                    for (int j = 0; j < list.get(i).getBrandMaterialList().size(); j++) {
                        listResult.add(list.get(i).getBrandMaterialList().get(j));
                    }
                }
            }
        }


        //设置数据适配器
        setRVSuccessStatus(this, listResult, mRecyclerView, mAdapter);
    }

    @Override
    public void onRefresh() {
        // There is no source to reload from, so refresh only stops the indicator and the list
        // stays as loaded from the Intent.
        mRecyclerView.stopRefresh();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring, then keeps the base class's key handling and its
        // return value.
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
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
