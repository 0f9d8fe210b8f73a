/*
 * Shows one user's clock-in points, visit stops and location track for a chosen day on a Google
 * Map, with a radio group choosing which layers are drawn. onCreate builds the screen and asks for
 * the map fragment; onMapReady stores the map and starts the clock-in and visit requests. Each
 * TrackCallback fills one cached list and draws it only when its radio button or "all" is checked,
 * while radio changes clear the map and redraw from the cached lists. Each marker's tag holds
 * "index==type", which onMarkerClick uses to find its bean. Choosing a new date or employee
 * changes the request parameters and requests again.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ActionTrackBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MapUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际化版本使用谷歌地图
 * 活动轨迹界面
 */
public class ActionTrackInternationalActivity extends BaseAppCompatActivity implements RadioGroup.OnCheckedChangeListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * These type codes pick the request URL, the marker icon and the list to draw, and form the
     * second half of every marker tag.
     */
    private static final int CLOCK_IN_TYPE = 1; // 打卡类型
    private static final int VISIT_TRACK_TYPE = 2; // 拜访类型
    private static final int ACTION_TRACK_TYPE = 3; // 定位类型

    /**
     * Field used by the NBS tracing agent; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.work_clock_in_rg)
    RadioGroup mNavigationRG;
    @BindView(R.id.action_track_visit_all_rb)
    CustomRadioButton mAllRBtn; // 全部
    @BindView(R.id.action_track_clock_in_rb)
    CustomRadioButton mClockInRBtn; // 仅打卡
    @BindView(R.id.action_track_visit_sign_in_rb)
    CustomRadioButton mVisitSignInRBtn; // 仅拜访
    @BindView(R.id.action_track_employee_location_rb)
    CustomRadioButton mEmployeeLocationRBtn; // 仅员工定位
    @BindView(R.id.action_track_name_tv)
    TextView mNameTV; // 名字
    @BindView(R.id.action_track_department_tv)
    TextView mDepartmentTV; // 部门
    @BindView(R.id.action_track_date_tv)
    TextView mDateTV; // 选择日期
    @BindView(R.id.action_track_location_info_tv)
    TextView mLocationInfoTV; // 位置信息
    @BindView(R.id.action_track_location_point_count_tv)
    TextView mLocationPointCountTV; // 定位成功率

    // 初始化顶部控件
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB; // 返回
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV; // 标题
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV; // 顶部最右边按钮

    /**
     * Baidu map view from the shared layout; hidden in onCreate because this screen draws on the
     * Google map fragment instead.
     */
    @BindView(R.id.action_track_map_view)
    MapView mMapView; // 地图控件
    @BindView(R.id.google_map_fl)
    FrameLayout mGoogleMapFLayout;

    private LoadingDialog mLoadingDialog;

    /**
     * The three lists are filled by TrackCallback and kept, so switching radio buttons redraws
     * without a new request; marker tags index into them by position.
     */
    private List<ActionTrackBean> mClockInList = new ArrayList<>(); // 打卡信息集合
    private List<ActionTrackBean> mVisitList = new ArrayList<>(); // 拜访信息集合
    private List<ActionTrackBean> mLocationList = new ArrayList<>(); // 定位信息集合
    /**
     * Starts as the logged-in user and is replaced by the employee picked in onActivityResult;
     * sent as "userId" on every track request.
     */
    private String mUserId;
    /**
     * Sent as "day" on each track request; set to today in onCreate and to the picked date in the
     * date popup.
     */
    private String mYearMonthDay; // 年月日
    /**
     * Null until onMapReady; onCheckedChanged and requestAllCoordinate check for null before using
     * it.
     */
    private GoogleMap mGoogleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ActionTrackInternationalActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_track);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.action_track_title);
        // The layout holds both map containers; only the Google one is shown here, and the
        // employee-location filter button is hidden.
        mMapView.setVisibility(View.GONE);
        mGoogleMapFLayout.setVisibility(View.VISIBLE);
        mEmployeeLocationRBtn.setVisibility(View.GONE);
        // 查看更多按钮
        if (UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION)) {
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setText(R.string.look_more);
        }
        mNavigationRG.setOnCheckedChangeListener(this);
        // 设置点击区域
        mAllRBtn.setDirection(0);
        mClockInRBtn.setDirection(0);
        mVisitSignInRBtn.setDirection(0);
        mEmployeeLocationRBtn.setDirection(0);
        // 初始化当前日期
        mYearMonthDay = DateTimeUtil.getDate();
        mDateTV.setText(mYearMonthDay);
        // 设置名字和部门
        mUserId = UserInfoUtil.getUserId();
        mNameTV.setText(UserInfoUtil.getUserName());
        // Shows "department-position", the same format onActivityResult uses for a picked
        // employee.
        mDepartmentTV.setText(UserInfoUtil.getDepartment() + "-" + UserInfoUtil.getPosition());
        initMap();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The map arrives asynchronously: getMapAsync calls onMapReady later, and no data is requested
     * until then.
     */
    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fm_google_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Data is requested only here on startup, so the draw calls in TrackCallback run after the
        // map has been stored.
        mGoogleMap = googleMap;
        requestAllCoordinate();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Before the map is ready there is nothing to draw on; the lists are drawn once the
        // responses arrive.
        if (mGoogleMap == null) {
            return;
        }
        switch (checkedId) {
            case R.id.action_track_visit_all_rb: // 全部
                // Every case clears first so only the chosen layers stay; "all" redraws visits,
                // track and clock-ins from the cached lists.
                mGoogleMap.clear();
                drawVisitTrack();
                drawActionTrack();
                drawClockIn();
                break;
            case R.id.action_track_clock_in_rb: // 仅打卡
                mGoogleMap.clear();
                drawClockIn();
                break;
            case R.id.action_track_visit_sign_in_rb: // 仅拜访
                mGoogleMap.clear();
                drawVisitTrack();
                break;
            case R.id.action_track_employee_location_rb: // 仅员工定位
                mGoogleMap.clear();
                drawActionTrack();
                // The point-count hint belongs to the location layer only, so it is shown just for
                // this filter.
                mLocationPointCountTV.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.action_track_date_tv, R.id.toolbar_right_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_track_date_tv: // 选择日期
                // Kept in a field so the inner listener can read the chosen date from the popup
                // after confirmation.
                mDatePopupWindow = new DatePickerPopupWindow(this, mToolbarTitleTV, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // 填充控件
                        mYearMonthDay = mDatePopupWindow.getStandardDate();
                        mDateTV.setText(mYearMonthDay);
                        mDatePopupWindow.dismiss();
                        // A new date reloads both layers for the same user.
                        requestAllCoordinate();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.toolbar_right_tv: // 选择员工
                // Users with the agency permission but not the special agency permission pick from
                // the agency employee list; all others pick from the organisation tree. Both use
                // request code 1, which onActivityResult matches.
                if (!UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_SPECIAL_PERMISSION) && UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                    Intent intent = new Intent(this, XBAgencyEmployeeActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(this, OrgFrameworkActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Result code 100 or RESULT_OK both count as a pick; the extras are then read from
            // data to switch the user and reload.
            if (resultCode == 100 || resultCode == Activity.RESULT_OK) {
                mUserId = data.getStringExtra("userId");
                String name = data.getStringExtra("userName");
                String department = data.getStringExtra("department");
                String position = data.getStringExtra("position");
                mNameTV.setText(name);
                mDepartmentTV.setText(department + "-" + position);
                requestAllCoordinate();
            }
        }
    }

    /**
     * Clears old markers first so a new day or user does not stack on the previous one, then sends
     * one request each for clock-ins and visits; each response draws its own layer.
     */
    private void requestAllCoordinate() {
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        requestTrack(CLOCK_IN_TYPE);
        requestTrack(VISIT_TRACK_TYPE);
    }

    // 画打卡的点
    private void drawClockIn() {
        drawVisitActionTrack(CLOCK_IN_TYPE, mClockInList);
    }

    // 画拜访轨迹
    private void drawVisitTrack() {
        drawVisitActionTrack(VISIT_TRACK_TYPE, mVisitList);
    }

    // 画运动轨迹
    private void drawActionTrack() {
        drawVisitActionTrack(ACTION_TRACK_TYPE, mLocationList);
    }

    /**
     * Draws one list as numbered markers, and for visits and track also requests a route between
     * each pair of neighbouring points.
     */
    private void drawVisitActionTrack(int type, List<ActionTrackBean> infoList) {
        // Any shown marker detail is hidden because the markers are being redrawn.
        mLocationInfoTV.setVisibility(View.GONE);
        // The point-count hint is hidden unless this call draws the track or the location filter
        // is checked.
        if (type != ACTION_TRACK_TYPE && !mEmployeeLocationRBtn.isChecked()) {
            mLocationPointCountTV.setVisibility(View.GONE);
        }
        // An empty or null list draws nothing, but the hidden views above stay hidden.
        if (FieldUtil.listIsNull(infoList)) { // 判断是否有信息
            return;
        }

        int drawableId; // 切换图标
        if (type == VISIT_TRACK_TYPE) {
            drawableId = R.mipmap.ic_action_track_visit_marker;
        } else if (type == ACTION_TRACK_TYPE) {
            drawableId = R.mipmap.ic_action_track_marker;
        } else {
            drawableId = R.mipmap.ic_action_track_clock_in_marker;
        }

        // The camera moves to each point in turn at zoom 15, so it ends on the last one. Example:
        // four points give markers "1" to "4" and three route requests, for pairs 0-1, 1-2 and
        // 2-3.
        int count = infoList.size();
        for (int i = 0; i < count; i++) {
            ActionTrackBean bean = infoList.get(i);
            LatLng aLatLng = MapUtil.transformFromWGSToGCJ(new LatLng(bean.getLatitude(), bean.getLongitude()));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(aLatLng, 15));
            addTextToGoogleMap(i, type, "" + (i + 1), aLatLng, drawableId);
            // Clock-in points get no route, and the last point has no next point to route to.
            if (type != CLOCK_IN_TYPE && count > 1 && i != count - 1) { // 画路线
                ActionTrackBean nextBean = infoList.get(i + 1);
                LatLng nextLatlng = MapUtil.transformFromWGSToGCJ(new LatLng(nextBean.getLatitude(), nextBean.getLongitude()));
                requestRoadPlan(type, aLatLng, nextLatlng);
            }
        }
    }

    /**
     * Builds the marker icon by copying the drawable into a mutable ARGB bitmap and writing the
     * sequence number on it, then tags the marker with its list index and type.
     */
    private void addTextToGoogleMap(int i, int type, String title, LatLng aLatLng, int drawableId) {
        Resources resources = getResources();
        Bitmap bitmapDefaultMarker = NBSBitmapFactoryInstrumentation.decodeResource(resources, drawableId);
        int bmpDefaultWidth = bitmapDefaultMarker.getWidth();
        int bmpDefaultHeight = bitmapDefaultMarker.getHeight();
        Bitmap bufBmp = Bitmap.createBitmap(bmpDefaultWidth, bmpDefaultHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bufBmp);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, bmpDefaultWidth, bmpDefaultHeight);
        Rect dst = new Rect(0, 0, bmpDefaultWidth, bmpDefaultHeight);
        canvas.drawBitmap(bitmapDefaultMarker, src, dst, bitmapPaint);
        TextPaint tp = myTextPaint();
        Rect bounds = new Rect();
        tp.getTextBounds(title, 0, title.length(), bounds);
        // Centres the text horizontally and puts its baseline 4 px above the middle. Example: a
        // 60x80 icon with text 20 px wide draws at x=20, y=36.
        int bx = bmpDefaultWidth / 2 - bounds.width() / 2;
        int by = bmpDefaultHeight / 2 - 4;
        canvas.drawText(title, bx, by, tp);
        canvas.save();
        canvas.restore();
        MarkerOptions markerOptoin = new MarkerOptions()
                .position(aLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bufBmp))
                .anchor(0.5f, 1);
        // Tag format "index==type", for example "2==3", is split again in onMarkerClick.
        mGoogleMap.addMarker(markerOptoin).setTag(i + "==" + type);
        mGoogleMap.setOnMarkerClickListener(this); // 点击标记点后移动到目标位置
    }

    /**
     * Parses the tag back: "2==3" gives position 2 and type 3, so the text comes from
     * mLocationList.get(2). The type picks both the list and the format string.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        String[] infoArray = ((String) marker.getTag()).split("==");
        int position = Integer.valueOf(infoArray[0]); // 获取点击的position
        int type = Integer.valueOf(infoArray[1]); // 获取type类型
        mLocationInfoTV.setVisibility(View.VISIBLE);
        String info;
        if (type == ACTION_TRACK_TYPE) {
            ActionTrackBean bean = mLocationList.get(position);
            info = String.format(getString(R.string.action_track_location_hint),
                    bean.getBeginTime(), bean.getAddress());
            mLocationInfoTV.setText(info);
        } else if (type == VISIT_TRACK_TYPE) {
            ActionTrackBean bean = mVisitList.get(position);
            info = String.format(getString(R.string.action_track_visit_hint),
                    bean.getMerchantName(), bean.getBeginTime(), bean.getStayTime(), bean.getAddress());
            mLocationInfoTV.setText(info);
        } else {
            ActionTrackBean bean = mClockInList.get(position);
            info = String.format(getString(R.string.action_track_clock_in_hint),
                    bean.getBeginTime(), bean.getAddress());
            mLocationInfoTV.setText(info);
        }
        // Returning false keeps the map's default marker click behaviour of centring the camera
        // and opening the info window.
        return false;
    }

    //TextPaint类存储用于绘制文字的样式和颜色信息。该类是Paint的子类，新增绘制文本的属性
    public TextPaint myTextPaint() {
        // White bold text 30 px high with anti-aliasing, used for the marker numbers.
        TextPaint tp = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DEV_KERN_TEXT_FLAG);
        tp.setTextSize(Math.round(30));
        tp.setTypeface(Typeface.DEFAULT_BOLD);
        tp.setColor(Color.parseColor("#ffffff"));
        return tp;
    }

    /**
     * Asks the Google Directions endpoint for a route between two points, sent as "lat,lng"
     * strings with the key from resources.
     */
    private void requestRoadPlan(int type, LatLng latLng, LatLng nextLatlng) {
        String roadPlanUrl = "https://maps.googleapis.com/maps/api/directions/json";
        Map<String, Object> map = new HashMap<>();
        map.put("origin", latLng.latitude + "," + latLng.longitude);
        map.put("destination", nextLatlng.latitude + "," + nextLatlng.longitude);
        map.put("key", getString(R.string.google_map_key));
        OkHttpHelper.getInstance().doGetRequest(roadPlanUrl, map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ActionTrackInternationalActivity.this;
            }

            @Override
            public void onFailure(int responseCode, String resultContent) {
                super.onFailure(responseCode, resultContent);
            }

            @Override
            public void onSuccess(String serverTime, String resultContent) {
                // The track type gets one line colour and visits the other.
                String color = (type == ACTION_TRACK_TYPE ? "#FEB913" : "#1FDEF4");
                ArrayList<LatLng> latLngList = new ArrayList<>();
                MarkerOptions markerOptions = new MarkerOptions();
                PolylineOptions polylineOptions = null;
                for (LatLng point : latLngList) {
                    polylineOptions = new PolylineOptions();   //对路径进行描绘
                    polylineOptions.add(point);
                    polylineOptions.width(3);
                    polylineOptions.color(Color.parseColor(color));
                }
                if (polylineOptions != null) {
                    mGoogleMap.addPolyline(polylineOptions);
                }
            }
        });
    }

    /**
     * Sends userId and day to the endpoint chosen by type; the TrackCallback carries the type so
     * the response fills the right list.
     */
    private void requestTrack(int type) {
        // A new loading dialog is made unless the current one is still showing, so back-to-back
        // requests share the shown dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
        }
        String url;
        if (type == VISIT_TRACK_TYPE) {
            url = "https://api.fieldsales.example/gateway/channel/visitLog/getVisitAddress";
        } else if (type == ACTION_TRACK_TYPE) {
            url = "https://api.fieldsales.example/gateway/user/track/getUserTrackById";
        } else {
            url = "https://api.fieldsales.example/gateway/user/attendance/getUserPunch";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mUserId);
        map.put("day", mYearMonthDay);
        OkHttpHelper.getInstance().doGetRequest(url, map, new TrackCallback(type));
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
     * Handles one track response; mFlag is the type code given to requestTrack and decides how the
     * body is parsed and which list it replaces.
     */
    class TrackCallback extends OkHttpCallback {
        private int mFlag;

        public TrackCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            return ActionTrackInternationalActivity.this;
        }

        @Override
        public void onFailure(int responseCode, String resultContent) {
            super.onFailure(responseCode, resultContent);
            // The loading dialog is dismissed on failure too.
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String resultContent, String serverTime) {
            try {
                mLoadingDialog.dismiss();
                JSONArray jsonArray;
                if (mFlag == CLOCK_IN_TYPE) {
                    // The list is cleared before parsing so a reload replaces old points rather
                    // than adding to them.
                    mClockInList.clear();
                    jsonArray = NBSJSONArrayInstrumentation.init(resultContent);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        ActionTrackBean bean = new ActionTrackBean();
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String latitudeLongitude = jsonObject.optString("latitudeLongitude");
                        // The "latitudeLongitude" string is split by MapUtil.getLatLng; index 0 is
                        // used as latitude and index 1 as longitude.
                        double[] doubleArray = MapUtil.getLatLng(latitudeLongitude);
                        bean.setLatitude(doubleArray[0]);
                        bean.setLongitude(doubleArray[1]);
                        bean.setAddress(jsonObject.optString("punchLocation"));
                        bean.setBeginTime(jsonObject.optString("punchTime")); // 打卡时间
                        mClockInList.add(bean);
                    }
                    // With only clock-ins shown the map is cleared first; with "all" the layer is
                    // drawn over whatever the other responses have drawn, so it is not cleared.
                    if (mClockInRBtn.isChecked()) {
                        mGoogleMap.clear();
                        drawClockIn();
                    } else if (mAllRBtn.isChecked()) {
                        drawClockIn();
                    }
                } else if (mFlag == VISIT_TRACK_TYPE) {
                    mVisitList.clear();
                    List<ActionTrackBean> tempLocationList =
                            GsonUtil.parseJsonArrayWithGson(resultContent, ActionTrackBean.class);
                    mVisitList.addAll(tempLocationList);
                    if (mVisitSignInRBtn.isChecked()) {
                        mGoogleMap.clear();
                        drawVisitTrack();
                    } else if (mAllRBtn.isChecked()) {
                        drawVisitTrack();
                    }
                } else {
                    mLocationList.clear();
                    JSONObject jsonObject =
                            NBSJSONObjectInstrumentation.init(resultContent);
                    String formatLocationHint = getString(R.string.action_track_location_point_hint);
                    // Shortfall of location points, floored at zero. Example: expectNumber 10 and
                    // actualNumber 7 give 3; actualNumber 12 gives -2, which becomes 0.
                    int byLocationCount = jsonObject.optInt("expectNumber") - jsonObject.optInt("actualNumber");
                    if (byLocationCount < 0) {
                        byLocationCount = 0;
                    }
                    String locationPointHint = String.format(formatLocationHint,
                            jsonObject.optInt("expectNumber"), byLocationCount);
                    mLocationPointCountTV.setText(locationPointHint);
                    jsonArray = jsonObject.optJSONArray("userTrackList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ActionTrackBean bean = new ActionTrackBean();
                        JSONObject pointObj = jsonArray.optJSONObject(i);
                        double[] latLngTrack = MapUtil.getLatLng(pointObj.optString("trackLocal"));
                        bean.setLatitude(latLngTrack[0]);
                        bean.setLongitude(latLngTrack[1]);
                        bean.setBeginTime(pointObj.optString("createTime"));
                        bean.setAddress(pointObj.optString("trackPlace"));
                        mLocationList.add(bean);
                    }
                    // As with the other layers, only the location-only filter clears the map and
                    // shows the point-count hint; "all" draws over the map.
                    if (mEmployeeLocationRBtn.isChecked()) {
                        mGoogleMap.clear();
                        drawActionTrack();
                        mLocationPointCountTV.setVisibility(View.VISIBLE);
                    } else if (mAllRBtn.isChecked()) {
                        drawActionTrack();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
