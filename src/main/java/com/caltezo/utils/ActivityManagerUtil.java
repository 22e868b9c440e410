package com.caltezo.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities; BaseActivity adds itself on create and leaves on destroy.
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManagerUtil() {
    }

    public static synchronized ActivityManagerUtil getActivityManager() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
