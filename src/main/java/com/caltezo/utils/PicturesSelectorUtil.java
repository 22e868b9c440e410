package com.caltezo.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Opens the image picker; the result arrives in the activity's onActivityResult with request code
 * PictureConfig.CHOOSE_REQUEST and is read with PictureSelector.obtainMultipleResult. The crop
 * arguments say what the caller wants cropped; the picker used here offers no cropping.
 */
public class PicturesSelectorUtil {

    public static void chooseSinglePhotos(Activity activity, boolean enableCrop, boolean circleCrop) {
        chooseSinglePhotos(activity, enableCrop, circleCrop, 1, 1);
    }

    public static void chooseSinglePhotos(Activity activity, boolean enableCrop, boolean circleCrop, int aspectX, int aspectY) {
        choose(activity, 1);
    }

    /**
     * Up to maxCount images.
     */
    public static void chooseMulitPhotos(Activity activity, int maxCount) {
        choose(activity, maxCount);
    }

    private static void choose(Activity activity, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureConfig.TYPE_IMAGE)
                .maxSelectNum(maxCount)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
