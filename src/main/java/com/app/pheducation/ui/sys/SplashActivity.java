/*
 * Shows the splash screen, counts a skip label down from five, then sends the user to the login
 * page or a main screen. Each onResume starts the countdown by posting message 1 to a Handler one
 * second later. Each message lowers recLen by one and reposts until recLen reaches zero, when
 * go2Main picks the destination. onPause drops pending messages but does not reset recLen, so a
 * resumed countdown continues from where it stopped. A tap on either bound view sets bClick, after
 * which the handler ignores messages.
 */
package com.app.pheducation.ui.sys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.MainOrganActivity;
import com.caltezo.base.BaseActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.utils.BarUtils;
import com.caltezo.utils.SPUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;

/**
 * 开屏页
 */
@Route(path = "/app/SplashActivity")
public class SplashActivity extends BaseActivity {

    @BindView(R.id.image_welcome)
    ImageView imageWelcome;
    @BindView(R.id.jump_tv)
    TextView jumpTv;

    /**
     * Delay in milliseconds, used only when go2Next is called with true.
     */
    private final int NORMALTIMES = 2000;//2秒
    private NoLeakHandler mHandler;
    private int recLen = 5;//跳过倒计时提示5秒

    /**
     * Once true, NoLeakHandler drops every countdown message, which stops the countdown for good.
     */
    private boolean bClick = false;

    @Override
    protected void onResume() {
        go2Next(false);
        super.onResume();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showActionBar(false);
        if (mHandler == null) {
            mHandler = new NoLeakHandler(mContext.getMainLooper(), this);
        }

        // The token is read from preferences, and RongIM is connected only when the token is
        // neither null nor empty. Only a connection error is reported to the user, as a toast.
        if (SPUtils.getInstance().getString(getBaseContext(), "im_token") != null &&
                !SPUtils.getInstance().getString(getBaseContext(), "im_token").equals("")) {
            //连接融云
            RongIM.connect(SPUtils.getInstance().getString(getBaseContext(), "im_token"), new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    showToast(errorCode.getMessage());
                }
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        BarUtils.setStatusBarVisibility(this, false);
    }

    @Override
    protected void onPause() {
        // Removing all callbacks and messages halts the countdown while the activity is paused;
        // onResume posts it again.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void go2Next(boolean isNormal) {
        if (isNormal) {
            imageWelcome.postDelayed(() -> go2Main(), NORMALTIMES);
        } else {
            // Shows the current remaining count, for example the pass label plus 5 on the first
            // resume, and schedules the first decrement one second later.
            jumpTv.setText(getString(R.string.pass) + recLen);
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Trace from recLen 5: successive messages show 4, 3, 2 and 1. The fifth message brings recLen
     * to 0 and calls go2Main, about five seconds after resume.
     */
    private void handeMsgToDo() {
        recLen--;
        if (recLen > 0) {
            jumpTv.setText(String.format("%s%d", getString(R.string.pass), recLen));
            mHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            go2Main();
        }
    }

    private void go2Main() {
        // A logged-in user with role 2 goes to MainOrganActivity only when the check status is 2,
        // and otherwise to login. Any other role goes to MainActivity. A user who is not logged in
        // goes to login.
        if (LoginManger.checkOnLogin(mContext)) {
            if (LoginManger.getUserRole() == 2) {
                if (LoginManger.getCheckStatus() != 2) {
                    ARouter.getInstance().build("/app/LoginActivity").navigation();
                } else {
                    startNewAcitvity(MainOrganActivity.class);
                }
            } else {
                startNewAcitvity(MainActivity.class);
            }
        } else {
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
    }

    @OnClick({R.id.image_welcome, R.id.jump_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_welcome:
                // Tapping the image only sets the flag, so the countdown halts without navigating.
                bClick = true;
                break;
            case R.id.jump_tv:
                bClick = true;
                go2Main();
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    private class NoLeakHandler extends Handler {
        private WeakReference<Activity> mWeakReference;

        public NoLeakHandler(Looper looper, Activity activity) {
            super(looper);
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is read through the WeakReference, and bClick is checked before message
            // 1 is dispatched.
            SplashActivity activity = (SplashActivity) mWeakReference.get();
            if (bClick) return;
            switch (msg.what) {
                case 1:
                    activity.handeMsgToDo();
                    break;
                default:
                    break;
            }
        }
    }
}
