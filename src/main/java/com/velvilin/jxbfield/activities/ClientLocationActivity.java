/*
 * Lets the user pick a place on a Baidu map and hands its address parts and coordinates back to
 * the caller. The "enterFlag" extra picks the mode. Mode 1 offers keyword search and marks the
 * chosen point. Mode 2 hides search and reverse-geocodes the map centre after each pan or zoom.
 * Mode 3 only shows a point and address passed in the intent. Outside mode 3, a one-shot device
 * fix fills the shared fields first; suggestion taps, map moves and geocode replies then overwrite
 * them, and a tap on the address row returns them with RESULT_OK.
 */
package com.velvilin.jxbfield.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ClientLocationSearchResultBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class ClientLocationActivity extends BaseAppCompatActivity implements OnGetSuggestionResultListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.client_location_search_ll)
    LinearLayout mSearchLLayout;
    @BindView(R.id.client_location_map_view)
    MapView mMapView;
    @BindView(R.id.client_location_address_ll)
    LinearLayout mAddressLLayout;
    @BindView(R.id.client_location_address_tv)
    TextView mAddressTV;
    @BindView(R.id.client_location_search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.client_location_chat_position_marker_iv)
    ImageView mChatPositionMarkerIV;
    @BindView(R.id.client_location_search_result_list_view)
    ListView mListView;

    /**
     * Mode from the intent, 1 when the extra is missing; initBDMap, the map-move listener and
     * currentLocation all branch on it again, so it must be set before initBDMap runs.
     */
    private int mEnterFlag;
    /**
     * Holds the rows built in onGetSuggestionResult; onItemClick indexes its data list by the
     * tapped position, so rows and data must stay in step.
     */
    private SearchResultAdapter mAdapter;

    private BaiduMap mBaiduMap;

    /**
     * Created in initBDMap only outside mode 3, so it stays null in mode 3; onDestroy checks for
     * that.
     */
    private GeoCoder mGeoCode;
    private SuggestionSearch mSuggestionSearch;

    // 需要传给对象
    private String mCountry, mProvince, mCity, mDistrict, mDistrictCode, mStreet;
    /**
     * Chosen point, 0 until a device fix, intent extras, a list tap or a map move sets it; it is
     * rounded only when handed back in onClick.
     */
    private double mLat, mLng;

    /**
     * Started in initBDMap and set to null after the first fix that carries a province, so
     * location updates stop after one usable answer.
     */
    private LocationClient mLocationClient;
    private BaseLocationListener mLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_location);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        // Mode 2 swaps the search bar for a fixed pin image. Every other value takes the else
        // branch, which reads coordinates and address from the intent and disables the address row
        // so tapping it returns nothing.
        mEnterFlag = getIntent().getIntExtra("enterFlag", 1);
        if (mEnterFlag == 1) {
            // 客户编辑
            mToolbarTitleTV.setText(R.string.client_location_title);
        } else if (mEnterFlag == 2) {
            // 主界面添加签到，选择地址
            mToolbarTitleTV.setText(R.string.client_location_position_title);
            mSearchLLayout.setVisibility(View.GONE);
            mChatPositionMarkerIV.setVisibility(View.VISIBLE);
        } else {
            // 聊天签到
            mToolbarTitleTV.setText(R.string.client_location_position_title);
            mSearchLLayout.setVisibility(View.GONE);
            mLng = getIntent().getDoubleExtra("longitude", 0);
            mLat = getIntent().getDoubleExtra("latitude", 0);
            String address = getIntent().getStringExtra("address");
            mAddressLLayout.setEnabled(false);
            mAddressTV.setText(address);
        }
        // Must run after the mode branch, because in mode 3 it centres the map on mLat/mLng
        // straight away.
        initBDMap();
        mSearchInputET.addTextChangedListener(new SearchEditTextListener());
        // Starts empty; each suggestion reply replaces its contents.
        mAdapter = new SearchResultAdapter(this, new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets up the map and, outside mode 3, the suggestion search, the reverse geocoder and a
     * location request. Mode 3 only centres and marks the passed-in point, then returns, so those
     * services are never created in that mode.
     */
    private void initBDMap() {
        // 去掉百度地图logo
        mMapView.removeViewAt(1);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        if (mEnterFlag == 3) {
            currentLocation();
            return;
        }
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mGeoCode = GeoCoder.newInstance();
        mGeoCode.setOnGetGeoCodeResultListener(this);

        // Its receiveLocation fills the shared address fields from the device fix.
        mLocationListener = new DBLocationListener();
        mLocationClient = BDMapLocationHelper.startLocation(mLocationListener);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only mode 2 follows the map: when a move ends, the centre of the visible bounds
                // becomes the chosen point and is reverse-geocoded, and the reply arrives in
                // onGetReverseGeoCodeResult.
                if (mEnterFlag == 2) {
                    mLat = mapStatus.bound.getCenter().latitude;
                    mLng = mapStatus.bound.getCenter().longitude;
                    mGeoCode.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(new LatLng(mLat, mLng))
                            .newVersion(1));
                }
            }
        });
    }

    /**
     * Keeps the chosen address and coordinates across recreation so the row can still return them;
     * the keys must match those read in onRestoreInstanceState.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("mCountry", mCountry);
        bundle.putString("mProvince", mProvince);
        bundle.putString("mCity", mCity);
        bundle.putString("mDistrict", mDistrict);
        bundle.putString("mDistrictCode", mDistrictCode);
        bundle.putString("mStreet", mStreet);
        bundle.putDouble("mLat", mLat);
        bundle.putDouble("mLng", mLng);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mCountry = bundle.getString("mCountry");
        mProvince = bundle.getString("mProvince");
        mCity = bundle.getString("mCity");
        mDistrict = bundle.getString("mDistrict");
        mDistrictCode = bundle.getString("mDistrictCode");
        mStreet = bundle.getString("mStreet");
        mLat = bundle.getDouble("mLat");
        mLng = bundle.getDouble("mLng");
    }

    /**
     * The map view has to be paused and resumed together with the activity.
     */
    @Override
    public void onPause() {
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

    /**
     * Releases the search services only when they were created, then the map and the location
     * client. Once mBaiduMap is null, currentLocation does nothing.
     */
    @Override
    public void onDestroy() {
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (mGeoCode != null) {
            mGeoCode.destroy();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mMapView.onDestroy();
        mMapView = null;
        BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
        mLocationClient = null;
        mLocationListener = null;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the chosen place to the caller. Until a province is known from a fix or a geocode
     * reply, a tap is ignored.
     */
    @OnClick({R.id.client_location_address_ll})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.client_location_address_ll) {
            if (TextUtils.isEmpty(mProvince)) {
                // The exit call must also run on this early return so it pairs with the enter call
                // above.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent();
            // The values returned by FieldUtil.getHalfUpEven with 6 are parsed back to doubles and
            // also replace the stored coordinates.
            mLat = Double.valueOf(FieldUtil.getHalfUpEven(mLat + "", 6));
            mLng = Double.valueOf(FieldUtil.getHalfUpEven(mLng + "", 6));
            intent.putExtra("lat", mLat);
            intent.putExtra("lng", mLng);
            intent.putExtra("country", mCountry);
            intent.putExtra("province", mProvince);
            intent.putExtra("city", mCity);
            intent.putExtra("district", mDistrict);
            intent.putExtra("cityCode", mDistrictCode);
            intent.putExtra("street", mStreet);
            intent.putExtra("districtCode", mDistrictCode);
            setResult(RESULT_OK, intent);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A tapped suggestion becomes the chosen point. A suggestion row carries only name, city,
     * district and coordinates, so a reverse geocode fills in the remaining address parts. The map
     * is then moved and, in mode 1, marked. Finally the list is hidden and the keyboard closed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Clears the earlier marker so only the newly chosen point stays marked.
        mBaiduMap.clear();
        ClientLocationSearchResultBean bean = mAdapter.getDatas().get(position);
        mLat = bean.getLat();
        mLng = bean.getLng();
        currentLocation();
        mGeoCode.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(mLat, mLng)).newVersion(1));
        mListView.setVisibility(View.GONE);
        PhoneUtil.hideKeyboard(this, mSearchInputET);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    /**
     * Copies the parts of a reverse-geocode reply into the shared fields and the label. A missing
     * result is ignored silently; a result without address details shows a toast and keeps the old
     * values.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null) {
            return;
        }
        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
        if (addressDetail == null) {
            ToastUtil.show(this, "百度地图未能获取到地址信息");
            return;
        }
        mCountry = addressDetail.countryName;
        mProvince = addressDetail.province;
        mCity = addressDetail.city;
        mDistrict = addressDetail.district;
        // The street is stored with its number appended, for example "Main Road" + "12" gives
        // "Main Road12".
        mStreet = addressDetail.street + addressDetail.streetNumber;
        // The numeric adcode is turned into a string.
        mDistrictCode = reverseGeoCodeResult.getAdcode() + "";
        mAddressTV.setText(mProvince + mCity + mDistrict + mStreet);
        // The label is set before this fallback, so only later searches and the returned city see
        // the district used in place of an empty city.
        if (TextUtils.isEmpty(mCity)) {
            mCity = mDistrict;
        }
    }

    /**
     * Turns suggestions into list rows, skipping any without coordinates or with neither city nor
     * district. A null reply clears the rows without changing the list's visibility.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            mAdapter.update(new ArrayList<>());
            return;
        }
        List<ClientLocationSearchResultBean> beanList = new ArrayList<>();
        String key, city, district;
        for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
            key = info.key;
            city = info.city;
            district = info.district;
            if (info.pt == null || (TextUtils.isEmpty(city) && TextUtils.isEmpty(district))) {
                continue;
            }
            double lat = info.pt.latitude;
            double lng = info.pt.longitude;
            beanList.add(new ClientLocationSearchResultBean(key, city, district, lat, lng));
        }
        // The list is shown even when every suggestion was skipped, which leaves it empty.
        mListView.setVisibility(View.VISIBLE);
        mAdapter.update(beanList);
    }

    /**
     * Each row shows the suggestion key in one text view and the city joined directly to the
     * district in another.
     */
    class SearchResultAdapter extends BaseListViewAdapter<ClientLocationSearchResultBean> {

        public SearchResultAdapter(Context context, List<ClientLocationSearchResultBean> mDatas) {
            super(context, R.layout.item_client_location_search_result, mDatas);
        }

        @Override
        public void convert(CommonViewHolder holder, ClientLocationSearchResultBean itemData, int position) {
            holder.setText(R.id.item_search_result_tv, itemData.getKey());
            holder.setText(R.id.item_search_result_city_tv, itemData.getCity() + itemData.getDistrict());
        }
    }

    class SearchEditTextListener extends CommonTextWatcher {

        /**
         * Requests suggestions on every edit. Blank or whitespace-only input hides the list. No
         * request is sent until a city is known, because the query is scoped to mCity with
         * citylimit false.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            String input = editable.toString().trim();
            if (TextUtils.isEmpty(input)) {
                mListView.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(mCity)) {
                ToastUtil.show(ClientLocationActivity.this, getString(R.string.client_location_fail_search_hint));
                return;
            }
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(input).city(mCity).citylimit(false));
        }
    }

    class DBLocationListener extends BaseLocationListener {

        @Override
        public void receiveLocation(boolean hasLocServiceEnable, BDLocation location) {
            // With the location service off, the fix is ignored and the client keeps running.
            if (!hasLocServiceEnable) {
                return;
            }
            mCountry = location.getCountry();
            mProvince = location.getProvince();
            mCity = location.getCity();
            mDistrict = location.getDistrict();
            mStreet = location.getStreet();
            mStreet += location.getStreetNumber();
            mLat = location.getLatitude();
            mLng = location.getLongitude();
            mDistrictCode = location.getAdCode();
            // The map moves to the fix even when it lacks a province. In that case the method
            // returns before stopping the client, so location keeps updating until a fix with a
            // province arrives.
            currentLocation();
            if (TextUtils.isEmpty(mProvince)) {
                ToastUtil.show(ClientLocationActivity.this, "百度地图未能获取到地址信息");
                return;
            }
            mAddressTV.setText(mProvince + mCity + mDistrict + mStreet);
            // Same empty-city fallback as for geocode replies, applied after the label is set.
            if (TextUtils.isEmpty(mCity)) {
                mCity = mDistrict;
            }
            // 一次性定位
            BDMapLocationHelper.stopLocation(mLocationClient, mLocationListener);
            mLocationClient = null;
            mLocationListener = null;
        }
    }

    /**
     * Animates the map to mLat/mLng at zoom 19. In modes 1 and 3 it also adds a marker there, with
     * a different icon per mode; mode 2 adds none. Earlier markers are not removed here.
     */
    private void currentLocation() {
        if (null != mBaiduMap) {
            LatLng positionLatlng = new LatLng(mLat, mLng);

            //定义地图状态
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(positionLatlng).zoom(19.0F);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            if (mEnterFlag == 1 || mEnterFlag == 3) {
                int currentPositionBdId;
                if (mEnterFlag == 3) {
                    currentPositionBdId = R.mipmap.ic_client_location_chat_position;
                } else {
                    currentPositionBdId = R.mipmap.ic_work_clock_in_current_location;
                }
                //在地图上添加Marker，并显示
                BitmapDescriptor currentLocationBit = BitmapDescriptorFactory.fromResource(currentPositionBdId);
                MarkerOptions currentLocationOO = new MarkerOptions().position(positionLatlng).icon(currentLocationBit);
                mBaiduMap.addOverlay(currentLocationOO);
            }
        }
    }
}
