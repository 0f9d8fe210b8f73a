/*
 * Home screen for performance tasks, showing a non-scrolling grid of five entries and a button
 * that starts task creation. Each entry has an icon, a label and a count. initView builds the five
 * entries once. Each onResume then asks the server for the current user's counts, writes them into
 * the first four entries and redraws the grid. Tapping an entry opens the task list with that
 * entry's position, and the button opens the task-start screen for a result. The lifecycle
 * overrides wrap the base calls in performance-instrumentation hooks.
 */
package com.velvilin.jxbfield.activities.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.task.StartTaskGridViewAdapter;
import com.velvilin.jxbfield.beans.task.StartTaskNewBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;

public class StartTaskNewActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Request code used when opening the task-start screen from the button.
     */
    private static final int REQUEST_CODE_START_TASK = 0;
    public NBSTraceUnit _nbs_trace;
    /**
     * Backing list shared with the grid adapter. It is filled once in initView and later changed
     * in place when the counts arrive.
     */
    private ArrayList<StartTaskNewBean> mStartTaskNewBeans=new ArrayList<>();
    /**
     * Labels in grid order. Index i pairs with the i-th icon in initView and with the count slots
     * in getTaskNum, so reordering one means reordering the others.
     */
    private String[] mTaskMenuNames = {"待考核","待审批","待完成","审核未通过","任务列表"};
    private NoScrollGridView mStartTaskGridView;
    private StartTaskGridViewAdapter startTaskGridViewAdapter;
    private Intent mIntent;
    private Button mStartTaskBtn;

    @Override
    public int layoutView() {
        return R.layout.activity_start_task_new;
    }

    @Override
    public String titleText() {
        return "绩效任务";
    }

    @Override
    public void initView() {
        // The loop runs over the icon array and indexes the labels with the same i, so both arrays
        // must keep the same length of five.
        Integer[] resIds={R.mipmap.ic_task_list_check,R.mipmap.ic_task_list_examin,R.mipmap.ic_task_list_not_complete,R.mipmap.ic_task_list_not_pass,
                R.mipmap.ic_task_list_total};
        mStartTaskGridView = (NoScrollGridView) findViewById(R.id.start_task_grid_view);
        mStartTaskBtn = (Button) findViewById(R.id.start_task_btn);
        startTaskGridViewAdapter=new StartTaskGridViewAdapter(this);
        for (int i=0;i<resIds.length;i++){
            StartTaskNewBean startTaskNewBean=new StartTaskNewBean();
            startTaskNewBean.setResId(resIds[i]);
            startTaskNewBean.setName(mTaskMenuNames[i]);
            mStartTaskNewBeans.add(startTaskNewBean);
        }
        // The adapter gets the list before it is attached, so the first layout already shows all
        // five entries, with counts not yet loaded.
        startTaskGridViewAdapter.setData(mStartTaskNewBeans);
        mStartTaskGridView.setAdapter(startTaskGridViewAdapter);
        mStartTaskGridView.setOnItemClickListener(this);
        mStartTaskBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Counts are reloaded every time the screen comes back to the front, for example after the
        // task-start screen closes.
        getTaskNum();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void getTaskNum(){
        HashMap<String,Object> params=new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getAuditorTaskList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String result, String msg) {
                // getIntValue yields 0 for a missing key, so an absent count shows as zero.
                JSONObject object=JSONObject.parseObject(result);
                int approachPendNum=object.getIntValue("approachPendNum");
                int checkPendNum=object.getIntValue("checkPendNum");
                int doingNum=object.getIntValue("doingNum");
                int refuseNum=object.getIntValue("refuseNum");
                // The four counts fill entries 0 to 3 in label order. Entry 4, the full task list,
                // never receives a count.
                mStartTaskNewBeans.get(0).setNum(approachPendNum);
                mStartTaskNewBeans.get(1).setNum(checkPendNum);
                mStartTaskNewBeans.get(2).setNum(doingNum);
                mStartTaskNewBeans.get(3).setNum(refuseNum);
                // The beans were changed in place, so notifying the adapter is what makes the grid
                // redraw with the new numbers.
                startTaskGridViewAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        mIntent=new Intent(this,TaskListTotalActivity.class);
        // Passes only the grid position under Constant.EXTRA_ENTER_FLAG; for example, tapping the
        // fourth entry sends 3.
        mIntent.putExtra(Constant.EXTRA_ENTER_FLAG,position);
        startActivity(mIntent);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result is handled here, because onResume reloads the counts whenever this screen
        // returns.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()){
            case R.id.start_task_btn:
                Intent intent=new Intent(this,StartTaskActivity.class);
                // Opened for a result with request code 0, so a result comes back to
                // onActivityResult above.
                startActivityForResult(intent,REQUEST_CODE_START_TASK);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
    protected void onStart() {
        // Like the other lifecycle overrides, this brackets the super call with monitoring hooks
        // and otherwise keeps the base behaviour.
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
