/*
 * Shows the withdrawable balance passed in by the caller, lets the user bind or unbind an Alipay
 * account, and submits a cash withdrawal request. initView sets up the page and fetches the user's
 * profile through getData, whose result decides whether the bound-account panel or the not-bound
 * hint is shown. From then on, the visibility of tvNotAccount is the shared record of whether an
 * account is bound, and onClick reads it to choose between authorising, unbinding and withdrawing.
 * The activity registers for EventBus events in initView and unregisters in onDestroy.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.WithdrawMoneyEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.utils.AliPayUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.MyAlertDialog;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * 提现
 */

public class WithdrawMoneyActivity extends BaseActivity {
    /**
     * Not taken from the layout. It is built in initView around llContent to switch between
     * loading, error and content states, so getData must not run before that.
     */
    PageLayout pageLayout;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    ClearEditText etMoney;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_have_account)
    LinearLayout llHaveAccount;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.tv_all_withdraw)
    TextView tvAllWithdraw;
    @BindView(R.id.tv_not_account)
    TextView tvNotAccount;

    /**
     * Withdrawable balance, as the string given to newInstance. It is shown formatted and used as
     * the upper limit when the amount is validated.
     */
    private String money;
    /**
     * Rebuilt on each successful profile load. It holds the mobile number and, when an Alipay
     * account exists, the real name and the account.
     */
    private WithdrawMoneyEntity withdrawMoneyEntity;

    public static void newInstance(Context context, String money) {
        Intent intent = new Intent(context, WithdrawMoneyActivity.class);
        intent.putExtra("money", money);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdraw_money;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtils.register(this);
        money = getIntent().getStringExtra("money");
        setTitleTxt("提现");
        tvMoney.setText(Util.formatMoneyWithUnit(money));
        // The retry action re-runs getData, so the error page can reload the profile.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(this::getData)
                .create();
        // Enables the withdraw button only while the field has text. onClick still repeats the
        // emptiness check and then checks the amount itself.
        etMoney.setOnTextChangeListener(s -> {
            if (s.length() > 0) {
                tvTixian.setEnabled(true);
                tvTixian.setBackgroundResource(R.drawable.selector_32a7e1_5dp_radius_bg);
            } else {
                tvTixian.setEnabled(false);
                tvTixian.setBackgroundResource(R.drawable.shape_cccccc_5dp_radius_bg);
            }
        });
        tvAllWithdraw.setOnClickListener(view -> {
            // Fills the field with the full balance, formatted without the unit that tvMoney
            // shows.
            etMoney.setText(Util.formatMoneyWithoNotUnit(money));
        });
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);

    }

    @Subscribe
    public void onEventThread(EventBusEvent event) {
        // Event code 12 switches the panels to the bound state at once, then reloads the profile
        // to fill in the name and account.
        if (event.getCode() == 12) {
            tvNotAccount.setVisibility(View.GONE);
            llHaveAccount.setVisibility(View.VISIBLE);
            getData();
        }
    }

    private void getData() {
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                pageLayout.hide();
                withdrawMoneyEntity = new WithdrawMoneyEntity();
                withdrawMoneyEntity.setMobile(responseBean.data.getMobile());
                // An empty or null alipay value means no account is bound. onClick later relies on
                // this choice through tvNotAccount's visibility.
                if (!TextUtils.isEmpty(responseBean.data.getAlipay())) {
                    withdrawMoneyEntity.setName(responseBean.data.getRealname());
                    withdrawMoneyEntity.setAccount(responseBean.data.getAlipay());
                    tvNotAccount.setVisibility(View.GONE);
                    llHaveAccount.setVisibility(View.VISIBLE);
                    tvName.setText("姓名：" + withdrawMoneyEntity.getName());
                    tvAccount.setText("支付宝账号：" + withdrawMoneyEntity.getAccount());
                } else {
                    tvNotAccount.setVisibility(View.VISIBLE);
                    llHaveAccount.setVisibility(View.GONE);
                }
                // The fresh profile is also saved through LoginManger, so the stored user matches
                // what this screen shows.
                LoginManger.saveUserEntity(mContext, responseBean.data);
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                // On failure the page shows its error state with retry. A server message is shown
                // only when a response body exists.
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    @OnClick({R.id.ll_zfb, R.id.tv_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zfb:
                // If no account is bound, authorisation starts. If one is bound, the user is asked
                // to confirm and then the account is removed.
                if (tvNotAccount.getVisibility() == View.VISIBLE) {
                    miyao();
                } else {
                    new MyAlertDialog(this).builder().setTitle("确定解除支付宝授权?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> unbind()).show();

                }
                break;
            case R.id.tv_tixian:
                // The checks run in this order and stop at the first failure. For example, with
                // money "100": input "150" fails the balance check, "0" passes it but fails the
                // greater-than-zero check, and "50" reaches withdraw.
                if (tvNotAccount.getVisibility() == View.VISIBLE) {
                    showToast("请先绑定支付宝账号");
                    return;
                }
                String withdraw = etMoney.getText().toString();
                if (TextUtils.isEmpty(withdraw)) {
                    showToast("请输入提现金额");
                    return;
                }
                if (TypeConversionUtil.stringToDouble(withdraw) > TypeConversionUtil.stringToDouble(money)) {
                    showToast("提现金额不能大于可提现余额");
                    return;
                }
                if (TypeConversionUtil.stringToDouble(withdraw) <= 0) {
                    showToast("提现金额必须大于0");
                    return;
                }
                withdraw(withdraw);
                break;
        }
    }

    /**
     * Posts the amount as the "cash" parameter. On success, event code 104 is sent through
     * EventBusUtils.sendStickyEvent, and the field and balance on this screen are not refreshed.
     */
    private void withdraw(String withdraw) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("cash", withdraw);
        HttpRequestUtil.post(HttpUrl.UserModule.WITHDRAW_ADD, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                showToast("提现申请已提交");
                EventBusUtils.sendStickyEvent(new EventBusEvent(104));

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
     * 支付宝授权
     */
    private void miyao() {
        // The authorisation string returned in data is handed to AliPayUtil to start the Alipay
        // login. The panels are not changed here; only onEventThread or getData changes them.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.BINDALIPAYAUTH, mContext.hashCode(), params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onDataSuccess(ResponseBean<String> responseBean) {
                closeLoadingDialog();
                AliPayUtil.getInstance().requestLogin(WithdrawMoneyActivity.this, responseBean.data);

            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Removes the bound account on the server. getData runs on both success and failure, so the
     * panels are reloaded from the server either way.
     */
    private void unbind() {
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.REMOVEALIPAYACCOUNT, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                getData();
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                getData();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
