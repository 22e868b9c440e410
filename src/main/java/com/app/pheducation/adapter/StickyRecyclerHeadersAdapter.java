package com.app.pheducation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Implemented by adapters whose rows are grouped under sticky headers. Positions returning the
 * same header id share one header view.
 */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param viewholder the header view holder
     * @param position   the header's item position
     */
    void onBindHeaderViewHolder(VH viewholder, int position);

    /**
     * Returns the total number of items in the data set.
     *
     * @return The total number of items in this adapter.
     */
    int getItemCount();

}
