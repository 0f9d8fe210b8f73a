/*
 * Shows each tab menu bean's name as a pill. A selected item gets blue text on a white background;
 * any other gets white text on a transparent blue background. The beans passed to the constructor
 * are held as is, so a caller changes a bean's select status and then refreshes the adapter to
 * move the highlight.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.CommonTabMenuBean;

import java.util.ArrayList;

public class CommonTabMenuAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<String> menus;

    private ArrayList<CommonTabMenuBean> mCommonTabMenuBeans;

    public CommonTabMenuAdapter(Activity context,ArrayList<CommonTabMenuBean> beans){
        mContext = context;
        mCommonTabMenuBeans = beans;
    }

    @Override
    public int getCount() {
        return mCommonTabMenuBeans == null ? 0 : mCommonTabMenuBeans.size();
    }

    @Override
    public CommonTabMenuBean getItem(int position) {
        return mCommonTabMenuBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_tab_menu,null);
        TextView menuTv = view.findViewById(R.id.menu_tv);
        menuTv.setText(mCommonTabMenuBeans.get(position).getName());
        // The select flag alone picks both the text color and the background.
        if(mCommonTabMenuBeans.get(position).isSelectStatus()){
            menuTv.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            menuTv.setBackgroundResource(R.drawable.shape_solid_white_big_bg);
        }else{
            menuTv.setTextColor(mContext.getResources().getColor(R.color.white_color));
            menuTv.setBackgroundResource(R.drawable.shape_solid_blue_big_transparent_bg);
        }

        return view;
    }
}
