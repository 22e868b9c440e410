/*
 * Shows the user's referral earnings and lets them share an invite or save a promotion QR code.
 * initView wraps llContent in a PageLayout and calls getData, which posts to SHARE_INDEX, fills
 * the four text views and caches the response entity for the share button. A QR click posts to
 * SHARE_CREATE and shows the returned URL in a SpreadErweimaDialog, whose save action can download
 * that URL into phjysoft/image. Each request is tagged with mContext.hashCode(), and loading state
 * is shown through the page layout or a loading dialog until a callback closes it.
 */
package com.app.pheducation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.ShareDialog;
import com.app.pheducation.dialog.SpreadErweimaDialog;
import com.app.pheducation.entity.SpreadMakeMoneyEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.DownloadUtil;
import com.caltezo.utils.PageSwitchUtil;
import com.caltezo.utils.SDCardUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.Util;
import com.caltezo.widget.pagelayout.PageLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 推广赚钱页面
 */
public class SpreadMakeMoneyActivity extends BaseActivity {

    /**
     * Holds the estimated rebate, formatted with its unit in getData.
     */
    @BindView(R.id.tv_fanli)
    TextView tvFanli;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * Not bound by ButterKnife; initView creates it around llContent, and it switches that area
     * between loading, error and content.
     */
    PageLayout pageLayout;
    @BindView(R.id.tv_earn_money)
    TextView tvEarnMoney;
    @BindView(R.id.tv_invite_num)
    TextView tvInviteNum;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.tv_erweima)
    TextView tvErweima;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Null until the SHARE_INDEX request succeeds, so a share tap before data arrives does
     * nothing.
     */
    private SpreadMakeMoneyEntity spreadMakeMoneyEntity;
    //二维码生成的Bitmap
    private Bitmap qrBitmap;

    /**
     * Static entry point that builds an explicit intent and lets PageSwitchUtil start it, so
     * callers only need a Context.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, SpreadMakeMoneyActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_spread_make_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleTxt("推广赚钱");
        // The retry listener re-runs getData, so the error page reloads the same request; getData
        // must come after this because it calls showLoading on pageLayout.
        pageLayout = new PageLayout.Builder(mContext)
                .initPage(llContent)
                .setOnRetryListener(() -> getData())
                .create();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
            Util.gc();
        }
    }

    /**
     * Shows the loading page, then posts an empty parameter set; success reveals the content and
     * fills the views, failure shows the error page plus the server message when one was parsed.
     */
    private void getData() {
        pageLayout.showLoading();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.SHARE_INDEX, mContext.hashCode(), params, new JsonCallback<ResponseBean<SpreadMakeMoneyEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<SpreadMakeMoneyEntity> body) {
                pageLayout.hide();
                // Cached before the views are filled so the share click can read its share block
                // later.
                spreadMakeMoneyEntity = body.data;
                // Money values go through Util.formatMoneyWithUnit, while the invite count and
                // invite code are set as the server returns them.
                tvEarnMoney.setText(Util.formatMoneyWithUnit(body.data.getSuccessRebate()));
                tvInviteNum.setText(body.data.getSharenum());
                tvFanli.setText(Util.formatMoneyWithUnit(body.data.getEstmateRebate()));
                tvInviteCode.setText(body.data.getInvitecode());
            }

            @Override
            public void onError(Response<ResponseBean<SpreadMakeMoneyEntity>> response) {
                super.onError(response);
                pageLayout.showError();
                // A failed request can have no parsed body, so the toast is shown only when a
                // ResponseBean exists.
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * One handler serves three views wired by the generated binding; ll_yiyaoqing has no field and
     * only opens the fans list.
     */
    @OnClick({R.id.tv_erweima, R.id.tv_share, R.id.ll_yiyaoqing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yiyaoqing:
                MyFensiActivity.newInstance(mContext);
                break;
            case R.id.tv_erweima://生成二维码
                qrCode();
                break;
            case R.id.tv_share://分享
                // Both the cached entity and its share block must be present, otherwise the tap is
                // ignored without feedback.
                if (spreadMakeMoneyEntity != null && spreadMakeMoneyEntity.getShare() != null) {
                    new ShareDialog(mContext, spreadMakeMoneyEntity.getShare().getTitle(),
                            spreadMakeMoneyEntity.getShare().getContent(),
                            spreadMakeMoneyEntity.getShare().getLogo(),
                            spreadMakeMoneyEntity.getShare().getInviteUrl())
                            .show();
                }
                break;
        }
    }

    //请求服务端生成推广二维码，成功后弹窗显示
    private void qrCode() {
        // The uncancelable dialog blocks repeat taps while the request runs; both callbacks close
        // it.
        showUnCancelableWaitLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.post(HttpUrl.UserModule.SHARE_CREATE, mContext.hashCode(), params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onDataSuccess(ResponseBean<String> body) {
                closeLoadingDialog();
                // body.data is the QR image address handed to the dialog, which later uses it for
                // saving.
                showSpreadErweimaDialog(body.data);
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    /**
     * The url is captured by the save listener, so saving from the dialog works with this same
     * address.
     */
    private void showSpreadErweimaDialog(String url) {
        SpreadErweimaDialog dialog = new SpreadErweimaDialog(mContext, url);
        dialog.setClickListener(new SpreadErweimaDialog.OnClickListener() {
            @Override
            public void onSave() {
                if (qrBitmap != null) {
                    showLoadingDialog("保存中...", false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String path = SDCardUtil.saveBitmap(App.getAppContext(), "qrCode", qrBitmap);
                                if (!TextUtils.isEmpty(path)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeLoadingDialog();
                                            showToast("已保存至SD卡：phjysoft/image");
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            closeLoadingDialog();
                                            showToast("保存失败");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        showToast("保存失败");
                                    }
                                });
                                e.printStackTrace();
                            } catch (Error e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoadingDialog();
                                        showToast("保存失败");
                                    }
                                });
                                e.printStackTrace();
                                Util.gc();
                            }
                        }
                    }).start();
                } else {
                    // Falls back to downloading the image from url into the phjysoft/image
                    // directory.
                    downloadFile(url);
                }
            }

            @Override
            public void onClose() {

            }
        }).show();
    }

    /**
     * 下载图片
     */
    private void downloadFile(String url) {
        // Each DownloadUtil callback is wrapped in runOnUiThread so dialog and toast calls run on
        // the main thread whichever thread reports them.
        showLoadingDialog("保存中...", false);
        DownloadUtil.get().download(url, "phjysoft/image", new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        showToast("已保存至SD卡：phjysoft/image");
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each progress update calls showLoadingDialog again with the percent
                        // appended, so progress 40 shows 保存中...40%, until success or failure
                        // closes it.
                        showLoadingDialog("保存中..." + progress + "%", false);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        showToast("保存失败");
                    }
                });
            }
        });
    }
}
