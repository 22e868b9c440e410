/*
 * Wraps InputMethodManager for keyboard control; each method looks the manager up again from the
 * context it is given.
 */
package com.caltezo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and toggles the soft keyboard.
 */
public class InputMethodUtil {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard for the window of the given view, whether or not that view has focus.
     */
    public static void hideInputForced(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleInput(Context context) {
        // SHOW_FORCED makes the toggle show the keyboard when it is hidden and hide it when it is
        // shown.
        imm(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showInputForced(Context context, View view) {
        // Focus comes first because showSoftInput acts on a view that has input focus.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}
