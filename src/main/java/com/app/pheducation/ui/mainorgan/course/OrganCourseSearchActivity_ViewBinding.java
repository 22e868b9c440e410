/*
 * Connects OrganCourseSearchActivity to its layout. The constructor looks up the back button,
 * search field, title bar container and list by id with type checks, and it routes back-button
 * clicks through a debouncing listener to the activity's no-argument onClick. unbind nulls those
 * fields and detaches the listener, and it may run only once.
 */
package com.app.pheducation.ui.mainorgan.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class OrganCourseSearchActivity_ViewBinding implements Unbinder {
  private OrganCourseSearchActivity target;

  private View view2131296565;

  @UiThread
  public OrganCourseSearchActivity_ViewBinding(OrganCourseSearchActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganCourseSearchActivity_ViewBinding(final OrganCourseSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can remove the listener from the same view.
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    // Typed as RelativeLayout here, while initTitleBar casts its layout params to
    // LinearLayout.LayoutParams. Layout params depend on the parent, not on the view's own class.
    target.rlTitlebarEx = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_ex, "field 'rlTitlebarEx'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganCourseSearchActivity target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.rlTitlebarEx = null;
    target.recyclerView = null;

    view2131296565.setOnClickListener(null);
    view2131296565 = null;
  }
}
