/*
 * Edits the user's nickname. newInstance passes the current name as an extra, which initView puts
 * into the ClearEditText with the cursor at the end. Saving is possible from the title bar's right
 * text button or from tv_submit; both trim and reject an empty name, then call onSubmit. onSubmit
 * posts "nickname" to UPDATE_USER_INFO and, on success, toasts, sends EventBusEvent code 8 with
 * the new name, and closes the screen.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
 * 修改昵称Activity
 */
public class NickNameActivity extends BaseActivity {

    /**
     * Intent extra key shared by newInstance, which writes it, and initView, which reads it.
     */
    private static final String NICK_NAME = "nick_name";

    @BindView(R.id.et_nick)
    ClearEditText mEtNickName;

    /**
     * Overwritten in initView by the extra, which may be null. TextUtils.isEmpty below covers both
     * null and "".
     */
    private String mNickName = "";

    public static void newInstance(Context context, String nickName) {

        Intent intent = new Intent(context, NickNameActivity.class);
        intent.putExtra(NICK_NAME, nickName);
        PageSwitchUtil.start(context, intent);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initTitleBar();
        mNickName = getIntent().getStringExtra(NICK_NAME);
        // Enables the right title button and turns it white while the field has text. When the
        // field is empty, the button is disabled and grey, matching its initial state from
        // initTitleBar.
        mEtNickName.setOnTextChangeListener(s -> {
            if (s == null || s.length() <= 0 || s.toString().length() <= 0) {
                getBaseTitleBar().setRightEnable(false);
                getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
            } else {
                getBaseTitleBar().setRightEnable(true);
                getBaseTitleBar().setRightSideTxtColor(R.color.white);
            }
        });
        if (!TextUtils.isEmpty(mNickName)) {
            mEtNickName.setText(mNickName);
            mEtNickName.setSelection(mNickName.length());
        }

    }

    private void initTitleBar() {
        setTitleTxt("修改昵称");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("保存");
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
        // Starts disabled. Only the text-change listener in initView enables it.
        getBaseTitleBar().setRightEnable(false);
        getBaseTitleBar().setOnRightClickListener(v -> {
            // Trimming means input of only spaces counts as empty here, even though the text
            // listener has already enabled the button.
            final String nickName = mEtNickName.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.show("请输入昵称");
                return;
            }
            onSubmit(nickName);
        });

    }

    /**
     * A second save path through the tv_submit view, with the same trim-and-empty validation as
     * the title button.
     */
    @OnClick(R.id.tv_submit)
    public void onSubmitNickName() {
        final String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show("请输入昵称");
            return;
        }
        onSubmit(nickName);

    }

    private void onSubmit(final String nickName) {
        // The dialog is closed on both outcomes. A failure keeps the screen open so the user can
        // edit and retry.
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("nickname", nickName);
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<Void> responseBean) {
                        closeLoadingDialog();
                        ToastUtil.show("修改成功");
                        // Event code 8 carries the trimmed name to subscribers before this
                        // activity finishes itself.
                        EventBusUtils.sendEvent(new EventBusEvent(8, nickName));
                        finishCurrentAty(NickNameActivity.this);

                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });

    }

}
