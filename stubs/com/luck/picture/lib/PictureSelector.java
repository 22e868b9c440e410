// Stand-in for PictureSelector (com.luck.picture.lib), not served for the support library: the
// picker returns the files it is handed. forResult opens PictureSelectorActivity, where a person
// types file paths; a test answers the started request with resultIntent(paths).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static final String EXTRA_MAX_SELECT_NUM = "maxSelectNum";
    private final Activity activity;
    private final Fragment fragment;
    private int maxSelectNum = 1;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result comes to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Only PictureConfig.TYPE_IMAGE is offered. */
    public PictureSelector openGallery(int mimeType) {
        return this;
    }

    public PictureSelector maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureSelectorActivity.class).putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The result Intent of a pick of these files. */
    public static Intent resultIntent(String... paths) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            media.add(new LocalMedia(path));
        }
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, media);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }
}
