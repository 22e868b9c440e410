/*
 * Connects a FeedBackActivity to its layout. The constructor looks up two checkboxes and the
 * content text field by id, stores them in the activity's fields, and sends clicks on the submit
 * view to the activity's onViewClick. unbind() undoes this once, clearing the fields and the click
 * listener, and throws if it is called again.
 */
package com.app.pheducation.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewSubmit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mCbSys = Utils.findRequiredViewAsType(source, R.id.cb_sys, "field 'mCbSys'", CheckBox.class);
    target.mCbOther = Utils.findRequiredViewAsType(source, R.id.cb_other, "field 'mCbOther'", CheckBox.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // The submit view is kept in viewSubmit so that unbind() can later detach its listener. The
    // DebouncingOnClickListener forwards each accepted click to onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSys = null;
    target.mCbOther = null;
    target.mEtContent = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
