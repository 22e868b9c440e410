// Stand-in for Umeng share/sign-in (com.umeng.socialize), not served by the registry. Sign-in is
// a service: getPlatformInfo opens SignInActivity, where the person types an account name, and
// completes with uid/openid (the name) and an access_token derived from it, or cancels on Back.
// isInstall asks the package manager for the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private SHARE_MEDIA signingIn;
    private UMAuthListener signInListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    /** Results come through the listeners; nothing to read here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signingIn = platform;
        signInListener = listener;
        listener.onStart(platform);
        activity.startActivity(new Intent(activity, SignInActivity.class).putExtra(SignInActivity.EXTRA_PLATFORM, platform.name()));
    }

    /** The account name typed on SignInActivity completes the sign-in; null cancels it. */
    void signedIn(String name) {
        final SHARE_MEDIA platform = signingIn;
        final UMAuthListener listener = signInListener;
        signInListener = null;
        if (listener == null) {
            return;
        }
        final Map<String, String> data = new HashMap<>();
        if (name != null) {
            data.put("uid", name);
            data.put("openid", name);
            data.put("name", name);
            data.put("access_token", UUID.nameUUIDFromBytes((platform + ":" + name).getBytes(StandardCharsets.UTF_8)).toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (name != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                } else {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                }
            }
        });
    }

    /** No sign-in is kept here, so there is always nothing left to delete. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }
}
