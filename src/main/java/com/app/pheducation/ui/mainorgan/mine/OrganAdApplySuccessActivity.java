/*
 * Confirmation screen after an ad-slot application that offers two contacts: an in-app customer
 * service chat and a phone call. Clicks on the two text views reach onClick. The chat opens
 * through RongIM with the logged-in user's nickname and avatar, while the phone path first asks
 * for confirmation in a dialog. Confirming runs requestPermissions, which dials at once if
 * CALL_PHONE is held and otherwise asks for it through EasyPermissions. The answer comes back
 * through onRequestPermissionsResult; EasyPermissions then calls the grant or deny callback, and
 * on a grant it runs requestPermissions again because of its annotation.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.utils.CommonUtil;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.utils.PageSwitchUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class OrganAdApplySuccessActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    private static final int PERMISSION_ID = 0x01;//权限请求码

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, OrganAdApplySuccessActivity.class);
        PageSwitchUtil.start(context, intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_organ_ad_apply_success;
    }

    @Override
    public void initView(Bundle mSavedInstanceState) {
        initTitleBar();
    }

    private void initTitleBar() {
        setTitleTxt("广告位申请");
    }


    @OnClick({R.id.tv_online, R.id.tv_tel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_online:
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                // The nickname and avatar come from the stored login user and identify the
                // customer in the chat.
                builder.nickName(LoginManger.getUserEntity(OrganAdApplySuccessActivity.this).getNickname());
                builder.portraitUrl(LoginManger.getUserEntity(OrganAdApplySuccessActivity.this).getAvatar());
                RongIM.getInstance().startCustomerServiceChat(OrganAdApplySuccessActivity.this, "YOUR_CUSTOMER_SERVICE_ID", "客服", builder.build());

                break;
            case R.id.tv_tel:
                IKnowDialog dialog = new IKnowDialog(mContext);
                // The number in this prompt must match the one dialed in requestPermissions.
                dialog.setContent("是否拨打12345678901？");
                dialog.setNoTxt("取消");
                dialog.setYesTxt("确定");
                dialog.setClickListener(new IKnowDialog.OnClickListener() {
                    @Override
                    public void onYesClick() {
                        requestPermissions();

                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 请求权限
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        // Runs on the confirm click and again after a grant; on the second run the permission is
        // held, so the call is placed.
        String[] permissions = { Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(mContext, permissions)) {//权限已获取
            CommonUtil.callPhone(mContext, "12345678901");
        } else {//权限没有 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian), PERMISSION_ID, permissions);
        }
    }


    /**
     * 请求权限成功回调接口
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    /**
     * 请求权限失败回调接口
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //权限请求失败的回调处理
        showToast(getString(R.string.meiyouxiangguanquanxian));
        // Once the user has chosen not to be asked again, the system prompt no longer appears, so
        // the app settings screen is offered instead.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers the callbacks and the annotated
        // retry; without it, nothing happens after the user answers.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
