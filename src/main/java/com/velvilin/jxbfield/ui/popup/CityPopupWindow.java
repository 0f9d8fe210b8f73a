/*
 * Shows a bottom popup with three wheels for province, city and district, filled from the JSON
 * asset citys.js. Building it parses the asset into a province array and name maps, fills the
 * wheels from the first province, attaches the change listener and shows itself over parent at
 * once. Moving a wheel resets every wheel below it to its first row and updates the current names.
 * The confirm button runs the caller's listener, which can read the choice through
 * getChooseAddress and getLastChooseCode.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ProvinceBean;
import com.velvilin.jxbfield.beans.ProvinceBean.City;
import com.velvilin.jxbfield.beans.ProvinceBean.City.District;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择弹窗
 *
 */
public class CityPopupWindow extends PopupWindow implements WheelView.OnItemChangeListener {

    /**
     * Province names in file order; indexes from the province wheel point into this array.
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * key - 省==市==区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";
    private int mSelectPosition = 0;
    /**
     * Kept for getJson to reach the app's assets.
     */
    private Context context;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Button btn_cancel;
    private Button btn_ok;

    /**
     * The anonymous TypeToken subclass keeps the generic type List<ProvinceBean>, so Gson builds a
     * typed list rather than plain maps.
     */
    private Type provinceType = new TypeToken<List<ProvinceBean>>() {
    }.getType();

    /**
     * The popup shows itself at the bottom of parent as soon as it is built; the confirm button
     * runs btnClickListener, and this class does not dismiss on confirm.
     */
    public CityPopupWindow(Context context, View parent, View.OnClickListener btnClickListener) {
        super(context);
        this.context = context;

        View view = View.inflate(context, R.layout.popup_wheel, null);

        mViewProvince = (WheelView) view.findViewById(R.id.wheel_view_one);
        mViewCity = (WheelView) view.findViewById(R.id.wheel_view_two);
        mViewDistrict = (WheelView) view.findViewById(R.id.wheel_view_three);
        btn_cancel = (Button) view.findViewById(R.id.cancel_btn);
        btn_ok = (Button) view.findViewById(R.id.confirm_btn);
        //Visibility就是让控件可以显示或者隐藏。
        mViewCity.setVisibility(View.VISIBLE);
        mViewDistrict.setVisibility(View.VISIBLE);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        btn_ok.setOnClickListener(btnClickListener);

        // Data is loaded and the wheels filled before the listeners are attached and before the
        // popup is shown.
        setUpData();

        mViewProvince.setOnItemChangedListener(this);
        mViewCity.setOnItemChangedListener(this);
        mViewDistrict.setOnItemChangedListener(this);

        setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_date_picker_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * initCityData has to run first, because it fills mProvinceDatas, which the province wheel
     * needs right below.
     */
    private void setUpData() {
        initCityData();

        mViewProvince.setItems(Arrays.asList(mProvinceDatas), 0);

        mViewProvince.setVisibleItems(5);
        mViewCity.setVisibleItems(5);
        mViewDistrict.setVisibleItems(5);

        mViewProvince.setTextSizeCenter(15);
        mViewCity.setTextSizeCenter(15);
        mViewDistrict.setTextSizeCenter(15);

        mViewProvince.setTextSizeOuter(14);
        mViewCity.setTextSizeOuter(14);
        mViewDistrict.setTextSizeOuter(14);

        // 按第一个省刷新市、区
        updateCities(0);
        updateAreas(0);

    }

    /**
     * The int argument is used as an index into that wheel's list: a province change rebuilds
     * cities and districts, a city change rebuilds districts, and a district change only records
     * the new name.
     */
    @Override
    public void onItemChange(WheelView wheel, int oldValue, String newValue) {
        if (wheel == mViewProvince) {
            updateCities(oldValue);

        } else if (wheel == mViewCity) {

            updateAreas(oldValue);

        } else if (wheel == mViewDistrict) {
            //区名称
            mCurrentDistrictName = newValue;
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities(int oldValue) {
        // Index 2, for example, picks the third province; its cities, or a single empty entry when
        // the map has none, refill the city wheel at row 0, and updateAreas(0) then takes the
        // first city.
        mCurrentProviceName = mProvinceDatas[oldValue];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setItems(Arrays.asList(cities), 0);
        updateAreas(0);

    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas(int oldValue) {
        // The city is looked up by index in the current province's array: cities [C1, C2] with
        // index 1 give C2, whose districts refill the district wheel at row 0 and whose first
        // district becomes current.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[oldValue];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district entry shows one empty row, and that empty name becomes the
        // current district.
        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setItems(Arrays.asList(areas), 0);
        mCurrentDistrictName = areas[0];
    }

    /**
     * 解析省市区Json数据
     */
    protected void initCityData() {
        // If the asset cannot be read, getJson returns an empty string.
        String JsonData = getJson("citys.js");

        Gson gson = new Gson();
        List<ProvinceBean> provinceBeanList = gson.fromJson(JsonData, provinceType);

        //初始化省市区
        if (provinceBeanList != null && !provinceBeanList.isEmpty()) {
            // The current names start at the first province, its first city and its first
            // district, each only when that list is present and non-empty; mCurrentZipCode is set
            // here and nowhere else, so later wheel moves leave it unchanged.
            mCurrentProviceName = provinceBeanList.get(0).getName();
            List<City> cityList = provinceBeanList.get(0).getCity();
            if (cityList != null && !cityList.isEmpty()) {
                mCurrentCityName = cityList.get(0).getName();
                List<District> districtList = cityList.get(0).getDistrict();
                if (districtList != null && !districtList.isEmpty()) {
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getCode();
                }
            }
        }
        // One pass over the provinces fills all three maps: province to city names, city name to
        // district names, and full address to district code.
        mProvinceDatas = new String[provinceBeanList.size()];
        for (int i = 0; i < provinceBeanList.size(); i++) {
            // 遍历省份
            mProvinceDatas[i] = provinceBeanList.get(i).getName();
            List<City> cityList1 = provinceBeanList.get(i).getCity();
            // mDistrictDatasMap is keyed by city name alone, so when two provinces share a city
            // name the districts of the later province replace the earlier ones.
            String[] cityNames = new String[cityList1.size()];
            for (int j = 0; j < cityList1.size(); j++) {
                // 遍历指定省份的城市
                cityNames[j] = cityList1.get(j).getName();
                List<District> districtList1 = cityList1.get(j).getDistrict();
                // A city without a district list gets no entry in mDistrictDatasMap, and
                // updateAreas then shows a single empty row for it.
                if (districtList1 == null)
                    continue;
                String[] distrinctNameArray = new String[districtList1.size()];
                District[] districtArray = new District[districtList1.size()];
                for (int k = 0; k < districtList1.size(); k++) {
                    // 遍历指定城市的所有地区(district)
                    District districtModel = new District();
                    districtModel.setName(districtList1.get(k).getName());
                    districtModel.setCode(districtList1.get(k).getCode());
                    // Keyed by the whole address, as getChooseAddress gives it, since a district name
                    // repeats under different cities.
                    mZipcodeDatasMap.put(mProvinceDatas[i] + "==" + cityNames[j] + "==" + districtList1.get(k).getName(), districtList1.get(k).getCode());
                    districtArray[k] = districtModel;
                    distrinctNameArray[k] = districtModel.getName();
                }
                // 城市-区域
                mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
            }

            // 省-城市
            mCitisDatasMap.put(provinceBeanList.get(i).getName(), cityNames);

        }

    }

    /**
     * 从assets文件中读取数据
     *
     * @return 文件内容
     */
    public String getJson(String fileName) {

        // Reads the asset line by line and appends each line with no separator between them.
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
            // On a read failure any partial text is dropped, so the method returns an empty string
            // rather than part of the file.
            stringBuilder.delete(0, stringBuilder.length());
        } finally {
            // The reader is closed in finally whether or not reading failed; a failure to close is
            // only logged.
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

    public String getChooseAddress() {

        // Joins the three current names with "==", the same form as the mZipcodeDatasMap keys; a
        // city with no districts leaves the last part blank, and getLastChooseCode finds no code
        // for such an address.
        return mCurrentProviceName + "==" + mCurrentCityName + "==" + mCurrentDistrictName;
    }

    /**
     * The code of the district now chosen, looked up by its address; "" when it has none.
     */
    public String getLastChooseCode() {
        String code = mZipcodeDatasMap.get(getChooseAddress());
        return code != null ? code : "";
    }

}
