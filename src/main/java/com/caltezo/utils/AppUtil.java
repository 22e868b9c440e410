/*
 * Reads the installed package's version and the device's OS and model. It compares a server
 * version string with the installed one, and hands a downloaded APK to the system installer.
 */
package com.caltezo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.caltezo.base.BaseApp;

import java.io.File;

/**
 * App and device facts (version, name, OS, model), the update check and the APK install.
 */
public class AppUtil {

    /**
     * The app's own package is always installed, so a NameNotFoundException is rethrown unchecked
     * rather than returned as null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the context stored in BaseApp.onCreate(), so it cannot be called before the application
     * has been created.
     */
    public static String getVersionName() {
        return getPackageInfo(BaseApp.getAppContext()).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * True when the dotted version (e.g. "1.2.10") is newer than the installed versionName,
     * comparing part by part as numbers.
     */
    public static boolean checkUpdate(String version) {
        if (version == null || version.trim().isEmpty()) {
            return false;
        }
        // Parts are matched by position; a missing part counts as 0, so "1.2" equals "1.2.0" and
        // gives false.
        String[] remote = version.trim().split("\\.");
        String[] local = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parse(remote[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            // The first differing part decides: remote "1.10" against local "1.9.3" compares 10
            // with 9 and returns true.
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        // Non-digits are stripped, so "3beta" reads as 3 and a part with no digits, such as "rc",
        // as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Opens the package installer for the APK; from Android 7 on through the FileProvider with
     * authority "<package>.fileprovider".
     */
    public static void installApk(Context context, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needs a new task when the context is not an activity, and read permission so the
        // installer can open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
