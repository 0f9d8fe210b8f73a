package com.velvilin.jxbfield.widget.calenderview;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the calendar. Months are 1-12.
 */
public class CalendarUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Year, month (1-12) and day of the date. */
    public static int[] getYMD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** Day of the week of the date, e.g. 星期三. */
    public static String getDisplayWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A number below 10 gets a leading zero: 3 gives "03", 12 gives "12". */
    public static String getDisPlayNumber(int num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /** yyyy-MM-dd, e.g. 2024, 3, 5 gives "2024-03-05". */
    public static String getStandardDate(int year, int month, int day) {
        return year + "-" + getDisPlayNumber(month) + "-" + getDisPlayNumber(day);
    }

    /** Number of days of the month (1-12) in the year. */
    static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column of the month's first day in a week that starts on Sunday (0 = Sunday). */
    static int getFirstDayColumn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
