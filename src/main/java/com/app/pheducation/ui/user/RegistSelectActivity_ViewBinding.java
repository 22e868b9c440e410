/*
 * Assigns RegistSelectActivity's personal and organisation rows by id and forwards their clicks to
 * onClick. It keeps each clicked view so that unbind can remove that view's listener. Binding
 * needs both views under the source view and fails if either is missing. unbind clears the fields
 * and the listeners and can run only once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class RegistSelectActivity_ViewBinding implements Unbinder {
  private RegistSelectActivity target;

  private View llPersonalView;
  private View llOrganView;

  @UiThread
  public RegistSelectActivity_ViewBinding(RegistSelectActivity target) {
    // The window's decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSelectActivity_ViewBinding(final RegistSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'llPersonal' and method 'onClick'");
    target.llPersonal = Utils.castView(view, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    llPersonalView = view;
    // A rapid second tap is dropped, so one quick double tap cannot open RegistActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_organ, "field 'llOrgan' and method 'onClick'");
    target.llOrgan = Utils.castView(view, R.id.ll_organ, "field 'llOrgan'", LinearLayout.class);
    llOrganView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSelectActivity target = this.target;
    // The first call cleared target, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPersonal = null;
    target.llOrgan = null;

    // Removing the listeners drops the anonymous classes that hold target.
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
    llOrganView.setOnClickListener(null);
    llOrganView = null;
  }
}
