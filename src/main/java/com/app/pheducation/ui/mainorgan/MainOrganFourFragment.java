/*
 * Shows the organisation account page: the profile header, VIP level, a bond marker, today's and
 * this month's order counts and amounts, and rows that open related screens. When the view is set
 * up it registers for EventBus, sizes the top spacer to the status bar height, and either loads
 * data from the server if online or fills in logged-out placeholders. Loading is chained:
 * getUserInfo fills the header and, on success, calls getOrderInfo for the statistics. Some
 * EventBus codes re-run that chain or send the user to log in. A scan result from the capture
 * screen opens either a group invitation route or a web page.
 */
package com.app.pheducation.ui.mainorgan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.OrganOrderInfoEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.ui.mainorgan.mine.OrganAdApplyActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganBaozhengjinActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganPersonalInfoActivity;
import com.app.pheducation.ui.user.LoginActivity;
import com.app.pheducation.ui.user.MyAccountActivity;
import com.app.pheducation.ui.user.SettingActivity;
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
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MainOrganFourFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.iv_baozhengjin)
    ImageView ivBaozhengjin;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.tv_today_order_num)
    TextView tvTodayOrderNum;
    @BindView(R.id.tv_mouth_order_num)
    TextView tvMouthOrderNum;
    @BindView(R.id.tv_today_money)
    TextView tvTodayMoney;
    @BindView(R.id.tv_mouth_money)
    TextView tvMouthMoney;

    @BindView(R.id.ll_bzj)
    LinearLayout llBzj;
    @BindView(R.id.ll_huiyuan)
    LinearLayout llHuiyuan;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_organ_four;
    }

    @Override
    protected void initView(View view) {
        // Registration is paired with the unregister call in onDestroy; without it onEventThread
        // never receives events.
        EventBusUtils.register(this);
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the spacer takes the status bar height, so the header content
            // sits below the status bar. The params object is changed in place.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
            linearParams.height = ImmersionBar.getStatusBarHeight(getActivity());
        }
        if (LoginManger.checkOnLine()) {
            getUserInfo();
        } else {
            setNologinData();
        }

    }

    /**
     * Every row except scanning goes through checkOnLogin first, and opens its screen only when
     * that returns true. Scanning needs no login.
     */
    @OnClick({R.id.layout_user, R.id.ll_bzj, R.id.ll_huiyuan, R.id.ll_account, R.id.ll_ad, R.id.ll_sao, R.id.ll_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_user:
                if (LoginManger.checkOnLogin(mContext)) {
                    OrganPersonalInfoActivity.newInstance(mContext, 1);
                }
                break;
            case R.id.ll_account:
                if (LoginManger.checkOnLogin(mContext)) {
                    MyAccountActivity.newInstance(mContext);
                }
                break;
            case R.id.ll_bzj:
                if (LoginManger.checkOnLogin(mContext)) {
                    OrganBaozhengjinActivity.newInstance(mContext);
                }
                break;
            case R.id.ll_huiyuan:
                if (LoginManger.checkOnLogin(mContext)) {
                    VipUpActivity.newInstance(mContext, 2);
                }
                break;
            case R.id.ll_ad:
                if (LoginManger.checkOnLogin(mContext)) {
                    OrganAdApplyActivity.newInstance(mContext);
                }
                break;

            case R.id.ll_sao:
                Intent intent = new Intent(mContext, CaptureActivity.class);
                // Request code 626 is the value onActivityResult matches to recognise this scan's
                // result.
                this.startActivityForResult(intent, 626);
                break;
            case R.id.ll_setting:
                if (LoginManger.checkOnLogin(mContext)) {
                    startNewActivity(SettingActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    /**
     * Codes 5, 8, 9 and 10 reload the profile and statistics. Code 6 opens login and finishes the
     * host, and the cast requires mContext to be an Activity.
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
                break;
        }
    }

    /**
     * The loading dialog is closed in both callbacks. Statistics are requested only after the
     * profile call succeeds, so on failure they keep their current values. A success with null
     * data still requests statistics but leaves the header unchanged.
     */
    private void getUserInfo() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_INFO, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<UserEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<UserEntity> t) {
                        closeLoadingDialog();
                        if (t.data != null) {
                            setData(t.data);
                        }
                        getOrderInfo();
                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        // A toast appears only when the error response has a body to read msg
                        // from.
                        if (response.body() != null)
                            ToastUtil.show(response.body().msg);
                    }
                });
    }

    /**
     * 统计信息
     */

    private void getOrderInfo() {
        // Only the first entry of the today and month lists is used. A null or empty list shows 0
        // for both count and amount, and an empty total becomes "0" before formatting. Example:
        // today = [{orders: 3, total: ""}] shows "3" and formatMoney("0"). If data is null, the
        // text views are left as they were. Errors get only the base callback's handling.
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.OrganModule.USERSTATISTICS_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<OrganOrderInfoEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<OrganOrderInfoEntity> t) {
                if (t.data != null) {
                    if (t.data.getToday() != null && t.data.getToday().size() > 0) {
                        tvTodayOrderNum.setText("" + t.data.getToday().get(0).getOrders());
                        tvTodayMoney.setText(Util.formatMoney(TextUtils.isEmpty(t.data.getToday().get(0).getTotal()) ? "0" : t.data.getToday().get(0).getTotal()));
                    } else {
                        tvTodayOrderNum.setText("0");
                        tvTodayMoney.setText(Util.formatMoney("0"));
                    }

                    if (t.data.getMonth() != null && t.data.getMonth().size() > 0) {
                        tvMouthOrderNum.setText("" + t.data.getMonth().get(0).getOrders());
                        tvMouthMoney.setText(Util.formatMoney(TextUtils.isEmpty(t.data.getMonth().get(0).getTotal()) ? "0" : t.data.getMonth().get(0).getTotal()));
                    } else {
                        tvMouthOrderNum.setText("0");
                        tvMouthMoney.setText(Util.formatMoney("0"));
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<OrganOrderInfoEntity>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Example: ovip 2 shows the VIP label as "2", ovip 0 hides it, and the bond marker is shown
     * only when bond is above zero. An empty phone hides the phone line.
     */
    private void setData(UserEntity info) {
        GlideImageUtil.loadCenterCropImage(mContext, info.getLogo(), ivAvatar, R.mipmap.head_default);
        tvUserName.setText(info.getO_name());//机构名
        if (!TextUtils.isEmpty(info.getPhone())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(info.getPhone());
        } else {
            tvPhone.setVisibility(View.GONE);
        }

        if (info.getOvip() > 0) {
            tvVip.setVisibility(View.VISIBLE);
            tvVip.setText(info.getOvip() + "");
        } else {
            tvVip.setVisibility(View.GONE);
        }
        if (info.getBond() > 0) {
            ivBaozhengjin.setVisibility(View.VISIBLE);
        } else {
            ivBaozhengjin.setVisibility(View.GONE);
        }
    }

    /**
     * 未登录
     */
    private void setNologinData() {
        GlideImageUtil.loadCenterCropImage(mContext, "", ivAvatar, R.mipmap.head_default);
        tvUserName.setText("登录/注册");
        // The phone, VIP and bond markers are hidden and all four statistics are set to zero, so
        // no values from an earlier session stay on screen.
        tvPhone.setVisibility(View.GONE);
        tvVip.setVisibility(View.GONE);
        ivBaozhengjin.setVisibility(View.GONE);

        tvTodayOrderNum.setText("0");
        tvTodayMoney.setText(Util.formatMoney("0"));
        tvMouthOrderNum.setText("0");
        tvMouthMoney.setText(Util.formatMoney("0"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 626 with RESULT_OK are handled, and the scanned text is read
        // from the "codedContent" extra.
        if (requestCode == 626 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                try {
                    // If the text is JSON with both talk_group_id and nickname, ARouter opens the
                    // group invitation screen with them as "id" and "id1". JSON without both keys
                    // opens in WebViewActivity.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("talk_group_id") && jsonObject.has("nickname")) {
                        //群聊二维码分享
                        ARouter.getInstance()
                                .build("/app/GroupInvitationActivity")
                                .withString("id", jsonObject.optString("talk_group_id"))
                                .withString("id1", jsonObject.optString("nickname"))
                                .navigation();
                    } else {
                        WebViewActivity.newInstance(mContext, "", result);
                    }
                } catch (JSONException e) {
                    // Text that is not JSON, such as a plain link, goes to the same
                    // WebViewActivity fallback.
                    WebViewActivity.newInstance(mContext, "", result);
                }
            }
        }
    }
}
