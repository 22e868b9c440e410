/*
 * Screen for changing the login password. Submit checks, in order, that the old password is filled
 * in, that the new one is filled in and 6 to 16 characters long, and that the repeat matches. It
 * stops at the first failure with a toast. Only after all checks pass does it post the old and new
 * passwords to the change-password endpoint, and it closes the screen on success. The forget link
 * opens ForgetPassOneActivity. While open, the screen listens on the event bus and closes itself
 * when an event with code 106 arrives.
 */
package com.app.pheducation.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;

public class ChangePassActivity extends BaseActivity {
    @BindView(R.id.et_pass_orgin)
    EditText mEtOrginPass;

    @BindView(R.id.et_pass)
    EditText mEtNewPass;

    @BindView(R.id.et_pass_agagin)
    EditText mEtPassAgain;

    @BindView(R.id.tv_forget)
    TextView tvForget;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The bus holds this subscriber until onDestroy unregisters it, so these two calls must
        // stay paired.
        EventBusUtils.register(this);
        setTitleTxt("修改登录密码");
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        // Only code 106 closes the screen; every other code is ignored.
        if (event.getCode() == 106)
            finishCurrentAty(mContext);
    }

    @OnClick({R.id.tv_submit, R.id.tv_forget})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                startNewAcitvity(ForgetPassOneActivity.class);
                break;
            case R.id.tv_submit:
                // Passwords are not trimmed, so spaces count as characters in the emptiness,
                // length and match checks.
                String oldPass = mEtOrginPass.getText().toString();
                if (TextUtils.isEmpty(oldPass)) {
                    ToastUtil.show("请输入旧密码");
                    return;
                }
                String newPass = mEtNewPass.getText().toString();
                if (TextUtils.isEmpty(newPass)) {
                    ToastUtil.show("请输入新密码");
                    return;
                }
                // Only length is checked here: 5 characters is rejected, 6 and 16 pass, and 17 is
                // rejected.
                if (newPass.length() < 6 || newPass.length() > 16) {
                    ToastUtil.show("密码需由6-16位数字、字母组成");
                    return;
                }

                if (!newPass.equals(mEtPassAgain.getText().toString())) {
                    ToastUtil.show("两次输入的密码不一致");
                    return;
                }

                onChangePass(oldPass, newPass);
                break;
            default:
                break;
        }
    }

    /**
     * 修改密码
     *
     * @param newPass
     */
    private void onChangePass(String oldPass, String newPass) {
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put("old_password", oldPass);
        params.put("new_password", newPass);
        HttpRequestUtil.post(HttpUrl.UserModule.CHANGE_PASS, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> data) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                finishCurrentAty(ChangePassActivity.this);

            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // A null error body means no message is shown after the dialog closes.
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }
}
