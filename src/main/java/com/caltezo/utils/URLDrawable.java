/*
 * Placeholder drawable sized to the screen width at a 4:3 ratio that shows the empty image until
 * the protected drawable field is replaced; draw renders only that inner drawable.
 */
package com.caltezo.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.caltezo.R;

public class URLDrawable extends BitmapDrawable {
    protected Drawable drawable;

    @SuppressWarnings("deprecation")
    public URLDrawable(Context context) {
        // set default bounds
        setBounds(getDefaultImageBounds(context));
        drawable = context.getResources().getDrawable(R.mipmap.ic_empty);
        drawable.setBounds(getDefaultImageBounds(context));
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public Rect getDefaultImageBounds(Context context) {
        // The context must be an Activity or the cast throws; a 1080-pixel-wide display gives
        // bounds 0, 0, 1080, 810.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h = w * 3 / 4;
        return new Rect(0, 0, w, h);
    }
}
