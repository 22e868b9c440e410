// Stand-in for Umeng share/sign-in (com.umeng.socialize.media), not served by the registry.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
