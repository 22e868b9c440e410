/*
 * Binds the views of a MainOrganFourFragment layout into the fragment's fields and sends clicks on
 * seven views to the fragment's one onClick method. The constructor looks up each view by id under
 * the given root, casts it to the field's type and stores it on the target. For views that take
 * clicks, it also keeps the view in this object's own fields so that unbind can detach the
 * listener later. unbind clears both the target's fields and these listeners, and it may succeed
 * only once.
 */
package com.app.pheducation.ui.mainorgan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class MainOrganFourFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainOrganFourFragment target;

  /**
   * This field and the six below hold the views whose click listeners were set here, so unbind can
   * remove exactly those listeners.
   */
  private View layoutUserClickView;

  private View llAccountClickView;

  private View llHuiyuanClickView;

  private View llAdClickView;

  private View llBzjClickView;

  private View llSettingClickView;

  private View llSaoClickView;

  /**
   * Each required lookup throws if the id is absent from source or the view is not of the
   * requested class, and the message names the field or method that needed it.
   */
  @UiThread
  public MainOrganFourFragment_ViewBinding(final MainOrganFourFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every view that gets both a field and a click handler, so the
    // same view object is cast, remembered and given its listener.
    View view;
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.ivBaozhengjin = Utils.findRequiredViewAsType(source, R.id.iv_baozhengjin, "field 'ivBaozhengjin'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The description names both the field and the method, so a missing layout_user reports every
    // binding that depended on it.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onClick'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    layoutUserClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches the
    // fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick with the clicked view, so the fragment
        // has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.tvTodayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_today_order_num, "field 'tvTodayOrderNum'", TextView.class);
    target.tvMouthOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_mouth_order_num, "field 'tvMouthOrderNum'", TextView.class);
    target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
    target.tvMouthMoney = Utils.findRequiredViewAsType(source, R.id.tv_mouth_money, "field 'tvMouthMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'llAccount' and method 'onClick'");
    target.llAccount = Utils.castView(view, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    llAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huiyuan, "field 'llHuiyuan' and method 'onClick'");
    target.llHuiyuan = Utils.castView(view, R.id.ll_huiyuan, "field 'llHuiyuan'", LinearLayout.class);
    llHuiyuanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad, "field 'llAd' and method 'onClick'");
    target.llAd = Utils.castView(view, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    llAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bzj, "field 'llBzj' and method 'onClick'");
    target.llBzj = Utils.castView(view, R.id.ll_bzj, "field 'llBzj'", LinearLayout.class);
    llBzjClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_sao is bound for clicks only: the fragment has no field for it, so only the click view is
    // kept here.
    view = Utils.findRequiredView(source, R.id.ll_sao, "method 'onClick'");
    llSaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; the second call throws instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainOrganFourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail the null check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to views from a layout that is being torn
    // down.
    target.viewTop = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvVip = null;
    target.ivBaozhengjin = null;
    target.tvPhone = null;
    target.layoutUser = null;
    target.tvTodayOrderNum = null;
    target.tvMouthOrderNum = null;
    target.tvTodayMoney = null;
    target.tvMouthMoney = null;
    target.llAccount = null;
    target.llHuiyuan = null;
    target.llAd = null;
    target.llBzj = null;
    target.llSetting = null;

    // Each anonymous listener captured target, so removing the listeners stops the views from
    // keeping the fragment reachable.
    layoutUserClickView.setOnClickListener(null);
    layoutUserClickView = null;
    llAccountClickView.setOnClickListener(null);
    llAccountClickView = null;
    llHuiyuanClickView.setOnClickListener(null);
    llHuiyuanClickView = null;
    llAdClickView.setOnClickListener(null);
    llAdClickView = null;
    llBzjClickView.setOnClickListener(null);
    llBzjClickView = null;
    llSettingClickView.setOnClickListener(null);
    llSettingClickView = null;
    // ll_sao has no fragment field to clear, but its listener still has to be detached.
    llSaoClickView.setOnClickListener(null);
    llSaoClickView = null;
  }
}
