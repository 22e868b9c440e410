/*
 * Binds ForgetPassTwoActivity's password field and routes debounced clicks on the submit view to
 * onViewClick. The submit view is kept only here, not on the activity, so that unbind can detach
 * its listener; unbind clears both and throws if it is called again.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class ForgetPassTwoActivity_ViewBinding implements Unbinder {
  private ForgetPassTwoActivity target;

  private View tvSubmitView;

  @UiThread
  public ForgetPassTwoActivity_ViewBinding(ForgetPassTwoActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassTwoActivity_ViewBinding(final ForgetPassTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
    tvSubmitView = view;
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
    ForgetPassTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPass = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
