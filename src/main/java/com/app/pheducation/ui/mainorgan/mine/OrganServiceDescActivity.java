/*
 * Lets the user edit an organisation's service description, starting from text passed in the
 * launching intent, and reports the new text to other screens on the event bus. newInstance packs
 * the starting text; initView reads it back, fills the editor, and ties the title-bar button's
 * enabled state to whether the field holds text. Only the tv_submit path calls the server, and it
 * sends its events and closes only after a successful response.
 */
package com.app.pheducation.ui.mainorgan.mine;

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
 * Edits the service description. The title-bar save button only broadcasts the text and closes.
 * The tv_submit button saves it as the organisation's content first, then broadcasts it too.
 */
public class OrganServiceDescActivity extends BaseActivity {

  /**
   * Extra key shared by newInstance and initView.
   */
  private static final String SERVICE_DESC = "service_desc";
  @BindView(R.id.et_service_desc)
  ClearEditText mEtServiceDesc;
  /**
   * Reassigned from the intent in initView and becomes null if the extra is absent;
   * TextUtils.isEmpty treats that the same as empty.
   */
  private String mServiceDesc = "";

  public static void newInstance(Context context, String serviceDesc) {
    Intent intent = new Intent(context, OrganServiceDescActivity.class);
    intent.putExtra(SERVICE_DESC, serviceDesc);
    PageSwitchUtil.start(context, intent);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    initTitleBar();
    mServiceDesc = getIntent().getStringExtra(SERVICE_DESC);
    // The check uses the raw, untrimmed length, so whitespace-only text enables the button. The
    // click handler then trims it and rejects it with a toast.
    mEtServiceDesc.setOnTextChangeListener(charSequence -> {
      if (charSequence != null && charSequence.length() > 0 && charSequence.toString().length() > 0) {
        getBaseTitleBar().setRightEnable(true);
        getBaseTitleBar().setRightSideTxtColor(R.color.white);
      } else {
        getBaseTitleBar().setRightEnable(false);
        getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
      }
    });

    if (!TextUtils.isEmpty(mServiceDesc)) {
      mEtServiceDesc.setText(mServiceDesc);
      // Places the cursor after the prefilled text.
      mEtServiceDesc.setSelection(mServiceDesc.length());
    }
  }

  private void initTitleBar() {
    setTitleTxt("修改服务简介");
    getBaseTitleBar().setActionType(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT);
    getBaseTitleBar().setRightTextString("保存");
    getBaseTitleBar().setRightSideTxtColor(R.color.color_cccccc);
    // The button starts disabled and is enabled only by the text listener.
    getBaseTitleBar().setRightEnable(false);
    getBaseTitleBar().setOnRightClickListener(v -> {
      String serviceDesc = mEtServiceDesc.getText().toString().trim();
      if (TextUtils.isEmpty(serviceDesc)) {
        ToastUtil.show("请输入服务简介");
      } else {
        // Sends event 101 with the trimmed text and closes without any server call.
        EventBusUtils.sendEvent(new EventBusEvent<>(101, serviceDesc));
        actionBackClickEvent();
      }
    });
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.activity_organ_service_desc;
  }

  @OnClick(R.id.tv_submit)
  public void onSubmitNickName() {
    String serviceDesc = mEtServiceDesc.getText().toString().trim();
    if (TextUtils.isEmpty(serviceDesc)) {
      ToastUtil.show("请输入服务简介");
      return;
    }

    onSubmit(serviceDesc);
  }

  private void onSubmit(String name) {
    showWaitLoadingDialog();
    HttpParams params = new HttpParams();
    // Always true here, because onSubmitNickName has already rejected empty text, so "content" is
    // always sent.
    if (!TextUtils.isEmpty(name)) {
      params.put("content", name);
    }
    HttpRequestUtil.post(HttpUrl.OrganModule.ORGAN_EDIT, mContext.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
      @Override
      public void onDataSuccess(ResponseBean<Void> bean) {
        closeLoadingDialog();
        ToastUtil.show("修改成功");
        // On success, event 8 and then event 101 are sent with the same text before the screen
        // closes.
        EventBusUtils.sendEvent(new EventBusEvent<>(8, name));
        EventBusUtils.sendEvent(new EventBusEvent<>(101, name));
        actionBackClickEvent();
      }

      @Override
      public void onError(Response<ResponseBean<Void>> response) {
        // The loading dialog is closed on both paths. A server message is shown only when the
        // error response has a body; otherwise the dialog just closes.
        super.onError(response);
        closeLoadingDialog();
        if (response.body() != null) {
          ToastUtil.show(response.body().msg);
        }
      }
    });
  }
}
