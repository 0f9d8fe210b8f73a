package com.velvilin.jxbfield.widget.calenderview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Date;

/**
 * Month calendar that pages by month: the page in the middle of the pager is the current month,
 * a page to the left is a month before it. setScrollble(false) stops paging by swipe.
 */
public class CalendarDateView extends ViewPager {

    private static final int MIDDLE = 1000;

    private final SparseArray<CalendarView> mViews = new SparseArray<>();
    private CaledarAdapter mAdapter;
    private CalendarView.OnItemClickListener mOnItemClickListener;
    private boolean mScrollble = true;
    private boolean mSelectLocked;
    private final int[] mToday = CalendarUtil.getYMD(new Date());

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A shrunk CalendarLayout shows the selected week of the page on screen.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setAdapter(CaledarAdapter adapter) {
        mAdapter = adapter;
        setAdapter(new MonthPagerAdapter());
        setCurrentItem(MIDDLE, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setOnItemClickListener(onItemClickListener);
        }
    }

    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

    /** While both flags are 1 (editing a visit plan) a tap on a day changes nothing. */
    public void setEnterFlag(int isVisit, int isEdit) {
        mSelectLocked = isVisit == 1 && isEdit == 1;
        for (int i = 0; i < mViews.size(); i++) {
            mViews.valueAt(i).setSelectLocked(mSelectLocked);
        }
    }

    /** The month page at the pager position. */
    public CalendarView getData(int position) {
        CalendarView view = mViews.get(position);
        return view != null ? view : createPage(position);
    }

    /** Redraws the current page from its (changed) cells, keeping its selected day. */
    public void notifyCalendar(java.util.List<CalendarBean> list) {
        CalendarView view = getData(getCurrentItem());
        CalendarBean select = (CalendarBean) view.getSelect()[2];
        view.setData(list, CalendarUtil.getStandardDate(select.year, select.moth, select.day));
    }

    /** Redraws the current page from its (changed) cells and selects the day yyyy-MM-dd. */
    public void notifyCalendar(java.util.List<CalendarBean> list, String yearMonthDay) {
        getData(getCurrentItem()).setData(list, yearMonthDay);
    }

    private CalendarView createPage(int position) {
        int months = mToday[0] * 12 + (mToday[1] - 1) + position - MIDDLE;
        int year = months / 12;
        int month = months % 12 + 1;
        CalendarView view = new CalendarView(getContext());
        view.setAdapter(mAdapter);
        view.setOnItemClickListener(mOnItemClickListener);
        view.setSelectLocked(mSelectLocked);
        String select = year == mToday[0] && month == mToday[1]
                ? CalendarUtil.getStandardDate(mToday[0], mToday[1], mToday[2]) : "";
        view.setData(CalendarFactory.getMonthOfDayList(year, month), select);
        mViews.put(position, view);
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollble && super.onTouchEvent(ev);
    }

    /** Without an exact height the pager takes the height of its tallest page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first pass makes the pager create its pages.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return MIDDLE * 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarView view = getData(position);
            if (view.getParent() == null) {
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            mViews.remove(position);
        }
    }
}
