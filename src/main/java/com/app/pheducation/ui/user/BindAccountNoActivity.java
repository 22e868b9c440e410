/*
 * Shows whether the signed-in user has QQ, WeChat and Weibo linked, and links, unlinks or logs out
 * on tap. Link state comes from getUserInfo, which rewrites the three labels from the user's oauth
 * list. onClick then reads those same label texts to choose between the unlink dialog and a new
 * authorization. Authorization runs through the shared ThirdLoginManager, whose success callback
 * hands the token and id to onThirdLogin. A successful link or removeOauth ends by calling
 * getUserInfo again, so the labels follow the server after a change.
 */
package com.app.pheducation.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.ThirdLoginEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.utils.ThirdLoginManager;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.MyAlertDialog;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 管理第三方账号绑定
 */

public class BindAccountNoActivity extends BaseActivity implements ThirdLoginManager.IOAuthLoginedListener {

    /**
     * Label text doubles as state: "已绑定" and "未绑定" are written by getUserInfo and compared in
     * onClick, so changing either string means changing both places.
     */
    @BindView(R.id.tv_qq)
    TextView mTvQQ;
    @BindView(R.id.tv_wechat)
    TextView mTvWeChat;
    @BindView(R.id.tv_weibo)
    TextView mTvWeiBo;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("第三方账号绑定");

        // Until this request returns, the labels show whatever the layout holds, and a tap is
        // compared against that text.
        getUserInfo();
    }

    /**
     * A null data object leaves the labels unchanged; otherwise every platform missing from the
     * oauth list reads "未绑定".
     */
    private void getUserInfo() {
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<UserEntity>>() {


                    @Override
                    public void onDataSuccess(ResponseBean<UserEntity> responseBean) {

                        // The fresh user entity is saved through LoginManger before the labels are
                        // rewritten.
                        if (responseBean.data != null) {
                            LoginManger.saveUserEntity(mContext, responseBean.data);
                            mTvQQ.setText("未绑定");
                            mTvWeChat.setText("未绑定");
                            mTvWeiBo.setText("未绑定");
                            // Labels start at 未绑定, and an entry of type qq, weixin or weibo
                            // switches its own label to 已绑定; the type comparisons are exact and
                            // case-sensitive.
                            if (responseBean.data.getOauth() != null && responseBean.data.getOauth().size() > 0) {
                                for (int i = 0; i < responseBean.data.getOauth().size(); i++) {
                                    if (responseBean.data.getOauth().get(i).getType().equals("qq")) {
                                        mTvQQ.setText("已绑定");
                                    } else if (!responseBean.data.getOauth().get(i).getType().equals("weixin")
                                            && !responseBean.data.getOauth().get(i).getType().equals("weibo")) {
                                        mTvQQ.setText("未绑定");
                                    }

                                    if (responseBean.data.getOauth().get(i).getType().equals("weixin")) {
                                        mTvWeChat.setText("已绑定");
                                    } else if (!responseBean.data.getOauth().get(i).getType().equals("qq")
                                            && !responseBean.data.getOauth().get(i).getType().equals("weibo")) {
                                        mTvWeChat.setText("未绑定");
                                    }

                                    if (responseBean.data.getOauth().get(i).getType().equals("weibo")) {
                                        mTvWeiBo.setText("已绑定");
                                    } else if (!responseBean.data.getOauth().get(i).getType().equals("qq")
                                            && !responseBean.data.getOauth().get(i).getType().equals("weixin")) {
                                        mTvWeiBo.setText("未绑定");
                                    }
                                }
                            }

                        }


                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        // A failed refresh keeps the previous labels and shows the server message
                        // only when a body was parsed.
                        super.onError(response);
                        closeLoadingDialog();

                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }

                });
    }

    @OnClick({R.id.tv_qq, R.id.tv_wechat, R.id.tv_weibo, R.id.tv_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                //QQ
                if (mTvQQ.getText().equals("已绑定")) {
                    new MyAlertDialog(mContext).builder().setMsg("是否解除绑定?").setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> removeOauth("qq")).show();
                } else {
                    // QQ checks that the app is installed and opens a loading dialog, which
                    // onAuthStart closes. WeChat checks installation without a dialog, and Weibo
                    // does neither.
                    if (!(UMShareAPI.get(BindAccountNoActivity.this).isInstall(BindAccountNoActivity.this, SHARE_MEDIA.QQ))) {
                        showToast("请先安装QQ");
                        return;
                    }
                    showLoadingDialog("请稍候...");
                    ThirdLoginManager.getInstance().loginByQQ(this);
                    // The listener is set on the shared manager instance, so this activity
                    // receives the success, cancel, failure and start callbacks.
                    ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                }
                break;
            case R.id.tv_wechat:
                //微信
                if (mTvWeChat.getText().equals("已绑定")) {
                    new MyAlertDialog(mContext).builder().setMsg("是否解除绑定?").setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> removeOauth("weixin")).show();
                } else {
                    if (!(UMShareAPI.get(BindAccountNoActivity.this).isInstall(BindAccountNoActivity.this, SHARE_MEDIA.WEIXIN))) {
                        showToast("请先安装微信");
                        return;
                    }
                    ThirdLoginManager.getInstance().loginBywx(this);
                    ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                }
                break;
            case R.id.tv_weibo:
                // 微博
                if (mTvWeiBo.getText().equals("已绑定")) {
                    new MyAlertDialog(mContext).builder().setMsg("是否解除绑定?").setNegativeButton("取消", null)
                            .setPositiveButton("确定", v -> removeOauth("weibo")).show();
                } else {
                    ThirdLoginManager.getInstance().loginByWeiBo(this);
                    ThirdLoginManager.getInstance().setIOAuthLoginedListener(this);
                }
                break;
            case R.id.tv_loginout:
                // Logout clears the stored login and removes third-party authorization through the
                // manager (the cast needs mContext to be an Activity). It then posts event 6 and
                // closes the screen.
                LoginManger.loginOut(mContext);
                ThirdLoginManager.getInstance().deleteOauth((Activity) mContext);
                EventBusUtils.sendEvent(new EventBusEvent(6));
                finishCurrentAty(this);
                break;
            default:
                break;
        }
    }

    /**
     * 第三方授权成功的回调
     */
    @Override
    public void onOAuthLoginSuccess(SHARE_MEDIA platform, Map<String, String> info) {
        // A null info map ends the flow with no server call and no toast.
        if (info == null) {
            return;
        }
        // Both key names come from string resources. For Weibo (SINA) the id is read from the
        // "uid" key instead, while the token key is shared. Any other platform falls through the
        // switch and is ignored.
        String uid = info.get(this.getString(R.string.string_openid));
        String access_token = info.get(this.getString(R.string.string_access_token));
        switch (platform) {
            case QQ:
                onThirdLogin(access_token, uid, "qq");
                break;
            case WEIXIN:
                onThirdLogin(access_token, uid, "weixin");

                break;
            case SINA:
                String uuid = info.get("uid");
                onThirdLogin(access_token, uuid, "weibo");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish authorization flows that return
        // through this activity.
        UMShareAPI.get(BindAccountNoActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOAuthLoginCancel() {
        ToastUtil.show(getString(R.string.string_auth_cancle));
    }

    @Override
    public void onFailure() {
        // Shows the cancel text too, so a failure looks the same to the user as a cancel.
        ToastUtil.show(getString(R.string.string_auth_cancle));

    }

    @Override
    public void onAuthStart() {
        // Closes the 请稍候 dialog opened for QQ; for WeChat and Weibo no such dialog was opened.
        closeLoadingDialog();
    }

    /**
     * 第三方登录
     */
    private void onThirdLogin(String access_token, String uid, String type) {
        // Sends the platform's access token, the openid and the type string (qq, weixin or weibo)
        // to the server.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("access_token", access_token);
        params.put("openid", uid);
        params.put("type", type);
        HttpRequestUtil.post(HttpUrl.UserModule.OAUTH_USET_LOGIN,
                mContext.hashCode(), params, new JsonCallback<ResponseBean<ThirdLoginEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<ThirdLoginEntity> responseBean) {
                        closeLoadingDialog();
                        // A bindOauthId above 0 means the link was recorded, so the labels are
                        // reloaded. A value of 0 or below keeps the labels and tells the user the
                        // account is already bound to another phone number.
                        if (responseBean.data.getBindOauthId() > 0) {
                            getUserInfo();
                        } else {
                            showToast("该账号已经绑定其他手机号");
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ThirdLoginEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

    /**
     * Unlinks the given type on the server. On success it shows the server's msg and reloads the
     * user info so the labels follow the new oauth list.
     */
    private void removeOauth(String type) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", type);
        HttpRequestUtil.post(HttpUrl.UserModule.REMOVEOAUTH, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<ThirdLoginEntity>>() {

                    @Override
                    public void onDataSuccess(ResponseBean<ThirdLoginEntity> responseBean) {
                        closeLoadingDialog();
                        ToastUtil.show(responseBean.msg);

                        getUserInfo();


                    }

                    @Override
                    public void onError(Response<ResponseBean<ThirdLoginEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();

                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }

                });
    }


}
