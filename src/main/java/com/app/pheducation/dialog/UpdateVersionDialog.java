/*
 * Shows a version-update prompt for one VersionEntity. onCreateView builds the view at 85% of the
 * screen width with a bounce-from-top entry. setUiBeforShow wires both buttons, and
 * showWithContent shows the dialog and fills in the text and the download URL. Tapping update
 * hands the entity to the registered listener only when a URL was given; the dialog itself starts
 * no download.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.VersionEntity;
import com.caltezo.utils.ToastUtil;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 版本更新对话框
 */
public class UpdateVersionDialog extends BaseDialog<UpdateVersionDialog> implements View.OnClickListener {

    private Button mBtnCancel;
    private Button mBtnUpdate;
    TextView mTvDesc;
    /**
     * When true, setUiBeforShow blocks back-key cancel and hides the cancel button; outside
     * touches are blocked either way.
     */
    private boolean isForce = false;
    /**
     * Empty until showWithContent runs, so an update tap before then only shows the error toast.
     */
    private String apkUrl = "";
    public UpdateVersionDialog.OnUpCheckVersionListener mlistener;
    VersionEntity mBean;

    public UpdateVersionDialog(Context context, VersionEntity bean) {
        super(context);
        mBean = bean;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_update_version, null);
        mBtnCancel = inflate.findViewById(R.id.btn_cancel);
        mBtnUpdate = inflate.findViewById(R.id.btn_update);
        mTvDesc = inflate.findViewById(R.id.tv_description);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if (isForce) {
            setCancelable(false);
            mBtnCancel.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(false);
        mBtnCancel.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
    }

    public void showWithContent(String apkUrl, String versionContent) {
        // mTvDesc is only assigned in onCreateView, so the text is written after show(); empty or
        // null content keeps the layout's default text.
        show();
        if (!TextUtils.isEmpty(versionContent)) {
            mTvDesc.setText(versionContent);
        }
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_update:
                // Returns without dismissing, so the dialog stays open under the toast and the
                // user can only cancel.
                if (TextUtils.isEmpty(apkUrl)) {
                    ToastUtil.show("版本更新下载链接出错");
                    return;
                }
                if (mlistener != null) {
                    // onClick does not dismiss after an update tap, and with no listener set the
                    // tap does nothing.
                    mlistener.onUpdate(mBean);
                }
                break;
        }
    }

    public void setOnCheckVersionBtn(UpdateVersionDialog.OnUpCheckVersionListener onCheckVersionBtn) {
        this.mlistener = onCheckVersionBtn;
    }

    public interface OnUpCheckVersionListener {
        void onUpdate(VersionEntity versionBean);
    }
}
