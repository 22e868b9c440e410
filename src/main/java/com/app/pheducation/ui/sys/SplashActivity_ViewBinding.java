/*
 * Connects SplashActivity to its layout. The constructor finds the welcome image and the skip
 * label by id, casts them into the activity's imageWelcome and jumpTv fields, and sends clicks on
 * both to onViewClicked through debouncing listeners. Both views are also kept in private fields
 * so that unbind() can remove their listeners. unbind() clears everything once and throws on a
 * second call.
 */
package com.app.pheducation.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewImageWelcome;

  private View viewJumpTv;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. castView then checks that the found view is an
    // ImageView, and the same view object receives the click listener.
    view = Utils.findRequiredView(source, R.id.image_welcome, "field 'imageWelcome' and method 'onViewClicked'");
    target.imageWelcome = Utils.castView(view, R.id.image_welcome, "field 'imageWelcome'", ImageView.class);
    viewImageWelcome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_tv, "field 'jumpTv' and method 'onViewClicked'");
    target.jumpTv = Utils.castView(view, R.id.jump_tv, "field 'jumpTv'", TextView.class);
    viewJumpTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageWelcome = null;
    target.jumpTv = null;

    viewImageWelcome.setOnClickListener(null);
    viewImageWelcome = null;
    viewJumpTv.setOnClickListener(null);
    viewJumpTv = null;
  }
}
