// Stand-in for flexbox-layout (com.google.android.flexbox), not served for the support library:
// a RecyclerView LayoutManager placing items in rows that wrap to the next line when full
// (ROW left to right, ROW_REVERSE right to left), packed to the row's start or end, scrolling
// vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexDirection = FlexDirection.ROW;
    private int mJustifyContent = JustifyContent.FLEX_START;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return mFlexDirection;
    }

    public void setFlexDirection(@FlexDirection int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public int getJustifyContent() {
        return mJustifyContent;
    }

    public void setJustifyContent(@JustifyContent int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item gets a view and is laid out on each pass, off-screen ones included, and no
        // view is recycled while scrolling, whereas the library's FlexboxLayoutManager lays out
        // only the views that fit the visible area and recycles the rest.
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = outerWidth(view);
            if (!row.isEmpty() && rowWidth + width > available) {
                top += layoutRow(row, rowWidth, available, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            top += layoutRow(row, rowWidth, available, top);
        }
        mContentHeight = top + getPaddingBottom();
        mScrollOffset = Math.min(mScrollOffset, Math.max(0, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    /** Places one row's views and returns the row's height. */
    private int layoutRow(List<View> row, int rowWidth, int available, int top) {
        // Any justifyContent other than FLEX_END packs the row as FLEX_START here, whereas the
        // library also centres or spreads rows for its other JustifyContent values.
        int start = mJustifyContent == JustifyContent.FLEX_END ? available - rowWidth : 0;
        int height = 0;
        for (View view : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view);
            int left;
            if (mFlexDirection == FlexDirection.ROW_REVERSE) {
                left = getPaddingLeft() + available - start - lp.rightMargin - width;
            } else {
                left = getPaddingLeft() + start + lp.leftMargin;
            }
            int childTop = top + lp.topMargin;
            layoutDecorated(view, left, childTop, left + width, childTop + getDecoratedMeasuredHeight(view));
            start += outerWidth(view);
            height = Math.max(height, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    private int outerWidth(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, mScrollOffset + dy));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
