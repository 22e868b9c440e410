/*
 * Screen for replacing the account's mobile number with a new one, confirmed by a verification
 * code. Tapping get-code requests a code of type change_mobile for the entered number. On success
 * the get-code link is hidden for a 60-second countdown and reappears when the countdown ends.
 * Submit sends the code and number to the change-mobile endpoint; on success it posts an event
 * with code 10 and closes the screen. Each request opens a waiting dialog, which both its success
 * and error callbacks close.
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
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ChangeMobileActivity extends BaseActivity {
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;

    @BindView(R.id.countdownView)
    CountdownView mCountView;

    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;

    @BindView(R.id.et_code)
    EditText mEtCode;

    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, or 60 seconds.
     */
    private final long deyTime = 60 * 1000;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("修改手机号码");
        // Brings the get-code link back when the countdown finishes, reversing the swap made in
        // getCode's success callback.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // An empty number only shows a prompt; no request is sent and no countdown starts.
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                } else {
                    getCode(mobile);
                }
                break;
            case R.id.tv_submit:
                String phone = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                } else {
                    // The code is trimmed, so input made only of spaces counts as empty and is
                    // rejected before any request.
                    String code = mEtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("请输入验证码");
                    } else {
                        onResetPhone(phone, code);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void getCode(String phone) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", "change_mobile");
        params.put("account", phone);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> data) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                // The swap to the countdown happens only on success, so after a failed request the
                // get-code link stays visible and can be tapped again at once.
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime); // 开始计时
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The error body may be null; in that case the dialog closes and no message is
                // shown.
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }

    /**
     * 修改，重新绑定手机号
     *
     * @param phone
     * @param code
     */
    private void onResetPhone(String phone, String code) {
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("mobile", phone);
        HttpRequestUtil.post(HttpUrl.UserModule.CHANGE_MOBILE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> data) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                // Broadcasts an EventBusEvent with code 10 before this screen finishes, so
                // subscribers registered through EventBusUtils receive it.
                EventBusUtils.sendEvent(new EventBusEvent(10));
                finishCurrentAty(ChangeMobileActivity.this);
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
