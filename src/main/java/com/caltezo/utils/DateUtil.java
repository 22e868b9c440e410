package com.caltezo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond times as text and parses text back to milliseconds.
 */
public class DateUtil {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * True when millis formats to the same text as now with the pattern (e.g. "MM月dd日").
     */
    public static boolean IsToday(long millis, String pattern) {
        return format(millis, pattern).equals(format(System.currentTimeMillis(), pattern));
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getDateToString(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** "yyyy-MM-dd" */
    public static String getDateToYMDString(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getDateToYMDString(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** "MM-dd HH:mm" */
    public static String getDateTo3String(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getDateTo4String(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** "yyyy年MM月dd日" */
    public static String getDateTo6String(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /**
     * Milliseconds of the date text in the pattern, or 0 when it is missing or does not parse.
     */
    public static long getStringToDate(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
