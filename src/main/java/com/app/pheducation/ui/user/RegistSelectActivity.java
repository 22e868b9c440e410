/*
 * Lets the user choose personal or organisation registration, opens RegistActivity for that choice
 * and finishes itself, so that going back from the registration form skips this chooser.
 */
package com.app.pheducation.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.caltezo.base.BaseActivity;

public class RegistSelectActivity extends BaseActivity {

    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.ll_organ)
    LinearLayout llOrgan;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_regist_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("注册");
    }


    @OnClick({R.id.ll_organ, R.id.ll_personal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_organ:
                // The organisation row passes type 1; the personal row uses the form without an
                // extra, which RegistActivity reads as type 0.
                RegistActivity.newInstance(mContext,1);
                finishCurrentAty(mContext);
                break;
            case R.id.ll_personal:
                RegistActivity.newInstance(mContext);
                finishCurrentAty(mContext);
                break;
        }
    }
}
