/*
 * Looks up the news activity's views by resource id inside a root view and stores them in the
 * activity's fields. It also routes taps on the more icon to target.onClick through a debouncing
 * listener. The one-argument constructor searches the window's decor view. unbind undoes this by
 * clearing every field and detaching the click listener, and it may run only once per binding
 * object.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.PagerSlidingTabStrip;

public class DiscoverNewsActivity_ViewBinding implements Unbinder {
  private DiscoverNewsActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View view7f090147;

  @UiThread
  public DiscoverNewsActivity_ViewBinding(DiscoverNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverNewsActivity_ViewBinding(final DiscoverNewsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the id is missing from
    // the layout or the view has another type, so a layout change fails here at once.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.psts = Utils.findRequiredViewAsType(source, R.id.psts, "field 'psts'", PagerSlidingTabStrip.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    view7f090147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.llContent = null;
    target.psts = null;
    target.viewpager = null;
    target.llClassify = null;
    target.recycler_view = null;

    view7f090147.setOnClickListener(null);
    view7f090147 = null;
  }
}
