/*
 * Shows an organisation's deposit status and lets it pay or redeem the deposit. Loading runs as a
 * chain: getUserInfo fetches the organisation record, getData then fetches the first price entry
 * for type "bond", and getConfigAgreement then fetches the bond agreement text. Only that last
 * step hides the page layout. Missing data shows the empty page and a request error shows the
 * error page. The tv_pay button either requests a refund or opens a payment sheet whose choice
 * goes to the recharge endpoint, and events 1, 2 and 107 restart the chain.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.AgreementEntity;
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
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.URLImageGetter;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.Subscribe;

/**
 * describe :保证金
 */

public class OrganBaozhengjinActivity extends BaseActivity {
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    /**
     * Not bound by ButterKnife; initView builds it around nsvContent so the loading, empty and
     * error states can replace the scroll content, and its retry reruns getUserInfo.
     */
    PageLayout pageLayout;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Last organisation record loaded; onClick reads its bond and user balance from it, so it
     * stays null until getUserInfo has succeeded once.
     */
    private UserEntity userEntity;
    /**
     * Price and key of the first bond price entry, set by getData; the payment sheet compares the
     * price with the balance, and pay sends the key as the level parameter.
     */
    private String money;
    private String key;

    /**
     * Starts the screen without extras; everything it shows is fetched in initView.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, OrganBaozhengjinActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_baozhengjin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, so the subscriber below reloads the page only
        // while the activity lives.
        EventBusUtils.register(this);
        initTitleBar();

        pageLayout = new PageLayout.Builder(mContext)
                .initPage(nsvContent)
                .setOnRetryListener(() -> getUserInfo()).create();
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Posts event 8 and reloads the page on codes 1, 2 or 107, and ignores other codes; pay sends
     * 107 after a balance payment succeeds, so a paid bond shows up without reopening the screen.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        int code = event.getCode();
        switch (code) {
            case 1:
            case 2:
            case 107:
                EventBusUtils.sendEvent(new EventBusEvent(8));
                getUserInfo();
                break;
        }
    }

    private void initTitleBar() {
        setTitleTxt("保证金");
    }

    /**
     * Step one of the load chain. On success it stores the record through LoginManger, keeps it in
     * userEntity, fills the avatar and name, sets the status line and button from the bond value,
     * then calls getData; a null record stops the chain at the empty page.
     */
    private void getUserInfo() {
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> data) {
                if (data.data != null) {
                    LoginManger.saveUserEntity(mContext, data.data);
                    userEntity = data.data;

                    GlideImageUtil.loadCenterCropImage(mContext, data.data.getLogo(), rivAvatar);
                    tvUserName.setText(data.data.getO_name());

                    // A positive bond means a deposit is held: the line shows its end date and the
                    // button offers redemption. Otherwise the button is always shown and offers
                    // payment.
                    if (data.data.getBond() > 0) {
                        // bend_time is in seconds and is multiplied by 1000 before formatting,
                        // e.g. 86400 becomes 86400000 ms.
                        tvPayType.setText("到期时间：" + DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(data.data.getBend_time()) * 1000, "yyyy-MM-dd"));
                        // The limit is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. An end time 40
                        // days ahead leaves about 3,456,000,000 ms, so the button turns INVISIBLE
                        // (keeping its layout space). One 10 days ahead (864,000,000 ms) shows it,
                        // and a past end time gives a negative gap, which shows it too.
                        if (TypeConversionUtil.stringToLong(data.data.getBend_time()) * 1000 - System.currentTimeMillis() > 30L * 24 * 60 * 60 * 1000) {
                            // 距到期超过三十天时隐藏
                            tvPay.setVisibility(View.INVISIBLE);
                        } else {
                            tvPay.setVisibility(View.VISIBLE);
                        }
                        tvPay.setText("赎回保证金");
                    } else {
                        tvPayType.setText("未缴纳保证金");
                        tvPay.setVisibility(View.VISIBLE);
                        tvPay.setText("立即缴纳保证金");
                    }
                    getData();
                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Step two: requests the price list with type "bond" and keeps only the first entry's price
     * and key before asking for the agreement text. A null or empty list ends at the empty page,
     * leaving money and key unset.
     */
    private void getData() {
        HttpParams params = new HttpParams();
        params.put("type", "bond");
        HttpRequestUtil.get(HttpUrl.OrganModule.PRICE_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<VipUpEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VipUpEntity> data) {
                if (data.data != null) {
                    if (data.data.getList() != null && data.data.getList().size() > 0) {
                        money = data.data.getList().get(0).getValue_price();
                        key = data.data.getList().get(0).getKey();
                        getConfigAgreement("bond");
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

    /**
     * Step three: asks for the agreement under the given key and reads the bond field of the
     * result. Only non-empty text hides the page layout and reveals the content, so the screen
     * becomes usable only after all three requests succeed.
     */
    private void getConfigAgreement(String type) {
        HttpParams params = new HttpParams();
        params.put("key", type);
        HttpRequestUtil.post(HttpUrl.SysModule.GET_AGREMENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<AgreementEntity> data) {
                if (!TextUtils.isEmpty(data.data.getBond())) {
                    pageLayout.hide();
                    if (!TextUtils.isEmpty(data.data.getBond())) {
                        // LinkMovementMethod makes links in the HTML clickable, and the
                        // URLImageGetter is passed to Html.fromHtml to supply drawables for img
                        // tags.
                        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
                        URLImageGetter urlImageGetter = new URLImageGetter(mContext, tvDesc);
                        tvDesc.setText(Html.fromHtml(data.data.getBond(), urlImageGetter, null));
                    }

                } else {
                    pageLayout.showEmpty();
                }
            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);
                pageLayout.showError();
            }
        });
    }

    /**
     * Chooses by the stored bond: a held deposit sends a refund request, while no deposit opens
     * the payment sheet with the user's balance and the bond price. Without a user object nothing
     * happens.
     */
    @OnClick(R.id.tv_pay)
    public void onClick() {
        if (userEntity.getBond() > 0) {
            bondRefund();
        } else {
            if (userEntity.getUser() != null) {
                ShowBottomSheetDialog(userEntity.getUser().getBalance(), money);
            }
        }
    }

    /**
     * Posts a refund request with no parameters and only toasts the server message; it does not
     * reload the page itself.
     */
    private void bondRefund() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.OrganModule.BONDREFUND_ADD, mContext.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> data) {
                closeLoadingDialog();
                showToast(data.msg);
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

    /**
     * Builds the payment sheet for the bond price with Alipay checked by default. When pay is
     * tapped, only the checked id decides the method. Alipay and WeChat leave the sheet open,
     * while the balance option dismisses it before calling pay.
     */
    private void ShowBottomSheetDialog(String balance, final String allMoney) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view1 = View.inflate(this, R.layout.dialog_pay_money, null);
        bottomSheetDialog.setContentView(view1);
        view1.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        final RadioButton rbBalance = view1.findViewById(R.id.rb_balance);
        final RadioButton rbBalance2 = view1.findViewById(R.id.rb_balance_2);

        TextView tv_money = view1.findViewById(R.id.tv_money);
        final RadioGroup radioGroup = view1.findViewById(R.id.RadioGroup);

        view1.findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.rb_zhifubao) {
                    pay("alipay", allMoney);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_wechat) {
                    pay("wxpay", allMoney);
                } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_balance) {
                    bottomSheetDialog.dismiss();
                    pay("balance", allMoney);
                }
            }
        });


        // Both strings are parsed to doubles to choose which balance row to show. With balance
        // "50" and price "100", 50 < 100 hides rb_balance and shows rb_balance_2; the pay handler
        // reacts only to rb_zhifubao, rb_wechat and rb_balance, so a checked rb_balance_2 sends
        // nothing. Equal values count as enough.
        double ba = TypeConversionUtil.stringToDouble(balance);
        double all = TypeConversionUtil.stringToDouble(allMoney);

        if (ba < all) {
            rbBalance.setVisibility(View.GONE);
            rbBalance2.setVisibility(View.VISIBLE);
        } else {
            rbBalance.setVisibility(View.VISIBLE);
            rbBalance2.setVisibility(View.GONE);
        }

        rbBalance.setText("余额支付 (剩余¥" + balance + ")");
        rbBalance2.setText("余额不足 (剩余¥" + balance + ")");
        tv_money.setText(Util.formatMoneyWithUnit(allMoney));
        radioGroup.check(R.id.rb_zhifubao);
        bottomSheetDialog.show();
    }

    /**
     * Creates a recharge order with order_type 3, the bond key as level and the chosen method,
     * then hands the returned signature to the matching payment library. The loading dialog closes
     * on both success and error.
     */
    private void pay(final String payWay, String allMoney) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("level", key);
        params.put("pay_way", payWay);
        params.put("order_type", 3);
        HttpRequestUtil.post(HttpUrl.UserModule.RECHARGE_CHARGE, mContext.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> data) {
                closeLoadingDialog();
                if ("alipay".equals(payWay)) {
                    // Alipay needs only the signed order string; a missing sign object or an empty
                    // string ends with a failure toast instead of opening Alipay.
                    if (data.data.getSign() != null && !TextUtils.isEmpty(data.data.getSign().getSign())) {
                        AliPayUtil.getInstance().requestOrder(OrganBaozhengjinActivity.this, data.data.getSign().getSign());
                    } else {
                        showToast("支付失败");
                    }
                } else if ("wxpay".equals(payWay)) {
                    // WeChat needs six signature fields copied into a PayParamsEntity; only the
                    // presence of the sign object is checked, not each field.
                    if (data.data.getSign() != null) {
                        PayParamsEntity payParamsEntity = new PayParamsEntity();
                        payParamsEntity.setAppid(data.data.getSign().getAppId());
                        payParamsEntity.setPartnerid(data.data.getSign().getPartnerId());
                        payParamsEntity.setPrepayid(data.data.getSign().getPrepayId());
                        payParamsEntity.setNoncestr(data.data.getSign().getNonceStr());
                        payParamsEntity.setTimestamp(data.data.getSign().getTimeStamp());
                        payParamsEntity.setSign(data.data.getSign().getSign());
                        WxPayUtil.getInstance().requestOrder(OrganBaozhengjinActivity.this, payParamsEntity);
                    } else {
                        showToast("支付失败");
                    }
                } else if ("balance".equals(payWay)) {
                    // The server has already settled a balance payment, so event 107 is posted,
                    // and this activity's own subscriber catches it to post event 8 and reload.
                    showToast("支付成功");
                    EventBusUtils.sendEvent(new EventBusEvent(107));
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
