/*
 * Shows brand names with their total scores from summary score entries and reuses row views
 * through a ViewHolder kept in each row's tag. The list starts empty and setData swaps it. A
 * static helper reports whether a string consists only of ASCII digits.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.SummaryScoresBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisitPlanSummaryListAdapter extends BaseAdapter {
    class ViewHolder {
        TextView mNum;
        TextView mName;
    }

    private List<SummaryScoresBean.ScoreBean> list;
    private LayoutInflater inflater = null;
    private Context context = null;

    public VisitPlanSummaryListAdapter(Context context) {
        list = new ArrayList<SummaryScoresBean.ScoreBean>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference only; the caller must notify the adapter before a shown list redraws.
     */
    public void setData(List<SummaryScoresBean.ScoreBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as 0 rows.
        if (list == null || list.size() == 0) return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_visit_plan_summary, null);
            holder.mName = (TextView) convertView
                    .findViewById(R.id.visit_plan_display_item_name);
            holder.mNum = (TextView) convertView
                    .findViewById(R.id.visit_plan_display_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() != 0) {
            // Concatenating with "" turns each value into text, so a null brand name shows as
            // "null".
            holder.mNum.setText(list.get(position).getTotal() + "");
            holder.mName.setText(list.get(position).getBrandName() + "");
        }
        return convertView;
    }

    /**
     * True only when the whole string is one or more characters 0-9: "123" gives true, while "12a"
     * and "" give false. A null argument throws NullPointerException from matcher, and the pattern
     * is compiled again on every call.
     */
    public static boolean isDigit(String strNum) {
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(strNum);
        return matcher.matches();
    }

}
