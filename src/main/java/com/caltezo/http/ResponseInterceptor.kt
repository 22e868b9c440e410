/*
 * Checks the JSON envelope of each response before callers see it. A body with a content type is
 * parsed as ResponseBean, and any status other than 1 is thrown as AppException. An accepted
 * response is passed on with a fresh copy of its body, while a response with no body or content
 * type passes through untouched.
 */
package com.caltezo.http

import com.caltezo.http.bean.ResponseBean
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils
import com.caltezo.utils.exception.AppException
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): Response {

        if (chain == null) throw AppException(88002, "请求异常")
        val response = chain.proceed(chain.request())

        if (response.body() != null && response.body()!!.contentType() != null) {

            val mediaType = response.body()!!.contentType()
            // string() consumes the body, so a new ResponseBody is built from the same text and
            // returned in its place.
            val string = response.body()!!.string()
            val responseBody = ResponseBody.create(mediaType, string)
            val adapter = GsonBuilder().create().getAdapter(TypeToken.get(ResponseBean::class.java))
            val res = adapter.fromJson(string)

            // Status -10086 first posts event 7, then still fails the status check below.
            when (res.status) {
                -10086 -> {
                    EventBusUtils.sendEvent(EventBusEvent<Any>(7))
                }
            }
            if (res.status != 1) {
                throw AppException(res.status, res.msg)
            }
            //返回响应
            return response.newBuilder().body(responseBody).build()
        }
        return response
    }
}
