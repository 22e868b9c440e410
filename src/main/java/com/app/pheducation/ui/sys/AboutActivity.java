/*
 * The three text views are found in initView before the request starts, because the callback
 * writes into them. A loading dialog covers the request, and both the success and the error path
 * close it. The version text needs no network and is set at once.
 */
package com.app.pheducation.ui.sys;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.entity.AboutUsEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.AppUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 关于我们: the installed version, then the platform's name, customer service phone and its
 * introduction (HTML) from config/aboutUs.
 */
public class AboutActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvContent;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本" + AppUtil.getVersionName());
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvContent = findViewById(R.id.tv_content);
        // Runs last, after tvName, tvPhone and tvContent are assigned.
        getAboutUs();
    }

    private void getAboutUs() {
        showLoadingDialog();
        HttpRequestUtil.get(HttpUrl.SysModule.ABOUT_US, mContext.hashCode(), new HttpParams(), new JsonCallback<ResponseBean<AboutUsEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<AboutUsEntity> bean) {
                closeLoadingDialog();
                // With null data the dialog still closes, but the three views keep their layout
                // text.
                if (bean.data != null) {
                    tvName.setText(bean.data.getName());
                    tvPhone.setText("客服电话：" + bean.data.getCustomer_service_phone());
                    // A null or empty desc clears the text instead of being passed to
                    // Html.fromHtml.
                    tvContent.setText(TextUtils.isEmpty(bean.data.getDesc()) ? "" : Html.fromHtml(bean.data.getDesc()));
                }
            }

            @Override
            public void onError(Response<ResponseBean<AboutUsEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                // A failure with no body shows no toast; super.onError runs in either case.
                if (response.body() != null) {
                    showToast(response.body().msg);
                }
            }
        });
    }
}
