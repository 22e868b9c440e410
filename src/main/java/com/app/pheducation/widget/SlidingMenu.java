package com.app.pheducation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row that slides left to show its menu. Its one child is a horizontal LinearLayout whose last
 * child is the menu; the child before the menu stretches so that the row fills this view's width
 * and the menu lies just past the right edge. A drag past half the menu opens it, less closes it;
 * a tap closes an open menu, otherwise reports onClick.
 */
public class SlidingMenu extends HorizontalScrollView {

    private final int mTouchSlop;
    private CustomOnClickListener mCustomOnClickListener;
    private boolean mOpen;
    private float mDownX;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout row = (LinearLayout) getChildAt(0);
        ((LinearLayout.LayoutParams) row.getChildAt(row.getChildCount() - 2).getLayoutParams()).weight = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View row = getChildAt(0);
        row.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() + getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) < mTouchSlop) {
            performClick();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getScrollX() >= getMenuWidth() / 2) {
                smoothScrollTo(getMenuWidth(), 0);
                mOpen = true;
            } else {
                closeMenu();
            }
        }
        return handled;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mOpen) {
            closeMenu();
        } else if (mCustomOnClickListener != null) {
            mCustomOnClickListener.onClick();
        }
        return true;
    }

    private int getMenuWidth() {
        ViewGroup row = (ViewGroup) getChildAt(0);
        return row.getChildAt(row.getChildCount() - 1).getMeasuredWidth();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        mOpen = false;
    }

    public void setCustomOnClickListener(CustomOnClickListener listener) {
        mCustomOnClickListener = listener;
    }

    public interface CustomOnClickListener {
        void onClick();
    }
}
