/*
 * Lists the people whose task logs wait for the current user's approval, filtered by task cycle
 * and date. The user first picks a cycle in a wheel popup, which clears any chosen date; only then
 * does the date field open the base class date picker, and confirming it calls
 * requestApprovePerson. That request stores the server list both in the adapter and in
 * mBackupList, and name searches filter that backup locally without another request. Tapping a row
 * or its detail action opens a Flutter page using the year, month and period saved by the last
 * request, so detail views reflect the last query rather than what is now on screen.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseSearchActivity;
import com.velvilin.jxbfield.adapter.WaitMyApproveAdapter;
import com.velvilin.jxbfield.beans.WaitMyApproveBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitMyApproveActivity extends BaseSearchActivity implements WaitMyApproveAdapter.OnLookDetailListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.task_cycle_tv)
    TextView mCycleTV;
    @BindView(R.id.task_date_tv)
    TextView mDateTV;
    @BindView(R.id.approve_person_count_tv)
    TextView mApprovePersonCountTV;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;
    private WaitMyApproveAdapter mAdapter;
    /**
     * Refilled only by a successful request; searches read it but never change it, so clearing the
     * search restores the last server result.
     */
    private List<WaitMyApproveBean> mBackupList = new ArrayList<>(); // 用于搜索时的数据备份
    private WheelOnePopup mWheelOnePopup;
    /**
     * Stays -1 until a cycle is picked, which blocks the date picker; 0 and 1 index the two popup
     * labels.
     */
    private int mCyclePosition = -1;
    private int mTaskYear;
    /**
     * 0 is the int default and means the last parsed date had no month. In that case onLookDetail
     * leaves taskMonth out.
     */
    private int mTaskMonth;
    /**
     * Starts at 3 so a request made before any cycle is picked still sends a period.
     */
    private int mPeriod = 3;
    @Override
    public int layoutView() {
        return R.layout.activity_wait_my_approve;
    }

    @Override
    public String titleText() {
        return "待我审批";
    }

    @Override
    public String toolbarRightText() {
        return "按任务";
    }

    @Override
    public String searchHint() {
        return "人员姓名";
    }

    @Override
    public void initView() {
        // The adapter starts empty; rows appear only after requestApprovePerson succeeds.
        mAdapter = new WaitMyApproveAdapter(this, new ArrayList<WaitMyApproveBean>());
        mAdapter.setOnLookDetailListener(this);
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // Pull-to-refresh is off, so confirming a date is the only thing that loads data.
        mRecyclerView.setSwipeRefreshLayoutIsEnable(false);

        // Shows a count of zero until the first result arrives.
        showApproveCount(0);
    }

    @Override
    public void searchRequestData(String key) {
        List<WaitMyApproveBean> list = new ArrayList<>();
        // An empty key restores the whole backup; otherwise the match is a case-sensitive
        // substring test on the user name, and the count label follows the filtered size.
        if (FieldUtil.isTextEmpty(key)) {
            list.addAll(mBackupList);
        } else {
            for (WaitMyApproveBean wmab : mBackupList) {
                if (wmab.getUserName().contains(key)) {
                    list.add(wmab);
                }
            }
        }
        mAdapter.updata(list);
        showApproveCount(list.size());
    }

    @Override
    public void onDateConfirm() {
        super.onDateConfirm();
        // Each date confirmation issues a fresh request with the current cycle and date text.
        requestApprovePerson();
    }

    @OnClick({R.id.task_cycle_tv, R.id.task_date_tv, R.id.toolbar_right_tv})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.task_cycle_tv:
                final String[] level1 = {"年度任务", "月度任务"};
                mWheelOnePopup = new WheelOnePopup(this, level1, mToolbarTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        int p = mWheelOnePopup.getPosition();
                        mCyclePosition = p;
                        mCycleTV.setText(level1[p]);
                        // Clearing the date stops a date chosen under one cycle from being sent
                        // with the other.
                        mDateTV.setText("");
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.task_date_tv:
                if (mCyclePosition == -1) {
                    // This early return must close the click trace itself, because it skips the
                    // exit call at the end of the method.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The picker gets the position plus one, so yearly passes 1 and monthly passes 2.
                datePicker(mToolbarTitle, mDateTV, mCyclePosition + 1);
                break;
            case R.id.toolbar_right_tv:
                Intent intent = new Intent(this, TaskStatusListActivity.class);
                // Enter flag 1 is passed for the task status list to read; this screen sets no
                // other extras.
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // A row click and the adapter's detail callback both end in onLookDetail with the same
        // position.
        super.onItemClick(view, holder, position);
        onLookDetail(position);
    }

    @Override
    public void onLookDetail(int position) {
        // The position indexes the adapter's current list, which may be a filtered subset, so the
        // bean matches the row the user saw.
        WaitMyApproveBean bean = mAdapter.getItem(position);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", bean.getUserId());
            params.put("checkId", UserInfoUtil.getUserId());
            params.put("taskYear", mTaskYear);
            // The month is sent only when the last parsed date had two parts.
            if (mTaskMonth != 0) {
                params.put("taskMonth", mTaskMonth);
            }
            params.put("period", mPeriod);
            params.put("pageNo", 1);
            // One page of up to 500 entries is requested.
            params.put("pageSize", 500);
            FlutterChannelActivity.startFlutterActivity(this, "plan_task",
                    NBSJSONObjectInstrumentation.toString(params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestApprovePerson() {
        // Starts the refresh indicator only if it is not already running, so overlapping calls
        // don't restart it.
        if (!mRecyclerView.isRefreshing()) {
            mRecyclerView.startRefresh();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("checkId", UserInfoUtil.getUserId());
        // Position 1 (monthly) sets period 2 and position 0 (yearly) sets period 3. Position -1
        // leaves mPeriod at its last value, which is 3 at first.
        if (mCyclePosition == 1) {
            mPeriod = 2;
        } else if (mCyclePosition == 0) {
            mPeriod = 3;
        }
        params.put("period", mPeriod);
        String date = mDateTV.getText().toString();
        // With no date text, neither year nor month is sent, and mTaskYear and mTaskMonth keep
        // their earlier values for onLookDetail.
        if (!TextUtils.isEmpty(date)) {
            // An array of one value sets the year and resets the month to 0; two values set both.
            // Any other length leaves the fields unchanged and sends neither.
            Integer[] dateArr = DateTimeUtil.getDateArr(date);
            if (dateArr.length == 1) {
                mTaskYear = dateArr[0];
                mTaskMonth = 0;
                params.put("taskYear", dateArr[0]);
            } else if (dateArr.length == 2) {
                mTaskYear = dateArr[0];
                mTaskMonth = dateArr[1];
                params.put("taskYear", dateArr[0]);
                params.put("taskMonth", dateArr[1]);
            }
        }
        String url = "https://api.fieldsales.example/gateway/channelTask/taskLog/getUncheckedUser";
        OkHttpHelper.getInstance().doGetRequest(url, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return WaitMyApproveActivity.this;
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the indicator stops; the list and backup keep their previous
                // contents.
                super.onFailure(code, msg);
                mRecyclerView.stopRefresh();
            }

            @Override
            public void onSuccess(String body, String msg) {
                mRecyclerView.stopRefresh();
                List<WaitMyApproveBean> list = GsonUtil.parseJsonArrayWithGson(body, WaitMyApproveBean.class);
                mBackupList.clear();
                // The backup is replaced in place, and the new list is shown unfiltered even if a
                // search key was typed before.
                mBackupList.addAll(list);
                mAdapter.updata(list);
                showApproveCount(list.size());
                // The base class's isRefresh flag and the result size decide whether the empty
                // view appears.
                mRecyclerView.setNoData(isRefresh, list.size());
            }
        });
    }

    /**
     * 显示待审批人数
     */
    private void showApproveCount(int count) {
        // The count is formatted into a string resource.
        String text = getResources().getString(R.string.wait_my_approve_person_count, count);
        mApprovePersonCountTV.setText(text);
    }

    /**
     * These lifecycle overrides each call the base method with tracing hooks around it, and add no
     * behaviour of their own.
     */
    @Override
    protected void onCreate(Bundle bundle) {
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
