/*
 * Stores cached response strings in a private SharedPreferences file, reading and writing them by
 * key.
 */
package com.utils.http.ICache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps every entry in the private SharedPreferences file named by MibemexShare, one string per key.
 */
public class SPHttpCache implements ICache {
    /**
     * Public and non-final, so any code can change the file name, and reads and writes made after
     * that use the new file.
     */
    public static String MibemexShare = "MibemexShare";

    public SPHttpCache() {
    }

    @Override
    public String getCache(Context context, String finalUrl) {
        // A missing key yields an empty string, never null.
        SharedPreferences share = context.getSharedPreferences(MibemexShare, context.MODE_PRIVATE);
        return share.getString(finalUrl, "");
    }

    @Override
    public void saveCache(Context context, String keyUrl, String value) {
        SharedPreferences share = context.getSharedPreferences(MibemexShare, context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(keyUrl, value);
        // commit writes synchronously and returns only after the value is stored.
        edit.commit();
    }

}
