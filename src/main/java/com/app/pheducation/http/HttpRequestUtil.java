package com.app.pheducation.http;

import android.content.Context;
import android.text.TextUtils;

import com.app.pheducation.utils.SignUtil;
import com.caltezo.data.LoginManger;
import com.caltezo.http.callbck.JsonCallback;
import com.caltezo.utils.AESCrypt;
import com.caltezo.utils.AppUtil;
import com.caltezo.utils.Md5Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Title: api对接<br>
 */
public class HttpRequestUtil {


    /**
     * 接口：Get网络请求2
     *
     * @param url    请求url
     * @param tag    请求标签
     * @param params 请求参数
     * @param clazz  请求回调
     * @param <T>    接口请求类型
     */
    public static <T> void get(String url, Object tag, HttpParams params, JsonCallback<T> clazz) {

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(url).tag(tag)).params(params)).headers(addHeaderParams(params)))
                .execute(clazz);

    }

    /**
     * 接口：Post网络请求2
     *
     * @param url    请求url
     * @param tag    请求标签
     * @param params 请求参数
     * @param clazz  请求回调
     * @param <T>    接口请求类型
     */
    public static <T> void post(String url, Object tag, HttpParams params, JsonCallback<T> clazz) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(tag)).headers(addHeaderParams(params)))
                .params(params)).execute(clazz);
    }

    /**
     * 接口：Get网络请求2
     *
     * @param url    请求url
     * @param params 请求参数
     * @param clazz  请求回调
     * @param <T>    接口请求类型
     */
    public static <T> void get(Context context, String url, HttpParams params, JsonCallback<T> clazz) {

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(url).tag(context.hashCode())).params(params))
                .headers(addHeaderParams(params))).execute(clazz);
    }


    /**
     * 接口：Post网络请求2
     *
     * @param url    请求url
     * @param params 请求参数
     * @param clazz  请求回调
     * @param <T>    接口请求类型
     */
    public static <T> void post(Context context, String url, HttpParams params, JsonCallback<T> clazz) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).tag(context.hashCode()))
                .headers(addHeaderParams(params))).params(params)).execute(clazz);
    }


    /**
     * 接口：获取头部参数
     *
     * @return 带签名的请求头
     */
    private static HttpHeaders addHeaderParams(HttpParams params) {
        // Headers are rebuilt for every request, so version, device and token values are current
        // at send time.
        HttpHeaders headers = new HttpHeaders();
        headers.put("app-ver", AppUtil.getVersionName());
        headers.put("device-os", "android");
        headers.put("os-ver", AppUtil.getSystemVersion());
        headers.put("device-ver", AppUtil.getSystemModel());

        // access-token is added only when a token exists. The signed header set therefore differs
        // between logged-in and anonymous requests.
        if (!TextUtils.isEmpty(LoginManger.getUserToken())) {
            headers.put("access-token", LoginManger.getUserToken());
        }
        // The signature is derived from the headers and params, so it must come after every other
        // header is in place. Any header added later is not covered by it.
        String signature = SignUtil.getSinature(headers, params);
        try {
            // The MD5 of the signature string is encrypted and sent. If this throws, the request
            // still goes out without a signature header.
            headers.put("signature", new AESCrypt().encrypt(Md5Util.MD5(signature)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }
}
