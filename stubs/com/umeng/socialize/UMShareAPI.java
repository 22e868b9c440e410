// Stand-in for Umeng share/sign-in (com.umeng.socialize), not served by the registry. Sign-in is
// a service: getPlatformInfo answers with the result a person or test handed to
// setNextAuthResult for that platform (once), else with onError. isInstall asks the package
// manager for the platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> NEXT_AUTH_RESULTS = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The profile the next sign-in with platform returns (keys such as uid, openid, accessToken, name). */
    public static synchronized void setNextAuthResult(SHARE_MEDIA platform, Map<String, String> data) {
        NEXT_AUTH_RESULTS.put(platform, new HashMap<>(data));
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

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = NEXT_AUTH_RESULTS.remove(platform);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " sign-in is not available"));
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
