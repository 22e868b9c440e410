/*
 * Binds DepositMoneyActivity's six view fields from a root view and routes clicks on the charge
 * button to its onClick; unbind reverses both.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class DepositMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind call throws.
   */
  private DepositMoneyActivity target;

  /**
   * Kept so unbind can remove the click listener attached here.
   */
  private View view2131297292;

  @UiThread
  public DepositMoneyActivity_ViewBinding(DepositMoneyActivity target) {
    // Uses the window's decor view as root, so views are found only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositMoneyActivity_ViewBinding(final DepositMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the message.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'onClick'");
    target.tvChongzhi = Utils.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
    view2131297292 = view;
    // The debounced listener drops rapid repeat taps before it forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the state check above catches any later call.
    this.target = null;

    target.llContent = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.etMoney = null;
    target.tvChongzhi = null;
    target.nsvContent = null;

    // Removing the listener drops its reference to the activity.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
  }
}
