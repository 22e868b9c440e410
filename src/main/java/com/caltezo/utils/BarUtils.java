/*
 * Reads the status bar height and shows, hides or colours the status bar on an activity's window.
 * It also pushes a view down by that height, and a view tag makes that shift happen at most once.
 */
package com.caltezo.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Status bar helpers: show or hide it, colour it, and keep a view below it.
 */
public class BarUtils {

    /**
     * Key of the view tag that marks a view whose margin was already shifted.
     */
    private static final int TAG_OFFSET = -123;

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks the height up in the platform's own resources, so it works without an activity; if
        // the resource is missing, the result is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor takes effect only while the window draws its system bar backgrounds,
        // so that flag is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Adds the status bar height to the view's top margin, once. */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        // A view shifted earlier carries the tag, so a second call leaves the margin as it is
        // instead of adding the height again.
        if (view == null || view.getTag(TAG_OFFSET) != null) {
            return;
        }
        // The view's layout params must be MarginLayoutParams; otherwise this cast throws.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin += getStatusBarHeight();
        view.setLayoutParams(layoutParams);
        view.setTag(TAG_OFFSET, true);
    }
}
