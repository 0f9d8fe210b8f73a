/*
 * Tracks location in a started service and uploads positions for a signed-in user. Baidu location
 * callbacks reach TrackLocationListener. It throttles them by mLastUploadTime and passes
 * "latitude,longitude" and the address to submitTrack, which POSTs them as JSON. onDestroy stops
 * location with the same client and listener that onCreate started.
 */
package com.velvilin.jxbfield.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.IProcessService;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台定位服务：持续百度定位，每隔 UPLOAD_INTERVAL 把位置作为用户行为轨迹上传（gateway/user/track/add）。
 * 创建时启动 GuardService（绑定本服务守护它）和 JobSchedulerService（周期性拉起本服务）。
 */
public class ActionLocationService extends Service {
    /**
     * Also the name the bound binder reports through getServiceName.
     */
    public static final String TAG = "ActionLocationService";
    // 轨迹上传间隔
    private static final long UPLOAD_INTERVAL = 60 * 1000;

    /**
     * Kept, together with the listener, so onDestroy can stop exactly what onCreate started.
     */
    private LocationClient mLocationClient;
    private BDAbstractLocationListener mLocationListener;
    private long mLastUploadTime;

    public static void startService(Context context) {
        context.startService(new Intent(context, ActionLocationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationListener = new TrackLocationListener();
        mLocationClient = BDMapLocationHelper.startLocation(this, mLocationListener);
        // 守护服务绑定本服务，定时任务周期性地再拉起本服务：本服务被杀后由它们重新启动
        startService(new Intent(this, GuardService.class));
        startService(new Intent(this, JobSchedulerService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not used.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IProcessService.Stub() {
            @Override
            public String getServiceName() {
                return TAG;
            }
        };
    }

    @Override
    public void onDestroy() {
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        super.onDestroy();
    }

    private class TrackLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // These skips do not touch mLastUploadTime, so the next valid fix can upload at once.
            if (location == null || TextUtils.isEmpty(UserInfoUtil.getUserId())) {
                return;
            }
            long now = System.currentTimeMillis();
            // mLastUploadTime starts at 0, so the first valid fix uploads at once; fixes at 0 s,
            // 30 s and 65 s after it upload only at 0 s and 65 s.
            if (now - mLastUploadTime < UPLOAD_INTERVAL) {
                return;
            }
            // The time is stamped before the request is made, so a failed upload still waits a
            // full interval before the next try.
            mLastUploadTime = now;
            submitTrack(location.getLatitude() + "," + location.getLongitude(), location.getAddrStr());
        }
    }

    /**
     * 上传位置，坐标为 "纬度,经度"
     */
    private void submitTrack(String trackLocal, String trackPlace) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserInfoUtil.getUserId()).put("trackPlace", trackPlace);
            params.put("trackLocal", trackLocal);
            // model is the manufacturer and the model code joined by a space.
            params.put("system", "android").put("model", PhoneUtil.getPhoneManufacturer() + " " + PhoneUtil.getPhoneTypeCode());
            params.put("version", PhoneUtil.getOSVersion()).put("appVersion", PhoneUtil.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        OkHttpHelper.getInstance().doPostRequest(URLConstant.SUBMIT_ACTION_TRACK_URL, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                // A service has no activity, so the callback gets null.
                return null;
            }

            @Override
            public void onSuccess(String jsonData, String errorMsg) {
                // Only success is logged; failures go to OkHttpCallback's default onFailure.
                Log.i(TAG, "轨迹上传成功 " + trackLocal);
            }
        });
    }
}
