/*
 * Binds OrganAdApplyActivity's view fields by id and routes taps on the time row and the apply
 * button to its onClick through debounced listeners, keeping those two views so unbind can detach
 * them. The one-argument constructor binds against the window's decor view, and unbind clears
 * every field and can run only once.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class OrganAdApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OrganAdApplyActivity target;

  private View llTimeClickView;

  private View tvApplyClickView;

  @UiThread
  public OrganAdApplyActivity_ViewBinding(OrganAdApplyActivity target) {
    // The decor view lets lookups search the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganAdApplyActivity_ViewBinding(final OrganAdApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing or the view has another type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'ivAdImage'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    llTimeClickView = view;
    // The debouncing listener ignores repeat clicks in quick succession before passing the view to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAdDesc = Utils.findRequiredViewAsType(source, R.id.tv_ad_desc, "field 'tvAdDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyClickView = view;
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
    OrganAdApplyActivity target = this.target;
    // A second call fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.recyclerView = null;
    target.ivAdImage = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvAdDesc = null;
    target.tvApply = null;

    // Listeners are removed so the detached views no longer hold the activity.
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    tvApplyClickView.setOnClickListener(null);
    tvApplyClickView = null;
  }
}
