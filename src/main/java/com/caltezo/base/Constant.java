/*
 * Builds storage paths once under the external storage root: an app folder and two subfolders,
 * each ending in a separator so file names can be appended directly.
 */
package com.caltezo.base;

import android.os.Environment;

import java.io.File;

/**
 * desc描述 根目录下面
 */
public interface Constant {
    String DEFAULT_SAVE = Environment.getExternalStorageDirectory() + File.separator + "demoapp" + File.separator;
    String DEFAULT_SAVE_IMAGE_PATH = DEFAULT_SAVE + "demoapp_img" + File.separator;
    String DEFAULT_SAVE_FILE_PATH = DEFAULT_SAVE + "demoapp_file" + File.separator;
}
