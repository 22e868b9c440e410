package com.app.pheducation.utils;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The string an OkGo request is signed with: the salt, every header and then every text
 * parameter as key + value in key order, and the salt again. The header part is what the
 * Retrofit path (RequestInterceptor) signs.
 */
public class SignUtil {

    private static final String SALT = "YOUR_SIGNATURE_SALT";

    public static String getSinature(HttpHeaders headers, HttpParams params) {
        StringBuilder sb = new StringBuilder(SALT);
        for (Map.Entry<String, String> header : new TreeMap<>(headers.headersMap).entrySet()) {
            sb.append(header.getKey()).append(header.getValue());
        }
        if (params != null) {
            for (Map.Entry<String, List<String>> param : new TreeMap<>(params.urlParamsMap).entrySet()) {
                for (String value : param.getValue()) {
                    sb.append(param.getKey()).append(value);
                }
            }
        }
        return sb.append(SALT).toString();
    }
}
