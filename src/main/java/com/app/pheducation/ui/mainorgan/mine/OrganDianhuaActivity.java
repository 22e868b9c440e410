/*
 * Edits an organisation's phone number, prefilled from the dian_hua extra. The title bar's save
 * action and the tv_submit button behave differently. Save only posts event 102 with the trimmed
 * text and closes. Submit sends the number to ORGAN_EDIT and posts events 8 and 102 only after the
 * server accepts it. The save action is enabled only while the field holds text.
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
 * describe :修改机构电话
 */

public class OrganDianhuaActivity extends BaseActivity {
    @BindView(R.id.et_dianhua)
    ClearEditText mEtDianhua;

    /**
     * Extra key shared by newInstance and initView for passing the current number.
     */
    private static final String DIAN_HUA = "dian_hua";
    private String mDianhua = "";

    /**
     * dianhua may be null or empty, in which case initView leaves the field blank.
     */
    public static void newInstance(Context context, String dianhua) {
        Intent intent = new Intent(context, OrganDianhuaActivity.class);
        intent.putExtra(DIAN_HUA, dianhua);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_dianhua;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar();
        mDianhua = getIntent().getStringExtra(DIAN_HUA);

        // Enables the save action with white text for non-empty input and greys and disables it
        // otherwise, so an empty field is blocked at the title bar as well as in the click
        // handler.
        mEtDianhua.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s != null && s.length()>0 && s.toString().length() > 0) {
                    getBaseTitleBar().setRightEnable(true);
                    getBaseTitleBar().setRightSideTxtColor(R.color.white);
                } else {
                    getBaseTitleBar().setRightEnable(false);
                    getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
                }
            }
        });

        if (!TextUtils.isEmpty(mDianhua)) {
            mEtDianhua.setText(mDianhua);
            // Puts the cursor after the prefilled number, e.g. "12345" gives index 5.
            int index = mDianhua.length();
            mEtDianhua.setSelection(index);
        }
    }

    private void initTitleBar() {
        setTitleTxt("修改机构电话");
        getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
        getBaseTitleBar().setRightTextString("保存");
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
        getBaseTitleBar().setRightEnable(false);
        // Never contacts the server: subscribers to event 102 receive the trimmed text (e.g. "
        // 123 " arrives as "123") and the screen closes.
        getBaseTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dianhua = mEtDianhua.getText().toString().trim();
                if (TextUtils.isEmpty(dianhua)) {
                    ToastUtil.show("请输入机构电话");
                    return;
                } else {
                    EventBusUtils.sendEvent(new EventBusEvent(102, dianhua));
                    actionBackClickEvent();
                }
            }
        });
    }

    /**
     * Rejects input that is empty after trimming, so onSubmit always receives a non-empty number
     * from here.
     */
    @OnClick(R.id.tv_submit)
    public void onSubmitDianhua() {
        String dianhua = mEtDianhua.getText().toString().trim();
        if (TextUtils.isEmpty(dianhua)) {
            ToastUtil.show("请输入机构电话");
            return;
        }
        onSubmit(dianhua);
    }

    /**
     * Saves the number as the organisation's phone. On success it posts events 8 and 102 with it
     * and closes; on failure it stays open with the server message.
     */
    private void onSubmit(final String username) {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        // Leaves out the phone parameter for empty input; the only caller has already filtered
        // that case.
        if (!TextUtils.isEmpty(username)) {
            params.put("phone", username);
        }
        HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_EDIT, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onDataSuccess(ResponseBean<Void> data) {
                closeLoadingDialog();
                ToastUtil.show("修改成功");
                EventBusUtils.sendEvent(new EventBusEvent(8, username));
                EventBusUtils.sendEvent(new EventBusEvent(102, username));
                actionBackClickEvent();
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
