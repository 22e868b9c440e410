/*
 * Connects VipUpActivity's fields to views in its layout and sends taps on two text views to the
 * activity's onClick, then undoes both. The two-argument constructor looks up each view by id
 * under the given root and stores it in the activity. It also keeps the two clickable views in its
 * own fields. unbind clears the activity's fields and those two listeners, and it may run only
 * once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class VipUpActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private VipUpActivity target;

  /**
   * Held separately from the activity's field so unbind can still remove the listener after that
   * field is nulled.
   */
  private View tvXufeiView;

  private View tvUpView;

  @UiThread
  public VipUpActivity_ViewBinding(VipUpActivity target) {
    // Uses the window's decor view as the search root, so each id only has to exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipUpActivity_ViewBinding(final VipUpActivity target, View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rivUserPhoto = Utils.findRequiredViewAsType(source, R.id.riv_user_photo, "field 'rivUserPhoto'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is fetched as a plain View first because the same view fills tvXufei and also gets
    // the click listener. The message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_xufei, "field 'tvXufei' and method 'onClick'");
    target.tvXufei = Utils.castView(view, R.id.tv_xufei, "field 'tvXufei'", TextView.class);
    tvXufeiView = view;
    // Forwards to the activity's single onClick, which tells the two buttons apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tvUp' and method 'onClick'");
    target.tvUp = Utils.castView(view, R.id.tv_up, "field 'tvUp'", TextView.class);
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tv_vip_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_vip_shuoming, "field 'tv_vip_shuoming'", WebView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipUpActivity target = this.target;
    // A second call throws here, before the listener views below are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.recyclerView = null;
    target.rivUserPhoto = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvXufei = null;
    target.tvUp = null;
    target.tvVip = null;
    target.tv_vip_shuoming = null;
    target.llVip = null;

    tvXufeiView.setOnClickListener(null);
    tvXufeiView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
  }
}
