/*
 * Butter Knife view binding for ZfbBindActivity. The constructor finds each annotated view by id
 * under the given root, casts it, and stores it in the activity's field. It also routes clicks on
 * the code and submit buttons to the activity's onClick, and keeps those two views here so unbind
 * can remove their listeners. unbind nulls every field it set and may run only once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class ZfbBindActivity_ViewBinding implements Unbinder {
  private ZfbBindActivity target;

  private View tvGetCodeView;

  private View tvPostView;

  @UiThread
  public ZfbBindActivity_ViewBinding(ZfbBindActivity target) {
    // The one-argument form uses the window's decor view as the search root, so it must run after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZfbBindActivity_ViewBinding(final ZfbBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after another, so a fast double
    // tap does not send two code or bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZfbBindActivity target = this.target;
    // target is nulled just below, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.countdownView = null;
    target.tvPost = null;
    target.nsvContent = null;

    // Removing the listeners drops their references to target, so the views no longer hold on to
    // the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
