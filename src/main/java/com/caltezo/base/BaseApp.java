package com.caltezo.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caltezo.http.RetrofitManager;

import java.lang.reflect.Method;

/**
 * Base application: keeps the application context for static access, loads the ARouter routes
 * and sets up Retrofit.
 */
public class BaseApp extends Application {
    /**
     * Route classes ARouter's Gradle plugin would register; without it (and without dex files to
     * scan) they must be registered before ARouter.init().
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi"
    };

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        initRouter();
        RetrofitManager.Companion.getInstance().init(this);
    }

    private void initRouter() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_CLASSES) {
                register.invoke(null, name);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ARouter.init(this);
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static Resources getAppResources() {
        return mContext.getResources();
    }
}
