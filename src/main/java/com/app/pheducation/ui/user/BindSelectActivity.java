/*
 * A role-choice screen that BindMobileActivity opens for a new account; picking an option posts
 * event 111 with role 1 or 2 and closes the screen, which starts the bind there.
 */
package com.app.pheducation.ui.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.app.pheducation.R;
import com.caltezo.base.BaseActivity;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;

/**
 * 绑定第三方登录新账号选择角色
 */
public class BindSelectActivity extends BaseActivity {


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("注册");


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_regist_select;
    }


    @OnClick({R.id.ll_personal, R.id.ll_partner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_personal:  //个人
                // The bind screen reads this integer as the role; leaving with back instead posts
                // nothing, so no bind request is sent.
                EventBusUtils.sendEvent(new EventBusEvent<>(111, 1));
                finishCurrentAty(mContext);
                break;
            case R.id.ll_partner:    //合作伙伴
                EventBusUtils.sendEvent(new EventBusEvent<>(111, 2));
                finishCurrentAty(mContext);
                break;
        }
    }
}
