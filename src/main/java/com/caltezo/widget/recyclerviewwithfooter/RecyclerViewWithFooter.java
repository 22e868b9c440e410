/*
 * Wraps whatever adapter is set in a private FooterAdapter that adds one footer row after the
 * inner items when there is at least one. The wrapper observes the inner adapter only while the
 * view is attached to a window and answers every inner change with a full refresh. mLoadMoreEnable
 * is read by the scroll listener, which decides whether to request more, and by the footer
 * binding, which picks the footer's text and progress.
 */
package com.caltezo.widget.recyclerviewwithfooter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltezo.R;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView that shows a footer under a non-empty list: "loading" while more may follow,
 * "no more" once load-more is off. While it is on, a scroll that comes to rest at the bottom asks
 * the listener for more.
 */
public class RecyclerViewWithFooter extends RecyclerView {
    /**
     * Marks the footer row; an inner adapter returning this same value would have its rows taken
     * for footers.
     */
    private static final int TYPE_FOOTER = 0x7F0FF00F;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Starts false, so nothing is requested and the footer shows the finished text until enabled.
     */
    private boolean mLoadMoreEnable;
    private FooterAdapter mFooterAdapter;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling stops, load-more is on, a listener is set and the list
                // cannot move further down.
                if (newState == SCROLL_STATE_IDLE && mLoadMoreEnable && mOnLoadMoreListener != null
                        && !canScrollVertically(1)) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // Rebinds so the footer switches between progress and the finished text.
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old inner adapter is unregistered only while attached, matching when it was
        // registered.
        if (isAttachedToWindow() && mFooterAdapter != null) {
            mFooterAdapter.mInner.unregisterAdapterDataObserver(mFooterAdapter.mObserver);
        }
        // A null adapter clears the wrapper too.
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        if (isAttachedToWindow() && mFooterAdapter != null) {
            mFooterAdapter.mInner.registerAdapterDataObserver(mFooterAdapter.mObserver);
        }
        super.setAdapter(mFooterAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mFooterAdapter != null) {
            mFooterAdapter.mInner.registerAdapterDataObserver(mFooterAdapter.mObserver);
            // Changes made while detached were not observed, so the whole list is refreshed on
            // attach.
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mFooterAdapter != null) {
            // Stops observing while detached; onAttachedToWindow registers again.
            mFooterAdapter.mInner.unregisterAdapterDataObserver(mFooterAdapter.mObserver);
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver;

        FooterAdapter(Adapter inner) {
            mInner = inner;
            // The footer comes and goes with the first row, so any change rebinds the whole list.
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount() {
            int count = mInner.getItemCount();
            // An empty inner list gives no footer; 5 items give 6 rows, with the footer at
            // position 5.
            return count == 0 ? 0 : count + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Inner positions pass through unchanged because the footer is only ever last.
            return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recycler_footer, parent, false)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.getItemViewType() == TYPE_FOOTER) {
                holder.itemView.findViewById(R.id.footer_progress).setVisibility(mLoadMoreEnable ? View.VISIBLE : View.GONE);
                ((TextView) holder.itemView.findViewById(R.id.footer_text)).setText(mLoadMoreEnable ? "正在加载..." : "没有更多了");
            } else {
                // The inner adapter is raw-typed, so this call is unchecked.
                mInner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The two-argument form goes to the payload form with no payloads, keeping footer and
            // inner binding in one place.
            onBindViewHolder(holder, position, Collections.emptyList());
        }
    }
}
