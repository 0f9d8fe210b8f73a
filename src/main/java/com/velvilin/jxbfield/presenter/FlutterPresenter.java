/*
 * Fetches a task's details by id and opens the screen that fits it, with no view of its own to
 * update. getTaskDetail checks the id, sends a GET with it and parses the response into a
 * PerformanceTaskDetailBean. It then uses the task's source and status to open the check screen,
 * open the detail screen or do nothing. It relies on the Activity from the one-argument
 * constructor for toasts, the callback and starting screens.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velvilin.jxbfield.activities.task.PerformanceTaskCheckActivity;
import com.velvilin.jxbfield.activities.task.PerformanceTaskDetailActivity;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * （不具备接受结果和视图的展示功能）
 */

public class FlutterPresenter {

    private Activity mActivity;
    /**
     * Holds the most recently built Intent; it is overwritten on each successful response that
     * opens a screen.
     */
    private Intent intent;

    public FlutterPresenter(Activity activity) {
        mActivity = activity;
    }

    public FlutterPresenter() {
    }

    public void getTaskDetail(final String taskId) {
        // A null or empty id stops here with a toast, before any request is sent.
        if (TextUtils.isEmpty(taskId)) {
            ToastUtil.show(mActivity, "任务Id不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskInfo", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(final int errorCode, final String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(final String data, final String msg) {
                PerformanceTaskDetailBean performanceTaskDetailBean = GsonUtil.parseJsonWithGson(data, PerformanceTaskDetailBean.class);
                int taskStatus = performanceTaskDetailBean.getTaskStatus();//'-1 待审核 0 待接收 1 已接收 2 待写入 3 待采购录入',
                int source = performanceTaskDetailBean.getSource();

                // 1:非费用 2:非费用进货任务（扫码） 3.非费用缺货（扫码） 4 悦准
                if (source == 4 && taskStatus == -1) {
                    // Reached only when source is 4 and status is -1. Source 4 with any other
                    // status goes to the detail screen below, and source 1 starts nothing.
                    intent = new Intent(mActivity, PerformanceTaskCheckActivity.class);
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("notCheckAllTask", "notCheckAllTask");
                    mActivity.startActivity(intent);

                } else if (source != 1) {
                    intent = new Intent(mActivity, PerformanceTaskDetailActivity.class);
                    intent.putExtra("taskId", taskId);
                    mActivity.startActivity(intent);
                }


            }
        });
    }
}
