/*
 * Binds the fragment's recycler_view field to R.id.recycler_view in the inflated layout, and
 * clears it on unbind; the lookup throws if that view is missing or of another type.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class OrderMyFragment_ViewBinding implements Unbinder {
  private OrderMyFragment target;

  @UiThread
  public OrderMyFragment_ViewBinding(OrderMyFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMyFragment target = this.target;
    // unbind clears target first, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
