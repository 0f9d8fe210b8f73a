/*
 * Shows one employee's day on a map as three numbered marker sets: clock-ins, visit sign-ins and
 * location track points. Opening or starting the screen, picking a user from the toolbar and
 * picking a date each call requestAllCoordinate, which sends three separate GET requests. Each
 * TrackCallback refills its own list and redraws only when its own tab or the all tab is checked.
 * Drawing turns a list into markers and, for visits and track points, starts a walking route
 * search between each pair of neighbouring points; each route is drawn as a polyline whenever its
 * answer arrives. The three lists, the selected user and day, and the shared marker view are the
 * state that callbacks, tab changes and marker clicks all read.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ActionTrackBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.CommonGetRoutePlanResultListener;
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
 * 功能描述: 行动轨迹
 */
public class ActionTrackActivity extends BaseAppCompatActivity implements BaiduMap.OnMarkerClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Each type code selects both the request endpoint and the marker set, and is stored in every
     * marker's extra bundle so that onMarkerClick and drawTrack can tell the sets apart.
     */
    private static final int VISIT_TRACK_TYPE = 2;
    private static final int ACTION_TRACK_TYPE = 3;
    private static final int CLOCK_IN_TYPE = 1;

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.action_track_name_tv)
    TextView mNameTV;
    @BindView(R.id.action_track_department_tv)
    TextView mDepartmentTV;
    @BindView(R.id.action_track_map_view)
    MapView mMapView;
    @BindView(R.id.action_track_date_tv)
    TextView mDateTV;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.action_track_visit_all_rb)
    CustomRadioButton mAllRBtn;
    @BindView(R.id.action_track_employee_location_rb)
    CustomRadioButton mEmployeeLocationRBtn;
    @BindView(R.id.work_clock_in_rg)
    RadioGroup mNavigationRG;
    @BindView(R.id.action_track_location_info_tv)
    TextView mLocationInfoTV;
    @BindView(R.id.action_track_visit_sign_in_rb)
    CustomRadioButton mVisitSignInRBtn;
    @BindView(R.id.action_track_clock_in_rb)
    CustomRadioButton mClockInRBtn;
    @BindView(R.id.action_track_location_point_count_tv)
    TextView mLocationPointCountTV;

    /**
     * One dialog is shared by the three requests of a refresh, and every answer, success or
     * failure, dismisses it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Each list is indexed by the position stored in its markers, so its order must stay the order
     * in which the markers were drawn.
     */
    private List<ActionTrackBean> mClockInList = new ArrayList<>();
    private List<ActionTrackBean> mVisitList = new ArrayList<>();
    private List<ActionTrackBean> mLocationList = new ArrayList<>();
    /**
     * Sent as "userId" with every request; it starts as the signed-in user and is replaced by the
     * user picked in onActivityResult.
     */
    private String mUserId;
    /**
     * Shown in the date text and sent as "day", so the displayed string and the request parameter
     * are always the same value.
     */
    private String mYearMonthDay;
    private BaiduMap mBaiduMap;
    /**
     * Inflated once and reused as a template: for every marker its number text and background are
     * rewritten, then it is rendered into a fresh bitmap.
     */
    private View mMarkerView;
    /**
     * Holds the most recent marker bitmap; onDestroy recycles whatever is stored here.
     */
    private BitmapDescriptor mVisitActionTrackBD;
    private TextView mMarkerNumTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing instrumentation calls bracket each lifecycle method and click without
        // changing what the screen does.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_track);

        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.action_track_title);
        // The "look more" entry is shown only to users with the org permission; its click opens a
        // picker whose result replaces the shown user.
        if (UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION)) {
            mToolbarRightTV.setVisibility(View.VISIBLE);
            mToolbarRightTV.setText(R.string.look_more);
        }

        mNavigationRG.setOnCheckedChangeListener(this);

        mAllRBtn.setDirection(0);
        mClockInRBtn.setDirection(0);
        mVisitSignInRBtn.setDirection(0);
        mEmployeeLocationRBtn.setDirection(0);

        mYearMonthDay = DateTimeUtil.getDate();
        mDateTV.setText(mYearMonthDay);

        mUserId = UserInfoUtil.getUserId();

        mNameTV.setText(UserInfoUtil.getUserName());
        mDepartmentTV.setText(UserInfoUtil.getDepartment() + "-" + UserInfoUtil.getPosition());

        // Must run after ButterKnife.bind, because mMapView is only set by the binding.
        initBDMap();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initBDMap() {
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Registered once here; every marker added later reports clicks through onMarkerClick.
        mBaiduMap.setOnMarkerClickListener(this);
        // Inflated without a parent because it is never added to the screen, only rendered into
        // marker bitmaps.
        mMarkerView = View.inflate(this, R.layout.layout_action_track_marker, null);
        mMarkerNumTV = (TextView) mMarkerView.findViewById(R.id.action_track_marker_count_tv);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Runs on every start, including a return from another screen, so the data is reloaded
        // each time the activity becomes visible.
        requestAllCoordinate();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onPause() {
        // The map view gets the pause and resume calls that the map SDK requires it to receive
        // from its host.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        mMapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        // The map is released before the field is cleared, and the last marker bitmap is recycled
        // after it.
        BDMapLocationHelper.destroyView(mMapView, mBaiduMap);
        mMapView = null;
        if (mVisitActionTrackBD != null) {
            mVisitActionTrackBD.recycle();
            mVisitActionTrackBD = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.action_track_visit_all_rb:
                // Visits, then track points, then clock-ins are drawn; drawClockIn runs last and
                // hides the point count text, so the count stays hidden on this tab.
                mBaiduMap.clear();
                drawVisitTrack();
                drawActionTrack();
                drawClockIn();
                break;
            case R.id.action_track_employee_location_rb:
                mBaiduMap.clear();
                drawActionTrack();
                // Made visible again because a draw on an earlier tab may have hidden it.
                mLocationPointCountTV.setVisibility(View.VISIBLE);
                break;
            case R.id.action_track_visit_sign_in_rb:
                mBaiduMap.clear();
                drawVisitTrack();
                break;
            case R.id.action_track_clock_in_rb:
                mBaiduMap.clear();
                drawClockIn();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.toolbar_right_tv, R.id.action_track_date_tv})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.action_track_date_tv:
                mDatePopupWindow = new DatePickerPopupWindow(this, mToolbarTitleTV, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The confirmed date becomes the new day, and all three requests are sent
                        // again for it.
                        mYearMonthDay = mDatePopupWindow.getStandardDate();
                        mDateTV.setText(mYearMonthDay);
                        mDatePopupWindow.dismiss();
                        requestAllCoordinate();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.toolbar_right_tv:
                // Managers and directors, and users matching none of the roles, get the org
                // picker, while agency users get the employee list; request code 1 is the one
                // onActivityResult checks.
                if (UserInfoUtil.isHaveFunction(Constant.MARKETING_MANAGER)
                        || UserInfoUtil.isHaveFunction(Constant.MARKETING_DIRECTOR)) {
                    startActivityForResult(new Intent(this, OrgFrameworkActivity.class), 1);
                } else if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                    startActivityForResult(new Intent(this, XBAgencyEmployeeActivity.class), 1);
                } else {
                    startActivityForResult(new Intent(this, OrgFrameworkActivity.class), 1);
                }
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts result code 100 as well as RESULT_OK; the picked user's id replaces mUserId
        // before the reload, so the new requests ask for that user.
        if (requestCode == 1 && (resultCode == 100 || resultCode == RESULT_OK)) {
            mUserId = data.getStringExtra("userId");
            String name = data.getStringExtra("userName");
            String department = data.getStringExtra("department");
            String position = data.getStringExtra("position");

            mNameTV.setText(name);
            mDepartmentTV.setText(department + "-" + position);

            requestAllCoordinate();
        }
    }

    /**
     * The three answers may arrive in any order; each callback redraws only what its own list
     * allows.
     */
    private void requestAllCoordinate() {
        requestTrack(CLOCK_IN_TYPE);
        requestTrack(VISIT_TRACK_TYPE);
        requestTrack(ACTION_TRACK_TYPE);
    }

    private void drawClockIn() {
        drawVisitActionTrack(CLOCK_IN_TYPE, mClockInList);
    }

    private void drawVisitTrack() {
        drawVisitActionTrack(VISIT_TRACK_TYPE, mVisitList);
    }

    private void drawActionTrack() {
        drawVisitActionTrack(ACTION_TRACK_TYPE, mLocationList);
    }

    private void drawVisitActionTrack(int type, List<ActionTrackBean> list) {
        // Any marker detail shown earlier is hidden, since it described a marker from the previous
        // draw.
        mLocationInfoTV.setVisibility(View.GONE);
        // The count text stays only when drawing track points or when the employee-location tab is
        // checked; for example, drawing visits on the all tab hides it.
        if (!(type == ACTION_TRACK_TYPE || mEmployeeLocationRBtn.isChecked())) {
            mLocationPointCountTV.setVisibility(View.GONE);
        }
        // An empty list draws nothing and leaves the map camera where it was.
        if (FieldUtil.listIsNull(list)) {
            return;
        }
        if (type == VISIT_TRACK_TYPE) {
            mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_visit_marker);
        } else if (type == ACTION_TRACK_TYPE) {
            mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_marker);
        } else {
            mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_clock_in_marker);
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ActionTrackBean info = list.get(i);
            LatLng currentLatLng = new LatLng(info.getLatitude(), info.getLongitude());
            // Numbers start at 1, so the third entry shows "3". The text must be set before
            // fromView renders the view; otherwise a marker would show the number left over from
            // the marker before it.
            mMarkerNumTV.setText(i + 1 + "");
            mVisitActionTrackBD = BitmapDescriptorFactory.fromView(mMarkerView);

            // Connect consecutive visit/location points with a walking route
            if (type != CLOCK_IN_TYPE && size > 1 && i != size - 1) {
                // A list of n points starts n-1 searches, one for each pair i and i+1; clock-ins
                // never get routes. Each search answers asynchronously through its own
                // VisitTraceResult.
                ActionTrackBean nextBean = list.get(i + 1);
                LatLng nextLatLng = new LatLng(nextBean.getLatitude(), nextBean.getLongitude());
                RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
                mSearch.setOnGetRoutePlanResultListener(new VisitTraceResult(type));
                WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption()
                        .from(PlanNode.withLocation(currentLatLng))
                        .to(PlanNode.withLocation(nextLatLng));
                mSearch.walkingSearch(walkingRoutePlanOption);
            }
            // Only the first point moves the camera, centring it there at zoom 16.
            if (i == 0) {
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(currentLatLng).zoom(16.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // The index and type let onMarkerClick find the entry again; for example, the third
            // visit stores position 2 and type 2.
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("type", type);
            BitmapDescriptor vistMarkerIcon = mVisitActionTrackBD;
            MarkerOptions overlay = new MarkerOptions().position(currentLatLng).icon(vistMarkerIcon).extraInfo(bundle);
            mBaiduMap.addOverlay(overlay);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The position is used directly as an index into the list matching the stored type, so
        // that list must not have been refilled with fewer items since the draw.
        Bundle bundle = marker.getExtraInfo();
        int position = bundle.getInt("position");
        int type = bundle.getInt("type");
        mLocationInfoTV.setVisibility(View.VISIBLE);
        if (type == ACTION_TRACK_TYPE) {
            ActionTrackBean action = mLocationList.get(position);
            String hint = String.format(getString(R.string.action_track_location_hint), action.getBeginTime(), action.getAddress());
            mLocationInfoTV.setText(hint);
        } else if (type == VISIT_TRACK_TYPE) {
            ActionTrackBean visit = mVisitList.get(position);
            // The stay time gets ":00" appended before it is formatted into the visit hint.
            String hint = String.format(getString(R.string.action_track_visit_hint), visit.getMerchantName(), visit.getBeginTime(), visit.getStayTime() + ":00", visit.getAddress());
            mLocationInfoTV.setText(hint);
        } else {
            ActionTrackBean action = mClockInList.get(position);
            String hint = String.format(getString(R.string.action_track_clock_in_hint), action.getBeginTime(), action.getAddress());
            mLocationInfoTV.setText(hint);
        }
        // Returning false leaves the click unconsumed, so the map still applies its own default
        // handling.
        return false;
    }

    private void drawTrack(List<LatLng> traceList, int type, boolean dottedLine) {
        // A polyline needs at least two points
        if (traceList.size() == 1) {
            traceList.add(traceList.get(0));
        }
        // An empty list, or one with more than 10000 points, draws nothing.
        if (traceList.size() >= 1 && traceList.size() <= 10000) {
            PolylineOptions polylineOptions = null;
            // Visits are drawn in a cyan line and track points in a solid yellow line, or a red
            // dotted one when dottedLine is set.
            if (type == VISIT_TRACK_TYPE) {
                polylineOptions = new PolylineOptions().width(8).color(Color.parseColor("#1FDEF4")).points(traceList);
            } else if (type == ACTION_TRACK_TYPE && !dottedLine) {
                polylineOptions = new PolylineOptions().width(8).color(Color.parseColor("#FEB913")).points(traceList);
            } else if (type == ACTION_TRACK_TYPE && dottedLine) {
                polylineOptions = new PolylineOptions().width(8).color(0xFFFF0000).points(traceList).dottedLine(true);
            }
            // Types that match no branch, such as clock-ins, leave the options null, so nothing is
            // added.
            if (polylineOptions != null && mBaiduMap != null) {
                mBaiduMap.addOverlay(polylineOptions);
            }
        }
    }

    private void requestTrack(int type) {
        // A new dialog is made only when none is showing, so the three calls of one refresh share
        // a single dialog.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this);
        }
        String url;
        // Visits and track points each have their own endpoint; any other type, clock-ins
        // included, uses the attendance endpoint.
        if (type == VISIT_TRACK_TYPE) {
            url = "https://api.fieldsales.example/gateway/channel/visitLog/getVisitAddress";
        } else if (type == ACTION_TRACK_TYPE) {
            url = "https://api.fieldsales.example/gateway/user/track/getUserTrackById";
        } else {
            url = "https://api.fieldsales.example/gateway/user/attendance/getUserPunch";
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", mUserId);
        param.put("day", mYearMonthDay);
        // The callback is created here, so it records the user and day that this request asks for.
        OkHttpHelper.getInstance().doGetRequest(url, param, new TrackCallback(type));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    class TrackCallback extends OkHttpCallback {

        /**
         * The type this callback parses, matching the type passed to requestTrack.
         */
        private int mFlag;
        // The user and day this request asked for. An answer that comes after either has changed
        // (the start's request still out when a new user is picked, or a new date) is not shown.
        private String mRequestUserId = mUserId;
        private String mRequestDay = mYearMonthDay;

        public TrackCallback(int flag) {
            mFlag = flag;
        }

        @Override
        public Activity getActivity() {
            // OkHttpCallback is given the outer activity.
            return ActionTrackActivity.this;
        }

        @Override
        public void onFailure(int what, String info) {
            // On failure the list is left as it was, so the map keeps showing the data that was
            // loaded before.
            super.onFailure(what, info);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String result, String info) {
            try {
                // The dialog is dismissed before the staleness check, so a stale answer still
                // closes it.
                mLoadingDialog.dismiss();
                if (!TextUtils.equals(mRequestUserId, mUserId) || !TextUtils.equals(mRequestDay, mYearMonthDay)) {
                    return;
                }
                if (mFlag == CLOCK_IN_TYPE) {
                    mClockInList.clear();
                    // The clock-in answer is a bare JSON array; MapUtil.getLatLng turns each
                    // "latitudeLongitude" string into an array read as [latitude, longitude].
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ActionTrackBean info1 = new ActionTrackBean();
                        JSONObject object = jsonArray.optJSONObject(i);
                        double[] doubles = MapUtil.getLatLng(object.optString("latitudeLongitude"));
                        info1.setLatitude(doubles[0]);
                        info1.setLongitude(doubles[1]);
                        info1.setAddress(object.optString("punchLocation"));
                        info1.setBeginTime(object.optString("punchTime"));
                        mClockInList.add(info1);
                    }
                    // The map is cleared only for the tab that shows this list alone; the all tab
                    // draws every list again, so the lists that came before stay on the map. The
                    // same holds in the other two branches.
                    if (mClockInRBtn.isChecked()) {
                        mBaiduMap.clear();
                        drawClockIn();
                    } else if (mAllRBtn.isChecked()) {
                        onCheckedChanged(mNavigationRG, R.id.action_track_visit_all_rb);
                    }
                } else if (mFlag == VISIT_TRACK_TYPE) {
                    mVisitList.clear();
                    // The visit answer is mapped straight onto beans by Gson, without the field
                    // renaming the other two branches do.
                    List<ActionTrackBean> infoList = GsonUtil.parseJsonArrayWithGson(result, ActionTrackBean.class);
                    mVisitList.addAll(infoList);
                    if (mVisitSignInRBtn.isChecked()) {
                        mBaiduMap.clear();
                        drawVisitTrack();
                    } else if (mAllRBtn.isChecked()) {
                        onCheckedChanged(mNavigationRG, R.id.action_track_visit_all_rb);
                    }
                } else {
                    mLocationList.clear();
                    // The track answer is an object holding expectNumber, actualNumber and the
                    // userTrackList array.
                    JSONObject object = NBSJSONObjectInstrumentation.init(result);
                    String hint = getString(R.string.action_track_location_point_hint);
                    // The missing-point count is expected minus actual, floored at zero: 10
                    // expected and 7 actual gives 3, while 10 and 12 gives -2, shown as 0. The
                    // text is set even when its tab is not showing.
                    int judge = object.optInt("expectNumber") - object.optInt("actualNumber");
                    judge = judge < 0 ? 0 : judge;
                    String format = String.format(hint, object.optInt("expectNumber"), judge);
                    mLocationPointCountTV.setText(format);
                    JSONArray jsonArray = object.optJSONArray("userTrackList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ActionTrackBean info1 = new ActionTrackBean();
                        JSONObject object1 = jsonArray.optJSONObject(i);
                        // "trackLocal" is parsed the same way as the clock-in coordinates, giving
                        // latitude first and longitude second.
                        double[] doubles = MapUtil.getLatLng(object1.optString("trackLocal"));
                        info1.setLatitude(doubles[0]);
                        info1.setLongitude(doubles[1]);
                        info1.setBeginTime(object1.optString("createTime"));
                        info1.setAddress(object1.optString("trackPlace"));
                        mLocationList.add(info1);
                    }
                    if (mEmployeeLocationRBtn.isChecked()) {
                        mBaiduMap.clear();
                        drawActionTrack();
                        mLocationPointCountTV.setVisibility(View.VISIBLE);
                    } else if (mAllRBtn.isChecked()) {
                        onCheckedChanged(mNavigationRG, R.id.action_track_visit_all_rb);
                    }
                }
            } catch (JSONException e) {
                // A parse error stops the branch after its list has been cleared, so the list
                // keeps only the entries added before the error and the map is not redrawn for
                // that type.
                e.printStackTrace();
            }
        }
    }

    /**
     * One instance is made for each route search, and it carries the type so that drawTrack picks
     * the right colour.
     */
    class VisitTraceResult extends CommonGetRoutePlanResultListener {

        private int mType;

        public VisitTraceResult(int type) {
            mType = type;
        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            // Answers with any error draw nothing. Only the first route line is used, and the way
            // points of all its steps are joined in order into one polyline.
            if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteLine route = walkingRouteResult.getRouteLines().get(0);
                List<WalkingRouteLine.WalkingStep> set = route.getAllStep();
                if (set.size() == 0) {
                    return;
                }
                List<LatLng> wayPoints = new ArrayList<>();
                for (int i = 0; i < set.size(); i++) {
                    wayPoints.addAll(set.get(i).getWayPoints());
                }
                // Routes between neighbouring points are always drawn as solid lines here.
                drawTrack(wayPoints, mType, false);
            }
        }
    }
}
