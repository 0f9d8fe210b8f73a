/*
 * Takes a snapshot of DisplayActivityNewAiActivity's photo list and its current and original data
 * as JSON strings, stores them as one DisplayAllAiDataBean row, and then closes the activity with
 * RESULT_OK.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAllAiDataBean;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.MyAsyncTask;

class SaveAiDataTask extends MyAsyncTask<Void, Void, Void> {
    final DisplayActivityNewAiActivity activity;

    SaveAiDataTask(DisplayActivityNewAiActivity activity) {
        
        this.activity = activity;
        
    }

    @Override
    protected Void doInBackground(Void... params) {
        DisplayAllAiDataBean bean = new DisplayAllAiDataBean();
        // With no photo list, the photo field is left unset rather than written as JSON.
        if (activity.mPhotoUrls != null) {
            String photoUrlsJson = JSON.toJSONString(activity.mPhotoUrls);
            bean.setPhotoUrlStrings(photoUrlsJson);
        }
        // The activity's lists are read at the moment this runs, so later edits to them are not
        // captured.
        String localDataJson = JSON.toJSONString(activity.mTotalData);
        String originalDataJson = JSON.toJSONString(activity.mOriginalTotalData);
        bean.setOriginalDataStrings(originalDataJson);
        bean.setLocalDataStrings(localDataJson);
        DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().insertOrReplace(bean);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the main thread only after the write, so the activity closes once the data is
        // stored.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
