/*
 * Connects SettingActivity's annotated fields and its onClick handler to the views of the activity
 * layout, and tears those links down again in unbind. The constructor looks up each view by id,
 * fails at once if a required view is missing or has the wrong type, assigns it to the activity
 * field, and installs a debouncing click listener that forwards to onClick. References to the
 * clickable views are kept in this object's own fields, so unbind can still detach their listeners
 * after the activity fields are nulled.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null check at the start of unbind uses this to reject a second
   * call.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listeners. llBindaccView has no matching field in the
   * activity.
   */
  private View llMdyPwdView;
  private View llMdyPhoneView;
  private View llCacheView;
  private View llVerionUpdateView;
  private View llAboutUsView;
  private View tvLoginoutView;
  private View llBindaccView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the layout
    // or the view has another type.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    View view;
    // Each clickable row is fetched once as a plain View, so the same reference is both cast into
    // the activity field and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_mdy_pwd, "field 'llMdyPwd' and method 'onClick'");
    target.llMdyPwd = Utils.castView(view, R.id.ll_mdy_pwd, "field 'llMdyPwd'", LinearLayout.class);
    llMdyPwdView = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a double tap cannot open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mdy_phone, "field 'llMdyPhone' and method 'onClick'");
    target.llMdyPhone = Utils.castView(view, R.id.ll_mdy_phone, "field 'llMdyPhone'", LinearLayout.class);
    llMdyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache, "field 'llCache' and method 'onClick'");
    target.llCache = Utils.castView(view, R.id.ll_cache, "field 'llCache'", LinearLayout.class);
    llCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVerion = Utils.findRequiredViewAsType(source, R.id.tv_verion, "field 'tvVerion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verion_update, "field 'llVerionUpdate' and method 'onClick'");
    target.llVerionUpdate = Utils.castView(view, R.id.ll_verion_update, "field 'llVerionUpdate'", LinearLayout.class);
    llVerionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout' and method 'onClick'");
    target.tvLoginout = Utils.castView(view, R.id.tv_loginout, "field 'tvLoginout'", TextView.class);
    tvLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    // The bind-account row is wired for clicks only; no field receives it.
    view = Utils.findRequiredView(source, R.id.ll_bindacc, "method 'onClick'");
    llBindaccView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views after unbinding.
    target.mTvCacheSize = null;
    target.llMdyPwd = null;
    target.llMdyPhone = null;
    target.llCache = null;
    target.tvVerion = null;
    target.llVerionUpdate = null;
    target.llAboutUs = null;
    target.tvLoginout = null;
    target.nsvContent = null;

    // Removing each listener stops the views from calling back into the activity.
    llMdyPwdView.setOnClickListener(null);
    llMdyPwdView = null;
    llMdyPhoneView.setOnClickListener(null);
    llMdyPhoneView = null;
    llCacheView.setOnClickListener(null);
    llCacheView = null;
    llVerionUpdateView.setOnClickListener(null);
    llVerionUpdateView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    tvLoginoutView.setOnClickListener(null);
    tvLoginoutView = null;
    llBindaccView.setOnClickListener(null);
    llBindaccView = null;
  }
}
