/*
 * Finds the tab strip and view pager in the activity's layout, stores them in its psts and
 * viewpager fields, and clears them again on unbind. findRequiredViewAsType fails if either id is
 * missing or has the wrong type.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.PagerSlidingTabStrip;

public class DiscoverNearGroupActivity_ViewBinding implements Unbinder {
  private DiscoverNearGroupActivity target;

  @UiThread
  public DiscoverNearGroupActivity_ViewBinding(DiscoverNearGroupActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverNearGroupActivity_ViewBinding(DiscoverNearGroupActivity target, View source) {
    this.target = target;

    target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNearGroupActivity target = this.target;
    // A second unbind throws, because the first one nulled target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psts = null;
    target.viewpager = null;
  }
}
