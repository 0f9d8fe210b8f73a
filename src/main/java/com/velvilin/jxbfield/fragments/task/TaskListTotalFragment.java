/*
 * Shows a paged, pull-to-refresh list fetched by POST. One entry mode adds a two-tab view that
 * lists either tasks or users to assess, and another adds a bar for approving ticked tasks in one
 * batch. The arguments give mEnterFlag and mStatus, and initData settles mNavigationType.
 * switchTaskStatus turns these into mTaskCheckType, which picks the request address in mUrls, the
 * adapter a reply fills and what an item click opens. Refreshes and page loads go through
 * requestTaskList, which builds the body in getRequestParam and hands the reply to
 * TaskListCallback. examineTaskList carries ticked tasks from the checkbox listeners to the batch
 * approval request.
 */
package com.velvilin.jxbfield.fragments.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.task.TaskToBeAssessmentActivity;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.adapter.task.CommonTabMenuAdapter;
import com.velvilin.jxbfield.adapter.task.TaskListTotalAdapter;
import com.velvilin.jxbfield.adapter.task.UserListTotalAdapter;
import com.velvilin.jxbfield.beans.task.CommonTabMenuBean;
import com.velvilin.jxbfield.beans.task.TaskListTotalBean;
import com.velvilin.jxbfield.beans.task.UserListTotalBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务列表统计界面
 * 1、如果是从我的任务进入的，则是：我的任务列表
 * 2、如果是从任务管理进入的，则是：任务查询列表
 */
public class TaskListTotalFragment extends BaseFragment {

    /**
     * After each task reply, showLoadFailStatus gets this view together with the no-data text and
     * the network-error layout.
     */
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;

    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;

    /**
     * Tab clicks swap this view's adapter, so the adapter it shows may be mAdapter or
     * userListTotalAdapter.
     */
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    @BindView(R.id.task_manage_not_complete_count_tv)
    TextView mNotCompleteCountTV;

    //1:任务管理进入; 2:我的任务进入; 0: not chosen yet, initData then takes it from the user's functions
    private int mNavigationType;

    //type:0代表任务查询进入的(其中包括：待我审批的、我创建的、我执行的，任务的状态不同显示的内容不同)  type:1代表待我评定进入的/已评定进入的
    private int mTaskCheckType;

    private BaseAppCompatActivity mActivity;
    private TaskListTotalAdapter mAdapter;

    /**
     * Read from the taskStatus argument. In getRequestParam it picks the default status codes for
     * 0 to 3. With mEnterFlag 1, value 0 enables the tab bar and value 1 enables the batch
     * approval bar.
     */
    private int mStatus;
    /**
     * Tab labels: index 0 is the by-task tab (check type 1) and index 1 is the by-user tab (check
     * type 2).
     */
    private String[] mNames = {"按任务","按人员"};
    //按 mTaskCheckType 取请求地址：0:任务查询 1:按任务评定 2:按人员评定
    private String[] mUrls = {"https://api.fieldsales.example/gateway/channelTask/performance/getTaskList",
            "https://api.fieldsales.example/gateway/channelTask/performance/getAssessTaskList",
            "https://api.fieldsales.example/gateway/channelTask/performance/getAssessUserList"};
    /**
     * Read from the enter-flag argument. It is passed to the adapter's setType and is also the
     * starting value of mTaskType.
     */
    private int mEnterFlag;
    /**
     * JSON array text of status codes. When it is empty, getRequestParam derives the codes from
     * mStatus.
     */
    private String mTaskStatus;
    private UserListTotalAdapter userListTotalAdapter;
    /**
     * Cached root view, so repeated onCreateView calls reuse one inflated and bound layout.
     */
    private View view;

    @BindView(R.id.common_tab_lv)
    HorizontalListView mTabLv;
    private CommonTabMenuAdapter commonTabMenuAdapter;
    /**
     * Holds the two tab entries built in initData. Their select flags outlive switchTaskStatus
     * re-runs, so a second run can restore check type 2.
     */
    private ArrayList<CommonTabMenuBean> commonTabMenuBeans = new ArrayList<>();

    private String mSearchKey;
    private String mStartTime;
    private String mEndTime;
    private int mTaskYear;
    private int mTaskMonth;
    private int mTaskDay;

    //1:按日 2:按月 3:按年
    private int mTaskPeriod;
    private String mExecuteUserId;
    /**
     * initData overwrites this with mEnterFlag, and filtrateParam overwrites it with the chosen
     * project.
     */
    private int mTaskType = 1;
    /**
     * Read only in initData. Later checks call UserInfoUtil.isHaveFunction again.
     */
    private boolean isManager;
    /**
     * JSON array text of category ids, sent as categoryIds.
     */
    private String mCheckProject;
    @BindView(R.id.batch_modify_all_choose_cb)
    CheckBox mAllCB;
    @BindView(R.id.batch_modify_bottom_rl)
    RelativeLayout mAllSelectRl;
    @BindView(R.id.batch_modify_cancel_tv)
    TextView mCancelTv;
    @BindView(R.id.batch_modify_confirm_tv)
    TextView mConfirm;
    /**
     * Tasks ticked for batch approval, with no two sharing a task id. Each refresh and the cancel
     * button empty it.
     */
    private List<TaskListTotalBean> examineTaskList = new ArrayList<>();

    /**
     * Both ints are stored as Serializable values and read back with getInt in initData, so
     * callers must create the fragment here for the arguments to exist.
     */
    public static TaskListTotalFragment getInstance(int entranceType, int type) {
        TaskListTotalFragment searchTaskFragment = new TaskListTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXTRA_ENTER_FLAG,  entranceType);
        bundle.putSerializable("taskStatus",  type);
        searchTaskFragment.setArguments(bundle);
        return searchTaskFragment;
    }

    /**
     * 视图只创建一次，之后复用
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding and setup run on the first call only. Without this guard, initData would append
        // two more tab entries to commonTabMenuBeans each time the view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_task_list_total, container, false);
            ButterKnife.bind(this, view);
            // The host must be a BaseAppCompatActivity; any other host makes this cast throw.
            mActivity = (BaseAppCompatActivity) getActivity();
            initData();
            initAdapter();
        }
        return view;    //返回的是Fragment的View视图，由系统自动创建的     请注意这里return的是view  不是super.onCreateView(inflater, container, savedInstanceState)
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page and drops any ticked tasks, so returning from a
        // detail or assessment screen shows fresh data.
        onRefresh();
    }

    /**
     *传进来的信息根据不同的标志显示不同的数据
     */
    private void initData() {
        mStatus = getArguments().getInt("taskStatus");
        mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);

        isManager = UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN);  //判断当前用户是包含下级还是包含自己以及下级

        // The entry flag serves as the task type until filtrateParam supplies one.
        mTaskType = mEnterFlag;
        // A type that setNavigationType chose before the view was created stands.
        if (mNavigationType == 0 && isManager){
            mNavigationType = 1;  //1:任务查询进入   2:我的任务进入
        }else if (mNavigationType == 0) {
            mNavigationType = 2;  //1:任务查询进入   2:我的任务进入
        }

        // Exactly two entries are built, with the first selected, so switchTaskStatus starts in
        // check type 1.
        for (int i = 0; i < 2; i++) {
            CommonTabMenuBean commonTabMenuBean = new CommonTabMenuBean();
            commonTabMenuBean.setName(mNames[i]);
            commonTabMenuBean.setSelectStatus(i == 0);
            commonTabMenuBeans.add(commonTabMenuBean);
        }
    }

    private void initAdapter() {
        // Starts empty; TaskListCallback fills it through setRVSuccessStatus.
        mAdapter = new TaskListTotalAdapter(mActivity, new ArrayList<TaskListTotalBean>());
        mAdapter.setOnItemClickListener(this);
        mAdapter.setType(mEnterFlag, mStatus);
        mAdapter.setOnCheckedListener(new TaskListTotalAdapter.OnCheckedListener() {
            @Override
            public void onChecked(TaskListTotalBean taskBean, int position, boolean checked) {
                if (checked) {
                    // On a tick, a task is added unless an entry with the same task id is already
                    // held, which keeps the list free of duplicates.
                    if (examineTaskList.size() <= 0) {
                        examineTaskList.add(taskBean);
                    } else {
                        boolean isHave = false;
                        for (int i = 0; i < examineTaskList.size(); i++) {
                            if (taskBean.getTaskId().equals(examineTaskList.get(i).getTaskId())) {
                                isHave = true;
                            }
                        }
                        if (!isHave) {
                            examineTaskList.add(taskBean);
                        }
                    }
                } else {
                    // Removes every entry whose task id matches the unticked task.
                    for (int i = 0; i < examineTaskList.size(); i++) {
                        if (taskBean.getTaskId().equals(examineTaskList.get(i).getTaskId())) {
                            examineTaskList.remove(i);
                        }
                    }
                }
                List<TaskListTotalBean> list = mAdapter.getData();
                // The select-all box follows a size match. With 3 rows loaded and 3 ticked it is
                // checked; after a page load adds rows the sizes differ and it clears.
                if (examineTaskList.size() == list.size()) {
                    mAllCB.setChecked(true);
                } else {
                    mAllCB.setChecked(false);
                }
                // Switches the confirm button to its approve look once anything is ticked.
                canExamineTask();
            }
        });
        mRecyclerView.setLayoutManager(getContext(), mAdapter);
        mRecyclerView.setOnRefreshListener(this);

        // The scroll listener built by initRecyclerLoadMore is what triggers onLoadMore for
        // further pages.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));

        //请注意这里是做两次判断，在switch里再判断
        switchTaskStatus();
        // This block runs after switchTaskStatus, so its listeners replace the ones that method
        // set. Its select-all handler, which does not call canExamineTask, stays in effect until
        // switchTaskStatus runs again.
        if (mEnterFlag == 1 && mStatus == 1 && mNavigationType == 1 && UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN)) {   //如果具有是否负责人（是否包含下级）
            mAllSelectRl.setVisibility(View.VISIBLE);
            mAllCB.setOnClickListener(view -> {
                List<TaskListTotalBean> data = mAdapter.getData();
                // With no rows loaded, the select-all click changes nothing.
                if (data != null && data.size() > 0) {
                    if (mAllCB.isChecked()) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(true);
                        }
                        examineTaskList.clear();
                        examineTaskList.addAll(data);
                        mAllCB.setChecked(true);
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                        examineTaskList.clear();
                        mAllCB.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });   //全选
            // The same button first enters tick mode and later sends the approval;
            // examineTaskRequest tells the two apart by its text.
            mConfirm.setOnClickListener(view -> examineTaskRequest());   //选择任务
        }
        // Leaves tick mode: it hides the checkboxes, clears all ticks and restores the button text
        // that examineTaskRequest reads as tick mode.
        mCancelTv.setOnClickListener(view -> {
            mCancelTv.setVisibility(View.INVISIBLE);
            mAllCB.setVisibility(View.INVISIBLE);
            mAllCB.setChecked(false);
            mConfirm.setBackgroundResource(0);
            mConfirm.setText("勾选任务");
            mConfirm.setTextColor(getResources().getColor(R.color.blue_color));
            List<TaskListTotalBean> data = mAdapter.getData();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
            }
            examineTaskList.clear();
            mAdapter.setShowCheckBox(false);
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 根据入口和状态切换顶部标签栏与批量审批栏
     */
    private void switchTaskStatus() {
        // 任务查询 待我评定——>我的任务：任务查询——>待我评定
        // 任务查询 已评定——>我的任务：任务查询——>已评定
        if (mEnterFlag == 1 && mStatus == 0 && mNavigationType == 1 && UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN)) {
            //待评定的任务，如是负责人即能看下级评定
            mTabLv.setVisibility(View.VISIBLE);
            // On a re-run from setNavigationType this keeps whichever tab the user last picked.
            mTaskCheckType = commonTabMenuBeans.get(1).isSelectStatus() ? 2 : 1;
            // A fresh menu adapter is made on every run over the same shared tab entries.
            commonTabMenuAdapter = new CommonTabMenuAdapter(mActivity, commonTabMenuBeans);
            mTabLv.setAdapter(commonTabMenuAdapter);
            mTabLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    boolean selectStatus = commonTabMenuAdapter.getItem(position).isSelectStatus();
                    // Position 0 maps to check type 1 (assess by task) and position 1 maps to
                    // check type 2 (assess by user).
                    mTaskCheckType = position + 1;
                    if (position == 0) {
                        if (!selectStatus) {
                            commonTabMenuBeans.get(0).setSelectStatus(true);
                            commonTabMenuBeans.get(1).setSelectStatus(false);
                        }
                        // Tab 0 gets a new empty task adapter and drops earlier rows. Its tick
                        // listener matches the one in initAdapter, except that it does not call
                        // canExamineTask.
                        mAdapter = new TaskListTotalAdapter(mActivity, new ArrayList<TaskListTotalBean>());
                        mAdapter.setOnItemClickListener(TaskListTotalFragment.this);
                        mAdapter.setType(mEnterFlag, mStatus);
                        mAdapter.setOnCheckedListener(new TaskListTotalAdapter.OnCheckedListener() {
                            @Override
                            public void onChecked(TaskListTotalBean taskBean, int position, boolean checked) {
                                if (checked) {
                                    if (examineTaskList.size() <= 0) {
                                        examineTaskList.add(taskBean);
                                    } else {
                                        boolean isHave = false;
                                        for (int i = 0; i < examineTaskList.size(); i++) {
                                            if (taskBean.getTaskId().equals(examineTaskList.get(i).getTaskId())) {
                                                isHave = true;
                                            }
                                        }
                                        if (!isHave) {
                                            examineTaskList.add(taskBean);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < examineTaskList.size(); i++) {
                                        if (taskBean.getTaskId().equals(examineTaskList.get(i).getTaskId())) {
                                            examineTaskList.remove(i);
                                        }
                                    }
                                }
                                List<TaskListTotalBean> list = mAdapter.getData();
                                if (examineTaskList.size() == list.size()) {
                                    mAllCB.setChecked(true);
                                } else {
                                    mAllCB.setChecked(false);
                                }
                            }
                        });
                        mRecyclerView.setLayoutManager(getContext(), mAdapter);
                        mRecyclerView.setOnRefreshListener(TaskListTotalFragment.this);
                        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
                    } else {
                        if (!selectStatus) {
                            commonTabMenuBeans.get(1).setSelectStatus(true);
                            commonTabMenuBeans.get(0).setSelectStatus(false);
                        }
                        // This is the only place that creates userListTotalAdapter. mTaskCheckType is
                        // 2 only while this tab is selected, so the case 2 branches that use
                        // this adapter run only after it exists.
                        userListTotalAdapter = new UserListTotalAdapter(mActivity, new ArrayList<UserListTotalBean>());
                        userListTotalAdapter.setOnItemClickListener(TaskListTotalFragment.this);
                        // Binds the user adapter in place of the task adapter, along with its own
                        // refresh and load-more listeners.
                        mRecyclerView.setLayoutManager(getContext(), userListTotalAdapter);
                        mRecyclerView.setOnRefreshListener(TaskListTotalFragment.this);
                        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, userListTotalAdapter));
                    }
                    commonTabMenuAdapter.notifyDataSetChanged();
                    // Reloads so the list fills from the address matching the new check type.
                    onRefresh();
                }
            });
        } else {
            // Before the view is bound, mEnterFlag is still 0, so only these null-guarded branches
            // run. This lets setNavigationType be called early.
            if (mTabLv != null) {
                mTabLv.setVisibility(View.GONE);
            }
            // Outside the tab mode, the task query address and the task detail click path apply.
            mTaskCheckType = 0;
        }

        // With mEnterFlag 1, mStatus 1, navigation type 1 and the manager function, the batch
        // approval bar is shown.
        if (mEnterFlag == 1 && mStatus == 1 && mNavigationType == 1 && UserInfoUtil.isHaveFunction(Constant.MANAGER_OR_SALESMAN)) {
            mAllSelectRl.setVisibility(View.VISIBLE);
            mAllCB.setOnClickListener(view -> {
                List<TaskListTotalBean> data = mAdapter.getData();
                if (data != null && data.size() > 0) {
                    if (mAllCB.isChecked()) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(true);
                        }
                        examineTaskList.clear();
                        examineTaskList.addAll(data);
                        mAllCB.setChecked(true);
                    } else {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setChecked(false);
                        }
                        examineTaskList.clear();
                        mAllCB.setChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs even when no rows exist, but it changes the button only if something is
                // ticked.
                canExamineTask();
            });   //全选
            mConfirm.setOnClickListener(view -> examineTaskRequest());   //选择任务
        } else {
            if (mAllSelectRl != null) {
                mAllSelectRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 如果有勾选的任务，审批通过置为可用状态
     */
    private void canExamineTask() {
        // It only switches to the approve look. An empty selection leaves the current style as it
        // is.
        if (examineTaskList.size() > 0) {
            mConfirm.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mConfirm.setText("审批通过");
            mConfirm.setTextColor(getResources().getColor(R.color.white_color));
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        super.onItemClick(view, vh, position);

        // Chooses the click behavior by check type, matching which adapter is bound.
        switch (mTaskCheckType) {
            case 0:
                TaskListTotalBean taskBean = mAdapter.getItem(position);
                String taskId = taskBean.getTaskId();

                // Tasks whose source is not 1 open the Flutter detail route. The JSON parameters
                // are appended after the question mark, in the form {"id":taskId}.
                if (taskBean.getSource() != 1) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("id", taskId);
                        FlutterChannelActivity.startFlutterActivity(mActivity, "task_detail?" + params, "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Source 1 opens the native detail screen.
                    Intent intent = new Intent(mActivity, TaskDetailActivity.class);   //视察类型的任务点击显示的详情界面是原生的任务详情界面
                    intent.putExtra("taskId", taskBean.getTaskId());
                    startActivity(intent);
                }

                break;
            case 1:
                TaskListTotalBean taskListTotalBean = mAdapter.getItem(position);
                jumpToBeAssessmentActivity(taskListTotalBean);
                break;
            case 2:
                // Check type 2 reads from the user adapter, which the by-user tab created.
                UserListTotalBean userListTotalBean = userListTotalAdapter.getItem(position);
                jumpToBeAssessmentActivity(userListTotalBean);
                break;
        }
    }

    private void jumpToBeAssessmentActivity(UserListTotalBean userListTotalBean) {
        Intent intent = new Intent(getContext(), TaskToBeAssessmentActivity.class);
        // The assessment screen receives the check type under the enter-flag key, so 1 means by
        // task and 2 means by user.
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, mTaskCheckType);
        intent.putExtra("mTaskType", mTaskType);
        intent.putExtra("mNavigationType", mNavigationType);

        intent.putExtra("bean", userListTotalBean);
        startActivity(intent);
    }

    private void jumpToBeAssessmentActivity(TaskListTotalBean taskListTotalBean) {
        Intent intent = new Intent(getContext(), TaskToBeAssessmentActivity.class);
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, mTaskCheckType);
        intent.putExtra("mTaskType", mTaskType);
        intent.putExtra("mNavigationType", mNavigationType);

        intent.putExtra("bean", taskListTotalBean);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with an OK result.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Ticks are cleared on a full reload because the rows they point to are being replaced.
        examineTaskList.clear();
        requestTaskList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Unlike onRefresh, this keeps the ticked tasks while another page is fetched.
        requestTaskList();
    }

    /**
     * This re-runs switchTaskStatus because the navigation type is part of its condition. That can
     * set mTaskCheckType to 0, or to the selected tab's type, before the reload.
     */
    public void setNavigationType(int navigationType) {
        // Changing the type can switch the tab bar on or off and change mTaskCheckType, so
        // switchTaskStatus must run before the reload.
        mNavigationType = navigationType;
        switchTaskStatus();
        onRefresh();
    }

    /**
     * An empty key leaves keywords out of the request.
     */
    public void search(String key) {
        mSearchKey = key;
        onRefresh();
    }

    public void filtrateParam(String startTime, String endTime, int year, int month, int day,
                              int checkProject, String executeUserId, String period, String taskStatus, String checkProjectItem) {
        // Stores every filter and reloads from the first page. The check project overrides the
        // task type taken from the entry flag.
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mTaskYear = year;
        this.mTaskMonth = month;
        this.mTaskDay = day;
        this.mTaskType =  checkProject;
        this.mExecuteUserId = executeUserId;
        this.mTaskStatus = taskStatus;
        this.mCheckProject = checkProjectItem;

        if (!TextUtils.isEmpty(period)) {
            // Throws NumberFormatException if period is not empty and not an integer.
            this.mTaskPeriod = Integer.parseInt(period);
        } else {
            this.mTaskPeriod = 0;
        }
        onRefresh();
    }

    /**
     * Clears the filters without reloading, so callers must refresh afterwards. mTaskType keeps
     * its last value.
     */
    public void resetFiltrateParams() {
        this.mSearchKey = "";
        this.mStartTime = "";
        this.mEndTime = "";
        this.mTaskYear = 0;
        this.mTaskMonth = 0;
        this.mTaskDay = 0;
        this.mExecuteUserId = "";
        this.mTaskPeriod = 0;
        this.mTaskStatus = "";
        this.mCheckProject = "";
    }

    /**
     * Builds the list request body from the navigation type, task type, paging, user and filter
     * fields.
     */
    public String getRequestParam() throws JSONException {

        JSONObject params = new JSONObject();

        params.put("type", mNavigationType);  //从我的任务进入的：type=2即可

        //taskType：当前任务类型 1 拜访类 2 订单类 3 服铺类
        params.put("taskType", mTaskType);

        // mPageIndex and mPageSize come from BaseFragment.
        params.put("pageNo", mPageIndex);
        params.put("pageSize", mPageSize);
        params.put("userId", UserInfoUtil.getUserId());

        if (!TextUtils.isEmpty(mCheckProject)) {    //categoryIds
            // mCheckProject must be JSON array text; otherwise JSONException stops the request in
            // requestTaskList.
            params.put("categoryIds", new JSONArray(mCheckProject));
        }

        if (!TextUtils.isEmpty(mExecuteUserId)) { //执行人ID
            params.put("performerId", mExecuteUserId);
        }

        if (!TextUtils.isEmpty(mSearchKey)) {   //关键字
            params.put("keywords", mSearchKey);
        }

        //任务状态;1:未开始；2:已开始；5:已过期；6:已关闭;-2:未完成；-1:完成。待执行未开始的状态传1，进行中的状态传2，已过期或已关闭的状态传5,6
        if (TextUtils.isEmpty(mTaskStatus)) {
            JSONArray taskStatusArray = new JSONArray();
            if (mStatus == 0) {
                taskStatusArray.put(2);
            } else if (mStatus == 1) {
                taskStatusArray.put(-1);
            } else if (mStatus == 2) {
                taskStatusArray.put(5);
                taskStatusArray.put(6);
            } else if (mStatus == 3) {
                taskStatusArray.put(-2);
            }
            params.put("taskStatus", taskStatusArray);
        } else {
            // An explicit status filter must also be JSON array text.
            params.put("taskStatus", new JSONArray(mTaskStatus));
        }

        if (mTaskPeriod != 0) {
            params.put("period", mTaskPeriod);
        }

        //任务的周期:1:按日 2:按月 3:按年
        if (mTaskPeriod == 3) {
            if (mTaskYear != 0) {
                params.put("taskYear", mTaskYear);
            }
        } else if (mTaskPeriod == 2) {
            if (mTaskMonth != 0) {
                params.put("taskYear", mTaskYear);
                params.put("taskMonth", mTaskMonth);
            }
        } else if (mTaskPeriod == 1) {
            if (mTaskDay != 0) {
                // The parts are joined without zero padding, so month 3 and day 5 make the string
                // end in -3-5.
                params.put("executeTime", mTaskYear + "-" + mTaskMonth + "-" + mTaskDay);
            }
        }

        //收集日期：开始时间；收集日期：结束时间
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            params.put("beginTime", mStartTime);
            params.put("endTime", mEndTime);
        }

        return params.toString();
    }

    private void examineTaskRequest() {
        String confirmStr = mConfirm.getText().toString();
        // The button text doubles as the mode. In tick mode the text is 勾选任务, and after entering
        // tick mode it becomes 审批通过.
        if ("勾选任务".equals(confirmStr)) {
            mCancelTv.setVisibility(View.VISIBLE);
            mAllCB.setVisibility(View.VISIBLE);
            mAllCB.setChecked(false);
            mConfirm.setBackgroundResource(R.drawable.shape_solid_blue_bg);
            mConfirm.setText("审批通过");
            mConfirm.setTextColor(getResources().getColor(R.color.white_color));

            mAdapter.setShowCheckBox(true);
            mAdapter.notifyDataSetChanged();
        } else {
            // Approval sends the ticked task ids with operation 1 and the current user as checker.
            // A successful reply shows the server message and reloads.
            if (examineTaskList.size() > 0) {
                com.alibaba.fastjson.JSONArray array = new com.alibaba.fastjson.JSONArray();
                for (TaskListTotalBean bean : examineTaskList) {
                    array.add(bean.getTaskId());
                }
                com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
                params.put("checkId", UserInfoUtil.getUserId());
                params.put("checkName", UserInfoUtil.getUserName());
                params.put("operation", 1);
                params.put("taskIds", array);
                OkHttpCallback okHttpCallback = new OkHttpCallback() {
                    @Override
                    public void onSuccess(String object, String msg) {
                        ToastUtil.show(msg);
                        onRefresh();
                    }

                    @Override
                    public Activity getActivity() {
                        return null;
                    }
                };
                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/performance/batchCheckPlan", params.toString(), okHttpCallback);
            } else {
                // Pressing approve with nothing ticked only shows a prompt.
                ToastUtil.show("请先选择任务之后审批");
            }
        }
    }

    public void requestTaskList() {
        try {
            // A detached fragment or an unbound view skips the request. This covers reloads
            // triggered before onCreateView.
            if (!isAdded()) {
                return;
            }
            if (mRecyclerView == null) {
                return;
            }

            // The spinner starts only if neither a pull-to-refresh nor a page load is already
            // showing one.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }

            String param = getRequestParam();
            // mTaskCheckType indexes mUrls, so it must stay within 0 to 2.
            OkHttpHelper.getInstance().doPostRequest(mUrls[mTaskCheckType], param, new TaskListCallback());
        } catch (Exception e) {
            // Any exception while building or sending the request is printed, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * Handles one list request's reply, binding it to the check type that was current when the
     * request was made.
     */
    class TaskListCallback extends OkHttpCallback {
        /**
         * Captured when requestTaskList creates the callback, which is the moment of the request.
         */
        private final int mRequestCheckType = mTaskCheckType;

        @Override
        public void onFailure(int error, String msg) {
            super.onFailure(error, msg);
            // On failure only the spinner stops; the rows already shown stay.
            mRecyclerView.stopRefresh();
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String object, String msg) {
            // Drops a reply to a request made under another check type, such as one still in
            // flight when the user switched tabs. The spinner is left to the newer request.
            if (mRequestCheckType != mTaskCheckType) {
                return;
            }
            mRecyclerView.stopRefresh();

            // The reply must be JSON with a rows array and a pageNum field, which drives paging in
            // setRVSuccessStatus.
            com.alibaba.fastjson.JSONObject jsonObj = com.alibaba.fastjson.JSONObject.parseObject(object);
            com.alibaba.fastjson.JSONArray jsonArray = jsonObj.getJSONArray("rows");
            int pageNow = jsonObj.getIntValue("pageNum");

            // The branch is chosen by mTaskCheckType, and a reply sent under a different check
            // type is dropped above.
            switch (mTaskCheckType) {
                case 0:
                    List<TaskListTotalBean> taskListTotalBeans = jsonArray.toJavaList(TaskListTotalBean.class);
                    setRVSuccessStatus(mActivity, taskListTotalBeans, pageNow, mRecyclerView, mAdapter);
                    /**
                     * @param isRefresh          是否刷新
                     * @param successDataSize    总加载成功任务数
                     * @param mFailStatusView    加载失败视图
                     * @param mLoadNoDataTV      暂无数据
                     * @param failStatusResponId 加载失败显示
                     */
                    mActivity.showLoadFailStatus(isRefresh, taskListTotalBeans.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    break;
                case 1:
                    List<TaskListTotalBean> taskListTotalBean = jsonArray.toJavaList(TaskListTotalBean.class);
                    setRVSuccessStatus(mActivity, taskListTotalBean, pageNow, mRecyclerView, mAdapter);
                    /**
                     * @param isRefresh          是否刷新
                     * @param successDataSize    总加载成功任务数
                     * @param mFailStatusView    加载失败视图
                     * @param mLoadNoDataTV      暂无数据
                     * @param failStatusResponId 加载失败显示
                     */
                    mActivity.showLoadFailStatus(isRefresh, taskListTotalBean.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
                    break;
                case 2:
                    List<UserListTotalBean> userListTotalBeans = jsonArray.toJavaList(UserListTotalBean.class);
                    setRVSuccessStatus(mActivity, userListTotalBeans, pageNow, mRecyclerView, userListTotalAdapter);
                    // The user list reports empty results through setNoData instead of
                    // showLoadFailStatus.
                    mRecyclerView.setNoData(isRefresh, userListTotalBeans.size());
                    break;
            }
        }
    }
}
