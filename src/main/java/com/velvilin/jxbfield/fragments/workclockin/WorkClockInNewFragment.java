/*
 * Runs the daily attendance clock-in screen: it loads the user's scheduled times and allowed area,
 * gets one location fix, tests whether the fix lies inside the area, and submits an on-duty or
 * off-duty punch. On startup, the work-time request (flag 2) sets the area polygon before it
 * starts location, then loads today's punch records (flag 1). Confirming an off-duty punch first
 * checks unvisited schedule items and leaving early. Every punch then passes through clockIn,
 * which may ask for an exception reason. It then fetches the server time (flag 3), submits (flag
 * 4), and reloads the records. mLogList collects the steps of each attempt for LogUtil. A second
 * path captures the screen through MediaProjection and saves it to the gallery.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.activities.badge.WorkClockPopBean;
import com.velvilin.jxbfield.beans.salary.SalaryDetailBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.WorkClockInExceptionDialog;
import com.velvilin.jxbfield.ui.popup.BadgePopupWindowNew;
import com.velvilin.jxbfield.ui.popup.CommissionPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MapUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.velvilin.jxbfield.utils.logutils.LogUtil;
import com.velvilin.jxbfield.widget.ClockInAMMarkerView;
import com.velvilin.jxbfield.widget.ClockInPMMarkerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class WorkClockInNewFragment extends BaseFragment {

    /**
     * Status strings from the server's punch records. isClockInNormal treats only NORMAL_FLAG as
     * normal, so any other value here, or an unknown one, marks the punch abnormal.
     */
    public static String NORMAL_FLAG = "normal";
    public static String REST_FLAG = "rest";
    public static String LATE_FLAG = "late";
    public static String EARLY_FLAG = "early";
    public static String NO_SIGN_IN_FLAG = "unSign";
    public static String NO_SIGN_OUT_FLAG = "unSignOffWork";
    public static String MISSING_FLAG = "absence";
    public static String LEAVE_FLAG = "leave";
    // 白名单
    public static String WHITE_FLAG = "white";
    /**
     * The two values clockIn can put into mExceptionStatus. getBodyParam sends that field as
     * punchStatus, and an empty string means neither exception applied.
     */
    public static String DEVICE_EXCEPTION_FLAG = "device";
    public static String LOCAL_EXCEPTION_FLAG = "local";


    @BindView(R.id.work_clock_in_main_rl)
    RelativeLayout mMainRLayout;
    @BindView(R.id.work_clock_in_info_rl)
    LinearLayout mClockInInfoRLayout;
    // 当前打卡类型
    @BindView(R.id.work_clock_in_current_type_tv)
    TextView mCurrentTypeTV;
    // 姓名、时间
    @BindView(R.id.work_clock_in_name_tv)
    TextView mNameTimeTV;
    /**
     * The confirm button is disabled at the start of each tap. The failure callbacks, the no-visit
     * cancel, the exception dialog and a finished submit turn it back on.
     */
    @BindView(R.id.work_clock_in_confirm_ll)
    LinearLayout mConfirmLLayout;
    // 更新按钮
    @BindView(R.id.work_clock_in_update_tv)
    TextView mUpdateTV;
    // 打卡范围描述
    @BindView(R.id.work_clock_in_scope_hint_tv)
    TextView mClockInScopeTV;
    // 上班打卡
    @BindView(R.id.work_clock_in_am_ll)
    LinearLayout mAMLLayout;
    // 添加直线
    @BindView(R.id.work_clock_in_am_marker_view)
    ClockInAMMarkerView mAMMarkerView;
    @BindView(R.id.work_clock_in_am_time_tv)
    TextView mAMTimeTV;
    @BindView(R.id.work_clock_in_am_address_ll)
    LinearLayout mAMAddressLLayout;
    @BindView(R.id.work_clock_in_am_address_tv)
    TextView mAMAddressTV;
    @BindView(R.id.work_clock_in_am_check_time_tv)
    TextView mAMCheckTimeTV;
    /**
     * Shows the scheduled on-duty time until a record with punchType start arrives.
     * amClockInComplete then hides it.
     */
    @BindView(R.id.work_clock_in_am_no_hint_tv)
    TextView mAMNoClockInHintTV;
    // 下班打卡
    @BindView(R.id.work_clock_in_pm_ll)
    LinearLayout mPMLLayout;
    // 添加直线
    @BindView(R.id.work_clock_in_pm_marker_view)
    ClockInPMMarkerView mPMMarkerView;
    @BindView(R.id.work_clock_in_pm_time_tv)
    TextView mPMTimeTV;
    @BindView(R.id.work_clock_in_pm_address_ll)
    LinearLayout mPMAddressLLayout;
    @BindView(R.id.work_clock_in_pm_address_tv)
    TextView mPMAddressTV;
    @BindView(R.id.work_clock_in_pm_check_time_tv)
    TextView mPMCheckTimeTV;
    @BindView(R.id.work_clock_in_pm_no_hint_tv)
    TextView mPMNoClockInHintTV;
    @BindView(R.id.work_clock_in_map_view)
    MapView mMapView;
    @BindView(R.id.work_clock_in_today_complete_ll)
    LinearLayout mTodayCompleteLLayout;
    @BindView(R.id.check_today_commission_tv)
    TextView mCommissionTV;
    @BindView((R.id.check_today_commission_ll))
    LinearLayout mCommissionLl;
    private CommissionPopupWindow commissionPopupWindow;

    /**
     * mClockInScope holds a JSON array of [longitude, latitude] pairs. mServerTime holds the
     * server's date and time separated by a space. The exception fields start empty, so a punch
     * with no exception sends empty strings.
     */
    private String mLastDevicesId, mClockInScope, mAMTime, mPMTime, mLatLng, mAddress, mServerTime, mExceptionDescribe = "", mExceptionStatus = "";
    /**
     * 是否再范围内
     */
    private boolean isScope, isLocationSuccess, isClockInAMWork, isClockInOffDuty, isCompleteClockIn, isUpdateClockin;
    /**
     * Set by casting getActivity in onCreateView. Every request callback and dialog here uses it
     * as its context.
     */
    private WorkClockInActivity mActivity;
    /**
     * Both are replaced on each location start. unregisterMapClient detaches the listener and
     * stops the client after one fix.
     */
    private BaseLocationListener mLocationListener;
    private LocationClient mLocationClient;
    private BaiduMap mBaiduMap;
    /**
     * Request code passed to startActivityForResult for the screen-capture permission screen.
     */
    private static final int SOURCE = 666;
    /**
     * Capture state prepared once by initCapture. The reader and the window size must match for
     * the row-padding math in saveImageAndGetBitmap.
     */
    private Intent captureIntent;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private int mWindowWidth;
    private int mWindowHeight;
    private int mScreenDensity;
    private WindowManager mWindowManager;
    private Bitmap mBitmap;

    /**
     * Kept in a field so the dialog's own click listener can read the typed reason and clear the
     * reference after it closes.
     */
    private WorkClockInExceptionDialog mExceptionDialog;

    private MediaProjectionManager mediaProjectionManager;
    /**
     * Step log of the punch flow. LogUtil.saveClockInLog writes it after the records reload
     * following a successful submit, or after a failed submit. Nothing here clears it, so entries
     * pile up across attempts while the fragment lives.
     */
    private List<String> mLogList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated and bound before the click listener below touches
        // mCommissionTV.
        View view = inflater.inflate(R.layout.fragment_work_clock_in, container, false);
        ButterKnife.bind(this, view);
        // Taps routed to onSingleClick record a tracking event and fetch today's commission.
        // onFastClick is empty, so taps routed there do nothing.
        mCommissionTV.setOnClickListener(new CommonClickListener(2000) {
            @Override
            protected void onSingleClick() {
                ZhuGeUtil.trackEvent(mActivity,Constant.buryNames[16]);
                requestCommissionData();
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Restores only the schedule, the device id and the three flags. Location results such as
        // mLatLng and isLocationSuccess come back from the next fix instead.
        if (savedInstanceState != null) {
            mClockInScope = savedInstanceState.getString("mClockInScope");
            mLastDevicesId = savedInstanceState.getString("mLastDevicesId");
            mAMTime = savedInstanceState.getString("mAMTime");
            mPMTime = savedInstanceState.getString("mPMTime");
            isScope = savedInstanceState.getBoolean("isScope");
            isClockInOffDuty = savedInstanceState.getBoolean("isClockInOffDuty");
            isCompleteClockIn = savedInstanceState.getBoolean("isCompleteClockIn");
        }

        // Throws ClassCastException if the host is not WorkClockInActivity. The later calls to
        // showDialog, cancelDialog and changeStatusBar depend on that type.
        mActivity = (WorkClockInActivity) getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. The map must exist before requestClockInTime, because its success starts
        // location, and the location callback draws on mBaiduMap.
        initDevicesId();
        initBDMap();
        requestClockInTime();
        initCapture();
        // Name on the first line and today's date on the second.
        mNameTimeTV.setText(UserInfoUtil.getUserName() + "\n" + DateTimeUtil.getDate());
        mNameTimeTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the ones read back in onCreateView. Any field added to one side must be
        // added to the other.
        super.onSaveInstanceState(outState);
        outState.putString("mLastDevicesId", mLastDevicesId);
        outState.putString("mClockInScope", mClockInScope);
        outState.putString("mAMTime", mAMTime);
        outState.putString("mPMTime", mPMTime);
        outState.putBoolean("isScope", isScope);
        outState.putBoolean("isClockInOffDuty", isClockInOffDuty);
        outState.putBoolean("isCompleteClockIn", isCompleteClockIn);
    }

    private void initBDMap() {
        // Placeholder text until DBLocationListener replaces it with the success, out-of-area or
        // failure hint.
        mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location));
        // 隐藏百度地图的logo
        mMapView.removeViewAt(1);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // 初始化地图控制对象
        mBaiduMap = mMapView.getMap();
        // Reuses the last fix cached as "lat,lng" by DBLocationListener, so the map centres at
        // once before a new fix. For example, "30.59,114.30" becomes LatLng(30.59, 114.30) at zoom
        // 19.
        String currentLocation = SharedPrefsUtil.getString("UserInfo", "currentLocation");
        if (!TextUtils.isEmpty(currentLocation)) {
            mBaiduMap.clear();
            double[] latLng = MapUtil.getLatLng(currentLocation);
            LatLng currentLatLng = new LatLng(latLng[0], latLng[1]);
            MapStatus.Builder builder = new MapStatus.Builder();
            // 设置地图中心点以及缩放级别
            builder.target(currentLatLng).zoom(19f);
            // 以动画方式更新地图状态
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onPause() {
        // The map view has to receive the fragment's pause and resume calls to stop and restart
        // its rendering.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Tears down the map, stops any pending location request and closes the image reader. The
        // reader is nulled so later capture code can see it is gone.
        BDMapLocationHelper.destroyView(mMapView, mBaiduMap);
        unregisterMapClient();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        super.onDestroy();
    }

    /**
     * Calling this again does nothing, because the client is set to null after it is stopped.
     */
    public void unregisterMapClient() {
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @OnClick({R.id.work_clock_in_confirm_ll, R.id.work_clock_in_update_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_clock_in_confirm_ll:
                // Disabled first so a second tap cannot start a parallel punch while requests are
                // in flight.
                mConfirmLLayout.setEnabled(false);
                // isLocationSuccess is set only by DBLocationListener. Until a valid fix arrives,
                // every confirm ends here.
                if (!isLocationSuccess) {
                    ToastUtil.show(mActivity, "定位失败,不能打卡");
                    mConfirmLLayout.setEnabled(true);
                    return;
                }
                // Decides by comparing the label text with the literal off-duty text. Off-duty
                // runs the unvisited-plan check, then earlyCheck, then clockIn. Any other label
                // goes straight to clockIn.
                if (mCurrentTypeTV.getText().toString().equals("下班打卡")) {
                    requestTodayNoVisit();
                } else {
                    clockIn();
                }
                break;
            case R.id.work_clock_in_update_tv:
                // Once set, the flag stays true, so each later fix delivered to a
                // DBLocationListener also calls clockIn automatically.
                isUpdateClockin = true;
                unregisterMapClient();
                // A new listener and client give a fresh single fix. The old client was stopped
                // just above.
                mLocationListener = new DBLocationListener(mActivity);
                mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
                clockInLog("更新打卡");
                break;
        }
    }

    private void requestCommissionData() {
        // Asks for today's commission. Pages opens only when the result reports hasExtract, and
        // otherwise a toast explains that nothing is configured.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest( "https://api.fieldsales.example/gateway/account/salary/getExtractToday", requestMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String message) {
                SalaryDetailBean startBean = JSONObject.parseObject(result, SalaryDetailBean.class);
                if (startBean != null) {
                    if (startBean.isHasExtract()) {
                        FlutterChannelActivity.startFlutterActivity(WorkClockInNewFragment.this.getActivity(), "person_salary","day");
                    } else {
                        ToastUtil.show("系统暂未获取到今日提成,请联系相应外勤专员于CRM网页端配置");
                    }
                }
            }
        });
    }

    /**
     * 早退校验
     */
    private void earlyCheck() {
        // The server answers the text "true" when the punch would be early. A confirm dialog then
        // shows the current time, and only its confirm button continues to clockIn. Any other
        // answer punches directly.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/isEarly", requestMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                mConfirmLLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(String result, String message) {
                if (result.equals("true")) {
                    // Re-enabled before the dialog is shown, so closing it without confirming
                    // leaves the button usable.
                    mConfirmLLayout.setEnabled(true);
                    String currentTime = DateTimeUtil.getTime();
                    // Keeps hours and minutes only. For example, "17:42:10" splits into three
                    // parts and shows as "17:42".
                    String[] splitStr = currentTime.split(":");
                    String content = mActivity.getResources().getString(R.string.work_clock_in_leave_early_hint) + "\n" + splitStr[0] + ":" + splitStr[1];
                    HintDialog hintDialog = HintDialog.get(mActivity)
                            .setContent(content)
                            .setContentTextSize(20f)
                            .setContentTextColor(R.color.red_color)
                            .setContentTextCenter(true)
                            .setConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    clockIn();
                                }
                            });
                    hintDialog.display();
                } else {
                    clockIn();
                }
            }
        });
    }

    private void clockIn() {
        // Any label other than the off-duty text counts as an on-duty punch. The choice only
        // affects the log entries.
        String currentTypeText = mCurrentTypeTV.getText().toString();
        String clockType = "下班打卡";
        if (!currentTypeText.equals(clockType)) {
            clockType = "上班打卡";
        }
        mLogList.add("打卡类型==" + clockType);
        // Resets the completion flag and the exception fields for this attempt, so a reason typed
        // for an earlier punch is not sent again.
        isCompleteClockIn = false;
        mExceptionStatus = "";
        mExceptionDescribe = "";
        clockInLog(clockType);
        // 打卡前先判断是否在范围内
        if (!isScope) {
            // 范围不合法, 需要弹框输入内容
            mExceptionStatus = LOCAL_EXCEPTION_FLAG;
            // Outside the area: the punch continues only after the dialog gets a non-empty reason,
            // which then leads on to requestServerTime.
            showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_location_exception_title));
        } else {
            // 查看设备号
            if (FieldUtil.isTextEmpty(mLastDevicesId) || mLastDevicesId.equals(mDevicesId)) {
                // No stored device id, as on a first punch, or the same device as last time, so no
                // reason is needed. The punch time comes from the server.
                requestServerTime();
            } else {
                // 需要弹框填内容
                mExceptionStatus = DEVICE_EXCEPTION_FLAG;
                // A different device than the last punch, so a reason is required before
                // submitting.
                showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_device_exception_title));
            }
        }
    }

    /**
     * 打卡日志
     */
    public void clockInLog(String operate) {
        try {
            // Records the operation with the user id and client time. BaseOkHttpCallback ignores
            // the result, so logging never blocks the punch.
            org.json.JSONObject logObject = new org.json.JSONObject();
            logObject.put("userId", UserInfoUtil.getUserId());
            logObject.put("operate", operate);
            logObject.put("operateTime", DateTimeUtil.getDateTime());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/log/addOperateLog", logObject.toString(), new BaseOkHttpCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showExceptionDialog(String exceptionTitle) {
        // Re-enabled here because the dialog may be closed without submitting, and the button
        // would otherwise stay dead.
        mConfirmLLayout.setEnabled(true);
        mLogList.add("异常类型==" + exceptionTitle);
        String exceptionInfo = getResources().getString(R.string.work_clock_in_exception_info);
        // Confirming with empty text keeps the dialog open and shows a hint. Any non-empty text,
        // whitespace included, closes it, stores the reason and goes on to the server-time
        // request.
        mExceptionDialog = new WorkClockInExceptionDialog(getActivity(), exceptionTitle, exceptionInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExceptionDescribe = mExceptionDialog.getExceptionInfo();
                if (mExceptionDescribe.length() > 0) {
                    mExceptionDialog.dismiss();
                    mExceptionDialog = null;
                    mLogList.add("异常原因==" + mExceptionDescribe);
                    requestServerTime();
                } else {
                    ToastUtil.show(mActivity, getString(R.string.work_clock_in_exception_describe_hint));
                }
            }
        });
        // Focuses the reason field and opens the keyboard so the user can type at once.
        mExceptionDialog.getET().setFocusable(true);
        mExceptionDialog.getET().setFocusableInTouchMode(true);
        mExceptionDialog.getET().requestFocus();
        PhoneUtil.showKeyboard(mActivity, mExceptionDialog.getET());
    }

    /**
     * 上班打卡完成显示
     */
    private void amClockInComplete(boolean flag, org.json.JSONObject result, String time) {
        // With flag true, the punch record fills the card and the marker turns green for "normal"
        // and red for any other status, such as "late". With flag false, result may be null and
        // only the scheduled-time hint is written.
        if (flag) {
            mAMNoClockInHintTV.setVisibility(View.GONE);
            mAMLLayout.setVisibility(View.VISIBLE);
            mAMAddressLLayout.setVisibility(View.VISIBLE);
            mAMCheckTimeTV.setText(result.optString("punchFormat"));
            mAMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_am_time) + "  " + mAMTime);
            mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mAMAddressTV.setText(result.optString("punchLocation"));
            if (isClockInNormal(result.optString("punchStatus"))) {
                mAMMarkerView.setMarkerColor(R.color.green_color);
            } else {
                mAMMarkerView.setMarkerColor(R.color.red_color);
            }
        } else {
            // Inserts the scheduled on-duty time from getPunchTimeByUserId into the hint text.
            String content = String.format(mActivity.getResources().getString(R.string.work_clock_in_am_time_hint), time);
            mAMNoClockInHintTV.setText(content);
        }
    }

    /**
     * 下班打卡完成显示
     */
    private void pmClockInComplete(boolean flag, org.json.JSONObject result, String time) {
        // Same layout logic as amClockInComplete, applied to the off-duty card.
        if (flag) {
            mPMNoClockInHintTV.setVisibility(View.GONE);
            mPMLLayout.setVisibility(View.VISIBLE);
            mPMAddressLLayout.setVisibility(View.VISIBLE);
            mPMCheckTimeTV.setText(result.optString("punchFormat"));
            mPMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_pm_time) + "  " + mPMTime);
            mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mPMAddressTV.setText(result.optString("punchLocation"));
            if (isClockInNormal(result.optString("punchStatus"))) {
                mPMMarkerView.setMarkerColor(R.color.green_color);
            } else {
                mPMMarkerView.setMarkerColor(R.color.red_color);
            }
        } else {
            String content = String.format(mActivity.getResources().getString(R.string.work_clock_in_pm_time_hint), time);
            mPMNoClockInHintTV.setText(content);
        }
    }

    /**
     * Exact match only. optString gives "" for a missing status, which counts as abnormal.
     */
    public static boolean isClockInNormal(String status) {
        if (status.equals(NORMAL_FLAG)) {
            return true;
        }
        return false;
    }

    /**
     * Handles a single fix. It unregisters the client first, then updates the map and cache and
     * decides isScope against the polygon in mClockInScope.
     */
    class DBLocationListener extends BaseLocationListener {

        public DBLocationListener(Context context) {
            super(context);
        }

        @Override
        public void receiveLocation(boolean isSuccess, BDLocation result) {
            int errorCode = result.getLocType(); // 获取类型类型（gps定位结果，网络定位结果，离线定位结果等）
            String errorInfo = result.getLocationDescribe(); // 获取错误描述信息
            double latitude = result.getLatitude();
            double longitude = result.getLongitude();
            unregisterMapClient();
            // Either coordinate equal to Double.MIN_VALUE is treated as a failed fix.
            // isLocationSuccess stays false, which blocks confirming.
            if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                ToastUtil.show("定位失败,错误信息是：" + errorInfo + "," + errorCode);
                mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location_fail_hint));
                mClockInScopeTV.setTextColor(getResources().getColor(R.color.red_color));
                isLocationSuccess = false;
            } else {
                isLocationSuccess = true;
                // With no map object, nothing below runs. isScope, mLatLng and mAddress keep their
                // previous values even though location counts as successful.
                if (mBaiduMap != null) {
                    // 清空地图中所有标记点
                    mBaiduMap.clear();
                    // Cached in the same "lat,lng" form that initBDMap reads on the next start.
                    SharedPrefsUtil.set(mActivity, "UserInfo", "currentLocation", latitude + "," + longitude);
                    LatLng point = new LatLng(latitude, longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // 设置地图中心点以及缩放级别
                    builder.target(point).zoom(19f);
                    // 以动画方式更新地图状态
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // 创建 Marker 覆盖物
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_work_clock_in_current_location);
                    // 创建 Marker 覆盖物选项
                    MarkerOptions markerOptions = new MarkerOptions().position(point).icon(icon);
                    // 在地图上添加 Marker，并显示
                    mBaiduMap.addOverlay(markerOptions);
                    try {
                        // A missing or non-array scope becomes "[]". The empty-array branch then
                        // also sets isScope false, so the user sees the setup hint twice.
                        if (TextUtils.isEmpty(mClockInScope) || !mClockInScope.startsWith("[")) {
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
                            mClockInScope = "[]";
                        }
                        // Each element is a [longitude, latitude] pair, hence index 1 before index
                        // 0. For example, [114.30, 30.59] becomes LatLng(30.59, 114.30).
                        JSONArray scopeArray = new JSONArray(mClockInScope);
                        int scopeLength = scopeArray.length();
                        if (scopeArray != null && scopeLength > 0) {
                            List<LatLng> polygon = new ArrayList<>();
                            for (int i = 0; i < scopeLength; i++) {
                                JSONArray jsonArray = scopeArray.optJSONArray(i);
                                double scopeLatitude = jsonArray.optDouble(1);
                                double scopeLongitude = jsonArray.optDouble(0);
                                polygon.add(new LatLng(scopeLatitude, scopeLongitude));
                            }
                            LatLng scopePoint = new LatLng(latitude, longitude);
                            // The user may punch normally only if the fix falls inside the polygon
                            // formed by the points in order. Any other result forces the
                            // location-exception dialog.
                            isScope = SpatialRelationUtil.isPolygonContainsPoint(polygon, scopePoint);
                        } else {
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
                            isScope = false;
                        }
                        if (isScope) {
                            // The street and number are wrapped as coloured HTML by
                            // FieldUtil.changeHtml and rendered through Html.fromHtml.
                            String content = mActivity.getResources().getString(R.string.work_clock_in_location_success_hint) + FieldUtil.changeHtml(result.getStreet()+result.getStreetNumber(), "#4196ff");
                            mClockInScopeTV.setText(Html.fromHtml(content));
                            mClockInScopeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_scope, 0, 0, 0);
                        } else {
                            mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location_not_scope_hint));
                            mClockInScopeTV.setTextColor(getResources().getColor(R.color.red_color));
                        }
                        // Kept for getBodyParam. A JSONException above skips these lines, so the
                        // values from an earlier fix would be sent.
                        mLatLng = latitude + "," + longitude;
                        mAddress = result.getAddrStr();
                        // After the update button, a new fix resubmits the punch using the fresh
                        // location and scope result.
                        if (isUpdateClockin) {
                            clockIn();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void requestClockInRecord() {
        // Shows a progress dialog. Flag-1 success and WorkClockInCallback.onFailure both close it.
        mActivity.showDialog(mActivity);
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        requestMap.put("day", DateTimeUtil.getDate());
        // Flag 1 marks the records request. WorkClockInCallback uses its flag to tell which of the
        // four requests answered.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/v2/getUserPunch", requestMap, new WorkClockInCallback(1));
    }

    /**
     * Startup request. Its flag-2 success stores the schedule and scope, starts location and then
     * calls requestClockInRecord.
     */
    public void requestClockInTime() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/v2/getPunchTimeByUserId", requestMap, new WorkClockInCallback(2));
    }

    /**
     * Shows progress and asks the server for its clock. The flag-3 success stores the time as
     * mServerTime and submits, so the submitted time never comes from the device.
     */
    public void requestServerTime() {
        mActivity.showDialog(mActivity);
        Map<String, Object> requestMap = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getSystemTime", requestMap, new WorkClockInCallback(3));
    }

    /**
     * Sends the body from getBodyParam. Its flag-4 success refreshes the records, statistics and
     * badges.
     */
    public void requestSubmitClockIn() {
        try {
            String bodyJsonStr = getBodyParam();
            if (TextUtils.isEmpty(bodyJsonStr)) {
                return;
            }
            mLogList.add("提交参数==" + bodyJsonStr);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/attendance/v2/addPunch", bodyJsonStr, new WorkClockInCallback(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestTodayNoVisit() {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        // Returns today's schedule summary. noVisit counts plans not yet visited.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/schedule/getScheduleInfoByDay", requestMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int status, String msg) {
                super.onFailure(status, msg);
                mConfirmLLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(String result, String message) {
                try {
                    org.json.JSONObject object = new org.json.JSONObject(result);
                    // optInt gives 0 when the field is missing, which goes straight to earlyCheck.
                    int noVisitNum = object.optInt("noVisit");
                    if (noVisitNum > 0) {
                        showNoVisitDialog(noVisitNum);
                    } else {
                        earlyCheck();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the body from shared state: mServerTime from flag 3, the address and coordinates from
     * the last fix, and the reason and status set in clockIn. With org.json, putting a null value
     * removes the key, so a field never filled is left out.
     */
    private String getBodyParam() throws JSONException {
        org.json.JSONObject params = new org.json.JSONObject();
        params.put("username", UserInfoUtil.getUserName())
                .put("userId", UserInfoUtil.getUserId())
                .put("punchTime", mServerTime)
                .put("punchLocation", mAddress)
                .put("latitudeLongitude", mLatLng)
                .put("imei", mDevicesId)
                .put("punchDesc", mExceptionDescribe)
                .put("punchStatus", mExceptionStatus);
        return params.toString();
    }

    private void requestBadgeInfo() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("userId", UserInfoUtil.getUserId());
        // Type 2 when today's records include an on-duty punch, otherwise 1.
        requestMap.put("type", isClockInAMWork ? 2 : 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/badge/getBadgesByPunch", requestMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String message) {
                if (!TextUtils.isEmpty(result)) {
                    List<WorkClockPopBean> workClockPopBeans = JSONObject.parseArray(result, WorkClockPopBean.class);
                    if (workClockPopBeans != null && workClockPopBeans.size() > 0) {
                        // The status bar changes before the badge popup is shown. onActivityResult
                        // restores it with changeStatusBar(1) after a capture.
                        mActivity.changeStatusBar(0);
                        BadgePopupWindowNew badgePop = new BadgePopupWindowNew(WorkClockInNewFragment.this);
                        badgePop.setData(mPMLLayout, workClockPopBeans);
                        badgePop.show(mMapView);
                    }
                }
            }
        });
    }

    private void setWorkTime(String amTime, String pmTime) {
        // Stored as on-duty and off-duty times joined by "==", for example "09:00==18:00".
        SharedPrefsUtil.set(mActivity, "UserInfo", "workTime", amTime + "==" + pmTime);
    }

    /**
     * 显示有拜访未完成
     */
    private void showNoVisitDialog(int noVisitNum) {
        // Cancel only re-enables the button. Confirm continues to earlyCheck, which may raise its
        // own early-leave dialog.
        new HintDialog(mActivity).setContent("您还有" + noVisitNum + "家拜访计划未完成，是否确定打下班卡")
                .setConfirmText("打卡")
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mConfirmLLayout.setEnabled(true);
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        earlyCheck();
                    }
                })
                .display();
    }

    /**
     * One callback type serves the four attendance requests: 1 for records, 2 for schedule and
     * scope, 3 for server time, and 4 for submit. onSuccess branches on mFlag, so a new request
     * needs a new flag value and branch.
     */
    class WorkClockInCallback extends OkHttpCallback {

        private int mFlag;

        public WorkClockInCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return mActivity;
        }

        /**
         * Every failure closes the progress dialog. A failed server-time or submit request
         * re-enables the button; only a failed submit saves the step log, stamped with the last
         * server time.
         */
        @Override
        public void onFailure(int status, String msg) {
            super.onFailure(status, msg);
            mActivity.cancelDialog();
            if (mFlag == 3 || mFlag == 4) {
                mConfirmLLayout.setEnabled(true);
            }
            // The flag, status and message are joined with no separator. For example, flag 4 with
            // status 500 gives "4500" followed by the message.
            mLogList.add("失败==" + mFlag + status + msg);
            if (mFlag == 4) {
                LogUtil.saveClockInLog(mLogList, mServerTime);
            }
        }

        @Override
        public void onSuccess(String result, String message) {
            try {
                if (mFlag == 2) {
                    // Scope and device id must be stored before location starts, because the
                    // listener reads mClockInScope when the fix arrives.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    mLastDevicesId = jsonObject.optString("imei");
                    mClockInScope = jsonObject.optString( "punchScope");
                    mLocationListener = new DBLocationListener(mActivity);
                    mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);

                    // The scheduled times fill both placeholder hints. The records request that
                    // follows replaces them for any punch already made.
                    mAMTime = jsonObject.optString("mornTime");
                    mPMTime = jsonObject.optString("afterTime");
                    setWorkTime(mAMTime, mPMTime);

                    // 上下班为空
                    amClockInComplete(false, null, mAMTime);
                    pmClockInComplete(false, null, mPMTime);

                    // 获取下当前应该打卡是下班还是上班
                    if (jsonObject.optString("punchType").equals("上班卡")) {
                        // Only the exact value "上班卡" selects the on-duty label. Any other value
                        // selects off-duty and sets isClockInOffDuty.
                        mCurrentTypeTV.setText(R.string.work_clock_in_am);
                    } else {
                        mCurrentTypeTV.setText(R.string.work_clock_in_pm);
                        isClockInOffDuty = true;
                    }
                    // 打卡记录
                    requestClockInRecord();
                } else if (mFlag == 1) {
                    // A record with punchType start fills the on-duty card and moves the label to
                    // off-duty. Any other record fills the off-duty card, hides confirm and shows
                    // the day-complete area. The commission link appears only if both salary
                    // permissions are present.
                    mLogList.add("打卡记录==" + result);
                    mActivity.cancelDialog();
                    JSONArray jsonArray = new JSONArray(result);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            org.json.JSONObject jsonObject = jsonArray.optJSONObject(i);
                            // 判断是上班卡还是下班卡
                            if (jsonObject.optString("punchType").equals("start")) {
                                amClockInComplete(true, jsonObject, "");
                                mCurrentTypeTV.setText(R.string.work_clock_in_pm);
                                isClockInOffDuty = true;
                                isClockInAMWork = true;
                            } else {
                                pmClockInComplete(true, jsonObject, "");
                                mConfirmLLayout.setVisibility(View.GONE);
                                mTodayCompleteLLayout.setVisibility(View.VISIBLE);
                                mCommissionLl.setVisibility((UserInfoUtil.isHaveFunction(Constant.SALARY_CHECK_URL_PERMISSION)
                                        && UserInfoUtil.isHaveFunction(Constant.SALARY_TICKET_DETAIL_PERMISSION) ? View.VISIBLE : View.GONE));
                            }
                        }
                    }
                    // True only after a flag-4 success, so the log is saved once a submitted punch
                    // shows up in the reloaded records.
                    if (isCompleteClockIn) {
                        LogUtil.saveClockInLog(mLogList, mServerTime);
                    }
                } else if (mFlag == 3) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // The date part is the text before the first space. If it differs from the
                    // device date, a toast warns the user, but the punch is still submitted.
                    mServerTime = jsonObject.optString("currentTime");
                    String days = mServerTime.split(" ")[0];
                    if (!DateTimeUtil.getDate().equals(days)) {
                        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_date_discordance_hint));
                    }
                    mLogList.add("打卡时间==" + mServerTime);
                    requestSubmitClockIn();
                } else if (mFlag == 4) {
                    // After success, this device becomes the last one, so the next punch here
                    // needs no device reason. Records, statistics and badges then reload.
                    mConfirmLLayout.setEnabled(true);
                    if ("处理成功".equals(message)) {
                        ToastUtil.show(message);
                    } else {
                        ToastUtil.ToastViewShow(mActivity, message);
                    }
                    mLastDevicesId = mDevicesId;
                    requestClockInRecord();
                    mActivity.updateStatistic();
                    mLogList.add("打卡成功==" + result + message);
                    isCompleteClockIn = true;
                    requestBadgeInfo();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure re-enables the button only for the server-time and submit steps,
                // matching onFailure.
                if (mFlag == 3 || mFlag == 4) {
                    mConfirmLLayout.setEnabled(true);
                }
            }
        }
    }


    // 截屏

    /**
     * 初始化截图
     */
    public void initCapture() {
        // Prepares the consent intent and an ImageReader the size of the default display.
        // RGBA_8888 with one image means acquireLatestImage can hold only the newest frame.
        mediaProjectionManager = ((MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE));
        captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
        mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();
        // 得到ImageReader对象，长宽与屏一样
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 1);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
    }

    /**
     * 开启截图的Activity
     */
    public void startActivityToCapture() {
        // Opens the platform screen-capture consent screen. The answer arrives in
        // onActivityResult.
        startActivityForResult(captureIntent, SOURCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results for any request code. A null projection, as when consent is declined,
        // goes to the failure toast.
        MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);//通过返回的resultCode和intent开启屏幕录制获得MediaProjection
        if(mediaProjection!=null) {
            // 开启一个新的虚拟显示
            mVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                    mWindowWidth, mWindowHeight, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(), null, null);
            // Waits on the calling thread for a second so the virtual display can draw a frame
            // into the reader before it is read.
            SystemClock.sleep(1000);
            startCapture();
            // Stops the projection once the frame is taken, so the screen is not shared any
            // longer.
            mediaProjection.stop();
            // 将状态栏重新设置为原来的状态
            mActivity.changeStatusBar(1);
        }else{
            ToastUtil.show("截图失败,请重新保存......");
            // Every result path calls onSaveSuccessListener, so setOnSaveSuccessListener must be
            // called before a capture starts.
            onSaveSuccessListener.success(true);
        }
    }

    /**
     * 开始截图
     */
    private void startCapture() {
        // Returns null if no frame has reached the reader yet. The display is then released and
        // the failure toast is shown.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            stopScreenCapture();
            ToastUtil.show("截图失败,请重新保存......");
            onSaveSuccessListener.success(true);
        } else {
            saveImageAndGetBitmap(image);
        }
    }

    /**
     * 获取截图的图片并转换为bitmap
     */
    private void saveImageAndGetBitmap(Image image) {
        // 获取宽高
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        //每个像素的间距
        int pixelStride = planes[0].getPixelStride();
        //总的间距
        int rowStride = planes[0].getRowStride();
        // Rows may be wider than the image. With width 1080, pixelStride 4 and rowStride 4352, the
        // padding is 32 bytes, so the bitmap is made 1088 pixels wide and then cropped to 1080.
        int rowPadding = rowStride - pixelStride * width;

        // ARGB_8888 stores four bytes per pixel, matching the RGBA_8888 buffer copied in raw.
        mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        // 释放 Image
        image.close();
        // Releases the virtual display as soon as one frame is copied.
        stopScreenCapture();
        saveBitmap(mBitmap);
    }

    /**
     * 停止截图
     */
    private void stopScreenCapture() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * 保存到相册
     */
    public void saveBitmap(final Bitmap bitmap) {
        // The file is named by FieldUtil.getFileName but written below as JPEG at quality 90.
        final String fileName = FieldUtil.getFileName(true,".png") ;
        String TAG_PATH;
        // One device brand gets the DCIM/Camera folder, and all others write to the DCIM root.
        if (Build.BRAND.equals("Xiaomi")) {
            TAG_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            TAG_PATH = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }

        File file = new File(TAG_PATH);
        // Deletes an older file with the same name before writing.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 通知图库更新
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            }
        } catch (IOException e) {
            // A write failure shows a toast, reports to the listener and returns before the media
            // scan.
            ToastUtil.show("IO文件异常，请重新保存！");
            onSaveSuccessListener.success(true);
            return;
        }
        // Asks the media scanner to index the written file so it shows in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + TAG_PATH));
        mActivity.sendBroadcast(intent);
        ToastUtil.show("已成功保存到相册，可打开相册分享到朋友圈");
        onSaveSuccessListener.success(true);
    }

    private OnSaveSuccessListener onSaveSuccessListener;

    public void setOnSaveSuccessListener(OnSaveSuccessListener onSaveSuccessListener) {
        this.onSaveSuccessListener = onSaveSuccessListener;
    }

    /**
     * Every call here passes true, including the failure paths, so the callback marks the end of a
     * save attempt rather than its outcome.
     */
    public interface OnSaveSuccessListener {
        void success(boolean isSuccess);
    }

}
