/*
 * Links a CommunityFragment to its inflated layout. The constructor looks up rlTop and the three
 * entry rows, stores them in the fragment's fields, and gives each row a debouncing listener that
 * forwards to target.onClick. unbind reverses this: it nulls the fragment fields, removes the
 * click listeners and drops its own view references. It can run only once.
 */
package com.app.pheducation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private CommunityFragment target;

  /**
   * Each of these three fields keeps a row view so unbind can remove its click listener after the
   * fragment's fields are cleared.
   */
  private View view2131296726;

  private View view2131296679;

  private View view2131296678;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout, so
    // layout mismatches fail at bind time rather than later.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The description string is used only in the exception text when the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_zxzx, "field 'llZxzx' and method 'onClick'");
    target.llZxzx = Utils.castView(view, R.id.ll_zxzx, "field 'llZxzx'", LinearLayout.class);
    view2131296726 = view;
    // The debouncing wrapper passes the clicked view to onClick, which tells the three rows apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fjjg, "field 'llFjjg' and method 'onClick'");
    target.llFjjg = Utils.castView(view, R.id.ll_fjjg, "field 'llFjjg'", LinearLayout.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fjdq, "field 'llFjdq' and method 'onClick'");
    target.llFjdq = Utils.castView(view, R.id.ll_fjdq, "field 'llFjdq'", LinearLayout.class);
    view2131296678 = view;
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
    CommunityFragment target = this.target;
    // A second unbind call lands here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.llZxzx = null;
    target.llFjjg = null;
    target.llFjdq = null;

    // Listeners are removed through the kept view references, since the fragment's fields were
    // already nulled above.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
