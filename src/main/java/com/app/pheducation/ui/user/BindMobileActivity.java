/*
 * A screen that links a third-party login, named by an oauth id passed in the intent, to a phone
 * number. The user requests a code, and the status in that response sets isNewAccount. On submit
 * an existing account is bound at once, while a new account first opens BindSelectActivity, whose
 * event 111 carries a role back to onEventThread, which then binds. A successful bind saves the
 * login data, posts event 5, sets bindSuccess and closes the screen; if the screen is destroyed
 * without a successful bind, the third-party authorization is deleted. Event bus registration in
 * initView pairs with unregistration in onDestroy.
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
import com.app.pheducation.entity.CodeEntity;
import com.app.pheducation.entity.LoginUserEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.utils.ThirdLoginManager;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 * desc   : 用户绑定手机号
 * </pre>
 */
public class BindMobileActivity extends BaseActivity {
    /**
     * Intent extra key shared by newInstance and initView.
     */
    private static final String OAUTH_ID = "OAUTH_ID";
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * Countdown length in milliseconds, 60 seconds.
     */
    private final long deyTime = 60000L;
    /**
     * Defaults to 0 when the intent carries no oauth id.
     */
    private int mOauthId = 0;
    /**
     * Filled from event 111 and sent only for new accounts.
     */
    private int role = 0;
    /**
     * Read in onDestroy to decide whether to delete the third-party authorization.
     */
    private boolean bindSuccess;//是否绑定成功


    /**
     * 获取验证码时返回的手机号是否为新账号，新账号需先选择角色
     */
    private boolean isNewAccount = false;


    public static void newInstance(Context context, int oauthId) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra(OAUTH_ID, oauthId);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration is needed so the role event from BindSelectActivity reaches onEventThread.
        EventBusUtils.register(this);
        setTitleTxt("绑定手机号");
        // getIntExtra falls back to 0 when the extra is missing.
        mOauthId = getIntent().getIntExtra(OAUTH_ID, 0);
        mCountView.setOnCountdownEndListener(cv -> {
            mTvGetCode.setVisibility(View.VISIBLE);
            mCountView.setVisibility(View.GONE);
        });
    }

    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked before the number is sent.
                String phone = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                } else {
                    getCode(phone);
                }
                break;
            case R.id.tv_submit:
                String phoneNumber = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                String code = mEtCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入验证码");
                } else {
                    // The flag comes from the latest code response; submitting before requesting a
                    // code leaves it false, so the existing-account bind runs.
                    if (isNewAccount) {
                        // For a new account no bind request goes out here; it waits for the role
                        // event.
                        startNewAcitvity(BindSelectActivity.class);
                    } else {
                        bindOldAcount(phoneNumber, code);
                    }
                }
                break;
        }
    }


    @Subscribe
    public void onEventThread(EventBusEvent event) {
        // Code 111 is what BindSelectActivity posts, with 1 or 2 as the data; other events are
        // ignored.
        if (event.getCode() == 111) {
            role = (int) event.getData();
            // The phone and code are read again at event time, so edits made since submit are
            // sent.
            bindOldAcount(mEtMobile.getPhoneText(), mEtCode.getText().toString());
        }

    }



    private void getCode(String phone) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();

        params.put("type", "bind_mobile");
        params.put("account", phone);

        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<CodeEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<CodeEntity> o) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime);
                // A status of 10001 clears isNewAccount; any other status sets it, which sends the
                // next submit through role selection.
                if (o.data.getStatus() == 10001) {
                    isNewAccount = false;
                } else {
                    isNewAccount = true;
                }
            }

            @Override
            public void onError(Response<ResponseBean<CodeEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }

    private void bindOldAcount(String mobile, String code) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        // Parameter names come from string resources, unlike the literal names in getCode.
        params.put(getString(R.string.bind_number), mobile);
        params.put(getString(R.string.bind_outh_id), mOauthId);
        params.put(getString(R.string.code), code);
        // For example, choosing personal gives role=1 in the request; existing accounts send no
        // role.
        if (isNewAccount) {
            params.put("role", role);
        }
        HttpRequestUtil.post(HttpUrl.UserModule.OAUTH_BIND_ACCOUNT, mContext.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<LoginUserEntity> o) {
                closeLoadingDialog();
                ToastUtil.show(getString(R.string.login_success));
                // The login data is nested under getUser() in this response.
                LoginManger.saveUserInfo(o.data.getUser().getAccessToken(), o.data.getUser().getUserId(), o.data.getUser().getRole(), o.data.getUser().getCheck_status());
                // Event 5 carries no data and only tells subscribers that a login happened.
                EventBusUtils.sendEvent(new EventBusEvent<>(5));
                // Set before finishing so onDestroy keeps the authorization.
                bindSuccess = true;
                finishCurrentAty(BindMobileActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }

    private void bindNewAcount(String mobile, String code) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("bind_number", mobile);
        params.put("bind_oauth_id", mOauthId);
        params.put("code", code);
        HttpRequestUtil.post(HttpUrl.UserModule.OAUTH_BIND_NEW_ACCOUNT, mContext.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<LoginUserEntity> o) {
                closeLoadingDialog();
                ToastUtil.show("登录成功");
                LoginManger.saveUserInfo(o.data.getAccessToken(), o.data.getUserId(), o.data.getRole(), o.data.getCheck_status());
                EventBusUtils.sendEvent(new EventBusEvent<>(5));
                bindSuccess = true;
                finishCurrentAty(BindMobileActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null)
                    ToastUtil.show(response.body().msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initView so no events arrive after
        // destruction.
        EventBusUtils.unregister(this);
        // Leaving without a successful bind, by back press or after an error, deletes the
        // third-party authorization.
        if (!bindSuccess)
            ThirdLoginManager.getInstance().deleteOauth(this);
    }

}
