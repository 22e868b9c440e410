/*
 * Second step of password recovery: it takes a new password, checks its length and posts it
 * together with the code and mobile number passed in the intent. newInstance is the way in, and it
 * puts the extras that initView reads back. On success it sends event 106, which closes
 * ForgetPassOneActivity, and then it finishes itself, so both pages close together.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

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
 * 忘记密码页面
 */
public class ForgetPassTwoActivity extends BaseActivity {
    @BindView(R.id.et_pass)
    EditText mEtPass;
    /**
     * Both come from the intent extras and are sent unchanged; each is null if the page was
     * started without that extra.
     */
    private String code, mobile;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pass_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        setTitleTxt("忘记密码");

    }


    @OnClick({R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Not trimmed, so spaces count toward the length.
                String pass = mEtPass.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    ToastUtil.show("请输入新密码");
                } else if (pass.length() < 6 || pass.length() > 16) {
                    ToastUtil.show("密码需由6-16位数字、字母组成");
                } else {
                    onResetPass(pass);
                }
                break;
        }
    }

    public static void newInstance(Context context, String code, String mobile) {
        Intent intent = new Intent(context, ForgetPassTwoActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("mobile", mobile);
        PageSwitchUtil.start(context, intent);
    }

    private void onResetPass(String pass) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("password", pass);
        HttpRequestUtil.post(HttpUrl.UserModule.FORGET_PASS, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> response) {
                closeLoadingDialog();
                ToastUtil.show("设置成功");
                // Sent before finishing so that ForgetPassOneActivity, which is still registered,
                // closes as well.
                EventBusUtils.sendEvent(new EventBusEvent<>(106));
                finishCurrentAty(ForgetPassTwoActivity.this);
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
