package com.caltezo.http.bean;

/**
 * Envelope of every server answer: status 1 is success, -10086 means the token expired, msg is
 * the server's message and data the payload.
 */
public class ResponseBean<T> {
    public int status;
    public String msg;
    public T data;
}
