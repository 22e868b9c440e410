package com.app.pheducation.receiver;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * Starts the IM SDK; App calls it before registering the custom message types.
 */
public class RongCloudEvent {

    public static void init(Context context) {
        RongIM.init(context);
    }
}
