/*
 * Shows the clients of one group as map markers around the user's current position, with a panel
 * for the tapped client and a navigation link. onCreate chooses one of two modes from
 * INTERNATIONAL_PERMISSION: a Google map fragment fed by Android LocationManager, or a Baidu
 * MapView fed by a Baidu location client. The location fix fills currentPosition and calls
 * requestGroupingInfo. GroupingCallback fills groupingBeans, and openLevelPopup either loads the
 * first group at once (while isFirst) or opens a group picker. ClientListCallback then draws the
 * clients, or only the current position when the group holds over 150. Marker clicks read marker
 * indices back into clientListBeans through mPosition. Choosing another employee in
 * onActivityResult restarts the flow with isFirst set again.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.GroupingBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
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
 * 银行网点展示
 *
 */
public class BankShowActivity extends BaseAppCompatActivity implements BaiduMap.OnMarkerClickListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * The views below are injected by ButterKnife.bind in onCreate and are null before that call,
     * so anything that touches them must run after it.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    /**
     * Baidu map view. In Google mode it is hidden but still receives onPause and onResume.
     */
    @BindView(R.id.bank_show_map_view)
    MapView mMapView;
    /**
     * Details panel for the tapped client. It is hidden whenever the current-position marker is
     * tapped or a new list is drawn.
     */
    @BindView(R.id.bank_show_location_info_tv)
    TextView mLocationInfoTV;
    /**
     * Navigation link under the details panel. It uses mPosition to pick the client to navigate
     * to.
     */
    @BindView(R.id.bank_show_location_info_tv_map)
    TextView mLocationInfoTVMap;
    @BindView(R.id.action_track_name_tv)
    TextView mNameTV;
    @BindView(R.id.action_track_department_tv)
    TextView mDepartmentTV;
    @BindView(R.id.bank_show_location_point_count_tv)
    TextView mLocationPointCountTV;
    @BindView(R.id.show_bank_root_ll)
    LinearLayout mRootLinearLayout;
    @BindView(R.id.bank_show_select_group_tv)
    TextView mSelectGroup;
    /**
     * Holds the Google map fragment. It is made visible only in international mode.
     */
    @BindView(R.id.google_map_fl)
    FrameLayout mGoogleMapFLayout;

    /**
     * Set only by initBDMap, so it stays null in Google mode.
     */
    private BaiduMap mBaiduMap;
    private TextView mMarkerNumTV;
    /**
     * One inflated marker layout is reused for every Baidu marker. mMarkerNumTV's background is
     * swapped before each snapshot to pick that marker's icon.
     */
    private View mMarkerView;
    /**
     * Holds the most recent descriptor made from mMarkerView. onDestroy recycles it in Baidu mode.
     */
    private BitmapDescriptor mVisitActionTrackBD;

    private List<GroupingBean> groupingBeans = new ArrayList<>();
    /**
     * Clients of the group being shown. In Baidu mode the current position is appended as the last
     * element. In Google mode the list holds only clients, and Google marker tag i maps to element
     * i-1.
     */
    private List<ClientListBean> clientListBeans = new ArrayList<>();

    /**
     * Kept in a field so the confirm listener can read the wheel's selected position and dismiss
     * the popup.
     */
    private WheelOnePopup mWheelOnePopup;

    /**
     * One-shot Baidu location client. It is stopped and set to null after the first fix, so only
     * that fix starts the group request.
     */
    private LocationClient locationClient;
    /**
     * While true, the next group response loads the first group without a picker. An over-150
     * group on that load draws only the current position instead of showing the hint dialog.
     * onActivityResult resets it to true.
     */
    private boolean isFirst = true;
    /**
     * Employee whose groups and clients are requested. It starts as the logged-in user and is
     * replaced by the employee chosen in onActivityResult.
     */
    private String mUserId = "";

    /**
     * Labels read once from resources in initViewData. orgName and personPosition come from user
     * info and are overwritten when another employee is chosen.
     */
    private String orgName, personPosition, clientName, clientAddress, clientBelonger, bankShow, lookMore, currentPositionString, selectGroup, locating;
    /**
     * Index into clientListBeans of the last tapped marker; the navigation click reads it. It is 0
     * until a marker is tapped.
     */
    private int mPosition;

    /**
     * Holds [latitude, longitude] from the latest fix and is empty until the first one.
     * requestGroupingInfo refuses to run while it is empty, and the drawing code reads indices 0
     * and 1 directly.
     */
    private List<Double> currentPosition = new ArrayList<>();
    private GoogleMap mGoogleMap;
    /**
     * Google marker positions. Index 0 is the current position and later entries are clients in
     * list order. Each index becomes that marker's tag.
     */
    private List<LatLng> googleLocationPositions = new ArrayList<>();
    private LocationManager mLocationManager;
    private AndroidlocationListener androidlocationListener;
    /**
     * Last icon resource decoded by createIcon.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_show);

        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        // 初始化试图和页面数据
        initViewData();
        //查看更多
        if (UserInfoUtil.isHaveFunction(Constant.ORG_PERMISSION)) {
            // The right toolbar text gets its label and click action only with ORG_PERMISSION.
            // Without it, the text gets the label only after a client-list response.
            checkMore();
        }

        selectGroup();

        // The map mode is decided here once. currentLocation and onDestroy repeat the same
        // permission check, so all three must stay in step, or a fix would draw onto a map that
        // was never set up.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            initGoogleMap();
        } else {
            initBDMap();
        }

        // 初始化位置信息
        initPosition();
        // 当前定位位置
        currentLocation();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化页面数据
     */
    private void initViewData() {
        // These strings are cached so the marker and list callbacks can build their labels without
        // further resource lookups.
        clientName = getResources().getString(R.string.distillery_storage_client_name);
        clientAddress = getResources().getString(R.string.distillery_storage_client_address);
        clientBelonger = getResources().getString(R.string.client_belonger);
        bankShow = getResources().getString(R.string.visit_plan_bank_show);
        lookMore = getResources().getString(R.string.look_more);
        locating = getResources().getString(R.string.work_clock_in_location);
        currentPositionString = getResources().getString(R.string.client_location_current_position);
        selectGroup = getResources().getString(R.string.batch_modify_client_submit_group);
        mToolbarRightTV.setVisibility(View.VISIBLE);
        mToolbarTitleTV.setText(bankShow);
        // This starts as the logged-in user, so the first group request after the fix loads that
        // user's own groups.
        mUserId = UserInfoUtil.getUserId();

        navigation();
    }

    private void navigation() {
        mLocationInfoTVMap.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {

                // Reads the client for the last tapped marker. The coordinate is built only when
                // both values are positive, for example 31.2 and 121.5 give "31.2,121.5". Any
                // non-positive value becomes the sentinel "0", which shows the no-coordinate toast
                // instead of starting navigation.
                ClientListBean clientListBean = clientListBeans.get(mPosition);
                String coordinate = "";
                if (clientListBean != null) {
                    if (clientListBean.getLatitude() > 0 && clientListBean.getLongitude() > 0) {
                        coordinate = clientListBean.getLatitude() + "," + clientListBean.getLongitude();
                    } else {
                        coordinate = "0";
                    }
                }

                if (!coordinate.equals("0")) {
                    MapNavigationUtil.selectNavigationMap(BankShowActivity.this, coordinate);
                } else {
                    ToastUtil.show(BankShowActivity.this, getResources().getString(R.string.client_list_no_coordinate_hint));
                }

            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    /**
     * 重新定义组
     */
    private void selectGroup() {
        mSelectGroup.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Fetches groups again for the current mUserId. Once isFirst is false, the
                // response opens the group picker instead of loading the first group.
                requestGroupingInfo(mUserId);
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    /**
     * 查看更多人员信息
     */
    private void checkMore() {
        mToolbarRightTV.setText(lookMore);
        mToolbarRightTV.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                // Both branches use request code 1. onActivityResult handles either screen's
                // result the same way.
                if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
                    Intent intent = new Intent(BankShowActivity.this, XBAgencyEmployeeActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent bigPostIntent = new Intent(BankShowActivity.this, OrgFrameworkActivity.class);
                    startActivityForResult(bigPostIntent, 1);
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    /**
     * 初始化谷歌地图
     */
    private void initGoogleMap() {
        // Hides the Baidu view and shows the fragment container. getMapAsync calls onMapReady
        // later, so mGoogleMap is null until then.
        mMapView.setVisibility(View.GONE);
        mGoogleMapFLayout.setVisibility(View.VISIBLE);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fm_google_map);
        supportMapFragment.getMapAsync(this);
    }

    /**
     * 初始化位置信息
     */
    private void initPosition() {
        // The name and department line starts from the logged-in user. onActivityResult later
        // replaces it with the chosen employee's data.
        orgName = UserInfoUtil.getUserInfo().getOrgName();
        personPosition = UserInfoUtil.getUserInfo().getPosition();
        String name = UserInfoUtil.getUserInfo().getUsername();
        mNameTV.setText(name);
        mDepartmentTV.setText(orgName + "-" + personPosition);
    }

    /**
     * 当前定位位置
     */
    private void currentLocation() {

        // A new loading dialog is created only when none is showing. The first location callback
        // dismisses it.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(BankShowActivity.this, locating);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }


        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            // 调用androidLocation
             //获取Location
        androidlocationListener=new AndroidlocationListener();
            // Android location path for international mode. Updates keep arriving after the first
            // fix, and each one runs onLocationChanged again, which redraws and re-requests
            // groups.
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            // 每5秒或位移超过1000米更新一次
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1000, androidlocationListener);

        } else {
            // 调用百度地图
            locationClient = BDMapLocationHelper.startLocation(new BDAbstractLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {

                    // The dialog is closed before the result is checked, so it also closes on a
                    // failed fix.
                    cancelDialog();

                    // A coordinate equal to Double.MIN_VALUE is treated as a failed fix and
                    // reported with a toast. The values are still stored and the group request
                    // still runs.
                    if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                        ToastUtil.show(BankShowActivity.this, "定位异常，请检查网络和GPS是否打开！");
                    }
                    currentPosition.clear();
                    currentPosition.add(bdLocation.getLatitude());
                    currentPosition.add(bdLocation.getLongitude());
                    // Stopping and clearing the client right after the first fix makes it
                    // one-shot.
                    locationClient.stop();
                    locationClient = null;
                    requestGroupingInfo(mUserId);
                }
            });
        }

    }



    /**
     * 初始化百度地图
     */
    private void initBDMap() {
        // 移除地图上的默认子控件
        mMapView.removeViewAt(1);
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);

        // Marker clicks go to the Baidu onMarkerClick. The marker layout is inflated once here and
        // snapshotted for every marker later.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mMarkerView = View.inflate(BankShowActivity.this, R.layout.layout_action_track_marker, null);
        mMarkerNumTV = mMarkerView.findViewById(R.id.action_track_marker_count_tv);
    }

    /**
     * 拉取分组接口
     *
     * @param userId
     */
    private void requestGroupingInfo(String userId) {
        // The client list is drawn around the current location, so the groups wait for the first
        // fix, which asks for them itself.
        if (currentPosition.isEmpty()) {
            ToastUtil.show(BankShowActivity.this, locating);
            return;
        }
        // The group list is keyed only by the user id. The location matters only because of the
        // guard above.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        // GET request. GroupingCallback handles the response.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/group/getGroupList", params, new GroupingCallback());

    }

    /**
     * 分组回调
     */
    class GroupingCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return BankShowActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            // Failures get only the base callback's handling. The map and lists stay unchanged.
            super.onFailure(code, message);

        }

        @Override
        public void onSuccess(String data, String message) {
            try {
                // The groups are read from the "group" array of the response data.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                List<GroupingBean> beanList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("group"),
                        GroupingBean.class);
                // A null parse result shows the no-group hint. An empty list clears groupingBeans
                // and does nothing further.
                if (beanList == null) {
                    ToastUtil.show(BankShowActivity.this, getString(R.string.new_add_client_no_level_hint));
                } else {
                    groupingBeans.clear();
                    groupingBeans.addAll(beanList);
                        if (groupingBeans == null || groupingBeans.size() <= 0) {
                        } else {
                            // A non-empty list goes on to openLevelPopup, which decides between
                            // loading the first group and showing the picker.
                            openLevelPopup();
                        }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开分组选择对话框
     */
    private void openLevelPopup() {
        // Both guards show the same no-group hint.
        if (groupingBeans == null) {
            ToastUtil.show(BankShowActivity.this, getString(R.string.new_add_client_no_level_hint));
            return;
        }

        // 判断是否有分组
        if (groupingBeans.size() <= 0) {
            ToastUtil.show(BankShowActivity.this, getString(R.string.new_add_client_no_level_hint));
            return;
        }

        // Each picker row is "name  description", and row i matches groupingBeans index i. The
        // listener relies on this to map the wheel position back to a group.
        int size = groupingBeans.size();
        String[] groupArr = new String[size];
        for (int i = 0; i < size; i++) {
            groupArr[i] = groupingBeans.get(i).getName() + "  " + groupingBeans.get(i).getDescription();
        }

        // On the first pass, group 0 is loaded directly with position 0 for the title.
        // International mode clears isFirst here. Baidu mode leaves that to ClientListCallback, so
        // an over-150 first group still takes the current-position-only path.
        if (isFirst) {
            if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                isFirst = false;
            }
            if (groupingBeans != null && groupingBeans.size() > 0) {
                requestClientList(groupingBeans.get(0).getGroupId(), 0);
            } else {
                ToastUtil.show(this, "没有获取到分组信息");
                isFirst = false;
            }
        } else {
            // Later passes open the wheel popup. Confirming requests the selected group's clients
            // and then dismisses the popup.
            mWheelOnePopup = new WheelOnePopup(BankShowActivity.this, groupArr, mRootLinearLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int currentItem = mWheelOnePopup.getPosition();
                        requestClientList(groupingBeans.get(currentItem).getGroupId(), currentItem);
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


    }

    /**
     * 获取分组内的客户列表
     */
    private void requestClientList(final int groupId, final int position) {


        try {
            JSONObject jsonObject = new JSONObject();
            // Builds a body such as {"userId":…, "pageSize":151, "pageNo":…, "groups":[7]} for
            // group 7. pageNo comes from the base class's mPageIndex.
            jsonObject.put("userId", mUserId).put("pageSize", 151).put("pageNo", mPageIndex);
            JSONArray array = new JSONArray().put(groupId);
            jsonObject.put("groups", array);

            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantList",
                    NBSJSONObjectInstrumentation.toString(jsonObject), new ClientListCallback(position));
        } catch (JSONException e) {
            // A JSONException can come only from building the body, and in that case no request is
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * 请求列表回调接口
     */
    class ClientListCallback extends OkHttpCallback {

        /**
         * Index of the requested group in groupingBeans, used only for the toolbar title.
         */
        int position;

        public ClientListCallback(int position) {
            this.position = position;
        }

        @Override
        public Activity getActivity() {
            return BankShowActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);

            // Clearing isFirst after a failure means the next group response opens the picker
            // instead of auto-loading.
            isFirst = false;

            mToolbarRightTV.setText(lookMore);
        }

        @Override
        public void onSuccess(String data, String message) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                // total is the group's client count from the server. The branches below compare it
                // against 150.
                int total = (int) jsonObject.opt("total");
                if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                    // Google mode, first load with over 150 clients: the map is cleared and
                    // redrawn with only the current-position marker (tag 0), and the user is asked
                    // to pick a group.
                    if (total > 150 && isFirst) {

                        mToolbarRightTV.setText(lookMore);
                        ToastUtil.show(BankShowActivity.this, selectGroup + "!");
                        mGoogleMap.clear();
                        isFirst = false;
                        googleLocationPositions.clear();
                        final double startLatitude = currentPosition.get(0);
                        final double startLongitude = currentPosition.get(1);
                        LatLng startLT = new LatLng(startLatitude, startLongitude);
                        googleLocationPositions.add(startLT);
                        initGoogleMapData();


                    } else if (total > 150 && !isFirst) {

                        // Over 150 after the first load: only a hint dialog is shown and the map
                        // keeps its previous markers.
                        HintDialog hintDialog = new HintDialog(BankShowActivity.this);
                        hintDialog.setContent("所选分组里客户数超过150家客户，会造成该功能卡顿影响系统，请调整后查看");
                        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        hintDialog.display();
                        return;
                    } else {
                        // Rebuilds the Google positions as the current position followed by each
                        // client. For example, 3 clients give markers tagged 0 to 3, and tag 2
                        // shows clientListBeans[1].
                        mLocationInfoTV.setVisibility(View.GONE);
                        mLocationInfoTVMap.setVisibility(View.GONE);
                        mToolbarTitleTV.setText(bankShow + "（" + groupingBeans.get(position).getName() + "）");

                        List<ClientListBean> beanList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"),
                                ClientListBean.class);


                        clientListBeans.clear();
                        clientListBeans.addAll(beanList);
                        googleLocationPositions.clear();
                        final double startLatitudeG = currentPosition.get(0);
                        final double startLongitudeG = currentPosition.get(1);
                        LatLng startLTG = new LatLng(startLatitudeG, startLongitudeG);
                        googleLocationPositions.add(startLTG);

                        if (beanList != null && beanList.size() > 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                double clientLatitude = clientListBeans.get(i).getLatitude();
                                double clientLongitude = clientListBeans.get(i).getLongitude();
                                LatLng ll = new LatLng(clientLatitude, clientLongitude);
                                googleLocationPositions.add(ll);
                            }
                        }


                        // initGoogleMapData only adds markers, so the map is cleared first to drop
                        // the previous group's markers.
                        mGoogleMap.clear();
                        initGoogleMapData();
                    }
                } else {
                    if (total > 150 && isFirst) {

                        // Baidu mode, first load with over 150 clients: only the current-position
                        // marker is drawn by addFirstLocation.
                        mToolbarRightTV.setText(lookMore);
                        ToastUtil.show(BankShowActivity.this, "请选择分组!");
                        mBaiduMap.clear();
                        isFirst = false;
                        addFirstLocation();


                    } else if (total > 150 && !isFirst) {

                        HintDialog hintDialog = new HintDialog(BankShowActivity.this);
                        hintDialog.setContent("所选分组里客户数超过150家客户，会造成该功能卡顿影响系统，请调整后查看");
                        hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        hintDialog.display();
                        return;
                    } else {
                        // Baidu mode uses one list for clients and self. The current position is
                        // appended last, so its index is size-1, which onMarkerClick checks.
                        isFirst = false;
                        mLocationInfoTV.setVisibility(View.GONE);
                        mLocationInfoTVMap.setVisibility(View.GONE);
                        mToolbarTitleTV.setText(bankShow + "（" + groupingBeans.get(position).getName() + "）");

                        List<ClientListBean> beanList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"),
                                ClientListBean.class);


                        clientListBeans.clear();
                        clientListBeans.addAll(beanList);

                        // 将定位的位置加上去
                        ClientListBean startBean = new ClientListBean();
                        startBean.setLatitude(currentPosition.get(0));
                        startBean.setLongitude(currentPosition.get(1));
                        clientListBeans.add(startBean);

                        mMarkerView.setVisibility(View.VISIBLE);
                        mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_clock_in_marker);

                        // mBaiduMap can be null only outside Baidu mode, and this branch runs only
                        // in Baidu mode.
                        if (mBaiduMap != null) {
                            mBaiduMap.clear();
                        }
                        isFirst = false;
                        // For each entry, the marker view's background is set and then
                        // snapshotted, so each marker keeps the icon chosen just before fromView.
                        // The last entry gets the current-position icon. The camera animates to
                        // each marker in turn, so it ends on the current position.
                        for (int i = 0; i < clientListBeans.size(); i++) {
                            double latitude = clientListBeans.get(i).getLatitude();
                            double longitude = clientListBeans.get(i).getLongitude();
                            com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude, longitude);

                            if (i == clientListBeans.size() - 1) {
                                mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_marker);
                            } else {
                                mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_clock_in_marker);
                            }

                            // 将布局view转为图片
                            mVisitActionTrackBD = BitmapDescriptorFactory.fromView(mMarkerView);
                            // 地图显示区域
                            MapStatus.Builder builder = new MapStatus.Builder();
                            builder.target(ll).zoom(16.0f);
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                            // 添加覆盖物
                            Bundle bundle = new Bundle();
                            // Stores the index and list size on the marker. For example, 4 clients
                            // give size 5, and index 4 is the current position.
                            bundle.putInt("position", i);
                            bundle.putInt("size", clientListBeans.size());
                            OverlayOptions overlayOptions = new MarkerOptions().position(ll).
                                    icon(mVisitActionTrackBD).extraInfo(bundle);
                            mBaiduMap.addOverlay(overlayOptions);
                        }
                    }


                }

            } catch (JSONException e) {
                // A parse failure clears isFirst, so the next group response opens the picker.
                isFirst = false;
                e.printStackTrace();
            }
        }
    }

    private void addFirstLocation() {
        // Needs currentPosition to be filled; it is called only from a list response, which
        // requires a fix first.
        double latitude = currentPosition.get(0);
        double longitude = currentPosition.get(1);
        com.baidu.mapapi.model.LatLng chooseLatLng = new com.baidu.mapapi.model.LatLng(latitude, longitude);

        mMarkerNumTV.setBackgroundResource(R.mipmap.ic_action_track_marker);

        // 将布局view转为图片
        mVisitActionTrackBD = BitmapDescriptorFactory.fromView(mMarkerView);

        // 地图显示区域
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(chooseLatLng).zoom(16.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // 添加覆盖物
        Bundle bundle = new Bundle();
        // -1 marks the lone current-position marker. No size is stored, so onMarkerClick reads the
        // default 0 for it.
        bundle.putInt("position", -1);
        OverlayOptions overlayOptions = new MarkerOptions().position(chooseLatLng).
                icon(mVisitActionTrackBD).extraInfo(bundle);
        mBaiduMap.addOverlay(overlayOptions);

    }





    /**
     * 点击marker的回调接口
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The panel is shown first and then hidden again for the current-position marker.
        mLocationInfoTV.setVisibility(View.VISIBLE);
        mLocationInfoTVMap.setVisibility(View.VISIBLE);

        Bundle bundle = marker.getExtraInfo();
        int position = bundle.getInt("position");
        mPosition = position;
        int size = bundle.getInt("size");
        // The current position is recognised either as -1 (from addFirstLocation) or as the last
        // index (size-1 from a full list). Example: size 5 and position 4 hides the panel, while
        // position 2 shows clientListBeans[2].
        if (position == -1 || position == size - 1) {
            mLocationInfoTV.setVisibility(View.GONE);
            mLocationInfoTVMap.setVisibility(View.GONE);
            return false;
        } else {
            mLocationInfoTVMap.setVisibility(View.VISIBLE);
            mLocationInfoTV.setText(clientName + "  " + clientListBeans.get(position).getName()
                    + "\n" + clientAddress + "  " + clientListBeans.get(position).getAddress()
                    + "\n" + clientBelonger + "  " + clientListBeans.get(position).getUserName()
                    + "  " + orgName + "   " + personPosition);
        }
        return false;
    }

    /**
     * google地图点击marker的回调
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {

        // The tag is the marker's index in googleLocationPositions. Subtracting 1 aligns it with
        // clientListBeans; for example, tag 3 gives client index 2.
        Integer tag = (Integer) marker.getTag();
        mPosition = tag - 1;
        if (tag == 0) {
            mLocationInfoTV.setVisibility(View.GONE);
            mLocationInfoTVMap.setVisibility(View.GONE);
            ToastUtil.show(BankShowActivity.this, currentPositionString);
        } else {

            mLocationInfoTV.setVisibility(View.VISIBLE);
            mLocationInfoTVMap.setVisibility(View.VISIBLE);
            mLocationInfoTV.setText(clientName + "  " + clientListBeans.get(tag - 1).getName()
                    + "\n" + clientAddress + "  " + clientListBeans.get(tag - 1).getAddress()
                    + "\n" + clientBelonger + "  " + clientListBeans.get(tag - 1).getUserName()
                    + "  " + orgName + "   " + personPosition);
        }
        // 返回false以保留默认的点击行为
        return false;
    }


    /**
     * Googlemap 初始化地图回调
     *
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is stored here, and positions that arrived earlier are drawn. Google-mode list
        // callbacks and location fixes draw through mGoogleMap, which stays null until this
        // callback runs.
        mGoogleMap = googleMap;
        // This draws positions that a fix added before the map was ready.
        if (!googleLocationPositions.isEmpty()) {
            initGoogleMapData();
        }


    }

    /**
     * Googlemap 初始化数据
     */
    private void initGoogleMapData() {

        // Adds one marker per position with tag equal to its index, and icon 0 differs from the
        // rest. The map is not cleared here, so callers clear it first when replacing markers.
        for (int i = 0; i < googleLocationPositions.size(); i++) {
            com.google.android.gms.maps.model.MarkerOptions markerOptions = new com.google.android.gms.maps.model.MarkerOptions().position(googleLocationPositions.get(i)).title("");
            com.google.android.gms.maps.model.Marker marker = mGoogleMap.addMarker(markerOptions);
            marker.setTag(i);
            marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(createIcon(i)));
        }

        // Re-registered on every draw so clicks always reach onMarkerClick.
        mGoogleMap.setOnMarkerClickListener(this);

        if (googleLocationPositions != null && googleLocationPositions.size() > 0) {
            // Centers on index 0, the current position, without changing the zoom.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(googleLocationPositions.get(0)));
        }


    }

    private Bitmap createIcon(int index) {
        // Index 0 gets the current-position icon and every other index gets the client icon,
        // matching the Baidu icon choice.
        if (index == 0) {
            bitmap = NBSBitmapFactoryInstrumentation
                    .decodeResource(getResources(), R.mipmap.ic_action_track_marker);
        } else {
            bitmap = NBSBitmapFactoryInstrumentation
                    .decodeResource(getResources(), R.mipmap.ic_action_track_clock_in_marker);
        }
        int icon_width = bitmap.getWidth();
        int icon_height = bitmap.getHeight();
        // Copies the decoded icon into a new ARGB_8888 bitmap of the same size. src and dst are
        // equal, so the icon is not scaled.
        Bitmap updateBitmap = Bitmap.createBitmap(icon_width, icon_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(updateBitmap);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, icon_width, icon_height);
        Rect dst = new Rect(0, 0, icon_width, icon_height);
        canvas.drawBitmap(bitmap, src, dst, paint);
        return updateBitmap;
    }

    // 接收员工列表页面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from checkMore. Either 100 or RESULT_OK is accepted, and both are
        // expected to carry the employee extras.
        if (requestCode == 1 && (resultCode == 100 || resultCode == RESULT_OK)) {
            mLocationInfoTV.setVisibility(View.GONE);
            mLocationInfoTVMap.setVisibility(View.GONE);
            String userId = data.getStringExtra("userId");
            String userName = data.getStringExtra("userName");
            String department = data.getStringExtra("department");
            String position = data.getStringExtra("position");
            // The chosen employee's department and position replace the ones shown in the header
            // and in later marker details.
            orgName = department;
            personPosition = position;
            mNameTV.setText(userName);
            mDepartmentTV.setText(orgName + "-" + personPosition);
            mUserId = userId;
            // Resetting isFirst makes the new employee's first group load directly. The request
            // still needs a stored location.
            isFirst = true;
            requestGroupingInfo(userId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The Baidu MapView is paused and resumed in both modes, since it stays in the layout even
        // when hidden.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The map view is resumed before super.onResume, inside the resume trace.
        mMapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {

        // Baidu resources are released only in Baidu mode, where mBaiduMap is non-null. The
        // descriptor is recycled after the map is destroyed.
        if(!UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
            mMapView.onDestroy();
            mMapView = null;
            if (mVisitActionTrackBD != null) {
                mVisitActionTrackBD.recycle();
                mVisitActionTrackBD = null;
            }
        }
            super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Android location listener for international mode, registered in currentLocation.
     */
    public class AndroidlocationListener implements LocationListener {

        //位置发生改变后调用
        public void onLocationChanged(Location location) {
            // mLoadingDialog was created in currentLocation before this listener was registered.
            mLoadingDialog.dismiss();
            // A latitude or longitude of exactly 0 is treated as an invalid fix and only shows a
            // toast.
            if(location.getLatitude()!=0&&location.getLongitude()!=0){
                     currentPosition.clear();
                     currentPosition.add(location.getLatitude());
                     currentPosition.add(location.getLongitude());
                     LatLng startLT = new LatLng(currentPosition.get(0), currentPosition.get(1));
                     // The fix is appended without clearing earlier positions. If the map is not
                     // ready yet, onMapReady draws them later.
                     googleLocationPositions.add(startLT);
                    if (mGoogleMap != null) {
                        initGoogleMapData();
                    }
                    requestGroupingInfo(mUserId);
                  }else{
                         String addressInfo = getResources().getString(R.string.visit_plan_address_exception_need_change);
                         ToastUtil.show(BankShowActivity.this, addressInfo);
                  }

        }

        //provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Any provider status change also closes the loading dialog, so it does not stay up
            // when no fix arrives.
            cancelDialog();
        }

        //Provider被enable时触发此函数，比如GPS被打开
        public void onProviderEnabled(String provider) {
            cancelDialog();
        }

        //Provider被disable时触发此函数，比如GPS被关闭
        public void onProviderDisabled(String provider) {
            cancelDialog();
        }

    }
    @Override
    protected void onRestart() {
        // These lifecycle and key overrides only wrap the superclass calls with tracing
        // instrumentation.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
