/*
 * Binds ForgetPassActivity's six view fields and sends clicks on both the get-code and submit
 * views to onViewClick, which tells them apart by id. unbind clears the fields and both listeners.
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

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  /**
   * Held only so unbind can detach the listeners.
   */
  private View tvGetCodeView;

  private View tvSubmitView;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // Roots the lookups at the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws with this description if the id is absent, so a layout without it fails at
    // bind time.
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
    target.mEtPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_agagin, "field 'mEtPassAgain'", EditText.class);
    // The submit view gets a listener but has no field in the activity.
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
    ForgetPassActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.mEtPassAgain = null;

    // Detaching the listeners drops their references back to the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
