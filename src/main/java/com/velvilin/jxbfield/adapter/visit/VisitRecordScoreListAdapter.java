/*
 * Shows brand atmosphere scores as rows of name and total, recycling row views through a
 * ViewHolder kept in each row's tag. setData swaps the backing list reference.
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

public class VisitRecordScoreListAdapter extends BaseAdapter {
    class ViewHolder {
        TextView mNum;
        TextView mName;
    }

    /**
     * Package-private, so other classes in this package can read or replace the list directly.
     */
    List<SummaryScoresBean.ScoreBean> list;
    private LayoutInflater inflater = null;
    private Context context = null;

    public VisitRecordScoreListAdapter(Context context) {
        this.list = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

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
            convertView = inflater.inflate(R.layout.item_visit_record_atmosphere_score, null);
            holder.mName = convertView.findViewById(R.id.visit_plan_display_item_name);
            holder.mNum = convertView.findViewById(R.id.visit_plan_display_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView only runs for positions below getCount, which is 0 for a null list, so no guard
        // is needed; a null brand name shows as empty text.
        holder.mName.setText(list.get(position).getBrandName());
        // Appending "" turns the total into text.
        holder.mNum.setText(list.get(position).getTotal() + "");
        return convertView;
    }
}
