/*
 * Measures and empties the app's internal and external cache directories, recursing into
 * subfolders. getTotalCacheSize sums the bytes of both dirs and formats the total.
 * cleanApplicationData deletes their contents plus those of any extra paths given. The directories
 * themselves are kept.
 */
package com.caltezo.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Clears and measures the app's caches (internal and external cache dirs).
 */
public class DataCleanManager {

    /**
     * Deletes the contents of both cache dirs and of each extra directory given.
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteContents(context.getCacheDir());
        // The external cache dir can be null when storage is unavailable; deleteContents then does
        // nothing.
        deleteContents(context.getExternalCacheDir());
        for (String path : filepath) {
            deleteContents(new File(path));
        }
    }

    public static String getTotalCacheSize(Context context) {
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are removed first because File.delete() fails on a directory that is
                // not empty; failed deletes are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing dir counts as 0 bytes, so an absent external cache adds nothing to the
        // total.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * e.g. 0 -> "0K", 2048 -> "2.00KB", 3 MiB -> "3.00MB".
     */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes shows as "0K".
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB, so 1536 bytes
        // shows "1.50KB" and sizes past 1024 GB stay in GB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
