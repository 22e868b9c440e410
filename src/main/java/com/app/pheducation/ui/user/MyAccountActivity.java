/*
 * Shows the signed-in user's balance and coupon count, fetched from the user-info endpoint.
 * initView builds a page layout around the content and starts the first fetch. Each later fetch
 * comes from a retry or from an EventBus event with a matching code. A successful fetch fills both
 * text views, keeps the entity for the balance screen and saves it through LoginManger. Taps on
 * the two rows open the balance or coupon screen.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;

public class MyAccountActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Switches llContent between loading, error and content states; it is created in initView, so
     * getData must not run before that.
     */
    PageLayout pageLayout;

    /**
     * Stays null until the first successful fetch, which is why the balance row checks it before
     * opening.
     */
    private UserEntity userEntity;


    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events reach this activity for its
        // whole lifetime.
        EventBusUtils.register(this);
        setTitleTxt("我的账户");
        // Retry repeats the same fetch and shows the loading state again.
        pageLayout = new PageLayout.Builder(mContext).initPage(llContent).setOnRetryListener(
                () -> getData()).create();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe
    public void onEventThread(EventBusEvent busEvent) {
        int code = busEvent.getCode();
        // Codes 1, 2 and 104 each post event 8 and refetch; event 8 itself falls outside this
        // check, so receiving our own post does not loop.
        if(code==1||code==2||code==104){
            EventBusUtils.sendEvent(new EventBusEvent(8));
            getData();
        }
    }

    private void getData(){
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        // The request is tagged with the context's hash code; no query parameters are sent.
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> listResponseBean) {
                pageLayout.hide();
                userEntity = listResponseBean.data;
                // The balance is shown through formatMoneyWithUnit rather than as the raw value.
                tvMoney.setText(Util.formatMoneyWithUnit(listResponseBean.data.getBalance()));
                tvCoupon.setText(listResponseBean.data.getCouponcount());
                // Saving the fresh entity keeps the stored login data in step with what this
                // screen shows.
                LoginManger.saveUserEntity(mContext,listResponseBean.data);

            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                // The error state replaces the content; a toast appears only when the failed
                // response still has a parsed body.
                pageLayout.showError();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }


    @OnClick({R.id.ll_yue, R.id.ll_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yue:
                // Before the first successful fetch, a tap on the balance row does nothing.
                if (userEntity != null) {
                    AccountMoneyActivity.newInstance(mContext, userEntity.getBalance());
                }
                break;
            case R.id.ll_coupon:
                MyCouponActivity.newInstance(mContext);
                break;
        }
    }


}
