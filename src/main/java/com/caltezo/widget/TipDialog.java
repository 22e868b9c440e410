/*
 * A builder-style wrapper around a Dialog: builder inflates the view and creates the dialog, the
 * setters fill it, and show displays it. For a positive time, show also posts a delayed close on
 * the main thread. builder must run before setTitle, setCancelable or show, which use what it
 * creates.
 */
package com.caltezo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltezo.R;

/**
 * A short message box that closes itself after the given number of seconds.
 */
public class TipDialog {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so onDestroy can remove exactly the posted close.
     */
    private final Runnable dismissTask = this::dismiss;
    private Dialog dialog;
    private TextView txtTitle;
    private int time;

    public TipDialog(Context context) {
        this.context = context;
    }

    public TipDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_tip_dialog, null);
        txtTitle = view.findViewById(R.id.tip_dialog_title);
        dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setContentView(view);
        return this;
    }

    public TipDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public TipDialog setTime(int second) {
        time = second;
        return this;
    }

    public TipDialog setCancelable(boolean cancelable, boolean canceledOnTouchOutside) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public void show() {
        dialog.show();
        if (time > 0) {
            // Seconds to milliseconds in long arithmetic, e.g. 3 becomes 3000; zero or less leaves
            // the dialog open.
            handler.postDelayed(dismissTask, time * 1000L);
        }
    }

    private void dismiss() {
        // The dialog may already be closed, or never built, when the timer fires or onDestroy
        // runs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        // Drops a pending close before closing, so nothing runs after the owner is gone.
        handler.removeCallbacks(dismissTask);
        dismiss();
    }
}
