/*
 * Connects OrganPersonalInfoActivity's layout views to its fields and sends clicks on twelve of
 * them to the activity's single onClick(View), so the activity must tell those clicks apart by the
 * view it receives. The constructor looks up each view by resource id, casts it to the field's
 * declared type, and keeps its own reference to every clickable view. unbind() later clears the
 * activity's fields and detaches those listeners. Binding must happen once, after the layout is in
 * place, and unbind() may be called only once per instance.
 */
package com.app.pheducation.ui.mainorgan.mine;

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

public class OrganPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); a null value here is how unbind() detects that
   * it has already run.
   */
  private OrganPersonalInfoActivity target;

  /**
   * The View fields below are the raw clickable views. They are kept here, not read from the
   * activity, because unbind() nulls the activity's fields before it detaches the listeners.
   */
  private View ivAvatarView;

  private View ivMdyAvatarView;

  private View layoutAvatarView;

  private View layoutNickNameView;

  private View layoutServiceDescView;

  private View layoutMobileView;

  private View layoutAddressView;

  private View layoutDianhuaView;

  private View ivYyzzView;

  private View ivMdyYyzzView;

  private View layoutYyzzView;

  private View tvSaveView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The activity's content view must already be set, or the required-view lookups fail.
   */
  @UiThread
  public OrganPersonalInfoActivity_ViewBinding(OrganPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView/findRequiredViewAsType throws if the id is absent from source, and the
   * description string ends up in that error. A missing or mistyped view therefore fails at bind
   * time rather than later as a null field.
   */
  @UiThread
  public OrganPersonalInfoActivity_ViewBinding(final OrganPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The clickable-view pattern repeated below: find the view once, cast it into the activity
    // field, keep the uncast view for unbind(), then attach the listener. The cast throws if the
    // layout declares a different widget type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main loop
    // runs again. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mdy_avatar, "field 'ivMdyAvatar' and method 'onClick'");
    target.ivMdyAvatar = Utils.castView(view, R.id.iv_mdy_avatar, "field 'ivMdyAvatar'", ImageView.class);
    ivMdyAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Arrow icons and text views such as this one are only assigned to fields. They get no
    // listener and no saved reference, so unbind() just nulls them.
    target.ivAvatarArrow = Utils.findRequiredViewAsType(source, R.id.iv_avatar_arrow, "field 'ivAvatarArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layoutAvatar' and method 'onClick'");
    target.layoutAvatar = Utils.castView(view, R.id.layout_avatar, "field 'layoutAvatar'", LinearLayout.class);
    layoutAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each row pairs a plain text view with an "Mdy" text view, and the surrounding layout below
    // is the clickable part.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMdyNickName = Utils.findRequiredViewAsType(source, R.id.tv_mdy_nick_name, "field 'tvMdyNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_nick_name, "field 'layoutNickName' and method 'onClick'");
    target.layoutNickName = Utils.castView(view, R.id.layout_nick_name, "field 'layoutNickName'", LinearLayout.class);
    layoutNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_service_desc, "field 'tvServiceDesc'", TextView.class);
    target.ivServiceDescArrow = Utils.findRequiredViewAsType(source, R.id.iv_service_desc_arrow, "field 'ivServiceDescArrow'", ImageView.class);
    target.tvMdyServiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_mdy_service_desc, "field 'tvMdyServiceDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_service_desc, "field 'layoutServiceDesc' and method 'onClick'");
    target.layoutServiceDesc = Utils.castView(view, R.id.layout_service_desc, "field 'layoutServiceDesc'", LinearLayout.class);
    layoutServiceDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvMdyMobile = Utils.findRequiredViewAsType(source, R.id.tv_mdy_mobile, "field 'tvMdyMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layoutMobile' and method 'onClick'");
    target.layoutMobile = Utils.castView(view, R.id.layout_mobile, "field 'layoutMobile'", LinearLayout.class);
    layoutMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvMdyAddress = Utils.findRequiredViewAsType(source, R.id.tv_mdy_address, "field 'tvMdyAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.layout_address, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDianhua = Utils.findRequiredViewAsType(source, R.id.tv_dianhua, "field 'tvDianhua'", TextView.class);
    target.tvMdyDianhua = Utils.findRequiredViewAsType(source, R.id.tv_mdy_dianhua, "field 'tvMdyDianhua'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_dianhua, "field 'layoutDianhua' and method 'onClick'");
    target.layoutDianhua = Utils.castView(view, R.id.layout_dianhua, "field 'layoutDianhua'", LinearLayout.class);
    layoutDianhuaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yyzz, "field 'ivYyzz' and method 'onClick'");
    target.ivYyzz = Utils.castView(view, R.id.iv_yyzz, "field 'ivYyzz'", ImageView.class);
    ivYyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mdy_yyzz, "field 'ivMdyYyzz' and method 'onClick'");
    target.ivMdyYyzz = Utils.castView(view, R.id.iv_mdy_yyzz, "field 'ivMdyYyzz'", ImageView.class);
    ivMdyYyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivYyzzArrow = Utils.findRequiredViewAsType(source, R.id.iv_yyzz_arrow, "field 'ivYyzzArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_yyzz, "field 'layoutYyzz' and method 'onClick'");
    target.layoutYyzz = Utils.castView(view, R.id.layout_yyzz, "field 'layoutYyzz'", LinearLayout.class);
    layoutYyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save view reports to the same onClick as the avatar and field rows, so that method has
    // to tell it apart by id.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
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
    OrganPersonalInfoActivity target = this.target;
    // A second unbind() throws instead of silently succeeding, because this.target is cleared on
    // the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means it no longer holds references to the views once
    // unbound.
    target.ivAvatar = null;
    target.ivMdyAvatar = null;
    target.ivAvatarArrow = null;
    target.layoutAvatar = null;
    target.tvNickName = null;
    target.tvMdyNickName = null;
    target.layoutNickName = null;
    target.tvServiceDesc = null;
    target.ivServiceDescArrow = null;
    target.tvMdyServiceDesc = null;
    target.layoutServiceDesc = null;
    target.tvMobile = null;
    target.tvMdyMobile = null;
    target.layoutMobile = null;
    target.tvAddress = null;
    target.tvMdyAddress = null;
    target.layoutAddress = null;
    target.tvDianhua = null;
    target.tvMdyDianhua = null;
    target.layoutDianhua = null;
    target.ivYyzz = null;
    target.ivMdyYyzz = null;
    target.ivYyzzArrow = null;
    target.layoutYyzz = null;
    target.tvSave = null;

    // Every listener captures target. Removing the listeners drops the link from the views back to
    // the activity, and the views are reached through the saved references because the activity's
    // fields are already null.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivMdyAvatarView.setOnClickListener(null);
    ivMdyAvatarView = null;
    layoutAvatarView.setOnClickListener(null);
    layoutAvatarView = null;
    layoutNickNameView.setOnClickListener(null);
    layoutNickNameView = null;
    layoutServiceDescView.setOnClickListener(null);
    layoutServiceDescView = null;
    layoutMobileView.setOnClickListener(null);
    layoutMobileView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutDianhuaView.setOnClickListener(null);
    layoutDianhuaView = null;
    ivYyzzView.setOnClickListener(null);
    ivYyzzView = null;
    ivMdyYyzzView.setOnClickListener(null);
    ivMdyYyzzView = null;
    layoutYyzzView.setOnClickListener(null);
    layoutYyzzView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
