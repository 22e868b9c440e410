// Stand-in for PictureSelector (com.luck.picture.lib.tools), not served for the support library.
package com.luck.picture.lib.tools;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
