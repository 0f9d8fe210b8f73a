/*
 * Formats and parses local date-time strings in the patterns yyyy-MM-dd HH:mm:ss and yyyy-MM-dd,
 * using the device's default locale and time zone. It also provides padding, comparison and
 * calendar helpers built on those formats. The current-date helpers format
 * System.currentTimeMillis(), and getCurrentYear, getCurrentMonth and getCurrentDay cut their
 * fields out of the padded date string.
 */
package com.velvilin.jxbfield.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeUtil {

    public static SimpleDateFormat getDateTimeFormat() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
    }

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
    }

    /**
     * 获取当前日期 yyyy 年 MM 月 dd 日 HH 时 mm 分 ss 秒
     */
    public static String getDateTime() {
        return timeStamp2DateTime(System.currentTimeMillis());
    }

    /**
     * 获取当前日期 yyyy 年 MM 月 dd 日
     */
    public static String getDate() {
        return timeStamp2Date(System.currentTimeMillis());
    }

    /**
     * 获取当前日期间隔 yyyy 年 MM 月 dd 日
     * @param interval 间隔
     */
    public static String getIntervalDate(int interval) {
        // The L suffixes make the product long, so large intervals do not overflow int. An
        // interval of 1 gives yesterday's date; a negative value gives a future date.
        return timeStamp2Date(System.currentTimeMillis() - interval * 24L * 60L * 60L * 1000L);
    }

    /**
     * 获取当前时间 HH 时 mm 分 ss 秒
     */
    public static String getTime() {
        // Takes the part after the single space in "yyyy-MM-dd HH:mm:ss", e.g. "14:05:09".
        return getDateTime().split(" ")[1];
    }

    /**
     * 时间戳转日期
     *
     * @param timeStamp 时间戳
     */
    public static String timeStamp2Date(long timeStamp) {
        return getDateFormat().format(timeStamp);
    }

    /**
     * 时间戳转日期时间
     *
     * @param timeStamp 时间戳
     */
    public static String timeStamp2DateTime(long timeStamp) {
        return getDateTimeFormat().format(timeStamp);
    }

    /**
     * 日期转时间戳
     *
     */
    public static long dateTime2TimeStamp(String dateTime) {
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                // Input without a colon is treated as a date and parsed at 00:00:00. Input with a
                // colon but no dash is treated as a time of today. Anything else must match
                // yyyy-MM-dd HH:mm:ss.
                if (!dateTime.contains(":")) {
                    dateTime = startFullDate(dateTime);
                } else if (!dateTime.contains("-")) {
                    dateTime = getDate() + " " + dateTime;
                }
                return getDateTimeFormat().parse(dateTime).getTime();
            } else {
                // Empty input, like unparseable input, returns 0 rather than throwing.
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取标准格式的日期yyyy-MM-dd  月份和日期 前面补0
     * @return yyyy-MM-dd
     */
    public static String getStandardDate(String dateForam) {
        // Pads a one-digit month and day, so "…-3-5" becomes "…-03-05". Input that does not split
        // into exactly three parts gives "".
        String arr[] = dateForam.split("-");
        if (arr.length != 3) {
            return "";
        } else {
            if (arr[1].length() == 1) {
                arr[1] = "0" + arr[1];
            }
            if (arr[2].length() == 1) {
                arr[2] = "0" + arr[2];
            }
            return arr[0] + "-" + arr[1] + "-" + arr[2];
        }
    }

    /**
     * 获取小时和分钟 中间以冒号间隔
     * @return HH：mm：00
     */
    public static String getHourMinSecond(String hourMinSecond) {
        // Keeps only the hour and minute, padded, and forces the seconds to 00: "9:5" and "9:5:30"
        // both give "09:05:00".
        String[] temp = hourMinSecond.split(":");
        String hour = temp[0];
        String min = temp[1];
        hour = hour.length() < 2 ? ("0" + hour) : hour;
        min = min.length() < 2 ? ("0" + min) : min;
        return hour + ":" + min + ":00";
    }

    /**
     * 开始时间和结束时间比较大小
     * @param start 开始时间
     * @param end  结束时间
     * @return 开始时间不大于结束时间或两者均为空 则返回true 否则返回false
     */
    public static boolean startEndDateCompare(String start, String end) {
        // If exactly one side is empty the check fails; if both are empty it passes. Otherwise
        // both are parsed with dateTime2TimeStamp, so date-only values count from midnight.
        if ((!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) || (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end))) {
            return false;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return true;
        }
        long startLong = dateTime2TimeStamp(start);
        long endLong = dateTime2TimeStamp(end);
        return startLong <= endLong;
    }

    /**
     * 获取通过中文表示的yyyy年MM月dd日 获取 {yyyy,MM,dd}
     * @return Integer[yyyy,MM,dd]
     */
    public static Integer[] getDateArr(String datetime) {
        if (TextUtils.isEmpty(datetime)) {
            return new Integer[]{0, 0, 0};
        }
        // Each 年, 月 or 日 becomes a dash. The trailing 日 leaves an empty last piece, which split
        // drops, so a full year-month-day string yields three numbers.
        StringBuffer buffer = new StringBuffer();
        for (int i= 0; i<datetime.length(); i++) {
            String word = String.valueOf(datetime.charAt(i));
            if (!word.equals("年") && !word.equals("月") && !word.equals("日")) {
                buffer.append(word);
            } else {
                buffer.append("-");
            }
        }

        String[] arr = buffer.toString().split("-");
        Integer[] integer = new Integer[arr.length];
        for (int i=0; i<arr.length; i++) {
            integer[i] = Integer.valueOf(arr[i]);
        }
        return integer;
    }

    /**
     * 获取标准的月份 月份前面补0
     * @return MM
     */
    public static String getStanderMonth(String month) {
        return month.length() == 1 ? ("0" + month) : month;
    }

    /**
     * 获取yyyy-MM-dd 00:00:00
     */
    public static String startFullDate(String startDate) {
        return startDate + " 00:00:00";
    }

    /**
     * 获取yyyy-MM-dd 23:59:59
     */
    public static String endFullDate(String startDate) {
       return startDate + " 23:59:59";
    }

    /**
     * Returns 31 for the long months, and 29 or 28 for February by the Gregorian leap rule (1900
     * gives 28, 2000 gives 29). Every other month value gives 30, including values outside 1 to
     * 12.
     */
    public static int getMonthDay(int year, int month) {
        int dayNum = 0;
        switch (month) {
            case 1:case 3:case 5:case 7:case 8: case 10:case 12:
                dayNum = 31;
                break;
            case 2:
                if ((year %4 == 0 && year%100 != 0) || (year % 400 == 0)) {
                    dayNum = 29;
                } else {
                    dayNum = 28;
                }
                break;
            default:
                dayNum = 30;
        }
        return dayNum;
    }

    public static int getCurrentYear() {
        String date = getStandardDate(getDate());
        // Relies on the padded yyyy-MM-dd layout: characters 0-3 hold the year, 5-6 the month and
        // 8-9 the day.
        return Integer.parseInt(date.substring(0, 4));
    }

    public static int getCurrentMonth() {
        String date = getStandardDate(getDate());
        return Integer.parseInt(date.substring(5, 7));
    }

    public static int getCurrentDay() {
        String date = getStandardDate(getDate());
        return Integer.parseInt(date.substring(8, 10));
    }
}
