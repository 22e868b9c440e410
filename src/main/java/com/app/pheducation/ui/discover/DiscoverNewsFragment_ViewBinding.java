/*
 * Finds the fragment's list by id inside the given root and stores it in recycler_view. unbind
 * clears that field, and a second unbind call throws because target is already null.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class DiscoverNewsFragment_ViewBinding implements Unbinder {
  private DiscoverNewsFragment target;

  @UiThread
  public DiscoverNewsFragment_ViewBinding(DiscoverNewsFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing from the layout or the view has another
    // type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
