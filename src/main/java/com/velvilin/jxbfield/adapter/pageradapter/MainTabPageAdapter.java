package com.velvilin.jxbfield.adapter.pageradapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * Pager of the tab fragments, keyed by page position. After isSwitch(true) the next
 * notifyDataSetChanged rebuilds every page from the map, so a page whose fragment was replaced
 * in the map shows the new one (each fragment is kept under its own item id).
 */
public class MainTabPageAdapter extends FragmentPagerAdapter {

    private Map<Integer, Fragment> mFragments;
    private boolean isSwitch;

    public MainTabPageAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setData(Map<Integer, Fragment> fragments) {
        mFragments = fragments;
    }

    public void isSwitch(boolean isSwitch) {
        this.isSwitch = isSwitch;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return isSwitch ? POSITION_NONE : super.getItemPosition(object);
    }
}
