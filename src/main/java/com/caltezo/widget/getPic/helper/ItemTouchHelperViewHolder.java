package com.caltezo.widget.getPic.helper;

/**
 * A view holder told when a drag or swipe picks it up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
