/*
 * Lets the user pick one of three games from a wheel popup, then turns each scan broadcast into a
 * join-game request. ScanBroadcast.onReceive passes the scanned text to scannerResult, which
 * validates the game choice and the card text, builds a JSON body and posts it. A failed check or
 * a failed request plays the failure sound. mGameType is shared state: the popup writes it and
 * scannerResult reads it. The broadcast receiver lives from onCreate to onDestroy, while the
 * scanner status listener is attached only between onResume and onPause.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.zltd.industry.ScannerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseScanGameActivity extends BaseAppCompatActivity implements ScannerManager.IScannerStatusListener {

    public NBSTraceUnit _nbs_trace;
    protected ScannerManager mScannerManager;
    public ScanBroadcast mScanBroadcast;
    /**
     * The receiver filters on this action, and onReceive reads the scanned text from the SCAN_DATA
     * extra.
     */
    private static final String GET_SCANDATA = "android.intent.action.RECEIVE_SCANDATA_BROADCAST";
    private static final String SCAN_DATA = "android.intent.extra.SCAN_BROADCAST_DATA";
    public LoadingDialog mLoadingDialog;
    protected MediaPlayer mMediaPlayer;
    WheelOnePopup mWheelOnePopup;
    /**
     * The list index maps to the game type by adding one.
     */
    String[] mTypes = {"游戏一","游戏二","游戏三"};
    /**
     * The value 0 means no game has been chosen yet; the popup sets it to 1, 2 or 3.
     */
    int mGameType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        mScannerManager = ScannerManager.getInstance();
        mScanBroadcast = new ScanBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GET_SCANDATA);
        intentFilter.addAction(SCAN_DATA);
        // The receiver is registered for the whole created lifetime, not only while resumed;
        // onDestroy unregisters it.
        registerReceiver(mScanBroadcast, intentFilter);

        // MediaPlayer.create returns null when it fails, which is why playVoice checks for null.
        mMediaPlayer = MediaPlayer.create(BaseScanGameActivity.this, R.raw.fail_voice);

        TextView title = (TextView) findViewById(R.id.toolbar_title_tv);
        ImageButton back = (ImageButton) findViewById(R.id.toolbar_back_ib);
        title.setText("小游戏名额核销");
        back.setOnClickListener(v->{
            finish();
        });
        Button select_btn = (Button) findViewById(R.id.select_btn);
        TextView game_name_tv = (TextView) findViewById(R.id.game_name_tv);
        select_btn.setOnClickListener(v->{
            // Each tap builds a new popup anchored on the select button.
            mWheelOnePopup = new WheelOnePopup(this, mTypes, select_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // game types on the server start at 1
                    int position = mWheelOnePopup.getPosition();
                    // For example, picking the second label gives position 1, stores type 2 and
                    // shows mTypes[1].
                    mGameType = position + 1;
                    game_name_tv.setText(mTypes[position]);
                    mWheelOnePopup.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // The listener is added here and removed in onPause, so status callbacks arrive only while
        // the screen is in front.
        if (mScannerManager != null) {
            mScannerManager.addScannerStatusListener(this);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        if (mScannerManager != null)
            mScannerManager.removeScannerStatusListener(this);

        super.onPause();
    }

    @Override
    public void onScannerResultChanage(byte[] bytesData) {

    }

    @Override
    public void onScannerStatusChanage(int i) {

    }

    public void scannerResult(String scanData){
        // The game choice is checked before the card text, so scanning with no game chosen always
        // gives the choose-a-game message.
        if (mGameType == 0) {
            playVoice();
            ToastUtil.show("请先选择游戏类型");
            return;
        }
        // For example, "1234567" has 7 characters and is rejected, while "12345678AB" passes and
        // only "12345678" is sent as the userId.
        if (FieldUtil.isTextEmpty(scanData) || scanData.length()<8){
            playVoice();
            ToastUtil.show("请扫描正确的员工卡");
            return;
        }

        // With game 2 chosen, the body becomes {"type":2,"userId":"12345678"}.
        JSONObject companyObject = new JSONObject();
        try {
            companyObject.put("type",mGameType);
            companyObject.put("userId",scanData.substring(0,8));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the server's message is shown as a toast. On failure the base callback
        // handles the error first, then the failure sound plays.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/corpChat/game/joinGame", NBSJSONObjectInstrumentation.toString(companyObject), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return BaseScanGameActivity.this;
            }

            @Override
            public void onSuccess(String jsonData,String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                super.onFailure(statusCode, errMsg);
                playVoice();
            }
        });


    }

    class ScanBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resultdata = intent.getStringExtra(SCAN_DATA);
            // Every broadcast the filter lets through is handed over as is; all checks happen in
            // scannerResult.
            scannerResult(resultdata);
        }
    }

    protected Handler mHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            int msgType = msg.what;
            switch (msgType) {

            }
        }
    };

    public void showDialog(Context context){

        // A new dialog is made only when none is showing and the activity is not finishing. The
        // context must be an Activity, or the cast throws.
        if ((mLoadingDialog == null || !mLoadingDialog.isShowing())
                && !((Activity) context).isFinishing()) {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
        }
    }

    public void cancelDialog(){

        if ( mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Clearing the reference makes the next showDialog build a fresh dialog.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

    }

    public void playVoice() {
        // Once onDestroy has released and nulled the player, this call does nothing.
        if (mMediaPlayer != null)
            mMediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the player released before super.onDestroy, so no scan
        // or sound work runs after teardown.
        if (mScanBroadcast != null)
            unregisterReceiver(mScanBroadcast);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is logged first, then the default handling decides the return value.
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

}
