/*
 * Connects MainOrganTwoFragment to its layout. The constructor looks up the search icon, top bar
 * and list inside the given root view, stores them in the fragment's fields and routes search-icon
 * clicks to onClick; unbind undoes all of this, once.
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
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class MainOrganTwoFragment_ViewBinding implements Unbinder {
  private MainOrganTwoFragment target;

  private View viewIvSousuo;

  @UiThread
  public MainOrganTwoFragment_ViewBinding(final MainOrganTwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing a bound view fails at bind
    // time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_sousuo, "field 'ivSousuo' and method 'onClick'");
    target.ivSousuo = Utils.castView(view, R.id.iv_sousuo, "field 'ivSousuo'", ImageView.class);
    viewIvSousuo = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one tap opens
    // search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrganTwoFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSousuo = null;
    target.rlTop = null;
    target.recyclerView = null;

    // Clearing the listener drops the icon's reference back to the fragment.
    viewIvSousuo.setOnClickListener(null);
    viewIvSousuo = null;
  }
}
