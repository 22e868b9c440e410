/*
 * Binds the order screen's views into OrderActivity's fields and wires three clickable views to
 * its onClick, then undoes all of it in unbind. Either constructor looks views up under a root
 * view (by default the window's decor view), casts each to its declared type and stores it on the
 * target. The clickable views are also kept in private fields so their listeners can be detached
 * later. unbind may run at most once, after the constructor, and leaves the activity's view fields
 * null.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.PagerSlidingTabStrip;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  /**
   * Keeps the back view so unbind can clear its click listener; the two fields below do the same
   * for the two order tabs.
   */
  private View view2131296565;

  private View view2131297363;

  private View view2131297315;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is absent under source, the library throws using this
    // description text to name the field and method, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296565 = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so rapid taps do not call onClick twice. All three clickable views share
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onClick'");
    target.tvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fensi_order, "field 'tvFensiOrder' and method 'onClick'");
    target.tvFensiOrder = Utils.castView(view, R.id.tv_fensi_order, "field 'tvFensiOrder'", TextView.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no clicks, so each is found and cast in one step and not kept in this
    // class.
    target.rlTitlebarEx = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_ex, "field 'rlTitlebarEx'", RelativeLayout.class);
    target.pstsMyOrder = Utils.findRequiredViewAsType(source, R.id.psts_my_order, "field 'pstsMyOrder'", PagerSlidingTabStrip.class);
    target.viewpagerMyOrder = Utils.findRequiredViewAsType(source, R.id.viewpager_my_order, "field 'viewpagerMyOrder'", ViewPager.class);
    target.llMyOrder = Utils.findRequiredViewAsType(source, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    target.pstsFensiOrder = Utils.findRequiredViewAsType(source, R.id.psts_fensi_order, "field 'pstsFensiOrder'", PagerSlidingTabStrip.class);
    target.viewpagerFensiOrder = Utils.findRequiredViewAsType(source, R.id.viewpager_fensi_order, "field 'viewpagerFensiOrder'", ViewPager.class);
    target.llFensiOrder = Utils.findRequiredViewAsType(source, R.id.ll_fensi_order, "field 'llFensiOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Because target is cleared first, a second unbind ends in this exception instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMyOrder = null;
    target.tvFensiOrder = null;
    target.rlTitlebarEx = null;
    target.pstsMyOrder = null;
    target.viewpagerMyOrder = null;
    target.llMyOrder = null;
    target.pstsFensiOrder = null;
    target.viewpagerFensiOrder = null;
    target.llFensiOrder = null;

    // Detaching the listeners removes the views' hold on the activity through the anonymous
    // listeners, which captured target.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
  }
}
