/*
 * Builds one equal-width TextView per CustomTabEntity and tracks the selected index in
 * mCurrentTab. A tap on another tab updates mCurrentTab, recolours the tabs, swaps each top icon
 * and redraws, then calls onTabSelect. A tap on the selected tab only calls onTabReselect. onDraw
 * paints the indicator under the child at mCurrentTab.
 */
package com.caltezo.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltezo.widget.glideimageview.util.DisplayUtil;
import com.caltezo.widget.tablayout.listener.CustomTabEntity;
import com.caltezo.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of equal tabs built from CustomTabEntity items, with an indicator under the current one.
 * Tapping another tab makes it current and reports onTabSelect; tapping the current one reports
 * onTabReselect.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF32A7E1;
    private static final int COLOR_NORMAL = 0xFF666666;
    /**
     * A private copy, so later changes to the caller's list do not reach the tabs.
     */
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private OnTabSelectListener mListener;
    /**
     * Kept across setTabData and reset to 0 only when it no longer fits the new count.
     */
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout would otherwise skip onDraw and the indicator would not appear.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mIndicatorHeight = DisplayUtil.dip2px(context, 2);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position != mCurrentTab) {
                    mCurrentTab = position;
                    updateTabSelection();
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 splits the row equally.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (mCurrentTab >= mTabEntities.size()) {
            // For example, tab 3 selected and a new list of 2 tabs moves the selection to the
            // first tab.
            mCurrentTab = 0;
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // Relies on child index matching entity index, as setTabData builds them.
            CustomTabEntity entity = mTabEntities.get(i);
            // setCompoundDrawablesWithIntrinsicBounds treats resource id 0 as no drawable.
            tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
        // The indicator lives in onDraw, so a selection change needs a redraw.
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null past the last child, so an empty row draws no indicator.
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
