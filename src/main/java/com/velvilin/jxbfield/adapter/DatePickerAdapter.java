/*
 * Backs the month grid of a year-month picker from a map of month number to selected flag. Row p
 * shows the month whose key is p + 1, labelled "N月". Selected months get the blue point background
 * and white text; the others get no background and the middle text colour.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

import java.util.LinkedHashMap;

/**
 * 年月选择中的月份选择Adapter
 */

public class DatePickerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Keys are 1-based months and values mark selection. The row count is the map size and row p
     * looks up key p + 1, so keys must run contiguously from 1; otherwise some rows stay
     * unlabelled.
     */
    private LinkedHashMap<Integer, Boolean> monthMaps;

    public DatePickerAdapter(Context context) {
        mContext = context;
    }

    public void setData(LinkedHashMap<Integer, Boolean> monthMaps) {
        this.monthMaps = monthMaps;
    }

    @Override
    public int getCount() {
        return monthMaps == null ? 0 : monthMaps.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; selection state lives only in the map.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_year_month_select, null);
        TextView monthTV = (TextView) view.findViewById(R.id.month_tv);
        // Scans every key for the one matching this row, so each row costs one pass over the map.
        for (Integer month : monthMaps.keySet()) {
            Integer intMonth = Integer.parseInt(month.toString());
            if (intMonth.intValue() == position + 1) {
                monthTV.setText(intMonth + "月");
                // The flag is unboxed here, so every key's value must be non-null.
                if (monthMaps.get(intMonth)){
                    monthTV.setBackgroundResource(R.drawable.shape_visit_plan_blue_point);
                    monthTV.setTextColor(mContext.getResources().getColor(R.color.white_color));
                } else {
                    // Resource id 0 clears the background, undoing the highlight an unselected
                    // month would otherwise keep.
                    monthTV.setBackgroundResource(0x0);
                    monthTV.setTextColor(mContext.getResources().getColor(R.color.middle_text_color));
                }
            }
        }
        return view;
    }
}
