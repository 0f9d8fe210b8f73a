/*
 * Lists brand names with their totals for an inspection record's score details. It uses the
 * convertView and tag holder pattern, so each row view is inflated once and then reused. The
 * caller supplies the list through setData before refreshing the list view.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordDetailBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 巡检 巡店记录 分数适配器
 ***/

public class InspectionRecordScoreListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so getCount is 0 before setData. setData accepts an untyped list,
     * and its elements must be ScoreDetailBean because getView reads them as such.
     */
    List<InspectionRecordDetailBean.ScoreDetailBean> list = new ArrayList<>();
    private Context context = null;
    private LayoutInflater inflater = null;

    public InspectionRecordScoreListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null || list.size() == 0 ? 0 : list.size();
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
        ViewHolder viewHolder;
        // A new row inflates the layout once and stores its two text views in a holder tag; a
        // recycled row reads them back from the tag instead of searching for them again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_visit_record_atmosphere_score, null);
            viewHolder.mName = convertView.findViewById(R.id.visit_plan_display_item_name);
            viewHolder.mNum = convertView.findViewById(R.id.visit_plan_display_item_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mName.setText(list.get(position).getBrandName());
        // Concatenating with an empty string turns the total into text, so setText never receives
        // a bare number that it could read as a resource id.
        viewHolder.mNum.setText(list.get(position).getTotal() + "");

        return convertView;
    }

    class ViewHolder {
        TextView mName;
        TextView mNum;
    }

}
