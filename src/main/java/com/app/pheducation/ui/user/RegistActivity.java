/*
 * Registers a new account from a phone number, a verification code and a password, either as an
 * individual (type 0) or as an organisation (type 1), taken from the intent extra. initView reads
 * the type, wires the countdown and turns the agreement phrase into a link. onViewClick validates
 * the input before getCode or onRegister posts to the server. A successful code request starts a
 * 60-second countdown. A successful registration saves the credentials and login data, then either
 * opens organisation verification or sends an event, and closes the page. The activity stays on
 * the event bus from initView to onDestroy, so another screen can close it with event code 11.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.LoginUserEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.ui.sys.WebDataViewActivity;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.SpanClickUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PhoneEditText;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

public class RegistActivity extends BaseActivity {

    /**
     * 验证码收取
     */
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    /**
     * 获取验证码-倒计时
     */
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    /**
     * 手机号
     */
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    /**
     * 验证码
     */
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * 密码
     */
    @BindView(R.id.et_pass)
    EditText mEtPass;
    /**
     * 用户规则
     */
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    /**
     * 注册按钮
     */
    @BindView(R.id.tv_regist)
    TextView mTvRegist;
    /**
     * 获取验证码间隔时间
     */
    private  long deyTime = 1000 * 60;
    /**
     * 0=个人注册
     * 1=机构注册
     */
    private int type;

    /**
     * The type extra picks the registration kind and the role sent in onRegister.
     */
    public static void newInstance(Context context, int type){
        Intent intent = new Intent(context,RegistActivity.class);
        intent.putExtra("type", type);//0=个人注册  1机构注册
        PageSwitchUtil.start(context,intent);
    }

    /**
     * No extra is set, so initView falls back to type 0, the personal registration.
     */
    public static void newInstance(Context context){
        Intent intent = new Intent(context,RegistActivity.class);
        PageSwitchUtil.start(context,intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This must pair with the unregister in onDestroy; otherwise the bus would keep delivering
        // events to a finished activity.
        EventBusUtils.register(this);
        //红点标记置0
        SPUtils.getInstance().setInt(mContext, "showreddot", 0);
        // A missing extra yields 0.
        type = getIntent().getIntExtra("type",0);
        setTitleTxt("注册");
        // Only the button text changes here; the real branching for organisations happens after
        // registration succeeds.
        if (type == 1){
            mTvRegist.setText("下一步");
        }
        // When the countdown ends, the get-code button comes back and the countdown hides, which
        // reverses what a successful code request does.
        mCountView.setOnCountdownEndListener(cv -> {
            mTvGetCode.setVisibility(View.VISIBLE);
            mCountView.setVisibility(View.GONE);
        });
        // The highlighted phrase is compiled as a regular expression and must occur in the content
        // for any link to appear.
        setTextHighLightWithClick(mTvRule, "登录即表示同意《APP使用规范说明条款》", "《APP使用规范说明条款》",
                view -> {
                    //跳转到协议
                    WebDataViewActivity.newInstance(this, "注册协议", "user_agreement");
                });
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventThread(EventBusEvent eventBusEvent){
        // Codes other than 11 are ignored.
        switch (eventBusEvent.getCode()){
            case 11://关闭登录注册页面
                finishCurrentAty(this);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_regist, R.id.tv_login, R.id.tv_getCode})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Only emptiness is checked on this side before the code is requested.
                String phone = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                getCode(phone);
                break;
            case R.id.tv_regist:
                String phone2 = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phone2)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                // The code is trimmed but the password is not, so spaces in the password count
                // toward its length.
                String inputCode = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(inputCode)) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                String pass = mEtPass.getText().toString();
                if (TextUtils.isEmpty(pass)) {
                    ToastUtil.show("请输入登录密码");
                    return;
                } else if (pass.length() < 6 || pass.length() > 16) {
                    ToastUtil.show("密码需由6-16位数字、字母组成");
                    return;
                }
                onRegister(phone2, inputCode, pass);
                break;
            case R.id.tv_login:
                finishCurrentAty(this);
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
    private void getCode(final String phone) {
        // Both callbacks close this dialog, so any new exit path must do the same.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", "register_mobile");
        params.put("account", phone);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<Void> data) {
                        closeLoadingDialog();
                        ToastUtil.show("验证码获取成功");
                        // The get-code button stays hidden until the countdown ends after deyTime,
                        // 60 000 ms, so no second code can be requested during that time.
                        mTvGetCode.setVisibility(View.GONE);
                        mCountView.setVisibility(View.VISIBLE);
                        mCountView.start(deyTime);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        // A failure without a body only closes the dialog and shows no message.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * 注册
     *
     * @param phone
     * @param pass
     */
    private void onRegister(final String phone, String inputCode, final String pass) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("code", inputCode);
        params.put("mobile", phone);
        params.put("password", pass);
        // The one password field is sent twice, as both password and password_again.
        params.put("password_again", pass);
        // Type 0 becomes role 1 and type 1 becomes role 2.
        params.put("role",type + 1);//1=个人  2=机构
        HttpRequestUtil.post(HttpUrl.UserModule.REGISTER, mContext.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<LoginUserEntity> data) {
                closeLoadingDialog();
                // The login name and password are read back from the fields, not from the
                // parameters, so they match what was sent unless the fields were edited during the
                // request.
                spUtils.setUserLoginName(mEtMobile.getPhoneText());
                spUtils.setUserLoginPwd(mEtPass.getText().toString());
                // Saves the token, user id, role and check status that the server returned.
                LoginManger.saveUserInfo(data.data.getAccessToken(), data.data.getUserId(),
                        data.data.getRole(),data.data.getCheck_status());
                // Organisations go on to OrganAttestationActivity, while individuals get a toast
                // and event 5; in both cases this page then finishes.
                if (type == 1){
                    startNewAcitvity(OrganAttestationActivity.class);
                }else {
                    ToastUtil.show("注册成功");
                    EventBusUtils.sendEvent(new EventBusEvent<>(5));
                }
                finishCurrentAty(RegistActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });

    }

    /**
     * 设置超链接
     *
     * @param textView
     * @param content
     * @param high
     * @param listener
     */
    public static void setTextHighLightWithClick(TextView textView, String content, String high,
                                                 View.OnClickListener listener) {
        // The span's click needs both clickable and LinkMovementMethod, and the transparent
        // highlight hides the press colour.
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(content);
        Pattern pattern = Pattern.compile(high);
        Matcher matcher = pattern.matcher(spannableString);
        // Each match gets its own span with the same listener, coloured colorPrimary;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new SpanClickUtil(App.getAppResources().getColor(R.color.colorPrimary), false,
                            listener),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
