/*
 * Builds a grid menu of five task functions and opens the matching screen when a cell is tapped.
 * initView fills a list of icon/name beans in a fixed order, and FunctionAdapter draws each bean
 * in a square cell sized from the screen width. onItemClick maps the tapped position back to a
 * screen using that same order, so the two must change together. The "待我完成" and "待我考核" entries
 * both open TaskStatusListActivity and differ only in the Constant.EXTRA_ENTER_FLAG value they
 * send. The lifecycle overrides wrap each super call with NBS tracing calls.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskManageActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.task.TaskManageFunctionBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**任务功能页
 *
 */
public class TaskManageFunctionActivity extends BaseActivity {

    /**
     * Trace handle for the NBS instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Set by the view binding class and cleared again by its unbind, so it is only usable between
     * those two calls.
     */
    @BindView(R.id.function_gv)
    GridView mFunctionGV;

    @Override
    public int layoutView() {
        return R.layout.activity_task_manage_function;
    }

    @Override
    public String titleText() {
        return "任务管理";
    }

    @Override
    public void initView() {
        // The order here is the grid position that onItemClick switches on, from 0 任务列表 to 4 待我考核;
        // inserting or reordering an entry shifts every case there.
        List<TaskManageFunctionBean> arrayList = new ArrayList<>();
        arrayList.add(getBean(R.mipmap.ic_task_list,"任务列表"));
        arrayList.add(getBean(R.mipmap.ic_task_launch_task,"发起任务"));
        arrayList.add(getBean(R.mipmap.ic_task_wait_my_approve,"待我审批"));
        arrayList.add(getBean(R.mipmap.ic_task_wait_my_complete,"待我完成"));
        arrayList.add(getBean(R.mipmap.ic_task_wait_my_check,"待我考核"));
        // The activity is passed as the adapter's Context because FunctionAdapter casts it to
        // Activity to read the screen width.
        FunctionAdapter functionAdapter = new FunctionAdapter(this,arrayList);
        mFunctionGV.setAdapter(functionAdapter);
    }

    /**构建对象
     * @param iconRes
     * @param name
     * @return
     */
    private  TaskManageFunctionBean getBean(int iconRes, String name){
        return new TaskManageFunctionBean(iconRes,name);
    }

    /**
     * Only the position is forwarded by the binding's item-click listener; a position outside 0–4
     * matches no case and does nothing.
     */
    @OnItemClick(R.id.function_gv)
    public void onItemClick(int position){
        switch (position){
            case 0: //任务列表页
                startActivity(new Intent(this, TaskManageActivity.class));
                break;
            case 1: //发起任务页
                startActivity(new Intent(this,LaunchTaskFunctionActivity.class));
                break;
            case 2: //待我审批页
                startActivity(new Intent(this,WaitMyApproveActivity.class));
                break;
            case 3: //待我完成页
                Intent taskStatusIntent = new Intent(this,TaskStatusListActivity.class);
                // Flag 2 gives TaskStatusListActivity the "待我完成" title and is also passed on to
                // its fragments.
                taskStatusIntent.putExtra(Constant.EXTRA_ENTER_FLAG,2);
                startActivity(taskStatusIntent);
                break;
            case 4: //待我考核页
                Intent taskStatusIntent1 = new Intent(this,TaskStatusListActivity.class);
                // Flag 3; TaskStatusListActivity treats any flag other than 1 and 2 as "待我考核".
                taskStatusIntent1.putExtra(Constant.EXTRA_ENTER_FLAG,3);
                startActivity(taskStatusIntent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that the base class's creation work falls inside
        // the trace.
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
        // The started notice is sent before super.onStart, just as onStop sends the stopped notice
        // before super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 适配器 ListView Adapter
     */
    class FunctionAdapter extends BaseListViewAdapter<TaskManageFunctionBean> {

        /**
         * Side length in pixels, computed once per adapter and applied to both the width and the
         * height of every cell, so cells are square.
         */
        int mItemWidthHeight;

        public FunctionAdapter(Context context, List<TaskManageFunctionBean> data) {
            super(context, R.layout.item_task_manage_function, data);
            // The screen width minus 58dp in pixels is split three ways with integer division. For
            // example, if the screen is 1080 px and dip2px(58) gives 174, each cell is
            // (1080-174)/3 = 302 px.
            int size = PhoneUtil.dip2px(58);
            // mContext must be an Activity or this cast throws ClassCastException; initView passes
            // the activity itself.
            mItemWidthHeight = (PhoneUtil.getScreenWidth((Activity) mContext) - size) / 3;
        }

        @Override
        public void convert(CommonViewHolder holder, TaskManageFunctionBean bean, int position) {
            // The cell root's existing layout params are edited and set back, so it must already
            // have params. A recycled view is resized again on every convert call.
            final LinearLayout llContent = holder.getView(R.id.item_main_ll);
            ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
            layoutParams.width = mItemWidthHeight;
            layoutParams.height = mItemWidthHeight;
            llContent.setLayoutParams(layoutParams);
            holder.setImageResource(R.id.item_icon_iv,bean.getIcon());
            holder.setText(R.id.item_name_tv,bean.getName());
        }
    }

}
