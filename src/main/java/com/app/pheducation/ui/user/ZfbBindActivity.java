/*
 * Lets the user enter a name, account and phone number, request a verification code, and submit
 * all four to bind an Alipay account. The screen can be opened with or without a
 * WithdrawMoneyEntity. When one is passed, its fields prefill the form, and both requests send its
 * mobile instead of the phone field's text. The code button posts to GET_CODE and, on success, is
 * replaced by a 60-second countdown that restores it when it ends. Submitting checks each field,
 * posts to USER_ALIPAY, broadcasts the bound name and account on the event bus, and then runs the
 * base back action.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.WithdrawMoneyEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.entity.EventBusEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.StringUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 支付宝绑定
 */
public class ZfbBindActivity extends BaseActivity {
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    /**
     * Countdown length in milliseconds passed to CountdownView.start: 60*1000 = 60000, so the code
     * button comes back after 60 seconds.
     */
    private long deyTime = 60*1000;
    /**
     * This is null when the screen was opened through the one-argument newInstance, and every use
     * of it below is null-checked.
     */
    private WithdrawMoneyEntity withdrawMoneyEntity;
    public static void newInstance(Context context){
        Intent intent = new Intent(context,ZfbBindActivity.class);
        PageSwitchUtil.start(context,intent);
    }
    /**
     * The extra key "withdrawMoneyEntity" must match the one read in initView. If it differs, the
     * entity arrives as null and the form starts empty.
     */
    public static void newInstance(Context context,WithdrawMoneyEntity withdrawMoneyEntity){
        Intent intent = new Intent(context,ZfbBindActivity.class);
        intent.putExtra("withdrawMoneyEntity",withdrawMoneyEntity);
        PageSwitchUtil.start(context,intent);
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_zfb_bind;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        withdrawMoneyEntity = getIntent().getParcelableExtra("withdrawMoneyEntity");
        initTitleBar();
        etPhone.setbShowClearIcon(false);
        // When the countdown finishes, the two views are swapped back, undoing what getCode's
        // success callback did, so a new code can be requested.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                tvGetCode.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        });
        // Runs after the entity is read, since initData fills the form only when the entity is
        // non-null.
        initData();
    }
    private void initTitleBar() {
        setTitleTxt("支付宝绑定");
    }
    private void initData() {
        if(withdrawMoneyEntity!=null){
            // The field shows StringUtil.formatPhone's output rather than the raw mobile. That is
            // why both click paths send withdrawMoneyEntity.getMobile() instead of this text when
            // an entity exists.
            etPhone.setText(StringUtil.formatPhone(withdrawMoneyEntity.getMobile()));
            etName.setText(withdrawMoneyEntity.getName());
            etAccount.setText(withdrawMoneyEntity.getAccount());
        }
    }

    /**
     * Both buttons share this handler and the clicked view's id picks the path. Each empty-field
     * check shows a toast and returns before any request is made.
     */
    @OnClick({R.id.tv_getCode, R.id.tv_post})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                // The code goes to the entity's mobile when there is one, otherwise to the typed
                // phone text.
                getCode(withdrawMoneyEntity != null ? withdrawMoneyEntity.getMobile() : phone);
                break;
            case R.id.tv_post:
                // Fields are checked in the order name, account, phone, code, so only the first
                // empty one is reported.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show("请输入姓名");
                    return;
                }
                String account = etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show("请输入账号");
                    return;
                }
                String zfbphone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(zfbphone)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                // Arguments follow bind(phone, account, name, code). The phone text checked above
                // is passed only when there is no entity.
                bind(withdrawMoneyEntity != null ? withdrawMoneyEntity.getMobile() : zfbphone,account,name,code);
                break;
        }
    }

    /**
     * The value here is a phone number, sent under the "account" key together with type
     * "binding_alipay".
     */
    private void getCode(String account) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type","binding_alipay");
        params.put("account",account);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> bean) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                // Only a successful response starts the countdown. On error the code button stays
                // visible, so the user can retry at once.
                tvGetCode.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.start(deyTime);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The body can be null, so the server message is toasted only when one came back.
                // The loading dialog is closed either way.
                if(response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void bind(String phone,String zfbaccount,String zfbname,String code) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("mobile",phone);
        params.put("alipay",zfbaccount);
        params.put("realname",zfbname);
        params.put("code",code);
        HttpRequestUtil.post(HttpUrl.UserModule.USER_ALIPAY, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> bean) {
                closeLoadingDialog();
                // Only the name and account go into the event payload, under event code 12. The
                // phone and code are not passed on.
                EventBusEntity eventBusEntity = new EventBusEntity();
                eventBusEntity.zfbName = zfbname;
                eventBusEntity.zfbAccount = zfbaccount;
                EventBusUtils.sendEvent(new EventBusEvent<>(12,eventBusEntity));
                // This runs after the event is sent, so listeners receive the new values before
                // the base back action runs.
                actionBackClickEvent();
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if(response.body()!=null){
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
