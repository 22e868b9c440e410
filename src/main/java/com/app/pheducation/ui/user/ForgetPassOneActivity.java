/*
 * Drives the first step of password recovery: it finds the signed-in user's mobile number, asks
 * the server to text a code to it, and passes the typed code on to ForgetPassTwoActivity. The user
 * comes from LoginManger's stored copy or else from a user-info request, and is kept in
 * userEntity, which both buttons read. After each successful code request a 60-second countdown
 * replaces the get-code button. The page listens on the event bus from initView to onDestroy and
 * closes on event 106.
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
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.StringUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码页面
 */
public class ForgetPassOneActivity extends BaseActivity {
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_next)
    StateTextView tvNext;
    /**
     * Countdown length in milliseconds: 1000 * 60 = 60000, so one minute passes before the
     * get-code button reappears.
     */
    private final long deyTime = 1000 * 60;
    /**
     * Source of the mobile number; it stays null until the stored user or the user-info response
     * fills it, and while it is null the next button does nothing.
     */
    private UserEntity userEntity;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forget_pass_one;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy so that a closed page stops getting events.
        EventBusUtils.register(this);
        setTitleTxt("忘记密码");
        // Swaps the views back when a countdown ends, undoing what the success branch of getCode
        // did.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
        // A code is requested at once when a user is stored; otherwise the fetch below sets the
        // phone label and then requests the code.
        userEntity = LoginManger.getUserEntity(mContext);
        if (userEntity != null) {
            tvPhone.setText(StringUtil.formatPhoneAddSpace(userEntity.getMobile()));
            getCode(userEntity.getMobile());

        } else {
            getUserInfo(false);
        }


    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        switch (event.getCode()) {
            // ForgetPassTwoActivity sends this once the reset succeeds, so this step closes too.
            case 106:
                finishCurrentAty(mContext);
                break;
        }
    }

    /**
     * Stores the fetched user in userEntity and LoginManger, then requests a code. Passing true,
     * as the get-code button does, skips the phone label; passing false, as initView does, sets
     * it. A null data field changes nothing and requests nothing.
     */
    private void getUserInfo(boolean bGetCode) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> response) {
                closeLoadingDialog();
                if (response.data != null) {
                    userEntity = response.data;
                    if (bGetCode) {
                        getCode(userEntity.getMobile());
                    } else {
                        tvPhone.setText(StringUtil.formatPhoneAddSpace(userEntity.getMobile()));
                        getCode(userEntity.getMobile());
                    }
                    LoginManger.saveUserEntity(mContext, response.data);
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


    @OnClick({R.id.tv_getCode, R.id.tv_next})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                if (userEntity != null) {
                    getCode(userEntity.getMobile());
                } else {
                    getUserInfo(true);
                }
                break;
            case R.id.tv_next:
                if (userEntity != null) {
                    // Trimmed, so a code made only of spaces counts as empty and is refused.
                    String code = mEtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.show("请输入验证码");
                    } else {
                        ForgetPassTwoActivity.newInstance(mContext, code, userEntity.getMobile());
                    }
                }
                break;
        }
    }

    /**
     * The dialog closes in both callbacks, but only success starts the countdown, so after a
     * failure the get-code button stays visible for another try.
     */
    private void getCode(String mobile) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", "find_password_mobile");
        params.put("account", mobile);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> response) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime);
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
