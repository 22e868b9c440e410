/*
 * Edits the user's personal signature. The current value arrives as an intent extra and fills the
 * input, and saving posts the trimmed text to the server as the introduce field. Two triggers
 * reach the same submit path, the title bar's right text and the tv_submit view, and both reject
 * blank input. On success an event with code 8 carries the new text over the event bus and the
 * screen closes; on error the server message is shown when the response has a body.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.TitleBarLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 编辑个人签名
 */
public class SignActivity extends BaseActivity {
    /**
     * Intent extra key shared by newInstance and initView.
     */
    private static final String SIGN = "sign";

    @BindView(R.id.et_sign)
    ClearEditText mEtSign;

    private String mSign = "";

    /**
     * Opening the screen through this method sets the extra. A null or empty sign leaves the input
     * blank.
     */
    public static void newInstance(Context context, String sign) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra(SIGN, sign);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        mSign = getIntent().getStringExtra(SIGN);
        mEtSign.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Save is enabled only while the input has at least one character. Whitespace
                // counts here, but the submit handlers trim it and then reject the empty result.
                if (s == null || s.length() <= 0 || s.toString().length() <= 0) {
                    getBaseTitleBar().setRightEnable(false);
                    getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
                } else {
                    getBaseTitleBar().setRightEnable(true);
                    getBaseTitleBar().setRightSideTxtColor(R.color.white);
                }
            }
        });
        // The cursor is moved to the end so typing continues after the existing signature.
        if (!TextUtils.isEmpty(mSign)) {
            mEtSign.setText(mSign);
            mEtSign.setSelection(mSign.length());
        }
    }

    private void initTitleBar() {
        setTitleTxt("编辑个性签名");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("保存");
        // Save starts disabled and grey until the text listener sees input.
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
        getBaseTitleBar().setRightEnable(false);
        getBaseTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sign = mEtSign.getText().toString().trim();
                if (TextUtils.isEmpty(sign)) {
                    ToastUtil.show("请输入个性签名");
                    return;
                }
                onSubmit(sign);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitNickName() {
        // Same checks as the title-bar save. The local variable holds the signature text.
        String nickName = mEtSign.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show("请输入个性签名");
            return;
        }
        onSubmit(nickName);
    }

    private void onSubmit(final String introduce) {
        // The wait dialog is closed on both the success path and the error path.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("introduce", introduce);
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<Void> bean) {
                        closeLoadingDialog();
                        ToastUtil.show("修改成功");
                        // introduce is final so the callback can send the saved text in the event.
                        EventBusUtils.sendEvent(new EventBusEvent<>(8, introduce));
                        finishCurrentAty(SignActivity.this);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (null != response.body()) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }
}
