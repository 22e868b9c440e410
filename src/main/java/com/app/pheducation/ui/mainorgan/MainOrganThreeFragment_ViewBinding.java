/*
 * Binds three views from the fragment's view (tab strip, pager and the top RelativeLayout) into
 * psts, viewpager and rlTop, and nulls all three on unbind. Each lookup fails if its id is absent
 * or the view has another type.
 */
package com.app.pheducation.ui.mainorgan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.PagerSlidingTabStrip;

public class MainOrganThreeFragment_ViewBinding implements Unbinder {
  private MainOrganThreeFragment target;

  @UiThread
  public MainOrganThreeFragment_ViewBinding(MainOrganThreeFragment target, View source) {
    this.target = target;

    target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrganThreeFragment target = this.target;
    // Throws on a second unbind, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psts = null;
    target.viewpager = null;
    target.rlTop = null;
  }
}
