package com.caltezo.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus. The send methods take {@code EventBusEvent<? extends
 * Object>} so Kotlin can infer the type of {@code EventBusEvent(code)} written without one.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(EventBusEvent<? extends Object> event) {
        EventBus.getDefault().post(event);
    }

    public static void sendStickyEvent(EventBusEvent<? extends Object> event) {
        EventBus.getDefault().postSticky(event);
    }
}
