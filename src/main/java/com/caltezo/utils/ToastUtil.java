/*
 * Displays messages as centered toasts built on the application context from BaseApp, with the
 * text given directly or as a string resource id. The four show methods share the static mToast,
 * so a call made while a toast is up changes that toast's text and duration and shows it again
 * rather than queuing a second one. cutomeToast instead puts an inflated layout with a message and
 * an icon into the shared toast and then clears the field.
 */
package com.caltezo.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltezo.R;
import com.caltezo.base.BaseApp;

public class ToastUtil {
    private ToastUtil() {
        // Throwing here makes even a reflective instantiation fail, so the class is used only
        // through its static methods.
        throw new AssertionError();
    }

    /**
     * Created lazily by the first call; gravity is set only at creation, so a reused toast keeps
     * the centered position.
     */
    private static Toast mToast = null;

    /**
     * 获取默认的Toast
     *
     * @param resId
     */
    public static void show(int resId, int second) {
        if (mToast == null) {
            // The second argument is passed straight through as the Toast duration.
            mToast = Toast.makeText(BaseApp.getAppContext(), BaseApp.getAppResources().getText(resId),
                    second);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(BaseApp.getAppResources().getText(resId));
            mToast.setDuration(second);
        }
        mToast.show();
    }

    /**
     * 获取默认的Toast
     *
     * @param resId
     */
    public static void show(int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApp.getAppContext(), BaseApp.getAppContext().getResources().getText(resId),
                    Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(BaseApp.getAppResources().getText(resId));
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 获取默认的Toast
     *
     * @param str
     */
    public static void show(CharSequence str) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApp.getAppContext(), str,
                    Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(str);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * 获取默认的Toast
     *
     * @param str
     * @param second 显示时长
     */
    public static void show(CharSequence str, int second) {
        if (mToast == null) {
            mToast = Toast.makeText(BaseApp.getAppContext(), str,
                    second);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(str);
            mToast.setDuration(second);
        }
        mToast.show();
    }

    /**
     * 自定义Toast
     *
     * @param context
     * @param message
     * @param iconResId
     */
    public static void cutomeToast(Context context, String message, int iconResId) {
        View tl = LayoutInflater.from(context).inflate(R.layout.widget_toast, null);
        TextView tvMessage = (TextView) tl.findViewById(R.id.tv_toast);
        ImageView ivIcon = (ImageView) tl.findViewById(R.id.iv_toast);
        if (null != message) {
            tvMessage.setText(message);
        }
        // Icon ids of zero or below leave the layout's own image background in place.
        if (iconResId > 0) {
            ivIcon.setBackgroundResource(iconResId);
        }
        if (mToast == null) {
            // When mToast is null a plain Toast is built here; otherwise the existing one receives
            // the custom view, replacing its text view.
            mToast = new Toast(BaseApp.getAppContext());
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setView(tl);
        mToast.show();
        // Clearing the field makes the next show call build a fresh toast through makeText instead
        // of calling setText on one whose view is the custom layout, which Toast rejects with an
        // exception.
        mToast = null;
    }

}
