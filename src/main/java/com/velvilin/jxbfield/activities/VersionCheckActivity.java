/*
 * Checks for a newer app version and either moves on to MainActivity or downloads and hands off an
 * update. initView binds the download views and calls checkNewVersion, whose callback stores the
 * server version and compares it with PhoneUtil.isVersionSame. A differing version shows
 * NewVersionDialog: update requests storage permissions, and cancel opens MainActivity.
 * permissionSuccess then registers AppDownloadReceiver and starts DownloadService with the saved
 * URL. The receiver drives the progress bar, toasts on failure and, on finish, passes the saved
 * file path to IntentUtil.checkUnknownButtonOpen, which onActivityResult repeats for request code
 * 1000.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.service.DownloadService;
import com.velvilin.jxbfield.ui.dialog.NewVersionDialog;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Set from the response's "url" field and read when DownloadService is started, so the
     * download depends on the version check having succeeded first.
     */
    private String mApkUrl;
    private LinearLayout mDownloadLayout;
    private TextView mDownloadHintTV;
    private ProgressBar mProgressBar;
    private NewVersionDialog mVersionDialog;
    private AppDownloadReceiver mAppDownloadReceiver;
    /**
     * Set by the receiver when the download finishes and reused by onActivityResult.
     */
    private String mLocalSaveAppPath;

    @Override
    public String titleText() {
        return "小白外勤";
    }

    @Override
    public void initView() {
        mDownloadLayout = (LinearLayout) findViewById(R.id.main_download_layout);
        mDownloadHintTV = (TextView) findViewById(R.id.progress_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.compress_upload_progress_pb);

        // The check starts only after the views are found, since the success callback shows
        // mDownloadLayout.
        checkNewVersion();
    }

    private void checkNewVersion() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "android");
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/appUpdate/get", paramsMap, new OkHttpCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);

                    String versionCode = jsonObject.optString("version");
                    String description = jsonObject.optString("description");
                    mApkUrl = jsonObject.optString("url");
                    // Any nonzero "mandatory" value counts as a mandatory update; a missing field
                    // gives 0.
                    boolean isMandatoryUpdate = jsonObject.optInt("mandatory") != 0;
                    // The server version is saved before the comparison, so it is stored whether
                    // or not an update is offered.
                    SharedPrefsUtil.set(VersionCheckActivity.this, "userInfo", "versionCode", versionCode);
                    if (!PhoneUtil.isVersionSame(versionCode)) {
                        // 不是同一版本
                        mVersionDialog = new NewVersionDialog(VersionCheckActivity.this, versionCode,
                                description, isMandatoryUpdate);
                        // Both buttons are looked up inside the dialog, and their listeners are
                        // attached before it is shown.
                        TextView updateTV = (TextView) mVersionDialog.findViewById(R.id.update_tv);
                        TextView cancelTV = (TextView) mVersionDialog.findViewById(R.id.cancel_tv);
                        updateTV.setOnClickListener(v -> {
                            // The guard dismisses the dialog once and clears the field, then
                            // reveals the download progress area.
                            if (mVersionDialog != null && mVersionDialog.isShowing()) {
                                mVersionDialog.dismiss();
                                mVersionDialog = null;
                                mDownloadLayout.setVisibility(View.VISIBLE);
                            }

                            // Code 102 routes the grant back to permissionSuccess, which acts only
                            // on this same code.
                            PermissionHelper.requestPermission(VersionCheckActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    VersionCheckActivity.this, 102);
                        });
                        cancelTV.setOnClickListener(v -> {
                            // Cancelling skips the update, and finish removes this screen from the
                            // back stack.
                            Intent intent = new Intent(VersionCheckActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        });
                    } else {
                        // 是同一版本
                        Intent intent = new Intent(VersionCheckActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 102) {
            mAppDownloadReceiver = new AppDownloadReceiver();
            // Only broadcasts with exactly this action reach the receiver.
            IntentFilter intentFilter = new IntentFilter("com.velvilin.jxbfield.activities.MainActivity.AppDownloadReceiver");
            // From Android 13, dynamically registered receivers must declare export;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mAppDownloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mAppDownloadReceiver, intentFilter);
            }
            // The download URL is passed to the service under the "apkPath" extra.
            startService(new Intent(VersionCheckActivity.this, DownloadService.class).putExtra("apkPath", mApkUrl));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with code 1000 reuses the path saved by the finished download.
        if (requestCode == 1000) {
            IntentUtil.checkUnknownButtonOpen(VersionCheckActivity.this, mLocalSaveAppPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Inner, non-static class, so it writes this activity's views and fields directly.
     */
    public class AppDownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 for both values, which matches none of the handled flags.
            int progress = intent.getIntExtra("progress", 0);
            int appDownloadFlag = intent.getIntExtra("appDownloadFlag", 0);
            // 3: finished, 2: in progress, 1: failed
            if (appDownloadFlag == 3) {
                mLocalSaveAppPath = intent.getStringExtra("localSaveAppPath");
                IntentUtil.checkUnknownButtonOpen(VersionCheckActivity.this, mLocalSaveAppPath);
            } else if (appDownloadFlag == 2) {
                String format = getString(R.string.main_update_progress);
                // The percent sign is appended before formatting, e.g. progress 40 puts "40%" into
                // the string's placeholder.
                String hint = String.format(format, progress + "%");
                mDownloadHintTV.setText(hint);
                mProgressBar.setProgress(progress);
            } else if (appDownloadFlag == 1) {
                ToastUtil.show(VersionCheckActivity.this, getString(R.string.main_update_fail_hint));
            }
        }
    }

    @Override
    public int layoutView() {
        return R.layout.activity_version_check;
    }
}
