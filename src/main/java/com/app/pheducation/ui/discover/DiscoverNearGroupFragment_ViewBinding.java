/*
 * Fills the fragment's recyclerView field from the given source view and nulls it on unbind. With
 * no one-argument constructor, the caller always supplies the view to search, and a missing
 * recycler_view id makes binding fail.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class DiscoverNearGroupFragment_ViewBinding implements Unbinder {
  private DiscoverNearGroupFragment target;

  @UiThread
  public DiscoverNearGroupFragment_ViewBinding(DiscoverNearGroupFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNearGroupFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
