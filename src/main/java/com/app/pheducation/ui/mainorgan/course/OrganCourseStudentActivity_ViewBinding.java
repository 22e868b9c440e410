/*
 * Connects the course student screen to its layout by finding the list view in the given root and
 * storing it in the activity's field; unbind clears that field so it cannot be used afterwards.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class OrganCourseStudentActivity_ViewBinding implements Unbinder {
  private OrganCourseStudentActivity target;

  @UiThread
  public OrganCourseStudentActivity_ViewBinding(OrganCourseStudentActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganCourseStudentActivity_ViewBinding(OrganCourseStudentActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganCourseStudentActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
