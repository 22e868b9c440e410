/*
 * A lazily created singleton sets the Umeng WeChat and Weibo keys in initShare, which sharing to
 * those platforms relies on. shareUrlTo wraps the link, title, text and thumbnail in a UMWeb,
 * starts a ShareAction for the one chosen platform, and maps each Umeng callback onto the listener
 * passed with that call.
 */
package com.app.pheducation.utils;

import android.app.Activity;
import android.content.Context;

import com.app.pheducation.base.KeyParams;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link card (title, text, thumbnail) to WeChat, WeChat Moments, QQ or Weibo through
 * Umeng and reports the outcome to the caller's listener.
 */
public class ShareManager {
    private static ShareManager shareManager = null;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ShareManager getInstance() {
        if (shareManager == null) {
            shareManager = new ShareManager();
        }
        return shareManager;
    }

    private ShareManager() {
    }

    public void initShare(Context context) {
        UMShareAPI.get(context);
        PlatformConfig.setWeixin(KeyParams.APPID_WEIXIN, KeyParams.APPKEY_WEIXIN);
        // Only WeChat and Weibo keys are set here.
        PlatformConfig.setSinaWeibo(KeyParams.SINA_ID, KeyParams.SINA_KEY, KeyParams.SINA_CALLBACK);
    }

    public void shareUrlTo(Activity activity, SHARE_MEDIA media, String title, String text, String linkUrl,
                           String imageUrl, final IOAuthShareListener listener) {
        // The listener must not be null; every callback calls it without a check.
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(title);
        web.setDescription(text);
        // imageUrl is wrapped as a UMImage and used as the card's thumbnail.
        web.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
                listener.onShareStart();
            }

            @Override
            public void onResult(SHARE_MEDIA shareMedia) {
                // onResult counts as success and passes on the platform that finished.
                listener.onOAuthShareSuccess(shareMedia);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                // The Throwable is dropped; the listener only learns that the share failed.
                listener.onShareFailure();
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia) {
                listener.onOAuthShareCancel();
            }
        }).share();
    }

    /**
     * onShareStart is reported first, then one of success, cancel or failure.
     */
    public interface IOAuthShareListener {
        void onShareStart();

        void onOAuthShareSuccess(SHARE_MEDIA shareMedia);

        void onOAuthShareCancel();

        void onShareFailure();
    }
}
