/*
 * Connects OrganCourseDetailActivity to its layout. The constructor finds every annotated view by
 * id, checks its type and stores it in the activity's field, and it wires the back button and
 * tv_look_xy to the activity's onClick(View) through debouncing listeners. unbind reverses this by
 * nulling those fields and detaching both listeners, and it may run only once. pageLayout is
 * absent here because the activity builds it itself.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.stx.xhb.xbanner.XBanner;

public class OrganCourseDetailActivity_ViewBinding implements Unbinder {
  private OrganCourseDetailActivity target;

  private View view2131296565;

  private View view2131297347;

  @UiThread
  public OrganCourseDetailActivity_ViewBinding(OrganCourseDetailActivity target) {
    // With no explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganCourseDetailActivity_ViewBinding(final OrganCourseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails with an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The back button is looked up once and kept both in the activity field and in view2131296565,
    // so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296565 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUseCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_xy, "field 'tvLookXy' and method 'onClick'");
    target.tvLookXy = Utils.castView(view, R.id.tv_look_xy, "field 'tvLookXy'", TextView.class);
    view2131297347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganCourseDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.tvTitle = null;
    target.llContent = null;
    target.ivBack = null;
    target.rlTop = null;
    target.xbanner = null;
    target.tvOrganName = null;
    target.tvMoney = null;
    target.tvUseCoupon = null;
    target.tvLookXy = null;
    target.tvContent = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131297347.setOnClickListener(null);
    view2131297347 = null;
  }
}
