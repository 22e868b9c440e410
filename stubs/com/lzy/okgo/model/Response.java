// Stand-in for OkGo 3.x (com.lzy.okgo.model), not served by the registry: the converted body or
// the failure of one request, with the raw OkHttp response when there was one.
package com.lzy.okgo.model;

public final class Response<T> {
    private T body;
    private Throwable exception;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no response came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status message, or the failure's message when no response came. */
    public String message() {
        if (rawResponse != null) {
            return rawResponse.message();
        }
        return exception == null ? null : exception.getMessage();
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
