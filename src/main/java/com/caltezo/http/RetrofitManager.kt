/*
 * Builds one shared Retrofit instance whose OkHttp client signs requests, rejects failed envelopes
 * and logs traffic. retrofit stays null until init runs, and calling init again replaces it.
 * Application interceptors run in the order they are added, so RequestInterceptor sees each
 * request first, and the logging interceptor records each response before ResponseInterceptor
 * checks it.
 */
package com.caltezo.http

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import com.facebook.stetho.okhttp3.StethoInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RetrofitManager {

    private object Holder {
        val instance = RetrofitManager()
    }

    companion object {
        /**
         * lazy reads the Holder singleton on first access, so every caller shares one manager.
         */
        val instance: RetrofitManager by lazy {
            RetrofitManager.Holder.instance
        }
    }

    private var mRetrofit: Retrofit? = null

    val retrofit: Retrofit? get() = mRetrofit

    fun init(context: Context) {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            Log.i("RetrofitLog", "retrofitBack = $it")
        })

        // Body logging and Stetho are turned on only for debuggable builds; other builds log at
        // level NONE.
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        loggingInterceptor.setLevel(if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

        //请求头
        builder.addInterceptor(RequestInterceptor(context))
        //响应头
        builder.addInterceptor(ResponseInterceptor())
                .addInterceptor(loggingInterceptor).apply { if (debuggable) addNetworkInterceptor(StethoInterceptor()) }
                .also { builder.connectTimeout(15, TimeUnit.SECONDS) }
                .also { builder.readTimeout(15, TimeUnit.SECONDS) }
                .also { builder.writeTimeout(15, TimeUnit.SECONDS) }

        val client = builder.build()

        // Relative paths resolve against apiBaseUrl, which is fixed once, when HttpConstant is
        // first initialized.
        mRetrofit = Retrofit.Builder().baseUrl(HttpConstant.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
    }
}
