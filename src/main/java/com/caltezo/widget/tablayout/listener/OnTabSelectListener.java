/*
 * Listener interface whose two methods each receive an int tab position.
 */
package com.caltezo.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
