/*
 * Square tile made of an image with a small delete icon pinned to its top-right corner. Both child
 * ImageViews are built in onFinishInflate, so they exist only when the view is inflated from XML;
 * until then the setters do nothing and the getters return null. DragGalleryAdapter uses the
 * content image for pictures or the add icon, and the action image for deletion.
 */
package com.caltezo.widget.getPic.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltezo.R;

public class ActionImageView extends FrameLayout{

    private ImageView mContentView;
    private ImageView mActionView;

    public ActionImageView(Context context) {
        this(context, null);
    }

    public ActionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is given the width spec as well, so the tile is as tall as it is wide.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mContentView = new ImageView(getContext());
        mActionView = new ImageView(getContext());

        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_delete_pic);
        mActionView.setImageDrawable(drawable);
        // The icon's intrinsic width sizes the content image's inset below.
        int iconSize = drawable.getIntrinsicWidth();

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half the icon width is taken off the top and right of the content, so the icon hangs
        // half over the picture's corner: a 48 px icon gives 24 px insets.
        int marginSize = iconSize/2;
        params.setMargins(0, marginSize, marginSize, 0);
        addView(mContentView, params);

        LayoutParams actionViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionViewLp.gravity = Gravity.RIGHT | Gravity.TOP;
        // Added last so it draws above the content image and gets taps at the corner first.
        addView(mActionView, actionViewLp);
    }

    public void setOnContentClickListener(View.OnClickListener listener){
        if(mContentView != null){
            mContentView.setOnClickListener(listener);
        }
    }

    public void setOnActionClickListener(View.OnClickListener listener){
        if(mActionView != null){
            mActionView.setOnClickListener(listener);
        }
    }

    public ImageView getContentView(){
        return mContentView;
    }

    public ImageView getActionView(){
        return mActionView;
    }

    public void setContentImageView(Bitmap bitmap){
        if(mContentView != null){
            mContentView.setImageBitmap(bitmap);
        }
    }

    public void setContentImageView(int resId){
        if(mContentView != null){
            mContentView.setImageResource(resId);
        }
    }
}
