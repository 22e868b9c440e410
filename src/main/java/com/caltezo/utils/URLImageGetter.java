/*
 * Html calls getDrawable for each image source and gets back a wrapper that has no size yet. Glide
 * loads the bitmap asynchronously. The ready callback then sizes the bitmap to the wrapper's
 * default width, keeps the aspect ratio, and re-sets the text so the TextView lays it out again
 * with the new bounds.
 */
package com.caltezo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter for a TextView: returns a placeholder URLDrawable at once, loads the image
 * with Glide, then scales it to the placeholder's width and redraws the text.
 */
public class URLImageGetter implements Html.ImageGetter {
    private Context context;
    private TextView textView;

    public URLImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // This one object is placed in the text at once and filled in later, so the callback must
        // change it and not replace it.
        final URLDrawable urlDrawable = new URLDrawable(context);
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Height follows the aspect ratio in integer maths: a default width of 600 and a
                // 1200x800 bitmap give 600 * 800 / 1200 = 400.
                int width = urlDrawable.getDefaultImageBounds(context).width();
                Rect bounds = new Rect(0, 0, width, width * resource.getHeight() / resource.getWidth());
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), resource);
                urlDrawable.drawable.setBounds(bounds);
                // The bitmap and its wrapper get the same bounds: the inner one sets where it is
                // drawn, the wrapper sets the space the text layout keeps for it.
                urlDrawable.setBounds(bounds);
                // Setting the same text again makes the TextView measure and draw its image spans
                // again, now with the loaded size.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }
}
