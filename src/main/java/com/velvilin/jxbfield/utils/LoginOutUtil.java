/*
 * Logs the user out in two steps: loginOut shows the activity's dialog and sends a GET to the
 * logout URL with an empty parameter map, and clearAllData runs only when that request succeeds.
 * clearAllData clears person-center data, the app cache and several saved preference entries on
 * the pool executor. It then resets the chat token, cache and UI kit session and opens
 * LoginActivity as a fresh task, passing along the caller's flag. The flag travels between the two
 * steps through the static mFlag, and the dialog is cancelled on both the failure and the success
 * path.
 */
package com.velvilin.jxbfield.utils;

import android.app.Activity;
import android.content.Intent;

import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.LoginActivity;
import com.velvilin.jxbfield.activities.personcenter.PersonCenterActivity;
import com.velvilin.jxbfield.application.JXBApplication;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;
import com.velvilin.jxbfield.yunxinchat.DemoCache;
import com.velvilin.jxbfield.yunxinchat.config.Preferences;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.HashMap;

/**
 * 退出登录工具类
 */

public class LoginOutUtil {

    /**
     * Written by loginOut and read only when onPostExecute builds the login intent, so it carries
     * the value from the most recent loginOut call.
     */
    private static int mFlag;

    public static void loginOut(final BaseAppCompatActivity activity,
                                int flag) {
        mFlag = flag;
        activity.showDialog(activity);
        OkHttpHelper.getInstance().doGetRequest(URLConstant.LOGIN_OUT, new
                HashMap<String, String>(), new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onFailure(int code, String message) {
                // Keeps the base callback's failure handling, then closes the dialog opened in
                // loginOut; nothing is cleared and the user stays on the current screen.
                super.onFailure(code, message);
                activity.cancelDialog();
            }

            @Override
            public void onSuccess(String response, String message) {
                // The dialog stays open here; clearAllData cancels it only after the login screen
                // has been started.
                clearAllData(activity);
            }
        });
    }

    private static void clearAllData(final BaseAppCompatActivity
                                             activity) {
        new MyAsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // These steps run on the pool executor, off the UI thread; cache and preference
                // calls use the application instance rather than the activity.
                PersonCenterActivity.clearData(activity);

                DataCleanManager.clearAllCache(JXBApplication
                        .getInstance());
                // Each remove call passes a preference name and a key, so only these five entries
                // are dropped.
                SharedPrefsUtil.remove(JXBApplication.getInstance(),
                        "account", "account");
                SharedPrefsUtil.remove(JXBApplication.getInstance(),
                        "password", "password");
                SharedPrefsUtil.remove(JXBApplication.getInstance(),
                        "logistics_shared_prefs",
                        "logisticsAuthTime");
                SharedPrefsUtil.remove(JXBApplication.getInstance(),
                        "showMsgOrErrMsg",
                        "mLoginFlag");
                SharedPrefsUtil.remove(JXBApplication.getInstance(),
                        "UserInfo",
                        "workTime");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Preferences.saveUserToken("");
                NimUIKit.logout();
                DemoCache.clear();
                Intent jumpActivity = new Intent(activity,
                        LoginActivity.class);
                jumpActivity.putExtra("loginOutFlag",
                        mFlag);
                // NEW_TASK together with CLEAR_TASK removes every activity of the current task, so
                // LoginActivity becomes the root and Back cannot return to logged-in screens.
                jumpActivity.setFlags(Intent
                        .FLAG_ACTIVITY_CLEAR_TASK | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(jumpActivity);
                activity.cancelDialog();
                // Finishing after startActivity also closes the calling screen.
                activity.finish();
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }
}
