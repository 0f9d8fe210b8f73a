/*
 * Clears the shown data through DataManagerUtil and resets the saved "isAiVersion" flag to false
 * in doInBackground. Then, in onPostExecute, it opens StartVisitNewActivity for a result with
 * request code 10, passing the visit type and plan item read from the owning activity.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.content.Intent;

import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;

/**
 * 清除（部分）数据异步任务
 */
class ClearPartDataTask extends MyAsyncTask<Void, Void, Void> {

    /**
     * The post step reads mVisitType and mVisitPlanListItemBean from this activity, so both must
     * be set before the task is executed.
     */
    final StartVisitActivity activity;

    ClearPartDataTask(StartVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {


        //清除必要的数据（所有展示数据）
        DataManagerUtil.clearPartData(activity);

        //重置AI版本检测结果
        SharedPrefsUtil.set("isAiVersion", "isAiVersion", false);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        //Jump to StartVisitNewActivity
        Intent newToVisitIntent = new Intent(activity, StartVisitNewActivity.class);
        newToVisitIntent.putExtra("visitType", activity.mVisitType);
        newToVisitIntent.putExtra("visitPlanListItemBean", activity.mVisitPlanListItemBean);
        // The launching activity has to match request code 10 when it handles the returned result.
        activity.startActivityForResult(newToVisitIntent, 10);
    }
}
