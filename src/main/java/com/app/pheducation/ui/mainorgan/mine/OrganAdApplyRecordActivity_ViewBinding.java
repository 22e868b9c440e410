/*
 * Binds the record screen's recycler view from the layout into the activity's recycler_view field,
 * and clears that field again on unbind.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class OrganAdApplyRecordActivity_ViewBinding implements Unbinder {
  private OrganAdApplyRecordActivity target;

  @UiThread
  public OrganAdApplyRecordActivity_ViewBinding(OrganAdApplyRecordActivity target) {
    // Uses the window's decor view as the root in which the bound view is searched for.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganAdApplyRecordActivity_ViewBinding(OrganAdApplyRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or is not a RecyclerViewWithFooter, and names
    // the field in the message.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganAdApplyRecordActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
