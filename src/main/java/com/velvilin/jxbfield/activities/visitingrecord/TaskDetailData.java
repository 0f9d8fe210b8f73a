/*
 * Makes the network calls behind the task detail screen and pushes their results into a
 * TaskDetailActivity and two list views given at construction. getTaskDetailData fetches a task by
 * id, builds a DummyItem from the top-level JSON fields and the first log entry, and hands it to
 * the activity. It then fills both lists with adapters. requestTaskDetail posts a reply with image
 * URLs, and checkTask posts a review decision; on success each sets RESULT_OK and finishes the
 * activity. Both posts also send the current user's id and name from UserInfoUtil, and the nested
 * beans are the Gson targets for the log and operation arrays.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.app.Activity;
import android.widget.ListView;

import com.velvilin.jxbfield.adapter.TaskDetailDealListAdapter;
import com.velvilin.jxbfield.adapter.TaskOperatorAdapter;
import com.velvilin.jxbfield.beans.BaseBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailData {
    /**
     * Screen that receives the results and is closed after a successful post; it is also the
     * context given to both adapters.
     */
    private TaskDetailActivity mContext;
    /**
     * List filled with the operationList entries of the detail response.
     */
    private ListView mOperateRecordLv;
    /**
     * List filled with the taskLogList entries of the detail response.
     */
    private ListView mTaskDetailDealLv;

    public TaskDetailData(TaskDetailActivity mContext, ListView operateListView, ListView taskDetailDealListView) {
        this.mContext = mContext;
        mOperateRecordLv = operateListView;
        mTaskDetailDealLv = taskDetailDealListView;
    }


    /**
     * Posts a reply to the addTaskLog endpoint, with logId sent under the key taskId. imageUrlList
     * must not be null; an empty list sends an empty imgUrl array.
     */
    public void requestTaskDetail(String logId, String replyContent, List<String> imageUrlList) {
        try {
            // Copies the URLs in list order, so the body keeps the order the caller gave.
            JSONArray imageArray = new JSONArray();
            for (int i = 0; i < imageUrlList.size(); i++) {
                imageArray.put(imageUrlList.get(i));
            }
            JSONObject jsonObject = new JSONObject().put("taskId", logId)
                    .put("reply", replyContent).put("imgUrl", imageArray).put("userId", UserInfoUtil.getUserId()).put("userName", UserInfoUtil.getUserName());
            String jsonData = jsonObject.toString();
            // On success the response data is not read; the activity closes with RESULT_OK, which
            // the screen that started it receives in its result callback.
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addTaskLog", jsonData, new OkHttpCallback() {

                @Override
                public Activity getActivity() {
                    return mContext;
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // Only the base failure handling runs, and the activity stays open.
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onSuccess(String data, String strMsg) {
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                }
            });
        } catch (JSONException e) {
            // When building the body fails, no request is sent and the screen stays open; the
            // error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Posts a review decision: operation is an int code passed through unchanged, and chkLogId
     * identifies the task log being checked, sent as taskLogId.
     */
    public void checkTask(int operation, int chkLogId) {
        try {
            JSONObject jsonObject = new JSONObject().put("taskLogId", chkLogId).put("operation", operation)
                    .put("userId", UserInfoUtil.getUserId()).put("userName", UserInfoUtil.getUserName());
            String jsonData = jsonObject.toString();
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/checkTask", jsonData, new OkHttpCallback() {

                @Override
                public Activity getActivity() {
                    return mContext;
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }

                @Override
                public void onSuccess(String data, String strMsg) {
                    // Same ending as requestTaskDetail: the result is set to OK before finish, so
                    // the caller sees it.
                    mContext.setResult(Activity.RESULT_OK);
                    mContext.finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one task with a GET whose only parameter is taskId, then builds the screen state from
     * the JSON response.
     */
    public void getTaskDetailData(final String mTaskId) {

        Map<String, Object> params = new HashMap<>();
        params.put("taskId", mTaskId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskDetail", params, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                // Unlike the two posts, this callback gives no activity to the helper.
                return null;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The activity receives null on a failed request, the same value it gets below
                // when parsing fails.
                mContext.setTaskItem(null);
            }

            @Override
            public void onSuccess(String data, String strMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getJSONArray throws if either array is missing, which lands in the catch and
                    // sends null to the activity; the optString and optInt reads below instead
                    // default to an empty string or 0.
                    JSONArray operationArray = jsonObject.getJSONArray("operationList");
                    JSONArray taskLogArray = jsonObject.getJSONArray("taskLogList");
                    String logId = jsonObject.optString("logId");
                    String userId = jsonObject.optString("userId");
                    String userName = jsonObject.optString("userName");
                    String comment = jsonObject.optString("comment");
                    String performerId = jsonObject.optString("performerId");
                    String performer = jsonObject.optString("performer");
                    String createTime = jsonObject.optString("createTime");
                    int taskStatus = jsonObject.optInt("taskStatus");

                    // Each array is turned back into a string and parsed by Gson into the nested
                    // bean classes.
                    List<OperationBean> operationList = GsonUtil.parseJsonArrayWithGson(operationArray.toString(), OperationBean.class);
                    List<TaskLogBean> taskLogList = GsonUtil.parseJsonArrayWithGson(taskLogArray.toString(), TaskLogBean.class);
                    // Default when there is no log: an empty or null taskLogList leaves taskLogId
                    // at 0.
                    int taskLogId = 0;
                    //查询任务关联log,取第一个的logId;
                    if (null != taskLogList && taskLogList.size() > 0) {
                        // Only the first entry's id is kept; for entries with taskLogId 7 then 5,
                        // the item gets 7.
                        taskLogId = taskLogList.get(0).getTaskLogId();
                    }
                    // Copies the parsed fields into one item; taskId comes from the request
                    // argument, not from the response.
                    DummyItem taskItem = new DummyItem();
                    taskItem.setLogId(logId);
                    taskItem.setTaskId(mTaskId);
                    taskItem.setUserId(userId);
                    taskItem.setUserName(userName);
                    taskItem.setComment(comment);
                    taskItem.setPerformerId(performerId);
                    taskItem.setPerformer(performer);
                    taskItem.setCreateTime(createTime);
                    taskItem.setTaskStatus(taskStatus);
                    taskItem.setTaskLogId(taskLogId);

                    // The item is handed over before the lists are filled.
                    mContext.setTaskItem(taskItem);
                    TaskDetailDealListAdapter taskDetailDealListAdapter = new TaskDetailDealListAdapter(mContext);
                    taskDetailDealListAdapter.setData(taskLogList);
                    mTaskDetailDealLv.setAdapter(taskDetailDealListAdapter);
                    // Runs after setAdapter so the height helper works from the adapter just set.
                    ListViewUtils.setListViewHeightNoHeader(mTaskDetailDealLv);

                    TaskOperatorAdapter taskOperatorAdapter = new TaskOperatorAdapter(mContext);
                    taskOperatorAdapter.setData(operationList);
                    mOperateRecordLv.setAdapter(taskOperatorAdapter);
                    ListViewUtils.setListViewHeightNoHeader(mOperateRecordLv);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is treated like a failed request: the activity gets
                    // null.
                    mContext.setTaskItem(null);
                }
            }
        });

    }

    /**
     * Gson target for one taskLogList entry; Gson maps keys to these field names, so renaming a
     * field breaks parsing of that key.
     */
    public static class TaskLogBean extends BaseBean {
        private int taskLogId;
        private int taskStatus;
        private String reply;
        private String operationTime;
        /**
         * Image URLs of this log entry; null when the key is absent from the JSON.
         */
        private List<String> imgUrl;

        public int getTaskLogId() {
            return taskLogId;
        }

        public void setTaskLogId(int taskLogId) {
            this.taskLogId = taskLogId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(List<String> imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Gson target for one operationList entry, shown in the operate record list.
     */
    public static class OperationBean extends BaseBean {
        private String operator;
        private String operatorId;
        private String operation;
        private String operationTime;

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getOperationTime() {
            return operationTime;
        }

        public void setOperationTime(String operationTime) {
            this.operationTime = operationTime;
        }
    }
}
