/*
 * Shows one order's details and lets the viewer act on its refund. newInstance starts the screen
 * with an order id. initView registers for EventBus and calls getData, which posts that id; on a
 * non-null payload it stores the result in orderDetailEntity, and setData picks labels, sections
 * and up to three action buttons from the order's status. onClick reads the same stored entity and
 * routes each button to a private chat, a refund request, or a refund accept or refuse call. Each
 * of those three refund calls posts event 105 on success; this activity's own subscriber receives
 * it and reloads the details.
 */
package com.app.pheducation.ui.mainorgan.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.dialog.OrganOrderRefundDialog;
import com.app.pheducation.dialog.OrganOrderRefuseRefundDialog;
import com.app.pheducation.entity.CommonTypeEntity;
import com.app.pheducation.entity.OrganOrderDetailEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Data always flows one way: getData fills orderDetailEntity, setData renders it, and onClick
 * reads it again to decide what a tapped button does. Keep the status branches in setData and
 * onClick in step.
 */
public class OrganOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    PageLayout pageLayout;

    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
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
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.ll_accept_time)
    LinearLayout llAcceptTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.ll_refund_time)
    LinearLayout llRefundTime;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_reson)
    TextView tvRefundReson;
    @BindView(R.id.ll_refuse_time)
    LinearLayout llRefuseTime;
    @BindView(R.id.tv_refuse_time)
    TextView tvRefuseTime;
    @BindView(R.id.tv_refuse_reson)
    TextView tvRefuseReson;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_operator_one)
    TextView tvOperatorOne;
    @BindView(R.id.tv_operator_two)
    TextView tvOperatorTwo;
    @BindView(R.id.tv_operator_three)
    TextView tvOperatorThree;

    /**
     * Order id from the launching intent. getData sends it as "orderid" and refund sends it as
     * "order_id"; it is null if the intent had no such extra.
     */
    private String orderId;
    /**
     * Latest detail payload. It is replaced on each successful load, and onClick, refuseRefund and
     * acceptRefund read it, so they assume a load has finished.
     */
    private OrganOrderDetailEntity orderDetailEntity;
    /**
     * Built once by getRefundReson after the reason list loads, then reused, so later taps skip
     * the network fetch.
     */
    private OrganOrderRefundDialog organOrderRefundDialog;
    /**
     * Reasons from the server plus one appended "其他" entry at the end; that last position means a
     * free-text reason.
     */
    private List<CommonTypeEntity> organOrderRefundList;
    /**
     * Created lazily on the first refuse tap while the status is 3, then kept for reuse.
     */
    private OrganOrderRefuseRefundDialog organOrderRefuseRefundDialog;

    /**
     * Static launcher that puts the id under the "orderId" key, the same key initView reads back.
     */
    public static void newInstance(Context context, String orderId) {
        Intent intent = new Intent(context, OrganOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtils.register(this);

        // Must be read before the first getData call below, since the request body is built from
        // it.
        orderId = getIntent().getStringExtra("orderId");
        setTitleTxt("订单详情");

        // The page layout wraps llContent for the loading, empty and error states; its retry
        // simply repeats getData.
        pageLayout = new PageLayout.Builder(mContext).initPage(llContent).setOnRetryListener(new PageLayout.OnRetryListener() {
            @Override
            public void onRetry() {
                getData();
            }
        }).create();

        getData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed screen; this
        // pairs with the register call in initView.
        EventBusUtils.unregister(this);
        super.onDestroy();

    }

    /**
     * Codes 1, 2 and 105 each trigger a reload. Code 105 comes from this class's own refund,
     * refuseRefund and acceptRefund after success, so every refund action ends with a fresh view
     * of the order.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        if (event.getCode() == 1 || event.getCode() == 2 || event.getCode() == 105) {
            // Event 8 is forwarded before reloading, so other subscribers hear of the change
            // whenever this screen reloads.
            EventBusUtils.sendEvent(new EventBusEvent(8));
            getData();

        }
    }

    /**
     * Shows loading, then posts the order id. A success with data renders it; a success with null
     * data shows the empty state; a failure shows the error state with the server message if one
     * came back.
     */
    private void getData() {
        pageLayout.showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderid", orderId, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.OrganModule.ORDER_STUDENTVIEW, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<OrganOrderDetailEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganOrderDetailEntity> responseBean) {
                // A successful call can still carry no data, which is treated as empty rather than
                // as an error.
                if (responseBean.data != null) {
                    pageLayout.hide();
                    orderDetailEntity = responseBean.data;
                    setData();
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<OrganOrderDetailEntity>> response) {
                super.onError(response);
                pageLayout.showError();
                // The body can be null on network failures, so the toast only shows when the
                // server actually answered.
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Chooses the status text, which sections are visible and which buttons show, then fills every
     * field. A status outside 1 to 7 matches no branch, so the previous visibilities and status
     * text stay as they were.
     */
    private void setData() {
        // Status 2 is the only state offering "退款" on the first button. The second button is
        // restyled as the highlighted chat button; onClick maps these same positions.
        if (orderDetailEntity.getStatus() == 2) {
            tvStatus.setText("已支付");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.VISIBLE);
            tvOperatorThree.setVisibility(View.GONE);

            tvOperatorOne.setText("退款");

            tvOperatorTwo.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorTwo.setBackgroundResource(R.drawable.selector_32a7e1_6dp_radius_bg);
            tvOperatorTwo.setText("私聊学员");
        } else if (orderDetailEntity.getStatus() == 5) {
            tvStatus.setText("订单已完成");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);

            tvOperatorOne.setText("私聊学员");
        } else if (orderDetailEntity.getStatus() == 1) {
            tvStatus.setText("未支付");
            llPay.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);

            tvOperatorOne.setText("私聊学员");
        } else if (orderDetailEntity.getStatus() == 6) {
            tvStatus.setText("已取消");
            llPay.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
            llRefund.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);

            tvOperatorOne.setText("私聊学员");
        } else if (orderDetailEntity.getStatus() == 4) {
            tvStatus.setText("已退款");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.VISIBLE);
            llRefundTime.setVisibility(View.VISIBLE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.GONE);
            tvRefuseReson.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);

            tvOperatorOne.setText("私聊学员");

        } else if (orderDetailEntity.getStatus() == 3) {
            tvStatus.setText("退款中");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.GONE);
            tvRefuseReson.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvOperatorOne.setVisibility(View.VISIBLE);
            tvOperatorTwo.setVisibility(View.VISIBLE);
            tvOperatorThree.setVisibility(View.VISIBLE);

            tvOperatorOne.setText("私聊学员");

            tvOperatorTwo.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorTwo.setBackgroundResource(R.drawable.selector_cccccc_6dp_radius_bg);
            tvOperatorTwo.setText("拒绝退款");

            tvOperatorThree.setTextColor(Color.parseColor("#FFFFFF"));
            tvOperatorThree.setBackgroundResource(R.drawable.selector_32a7e1_6dp_radius_bg);
            tvOperatorThree.setText("同意退款");
        } else if (orderDetailEntity.getStatus() == 7) {
            tvStatus.setText("退款失败");
            llPay.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            llRefund.setVisibility(View.VISIBLE);
            llAcceptTime.setVisibility(View.GONE);
            llRefundTime.setVisibility(View.GONE);
            tvRefundReson.setVisibility(View.VISIBLE);
            llRefuseTime.setVisibility(View.VISIBLE);
            tvRefuseReson.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            tvOperatorOne.setVisibility(View.GONE);
            tvOperatorTwo.setVisibility(View.GONE);
            tvOperatorThree.setVisibility(View.GONE);
        }

        // The course image is loaded only when the nested course object exists; the other fields
        // are set without null checks.
        if (orderDetailEntity.getCourse() != null) {
            GlideImageUtil.loadCenterCropImage(mContext, orderDetailEntity.getCourse().getMain_img_url(), ivImage);
        }
        tvTitle.setText(orderDetailEntity.getC_name());
        tvOrganName.setText(orderDetailEntity.getO_name());
        tvKcMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getPrice()));
        // A missing or non-positive coupon shows "未使用" instead of an amount. For example "0.00"
        // parses to 0 and shows "未使用", while "5" is formatted with its unit.
        if (TextUtils.isEmpty(orderDetailEntity.getCoupon_money()) || TypeConversionUtil.stringToDouble(orderDetailEntity.getCoupon_money()) <= 0) {
            tvCouponMoney.setText("未使用");
        } else {
            tvCouponMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getCoupon_money()));
        }
        tvAllMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getReal_money()));
        tvKhName.setText(orderDetailEntity.getUsername());
        tvKhPhone.setText(orderDetailEntity.getMobile());
        tvOrderNo.setText(orderDetailEntity.getOrder_no());
        // Each timestamp string is parsed to a long and multiplied by 1000 before formatting as
        // yyyy-MM-dd HH:mm, so "1500" is formatted from 1500000.
        tvXiadanTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
        tvPayTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getPay_time()) * 1000, "yyyy-MM-dd HH:mm"));
        tvCancelTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getClose_time()) * 1000, "yyyy-MM-dd HH:mm"));

        // All refund rows fill from the refund record whenever it exists, whatever the status. The
        // accept, refund and refuse times all use its update time; visibility above decides which
        // of them are seen.
        if (orderDetailEntity.getRefund() != null) {
            tvApplyTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getCreate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvAcceptTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefundTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefundReson.setText("退款原因：" + orderDetailEntity.getRefund().getRefund_reason());
            tvRefuseTime.setText(DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(orderDetailEntity.getRefund().getUpdate_time()) * 1000, "yyyy-MM-dd HH:mm"));
            tvRefuseReson.setText("拒绝原因：" + orderDetailEntity.getRefund().getReject_reason());
        }

        // The scroll is posted to run after this method returns, so the view jumps back to the top
        // once the new content is in place rather than keeping the old scroll offset.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //为xml中的NestedScrollView的id
                nsvContent.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * Buttons mean different things per status, so each case re-checks
     * orderDetailEntity.getStatus() using the same layout setData chose. Empty branches are states
     * where that button is hidden.
     */
    @OnClick({R.id.ll_course, R.id.tv_operator_one, R.id.tv_operator_two, R.id.tv_operator_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operator_one:
                // The first load of the reason list also builds and shows the dialog. Later taps
                // only re-show the cached dialog.
                if (orderDetailEntity.getStatus() == 2) {
                    if (organOrderRefundDialog == null) {
                        getRefundReson();
                    } else {
                        organOrderRefundDialog.show();
                    }
                } else if (orderDetailEntity.getStatus() == 5) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 1) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 6) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 4) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 3) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 7) {

                }
                break;

            case R.id.tv_operator_two:
                // In status 2 the second button is the chat button; in status 3 it is refuse.
                if (orderDetailEntity.getStatus() == 2) {
                    RongIM.getInstance().startConversation(OrganOrderDetailActivity.this,
                            Conversation.ConversationType.PRIVATE, orderDetailEntity.getUser_id(),
                            orderDetailEntity.getUsername());
                } else if (orderDetailEntity.getStatus() == 5) {

                } else if (orderDetailEntity.getStatus() == 1) {

                } else if (orderDetailEntity.getStatus() == 6) {

                } else if (orderDetailEntity.getStatus() == 4) {

                } else if (orderDetailEntity.getStatus() == 3) {
                    // The refuse dialog is built once and its callback forwards the typed reason
                    // to refuseRefund.
                    if (organOrderRefuseRefundDialog == null) {
                        organOrderRefuseRefundDialog = new OrganOrderRefuseRefundDialog(mContext);
                        organOrderRefuseRefundDialog.setListener(new OrganOrderRefuseRefundDialog.OnListener() {
                            @Override
                            public void onClickListener(String reason) {
                                refuseRefund(reason);
                            }
                        });
                        organOrderRefuseRefundDialog.show();
                    }
                    organOrderRefuseRefundDialog.show();
                } else if (orderDetailEntity.getStatus() == 7) {

                }
                break;

            case R.id.tv_operator_three:
                if (orderDetailEntity.getStatus() == 2) {

                } else if (orderDetailEntity.getStatus() == 5) {

                } else if (orderDetailEntity.getStatus() == 1) {

                } else if (orderDetailEntity.getStatus() == 6) {

                } else if (orderDetailEntity.getStatus() == 4) {

                } else if (orderDetailEntity.getStatus() == 3) {
                    // Acceptance is confirmed through a yes/no dialog. Only the yes choice calls
                    // acceptRefund; no does nothing.
                    IKnowDialog iKnowDialog = new IKnowDialog(mContext);
                    iKnowDialog.setContent("确认退款给学员？");
                    iKnowDialog.setNoTxt("暂不退款");
                    iKnowDialog.setYesTxt("确定退款");
                    iKnowDialog.setClickListener(new IKnowDialog.OnClickListener() {
                        @Override
                        public void onNoClick() {

                        }

                        @Override
                        public void onYesClick() {
                            acceptRefund();
                        }
                    });
                    iKnowDialog.show();
                } else if (orderDetailEntity.getStatus() == 7) {

                }
                break;

            case R.id.ll_course:
                // Opens the course detail route with the order's course id and type 2.
                ARouter.getInstance().build("/app/CourseDetailActivity").withString("id", orderDetailEntity.getCourse_id()).withInt("type", 2).navigation();
                break;

        }
    }

    /**
     * Posts type 1 for the reason list. It builds the refund dialog only when at least one reason
     * comes back; otherwise it toasts "操作失败" and leaves the dialog null, so the next tap fetches
     * again.
     */
    private void getRefundReson() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", 1, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDERREFUND_REASON, mContext.hashCode(), params, new JsonCallback<ResponseBean<CommonTypeEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<CommonTypeEntity> responseBean) {
                closeLoadingDialog();
                if (responseBean.data != null && responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                    // This is the same list object as responseBean.data.getList(), so appending
                    // below also appends there, and server indices stay aligned with dialog
                    // positions.
                    organOrderRefundList = responseBean.data.getList();
                    // A synthetic "其他" entry with id 0 goes last. With 3 server reasons the list
                    // has 4 entries, and position 3 selects it.
                    CommonTypeEntity commonTypeEntity = new CommonTypeEntity();
                    commonTypeEntity.setName("其他");
                    commonTypeEntity.setId(0);
                    organOrderRefundList.add(commonTypeEntity);
                    organOrderRefundDialog = new OrganOrderRefundDialog(mContext, organOrderRefundList);
                    organOrderRefundDialog.setListener(new OrganOrderRefundDialog.OnListener() {
                        @Override
                        public void onClickListener(int position, String reason) {
                            // The last position sends the user's typed text. Any other position
                            // sends that entry's stored reason, so position 1 sends the second
                            // server reason.
                            if (position == organOrderRefundList.size() - 1) {
                                refund(reason);
                            } else {
                                refund(responseBean.data.getList().get(position).getReason());
                            }
                        }
                    });
                    organOrderRefundDialog.show();
                } else {
                    showToast("操作失败");
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<CommonTypeEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Submits the order id and the chosen reason. On success it posts event 105, which makes this
     * screen reload through its own subscriber; on failure it only closes the loader and toasts.
     */
    private void refund(String reason) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("order_id", orderId, new boolean[0]);
        params.put("refund_reason", reason, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.OrganModule.ORDERREFUND_S_ADD, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                showToast("操作成功");

                EventBusUtils.sendEvent(new EventBusEvent<>(105));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Refuses the pending refund identified by the refund record's id, with check 2 and the typed
     * reason. It returns before any loading UI when there is no refund record.
     */
    private void refuseRefund(String reason){
        if (null==orderDetailEntity.getRefund()){
            return;
        }
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("id", orderDetailEntity.getRefund().getId(), new boolean[0]);
        params.put("check", 2, new boolean[0]);
        params.put("reject_reason", reason, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.OrganModule.ORDERREFUND_CHECK, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                showToast("操作成功");

                EventBusUtils.sendEvent(new EventBusEvent<>(105));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Accepts the pending refund with check 1 and an empty reject_reason, on the same endpoint
     * refuseRefund uses. Both calls end by posting event 105 so the page reloads into its new
     * status.
     */
    private void acceptRefund(){
        if (null==orderDetailEntity.getRefund()){
            return;
        }
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("id", orderDetailEntity.getRefund().getId(), new boolean[0]);
        params.put("check", 1, new boolean[0]);
        params.put("reject_reason", "", new boolean[0]);
        HttpRequestUtil.post(HttpUrl.OrganModule.ORDERREFUND_CHECK, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                showToast("操作成功");

                EventBusUtils.sendEvent(new EventBusEvent<>(105));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
