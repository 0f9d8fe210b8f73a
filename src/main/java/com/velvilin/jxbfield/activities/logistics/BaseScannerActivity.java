/*
 * Base for screens fed by a hardware barcode scanner. Raw scan bytes from ScannerManager become a
 * string, which is posted to mHandle as an UPDATE_LIST message and handed to scannerResult for
 * subclasses to handle. The listener is added in onResume and removed in onPause, so scans arrive
 * only while the screen is in the foreground. onCreate loads feedback sounds on a background
 * thread. playVoice then vibrates and plays those sounds, choosing the sound mechanism by device
 * model and SDK version.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velvilin.jxbfield.R;
import com.zltd.industry.ScannerManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseScannerActivity extends BaseLogisticsActivity implements ScannerManager.IScannerStatusListener, TextWatcher {

    /** 扫码结果更新界面的消息 */
    protected static final int UPDATE_LIST = 0x1000;
    protected static final String PHONE_MODEL = "simphone";
    protected static final String HANGZHOU_PHONE_MODEL = "MC36";

    /**
     * Vibration pattern: a 10 ms pause, then 400 ms of vibration. It is used with repeat index -1,
     * so it runs once.
     */
    protected long[] mPattern = {10, 400};

    protected ArrayList<String> mPhoneModelList;

    protected ScannerManager mScannerManager;
    /**
     * volatile because initPlayer assigns these on a background thread while playVoice reads them
     * on the main thread. Both stay null until loading finishes, which is why playVoice checks
     * them for null.
     */
    protected volatile SoundPool mSoundPool;
    protected volatile MediaPlayer mMediaPlayer;
    protected Vibrator mVibrator;

    /**
     * Key 1 maps to the success sound id and key 2 to the fail sound id; the map is filled only on
     * the SoundPool path.
     */
    protected HashMap<Integer, Integer> mSoundID = new HashMap<>();


    /**
     * Created while the activity is constructed on the main thread, so handleMessage and therefore
     * scannerResult run there.
     */
    protected Handler mHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == UPDATE_LIST) {
                scannerResult((String) msg.obj);
            }
        }
    };

    /**
     * Empty hook that subclasses override to handle each decoded scan string.
     */
    public void scannerResult(String scanResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPhoneModelList = new ArrayList<>();
        mPhoneModelList.add(PHONE_MODEL);
        mPhoneModelList.add(HANGZHOU_PHONE_MODEL);
        mPhoneModelList.add("thimfone");
        mPhoneModelList.add("QUAD-CORE A33 y3");
        mPhoneModelList.add("N5");

        mScannerManager = ScannerManager.getInstance();
        initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mScannerManager.addScannerStatusListener(this);
    }

    @Override
    protected void onPause() {
        // Null-checked because onDestroy clears mScannerManager.
        if (null != mScannerManager) {
            mScannerManager.removeScannerStatusListener(this);
        }

        super.onPause();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onScannerResultChanage(byte[] data) {
        // Bytes are decoded with the platform default charset.
        String result = new String(data);
        Message msg = mHandle.obtainMessage(UPDATE_LIST, result);
        mHandle.sendMessage(msg);
    }

    @Override
    public void onScannerStatusChanage(int statusCode) {

    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    protected void onDestroy() {
        mScannerManager = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        super.onDestroy();
    }

    private void initPlayer() {
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        new Thread() {
            @Override
            public void run() {
                super.run();
                // "simphone" on SDK 17 and "MC36" on SDK 19 get only a MediaPlayer fail sound.
                // Every other device gets a SoundPool holding both sounds.
                if (getPhoneModel().equals(PHONE_MODEL) && getSDKVersion() == 17) {
                    mMediaPlayer = MediaPlayer.create(BaseScannerActivity.this, R.raw.fail_voice);
                } else if (getPhoneModel().equals(HANGZHOU_PHONE_MODEL) && getSDKVersion() == 19) {
                    mMediaPlayer = MediaPlayer.create(BaseScannerActivity.this, R.raw.fail_voice);
                } else {
                    SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
                    mSoundID.put(1, soundPool.load(BaseScannerActivity.this, R.raw.success_voice, 1));//成功
                    mSoundID.put(2, soundPool.load(BaseScannerActivity.this, R.raw.fail_voice, 1));//失败
                    // Assigned only after both loads are queued and their ids stored, so playVoice
                    // never sees a pool without ids.
                    mSoundPool = soundPool;
                }

            }
        }.start();

    }

    /**
     * Vibrates and then plays the success or fail sound. Any player that has not finished loading
     * is skipped.
     */
    protected void playVoice(boolean isScanSuccess) {
        mVibrator.vibrate(mPattern, -1);
        //震动
        //扫描失败播放声音
        if (getPhoneModel().equals(PHONE_MODEL) && getSDKVersion() == 17 && mMediaPlayer != null && !isScanSuccess) {
            mMediaPlayer.start();
        }

        //指定机型扫描失败播放声音
        if (getPhoneModel().equals(HANGZHOU_PHONE_MODEL) && getSDKVersion() == 19) {
            if (mMediaPlayer != null && !isScanSuccess) {
                mMediaPlayer.start();
            }
        } else {

            if (isScanSuccess) {
                // The success sound is never played on "simphone", whatever the SDK version.
                if (!TextUtils.isEmpty(getPhoneModel()) && !getPhoneModel().equals(PHONE_MODEL) && mSoundPool != null) {
                    mSoundPool.play(mSoundID.get(1), 1, 1, 0, 0, 1);
                }
            } else if (mSoundPool != null) {
                mSoundPool.play(mSoundID.get(2), 1, 1, 0, 0, 1);
            }
        }
    }
}
