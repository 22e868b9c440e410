/*
 * A chained builder for a two-button confirm dialog. builder() must be called first, since it
 * inflates the layout and sets the view fields that every setter writes to. The setters store text
 * and listeners and set show flags. show() turns the flags into visibility and opens the dialog.
 */
package com.caltezo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caltezo.R;

/**
 * A confirm dialog with an optional title, message and up to two buttons. A button closes the
 * dialog and then runs its listener, if any. Shown without buttons, it gets a plain "确定".
 */
public class MyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private View btnLine;
    /**
     * The flags are applied only in show(), so setters can be called in any order.
     */
    private boolean showTitle;
    private boolean showMsg;
    private boolean showNegBtn;
    private boolean showPosBtn;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        // Inflated with no parent, so the dialog's content view is this layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txtTitle = view.findViewById(R.id.alert_dialog_title);
        txtMsg = view.findViewById(R.id.alert_dialog_msg);
        btnNeg = view.findViewById(R.id.alert_dialog_negative);
        btnPos = view.findViewById(R.id.alert_dialog_positive);
        btnLine = view.findViewById(R.id.alert_dialog_button_line);
        // The look of the dialog window comes from the WidgetDialog style.
        dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setContentView(view);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(msg);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        setButton(btnNeg, text, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        setButton(btnPos, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // The dialog is dismissed before the listener runs, and a null listener just closes it.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void show() {
        if (!showNegBtn && !showPosBtn) {
            // Going through setPositiveButton sets showPosBtn before the visibility lines below
            // read it, so this has to come first.
            setPositiveButton("确定", null);
        }
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        // The line between the buttons is shown only when both buttons are.
        btnLine.setVisibility(showNegBtn && showPosBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
