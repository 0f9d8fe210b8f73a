package com.velvilin.jxbfield.widget.calenderview;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the cells of a month page: six weeks from Sunday to Saturday, the month's days framed by
 * the last days of the month before and the first days of the month after.
 */
public class CalendarFactory {

    public static final int CELL_COUNT = 42;

    public static List<CalendarBean> getMonthOfDayList(int year, int month) {
        List<CalendarBean> list = new ArrayList<>(CELL_COUNT);
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;

        int leading = CalendarUtil.getFirstDayColumn(year, month);
        int prevDays = CalendarUtil.getMonthDays(prevYear, prevMonth);
        for (int i = leading - 1; i >= 0; i--) {
            list.add(bean(prevYear, prevMonth, prevDays - i, -1));
        }
        int days = CalendarUtil.getMonthDays(year, month);
        for (int d = 1; d <= days; d++) {
            list.add(bean(year, month, d, 0));
        }
        for (int d = 1; list.size() < CELL_COUNT; d++) {
            list.add(bean(nextYear, nextMonth, d, 1));
        }
        return list;
    }

    private static CalendarBean bean(int year, int month, int day, int mothFlag) {
        CalendarBean bean = new CalendarBean(year, month, day);
        bean.mothFlag = mothFlag;
        return bean;
    }
}
