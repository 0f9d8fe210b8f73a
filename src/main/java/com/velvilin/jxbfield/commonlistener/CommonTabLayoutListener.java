/*
 * All three callbacks do nothing, so a subclass that overrides only onTabSelected silently ignores
 * reselection of the current tab.
 */
package com.velvilin.jxbfield.commonlistener;

import com.google.android.material.tabs.TabLayout;

/**
 * 空实现的 TabLayout 选中监听，子类只重写需要的回调
 */
public class CommonTabLayoutListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
