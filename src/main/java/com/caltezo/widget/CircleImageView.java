/*
 * Draws an ImageView's content inside a circular clip path that is rebuilt on each draw from the
 * view's current size.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that shows its image cut to the largest circle that fits the view.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        // Centred circle with radius half the shorter side: a 200x100 view gets a radius of 50 at
        // (100, 50).
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring around super.onDraw limits the clip to the image and keeps it off
        // anything drawn later on this canvas.
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
