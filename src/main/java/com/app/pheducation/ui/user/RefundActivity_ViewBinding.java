/*
 * Binds the refund screen's views into the fields of a RefundActivity and sends clicks on the post
 * button and the reason row to its onClick. The constructor looks up each view by id under a
 * source view and fails if a view is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can remove their listeners later. The binding holds the activity until
 * unbind, which can run only once.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.EditTextScrollView;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  private View tvPostView;
  private View llResonView;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // This form searches the whole window through its decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etRefund = Utils.findRequiredViewAsType(source, R.id.et_refund, "field 'etRefund'", ClearEditText.class);
    target.parentContentSv = Utils.findRequiredViewAsType(source, R.id.parent_content_sv, "field 'parentContentSv'", EditTextScrollView.class);
    // The view is first fetched untyped so that one reference serves both the field cast and the
    // click listener; the description string appears in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_reson, "field 'llReson' and method 'onClick'");
    target.llReson = Utils.castView(view, R.id.ll_reson, "field 'llReson'", LinearLayout.class);
    llResonView = view;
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
    RefundActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here with this exception,
    // instead of writing to fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvOrganName = null;
    target.tvReson = null;
    target.tvMoney = null;
    target.etRefund = null;
    target.parentContentSv = null;
    target.tvPost = null;
    target.nsvContent = null;
    target.llContent = null;
    target.llReson = null;

    // The anonymous listeners capture the activity, so detaching them stops the views from keeping
    // it reachable.
    tvPostView.setOnClickListener(null);
    tvPostView = null;
    llResonView.setOnClickListener(null);
    llResonView = null;
  }
}
