/*
 * Binds ChangePassActivity's three password fields and two text links through ButterKnife helpers
 * and clears them in unbind. Each required view is looked up under the given root. tv_forget and
 * tv_submit are stored both on the activity and here, and their debouncing listeners pass the
 * clicked view to onViewClick, which branches on its id.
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

import com.app.pheducation.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View view2131297318;

  private View view2131297428;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    // The edit fields have no handler, so each is found and typed in a single step.
    target.mEtOrginPass = Utils.findRequiredViewAsType(source, R.id.et_pass_orgin, "field 'mEtOrginPass'", EditText.class);
    target.mEtNewPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtNewPass'", EditText.class);
    target.mEtPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_agagin, "field 'mEtPassAgain'", EditText.class);
    // If a view is missing or has another type, the helper throws, naming the field in the
    // message.
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClick'");
    target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297428 = view;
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
    // The local copy lets the five activity fields be nulled after this.target is cleared, and the
    // null check makes any second call throw.
    ChangePassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOrginPass = null;
    target.mEtNewPass = null;
    target.mEtPassAgain = null;
    target.tvForget = null;
    target.tvSubmit = null;

    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
  }
}
