/*
 * Lists month labels and highlights one of them. changeData stores the selected index and redraws,
 * and getView styles the row at that index as selected, blue and filled, and every other row as
 * outlined.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

import java.util.List;

public class DataStaticsMonthSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDates;
    /**
     * Starts at 0, so the first month appears selected until changeData is called.
     */
    private int mClickPosition;

    public DataStaticsMonthSelectAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> dates){
        mDates = dates;
    }

    @Override
    public int getCount() {
        return mDates == null ? 0 : mDates.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null; callers work with positions, not items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = View.inflate(mContext, R.layout.item_data_statics_month_select, null);

        TextView itemMonthTv = itemView.findViewById(R.id.month_tv);
        itemMonthTv.setText(mDates.get(position));

        // Exactly one row, the one at mClickPosition, gets the selected state and the filled
        // style.
        if(position == mClickPosition){
            itemMonthTv.setSelected(true);
            itemMonthTv.setBackgroundResource(R.drawable.shape_solid_blue_circle_bg);
            itemMonthTv.setTextColor(mContext.getResources().getColor(R.color.white_color));
        }else{
            itemMonthTv.setSelected(false);
            itemMonthTv.setBackgroundResource(R.drawable.shape_stroke_black_circle_bg);
            itemMonthTv.setTextColor(mContext.getResources().getColor(R.color.middle_text_color));
        }

        return itemView;
    }

    /**
     * Redraws every row, so the old selection loses its highlight in the same pass.
     */
    public void changeData(int clickPosition) {
        mClickPosition = clickPosition;
        notifyDataSetChanged();
    }
}
