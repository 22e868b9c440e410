// Stand-in for OkGo 3.x (com.lzy.okgo.interceptor), not served by the registry: an OkHttp
// interceptor logging requests and responses to java.util.logging under the given tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        RequestBody requestBody = request.body();
        if (level != Level.BASIC) {
            appendHeaders(log, request.headers());
        }
        if (level == Level.BODY && requestBody != null) {
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log.append('\n').append(buffer.readString(UTF8));
            } else {
                log.append("\n(").append(requestBody.contentType()).append(" body, ").append(requestBody.contentLength()).append(" bytes)");
            }
        }
        logger.log(colorLevel, log.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (level != Level.BASIC) {
            appendHeaders(log, response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null) {
            if (isText(responseBody.contentType())) {
                log.append('\n').append(response.peekBody(Long.MAX_VALUE).string());
            } else {
                log.append("\n(").append(responseBody.contentType()).append(" body)");
            }
        }
        logger.log(colorLevel, log.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }
}
