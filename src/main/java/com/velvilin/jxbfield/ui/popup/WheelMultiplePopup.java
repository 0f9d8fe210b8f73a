/*
 * A bottom popup with up to three linked scroll wheels for choosing a category and one of its
 * indicators. initCityData reads a list of StartTaskBean.CheckProject: the category names fill the
 * first wheel and each category's indicator names are stored under its name to fill the second.
 * Turning the first wheel reloads the second, and in three-wheel mode the third; onItemChange
 * keeps the chosen positions and names in fields. Those fields feed getChooseData,
 * getChoosePosition and the confirm listener. The constructor shows the popup before loading the
 * data.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带滚轮view的选择popup
 */


public class WheelMultiplePopup extends PopupWindow implements WheelView.OnItemChangeListener {


    /**
     * Used only by getJson to open asset files.
     */
    private Context context;
    /**
     * Taken from cityCount: the number of wheels in use, 1 to 3; any other value fills only the
     * first wheel.
     */
    private int type = 0;

    /**
     * Set by onItemChange; selecting a new first-wheel item resets cityPosition to 0.
     */
    private int provincePosition;
    private int cityPosition;
    private int districtPosition;
    private Button btn_ok;
    private Button btn_cancel;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    /**
     * 初始化三个滚轮的数据时用到
     */
    protected String mCurrentProviceName;
    /**
     * One category name per list element, in list order; index i matches provincePosition.
     */
    protected String[] mProvinceDatas;
    /**
     * key - 省 values - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /**
     * key - 区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
    /**
     * 市名字
     */
    protected String mCurrentCityName;
    /**
     * 区名字
     */
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";

    /**
     * cityCount becomes type. The view is shown first, then the data is loaded. For flag 0 the
     * list must hold CheckProject items.
     */
    public WheelMultiplePopup(Context context, int flag, int cityCount, List list, View parent, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.type = cityCount;
        initView(context, flag, parent, onClickListener);
        initData(flag, list);

    }

    /**
     * Confirm reports the position and the name shown on each wheel in use (cityCount of them),
     * then closes the popup.
     */
    public WheelMultiplePopup(Context context, int flag, int cityCount, List list, View parent, OnMultipleConfirmListener listener) {
        // The cast selects the other constructor for the null argument; the confirm listener set
        // there is then replaced.
        this(context, flag, cityCount, list, parent, (View.OnClickListener) null);
        btn_ok.setOnClickListener(v -> {
            List<Integer> items = new java.util.ArrayList<>();
            List<String> itemsStr = new java.util.ArrayList<>();
            items.add(provincePosition);
            // For cityCount 2 with positions 1 and 0, items is [1, 0] and itemsStr holds category
            // 1's name and its first indicator name.
            itemsStr.add(mProvinceDatas[provincePosition]);
            if (cityCount >= 2) {
                items.add(cityPosition);
                itemsStr.add(mCitisDatasMap.get(mProvinceDatas[provincePosition])[cityPosition]);
            }
            if (cityCount >= 3) {
                items.add(districtPosition);
                // The third name comes from the tracked field, which can be the blank item
                // updateAreas puts in when no areas are found.
                itemsStr.add(mCurrentDistrictName);
            }
            listener.onConfirm(items, itemsStr);
            dismiss();
        });
    }

    public interface OnMultipleConfirmListener {
        void onConfirm(List<Integer> items, List<String> itemsStr);
    }

    private void initView(Context context, int flag, View parent, View.OnClickListener onClickListener) {
        View view = View.inflate(context, R.layout.popup_wheel, null);
        mViewProvince = (WheelView) view.findViewById(R.id.wheel_view_one);
        mViewCity = (WheelView) view.findViewById(R.id.wheel_view_two);
        mViewDistrict = (WheelView) view.findViewById(R.id.wheel_view_three);

        btn_cancel = (Button) view.findViewById(R.id.cancel_btn);
        btn_ok = (Button) view.findViewById(R.id.confirm_btn);

        // The second wheel is always made visible; the third keeps the visibility set in the
        // layout.
        mViewCity.setVisibility(View.VISIBLE);

        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });

        btn_ok.setOnClickListener(onClickListener);

        mViewProvince.setOnItemChangedListener(this);
        mViewCity.setOnItemChangedListener(this);
        mViewDistrict.setOnItemChangedListener(this);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popup_date_picker_anim_style);
        //透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initData(int flag, List cityList) {

        //1.初始化选择城市省市区的数据
        initCityData(flag, cityList);

        // The first wheel is always filled, starting at index 0.
        mViewProvince.setItems(Arrays.asList(mProvinceDatas), 0);
        switch (type) {
            case 1:

                break;
            case 2:
                mViewProvince.setVisibleItems(5);
                mViewCity.setVisibleItems(5);
                mViewProvince.setTextSizeCenter(15f);
                mViewCity.setTextSizeCenter(15f);
                mViewProvince.setTextSizeOuter(14f);
                mViewCity.setTextSizeOuter(14f);
                // Fills the second wheel from the first category to match the first wheel's
                // starting item.
                updateCities(0);
                break;

            case 3:
                mViewProvince.setVisibleItems(5);
                mViewCity.setVisibleItems(5);
                mViewDistrict.setVisibleItems(5);
                mViewProvince.setTextSizeCenter(15f);
                mViewCity.setTextSizeCenter(15f);
                mViewDistrict.setTextSizeCenter(15f);
                mViewProvince.setTextSizeOuter(14f);
                mViewCity.setTextSizeOuter(14f);
                mViewDistrict.setTextSizeOuter(14f);
                // For type 3, updateCities already calls updateAreas(0), so the next line repeats
                // the same load.
                updateCities(0);
                updateAreas(0);
                break;
            default:
                break;
        }

    }


    /**
     * One listener serves all three wheels, so the wheel is told apart by identity.
     */
    @Override
    public void onItemChange(WheelView wheelView, int currPosition, String item) {

        if (wheelView == mViewProvince) {
            provincePosition = currPosition;
            // Reset because updateCities sets the second wheel back to index 0.
            cityPosition = 0;
            updateCities(currPosition);
        } else if (wheelView == mViewCity) {
            cityPosition = currPosition;
            mCurrentCityName = item;
            // The third wheel is reloaded only in three-wheel mode.
            if (type == 3) {
                updateAreas(currPosition);
            }
        } else if (wheelView == mViewDistrict) {
            districtPosition = currPosition;
            mCurrentDistrictName = item;
        }
    }

    /**
     * The parameter hides the field of the same name; only mCurrentProviceName and the city state
     * change here.
     */
    private void updateCities(int provincePosition) {

        mCurrentProviceName = mProvinceDatas[provincePosition];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A missing or empty entry becomes a single blank item, so the wheel never receives an empty list.
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }
        mViewCity.setItems(Arrays.asList(cities), 0);
        // Either the first indicator name or the blank placeholder.
        mCurrentCityName = cities[0];
        if (type == 3) {
            updateAreas(0);
        }


    }

    private void updateAreas(int cityPosition) {
        // mCurrentProviceName must be a key in mCitisDatasMap, and cityPosition must lie inside
        // its array unless that array is empty.
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        mCurrentCityName = cities.length == 0 ? "" : cities[cityPosition];
        // A city name with no entry in mDistrictDatasMap gives a single blank item.
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        mViewDistrict.setItems(Arrays.asList(areas), 0);
        // Kept in line with the wheel, which was just set to index 0.
        districtPosition = 0;
        mCurrentDistrictName = areas[0];

    }

    /**
     * Only flag 0 with a non-null list fills anything. Every element's indicator list must be
     * non-null, since its size is read without a check. If two categories share a name, the later
     * array replaces the earlier one in the map, so both first-wheel entries show the later
     * indicators.
     */
    protected void initCityData(int flag, List cityList) {

        if (flag == 0 && cityList != null) {
            if (!cityList.isEmpty()) {
                // Seeds the current names from the first category and its first indicator before
                // the loop.
                mCurrentProviceName = ((StartTaskBean.CheckProject) cityList.get(0)).getCategoryName();
                List<StartTaskBean.CheckProject.TaskIndicatorListBean> categoryList = ((StartTaskBean.CheckProject) cityList.get(0)).getTaskIndicatorList();
                if (categoryList != null && !categoryList.isEmpty()) {
                    mCurrentCityName = categoryList.get(0).getIndicatorName();
                }
            }


            mProvinceDatas = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = ((StartTaskBean.CheckProject) cityList.get(i)).getCategoryName();
                List<StartTaskBean.CheckProject.TaskIndicatorListBean> categoryList1 = ((StartTaskBean.CheckProject) cityList.get(i)).getTaskIndicatorList();

                String[] cityNames = new String[categoryList1.size()];
                for (int j = 0; j < categoryList1.size(); j++) {
                    cityNames[j] = categoryList1.get(j).getIndicatorName();
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(((StartTaskBean.CheckProject) cityList.get(i)).getCategoryName(), cityNames);
            }

        }

    }

    /**
     * Lines are joined with no separator between them; on IOException the partial text is cleared
     * and "" is returned.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager stream = context.getAssets();

        try (BufferedReader bf = new BufferedReader(new InputStreamReader(stream.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Names are joined with "==". Type 1 gives one name, 2 gives two ("A==B"), 3 gives three. Any
     * other type returns "".
     */
    public String getChooseData() {

        switch (type) {
            case 1:
                return mCurrentProviceName;
            case 2:
                return mCurrentProviceName + "==" + mCurrentCityName;
            case 3:
                return mCurrentProviceName + "==" + mCurrentCityName + "==" + mCurrentDistrictName;
        }

        return "";
    }

    /**
     * The argument, not type, selects which wheel's position to return; values other than 1 to 3
     * give 0.
     */
    public int getChoosePosition(int cityCount) {

        switch (cityCount) {
            case 1:
                return provincePosition;
            case 2:
                return cityPosition;
            case 3:
                return districtPosition;
            default:
                return 0;
        }
    }
}
