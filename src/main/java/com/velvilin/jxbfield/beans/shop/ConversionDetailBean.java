package com.velvilin.jxbfield.beans.shop;

import com.velvilin.jxbfield.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换明细的一个月份分组：年月、该月已加载的兑换记录、分页位置与展开/加载完毕状态。
 */
public class ConversionDetailBean extends BaseBean {
    /**
     * Carries the state one month group needs for paged loading: the year and month it stands for,
     * its page position, whether it is expanded, whether loading has finished, and the records
     * loaded so far. Nothing here changes these values by itself; callers update them through the
     * setters.
     */
    private int year;
    private int month;
    private boolean expanded;
    private boolean loadComplete;
    /**
     * Starts at 1 rather than 0, so a fresh group's first request uses page 1 unless the caller
     * resets it.
     */
    private int pageIndex = 1;
    // 展开时列表先于首页数据绘制，故从空列表开始
    private List<WaitConversionDetailBean> monthList = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<WaitConversionDetailBean> getMonthList() {
        return monthList;
    }

    /**
     * Passing null puts null back in place of the empty starting list. The getter returns this
     * same list, so callers can add to it in place.
     */
    public void setMonthList(List<WaitConversionDetailBean> monthList) {
        this.monthList = monthList;
    }
}
