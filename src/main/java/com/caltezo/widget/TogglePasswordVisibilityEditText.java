/*
 * Puts an eye drawable at the right end of the field and toggles between masked and plain text
 * when a touch ends over it. setPasswordVisible holds the state, swaps the transformation method
 * and dims the icon while masked; the field starts masked.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.caltezo.widget.glideimageview.util.DisplayUtil;

/**
 * A password field with an eye icon at its end; tapping the icon shows or hides the password.
 */
public class TogglePasswordVisibilityEditText extends AppCompatEditText {
    private final Drawable mToggleDrawable;
    private boolean mVisible;

    public TogglePasswordVisibilityEditText(Context context) {
        this(context, null);
    }

    public TogglePasswordVisibilityEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TogglePasswordVisibilityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mutate gives this view its own drawable state, so the alpha changes do not reach other
        // users of the icon.
        mToggleDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        int size = DisplayUtil.dip2px(context, 20);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first.
        mToggleDrawable.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        // Keeps left, top and bottom drawables from the layout, replacing only the right one.
        setCompoundDrawables(drawables[0], drawables[1], mToggleDrawable, drawables[3]);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        mVisible = visible;
        // The cursor is restored after the swap; -1 means no selection and is skipped.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        mToggleDrawable.setAlpha(visible ? 255 : 100);
        if (selection >= 0) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Total right padding includes the drawable: width 300 and padding 48 accept x from 252;
        // only ACTION_UP toggles.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setPasswordVisible(!mVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
