/*
 * Adds a tap-to-clear icon to an EditText. The icon drawable is chosen once in the constructor.
 * updateClearIcon puts it into the right compound-drawable slot or removes it whenever focus, text
 * or the show flag changes. onTouchEvent treats a finger lifted inside the right padding while the
 * icon is shown as a clear tap. Listeners get every text change, and the nested OnClickListener
 * also gets clear taps.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.caltezo.widget.glideimageview.util.DisplayUtil;

/**
 * An EditText with a clear icon at its end, shown while it has focus and holds text. The icon is
 * the drawableRight given in XML, or the system clear icon.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Non-null once the constructor has run; comparing the right slot with it tells whether the
     * icon is shown.
     */
    private Drawable mClearDrawable;
    /**
     * When false, the icon stays hidden whatever the focus and text.
     */
    private boolean bShowClearIcon = true;
    private OnTextChangeListener mTextChangeListener;
    /**
     * The nested OnClickListener type, not View.OnClickListener; the setOnClickListener below
     * overloads View's method and does not replace it.
     */
    private OnClickListener mClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // Bounds are needed because setCompoundDrawables draws the drawable at its own bounds;
            // the icon is 18 dp square.
            int size = DisplayUtil.dip2px(context, 18);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Without focus the icon is removed, so a drawableRight from XML stays hidden until the
        // field has focus and text.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The constructor of TextView sets the text before this class has its drawable.
        if (mClearDrawable == null) {
            return;
        }
        // Example: a focused field with "ab" and the flag on shows the icon; an empty or unfocused
        // field does not.
        boolean visible = bShowClearIcon && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
        // Both listeners get the whole current text, not only the changed range.
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChanged(text);
        }
        if (mClickListener != null) {
            mClickListener.onTextChanged(text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only while the icon is shown and the finger lifts at an x inside the total
        // right padding, which takes in the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            // Clearing runs onTextChanged first, which hides the icon and sends the empty text to
            // the listeners, and only then reports the clear tap.
            setText("");
            if (mClickListener != null) {
                mClickListener.onClearIconListener();
            }
            // Returning true stops super from handling this ACTION_UP.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setbShowClearIcon(boolean bShowClearIcon) {
        this.bShowClearIcon = bShowClearIcon;
        updateClearIcon();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s);
    }

    public interface OnClickListener {
        void onClearIconListener();

        void onTextChanged(CharSequence s);
    }
}
