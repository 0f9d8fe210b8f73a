/*
 * Shows three tabs of task lists for one of three queues, chosen by the Constant.EXTRA_ENTER_FLAG
 * extra: 1 gives 待我审批, 2 gives 待我完成, and anything else gives 待我考核. initView reads the flag and
 * builds one TaskStatusFragment per tab. A tab listener records the selected index in
 * mPagePosition, and getFragment uses it to send search text and activity results to the selected
 * tab only. The flag also decides the title, the right toolbar text and the back behaviour.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity;
import com.velvilin.jxbfield.adapter.pageradapter.CommonPagerAdapter;
import com.velvilin.jxbfield.commonlistener.CommonTabLayoutListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.fragments.TaskStatusFragment;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

/**任务状态页
 * 待我审批/待我完成/待我考核
 */
public class TaskStatusListActivity extends BaseSearchActivity {

    public NBSTraceUnit _nbs_trace;

    //Tablayout的title
    private String[] mTabArray;
    //进入类型
    private int mEnterFlag;
    //当前位置 默认0
    private int mPagePosition = 0;

    //布局控件
    @BindView(R.id.common_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.common_tab_layout)
    TabLayout mTabLayout;

    //fragment List
    private ArrayList<Fragment> mFragmentList;

    @Override
    public int layoutView() {
        return R.layout.activity_task_status_list;
    }

    @Override
    public String titleText() {
        // mEnterFlag is set only in initView and is 0 before then; 0, like any value other than 1
        // or 2, gives "待我考核".
        return mEnterFlag == 1 ? "待我审批" : mEnterFlag == 2 ? "待我完成" : "待我考核";
    }

    @Override
    public void initView() {
        //获取传递的参数
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG,0);
        initViewPager();
    }

    /**设置右侧文字
     * @return
     */
    @Override
    public String toolbarRightText() {
        // Only the approval queue (flag 1) shows the right-hand "按人" label; other flags return an
        // empty string.
        return mEnterFlag == 1 ? "按人" : "";
    }

    /**
     * 重写返回，区别外部进入内部跳转
     * @return
     */
    @Override
    public boolean isBack() {
        //待我审批直接返回
        if(mEnterFlag==1){
            // Flag 1 returns true without consulting BaseSearchActivity, while every other flag
            // keeps the base class's answer.
            return  true;
        }
        return super.isBack();
    }

    /**搜索关键词
     * @return
     */
    @Override
    public String searchHint() {
        return "发起者/执行者/审核者/任务编号";
    }

    /**
     * 搜索时候，请求网络
     * @param s
     */
    @Override
    public void searchRequestData(String s) {
        // The search reaches only the fragment at mPagePosition; the other tabs keep their
        // previous results.
        this.getFragment().search(s);
    }

    /**处理ViewPager
     *
     */
    private void initViewPager(){
        // The tab titles and the fragment list must match in length and order, and the loop bound
        // of 3 below matches this array.
        mTabArray = new String[]{"年度任务","月度任务","临时任务"};
        mFragmentList = new ArrayList<>();
        for(int index=0;index<3;index++){
            // Each fragment gets the entry flag and a task type of index+1, so tab 0 (年度) gets 1,
            // tab 1 (月度) gets 2 and tab 2 (临时) gets 3.
            TaskStatusFragment taskStatusFragment = TaskStatusFragment.getInstance(this.mEnterFlag,index+1);
            mFragmentList.add(taskStatusFragment);
        }
        //初始化Adapter
        CommonPagerAdapter mStatePagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), mTabArray, mFragmentList);
        mViewPager.setAdapter(mStatePagerAdapter);
        // Starting on page 0 matches mPagePosition's default of 0, so getFragment is correct
        // before any tab is selected.
        mViewPager.setCurrentItem(0);
        // The tabs take their titles from the adapter's title array, and they are linked before
        // the selection listener is added.
        mTabLayout.setupWithViewPager(mViewPager);
        //Tablayout监听
        mTabLayout.addOnTabSelectedListener(new CommonTabLayoutListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                //记住当前Tab位置
                mPagePosition = tab.getPosition();
            }
        });
    }

    @OnClick({R.id.toolbar_right_tv,R.id.toolbar_back_ib})
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The right-hand label closes this screen, while the back button opens
        // TaskManageFunctionActivity without finishing this one.
        switch (v.getId()){
            case R.id.toolbar_right_tv:
                finish();
                break;
            case R.id.toolbar_back_ib:  //直接返回任务管理页
                startActivity(new Intent(this, TaskManageFunctionActivity.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //获取Fragment
    public TaskStatusFragment getFragment(){
        // mPagePosition comes only from its default and from tab selection, so it stays within
        // 0–2, the range of the fragment list.
        return (TaskStatusFragment)mFragmentList.get(mPagePosition);
    }

    //需要外界活动回调，再传递给Fragment处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches only the currently selected fragment, after the base class has
        // handled it.
        this.getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
