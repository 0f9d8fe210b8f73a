/*
 * Shows a paged, pull-to-refresh list of tasks for one state (flag 1, 2 or 3), narrowed by a
 * period flag and an optional search keyword. getInstance stores both flags in the arguments, and
 * onCreateView reads them once, sets up the adapter and starts the first load. Refresh, load-more
 * and search all go through requestTaskList, which builds a JSON body from the flags, the key and
 * the page fields inherited from BaseFragment, then posts it to the endpoint for the state.
 * TaskListCallback stops the spinner, hands the parsed rows to the base paging helper and shows or
 * hides the count label.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.visitingrecord.DummyItem;
import com.velvilin.jxbfield.activities.visitingrecord.TaskDetailActivity;
import com.velvilin.jxbfield.adapter.TaskManageAdapter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskStatusFragment extends BaseFragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * 1    待审批
     * 2    待完成
     * 3    待考核
     */
    private int mActivityEnterFlag;
    /**
     * Period flag: it chooses the "period" request value and is also passed to the adapter.
     */
    private int mEnterFlag;
    /**
     * Cached root view; because it is reused, inflation, binding, argument reading and the first
     * request happen once per fragment instance.
     */
    private View view;
    private BaseAppCompatActivity mActivity;
    private TaskManageAdapter mAdapter;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.task_manage_not_complete_count_tv) TextView mNotCompleteCountTV;

    /**
     * Null or empty means no "keywords" field is sent; the key is kept across refresh and
     * load-more until search replaces it.
     */
    private String mSearchKey;


    /**
     * Both ints go in as Integer values, which the getInt calls in onCreateView read back.
     */
    public static TaskStatusFragment getInstance(int activityEnterFlag, int enterFlag){
        TaskStatusFragment fragment = new TaskStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityEnterFlag", activityEnterFlag);
        bundle.putSerializable(Constant.EXTRA_ENTER_FLAG, enterFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.TaskStatusFragment", container);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_org_framework, container, false);
            ButterKnife.bind(this, view);

            // The cast fails with ClassCastException unless the host is a BaseAppCompatActivity.
            mActivity = (BaseAppCompatActivity) getActivity();

            mActivityEnterFlag = getArguments().getInt("activityEnterFlag");
            mEnterFlag = getArguments().getInt(Constant.EXTRA_ENTER_FLAG);

            initAdapter();
            // Initial load, done only when the view is first built.
            onRefresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.TaskStatusFragment");
        return view;
    }


    private void initAdapter() {
        mAdapter = new TaskManageAdapter(mActivity, new ArrayList<>());
        mAdapter.setEnterFlag(mEnterFlag);
        mRecyclerView.setLayoutManager(getContext(), mAdapter);

        // This fragment serves as both the item click listener and the refresh listener. The
        // load-more scroll listener comes from the BaseFragment helper.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);

        int taskStatus = mAdapter.getItem(position).getTaskStatus();
        String promoterId = mAdapter.getItem(position).getPromoterId();
        String performerId = mAdapter.getItem(position).getPerformerId();
        String userId = mAdapter.getItem(position).getUserId();
        int source = mAdapter.getItem(position).getSource();
        // Source 1 opens the detail screen with request code 1, which onActivityResult matches to
        // reload the list. Any other source is handed to TaskManageFragment.launchActivity, and
        // its result is not handled here.
        if (source == 1) {
            Intent toTaskDetail = new Intent(mActivity, TaskDetailActivity.class);
            toTaskDetail.putExtra("taskId", mAdapter.getItem(position).getTaskId());
            startActivityForResult(toTaskDetail, 1);
        } else {
            TaskManageFragment.launchActivity(mActivity, mAdapter.getItem(position).getTaskId(), source, taskStatus, performerId, userId, promoterId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK triggers a reload; cancels and other codes leave the
        // list unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK){
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The base handling runs first, so the request is built after any state it updates,
        // including mPageIndex.
        super.onRefresh();
        requestTaskList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestTaskList();
    }

    /**
     * Stores the key and reloads from a refresh. Passing null or "" drops the keyword filter from
     * later requests.
     */
    public void search(String searchKey){
        mSearchKey = searchKey;
        onRefresh();
    }

    /**
     * Example: mEnterFlag 2, mActivityEnterFlag 3 and no key give a body with userId, pageNo =
     * mPageIndex, pageSize = mPageSize, period 2 and taskStatus [2].
     */
    public String getRequestParam() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserInfoUtil.getUserId());
        jsonObject.put("pageNo", mPageIndex);
        jsonObject.put("pageSize", mPageSize);

        //查询周期
        int period;
        // The mapping runs in reverse: flag 1 sends 3, flag 2 sends 2, and any other value sends
        // 1.
        if (mEnterFlag == 1){
            period = 3;
        } else if (mEnterFlag == 2) {
            period = 2;
        } else {
            period = 1;
        }
        jsonObject.put("period", period);

        //搜索关键字
        if (!TextUtils.isEmpty(mSearchKey)) {
            jsonObject.put("keywords", mSearchKey);
        }

        //任务状态
        int taskStatus;
        // Flag 1 sends -1, 2 sends 1, 3 sends 2, and anything else sends 0. The value is always
        // wrapped in a one-element array.
        if (mActivityEnterFlag == 1){
            taskStatus = -1;
        } else if (mActivityEnterFlag == 2){
            taskStatus = 1;
        } else if (mActivityEnterFlag == 3) {
            taskStatus = 2;
        } else {
            taskStatus = 0;
        }
        JSONArray array = new JSONArray().put(taskStatus);
        jsonObject.put("taskStatus", array);
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    public void requestTaskList() {
        try {
            // If the fragment is detached or its views are not yet bound, the method returns
            // without a spinner or a request.
            if (!isAdded()){
                return;
            }
            if (mRecyclerView == null){
                return;
            }

            // The refresh spinner starts only when neither a refresh nor a load-more is already
            // running, so a load-more does not also show the refresh indicator.
            if(!mRecyclerView.isRefreshing() && !mRecyclerView.isLoadingMore()){
                mRecyclerView.startRefresh();
            }

            String requestParam = getRequestParam();

            // The endpoint is picked by state: unchecked, unfinished or finished lists for flags
            // 1, 2 and 3.
            String url = "";
            if (mActivityEnterFlag == 1){
                url = "https://api.fieldsales.example/gateway/channelTask/taskLog/getUncheckedTaskList";
            } else if (mActivityEnterFlag == 2){
                url = "https://api.fieldsales.example/gateway/channelTask/taskLog/getUnFinishTaskList";
            } else if (mActivityEnterFlag == 3) {
                url = "https://api.fieldsales.example/gateway/channelTask/taskLog/getFinishedTaskList";
            }
            OkHttpHelper.getInstance().doPostRequest(url, requestParam, new TaskListCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing hooks bracket the lifecycle calls: begin before super and end after.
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
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.fragments.TaskStatusFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.TaskStatusFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.TaskStatusFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.TaskStatusFragment");
    }

    /**
     * An inner class, so it reads and updates the fragment's views, adapter and paging state
     * directly.
     */
    class TaskListCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            // Supplies the host activity to the OkHttpCallback base.
            return mActivity;
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            super.onFailure(errorCode, errorMessage);
            // Stops the spinner after the base failure handling runs.
            mRecyclerView.stopRefresh();
        }

        @Override
        public void onSuccess(String body, String msg) {
            try {
                // The spinner is stopped before parsing, so a parse error does not leave it
                // running.
                mRecyclerView.stopRefresh();

                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(body);
                // A missing "total" reads as 0, which hides the label. "rows" is parsed as a JSON
                // array of DummyItem, and "pageNum" goes to the base paging helper.
                int total = jsonObject.optInt("total");
                String rows = jsonObject.optString("rows");
                List<DummyItem> list = GsonUtil.parseJsonArrayWithGson(rows, DummyItem.class);
                setRVSuccessStatus(mActivity, list, jsonObject.optInt("pageNum"), mRecyclerView, mAdapter);
                // isRefresh comes from BaseFragment and, together with the item count, decides
                // whether the empty view is shown.
                mRecyclerView.setNoData(isRefresh, list.size());

                // Example: total 5 with flag 2 makes the label visible with a count of 5 and the
                // text for flag 2.
                if (total > 0) {
                    mNotCompleteCountTV.setVisibility(View.VISIBLE);
                    String notCompleteString = "";
                    if (mActivityEnterFlag == 1){
                        notCompleteString = "当前存在" + total + "条任务待审批";
                    } else if (mActivityEnterFlag == 2) {
                        notCompleteString = "当前存在" + total + "条任务待完成";
                    } else if (mActivityEnterFlag == 3){
                        notCompleteString = "当前存在" + total + "条任务待考核";
                    }
                    mNotCompleteCountTV.setText(notCompleteString);
                } else {
                    mNotCompleteCountTV.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
