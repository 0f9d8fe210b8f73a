/*
 * Lists condition entries by brand name, each with a delete control. Tapping it removes that entry
 * from the list given to setData and refreshes the view. Because removal edits that list directly,
 * the caller's data changes too.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskBean;

import java.util.List;

public class ConditionZuHeAdapter extends BaseAdapter {

    private Context mContext;

    private List<StartTaskBean.Condition> mConditionList;

    public ConditionZuHeAdapter(Context context){
        mContext = context;
    }

    public void setData(List<StartTaskBean.Condition> listData){
        mConditionList = listData;
    }

    @Override
    public int getCount() {
        return mConditionList == null ? 0 :mConditionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mConditionList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each row and its click listener are rebuilt on every call.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_condition_zuhe,null);

        TextView deleteTv = v.findViewById(R.id.delete_tv);
        TextView deteletTv = v.findViewById(R.id.product_zh_tv);
        deteletTv.setText(mConditionList.get(position).getBrandName());

        // Removes by the position captured at bind time. The refresh rebinds every row, so the
        // remaining rows get new positions.
        deleteTv.setOnClickListener(v2 -> {
            mConditionList.remove(position);
            notifyDataSetChanged();
        });

        return v;
    }
}
