// Stand-in for Umeng share/sign-in (com.umeng.socialize), not served by the registry: the app
// hands its platform keys here at start; no platform is contacted, so nothing reads them.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }
}
