/*
 * Binds OrderDetailActivity's order-detail views into its fields and routes clicks from three
 * operator views and the course row to its single onClick. The constructor looks up every view
 * under a root view, which defaults to the window's decor view, so the content layout must already
 * be set. Each clickable view is also kept in a private field so unbind can remove its listener.
 * unbind nulls every bound field on the activity and may run only once.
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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These four fields hold the clickable views in binding order: three operator views, then the
   * course row. unbind uses them to detach exactly the listeners set here.
   */
  private View view2131297387;

  private View view2131297389;

  private View view2131297388;

  private View view2131296669;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Delegates with the decor view as root, which contains every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views. Each lookup both finds and casts, and it throws if the id is missing or
    // the view is not of the stated class. A layout edit that renames or retypes one of these
    // views therefore fails at binding time, not at first use.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrganName = Utils.findRequiredViewAsType(source, R.id.tv_organ_name, "field 'tvOrganName'", TextView.class);
    target.tvKcMoney = Utils.findRequiredViewAsType(source, R.id.tv_kc_money, "field 'tvKcMoney'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvKhName = Utils.findRequiredViewAsType(source, R.id.tv_kh_name, "field 'tvKhName'", TextView.class);
    target.tvKhPhone = Utils.findRequiredViewAsType(source, R.id.tv_kh_phone, "field 'tvKhPhone'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvXiadanTime = Utils.findRequiredViewAsType(source, R.id.tv_xiadan_time, "field 'tvXiadanTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
    target.tvRefundReson = Utils.findRequiredViewAsType(source, R.id.tv_refund_reson, "field 'tvRefundReson'", TextView.class);
    target.tvRefuseTime = Utils.findRequiredViewAsType(source, R.id.tv_refuse_time, "field 'tvRefuseTime'", TextView.class);
    target.tvRefuseReson = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reson, "field 'tvRefuseReson'", TextView.class);
    target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
    // The three operator views are stored on the activity and also wired to onClick through a
    // debouncing listener. That listener drops a click that arrives while another click is still
    // being handled.
    view = Utils.findRequiredView(source, R.id.tv_operator_one, "field 'tvOperatorOne' and method 'onClick'");
    target.tvOperatorOne = Utils.castView(view, R.id.tv_operator_one, "field 'tvOperatorOne'", TextView.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_two, "field 'tvOperatorTwo' and method 'onClick'");
    target.tvOperatorTwo = Utils.castView(view, R.id.tv_operator_two, "field 'tvOperatorTwo'", TextView.class);
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operator_three, "field 'tvOperatorThree' and method 'onClick'");
    target.tvOperatorThree = Utils.castView(view, R.id.tv_operator_three, "field 'tvOperatorThree'", TextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llAcceptTime = Utils.findRequiredViewAsType(source, R.id.ll_accept_time, "field 'llAcceptTime'", LinearLayout.class);
    target.llRefundTime = Utils.findRequiredViewAsType(source, R.id.ll_refund_time, "field 'llRefundTime'", LinearLayout.class);
    target.llRefuseTime = Utils.findRequiredViewAsType(source, R.id.ll_refuse_time, "field 'llRefuseTime'", LinearLayout.class);
    // The course row has no field on the activity, only a click handler, so the description names
    // just the method. It is kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_course, "method 'onClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same entry point as the operator views, so onClick must branch on the clicked view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Nulling target before clearing makes a second call fail here rather than redo the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, so later access sees null instead of a
    // detached view.
    target.llContent = null;
    target.nsvContent = null;
    target.tvStatus = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvOrganName = null;
    target.tvKcMoney = null;
    target.tvCouponMoney = null;
    target.tvAllMoney = null;
    target.tvKhName = null;
    target.tvKhPhone = null;
    target.tvOrderNo = null;
    target.tvXiadanTime = null;
    target.tvPayTime = null;
    target.tvApplyTime = null;
    target.tvAcceptTime = null;
    target.tvRefundTime = null;
    target.tvRefundReson = null;
    target.tvRefuseTime = null;
    target.tvRefuseReson = null;
    target.llRefund = null;
    target.tvOperatorOne = null;
    target.tvOperatorTwo = null;
    target.tvOperatorThree = null;
    target.llPay = null;
    target.tvCancelTime = null;
    target.llCancel = null;
    target.llAcceptTime = null;
    target.llRefundTime = null;
    target.llRefuseTime = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, which captured target.
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
