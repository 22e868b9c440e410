/*
 * Called when scrolling stops at the bottom with load-more on.
 */
package com.caltezo.widget.recyclerviewwithfooter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
