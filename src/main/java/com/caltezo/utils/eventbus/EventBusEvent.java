package com.caltezo.utils.eventbus;

/**
 * Event posted through EventBusUtils: a code saying what happened, and an optional payload.
 */
public class EventBusEvent<T> {
    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
