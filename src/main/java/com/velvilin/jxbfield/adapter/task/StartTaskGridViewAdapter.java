/*
 * Fills a grid of task entries, each showing an icon resource, a name and a count badge taken from
 * StartTaskNewBean. The data comes from setData, which does not notify the grid, and each cell is
 * inflated fresh on every getView call.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskNewBean;

import java.util.ArrayList;

public class StartTaskGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<StartTaskNewBean> mStartTaskNewBeans;

    public StartTaskGridViewAdapter(Activity context) {
        mContext = context;
    }

    public void setData(ArrayList<StartTaskNewBean> startTask) {
        mStartTaskNewBeans = startTask;
    }

    @Override
    public int getCount() {
        return mStartTaskNewBeans == null ? 0 : mStartTaskNewBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mStartTaskNewBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_start_task_new, null);
        ImageView taskIconIv = convertView.findViewById(R.id.task_icon_iv);
        TextView taskNumTv = convertView.findViewById(R.id.task_num_tv);
        TextView taskNameTv = convertView.findViewById(R.id.task_name_tv);
        taskIconIv.setImageResource(mStartTaskNewBeans.get(position).getResId());
        taskNameTv.setText(mStartTaskNewBeans.get(position).getName());
        // The badge shows only for positive counts, e.g. 3 shows "3". A count of 0 or less sets it
        // to GONE, so it takes no space.
        if (mStartTaskNewBeans.get(position).getNum() > 0){
            taskNumTv.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into text, because setText given a bare int
            // treats it as a string resource id.
            taskNumTv.setText(mStartTaskNewBeans.get(position).getNum() + "");
        }else {
            taskNumTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
