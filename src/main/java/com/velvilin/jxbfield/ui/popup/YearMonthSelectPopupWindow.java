/*
 * Lets the user pick months in one year through a popup with a month grid, year arrows, and cancel
 * and confirm. yearMaps keeps one month-to-flag map for each year visited, so picks survive moving
 * between years, and the grid adapter shows the map of currentYear. setData must run before use,
 * because it builds the first map and attaches every click handler. setOnSelectDateListener must
 * be set before confirm is tapped. Confirm reports the year on screen together with that year's
 * map only.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.DatePickerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class YearMonthSelectPopupWindow extends PopupWindow {


    private Context mContext;
    private View view;
    private GridView dateGv;
    private TextView yearTv;
    private TextView hasSelectTv;
    private ImageView reduceIv;
    private ImageView plusIv;
    private TextView cancelTv;
    private TextView confirmTv;
    /**
     * Year on screen. It starts at the device's current year and moves one step at a time between
     * mStartYear and mEndYear.
     */
    private int currentYear;

    private int mStartYear;
    private int mEndYear;

    /**
     * The month map created most recently, by setData or freshMonthAdapter, and reset by cancel.
     * Its keys are month numbers from startMonth to endMonth, and its values are Boolean picks.
     */
    private LinkedHashMap currentYearSelectMonths;
    /**
     * Maps each Integer year to that year's month map. Iteration follows the order in which years
     * were first stored.
     */
    private LinkedHashMap yearMaps = new LinkedHashMap();

    private OnSelectDateListener mOnSelectDateListener;

    private DatePickerAdapter datePickerAdapter;
    public void setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.mOnSelectDateListener = onSelectDateListener;
    }


    public YearMonthSelectPopupWindow(Context context) {
        mContext = context;
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0x0C000000));

        view = View.inflate(mContext, R.layout.popup_year_month_select, null);
        initView(view);
        this.setContentView(view);
    }

    private void initView(View view) {
        dateGv = (GridView) view.findViewById(R.id.date_gv);
        hasSelectTv = (TextView) view.findViewById(R.id.has_select_tv);
        yearTv = (TextView) view.findViewById(R.id.year_tv);
        reduceIv = (ImageView) view.findViewById(R.id.reduce_iv);
        plusIv = (ImageView) view.findViewById(R.id.plus_iv);
        cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        confirmTv = (TextView) view.findViewById(R.id.confirm_tv);

        // Takes the year from today's date by formatting it as yyyy-MM-dd and parsing the first
        // four characters.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String nowtime = formatter.format(date);
        currentYear = Integer.parseInt(nowtime.substring(0, 4));

        yearTv.setText(currentYear + "年");
        datePickerAdapter = new DatePickerAdapter(mContext);
        dateGv.setAdapter(datePickerAdapter);
    }

    /**
     * Builds an all-false map for startMonth to endMonth and stores it under the year on screen,
     * replacing any map already there. For example, 1 and 12 give twelve keys, and a startMonth
     * above endMonth gives an empty grid. The month bounds are captured by the handlers below and
     * reused for every year. Calling it again replaces all the handlers.
     */
    public void setData(int startYear, int endYear, final int startMonth, int endMonth) {
        currentYearSelectMonths = new LinkedHashMap();
        mStartYear = startYear;
        mEndYear = endYear;
        for(int i = startMonth; i <= endMonth; i++){
            currentYearSelectMonths.put(i, false);
        }
        yearMaps.put(currentYear,currentYearSelectMonths);
        datePickerAdapter.setData(currentYearSelectMonths);
        datePickerAdapter.notifyDataSetChanged();
        dateGv.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->{

                // Grid position 0 maps to month key startMonth.
                int index = position + startMonth;
                // Finds the map for the year on screen, comparing each key as an int after parsing
                // its text. For example, with startMonth 3, grid position 2 toggles month 5.
                Set Keys = yearMaps.keySet();
                for(Iterator it = Keys.iterator();it.hasNext();){
                    Object obj = it.next();
                    Integer integer = Integer.parseInt(obj.toString());
                    if(integer == currentYear){
                        LinkedHashMap map = (LinkedHashMap)yearMaps.get(integer);
                        // Flips the flag in that year's own map, which is the map the adapter
                        // shows, so notifyDataSetChanged redraws the change and the count is
                        // recomputed from it.
                        if((boolean)map.get(index)){
                            map.put(index, false);
                        } else {
                            map.put(index, true);
                        }
                        datePickerAdapter.notifyDataSetChanged();
                        hasSelectTv.setText("已选择:" + currentYearHasSelectMonthNum(map) + "个月");
                        return;
                    }

                }

                // Reached only when the year on screen has no stored map; the most recently
                // created map is toggled instead.
                if((boolean)currentYearSelectMonths.get(index)){
                    currentYearSelectMonths.put(index, false);
                } else {
                    currentYearSelectMonths.put(index, true);
                }
                datePickerAdapter.notifyDataSetChanged();
                hasSelectTv.setText("已选择:" + currentYearHasSelectMonthNum(currentYearSelectMonths) + "个月");

        });
        reduceIv.setOnClickListener((View v) ->{
                // Moves back one year unless the screen is already at mStartYear. For example,
                // with start year 2020 shown on 2020, only the toast appears.
                if(currentYear > mStartYear){
                    currentYear--;
                    freshMonthAdapter(currentYear, startMonth, endMonth, datePickerAdapter);
                } else {
                    Toast.makeText(mContext, "选择年份不能小于最小年份",Toast.LENGTH_SHORT).show();
                }

        });

        plusIv.setOnClickListener((View v) ->{
                // Moves forward one year unless the screen is already at mEndYear, in which case
                // only the toast appears.
                if(currentYear < mEndYear){
                    currentYear++;
                    freshMonthAdapter(currentYear, startMonth, endMonth, datePickerAdapter);
                } else {
                    Toast.makeText(mContext, "选择年份不能大于最大年份", Toast.LENGTH_SHORT).show();
                }


        });

        cancelTv.setOnClickListener((View v) ->{

            // Cancel returns to today's year, drops the picks for every year, clears the flags in
            // currentYearSelectMonths and stores that map as today's. The popup stays open.
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = formatter.format(date);
            currentYear = Integer.parseInt(nowTime.substring(0, 4));
            yearMaps.clear();
            for(int i = startMonth; i <= endMonth; i++){
                currentYearSelectMonths.put(i, false);
            }
            yearMaps.put(currentYear,currentYearSelectMonths);
            // A new adapter is set on the grid rather than the old one being refreshed.
            datePickerAdapter = new DatePickerAdapter(mContext);
            datePickerAdapter.setData(currentYearSelectMonths);
            dateGv.setAdapter(datePickerAdapter);
            yearTv.setText(currentYear + "年");
            hasSelectTv.setText("已选择:" + currentYearHasSelectMonthNum(currentYearSelectMonths) + "个月");

        });

        confirmTv.setOnClickListener((View v) ->{
            // Reports the year first and then that year's month map; the listener's return values
            // are not used.
            mOnSelectDateListener.setCurrentYear(currentYear);
            Set Keys = yearMaps.keySet();
            for(Iterator it = Keys.iterator();it.hasNext();){
                Object obj = it.next();

                Integer integer = Integer.parseInt(obj.toString());

                // Picks stored for other years in yearMaps are not reported.
                if(integer == currentYear){
                    LinkedHashMap map = (LinkedHashMap) yearMaps.get(integer);
                    mOnSelectDateListener.setSelectMonth(map);
                    dismiss();
                    return;
                }
            }
            // Reached only when the year on screen has no stored map; the most recently created
            // map is reported instead.
            mOnSelectDateListener.setSelectMonth(currentYearSelectMonths);
            dismiss();

        });
    }

    /**
     * Counts true flags among the map's values, whatever month keys it holds.
     * For example, months 1 to 12 with 3 and 5 picked give 2.
     */
    private int currentYearHasSelectMonthNum(LinkedHashMap map){
        int count = 0;
        for (Object flag : map.values()) {
            if ((boolean)flag) {
                count++;
            }
        }

        return count;
    }

    /**
     * Points the adapter at the month map for the given year. A stored map is reused, so earlier
     * picks remain; otherwise an all-false map for startMonth to endMonth is created, stored under
     * that year and made currentYearSelectMonths. In both cases the year label and the
     * picked-month count are refreshed. The currentYear parameter shadows the field and receives
     * the field's value.
     */
    private void freshMonthAdapter(int currentYear, int startMonth, int endMonth, DatePickerAdapter
            datePickerAdapter){
        LinkedHashMap map;
        int count = 0;

        Set Keys = yearMaps.keySet();
        for(Iterator it = Keys.iterator();it.hasNext();){
            Object obj = it.next();

            Integer integer = Integer.parseInt(obj.toString());

            if(integer == currentYear){
                map = (LinkedHashMap) yearMaps.get(integer);
                datePickerAdapter.setData(map);
                datePickerAdapter.notifyDataSetChanged();
                yearTv.setText(currentYear + "年");
                count = currentYearHasSelectMonthNum(map);
                hasSelectTv.setText("已选择:" + count + "个月");
                return;
            }
        }

        currentYearSelectMonths = new LinkedHashMap();

        for(int i = startMonth; i <= endMonth; i++){
            currentYearSelectMonths.put(i, false);
        }
        yearMaps.put(currentYear,currentYearSelectMonths);
        datePickerAdapter.setData(currentYearSelectMonths);
        datePickerAdapter.notifyDataSetChanged();
        yearTv.setText(currentYear + "年");
        count = currentYearHasSelectMonthNum(currentYearSelectMonths);
        hasSelectTv.setText("已选择:" + count + "个月");
    }

    /**
     * On confirm, setCurrentYear is called before setSelectMonth. The map passed has Integer month
     * keys and Boolean pick values.
     */
    public interface OnSelectDateListener {
        int setCurrentYear(int year);
        Map setSelectMonth(Map map);
    }
}
