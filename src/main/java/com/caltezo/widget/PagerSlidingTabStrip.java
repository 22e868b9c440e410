/*
 * Builds a text tab for each page of a ViewPager's adapter inside a horizontal scroll view and
 * keeps the tabs in step with the pager through one page-change listener. Scroll callbacks store
 * the page position and fraction, centre the matching tab and redraw. onDraw uses the stored
 * values to slide the indicator from the current tab toward the next one. Page-selection callbacks
 * recolour the titles so only the selected page's tab is highlighted.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltezo.widget.glideimageview.util.DisplayUtil;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. Tapping a tab shows its
 * page; an indicator under the tabs follows the pager. Few tabs share the width; many scroll.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFF32A7E1;
    private static final int COLOR_NORMAL = 0xFF666666;
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private ViewPager mPager;
    /**
     * Page index and fraction from the last onPageScrolled; onDraw reads both to place the
     * indicator.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to the strip's width when the tabs are narrower, so
        // their weights share the spare room; wider rows scroll instead.
        setFillViewport(true);
        // Without this the scroll view skips onDraw and the indicator would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mIndicatorHeight = DisplayUtil.dip2px(context, 2);
        mTabPadding = DisplayUtil.dip2px(context, 12);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }
        });
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // getAdapter's result is used without a null check, so the pager needs its adapter before
        // this call.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            final int position = i;
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Places the indicator under the pager's current page before any scroll callback arrives.
        mCurrentPosition = pager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Colours follow the pager's selected item, not the scroll position, so a title changes
        // only when a page is selected while the indicator moves continuously.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mPager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab, shifted by the scroll fraction: a tab at left 300 and width 100,
            // offset 0.5, in a 400-wide strip gives 300 + 50 - 150 = 200.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // getChildAt returns null past the last tab, so on the last page the indicator stays under
        // that tab.
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        if (mCurrentOffset > 0f && next != null) {
            // Linear interpolation toward the next tab: tab 0 at 0..100, tab 1 at 100..250 and
            // offset 0.4 give left 40 and right 160.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // A bar of the indicator height along the bottom edge, in the same content coordinates as
        // the tabs.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
