/*
 * Holds folder names and absolute paths under external storage. root, and every path built from
 * it, is computed once when the class is first loaded.
 */
package com.caltezo.utils;

import android.os.Environment;

public class SDCardPaths {
	public static final String RootFileName = "exampleapp";
	public static final String IMAGE_FILE_NAME = RootFileName + "/image";

	public static String imageCacheDir = "/exampleapp/";
	public static final String root = Environment.getExternalStorageDirectory() + "/exampleapp/";
	public static final String IMAGE_PATH = root + "image";
	public static final String FILE_PATH = root + "document";
	public static final String CACHE_PATH = root +"cache";

}
