/*
 * Connects WebDataViewActivity to its layout by finding layout_content as a FrameLayout and
 * storing it in layoutContent, which the activity uses as its PageLayout container. unbind()
 * clears the field once and throws IllegalStateException if it is called again.
 */
package com.app.pheducation.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class WebDataViewActivity_ViewBinding implements Unbinder {
  private WebDataViewActivity target;

  @UiThread
  public WebDataViewActivity_ViewBinding(WebDataViewActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDataViewActivity_ViewBinding(WebDataViewActivity target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDataViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
  }
}
