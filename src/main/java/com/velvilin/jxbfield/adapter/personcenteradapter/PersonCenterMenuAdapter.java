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
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;

import java.util.List;

/**
 * 个人中心菜单列表。The row id is the bean's id, which MeFragment's click cases switch on; the
 * clean-cache row (id 5) also shows the current cache size, so a refresh after clearing shows it.
 */
public class PersonCenterMenuAdapter extends BaseAdapter {

    private static final long CLEAN_CACHE_ID = 5;

    private Context mContext;
    private List<PersonCenterMenuBean> mMenuData;

    public PersonCenterMenuAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list; rows added to it show after notifyDataSetChanged.
     */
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
        return mMenuData.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_person_center_menu, null);
        ImageView menuIv = (ImageView) v.findViewById(R.id.menu_iv);
        TextView menuTv = (TextView) v.findViewById(R.id.menu_tv);
        TextView cacheSizeTv = (TextView) v.findViewById(R.id.cache_size_tv);
        PersonCenterMenuBean bean = mMenuData.get(i);
        menuIv.setImageResource(bean.getMenuIcon());
        menuTv.setText(bean.getMenuName());
        if (bean.getId() == CLEAN_CACHE_ID) {
            try {
                cacheSizeTv.setText(DataCleanManager.getTotalCacheSize(mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }
}
