/*
 * Static helpers that wrap Glide. Each load method builds RequestOptions, giving a scale mode, a
 * placeholder and error image, and optional transformations, then starts an asynchronous load into
 * an ImageView. downloadImageFile, downloadImgBitmap and getImagePath wait on a Glide future, so
 * they block the calling thread and belong off the main thread. copyFile copies a file byte for
 * byte and confirms with a toast. loadBlurImg draws a blurred, centre-cropped background.
 */
package com.caltezo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.IntRange;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.caltezo.R;
import com.caltezo.widget.glideimageview.util.DisplayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * glide图片加载工具类
 */
public class GlideImageUtil {

    /**
     * 加载图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadCenterCropImage(Context context, String url, ImageView iv) {
        // The same colour resource is used while loading and when the load fails, so a failed
        // image looks like an unfinished one.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 加载图片
     * @param context
     * @param resourceId
     * @param iv
     */
    public static void loadCenterCropImage(Context context, int resourceId, ImageView iv) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);
        // This is the same as the String overload, but loads a drawable resource id.
        Glide.with(context).load(resourceId).apply(options).into(iv);
    }


    public static void loadCenterCropImage(Context context, Uri uri, ImageView iv) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);
        Glide.with(context).load(uri).apply(options).into(iv);
    }



    /**
     * 加载图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadCenterCropImage(Context context, String url, ImageView iv, int defaultResource) {
        // The caller's resource is used as both the placeholder and the error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defaultResource)
                .error(defaultResource);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 加载图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadFitCenterImage(Context context, String url, ImageView iv){
        // fitCenter scales the whole image to fit inside the view without cropping, so the view
        // may show empty bands.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 加载图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadFitCenterImage(Context context, String url, ImageView iv, int defaultResource){
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(defaultResource)
                .error(defaultResource);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 加载圆形头像
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView){
        // A failed or missing avatar falls back to the same default head image used while loading.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载圆形头像
     * @param context
     * @param rid
     * @param imageView
     */
    public static void loadCircleImage(Context context, int rid, ImageView imageView){
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default);
        Glide.with(context).load(rid).apply(options).into(imageView);
    }

    /**
     * 加载本地图片
     * @param context
     * @param rid
     * @param imageView
     */
    public static void loadLocalImage(Context context, int rid, ImageView imageView){
        // No transformation is applied here, so the ImageView's own scaleType decides how the
        // image is fitted.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.head_default).error(R.mipmap.head_default);
        Glide.with(context).load(rid).apply(options).into(imageView);
    }


    /**
     * 加载圆角图片
     * @param context
     * @param iv
     * @param url
     * @param radius
     */

    public static void loadRoundImage(Context context, ImageView iv, String url,int radius) {
        // Rounds all four corners. Use the five-argument overload to round only some corners.
        loadRoundImage(context,iv,url,radius, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundImage(Context context, ImageView iv, String url, int radius, RoundedCornersTransformation.CornerType corner) {

        // CenterCrop runs first, so the corners are rounded on the already-cropped bitmap and the
        // rounding stays visible at the view's edges. radius is in dp and is converted to pixels
        // by DisplayUtil.dip2px. The margin argument is 0.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, radius), 0, corner)
        );

        RequestOptions options = new RequestOptions()
                .transform(multi)
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);
        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * 加载圆角图片
     * @param context
     * @param url
     * @param iv
     */
    public static void loadRoundImage(Context context, String url, ImageView iv) {

        // This matches loadRoundImage with a fixed radius of 3 dp and all corners rounded.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, 3), 0, RoundedCornersTransformation.CornerType.ALL)
        );

        RequestOptions options = new RequestOptions()
                .transform(multi)
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 圆角图片加载不剪切
     * @param context
     * @param url
     * @param iv
     * @param radius
     */
    public static void loadRoundFitCenterImage(Context context, String url, ImageView iv, int radius) {

        // FitCenter keeps the whole image, so the rounded corners follow the fitted bitmap rather
        // than the view's bounds.
        MultiTransformation multi = new MultiTransformation<>(
                new FitCenter(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, radius), 0, RoundedCornersTransformation.CornerType.ALL)
        );

        RequestOptions options = new RequestOptions()
                .transform(multi)
                .placeholder(R.color.placeholder_color)
                .error(R.color.placeholder_color);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    public static void loadRoundImageWithPlaceHolder(Context context, String url, ImageView iv, int defaultResource) {

        // This has the same fixed 3 dp rounding as the three-argument loadRoundImage, but uses a
        // caller-supplied placeholder and error resource.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(DisplayUtil.dip2px(context, 3), 0, RoundedCornersTransformation.CornerType.ALL)
        );

        RequestOptions options = new RequestOptions()
                .transform(multi)
                .placeholder(defaultResource)
                .error(defaultResource);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    public static File downloadImageFile(Context context, String url) {

        try {
            // downloadOnly fetches the source into Glide's disk cache and returns that cached
            // file. get() blocks until the download ends. Any failure yields null.
            return Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap downloadImgBitmap(Context context, String url) {
        try {
            // The URL is decoded to a Bitmap, blocking until it is ready. Any exception gives null
            // instead of a Bitmap.
            return Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImagePath(String uri, Context context) {
        String path = "";
        // SIZE_ORIGINAL for both sides asks for the unresized source file.
        FutureTarget<File> future = Glide.with(context).load(uri).downloadOnly(SIZE_ORIGINAL,SIZE_ORIGINAL);
        try {
            // get() blocks until the file is cached. If it is interrupted or the download fails,
            // path stays the empty string it started as.
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();

        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return path;
    }



    //copy文件
    public static void copyFile(String oldPath, String newPath,Context context) {
        // The toast shows only when oldPath exists and the copy completes without an exception.
        // An existing newPath is overwritten. Toast needs a thread with a
        // Looper.
        try {
            // byteSum accumulates the total bytes copied and is printed after each chunk.
            int byteSum = 0;
            int byteRead = 0;
            File oldFile = new File(oldPath);
            // A missing source file is skipped silently, and no toast is shown.
            if (oldFile.exists()) {
                // 读入原文件
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buff = new byte[1444];
                    // read returns -1 at end of file. Otherwise it returns how many bytes filled
                    // buff, at most 1444, and only that many are written.
                    while ((byteRead = inStream.read(buff)) != -1) {
                        byteSum += byteRead;   // 字节数
                        System.out.println(byteSum);
                        fs.write(buff, 0, byteRead);
                    }
                }
                Toast.makeText(context,"图片保存成功", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public static void loadBlurImg(ImageView drawerBgImg, String imgUrl,@IntRange(from = 1, to = 25) int radius ) {
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        // DiskCacheStrategy.ALL caches both the source and the blurred result.
        Glide.with(drawerBgImg)
                .load(imgUrl)
                .apply(new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(radius))))
                .into(drawerBgImg);
    }

}
