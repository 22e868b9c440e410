// Stand-in for Umeng share/sign-in (com.umeng.socialize.bean), not served by the registry: the
// platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
