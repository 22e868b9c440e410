/*
 * Binds the two contact text views of the success screen to the activity's fields and routes
 * clicks on both to its onClick. The found views are also kept here, so unbind can remove the
 * listeners and drop each reference.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class OrganAdApplySuccessActivity_ViewBinding implements Unbinder {
  private OrganAdApplySuccessActivity target;

  /**
   * Held only so unbind can detach the click listeners from the same views.
   */
  private View tvOnlineView;
  private View tvTelView;

  @UiThread
  public OrganAdApplySuccessActivity_ViewBinding(OrganAdApplySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganAdApplySuccessActivity_ViewBinding(final OrganAdApplySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if tv_online is absent, and the message names both the field and the click method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'onClick'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", TextView.class);
    tvOnlineView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable step,
    // posted to the main thread, has run, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel, "field 'tvTel'", TextView.class);
    tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganAdApplySuccessActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOnline = null;
    target.tvTel = null;

    // The listeners are removed so that the views no longer reach the activity through their click
    // handlers.
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvTelView.setOnClickListener(null);
    tvTelView = null;
  }
}
