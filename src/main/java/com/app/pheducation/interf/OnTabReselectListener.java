/*
 * Callback a tab's fragment implements to react when its already selected tab is tapped again.
 */
package com.app.pheducation.interf;

public interface OnTabReselectListener {
    /**
     * 选择TAB
     */
    void onTabReselect();
}
