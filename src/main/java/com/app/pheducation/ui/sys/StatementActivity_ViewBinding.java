/*
 * Connects StatementActivity to its layout by finding tv_content as a TextView and storing it in
 * tvContent. unbind() clears that field and the target, and a second call throws
 * IllegalStateException.
 */
package com.app.pheducation.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class StatementActivity_ViewBinding implements Unbinder {
  private StatementActivity target;

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target) {
    // Without a given root, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementActivity_ViewBinding(StatementActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
