/*
 * Gives the quick-adapter load-more footer its layout and the ids of its loading, failed and ended
 * state views.
 */
package com.caltezo.ui;

import com.caltezo.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The load-more row of the app's quick-adapter lists.
 */
public class CustomLadMoreView extends LoadMoreView {

    /**
     * The three ids returned below must exist inside this layout for the footer to switch between
     * its states.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
