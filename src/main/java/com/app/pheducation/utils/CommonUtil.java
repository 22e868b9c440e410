/*
 * Static helpers: a set of fixed image address strings, a builder that returns a list of three of
 * them, and a helper that places a phone call directly.
 */
package com.app.pheducation.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {
    /**
     * Hard-coded remote image addresses held as mutable public statics. Nothing in this class
     * reads them.
     */
    public static String image1 = "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=4279488454,2375510965&fm=200&gp=0.jpg";
    public static String image2 = "https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3629954324,3815109181&fm=200&gp=0.jpg";
    public static String image3 = "http://b.hiphotos.baidu.com/image/pic/item/9213b07eca806538d58c13179adda144ad348254.jpg";
    public static String image4 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539768531264&di=4a95e3115f450f41d77ded43c80f2f7d&imgtype=0&src=http%3A%2F%2Fimgsrc.baidu.com%2Fimgad%2Fpic%2Fitem%2F024f78f0f736afc38faafd48b819ebc4b745127d.jpg";
    public static String image5 = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1540474593259&di=580019e11a9d1ff1f16d86cf47e9dd6c&imgtype=0&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F11%2F68%2F41%2F96x58PICZpS.jpg";

    /**
     * Builds a new list on each call, so callers may modify it. The second and third entries are
     * the same strings as image1 and image2.
     */
    public static List<String> getString() {
        List<String> stringList = new ArrayList<>();
        stringList.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2720761512,1992761174&fm=26&gp=0.jpg");
        stringList.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=4279488454,2375510965&fm=200&gp=0.jpg");
        stringList.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=3629954324,3815109181&fm=200&gp=0.jpg");
        return stringList;
    }

    /**
     * ACTION_CALL places the call without showing the dialer, so it needs the CALL_PHONE
     * permission at runtime. If that permission is not granted, the method returns silently,
     * without requesting it or telling the caller.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(intent);
    }
}
