/*
 * Runs a login screen that offers password login, SMS-code login, and QQ, WeChat or Weibo OAuth
 * login. The password path runs onViewClick, then getServiceTime, which encodes the password, then
 * onLoginByPass. The code path runs loginByCodeCheck, then onLoginByCode. The OAuth path runs
 * ThirdLoginManager callbacks, then onOAuthLoginSuccess, then onThirdLogin. Each successful login
 * stores the token, user id, role and check status through LoginManger, then posts EventBus code
 * 5. The activity subscribes to that event from initView until onDestroy, and answers it with
 * getUserInfo, which picks the next screen and finishes this one. The flags bAgress and
 * bRememberPwd are shared between the click handler and the login callbacks.
 */
package com.app.pheducation.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.LoginUserEntity;
import com.app.pheducation.entity.ServiceTimeEntity;
import com.app.pheducation.entity.ThirdLoginEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.MainOrganActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganPersonalInfoActivity;
import com.app.pheducation.ui.sys.WebDataViewActivity;
import com.app.pheducation.utils.ThirdLoginManager;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.TabEntity;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.Md5Util;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.UCenter;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.PhoneEditText;
import com.caltezo.widget.TitleBarLayout;
import com.caltezo.widget.TogglePasswordVisibilityEditText;
import com.caltezo.widget.tablayout.CommonTabLayout;
import com.caltezo.widget.tablayout.listener.CustomTabEntity;
import com.caltezo.widget.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.model.HttpParams;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户 - 登录
 */

@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity implements ThirdLoginManager.IOAuthLoginedListener {

    /**
     * Shown in place of the get-code button once a code is sent; the end listener set in initView
     * swaps the two back.
     */
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.tabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.et_account)
    PhoneEditText mEtAccount;
    @BindView(R.id.et_pass)
    TogglePasswordVisibilityEditText mEtPass;
    @BindView(R.id.layout_code_login)
    LinearLayout mLayoutCodeLogin;
    @BindView(R.id.layout_pass_login)
    LinearLayout mLayoutPassLogin;
    @BindView(R.id.iv_remember)
    ImageView ivRemember;
    @BindView(R.id.ll_remember_forget)
    LinearLayout llRememberForget;
    @BindView(R.id.iv_agress)
    ImageView ivAgress;

    /**
     * Countdown length in milliseconds passed to mCountView.start, so 60 * 1000 keeps the get-code
     * button hidden for 60 seconds.
     */
    private final long deyTime = 60 * 1000;//验证码有效倒计时
    /**
     * Loaded from preferences in initView and toggled in memory by ll_remember; it is persisted
     * only when a password login succeeds.
     */
    private boolean bRememberPwd = false;//记住密码
    /**
     * Starts true; password, code and every third-party login return early with a toast while it
     * is false.
     */
    private boolean bAgress = true;//协议是否同意

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration must happen before any login, because each success path reaches getUserInfo
        // only through the event 5 that onEventThread receives.
        EventBusUtils.register(this);
        // Resets the stored token and the red-dot counter to 0 each time the login screen is
        // built.
        SPUtils.getInstance().setUserToken("");
        SPUtils.getInstance().setInt(mContext,"showreddot",0);

        bRememberPwd = spUtils.getRememberUserPwd();
        // When remembering is on, prefills account and password from preferences, moves the cursor
        // to the end of the account, and shows the box as checked.
        if (bRememberPwd){
            mEtAccount.setText(spUtils.getUserLoginName());
            mEtAccount.setSelection(mEtAccount.length());
            mEtPass.setText(spUtils.getUserLoginPwd());
            ivRemember.setImageResource(R.mipmap.check_dagou);
        }
        initTitleBar();
        // When the countdown finishes, the get-code button returns so a new code can be requested.
        mCountView.setOnCountdownEndListener(cv -> {
            mTvGetCode.setVisibility(View.VISIBLE);
            mCountView.setVisibility(View.GONE);
        });
        initTab();
    }

    private void initTitleBar() {
        setTitleTxt("登录");
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("注册");
        getBaseTitleBar().setOnRightClickListener(v -> startNewAcitvity(RegistSelectActivity.class));
    }

    /**
     * Tab 0 is password login and tab 1 is code login; onViewClick relies on this order, since it
     * treats any tab other than 0 as code login.
     */
    private void initTab() {
        String[] mTitles = {"账号密码登录", "快捷登录"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only password login shows the remember/forget row; code login hides it together
                // with the password fields.
                if (position == 0) {
                    mLayoutCodeLogin.setVisibility(View.GONE);
                    mLayoutPassLogin.setVisibility(View.VISIBLE);
                    llRememberForget.setVisibility(View.VISIBLE);
                } else {
                    mLayoutCodeLogin.setVisibility(View.VISIBLE);
                    mLayoutPassLogin.setVisibility(View.GONE);
                    llRememberForget.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    /**
     * One handler serves all ten listed view ids; the agreement toggle, remember toggle and
     * navigation cases need no network call.
     */
    @OnClick({R.id.iv_agress, R.id.tv_getCode, R.id.tv_login, R.id.tv_forget, R.id.ll_remember, R.id.tv_wechat, R.id.tv_sina, R.id.tv_qq, R.id.tv_regist, R.id.tv_rule})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_agress:
                bAgress = !bAgress;
                ivAgress.setImageResource(bAgress ? R.mipmap.check_dagou : R.mipmap.check_weidagou);
                break;
            case R.id.tv_getCode:
                // An empty phone number stops before any request, so no countdown starts.
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                getCode(mobile);
                break;
            case R.id.tv_login:
                if (!bAgress) { ToastUtil.show("请先同意条款"); return;}
                // Any tab other than 0 goes to code login; tab 0 validates the account and
                // password here.
                if (mCommonTabLayout.getCurrentTab() != 0) { //验证码登录
                    loginByCodeCheck();
                } else { //密码登录
                    String phone = mEtAccount.getPhoneText();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.show(getString(R.string.please_input_cell_phone));
                        return;
                    }
                    String pass = mEtPass.getText().toString();
                    if (TextUtils.isEmpty(pass)) {
                        ToastUtil.show("请输入登录密码");
                        return;
                    }
                    // Bounds are inclusive on the raw typed text: a 5-character password is
                    // rejected, while 6 to 16 characters pass.
                    if (pass.length() < 6 || pass.length() > 16) { //密码长度限制
                        ToastUtil.show("密码长度需为6-16位");
                        return;
                    }
                    // The password is not sent directly; getServiceTime first fetches the server
                    // time that its encoding needs.
                    getServiceTime(phone, pass);
                }
                break;
            case R.id.tv_forget:
                startNewAcitvity(ForgetPassActivity.class);
                break;
            case R.id.ll_remember:
                // Only the flag and icon change here; preferences are written later, in
                // onLoginByPass's success callback.
                if (bRememberPwd) {
                    bRememberPwd = false;
                    ivRemember.setImageResource(R.mipmap.check_weidagou);
                }else{
                    bRememberPwd = true;
                    ivRemember.setImageResource(R.mipmap.check_dagou);
                }
                break;
            case R.id.tv_wechat: //微信
                if (!bAgress) { ToastUtil.show("请先同意条款"); return;}
                // WeChat and QQ are checked for installation through UMShareAPI before starting;
                // the Weibo case has no such check.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showToast("请先安装微信");
                    return;
                }
                // The activity registers itself as the OAuth listener, so the results arrive in
                // onOAuthLoginSuccess, onOAuthLoginCancel or onFailure.
                ThirdLoginManager.getInstance().loginBywx(this);
                ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                break;
            case R.id.tv_sina: //新浪微博
                if (!bAgress) { ToastUtil.show("请先同意条款"); return;}
                ThirdLoginManager.getInstance().loginByWeiBo(this);
                ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                break;
            case R.id.tv_qq: //QQ
                if (!bAgress) { ToastUtil.show("请先同意条款"); return;}
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    showToast("请先安装QQ");
                    return;
                }
                // This dialog is shown only for QQ; onAuthStart closes it once authorization
                // begins.
                showLoadingDialog("请稍候...");
                ThirdLoginManager.getInstance().loginByQQ(this);
                ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                break;
            case R.id.tv_regist: //注册
                startNewAcitvity(RegistSelectActivity.class);
                break;
            case R.id.tv_rule: //协议
                WebDataViewActivity.newInstance(this,"用户协议","user_agreement");
                break;
            default:
                break;
        }
    }

    /**
     * Agreement is already checked by the caller; this validates a non-empty phone and a trimmed,
     * non-empty code before posting.
     */
    private void loginByCodeCheck() {
        String phone = mEtMobile.getPhoneText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.please_input_cell_phone));
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        onLoginByCode(phone, code);
    }

    /**
     * Requests a code of type login_mobile for the given number; success hides the button and
     * starts the deyTime countdown.
     */
    private void getCode(String mobile) {
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put(getString(R.string.string_type), "login_mobile", new boolean[0]);
        params.put(getString(R.string.string_account), mobile, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.UserModule.GET_CODE, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> bean) {
                closeLoadingDialog();
                ToastUtil.show("验证码获取成功");
                mTvGetCode.setVisibility(View.GONE);
                mCountView.setVisibility(View.VISIBLE);
                mCountView.start(deyTime);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // The error body may be null, so the server message is shown only when a body
                // exists.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    //登录
    private void onLoginByPass(final String account, final String password) {
        // Shows no dialog of its own; it closes the one opened in getServiceTime, which stays up
        // through both requests.
        HttpParams params = new HttpParams();
        params.put("password", password, new boolean[0]);
        params.put("account", account, new boolean[0]);

        HttpRequestUtil.post(HttpUrl.UserModule.LOGIN_BY_ACCOUNT, mContext.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<LoginUserEntity> bean) {
                closeLoadingDialog();
                // Stores the account and raw password read from the fields at response time, not
                // the encoded value sent, so initView can prefill the original password.
                if (bRememberPwd) {
                    spUtils.setRememberUserPwd(true);
                    spUtils.setUserLoginName(mEtAccount.getPhoneText());
                    spUtils.setUserLoginPwd(mEtPass.getText().toString());
                }else{
                    spUtils.setRememberUserPwd(false);
                }
                // Role and check status saved here are later read back through LoginManger in
                // getUserInfo to choose the next screen.
                LoginManger.saveUserInfo(bean.data.getAccessToken(), bean.data.getUserId(), bean.data.getRole(), bean.data.getCheck_status());
                // Event code 5 is the hand-off to onEventThread, which calls getUserInfo.
                EventBusUtils.sendEvent(new EventBusEvent<>(5));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    //验证码登录
    private void onLoginByCode(final String mobile, final String code) {
        // Unlike password login, this path opens its own waiting dialog before posting.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("code", code, new boolean[0]);
        params.put("mobile", mobile, new boolean[0]);

        HttpRequestUtil.post(HttpUrl.UserModule.LOGIN_BY_MOBILE, mContext.hashCode(), params, new JsonCallback<ResponseBean<LoginUserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<LoginUserEntity> bean) {
                closeLoadingDialog();
                // Saves the same four values as password login but never touches the
                // remember-password preferences.
                LoginManger.saveUserInfo(bean.data.getAccessToken(), bean.data.getUserId(), bean.data.getRole(), bean.data.getCheck_status());
                EventBusUtils.sendEvent(new EventBusEvent<>(5));
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<LoginUserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    //第三方登录
    private void onThirdLogin(String accessToken, String openId, String type) {
        // Sends the platform token, openid and type; the server answer decides between binding a
        // mobile number and logging in directly.
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put("access_token", accessToken, new boolean[0]);
        params.put("openid", openId, new boolean[0]);
        params.put("type", type, new boolean[0]);
        HttpRequestUtil.post(HttpUrl.UserModule.OAUTH_USET_LOGIN, mContext.hashCode(), params, new JsonCallback<ResponseBean<ThirdLoginEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<ThirdLoginEntity> bean) {
                closeLoadingDialog();
                // A positive bind id opens BindMobileActivity with that id and saves nothing here;
                // this activity stays open and no event is posted.
                if (bean.data.getBindOauthId() > 0) {
                    BindMobileActivity.newInstance(LoginActivity.this, bean.data.getBindOauthId());
                } else {
                    // Otherwise the login fields come from the nested user object, and the same
                    // event 5 continues the flow.
                    LoginManger.saveUserInfo(bean.data.getUser().getAccessToken(), bean.data.getUser().getUserId(), bean.data.getUser().getRole(), bean.data.getUser().getCheck_status());
                    EventBusUtils.sendEvent(new EventBusEvent<>(5));
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<ThirdLoginEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    @Override
    public void onOAuthLoginSuccess(SHARE_MEDIA platform, Map<String, String> data) {
        // A null result map is ignored silently, without a toast or a request.
        if (data == null) return;
        // The openid and token keys are read through string resources and used as they are for QQ
        // and WeChat.
        String openId = data.get(getString(R.string.string_openid));
        String accessToken = data.get(getString(R.string.string_access_token));
        String type;
        switch (platform) {
            case QQ:
                type = "qq";
                onThirdLogin(accessToken, openId, type);
                break;
            case SINA:
                type = "weibo";
                // Weibo replaces the openid with the map's uid value before posting.
                openId = data.get("uid");
                onThirdLogin(accessToken, openId, type);
                break;
            case WEIXIN:
                type = "weixin";
                onThirdLogin(accessToken, openId, type);
                break;
            // Platforms other than these three get no login request.
            default:
                break;
        }
    }

    @Override
    public void onOAuthLoginCancel() {
        ToastUtil.show(getString(R.string.string_auth_cancle));
    }

    @Override
    public void onFailure() {
        ToastUtil.show(getString(R.string.string_auth_cancle));
    }

    @Override
    public void onAuthStart() {
        // Closes the dialog opened for QQ; for WeChat and Weibo no dialog is open at this point.
        closeLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the SDK can finish authorization and invoke the
        // listener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in initView.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


    @Subscribe
    public void onEventThread(EventBusEvent event) {
        // Only code 5 is handled; every other code is ignored.
        switch (event.getCode()) {
            case 5: //登录成功后获取用户信息
                getUserInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 获取服务器当前时间，用于加密登录密码
     *
     * @param account
     * @param pass
     */
    private void getServiceTime(String account, String pass) {
        // Opens the dialog that onLoginByPass later closes, so the dialog covers both the time
        // request and the login request.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();

        HttpRequestUtil.post(HttpUrl.SysModule.GETSERVICETIME, mContext.hashCode(), params, new JsonCallback<ResponseBean
                <ServiceTimeEntity>>() {


            // Hashes the password with MD5, then encodes it through UCenter with 60 and the server
            // time from the response.
            @Override
            public void onDataSuccess(ResponseBean<ServiceTimeEntity> bean) {
                String encode_pass = "";
                try {
                    String md5pass = Md5Util.MD5(pass);
                    encode_pass = UCenter.getInstance(LoginActivity.this).encode(md5pass, 60, bean.data.getTime());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    encode_pass = pass;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encode_pass = pass;
                }
                // The login request starts inside this callback, so it always waits for the time
                // request to finish.
                onLoginByPass(account, encode_pass);

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<ServiceTimeEntity>> response) {
                super.onError(response);
                onLoginByPass(account, pass);
            }
        });
    }


    /**
     * Fetches the profile after a login, stores it, and routes by role and check status.
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();

        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> bean) {
                // The entity is saved before the null check, so a null data value is still passed
                // to saveUserEntity.
                LoginManger.saveUserEntity(LoginActivity.this.mContext, bean.data);
                if (bean.data != null) {
                    SPUtils.getInstance().setString(getBaseContext(),"im_token",bean.data.getIm_token());
                    // Role 2 with check status 2 opens MainOrganActivity. Role 2 with any other
                    // status goes to OrganPersonalInfoActivity when check_secondary is 1, or to
                    // OrganAttestationActivity otherwise. Every other role opens MainActivity.
                    if (LoginManger.getUserRole() == 2) {
                        if (LoginManger.getCheckStatus() != 2) {
                            if(bean.data.getCheck_secondary() == 1){
                                OrganPersonalInfoActivity.newInstance(mContext,2);
                            }else{
                                startNewAcitvity(OrganAttestationActivity.class);
                            }
                        } else {
                            ToastUtil.show(getString(R.string.login_success));
                            startNewAcitvity(MainOrganActivity.class);
                        }
                    } else {
                        ToastUtil.show(getString(R.string.login_success));
                        startNewAcitvity(MainActivity.class);
                    }
                    // Finishing happens only inside the null check; with null data the activity
                    // stays on screen.
                    finishCurrentAty(mContext);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                // On failure the dialog is closed and the server message, if any, is shown; the
                // user stays on the login screen.
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }
}
