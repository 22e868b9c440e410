// Stand-in for Umeng share/sign-in (com.umeng.socialize), not served by the registry: the
// platform keys are kept; no platform is contacted.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        KEYS.put("weixin", new String[]{id, secret});
    }

    public static void setQQZone(String id, String key) {
        KEYS.put("qq", new String[]{id, key});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("sina", new String[]{key, secret, redirectUrl});
    }
}
