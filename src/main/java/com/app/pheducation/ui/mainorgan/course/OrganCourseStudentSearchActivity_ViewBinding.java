/*
 * Connects the search screen to its layout. It finds the back button, search field, title bar
 * container and list in the given root, stores them in the activity's fields, and routes
 * back-button taps to the activity's onClick. unbind clears every field and detaches the click
 * listener.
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

public class OrganCourseStudentSearchActivity_ViewBinding implements Unbinder {
  private OrganCourseStudentSearchActivity target;

  private View viewIvBack;

  @UiThread
  public OrganCourseStudentSearchActivity_ViewBinding(OrganCourseStudentSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganCourseStudentSearchActivity_ViewBinding(final OrganCourseStudentSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or has the wrong class, so a layout missing one of
    // these ids fails as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The back view is kept so that unbind can remove its listener.
    viewIvBack = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.rlTitlebarEx = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_ex, "field 'rlTitlebarEx'", RelativeLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganCourseStudentSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.rlTitlebarEx = null;
    target.recycler_view = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
