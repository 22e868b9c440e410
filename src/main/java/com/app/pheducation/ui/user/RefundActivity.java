/*
 * Refund request screen for one order. It is opened with a parcelable order through newInstance
 * and fills the summary views from it. The reason list is fetched on the first tap of the reason
 * row and turned into a dialog that later taps reuse. Picking an entry sets both the shown reason
 * text and resonId. Submitting needs an order and a picked reason, then posts the order id, the
 * full real money, the remark and the reason text. On success it broadcasts event 105 and leaves
 * the screen.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.CommonTypeDialog;
import com.app.pheducation.entity.CommonTypeEntity;
import com.app.pheducation.entity.OrganOrderDetailEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.Util;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.EditTextScrollView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 退款界面
 */
public class RefundActivity extends BaseActivity {
    @BindView(R.id.parent_content_sv)
    EditTextScrollView parentContentSv;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_organ_name)
    TextView tvOrganName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    @BindView(R.id.ll_reson)
    LinearLayout llReson;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.et_refund)
    ClearEditText etRefund;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * The entity goes into the intent as a Parcelable, and initView reads it back under the same
     * key.
     */
    public static void newInstance(Context context, OrganOrderDetailEntity orderDetailEntity) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("orderDetailEntity", orderDetailEntity);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refund;
    }

    /**
     * This is null when the screen was opened without the extra; initData then fills nothing and
     * the post button does nothing.
     */
    private OrganOrderDetailEntity orderDetailEntity;
    /**
     * Created on the first fetch that returns data and reused afterwards. It stays null after a
     * failed or empty fetch, so the next tap fetches again.
     */
    private CommonTypeDialog resonDialog;
    /**
     * Id of the chosen reason, as a string. It stays null until a pick, which is what blocks
     * submission.
     */
    private String resonId;

    @Override
    public void initView(Bundle savedInstanceState) {
        orderDetailEntity = getIntent().getParcelableExtra("orderDetailEntity");
        setTitleTxt("申请退款");
        parentContentSv.setParentScrollview(nsvContent, etRefund);
        parentContentSv.setLimitLineCount(4);
        initData();
    }

    private void initData() {
        if (orderDetailEntity != null) {
            tvOrderNo.setText(orderDetailEntity.getOrder_no());
            // The course image is optional; the other summary fields are set even without a
            // course.
            if (orderDetailEntity.getCourse() != null) {
                GlideImageUtil.loadCenterCropImage(mContext, orderDetailEntity.getCourse().getMain_img_url(), ivImage);
            }
            tvTitle.setText(orderDetailEntity.getC_name());
            tvOrganName.setText(orderDetailEntity.getO_name());
            tvMoney.setText(Util.formatMoneyWithUnit(orderDetailEntity.getReal_money()));
        }
    }

    @OnClick({R.id.ll_reson, R.id.tv_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reson:
                // The first tap fetches the list; later taps reopen the existing dialog without
                // another request.
                if (resonDialog == null) {
                    getReson();
                } else {
                    resonDialog.show();
                }
                break;
            case R.id.tv_post:
                // Without an order, the post button does nothing, not even a toast.
                if (orderDetailEntity != null) {
                    // A reason is required; the remark may be blank.
                    if (TextUtils.isEmpty(resonId)) {
                        showToast("请选择退款原因");
                        return;
                    }
                    refund();
                }
                break;
        }
    }

    private void getReson() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("type", 2);
        HttpRequestUtil.post(HttpUrl.UserModule.ORDERREFUND_REASON, mContext.hashCode(), params, new JsonCallback<ResponseBean<CommonTypeEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<CommonTypeEntity> data) {
                closeLoadingDialog();
                // With no data, the dialog stays null, so the next tap on the reason row repeats
                // the request.
                if (data.data != null) {
                    resonDialog = new CommonTypeDialog(mContext, data.data.getList());
                    // position indexes the same list the dialog was built from. For example,
                    // picking an entry whose id is 7 shows its reason text and sets resonId to
                    // "7".
                    resonDialog.setListener(position -> {
                        tvReson.setText(data.data.getList().get(position).getReason());
                        resonId = data.data.getList().get(position).getId() + "";
                    });
                    resonDialog.show();
                } else {
                    showToast("操作失败");
                }
            }

            @Override
            public void onError(Response<ResponseBean<CommonTypeEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void refund() {
        showWaitLoadingDialog();
        HttpParams params = new HttpParams();
        params.put("order_id", orderDetailEntity.getId());
        // The refund amount is always the order's full real money; no partial amount can be
        // entered.
        params.put("refund_money", orderDetailEntity.getReal_money());
        params.put("return_remark", etRefund.getText().toString().trim());
        // The reason is sent as its displayed text. resonId is only checked for being non-empty
        // and is never sent.
        params.put("refund_reason", tvReson.getText().toString().trim());
        HttpRequestUtil.post(HttpUrl.UserModule.ORDERREFUND_ADD, mContext.hashCode(),
                params, new JsonCallback<ResponseBean<OrganOrderDetailEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<OrganOrderDetailEntity> data) {
                        closeLoadingDialog();
                        showToast("申请退款成功，请等待退款");
                        // Event 105 has no payload and is sent before the screen is left.
                        EventBusUtils.sendEvent(new EventBusEvent<>(105));
                        actionBackClickEvent();
                    }

                    @Override
                    public void onError(Response<ResponseBean<OrganOrderDetailEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        // As with the reason fetch, the server message is shown only when the
                        // error response has a body.
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                });
    }
}
