/*
 * Clears locally stored state: either the whole session on logout, or only the visit, assist-visit
 * or inspection data. It also checks whether a module's sign-in has expired. The context-taking
 * clears wipe the cache, remove SharedPreferences entries through SharedPrefsUtil and empty tables
 * through the shared DaoHelper session. The clear*Data methods without a context instead blank the
 * fields of the single row stored under key 0. The three timeout checks read a stored server time
 * and apply the same rule: the sign-in must be from today and at most 118 minutes old.
 */
package com.velvilin.jxbfield.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvilin.jxbfield.beans.assistvisitbean.AssistDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;
import com.velvilin.jxbfield.wxapi.WXEntryActivity;

import java.util.List;

public class DataManagerUtil {

    /**
     * 清除缓存，退出登录
     */
    public static void clearAllData(final Activity activity) {
        // clearData runs in doInBackground. Navigation happens only in onPostExecute, so the next
        // screen opens after the clearing has finished.
        new MyAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                clearData(activity);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Intent intent = new Intent(activity, WXEntryActivity.class);

                // CLEAR_TASK combined with NEW_TASK drops every activity in the current task, so
                // Back cannot return to an earlier screen; finish() closes the calling activity
                // too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

    }
    /**
     * 清空协访模块数据
     * 清空界面信息
     * 清除特定于协访的SharePrefer
     * 清除协访相关的数据库表
     */
    public static void clearAssistPartData(final Context context) {
        // Runs on a plain thread and returns at once. Callers get no signal when the deletion is
        // done, so data read right afterwards may still be present.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(context);
                SharedPrefsUtil.remove(context, "nextMercentId", "nextMercentId");
                // Deletes every row, unlike clearAssistData, which keeps the key-0 row and only
                // blanks its fields.
                DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().deleteAll();
            }
        }).start();
    }
    /**
     * 清空拜访模块数据
     * 清空界面信息
     * 清除特定于拜访的SharePrefer
     * 清除拜访相关的数据库表
     */
    public static void clearPartData(final Context context) {
        // Same steps as clearAssistPartData, but empties the eight visit-related tables instead of
        // the assist table.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(context);
                SharedPrefsUtil.remove(context, "nextMercentId", "nextMercentId");
                DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getAiDisplayBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().deleteAll();
                DaoHelper.getInstance().getDaoSession().getStartVisitMenuBeanDao().deleteAll();
            }
        }).start();
    }

    /**
     * 清空巡检模块数据
     */
    public static void clearInspectionData() {
        // Only the row with key 0 is touched, and nothing happens if it is absent. The row is kept
        // with its text fields set to empty strings, and insertOrReplace writes it back under the
        // same key.
        InspectionDatabaseBean bean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        if (bean != null) {
            bean.setDoorJsonString("");
            bean.setAtmospherePhotoString("");
            bean.setAtmosphereJsonString("");
            bean.setDisplayPhotoJsonStrings("");
            bean.setDisplayOriginalDataStrings("");
            bean.setDisplayLocalDataStrings("");
            bean.setDisplayJsonString("");
            bean.setAddress("");
            bean.setSignMerchantId("");
            bean.setSignMerchantName("");
            bean.setServerTime("");
            bean.setMenuJsonString("");
            bean.setLabelJsonString("");
            bean.setLabelString("");
            bean.setSummaryString("");
            DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(bean);
        }
    }

    /**
     * 清空巡检模块数据
     * 清空界面信息
     * 清除特定于巡检的SharePrefer
     * 清除巡检相关的数据库表
     */
    public static void clearInspectionPartData(final Context context) {
        // Unlike clearInspectionData, this deletes the whole inspection table, including the key-0
        // row, on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(context);
                SharedPrefsUtil.remove(context, "nextMercentId", "nextMercentId");
                DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().deleteAll();
            }
        }).start();
    }

    /**
     * 清空协访模块数据
     */
    public static void clearAssistData() {
        // Same pattern as clearInspectionData, applied to the assist-visit row with key 0.
        AssistDatabaseBean bean = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);
        if (bean != null) {
            bean.setPictureUrls("");
            bean.setAddress("");
            // The id is set back to the key the row was loaded with, so insertOrReplace overwrites
            // that same row.
            bean.setId(0L);
            bean.setMenuJsonString("");
            bean.setPhotoString("");
            bean.setServerTime("");
            bean.setSignMerchantId("");
            bean.setSignMerchantName("");
            bean.setSummaryString("");
            DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().insertOrReplace(bean);
        }
    }
    /**
     * 清空协访模块数据
     * 清空界面信息
     * 清除特定于协访的SharePrefer
     * 清除协访相关的数据库表
     */
    public static void clearAssistVisitPartData(final Context context) {
        // Does the same work as clearAssistPartData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.clearAllCache(context);
                SharedPrefsUtil.remove(context, "nextMercentId", "nextMercentId");
                DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().deleteAll();
            }
        }).start();
    }

    /**
     * 清空缓存和数据库
     */
    public static void clearData(final Context context) {
        // Runs on the caller's thread; clearAllData calls it from its background task. It removes
        // the stored password, auth time, work time and switch settings, then empties the module
        // tables, including user info.
        DataCleanManager.clearAllCache(context);
        SharedPrefsUtil.remove(context, "password", "password");
        SharedPrefsUtil.remove(context, "logistics_shared_prefs", "logisticsAuthTime");
        SharedPrefsUtil.remove(context, "UserInfo", "workTime");
        SharedPrefsUtil.remove(context, "nextMercentId", "nextMercentId");
        SharedPrefsUtil.remove(context, "pushMessageSwitchOne", "pushMessageSwitchOne");
        SharedPrefsUtil.remove(context, "pushMessageSwitchTwo", "pushMessageSwitchTwo");
        SharedPrefsUtil.remove(context, "historyTime", "historyTime");
        SharedPrefsUtil.remove(context, "visitIsEdit", "visitIsEdit");
        SharedPrefsUtil.remove(context, "switchWorkBench", "switchWorkBench");
        SharedPrefsUtil.remove(context, "isAiVersion", "isAiVersion");
        SharedPrefsUtil.remove(context, "unknownhostexception", "unknownhostexception");
        SharedPrefsUtil.remove(context, "person_center", "scan_verify");
        DaoHelper.getInstance().getDaoSession().getUserInfoBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getVisitPlanPictureBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAiDisplayBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAtmospherePhotoBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getStorefrontPhotoLocalBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getStartVisitMenuBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().deleteAll();
        DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().deleteAll();
    }

    /**
     * 判断登录是否超时
     * @return true-》超时
     */
    public static boolean timeOut() {
        // Uses the server time of the first AlreadySignBean row; an empty table counts as timed
        // out.
        List<AlreadySignBean> list = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().loadAll();
        if (list != null && list.size() > 0) {
            String time = list.get(0).getmServerTime();
            // The first ten characters are taken as the yyyy-MM-dd part and compared with today's
            // date from DateTimeUtil.getDate.
            String timeTemp = time.substring(0, 10);
            String timeToday = DateTimeUtil.getDate();
            long timeStamp = DateTimeUtil.dateTime2TimeStamp(time);
            long currentStamp = System.currentTimeMillis();
            // Elapsed whole minutes, truncated. A sign-in at 09:00:00 checked at 10:58:59 gives
            // 118, which is not timed out; at 10:59:00 it gives 119 and the method returns true.
            long timeTem = (currentStamp - timeStamp)/(1000*60);
            // A sign-in from any other day falls through to return true, whatever the minutes.
            if (timeTemp.equals(timeToday)) {
                return (timeTem > 118);
            }
        }
        return true;
    }

    /**
     * 判断巡检登录是否超时
     * @return true-》超时
     */
    public static boolean inspectionTimeOut() {
        // Same rule as timeOut, read from the inspection row with key 0; a missing row or an empty
        // server time counts as timed out.
        InspectionDatabaseBean bean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        if (bean != null) {
            String time = bean.getServerTime();
            if (FieldUtil.isTextEmpty(time))
                return true;
            String timeTemp = time.substring(0, 10);
            String timeToday = DateTimeUtil.getDate();
            long timeStamp = DateTimeUtil.dateTime2TimeStamp(time);
            long currentStamp = System.currentTimeMillis();
            long timeTem = (currentStamp - timeStamp)/(1000*60);
            if (timeTemp.equals(timeToday)) {
                return (timeTem > 118);
            }
        }
        return true;
    }

    /**
     * 判断协访登录是否超时
     * @return true-》超时
     */
    public static boolean assistVisitTimeOut() {
        // Same rule again, applied to the assist-visit row with key 0.
        AssistDatabaseBean bean = DaoHelper.getInstance().getDaoSession().getAssistDatabaseBeanDao().load(0L);
        if (bean != null) {
            String time = bean.getServerTime();
            if (FieldUtil.isTextEmpty(time))
                return true;
            String timeTemp = time.substring(0, 10);
            String timeToday = DateTimeUtil.getDate();
            long timeStamp = DateTimeUtil.dateTime2TimeStamp(time);
            long currentStamp = System.currentTimeMillis();
            long timeTem = (currentStamp - timeStamp)/(1000*60);
            if (timeTemp.equals(timeToday)) {
                return (timeTem > 118);
            }
        }
        return true;
    }
}
