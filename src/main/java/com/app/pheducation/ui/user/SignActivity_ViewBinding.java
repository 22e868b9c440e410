/*
 * Binds SignActivity's input field and routes taps on the tv_submit view to onSubmitNickName
 * through a debouncing listener that ignores rapid repeat taps. unbind reverses both and throws if
 * it is called a second time.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * The submit view has no activity field; it is kept here only so unbind can clear its listener.
   */
  private View tvSubmitView;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    // Throws at bind time if et_sign is missing or is not a ClearEditText.
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mEtSign'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitNickName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is nulled on the first call, which makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSign = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
