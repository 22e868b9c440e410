/*
 * Holds app IDs, keys and a callback address for third-party login and sharing, as compile-time
 * string constants that are inlined into their callers.
 */
package com.app.pheducation.base;

/**
 * 常量key值等
 */
public interface KeyParams {

    // 微信的id
    String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";

    String APPKEY_WEIXIN = "YOUR_WEIXIN_APP_KEY";


    // 新浪微博id
    String SINA_ID = "YOUR_SINA_APP_ID";

    //新浪微博key
    String SINA_KEY = "YOUR_SINA_APP_KEY";

    //新浪微博回调
    String SINA_CALLBACK = "http://sns.whalecloud.com";

}
