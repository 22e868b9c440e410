/*
 * Connects the BindEmailActivity layout to its annotated fields and click handler, and releases
 * them on unbind. The constructor finds each required view under the root, stores the four field
 * views on the activity, and routes clicks on the get-code and submit views through a debouncing
 * listener to onViewClick. unbind may run once: it nulls the activity fields, removes both
 * listeners, and throws on a second call.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;

public class BindEmailActivity_ViewBinding implements Unbinder {
  private BindEmailActivity target;

  private View getCodeView;
  private View submitView;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    // The get-code view is both a field and a click source, so it is found once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mGetCode' and method 'onViewClick'");
    target.mGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views are fields only; findRequiredViewAsType throws if the id is missing or the view
    // has another type.
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // Submit has a click handler but no field, so only its view is kept for removing the listener
    // later.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    submitView = view;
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
    BindEmailActivity target = this.target;
    // A null target means unbind already ran; continuing would dereference views that are now
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCode = null;
    target.mCountView = null;
    target.mEtEmail = null;
    target.mEtCode = null;

    // Clearing listeners drops the references the anonymous listeners hold to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
