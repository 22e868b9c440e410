/*
 * Lets an organisation pick an advertising duration tier, an effective date and a payment channel,
 * then files the ad application and starts payment. On start it loads price tiers from the price
 * endpoint with type "ad" and preselects the first tier. It then loads the agreement HTML, and
 * only that second reply hides the loading page; an empty reply or error at either step leaves the
 * page in its empty or error state. Tapping apply needs a chosen date, then reads the balance from
 * the cached login user, or from the server when none is cached, to build a bottom sheet of
 * payment choices. Submitting creates the application, then requests payment parameters and hands
 * them to the Alipay or WeChat helper; for balance it posts event 107, which this activity's own
 * subscriber turns into event 8 and the success screen.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.SingleCalendarDialog;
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
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.URLImageGetter;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.TitleBarLayout;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrganAdApplyActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_ad_image)
    ImageView ivAdImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_ad_desc)
    TextView tvAdDesc;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    /**
     * Backs the tier grid; a load replaces its contents, and after a load or tap only the chosen
     * entry is set to select 1 by this code.
     */
    private List<VipUpEntity> list = new ArrayList<>();
    private CommonAdapter<VipUpEntity> adapter;

    PageLayout pageLayout;

    /**
     * Date string from the calendar dialog; it stays null until one is picked, which blocks
     * submission.
     */
    private String selYMD;

    /**
     * Key of the chosen tier, sent as "gear" when the application is created.
     */
    private String type;//天数

    /**
     * Price of the chosen tier as a string; it is compared with the balance, shown in the sheet
     * and sent as "ad_price".
     */
    private String money;//广告位价格

    /**
     * Also the chosen tier's key, sent as "level" in the payment request.
     */
    private String key;

    private SingleCalendarDialog singleCalendarDialog;

    public static void newInstance(Context context) {
        PageSwitchUtil.start(context, new Intent(context, OrganAdApplyActivity.class));
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_ad_apply;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Registered before any request starts so events posted by payment callbacks reach
        // onEventMainThread; onDestroy unregisters it.
        EventBusUtils.register(this);

        // Must be built before getData runs, since getData calls showLoading on it; the retry
        // button reruns getData.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(this::getData)
                .create();

        initTitleBar();
        initRecyclerView();

        getData();

    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Codes 1, 2 and 107 take the same path: rebroadcast code 8 and open the success screen. Any
     * other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        int action = event.getCode();
        switch (action) {
            case 1:
            case 2:
            case 107://提交广告位申请成功
                EventBusUtils.sendEvent(new EventBusEvent(8));
                OrganAdApplySuccessActivity.newInstance(mContext);
                break;
        }
    }

    private void initTitleBar() {
        setTitleTxt("广告位申请");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("申请记录");
        // Opens the record list with an empty string argument.
        getBaseTitleBar().setOnRightClickListener(v -> OrganAdApplyRecordActivity.newInstance(mContext, ""));
    }

    private void initRecyclerView() {
        // Tiers are laid out four to a row.
        RecyclerViewUtils.setVerticalGridLayout(recyclerView, 4);
        adapter = new CommonAdapter<VipUpEntity>(mContext, R.layout.layout_organ_ad_apply_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, VipUpEntity organAdApplyEntity, int position) {

                // The tap clears every entry's flag, marks this one and redraws all rows, then
                // copies its key and price into type, money and key so a later submit uses them.
                // Example: tapping the third of four tiers leaves only index 2 with select 1.
                holder.setOnClickListener(R.id.ll_content, v -> {
                    for (VipUpEntity entity : list) {
                        entity.setSelect(0);
                    }
                    organAdApplyEntity.setSelect(1);
                    notifyDataSetChanged();

                    type = organAdApplyEntity.getKey();
                    money = organAdApplyEntity.getValue_price();
                    key = organAdApplyEntity.getKey();
                });

                // Rows are recycled, so both branches must set a background or a reused row would
                // keep the old highlight.
                if (organAdApplyEntity.getSelect() == 1) {
                    holder.setBackgroundRes(R.id.ll_content, R.drawable.shape_32a7e1_stroke_f1faff_8dp_radius_bg);
                } else {
                    holder.setBackgroundRes(R.id.ll_content, R.drawable.shape_dddddd_stroke_f6f6f6_8dp_radius_bg);
                }

                // The key is shown with a day suffix, so it serves as the tier's day count label.
                holder.setText(R.id.tv_day, organAdApplyEntity.getKey() + "天");

                holder.setText(R.id.tv_money, Util.formatMoneyWithUnit(organAdApplyEntity.getValue_price()));

            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void getData() {

        pageLayout.showLoading();

        HttpParams params = new HttpParams();
        params.put("type", "ad");

        HttpRequestUtil.get(HttpUrl.OrganModule.PRICE_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<VipUpEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VipUpEntity> organAdApplyEntityResponseBean) {
                // A null data object or an empty list shows the empty page; a non-empty list
                // replaces the grid contents.
                if (organAdApplyEntityResponseBean.data != null) {
                    if (organAdApplyEntityResponseBean.data.getList() != null && organAdApplyEntityResponseBean.data.getList().size() > 0) {
                        list.clear();
                        list.addAll(organAdApplyEntityResponseBean.data.getList());
                        // Preselecting the first tier fills type, money and key, so submitting
                        // without a tap still sends a valid tier.
                        list.get(0).setSelect(1);

                        type = list.get(0).getKey();
                        money = list.get(0).getValue_price();
                        key = list.get(0).getKey();

                        adapter.notifyDataSetChanged();

                        // The page stays in loading until the agreement reply decides whether to
                        // hide it.
                        getConfigAgreement("ad");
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

                // Shows the error page, whose retry reruns getData, and toasts the server message
                // when a body came back.
                pageLayout.showError();

                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });

    }

    /**
     * The parameter shadows the key field; callers pass "ad", so the field is left alone.
     */
    private void getConfigAgreement(String key) {
        HttpParams params = new HttpParams();
        params.put("key", key);

        HttpRequestUtil.post(HttpUrl.SysModule.GET_AGREMENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<AgreementEntity> agreementEntityResponseBean) {

                // Only non-empty ad text reveals the page; otherwise the empty state is shown even
                // though tiers loaded.
                if (!TextUtils.isEmpty(agreementEntityResponseBean.data.getAd())) {
                    pageLayout.hide();

                    if (!TextUtils.isEmpty(agreementEntityResponseBean.data.getAd())) {
                        // Needed so links inside the rendered HTML respond to taps; URLImageGetter
                        // fetches any img sources into the same view.
                        tvAdDesc.setMovementMethod(LinkMovementMethod.getInstance());
                        URLImageGetter urlImageGetter = new URLImageGetter(mContext, tvAdDesc);
                        tvAdDesc.setText(Html.fromHtml(agreementEntityResponseBean.data.getAd(), urlImageGetter, null));
                    } else {
                        tvAdDesc.setText("");
                    }
                } else {
                    pageLayout.showEmpty();
                }

            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);

                // Any agreement failure turns the whole page into the error state, with retry
                // starting again from the price load.
                pageLayout.showError();
            }
        });
    }

    /**
     * Wired through the generated binding, which wraps both views in debounced listeners.
     */
    @OnClick({R.id.ll_time, R.id.tv_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time://选择生效时间
                // Created on first tap and reused afterwards, so its listener is attached once.
                if (singleCalendarDialog == null) {
                    singleCalendarDialog = new SingleCalendarDialog(mContext);
                    singleCalendarDialog.setClickListener(new SingleCalendarDialog.OnClickListener() {
                        @Override
                        public void onYesClick(String ymd) {
                            // Storing the date is what lets the apply branch pass its empty check.
                            selYMD = ymd;
                            tvTime.setText(ymd);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                }
                singleCalendarDialog.show();
                break;
            case R.id.tv_apply://提交申请

                // Without a date nothing is sent and no payment sheet opens.
                if (TextUtils.isEmpty(selYMD)) {
                    showToast("请选择生效时间");
                    return;
                }

                // A cached user with a user record gives the balance at once; otherwise the
                // organisation info is fetched first.
                UserEntity userEntity = LoginManger.getUserEntity(mContext);
                if (userEntity != null && userEntity.getUser() != null) {
                    ShowBottomSheetDialog(userEntity.getUser().getBalance(), money);
                } else {
                    getUserInfo();
                }

                break;
        }
    }

    /**
     * On success with a user record it opens the payment sheet with the fetched balance; if data
     * or user is missing, the wait dialog just closes and nothing else happens.
     */
    private void getUserInfo() {
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();

        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> userEntityResponseBean) {
                closeLoadingDialog();

                if (userEntityResponseBean.data != null && userEntityResponseBean.data.getUser() != null) {
                    ShowBottomSheetDialog(userEntityResponseBean.data.getUser().getBalance(), money);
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

    //底部弹窗
    private void ShowBottomSheetDialog(String balance, String allMoney) {
        // A new sheet is built on every call, so the balance and price shown are always those
        // passed in.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view1 = View.inflate(this, R.layout.dialog_pay_money, null);
        dialog.setContentView(view1);
        view1.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RadioButton rbBalance = view1.findViewById(R.id.rb_balance);
        RadioButton rbBalance2 = view1.findViewById(R.id.rb_balance_2);
        TextView tvMoney = view1.findViewById(R.id.tv_money);
        RadioGroup RadioGroup = view1.findViewById(R.id.RadioGroup);
        view1.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Alipay and WeChat leave the sheet open behind the payment app; only balance
                // dismisses it first. A checked id matching none of the three does nothing.
                if (RadioGroup.getCheckedRadioButtonId() == R.id.rb_zhifubao) {
                    adApply("alipay", allMoney);
                } else if (RadioGroup.getCheckedRadioButtonId() == R.id.rb_wechat) {
                    adApply("wxpay", allMoney);
                } else if (RadioGroup.getCheckedRadioButtonId() == R.id.rb_balance) {
                    dialog.dismiss();
                    adApply("balance", allMoney);
                }
            }
        });
        // Example: balance "30.00" and price "50.00" give 30 < 50, so the normal balance option is
        // hidden and the insufficient one is shown instead; equal amounts keep the normal option.
        if (TypeConversionUtil.stringToDouble(balance) < TypeConversionUtil.stringToDouble(allMoney)) {
            rbBalance.setVisibility(View.GONE);
            rbBalance2.setVisibility(View.VISIBLE);
        } else {
            rbBalance.setVisibility(View.VISIBLE);
            rbBalance2.setVisibility(View.GONE);
        }
        rbBalance.setText("余额支付 (剩余¥" + balance + ")");
        rbBalance2.setText("余额不足 (剩余¥" + balance + ")");
        tvMoney.setText(Util.formatMoneyWithUnit(allMoney));
        // Alipay is checked each time the sheet opens, so a sheet always starts with a channel
        // selected.
        RadioGroup.check(R.id.rb_zhifubao);
        dialog.show();
    }

    /**
     * Creates the application with the tier, price and date; the reply body is not read, and
     * success chains straight into pay while the wait dialog stays up until pay answers.
     */
    private void adApply(String payWay, String allMoney) {
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put("gear", type);
        params.put("ad_price", allMoney);
        params.put("take_time", selYMD);

        HttpRequestUtil.post(HttpUrl.OrganModule.ADAPPLY_CREATE, mContext.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> payEntityResponseBean) {
                pay(payWay, allMoney);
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
     * Requests payment parameters for the chosen tier key and channel, with order type 5.
     */
    private void pay(String payWay, String money) {

        HttpParams params = new HttpParams();
        params.put("level", key);
        params.put("pay_way", payWay);
        params.put("order_type", 5);

        HttpRequestUtil.post(HttpUrl.UserModule.RECHARGE_CHARGE, mContext.hashCode(), params, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> payEntityResponseBean) {
                closeLoadingDialog();
                // Alipay needs a non-empty sign string, which is passed whole to the Alipay
                // helper; otherwise a failure toast is shown.
                if ("alipay".equals(payWay)) {
                    if (payEntityResponseBean.data.getSign() != null && !TextUtils.isEmpty(payEntityResponseBean.data.getSign().getSign())) {
                        AliPayUtil.getInstance().requestOrder(OrganAdApplyActivity.this, payEntityResponseBean.data.getSign().getSign());
                    } else {
                        showToast("支付失败");
                    }
                } else if ("wxpay".equals(payWay)) {
                    if (payEntityResponseBean.data.getSign() != null) {

                        // Copies the six WeChat fields from the sign object into the parameter
                        // entity the WeChat helper expects.
                        PayParamsEntity payParamsEntity = new PayParamsEntity();
                        payParamsEntity.setAppid(payEntityResponseBean.data.getSign().getAppId());
                        payParamsEntity.setPartnerid(payEntityResponseBean.data.getSign().getPartnerId());
                        payParamsEntity.setPrepayid(payEntityResponseBean.data.getSign().getPrepayId());
                        payParamsEntity.setNoncestr(payEntityResponseBean.data.getSign().getNonceStr());
                        payParamsEntity.setTimestamp(payEntityResponseBean.data.getSign().getTimeStamp());
                        payParamsEntity.setSign(payEntityResponseBean.data.getSign().getSign());

                        WxPayUtil.getInstance().requestOrder(OrganAdApplyActivity.this, payParamsEntity);
                    } else {
                        showToast("支付失败");
                    }
                } else if ("balance".equals(payWay)) {
                    // For balance the server reply alone counts as payment done, so success is
                    // toasted and announced at once.
                    showToast("支付成功");
                    // Caught by this activity's onEventMainThread, which opens the success screen.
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
