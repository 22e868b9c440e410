/*
 * Fills WithdrawMoneyActivity's view fields from its layout and wires the withdraw button and the
 * Alipay row to the activity's onClick, then reverses all of that in unbind. Eleven views are
 * looked up by id under the source root. The two clickable views are also kept here so their
 * listeners can be cleared after the activity's fields are nulled. A missing id or a view of the
 * wrong type fails while the constructor runs.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class WithdrawMoneyActivity_ViewBinding implements Unbinder {
  private WithdrawMoneyActivity target;

  /**
   * View behind tvTixian, kept so unbind can detach its listener.
   */
  private View tixianView;

  private View llZfbView;

  @UiThread
  public WithdrawMoneyActivity_ViewBinding(WithdrawMoneyActivity target) {
    // Searches the whole window's decor view for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawMoneyActivity_ViewBinding(final WithdrawMoneyActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", ClearEditText.class);
    // The message names both the field and the onClick method, so a missing view reports both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'onClick'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    tixianView = view;
    // Clicks pass through the debouncing listener to the activity's onClick, which tells tv_tixian
    // from ll_zfb by id. tvAllWithdraw is bound here, but its listener is set by the activity
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.llHaveAccount = Utils.findRequiredViewAsType(source, R.id.ll_have_account, "field 'llHaveAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb, "field 'llZfb' and method 'onClick'");
    target.llZfb = Utils.castView(view, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);
    llZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    target.tvNotAccount = Utils.findRequiredViewAsType(source, R.id.tv_not_account, "field 'tvNotAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawMoneyActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvTixian = null;
    target.nsvContent = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llHaveAccount = null;
    target.llZfb = null;
    target.tvAllWithdraw = null;
    target.tvNotAccount = null;

    tixianView.setOnClickListener(null);
    tixianView = null;
    llZfbView.setOnClickListener(null);
    llZfbView = null;
  }
}
