/*
 * Lets the user top up an account balance, either by picking a preset amount from a three-column
 * grid loaded from the server or by typing an amount, then choosing Alipay or WeChat Pay in a
 * bottom sheet. The grid and the text field exclude each other: the fields selMoney and key hold
 * whichever source was touched last, and deposit reads them to decide which request parameter to
 * send. On start the screen shows the balance passed to newInstance. After an event bus event with
 * code 1 or 2 it refetches the user and redraws the balance.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.VipUpEntity;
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
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.DividerGridItemDecoration;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账户充值
 */
public class DepositMoneyActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    /**
     * Wraps the recycler view so it can switch between loading, empty, error and content states.
     * It is built in initView before getData runs, because getData calls it at once.
     */
    PageLayout pageLayout;

    private CommonAdapter<VipUpEntity> adapter;
    /**
     * Backing list handed to the adapter. It is refilled in place and never replaced, so the
     * adapter keeps reading the same instance.
     */
    private List<VipUpEntity> list = new ArrayList<>();
    private String money;
    /**
     * Amount to charge, taken from the typed text or from the chosen preset's value_price. onClick
     * checks it, and deposit sends it as inputamount when key is empty.
     */
    private String selMoney;
    /**
     * Key of the chosen preset. Typing sets it to empty, so a non-empty key means the last choice
     * came from the grid.
     */
    private String key;

    /**
     * Opens the screen with the current balance as a string extra, which initView formats for
     * display.
     */
    public static void newInstance(Context context, String money) {
        Intent intent = new Intent(context, DepositMoneyActivity.class);
        intent.putExtra("money", money);
        PageSwitchUtil.start(context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBusUtils.register(this);
        money = getIntent().getStringExtra("money");
        setTitleTxt("充值");
        tvMoney.setText(Util.formatMoneyWithUnit(money));

        pageLayout = new PageLayout.Builder(mContext)
                .initPage(recyclerView)
                .setOnRetryListener(() -> getData())
                .create();

        // Must run before the text listener below can fire, since that listener calls
        // adapter.notifyDataSetChanged.
        initRecyclerView();

        etMoney.setOnTextChangeListener((sequence) -> {
            // Typing any character highlights the field, enables the charge button and clears
            // every grid selection, so the typed amount replaces any preset. For example, typing
            // "50" leaves selMoney "50" and key empty, and deposit will then send inputamount=50.
            if (sequence.length() > 0) {
                etMoney.setBackgroundResource(R.drawable.shape_32a7e1_stroke_f1faff_bg);
                etMoney.setTextColor(Color.parseColor("#32A7E1"));
                tvChongzhi.setEnabled(true);
                tvChongzhi.setBackgroundResource(R.drawable.selector_32a7e1_5dp_radius_bg);

                for (VipUpEntity entity : list) {
                    entity.setSelect(0);
                }
                adapter.notifyDataSetChanged();
                selMoney = sequence.toString();
                key = "";
            } else {
                // Clearing the field only disables the button; selMoney and key keep their last
                // values.
                tvChongzhi.setEnabled(false);
                tvChongzhi.setBackgroundResource(R.drawable.shape_cccccc_5dp_radius_bg);
            }
        });

        getData();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_deposit_money;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Codes 1 and 2 trigger a balance refresh, and each first reposts event code 8 on the bus
     * before the user fetch starts. Other codes are ignored.
     */
    @Subscribe
    public void onEventThread(EventBusEvent event) {
        int code = event.getCode();
        if (code == 1 || code == 2) {
            EventBusUtils.sendEvent(new EventBusEvent(8));
            getUserInfo();
        }
    }

    private void initRecyclerView() {
        // Three columns per row.
        RecyclerViewUtils.setVerticalGridLayout(recyclerView, 3);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext, R.drawable.shape_recylerview_13dp_width_15dp_height_ffffff_divider));
        adapter = new CommonAdapter<VipUpEntity>(mContext, R.layout.layout_deposit_money_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, VipUpEntity adapterBo, int i) {
                // Selection is single-choice: every item is cleared, only this one is marked, and
                // the whole list is redrawn, so at most one item holds select 1. The text field is
                // dimmed to show it is no longer the source.
                holder.setOnClickListener(R.id.tv_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (VipUpEntity entity : list) {
                            entity.setSelect(0);
                        }
                        adapterBo.setSelect(1);
                        notifyDataSetChanged();
                        // For example, a preset with value_price "100" and key "k" sets selMoney
                        // to "100", and deposit will then send level=k rather than an amount.
                        selMoney = adapterBo.getValue_price();
                        key = adapterBo.getKey();
                        etMoney.setBackgroundResource(R.drawable.shape_dddddd_stroke_f6f6f6_bg);
                        etMoney.setTextColor(Color.parseColor("#999999"));
                        tvChongzhi.setEnabled(true);
                        tvChongzhi.setBackgroundResource(R.drawable.selector_32a7e1_5dp_radius_bg);
                    }
                });
                holder.setText(R.id.tv_money, Util.formatMoneyWithUnit(adapterBo.getValue_price()));
                // Views are recycled, so both branches must reset the background and the text
                // colour. Select 1 is drawn highlighted; any other value is drawn plain.
                if (adapterBo.getSelect() == 1) {
                    holder.setBackgroundRes(R.id.tv_money, R.drawable.shape_32a7e1_stroke_f1faff_bg);
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#32A7E1"));
                } else {
                    holder.setBackgroundRes(R.id.tv_money, R.drawable.shape_dddddd_stroke_f6f6f6_bg);
                    holder.setTextColor(R.id.tv_money, Color.parseColor("#333333"));
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * Refetches the user from the server, stores the result through LoginManger and shows the new
     * balance. On failure it closes the wait dialog and shows the server message if the body
     * carries one.
     */
    private void getUserInfo() {
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                closeLoadingDialog();
                LoginManger.saveUserEntity(mContext, responseBean.data);
                tvMoney.setText(Util.formatMoneyWithUnit(responseBean.data.getBalance()));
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
     * Loads the preset amounts for type balance. A non-empty list replaces the current items and
     * hides the state overlay. Null data or an empty list shows the empty state. A failure shows
     * the error state, and its retry listener calls this method again.
     */
    private void getData() {
        pageLayout.showLoading();
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "balance");
        HttpRequestUtil.get(HttpUrl.OrganModule.PRICE_INDEX, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<VipUpEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VipUpEntity> responseBean) {
                if (responseBean.data != null) {
                    if (responseBean.data.getList() != null && responseBean.data.getList().size() > 0) {
                        pageLayout.hide();
                        // Clearing and then adding keeps the adapter's list instance.
                        list.clear();
                        list.addAll(responseBean.data.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        pageLayout.showEmpty();
                    }
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<VipUpEntity>> response) {
                super.onError(response);
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    @OnClick({R.id.tv_chongzhi})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_chongzhi) {

            // Rejects an amount that converts to zero or below, such as "0" or "0.00", before any
            // dialog opens.
            if (TypeConversionUtil.stringToDouble(selMoney) <= 0) {
                showToast("充值金额必须大于0");
                return;
            }

            ShowBottomSheetDialog(selMoney);
        }

    }

    /**
     * Shows the payment sheet for the given amount with only the Alipay and WeChat choices. Both
     * balance options are hidden and Alipay is checked by default, so committing without changing
     * the choice pays by Alipay.
     */
    private void ShowBottomSheetDialog(String money) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view1 = View.inflate(this, R.layout.dialog_pay_money, null);
        dialog.setContentView(view1);
        view1.findViewById(R.id.close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        RadioButton rb_balance = (RadioButton) view1.findViewById(R.id.rb_balance);
        RadioButton rb_balance2 = (RadioButton) view1.findViewById(R.id.rb_balance_2);
        TextView tv_payMoney = (TextView) view1.findViewById(R.id.tv_payMoney);
        RadioGroup group = (RadioGroup) view1.findViewById(R.id.RadioGroup);
        view1.findViewById(R.id.btn_commit).setOnClickListener(v -> {
            dialog.dismiss();
            // If any id other than the two payment buttons is checked, commit just closes the
            // sheet.
            if (group.getCheckedRadioButtonId() == R.id.rb_zhifubao) {
                deposit("alipay");
            } else if (group.getCheckedRadioButtonId() == R.id.rb_wechat) {
                deposit("wxpay");
            }
        });
        rb_balance.setVisibility(View.GONE);
        rb_balance2.setVisibility(View.GONE);
        tv_payMoney.setText(Util.formatMoneyWithUnit(money));
        group.check(R.id.rb_zhifubao);

        dialog.show();
    }

    /**
     * Posts a charge order of order_type 2 with the chosen pay way. The amount is sent one way
     * only: level carries the preset key when one is set, and otherwise inputamount carries
     * selMoney.
     */
    private void deposit(String payWay) {
        HttpParams httpParams = new HttpParams();
        if (!TextUtils.isEmpty(key)) {
            httpParams.put("level", key);
        } else {
            httpParams.put("inputamount", selMoney);
        }
        httpParams.put("pay_way", payWay);
        httpParams.put("order_type", 2);
        HttpRequestUtil.post(HttpUrl.UserModule.RECHARGE_CHARGE, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> responseBean) {
                closeLoadingDialog();
                // Alipay needs a non-empty sign string, which is passed whole to AliPayUtil.
                // WeChat needs the sign object, whose six fields are copied into a PayParamsEntity
                // for WxPayUtil. When the data is missing, a failure toast is shown instead.
                if ("alipay".equals(payWay)) {
                    if (responseBean.data.getSign() != null && !TextUtils.isEmpty(responseBean.data.getSign().getSign())) {
                        AliPayUtil.getInstance().requestOrder(DepositMoneyActivity.this, responseBean.data.getSign().getSign());
                    } else {
                        showToast("充值失败");
                    }
                } else if ("wxpay".equals(payWay)) {
                    if (responseBean.data.getSign() != null) {
                        PayParamsEntity entity = new PayParamsEntity();
                        entity.setAppid(responseBean.data.getSign().getAppId());
                        entity.setPartnerid(responseBean.data.getSign().getPartnerId());
                        entity.setPrepayid(responseBean.data.getSign().getPrepayId());
                        entity.setNoncestr(responseBean.data.getSign().getNonceStr());
                        entity.setTimestamp(responseBean.data.getSign().getTimeStamp());
                        entity.setSign(responseBean.data.getSign().getSign());
                        WxPayUtil.getInstance().requestOrder(DepositMoneyActivity.this, entity);
                    } else {
                        showToast("充值失败");
                    }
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
