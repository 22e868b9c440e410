/*
 * Connects NavFragment's four NavigationButton fields to views looked up in the source layout, and
 * sends clicks on each of them to onClickView through a debouncing listener. The constructor keeps
 * the target and each bound view in fields so that unbind can later clear the fragment's view
 * fields and remove the click listeners. unbind works only once; a second call throws
 * IllegalStateException because the target has already been cleared.
 */
package com.app.pheducation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.app.pheducation.widget.NavigationButton;

public class NavFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private NavFragment target;

  private View view2131296775;

  private View view2131296772;

  private View view2131296773;

  private View view2131296776;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the description string names
    // the field and method in that error. castView checks that the view is a NavigationButton.
    view = Utils.findRequiredView(source, R.id.nav_item_index, "field 'mNavIndex' and method 'onClickView'");
    target.mNavIndex = Utils.castView(view, R.id.nav_item_index, "field 'mNavIndex'", NavigationButton.class);
    // The view is kept so that unbind can detach its listener.
    view2131296775 = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, which keeps rapid taps from running doSelect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_circle, "field 'mNavCircle' and method 'onClickView'");
    target.mNavCircle = Utils.castView(view, R.id.nav_item_circle, "field 'mNavCircle'", NavigationButton.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_dig, "field 'mNavDig' and method 'onClickView'");
    target.mNavDig = Utils.castView(view, R.id.nav_item_dig, "field 'mNavDig'", NavigationButton.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_me, "field 'mNavMe' and method 'onClickView'");
    target.mNavMe = Utils.castView(view, R.id.nav_item_me, "field 'mNavMe'", NavigationButton.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // The target is cleared before anything else, so any later call fails here rather than acting
    // on views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavIndex = null;
    target.mNavCircle = null;
    target.mNavDig = null;
    target.mNavMe = null;

    // Removing the listeners drops the views' references to the target through the anonymous click
    // handlers.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
