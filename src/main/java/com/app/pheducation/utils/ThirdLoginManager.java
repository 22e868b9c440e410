/*
 * A lazily created singleton starts a Umeng getPlatformInfo call for QQ, WeChat or Weibo and
 * relays start, success, cancel and failure to one stored listener. Because the listener lives in
 * a field and is read only when each callback fires, it should be set before a login begins, and
 * replacing it redirects callbacks that are still pending. With no listener, a login still runs
 * and its outcome is dropped. deleteOauth works on the same three platforms.
 */
package com.app.pheducation.utils;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Signs in with QQ, WeChat or Weibo through Umeng; the platform's user info (openid/uid,
 * access_token...) goes to the listener set last.
 */
public class ThirdLoginManager {
    private static ThirdLoginManager thirdLoginManager = null;
    /**
     * Shared by every login; each callback reads it at the time it fires.
     */
    private IOAuthLoginedListener mListener;

    public static ThirdLoginManager getInstance() {
        if (thirdLoginManager == null) {
            thirdLoginManager = new ThirdLoginManager();
        }
        return thirdLoginManager;
    }

    private ThirdLoginManager() {
    }

    public void setIOAuthLoginedListener(IOAuthLoginedListener listener) {
        // Replaces any earlier listener, including for a login already in progress.
        mListener = listener;
    }

    public void loginByQQ(Activity activity) {
        // The three public entry points differ only in the platform passed to login.
        login(activity, SHARE_MEDIA.QQ);
    }

    public void loginBywx(Activity activity) {
        login(activity, SHARE_MEDIA.WEIXIN);
    }

    public void loginByWeiBo(Activity activity) {
        login(activity, SHARE_MEDIA.SINA);
    }

    /**
     * Forgets the authorisation of all three platforms, so the next sign-in asks again; nobody
     * waits for the outcome.
     */
    public void deleteOauth(Activity activity) {
        // One no-op listener serves all three deleteOauth calls.
        UMAuthListener ignored = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        };
        // The calls for QQ, WeChat and Weibo are made in turn, with none depending on another.
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA}) {
            UMShareAPI.get(activity).deleteOauth(activity, media, ignored);
        }
    }

    private void login(Activity activity, SHARE_MEDIA media) {
        // getPlatformInfo authorises the user if needed and returns the profile map, so one call
        // both signs in and fetches the user's info.
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                if (mListener != null) {
                    mListener.onAuthStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> data) {
                if (mListener != null) {
                    // data goes to the listener unchanged, as Umeng returned it.
                    mListener.onOAuthLoginSuccess(shareMedia, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                if (mListener != null) {
                    // The action code and Throwable are dropped; the listener only learns that
                    // sign-in failed.
                    mListener.onFailure();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                if (mListener != null) {
                    mListener.onOAuthLoginCancel();
                }
            }
        });
    }

    /**
     * onAuthStart comes first, then one of success, cancel or failure.
     */
    public interface IOAuthLoginedListener {
        void onOAuthLoginSuccess(SHARE_MEDIA platform, Map<String, String> data);

        void onOAuthLoginCancel();

        void onFailure();

        void onAuthStart();
    }
}
