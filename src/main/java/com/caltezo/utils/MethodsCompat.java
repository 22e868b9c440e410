/*
 * Static wrappers for platform calls tied to an API level. @TargetApi only stops lint from
 * flagging each call. recreate, setLayerType and setUiOptions also check SDK_INT at run time and
 * do nothing on older systems. The other three methods call straight through, so callers depend on
 * the device already supporting them.
 */
package com.caltezo.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import java.io.File;

/**
 * Methods introduced in newer APIs,use these to keep compatible with old
 * systems
 *
 */
public class MethodsCompat {
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static void overridePendingTransition(Activity act,int enterAnim,int exitAnim) {
		// There is no run-time version check here. The call simply reaches
		// Activity.overridePendingTransition.
		act.overridePendingTransition(enterAnim, exitAnim);
	}
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public static Bitmap getThumbnail(ContentResolver cr, long origId, int kind,
	                                  BitmapFactory.Options options) {
		return MediaStore.Images.Thumbnails.getThumbnail(cr, origId, kind, options);
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context){
		return context.getExternalCacheDir();
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void recreate(Activity activity){
		// Below Honeycomb the activity is left as it is rather than recreated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			activity.recreate();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void setLayerType(View view,int layerType, Paint paint){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setLayerType(layerType,paint);
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static void setUiOptions(Window window,int uiOptions)
	{
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			window.setUiOptions(uiOptions);
		}
	}
}
