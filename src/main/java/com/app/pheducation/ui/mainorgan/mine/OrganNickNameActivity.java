/*
 * Lets the user edit the organization's name and passes the result on in one of two ways.
 * newInstance starts the screen with the current name as an intent extra, and initView fills the
 * ClearEditText with it. The title bar's right-side save action is enabled only while the field
 * holds text. That save action posts an EventBusEvent with code 100 and the trimmed name, then
 * closes the screen without any request. The tv_submit button instead posts the name as the
 * "username" parameter to the user-info update URL, and on success it posts code 8 with the name
 * before closing.
 */
package com.app.pheducation.ui.mainorgan.mine;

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
 * 修改机构昵称
 */
public class OrganNickNameActivity extends BaseActivity {

    @BindView(R.id.et_nick)
    ClearEditText mEtNickName;

    /**
     * Starts as empty and is replaced by the intent extra in initView, so it becomes null when no
     * extra was passed; the TextUtils.isEmpty check below covers that case.
     */
    private String mNickName = "";

    /**
     * Stores the current name under NICK_NAME so initView can prefill the field; a null or empty
     * name leaves the field blank.
     */
    public static void newInstance(Context context, String nickName) {
        Intent intent = new Intent(context, OrganNickNameActivity.class);
        intent.putExtra(NICK_NAME, nickName);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_nick_name;
    }

    private static final String NICK_NAME = "nick_name";

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        mNickName = getIntent().getStringExtra(NICK_NAME);
        // Each text change decides the save action again: any non-empty text enables it in white,
        // and empty or null text disables it in grey.
        mEtNickName.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s != null && s.length() > 0){
                    if (s.toString().length() > 0){
                        getBaseTitleBar().setRightEnable(true);
                        getBaseTitleBar().setRightSideTxtColor(R.color.white);
                    }else{
                        getBaseTitleBar().setRightEnable(false);
                        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
                    }
                }else{
                    getBaseTitleBar().setRightEnable(false);
                    getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
                }
            }
        });
        // Places the cursor after the last character, for example at index 3 for a three-character
        // name, so the user can keep typing at the end.
        if (!TextUtils.isEmpty(mNickName)){
            mEtNickName.setText(mNickName);
            mEtNickName.setSelection(mNickName.length());
        }
    }

    private void initTitleBar() {
        setTitleTxt("修改机构名称");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("保存");
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
        // Save starts disabled, and only the text listener above can turn it on.
        getBaseTitleBar().setRightEnable(false);
        getBaseTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, so the prompt toast is shown
                // and no event is sent.
                String nickName = mEtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)){
                    ToastUtil.show("请输入机构名称");
                    return;
                }
                EventBusUtils.sendEvent(new EventBusEvent<>(100, nickName));
                actionBackClickEvent();
            }
        });
    }

    /**
     * 修改昵称
     */
    @OnClick(R.id.tv_submit)
    public void onSubmitNickName() {
        String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)){
            ToastUtil.show("请输入机构名称");
            return;
        }
        onSubmit(nickName);
    }

    /**
     * Shows the wait dialog before the request, and both callbacks close it, so it stays up until
     * the server answers or the call fails.
     */
    private void onSubmit(final String username) {
        showWaitLoadingDialog();
        HttpParams httpParams = new HttpParams();
        // The only caller has already rejected empty input, so this screen always sends the
        // parameter.
        if (!TextUtils.isEmpty(username)){
            httpParams.put("username", username);
        }
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), httpParams,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<Void> data) {
                        closeLoadingDialog();
                        ToastUtil.show("修改成功");
                        EventBusUtils.sendEvent(new EventBusEvent<>(8, username));
                        actionBackClickEvent();
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        // The error toast shows the server's msg only when a response body exists;
                        // in either case the screen stays open for another try.
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }

}
