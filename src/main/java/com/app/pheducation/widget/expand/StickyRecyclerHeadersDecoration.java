/*
 * Reserves space above every row that starts a new header id and paints the adapter's header
 * there, plus a pinned copy for the first visible row. getItemOffsets and onDrawOver both get
 * header views from getHeader, which creates, binds, measures and lays one out per id and caches
 * it. startsSection compares a row's id with the row above, so rows of one section need
 * consecutive equal ids.
 */
package com.app.pheducation.widget.expand;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.app.pheducation.adapter.StickyRecyclerHeadersAdapter;

/**
 * Draws the adapter's header above the first row of each header id, and keeps the header of the
 * topmost row pinned to the top until the next section pushes it up. Headers are cached by id
 * until invalidateHeaders.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * Keyed by header id; each view keeps the content bound for the first position that built it.
     */
    private final LongSparseArray<View> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    public void invalidateHeaders() {
        // Call after data or header content changes, otherwise old views keep being drawn and
        // their heights keep setting the insets.
        mHeaders.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only section starts get a top inset the height of their header: ids A, A, B give insets
        // at positions 0 and 2 only.
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            // Rows without an adapter position get no inset.
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child is always processed so its section's header can pin; other
            // children only when they start a section.
            if (position == RecyclerView.NO_POSITION || (i > 0 && !startsSection(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // By default the header sits in the inset just above its row.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // Pinning: a header that would rise above the top padding is held there. With row
                // top -40 and header height 50, top -90 becomes paddingTop, say 0.
                top = Math.max(parent.getPaddingTop(), top);
                View next = nextSectionChild(parent, mAdapter.getHeaderId(position));
                if (next != null) {
                    int nextHeaderTop = next.getTop() - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight();
                    // Push-up: the pinned header must end where the next section's header begins.
                    // With 50-high headers and the next row at 80, nextHeaderTop is 30 and top
                    // becomes min(0, 30 - 50) = -20, so it slides off.
                    top = Math.min(top, nextHeaderTop - header.getHeight());
                }
            }
            // save and restore keep the translation from affecting later drawing on the canvas.
            canvas.save();
            // The header was laid out at 0,0, so translate places it at the left padding and
            // computed top.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextSectionChild(RecyclerView parent, long headerId) {
        // Starts at 1 because index 0 is the pinned row; returns the first visible child whose id
        // differs.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mAdapter.getHeaderId(position) != headerId) {
                return child;
            }
        }
        return null;
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; any other position starts one when its id differs
        // from the row above.
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        View header = mHeaders.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            // Bound with the first position that asks for this id; later positions with the same
            // id reuse it.
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                // Gives the header default params so that lp.width and lp.height below are
                // defined.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setLayoutParams(lp);
            }
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            // Width is the parent's width less its horizontal padding for MATCH_PARENT; the height
            // spec is UNSPECIFIED, so a WRAP_CONTENT header takes its natural height.
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), lp.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), lp.height));
            // Laid out at the origin; onDrawOver moves it into place with translate.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Before the parent has a width the header is measured at zero width, so it is not
            // cached and is rebuilt on a later call.
            if (parent.getWidth() > 0) {
                mHeaders.put(headerId, header);
            }
        }
        return header;
    }
}
