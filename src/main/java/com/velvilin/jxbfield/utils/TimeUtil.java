/*
 * Compares and shifts date-time strings in the fixed "yyyy-MM-dd HH:mm" pattern, using a new
 * SimpleDateFormat on each call. When parsing fails, compareDate prints the error and treats the
 * inputs as equal, and newDate returns its input unchanged.
 */
package com.velvilin.jxbfield.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Works like a comparator and returns -1, 0 or 1; strings that differ only in time, such as
     * 10:00 against 10:05, give -1.
     */
    public static int compareDate(String DATE1, String DATE2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.equals(dt2)) {
                return 0;
            } else if (dt1.before(dt2)) {
                return -1;
            } else if (dt1.after(dt2)) {
                return 1;
            }
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        // Also reached when either string fails to parse, so bad input counts as equal.
        return 0;
    }


    /**
     * milliseconds is an int, so a shift can be at most about 24.8 days. The result is formatted
     * to the minute, so adding 30000 to a time on the full minute gives back the same string,
     * while 60000 moves it one minute on.
     */
    public static String newDate(String DATE1, int milliseconds) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = df.parse(DATE1);
            date.setTime(date.getTime() + milliseconds);
        } catch (ParseException exception) {
            exception.printStackTrace();
            return DATE1;
        }
        return df.format(date);
    }
}
