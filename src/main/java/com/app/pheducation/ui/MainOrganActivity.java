/*
 * Hosts the organization-side main screen. A navigation fragment swaps tab fragments into the main
 * container. On start the activity fetches the user profile, requests runtime permissions and
 * checks for a newer Android version. A successful profile fetch saves the user, stores the IM
 * token and connects to RongIM; it then registers the uid as the JPush alias through mHandler, and
 * mAliasCallback retries after a minute when JPush answers 6002. EventBus events with codes 7 and
 * 109 log the user out or refresh the nav bar's red dot. The subscription is registered in init
 * and removed in onDestroy.
 */
package com.app.pheducation.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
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
import com.app.pheducation.ui.mainorgan.NavOrganFragment;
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

public class MainOrganActivity extends BaseActivity implements NavOrganFragment.OnNavigationReselectListener, RongIMClient.OnReceiveMessageListener {
    private NavOrganFragment mNavBar;

    private static final int PERMISSION_ID = 2;

    /**
     * Latest version info from the server. It is set in getVersion's success callback and read by
     * checkVersion, which runs only after it is non-null.
     */
    VersionEntity mbean;

    /**
     * Installed version code, read again in initView. getVersion offers an update only when this
     * is above zero.
     */
    int currentCode = AppUtil.getVersionCode(App.getAppContext());

    @Override
    public void initView(Bundle savedInstanceState) {
        currentCode = AppUtil.getVersionCode(App.getAppContext());
        // init registers for events and wires the nav bar before the three requests start. Those
        // requests work asynchronously, so their callbacks may arrive in any order.
        init();
        getUserInfo();
        requestPermissions();
        getVersion();
    }

    private void init() {
        showActionBar(false);
        //注册事件监听
        EventBusUtils.register(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The nav fragment is declared in the layout, so it is looked up rather than created.
        // setup then hands it the fragment manager, the container that tab fragments fill, and
        // this activity as the reselect listener.
        mNavBar = (NavOrganFragment) fragmentManager.findFragmentById(R.id.fag_nav);
        mNavBar.setup(this, fragmentManager, R.id.main_container, this);
        //显示小红点
        mNavBar.showRedDot(SPUtils.getInstance().getInt(mContext, "showreddot"));
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main_organ;
    }

    @Override
    public void onReselect(NavigationButton navigationButton) {
        Fragment fragment = navigationButton.getFragment();
        // Only tab fragments implementing OnTabReselectListener react to a second tap on their
        // tab; others are ignored. instanceof is already false for null.
        if (fragment != null && fragment instanceof OnTabReselectListener) {
            // 刷新当前的Fragment
            OnTabReselectListener listener = (OnTabReselectListener) fragment;
            listener.onTabReselect();
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach asks for every listed permission and emits one result per permission. The
        // bare subscribe() discards those results, so the screen neither waits on nor reacts to
        // the answers.
        rxPermissions.requestEach(
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.GET_TASKS
        ).subscribe();
    }

    @Override
    public void setActionBarStyle(TitleBarLayout.ActionType type) {
        super.setActionBarStyle(type);
    }

    /**
     * Set by the first back press and cleared by a runnable posted for two seconds later. A second
     * press inside that window exits.
     */
    private boolean isPressed = false;

    @Override
    public void onBackPressedSupport() {
        if (isPressed) {
            super.onBackPressedSupport();
        } else {
            isPressed = true;
            ToastUtil.show("再按一次退出程序");
            // Example: a press at 0 s sets the flag and shows the toast. A press at 1.5 s then
            // exits through super, while a press at 2.5 s finds the flag cleared and starts a new
            // window.
            new Handler().postDelayed(() -> isPressed = false, 2000);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusEvent event) {
        // Codes other than 7 and 109 match no case and are ignored.
        switch (event.getCode()) {
            case 7:
                //退出
                LoginManger.loginOut(mContext);
                // After the stored login is cleared, the third-party authorization is removed too.
                // LoginActivity is then opened and this activity finished, so Back cannot return
                // here.
                ThirdLoginManager.getInstance().deleteOauth((Activity) mContext);
                startNewAcitvity(LoginActivity.class);
                finish();
                break;
            // Re-reads the stored "showreddot" value, so whoever posts code 109 must save that
            // value before sending the event.
            case 109:
                //显示小红点
                mNavBar.showRedDot(SPUtils.getInstance().getInt(mContext, "showreddot"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to this activity once it is being
        // destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    private void getVersion() {
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.SysModule.GET_VERSION, mContext.hashCode(), params, new JsonCallback<ResponseBean<VersionEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<VersionEntity> bean) {
                mbean = bean.data;
                // A response without data leaves mbean null and shows nothing.
                if (mbean == null) {
                    return;
                }
                // The dialog appears only when AppUtil.checkUpdate accepts the server's upgrade
                // value and the installed version code was read as positive.
                if (AppUtil.checkUpdate(mbean.getVersionAndroidUpgrade()) && currentCode > 0) {
                    checkVersion();
                }
            }

            @Override
            public void onError(Response<ResponseBean<VersionEntity>> response) {
                super.onError(response);
            }
        });
    }

    private void checkVersion() {
        // Shows the download URL and release notes. Confirming starts UpdateService with the URL
        // from mbean, not with the lambda's argument, then closes the dialog.
        UpdateVersionDialog dialog = new UpdateVersionDialog(mContext, mbean);
        dialog.showWithContent(mbean.getVersionAndroidUrl(), mbean.getVersionAndroidExplain());
        dialog.setOnCheckVersionBtn(url -> {
            UpdateService.newInstancService(mContext, mbean.getVersionAndroidUrl());
            dialog.dismiss();
        });
    }

    private void getUserInfo() {
        HttpParams params = new HttpParams();
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO, mContext.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onDataSuccess(ResponseBean<UserEntity> bean) {
                // Only a response with data starts the chain: save the user, store the IM token
                // under "im_token", connect RongIM with it, then queue the JPush alias on mHandler
                // with the uid.
                if (bean.data != null) {
                    LoginManger.saveUserEntity(mContext, bean.data);
                    SPUtils.getInstance().setString(getBaseContext(), "im_token", bean.data.getIm_token());
                    connect(bean.data.getIm_token(), bean.data.getUid(), bean.data.getUsername(), bean.data.getAvatar());
                    // Going through mHandler lets the 6002 retry in mAliasCallback reuse the same
                    // MSG_SET_ALIAS path.
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, bean.data.getUid()));
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                // On failure the loading dialog is closed, and the server's msg is shown when the
                // body parsed.
                closeLoadingDialog();
                if (response.body() != null) {
                    ToastUtil.show(response.body().msg);
                }
            }
        });
    }

    private void connect(String token, String uid, String username, String avatar) {
        // Only an incorrect token is reported to the user; success and other errors stay silent.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                showToast("聊天服务连接失败，请重新登录");
            }

            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    // for push
    private static final int MSG_SET_ALIAS = 1001;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets only the alias, with null tags. msg.obj must be the uid string, as sent
                    // by getUserInfo or re-sent by mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 needs nothing. Code 6002 schedules the same alias again after 1000 * 60 =
            // 60,000 ms. Any other code is dropped without a retry.
            switch (code) {
                case 0:
                    break;
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
            }
        }
    };

    private static String getCurProcessName(Context context) {
        // Scans the running app processes for this process's pid and returns its name, or null
        // when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    // message receiver
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int leftNum) {
        // Ignores the message and the count still pending, and returns true.
        return true;
    }
}
