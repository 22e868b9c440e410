/*
 * A loading dialog made only through show, which sets its text and cancel rules and displays it at
 * once.
 */
package com.caltezo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.caltezo.R;

/**
 * The loading dialog: a spinner with a line of text.
 */
public class ProgressDialog extends Dialog {
    private final TextView mLoadText;

    /**
     * Private, so show is the way to get one; findViewById needs the content view set on the line
     * before.
     */
    private ProgressDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.view_progress_dialog);
        mLoadText = findViewById(R.id.progress_dialog_text);
    }

    public static ProgressDialog show(Context context, String text, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setLoadText(text);
        dialog.setCancelable(cancelable);
        // A touch outside never closes it, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void setLoadText(String text) {
        mLoadText.setText(text);
        // Null or empty text hides the line so only the spinner is shown.
        mLoadText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
