/*
 * Connects RegistActivity's fields to views by id and sends clicks on the get-code, register and
 * login views to onViewClick. The login view gets a listener but no field, and it is kept only so
 * that unbind can detach that listener. Every lookup is required, so the binding fails if any id
 * is missing. unbind clears the fields and the listeners and throws if it is called a second time.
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

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvGetCodeView;
  private View tvRegistView;
  private View tvLoginView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view is used as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist' and method 'onViewClick'");
    target.mTvRegist = Utils.castView(view, R.id.tv_regist, "field 'mTvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_login is required even though no field refers to it, so a layout without it fails here.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    tvLoginView = view;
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
    RegistActivity target = this.target;
    // target was cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.mTvRule = null;
    target.mTvRegist = null;

    // The anonymous listeners capture target, so removing them releases the activity from these
    // views.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
