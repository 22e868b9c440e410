/*
 * A screen where the user enters an email, asks for a verification code and then submits that code
 * to bind the email. Callers open it through newInstance, which can prefill the email field. A
 * code request posts type bind_email; on success it hides the get-code button and runs a 60-second
 * countdown, and when the countdown ends the button returns. Submit posts the code and email; on
 * success it broadcasts event 9 with the email and closes the screen. Each request shows a loading
 * dialog that both callbacks close, and errors show the server message when a body exists.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * <pre>
 * desc   : 用户绑定邮箱
 * </pre>
 */
public class BindEmailActivity extends BaseActivity {
    /**
     * Intent extra key that newInstance writes and initView reads.
     */
    private static final String ACCOUNT = "account";
    /**
     * Countdown length in milliseconds: 60000 ms is 60 seconds before a new code can be requested.
     */
    private final long deyTime = 60000L;
    @BindView(R.id.tv_getCode)
    TextView mGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_code)
    EditText mEtCode;

    /**
     * Only prefills the field; submission reads the field again, so user edits win.
     */
    String account = "";

    /**
     * Static launcher that packs the account into the intent so the caller need not know the extra
     * key.
     */
    public static void newInstance(Context context, String account) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtra(ACCOUNT, account);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("绑定邮箱");
        // When the countdown finishes, the get-code button comes back and the timer hides, undoing
        // the swap done on a successful code request.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
        // getStringExtra returns null without the extra, and TextUtils.isEmpty treats null and ""
        // alike, so no prefill happens then.
        account = getIntent().getStringExtra(ACCOUNT);
        if (!TextUtils.isEmpty(account)) {
            mEtEmail.setText(account);
            // Puts the caret after the prefilled text, e.g. index 11 for an 11-character address.
            mEtEmail.setSelection(account.length());
        }
    }

    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked here; the text goes to the server without any format
                // check.
                String email = mEtEmail.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(getString(R.string.input_email));
                    return;
                } else {
                    getCode(email);
                }
                break;
            case R.id.tv_submit:
                // This local shadows the account field, so the bind uses what is currently typed,
                // not the intent extra.
                String account = mEtEmail.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(getString(R.string.input_email));
                    return;
                }
                String code = mEtCode.getText().toString();
                // An empty code shows a toast and sends no request.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                } else {
                    onSubmit(account, code);
                }
                break;
        }
    }

    private void getCode(String account) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", "bind_email");
        params.put("account", account);

        // The post is asynchronous, so the loading dialog stays up until one of the callbacks
        // below closes it.
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> o) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                // Hiding the button while the timer runs stops further code requests until the
                // countdown ends.
                mGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The body can be null, for example when no response arrives, so the server
                // message is shown only when present.
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }


    private void onSubmit(String account, String code) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("email", account);
        HttpRequestUtil.post(HttpUrl.UserModule.BIND_EMAIL, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> o) {
                closeLoadingDialog();
                ToastUtil.show("绑定成功");
                // Event 9 carries the bound email, captured from this method's parameter, to any
                // subscriber.
                EventBusUtils.sendEvent(new EventBusEvent<>(9, account));
                // Closes the screen only after a successful bind; on error the user stays and can
                // retry.
                finishCurrentAty(BindEmailActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }
}
