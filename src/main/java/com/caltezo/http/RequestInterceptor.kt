/*
 * Adds device, version and session headers to each outgoing request, plus a signature built from
 * those same values. The joined string is hashed with Md5Util.MD5, then encrypted by AESCrypt, and
 * sent with the other headers on a rebuilt copy of the request.
 */
package com.caltezo.http

import android.content.Context
import com.caltezo.data.LoginManger
import com.caltezo.utils.AESCrypt
import com.caltezo.utils.AppUtil
import com.caltezo.utils.Md5Util
import com.caltezo.utils.exception.AppException
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(private val mContext: Context) : Interceptor {

    private val SALT = "YOUR_SIGNATURE_SALT"

    override fun intercept(chain: Interceptor.Chain?): Response {

        // Header names and values alternate in a fixed order between two copies of SALT, so
        // changing this order or any value changes the signature.
        val httpHead = (SALT + "access-token" + LoginManger.getUserToken()
                + "app-ver" + AppUtil.getVersionName() + "device-os"
                + "android" + "device-ver" + AppUtil.getSystemModel() + "os-ver" +
                AppUtil.getSystemVersion() + SALT)

        val signature = AESCrypt().encrypt(Md5Util.MD5(httpHead))

        if (chain == null) throw AppException(88002, "请求异常")

        val request = chain.request()
                .newBuilder()
                .addHeader("app-ver", AppUtil.getVersionName())
                .addHeader("device-os", "android")
                .addHeader("os-ver", AppUtil.getSystemVersion())
                .addHeader("device-ver", AppUtil.getSystemModel())
                .addHeader("access-token", LoginManger.getUserToken())
                .addHeader("signature", signature)
                .build()

        return chain.proceed(request)
    }


}
