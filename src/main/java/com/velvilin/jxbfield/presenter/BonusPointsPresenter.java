/*
 * Drives the screen for starting, renewing and editing planned tasks and self-scored bonus/penalty
 * tasks. Form values are checked in order, and the first gap shows a toast and stops the call;
 * otherwise a JSON body is posted and the activity is told the result. Photos go through one
 * chain: location lookup, then a camera or album choice, then compression (watermarked with the
 * recorded address when one is usable), then upload to object storage, sharing photoIndex,
 * uploadIndex and list across the callbacks. Uploaded document attachments are kept in three
 * index-aligned lists so a single position can delete an entry from all of them. startBonusTask
 * reads both the uploaded photo keys and the attachment list when it builds its request.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.task.BonusPointsActivity;
import com.velvilin.jxbfield.adapter.TaskManagerPhotoAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.beans.task.PerformanceTaskDetailBean;
import com.velvilin.jxbfield.beans.task.StartTaskParamsBean;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.contracts.TaskCompleteContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusPointsPresenter implements BaseFileNamePresenter {

    private TaskCompleteContract mView;
    private BonusPointsActivity mActivity;
    /**
     * Remote object keys ("merchantAvatar/...") of photos whose upload finished, in completion
     * order; capped at six by openAblum and UploadPictureCallback, and sent as imgUrl by
     * startBonusTask.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * Index in the view's photo list where the photo now being compressed or uploaded was
     * inserted; the failure paths remove that slot, so only one photo may be in flight at a time.
     */
    private int photoIndex;
    /**
     * Position in list of the album photo being processed; reset to 0 on each album result and
     * advanced by every success or failure callback.
     */
    private int uploadIndex = 0;
    /**
     * Grid position handed to the preview screen when an existing photo is tapped.
     */
    private int mPreViewPosition;
    private File takePhotoDir;
    /**
     * Set by takePhoto: empty means the tapped cell is the add slot, non-empty means an existing
     * photo to preview.
     */
    private String photoPath;
    /**
     * File the camera writes to; read back when the TAKE_PHOTO result arrives.
     */
    private String mPhotoPath;
    /**
     * First non-empty address reported to setLocationPosition; photoCompress watermarks with it.
     */
    private String mAddress;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private LocationClient locationClient;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * Cleared once an address has been stored, so later location results never overwrite mAddress.
     */
    private boolean isFirstLocation = true;
    private NoScrollGridView mPhotoGV;
    private TaskManagerPhotoAdapter taskManagerPhotoAdapter;
    private String userAvatar;//用户头像URL
    /**
     * Album selections being uploaded one by one; uploadNext empties it at the end, and that empty
     * list is what stops the callbacks from chaining further.
     */
    private ArrayList<String> list;
    /**
     * Local path of the most recently picked document; UploadFileCallback reads this field when
     * the upload finishes, not a copy taken at start.
     */
    private String path;
    private LoadingDialog loadingDialog;
    /**
     * Local paths of uploaded attachments, used to reject picking the same file twice; kept
     * index-aligned with the view's fileNameList and localFilePath.
     */
    private List<String> mFilePathList = new ArrayList<>();
    /**
     * The grid is later used as the anchor view for the album/camera bottom menu built in
     * setLocationPosition.
     */
    public BonusPointsPresenter(BonusPointsActivity activity, TaskCompleteContract taskCompleteContract, NoScrollGridView photoGridView){
        mActivity = activity;
        mView = taskCompleteContract;
        mPhotoGV = photoGridView;
    }

    /**
     * 获取任务种类信息
     * @param activity
     */
    public void getTaskType(BonusPointsActivity activity, int flag){
        HashMap<String, Object> params = new HashMap<>();
        // flag 0 requests category type 2; any other flag requests type 1.
        if(flag==0){
            params.put("type", 2);
        }else{
            params.put("type", 1);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskCategoryList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String message) {
                // The data string is parsed as an array of TaskManageTypeBean and handed straight
                // to the activity.
                List<TaskManageTypeBean> taskManageTypeBeans = GsonUtil.parseJsonArrayWithGson(data, TaskManageTypeBean.class);
                mActivity.setTaskTypeData(taskManageTypeBeans);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取任务审核人信息
     */
    public void getTaskCheckUser(NoScrollGridView tasKCompleteGridView, ArrayList<OrgFrameworkBean>  list){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getCheckUser", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String message) {
                try {
                    // The reviewer candidates come from the userList array of the returned object.
                    org.json.JSONArray jsonObjectArray = (org.json.JSONArray) NBSJSONObjectInstrumentation.init(data).opt("userList");
                    if (jsonObjectArray.length() > 0) {
                        // Only the first entry is used, even when the array holds more.
                        org.json.JSONObject jsonObject = jsonObjectArray.getJSONObject(0);
                        String userId = (String) jsonObject.opt("userId");
                        String userName = (String) jsonObject.opt("userName");
                        mActivity.setUserInfo(userId, userName);
                        // A JSON null avatar is stored as an empty string so the adapter always
                        // gets a String.
                        if (!jsonObject.isNull("userAvatar")) {
                            userAvatar = (String) jsonObject.opt("userAvatar");
                        } else {
                            userAvatar = "";
                        }
                        OrgFrameworkBean orgFrameworkBean = new OrgFrameworkBean();
                        orgFrameworkBean.setAvatar(userAvatar);
                        orgFrameworkBean.setUserName(userName);
                        // Here list is the method parameter, which shadows the album field of the
                        // same name; the reviewer bean is appended to the caller's list.
                        list.add(orgFrameworkBean);
                        // Mode 2 plus setData(1) shows the one fixed reviewer; the else branch
                        // instead builds the adapter around an "add" placeholder cell.
                        taskManagerPhotoAdapter = new TaskManagerPhotoAdapter(mActivity, list, 2);
                        taskManagerPhotoAdapter.setData(1);
                    }else {
                        OrgFrameworkBean orgFrameworkBean = new OrgFrameworkBean();
                        orgFrameworkBean.setAvatar("add");
                        list.add(orgFrameworkBean);
                        taskManagerPhotoAdapter = new TaskManagerPhotoAdapter(mActivity, list, 2);
                        // The delete handler does nothing, so the "add" cell can't be removed from
                        // this grid.
                        taskManagerPhotoAdapter.setOnDeleteExecutor(new TaskManagerPhotoAdapter.OnDeleteExecutor() {
                            @Override
                            public void delete(int position) {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The grid is given whatever adapter the branch above produced, after the parse
                // attempt.
                tasKCompleteGridView.setAdapter(taskManagerPhotoAdapter);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 获取加减分数据
     * @param activity
     */
    public void getTaskScore(BonusPointsActivity activity , String category, int taskYear, int taskMonth, int period){
        // Missing category, year or period ends the call silently with no request and no toast.
        if(TextUtils.isEmpty(category)){
            return;
        }
        if(taskYear == 0){
            return;
        }
        if(period == 0){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userIds", UserInfoUtil.getUserId());
        params.put("taskYear", taskYear);
        // The month is sent only for period 2. Example: period 2, month 3 sends taskMonth=3;
        // period 1, month 3 omits it.
        if (taskMonth != 0 && period == 2) {
            params.put("taskMonth", taskMonth);
        }
        params.put("period", period);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getMinScore", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String message) {
                // The score is shown only when the message equals this exact success text; any
                // other message is ignored without feedback.
                if("处理成功".equals(message)){
                    int score = 0;
                    try {
                        score = (int) NBSJSONObjectInstrumentation.init(data).get("score");
                        mActivity.showTaskScore(score);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 发起计划
     * @param category
     * @param categoryId
     * @param title
     * @param score
     * @param comment
     * @param period
     * @param taskYear
     * @param taskMonth
     */
    public void startPlanTask(String category, int categoryId, String title, int score, String comment, int period, int taskYear, int taskMonth, String userId, String userName, boolean isSelf, String appTaskCategory, ArrayList<TaskBrandBean> brandList, int statisticalType){
        // Fields are checked in this order, and only the first missing one is reported before
        // returning without a request.
        if(TextUtils.isEmpty(category)){
            ToastUtil.show(mActivity, "请选择任务类型");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtil.show(mActivity, "请填写任务名称");
            return;
        }
        if(period == 0){
            ToastUtil.show(mActivity, "请选择任务周期");
            return;
        }
        // Self tasks (isSelf) need no time period, no score and no statistics choice.
        if(!isSelf&&taskYear == 0){
            ToastUtil.show(mActivity, "请选择任务时间段");
            return;
        }
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(userName)) {
            ToastUtil.show(mActivity, "请选择审核人");
            return;
        }
        if(!isSelf){
            // Only negative scores are refused here, so a score of 0 passes; updatePlanTask
            // refuses 0.
            if(score<0){
                ToastUtil.show(mActivity, "请填写任务权重");
                return;
            }
        }
        if(TextUtils.isEmpty(comment)){
            ToastUtil.show(mActivity, "请填写任务内容");
            return;
        }
        // Stays null unless brand statistics (type 1) are chosen.
        com.alibaba.fastjson.JSONArray array = null;
        if(!isSelf){
            if("销售考核".equals(appTaskCategory)&&statisticalType == 0){//选择按品牌统计还是按数量统计
                ToastUtil.show(mActivity,"请选择是否按品牌统计");
                return;
            }
            if(statisticalType==1) {
                // Each brand row needs a name and a non-zero number; the toast names the row
                // 1-based, so the first row is "1".
                if (brandList != null && brandList.size() > 0) {
                    for (int i = 0; i < brandList.size(); i++) {
                        if (TextUtils.isEmpty(brandList.get(i).getBrandName())) {
                            ToastUtil.show(mActivity, "请选择" + (i + 1) + "条品牌的名称");
                            return;
                        }
                        if (brandList.get(i).getNumber() == 0) {
                            ToastUtil.show(mActivity, "请填写第" + (i + 1) + "条品牌的数量");
                            return;
                        }
                    }
                }else{
                    ToastUtil.show(mActivity, "请添加统计品牌");
                    return;
                }
                // Rows are copied into BrandListBean and serialized then reparsed, yielding a JSON
                // array with amount, brandCode and brandName keys.
                ArrayList<StartTaskParamsBean.TaskListBean.BrandListBean> brandListBeans = new ArrayList<>();
                for (int i = 0; i < brandList.size(); i++) {
                    StartTaskParamsBean.TaskListBean.BrandListBean item = new StartTaskParamsBean.TaskListBean.BrandListBean();
                    item.setAmount(brandList.get(i).getNumber());
                    item.setBrandCode(brandList.get(i).getBrandCode());
                    item.setBrandName(brandList.get(i).getBrandName());
                    brandListBeans.add(item);
                }
                array =  com.alibaba.fastjson.JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(brandListBeans));
            }else if(statisticalType==2) {
                // Count statistics (type 2) read only the first brandList row, so brandList must
                // hold at least one entry here.
                if(brandList.get(0).getNumber() == 0){
                    ToastUtil.show(mActivity, "请填写数量");
                    return;
                }
            }
        }
        // userId and userName are the chosen reviewer; performerId and performer are always the
        // logged-in user.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("userId", userId);
        jsonObject.put("userName", userName);
        jsonObject.put("category", category);
        jsonObject.put("categoryId", categoryId);
        jsonObject.put("title", title);
        jsonObject.put("comment", comment);
        jsonObject.put("period", period);
        jsonObject.put("performerId", UserInfoUtil.getUserId());
        jsonObject.put("performer", UserInfoUtil.getUserName());
        if(!isSelf){
            jsonObject.put("score", score);
            jsonObject.put("taskYear", taskYear);
            if (taskMonth != 0 && period == 2) {
                jsonObject.put("taskMonth", taskMonth);
            }
        }
        // Statistics fields are sent only for non-self tasks in the sales-assessment category; for
        // other categories the brand array built above is not attached.
        if (!isSelf&& "销售考核".equals(appTaskCategory)) {//销售统计
            jsonObject.put("statisticalType", statisticalType);

            if (statisticalType == 1) {
                jsonObject.put("brandList", array);
            } else if(statisticalType == 2) {
                jsonObject.put("amount", brandList.get(0).getNumber());
            }
        }
        Log.e("startPlanTask", jsonObject.toString());
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addTaskPlan", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String data, String message) {
                // The server message is toasted, then a dialog asks whether to start another task.
                ToastUtil.show(mActivity, message);
                final HintDialog hintDialog = new HintDialog(mActivity);
                hintDialog.setContent("计划任务发起成功,是否继续发起任务!");
                hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm keeps the screen open and asks the activity to reload the score
                        // for the next task.
                        mActivity.onRefreshTaskScore();
                        hintDialog.dismiss();
                    }
                });
                hintDialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the screen with RESULT_OK so the caller knows a task was
                        // created.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                });
                hintDialog.display();
            }
        });
    }

    /**
     * 重新发起计划
     */
    public void reStartPlanTask(String category, int categoryId, String title, int score, String comment,boolean isExcellent,String taskId,ArrayList<TaskBrandBean> brandList,int statisticalType){

        // Renewal needs no period, year or reviewer; its checks are category, title, score and
        // content.
        if(TextUtils.isEmpty(category)){
            ToastUtil.show(mActivity, "请选择任务类型");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtil.show(mActivity, "请填写任务名称");
            return;
        }
        // Tasks marked excellent skip the score check and send no score.
        if(!isExcellent&&score<0){
            ToastUtil.show(mActivity, "请填写任务权重");
            return;
        }
        if(TextUtils.isEmpty(comment)){
            ToastUtil.show(mActivity, "请填写任务内容");
            return;
        }
        // Any statisticalType other than 0 and 1 takes the count branch, which reads the first
        // brandList row.
        if(statisticalType!=0){
            if(statisticalType == 1){
                // A null or empty brand list passes here, unlike startPlanTask, and then yields an
                // empty brandList array.
                if(brandList!=null&&brandList.size()>0){
                    for(int i = 0;i<brandList.size();i++){
                        if(TextUtils.isEmpty(brandList.get(i).getBrandName())){
                            ToastUtil.show(mActivity, "第" + (i + 1)+"条品牌的名称");
                            return;
                        }
                        if(brandList.get(i).getNumber() == 0){
                            ToastUtil.show(mActivity, "第" + (i + 1)+"条品牌的数量");
                            return;
                        }
                    }
                }
            }else{
                if (brandList.get(0).getNumber() == 0) {
                    ToastUtil.show(mActivity, "请填写数量");
                    return;
                }
            }
        }
        // Each row gets its own try so a bad row is skipped instead of dropping the whole array.
        org.json.JSONArray array = new org.json.JSONArray();
        if(statisticalType ==1 && brandList != null) {
            for (int i = 0; i < brandList.size(); i++) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("amount", brandList.get(i).getNumber());
                    jsonObject.put("brandCode", brandList.get(i).getBrandCode());
                    jsonObject.put("brandName", brandList.get(i).getBrandName());
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // The reviewer fields carry the current user here, not a chosen reviewer.
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("userName", UserInfoUtil.getUserName());
            jsonObject.put("category", category);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("title", title);
            jsonObject.put("comment", comment);
            jsonObject.put("performerId", UserInfoUtil.getUserId());
            jsonObject.put("performer", UserInfoUtil.getUserName());
            jsonObject.put("statisticalType", statisticalType);
            if(statisticalType ==1){
                jsonObject.put("brandList", array);
            }else if(statisticalType == 2){
                jsonObject.put("amount", brandList.get(0).getNumber());
            }
            // taskId identifies which earlier task this request renews.
            jsonObject.put("taskId", taskId);
            if (!isExcellent) {
                jsonObject.put("score", score);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("reStartPlanTask", jsonObject.toString());
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/taskLog/renewTaskPlan", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String data, String message) {
                // Success always closes the screen with RESULT_OK.
                ToastUtil.show(mActivity, message);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    /**
     * 修改计划任务
     * @param category
     * @param categoryId
     * @param title
     * @param score
     * @param comment
     * @param taskId
     */
    public void updatePlanTask(String category, int categoryId, String title, int score, String comment, String taskId,boolean isSelf,String appTaskCategory,ArrayList<TaskBrandBean> brandList,int statisticalType){
        // A missing taskId is checked first, since the edit request is meaningless without it.
        if(TextUtils.isEmpty(taskId)){
            ToastUtil.show(mActivity, "任务Id不能为空，请返回从新获取");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtil.show(mActivity, "请填写任务标题");
            return;
        }
        // A score of 0 or below is refused, and this check applies even to self tasks, which then
        // send no score.
        if(score<=0){
            ToastUtil.show(mActivity, "请填写任务权重");
            return;
        }
        if(TextUtils.isEmpty(comment)){
            ToastUtil.show(mActivity, "请填写任务内容");
            return;
        }
        com.alibaba.fastjson.JSONArray array = null;
        if(!isSelf){
            if("销售考核".equals(appTaskCategory)&&statisticalType == 0){//选择按品牌统计还是按数量统计
                ToastUtil.show(mActivity,"请选择是否按品牌统计");
                return;
            }
            if(statisticalType==1) {
                if(brandList!=null&&brandList.size()>0){
                    for(int i = 0;i<brandList.size();i++){
                        if(TextUtils.isEmpty(brandList.get(i).getBrandName())){
                            ToastUtil.show(mActivity, "请选择" + (i + 1)+"条品牌的名称");
                            return;
                        }
                        if(brandList.get(i).getNumber() == 0){
                            ToastUtil.show(mActivity, "请填写第" + (i + 1)+"条品牌的数量");
                            return;
                        }
                    }
                }else{
                    ToastUtil.show(mActivity, "请添加统计品牌");
                    return;
                }
                ArrayList<StartTaskParamsBean.TaskListBean.BrandListBean> brandListBeans = new ArrayList<>();
                for (int i = 0; i < brandList.size(); i++) {
                    StartTaskParamsBean.TaskListBean.BrandListBean item = new StartTaskParamsBean.TaskListBean.BrandListBean();
                    item.setAmount(brandList.get(i).getNumber());
                    item.setBrandCode(brandList.get(i).getBrandCode());
                    item.setBrandName(brandList.get(i).getBrandName());
                    brandListBeans.add(item);
                }
                array =  com.alibaba.fastjson.JSONArray.parseArray(com.alibaba.fastjson.JSON.toJSONString(brandListBeans));
            }else if(statisticalType == 2) {
                if(brandList.get(0).getNumber() == 0){
                    ToastUtil.show(mActivity, "请填写数量");
                    return;
                }
            }
        }
        // Edits send no period, year or month, so those stay as the server already has them.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("userId", UserInfoUtil.getUserId());
        jsonObject.put("userName", UserInfoUtil.getUserName());
        jsonObject.put("taskId", taskId);
        jsonObject.put("category", category);
        jsonObject.put("categoryId", categoryId);
        jsonObject.put("title", title);
        jsonObject.put("comment", comment);
        if(!isSelf){
            jsonObject.put("score", score);
        }
        if (!isSelf && "销售考核".equals(appTaskCategory)) {//销售统计
            jsonObject.put("statisticalType", statisticalType);
            if (statisticalType == 1) {
                jsonObject.put("brandList", array);
            } else if(statisticalType == 2) {
                jsonObject.put("amount", brandList.get(0).getNumber());
            }
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/modifyTask", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String data, String message) {
                // The data string is toasted, and the screen closes only when data equals the
                // exact success text.
                ToastUtil.show(mActivity, ""+data);
                if("修改成功".equals(data)){
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 发起自评任务
     * @param category
     * @param categoryId
     * @param title
     * @param selfScore
     * @param reason
     * @param period
     * @param taskYear
     */
    public void startBonusTask(String category, int categoryId, String title, double selfScore, String reason, int period, int taskYear, int taskMonth, String userId, String userName, boolean isFiltrationData){
        // Check order matches startPlanTask, with the reason and self score checked last.
        if(TextUtils.isEmpty(category)){
            ToastUtil.show(mActivity, "请选择任务类型");
            return;
        }
        if(TextUtils.isEmpty(title)){
            ToastUtil.show(mActivity, "请填写任务名称");
            return;
        }
        if(period == 0){
            ToastUtil.show(mActivity, "请选择任务周期");
            return;
        }
        if(!isFiltrationData&&taskYear == 0){
            ToastUtil.show(mActivity, "请选择任务时间段");
            return;
        }
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(userName)) {
            ToastUtil.show(mActivity, "请选择审核人");
            return;
        }
        if(TextUtils.isEmpty(reason)){
            ToastUtil.show(mActivity, "请填写原因");
            return;
        }
        // Example: -1 shows the "fill in a self score" toast, 0 shows "must be above 0", and 2.5
        // passes.
        if(selfScore<0){
            ToastUtil.show(mActivity, "请填写自评分");
            return;
        }else if(selfScore == 0){
            ToastUtil.show(mActivity, "自评分应大于0");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("userName", userName);
            jsonObject.put("category", category);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("title", title);
            jsonObject.put("performerId", UserInfoUtil.getUserId());
            jsonObject.put("performer", UserInfoUtil.getUserName());
            jsonObject.put("selfRating", selfScore);
            jsonObject.put("reply", reason);
            jsonObject.put("period", period);
            if (!isFiltrationData) {
                jsonObject.put("taskYear", taskYear);
                if (taskMonth != 0 && period == 2) {
                    jsonObject.put("taskMonth", taskMonth);
                }
            }
            // Attachments come from the view's list, which UploadFileCallback fills; uploads still
            // running when this is called are not included.
            List<PerformanceTaskDetailBean.FileBean> fileBeings = mView.fileNameList();
            if (fileBeings.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for(int i = 0 ;i< fileBeings.size();i++){
                    JSONObject upload = new JSONObject();
                    upload.put("name", fileBeings.get(i).getName());
                    upload.put("url", fileBeings.get(i).getUrl());
                    jsonArray.put(upload);
                }
                jsonObject.put("file",jsonArray);
            }
            // Only photos whose upload has already succeeded are in pictureUrls, so a photo still
            // uploading is left out.
            if(pictureUrls.size()>0){
                JSONArray jsonArray = new JSONArray();
                for(int i =0;i<pictureUrls.size();i++){
                    jsonArray.put(pictureUrls.get(i));
                }
                jsonObject.put("imgUrl", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("startBonusTask", jsonObject.toString());
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channelTask/task/addSelfTask", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(String data, String message) {
                ToastUtil.show(mActivity, message);
                // Same continue-or-finish dialog as startPlanTask.
                final HintDialog hintDialog = new HintDialog(mActivity);
                hintDialog.setContent("加减分项发起成功,是否继续发起任务!");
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
        });
    }

    /**
     * Starts the photo flow: the tapped cell's path and position are stored, then permissions and
     * location are requested before any menu appears.
     */
    public void takePhoto(String photoPath, int mPreViewPosition) {
        this.photoPath = photoPath;
        this.mPreViewPosition = mPreViewPosition;
        requestPerMission();
    }

    private void requestPerMission() {
        // On Android M and later, camera, storage and coarse location are asked for at run time
        // under request code 99; a refusal does nothing. Older versions go straight to location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    // One listener instance is reused across taps; setData is called again each
                    // time before locating.
                    if (scanCodePromotionBDLocationListener == null) {
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }
                    scanCodePromotionBDLocationListener.setData(mActivity, 6);
                    // The client is kept so unregisterMapClient can detach the listener and stop
                    // it.
                    locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
                }

                @Override
                public void permissionFail(int requestCode) {
                }
            }, 99);
        } else {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 6);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }


    public void setLocationPosition(double lat, double lng, String address) {
        // Only the first non-empty address is kept; every call still goes on to the
        // menu-or-preview choice below.
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
        }
        // An empty photoPath means the add slot was tapped, so an album/camera/cancel menu is
        // built anchored on the photo grid.
        if (TextUtils.isEmpty(photoPath)) {
            String[] menuItems = new String[]{mActivity.getString(R.string.new_add_client_photo),
                    mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
            mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, menuItems, mPhotoGV, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // Position 0 opens the album and 1 the camera; cancel or any other position
                    // only dismisses the menu.
                    switch (position) {
                        case 0:
                            openAblum();
                            break;
                        case 1:
                            takePhotoReal();
                            break;
                        default:
                            break;
                    }
                    mBottomMenu.dismiss();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            // The camera writes straight into the compressed-picture folder; the path is kept in
            // mPhotoPath for the TAKE_PHOTO result.
            mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            IntentUtil.openCamera(mActivity, mPhotoPath, BonusPointsActivity.TAKE_PHOTO);
        } else {
            PreviewPhotoActivity.startActivity(mActivity, pictureUrls, mPreViewPosition);
        }
    }

    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }
        Intent photoPickerIntent = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                .cameraFileDir(null)
                .maxChooseCount(6 - pictureUrls.size())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build();
        mActivity.startActivityForResult(photoPickerIntent, BonusPointsActivity.SELECT_PHOTO);
    }

    public void unregisterMapClient() {
        // The listener is detached before stopping, and the client is cleared so a second call
        // does nothing.
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    public void delPhoto(int position) {
        // The empty add slot is appended back only when none is present and fewer than six cells
        // remain.
        if (!mView.photoList().contains("")) {
            if (mView.photoList().size() < 6) {
                mView.photoList().add(mView.photoList().size(), "");
            }
        }
        // The grid position is used directly as the index into pictureUrls, so both lists must
        // stay in the same order.
        pictureUrls.remove(position);
        mView.notifyAdapter();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data must be non-null here; its Uri is resolved to a file path in one of three ways
        // depending on scheme and platform version.
        if(requestCode == BonusPointsActivity.REQUEST_CODE){//上传文档
            Uri uri = data.getData();
            String uriString = uri.getScheme();
            if ("file".equalsIgnoreCase(uriString)) {
                path = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以上
                path = FileUtil.getPath(mActivity, uri);
            } else {//4.4及以下
                path = getRealPathFromURI(uri);
            }
            //点击返回无路径
            productFileAndUpload(path);
        }else if (requestCode == BonusPointsActivity.TAKE_PHOTO) {//拍照
            // The new photo goes where the empty add slot is, pushing that slot right. Example:
            // ["a",""] becomes ["a",new,""] with photoIndex 1.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, mPhotoPath);
            mView.notifyAdapter();
            photoCompress(mPhotoPath);
        } else if (requestCode == BonusPointsActivity.SELECT_PHOTO) {//相册
            // Selected album paths start the sequential chain from index 0; an empty or missing
            // selection only shows a toast.
            list = XBPhotoPickerActivity.getSelectedPhotos(data);
            uploadIndex = 0;
            if (list != null && list.size() > 0) {
                uploadNext(list);
            } else {
                ToastUtil.show(mActivity, "未获取到图片地址,请重新选择!");
            }
        }
    }

    /**
     * Album photos are handled one at a time: uploadIndex indexes the current entry of list, and each
     * upload callback, success or failure, increments uploadIndex and calls back in here. When uploadIndex
     * passes the end the list is cleared, so later callbacks see an empty list and stop chaining.
     */
    private void uploadNext(final ArrayList<String> list) {
        if (uploadIndex < list.size()) {
            // Each album photo is inserted ahead of the add slot, exactly as a camera photo is,
            // before its compression starts.
            photoIndex = mView.photoList().indexOf("");
            mView.photoList().add(photoIndex, list.get(uploadIndex));
            mView.notifyAdapter();
            photoCompress(list.get(uploadIndex));
        } else {
            list.clear();
        }
    }

    public void photoCompress(final String path) {
        // The loading dialog opens here and is closed by whichever compression or upload callback
        // ends this photo.
        mActivity.showDialog(mActivity);
        // Each compression writes to a freshly named file, which is deleted again once its upload
        // finishes either way.
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // When the stored address equals this fixed location-failure text, the photo is compressed
        // without a watermark; otherwise the date and address are stamped on it.
        if ("定位失败".equals(mAddress)) {
            ToastUtil.show(mActivity, "定位失败，未添加水印");
            Luban.get(mActivity).load(new File(path))
                    .targetFilePath(picturePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // 返回图片目录的file
                            if (file != null && file.exists() && file.length() > 0) {
                                // The object key is the compressed file's name under the
                                // merchantAvatar/ prefix; UploadPictureCallback adds it to
                                // pictureUrls on success.
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                // A missing or empty output file removes the grid cell inserted
                                // for this photo, then moves on to the next album photo if a chain
                                // is running.
                                mView.photoList().remove(photoIndex);
                                mView.notifyAdapter();
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                                if(list!=null&&list.size()>0){
                                    uploadIndex++;
                                    uploadNext(list);
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A compression error removes this photo's cell and likewise advances
                            // the album chain, so one bad file doesn't stop the rest.
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                            if(list!=null&&list.size()>0){
                                uploadIndex++;
                                uploadNext(list);
                            }
                        }
                    }).launch();
        } else {

            // Watermarked branch; its callbacks behave the same as the unwatermarked branch above.
            Luban.get(mActivity).load(new File(path))
                    .targetFilePath(picturePath)
                    .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // 返回图片目录的file
                            if (file != null && file.exists() && file.length() > 0) {
                                String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                                uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                            } else {
                                mView.photoList().remove(photoIndex);
                                mView.notifyAdapter();
                                mActivity.cancelDialog();
                                mView.showToast(R.string.new_add_client_file_not_exist_hint);
                                if(list!=null&&list.size()>0){
                                    uploadIndex++;
                                    uploadNext(list);
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            mView.photoList().remove(photoIndex);
                            mView.notifyAdapter();
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_afresh_upload_hint);
                            if(list!=null&&list.size()>0){
                                uploadIndex++;
                                uploadNext(list);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Uploads the local file under the given object key and reports through the supplied callback.
     */
    public void uploadPicture(String filePath, String networkPath, IOSSCallback iosCallback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, filePath, iosCallback);
    }

    public List<String> getPhotoList() {
        return pictureUrls;
    }

    /**
     * Finishes one photo upload: closes the dialog, deletes the compressed local file, and
     * advances the album chain on both success and failure.
     */
    class UploadPictureCallback implements IOSSCallback {

        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            pictureUrls.add(networkPath);
            // With six uploaded, index 6 of the view list is the trailing add slot (photos at 0 to
            // 5), so removing it hides the add cell.
            if (pictureUrls.size() >= 6) {
                mView.photoList().remove(6);
                mView.notifyAdapter();
            }

            if(list!=null&&list.size()>0){
                uploadIndex++;
                uploadNext(list);
            }
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(mActivity, "照片上传失败");
            // On failure the cell inserted at photoIndex is removed and its key is never added to
            // pictureUrls.
            mView.photoList().remove(photoIndex);
            mView.notifyAdapter();
            if(list!=null&&list.size()>0){
                uploadIndex++;
                uploadNext(list);
            }
        }
    }

    /**
     * Used before KitKat: reads the media DATA column for the Uri and returns null when the query
     * yields no cursor or no rows; the cursor is closed in both cases.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        Cursor cursor = mActivity.getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }


    //获取文件大小
    private void productFileAndUpload(String attachmentsPath) {
        // An empty path, as when the picker was left without a choice, ends here.
        if (TextUtils.isEmpty(attachmentsPath)) return;
        String fileSize = FileUtil.getReadableFileSize(FileUtil.fileSize(new File(attachmentsPath)));
        // Size is judged from the readable size text: gigabyte or terabyte units are refused
        // outright, and megabytes are compared with 50.
        if(fileSize.contains("G")||fileSize.contains("T")){
            ToastUtil.show(mActivity, "文件不能超过50M");
            return;
        }else if(fileSize.contains("M")){
            // The last three characters are assumed to be the unit suffix. Example: "51.2 MB"
            // becomes 51.2, which is above 50 and refused.
            double fileSizeM = Double.parseDouble(fileSize.substring(0, fileSize.length() - 3));
            if(fileSizeM>50){
                ToastUtil.show(mActivity, "文件不能超过50M");
                return;
            }
        }

        // A path already uploaded is refused; otherwise the file is stored under cloudStorage/
        // with a generated name that keeps the original extension.
        if (mFilePathList.contains(attachmentsPath)) {
            ToastUtil.show(mActivity, "上传文件重复...");
        } else {
            loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.show();
            String fileName = FileUtil.getFileName(attachmentsPath);
            String networkFileName = FieldUtil.getFileName(false, "." + FileUtil.getFileType(fileName));
            OSSHelper.getInstance().ossUploadFile("cloudStorage/" + networkFileName, attachmentsPath, new UploadFileCallback(fileName, networkFileName));
        }
    }

    /**
     * Records a finished attachment upload: the original name is shown, and the cloudStorage/ key
     * is sent later as the file url.
     */
    class UploadFileCallback implements IOSSCallback {

        String mFileName;
        String mFileNameReal;

        public UploadFileCallback(String fileName, String fileNameReal) {
            mFileName = fileName;
            mFileNameReal = fileNameReal;
        }

        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            // The dialog is closed whichever way the upload ends.
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
            // The local path is stored here, as the duplicate check compares paths.
            mFilePathList.add(path);
            PerformanceTaskDetailBean.FileBean attachmentBean = new PerformanceTaskDetailBean.FileBean();
            attachmentBean.setName(mFileName);
            attachmentBean.setUrl("cloudStorage/" + mFileNameReal);
            // This list is what startBonusTask sends as file, so only successful uploads reach the
            // request.
            mView.fileNameList().add(attachmentBean);
            // The same path goes into both local-path lists in the same step, keeping them
            // index-aligned with fileNameList.
            mView.localFilePath().add(path);
            mView.fileNotifyAdapter();
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            if(loadingDialog!=null){
                loadingDialog.cancel();
            }
            // A failed upload adds nothing to any list, so the same file can be picked again.
            ToastUtil.show(mActivity, "文件上传失败!");
        }
    }

    /**
     * Removes one attachment by position from all three lists; this relies on them being appended
     * together in UploadFileCallback and never reordered.
     */
    public void delFile(int position) {
        mView.fileNameList().remove(position);
        mView.localFilePath().remove(position);
        mFilePathList.remove(position);
        mView.fileNotifyAdapter();
    }

}
