/*
 * Hosts the bottom navigation and runs the startup work. initView loads the user profile, whose
 * callback connects the chat client and registers the push alias. It then sets up the nav bar and
 * event subscription, requests runtime permissions and asks the server for a newer version. When
 * one exists, an update dialog hands the download to UpdateService. Bus events handle logout and
 * the red-dot badge, and a second back press within two seconds exits.
 */
package com.app.pheducation.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.app.pheducation.R;
import com.app.pheducation.base.App;
import com.app.pheducation.base.HttpUrl;
import com.app.pheducation.dialog.UpdateVersionDialog;
import com.app.pheducation.entity.VersionEntity;
import com.app.pheducation.http.HttpRequestUtil;
import com.app.pheducation.interf.OnTabReselectListener;
import com.app.pheducation.service.UpdateService;
import com.app.pheducation.ui.main.NavFragment;
import com.app.pheducation.ui.user.LoginActivity;
import com.app.pheducation.utils.ThirdLoginManager;
import com.app.pheducation.widget.NavigationButton;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.http.bean.ResponseBean;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.AppUtil;
import com.caltezo.utils.SPUtils;
import com.caltezo.utils.ToastUtil;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.caltezo.utils.eventbus.EventBusUtils;
import com.caltezo.widget.TitleBarLayout;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements NavFragment.OnNavigationReselectListener {

    private NavFragment mNavBar;
    VersionEntity mbean;
    /**
     * Read once at field initialisation and again in initView; getVersion only opens the dialog
     * when this value is above zero.
     */
    int currentCode = AppUtil.getVersionCode(App.getAppContext());

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both network requests run asynchronously, so their callbacks may arrive after init and
        // in either order.
        getUserInfo();
        currentCode = AppUtil.getVersionCode(App.getAppContext());
        init();
        requestPermissions();
        getVersion();
    }

    private void init() {
        showActionBar(false);
        // Paired with the unregister in onDestroy so the bus drops this activity when it is
        // destroyed.
        EventBusUtils.register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mNavBar = (NavFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        // Tabs render their fragments into main_container and report repeat taps back to
        // onReselect.
        mNavBar.setup(this, fragmentManager, R.id.main_container, this);
        // The badge count is stored under showreddot; event 109 re-reads the same key to refresh
        // it.
        int mReddot = SPUtils.getInstance().getInt(mContext, "showreddot");
        mNavBar.showRedDot(mReddot);

    }

    @Override
    public void onReselect(NavigationButton navigationButton) {
        // Only fragments that implement OnTabReselectListener react; other fragments ignore the
        // repeat tap.
        Fragment fragment = navigationButton.getFragment();
        if (null != fragment && fragment instanceof OnTabReselectListener) {
            ((OnTabReselectListener) fragment).onTabReselect();
        }
    }

    @Override
    public void setActionBarStyle(TitleBarLayout.ActionType type) {
        super.setActionBarStyle(type);
    }

    @Override
    protected boolean getBarDarkFont() {
        return true;
    }

    @Override
    protected boolean isStateBarColor() {
        return true;
    }

    /**
     * 重写返回上一个函数
     */
    private boolean isPressed = false;

    /**
     * The first press arms a two-second window and shows a hint, and a second press inside that
     * window exits. Example: presses 1.5 s apart exit, while presses 2.5 s apart only show the
     * hint twice.
     */
    @Override
    public void onBackPressedSupport() {
        if (isPressed) {
            super.onBackPressedSupport();
        } else {
            isPressed = true;
            ToastUtil.show("再按一次退出程序");
            // The reset runs on the main looper after 2000 ms and closes the window.
            new Handler().postDelayed(() -> isPressed = false, 2000);
        }
    }

    //事件处理
    @Subscribe
    public void onEventMainThread(EventBusEvent message) {
        // Code 7 logs out: local login data and third-party authorization are cleared before the
        // login screen opens and this activity finishes. Code 109 refreshes the badge from
        // storage.
        switch (message.getCode()) {
            case 7:
                //登出
                LoginManger.loginOut(mContext);
                //清除第三方登录
                ThirdLoginManager.getInstance().deleteOauth((Activity) mContext);
                startNewAcitvity(LoginActivity.class);
                finish();
                break;
            case 109:
                int mReddot = SPUtils.getInstance().getInt(mContext, "showreddot");
                mNavBar.showRedDot(mReddot);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    private static final int PERMISSION_ID = 2;

    /**
     * 权限
     */
    private void requestPermissions() {
        // requestEach emits one result per permission; subscribe with no consumer only shows the
        // prompts and ignores the answers.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(
                        Manifest.permission.INTERNET, /*网络*/
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,/*读写存储空间*/
                        Manifest.permission.CAMERA,/*相机*/
                        Manifest.permission.CALL_PHONE,/*打电话*/
                        Manifest.permission.WAKE_LOCK,/*唤醒锁定*/
                        Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,/*文件挂载*/
                        Manifest.permission.ACCESS_NETWORK_STATE,/*获取网络状态*/
                        Manifest.permission.WRITE_SETTINGS,/*写设置*/
                        Manifest.permission.ACCESS_WIFI_STATE,/*获取wifi状态*/
                        Manifest.permission.SYSTEM_ALERT_WINDOW,/*浮窗*/
                        Manifest.permission.ACCESS_COARSE_LOCATION,/*定位*/
                        Manifest.permission.CHANGE_WIFI_STATE,/*改变wifi状态*/
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.CHANGE_NETWORK_STATE,
                        Manifest.permission.RECORD_AUDIO,/*录音*/
                        Manifest.permission.GET_TASKS)
                .subscribe();

    }

    private void getVersion() {
        HttpParams mparams = new HttpParams();
        // The request tag is the activity's hashCode, the same tag getUserInfo uses.
        HttpRequestUtil.get(
                HttpUrl.SysModule.GET_VERSION,
                mContext.hashCode(),
                mparams,
                new JsonCallback<ResponseBean<VersionEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<VersionEntity> data) {
                        // Kept in the field because checkVersion and its button callback read the
                        // entity from there.
                        mbean = data.data;
                        if (mbean == null) {
                            return;
                        }
                        // checkUpdate is given the server's upgrade value. The dialog appears only
                        // when it reports an update and the local version code is positive.
                        boolean mNeedUpdate = AppUtil.checkUpdate(mbean.getVersionAndroidUpgrade());
                        if (mNeedUpdate) {
                            if (currentCode > 0) {
                                checkVersion();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<VersionEntity>> response) {
                        super.onError(response);
                    }
                }
        );
    }

    private void checkVersion() {
        UpdateVersionDialog mDialog = new UpdateVersionDialog(mContext, mbean);
        mDialog.showWithContent(mbean.getVersionAndroidUrl(), mbean.getVersionAndroidExplain());
        // The shared App.isDownLoading flag, set by the UpdateService callbacks, stops a second
        // tap from starting another download while one runs. The dialog closes either way.
        mDialog.setOnCheckVersionBtn(checkVersionEntity -> {
            if (App.isDownLoading) {
                showToast(getString(R.string.app_name) + "正在下载中...");
            } else {
                showToast(getString(R.string.app_name) + "准备开始下载...");
                UpdateService.newInstancService(mContext, mbean.getVersionAndroidUrl());
            }
            mDialog.dismiss();
        });
    }

    private void getUserInfo() {
        HttpParams mparams = new HttpParams();
        HttpRequestUtil.get(
                HttpUrl.UserModule.GET_USER_INFO,
                mContext.hashCode(),
                mparams,
                new JsonCallback<ResponseBean<UserEntity>>() {
                    @Override
                    public void onDataSuccess(ResponseBean<UserEntity> data) {
                        // A null profile skips everything below, so neither the chat connection
                        // nor the push alias is set up.
                        if(data.data   != null){
                            LoginManger.saveUserEntity(mContext, data.data);
                            // The chat token is saved under im_token before connecting.
                            SPUtils.getInstance().setString(getBaseContext(), "im_token", data.data.getIm_token());
                            connect(data.data.getIm_token(), data.data.getUid(), data.data.getUsername(), data.data.getAvatar());
                            // Alias registration goes through mHandler so the same message path
                            // serves the retries posted from mAliasCallback; the uid becomes the
                            // alias.
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, data.data.getUid()));
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<UserEntity>> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        if (response.body() != null) {
                            ToastUtil.show(response.body().msg);
                        }
                    }
                }
        );
    }

    //  融云连接
    private void connect(String token, String uid, String username ,String headurl) {
        // Success is ignored; an incorrect token and any other error only show a toast, with no
        // reconnect attempt.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                showToast("聊天服务连接失败，请重新登录");
            }

            @Override
            public void onSuccess(String s) { }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast( errorCode.getMessage());

            }
        });
    }

    private static final int MSG_SET_ALIAS = 1001;

    /**
     * Code 0 is treated as done. Code 6002 reposts the same alias after 60 000 ms (1000 * 60), and
     * this repeats until another code comes back. Every other code is dropped without a retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

}
