/*
 * Sends a task's review actions to the server and loads the task detail for the check screen. Each
 * method checks its required inputs, shows a toast and returns early when one is missing. It then
 * builds a JSON body with the current user's id and name from UserInfoUtil (or query parameters
 * for the detail) and sends it through the shared OkHttpHelper. On success the three submission
 * methods show a toast, set RESULT_OK and finish the activity. The detail reply is handed unparsed
 * to updateUI. Failures only run the base callback handling.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.velvilin.jxbfield.activities.task.PerformanceTaskCheckActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 任务考核
 */
public class PerformanceTaskCheckPresenter implements BaseFileNamePresenter {
    private PerformanceTaskCheckActivity mActivity;

    public PerformanceTaskCheckPresenter(PerformanceTaskCheckActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 提交考核结果
     * @param taskId
     * @param assessment
     * @param assessmentRating
     */
    public void checkTask(String taskId,String assessment,String assessmentRating){
        // taskId is checked before the score, so a missing id is reported first.
        if(TextUtils.isEmpty(taskId)){
            ToastUtil.show(mActivity,"任务Id不能为空");
            return;
        }
        if(TextUtils.isEmpty(assessmentRating)){
            ToastUtil.show(mActivity,"请填写考核得分");
            return;
        }
        // assessmentRating is numeric text, such as "85" or "92.5". A lone sign or point, which the
        // score field lets stand, counts as no score.
        double score;
        try {
            // The rating is sent as a parsed number, not as the typed text, e.g. "92.5" becomes
            // 92.5.
            score = Double.parseDouble(assessmentRating);
        } catch (NumberFormatException e) {
            ToastUtil.show(mActivity,"请填写考核得分");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            // The assessment text is optional, and its key is left out when it is empty.
            if(!TextUtils.isEmpty(assessment)){
                jsonObject.put("assessment", assessment);
            }
            jsonObject.put("assessmentRating", score);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/verifyTask",
                NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(String result, String retMsg) {
                ToastUtil.show(mActivity,result);
                // RESULT_OK before finish() tells the screen that started this one that the check
                // was submitted.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /**
     * 获取任务详情
     * @param taskId
     */
    public void getTaskDetail(String taskId){
        if(TextUtils.isEmpty(taskId)){
            ToastUtil.show(mActivity,"任务Id不能为空");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("taskId",taskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/getTaskInfo",
                params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String retMsg) {
                // The raw reply string is passed on; the activity does the parsing and display.
                mActivity.updateUI(result);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }
        });
    }

    // 审核方案
    public void checkPlanTask(String taskId,int operation,String refusedReason){
        if(TextUtils.isEmpty(taskId)){
            ToastUtil.show(mActivity,"任务Id不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            // operation is forwarded as given. Unlike refuseTask, the reason is optional here and
            // is sent only when non-empty.
            jsonObject.put("operation", operation);
            if(!TextUtils.isEmpty(refusedReason)){
                jsonObject.put("refusedReason", refusedReason);
            }
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/checkPlan",
                NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(String result, String retMsg) {
                ToastUtil.show(mActivity,result);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    // 驳回日志
    public void refuseTask(String taskId,int result,String refuseReason){
        if(TextUtils.isEmpty(taskId)){
            ToastUtil.show(mActivity,"任务Id不能为空");
            return;
        }
        // Here a rejection reason is required, so an empty reason stops the request with a toast.
        if(TextUtils.isEmpty(refuseReason)){
            ToastUtil.show(mActivity,"驳回原因不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("taskId", taskId);
            jsonObject.put("result", result);
            jsonObject.put("refuseReason", refuseReason);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/refuseTaskLog",
                NBSJSONObjectInstrumentation.toString(jsonObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            @Override
            public void onSuccess(String result, String retMsg) {
                // This method shows retMsg, while the other two submissions show result.
                ToastUtil.show(mActivity,retMsg);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }
}
