/*
 * Loads a performance task's details for its activity and deletes the task. Each action is one
 * HTTP call that reports back to the activity.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velvilin.jxbfield.activities.task.PerformanceTaskDetailActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class PerformanceTaskDetailPresenter implements BaseFileNamePresenter {

    private PerformanceTaskDetailActivity mActivity;

    public PerformanceTaskDetailPresenter(PerformanceTaskDetailActivity activity) {
        mActivity = activity;
    }

    /**
     * Rejects an empty task id with a toast; otherwise passes the raw response string to the
     * activity's updateUI.
     */
    public void getTaskDetail(String taskId) {

        if (TextUtils.isEmpty(taskId)) {
            ToastUtil.show(mActivity, "任务Id不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("taskId", taskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskInfo",
                map, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String msg) {
                mActivity.updateUI(data);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

    /**
     * Sends the task id together with the current user's id and name as GET parameters. On success
     * it shows the server's data text, sets RESULT_OK for the caller and closes the screen.
     * Failures are left to OkHttpCallback's own onFailure.
     */
    public void deleteTask(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("taskId", id);
        map.put("userId", UserInfoUtil.getUserId());
        map.put("userName", UserInfoUtil.getUserName());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/delTask",
                map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show(mActivity, data);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
            }
        });
    }

}
