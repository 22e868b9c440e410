/*
 * Binds the login screen's views into the fields of a LoginActivity and routes ten clickable views
 * to its single onViewClick handler. The constructor looks up every view once from a source
 * hierarchy, assigns the ones the activity keeps as fields, and keeps each clickable view in a
 * private field. unbind reverses this. It clears the activity's view fields, detaches every click
 * listener, and drops the stored views. It can run only once per binding.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;
import com.caltezo.widget.PhoneEditText;
import com.caltezo.widget.TogglePasswordVisibilityEditText;
import com.caltezo.widget.tablayout.CommonTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect a second call.
   */
  private LoginActivity target;

  /**
   * Each of these private View fields holds a clicked view so unbind can remove its listener; only
   * getCodeView and agreeView also end up in activity fields.
   */
  private View getCodeView;

  private View agreeView;

  private View loginView;

  private View forgetView;

  private View registView;

  private View rememberView;

  private View ruleView;

  private View qqView;

  private View wechatView;

  private View sinaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    View view;
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance gets the listener and lands in the field.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap calls onViewClick once; all ten listeners reach the same
    // method, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", PhoneEditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", TogglePasswordVisibilityEditText.class);
    target.mLayoutCodeLogin = Utils.findRequiredViewAsType(source, R.id.layout_code_login, "field 'mLayoutCodeLogin'", LinearLayout.class);
    target.mLayoutPassLogin = Utils.findRequiredViewAsType(source, R.id.layout_pass_login, "field 'mLayoutPassLogin'", LinearLayout.class);
    target.llRememberForget = Utils.findRequiredViewAsType(source, R.id.ll_remember_forget, "field 'llRememberForget'", LinearLayout.class);
    target.ivRemember = Utils.findRequiredViewAsType(source, R.id.iv_remember, "field 'ivRemember'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_agress, "field 'ivAgress' and method 'onViewClick'");
    target.ivAgress = Utils.castView(view, R.id.iv_agress, "field 'ivAgress'", ImageView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on, views are bound only for clicks; the activity keeps no field for them, so the
    // private field is unbind's only handle on each.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClick'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remember, "method 'onViewClick'");
    rememberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClick'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sina, "method 'onViewClick'");
    sinaView = view;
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
    LoginActivity target = this.target;
    // Reading target and then nulling it first makes a repeated unbind fail fast instead of
    // touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references into the old view hierarchy.
    target.mCommonTabLayout = null;
    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtAccount = null;
    target.mEtPass = null;
    target.mLayoutCodeLogin = null;
    target.mLayoutPassLogin = null;
    target.llRememberForget = null;
    target.ivRemember = null;
    target.ivAgress = null;

    // Each listener is removed before its view reference is cleared, so the view no longer holds
    // an anonymous listener that captures target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registView.setOnClickListener(null);
    registView = null;
    rememberView.setOnClickListener(null);
    rememberView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
  }
}
