/*
 * Binds ChangeMobileActivity's views and click handlers through ButterKnife helpers and releases
 * them in unbind. The constructor fills four view fields on the target. It routes clicks on
 * tv_getCode and tv_submit through debouncing listeners to onViewClick, which branches on the view
 * id. Both clickable views are also kept here, so unbind can detach their listeners after the
 * activity's fields are cleared.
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

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View view2131297321;

  private View view2131297428;

  @UiThread
  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // tv_getCode is both a field and a click source, so it is looked up once, cast to TextView for
    // mTvGetCode, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    view2131297321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // tv_submit has only a handler, so it is kept here but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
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
    // Copies target into a local before nulling the field, so the activity's four view fields can
    // still be cleared afterwards.
    ChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;

    view2131297321.setOnClickListener(null);
    view2131297321 = null;
    view2131297428.setOnClickListener(null);
    view2131297428 = null;
  }
}
