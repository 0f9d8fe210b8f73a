/*
 * Runs a daily attendance punch screen. It loads the user's punch times, allowed area and last
 * device id, gets one location fix, submits a morning or evening punch, then shows the recorded
 * punches and any badges. A punch starts in onClick and passes through an optional
 * unvisited-schedule check, an early-leave warning, location or device exception dialogs, a server
 * time request and the submit request. The confirm button stays disabled until one of these steps
 * ends. Replies return through WorkClockInCallback, whose flag picks the step, and share fields
 * such as mServerTime, isScope and mLogList. The fragment can also capture its own screen through
 * a media projection and save the image to the gallery, reporting the end through
 * OnSaveSuccessListener.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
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
import com.velvilin.jxbfield.ui.popup.BadgePopupWindow;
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

/**
 * The host must be a WorkClockInActivity: onCreateView casts getActivity() to it, and later steps
 * call its showDialog, cancelDialog, changeStatusBar and updateStatistic.
 */
public class WorkClockInFragment extends BaseFragment {

    /**
     * Punch status strings. In this class only NORMAL_FLAG is compared (isClockInNormal), and only
     * LOCAL_EXCEPTION_FLAG and DEVICE_EXCEPTION_FLAG are sent, as punchStatus from clockIn.
     */
    public static String DEVICE_EXCEPTION_FLAG = "device";
    public static String EARLY_FLAG = "early";
    public static String LATE_FLAG = "late";
    public static String LEAVE_FLAG = "leave";
    public static String LOCAL_EXCEPTION_FLAG = "local";
    public static String MISSING_FLAG = "missing";
    public static String NORMAL_FLAG = "normal";
    public static String NO_SIGN_IN_FLAG = "unSign";
    public static String NO_SIGN_OUT_FLAG = "unSignOffWork";
    public static String REST_FLAG = "rest";
    public static String WHITE_FLAG = "white";

    @BindView(R.id.work_clock_in_map_view)
    MapView mMapView;
    @BindView(R.id.work_clock_in_name_tv)
    TextView mNameTimeTV;
    @BindView(R.id.check_today_commission_ll)
    LinearLayout mCommissionLl;
    @BindView(R.id.check_today_commission_tv)
    TextView mCommissionTV;

    // 上班打卡布局
    @BindView(R.id.work_clock_in_info_rl)
    LinearLayout mClockInInfoRLayout;
    @BindView(R.id.work_clock_in_main_rl)
    RelativeLayout mMainRLayout;
    @BindView(R.id.work_clock_in_am_ll)
    LinearLayout mAMLLayout;
    @BindView(R.id.work_clock_in_am_no_hint_tv)
    TextView mAMNoClockInHintTV;
    @BindView(R.id.work_clock_in_am_check_time_tv)
    TextView mAMCheckTimeTV;
    @BindView(R.id.work_clock_in_am_address_ll)
    LinearLayout mAMAddressLLayout;
    @BindView(R.id.work_clock_in_am_time_tv)
    TextView mAMTimeTV;
    @BindView(R.id.work_clock_in_am_address_tv)
    TextView mAMAddressTV;
    /**
     * The morning and evening marker views are recolored green or red by amClockInComplete and
     * pmClockInComplete from the recorded punchStatus.
     */
    @BindView(R.id.work_clock_in_am_marker_view)
    ClockInAMMarkerView mAMMarkerView;
    @BindView(R.id.work_clock_in_pm_ll)
    LinearLayout mPMLLayout;
    @BindView(R.id.work_clock_in_pm_no_hint_tv)
    TextView mPMNoClockInHintTV;
    @BindView(R.id.work_clock_in_pm_check_time_tv)
    TextView mPMCheckTimeTV;
    @BindView(R.id.work_clock_in_pm_address_ll)
    LinearLayout mPMAddressLLayout;
    @BindView(R.id.work_clock_in_pm_time_tv)
    TextView mPMTimeTV;
    @BindView(R.id.work_clock_in_pm_address_tv)
    TextView mPMAddressTV;
    @BindView(R.id.work_clock_in_pm_marker_view)
    ClockInPMMarkerView mPMMarkerView;
    /**
     * Switched to the evening punch text once a morning record has been loaded.
     */
    @BindView(R.id.work_clock_in_current_type_tv)
    TextView mCurrentTypeTV;
    @BindView(R.id.work_clock_in_scope_hint_tv)
    TextView mClockInScopeTV;
    /**
     * The punch button. Its enabled state is the only guard against starting a second punch while
     * one is in flight, so every exit path of the punch flow must turn it back on.
     */
    @BindView(R.id.work_clock_in_confirm_ll)
    LinearLayout mConfirmLLayout;
    @BindView(R.id.work_clock_in_update_tv)
    TextView mUpdateTV;
    // 今日上班
    @BindView(R.id.work_clock_in_today_complete_ll)
    LinearLayout mTodayCompleteLLayout;

    private WorkClockInActivity mActivity;
    private BaiduMap mBaiduMap;
    private MediaProjectionManager mediaProjectionManager;
    private WindowManager mWindowManager;

    /**
     * Created in initCapture with room for one image, sized to the default display, and used as
     * the virtual display's output surface. onDestroy closes it.
     */
    private ImageReader mImageReader;

    private VirtualDisplay mVirtualDisplay;

    private int mWindowWidth;
    private int mWindowHeight;
    private int mScreenDensity;
    private Intent captureIntent;
    private Bitmap mBitmap;
    private LocationClient mLocationClient;
    private WorkClockInExceptionDialog mExceptionDialog;
    /**
     * mClockInScope holds the server's punchScope JSON, read as an array of [longitude, latitude]
     * pairs. mLastDevicesId is the imei the server last saw for this user. mAddress and mLatLng
     * come from the latest successful fix.
     */
    private String mClockInScope, mAddress, mLatLng, mLastDevicesId;
    /**
     * mServerTime is the server clock text from the flag 3 reply. It is sent as punchTime and used
     * to name the saved punch log.
     */
    private String mAMTime, mPMTime, mServerTime;

    /**
     * isClockInOffDuty and isClockInAMWork both become true once a morning record exists, which
     * turns the next punch into an evening punch. isCompleteClockIn marks a submit that succeeded,
     * so the following record refresh saves the log.
     */
    private boolean isClockInOffDuty, isScope, isUpdateClockin, isLocationSuccess, isClockInAMWork, isCompleteClockIn;
    /**
     * Cleared at the start of each clockIn and filled only when an exception dialog is used. Empty
     * strings are therefore what a normal punch submits.
     */
    private String mExceptionDescribe = "", mExceptionStatus = "";
    /**
     * Running diary of the punch flow. It is written out by LogUtil.saveClockInLog on submit
     * failure or after a successful submit's record refresh, and is never cleared here.
     */
    private List<String> mLogList = new ArrayList<>();
    private BaseLocationListener mLocationListener;
    /**
     * Must be set through setOnSaveSuccessListener before any capture is started, because every
     * capture outcome calls it directly.
     */
    private OnSaveSuccessListener onSaveSuccessListener;

    private CommissionPopupWindow commissionPopupWindow;
    public WorkClockInFragment() {
        // Required empty public constructor
    }
    /**
     * Callback for the screen capture flow. In the shown code it is always called with true,
     * whether saving succeeded or failed.
     */
    public interface OnSaveSuccessListener{
        void success(boolean isSuccess);
    }

    /**
     * ButterKnife.bind must run before the commission click listener is attached, since it fills
     * mCommissionTV. Saved state is restored here so the values exist before onActivityCreated
     * starts the network steps.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_work_clock_in, container, false);
        ButterKnife.bind(this, view);
        // The 2000 passed to CommonClickListener goes with the empty onFastClick below, so taps
        // the listener reports as too fast do nothing.
        mCommissionTV.setOnClickListener(new CommonClickListener(2000) {
            @Override
            protected void onSingleClick() {
                ZhuGeUtil.trackEvent(mActivity, Constant.buryNames[16]);
                requestCommissionData();
            }

            @Override
            protected void onFastClick() {}
        });
        // Only punch configuration and status are restored. The location, address and server time
        // are not, so after recreation a new fix and server time request are needed before
        // submitting.
        if (savedInstanceState != null) {
            mClockInScope = savedInstanceState.getString("mClockInScope");
            mLastDevicesId = savedInstanceState.getString("mLastDevicesId");
            mAMTime = savedInstanceState.getString("mAMTime");
            mPMTime = savedInstanceState.getString("mPMTime");
            isScope = savedInstanceState.getBoolean("isScope");
            isClockInOffDuty = savedInstanceState.getBoolean("isClockInOffDuty");
            isCompleteClockIn = savedInstanceState.getBoolean("isCompleteClockIn");
        }
        mActivity = (WorkClockInActivity) getActivity();
        return view;
    }

    /**
     * Order matters: the device id is prepared before any punch can compare it, the map is set up
     * before the location listener draws on it, and requestClockInTime starts the chain that
     * begins locating and loads today's records.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDevicesId();
        initBDMap();
        requestClockInTime();
        initCapture();
        mNameTimeTV.setText(UserInfoUtil.getUserName() + "\n" + DateTimeUtil.getDate());
        mNameTimeTV.setVisibility(View.VISIBLE);
    }

    /**
     * Keys here must match the ones read back in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mLastDevicesId", mLastDevicesId);
        outState.putString("mClockInScope", mClockInScope);
        outState.putString("mAMTime", mAMTime);
        outState.putString("mPMTime", mPMTime);
        outState.putBoolean("isScope", isScope);
        outState.putBoolean("isClockInOffDuty", isClockInOffDuty);
        outState.putBoolean("isCompleteClockIn", isCompleteClockIn);
    }

    /**
     * Before a new fix arrives, the map is centered at zoom 19 on the last position cached as
     * "lat,lng" in UserInfo/currentLocation, which receiveLocation writes.
     */
    private void initBDMap() {
        mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location));
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        String sharedLocation = SharedPrefsUtil.getString("UserInfo", "currentLocation");
        if(!TextUtils.isEmpty(sharedLocation)){
            mBaiduMap.clear();
            double[] doubleLatLng = MapUtil.getLatLng(sharedLocation);
            LatLng latLng = new LatLng(doubleLatLng[0], doubleLatLng[1]);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(19.0F);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Forwards the fragment lifecycle to the map view, as the map SDK's MapView expects.
     */
    @Override
    public void onPause() {
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null)
            mMapView.onResume();
        super.onResume();
    }

    /**
     * Tears down the map, stops location updates and closes the image reader so the capture
     * surface is released.
     */
    @Override
    public void onDestroy() {
        BDMapLocationHelper.destroyView(mMapView, mBaiduMap);
        unregisterMapClient();
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no client exists, so it can run before each location restart and from
     * within the listener after its first fix.
     */
    public void unregisterMapClient(){
        if (mLocationClient != null) {
            if (mLocationListener != null) {
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    @OnClick({R.id.work_clock_in_confirm_ll, R.id.work_clock_in_update_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_clock_in_confirm_ll:
                // Blocks punching until a fix has succeeded; isLocationSuccess is set only by
                // DBLocationListener.
                if (!isLocationSuccess) {
                    ToastUtil.show(mActivity, "定位失败,不能打卡");
                    return;
                }
                // Disabled here, then re-enabled by whichever later step ends the flow: a shown
                // dialog, a failed request or a finished submit.
                mConfirmLLayout.setEnabled(false);
                // An evening punch first checks unvisited schedule items; a morning punch goes
                // straight to the early-leave check, which only warns in evening mode.
                if (isClockInOffDuty) {
                    requestTodayNoVisit();
                } else {
                    earlyCheck();
                }
                break;
            case R.id.work_clock_in_update_tv:
                // Setting isUpdateClockin makes the next successful fix call clockIn directly,
                // skipping the unvisited and early-leave checks. The old client is removed first
                // so only one listener is active.
                isUpdateClockin = true;
                unregisterMapClient();
                mLocationListener = new DBLocationListener(mActivity);
                mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
                // 日志
                clockInLog("更新打卡");
                break;
        }
    }

    /**
     * Opens the day's commission screen only when the server says an extract exists; otherwise it
     * shows a toast. A null parse result does nothing.
     */
    private void requestCommissionData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/account/salary/getExtractToday", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String info) {
                SalaryDetailBean detailBean = JSONObject.parseObject(data, SalaryDetailBean.class);
                if (detailBean!=null) {
                    if (detailBean.isHasExtract()) {
                        FlutterChannelActivity.startFlutterActivity(WorkClockInFragment.this.getActivity(), "person_salary", "day");
                    } else {
                        ToastUtil.show("系统暂未获取到今日提成,请联系相应外勤专员于CRM网页端配置");
                    }
                }
            }
        });
    }
    private void earlyCheck() {
        // Builds today's date plus mPMTime plus ":00" and compares it with the device clock. For
        // example, with mPMTime "18:00" and a device time of 17:30, the end time is still in the
        // future, so an evening punch gets the warning. At 18:05, or for any morning punch,
        // clockIn runs at once.
        if (DateTimeUtil.dateTime2TimeStamp(DateTimeUtil.getDate() + " " + mPMTime + ":00") > System.currentTimeMillis() && isClockInOffDuty) {
            // Re-enabled before the dialog so cancelling it leaves the button usable. Confirming
            // continues into clockIn.
            mConfirmLLayout.setEnabled(true);
            String currentTime = DateTimeUtil.getTime();
            // Keeps only the first two colon-separated parts of the current time, so a value like
            // 17:30:12 is shown as 17:30.
            String[] times = currentTime.split(":");
            String hint = mActivity.getResources().getString(R.string.work_clock_in_leave_early_hint) + "\n" + times[0] + ":" + times[1];
            HintDialog.get(mActivity).setContent(hint)
                    .setContentTextSize(20)
                    .setContentTextColor(R.color.red_color)
                    .setContentTextCenter(true)
                    .setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clockIn();
                        }
                    }).display();
        } else {
            clockIn();
        }
    }

    /**
     * Decides whether the punch needs an exception reason before fetching server time. Only one
     * exception is recorded, and the location check wins over the device check when both apply.
     */
    private void clockIn() {
        String operate = isClockInAMWork ? "下班打卡" : "上班打卡";
        mLogList.add("打卡类型==" + operate);
        // Resets the outcome and exception fields so values from an earlier punch in this session
        // are not resubmitted.
        isCompleteClockIn = false;
        mExceptionStatus = "";
        mExceptionDescribe = "";
        clockInLog(operate);
        if (!isScope) {
            mExceptionStatus = LOCAL_EXCEPTION_FLAG;
            showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_location_exception_title));
        } else if (!FieldUtil.isTextEmpty(mLastDevicesId) && !mLastDevicesId.equals(mDevicesId)) {
            mExceptionStatus = DEVICE_EXCEPTION_FLAG;
            showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_device_exception_title));
        } else {
            requestServerTime();
        }
    }

    /**
     * Posts a fire-and-forget operation record with the user id and local time; the reply is
     * handled by the default BaseOkHttpCallback.
     */
    public void clockInLog(String operate){
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("operate", operate);
            jsonObject.put("operateTime", DateTimeUtil.getDateTime());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/log/addOperateLog", jsonObject.toString(), new BaseOkHttpCallback());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user for a reason before continuing. Submission resumes only from the dialog's
     * confirm handler, which moves on to requestServerTime.
     */
    private void showExceptionDialog(String title) {
        // Re-enabled because the flow now waits on the user. If the dialog is dismissed some other
        // way, the punch can simply be started again.
        mConfirmLLayout.setEnabled(true);
        mLogList.add("异常类型==" + title);
        String exceptionInfo = getResources().getString(R.string.work_clock_in_exception_info);
        mExceptionDialog = new WorkClockInExceptionDialog(getActivity(), title, exceptionInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExceptionDescribe = mExceptionDialog.getExceptionInfo();
                // An empty description keeps the dialog open with a hint, so an exception punch is
                // never sent without punchDesc.
                if (mExceptionDescribe.length() <= 0) {
                    ToastUtil.show(mActivity, getString(R.string.work_clock_in_exception_describe_hint));
                    return;
                }
                mExceptionDialog.dismiss();
                mExceptionDialog = null;
                mLogList.add("异常原因==" + mExceptionDescribe);
                requestServerTime();
            }
        });
        // Focuses the reason field and opens the keyboard so the user can type right away.
        mExceptionDialog.getET().setFocusable(true);
        mExceptionDialog.getET().setFocusableInTouchMode(true);
        mExceptionDialog.getET().requestFocus();
        PhoneUtil.showKeyboard(mActivity, mExceptionDialog.getET());
    }

    /**
     * With isComplete false it only fills the "not yet punched" hint from the configured time, and
     * jsonObject may be null. With true it reads punchFormat, punchLocation and punchStatus from a
     * record and shows the morning block.
     */
    private void amClockInComplete(boolean isComplete, org.json.JSONObject jsonObject, String time) {
        if (isComplete) {
            mAMNoClockInHintTV.setVisibility(View.GONE);
            mAMLLayout.setVisibility(View.VISIBLE);
            mAMAddressLLayout.setVisibility(View.VISIBLE);
            mAMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
            mAMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_am_time) + "  " + mAMTime);
            mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mAMAddressTV.setText(jsonObject.optString("punchLocation"));
            // Green only when punchStatus equals NORMAL_FLAG exactly; any other status, including
            // an empty one, turns the marker red.
            if (isClockInNormal(jsonObject.optString("punchStatus")))
                mAMMarkerView.setMarkerColor(R.color.green_color);
            else
                mAMMarkerView.setMarkerColor(R.color.red_color);
        } else {
            // The resource string is a format pattern with one placeholder filled by the
            // configured time, for example mAMTime "09:00".
            String hint = String.format(mActivity.getResources().getString(R.string.work_clock_in_am_time_hint), time);
            mAMNoClockInHintTV.setText(hint);
        }
    }

    /**
     * Evening counterpart of amClockInComplete, driven by mPMTime and the second record of the
     * day.
     */
    private void pmClockInComplete(boolean isComplete, org.json.JSONObject jsonObject, String time) {
        if (isComplete) {
            mPMNoClockInHintTV.setVisibility(View.GONE);
            mPMLLayout.setVisibility(View.VISIBLE);
            mPMAddressLLayout.setVisibility(View.VISIBLE);
            mPMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
            mPMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_pm_time) + "  " + mPMTime);
            mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
            mPMAddressTV.setText(jsonObject.optString("punchLocation"));
            if (isClockInNormal(jsonObject.optString("punchStatus")))
                mPMMarkerView.setMarkerColor(R.color.green_color);
            else
                mPMMarkerView.setMarkerColor(R.color.red_color);
        } else {
            String hint = String.format(mActivity.getResources().getString(R.string.work_clock_in_pm_time_hint), time);
            mPMNoClockInHintTV.setText(hint);
        }
    }

    /**
     * Exact, case-sensitive comparison against NORMAL_FLAG. It is also public and static for use
     * outside this class.
     */
    public static boolean isClockInNormal(String punchStatus) {
        return punchStatus.equals(NORMAL_FLAG);
    }

    /**
     * 请求打卡数据
     */
    public void requestClockInRecord() {
        // Flag 1. Shows the activity's progress dialog, which the flag 1 success or any failure
        // callback dismisses.
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        params.put("day", DateTimeUtil.getDate());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getUserPunch", params, new WorkClockInCallback(1));
    }

    /**
     * 请求打卡时间
     */
    public void requestClockInTime() {
        // Flag 2, the first network step. Its reply sets the scope before location starts, then
        // fires requestClockInRecord.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getPunchTimeByUserId", params, new WorkClockInCallback(2));
    }

    /**
     * 获取服务器时间
     */
    public void requestServerTime() {
        // Flag 3. No parameters are sent. The punch time used is the server's reply, not the
        // device clock.
        mActivity.showDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/attendance/getSystemTime", params, new WorkClockInCallback(3));
    }

    /**
     * 提交打卡数据
     */
    public void requestSubmitClockIn() {
        // Flag 4. Relies on mServerTime having been set by the flag 3 reply that calls it.
        try {
            String param = getBodyParam();
            if (TextUtils.isEmpty(param))
                return;
            mLogList.add("提交参数==" + param);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/user/attendance/addPunch", param, new WorkClockInCallback(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts today's unfinished visit plans. A positive count asks for confirmation; zero or a
     * missing field continues to earlyCheck. A parse error leaves the button disabled.
     */
    private void requestTodayNoVisit() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/schedule/getScheduleInfoByDay", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                super.onFailure(statusCode, error_msg);
                mConfirmLLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(String response, String info) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    int noVisit = jsonObject.optInt("noVisit");
                    if (noVisit > 0) {
                        showNoVisitDialog(noVisit);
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
     * Collects the punch from shared fields: mServerTime from flag 3, mAddress and mLatLng from
     * the last fix, mDevicesId as imei, and the exception reason and status chosen in clockIn.
     */
    private String getBodyParam() throws JSONException {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        jsonObject.put("username", UserInfoUtil.getUserName())
                .put("userId", UserInfoUtil.getUserId());
        jsonObject.put("punchTime", mServerTime)
                .put("punchLocation", mAddress);
        jsonObject.put("latitudeLongitude", mLatLng)
                .put("imei", mDevicesId);
        jsonObject.put("punchDesc", mExceptionDescribe)
                .put("punchStatus", mExceptionStatus);
        return jsonObject.toString();
    }

    /**
     * Called right after a successful submit. Badges in the reply are shown in a popup anchored on
     * the map, and the status bar is changed first.
     */
    private void requestBadgeInfo() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", UserInfoUtil.getUserId());
        // Type 2 when a morning record had already been loaded before this punch (an evening
        // punch), otherwise 1.
        paramsMap.put("type", isClockInAMWork ? 2 : 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/badge/getBadgesByPunch", paramsMap, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String data, String info) {
                if (!TextUtils.isEmpty(data)) {
                    List<WorkClockPopBean> arrays = JSONObject.parseArray(data, WorkClockPopBean.class);
                    if (arrays != null && arrays.size() > 0) {
                        mActivity.changeStatusBar(0);
                        BadgePopupWindow popupWindow = new BadgePopupWindow(WorkClockInFragment.this);
                        popupWindow.setData(mPMLLayout, arrays);
                        popupWindow.show(mMapView);
                    }
                }
            }
        });
    }

    /**
     * Stores both times as one string joined by "==", for example "09:00==18:00".
     */
    private void setWorkTime(String amTime, String pmTime) {
        SharedPrefsUtil.set(mActivity, "UserInfo", "workTime", amTime + "==" + pmTime);
    }

    /**
     * Cancelling re-enables the button and stops. Confirming continues to earlyCheck, which may
     * show a second warning.
     */
    private void showNoVisitDialog(int noVisit) {
        new HintDialog(mActivity).setContent("您还有" + noVisit + "家拜访计划未完成，是否确定打下班卡")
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
                }).display();
    }

    /**
     * One callback class for the four attendance requests: 1 loads today's records, 2 loads punch
     * settings, 3 fetches server time and 4 submits the punch.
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
         * Flags 3 and 4 are the in-flight punch steps, so only they re-enable the button. A failed
         * submit also writes the log so far, named by mServerTime.
         */
        @Override
        public void onFailure(int statusCode, String error_msg) {
            super.onFailure(statusCode, error_msg);
            mActivity.cancelDialog();
            if (mFlag == 3 || mFlag == 4)
                mConfirmLLayout.setEnabled(true);
            mLogList.add("失败==" + mFlag + statusCode + error_msg);
            if (mFlag == 4) {
                LogUtil.saveClockInLog(mLogList, mServerTime);
            }
        }

        @Override
        public void onSuccess(String response, String info) {
            try {
                // Settings reply. mClockInScope is stored before location starts because
                // DBLocationListener tests the fix against it as soon as a fix arrives.
                if (mFlag == 2) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    mLastDevicesId = jsonObject.optString("imei");
                    mClockInScope = jsonObject.optString("punchScope");
                    mLocationListener = new DBLocationListener(mActivity);
                    mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
                    mAMTime = jsonObject.optString("mornTime");
                    mPMTime = jsonObject.optString("afterTime");
                    setWorkTime(mAMTime, mPMTime);
                    // Shows the not-yet-punched hints first. The record reply then replaces them
                    // for punches that exist.
                    amClockInComplete(false, null, mAMTime);
                    pmClockInComplete(false, null, mPMTime);
                    requestClockInRecord();
                } else if (mFlag == 1) {
                    // The records array is read by position. With one record, the morning block is
                    // filled and the screen switches to evening mode. With two, the evening block
                    // is also filled, the punch button is hidden and the completion panel shown.
                    // Records past index 1 are ignored.
                    mLogList.add("打卡记录==" + response);
                    mActivity.cancelDialog();
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        org.json.JSONObject jsonObject;
                        for (int i = 0; i < length; i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            if (i == 0) {
                                amClockInComplete(true, jsonObject, "");
                                mCurrentTypeTV.setText(R.string.work_clock_in_pm);
                                isClockInOffDuty = true;
                                isClockInAMWork = true;
                            }
                            if (i == 1) {
                                pmClockInComplete(true, jsonObject, "");
                                mConfirmLLayout.setVisibility(View.GONE);
                                mTodayCompleteLLayout.setVisibility(View.VISIBLE);
                                // The commission entry is shown only when the user has both salary
                                // permissions.
                                mCommissionLl.setVisibility(UserInfoUtil.isHaveFunction(Constant.SALARY_CHECK_URL_PERMISSION)&&UserInfoUtil.isHaveFunction(Constant.SALARY_TICKET_DETAIL_PERMISSION)?View.VISIBLE:View.GONE);
                            }
                        }
                    }
                    // Set only by a successful flag 4 reply, so the log is saved on the record
                    // refresh that follows a submit, not on the first load.
                    if (isCompleteClockIn)
                        LogUtil.saveClockInLog(mLogList, mServerTime);
                } else if (mFlag == 3) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    mServerTime = jsonObject.optString("currentTime");
                    // The date is the part before the first space. A mismatch with the device date
                    // only triggers a toast; the punch still goes ahead with the server time.
                    String serverDate = mServerTime.split(" ")[0];
                    if (!DateTimeUtil.getDate().equals(serverDate))
                        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_date_discordance_hint));
                    mLogList.add("打卡时间==" + mServerTime);
                    requestSubmitClockIn();
                } else if (mFlag == 4) {
                    // The reply text is shown as a plain toast when it equals the server's success
                    // message; anything else uses the custom toast view.
                    mConfirmLLayout.setEnabled(true);
                    if ("处理成功".equals(info)) {
                        ToastUtil.show(info);
                    } else {
                        ToastUtil.ToastViewShow(mActivity, info);
                    }
                    // Refreshes records and statistics, then marks completion before
                    // requestBadgeInfo so the refresh reply saves the log.
                    requestClockInRecord();
                    mActivity.updateStatistic();
                    mLogList.add("打卡成功==" + response + info);
                    isCompleteClockIn = true;
                    requestBadgeInfo();
                }
            } catch (JSONException e) {
                // A malformed reply for flags 3 or 4 would otherwise leave the punch button
                // disabled.
                e.printStackTrace();
                if (mFlag == 3 || mFlag == 4)
                    mConfirmLLayout.setEnabled(true);
            }
        }
    }

    /**
     * Handles a single fix. It decides whether punching is allowed, whether the position is inside
     * the allowed polygon, and the address to submit.
     */
    class DBLocationListener extends BaseLocationListener {

        public DBLocationListener(Context context) {
            super(context);
        }

        @Override
        public void receiveLocation(boolean isSuccess, BDLocation location) {
            String locationCode = location.getLocType() + "";
            String locationInfo = location.getLocationDescribe();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The client is removed after the first reply, so each start yields one fix; the
            // update button starts another.
            unregisterMapClient();
            // Double.MIN_VALUE in either coordinate is treated as a failed fix, which keeps
            // punching blocked and shows the SDK's location type code.
            if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE){
                ToastUtil.show("定位失败,错误信息是：" + locationInfo + "," + locationCode);
                mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location_fail_hint));
                mClockInScopeTV.setTextColor(getResources().getColor(R.color.red_color));
                isLocationSuccess = false;
            } else {
                isLocationSuccess = true;
                // Without a map, the fix still counts as successful, but no scope, address or
                // coordinates are recorded.
                if (mBaiduMap!=null) {
                    mBaiduMap.clear();
                    SharedPrefsUtil.set(mActivity, "UserInfo", "currentLocation", latitude + "," + longitude);
                    LatLng center = new LatLng(latitude, longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(center).zoom(19.0F);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_work_clock_in_current_location);
                    MarkerOptions option = new MarkerOptions()
                            .position(center)
                            .icon(bitmap);
                    mBaiduMap.addOverlay(option);
                    try {
                        // A missing scope or one that is not a JSON array becomes "[]". That
                        // always gives isScope false, so clockIn later asks for a location
                        // exception reason.
                        if (TextUtils.isEmpty(mClockInScope) || !mClockInScope.startsWith("[")) {
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
                            mClockInScope = "[]";
                        }
                        JSONArray scopeInfoArrays = new JSONArray(mClockInScope);
                        if (scopeInfoArrays != null && scopeInfoArrays.length() > 0) {
                            List<LatLng> points = new ArrayList<>();
                            for (int i = 0; i < scopeInfoArrays.length(); i++) {
                                // Each element is a [longitude, latitude] pair. For example,
                                // [116.30, 39.98] becomes LatLng(39.98, 116.30), since index 1 is
                                // read as latitude.
                                JSONArray scopeInfoArray = scopeInfoArrays.optJSONArray(i);
                                double mScopeLat = scopeInfoArray.optDouble(1);
                                double mScopeLng = scopeInfoArray.optDouble(0);
                                points.add(new LatLng(mScopeLat, mScopeLng));
                            }
                            LatLng latLng = new LatLng(latitude, longitude);
                            // Inside or outside is decided by the map SDK's point-in-polygon test
                            // over the points in their listed order.
                            isScope = SpatialRelationUtil.isPolygonContainsPoint(points, latLng);
                        } else {
                            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
                            isScope = false;
                        }
                        // 是否在规定的中心点附近的多边形范围内
                        if (isScope) {
                            // The street name and number are wrapped in colored HTML by
                            // FieldUtil.changeHtml and rendered with Html.fromHtml.
                            String scopeHint = mActivity.getResources().getString(R.string.work_clock_in_location_success_hint) + FieldUtil.changeHtml(location.getStreet() + location.getStreetNumber(), "#4196ff");
                            mClockInScopeTV.setText(Html.fromHtml(scopeHint));
                            mClockInScopeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_scope, 0, 0, 0);
                        } else {
                            mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location_not_scope_hint));
                            mClockInScopeTV.setTextColor(getResources().getColor(R.color.red_color));
                        }
                        // Stored as "lat,lng" text and as the SDK's address string; both are
                        // submitted by getBodyParam.
                        mLatLng = latitude + "," + longitude;
                        mAddress = location.getAddrStr();
                        // Only a fix started by the update button submits a punch on its own.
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

    /**
     * 设置屏幕可以进行录屏（截屏）
     */
    public void initCapture() {
        // Prepares everything the capture needs except user consent: the consent intent, display
        // size and density, and a one-image RGBA_8888 reader matching the display.
        mediaProjectionManager = (MediaProjectionManager) mActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWindowWidth = mWindowManager.getDefaultDisplay().getWidth();
        mWindowHeight = mWindowManager.getDefaultDisplay().getHeight();
        mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 1);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
    }

    /**
     * 发起截屏
     */
    public void startActivityToCapture(){
        // Shows the system consent screen. The result comes back in onActivityResult.
        startActivityForResult(captureIntent, 666);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null projection, for example when consent was refused, only produces a failure toast
        // and the listener call.
        MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection != null) {
            mVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                    mWindowWidth,
                    mWindowHeight,
                    mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mImageReader.getSurface(),
                    null,
                    null);
            // Blocks the calling thread for one second so the mirrored display can put a frame
            // into the reader before acquireLatestImage.
            SystemClock.sleep(1000);
            startCapture();
            // Stops the projection right after one frame, so each consent yields a single
            // screenshot.
            mediaProjection.stop();
            mActivity.changeStatusBar(1);
        } else {
            ToastUtil.show("截图失败,请重新保存......");
            onSaveSuccessListener.success(true);
        }
    }

    /**
     * 开始截屏
     */
    private void startCapture() {
        // A null image means no frame arrived in time. The virtual display is still released and
        // the listener is told the flow ended.
        Image image = mImageReader.acquireLatestImage();
        if (image == null) {
            stopScreenCapture();
            ToastUtil.show("截图失败,请重新保存......");
            onSaveSuccessListener.success(true);
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows may be wider than the image. For example, width 1080 with pixelStride 4 and
        // rowStride 4352 gives rowPadding 32 bytes, or 8 extra pixels. The bitmap is made 1088
        // wide to match the buffer and then cropped back to 1080.
        int rowPadding = rowStride - pixelStride * width;
        mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        mBitmap.copyPixelsFromBuffer(buffer);
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
        // The image is closed so the one-image reader can deliver again, and the display is
        // released before the slower file write.
        image.close();
        stopScreenCapture();
        saveBitmap(mBitmap);
    }

    /**
     * 停止截屏
     */
    private void stopScreenCapture() {
        if (mVirtualDisplay == null) {
            return;
        }
        mVirtualDisplay.release();
        mVirtualDisplay = null;
    }

    /**
     * Writes the bitmap to a DCIM folder under external storage, replacing any file with the same
     * name, inserts it into the media store, and asks the scanner to index the path.
     */
    public void saveBitmap(Bitmap bitmap){
        String fileName = FieldUtil.getFileName(true, ".png");
        String path = "";
        // One device brand gets the Camera subfolder of DCIM; all others use DCIM itself.
        if (Build.BRAND.equals("Xiaomi")) {
            path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/Camera/"+fileName;
        }else{
            path = Environment.getExternalStorageDirectory().getPath()+"/DCIM/"+fileName;
        }
        File myCaptureFile = new File(path);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(myCaptureFile)) {
            // The media store insert runs only when compression reports success. A false result
            // still falls through to the success toast below.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), myCaptureFile.getAbsolutePath(), fileName, null);
            }
        } catch (IOException e){
            // An IO failure ends the flow early with its own toast, but the listener is still
            // called with true.
            ToastUtil.show("IO文件异常，请重新保存！");
            onSaveSuccessListener.success(true);
            return;
        }
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ path)));
        ToastUtil.show("已成功保存到相册，可打开相册分享到朋友圈");
        onSaveSuccessListener.success(true);
    }

    /**
     * Must be called before startActivityToCapture, since every capture outcome calls this
     * listener directly.
     */
    public void setOnSaveSuccessListener(OnSaveSuccessListener onSaveSuccessListener) {
        this.onSaveSuccessListener = onSaveSuccessListener;
    }
}
