/*
 * Grid layout manager that sizes the RecyclerView to fit all of its rows. onMeasure measures every
 * child and adds up one height per row plus margins, and takes the width from the incoming spec.
 */
package com.caltezo.widget.getPic.gallery;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MeasGridLayoutManager extends GridLayoutManager {

    public MeasGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MeasGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MeasGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightSize = 0;

        int itemCount = getItemCount();

        for(int i = 0; i < itemCount; i++){
            // Every item is fetched and measured, including those off screen.
            View child = recycler.getViewForPosition(i);
            measureChild(child, widthSpec, heightSpec);

            int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, child.getResources().getDisplayMetrics());
            // Only the first child of each row adds height, plus 10 dp above and below. With 3
            // columns and 7 items of 200 px at density 3, rows start at 0, 3 and 6, giving 3 ×
            // (200 + 60) = 780 px.
            if (i % getSpanCount() == 0) {
                heightSize = heightSize + child.getMeasuredHeight()  + margin * 2;
            }
        }

        // Width comes from the spec, while the height spec's size is not used.
        int widthSize = View.MeasureSpec.getSize(widthSpec);

        setMeasuredDimension(widthSize, heightSize);
    }

}
