package com.velvilin.jxbfield.widget.calenderview;

/**
 * One day cell of the month calendar. mothFlag is -1 for a day of the month before the shown one,
 * 0 for a day of the shown month and 1 for a day of the month after.
 */
public class CalendarBean {

    /** Clock-in marks of a day (clockInStatus); 0 means no mark. */
    public static final int NORMAL_FLAG = 1;
    public static final int ABNORMAL_FLAG = 2;
    public static final int WHITE_FLAG = 3;
    public static final int NOT_CLOCK_IN_FLAG = 4;

    public int year;
    public int moth;
    public int day;
    public int mothFlag;

    private int status;
    private int clockInStatus;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
    }

    /** yyyy-MM-dd, e.g. "2024-03-05". */
    public String getDate() {
        return CalendarUtil.getStandardDate(year, moth, day);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(int clockInStatus) {
        this.clockInStatus = clockInStatus;
    }
}
