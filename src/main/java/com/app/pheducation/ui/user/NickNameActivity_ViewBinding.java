/*
 * Binds NickNameActivity's mEtNickName field and attaches a debounced click on tv_submit that
 * calls onSubmitNickName(). unbind() nulls the field and removes that click listener.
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

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  /**
   * Held only so unbind() can detach the click listener it set.
   */
  private View tvSubmit;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNickName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
    tvSubmit = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive too soon after an earlier
    // one, which stops a double tap from submitting twice.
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
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;

    // Removing the listener breaks the listener's reference to the activity held by the view.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
