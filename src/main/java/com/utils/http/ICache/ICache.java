/*
 * Contract for a string cache read and written by key through a Context.
 */
package com.utils.http.ICache;

import android.content.Context;

public interface ICache {
    String getCache(Context context, String key);

    void saveCache(Context context, String key, String cacheJson);
}
