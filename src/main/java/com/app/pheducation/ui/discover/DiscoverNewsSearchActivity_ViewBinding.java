/*
 * Binds the views of a news search layout into fields of DiscoverNewsSearchActivity and sends taps
 * on the back button to its onClick method. The constructor looks up each view by id, casts it and
 * stores it on the target. It also keeps the back view so that unbind can later null every field
 * and detach the listener.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.recyclerviewwithfooter.RecyclerViewWithFooter;

public class DiscoverNewsSearchActivity_ViewBinding implements Unbinder {
  private DiscoverNewsSearchActivity target;

  private View ivBackView;

  @UiThread
  public DiscoverNewsSearchActivity_ViewBinding(DiscoverNewsSearchActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverNewsSearchActivity_ViewBinding(final DiscoverNewsSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The back view is fetched untyped first because the same instance becomes the ivBack field
    // and is also kept in ivBackView as the click source; a missing id throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so
    // rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.rlTitlebarEx = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_ex, "field 'rlTitlebarEx'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewWithFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNewsSearchActivity target = this.target;
    // Unbinding works only once; a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.ivBack = null;
    target.etSearch = null;
    target.rlTitlebarEx = null;
    target.recyclerView = null;

    // Detaching the listener stops the kept view from holding on to the target activity after
    // unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
