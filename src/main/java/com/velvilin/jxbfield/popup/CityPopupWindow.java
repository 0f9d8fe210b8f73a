/*
 * Shows a bottom-anchored popup with three linked wheels for province, city and district, filled
 * from the JSON asset "citys.js". The constructor builds the view and loads and indexes the data
 * through setUpData, initCityData and getJson. Only then does it register itself as the
 * item-change listener and show the popup. Picking a province refills the city wheel and, through
 * updateAreas, the district wheel; picking a city refills the district wheel, and each step
 * records the current names. The confirm button runs the caller's listener, which reads
 * getChooseAddress or getLastChooseCode; cancel only dismisses.
 */
package com.velvilin.jxbfield.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ProvinceBean;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPopupWindow extends PopupWindow implements
        WheelView.OnItemChangeListener {

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button btn_cancel;
	private Button btn_ok;
	private  Context context;

	/**
	 * Gson needs this captured generic type to build a List of ProvinceBean objects rather than a
	 * list of untyped maps.
	 */
	private Type provinceType = new TypeToken<List<ProvinceBean>>() {
	}.getType();
	
	/**
	 * Province names in JSON order; the province wheel shows this array, so a wheel position
	 * indexes it directly.
	 */
	protected String[] mProvinceDatas;
	
	/**
	 * Province name to its city names in JSON order, so a city wheel position indexes the array of
	 * the current province.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	
	/**
	 * City name to its district names; a city whose district list is null gets no entry.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	
	protected String mCurrentProviceName;
	
	protected String mCurrentCityName;
	
	protected String mCurrentDistrictName ="";
	
	/**
	 * Set only by initCityData to the first district's code; getLastChooseCode reads
	 * mZipcodeDatasMap instead of this field.
	 */
	protected String mCurrentZipCode ="";
	public CityPopupWindow(Context context, View parent,
			View.OnClickListener listener) {
		super(context);
		this.context = context;
		View view = View.inflate(context, R.layout.popup_wheel, null);

		mViewProvince = (WheelView) view.findViewById(R.id.wheel_view_one);
		mViewCity = (WheelView) view.findViewById(R.id.wheel_view_two);
		mViewDistrict = (WheelView) view.findViewById(R.id.wheel_view_three);

		btn_cancel = (Button) view.findViewById(R.id.cancel_btn);
		btn_ok = (Button) view.findViewById(R.id.confirm_btn);

		mViewCity.setVisibility(View.VISIBLE);
		mViewDistrict.setVisibility(View.VISIBLE);

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Confirm is left to the caller's listener; the popup stays open unless that listener
		// dismisses it.
		btn_ok.setOnClickListener(listener);

		// Data is loaded before the listeners are attached, so the wheels are filled while no
		// item-change listener is set.
		setUpData();

		mViewProvince.setOnItemChangedListener(this);
		mViewCity.setOnItemChangedListener(this);
		mViewDistrict.setOnItemChangedListener(this);

		setContentView(view);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_date_picker_anim_style);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
				android.R.color.transparent)));
		// The popup appears as soon as it is constructed, so callers need no separate show call.
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private int mSelectPosition = 0;
	/**
	 * Fills the province wheel and sets all three wheels to five visible rows. It then cascades
	 * from province 0, so the city and district wheels start on their first entries.
	 */
	private void setUpData() {
		
		initCityData();

		mViewProvince
				.setItems(Arrays.asList(mProvinceDatas), 0);
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewDistrict.setVisibleItems(5);

		mViewProvince.setTextSizeCenter(15);
		mViewCity.setTextSizeCenter(15);
		mViewDistrict.setTextSizeCenter(15);
		
		mViewProvince.setTextSizeOuter(14);
		mViewCity.setTextSizeOuter(14);
		mViewDistrict.setTextSizeOuter(14);

		updateCities(0);
		updateAreas(0);
	}

	@Override
	public void onItemChange(WheelView mWheel, int position, String label) {
		// Identity comparison picks the wheel. A province change cascades to cities and districts,
		// a city change to districts, and a district change only records its label.
		if (mWheel == mViewProvince) {
			updateCities(position);
		} else if (mWheel == mViewCity) {
			updateAreas(position);
		} else if (mWheel == mViewDistrict) {
			mCurrentDistrictName = label;
		}
	}

	private void updateCities(int position) {
		// position must lie within mProvinceDatas; a province missing from the city map shows one
		// blank row.
		mCurrentProviceName = mProvinceDatas[position];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setItems(Arrays.asList(cities), 0);
		updateAreas(0);

	}

	/**
	 * 根据当前的省市，更新地区WheelView的信息
	 */
	private void updateAreas(int position) {
		// Looks up the city by position within the current province's array, so
		// mCurrentProviceName must be set first, as updateCities does.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[position];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city without districts shows a single blank row, and that blank becomes the current
		// district name, so the address ends in "==".
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setItems(Arrays.asList(areas), 0);
		mCurrentDistrictName = areas[0];

	}
	
	/**
	 * Builds the lookup maps keyed by name and preselects the first province, city and district.
	 * Because the keys are names, a city name repeated in another province overwrites the earlier
	 * district array. Codes in mZipcodeDatasMap are keyed by province==city==district, as
	 * getChooseAddress gives them.
	 */
	protected void initCityData() {
		String JsonData = getJson("citys.js");
		List<ProvinceBean> jsonBean = new Gson().fromJson(JsonData, provinceType);
		// Preselects the first province, city and district as the current choice before any wheel
		// is filled.
		if (jsonBean != null && !jsonBean.isEmpty()) {
			mCurrentProviceName = jsonBean.get(0).getName();
			List<ProvinceBean.City> cityList = jsonBean.get(0).getCity();
			if (cityList != null && !cityList.isEmpty()) {
				mCurrentCityName = cityList.get(0).getName();
				List<ProvinceBean.City.District> districtList = cityList.get(0).getDistrict();
				if (districtList != null && !districtList.isEmpty()) {
					mCurrentDistrictName = districtList.get(0).getName();
					mCurrentZipCode = districtList.get(0).getCode();
				}
			}
		}
		mProvinceDatas = new String[jsonBean.size()];
		for (int i = 0; i < jsonBean.size(); i++) {
			// 遍历省份
			mProvinceDatas[i] = jsonBean.get(i).getName();
			List<ProvinceBean.City> cityList = jsonBean.get(i).getCity();
			String[] cityNames = new String[cityList.size()];
			for (int j = 0; j < cityList.size(); j++) {
				// 遍历该省份的所有城市
				cityNames[j] = cityList.get(j).getName();
				List<ProvinceBean.City.District> districtList = cityList.get(j).getDistrict();
				// A null district list leaves the city out of mDistrictDatasMap, and updateAreas
				// then falls back to a blank row.
				if (districtList == null) {
					continue;
				}
				String[] distrinctNameArray = new String[districtList.size()];
				ProvinceBean.City.District[] districtArray = new ProvinceBean.City.District[districtList.size()];
				for (int k = 0; k < districtList.size(); k++) {
					// 遍历该城市的所有地区
					ProvinceBean.City.District districtModel = new ProvinceBean.City.District();
					districtModel.setName(districtList.get(k).getName());
					districtModel.setCode(districtList.get(k).getCode());
					// Example: province "A", city "B" and district "C" give the key "A==B==C",
					// with C's code as the value.
					mZipcodeDatasMap.put(mProvinceDatas[i] + "==" + cityNames[j] + "==" + districtList.get(k).getName(), districtList.get(k).getCode());
					districtArray[k] = districtModel;
					distrinctNameArray[k] = districtModel.getName();
				}
				// 市-区/县的数据，保存到mDistrictDatasMap
				mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
			}
			// 省-市的数据，保存到mCitisDatasMap
			mCitisDatasMap.put(jsonBean.get(i).getName(), cityNames);
		}
	}
	
	/**
	 * Reads an asset line by line and joins the lines with no separator. On a read error the
	 * partial text is dropped and an empty string is returned.
	 */
	public String getJson(String fileName) {

		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		BufferedReader bf = null;
		try {
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			stringBuilder.delete(0, stringBuilder.length());
		} finally {
			// The reader is closed in finally whether reading succeeded or failed.
			if (bf != null) {
				try {
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString().trim();
	}
	
	public String getChooseAddress(){
		// Joins the names with "==", the same format as the keys in mZipcodeDatasMap, e.g.
		// "A==B==C".
		String area = mCurrentProviceName+"=="+mCurrentCityName+"=="+mCurrentDistrictName;
		return area;
	}

	public String getLastChooseCode() {
		String code = mZipcodeDatasMap.get(getChooseAddress());
		// An address with no stored code, such as one ending in a blank district, returns ""
		// instead of null.
		return code != null ? code : "";
	}
}
