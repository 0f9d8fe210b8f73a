/*
 * Drives the overseas clock-in screen on a Google map. Once the map is ready it fetches the user's
 * punch settings, takes one network location fix, reverse-geocodes it, tests it against the
 * configured punch polygon and then submits a punch. Network calls chain through
 * WorkClockInCallback, whose flag picks the step: 2 loads settings and starts location plus the
 * day's record, 1 renders the record, 3 fetches server time and 4 confirms the submit. Fields such
 * as mClockInScope, mLastDevicesId, isScope, isLocationSuccess, mAddress, mLatLng and mServerTime
 * carry data between these asynchronous steps. Because of that, clockIn does nothing until a
 * location has been checked.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.ui.dialog.WorkClockInExceptionDialog;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.MapUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.ClockInAMMarkerView;
import com.velvilin.jxbfield.widget.ClockInPMMarkerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the map-ready callback, the my-location listener and a one-shot LocationListener for its
 * own map. The Baidu map view is bound from the shared layout but kept hidden.
 */
public class WorkClockInInternationalFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationClickListener, LocationListener {
	
	/**
	 * Sent as punchStatus when the punch is taken outside the allowed area.
	 */
	public static String LOCAL_EXCEPTION_FLAG = "local";
	/**
	 * Punch status value that marks a record as normal; isClockInNormal compares against it
	 * exactly.
	 */
	public static String NORMAL_FLAG = "normal";
	
	@BindView(R.id.work_clock_in_map_view)
	MapView mBaiduMapView;
	@BindView(R.id.work_clock_in_main_rl)
	RelativeLayout mMainRLayout;
	@BindView(R.id.work_clock_in_info_rl)
	LinearLayout mClockInInfoRLayout;
	@BindView(R.id.work_clock_in_scope_hint_tv)
	TextView mClockInScopeTV;
	@BindView(R.id.work_clock_in_current_type_tv)
	TextView mCurrentTypeTV;
	@BindView(R.id.work_clock_in_confirm_ll)
	LinearLayout mConfirmLLayout;
	
	@BindView(R.id.work_clock_in_am_ll)
	LinearLayout mAMLLayout;
	@BindView(R.id.work_clock_in_am_address_ll)
	LinearLayout mAMAddressLLayout;
	@BindView(R.id.work_clock_in_am_marker_view)
	ClockInAMMarkerView mAMMarkerView;
	@BindView(R.id.work_clock_in_am_address_tv)
	TextView mAMAddressTV;
	@BindView(R.id.work_clock_in_am_time_tv)
	TextView mAMTimeTV;
	@BindView(R.id.work_clock_in_am_check_time_tv)
	TextView mAMCheckTimeTV;
	@BindView(R.id.work_clock_in_am_no_hint_tv)
	TextView mAMNoClockInHintTV;
	
	@BindView(R.id.work_clock_in_pm_ll)
	LinearLayout mPMLLayout;
	@BindView(R.id.work_clock_in_pm_address_ll)
	LinearLayout mPMAddressLLayout;
	@BindView(R.id.work_clock_in_pm_marker_view)
	ClockInPMMarkerView mPMMarkerView;
	@BindView(R.id.work_clock_in_pm_address_tv)
	TextView mPMAddressTV;
	@BindView(R.id.work_clock_in_pm_time_tv)
	TextView mPMTimeTV;
	@BindView(R.id.work_clock_in_pm_check_time_tv)
	TextView mPMCheckTimeTV;
	@BindView(R.id.work_clock_in_pm_no_hint_tv)
	TextView mPMNoClockInHintTV;
	
	@BindView(R.id.google_map_fl)
	FrameLayout mMapFLayout;
	
	@BindView(R.id.work_clock_in_today_complete_ll)
	LinearLayout mTodayCompleteLLayout;
	@BindView(R.id.work_clock_in_update_tv)
	TextView mUpdateTV;
	
	/**
	 * Host activity, cast in onCreateView; used for resources, the progress dialog and the
	 * fragment manager.
	 */
	private WorkClockInActivity mActivity;
	
	/**
	 * Raw JSON array text of the punch area vertices from the settings response; coordinateScope
	 * only parses it when it starts with "[".
	 */
	private String mClockInScope;
	/**
	 * Device id of the previous punch; clockIn compares it with mDevicesId.
	 */
	private String mLastDevicesId;
	private String mAddress;
	/**
	 * Raw fix as "lat,lng", e.g. 39.98 and 116.3 give "39.98,116.3"; sent as latitudeLongitude.
	 */
	private String mLatLng;
	private String mServerTime;
	
	/**
	 * Becomes true once today's record has a first entry; it picks the operation name logged in
	 * clockIn.
	 */
	private boolean isClockInAMWork;
	/**
	 * Set by the update button so that the next checked location submits a punch without pressing
	 * confirm.
	 */
	private boolean isUpdateClockin;
	private boolean isScope;
	/**
	 * Gate for clockIn; it is set as soon as a geocoded fix reaches coordinateScope, even when the
	 * area text is unusable.
	 */
	private boolean isLocationSuccess;
	
	private WorkClockInExceptionDialog mExceptionDialog;
	/**
	 * Free text typed into the exception dialog; sent as punchDesc and cleared after a successful
	 * submit.
	 */
	private String mExceptionDescribe = "";
	private String mExceptionStatus = "";
	
	private LocationManager mLocationManager;
	private GoogleMap mGoogleMap;
	private boolean mLocationPermissionGranted;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_work_clock_in, container, false);
		ButterKnife.bind(this, view);
		mActivity = (WorkClockInActivity) getActivity();
		// Restores the four values saved in onSaveInstanceState; address, coordinates and server
		// time are not kept and must come from a fresh fix.
		if (savedInstanceState != null) {
			mClockInScope = savedInstanceState.getString("mClockInScope");
			mLastDevicesId = savedInstanceState.getString("mLastDevicesId");
			isScope = savedInstanceState.getBoolean("isScope");
			isLocationSuccess = savedInstanceState.getBoolean("isLocationSuccess");
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initDevicesId();
		mBaiduMapView.setVisibility(View.GONE);
		mMapFLayout.setVisibility(View.VISIBLE);
		mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location));
		// Reuses the map fragment tagged "map" if the activity already holds one, e.g. after
		// recreation, so a second copy is not added into google_map_fl.
		SupportMapFragment mapFragment = (SupportMapFragment) mActivity.getSupportFragmentManager().findFragmentByTag("map");
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();
			FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
			ft.add(R.id.google_map_fl, mapFragment, "map");
			ft.commit();
		}
		// onMapReady starts the request chain, so nothing is fetched before the map exists.
		mapFragment.getMapAsync(this);
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mLastDevicesId", mLastDevicesId);
		outState.putString("mClockInScope", mClockInScope);
		outState.putBoolean("isScope", isScope);
		outState.putBoolean("isLocationSuccess", isLocationSuccess);
	}
	
	@Override
	public void onDestroy() {
		// Stops location callbacks so that a late fix does not reach a destroyed view.
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		addMarker(latitude, longitude);
		coordinateToAddress(latitude, longitude);
		// Removing updates after the first fix makes each updateLocationUI call yield a single
		// location; the update button asks for a new one.
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(this);
		}
	}
	
	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}
	
	@Override
	public void onProviderEnabled(String s) {
	}
	
	@Override
	public void onProviderDisabled(String s) {
	}
	
	/**
	 * 地图就绪后请求打卡时间
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		// Settings are fetched only here because their success handler calls updateLocationUI,
		// which needs mGoogleMap.
		requestClockInTime();
	}
	
	@Override
	public boolean onMyLocationButtonClick() {
		// Returning false keeps the map's default behaviour of centring on the user.
		return false;
	}
	
	@Override
	public void onMyLocationClick(@NonNull Location location) {
	
	}
	
	private void getLocationPermission() {
		// If permission is already held, the flag is set and updateLocationUI runs again, this
		// time taking the granted branch. Otherwise the system prompt is shown with request code
		// 100.
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			mLocationPermissionGranted = true;
			updateLocationUI();
		} else {
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
		}
	}
	
	private void updateLocationUI() {
		// Guard for calls made before the map is ready: without a map nothing can be configured.
		if (mGoogleMap == null) {
			return;
		}
		
		try {
			// Logs each location refresh to the server before the fix is requested.
			clockInLog("更新打卡");
			mGoogleMap.setOnMyLocationButtonClickListener(this);
			mGoogleMap.setOnMyLocationClickListener(this);
			// The flag starts false, so the first call always goes through getLocationPermission,
			// which calls back here once permission is confirmed.
			if (mLocationPermissionGranted) {
				mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
				// Uses the network provider, at most every 5000 ms or 5 m; onLocationChanged
				// removes the listener after the first fix.
				mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 5, this);
				mGoogleMap.setMyLocationEnabled(true);
				mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
			} else {
				mGoogleMap.setMyLocationEnabled(false);
				mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
				getLocationPermission();
			}
		} catch (SecurityException e) {
			Log.e("Exception: %s", e.getMessage());
		}
	}
	
	private void addMarker(double latitude, double longitude) {
		// Clears the previous marker so only the current position is shown.
		mGoogleMap.clear();
		// The raw fix passes through MapUtil.transformFromWGSToGCJ before it is drawn at zoom 18.
		// The scope test in coordinateScope uses the untransformed values.
		com.google.android.gms.maps.model.LatLng location = MapUtil.transformFromWGSToGCJ(new com.google.android.gms.maps.model.LatLng(latitude, longitude));
		mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 18));
		mGoogleMap.addMarker(new MarkerOptions()
		.position(location)
		.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_work_clock_in_current_location)));
	}
	
	/**
	 * 获取经纬度对应的详细地址
	 */
	private void coordinateToAddress(final double latitude, final double longitude) {
		// Geocoder does blocking I/O, so the lookup runs on MyAsyncTask's thread pool and the UI
		// work happens in onPostExecute.
		new MyAsyncTask<Void, Void, List<Address>>(){
			@Override
			protected List<Address> doInBackground(Void... voids) {
				Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
				try {
					// Asks for at most one result. An IOException or empty list yields null; then
					// no scope check runs and isLocationSuccess stays as it was.
					List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
					if (!FieldUtil.listIsNull(addresses)) {
						return addresses;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(List<Address> addresses) {
				super.onPostExecute(addresses);
				if (!FieldUtil.listIsNull(addresses)) {
					Address address = addresses.get(0);
					
					String country = address.getCountryName();
					String province = address.getAdminArea();
					String city = address.getLocality();
					String district = address.getSubLocality();
					String road = address.getThoroughfare();
					String street = address.getFeatureName();
					
					// Null parts become empty strings so the concatenation below never contains
					// "null".
					country = TextUtils.isEmpty(country) ? "" : country;
					province = TextUtils.isEmpty(province) ? "" : province;
					city = TextUtils.isEmpty(city) ? "" : city;
					district = TextUtils.isEmpty(district) ? "" : district;
					road = TextUtils.isEmpty(road) ? "" : road;
					// Falls back to the feature name when there is no thoroughfare, e.g. road ""
					// and feature "12" give road "12".
					road = TextUtils.isEmpty(road) && !TextUtils.isEmpty(street) ? street : road;
					// Parts are joined with no separator, e.g. "A" + "B" + "C" + "" + "Main St"
					// gives "ABCMain St"; this becomes punchLocation.
					mAddress = country + province + city + district + road;
					
					// Only the road part is shown in the in-area hint.
					coordinateScope(latitude, longitude, road);
				}
			}
		}.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * 判断经纬度是否在打卡区域内
	 *
	 * @param latitude
	 * @param longitude
	 */
	private void coordinateScope(double latitude, double longitude, String location) {
		// Marked before validation, so a fix with a missing area still lets clockIn run and fall
		// into its out-of-area branch.
		isLocationSuccess = true;
		try {
			// Area text must be a JSON array. Anything else shows the set-area toast and leaves
			// isScope unchanged.
			if (TextUtils.isEmpty(mClockInScope) || !mClockInScope.startsWith("[")) {
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
				return;
			}
			JSONArray jsonArray = new JSONArray(mClockInScope);
			if (jsonArray != null && jsonArray.length() != 0) {
				List<com.baidu.mapapi.model.LatLng> points = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each vertex is stored as [lng, lat], e.g. [116.3, 39.98] becomes
					// LatLng(39.98, 116.3).
					JSONArray pointArray = jsonArray.optJSONArray(i);
					double lat = pointArray.optDouble(1);
					double lng = pointArray.optDouble(0);
					points.add(new com.baidu.mapapi.model.LatLng(lat, lng));
				}
				// The fix is converted with MapUtil.googleToBaidu before the point-in-polygon
				// test, to match the Baidu LatLng type of the vertices.
				isScope = SpatialRelationUtil.isPolygonContainsPoint(points, MapUtil.googleToBaidu(new com.baidu.mapapi.model.LatLng(latitude, longitude)));
				if (isScope) {
					// Appends the road in blue via FieldUtil.changeHtml and renders the result as
					// HTML.
					String hint = mActivity.getResources().getString(R.string.work_clock_in_location_success_hint) + FieldUtil.changeHtml(location, "#4196ff");
					mClockInScopeTV.setText(Html.fromHtml(hint));
					mClockInScopeTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_scope, 0, 0, 0);
				} else {
					mClockInScopeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_location_not_scope_hint));
					mClockInScopeTV.setTextColor(getResources().getColor(R.color.red_color));
				}
				// Stored only when the area parsed, so an empty area leaves the previous
				// coordinates in place.
				mLatLng = latitude + "," + longitude;
				// Auto-submit path started by the update button.
				if (isUpdateClockin) {
					clockIn();
				}
			} else {
				ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_setting_scope));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick({R.id.work_clock_in_confirm_ll, R.id.work_clock_in_update_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.work_clock_in_update_tv:
				// The flag makes coordinateScope call clockIn once the new fix is checked.
				isUpdateClockin = true;
				updateLocationUI();
				break;
			case R.id.work_clock_in_confirm_ll:
				clockIn();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Fire-and-forget operation log posted with a BaseOkHttpCallback; a JSON error is only
	 * printed.
	 */
	public void clockInLog(String operate){
		try {
			JSONObject params = new JSONObject();
			params.put("userId", UserInfoUtil.getUserId());
			params.put("operate", operate);
			params.put("operateTime", DateTimeUtil.getDateTime());
			String url = "https://api.fieldsales.example/gateway/user/log/addOperateLog";
			OkHttpHelper.getInstance().doPostRequest(url, params.toString(), new BaseOkHttpCallback());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void clockIn() {
		// Nothing happens until coordinateScope has processed a fix.
		if (!isLocationSuccess){
			return;
		}

		clockInLog(isClockInAMWork? "下班打卡" : "上班打卡");
		// The previous device id only counts when it is non-empty, is not the placeholder "无记录"
		// and has no ':' or '-'. For example, previous "8601" and current "8699" differ. Out of
		// area plus a different device gets the combined title first.
		if (!isScope && !FieldUtil.isTextEmpty(mLastDevicesId) && !mLastDevicesId.equals("无记录")
		&& !mLastDevicesId.contains(":") && !mLastDevicesId.contains("-") && !mLastDevicesId.equals(mDevicesId)) {
			mExceptionStatus = LOCAL_EXCEPTION_FLAG;
			showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_device_location_exception_title));
			return;
		}
		// Out of area on the same device.
		if (!isScope) {
			mExceptionStatus = LOCAL_EXCEPTION_FLAG;
			showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_location_exception_title));
			return;
		}
		// In area but on a different device; mExceptionStatus keeps whatever value it already had.
		if (!FieldUtil.isTextEmpty(mLastDevicesId) && !mLastDevicesId.equals("无记录")
		&& !mLastDevicesId.contains(":") && !mLastDevicesId.contains("-") && !mLastDevicesId.equals(mDevicesId)) {
			showExceptionDialog(mActivity.getResources().getString(R.string.work_clock_in_device_exception_title));
			return;
		}
		// Normal path: fetch server time, then submit.
		requestServerTime();
	}
	
	private void showExceptionDialog(final String exceptionTitle) {
		String infoText = getResources().getString(R.string.work_clock_in_exception_info);
		// The dialog's confirm handler continues clockIn. It needs a non-empty description, then
		// dismisses the dialog and goes on to requestServerTime.
		mExceptionDialog = new WorkClockInExceptionDialog(mActivity, exceptionTitle, infoText, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mExceptionDescribe = mExceptionDialog.getExceptionInfo();
				// Empty text keeps the dialog open and shows a hint toast.
				if (mExceptionDescribe.length() <= 0) {
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_exception_describe_hint));
					return;
				}
				mExceptionDialog.dismiss();
				mExceptionDialog = null;
				requestServerTime();
			}
		});
	}
	
	/**
	 * With isComplete false, only the hint row gets the planned time and jsonObject is not read,
	 * so the settings step can pass null. With true, the row shows punch time, planned off time,
	 * location and a green or red marker.
	 */
	private void amClockInComplete(boolean isComplete, JSONObject jsonObject, String workTime) {
		if (isComplete) {
			mAMNoClockInHintTV.setVisibility(View.GONE);
			mAMLLayout.setVisibility(View.VISIBLE);
			mAMAddressLLayout.setVisibility(View.VISIBLE);
			
			mAMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
			mAMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_am_time) + "  " + jsonObject.optString("workingOffHours"));
			mAMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
			mAMAddressTV.setText(jsonObject.optString("punchLocation"));
			
			if (isClockInNormal(jsonObject.optString("punchStatus"))){
				mAMMarkerView.setMarkerColor(R.color.green_color);
			}else {
				mAMMarkerView.setMarkerColor(R.color.red_color);
			}
		} else {
			mAMNoClockInHintTV.setText(mActivity.getResources().getString(R.string.work_clock_in_am_time) + "  " + workTime);
		}
	}
	
	private void pmClockInComplete(boolean isComplete, JSONObject jsonObject, String workTime) {
		
		if (isComplete) {
			mPMNoClockInHintTV.setVisibility(View.GONE);
			mPMLLayout.setVisibility(View.VISIBLE);
			mPMAddressLLayout.setVisibility(View.VISIBLE);
			
			mPMCheckTimeTV.setText(jsonObject.optString("punchFormat"));
			mPMTimeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_pm_time) + "  " + jsonObject.optString("workingOffHours"));
			mPMAddressTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_work_clock_in_address, 0, 0, 0);
			mPMAddressTV.setText(jsonObject.optString("punchLocation"));
			if (isClockInNormal(jsonObject.optString("punchStatus"))){
				mPMMarkerView.setMarkerColor(R.color.green_color);
			}else {
				mPMMarkerView.setMarkerColor(R.color.red_color);
			}
		} else {
			mPMNoClockInHintTV.setText(mActivity.getResources().getString(R.string.work_clock_in_pm_time) + "  " + workTime);
		}
	}
	
	/**
	 * Exact, case-sensitive match; statuses come from optString, so they are never null here.
	 */
	public static boolean isClockInNormal(String statusDesc){
		if (statusDesc.equals(NORMAL_FLAG)){
			return true;
		}
		return false;
	}
	
	/**
	 * Shows the activity's progress dialog; it is closed in the flag 1 success branch or in
	 * onFailure.
	 */
	public void requestClockInRecord() {
		mActivity.showDialog(mActivity);
		Map<String, Object> params = new HashMap<>();
		params.put("userId", UserInfoUtil.getUserId());
		params.put("day", DateTimeUtil.getDate());
		String url = "https://api.fieldsales.example/gateway/user/attendance/getUserPunch";
		// Fetches today's punches; handled by WorkClockInCallback flag 1.
		OkHttpHelper.getInstance().doGetRequest(url, params, new WorkClockInCallback(1));
	}
	
	public void requestClockInTime() {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", UserInfoUtil.getUserId());
		String url = "https://api.fieldsales.example/gateway/user/attendance/getPunchTimeByUserId";
		// The flag 2 response holds the previous device id, the area, and the morning and
		// afternoon times.
		OkHttpHelper.getInstance().doGetRequest(url, params, new WorkClockInCallback(2));
	}
	
	public void requestServerTime() {
		mActivity.showDialog(mActivity);
		String url = "https://api.fieldsales.example/gateway/user/attendance/getSystemTime";
		// Flag 3; the server clock, not the device clock, becomes punchTime.
		OkHttpHelper.getInstance().doGetRequest(url, new HashMap<>(), new WorkClockInCallback(3));
	}
	
	public void requestSubmitClockIn() {
		try {
			String params = getBodyParam();
			// Skips the post if no body text was built.
			if (TextUtils.isEmpty(params)) {
				return;
			}
			String url = "https://api.fieldsales.example/gateway/user/attendance/addPunch";
			OkHttpHelper.getInstance().doPostRequest(url, params, new WorkClockInCallback(4));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * org.json's put removes a key whose value is null, so a missing server time or address is
	 * left out of the body rather than sent as null.
	 */
	private String getBodyParam() throws JSONException {
		JSONObject jsonObject = new JSONObject();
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
	
	private void setWorkTime(String mornTime, String afterTime) {
		// Stored as one string joined by "==", e.g. "08:30" and "17:30" give "08:30==17:30".
		SharedPrefsUtil.set(mActivity, "UserInfo", "workTime", mornTime + "==" + afterTime);
	}
	
	/**
	 * One callback class serves all four requests; mFlag picks the branch in onSuccess.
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
		
		@Override
		public void onFailure(int status, String msg) {
			// Closes the progress dialog for any failed request.
			super.onFailure(status, msg);
			mActivity.cancelDialog();
		}
		
		@Override
		public void onSuccess(String data, String msg) {
			try {
				if (mFlag == 2) {
					JSONObject jsonObject = new JSONObject(data);
					mLastDevicesId = jsonObject.optString("imei");
					mClockInScope = jsonObject.optString("punchScope");
					// Location starts only after the area and previous device id are known, since
					// coordinateScope and clockIn read them.
					updateLocationUI();
					String mornTime = jsonObject.optString("mornTime");
					String afterTime = jsonObject.optString("afterTime");
					setWorkTime(mornTime, afterTime);
					// Shows planned times until the record request fills the rows.
					amClockInComplete(false, null, mornTime);
					pmClockInComplete(false, null, afterTime);
					requestClockInRecord();
				} else if (mFlag == 1) {
					mActivity.cancelDialog();
					JSONArray array = new JSONArray(data);
					if (array != null && array.length() > 0) {
						int size = array.length();
						for (int i = 0; i < size; i++) {
							JSONObject jsonObject = array.optJSONObject(i);
							// Index 0 is the morning punch and index 1 the afternoon one; further
							// entries are ignored. One entry switches the current type text to
							// afternoon; two entries hide confirm and show the completed panel.
							if (i == 0) {
								amClockInComplete(true, jsonObject, "");
								mCurrentTypeTV.setText(mActivity.getResources().getString(R.string.work_clock_in_pm));
								isClockInAMWork = true;
							}
							if (i == 1) {
								pmClockInComplete(true, jsonObject, "");
								mConfirmLLayout.setVisibility(View.GONE);
								mTodayCompleteLLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				} else if (mFlag == 3) {
					JSONObject jsonObject = new JSONObject(data);
					mServerTime = jsonObject.optString("currentTime");
					// Submit is chained after the time arrives so that punchTime is set.
					requestSubmitClockIn();
				} else if (mFlag == 4) {
					ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.work_clock_in_success_hint));
					// Clears the exception data so the next punch starts as normal, then refreshes
					// the record and the activity's statistics.
					mExceptionDescribe = "";
					mExceptionStatus = "";
					requestClockInRecord();
					mActivity.updateStatistic();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
