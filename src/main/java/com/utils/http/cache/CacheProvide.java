/*
 * Builds an OkHttp disk cache in the app's cache directory for a given Context.
 */
package com.utils.http.cache;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

public class CacheProvide {
    Context mContext;

    public CacheProvide(Context mContext) {
        this.mContext = mContext;
    }

    public Cache provideCache() {
        File cacheFile = null;
        Cache cache = null;
        cacheFile = mContext.getCacheDir(); //设置缓存目录

        // 1024 * 1024 = 1,048,576 bytes, and OkHttp evicts the least recently used entries beyond
        // this size.
        cache = new Cache(cacheFile, 1024 * 1024); // 1M
        return cache;
    }
}
