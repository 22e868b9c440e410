/*
 * Binds SpreadMakeMoneyActivity's views and click handling: the constructor finds each required
 * view under a root view, stores it in the activity's fields and attaches debounced listeners that
 * forward to target.onClick. unbind clears those fields, detaches the three listeners and drops
 * the target, and it may be called only once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class SpreadMakeMoneyActivity_ViewBinding implements Unbinder {
  private SpreadMakeMoneyActivity target;

  private View tvErweimaView;
  private View tvShareView;
  private View llYiyaoqingView;

  @UiThread
  public SpreadMakeMoneyActivity_ViewBinding(SpreadMakeMoneyActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadMakeMoneyActivity_ViewBinding(final SpreadMakeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the quoted
    // field in the message.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.tvEarnMoney = Utils.findRequiredViewAsType(source, R.id.tv_earn_money, "field 'tvEarnMoney'", TextView.class);
    target.tvInviteNum = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'tvInviteNum'", TextView.class);
    target.tvFanli = Utils.findRequiredViewAsType(source, R.id.tv_fanli, "field 'tvFanli'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_erweima, "field 'tvErweima' and method 'onClick'");
    target.tvErweima = Utils.castView(view, R.id.tv_erweima, "field 'tvErweima'", TextView.class);
    // Kept apart from the target field so unbind can still detach the listener after that field is
    // nulled.
    tvErweimaView = view;
    // The debouncing listener ignores further clicks until the current one finishes its frame, so
    // a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has only a click method and no field, so just the view reference is stored.
    view = Utils.findRequiredView(source, R.id.ll_yiyaoqing, "method 'onClick'");
    llYiyaoqingView = view;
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
    SpreadMakeMoneyActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvEarnMoney = null;
    target.tvInviteNum = null;
    target.tvFanli = null;
    target.tvInviteCode = null;
    target.nsvContent = null;
    target.tvErweima = null;
    target.tvShare = null;

    // Listeners are removed so these views no longer reference the activity through the anonymous
    // classes.
    tvErweimaView.setOnClickListener(null);
    tvErweimaView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llYiyaoqingView.setOnClickListener(null);
    llYiyaoqingView = null;
  }
}
