/*
 * Binds MyCouponFragment's recycler_view to a RecyclerViewWithFooter found under the given root
 * view. unbind() nulls that field and drops the target.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  @UiThread
  public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponFragment target = this.target;
    // A second unbind() call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
