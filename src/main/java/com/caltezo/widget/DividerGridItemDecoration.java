/*
 * Spaces and paints the gaps of a grid. getItemOffsets shares the drawable's intrinsic width among
 * the cells of each row and adds its intrinsic height under every row but the last. onDraw paints
 * the drawable into those gaps under each visible child. Rows are worked out as position /
 * spanCount, which matches the layout only when every item takes one span.
 */
package com.caltezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid by the drawable's intrinsic width between columns and its intrinsic
 * height between rows, and paints the drawable in those gaps. Cells keep equal widths.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Any layout manager that is not a GridLayoutManager is treated as one column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private boolean isLastRow(RecyclerView parent, int position) {
        int spanCount = getSpanCount(parent);
        int count = parent.getAdapter().getItemCount();
        // Example: 7 items in 3 columns; the last index 6 is in row 2, so position 6 is in the
        // last row and position 5 (row 1) is not. The adapter must be set.
        return position / spanCount == (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, and no offset is added for it.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Example: width 30 and 3 columns give (left, right) of (0, 20), (10, 10) and (20, 0), so
        // each cell gives up 20 and each gap is 20 + 10 = 30.
        int width = mDivider.getIntrinsicWidth();
        // Each cell gives up the same total width, split so that the gaps between columns are equal.
        outRect.set(column * width / spanCount, 0, width - (column + 1) * width / spanCount,
                isLastRow(parent, position) ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Horizontal bar under the cell, as wide as the cell, except in the last row where no
            // bottom offset was kept.
            if (!isLastRow(parent, position)) {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
            // Vertical bar right of the cell, except in the last column; because the gap between
            // columns totals the intrinsic width, a bar that wide starting at the cell's right
            // edge fills it.
            if (position % spanCount != spanCount - 1) {
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDivider.getIntrinsicWidth(), child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
