/*
 * Shows one order's details to the user and lets them act on it according to its status. The order
 * id arrives through the launching intent; getData posts it to the order-view endpoint and setData
 * renders the reply, choosing labels, sections and up to three action buttons from the status
 * code. The buttons lead to a refund screen, a RongIM private chat, a cancel-reason dialog or a
 * bottom sheet of payment methods. Cancelling and balance payment each send event 105, which this
 * activity also receives, so it reloads itself and shows the new status.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.OrderCancelDialog;
import com.app.pheducation.entity.CommonTypeEntity;
import com.app.pheducation.entity.OrganOrderDetailEntity;
import com.app.pheducation.entity.PayEntity;
import com.app.pheducation.entity.PayParamsEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.utils.AliPayUtil;
import com.app.pheducation.utils.WxPayUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.Subscribe;

/**
 * 描述:    订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_kc_money)
    TextView tvKcMoney;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_kh_name)
    TextView tvKhName;
    @BindView(R.id.tv_kh_phone)
    TextView tvKhPhone;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_xiadan_time)
    TextView tvXiadanTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refuse_time)
    TextView tvRefuseTime;
    @BindView(R.id.tv_refund_reson)
    TextView tvRefundReson;
    @BindView(R.id.tv_refuse_reson)
    TextView tvRefuseReson;
    @BindView(R.id.tv_operator_one)
    TextView tvOperatorOne;
    @BindView(R.id.tv_operator_two)
    TextView tvOperatorTwo;
    @BindView(R.id.tv_operator_three)
    TextView tvOperatorThree;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_refuse_time)
    LinearLayout llRefuseTime;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.ll_accept_time)
    LinearLayout llAcceptTime;
    @BindView(R.id.ll_refund_time)
    LinearLayout llRefundTime;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Last order loaded by getData; setData, onClick and the payment sheet all read it, so they
     * assume a successful load has already happened.
     */
    private OrganOrderDetailEntity orderDetailEntity;
    /**
     * Read once in initView from the "orderId" extra, the same key newInstance writes, and sent
     * with every order request here.
     */
    private String orderId;
    /**
     * Built lazily on the first cancel tap, once the reasons arrive, then reused, so the reason
     * list is fetched only once per activity instance.
     */
    private OrderCancelDialog orderCancelDialog;
    /**
     * Wraps llContent to switch between the loading, empty, error and content states; its retry
     * listener calls getData again.
     */
    PageLayout pageLayout;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;

    /**
     * Entry point for opening this screen; the id is put under "orderId", which initView reads
     * back, so the two keys must stay the same.
     */
    public static void newInstance(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        EventBusUtils.register(this);
        orderId = getIntent().getStringExtra("orderId");
        setTitleTxt("订单详情");
        // The page layout must exist before getData, because getData calls showLoading on it
        // straight away.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(() -> getData())
                .create();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Every listed code, including 105 sent by cancel and balance pay, just reloads the order; any
     * other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(
            EventBusEvent event) {
        switch (event.getCode()) {
            case 1:
                getData();
                break;
            case 2:
                getData();
                break;
            case 105://支付，取消
                getData();
                break;
        }
    }

    /**
     * Each call shows the loading state and re-fetches the whole order, replacing
     * orderDetailEntity only when the reply carries data.
     */
    private void getData() {
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        params.put("orderid", orderId);
        // Requests are tagged with the context's hash code, the same tag the other calls in this
        // class use.
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER_VIEW,
                mContext.hashCode(), params, new JsonCallback<ResponseBean<OrganOrderDetailEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<OrganOrderDetailEntity> response) {
                        // A reply without data counts as an empty page rather than an error, and
                        // the previous entity and views stay unchanged.
                        if (response.data != null) {
                            pageLayout.hide();
                            orderDetailEntity = response.data;
                            setData();
                        } else {
                            pageLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<OrganOrderDetailEntity>> response) {
                        super.onError(response);
                        // On failure the error page is shown, and the server message is shown as a
                        // toast only when a response body exists.
                        pageLayout.showError();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Each known status hides or shows the pay, cancel and refund sections and sets the three
     * action buttons; a code outside 1 to 7 leaves whatever visibility the previous render set.
     */
    private void setData() {
        // Status 2 (paid): the first button opens the refund request and the second, styled solid,
        // opens the chat.
        if (orderDetailEntity.getStatus() == 2) {//已支付
            tvStatus.setText("已支付");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.VISIBLE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setText("申请退款");
            tvOperatorTwo.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorTwo.setBackgroundResource(R.drawable.selector_32a7e1_6dp_radius_bg);
            tvOperatorTwo.setText("私聊机构");
        } else if (orderDetailEntity.getStatus() == 5) {//已完成
            tvStatus.setText("订单已完成");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setText("私聊机构");
        } else if (orderDetailEntity.getStatus() == 1) {//未支付
            tvStatus.setText("未支付");
            llPay.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.VISIBLE);
            tvOperatorThree.setVisibility(View.VISIBLE);
            tvOperatorOne.setText("取消订单");
            // The second button's colour and background are set in every branch that shows it,
            // because status 2 uses a solid style and status 1 an outline style on the same view.
            tvOperatorTwo.setTextColor(Color.parseColor("#32A7E1"));
            tvOperatorTwo.setBackgroundResource(R.drawable.selector_32a7e1_stroke_ffffff_6dp_radius_bg);
            tvOperatorTwo.setText("私聊机构");
            tvOperatorThree.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorThree.setBackgroundResource(R.drawable.selector_32a7e1_6dp_radius_bg);
            tvOperatorThree.setText("付款");
        } else if (orderDetailEntity.getStatus() == 6) {//已取消
            tvStatus.setText("已取消");
            llPay.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setText("私聊机构");
        } else if (orderDetailEntity.getStatus() == 4) {//已退款
            tvStatus.setText("已退款");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.VISIBLE);
            llRefundTime.setVisibility(View.VISIBLE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.GONE);
            tvRefuseReson.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorOne.setBackgroundResource(R.drawable.selector_32a7e1_6dp_radius_bg);
            tvOperatorOne.setText("私聊机构");
        } else if (orderDetailEntity.getStatus() == 3) {//退款中-申请退款
            tvStatus.setText("退款中");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.GONE);
            tvRefuseReson.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setText("私聊机构");
        } else if (orderDetailEntity.getStatus() == 7) {//退款失败
            tvStatus.setText("退款失败");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.VISIBLE);
            tvRefuseReson.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
            tvOperatorOne.setText("私聊机构");
        }

        if (orderDetailEntity.getCourse() != null) {
            GlideImageUtil.loadCenterCropImage(mContext, orderDetailEntity.getCourse().getMain_img_url(), ivImage);
        }
        tvTitle.setText(orderDetailEntity.getC_name());
        tvOrganName.setText(orderDetailEntity.getO_name());
        tvKcMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getPrice()));
        // Empty or non-positive coupon amounts show the not-used label; for example "0.00" parses
        // to 0 and gives that label, while "5" is formatted as money.
        if (TextUtils.isEmpty(orderDetailEntity.getCoupon_money()) || TypeConversionUtil.stringToDouble(orderDetailEntity.getCoupon_money()) <= 0) {
            tvCouponMoney.setText("未使用");
        } else {
            tvCouponMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getCoupon_money()));
        }
        tvAllMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getReal_money()));

        tvKhName.setText(orderDetailEntity.getUsername());
        tvKhPhone.setText(orderDetailEntity.getMobile());

        tvOrderNo.setText(orderDetailEntity.getOrder_no());
        // Server times are parsed as seconds and multiplied by 1000 for milliseconds, for example
        // "1600000000" becomes 1600000000000 before it is formatted as year-month-day hour:minute.
        tvXiadanTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        tvPayTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getPay_time()) * 1000, "yyyy-MM-dd HH:mm"));
        tvCancelTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getClose_time()) * 1000, "yyyy-MM-dd HH:mm"));


        // Refund rows are filled only when a refund object exists, whatever the status; accept,
        // refund and refuse times all come from its update_time.
        if (orderDetailEntity.getRefund() != null) {
            tvApplyTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvAcceptTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefundTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefundReson.setText("退款原因：" + orderDetailEntity.getRefund().getRefund_reason());
            tvRefuseTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefuseReson.setText("拒绝原因：" + orderDetailEntity.getRefund().getReject_reason());
        }
        //滚动到顶部
        new Handler().post(() -> nsvContent.fullScroll(View.FOCUS_UP));
    }

    /**
     * Button meaning depends on the status of the order last loaded, mirroring the labels setData
     * gave each button.
     */
    @OnClick({R.id.tv_operator_one, R.id.tv_operator_three, R.id.tv_operator_two, R.id.ll_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                // The course row opens the course detail route with the order's course id and a
                // fixed type of 1.
                ARouter.getInstance()
                        .build("/app/CourseDetailActivity")
                        .withString("id", orderDetailEntity.getCourse_id())
                        .withInt("type", 1)
                        .navigation();
                break;
            case R.id.tv_operator_one:
                // Status 2 opens the refund request for this order; status 1 cancels; every other
                // listed status opens a private chat whose target is user_id and whose title is
                // the organisation name.
                if (orderDetailEntity.getStatus() == 2) {//申请退款
                    RefundActivity.newInstance(mContext, orderDetailEntity);
                } else if (orderDetailEntity.getStatus() == 5) {//私聊机构
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 1) {//取消订单
                    // The first tap fetches reasons and builds the dialog inside the callback;
                    // later taps only re-show the cached dialog.
                    if (orderCancelDialog == null) {
                        getCancelReson();
                    } else {
                        orderCancelDialog.show();
                    }
                } else if (orderDetailEntity.getStatus() == 6) {//私聊机构
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 4) {
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 3) {
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 7) {
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                }
                break;
            case R.id.tv_operator_two:
                // Only statuses 2 and 1 show this button, and both open the chat; the empty
                // branches belong to statuses where it is hidden.
                if (orderDetailEntity.getStatus() == 2) {//私聊机构
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 5) {

                } else if (orderDetailEntity.getStatus() == 1) {//私聊机构
                    RongIM.getInstance().startConversation(OrderDetailActivity.this, Conversation.ConversationType.PRIVATE,
                            orderDetailEntity.getUser_id(), orderDetailEntity.getO_name());
                } else if (orderDetailEntity.getStatus() == 6) {

                } else if (orderDetailEntity.getStatus() == 4) {

                } else if (orderDetailEntity.getStatus() == 3) {

                } else if (orderDetailEntity.getStatus() == 7) {

                }
                break;
            case R.id.tv_operator_three:
                // Only status 1 shows the pay button, so only that branch acts.
                if (orderDetailEntity.getStatus() == 2) {

                } else if (orderDetailEntity.getStatus() == 5) {

                } else if (orderDetailEntity.getStatus() == 1) {
                    // Uses the locally stored user for the balance; when none is stored,
                    // getUserInfo fetches it and opens the sheet itself.
                    UserEntity userEntity = LoginManger.getUserEntity(mContext);
                    if (userEntity != null) {
                        //获取当前余额是否可以支付
                        ShowBottomSheetDialog(userEntity.getBalance());
                    } else {
                        getUserInfo();
                    }
                } else if (orderDetailEntity.getStatus() == 6) {

                } else if (orderDetailEntity.getStatus() == 4) {

                } else if (orderDetailEntity.getStatus() == 3) {

                } else if (orderDetailEntity.getStatus() == 7) {

                }
                break;
        }
    }

    /**
     * Loads the list of cancel reasons; a missing or empty list shows a failure toast and no
     * dialog is made, so the next tap tries the request again.
     */
    private void getCancelReson() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER_REASON,
                mContext.hashCode(), params, new JsonCallback<ResponseBean<CommonTypeEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<CommonTypeEntity> response) {
                        closeLoadingDialog();
                        if (response.data != null && response.data.getList() != null && response.data.getList().size() > 0) {
                            orderCancelDialog = new OrderCancelDialog(mContext, response.data.getList());
                            // The listener maps the chosen position back to the same list the
                            // dialog was built from and sends that reason's text to cancel.
                            orderCancelDialog.setListener(position -> {
                                cancel(response.data.getList().get(position).getReason());
                            });
                            orderCancelDialog.show();
                        } else {
                            showToast("操作失败");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<CommonTypeEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    //取消订单
    private void cancel(String content) {
        // Posts the order id and the chosen reason; on success it sends event 105, which makes
        // this screen reload through onEventMainThread.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("content", content);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER_CANCEL, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> response) {
                closeLoadingDialog();
                showToast("取消成功");
                EventBusUtils.sendEvent(new EventBusEvent(105));
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    /**
     * 获取登录用户信息
     */
    private void getUserInfo() {
        // Fetches the current user, stores it through LoginManger so later pay taps skip this
        // request, then opens the payment sheet with the fresh balance; a reply without data opens
        // nothing.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO,
                mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<UserEntity> response) {
                        closeLoadingDialog();
                        if (response.data != null) {
                            LoginManger.saveUserEntity(mContext, response.data);
                            ShowBottomSheetDialog(response.data.getBalance());
                        }

                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Builds a new bottom sheet on each call; the pay button reads the checked radio and calls pay
     * with the matching method string.
     */
    private void ShowBottomSheetDialog(String balance) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.dialog_pay_money, null);
        dialog.setContentView(view);
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
        RadioButton rbBalance = view.findViewById(R.id.rb_balance);
        RadioButton rbBalance2 = view.findViewById(R.id.rb_balance_2);
        TextView tvPayMoney = view.findViewById(R.id.tv_pay_money);
        RadioGroup radioGroup = view.findViewById(R.id.RadioGroup);
        // Only the Alipay, WeChat and balance radios map to a method; any other checked id makes
        // the pay button do nothing.
        view.findViewById(R.id.tv_pay).setOnClickListener(v -> {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_zhifubao) {
                pay("alipay");
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_wechat) {
                pay("wxpay");
            } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_balance) {
                pay("balance");
            }
        });
        // Balance and amount are both parsed as doubles; for example balance "30" and amount
        // "50.5" give 30 < 50.5, so the normal balance option is hidden and the
        // insufficient-balance one shown in its place.
        if (TypeConversionUtil.stringToDouble(balance) < TypeConversionUtil.stringToDouble(orderDetailEntity.getReal_money())) {
            rbBalance.setVisibility(View.GONE);
            rbBalance2.setVisibility(View.VISIBLE);
        } else {
            rbBalance.setVisibility(View.VISIBLE);
            rbBalance2.setVisibility(View.GONE);
        }
        rbBalance.setText("余额支付 (剩余¥" + balance + ")");
        rbBalance2.setText("余额不足 (剩余¥" + balance + ")");
        tvPayMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getReal_money()));
        // Alipay is checked by default every time the sheet opens.
        radioGroup.check(R.id.rb_zhifubao);
        dialog.show();
    }

    //支付 支付方式：alipay,wxpay,balance
    private void pay(String payWay) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("order_id", orderId);
        params.put("pay_way", payWay);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDER_PAYMENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> response) {
                closeLoadingDialog();
                if ("alipay".equals(payWay)) {
                    // Alipay needs a non-empty signature string inside sign; otherwise it shows a
                    // failure toast.
                    if (response.data.getSign() != null && !TextUtils.isEmpty(response.data.getSign().getSign())) {
                        AliPayUtil.getInstance().requestOrder(OrderDetailActivity.this, response.data.getSign().getSign());
                    } else {
                        showToast("支付失败");
                    }
                } else if ("wxpay".equals(payWay)) {
                    if (response.data.getSign() != null) {
                        // WeChat payment copies app id, partner id, prepay id, nonce, timestamp
                        // and signature from the reply into PayParamsEntity before calling
                        // WxPayUtil.
                        PayParamsEntity payParams = new PayParamsEntity();
                        payParams.setAppid(response.data.getSign().getAppId());
                        payParams.setPartnerid(response.data.getSign().getPartnerId());
                        payParams.setPrepayid(response.data.getSign().getPrepayId());
                        payParams.setNoncestr(response.data.getSign().getNonceStr());
                        payParams.setTimestamp(response.data.getSign().getTimeStamp());
                        payParams.setSign(response.data.getSign().getSign());
                        WxPayUtil.getInstance().requestOrder(OrderDetailActivity.this, payParams);
                    } else {
                        showToast("支付失败");
                    }
                } else if ("balance".equals(payWay)) {
                    // Balance payment completes on the server, so success is toasted and event 105
                    // triggers the reload here.
                    showToast("支付成功");
                    EventBusUtils.sendEvent(new EventBusEvent(105));
                }
            }

            @Override
            public void onError(Response<ResponseBean<PayEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

}
