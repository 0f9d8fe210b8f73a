/*
 * Shows a paged, refreshable task list, fetches each page by posting a JSON filter body to a
 * task-list endpoint, and opens a task screen when a row is tapped. Every reload goes through
 * onRefresh or onLoadMore into requestTaskList, which builds the body from the fragment's stored
 * search, filter and navigation state. So search, filtrateParam and setNavigationType each store
 * their value first and then trigger a refresh. The response callback hands the rows to the
 * adapter, toggles the empty and failure views, and shows a pending-count banner. The entry flag,
 * read once from the arguments, fixes the period sent and which year and month filters apply.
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
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCheckActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskCompleteActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskDetailActivity;
import com.velvilin.jxbfield.activities.visitingrecord.DummyItem;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.adapter.TaskManageAdapter;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskManageFragment extends BaseFragment {

    /**
     * Factory that stores the entry flag in the arguments, where onCreateView reads it back with
     * getInt.
     */
    public static TaskManageFragment getInstance(int enterFlag) {
        TaskManageFragment fragment = new TaskManageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.EXTRA_ENTER_FLAG, enterFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.task_manage_not_complete_count_tv)
    TextView mNotCompleteCountTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;

    /**
     * Root view kept across view recreation, so inflating, binding and the first load run only
     * once per fragment instance.
     */
    private View view;
    private int mEnterFlag;
    /**
     * Sent as "type"; the values 1 and 2 also choose which banner text the callback shows.
     */
    private int mNavigationType = 1;

    private BaseAppCompatActivity mActivity;
    private TaskManageAdapter mAdapter;

    /**
     * 搜索关键字
     */
    private String mSearchKey;
    /**
     * 筛选参数
     */
    private String mStartTime;
    private String mEndTime;
    private String mStatus;
    private String mTaskType; // 任务类型
    /**
     * Zero means unset; getRequestParam decides, by entry flag, whether year and month are sent.
     */
    private int mTaskYear;  // 年月筛选
    private int mTaskMonth;
    private String mExecuteUserId; // 执行人筛选
    private String mTaskClassify; // 任务分类

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_org_framework, container, false);
            ButterKnife.bind(this, view);

            mActivity = (BaseAppCompatActivity) getActivity();
            // Must be read before initAdapter, which passes the flag on to the adapter.
            mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);

            initAdapter();

            // The first load runs here, after the adapter exists for the callback to fill.
            onRefresh();
        }

        return view;
    }

    private void initAdapter() {
        mAdapter = new TaskManageAdapter(mActivity, new ArrayList<>());
        mAdapter.setEnterFlag(mEnterFlag);
        mRecyclerView.setLayoutManager(getContext(), mAdapter);

        // The fragment itself is the item-click and refresh listener, and the scroll listener from
        // the base class drives onLoadMore.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);

        // Source 1 opens the generic detail screen from the fragment, so its result comes back to
        // this fragment's onActivityResult. Every other source is routed by status and role in
        // launchActivity, which starts from the host activity, so that result goes to the
        // activity.
        int taskStatus = mAdapter.getItem(position).getTaskStatus();
        String promoterId = mAdapter.getItem(position).getPromoterId();
        String performId = mAdapter.getItem(position).getPerformerId();
        String userId = mAdapter.getItem(position).getUserId();
        int taskSource = mAdapter.getItem(position).getSource();
        if (taskSource == 1) {
            Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
            intent.putExtra("taskId", mAdapter.getItem(position).getTaskId());
            startActivityForResult(intent, 1);
        } else {
            launchActivity(getActivity(), mAdapter.getItem(position).getTaskId(), taskSource, taskStatus, performId, userId, promoterId);
        }
    }

    /**
     * Picks the screen by status and the current user's role, always with request code 1. Status 1
     * with the user as performer opens the completion screen, and status 2 or -1 with the user as
     * the task's userId opens the check screen. Anything else opens the detail screen; for
     * example, status 2 where only the performer id matches falls through to it.
     */
    public static void launchActivity(Activity activity, String taskId, int taskSource, int taskStatus, String performId, String userId, String promoterId) {
        String myUserId = UserInfoUtil.getUserId();
        if (taskStatus == 1 && myUserId.equals(performId)) {
            // 待执行任务 且 是执行人则进入任务执行页面
            Intent intent = new Intent(activity, PerformanceTaskCompleteActivity.class);
            intent.putExtra("taskId", taskId);
            activity.startActivityForResult(intent, 1);
        } else if (taskStatus == 2 && myUserId.equals(userId)) {
            Intent intent = new Intent(activity, PerformanceTaskCheckActivity.class);
            intent.putExtra("taskId", taskId);
            activity.startActivityForResult(intent, 1);
        } else if (taskStatus == -1 && myUserId.equals(userId)) {
            Intent intent = new Intent(activity, PerformanceTaskCheckActivity.class);
            intent.putExtra("taskId", taskId);
            activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, PerformanceTaskDetailActivity.class);
            intent.putExtra("taskId", taskId);
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 reloads, and it reloads from the first page
        // through onRefresh.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestTaskList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestTaskList();
    }


    /**
     * Stores the tab type and reloads at once; the new type is read when the next request body is
     * built.
     */
    public void setNavigationType(int navigationType) {
        mNavigationType = navigationType;
        onRefresh();
    }

    /**
     * 搜索回调处理
     *
     * @param searchContent
     */
    public void search(String searchContent) {
        mSearchKey = searchContent;
        onRefresh();
    }

    /**
     * 筛选参数回调处理
     *
     * @param startTime
     * @param endTime
     * @param status
     * @param taskType
     * @param taskYear
     * @param taskMonth
     * @param executeUserId
     * @param taskClassify
     */
    public void filtrateParam(String startTime, String endTime, String status, String taskType, int taskYear, int taskMonth, String executeUserId, String taskClassify) {
        mStartTime = startTime;
        mEndTime = endTime;
        mStatus = status;
        mTaskType = taskType;
        mTaskYear = taskYear;
        mTaskMonth = taskMonth;
        mExecuteUserId = executeUserId;
        mTaskClassify=taskClassify;
        onRefresh();
    }

    /**
     * Clears search and filters without reloading. A refresh has to follow for the cleared values
     * to reach the server.
     */
    public void resetFiltrateParams() {
        mSearchKey = "";
        mStartTime = "";
        mEndTime = "";
        mStatus = "";
        mTaskType = "";
        mTaskYear = 0;
        mTaskMonth = 0;
        mExecuteUserId = "";
        mTaskClassify="";
    }

    /**
     * 请求参数
     */
    public String getRequestParam() throws JSONException {
        JSONObject param = new JSONObject();
        // The executor filter replaces the current user's id instead of being sent alongside it.
        if (!TextUtils.isEmpty(mExecuteUserId)) {
            // 筛选执行人
            param.put("userId", mExecuteUserId);
        } else {
            param.put("userId", UserInfoUtil.getUserId());
        }
        param.put("type", mNavigationType);
        param.put("pageNo", mPageIndex);
        param.put("pageSize", mPageSize);
        // Maps entry flag to period: flag 1 sends 3, flag 3 sends 1, and anything else (for
        // example 2) sends 2.
        param.put("period", mEnterFlag == 1 ? 3 : (mEnterFlag == 3 ? 1 : 2));
        if (!TextUtils.isEmpty(mSearchKey)) {
            param.put("keywords", mSearchKey);
        }
        // 筛选参数
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            param.put("beginTime", mStartTime);
            param.put("endTime", mEndTime);
        }
        if (!TextUtils.isEmpty(mTaskClassify)){
            // These three filters hold JSON array text. Text that does not parse throws
            // JSONException, which requestTaskList catches, so no request is sent.
            param.put("sourceList",new JSONArray(mTaskClassify));
        }
        if (!TextUtils.isEmpty(mStatus)) {
            param.put("taskStatus", new JSONArray(mStatus));
        }
        if (!TextUtils.isEmpty(mTaskType)) {
            param.put("categoryIds", new JSONArray(mTaskType));
        }
        // Entry flag 3 sends no year or month, and flag 1 sends only the year. Flag 2 needs both
        // to be non-zero; a set year with month 0 sends neither.
        if (mEnterFlag != 3) {
            if (mEnterFlag == 2 && mTaskYear != 0 && mTaskMonth != 0) {
                param.put("taskYear", mTaskYear);
                param.put("taskMonth", mTaskMonth);
            } else if (mEnterFlag == 1 && mTaskYear != 0) {
                param.put("taskYear", mTaskYear);
            }
        }
        return param.toString();
    }

    /**
     * 请求任务列表
     */
    public void requestTaskList() {
        try {
            // Skips the request when the fragment is detached or its views are not bound, since
            // the callback writes to those views.
            if (!isAdded()) {
                return;
            }
            if (mRecyclerView == null) {
                return;
            }
            // Starts the spinner only if no refresh or load-more is already showing, for example
            // when a setter triggers the reload.
            if (!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()) {
                mRecyclerView.startRefresh();
            }
            String params = getRequestParam();
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/v2/getTaskList", params, new TaskListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it can reach the fragment's views, adapter and filter state directly.
     */
    class TaskListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            // Stops the spinner that requestTaskList started.
            mRecyclerView.stopRefresh();
        }

        @Override
        public void onSuccess(String data, String errMsg) {
            try {
                mRecyclerView.stopRefresh();
                JSONObject dataObj = new JSONObject(data);
                // The count feeds only the banner below; the rows and page number come from the
                // nested "list" object.
                int count = dataObj.optInt("count");//任务数量
                dataObj = dataObj.optJSONObject("list");
                List<DummyItem> dummyItems = GsonUtil.parseJsonArrayWithGson(dataObj.optString("rows"), DummyItem.class);
                // Hands the page and the server's pageNum to the base helper, then lets the
                // activity toggle the empty and failure views from isRefresh and this page's row
                // count.
                setRVSuccessStatus(mActivity, dummyItems, dataObj.optInt("pageNum"), mRecyclerView, mAdapter);
                mActivity.showLoadFailStatus(isRefresh, dummyItems.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);

                // The banner shows only for navigation type 1 or 2 with a positive count. For
                // example, type 2 with count 3 shows three unfinished tasks, while a count of 0 or
                // any other type hides it.
                if (mNavigationType == 1 && count > 0) {
                    mNotCompleteCountTV.setVisibility(View.VISIBLE);
                    mNotCompleteCountTV.setText("当前存在" + count + "条任务待考核");
                } else if (mNavigationType == 2 && count > 0) {
                    mNotCompleteCountTV.setVisibility(View.VISIBLE);
                    mNotCompleteCountTV.setText("当前存在" + count + "条未完成");
                } else {
                    mNotCompleteCountTV.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
