/*
 * Gives a pager a fixed list of fragments by position, with an optional array of tab titles used
 * as page titles.
 */
package com.velvilin.jxbfield.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;
    private String[] mTab;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> pageList) {
        super(fm);
        mFragmentList = pageList;
    }

    public CommonFragmentPagerAdapter(FragmentManager fm, String[] tab,List<Fragment> pageList) {
        super(fm);
        mTab = tab;
        mFragmentList = pageList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(mTab == null){
            // Without a title array the superclass title is used. With one, it needs at least as
            // many entries as there are fragments, or this index is out of bounds.
            return super.getPageTitle(position);
        }
        return mTab[position];
    }
}
