/*
 * Wires the two option rows of a BindSelectActivity to its onClick handler through ButterKnife
 * helpers, and removes that wiring in unbind. The constructor finds each required view and keeps
 * it in a field. It then installs a debouncing listener that passes the clicked view to
 * target.onClick. unbind may run only once, and it clears both listeners and both view references.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class BindSelectActivity_ViewBinding implements Unbinder {
  private BindSelectActivity target;

  private View view2131296698;

  private View view2131296696;

  @UiThread
  public BindSelectActivity_ViewBinding(BindSelectActivity target) {
    // Uses the activity window's decor view as the root, so both ids must exist somewhere in the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSelectActivity_ViewBinding(final BindSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_personal, "method 'onClick'");
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_partner, "method 'onClick'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
