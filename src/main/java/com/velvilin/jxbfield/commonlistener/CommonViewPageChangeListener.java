/*
 * All three callbacks are empty; onPageScrolled fires many times during a swipe, so leaving it
 * unoverridden keeps that frequent path doing nothing.
 */
package com.velvilin.jxbfield.commonlistener;

import androidx.viewpager.widget.ViewPager;

/**
 * 空实现的 ViewPager 翻页监听，子类只重写需要的回调
 */
public class CommonViewPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
