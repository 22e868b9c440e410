/*
 * Binds OrderFensiFragment's recycler view from the fragment's inflated view and clears it in
 * unbind, which may run only once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class OrderFensiFragment_ViewBinding implements Unbinder {
  private OrderFensiFragment target;

  @UiThread
  public OrderFensiFragment_ViewBinding(OrderFensiFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not of the expected class, so
    // the fragment never gets a null list view from here.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFensiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
