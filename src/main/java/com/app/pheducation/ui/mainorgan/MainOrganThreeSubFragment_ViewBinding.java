/*
 * Binds the list view of a MainOrganThreeSubFragment layout to its recycler_view field and clears
 * that field on unbind; no click handlers are set. A second unbind throws, because the first one
 * clears target.
 */
package com.app.pheducation.ui.mainorgan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class MainOrganThreeSubFragment_ViewBinding implements Unbinder {
  private MainOrganThreeSubFragment target;

  @UiThread
  public MainOrganThreeSubFragment_ViewBinding(MainOrganThreeSubFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view id or the view there is not a
    // RecyclerViewWithFooter.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrganThreeSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
