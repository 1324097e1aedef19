// Stand-in for OkGo 3.x in this project: cache modes (only NO_CACHE: always go to the network).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
