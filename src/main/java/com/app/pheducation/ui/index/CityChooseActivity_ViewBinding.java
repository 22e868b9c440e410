/*
 * Binds the views of the city choice layout into the @BindView fields of CityChooseActivity and
 * sends taps on the back button to its onClick. Each view is looked up by id and cast to the
 * field's type. The back view is kept so that unbind can detach its listener and null every bound
 * field on the activity.
 */
package com.app.pheducation.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.SideBar;
import com.caltezo.widget.state_view.StateTextView;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  private View ivBackView;

  @UiThread
  public CityChooseActivity_ViewBinding(CityChooseActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChooseActivity_ViewBinding(final CityChooseActivity target, View source) {
    this.target = target;

    View view;
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The back view is looked up untyped first because the same view becomes the ivBack field and
    // is also kept in ivBackView as the click source; a missing id throws, quoting the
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", StateTextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChooseActivity target = this.target;
    // A second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.ivBack = null;
    target.etSearch = null;
    target.rlTitlebarEx = null;
    target.recyclerView = null;
    target.tvLable = null;
    target.sideBar = null;

    // Removing the listener keeps the back view from holding on to the activity once the bindings
    // are cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
