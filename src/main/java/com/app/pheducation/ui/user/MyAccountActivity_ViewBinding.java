/*
 * Binds MyAccountActivity's six view fields from a source hierarchy and sends clicks on the
 * balance and coupon rows to its onClick method. The constructor keeps both clickable rows so that
 * unbind can detach their listeners. unbind clears the activity fields, detaches both listeners
 * and drops the references, and it may be called once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View llYueView;

  private View llCouponView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the decor view, so the content view must be set before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    // The row is found once, stored in the field, and given the listener, so the field and the
    // click source are the same view.
    view = Utils.findRequiredView(source, R.id.ll_yue, "field 'llYue' and method 'onClick'");
    target.llYue = Utils.castView(view, R.id.ll_yue, "field 'llYue'", LinearLayout.class);
    llYueView = view;
    // Debounced clicks on both rows go to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onClick'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only and get no listener.
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.llYue = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.nsvContent = null;
    target.llContent = null;

    // Listeners are detached before the view references are cleared, since each one captures the
    // activity.
    llYueView.setOnClickListener(null);
    llYueView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
  }
}
