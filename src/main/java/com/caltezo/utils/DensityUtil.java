package com.caltezo.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels at the screen density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
