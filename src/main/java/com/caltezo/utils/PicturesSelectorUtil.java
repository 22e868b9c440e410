package com.caltezo.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the image picker; the result arrives in the activity's onActivityResult with request code
 * PictureConfig.CHOOSE_REQUEST and is read with PictureSelector.obtainMultipleResult.
 */
public class PicturesSelectorUtil {

    /**
     * One image, optionally cropped (square), optionally with a circular crop frame.
     */
    public static void chooseSinglePhotos(Activity activity, boolean enableCrop, boolean circleCrop) {
        chooseSinglePhotos(activity, enableCrop, circleCrop, 1, 1);
    }

    /**
     * One image; a crop keeps the aspect ratio aspectX:aspectY.
     */
    public static void chooseSinglePhotos(Activity activity, boolean enableCrop, boolean circleCrop, int aspectX, int aspectY) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(enableCrop)
                .circleDimmedLayer(circleCrop)
                .withAspectRatio(aspectX, aspectY)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Up to maxCount images.
     */
    public static void chooseMulitPhotos(Activity activity, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
