// Stand-in for OkGo 3.x (com.lzy.okgo.cache), not served by the registry.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
