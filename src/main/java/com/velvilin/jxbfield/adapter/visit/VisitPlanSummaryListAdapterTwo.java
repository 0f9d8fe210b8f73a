/*
 * Shows brand names with their scores from SummaryListNumBean entries, inflating a new row for
 * every position.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.SummaryListNumBean;

import java.util.ArrayList;
import java.util.List;

public class VisitPlanSummaryListAdapterTwo extends BaseAdapter {
    private List<SummaryListNumBean> list;
    private Context context = null;

    public VisitPlanSummaryListAdapterTwo(Context context) {
        list = new ArrayList<SummaryListNumBean>();
        this.context = context;
    }

    public void setData(List<SummaryListNumBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Null and empty lists both count as 0 rows, so getView is never asked for a row of an
        // empty list.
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
        // convertView is ignored and a fresh row is inflated on each call, which needs no holder
        // or tag but allocates a view per bind.
        View item = LayoutInflater.from(context).inflate(R.layout.item_visit_plan_summary_two, null);
        TextView name = item.findViewById(R.id.visit_plan_display_item_name);
        TextView loc = item.findViewById(R.id.visit_plan_display_item_num);
        // The score goes into the view with the num id, and appending "" makes null values show as
        // "null".
        loc.setText(list.get(position).getScore() + "");
        name.setText(list.get(position).getBrandName() + "");
        return item;
    }

}
