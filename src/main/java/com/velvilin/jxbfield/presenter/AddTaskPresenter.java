/*
 * Checks task form input from PerformanceTaskLaunchActivity and turns it into HTTP calls through
 * the OkHttpHelper singleton. It sends results back to the activity given to the constructor. Two
 * GET requests load task categories and a minimum score. startTask and modifyTask check fields in
 * a fixed order, stop at the first failure with a toast, then build a fastjson payload and POST
 * it. In both submit paths, a changeScoreMode flag skips year, score and brand handling.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.activities.task.PerformanceTaskLaunchActivity;
import com.velvilin.jxbfield.beans.task.StartTaskParamsBean;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AddTaskPresenter {
    /**
     * Every callback reports here: the category list, the minimum score, toasts, the follow-up
     * dialog, and the result code and finish on success.
     */
    private PerformanceTaskLaunchActivity mActivity;

    public AddTaskPresenter(PerformanceTaskLaunchActivity activity) {
        mActivity = activity;
    }

    /**
     * Asks for the category list with type fixed at 1. On success, the first callback argument is
     * parsed as a JSON array of TaskManageTypeBean and passed to setTaskTypeData.
     */
    public void getTaskType(PerformanceTaskLaunchActivity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskCategoryList", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String code, String msg) {


                List<TaskManageTypeBean>  manageTypeBean = GsonUtil.parseJsonArrayWithGson(code, TaskManageTypeBean.class);
                mActivity.setTaskTypeData(manageTypeBean);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Uses OkHttpCallback's default failure handling, so the activity gets no category
                // data in this case.
                super.onFailure(status, msg);
            }
        });

    }

    /**
     * Fetches the minimum score for the chosen executors and time span. An empty userIds, a zero
     * year or a zero period returns with no request and no message. A month of 0 counts as unset,
     * so only userIds, taskYear and period are sent.
     */
    public void getTaskScore(PerformanceTaskLaunchActivity activity, String userIds, int taskYear, int taskMonth, int period) {
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        if (taskYear == 0) {
            return;
        }
        if (period == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userIds", userIds);
        map.put("taskYear", taskYear);
        if (taskMonth != 0)
            map.put("taskMonth", taskMonth);
        map.put("period", period);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getMinScore", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String code, String msg) {
                // The response is read only when its message matches this exact text; any other
                // success is ignored. The first argument holds the JSON object whose score field
                // is passed to showTaskScore.
                if ("处理成功".equals(msg)) {
                    try {
                        org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(code);
                        int score = (int) jsonObject.get("score");
                        mActivity.showTaskScore(score);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
            }
        });
    }

    /**
     * Checks the launch form and posts a new task. The checks run in this order, and the first
     * failure shows a toast and returns: category, title, period, year, executors, score, comment,
     * then the brand rules. In changeScoreMode the year, score and brand checks are skipped, and
     * score, taskYear and taskMonth are left out of the payload.
     */
    public void startTask(String category, int categoryId, String taskTitle, int taskScore, String taskComment, int period, int taskYear, int taskMonth, JSONArray userLists, boolean changeScoreMode, String currentTab, ArrayList<TaskBrandBean> taskBrands, int statisticalType) {
        if (TextUtils.isEmpty(category)) {
            ToastUtil.show(mActivity, "请选择任务类型");
            return;
        }
        if (TextUtils.isEmpty(taskTitle)) {
            ToastUtil.show(mActivity, "请填写任务名称");
            return;
        }
        if (period == 0) {
            ToastUtil.show(mActivity, "请选择任务周期");
            return;
        }
        if (!changeScoreMode && taskYear == 0) {
            ToastUtil.show(mActivity, "请选择任务时间段");
            return;
        }
        // userLists is read with no null check, so callers must pass an array, even an empty one.
        if (userLists.size() <= 0) {
            ToastUtil.show(mActivity, "请选择任务执行者");
            return;
        }
        // A negative score is reported as not filled in, and zero as not greater than zero. Each
        // case gets its own message.
        if (!changeScoreMode) {
            if (taskScore < 0) {
                ToastUtil.show(mActivity, "请填写任务权重");
                return;
            } else if (taskScore == 0) {
                ToastUtil.show(mActivity, "任务权重应该大于0");
                return;
            }
        }
        if (TextUtils.isEmpty(taskComment)) {
            ToastUtil.show(mActivity, "请填写任务内容");
            return;
        }
        JSONArray brandList = null;
        if (!changeScoreMode) {
            // On the sales-assessment tab, statisticalType 0 means no choice was made. On other
            // tabs, 0 passes and no statistical fields are sent.
            if ("销售考核".equals(currentTab) && statisticalType ==0) {
                ToastUtil.show(mActivity, "请选择是否按品牌统计");
                return;
            }
            if(statisticalType ==1){
                if (taskBrands==null||taskBrands.size()<=0){
                    ToastUtil.show(mActivity, "请添加统计品牌");
                    return;
                }else {
                    // Brand rows are checked in order, and the message names the row counting from
                    // 1. If the second of two rows has number 0, i is 1 and the toast names row 2.
                    // Name is checked before number, so a row missing both reports the name.
                    for (int i = 0; i < taskBrands.size(); i++) {
                        if (TextUtils.isEmpty(taskBrands.get(i).getBrandName())) {
                            ToastUtil.show(mActivity, "请选择" + (i+1) + "条品牌的名称");
                            return;
                        }else if (taskBrands.get(i).getNumber()==0){
                            ToastUtil.show(mActivity, "请填写第" + (i+1) + "条品牌的数量");
                            return;
                        }
                    }
                    // Each TaskBrandBean is copied into a BrandListBean, with its number becoming
                    // amount. The list then goes through a JSON string to become the fastjson
                    // JSONArray used in the payload.
                    ArrayList<StartTaskParamsBean.TaskListBean.BrandListBean> brandListArrayList = new ArrayList<>();
                    for (int i = 0; i <taskBrands.size() ; i++) {
                        StartTaskParamsBean.TaskListBean.BrandListBean brandListBean = new StartTaskParamsBean.TaskListBean.BrandListBean();
                        brandListBean.setAmount(taskBrands.get(i).getNumber());
                        brandListBean.setBrandCode(taskBrands.get(i).getBrandCode());
                        brandListBean.setBrandName(taskBrands.get(i).getBrandName());
                        brandListArrayList.add(brandListBean);
                    }
                    brandList = JSONArray.parseArray(JSON.toJSONString(brandListArrayList));
                }
            }else if (statisticalType == 2){
                // Type 2 sends a single total taken from the first brand row, so taskBrands must
                // hold at least one entry here.
                if (taskBrands.get(0).getNumber()==0){
                    ToastUtil.show(mActivity, "请填写数量");
                    return;
                }
            }
        }
        // userId and userName come from the stored user info, not from the form.
        JSONObject json = new JSONObject();
        json.put("userId", UserInfoUtil.getUserId());
        json.put("userName", UserInfoUtil.getUserName());
        json.put("category", category);
        json.put("categoryId", categoryId);
        json.put("title", taskTitle);

        if (!changeScoreMode) {
            json.put("score", taskScore);
            json.put("taskYear", taskYear);
            // A month of 0 means no month was picked, so the key is left out rather than sent as
            // 0.
            if (taskMonth != 0) {
                json.put("taskMonth", taskMonth);
            }
        }
        json.put("comment", taskComment);
        json.put("period", period);
        json.put("userList", userLists);
        // Statistical fields are sent only on the sales-assessment tab. On any other tab, a type 1
        // brand list is still checked and built but never posted.
        if (!changeScoreMode && "销售考核".equals(currentTab)) {
            json.put("statisticalType", statisticalType);
            if (statisticalType == 1) {
                json.put("brandList", brandList);
            }else if (statisticalType ==2){
                json.put("amount", taskBrands.get(0).getNumber());
            }
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addTask", json.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String code, String mag) {

                ToastUtil.show(mActivity, mag);
                if ("新增任务成功".equals(code)) {
                    final HintDialog hintDialog = new HintDialog(mActivity);
                    hintDialog.setContent("发起任务成功,是否继续发起任务!");
                    // Confirm keeps the screen open for another task and asks the activity to
                    // refresh the score. Cancel returns RESULT_OK to the caller and closes the
                    // screen.
                    hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.onRefreshTaskScore();
                            hintDialog.dismiss();
                        }
                    });
                    hintDialog.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    });
                    hintDialog.display();

                }

            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
            }
        });
    }

    /**
     * Checks the edit form and posts changes to an existing task. Unlike startTask, it requires
     * taskId and does not check category, period, year or executors. Any score of zero or below
     * gets one message. statisticalType is sent whenever changeScoreMode is off, on any tab, while
     * the tab still decides whether 0 is rejected.
     */
    public void modifyTask(String category, int categoryId, String taskId, String taskTitle, int taskScore, String taskComment, boolean changeScoreMode, String currentTab, ArrayList<TaskBrandBean> taskBrands, int statisticalType) {
        if (TextUtils.isEmpty(taskId)) {
            ToastUtil.show(mActivity, "任务Id不能为空，请返回从新获取");
            return;
        }
        if (TextUtils.isEmpty(taskTitle)) {
            ToastUtil.show(mActivity, "请填写任务标题");
            return;
        }
        if (!changeScoreMode && taskScore <= 0) {
            ToastUtil.show(mActivity, "请填写任务权重");
            return;
        }
        if (TextUtils.isEmpty(taskComment)) {
            ToastUtil.show(mActivity, "请填写任务内容");
            return;
        }
        JSONArray brandList = null;
        if (!changeScoreMode) {
            if ("销售考核".equals(currentTab) && statisticalType ==0) {
                ToastUtil.show(mActivity, "请选择是否按品牌统计");
                return;
            }
            if(statisticalType ==1) {
                // Same brand rules as in startTask: at least one row, each with a name and a
                // non-zero number, reported by its row number counting from 1.
                if (taskBrands == null || taskBrands.size() <= 0) {
                    ToastUtil.show(mActivity, "请添加统计品牌");
                    return;
                } else {
                    for (int i = 0; i < taskBrands.size(); i++) {
                        if (TextUtils.isEmpty(taskBrands.get(i).getBrandName())) {
                            ToastUtil.show(mActivity, "请选择" + (i + 1) + "条品牌的名称");
                            return;
                        } else if (taskBrands.get(i).getNumber() == 0) {
                            ToastUtil.show(mActivity, "请填写第" + (i + 1) + "条品牌的数量");
                            return;
                        }
                    }
                    ArrayList<StartTaskParamsBean.TaskListBean.BrandListBean> brandListArrayList = new ArrayList<>();
                    for (int i = 0; i < taskBrands.size(); i++) {
                        StartTaskParamsBean.TaskListBean.BrandListBean brandListBean = new StartTaskParamsBean.TaskListBean.BrandListBean();
                        brandListBean.setAmount(taskBrands.get(i).getNumber());
                        brandListBean.setBrandCode(taskBrands.get(i).getBrandCode());
                        brandListBean.setBrandName(taskBrands.get(i).getBrandName());
                        brandListArrayList.add(brandListBean);
                    }
                    brandList = JSONArray.parseArray(JSON.toJSONString(brandListArrayList));
                }
            }else if (statisticalType == 2){
            // As in startTask, type 2 reads its total from the first brand row, so that row must
            // exist.
            if (taskBrands.get(0).getNumber()==0){
                ToastUtil.show(mActivity, "请填写数量");
                return;
            }
        }
        }

        JSONObject json = new JSONObject();
        json.put("userId", UserInfoUtil.getUserId());
        json.put("userName", UserInfoUtil.getUserName());
        json.put("taskId", taskId);
        json.put("category", category);
        json.put("categoryId", categoryId);
        json.put("title", taskTitle);
        json.put("comment", taskComment);
        if (!changeScoreMode) {
            json.put("statisticalType", statisticalType);
        if (statisticalType == 1) {
                json.put("brandList", brandList);
            }else if (statisticalType == 2){
                json.put("amount", taskBrands.get(0).getNumber());
            }
        }
        // Score is sent only outside changeScoreMode, which matches the validation above that
        // skips the score check in that mode.
        if (!changeScoreMode){
            json.put("score", taskScore);
        }

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/modifyTask", json.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
            }

            @Override
            public void onSuccess(String s, String mag) {
                ToastUtil.show(mActivity, "" + s);
                if ("修改成功".equals(s)) {
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }

            }

        });


    }
}
