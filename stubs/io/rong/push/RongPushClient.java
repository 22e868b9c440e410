// Stand-in for the RongCloud IM SDK's push client (io.rong.push): the push cloud cannot be had here, so there is
// no push entry in the manifest to check.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void checkManifest(Context context) {
    }
}
