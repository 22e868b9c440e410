/*
 * Inflates a fixed title bar layout into this RelativeLayout, keeps its five views and exposes
 * setters for text, colours, images and click listeners. setActionType decides which right-hand
 * view is visible; the constructor starts with LEFT_IMG, where neither is shown.
 */
package com.caltezo.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltezo.R;

/**
 * The title bar of every screen: a back image on the left, the title in the middle and, by
 * ActionType, an image or a text on the right.
 */
public class TitleBarLayout extends RelativeLayout {

    /**
     * Each value chooses the right-hand view; none of them changes the left image's visibility.
     */
    public enum ActionType {
        LEFT_IMG, LEFT_IMG_RIGHT_IMG, LEFT_IMG_RIGHT_TXT
    }

    private final ImageView mLeftImg;
    private final ImageView mCloseImg;
    private final ImageView mRightImg;
    private final TextView mTitleTxt;
    private final TextView mRightTxt;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.layout_title_bar, this);
        mLeftImg = findViewById(R.id.titlebar_left_img);
        mCloseImg = findViewById(R.id.titlebar_close_img);
        mRightImg = findViewById(R.id.titlebar_right_img);
        mTitleTxt = findViewById(R.id.titlebar_title_txt);
        mRightTxt = findViewById(R.id.titlebar_right_txt);
        setActionType(ActionType.LEFT_IMG);
    }

    public void setActionType(ActionType type) {
        // At most one right view is visible: the image for LEFT_IMG_RIGHT_IMG, the text for
        // LEFT_IMG_RIGHT_TXT.
        mRightImg.setVisibility(type == ActionType.LEFT_IMG_RIGHT_IMG ? VISIBLE : GONE);
        mRightTxt.setVisibility(type == ActionType.LEFT_IMG_RIGHT_TXT ? VISIBLE : GONE);
    }

    public void setTitleTxt(String title) {
        mTitleTxt.setText(title);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        mLeftImg.setOnClickListener(listener);
    }

    /**
     * This class never changes the close image's visibility.
     */
    public void setOnCloseRClickListener(OnClickListener listener) {
        mCloseImg.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        // Both right views share the listener, so switching the action type keeps the click
        // working.
        mRightImg.setOnClickListener(listener);
        mRightTxt.setOnClickListener(listener);
    }

    /**
     * Takes a colour resource id, resolved through ContextCompat, and tints the left image with a
     * colour filter; no text is coloured.
     */
    public void setLeftSideTxtColor(@ColorRes int color) {
        mLeftImg.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    public void setTitleTxtColor(@ColorRes int color) {
        mTitleTxt.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setRightSideTxtColor(@ColorRes int color) {
        mRightTxt.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Both right views change together, whichever is shown.
     */
    public void setRightEnable(boolean enable) {
        mRightImg.setEnabled(enable);
        mRightTxt.setEnabled(enable);
    }

    public void setRightDrawable(@DrawableRes int resId) {
        mRightImg.setImageResource(resId);
    }

    public void setRightTextString(String text) {
        mRightTxt.setText(text);
    }

    public String getRightTextString() {
        // Reads the right text even when that view is hidden.
        return mRightTxt.getText().toString();
    }
}
