/*
 * Draws 27 index entries spread evenly over the view's height and maps touches to them. Down and
 * move events turn the touch's y into an entry, report a newly reached letter and show it in the
 * optional TextView. Up or cancel clears the highlight and hides that TextView. mChoose links the
 * paths: the touch code sets it and onDraw highlights it.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index bar beside a sorted list. Touching or sliding over a letter reports it once and
 * shows it in the given TextView until the finger is lifted.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is highlighted.
     */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF32A7E1 : 0xFF666666);
            // The baseline sits half the text size below each slot's centre, roughly centring the
            // glyph: with slots 20 high and text size 16, the first baseline is at 18.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + (itemHeight + mPaint.getTextSize()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
        } else {
            // Scales y to the entry count: y 100 in a 540-high bar gives 100 / 540 * 27 = 5, the
            // letter F; the int cast truncates toward zero, so a slightly negative y still yields
            // 0.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            // Each letter is reported once per arrival; staying in the same slot or leaving the
            // bar changes nothing.
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[index]);
                    mTextDialog.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming the down event is what makes the following move and up events arrive here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
