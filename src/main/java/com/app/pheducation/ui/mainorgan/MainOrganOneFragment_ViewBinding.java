/*
 * Binds the two clickable icons and the top bar of a MainOrganOneFragment layout into its fields.
 * Clicks on both icons go to the fragment's onClick. unbind clears the fields and removes both
 * listeners, and it throws if it is called again.
 */
package com.app.pheducation.ui.mainorgan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class MainOrganOneFragment_ViewBinding implements Unbinder {
  private MainOrganOneFragment target;

  /**
   * The two icons whose click listeners were set here; unbind uses them to detach those listeners.
   */
  private View ivSousuoClickView;

  private View ivAddClickView;

  @UiThread
  public MainOrganOneFragment_ViewBinding(final MainOrganOneFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_sousuo, "field 'ivSousuo' and method 'onClick'");
    target.ivSousuo = Utils.castView(view, R.id.iv_sousuo, "field 'ivSousuo'", ImageView.class);
    ivSousuoClickView = view;
    // The anonymous listener captures target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlTop has no click handler, so it is looked up and cast in one step and nothing is kept for
    // unbind.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrganOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.ivSousuo = null;
    target.ivAdd = null;
    target.rlTop = null;

    // Only the icons received listeners, so rlTop needs nothing here.
    ivSousuoClickView.setOnClickListener(null);
    ivSousuoClickView = null;
    ivAddClickView.setOnClickListener(null);
    ivAddClickView = null;
  }
}
