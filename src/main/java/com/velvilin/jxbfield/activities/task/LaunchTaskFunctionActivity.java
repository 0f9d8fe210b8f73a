/*
 * Shows a two-group pick list where the user chooses a launch manner (per task or per person) and,
 * if their permissions allow, a task category; the next button then opens the matching screen.
 * initView builds mTaskFunList from getMannerBean and getClassifyBean, and the inner
 * LaunchTaskAdapter draws straight from that list. onChildClick keeps one checked item per group
 * and stores the choice in mMannerPosition and mClassifyPosition. onClick reads those two values
 * to pick the target activity and its extras. The lifecycle overrides wrap each super call in NBS
 * tracing hooks.
 */
package com.velvilin.jxbfield.activities.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.LaunchTaskFunctionBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class LaunchTaskFunctionActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.tree_view)
    TreeView mTreeView;
    @BindView(R.id.next_btn)
    Button mNextBtn;

    private Intent mIntent;
    /**
     * Group 0 is always the manner group, and group 1, when present, is the category group. Both
     * the adapter and onChildClick index into this list by group and child position.
     */
    private List<LaunchTaskFunctionBean> mTaskFunList;
    private LaunchTaskAdapter mAdapter;

    /**
     * A value of -1 means nothing is chosen yet. The next button does nothing until both positions
     * hold a value.
     */
    private int mMannerPosition = -1;//发布方式的选中索引
    private int mClassifyPosition = -1;//任务分类的选中索引

    @Override
    public int layoutView() {
        return R.layout.activity_launch_task_function;
    }

    @Override
    public void initView() {
        mTaskFunList = new ArrayList<>();
        mTaskFunList.add(getMannerBean());
        // getClassifyBean returns null when none of the three permission checks pass. In that case
        // the category group is left out, and mClassifyPosition can never leave -1. Each call
        // builds a new bean, and the result of the second call is the one stored.
        if (getClassifyBean() != null) mTaskFunList.add(getClassifyBean());
        mAdapter = new LaunchTaskAdapter(mTreeView);
        mTreeView.setAdapter(mAdapter);
        mTreeView.setOnChildClickListener(this);
        // Returning true consumes group clicks, so tapping a header cannot collapse its group.
        // Together with the expand loop below, every group stays open.
        mTreeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // getGroupCount is 1 or 2, depending on whether the category group was added above.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mTreeView.expandGroup(i);
        }

        // Only the background is changed to look disabled. The button stays clickable, and the -1
        // checks in onClick are what stop it.
        mNextBtn.setBackgroundResource(R.drawable.shape_solid_disable_btn_bg);
    }

    @Override
    public String titleText() {
        return "发起任务";
    }

    @OnClick({R.id.next_btn})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.next_btn:
                // Both choices are required. If either is still -1, the click ends without
                // navigating.
                if (mMannerPosition == -1) break;
                if (mClassifyPosition == -1) break;

                // mClassifyPosition is the fixed category code set in onChildClick (0 routine, 1
                // plan, 2 apply marks, 3 set marks), not a list index. For example, per person (1)
                // with plan task (1) opens StartTaskByPersonUnitActivity with tag 11. Apply marks
                // (2) opens BonusPointsActivity with enter flag 0 under either manner.
                if (mMannerPosition == 0) {//以任务为单位
                    if (mClassifyPosition == 0) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, PerformanceTaskLaunchActivity.class);
                    } else if (mClassifyPosition == 1) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, BonusPointsActivity.class);
                        mIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                    } else if (mClassifyPosition == 2) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, BonusPointsActivity.class);
                        mIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 0);
                    } else if (mClassifyPosition == 3) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, MakePlusPointsActivity.class);
                    }
                } else if (mMannerPosition == 1) {//以人为单位
                    if (mClassifyPosition == 0) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, StartTaskByPersonUnitActivity.class);
                        mIntent.putExtra("tag", 10);
                    } else if (mClassifyPosition == 1) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, StartTaskByPersonUnitActivity.class);
                        mIntent.putExtra("tag", 11);
                    } else if (mClassifyPosition == 2) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, BonusPointsActivity.class);
                        mIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 0);
                    } else if (mClassifyPosition == 3) {
                        mIntent = new Intent(LaunchTaskFunctionActivity.this, MakePlusPointsActivity.class);
                    }
                }
                // By this point both codes are in 0..3 or 0..1, so one branch above has always
                // assigned mIntent on this click.
                startActivity(mIntent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**初始化发布方式*/
    private LaunchTaskFunctionBean getMannerBean() {
        LaunchTaskFunctionBean launchTaskBean = new LaunchTaskFunctionBean();
        launchTaskBean.setTitle("选择发起任务方式");
        List<LaunchTaskFunctionBean.TaskFunction> functionList = new ArrayList<>();
        // The child order is fixed: index 0 is per task and index 1 is per person. onChildClick
        // relies on this when it stores the child index directly as mMannerPosition.
        functionList.add(getChildBean(R.mipmap.ic_launch_task_unit, R.mipmap.ic_launch_task_unit_checked, "以任务为单位",
                "可一条任务同时发起给多个人"));
        functionList.add(getChildBean(R.mipmap.ic_launch_task_person_unit, R.mipmap.ic_launch_task_person_unit_checked,
                "以人为单位", "可同时给一个人发起多条任务"));
        launchTaskBean.setFunctionList(functionList);
        return launchTaskBean;
    }

    /**初始化类型(跟着权限走)*/
    private LaunchTaskFunctionBean getClassifyBean() {
        LaunchTaskFunctionBean launchTaskBean = new LaunchTaskFunctionBean();
        launchTaskBean.setTitle("选择任务分类");
        List<LaunchTaskFunctionBean.TaskFunction> functionList = new ArrayList<>();

        // Each category is added only when its permission check passes, so the child positions
        // shift with the user's permissions. The set-marks entry reuses the launch permission and
        // is always appended last.
        boolean mIsHaveFunction1 = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_LAUNCH_PERMISSION);
        if (mIsHaveFunction1)//常规任务
            functionList.add(getChildBean(R.mipmap.ic_launch_task_routine_task, R.mipmap.ic_launch_task_routine_task_checked, "常规任务",
                    "给下级制定任务，由下级执行"));
        boolean mIsHaveFunction2 = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_PLAN_PERMISSION);
        if (mIsHaveFunction2)//计划任务
            functionList.add(getChildBean(R.mipmap.ic_launch_task_plan_task, R.mipmap.ic_launch_task_plan_task_checked, "计划任务",
                    "为自己制定计划任务，由自己执行"));
        boolean mIsHaveFunction3 = UserInfoUtil.isHaveFunction(Constant.TASK_MANAGE_MARKS_PERMISSION);
        if (mIsHaveFunction3)//申请加减分
            functionList.add(getChildBean(R.mipmap.ic_launch_task_apply_modified, R.mipmap.ic_launch_task_apply_modified_checked, "申请加减分",
                    "给自己申请加减分项，由上级考核"));
        if (mIsHaveFunction1)//制定加减分
            functionList.add(getChildBean(R.mipmap.ic_launch_task_custom_modified, R.mipmap.ic_launch_task_custom_modified_checked, "制定加减分",
                    "给下级制定加减分项，由下级知晓"));

        launchTaskBean.setFunctionList(functionList);
        // Returning null instead of an empty group lets initView skip a header that would have no
        // children.
        return functionList.size() == 0 ? null : launchTaskBean;
    }

    /**初始化子布局*/
    public LaunchTaskFunctionBean.TaskFunction getChildBean(int iconId, int checkedIconId, String taskName, String describe) {
        return new LaunchTaskFunctionBean.TaskFunction(iconId, checkedIconId, taskName, describe);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // This acts as a single-choice group. Clearing every sibling before checking the tapped
        // item keeps at most one checked item per group.
        List<LaunchTaskFunctionBean.TaskFunction> functionList = mTaskFunList.get(groupPosition).getFunctionList();
        boolean checked = functionList.get(childPosition).isChecked();
        // Returning here also skips notifyDataSetChanged and the button update, since the
        // selection has not changed.
        if (checked)
            return false;//阻止改变状态
        for (LaunchTaskFunctionBean.TaskFunction childBean : functionList)
            childBean.setChecked(false);
        functionList.get(childPosition).setChecked(true);
        mAdapter.notifyDataSetChanged();

        // Group 0 is the manner group, and its child index equals the manner code that onClick
        // expects.
        if (groupPosition == 0) {
            mMannerPosition = childPosition;
        } else {
            // The category code is taken from the item name because hidden categories shift the
            // indexes. For example, with only the plan and marks permissions, the children are
            // plan at 0 and apply marks at 1, so tapping child 1 gives code 2. These names must
            // match the titles in getClassifyBean exactly, or no code is set.
            String taskName = mTaskFunList.get(groupPosition).getFunctionList().get(childPosition).getTaskName();
            if (taskName.equals("常规任务")) {
                mClassifyPosition = 0;
            } else if (taskName.equals("计划任务")) {
                mClassifyPosition = 1;
            } else if (taskName.equals("申请加减分")) {
                mClassifyPosition = 2;
            } else if (taskName.equals("制定加减分")) {
                mClassifyPosition = 3;
            }
        }
        // The button turns blue only once both groups have a selection. Selections are never
        // cleared here, so once blue it stays blue.
        if (mMannerPosition >= 0 && mClassifyPosition >= 0) {
            mNextBtn.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        } else {
            mNextBtn.setBackgroundResource(R.drawable.shape_solid_disable_btn_bg);
        }
        // Returning false leaves the click unconsumed by this listener, even after the selection
        // has been handled.
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so it brackets the base class's
        // creation work.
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
        // Restart, resume and start follow the same pattern: a begin or state hook runs before the
        // super call, and an end hook runs after it.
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

    /**
     * The adapter reads mTaskFunList directly. getGroup and getChild return null, and every id is
     * 0 with no stable ids. Any code needing item data must index the list itself.
     */
    class LaunchTaskAdapter extends BaseTreeViewAdapter {
        public LaunchTaskAdapter(TreeView treeView) {
            super(treeView);
        }

        @Override
        public int getGroupCount() {
            return mTaskFunList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // This throws if groupPosition is beyond mTaskFunList, so the child count always
            // follows the current list.
            return mTaskFunList.get(groupPosition).getFunctionList().size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (null == convertView) {
                groupViewHolder = new GroupViewHolder();
                // The root of the group layout is itself the TextView, so the inflated view is
                // cast directly rather than looked up.
                convertView = View.inflate(LaunchTaskFunctionActivity.this, R.layout.item_launch_task_group, null);
                groupViewHolder.titleTV = (TextView) convertView;
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            groupViewHolder.titleTV.setText(mTaskFunList.get(groupPosition).getTitle());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            // Recycled rows carry their holder in the view tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (null == convertView) {
                childViewHolder = new ChildViewHolder();
                convertView = View.inflate(LaunchTaskFunctionActivity.this, R.layout.item_launch_task_child, null);
                childViewHolder.taskFunRL = (RelativeLayout) convertView.findViewById(R.id.item_child_task_fun_rl);
                childViewHolder.iconIV = (ImageView) convertView.findViewById(R.id.item_icon_iv);
                childViewHolder.taskNameTV = (TextView) convertView.findViewById(R.id.item_task_name_tv);
                childViewHolder.subTV = (TextView) convertView.findViewById(R.id.item_sub_tv);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            // The row data is fetched fresh on every bind, so checked flags changed in
            // onChildClick show up after notifyDataSetChanged.
            LaunchTaskFunctionBean.TaskFunction taskBean = mTaskFunList.get(groupPosition).getFunctionList().get(childPosition);
            childViewHolder.taskNameTV.setText(taskBean.getTaskName());
            childViewHolder.subTV.setText(taskBean.getDescribe());

            // Both branches set the background, icon and both text colours, so a recycled row
            // never keeps the checked look of a previous item.
            boolean checked = taskBean.isChecked();
            if (checked) {
                childViewHolder.taskFunRL.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                childViewHolder.iconIV.setImageResource(taskBean.getCheckedIcon());
                childViewHolder.taskNameTV.setTextColor(getResources().getColor(R.color.white_color));
                childViewHolder.subTV.setTextColor(getResources().getColor(R.color.white_color));
            } else {
                childViewHolder.taskFunRL.setBackgroundResource(R.drawable.shape_solid_white_bg);
                childViewHolder.iconIV.setImageResource(taskBean.getIcon());
                childViewHolder.taskNameTV.setTextColor(getResources().getColor(R.color.big_text_color));
                childViewHolder.subTV.setTextColor(getResources().getColor(R.color.middle2_text_color));
            }

            return convertView;
        }

        @Override
        public void updateHeader(View firstvisibleGroupView, int firstvisibleGroupPos, int visibleGroupCount, int firstVisibleGroupOffset) {

        }
    }

    class GroupViewHolder {
        TextView titleTV;
    }

    class ChildViewHolder {
        RelativeLayout taskFunRL;
        ImageView iconIV;
        TextView taskNameTV;
        TextView subTV;
    }
}
