/*
 * A ClickableSpan for styled text. Drawing sets the stored colour and underline flag on the paint
 * instead of ClickableSpan's default link styling, and a tap is passed on with the tapped widget.
 */
package com.caltezo.utils;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn in the given colour, underlined or not, that hands clicks to the listener.
 */
public class SpanClickUtil extends ClickableSpan {
    private int color;
    private boolean underline;
    private View.OnClickListener listener;

    public SpanClickUtil(int color, boolean underline, View.OnClickListener listener) {
        this.color = color;
        this.underline = underline;
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener the span only styles the text.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so only this colour, an ARGB int, and this underline flag apply.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
