/*
 * Assigns the view with id recycler_view from the given source to the fragment's recyclerView and
 * nulls it on unbind. The caller passes the view to search, and a missing id or a different view
 * type makes binding fail.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class DiscoverNearOrganFragment_ViewBinding implements Unbinder {
  private DiscoverNearOrganFragment target;

  @UiThread
  public DiscoverNearOrganFragment_ViewBinding(DiscoverNearOrganFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNearOrganFragment target = this.target;
    // Calling unbind again throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
