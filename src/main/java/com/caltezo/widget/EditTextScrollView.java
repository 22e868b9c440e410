/*
 * A ScrollView meant to wrap a multi-line EditText inside a NestedScrollView. onMeasure caps its
 * height at limitLineCount lines of the EditText, and dispatchTouchEvent asks the outer view not
 * to take the gesture once the text has more lines than that. Both need setParentScrollview to be
 * called first; until then it acts as a plain ScrollView.
 */
package com.caltezo.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Holds a multi-line EditText inside an outer NestedScrollView. It is at most limitLineCount lines
 * of the EditText tall; once the text has more lines, touches here scroll the text instead of the
 * outer view.
 */
public class EditTextScrollView extends ScrollView {
    /**
     * The outer view asked to give up touch gestures; null turns the touch handling off.
     */
    private NestedScrollView mParentScrollView;
    private EditText mEditText;
    /**
     * 0 until set, which turns off the height cap.
     */
    private int mLimitLineCount;

    public EditTextScrollView(Context context) {
        super(context);
    }

    public EditTextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(NestedScrollView parent, EditText child) {
        mParentScrollView = parent;
        mEditText = child;
    }

    public void setLimitLineCount(int limitLineCount) {
        mLimitLineCount = limitLineCount;
        // requestLayout makes the new limit take effect in the next onMeasure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent is kept as given; only wrap-content or unspecified
        // heights are capped.
        if (mEditText != null && mLimitLineCount > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Example: line height 40, limit 5, EditText compound paddings 10 and 10 and no own
            // padding give 40 * 5 + 20 = 220 px.
            int maxHeight = mEditText.getLineHeight() * mLimitLineCount + mEditText.getCompoundPaddingTop()
                    + mEditText.getCompoundPaddingBottom() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // A tighter AT_MOST limit from the parent still wins over the line-based cap.
                maxHeight = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
            }
            // AT_MOST, not EXACTLY, so short text keeps the view short and only long text reaches
            // the cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Decided once per gesture on ACTION_DOWN. With the limit left at 0, any text with at
        // least one line makes the outer view let go.
        if (mParentScrollView != null && mEditText != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && mEditText.getLineCount() > mLimitLineCount) {
            mParentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
