/*
 * Screen for setting or changing the user's real name. newInstance passes the current name, which
 * prefills an input limited to ASCII letters and Chinese characters in U+4E00–U+9FA5. The
 * title-bar Save is enabled only while the field has text. Both Save and the tv_submit view trim
 * the input, reject an empty value, and post it as "username". On success the screen broadcasts
 * event 8 with the new name and finishes.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置/修改 真实姓名
 */
public class RealNameActivity extends BaseActivity {

    /**
     * Intent extra key shared by newInstance and initView.
     */
    private static final String REAL_NAME = "real_name";

    /**
     * realName may be null or empty; initView then leaves the field blank.
     */
    public static void newInstance(Context context, String realName) {
        Intent intent = new Intent(context, RealNameActivity.class);
        intent.putExtra(REAL_NAME, realName);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_real_name;
    }

    @BindView(R.id.et_real_name)
    ClearEditText mEtRealName;

    /**
     * initView replaces this with the intent extra, which is null when none was passed.
     * TextUtils.isEmpty treats null and empty the same.
     */
    private String mRealName = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        // The filter is installed before setText below, and TextView filters also apply to
        // setText. A prefilled name with any disallowed character is therefore dropped entirely,
        // for example "Li Ming" (the space) leaves the field empty.
        mEtRealName.setFilters(new InputFilter[]{typeFilter});
        mRealName = getIntent().getStringExtra(REAL_NAME);
        // Enables Save and turns its text white while the field holds text; otherwise Save is
        // disabled and grey.
        mEtRealName.setOnTextChangeListener(text -> {
            if (text != null && text.length() > 0 && text.toString().length() > 0) {
                getBaseTitleBar().setRightEnable(true);
                getBaseTitleBar().setRightSideTxtColor(R.color.white);
            } else {
                getBaseTitleBar().setRightEnable(false);
                getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
            }
        });
        if (!TextUtils.isEmpty(mRealName)) {
            mEtRealName.setText(mRealName);
        }
    }

    /**
     * Save starts disabled and grey; only the text listener enables it.
     */
    private void initTitleBar() {
        setTitleTxt("修改姓名");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("保存");
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
        getBaseTitleBar().setRightEnable(false);
        getBaseTitleBar().setOnRightClickListener(v -> {
            // Save may be enabled while the text is still blank after trimming, so the same
            // emptiness check as onSubmitNickName guards this path too.
            String realName = mEtRealName.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtil.show("请输入姓名");
                return;
            }
            onSubmit(realName);
        });
    }

    /**
     * Second entry point to the same save, bound to the tv_submit view.
     */
    @OnClick(R.id.tv_submit)
    public void onSubmitNickName() {
        String realName = mEtRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtil.show("请输入姓名");
            return;
        }
        onSubmit(realName);
    }

    private void onSubmit(String realName) {
        // Both callbacks close this dialog, so it cannot stay open after the request ends.
        showWaitLoadingDialog();

        HttpParams params = new HttpParams();
        params.put("username", realName);
        HttpRequestUtil.post(HttpUrl.UserModule.UPDATE_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> response) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                // Broadcasts the saved name with event code 8 before the screen closes.
                EventBusUtils.sendEvent(new EventBusEvent<>(8, realName));
                finishCurrentAty(RealNameActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                super.onError(response);
                closeLoadingDialog();
                // A toast appears only when the error response has a body; otherwise the
                // superclass onError is the only handling.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Returning "" discards the whole inserted chunk when any character is outside the pattern,
     * and null keeps it as typed. Typing "a" passes, while pasting "a1" inserts nothing. A
     * deletion arrives with an empty source, fails the + pattern and returns "", which still
     * replaces the removed range with nothing, so deleting keeps working.
     */
    InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        Pattern p = Pattern.compile("[a-zA-Z\u4E00-\u9FA5]+");
        Matcher m = p.matcher(source.toString());
        if (!m.matches()) {
            return "";
        }
        return null;
    };
}
