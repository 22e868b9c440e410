/*
 * Profile tab. On start it shows the stored login state: if LoginManger reports the user online it
 * fetches the profile from the server, otherwise it shows a logged-out placeholder. A successful
 * fetch fills the avatar, name, VIP tag and phone, and saves the entity back through LoginManger.
 * EventBus events with certain codes trigger a refetch or a switch to the login screen. Menu rows
 * open account screens, mostly behind a login check. A scan row starts a QR capture whose result
 * is routed either to a group-invitation page or to a web view.
 */
package com.app.pheducation.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.ui.sys.AboutActivity;
import com.app.pheducation.ui.user.LoginActivity;
import com.app.pheducation.ui.user.MyAccountActivity;
import com.app.pheducation.ui.user.MyFensiActivity;
import com.app.pheducation.ui.user.OrderActivity;
import com.app.pheducation.ui.user.PersonalInfoActivity;
import com.app.pheducation.ui.user.SettingActivity;
import com.app.pheducation.ui.user.SpreadMakeMoneyActivity;
import com.app.pheducation.ui.user.VipUpActivity;
import com.app.pheducation.ui.user.WebViewActivity;
import com.caltezo.base.BaseFragment;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {
    /**
     * Ties the capture launch in onClick to the result check in onActivityResult; both must use
     * the same value.
     */
    private static final int REQUEST_CODE_SCAN = 626;

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tv_user_name)
    TextView mTvNickName;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_huiyuan)
    LinearLayout llHuiyuan;
    @BindView(R.id.ll_tuiguang)
    LinearLayout llTuiguang;
    @BindView(R.id.ll_fensi)
    LinearLayout llFensi;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroy, not in onDestroyView, so events can still
        // reach this fragment between those two callbacks.
        EventBusUtils.register(this);
        // Only the status-bar spacer's height changes. The cast requires viewTop's parent to be a
        // LinearLayout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
            layoutParams.height = ImmersionBar.getStatusBarHeight(getActivity());
        }
        // checkOnLine decides only what is drawn now; no login screen is opened from here.
        if (LoginManger.checkOnLine()) {
            showWaitLoadingDialog();
            getUserInfo();
        } else {
            setNologinData();
        }
    }

    @Override
    protected boolean isStateBarColor() {
        return false;
    }

    /**
     * Every row except about and scan passes through LoginManger.checkOnLogin first and opens its
     * screen only when that returns true. About and scan work without a login.
     */
    @OnClick({R.id.layout_user, R.id.tv_order, R.id.tv_account, R.id.ll_huiyuan, R.id.ll_tuiguang, R.id.ll_fensi, R.id.ll_setting, R.id.layout_about, R.id.ll_sao,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_user:
                if (LoginManger.checkOnLogin(mContext)) {
                    PersonalInfoActivity.newInstance(mContext);
                }
                break;
            case R.id.tv_order:
                if (LoginManger.checkOnLogin(mContext)) {
                    OrderActivity.newInstance(mContext);
                }
                break;
            case R.id.tv_account:
                if (LoginManger.checkOnLogin(mContext)) {
                    MyAccountActivity.newInstance(mContext);
                }
                break;
            case R.id.ll_huiyuan:
                if (LoginManger.checkOnLogin(mContext)) {
                    // The constant 1 is passed straight to VipUpActivity and is not used anywhere
                    // else in this class.
                    VipUpActivity.newInstance(mContext, 1);
                }
                break;
            case R.id.ll_tuiguang:
                if (LoginManger.checkOnLogin(mContext)) {
                    SpreadMakeMoneyActivity.newInstance(mContext);
                }
                break;
            case R.id.ll_fensi:
                if (LoginManger.checkOnLogin(mContext)) {
                    MyFensiActivity.newInstance(mContext);
                }
                break;
            case R.id.ll_setting:
                if (LoginManger.checkOnLogin(mContext)) {
                    startNewActivity(SettingActivity.class);
                }
                break;
            case R.id.layout_about:
                startNewActivity(AboutActivity.class);
                break;
            case R.id.ll_sao:
                startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
                break;
        }

    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Codes 5, 8, 9 and 10 all refetch the profile. Code 6 opens LoginActivity and finishes the
     * host, which must be an Activity for the cast to succeed. Other codes do nothing.
     */
    @Subscribe
    public void onEventThread(EventBusEvent event) {
        switch (event.getCode()) {
            case 5:
            case 8:
            case 9:
            case 10:
                getUserInfo();
                break;
            case 6:
                startNewActivity(LoginActivity.class);
                PageSwitchUtil.finish((Activity) mContext);
        }
    }

    /**
     * The request passes the context's hash code alongside the URL. Both callbacks close the
     * loading dialog, so it is dismissed on success and on failure alike.
     */
    private void getUserInfo() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {

            @Override
            public void onDataSuccess(ResponseBean<UserEntity> responseBean) {
                closeLoadingDialog();
                // When data is null the screen keeps its current values and nothing is saved.
                // Otherwise the views are filled first, then the entity is stored for other
                // screens; PayFragment, for one, reads the balance through
                // LoginManger.getUserEntity.
                if (responseBean.data != null) {
                    setData(responseBean.data);
                    LoginManger.saveUserEntity(mContext, responseBean.data);
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                // A failure with no body shows no message, only the closed dialog.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setData(UserEntity data) {
        GlideImageUtil.loadCenterCropImage(mContext, data.getAvatar(), mIvAvatar, R.mipmap.head_default);
        mTvNickName.setText(data.getNickname());
        // VIP level 0 hides the tag. Any other value is shown as its number, so level 3 shows "3".
        if (data.getVip() == 0) {
            tvVip.setVisibility(View.GONE);
        } else {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText(data.getVip() + "");
        }
        if (!TextUtils.isEmpty(data.getMobile())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(data.getMobile());
        } else {
            tvPhone.setVisibility(View.GONE);
        }
    }

    private void setNologinData() {
        // An empty URL is passed so the loader falls back to the default head image.
        GlideImageUtil.loadCenterCropImage(mContext, "", mIvAvatar, R.mipmap.head_default);
        mTvNickName.setText("登录/注册");
        tvPhone.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and other request codes are ignored.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String result = data.getStringExtra("codedContent");
                try {

                    // Example: {"talk_group_id":"7","nickname":"a"} routes to the invitation page
                    // with id "7" and id1 "a". JSON missing either key opens the web view with the
                    // raw text.
                    JSONObject mJSONObject = new JSONObject(result);
                    if (mJSONObject.has("talk_group_id") && mJSONObject.has("nickname")) {
                        ARouter.getInstance().build("/app/GroupInvitationActivity").withString("id", mJSONObject.optString("talk_group_id")).withString("id1", mJSONObject.optString("nickname")).navigation();
                    } else {
                        WebViewActivity.newInstance(mContext, "", result);
                    }
                } catch (JSONException e) {
                    WebViewActivity.newInstance(mContext, "", result);
                }
            }
        }
    }
}
