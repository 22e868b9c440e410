/*
 * Drives the settings screen: on open it shows the installed version name and the cache size, and
 * each tapped row leads to another screen, a confirm dialog, a version check or a logout. Clearing
 * the cache, measuring it and downloading an update each first check storage read and write
 * permission through EasyPermissions. When permission is missing, a request goes out under that
 * action's own request code, and once everything is granted EasyPermissions calls the
 * @AfterPermissionGranted method with the same code again. The version check stores its result in
 * mbean, and the download step reads the download URL from it, so a download can only start after
 * a successful check.
 */
package com.app.pheducation.ui.user;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.IKnowDialog;
import com.app.pheducation.entity.VersionEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.service.UpdateService;
import com.app.pheducation.ui.sys.AboutActivity;
import com.app.pheducation.utils.ThirdLoginManager;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.AppUtil;
import com.caltezo.utils.DataCleanManager;
import com.caltezo.utils.SDCardPaths;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION_ID = 1;
    private static final int PERMISSION_CALCACHE_ID = 2;
    private static final int PERMISSION_DOWNLOAD_ID = 3;

    @BindView(R.id.ll_mdy_pwd)
    LinearLayout llMdyPwd;
    @BindView(R.id.ll_mdy_phone)
    LinearLayout llMdyPhone;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.tv_verion)
    TextView tvVerion;
    @BindView(R.id.ll_verion_update)
    LinearLayout llVerionUpdate;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_loginout)
    TextView tvLoginout;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;

    /**
     * Result of the last version check. It stays null until getVersion succeeds with data, and
     * downFilePremission reads it for the download URL.
     */
    private VersionEntity mbean;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the title and version label, then measures the cache; without storage permission
        // this raises the permission prompt as soon as the screen opens.
        setTitleTxt("设置");
        tvVerion.setText("当前版本" + AppUtil.getVersionName());
        requestCalCachePermissions();
    }

    /**
     * One handler serves every bound row, switching on the view id. The bindacc row has no field
     * and is wired only for this click.
     */
    @OnClick({R.id.ll_bindacc,R.id.ll_mdy_pwd, R.id.ll_mdy_phone, R.id.ll_cache, R.id.ll_verion_update, R.id.ll_about_us, R.id.tv_loginout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bindacc:
               startNewAcitvity(BindAccountNoActivity.class);
                break;
            case R.id.ll_mdy_pwd:
                startNewAcitvity(ChangePassActivity.class);
                break;
            case R.id.ll_mdy_phone:
                startNewAcitvity(ChangeMobileActivity.class);
                break;
            case R.id.ll_cache:
                // Clearing runs only after the user confirms; the No branch does nothing and the
                // cache is left untouched.
                IKnowDialog dialog = new IKnowDialog(mContext);
                dialog.setType(2);
                dialog.setTwoTitle("确定删除所有缓存？");
                dialog.setTwoContent("已缓存的图片等信息将会被清除");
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
            case R.id.ll_verion_update:
                getVersion();
                break;
            case R.id.ll_about_us:
                startNewAcitvity(AboutActivity.class);
                break;
            case R.id.tv_loginout:
                // Logout order: local login data is cleared, the third-party authorization is
                // removed, an event with code 6 is posted on the event bus, and only then does the
                // screen close.
                LoginManger.loginOut(mContext);
                ThirdLoginManager.getInstance().deleteOauth((Activity) mContext);
                EventBusUtils.sendEvent(new EventBusEvent<>(6));
                finishCurrentAty(this);
                break;
        }
    }

    /**
     * 请求版本
     */
    private void getVersion() {
        // The loading dialog is closed on both the success path and the error path. When the
        // response carries no data, the method returns after closing it and shows nothing.
        showLoadingDialog();
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.SysModule.GET_VERSION, mContext.hashCode(), params, new JsonCallback<ResponseBean<VersionEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VersionEntity> bean) {
                closeLoadingDialog();
                mbean = bean.data;
                if (mbean == null) {
                    return;
                }
                // An update is offered only when AppUtil.checkUpdate accepts the server's upgrade
                // value and the installed version code is above 0. In every other case, including
                // a version code of 0, the user is told they already have the latest version.
                if (AppUtil.checkUpdate(mbean.getVersionAndroidUpgrade()) && AppUtil.getVersionCode(App.getAppContext()) > 0) {
                    checkVersion();
                } else {
                    showToast("当前已是最新版本");
                }
            }

            @Override
            public void onError(Response<ResponseBean<VersionEntity>> response) {
                super.onError(response);
                closeLoadingDialog();
                // An error response may have no body, so the server message is shown only when a
                // body exists; otherwise the failure passes without a toast.
                if (null != response.body()) {
                    showToast(response.body().msg);
                }
            }

        });
    }

    /**
     * Asks before downloading. "Update now" goes through the permission step first, and "Later"
     * does nothing.
     */
    private void checkVersion() {
        IKnowDialog dialog = new IKnowDialog(mContext);
        dialog.setContent("发现新版本，是否立即更新？");
        dialog.setNoTxt("稍后更新");
        dialog.setYesTxt("立即更新");
        dialog.setClickListener(new IKnowDialog.OnClickListener() {
            @Override
            public void onYesClick() {
                downFilePremission();
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show();
    }



    /**
     * 申请缓存权限
     */
    @AfterPermissionGranted(PERMISSION_ID)
    private void requestPermissions() {
        // Runs from the confirm dialog, and runs again through the annotation after a grant for
        // request code 1.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            showToast("缓存清理中...");
            // When external storage is mounted, the image cache folder under it is cleared along
            // with the app data; otherwise only the app data is cleared.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                DataCleanManager.cleanApplicationData(this,
                        Environment.getExternalStorageDirectory() + SDCardPaths.imageCacheDir);
            } else {
                DataCleanManager.cleanApplicationData(this);
            }
            showToast("缓存清理完成");
            try {
                // The label is re-measured after clearing. Any failure while summing the size
                // shows 0M instead of propagating.
                mTvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
            } catch (Exception e) {
                mTvCacheSize.setText("0M");
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian),
                    PERMISSION_ID, perms);
        }
    }

    /**
     * 申请计算缓存权限
     */
    @AfterPermissionGranted(PERMISSION_CALCACHE_ID)
    private void requestCalCachePermissions() {
        // Runs from initView and again after a grant for request code 2; it only reads sizes and
        // deletes nothing.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Without mounted external storage, the size label keeps its layout value and a toast
            // explains the reason.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                showToast(getString(R.string.meiyouwaibucunchu));
                return;
            }
            try {
                mTvCacheSize.setText(DataCleanManager.getTotalCacheSize(this));
            } catch (Exception e) {
                mTvCacheSize.setText("0M");
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian),
                    PERMISSION_CALCACHE_ID, perms);
        }
    }

    /**
     * 申请新版本下载权限
     */
    @AfterPermissionGranted(PERMISSION_DOWNLOAD_ID)
    private void downFilePremission() {
        // With no version data there is no URL to fetch, so the method does nothing, not even a
        // permission request.
        if (null != mbean) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showToast(getString(R.string.meiyouwaibucunchu));
                    return;
                }
                // 已经获取权限
                if (App.isDownLoading) {
                    showToast(getString(R.string.app_name) + "正在下载中...");
                } else {
                    showToast(getString(R.string.app_name) + "准备开始下载...");
                    UpdateService.newInstancService(mContext, mbean.getVersionAndroidUrl());
                }
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.qingshouyuxiangguanquanxian),
                        PERMISSION_DOWNLOAD_ID, perms);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what routes results to the callbacks below and to the
        // @AfterPermissionGranted methods; without it a grant would never re-run the pending
        // action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because a full grant is handled by re-running the annotated method for that
     * request code.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a toast. If some permission was permanently denied, the app settings
        // dialog opens, since the system prompt can no longer appear.
        showToast(getString(R.string.meiyouxiangguanquanxian));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
