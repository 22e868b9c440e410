/*
 * Gives a RecyclerView a top-to-bottom layout manager built from the view's own context, either a
 * single-column list or a grid of spanCount columns.
 */
package com.caltezo.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    public static void setVerticalLinearLayout(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public static void setVerticalGridLayout(RecyclerView recyclerView, int spanCount) {
        // spanCount must be at least 1, or GridLayoutManager throws.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, GridLayoutManager.VERTICAL, false));
    }
}
