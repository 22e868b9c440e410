/*
 * Connects ForgetPassOneActivity's annotated fields to views in its layout and sends clicks on the
 * get-code and next views to its onViewClick, which tells them apart by view id. Both click
 * listeners are ButterKnife's debouncing ones. unbind undoes all of this by clearing the fields
 * and the listeners, and it may be called only once.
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
import com.caltezo.widget.state_view.StateTextView;

public class ForgetPassOneActivity_ViewBinding implements Unbinder {
  private ForgetPassOneActivity target;

  private View tvGetCodeView;
  private View tvNextView;

  @UiThread
  public ForgetPassOneActivity_ViewBinding(ForgetPassOneActivity target) {
    // With no view given, views are looked up from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassOneActivity_ViewBinding(final ForgetPassOneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    // Kept here so that unbind can detach the listener later.
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", StateTextView.class);
    tvNextView = view;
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
    ForgetPassOneActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtCode = null;
    target.tvPhone = null;
    target.tvNext = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
