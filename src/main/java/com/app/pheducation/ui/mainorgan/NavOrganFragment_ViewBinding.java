/*
 * Connects NavOrganFragment to its layout. The constructor finds each of the four navigation
 * buttons in the root view, stores it in the fragment's matching field and sends its clicks to
 * onClickView; unbind releases them, once.
 */
package com.app.pheducation.ui.mainorgan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.app.pheducation.widget.NavigationButton;

public class NavOrganFragment_ViewBinding implements Unbinder {
  private NavOrganFragment target;

  private View viewNavOne;

  private View viewNavTwo;

  private View viewNavThree;

  private View viewNavFour;

  @UiThread
  public NavOrganFragment_ViewBinding(final NavOrganFragment target, View source) {
    this.target = target;

    View view;
    // Each button is required: findRequiredView throws if its id is missing, and castView throws
    // if the view is not a NavigationButton.
    view = Utils.findRequiredView(source, R.id.nav_item_one, "field 'mNavOne' and method 'onClickView'");
    target.mNavOne = Utils.castView(view, R.id.nav_item_one, "field 'mNavOne'", NavigationButton.class);
    viewNavOne = view;
    // Debouncing drops rapid repeat taps, so a single tap leads to a single selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so onClickView can tell the four buttons apart.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_two, "field 'mNavTwo' and method 'onClickView'");
    target.mNavTwo = Utils.castView(view, R.id.nav_item_two, "field 'mNavTwo'", NavigationButton.class);
    viewNavTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_three, "field 'mNavThree' and method 'onClickView'");
    target.mNavThree = Utils.castView(view, R.id.nav_item_three, "field 'mNavThree'", NavigationButton.class);
    viewNavThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_four, "field 'mNavFour' and method 'onClickView'");
    target.mNavFour = Utils.castView(view, R.id.nav_item_four, "field 'mNavFour'", NavigationButton.class);
    viewNavFour = view;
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
    NavOrganFragment target = this.target;
    // Calling unbind twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavOne = null;
    target.mNavTwo = null;
    target.mNavThree = null;
    target.mNavFour = null;

    // Removing each listener drops that button's reference to the fragment, and the saved view
    // fields are cleared as well.
    viewNavOne.setOnClickListener(null);
    viewNavOne = null;
    viewNavTwo.setOnClickListener(null);
    viewNavTwo = null;
    viewNavThree.setOnClickListener(null);
    viewNavThree = null;
    viewNavFour.setOnClickListener(null);
    viewNavFour = null;
  }
}
