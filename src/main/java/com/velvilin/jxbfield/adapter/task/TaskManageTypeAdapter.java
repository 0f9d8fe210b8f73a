/*
 * Lists task types as check boxes for a multi-select filter. The ids of checked types are kept as
 * strings in mCheckedList, which the click listener updates and every getView reads to draw each
 * box. getType turns the checked ids into a JSON array of ints, or "" when none is checked.
 * resetAdapter clears every choice.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TaskManageTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaskManageTypeBean> mData;
    /**
     * Checked type ids as strings; the click listener adds and removes them, and getView, getType
     * and resetAdapter read or clear them.
     */
    private List<String> mCheckedList;//多选集合

    public TaskManageTypeAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mCheckedList = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public TaskManageTypeBean getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A new row view is inflated on each call, and the position is stored in the box's tag for
        // the click listener.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_client_level, null);

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.client_list_filtrate_grade_a_cb);
        String name = mData.get(i).getName();

        checkBox.setText(name);
        // Every bind draws the box from mCheckedList. resetAdapter depends on this: clearing the list and
        // redrawing shows all boxes unchecked.
        checkBox.setChecked(mCheckedList.contains(mData.get(i).getId() + ""));
        checkBox.setTag(i);
        checkBox.setOnClickListener(new CheckBoxListener());
        return view;
    }

    public void resetAdapter() {
        mCheckedList.clear();
        notifyDataSetChanged();
    }

    /*多选监听*/
    class CheckBoxListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            String beanId = mData.get(position).getId() + "";

            CheckBox checkbox = (CheckBox) v;
            // The box has already toggled when the click arrives, so its new state decides whether
            // the id is added or removed.
            if (checkbox.isChecked()) {
                mCheckedList.add(beanId);
            } else {
                mCheckedList.remove(beanId);
            }
        }
    }

    public void setData(List<TaskManageTypeBean> data) {
        // Appends to the current rows; calling it again adds more rows instead of replacing them.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public String getType() {
        JSONArray jsonArray = new JSONArray();
        for (String beanId : mCheckedList) {
            // Ids are stored as strings and turned back into ints here, e.g. checked ids "3" and
            // "7" give [3,7].
            jsonArray.put(Integer.valueOf(beanId));
        }
        return jsonArray.length() <= 0 ? "" : jsonArray.toString();
    }

}
