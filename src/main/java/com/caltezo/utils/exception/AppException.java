package com.caltezo.utils.exception;

/**
 * Failure with the server's (or the client's) code and message; the message is also the
 * Throwable's message.
 */
public class AppException extends RuntimeException {
    private int code;
    private String msg;

    public AppException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
