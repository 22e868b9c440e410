/*
 * Shows a membership upgrade screen for a student account (type 1) or an organisation account
 * (type 2), lists the price tiers for that account kind, and takes payment for a new tier, a
 * renewal or an upgrade difference. initView starts getUserInfo and getData_VIP side by side. Only
 * a successful getUserInfo calls getData, because getData compares each tier with the loaded
 * level. Both buttons lead through ShowBottomSheetDialog to pay(), which posts the order and
 * passes the signed reply to Alipay or WeChat Pay; a balance payment instead sends event 107,
 * which the EventBus handler turns into a reload. The fields money, key, vip, xufeiMoney and
 * userEntity carry state between these asynchronous callbacks, and onClick reads userEntity, which
 * only getUserInfo's success path sets.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.entity.PayEntity;
import com.app.pheducation.entity.PayParamsEntity;
import com.app.pheducation.entity.VipUpEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.utils.AliPayUtil;
import com.app.pheducation.utils.WxPayUtil;
import com.app.pheducation.widget.webview.WebViewUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DateUtil;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VipUpActivity extends BaseActivity {
    /**
     * Built in initView around llContent. It shows loading, empty, error or nothing over the
     * content area, and its retry action reruns only getUserInfo.
     */
    PageLayout pageLayout;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.riv_user_photo)
    RoundedImageView rivUserPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_xufei)
    TextView tvXufei;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_up)
    TextView tvUp;
    private CommonAdapter<VipUpEntity> adapter;
    private List<VipUpEntity> list = new ArrayList<>();
    /**
     * money is the price of the tier picked in the list, vip and key hold that tier's key, and
     * xufeiMoney is the price of the tier equal to the current level, set by getData. key is
     * overwritten with the current level when renewing.
     */
    private String money, key, vip,xufeiMoney;
    /**
     * Read once from the launch intent with default 0. Only 1 and 2 pick a request branch in
     * getUserInfo, getData and getData_VIP.
     */
    private int type;
    private UserEntity userEntity;
    @BindView(R.id.tv_vip_shuoming)
    WebView tv_vip_shuoming;
    private Integer[] vips = new Integer[]{R.mipmap.icon_vip1, R.mipmap.icon_vip2, R.mipmap.icon_vip3, R.mipmap.icon_vip4, R.mipmap.icon_vip5, R.mipmap.icon_vip6};
    private Integer[] vips_gray = new Integer[]{R.mipmap.icon_vip1_gray, R.mipmap.icon_vip2_gray, R.mipmap.icon_vip3_gray, R.mipmap.icon_vip4_gray, R.mipmap.icon_vip5_gray, R.mipmap.icon_vip6_gray};

    /**
     * type is passed through the intent and selects the student or organisation requests described
     * in initView.
     */
    public static void newInstance(Context context, int type) {
        Intent intent = new Intent(context, VipUpActivity.class);
        intent.putExtra("type", type);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_vip_up;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration lets onEventMainThread receive refresh codes. onDestroy removes it again so
        // the destroyed activity gets no more events.
        EventBusUtils.register(this);
        type = getIntent().getIntExtra("type", 0);
        setTitleTxt("会员升级");
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(() -> {
                    // Retrying reloads the account, and the tier list follows from its success.
                    // The explanation text from getData_VIP is not requested again.
                    getUserInfo();
                })
                .create();
        initRecyclerView();
        // The two requests run concurrently. getData is not called here because it needs
        // userEntity, so it is started from getUserInfo's success callback.
        getUserInfo();
        getData_VIP();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        // Codes 1, 2 and 107 all reload the account and tiers and then broadcast code 8. pay()
        // sends 107 after a balance payment, so that path refreshes this screen.
        switch (event.getCode()) {
            case 2:
            case 1:
            case 107:
                getUserInfo();
                EventBusUtils.sendEvent(new EventBusEvent<>(8));
                break;
        }
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setVerticalLinearLayout(recyclerView);
        adapter = new CommonAdapter<VipUpEntity>(mContext, R.layout.layout_vip_up_rv_item, list) {
            @Override
            protected void convert(ViewHolder holder, VipUpEntity item, int position) {
                // Rows marked bought ignore taps. Any other tap clears every row's select flag,
                // marks this one, rebinds the list and enables the upgrade button, so at most one
                // tier is selected at a time.
                holder.setOnClickListener(R.id.ll_content, view -> {
                    if (item.getIsBuy() != 1) {
                        for (VipUpEntity vipUpEntity : list) {
                            vipUpEntity.setSelect(0);
                        }
                        item.setSelect(1);
                        notifyDataSetChanged();
                        money = item.getValue_price();
                        key = item.getKey();
                        vip = item.getKey();
                        tvUp.setEnabled(true);
                        tvUp.setBackgroundResource(R.drawable.selector_32a7e1_bg);
                    }
                });
                // Rows are recycled, so both branches are needed to reset a background left by an
                // earlier item.
                if (item.getSelect() == 1) {
                    holder.setBackgroundRes(R.id.ll_content, R.drawable.shape_32a7e1_stroke_f1faff_bg);
                } else {
                    holder.setBackgroundRes(R.id.ll_content, R.drawable.shape_dddddd_stroke_f6f6f6_bg);
                }

                // isBuy is set by getData for tiers at or below the current level, and greys out
                // their icon and text.
                if (item.getIsBuy() == 1) {
                    holder.setImageResource(R.id.iv_vip, R.mipmap.viphui);
                    holder.setTextColor(R.id.tv_vip, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_value, Color.parseColor("#CCCCCC"));
                    holder.setTextColor(R.id.tv_nian, Color.parseColor("#CCCCCC"));
                } else {
                    holder.setImageResource(R.id.iv_vip, R.mipmap.vipblue);
                    holder.setTextColor(R.id.tv_vip, Color.parseColor("#ff32a7e1"));
                    holder.setTextColor(R.id.tv_value, Color.parseColor("#F26138"));
                    holder.setTextColor(R.id.tv_nian, Color.parseColor("#999999"));
                }
                holder.setText(R.id.tv_vip, item.getKey());
                holder.setText(R.id.tv_value, Util.formatMoneyWithUnit(item.getValue_price()));

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The loading state stays up until getData hides it after receiving a non-empty tier list,
        // or an empty or error state replaces it.
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        // Students load their profile with a GET, and organisations load organisation info with a
        // POST. Both parse into UserEntity.
        if (type == 1) {
            HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
                @Override
                public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                    if (responseBean.data != null) {
                        LoginManger.saveUserEntity(mContext, responseBean.data);
                        userEntity = responseBean.data;
                        // A renew value of 1 shows the renew button, whose handler charges
                        // xufeiMoney.
                        if (responseBean.data.getRenew() == 1) {
                            tvXufei.setVisibility(View.VISIBLE);
                        } else {
                            tvXufei.setVisibility(View.GONE);
                        }
                        GlideImageUtil.loadCenterCropImage(mContext, responseBean.data.getAvatar(), rivUserPhoto);
                        tvUserName.setText(responseBean.data.getNickname());
                        // A VIP level above 0 shows the badge and expiry date. vend_time is parsed
                        // as seconds and multiplied by 1000 for milliseconds, so "1700000000"
                        // becomes 1700000000000 before formatting.
                        if (responseBean.data.getVip() > 0) {
                            llVip.setVisibility(View.VISIBLE);
                            tvVip.setText(responseBean.data.getVip() + "");
                            tvTime.setText("会员到期时间：" + DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(responseBean.data.getVend_time()) * 1000, "yyyy-MM-dd"));
                        } else {
                            llVip.setVisibility(View.GONE);
                            tvTime.setText("未升级会员");
                        }
                        // The tier list is loaded only after userEntity is set, since getData
                        // marks tiers against userEntity.getVip().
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
        } else if (type == 2) {
            HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
                @Override
                public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                    if (responseBean.data != null) {
                        LoginManger.saveUserEntity(mContext, responseBean.data);
                        userEntity = responseBean.data;
                        // The organisation reply nests a user object. Its renew flag, level, VIP
                        // times and balance are copied onto the top-level entity, so the code
                        // below and onClick read them from one object.
                        if (responseBean.data.getUser() != null) {
                            userEntity.setRenew(responseBean.data.getUser().getRenew());
                            userEntity.setVip(responseBean.data.getUser().getVip());
                            userEntity.setVstart_time(responseBean.data.getUser().getVstart_time());
                            userEntity.setVend_time(responseBean.data.getUser().getVend_time());
                            userEntity.setBalance(responseBean.data.getUser().getBalance());
                        }
                        if (userEntity.getRenew() == 1) {
                            tvXufei.setVisibility(View.VISIBLE);
                        } else {
                            tvXufei.setVisibility(View.GONE);
                        }
                        // Organisations show their logo and organisation name where students show
                        // avatar and nickname.
                        GlideImageUtil.loadCenterCropImage(mContext, userEntity.getLogo(), rivUserPhoto);
                        tvUserName.setText(userEntity.getO_name());
                        if (userEntity.getVip() > 0) {
                            llVip.setVisibility(View.VISIBLE);
                            tvVip.setText(userEntity.getVip() + "");
                            tvTime.setText("会员到期时间：" + DateUtil.getDateToYMDString(TypeConversionUtil.stringToLong(userEntity.getVend_time()) * 1000, "yyyy-MM-dd"));
                        } else {
                            llVip.setVisibility(View.GONE);
                            tvTime.setText("未升级会员");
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
    }

    @OnClick({R.id.tv_up, R.id.tv_xufei})
    public void onClick(View view) {
        switch (view.getId()) {
            // Renewal orders the current level again at the price of the matching tier found by
            // getData.
            case R.id.tv_xufei:
                key= userEntity.getVip()+"";
                ShowBottomSheetDialog(userEntity.getBalance(),xufeiMoney);
                break;
            case R.id.tv_up:
                // An existing member first gets a server quote for the difference through
                // vip_settlement. A non-member is charged the selected tier's full price straight
                // away.
                if(userEntity.getVip()>0){
                    vip_settlement(userEntity.getVip());
                }else {
                    ShowBottomSheetDialog(userEntity.getBalance(),money);
                }
                break;
        }
    }

    /**
     * 结算vip
     * @param level
     */
    private void vip_settlement( int level)
    {
        // The request sends the tier key held in vip, set by the last list tap, as level.
        HttpParams params = new HttpParams();
        params.put("level",vip);
        HttpRequestUtil.post(HttpUrl.OrganModule.VIP_SETTLEMENT,mContext.hashCode(),params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onDataSuccess(ResponseBean<String> responseBean) {
                // The server returns the amount to pay as a string. The dialog states the current
                // level, the target level and that amount, and confirming opens the payment sheet
                // with it. key still holds the selected tier, so pay() orders that level.
                // Cancelling does nothing.
                if(responseBean.data!=null){
                    IKnowDialog dialog = new IKnowDialog(mContext);
                    dialog.setContent("您当前等级为VIP"+userEntity.getVip()+"，升级到VIP"+vip+"仅需支付"+Util.formatMoneyWithoNotUnit(responseBean.data)+"元，到期时间不变。");
                    dialog.setNoTxt("取消升级");
                    dialog.setYesTxt("确认支付");
                    dialog.setClickListener(new IKnowDialog.OnClickListener() {
                        @Override
                        public void onYesClick() {
                            ShowBottomSheetDialog(userEntity.getBalance(), responseBean.data);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                if(response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * 获取会员升级等级数据
     */
    private void getData()
    {
        HttpParams params = new HttpParams();
        // svip requests student tiers and ovip requests organisation tiers.
        if(type==1){
            params.put("type","svip");
        }else if(type==2){
            params.put("type","ovip");
        }
        HttpRequestUtil.get(HttpUrl.OrganModule.PRICE_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<VipUpEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VipUpEntity> responseBean) {
                if (responseBean.data != null) {
                    // A missing or empty list shows the empty state and leaves the previously
                    // loaded items in place.
                    if(responseBean.data.getList()!=null&&responseBean.data.getList().size()>0){
                        pageLayout.hide();
                        list.clear();
                        list.addAll(responseBean.data.getList());
                        // Tiers whose numeric key is at or below the current level are marked
                        // bought. With level 2 and keys "1", "2" and "3", the first two are greyed
                        // out, xufeiMoney takes the price of "2", and only "3" can be selected. If
                        // no key equals the level, xufeiMoney keeps its earlier value.
                        for (VipUpEntity item : list){
                            if(TypeConversionUtil.stringToInteger(item.getKey()) <= userEntity.getVip()){
                                item.setIsBuy(1);
                                if (TypeConversionUtil.stringToInteger(item.getKey()) == userEntity.getVip()) {
                                    xufeiMoney =item.getValue_price();
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        pageLayout.showEmpty();
                    }
                }else {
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
     * 获取vip说明
     */
    private void getData_VIP() {
        HttpParams params = new HttpParams();
        // The key selects which explanation text the agreement endpoint returns. The reply is
        // parsed into VipUpEntity, whose getters expose that text.
        if(type==1){
            params.put("key","student_vip_explain");
        }else if(type==2){
            params.put("key","organ_vip_explain");
        }
        HttpRequestUtil.post(HttpUrl.SysModule.GET_AGREMENT, mContext.hashCode(), params, new JsonCallback<ResponseBean<VipUpEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VipUpEntity> responseBean) {
                // The student text is loaded only when it is non-empty. For any other type the
                // organisation text is passed to the WebView as returned.
                if(type==1){
                    if(! TextUtils.isEmpty(responseBean.data.getStudent_vip_explain())){
                        WebViewUtil.initWebView(tv_vip_shuoming, responseBean.data.getStudent_vip_explain());
                    }
                }else {
                    WebViewUtil.initWebView(tv_vip_shuoming, responseBean.data.getOrgan_vip_explain());
                }
            }

            @Override
            public void onError(Response<ResponseBean<VipUpEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * values is the account balance and pay is the amount as a string. The same amount is shown in
     * the sheet, and the chosen method is passed to pay().
     */
    private void ShowBottomSheetDialog(String values,String pay) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.dialog_pay_money, null);
        dialog.setContentView(view);
        /** 关闭按钮 */
        view.findViewById(R.id.close).setOnClickListener(
                view1 -> dialog.dismiss()
        );
        RadioButton rb_balance = (RadioButton) view.findViewById(R.id.rb_balance);
        RadioButton rb_balance_2 = (RadioButton) view.findViewById(R.id.rb_balance_2);
        TextView tv_price = view.findViewById(R.id.tv_price);
        RadioGroup rg = view.findViewById(R.id.RadioGroup);
        /** 支付按钮 */
        view.findViewById(R.id.tv_pay_money).setOnClickListener(
                view1 -> {
                    dialog.dismiss();
                    // Each listed radio id maps to a pay_way string. A checked id not listed here
                    // only closes the sheet and sends no request.
                    if(rg.getCheckedRadioButtonId()==R.id.rb_zhifubao){
                        pay("alipay",pay);
                    }else if(rg.getCheckedRadioButtonId()==R.id.rb_wechat){
                        pay("wxpay",pay);
                    }else if(rg.getCheckedRadioButtonId()==R.id.rb_balance){
                        pay("balance",pay);
                    }
                }
        );
        // The balance and the price are compared as doubles. With balance "50" and price "199",
        // the selectable balance option is hidden and rb_balance_2, which reports the shortfall,
        // is shown instead.
        if(TypeConversionUtil.stringToDouble(values) < TypeConversionUtil.stringToDouble(pay  )){
            rb_balance.setVisibility(View.GONE);
            rb_balance_2.setVisibility(View.VISIBLE);
        }else{
            rb_balance.setVisibility(View.VISIBLE);
            rb_balance_2.setVisibility(View.GONE);
        }
        rb_balance.setText("余额支付 (剩余¥"+values+")");
        rb_balance_2.setText("余额不足 (剩余¥"+values+")");
        tv_price.setText(Util.formatMoneyWithUnit(pay));
        // Alipay is preselected each time the sheet opens.
        rg.check(R.id.rb_zhifubao);
        dialog.show();
    }

    /**
     * 购买vip
     *
     * @param pay_way 支付类型alipay:支付宝支付，wxpay：微信支付，balance：余额支付
     */
    private void pay(String pay_way, String price) {
        // The wait dialog is closed in both the success and error callbacks.
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        // The level ordered is whatever key holds: the picked tier, or the current level after a
        // renewal. order_type 4 is sent with every order.
        httpParams.put("level", key);
        httpParams.put("pay_way", pay_way);
        httpParams.put("order_type", 4);
        HttpRequestUtil.post(HttpUrl.UserModule.RECHARGE_CHARGE, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<PayEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<PayEntity> responseBean) {
                closeLoadingDialog();
                if ("alipay".equals(pay_way)) {
                    // Alipay needs a non-empty sign string, which is handed to AliPayUtil as the
                    // order. Anything else shows a failure toast.
                    if (responseBean.data.getSign() != null && !TextUtils.isEmpty(responseBean.data.getSign().getSign())) {
                        AliPayUtil.getInstance().requestOrder(VipUpActivity.this, responseBean.data.getSign().getSign());
                    } else {
                        showToast("支付失败");
                    }
                } else if ("wxpay".equals(pay_way)) {
                    // The fields of the signed reply are copied one by one into PayParamsEntity
                    // for WxPayUtil.
                    if (responseBean.data.getSign() != null) {
                        PayParamsEntity payParamsEntity = new PayParamsEntity();
                        payParamsEntity.setAppid(responseBean.data.getSign().getAppId());
                        payParamsEntity.setPartnerid(responseBean.data.getSign().getPartnerId());
                        payParamsEntity.setPrepayid(responseBean.data.getSign().getPrepayId());
                        payParamsEntity.setNoncestr(responseBean.data.getSign().getNonceStr());
                        payParamsEntity.setTimestamp(responseBean.data.getSign().getTimeStamp());
                        payParamsEntity.setSign(responseBean.data.getSign().getSign());
                        WxPayUtil.getInstance().requestOrder(VipUpActivity.this, payParamsEntity);
                    } else {
                        showToast("支付失败");
                    }
                } else if ("balance".equals(pay_way)) {
                    showToast("支付成功");
                    EventBusUtils.sendEvent(new EventBusEvent(107));
                }
            }

            @Override
            public void onError(Response<ResponseBean<PayEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if(response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
