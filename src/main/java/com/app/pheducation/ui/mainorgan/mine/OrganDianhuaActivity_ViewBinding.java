/*
 * Binds OrganDianhuaActivity's et_dianhua field and routes taps on tv_submit to onSubmitDianhua
 * through a debouncing listener. The submit view is kept only in tvSubmitView, which unbind uses
 * to detach that listener. A second unbind throws.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class OrganDianhuaActivity_ViewBinding implements Unbinder {
  private OrganDianhuaActivity target;

  private View tvSubmitView;

  @UiThread
  public OrganDianhuaActivity_ViewBinding(OrganDianhuaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganDianhuaActivity_ViewBinding(final OrganDianhuaActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed et_dianhua view throws here, at bind time.
    target.mEtDianhua = Utils.findRequiredViewAsType(source, R.id.et_dianhua, "field 'mEtDianhua'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitDianhua'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitDianhua();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganDianhuaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDianhua = null;

    // Detaching the listener releases its reference to the activity along with the cleared field.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
