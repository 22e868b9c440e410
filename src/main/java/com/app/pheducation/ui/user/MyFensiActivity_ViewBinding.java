/*
 * Binds MyFensiActivity's four views, flContent, recyclerView, tvLable and sideBar, looking each
 * up by id and required type. unbind() nulls the same four fields.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.MyFensiSideBar;
import com.caltezo.widget.state_view.StateTextView;

public class MyFensiActivity_ViewBinding implements Unbinder {
  private MyFensiActivity target;

  @UiThread
  public MyFensiActivity_ViewBinding(MyFensiActivity target) {
    // The activity-only constructor uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFensiActivity_ViewBinding(MyFensiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout change surfaces here as an exception.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", StateTextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidbar, "field 'sideBar'", MyFensiSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFensiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeat unbind() fails at the check
    // above it.
    this.target = null;

    target.flContent = null;
    target.recyclerView = null;
    target.tvLable = null;
    target.sideBar = null;
  }
}
