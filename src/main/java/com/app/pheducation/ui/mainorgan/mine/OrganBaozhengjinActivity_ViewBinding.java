/*
 * Connects OrganBaozhengjinActivity's annotated fields to views in its layout and routes taps on
 * tv_pay to its onClick. The one-argument constructor looks the views up under the activity's
 * decor view. unbind clears the fields and the listener and may run only once.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrganBaozhengjinActivity_ViewBinding implements Unbinder {
  private OrganBaozhengjinActivity target;

  private View tvPayView;

  @UiThread
  public OrganBaozhengjinActivity_ViewBinding(OrganBaozhengjinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganBaozhengjinActivity_ViewBinding(final OrganBaozhengjinActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, so a layout mismatch
    // fails at bind time rather than as a later null.
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganBaozhengjinActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvContent = null;
    target.rivAvatar = null;
    target.tvUserName = null;
    target.tvPayType = null;
    target.tvDesc = null;
    target.tvPay = null;

    // The listener is detached as well, since it still refers to the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
