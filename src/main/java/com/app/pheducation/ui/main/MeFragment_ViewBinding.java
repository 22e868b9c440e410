/*
 * Links a MeFragment to its inflated layout. The constructor fills the avatar, name, spacer, phone
 * and VIP fields, then handles each clickable row the same way: look it up, cast it into its
 * field, keep the view, and attach a debouncing listener that calls target.onClick. The ll_sao row
 * gets a listener only, with no field. unbind nulls every fragment field, detaches the nine
 * listeners through the kept views and clears them. A second unbind throws.
 */
package com.app.pheducation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is null the binding counts as released.
   */
  private MeFragment target;

  /**
   * The nine view fields below are kept only so unbind can detach their listeners.
   */
  private View view2131296638;

  private View view2131297390;

  private View view2131297272;

  private View view2131296683;

  private View view2131296715;

  private View view2131296675;

  private View view2131296711;

  private View view2131296612;

  private View view2131296707;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here fails at bind time if an id is absent from the layout or has the wrong
    // view type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvNickName'", TextView.class);
    // viewTop is bound as a plain View, so only its layout params are touched by the fragment.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    // One lookup serves both the field and the click listener, hence the combined description used
    // in the error text.
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onClick'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
    view2131296638 = view;
    // The listener forwards the clicked view, and onClick picks the action by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view2131297272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huiyuan, "field 'llHuiyuan' and method 'onClick'");
    target.llHuiyuan = Utils.castView(view, R.id.ll_huiyuan, "field 'llHuiyuan'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuiguang, "field 'llTuiguang' and method 'onClick'");
    target.llTuiguang = Utils.castView(view, R.id.ll_tuiguang, "field 'llTuiguang'", LinearLayout.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fensi, "field 'llFensi' and method 'onClick'");
    target.llFensi = Utils.castView(view, R.id.ll_fensi, "field 'llFensi'", LinearLayout.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onClick'");
    target.layoutAbout = Utils.castView(view, R.id.layout_about, "field 'layoutAbout'", LinearLayout.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_sao has only a click binding; MeFragment declares no field for it.
    view = Utils.findRequiredView(source, R.id.ll_sao, "method 'onClick'");
    view2131296707 = view;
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
    MeFragment target = this.target;
    // Reached on a second unbind, after the first has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets it outlive its views without holding them.
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.viewTop = null;
    target.tvPhone = null;
    target.tvVip = null;
    target.layoutUser = null;
    target.tvOrder = null;
    target.tvAccount = null;
    target.llHuiyuan = null;
    target.llTuiguang = null;
    target.llFensi = null;
    target.llSetting = null;
    target.layoutAbout = null;

    // Listeners are removed through the kept references, because the matching fragment fields were
    // nulled just above.
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131297272.setOnClickListener(null);
    view2131297272 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
  }
}
