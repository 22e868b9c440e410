/*
 * Resets a forgotten password in two server steps: request an SMS code for the entered mobile
 * number, then submit the number, the code and the new password. A successful code request swaps
 * the get-code button for a 60-second countdown, and the countdown's end listener swaps them back,
 * so another code can be requested only after it runs out. Submission checks the inputs locally
 * and closes the screen once the server accepts the reset.
 */
package com.app.pheducation.ui.user;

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
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends BaseActivity {

    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_pass_agagin)
    EditText mEtPassAgain;
    /**
     * Countdown length in milliseconds: 1000 × 60 = 60000, one minute.
     */
    private final long deyTime = 1000L * 60;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("忘记密码");
        // Registered once here. getCode only starts the countdown and relies on this listener to
        // restore the button.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
    }


    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked before asking for a code.
                String moblie = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(moblie)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                getCode(moblie);
                break;
            case R.id.tv_submit:
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }

                // Each check returns after its toast, so only the first failing input is reported,
                // in this order: mobile, code, password, length, match. The code is trimmed; the
                // passwords are not.
                String code = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }

                String pass = mEtPass.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    ToastUtil.show("请输入登录密码");
                    return;
                }
                // Checks length only, 6 to 16 inclusive: 5 characters are rejected and 16
                // accepted. The characters themselves are not inspected.
                if (!(pass.length() >= 6 && pass.length() <= 16)) {
                    ToastUtil.show("密码需由6-16位数字、字母组成");
                    return;
                }
                if (!pass.equals(mEtPassAgain.getText().toString())) {
                    ToastUtil.show("两次输入的密码不一致");
                    return;
                }

                onResetPass(mobile, code, pass);

                break;
        }
    }

    /**
     * Requests a code of type find_password_mobile for the number. On failure the button stays
     * visible and the server message is shown if there is one.
     */
    private void getCode(String mobile) {
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", "find_password_mobile");
        httpParams.put("account", mobile);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime); // 设置总时间并开始倒计时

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
     * Sends the reset. On success it closes this screen; on failure the screen stays open with the
     * entered values.
     */
    private void onResetPass(String mobile, String code, String pass) {
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("code", code);
        httpParams.put("mobile", mobile);
        httpParams.put("password", pass);
        HttpRequestUtil.post(HttpUrl.UserModule.FORGET_PASS, mContext.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> responseBean) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");

                finishCurrentAty(ForgetPassActivity.this);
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
}
