/*
 * Parses strings into int, long and double, turning any parse failure into 0 after printing the
 * stack trace, so a failed parse returns the same value as a real zero.
 */
package com.caltezo.utils;

/**
 * Description : 类型转换工具
 */

public class TypeConversionUtil {
    /**
     * 字符串转integer
     *
     * @param number
     * @return
     */
    public static int stringToInteger(String number) {
        int i;
        try {
            // Null, empty, fractional or out-of-range text throws here; for example "3.5" and
            // "2147483648" both return 0.
            i = Integer.valueOf(number);
        } catch (Exception e) {
            i = 0;
            e.printStackTrace();
        }
        return i;
    }

    /**
     * string转long
     *
     * @param number
     * @return
     */
    public static long stringToLong(String number) {
        long val;
        try {
            val = Long.valueOf(number);
        } catch (Exception e) {
            val = 0;
            e.printStackTrace();
        }
        return val;
    }

    /**
     * 字符串转double
     *
     * @param d
     * @return
     */
    public static double stringToDouble(String d) {
        double dd;
        try {
            dd = Double.valueOf(d);
        } catch (Exception e) {
            dd = 0;
            e.printStackTrace();
        }
        return dd;
    }
}
