/*
 * Downloads an APK from the URL in the "apkPath" extra and reports progress to the UI through
 * broadcasts. onStartCommand checks the URL and picks the app's external downloads folder, or the
 * internal files folder when that is null. It then passes a fixed target path and a callback to
 * OkHttpHelper.doDownloadFile. The callback forwards each progress, success or failure to
 * sendDownloadBroadcast. Success and failure call stopSelf(startId), so a newer start request
 * keeps the service alive.
 */
package com.velvilin.jxbfield.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpDownloadFileCallback;

import java.io.File;

/**
 * 下载新版本安装包。进度通过广播 "com.velvilin.jxbfield.activities.MainActivity.AppDownloadReceiver"
 * 发给界面：appDownloadFlag 1 失败，2 进度（progress），3 完成（localSaveAppPath）。
 */
public class DownloadService extends Service {
    public static final String ACTION_APP_DOWNLOAD = "com.velvilin.jxbfield.activities.MainActivity.AppDownloadReceiver";
    private static final String APK_NAME = "jxbfield.apk";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and an empty URL both count as failure. Either one broadcasts flag 1
        // straight away and ends this start.
        String apkUrl = intent == null ? null : intent.getStringExtra("apkPath");
        if (TextUtils.isEmpty(apkUrl)) {
            sendDownloadBroadcast(1, 0, null);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The fixed file name means each download overwrites the file left by the previous one.
        final String localSaveAppPath = new File(dir, APK_NAME).getAbsolutePath();
        OkHttpHelper.getInstance().doDownloadFile(localSaveAppPath, apkUrl, new BaseOkHttpDownloadFileCallback() {
            @Override
            public void onProgress(int progress) {
                sendDownloadBroadcast(2, progress, null);
            }

            @Override
            public void onSuccess(String msg) {
                // Only this broadcast carries localSaveAppPath, with progress forced to 100.
                sendDownloadBroadcast(3, 100, localSaveAppPath);
                stopSelf(startId);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                sendDownloadBroadcast(1, 0, null);
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY: if the process is killed mid-download, the system does not restart the
        // service to resume it.
        return START_NOT_STICKY;
    }

    private void sendDownloadBroadcast(int appDownloadFlag, int progress, String localSaveAppPath) {
        Intent intent = new Intent(ACTION_APP_DOWNLOAD);
        // Restricting the broadcast to this package keeps other apps from receiving it.
        intent.setPackage(getPackageName());
        intent.putExtra("appDownloadFlag", appDownloadFlag);
        intent.putExtra("progress", progress);
        if (localSaveAppPath != null) {
            intent.putExtra("localSaveAppPath", localSaveAppPath);
        }
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and cannot be bound.
        return null;
    }
}
