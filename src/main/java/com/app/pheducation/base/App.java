/*
 * Application class that, when the process starts, sets up sharing, a global OkGo HTTP client,
 * JPush and RongIM messaging, in that order. It also hands out Retrofit API proxies built from the
 * shared RetrofitManager. The static instance and getInstance let code outside Android components
 * reach an App object.
 */
package com.app.pheducation.base;

import cn.jpush.android.api.JPushInterface;

import com.app.pheducation.entity.RongJionEntity;
import com.app.pheducation.entity.RongUserEntity;
import com.app.pheducation.http.ApiService;
import com.app.pheducation.receiver.RongCloudEvent;
import com.app.pheducation.ui.msg.JionProvider;
import com.app.pheducation.ui.msg.UserProvider;
import com.app.pheducation.utils.ShareManager;
import com.caltezo.base.BaseApp;
import com.caltezo.http.RetrofitManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;

import android.content.pm.ApplicationInfo;

import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends BaseApp {

    public static App ourInstance = new App();

    /**
     * Process-wide flag shared through the class; nothing in this class reads or writes it.
     */
    public static boolean isDownLoading = false;

    public static App getInstance() {
        if (ourInstance == null) {
            ourInstance = new App();
        }
        return ourInstance;
    }

    /**
     * webService API
     */
    public ApiService getService() {
        // Retrofit.create builds a fresh proxy on each call, so a caller that makes many requests
        // can keep the returned service.
        return RetrofitManager.Companion.getInstance().getRetrofit().create(ApiService.class);
    }


    @Override
    public void onCreate() {
        // Runs BaseApp's setup first, before the SDK initialisers below use this context.
        super.onCreate();
        ShareManager.getInstance().initShare(this);
        initOkHttp();
        initJPush();
        initRongIM();
    }


    private void initRongIM() {
        RongPushClient.checkManifest(this);

        RongCloudEvent.init(this);

        //注册自定义消息
        RongIM.registerMessageType(RongUserEntity.class);
        // Each custom message class is registered just before the provider that displays it, so
        // the two stay paired.
        RongIM.registerMessageTemplate(new UserProvider());
        RongIM.registerMessageType(RongJionEntity.class);
        RongIM.registerMessageTemplate(new JionProvider());
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("app");        //log打印级别，决定了log显示的详细程度
        // In debuggable builds, BODY logs full request and response bodies, not just headers.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setPrintLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);

        // These are global defaults for every OkGo request: no caching, and up to three retries on
        // failure.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3);


    }
}
