/*
 * Grid adapter over menu beans; each cell is inflated anew and shows the bean's icon resource and
 * name. setMenuData only stores the list, so the caller triggers the refresh, and until then the
 * count is 0.
 */
package com.velvilin.jxbfield.adapter.personcenteradapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.PersonCenterMenuBean;

import java.util.List;

/**
 * 个人中心宫格菜单（公司动态、充电站、勋章墙）：an icon over a name; MeFragment switches on the
 * position.
 */
public class PersonCenterGridViewMenuAdapter extends BaseAdapter {

    private Context mContext;
    private List<PersonCenterMenuBean> mMenuData;

    public PersonCenterGridViewMenuAdapter(Context context) {
        mContext = context;
    }

    public void setMenuData(List<PersonCenterMenuBean> menuData) {
        mMenuData = menuData;
    }

    @Override
    public int getCount() {
        return mMenuData == null ? 0 : mMenuData.size();
    }

    @Override
    public PersonCenterMenuBean getItem(int i) {
        return mMenuData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, not the bean's id, so cells are told apart by where they sit.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null parent drops the XML root's layout params, and no view is reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_grid_menu, null);
        ImageView menuIv = (ImageView) v.findViewById(R.id.menu_iv);
        TextView menuTv = (TextView) v.findViewById(R.id.menu_tv);
        menuIv.setImageResource(mMenuData.get(i).getMenuIcon());
        menuTv.setText(mMenuData.get(i).getMenuName());
        return v;
    }
}
