/*
 * Connects the BindMobileActivity layout to its annotated fields and click handler, and releases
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
import com.caltezo.widget.PhoneEditText;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  private View getCodeView;
  private View submitView;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    // The get-code view is both a field and a click source, so it is found once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    // The phone field must be a PhoneEditText, since the activity reads it through getPhoneText;
    // another view type fails the cast check.
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // Submit has a click handler but no field, so only its view is kept for clearing later.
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
    BindMobileActivity target = this.target;
    // A null target means unbind already ran; continuing would dereference views that are now
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;

    // Clearing listeners drops the references the anonymous listeners hold to the activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
