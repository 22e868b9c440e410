package com.caltezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens and closes screens.
 */
public class PageSwitchUtil {

    public static void start(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * Outside an activity the intent gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
     */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
