// Stand-in for JPush (cn.jpush.android.api), not served by the registry: push is a service, so
// nothing connects; the alias and tags set are kept in the process and acknowledged with code 0
// on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** A null alias or null tags leaves that value as it was. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = Collections.unmodifiableSet(new HashSet<>(tags));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
